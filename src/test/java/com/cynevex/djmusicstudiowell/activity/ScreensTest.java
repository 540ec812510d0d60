/*
 * Checks two standalone screens under Robolectric. The splash hands over to the mixer on a timer.
 * The level picker acts as a radio group: tapping a level's label or its icon selects that level
 * and redraws the other two unselected. Time moves only when the test idles the main looper, so
 * the splash timer fires exactly when the test says.
 */
package com.cynevex.djmusicstudiowell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void splashOpensTheMixerAfterThreeSeconds() {
        Splash_screen splash = TestSupport.start(Splash_screen.class);
        // Nothing has started at 2900 ms; after 100 ms more the mixer is started and the splash
        // finishes, so the delay lies in (2900, 3000] ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(TestSupport.next(splash));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Main_Activity.class.getName(), TestSupport.nextName(splash));
        assertTrue(splash.isFinishing());
    }

    /** The one level drawn selected; the others must be drawn unselected. */
    private static int selected(ExperienceActivity screen) {
        // Reads the drawable each icon's background was created from. Fails if two icons are
        // selected or if any other icon is not drawn unselected, and returns -1 when none is
        // selected.
        ImageView[] icons = {screen.ivBeginnerRedio, screen.ivExperienceRedio, screen.ivBossRedio};
        int found = -1;
        for (int i = 0; i < icons.length; i++) {
            int drawn = shadowOf(icons[i].getBackground()).getCreatedFromResId();
            if (drawn == R.drawable.ic_btn_select) {
                assertEquals(-1, found);
                found = i;
            } else {
                assertEquals(R.drawable.ic_btn_disselect, drawn);
            }
        }
        return found;
    }

    @Test
    public void levelPickerKeepsExactlyOneLevelSelected() {
        ExperienceActivity screen = TestSupport.start(ExperienceActivity.class);
        assertEquals(0, selected(screen));
        View[] taps = {screen.txtBoss, screen.ivExperienceRedio, screen.txtBignner,
                screen.ivBossRedio, screen.txtExperience, screen.ivBeginnerRedio};
        // Index 0 is Beginner, 1 Experience and 2 Boss, in the icon order used by selected.
        // Starting from Beginner, each tap on a label or an icon must move the selection to that
        // index.
        int[] expected = {2, 1, 0, 2, 1, 0};
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            assertEquals(expected[i], selected(screen));
        }
    }
}
