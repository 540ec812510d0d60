/*
 * Shows a full-screen loading screen for three seconds, then opens Main_Activity and closes
 * itself.
 */
package com.cynevex.djmusicstudiowell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.utility.CommanDataClass;
import com.eyalbira.loadingdots.LoadingDots;

public class Splash_screen extends AppCompatActivity {
    ProgressBar pb_progressBar;
    LoadingDots ld_process_dots;
    CommanDataClass dataClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No title and full screen are requested before super.onCreate and setContentView, so the
        // window is set up before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        dataClass=CommanDataClass.getInstance();
        pb_progressBar = findViewById(R.id.progressBar);
        ld_process_dots= findViewById(R.id.process_dots);
        // The Handler is bound to the main thread's looper. After 3000 ms it starts Main_Activity,
        // and finish() removes the splash so that back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash_screen.this, Main_Activity.class));
                finish();
            }
        }, 3000L);
    }
}
