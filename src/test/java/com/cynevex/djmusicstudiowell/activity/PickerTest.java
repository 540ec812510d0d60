/*
 * Checks, under Robolectric, how the mixer's two decks get their songs from the picker screens.
 * Each test clicks a deck's add button, switches the picker's tab, taps a row, then resumes the
 * mixer and compares the deck's title and the shadow media player's data source. A fake media
 * store provider, registered for the media authority, supplies albums, artists and songs and
 * filters songs by album or artist id. deviceSong gives the shadow player media info for each
 * content URI a deck will load. The mixer is paused while a picker is open, so resume() returns to
 * it the way the app does after the picker finishes.
 */
package com.cynevex.djmusicstudiowell.activity;

import static com.cynevex.djmusicstudiowell.Start.rawSound;
import static com.cynevex.djmusicstudiowell.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.TestSupport;
import com.cynevex.djmusicstudiowell.utility.Share_Common;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** The device's media store, the host's part: two albums, two artists, three songs. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Columns are id, title, artist, artist id, album id. Songs 1 and 3 share artist 3 and
         * album 5, so album 5 (Roads) lists two songs, while artist 4 and album 6 list only
         * Morning.
         */
        static final Object[][] SONGS = {{1L, "Night Drive", "Band", 3L, 5L}, {2L, "Morning", "Solo", 4L, 6L}, {3L, "Second Drive", "Band", 3L, 5L}};

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Rows are added by position, so the app's queries must ask for columns in the order
            // of these arrays: five for songs, two for albums and artists. MatrixCursor rejects a
            // row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.equals(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{5L, "Roads"});
                cursor.addRow(new Object[]{6L, "Sun"});
            } else if (uri.equals(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{3L, "Band"});
                cursor.addRow(new Object[]{4L, "Solo"});
            } else {
                for (Object[] song : SONGS) {
                    // A song is dropped when the selection filters on album_id or artist_id and
                    // the song's id differs from args[0]; with neither filter, all three rows come
                    // back. Example: an album_id selection with args[0] "5" keeps songs 1 and 3.
                    boolean album = where.contains("album_id") && !song[4].toString().equals(args[0]);
                    boolean artist = where.contains("artist_id") && !song[3].toString().equals(args[0]);
                    if (!album && !artist) {
                        cursor.addRow(song);
                    }
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /**
     * Controller for the one Main_Activity that every test returns to with resume() after a picker
     * finishes.
     */
    private ActivityController<Main_Activity> mixer;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.grantStorage();
        // setup() takes the mixer through create, start and resume, so its deck buttons can be
        // clicked.
        mixer = Robolectric.buildActivity(Main_Activity.class).setup();
    }

    /**
     * Registers a 60-second media entry with the shadow player for the content URI of device song
     * id, so the app can load that song on a deck. The returned source is what the deck player's
     * data source must equal.
     */
    private static DataSource deviceSong(long id) {
        Uri song = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), song);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        return source;
    }

    /** Presses a deck's add button and opens the picker it asks for, the mixer below it. */
    private Activity openPicker(int addButton) {
        mixer.get().findViewById(addButton).performClick();
        // Pausing the mixer mirrors the picker coming to the front, so a later resume() replays
        // the path the app takes when the picker finishes.
        mixer.pause();
        return follow(mixer.get());
    }

    /**
     * Selecting the tab and idling the main looper lets the pager commit its fragment change. The
     * first resumed fragment is taken as the selected page, and its root view is assumed to be the
     * list.
     */
    private static RecyclerView page(Activity picker, int tab) {
        ((TabLayout) picker.findViewById(R.id.tablayout)).getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return (RecyclerView) fragment.getView();
            }
        }
        // Reached when no fragment is resumed after the switch.
        throw new AssertionError("no page " + tab);
    }

    /**
     * Returns null for a position that has not been laid out, which makes title and the click
     * calls fail with a NullPointerException.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tv_songTitle)).getText().toString();
    }

    @Test
    public void aBundledAndADeviceSongLoadOnTheDeckThatAsked() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Activity picker = openPicker(R.id.iv_addSong1);
        TabLayout tabs = picker.findViewById(R.id.tablayout);
        assertEquals("TRACKS", tabs.getTabAt(0).getText().toString());
        assertEquals("ALBUM", tabs.getTabAt(1).getText().toString());
        // TRACKS lists the two bundled songs first, then the provider's three rows: 2 + 3 = 5. So
        // position 1 is song2 and position 2 is Night Drive.
        RecyclerView tracks = page(picker, 0);
        assertEquals(5, tracks.getAdapter().getItemCount());
        assertEquals("song2", title(tracks, 1));
        row(tracks, 1).itemView.performClick();
        // Picking a track finishes the picker at once; the mixer shows the pick only after it is
        // resumed.
        assertTrue(picker.isFinishing());
        Main_Activity main = mixer.resume().get();
        assertEquals("song2", main.tv_song1.getText().toString());
        assertEquals(rawSound(main, R.raw.song2), shadowOf(main.mp_mediaPlayer).getDataSource());

        // Registered before the pick, so the deck 2 player can take the content URI of song 1.
        DataSource nightDrive = deviceSong(1);
        picker = openPicker(R.id.iv_addsong2);
        tracks = page(picker, 0);
        assertEquals("Night Drive", title(tracks, 2));
        row(tracks, 2).itemView.performClick();
        mixer.resume();
        assertEquals("Night Drive", main.tv_song2.getText().toString());
        assertEquals(nightDrive, shadowOf(main.mp_mediaPlayer2).getDataSource());
        // Night Drive is on album 5, so the album art URI kept in Share_Common ends in that album
        // id; deck 1 must still show song2.
        assertEquals("content://media/external/audio/albumart/5", Share_Common.artisr_image2.toString());
        assertEquals("song2", main.tv_song1.getText().toString());
    }

    /** Picks row `position` of the TRACKS page for a deck and returns to the mixer. */
    private void pickTrack(int addButton, int position) {
        row(page(openPicker(addButton), 0), position).itemView.performClick();
        mixer.resume();
    }

    @Test
    public void eachDeckPlaysItsOwnLastPickWhateverTheOtherDeckPicked() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        DataSource nightDrive = deviceSong(1);
        DataSource morning = deviceSong(2);
        Main_Activity main = mixer.get();
        // Deck 1 takes bundled song2 (row 1) and deck 2 takes device song Night Drive (row 2).
        // Pressing play on each deck must start that deck's own player with its own source.
        pickTrack(R.id.iv_addSong1, 1);
        pickTrack(R.id.iv_addsong2, 2);
        main.findViewById(R.id.iv_play1).performClick();
        main.findViewById(R.id.iv_play2).performClick();
        assertEquals(rawSound(main, R.raw.song2), shadowOf(main.mp_mediaPlayer).getDataSource());
        assertTrue(main.mp_mediaPlayer.isPlaying());
        assertEquals(nightDrive, shadowOf(main.mp_mediaPlayer2).getDataSource());
        assertTrue(main.mp_mediaPlayer2.isPlaying());

        // Row 3 is Morning. Each re-pick replaces only deck 2's source, and row 0 then puts
        // bundled song1 on deck 2 while deck 1 keeps song2.
        pickTrack(R.id.iv_addsong2, 3);
        assertEquals(morning, shadowOf(main.mp_mediaPlayer2).getDataSource());
        pickTrack(R.id.iv_addsong2, 0);
        main.findViewById(R.id.iv_play2).performClick();
        assertEquals(rawSound(main, R.raw.song1), shadowOf(main.mp_mediaPlayer2).getDataSource());
        assertEquals("song1", main.tv_song2.getText().toString());
        assertEquals(rawSound(main, R.raw.song2), shadowOf(main.mp_mediaPlayer).getDataSource());
    }

    @Test
    public void anAlbumAndAnArtistOpenWithTheirSongsAndAPickFromEachReachesTheDeck() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Registered only so Second Drive (song 3) can be loaded; this source itself is never
        // compared.
        deviceSong(3);
        Activity picker = openPicker(R.id.iv_addSong1);
        // Page 1 is ALBUM, which lists the provider's two albums in cursor order.
        RecyclerView albums = page(picker, 1);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Roads", title(albums, 0));
        // Tapping an album finishes the picker and opens the album screen, which follow reaches.
        row(albums, 0).itemView.performClick();
        assertTrue(picker.isFinishing());
        Activity album = follow(picker);
        assertEquals("Roads", ((TextView) album.findViewById(R.id.tv_albumname)).getText().toString());
        RecyclerView songs = album.findViewById(R.id.rc_albumsongs_recyclerview);
        // The album_id filter with Roads' id 5 keeps Night Drive and Second Drive, so row 1 is
        // Second Drive.
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals("Second Drive", title(songs, 1));
        row(songs, 1).itemView.performClick();
        assertTrue(album.isFinishing());
        Main_Activity main = mixer.resume().get();
        assertEquals("Second Drive", main.tv_song1.getText().toString());

        DataSource morning = deviceSong(2);
        picker = openPicker(R.id.iv_addsong2);
        // Row 3 of TRACKS is Morning. Tapping its artist label, rather than the row, opens the
        // artist screen for Solo, whose id 4 filters the songs down to Morning alone.
        row(page(picker, 0), 3).itemView.findViewById(R.id.tv_songArtist).performClick();
        assertTrue(picker.isFinishing());
        Activity artist = follow(picker);
        assertEquals("Solo", ((TextView) artist.findViewById(R.id.artist_name)).getText().toString());
        songs = artist.findViewById(R.id.artist_songs_recyclerview);
        assertEquals(1, songs.getAdapter().getItemCount());
        row(songs, 0).itemView.performClick();
        mixer.resume();
        assertEquals("Morning", main.tv_song2.getText().toString());
        assertEquals(morning, shadowOf(main.mp_mediaPlayer2).getDataSource());
    }

    @Test
    public void aDeviceWithNoSongsShowsOnlyTheBundledOnes() {
        // No provider is registered for the media authority here, so no device rows reach the
        // lists: TRACKS holds just the two bundled songs and ALBUM is empty.
        Activity picker = openPicker(R.id.iv_addSong1);
        assertEquals(2, page(picker, 0).getAdapter().getItemCount());
        assertEquals(0, page(picker, 1).getAdapter().getItemCount());
    }
}
