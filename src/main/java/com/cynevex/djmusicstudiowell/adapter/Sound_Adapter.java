/*
 * Fills the effects grid from a list of Sound_Effects, one sound_item cell per entry, labelled
 * with the effect's name. Each tap creates a new MediaPlayer from the effect's raw resource and
 * starts it. The completion callback frees that player, so nothing here keeps track of players
 * across taps.
 */
package com.cynevex.djmusicstudiowell.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.activity.Sound_Effects;

import java.util.ArrayList;

/**
 * The cells of the mixer's effects grid. A tap plays that effect on a player of its own, which is
 * released when the sound completes, so effects can overlap.
 */
public class Sound_Adapter extends RecyclerView.Adapter<Sound_Adapter.Holder> {

    private final Context context;
    private final ArrayList<Sound_Effects> al_soundEffects;

    public Sound_Adapter(Context context, ArrayList<Sound_Effects> al_soundEffects) {
        this.context = context;
        this.al_soundEffects = al_soundEffects;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_soundName;

        Holder(View view) {
            super(view);
            tv_soundName = view.findViewById(R.id.tv_soundName);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Sound_Effects effect = al_soundEffects.get(position);
        holder.tv_soundName.setText(effect.getSound_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MediaPlayer.create returns a player already prepared from the resource id, so
                // start can follow at once with no prepare call.
                MediaPlayer player = MediaPlayer.create(context, effect.getSound());
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing inside the completion callback ties each player's lifetime to
                        // its own playback, so tapping the same cell twice leaves two players
                        // running side by side.
                        mp.release();
                    }
                });
                player.start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_soundEffects.size();
    }
}
