/*
 * Builds the TRACKS page as one list shown by a subclass of AlbumSongs_Adapter. The bundled songs
 * come first, one model per entry of Main_Activity.song_names carrying its index, followed by
 * every music row of the media store. The subclass keeps the inherited row tap that selects a
 * song, and for device songs it also makes a tap on the artist view run openArtist. openArtist
 * stores the artist list, the matching position and that artist's songs in Share_Common, then
 * starts ArtistSonglist_Activity and finishes the picker.
 */
package com.cynevex.djmusicstudiowell.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.activity.ArtistSonglist_Activity;
import com.cynevex.djmusicstudiowell.activity.Main_Activity;
import com.cynevex.djmusicstudiowell.adapter.AlbumSongs_Adapter;
import com.cynevex.djmusicstudiowell.model.AlbumSongsList_Model;
import com.cynevex.djmusicstudiowell.model.Artist_Model;
import com.cynevex.djmusicstudiowell.model.SongOfArtist_Model;
import com.cynevex.djmusicstudiowell.utility.Share_Common;

import java.util.ArrayList;

/**
 * The picker's TRACKS page: the app's bundled songs, then the device's music. A device song's
 * artist opens that artist's songs.
 */
public class Tracks_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<AlbumSongsList_Model> songs = new ArrayList<>();
        for (int i = 0; i < Main_Activity.song_names.length; i++) {
            // Index i is what selectForDeck later stores as the selected bundled position, so the
            // list order must match song_names; the third name, for example, gets index 2.
            songs.add(new AlbumSongsList_Model(Main_Activity.song_names[i], i));
        }
        songs.addAll(AlbumSongsList_Model.query(getContext(), "", null, AlbumSongsList_Model::new));

        RecyclerView rv_tracks = new RecyclerView(getContext());
        rv_tracks.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_tracks.setAdapter(new AlbumSongs_Adapter(songs, R.layout.track_recycler_item, getActivity()) {
            @Override
            public void onBindViewHolder(Holder holder, int position) {
                super.onBindViewHolder(holder, position);
                final AlbumSongsList_Model song = songs.get(position);
                // Bundled songs have no Uri, so only device songs get the artist-view listener.
                if (song.getSong() != null) {
                    holder.tv_songArtist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openArtist(song.getArtistId());
                        }
                    });
                }
            }
        });
        return rv_tracks;
    }

    private void openArtist(long artistId) {
        Share_Common.artistModels = Share_Common.queryMedia(getContext(), MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                Artist_Model.COLUMNS, null, null, Artist_Model::new);
        // If no artist id matches, artist_position keeps its previous value; if several match, the
        // last one wins.
        for (int i = 0; i < Share_Common.artistModels.size(); i++) {
            if (Share_Common.artistModels.get(i).getId() == artistId) {
                Share_Common.artist_position = i;
            }
        }
        // Uses the same music filter as the album page, narrowed by artist id. Rows are read as
        // SongOfArtist_Model so the list suits ArtistSongs_Adapter.
        Share_Common.artists_songs = AlbumSongsList_Model.query(getContext(), " AND " + MediaStore.Audio.Media.ARTIST_ID + " = ?",
                new String[]{String.valueOf(artistId)}, SongOfArtist_Model::new);
        startActivity(new Intent(getContext(), ArtistSonglist_Activity.class));
        getActivity().finish();
    }
}
