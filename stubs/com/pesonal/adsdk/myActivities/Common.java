package com.pesonal.adsdk.myActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;

import java.util.List;

/**
 * Stand-in for the ad SDK's shared actions: rate, share, privacy policy, the gift of a promoted
 * app, the network check and the tiles' fade-in.
 */
public class Common {

    static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=";

    public static void rateApp(Activity activity) {
        open(activity, STORE_PAGE + activity.getPackageName());
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share"));
    }

    public static void privacyPolicy(Activity activity) {
        AppManage.getInstance(activity);
        open(activity, AppManage.mysharedpreferences.getString("app_privacyPolicyLink", ""));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The stored gift switch, GiftView, "on" or not.
     */
    public static boolean checkGifViewVisivbleOrNot(Context context) {
        AppManage.getInstance(context);
        return AppManage.mysharedpreferences.getString("GiftView", "").equalsIgnoreCase("on");
    }

    /**
     * A plain dialog naming the first promoted app; its button opens the app's link or store page.
     */
    public static void showGiftDialog(final Activity activity) {
        List<MoreApp_Data> apps = AppManage.getInstance(activity).get_SPLASHMoreAppData();
        if (apps.isEmpty()) {
            return;
        }
        final String page = apps.get(0).getApp_packageName();
        new AlertDialog.Builder(activity)
                .setTitle(apps.get(0).getApp_name())
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(activity, page.startsWith("http") ? page : STORE_PAGE + page);
                    }
                })
                .show();
    }

    public static void setFadeAnimation(View view) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        view.startAnimation(fadeIn);
    }

    private static void open(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open " + link, Toast.LENGTH_SHORT).show();
        }
    }
}
