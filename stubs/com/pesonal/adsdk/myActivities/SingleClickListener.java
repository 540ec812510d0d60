package com.pesonal.adsdk.myActivities;

import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in for the ad SDK's click listener: a second tap within a second of the first is dropped.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private long lastClick = -1000;

    public abstract void performClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 1000) {
            return;
        }
        lastClick = now;
        performClick(v);
    }
}
