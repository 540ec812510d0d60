/*
 * Second start screen in the DoubleStart flow: it shows a native ad and a grid of promoted apps,
 * and its skip button opens TapToStartActivity. It reads the first AdModel from d_SplashActivity
 * and the preferences in AppManage, and the my_boolean_key extra from whoever started it decides
 * whether an interstitial shows on arrival. Back either needs a double press to close the app or
 * leads to d_ExitActivity, depending on the DoubleBackToExit preference.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;
import com.tapdaq.sdk.R;

import java.util.List;

public class d_SkipActivity extends AppCompatActivity {
    private RecyclerView rvMoreAppList;
    List<MoreApp_Data> splash_more_data;
    private RelativeLayout iv_skip;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true closes the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * True only when the launching intent carried my_boolean_key=true: d_ExitActivity sends true
     * and the splash sends false.
     */
    private boolean isFromStart;

    @Override
    protected void onResume() {
        super.onResume();
        // The native ad is shown on resume only when NativeAdLoadPlace is "onResume", the same
        // onCreate/onResume switch the exit screen uses for its banner.
        if (AppManage.mysharedpreferences.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onResume") &&
                d_SplashActivity.adModelArrayList != null&&
                d_SplashActivity.adModelArrayList.size() > 0 &&
                d_SplashActivity.adModelArrayList.get(0).SkipActivity_ON_OFF_NativeAds.equalsIgnoreCase("on")) {
            // R here is com.tapdaq.sdk.R from the imports, so native_container is resolved from
            // that class, while the layout and the other ids use the app's R by its full name.
            AppManage.getInstance(this).showNative(findViewById(R.id.native_container), AppManage.ADMOB_N[0], AppManage.FACEBOOK_N[0]);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(com.cynevex.djmusicstudiowell.R.layout.d_activity_skip);
        iv_skip = findViewById(com.cynevex.djmusicstudiowell.R.id.llSkip);
        if (d_SplashActivity.adModelArrayList!= null && d_SplashActivity.adModelArrayList.size() > 0)
        {
            if (d_SplashActivity.adModelArrayList.get(0).SkipActivity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).loadInterstitialAd(this);
                // Example: arriving from the splash gives false, so the interstitial is loaded but
                // not shown; arriving from the exit screen's skip gives true, so it is shown at
                // once. A missing extra counts as false.
                if (getIntent().hasExtra("my_boolean_key")) {
                    isFromStart = getIntent().getBooleanExtra("my_boolean_key", false);
                } else {
                    isFromStart = false;
                }
                if (isFromStart) {
                    AppManage.getInstance(this).ShowInterstitialAdsOnCreate(this);
                }
            }
            if (AppManage.mysharedpreferences.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onCreate") &&
                    d_SplashActivity.adModelArrayList.get(0).SkipActivity_ON_OFF_NativeAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).showNative(findViewById(R.id.native_container), AppManage.ADMOB_N[0], AppManage.FACEBOOK_N[0]);
            }
        }
        initView();
    }

    private void initView() {
        rvMoreAppList = findViewById(com.cynevex.djmusicstudiowell.R.id.rvMoreAppList);
        rvMoreAppList.setLayoutManager(new GridLayoutManager(this, 3));
        splash_more_data = AppManage.getInstance(this).get_SPLASHMoreAppData();
        showMoreApps();
        iv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes my_boolean_key=true, as the exit screen does. This activity is not
                // finished, so it stays beneath TapToStartActivity.
                Intent intent = new Intent(d_SkipActivity.this, TapToStartActivity.class).putExtra("my_boolean_key", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            }
        });
    }

    private void showMoreApps() {
        if (splash_more_data != null && !splash_more_data.isEmpty() && AppManage.app_adShowStatus != 0) {
            AdsAdapter adapter = new AdsAdapter(d_SkipActivity.this, splash_more_data);
            rvMoreAppList.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Worked timing: a press at 0 s shows the toast and a press at 1.5 s calls finishAffinity.
        // If the second press comes at 2.5 s, the flag has already been reset, so the toast simply
        // shows again.
        if (AppManage.mysharedpreferences.getString("DoubleBackToExit", "").equalsIgnoreCase("on")) {
            if (doubleBackToExitPressedOnce) {
                finishAffinity();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);


        } else {
            // With double-back off, the exit screen replaces this one, and finish() removes it
            // from the back stack.
            Intent intent = new Intent(this, d_ExitActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }




    }
}
