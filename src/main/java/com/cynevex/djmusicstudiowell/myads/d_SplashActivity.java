/*
 * Launch screen that starts the ad SDK through ADSinit and reacts to its callbacks. It routes into
 * the app on success, shows a non-cancelable update or redirect dialog, restarts itself on reload,
 * and turns the extra JSON data into an AdModel. That model is appended to the public static
 * adModelArrayList, which the exit, skip and other screens read at index 0 to switch their ads on
 * or off. The installed version code is what is passed to ADSinit.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevex.djmusicstudiowell.activity.Main_Activity;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.getDataListner;

import com.cynevex.djmusicstudiowell.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class d_SplashActivity extends ADS_SplashActivity {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };
    /**
     * Process-wide shared state, filled only by onGetExtradata. The shown readers use get(0), so
     * only the first model appended reaches them, and they check for null and size before reading.
     */
    public static ArrayList<AdModel>adModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on while the splash waits for the SDK callbacks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.d_dfactual_ad_activity_splash);
        // Strcheckad is marked open for the duration of ADSinit; onSuccess sets it to StrClosed
        // before leaving.
        AppManage.Strcheckad = "StrOpen";
        ADSinit(this, getCurrentVersionCode(), new getDataListner() {
            @Override
            public void onSuccess() {
                AppManage.Strcheckad = "StrClosed";
                // StartMode picks the first screen: SingleStart goes to TapToStartActivity,
                // DoubleStart to d_SkipActivity, and anything else, including an unset value read
                // as "", to Main_Activity. Every branch passes my_boolean_key=false, so
                // d_SkipActivity does not show its interstitial on arrival.
                if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("SingleStart")) {
                    startActivity(new Intent( d_SplashActivity.this,TapToStartActivity.class).putExtra("my_boolean_key", false));
                    finish();

                } else if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("DoubleStart")) {
                    startActivity(new Intent( d_SplashActivity.this,d_SkipActivity.class).putExtra("my_boolean_key", false));
                    finish();
                } else {

                    startActivity(new Intent( d_SplashActivity.this,Main_Activity.class).putExtra("my_boolean_key", false));
                }


            }

            @Override
            public void onUpdate(String UpdateLink) {
                Log.e("my_log", "onUpdate: " + UpdateLink);
                showUpdateDialog(UpdateLink);
            }

            @Override
            public void onRedirect(String redirectLink) {
                Log.e("my_log", "onRedirect: " + redirectLink);
                showRedirectDialog(redirectLink);
            }

            @Override
            public void onReload() {
                // Reload starts a fresh instance of this activity and finishes the current one, so
                // ADSinit runs again from onCreate.
                startActivity(new Intent( d_SplashActivity.this,d_SplashActivity.class));
                finish();
            }

            @Override
            public void onGetExtradata(JSONObject data) {
                Log.e("my_log", "ongetExtradata: " + data.toString());

                // Every key is read with getString, which throws JSONException when a key is
                // missing. The catch then only prints the trace and adds no model, so if no
                // earlier model exists, the other screens' size checks skip all their ad logic.
                try {
                    String PrivacyPolicyActivity_ON_OFF = data.getString("PrivacyPolicyActivity_ON_OFF");
                    String PrivacyPolicyActivity_ON_OFF_InterAds = data.getString("PrivacyPolicyActivity_ON_OFF_InterAds");

                    String SkipActivity_ON_OFF_InterAds = data.getString("SkipActivity_ON_OFF_InterAds");
                    String SkipActivity_ON_OFF_NativeAds = data.getString("SkipActivity_ON_OFF_NativeAds");

                    String TapToStartActivity_ON_OFF_InterAds = data.getString("TapToStartActivity_ON_OFF_InterAds");
                    String TapToStartActivity_ON_OFF_NativeAds = data.getString("TapToStartActivity_ON_OFF_NativeAds");
                    String TapToStartActivity_ON_OFF_BannerAds = data.getString("TapToStartActivity_ON_OFF_BannerAds");

                    String AlbumSonglist_Activity_ON_OFF_InterAds = data.getString("AlbumSonglist_Activity_ON_OFF_InterAds");
                    String AlbumSonglist_Activity_ON_OFF_BannerAds = data.getString("AlbumSonglist_Activity_ON_OFF_BannerAds");

                    String CustomSonglist_Activity_ON_OFF_InterAds = data.getString("CustomSonglist_Activity_ON_OFF_InterAds");
                    String CustomSonglist_Activity_ON_OFF_BannerAds = data.getString("CustomSonglist_Activity_ON_OFF_BannerAds");

                    String ArtistSonglist_Activity_ON_OFF_InterAds = data.getString("ArtistSonglist_Activity_ON_OFF_InterAds");
                    String ArtistSonglist_Activity_ON_OFF_BannerAds = data.getString("ArtistSonglist_Activity_ON_OFF_BannerAds");

                    String ExitActivity_ON_OFF_InterAds = data.getString("ExitActivity_ON_OFF_InterAds");
                    String ExitActivity_ON_OFF_BannerAds = data.getString("ExitActivity_ON_OFF_BannerAds");


                    // Values are stored as received; screens compare them with "on" ignoring case,
                    // so any other value means off.
                    AdModel adModel = new AdModel();
                    adModel.setPrivacyPolicyActivity_ON_OFF(PrivacyPolicyActivity_ON_OFF);
                    adModel.setPrivacyPolicyActivity_ON_OFF_InterAds(PrivacyPolicyActivity_ON_OFF_InterAds);

                    adModel.setSkipActivity_ON_OFF_InterAds(SkipActivity_ON_OFF_InterAds);
                    adModel.setSkipActivity_ON_OFF_NativeAds(SkipActivity_ON_OFF_NativeAds);

                    adModel.setTapToStartActivity_ON_OFF_InterAds(TapToStartActivity_ON_OFF_InterAds);
                    adModel.setTapToStartActivity_ON_OFF_NativeAds(TapToStartActivity_ON_OFF_NativeAds);
                    adModel.setTapToStartActivity_ON_OFF_BannerAds(TapToStartActivity_ON_OFF_BannerAds);

                    adModel.setAlbumSonglist_Activity_ON_OFF_InterAds(AlbumSonglist_Activity_ON_OFF_InterAds);
                    adModel.setAlbumSonglist_Activity_ON_OFF_BannerAds(AlbumSonglist_Activity_ON_OFF_BannerAds);

                    adModel.setCustomSonglist_Activity_ON_OFF_InterAds(CustomSonglist_Activity_ON_OFF_InterAds);
                    adModel.setCustomSonglist_Activity_ON_OFF_BannerAds(CustomSonglist_Activity_ON_OFF_BannerAds);

                    adModel.setArtistSonglist_Activity_ON_OFF_InterAds(ArtistSonglist_Activity_ON_OFF_InterAds);
                    adModel.setArtistSonglist_Activity_ON_OFF_BannerAds(ArtistSonglist_Activity_ON_OFF_BannerAds);

                    adModel.setExitActivity_ON_OFF_InterAds(ExitActivity_ON_OFF_InterAds);
                    adModel.setExitActivity_ON_OFF_BannerAds(ExitActivity_ON_OFF_BannerAds);

                    // The model is appended, not replaced: a later call adds a second model, which
                    // the readers' get(0) does not see.
                    adModelArrayList.add(adModel);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }



    /**
     * Builds a dialog from the ad SDK's installnewappdialog layout with install wording. Back and
     * outside taps cannot dismiss it, and the button opens the URL with ACTION_VIEW without
     * closing the dialog. If no app can handle the URL, the ActivityNotFoundException is swallowed
     * and nothing happens.
     */
    public void showRedirectDialog(String url) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(com.pesonal.adsdk.R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        TextView update = view.findViewById(com.pesonal.adsdk.R.id.update);
        TextView txt_title = view.findViewById(com.pesonal.adsdk.R.id.txt_title);
        TextView txt_description = view.findViewById(com.pesonal.adsdk.R.id.txt_decription);
        update.setText("Install Now");
        txt_title.setText("Install our new app now and enjoy");
        txt_description.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");



        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        // Once the dialog is shown, its window is set to full width and its background made
        // transparent, so only the inflated layout's own drawing is visible.
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Uses the same dialog as showRedirectDialog with update wording; the description is emptied
     * and hidden, leaving only the title and the Update Now button.
     */
    public void showUpdateDialog(String UpdateLink) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(com.pesonal.adsdk.R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        TextView update = view.findViewById(com.pesonal.adsdk.R.id.update);
        TextView txt_title = view.findViewById(com.pesonal.adsdk.R.id.txt_title);
        TextView txt_description = view.findViewById(com.pesonal.adsdk.R.id.txt_decription);
        update.setText("Update Now");
        txt_title.setText("Update our new app now and enjoy");
        txt_description.setText("");txt_description.setVisibility(View.GONE);





        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(UpdateLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }















    /**
     * Reads this package's versionCode for ADSinit. If the package lookup fails, the stack trace
     * is printed and 0 is returned.
     */
    public int getCurrentVersionCode() {
        int curVersionCode = 0;

        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            curVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return curVersionCode;
    }
}
