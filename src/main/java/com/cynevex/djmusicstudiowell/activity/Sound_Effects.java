/*
 * Pairs an effect's display name with the raw resource id that Sound_Adapter shows and plays. Both
 * fields stay unset until their setters run.
 */
package com.cynevex.djmusicstudiowell.activity;

/**
 * One sound effect of the mixer's effects grid: its name and its raw sound resource.
 */
public class Sound_Effects {

    String sound_name;
    int sound;

    public String getSound_name() {
        return sound_name;
    }

    public void setSound_name(String sound_name) {
        this.sound_name = sound_name;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }
}
