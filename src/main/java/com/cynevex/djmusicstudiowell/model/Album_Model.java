/*
 * Holds an id and a name read by position from a cursor over COLUMNS. Artist_Model reuses this
 * reading for the artist table, so both rely on index 0 being the id and index 1 the name.
 */
package com.cynevex.djmusicstudiowell.model;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One album of the device's media store.
 */
public class Album_Model {

    public static final String[] COLUMNS = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM};

    long id;
    String title;

    /**
     * Reads the current row of a cursor over COLUMNS.
     */
    public Album_Model(Cursor cursor) {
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
