/*
 * Hosts a two-page pager with TRACKS and ALBUM tabs that stay in step in both directions, plus a
 * back icon and remote-controlled ads. onCreate sets up a full-screen window without a title,
 * decides the interstitial and banner from the first ad model entry, then looks up the views and
 * wires them. Wiring also sets the static flag Share_Common.isFromCustomSongsActivity to true;
 * nothing here clears it, so it stays true after this screen closes. Both the back icon and the
 * system back key end in AppManage.CloseActivityWithAds.
 */
package com.cynevex.djmusicstudiowell.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.adapter.MainFragment_Adapter;
import com.cynevex.djmusicstudiowell.myads.d_SplashActivity;
import com.cynevex.djmusicstudiowell.utility.Share_Common;
import com.google.android.material.tabs.TabLayout;
import com.pesonal.adsdk.AppManage;

public class CustomSonglist_Activity extends AppCompatActivity implements View.OnClickListener {

    public ViewPager vp_viewPager;
    private TabLayout tl_tabLayout;
    ImageView iv_back;
    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown on each resume only when the stored placement is "onResume" and the
        // ad list exists and is not empty.
        if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume")&& d_SplashActivity.adModelArrayList!=null && d_SplashActivity.adModelArrayList.size()>0) {
            if (d_SplashActivity.adModelArrayList.get(0).CustomSonglist_Activity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
            }

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Title removal and the full-screen flag both come before setContentView, as Android
            // requires for window features.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_custom_sons);
        if (d_SplashActivity.adModelArrayList!=null && d_SplashActivity.adModelArrayList.size()>0) {
            if (d_SplashActivity.adModelArrayList.get(0).CustomSonglist_Activity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(CustomSonglist_Activity.this).loadInterstitialAd(CustomSonglist_Activity.this);
                AppManage.getInstance(CustomSonglist_Activity.this).ShowInterstitialAdsOnCreate(CustomSonglist_Activity.this);
            }
            // With placement "onCreate", the banner is requested once here instead of in onResume.
            if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (d_SplashActivity.adModelArrayList.get(0).CustomSonglist_Activity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(CustomSonglist_Activity.this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
                }
            }
        }
        findViews();
        initViewAction();
    }
    private void findViews() {
        this.iv_back= findViewById(R.id.iv_back);
        this.tl_tabLayout = findViewById(R.id.tablayout);
        vp_viewPager = findViewById(R.id.viewpager);
    }
    private void initViewAction()
    {
        // The flag is set before the adapter is attached, so any fragment the pager builds sees it
        // as true.
        Share_Common.isFromCustomSongsActivity = true;
        iv_back.setOnClickListener(this);
        // Tabs are added before the adapter is built because getTabCount() supplies the page
        // count, here 2. Adding the tabs afterwards would give the adapter 0 pages.
        tl_tabLayout.addTab(tl_tabLayout.newTab().setText("TRACKS"));
        tl_tabLayout.addTab(tl_tabLayout.newTab().setText("ALBUM"));
        tl_tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        vp_viewPager.setAdapter(new MainFragment_Adapter(this, getSupportFragmentManager(), tl_tabLayout.getTabCount()));
        // This listener updates the selected tab when the user swipes, and the tab listener below
        // moves the pager when the user taps, keeping the two in step.
        vp_viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_tabLayout));
        tl_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index, so the tab order must match
                // the adapter's page order.
                vp_viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon uses this activity as its click listener, so the switch has a
            // single case.
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closing goes through the ad manager without calling super, so the default back
        // navigation does not run.
        AppManage.getInstance(CustomSonglist_Activity.this).CloseActivityWithAds(CustomSonglist_Activity.this,"True");
    }
}
