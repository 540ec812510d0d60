/*
 * Thank-you screen opened by back from the exit screen. It offers rate, share, more apps, an
 * optional gift dialog and a button that closes the app. Rating, sharing, the gift's visibility
 * and the gift dialog are delegated to Common, and more apps opens d_MoreActivity. Back does
 * nothing here, so the user leaves through the close button or one of the other actions.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.myActivities.Common;
import com.pesonal.adsdk.myActivities.SingleClickListener;

import com.cynevex.djmusicstudiowell.R;

public class d_ThankyouActivity extends AppCompatActivity {
    private RelativeLayout rlRate;
    ImageView llYes;
    private LinearLayout rlMore, rlShare;
    LinearLayout ivGift;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.d_x1_act_thankyou);
        rlRate = findViewById(R.id.rlRate);
        llYes = findViewById(R.id.llYes);
        rlMore = findViewById(R.id.rlMore);
        rlShare = findViewById(R.id.rlShare);

        ivGift = findViewById(R.id.ivGift);

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finishAffinity closes this activity and those below it in the same task,
                // including the exit screen that was left in the back stack.
                finishAffinity();
            }
        });
        rlRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.rateApp(d_ThankyouActivity.this);
            }
        });

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.shareApp(d_ThankyouActivity.this);
            }
        });

        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so it stays below d_MoreActivity.
                startActivity(new Intent(d_ThankyouActivity.this, d_MoreActivity.class));
            }
        });

        // The gift button shows only when Common.checkGifViewVisivbleOrNot returns true; otherwise
        // it is GONE and takes no space.
        if (Common.checkGifViewVisivbleOrNot(this)) {
            ivGift.setVisibility(View.VISIBLE);
        } else {
            ivGift.setVisibility(View.GONE);
        }
        ivGift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                Common.showGiftDialog(d_ThankyouActivity.this);
            }
        });

        rlRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.rateApp(d_ThankyouActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back is disabled on this screen.
    }
}
