package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's manager (no registry serves the SDK; ad services are not rebuilt). It
 * shows no ads: ad slots get a plain view marked "Ad". What the ad server would send lives in one
 * SharedPreferences file, PREFS, which a run or a test seeds; the README lists its keys.
 */
public class AppManage {

    public static final String PREFS = "ad_settings";

    public static SharedPreferences mysharedpreferences;
    public static String Strcheckad = "";
    public static int app_adShowStatus = 1;
    public static String[] ADMOB_B = {"admob-banner-unit"};
    public static String[] FACEBOOK_B = {"facebook-banner-unit"};
    public static String[] ADMOB_N = {"admob-native-unit"};
    public static String[] FACEBOOK_N = {"facebook-native-unit"};

    private static AppManage instance;

    public static AppManage getInstance(Context context) {
        if (mysharedpreferences == null) {
            mysharedpreferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    public List<MoreApp_Data> get_SPLASHMoreAppData() {
        return moreApps("SplashMoreApps");
    }

    public List<MoreApp_Data> get_EXITMoreAppData() {
        return moreApps("ExitMoreApps");
    }

    /**
     * A JSON array of {"app_name", "app_logo", "app_packageName"} objects; unset or unreadable
     * gives an empty list.
     */
    private List<MoreApp_Data> moreApps(String key) {
        List<MoreApp_Data> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(mysharedpreferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new MoreApp_Data(app.optString("app_name"), app.optString("app_logo"), app.optString("app_packageName")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apps;
    }

    public void loadInterstitialAd(Activity activity) {
    }

    public void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    public void showBanner(ViewGroup container, String admobId, String facebookId) {
        showPlaceholder(container);
    }

    public void showNative(ViewGroup container, String admobId, String facebookId) {
        showPlaceholder(container);
    }

    private void showPlaceholder(ViewGroup container) {
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad");
        container.removeAllViews();
        container.addView(ad);
    }

    /**
     * No ad to show on the way out, so the activity just finishes.
     */
    public void CloseActivityWithAds(Activity activity, String showAd) {
        activity.finish();
    }
}
