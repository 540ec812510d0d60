package com.cynevex.djmusicstudiowell.model;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One artist of the device's media store.
 */
public class Artist_Model {

    public static final String[] COLUMNS = {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST};

    long id;
    String title;

    /**
     * Reads the current row of a cursor over COLUMNS.
     */
    public Artist_Model(Cursor cursor) {
        id = cursor.getLong(0);
        title = cursor.getString(1);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
