/*
 * Adds only a column list for the artist table. The inherited constructor reads the artist's id
 * and name into id and title, so getTitle returns the artist's name.
 */
package com.cynevex.djmusicstudiowell.model;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One artist of the device's media store: an id and a title, read as an album's.
 */
public class Artist_Model extends Album_Model {

    public static final String[] COLUMNS = {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST};

    /**
     * Reads the current row of a cursor over COLUMNS.
     */
    public Artist_Model(Cursor cursor) {
        super(cursor);
    }
}
