package com.pesonal.adsdk;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's splash screen. ADSinit answers from the stored settings at once, as if
 * the ad server had sent them, instead of asking a server.
 */
public class ADS_SplashActivity extends AppCompatActivity {

    public void ADSinit(Activity activity, int versionCode, getDataListner listener) {
        AppManage.getInstance(activity);
        SharedPreferences settings = AppManage.mysharedpreferences;
        AppManage.app_adShowStatus = settings.getInt("app_adShowStatus", 1);
        String updateLink = settings.getString("UpdateLink", "");
        String redirectLink = settings.getString("RedirectLink", "");
        if (!updateLink.isEmpty()) {
            listener.onUpdate(updateLink);
        } else if (!redirectLink.isEmpty()) {
            listener.onRedirect(redirectLink);
        } else if (settings.getString("Reload", "").equalsIgnoreCase("on")) {
            // one-shot: the next splash goes on
            settings.edit().remove("Reload").commit();
            listener.onReload();
        } else {
            String extraData = settings.getString("ExtraData", "");
            if (!extraData.isEmpty()) {
                try {
                    listener.onGetExtradata(new JSONObject(extraData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            listener.onSuccess();
        }
    }
}
