/*
 * Exit screen: shows a grid of promoted apps, runs the remotely switched interstitial and banner
 * ads, and routes the user onward or out. Its ad behavior depends on the first AdModel that
 * d_SplashActivity stored in its static list and on AppManage's shared preferences, so these
 * checks do nothing until the splash has parsed its extra data. The skip button forwards by the
 * StartMode preference, while back opens a thank-you or auto-dismiss screen chosen by ExitType.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.activity.Main_Activity;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;

import com.cynevex.djmusicstudiowell.R;

import java.util.List;

public class d_ExitActivity extends AppCompatActivity {
    private RecyclerView rv;
    private LinearLayout llSkip;
    List<MoreApp_Data> exit_more_data;
    TextView tvTitle1;
    @Override
    protected void onResume() {
        // The banner is shown here only when BannerAdLoadPlace is "onResume", and with that
        // setting it is requested again on every resume, for example after returning from another
        // app. An unset preference reads as "", matches neither place, and shows no banner.
        super.onResume();
        if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume") &&
                d_SplashActivity.adModelArrayList != null&&
                d_SplashActivity.adModelArrayList.size() > 0&&
                d_SplashActivity.adModelArrayList.get(0).ExitActivity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
            AppManage.getInstance(this).showBanner(findViewById(R.id.banner_container),AppManage.ADMOB_B[0],AppManage.FACEBOOK_B[0]);
        }


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.d_activity_exit);
        // The size check guards get(0): if the extra data failed to parse, the list stays empty
        // and this screen loads no ads.
        if (d_SplashActivity.adModelArrayList!= null  && d_SplashActivity.adModelArrayList.size() > 0)
        {
            // The interstitial is requested and then shown in the same onCreate pass. The flag is
            // compared ignoring case, so "ON" enables it too.
            if (d_SplashActivity.adModelArrayList.get(0).ExitActivity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).loadInterstitialAd(this);
                AppManage.getInstance(this).ShowInterstitialAdsOnCreate(this);
            }
            // This mirrors the onResume check: with BannerAdLoadPlace set to "onCreate", the
            // banner is requested once per creation rather than on each resume.
            if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate") &&
                    d_SplashActivity.adModelArrayList.get(0).ExitActivity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).showBanner(findViewById(R.id.banner_container),AppManage.ADMOB_B[0],AppManage.FACEBOOK_B[0]);
            }
        }
        initView();
    }
    private void showMoreApps() {
        // The adapter is attached only when the exit list has entries and app_adShowStatus is
        // nonzero; otherwise the grid has no adapter and stays empty.
        if (exit_more_data != null && !exit_more_data.isEmpty() && AppManage.app_adShowStatus != 0) {
            AdsAdapter adapter = new AdsAdapter(d_ExitActivity.this,exit_more_data);
            rv.setAdapter(adapter);
        }
    }
    private void initView() {
        tvTitle1 = findViewById(R.id.tvTitle1);
        tvTitle1.setSelected(true);
        rv = findViewById(R.id.rv);
        llSkip = findViewById(R.id.llSkip);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        exit_more_data = AppManage.getInstance(this).get_EXITMoreAppData();
        showMoreApps();
        llSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Routing matches d_SplashActivity's onSuccess but passes my_boolean_key as
                    // true, which d_SkipActivity reads to show its interstitial on arrival. An
                    // empty or unknown StartMode falls through to Main_Activity.
                    if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("SingleStart")) {
                        startActivity(new Intent(d_ExitActivity.this, TapToStartActivity.class).putExtra("my_boolean_key", true));
                        finish();
                    } else if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("DoubleStart")) {
                        startActivity(new Intent(d_ExitActivity.this, d_SkipActivity.class).putExtra("my_boolean_key", true));
                        finish();
                    } else {
                        Intent intent1 = new Intent(d_ExitActivity.this, Main_Activity.class).putExtra("my_boolean_key", true);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent1);
                        finish();

                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Only AutoDismiss, in any case, picks the auto-dismiss screen; any other value, including
        // none, goes to d_ThankyouActivity. super is not called, so this screen stays in the back
        // stack beneath the new one.
        if (AppManage.mysharedpreferences.getString("ExitType","").equalsIgnoreCase("AutoDismiss"))
        {
            startActivity(new Intent(this, d_AutoDiamissActivity.class));
        }
        else {
            startActivity(new Intent(this, d_ThankyouActivity.class));
        }
    }


}
