/*
 * Lets the user pick one of three levels, each shown as a radio-style image beside a label. Each
 * choice has two listeners, one on its label and one on its image. Every listener first calls
 * reSetRadioButtonBg to mark all three options unselected, then marks its own image selected, so
 * exactly one option appears selected after any tap. The choice lives only in the image
 * backgrounds; nothing here stores or returns it. On start, the beginner option is selected.
 */
package com.cynevex.djmusicstudiowell.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynevex.djmusicstudiowell.R;

public class ExperienceActivity extends AppCompatActivity {
    TextView txtBignner, txtExperience,txtBoss;
    ImageView ivBeginnerRedio, ivExperienceRedio,ivBossRedio;
    FrameLayout nativeContainer,native_Container1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_experience);

         txtBignner =  findViewById(R.id.txtBignner);
         ivBeginnerRedio =  findViewById(R.id.ivBeginnerRedio);
         txtExperience = findViewById(R.id.txtExperience);
         ivExperienceRedio =  findViewById(R.id.ivExperienceRedio);
         txtBoss = findViewById(R.id.txtBoss);
         ivBossRedio =  findViewById(R.id.ivBossRedio);

        txtBignner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset comes first, then select, so the previously selected option loses its
                // selected background; in the reverse order, the option just chosen would be
                // cleared too and none would appear selected.
                reSetRadioButtonBg();
                // Clearing the colour filter removes any tint, so the selected drawable shows in
                // its own colours.
                ivBeginnerRedio.setColorFilter(null);
                ivBeginnerRedio.setBackgroundResource(R.drawable.ic_btn_select);
            }
        });

        ivBeginnerRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetRadioButtonBg();
                ivBeginnerRedio.setColorFilter(null);
                ivBeginnerRedio.setBackgroundResource(R.drawable.ic_btn_select);
            }
        });

        txtExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetRadioButtonBg();
                ivExperienceRedio.setColorFilter(null);
                ivExperienceRedio.setBackgroundResource(R.drawable.ic_btn_select);
            }
        });

        ivExperienceRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetRadioButtonBg();
                ivExperienceRedio.setColorFilter(null);
                ivExperienceRedio.setBackgroundResource(R.drawable.ic_btn_select);
            }
        });

        txtBoss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetRadioButtonBg();
                ivBossRedio.setColorFilter(null);
                ivBossRedio.setBackgroundResource(R.drawable.ic_btn_select);
            }
        });

        ivBossRedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetRadioButtonBg();
                ivBossRedio.setColorFilter(null);
                ivBossRedio.setBackgroundResource(R.drawable.ic_btn_select);
            }
        });


        // Sets the starting state: all three options are reset, then beginner is marked, so a
        // fresh screen has the first level chosen.
        reSetRadioButtonBg();
        ivBeginnerRedio.setBackgroundResource(R.drawable.ic_btn_select);

    }

    /**
     * Only the backgrounds change here; colour filters are left as they are.
     */
    private void reSetRadioButtonBg() {
        ivBeginnerRedio.setBackgroundResource(R.drawable.ic_btn_disselect);
        ivExperienceRedio.setBackgroundResource(R.drawable.ic_btn_disselect);
        ivBossRedio.setBackgroundResource(R.drawable.ic_btn_disselect);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This only delegates to the default, so back simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
