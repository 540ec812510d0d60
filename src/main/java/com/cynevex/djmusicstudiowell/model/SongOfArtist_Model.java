/*
 * A distinct type for artist song lists, built from the same cursor columns as an album song, with
 * no fields of its own.
 */
package com.cynevex.djmusicstudiowell.model;

import android.database.Cursor;

/**
 * One song of an artist's list; the same song fields as an album's.
 */
public class SongOfArtist_Model extends AlbumSongsList_Model {

    public SongOfArtist_Model(Cursor cursor) {
        super(cursor);
    }
}
