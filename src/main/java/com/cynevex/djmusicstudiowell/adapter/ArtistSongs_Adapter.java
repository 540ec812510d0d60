/*
 * Narrows the constructor to lists of SongOfArtist_Model and otherwise inherits the row binding
 * and the tap-to-choose behaviour unchanged.
 */
package com.cynevex.djmusicstudiowell.adapter;

import android.app.Activity;

import com.cynevex.djmusicstudiowell.model.SongOfArtist_Model;

import java.util.List;

/**
 * An artist's song rows; they behave as an album's.
 */
public class ArtistSongs_Adapter extends AlbumSongs_Adapter {

    public ArtistSongs_Adapter(List<SongOfArtist_Model> songs, int layout, Activity activity) {
        super(songs, layout, activity);
    }
}
