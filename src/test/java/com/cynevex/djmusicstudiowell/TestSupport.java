/*
 * Shared setup for the activity tests. reset puts the static fields that carry state between
 * screens back to start values and registers the raw sounds, and setting writes one ad setting.
 * start builds an activity, while next, follow and nextName inspect or launch what that activity
 * started. next consumes the started intent, so calling nextName and then follow on the same
 * activity finds the following intent, or none.
 */
package com.cynevex.djmusicstudiowell;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cynevex.djmusicstudiowell.myads.d_SplashActivity;
import com.cynevex.djmusicstudiowell.utility.Share_Common;
import com.pesonal.adsdk.AppManage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: a fresh start for the app's static state, ad settings, and the host's way
 * of starting the activity that an activity asked for.
 */
public class TestSupport {

    /** Clears what a previous test left in static fields and tells the host the raw sounds. */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        Start.knowRawSounds(app);
        AppManage.mysharedpreferences = null;
        AppManage.getInstance(app);
        // Set to 1 on every reset so each test starts from the same ad display state, whatever an
        // earlier test left behind.
        AppManage.app_adShowStatus = 1;
        d_SplashActivity.adModelArrayList.clear();
        Share_Common.isFromLocalActivity = false;
        Share_Common.isSelectedFromLocal = false;
        Share_Common.isFromCustomSongsActivity = false;
        Share_Common.isSelectedFromCustom = false;
        Share_Common.isAdShow = false;
        Share_Common.add_mp3 = 0;
        // Both deck volumes start at full, 1.0, which the volume assertions in Main_ActivityTest
        // count from.
        Share_Common.volume1 = 1f;
        Share_Common.volume2 = 1f;
        return app;
    }

    public static void setting(String key, String value) {
        // Uses commit rather than apply so the value is already stored before the next activity
        // built reads it.
        AppManage.mysharedpreferences.edit().putString(key, value).commit();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The activity that `from` started last, or null. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts, as the system would, the activity that `from` asked for. */
    public static Activity follow(Activity from) {
        Intent intent = next(from);
        Activity activity = Robolectric.buildActivity(Start.activityClass(intent), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static String nextName(Activity from) {
        Intent intent = next(from);
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
