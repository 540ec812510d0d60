/*
 * Models one picker song and carries the media-store query that every song list uses. The cursor
 * constructor maps the COLUMNS positions to fields, building a content Uri from the song id and an
 * album-art Uri from the album id. The two-argument constructor makes a bundled entry with no Uri.
 * selectForDeck is where a tap becomes deck state in Share_Common: it branches first on whether a
 * Uri exists, then on add_mp3.
 */
package com.cynevex.djmusicstudiowell.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cynevex.djmusicstudiowell.utility.Share_Common;

import java.util.ArrayList;

/**
 * One song of a list in the picker: a device song of the media store, or one of the app's bundled
 * songs (no Uri, only its index in Main_Activity.song_names).
 */
public class AlbumSongsList_Model {

    /**
     * The order matters, because the cursor constructor reads these columns by index 0 to 4, so
     * any reordering must be matched there.
     */
    public static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM_ID};
    static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    String title;
    String artist;
    long artistId;
    Uri song;
    Uri albumArt;
    int bundledIndex;

    /**
     * Reads the current row of a cursor over COLUMNS.
     */
    public AlbumSongsList_Model(Cursor cursor) {
        // With id 7 this yields the external audio media Uri with /7 appended.
        song = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        title = cursor.getString(1);
        artist = cursor.getString(2);
        artistId = cursor.getLong(3);
        albumArt = ContentUris.withAppendedId(ALBUM_ART, cursor.getLong(4));
    }

    public AlbumSongsList_Model(String title, int bundledIndex) {
        this.title = title;
        this.bundledIndex = bundledIndex;
    }

    /**
     * The device's music, narrowed by an extra condition such as " AND album_id = ?" ("" for all).
     */
    public static <T> ArrayList<T> query(Context context, String and, String[] args, Share_Common.Row<T> row) {
        // The caller's text is appended with no space added, so it must begin with its own space,
        // as in " AND album_id = ?"; with "" the filter is just is_music != 0.
        return Share_Common.queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Audio.Media.IS_MUSIC + " != 0" + and, args, row);
    }

    /**
     * Makes this song the choice of the deck that opened the picker (Share_Common.add_mp3), which
     * Main_Activity.onResume then loads.
     */
    public void selectForDeck() {
        // Bundled songs record only their index and raise the two local flags, leaving both decks'
        // track, name and image fields untouched.
        if (song == null) {
            Share_Common.selected_mp3_pos = bundledIndex;
            Share_Common.isFromLocalActivity = true;
            Share_Common.isSelectedFromLocal = true;
            return;
        }
        // add_mp3 0 selects deck one, and any other value goes to deck two.
        if (Share_Common.add_mp3 == 0) {
            Share_Common.track1 = song;
            Share_Common.songName_1 = title;
            Share_Common.artist_image = albumArt;
        } else {
            Share_Common.track2 = song;
            Share_Common.songName_2 = title;
            Share_Common.artisr_image2 = albumArt;
        }
        Share_Common.isSelectedFromCustom = true;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getArtistId() {
        return artistId;
    }

    public Uri getSong() {
        return song;
    }
}
