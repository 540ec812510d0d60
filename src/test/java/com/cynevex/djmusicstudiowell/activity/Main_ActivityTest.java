/*
 * Exercises the mixer screen through its public views and players. setUp resets the shared static
 * state and grants storage for each test. Helpers move the main looper's clock, imitate a user's
 * seek-bar drag, and stand in for the picker by building a device song from a cursor row and
 * calling selectForDeck on it. The tests cover deck play and stop, chosen songs, storage
 * permission, volumes and crossfader, player and timer cleanup, leaving and returning, back
 * handling and the effects dialog. Expected values come from the raw-sound durations that reset
 * registers: 180000 ms per bundled song.
 */
package com.cynevex.djmusicstudiowell.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.cynevex.djmusicstudiowell.Start.rawSound;
import static com.cynevex.djmusicstudiowell.TestSupport.nextName;
import static com.cynevex.djmusicstudiowell.TestSupport.setting;
import static com.cynevex.djmusicstudiowell.TestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.TestSupport;
import com.cynevex.djmusicstudiowell.model.AlbumSongsList_Model;
import com.cynevex.djmusicstudiowell.myads.d_ExitActivity;
import com.cynevex.djmusicstudiowell.utility.Share_Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Main_ActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.reset();
        TestSupport.grantStorage();
    }

    private static DataSource source(MediaPlayer player) {
        return shadowOf(player).getDataSource();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds, running every task posted with a
        // delay that falls inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void drag(SeekBar bar, int progress) {
        // setProgress alone reports fromUser as false, so the listener is called again with true
        // to act as a real touch.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** The picker's choice of a device song for the deck that asked (add_mp3). */
    private Uri chooseDeviceSong() {
        // The row follows COLUMNS: id 7, title, artist, artist id 3 and album id 5, so the song's
        // Uri ends in /7.
        MatrixCursor row = new MatrixCursor(AlbumSongsList_Model.COLUMNS);
        row.addRow(new Object[]{7L, "Night Drive", "Band", 3L, 5L});
        row.moveToFirst();
        AlbumSongsList_Model song = new AlbumSongsList_Model(row);
        // Gives the device song a 60000 ms duration so that a player built on its Uri can prepare
        // under the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, song.getSong()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Marks the mixer as returning from the song picker, as the picker itself would, before
        // the choice is written into the deck fields.
        Share_Common.isFromCustomSongsActivity = true;
        song.selectForDeck();
        return song.getSong();
    }

    @Test
    public void playStopAndPlayAgainOnTheBundledSongsUntilTheSongEnds() throws InterruptedException {
        Main_Activity main = start(Main_Activity.class);
        main.iv_play1.performClick();
        MediaPlayer deck1 = main.mp_mediaPlayer;
        // Bundled deck one starts on song1, and its seek bar takes the 180000 ms duration that
        // knowRawSounds registered.
        assertEquals(rawSound(app, R.raw.song1), source(deck1));
        assertTrue(deck1.isPlaying());
        assertEquals(View.GONE, main.iv_play1.getVisibility());
        assertEquals(View.VISIBLE, main.iv_stop1.getVisibility());
        assertNotNull(main.rv_soundDisk1.getAnimation());
        assertNotNull(main.iv_handle1.getAnimation());
        assertEquals(180000, main.sb_seeksound1.getMax());

        idle(5);
        // Progress is updated off the main looper, so the test also waits in real time, up to 50
        // times 100 ms, for it to reach 5000.
        for (int i = 0; i < 50 && main.sb_seeksound1.getProgress() < 5000; i++) {
            Thread.sleep(100);
        }
        assertTrue(main.sb_seeksound1.getProgress() >= 5000);

        main.iv_stop1.performClick();
        assertFalse(deck1.isPlaying());
        int position = deck1.getCurrentPosition();
        assertNull(main.rv_soundDisk1.getAnimation());
        assertEquals(View.VISIBLE, main.iv_play1.getVisibility());
        // After stop, five more idle seconds must not move the position, which shows the player is
        // paused rather than still running.
        idle(5);
        assertEquals(position, deck1.getCurrentPosition());

        main.iv_play1.performClick();
        // A second press on play resumes the same player rather than building a new one.
        assertSame(deck1, main.mp_mediaPlayer);
        assertTrue(deck1.isPlaying());
        // 180 seconds covers the whole 180000 ms song, so the completion handling must put the
        // play button back and stop the disk animation.
        idle(180);
        assertEquals(View.VISIBLE, main.iv_play1.getVisibility());
        assertEquals(View.GONE, main.iv_stop1.getVisibility());
        assertNull(main.rv_soundDisk1.getAnimation());

        main.iv_play2.performClick();
        assertEquals(rawSound(app, R.raw.song2), source(main.mp_mediaPlayer2));
        assertTrue(main.mp_mediaPlayer2.isPlaying());
    }

    @Test
    public void aChosenSongPlaysOnOnePress() {
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        Uri song = chooseDeviceSong();
        // Pausing and resuming makes the mixer pick up the choice, so the chosen title shows
        // before any play press.
        Main_Activity main = controller.pause().resume().get();
        assertEquals("Night Drive", main.tv_song1.getText().toString());

        main.iv_play1.performClick();
        assertEquals(DataSource.toDataSource(app, song), source(main.mp_mediaPlayer));
        assertTrue(main.mp_mediaPlayer.isPlaying());
    }

    @Test
    public void aChosenSongPlaysAloneWhenTheMixerWasLeftBeforePlay() {
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        Share_Common.add_mp3 = 1;
        Uri song = chooseDeviceSong();
        Main_Activity main = controller.pause().resume().get();
        MediaPlayer chosen = main.mp_mediaPlayer2;
        // A second pause and resume comes before play, so the deck must not start a second player
        // alongside the one built on the first return.
        controller.pause().resume();

        main.iv_play2.performClick();
        // After play, the player built on the first return stays silent and a new player on the
        // same song plays alone; stop and play again then affect only that new one.
        assertFalse(chosen.isPlaying());
        assertNotSame(chosen, main.mp_mediaPlayer2);
        assertEquals(DataSource.toDataSource(app, song), source(main.mp_mediaPlayer2));
        assertTrue(main.mp_mediaPlayer2.isPlaying());
        main.iv_stop2.performClick();
        assertFalse(main.mp_mediaPlayer2.isPlaying());
        assertFalse(chosen.isPlaying());
        main.iv_play2.performClick();
        assertTrue(main.mp_mediaPlayer2.isPlaying());
    }

    @Test
    public void playAndAddAskForStorageAndADenialAsksAgainThroughTheRationale() {
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Main_Activity main = start(Main_Activity.class);
        String[] storage = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        main.iv_addtrack2.performClick();
        // With storage denied, the add press starts only the permission request, whose intent
        // names no component, so no picker is opened.
        assertNull(TestSupport.next(main).getComponent());
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        main.iv_play1.performClick();
        // Play also asks for storage first and builds no player while permission is denied.
        assertNull(main.mp_mediaPlayer);
        assertArrayEquals(storage, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(200, storage, granted);
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        // With a rationale due, a denial shows a dialog, and its positive button must send a new
        // request for the same two permissions.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        Object before = shadowOf(main).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(200, storage, denied);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, shadowOf(main).getLastRequestedPermission());
        assertArrayEquals(storage, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void volumeBarsCrossfaderAndPositionBarsFollowTheirRules() {
        Main_Activity main = start(Main_Activity.class);
        main.iv_play1.performClick();
        main.iv_play2.performClick();
        ShadowMediaPlayer deck1 = shadowOf(main.mp_mediaPlayer);
        ShadowMediaPlayer deck2 = shadowOf(main.mp_mediaPlayer2);

        // Reading the values below: bar progress 10 gives 0.6 and 5 gives 0.3, which is 0.06 per
        // step, and the crossfader's centre is 4 of 8.
        drag(main.sb_seekBar1, 10);
        drag(main.sb_seekBar2, 5);
        assertEquals(0.6f, deck1.getLeftVolume(), 0.001f);
        assertEquals(0.3f, deck2.getRightVolume(), 0.001f);
        assertEquals(8, main.sb_seekBarsync.getMax());
        assertEquals(4, main.sb_seekBarsync.getProgress());

        // From the centre, each crossfader step toward deck two scales deck one by the steps still
        // left out of 4; 6 gives 0.6 times 2/4, which is 0.3, and deck two stays at 0.3.
        main.sb_seekBarsync.setProgress(6);
        assertEquals(0.3f, deck1.getLeftVolume(), 0.001f);
        assertEquals(0.3f, deck2.getLeftVolume(), 0.001f);
        // A volume drag while the crossfader is off centre keeps the crossfade scaling: 10 still
        // yields 0.3.
        drag(main.sb_seekBar1, 10);
        assertEquals(0.3f, deck1.getLeftVolume(), 0.001f);
        main.sb_seekBarsync.setProgress(8);
        assertEquals(0f, deck1.getLeftVolume(), 0.001f);
        // At 1, deck two gets 0.3 times 1/4, which is 0.075, while deck one returns to its full
        // 0.6.
        main.sb_seekBarsync.setProgress(1);
        assertEquals(0.075f, deck2.getLeftVolume(), 0.001f);
        assertEquals(0.6f, deck1.getLeftVolume(), 0.001f);
        drag(main.sb_seekBar2, 10);
        // 0.6 times 1/4 gives 0.15.
        assertEquals(0.15f, deck2.getLeftVolume(), 0.001f);
        main.sb_seekBarsync.setProgress(7);
        assertEquals(0.6f, deck2.getLeftVolume(), 0.001f);
        main.sb_seekBarsync.setProgress(4);
        assertEquals(0.6f, deck1.getLeftVolume(), 0.001f);
        assertEquals(0.6f, deck2.getLeftVolume(), 0.001f);

        // Only a user drag seeks the player, so 60000 moves deck one there after the looper runs,
        // while a plain setProgress of 90000 on deck two does not.
        drag(main.sb_seeksound1, 60000);
        ShadowLooper.idleMainLooper();
        assertTrue(main.mp_mediaPlayer.getCurrentPosition() >= 60000);
        main.sb_seeksound2.setProgress(90000);
        assertTrue(main.mp_mediaPlayer2.getCurrentPosition() < 90000);
    }

    private static List<Thread> timerThreads() {
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer threads are named Timer- followed by a number, which is how each
            // deck's progress timer is found.
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) timers.add(thread);
        }
        return timers;
    }

    @Test
    public void aPickReleasesTheOldPlayerAndClosingEndsPlayersAndTimers() throws InterruptedException {
        List<Thread> before = timerThreads();
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        Main_Activity main = controller.get();
        main.iv_play1.performClick();
        main.iv_stop1.performClick();
        main.iv_play1.performClick();
        main.iv_play2.performClick();
        List<Thread> timers = timerThreads();
        timers.removeAll(before);
        // After play, stop, play on deck one and play on deck two, only two new timers exist, so
        // restarting a deck does not leave an extra timer.
        assertEquals(2, timers.size());

        MediaPlayer played = main.mp_mediaPlayer;
        chooseDeviceSong();
        controller.pause().resume();
        // Returning with a device song chosen for deck one must release the bundled player that
        // was playing there.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());

        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.mp_mediaPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.mp_mediaPlayer2).getState());
        for (Thread timer : timers) {
            // Each timer gets up to two seconds of real time to end after destroy.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void leavingAndReturningKeepsVolumesAndWhatPlays() {
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        Main_Activity main = controller.get();
        main.iv_play1.performClick();
        main.iv_play2.performClick();
        idle(3);
        main.iv_stop2.performClick();
        drag(main.sb_seekBar1, 10);

        // A full background round trip must keep deck one playing, keep deck two stopped and keep
        // deck one's volume of 10.
        controller.pause().stop().restart().start().resume();
        assertTrue(main.mp_mediaPlayer.isPlaying());
        assertFalse(main.mp_mediaPlayer2.isPlaying());
        main.sb_seekBarsync.setProgress(5);
        // Crossfader 5 scales deck one by 3/4, so 0.6 becomes 0.45.
        assertEquals(0.45f, shadowOf(main.mp_mediaPlayer).getLeftVolume(), 0.001f);
    }

    @Test
    public void backLeavesByTheExitScreenOrAsksTwiceOrClosesByStartMode() {
        Main_Activity main = start(Main_Activity.class);
        main.onBackPressed();
        // By default, back opens the exit screen and finishes the mixer.
        assertEquals(d_ExitActivity.class.getName(), nextName(main));
        assertTrue(main.isFinishing());

        setting("DoubleBackToExit", "on");
        main = start(Main_Activity.class);
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Three idle seconds let the double-back window expire, so the next press counts as a
        // first press again and only the press right after it closes.
        idle(3);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The DoubleBackToExit setting from above is still stored, so this shows that SingleStart
        // closes on the first back with no exit screen.
        setting("StartMode", "SingleStart");
        main = start(Main_Activity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(nextName(main));
    }

    @Test
    public void theEffectsDialogPlaysTheTappedEffectAndCloses() {
        List<ShadowMediaPlayer> created = new ArrayList<>();
        // The create listener records every shadow player, so the effect's new player can be found
        // after the tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
        Main_Activity main = start(Main_Activity.class);
        main.iv_sound.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = dialog.findViewById(R.id.recycler_sounds);
        // The grid holds 42 effects in 6 columns, and position 19 is the Scratch 1 cell, whose
        // item view is itself the TextView.
        assertEquals(42, grid.getAdapter().getItemCount());
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        View cell = grid.findViewHolderForAdapterPosition(19).itemView;
        assertEquals("Scratch 1", ((TextView) cell).getText().toString());
        cell.performClick();
        ShadowMediaPlayer effect = created.get(created.size() - 1);
        assertEquals(rawSound(app, R.raw.scratch1), effect.getDataSource());
        assertTrue(effect.isReallyPlaying());

        dialog.findViewById(R.id.iv_closeDialog).performClick();
        assertFalse(dialog.isShowing());
    }
}
