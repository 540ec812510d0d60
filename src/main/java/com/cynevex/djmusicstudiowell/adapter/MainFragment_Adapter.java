/*
 * Gives the picker's pager a new fragment for each page request: position 0 yields Tracks_Fragment
 * and every other position yields Album_Fragment. The page count is whatever tabCount the caller
 * passed, so a count above 2 repeats the album page.
 */
package com.cynevex.djmusicstudiowell.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cynevex.djmusicstudiowell.fragment.Album_Fragment;
import com.cynevex.djmusicstudiowell.fragment.Tracks_Fragment;

/**
 * The song picker's pages: 0 TRACKS, 1 ALBUM.
 */
public class MainFragment_Adapter extends FragmentPagerAdapter {

    private final int tabCount;

    public MainFragment_Adapter(Context context, FragmentManager fm, int tabCount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new Tracks_Fragment();
        }
        return new Album_Fragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
