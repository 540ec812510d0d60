/*
 * Lists the songs of one artist, with a fast-scroll bar and the artist's name as a header.
 * Interstitial and banner ads are switched by the first entry of
 * d_SplashActivity.adModelArrayList. The artist list, the song list and the chosen index
 * Share_Common.artist_position are read from shared static state, so they must be set before this
 * screen starts. onCreate prepares the window, handles the ads, then runs findViews and initViews
 * in that order. Leaving the screen goes through the ad manager rather than the default back
 * handling.
 */
package com.cynevex.djmusicstudiowell.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.adapter.ArtistSongs_Adapter;
import com.cynevex.djmusicstudiowell.model.Artist_Model;
import com.cynevex.djmusicstudiowell.model.SongOfArtist_Model;
import com.cynevex.djmusicstudiowell.myads.d_SplashActivity;
import com.cynevex.djmusicstudiowell.utility.Share_Common;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class ArtistSonglist_Activity extends AppCompatActivity {
    /**
     * Holds this same activity once onCreate has run, and is null before that.
     */
    ArtistSonglist_Activity ay_activity;
    /**
     * Both lists are captured from Share_Common when the instance is built, so a later
     * reassignment of those static fields does not reach this screen.
     */
    public  ArrayList<Artist_Model> al_artistModel = Share_Common.artistModels;
    public ArrayList<SongOfArtist_Model> al_songOfArtistModels = Share_Common.artists_songs;
    VerticalRecyclerViewFastScroller vr_fastScroller;
    RecyclerView rv_recyclerView;
    TextView tv_artistName;

    @Override
    protected void onResume() {
        super.onResume();
        // The stored "BannerAdLoadPlace" value chooses where the banner goes. A value of
        // "onResume" shows it here on every resume, including the first one right after onCreate.
        if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume") && d_SplashActivity.adModelArrayList!=null && d_SplashActivity.adModelArrayList.size()>0) {
            if (d_SplashActivity.adModelArrayList.get(0).ArtistSonglist_Activity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_song_artist);
        if (d_SplashActivity.adModelArrayList!=null && d_SplashActivity.adModelArrayList.size()>0) {
            // When this screen's flag is "on", compared case-insensitively, the interstitial is
            // loaded and shown at once during creation.
            if (d_SplashActivity.adModelArrayList.get(0).ArtistSonglist_Activity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(ArtistSonglist_Activity.this).loadInterstitialAd(ArtistSonglist_Activity.this);
                AppManage.getInstance(ArtistSonglist_Activity.this).ShowInterstitialAdsOnCreate(ArtistSonglist_Activity.this);
            }
            // This onCreate banner path is the alternative to the onResume one, so each placement
            // setting requests the banner from only one of the two places.
            if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate")){
                if (d_SplashActivity.adModelArrayList.get(0).ArtistSonglist_Activity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(ArtistSonglist_Activity.this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
                }
            }
        }
        ay_activity=ArtistSonglist_Activity.this;
        findViews();


        initViews();
    }

    private void findViews() {
        rv_recyclerView= findViewById(R.id.artist_songs_recyclerview);
        vr_fastScroller= findViewById(R.id.track_scrollbar);
        tv_artistName= findViewById(R.id.artist_name);
    }

    private void initViews() {
        // The fast scroller follows the list, as on the album screen; unjoined, it fails to lay out.
        vr_fastScroller.setRecyclerView(rv_recyclerView);
        rv_recyclerView.setOnScrollListener(vr_fastScroller.getOnScrollListener());
        // artist_position must be a valid index into the artist list, or get throws an
        // IndexOutOfBoundsException.
        tv_artistName.setText(al_artistModel.get(Share_Common.artist_position).getTitle());
        this.rv_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the whole song list with no filtering here, so that list must
        // already hold exactly the songs to show.
        this.rv_recyclerView.setAdapter(new ArtistSongs_Adapter(al_songOfArtistModels, R.layout.track_recycler_item, this));
    }

    @Override
    public void onBackPressed() {
        // Closing is handed to AppManage.CloseActivityWithAds with "True". Because super is not
        // called, the default back action never runs here.
        AppManage.getInstance(ArtistSonglist_Activity.this).CloseActivityWithAds(ArtistSonglist_Activity.this,"True");
    }
}
