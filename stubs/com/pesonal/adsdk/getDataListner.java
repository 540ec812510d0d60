package com.pesonal.adsdk;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's callbacks of ADS_SplashActivity.ADSinit.
 */
public interface getDataListner {

    void onSuccess();

    void onUpdate(String UpdateLink);

    void onRedirect(String redirectLink);

    void onReload();

    void onGetExtradata(JSONObject data);
}
