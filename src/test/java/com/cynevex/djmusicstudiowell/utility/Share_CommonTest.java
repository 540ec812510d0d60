/*
 * Robolectric tests for Share_Common. Each test starts from TestSupport.reset and a freshly
 * started ExperienceActivity. They cover the permission checks that restart into d_SplashActivity
 * on denial, the more-apps index kept in preferences, the defaults written into the settings_pref
 * file, and the progress and alert dialogs. Several assertions read state that Share_Common keeps
 * in statics (isAdShow, dialog), and the more-apps test leaves isAdShow set to true.
 */
package com.cynevex.djmusicstudiowell.utility;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.cynevex.djmusicstudiowell.utility.SharedPrefs_Common.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.TestSupport;
import com.cynevex.djmusicstudiowell.activity.ExperienceActivity;
import com.cynevex.djmusicstudiowell.myads.d_SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class Share_CommonTest {

    private Application app;
    private ExperienceActivity activity;

    /**
     * Reset must come before start so that the activity is built on the state reset leaves.
     */
    @Before
    public void setUp() {
        app = TestSupport.reset();
        activity = TestSupport.start(ExperienceActivity.class);
    }

    /**
     * The next started intent must target d_SplashActivity; the flag is tested bitwise, so other
     * flags may also be set.
     */
    private void assertRestarted() {
        Intent intent = TestSupport.next(activity);
        assertEquals(d_SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void permissionChecksPassWhenGrantedAndRestartTheAppWhenDenied() {
        // With all three denied, each check returns false and starts exactly one restart intent,
        // which assertRestarted takes before the next call.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA);
        assertFalse(Share_Common.RestartApp(activity));
        assertRestarted();
        assertFalse(Share_Common.RestartCameraApp(activity));
        assertRestarted();

        // WRITE_EXTERNAL_STORAGE stays denied, yet both checks are expected to pass, so neither
        // may require it.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        assertTrue(Share_Common.RestartApp(activity));
        assertTrue(Share_Common.RestartCameraApp(activity));
        // Null means no further intent was started, so a passing check starts nothing.
        assertNull(TestSupport.next(activity));
    }

    @Test
    public void moreAppsIndexWrapsAfterTheLastUrlOnlyWhileAdsShow() {
        // isAdShow is not set before this call, and the first call leaves URL_INDEX at 0.
        Share_Common.callMoreApps(activity);
        assertEquals(0, getInt(activity, "URL_INDEX"));
        Share_Common.isAdShow = true;
        // The index steps 0 → 1 → 2 → 0 → 1, so it wraps after index 2, i.e. three URLs.
        for (int expected : new int[]{1, 2, 0, 1}) {
            Share_Common.callMoreApps(activity);
            assertEquals(expected, getInt(activity, "URL_INDEX"));
        }
    }

    @Test
    public void defaultsAreWrittenOnlyWhereMissingAndRingerModesAsAGroup() {
        SharedPreferences prefs = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        // Both setters are run from the same seeded state and must give the same result.
        List<Consumer<Context>> setters =
                List.of(Share_Common::setDefaultSharedPrefs, Share_Common::setFlashDefaultSharedPrefs);
        for (Consumer<Context> setDefaults : setters) {
            // The seed leaves VIBRATE and FLASH_OFF_DELAY missing, and commit writes synchronously
            // so that the setter sees it.
            prefs.edit().clear().putInt(FLASH_COUNT, 7)
                    .putBoolean(IS_IN_NORMAL_MODE, false)
                    .putBoolean(IS_IN_SILENT_MODE, false)
                    .putInt(FLASH_ON_DELAY, 5).commit();
            setDefaults.accept(app);
            assertEquals(7, prefs.getInt(FLASH_COUNT, 0));
            assertEquals(10, prefs.getInt(BATTERY_PERCENT, 0));
            // FLASH_ON_DELAY's seeded 5 becomes 100 because its partner FLASH_OFF_DELAY was
            // missing, so the delays are written as a pair.
            assertEquals(100, prefs.getInt(FLASH_ON_DELAY, 0));
            assertEquals(100, prefs.getInt(FLASH_OFF_DELAY, 0));
            // NORMAL and SILENT were false, but VIBRATE was missing, so all three ringer flags are
            // rewritten to true.
            assertTrue(prefs.getBoolean(IS_IN_NORMAL_MODE, false));
            assertTrue(prefs.getBoolean(IS_IN_VIBRATE_MODE, false));
            assertTrue(prefs.getBoolean(IS_IN_SILENT_MODE, false));

            // With all keys now present, a false SILENT must survive the second call.
            prefs.edit().putBoolean(IS_IN_SILENT_MODE, false).commit();
            setDefaults.accept(app);
            assertFalse(prefs.getBoolean(IS_IN_SILENT_MODE, true));
        }
    }

    @Test
    public void progressDialogsShowReplaceAndHide() {
        Dialog blank = Share_Common.showProgress(activity, "");
        // An empty message hides the text view (GONE) rather than showing blank text.
        assertEquals(View.GONE, blank.findViewById(R.id.text).getVisibility());
        Dialog loading = Share_Common.showProgress(activity, "Loading");
        TextView text = loading.findViewById(R.id.text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Loading", text.getText().toString());
        assertFalse(shadowOf(loading).isCancelable());

        // ShowProgressDialog keeps its dialog in the static Share_Common.dialog, and a second call
        // dismisses the first before replacing it.
        Share_Common.ShowProgressDialog(activity, "one");
        ProgressDialog first = Share_Common.dialog;
        assertTrue(first.isShowing());
        Share_Common.ShowProgressDialog(activity, "two");
        assertFalse(first.isShowing());
        assertTrue(Share_Common.dialog.isShowing());
        Share_Common.hideProgressDialog();
        // After hiding, the field still holds the dialog, only no longer showing, which is why it
        // can be read here without a null check.
        assertFalse(Share_Common.dialog.isShowing());

        assertTrue(Share_Common.createProgressDialog(activity).isShowing());
    }

    @Test
    public void alertShowsTitleAndMessage() {
        Share_Common.showAlert(activity, "Title", "Message");
        // getLatestAlertDialog returns the alert most recently created, which is the one showAlert
        // just showed.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Title", shadowOf(alert).getTitle().toString());
        assertEquals("Message", shadowOf(alert).getMessage().toString());
    }
}
