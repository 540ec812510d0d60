/*
 * Builds the ALBUM page without a layout file. onCreateView queries the media store's album table
 * into al_albums and shows it in a plain vertical RecyclerView. Its anonymous adapter reuses
 * AlbumSongs_Adapter.Holder and fills only the title. A row tap goes to openAlbum, which stores
 * the album list, the tapped position and that album's songs in Share_Common's static fields. It
 * then starts AlbumSonglist_Activity and finishes the picker, so the song-list screen gets its
 * data from those fields rather than from intent extras.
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
import com.cynevex.djmusicstudiowell.activity.AlbumSonglist_Activity;
import com.cynevex.djmusicstudiowell.adapter.AlbumSongs_Adapter;
import com.cynevex.djmusicstudiowell.model.AlbumSongsList_Model;
import com.cynevex.djmusicstudiowell.model.Album_Model;
import com.cynevex.djmusicstudiowell.utility.Share_Common;

import java.util.ArrayList;

/**
 * The picker's ALBUM page: the device's albums. A tap opens that album's songs.
 */
public class Album_Fragment extends Fragment {

    ArrayList<Album_Model> al_albums;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null selection and null arguments ask for every album, and each cursor row becomes an
        // Album_Model through its constructor.
        al_albums = Share_Common.queryMedia(getContext(), MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                Album_Model.COLUMNS, null, null, Album_Model::new);
        RecyclerView rv_albums = new RecyclerView(getContext());
        rv_albums.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_albums.setAdapter(new RecyclerView.Adapter<AlbumSongs_Adapter.Holder>() {
            @Override
            public AlbumSongs_Adapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AlbumSongs_Adapter.Holder(inflater.inflate(R.layout.track_recycler_item, parent, false));
            }

            @Override
            public void onBindViewHolder(AlbumSongs_Adapter.Holder holder, final int position) {
                // The reused holder's artist view is left as the layout inflates it, because only
                // album titles are shown.
                holder.tv_songTitle.setText(al_albums.get(position).getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlbum(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return al_albums.size();
            }
        });
        return rv_albums;
    }

    private void openAlbum(int position) {
        Share_Common.albumModels = al_albums;
        Share_Common.album_posion = position;
        // The extra condition is appended to the music filter in AlbumSongsList_Model.query. For
        // an album with id 12 this gives is_music != 0 AND album_id = ?, with "12" bound as the
        // argument.
        Share_Common.albumSongsListModels = AlbumSongsList_Model.query(getContext(), " AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?",
                new String[]{String.valueOf(al_albums.get(position).getId())}, AlbumSongsList_Model::new);
        startActivity(new Intent(getContext(), AlbumSonglist_Activity.class));
        // Finishing the hosting picker activity takes it off the back stack once the song-list
        // screen has been started.
        getActivity().finish();
    }
}
