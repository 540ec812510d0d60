/*
 * Shows a short layout, then after 2000 ms calls finishAffinity to close it and the activities
 * below it that share its affinity.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.cynevex.djmusicstudiowell.R;

public class d_AutoDiamissActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_activity_auto_diamiss);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }

    /**
     * Left empty so back presses are ignored until the timer closes the screen.
     */
    @Override
    public void onBackPressed() {

    }
}
