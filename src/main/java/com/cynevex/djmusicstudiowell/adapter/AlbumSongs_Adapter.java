/*
 * Binds a list of song models to rows inflated from a layout the caller chooses, and turns a row
 * tap into a deck choice. onBindViewHolder reads the model at the position and fills the title and
 * artist views. Its click listener calls selectForDeck on that same model, then finishes the
 * hosting activity. The list is kept by reference, so the item count always follows its current
 * size. ArtistSongs_Adapter and the anonymous subclass in Tracks_Fragment both reuse this binding.
 */
package com.cynevex.djmusicstudiowell.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.model.AlbumSongsList_Model;

import java.util.List;

/**
 * Song rows (title and artist) in the given row layout. A tap makes the song the choice of the deck
 * that opened the picker and closes the list, back to the mixer.
 */
public class AlbumSongs_Adapter extends RecyclerView.Adapter<AlbumSongs_Adapter.Holder> {

    /**
     * The wildcard element type lets both AlbumSongsList_Model and SongOfArtist_Model lists be
     * passed in unchanged.
     */
    private final List<? extends AlbumSongsList_Model> songs;
    private final int layout;
    private final Activity activity;

    public AlbumSongs_Adapter(List<? extends AlbumSongsList_Model> songs, int layout, Activity activity) {
        this.songs = songs;
        this.layout = layout;
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_songTitle;
        public TextView tv_songArtist;

        public Holder(View view) {
            super(view);
            tv_songTitle = view.findViewById(R.id.tv_songTitle);
            tv_songArtist = view.findViewById(R.id.tv_songArtist);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The model is captured final so the listener acts on the row bound now; a recycled holder
        // is given a new listener on its next bind.
        final AlbumSongsList_Model song = songs.get(position);
        holder.tv_songTitle.setText(song.getTitle());
        holder.tv_songArtist.setText(song.getArtist());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                song.selectForDeck();
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
