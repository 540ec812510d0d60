/*
 * Shows the songs of one album in a vertical list, with a fast-scroll bar and the album's title
 * above it. Interstitial and banner ads are switched on or off by the first entry of
 * d_SplashActivity.adModelArrayList. The album list, the song list and the index
 * Share_Common.album_posion all come from shared static state, so the caller must fill them before
 * this screen starts. onCreate sets up the window, decides the ads, then calls findViews before
 * initViews, because initViews uses the views that findViews looks up. Back opens
 * CustomSonglist_Activity instead of returning to the previous screen.
 */
package com.cynevex.djmusicstudiowell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.adapter.AlbumSongs_Adapter;
import com.cynevex.djmusicstudiowell.model.AlbumSongsList_Model;
import com.cynevex.djmusicstudiowell.model.Album_Model;
import com.cynevex.djmusicstudiowell.myads.d_SplashActivity;
import com.cynevex.djmusicstudiowell.utility.Share_Common;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class AlbumSonglist_Activity extends AppCompatActivity {

    RecyclerView rc_albumsongs_recyclerview;
    VerticalRecyclerViewFastScroller vr_fastScroller;
    /**
     * Field initializers run when the activity instance is built, so these fields hold whatever
     * list objects Share_Common referenced at that moment. A later reassignment of the static
     * fields is not seen here, but changes made inside the same list objects are.
     */
    ArrayList<Album_Model> al_albumModels= Share_Common.albumModels;
    ArrayList<AlbumSongsList_Model> al_albumSongsListModels = Share_Common.albumSongsListModels;
    TextView tv_albumname;

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown here only when the stored placement is "onResume"; with the default
        // empty string, neither this branch nor the onCreate one fires. Since onResume follows
        // onCreate, the banner is requested on the first show and again on every return to the
        // screen.
        if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume")&& d_SplashActivity.adModelArrayList!=null && d_SplashActivity.adModelArrayList.size()>0) {
            if (d_SplashActivity.adModelArrayList.get(0).AlbumSonglist_Activity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album_songs);

        if (d_SplashActivity.adModelArrayList!=null && d_SplashActivity.adModelArrayList.size()>0) {
            // Only the first entry of the ad list holds the per-screen switches. When the
            // interstitial switch is "on", the ad is loaded and then asked to show right away
            // during creation.
            if (d_SplashActivity.adModelArrayList.get(0).AlbumSonglist_Activity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(AlbumSonglist_Activity.this).loadInterstitialAd(AlbumSonglist_Activity.this);
                AppManage.getInstance(AlbumSonglist_Activity.this).ShowInterstitialAdsOnCreate(AlbumSonglist_Activity.this);
            }
            if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (d_SplashActivity.adModelArrayList.get(0).AlbumSonglist_Activity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(AlbumSonglist_Activity.this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
                }
            }
        }

        findViews();
        initViews();
    }



    private void findViews() {
        rc_albumsongs_recyclerview = findViewById(R.id.rc_albumsongs_recyclerview);
        vr_fastScroller = findViewById(R.id.track_scrollbar);
        tv_albumname= findViewById(R.id.tv_albumname);
    }

    private void initViews()
    {
        // Joining the scroller to the list, and feeding it the list's scroll events, keeps its
        // thumb in step with the list position.
        vr_fastScroller.setRecyclerView(rc_albumsongs_recyclerview);
        rc_albumsongs_recyclerview.setOnScrollListener(this.vr_fastScroller.getOnScrollListener());
        // album_posion must be a valid index into the album list, or get throws; for index 2, the
        // title of the third album is shown.
        tv_albumname.setText(al_albumModels.get(Share_Common.album_posion).getTitle());
        rc_albumsongs_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        rc_albumsongs_recyclerview.setAdapter(new AlbumSongs_Adapter(al_albumSongsListModels,R.layout.album_songs_item,this));
    }
    public void onBackPressed() {
        // Back always opens a fresh CustomSonglist_Activity and finishes this one, so the default
        // back navigation is never used.
        startActivity(new Intent(AlbumSonglist_Activity.this,CustomSonglist_Activity.class));
        finish();
    }
}
