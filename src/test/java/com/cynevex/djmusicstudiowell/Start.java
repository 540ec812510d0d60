/*
 * Drives the app end to end under Robolectric. The start test registers durations for every raw
 * sound and rebuilds the ad SDK's preferences, then copies any ad.* system properties into them.
 * It then builds each activity from the intent the previous one started, until an activity asks
 * for no other. The last activity built is printed together with every visible, non-empty text in
 * its view tree. TestSupport and the activity tests reuse knowRawSounds, rawSound and
 * activityClass.
 */
package com.cynevex.djmusicstudiowell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pesonal.adsdk.AppManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The host's part of a start, since Robolectric is this app's host here: it starts the manifest's
 * launcher activity from its MAIN/LAUNCHER intent, tells the media player the bundled raw sounds
 * (as a device's decoder would know them), lets the main looper run and hands each activity that
 * the app starts on, as the system would, then prints the activity showing and its texts.
 * Ad settings given as -Dad.KEY=VALUE are stored first, as the ad server would send them.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        knowRawSounds(app);
        // The field is cleared before getInstance so the static preferences are set up again for
        // this application; the property loop below writes through them.
        AppManage.mysharedpreferences = null;
        AppManage.getInstance(app);
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("ad.")) {
                // The ad. prefix is cut off, so -Dad.StartMode=SingleStart stores StartMode as
                // SingleStart; commit writes synchronously, before the first activity runs.
                AppManage.mysharedpreferences.edit().putString(name.substring(3), System.getProperty(name)).commit();
            }
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity showing = null;
        while (next != null) {
            // setup takes the activity through create, start, post-create, resume and visible,
            // just as a real launch would.
            showing = Robolectric.buildActivity(activityClass(next), next).setup().get();
            ShadowLooper.idleMainLooper();
            // An activity that starts nothing yields null here, which ends the loop.
            next = shadowOf(showing).getNextStartedActivity();
        }
        System.out.println("Showing: " + showing.getClass().getSimpleName());
        printTexts(showing.getWindow().getDecorView());
    }

    /** Gives each raw sound of the app a duration, as a device's decoder would read it. */
    public static void knowRawSounds(Context context) {
        for (Field sound : R.raw.class.getFields()) {
            try {
                // Raw names starting with song get 180000 ms, which is three minutes, and every
                // other raw sound gets 1000 ms, all with no preparation delay. Without this, the
                // shadow player has no media info for these sources.
                ShadowMediaPlayer.addMediaInfo(rawSound(context, sound.getInt(null)),
                        new ShadowMediaPlayer.MediaInfo(sound.getName().startsWith("song") ? 180000 : 1000, 0));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The data source under which a player plays the raw sound `id`. */
    public static DataSource rawSound(Context context, int id) {
        // Builds the android.resource form from the package name and numeric id, which must equal
        // the source MediaPlayer.create uses for a raw resource so that addMediaInfo applies to
        // it.
        return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Takes the class named by the intent's explicit component; an intent without a
            // component would make getComponent return null here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree, so only what is on
        // screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
