/*
 * Acts as the start screen. It shows interstitial, native and banner ads according to remote
 * settings, routes the start button to the consent screen or Main_Activity, and offers rate, share
 * and more-apps actions, also repeated in a side drawer. Ad switches come from the first entry of
 * d_SplashActivity.adModelArrayList, while load timing and back behaviour come from string keys in
 * AppManage.mysharedpreferences. The privacy_pref file is shared with PrivacyPolicyActivity, which
 * writes the flag read here. onCreate must run drawer_show before onBackPressed can work, since
 * the back handler reads the drawer field that method sets.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.activity.Main_Activity;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;
import com.pesonal.adsdk.myActivities.Common;
import com.pesonal.adsdk.myActivities.SingleClickListener;

import com.cynevex.djmusicstudiowell.R;

import java.util.List;

public class TapToStartActivity extends AppCompatActivity {
    public DrawerLayout mDrawerLayout_;
    RelativeLayout ivGift;
    /**
     * Set by the first back press in double-back mode and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    List<MoreApp_Data> splash_more_data;
    private RecyclerView rvMoreAppList;
    private boolean isFromStart;

    /**
     * Returns true until PrivacyPolicyActivity stores false under privacyPolicy, so a missing file
     * or key means consent has not been given yet.
     */
    public boolean isPrivacyPolicyFirstTime() {
        SharedPreferences preferences = getSharedPreferences("privacy_pref", MODE_PRIVATE);
        return preferences.getBoolean("privacyPolicy", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Native and banner ads are shown here only when their load-place setting is onResume, so
        // they refresh on every return to this screen. The onCreate branch handles the other
        // value, and any other value shows them nowhere.
        if (AppManage.mysharedpreferences.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onResume")) {
            if (d_SplashActivity.adModelArrayList != null && d_SplashActivity.adModelArrayList.size() > 0) {
                if (d_SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_NativeAds.equalsIgnoreCase("on")) {
                    // The container id comes from the ad library's own resource class, and the
                    // first id in each network's array is used.
                    AppManage.getInstance(TapToStartActivity.this).showNative(findViewById(com.tapdaq.sdk.R.id.native_container), AppManage.ADMOB_N[0], AppManage.FACEBOOK_N[0]);
                }
            }
        }
        if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume")) {
            if (d_SplashActivity.adModelArrayList != null && d_SplashActivity.adModelArrayList.size() > 0) {
                if (d_SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(TapToStartActivity.this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_activity_tap_to_start);

        // Every remote-flag read in onCreate below sits inside this null and size check, which
        // keeps get(0) from failing when the splash screen loaded no settings.
        if (d_SplashActivity.adModelArrayList != null && d_SplashActivity.adModelArrayList.size() > 0) {
            if (d_SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(TapToStartActivity.this).loadInterstitialAd(TapToStartActivity.this);
                // The flag is read only when interstitials are on; otherwise isFromStart stays
                // false.
                if (getIntent().hasExtra("my_boolean_key")) {
                    isFromStart = getIntent().getBooleanExtra("my_boolean_key", false);
                } else {
                    isFromStart = false;
                }
                if (isFromStart) {
                    AppManage.getInstance(TapToStartActivity.this).ShowInterstitialAdsOnCreate(TapToStartActivity.this);
                }
            }
            // With load place onCreate, native and banner ads are shown once per creation, unlike
            // the onResume path.
            if (AppManage.mysharedpreferences.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (d_SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_NativeAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(TapToStartActivity.this).showNative(findViewById(com.tapdaq.sdk.R.id.native_container), AppManage.ADMOB_N[0], AppManage.FACEBOOK_N[0]);
                }
            }
            if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (d_SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(TapToStartActivity.this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
                }
            }
        }
        findViewById(R.id.startLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With settings present and the consent switch not on, the consent screen is
                // skipped even on first use. Without settings, the consent screen still shows on
                // first use. This activity is not finished here, so it stays below whichever
                // screen opens.
                if (d_SplashActivity.adModelArrayList != null && d_SplashActivity.adModelArrayList.size() > 0) {
                    if (d_SplashActivity.adModelArrayList.get(0).PrivacyPolicyActivity_ON_OFF.equalsIgnoreCase("on")) {
                        if (isPrivacyPolicyFirstTime()) {
                            startActivity(new Intent(TapToStartActivity.this, PrivacyPolicyActivity.class).putExtra("my_boolean_key", true));
                        } else {
                            startActivity(new Intent(TapToStartActivity.this, Main_Activity.class).putExtra("my_boolean_key", true));
                        }
                    } else {
                        startActivity(new Intent(TapToStartActivity.this, Main_Activity.class).putExtra("my_boolean_key", true));
                    }
                } else {
                    if (isPrivacyPolicyFirstTime()) {
                        startActivity(new Intent(TapToStartActivity.this, PrivacyPolicyActivity.class).putExtra("my_boolean_key", true));
                    } else {
                        startActivity(new Intent(TapToStartActivity.this, Main_Activity.class).putExtra("my_boolean_key", true));
                    }
                }

            }
        });

        findViewById(R.id.rateLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.rateApp(TapToStartActivity.this);
            }
        });

        findViewById(R.id.shareLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.shareApp(TapToStartActivity.this);
            }
        });

        findViewById(R.id.moreLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TapToStartActivity.this, d_MoreActivity.class));
            }
        });

        // Three columns per row. The adapter is attached only by showMoreApps, which must run
        // after the list view and its data are set.
        rvMoreAppList = findViewById(R.id.rvMoreAppList);
        rvMoreAppList.setLayoutManager(new GridLayoutManager(this, 3));
        splash_more_data = AppManage.getInstance(this).get_SPLASHMoreAppData();
        showMoreApps();
        drawer_show();

        ivGift = findViewById(R.id.gift_view);
        // Visibility of the gift button is decided once, at creation, by Common.
        if (Common.checkGifViewVisivbleOrNot(this)) {
            ivGift.setVisibility(View.VISIBLE);
        } else {
            ivGift.setVisibility(View.GONE);
        }
        ivGift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                Common.showGiftDialog(TapToStartActivity.this);
            }
        });

    }

    /**
     * Assigns mDrawerLayout_, which onBackPressed relies on, then makes the menu icon toggle the
     * left drawer. Each drawer item closes the drawer before its action, and the home item only
     * closes it.
     */
    private void drawer_show() {
        mDrawerLayout_ = findViewById(R.id.drawer_layout);
        ImageView imgMenu = findViewById(R.id.navigation_line);
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout_.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout_.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout_.openDrawer(Gravity.LEFT);
                }
            }
        });

        findViewById(R.id.llrateapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout_.closeDrawers();
                Common.rateApp(TapToStartActivity.this);
            }
        });

        findViewById(R.id.llshareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout_.closeDrawers();
                Common.shareApp(TapToStartActivity.this);
            }
        });

        findViewById(R.id.llpolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout_.closeDrawers();
                Common.privacyPolicy(TapToStartActivity.this);
            }
        });
        findViewById(R.id.llhomeapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout_.closeDrawers();
            }
        });
        findViewById(R.id.llmoreapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout_.closeDrawers();
                startActivity(new Intent(TapToStartActivity.this, d_MoreActivity.class));
            }
        });
    }

    private void showMoreApps() {
        // The grid is filled only when data exists and app_adShowStatus is non-zero; otherwise no
        // adapter is set and the list stays empty.
        if (splash_more_data != null && !splash_more_data.isEmpty() && AppManage.app_adShowStatus != 0) {
            AdsAdapter moreAppAdapter = new AdsAdapter(this, splash_more_data);
            rvMoreAppList.setAdapter(moreAppAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so this press does not exit while the menu is showing.
        if (mDrawerLayout_.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout_.closeDrawer(GravityCompat.START);
        } else {
            // Exit mode is picked from settings in this order: StartMode DoubleStart hands closing
            // to the ad library, DoubleBackToExit on needs two presses, and anything else opens
            // d_ExitActivity.
            if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("DoubleStart")) {
                AppManage.getInstance(this).CloseActivityWithAds(this, "true");
            } else if (AppManage.mysharedpreferences.getString("DoubleBackToExit", "").equalsIgnoreCase("on")) {
                // A press at 0 s arms the flag and shows the toast. A second press at 1.5 s
                // finishes this activity and those below it with the same affinity, while one at
                // 2.5 s finds the flag already reset and only re-arms it.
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
                // The no-animation flag and finish hand over directly to the exit screen, which
                // replaces this one on the stack.
                Intent intent = new Intent(this, d_ExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }

        }
    }
}
