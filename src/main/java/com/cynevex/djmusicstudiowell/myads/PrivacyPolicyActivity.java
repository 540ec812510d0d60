/*
 * Shows the privacy-policy consent screen. The start button stays disabled until the checkbox is
 * ticked, ticking records consent in the privacy_pref preferences, and the start button then opens
 * Main_Activity and closes this screen. The first entry of the splash screen's static ad list
 * decides whether an interstitial is preloaded and, when the screen was opened from the start
 * flow, shown at once. The underlined title opens the policy link stored in the ad library's
 * shared preferences.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cynevex.djmusicstudiowell.activity.Main_Activity;
import com.pesonal.adsdk.AppManage;

import com.cynevex.djmusicstudiowell.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private CheckBox cb;
    private Button btn_start;
    private boolean isFromStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // The size check guards the get(0) call. Without ad settings no interstitial is loaded and
        // isFromStart keeps its default of false.
        if (d_SplashActivity.adModelArrayList != null && d_SplashActivity.adModelArrayList.size() > 0) {
            if (d_SplashActivity.adModelArrayList.get(0).PrivacyPolicyActivity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(PrivacyPolicyActivity.this).loadInterstitialAd(PrivacyPolicyActivity.this);
                // TapToStartActivity always sends my_boolean_key as true, so arriving from there
                // shows the interstitial whenever interstitials are on.
                if (getIntent().hasExtra("my_boolean_key")) {
                    isFromStart = getIntent().getBooleanExtra("my_boolean_key", false);
                } else {
                    isFromStart = false;
                }
                if (isFromStart) {
                    AppManage.getInstance(PrivacyPolicyActivity.this).ShowInterstitialAdsOnCreate(PrivacyPolicyActivity.this);
                }
            }
        }

        cb = findViewById(R.id.cb);
        btn_start = findViewById(R.id.btn_start);
        btn_start.setEnabled(false);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences pref = getSharedPreferences("privacy_pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Storing false marks the policy as accepted; TapToStartActivity reads this
                    // key with a default of true to decide whether to route here again. commit
                    // writes synchronously, so the value is saved before the button is enabled.
                    // Unticking does not restore the key.
                    editor.putBoolean("privacyPolicy", false);
                    editor.commit();
                    btn_start.setClickable(true);
                    btn_start.setEnabled(true);
                    btn_start.setAlpha(1);

                } else {
                    btn_start.setClickable(false);
                    btn_start.setEnabled(false);
                    btn_start.setAlpha(.5f);

                }
            }
        });

        String myString = "Privacy Policy";
        SpannableString content = new SpannableString(myString);
        // lastIndexOf returns 0 for this text, so both spans run from 0 to 14 and cover the whole
        // title.
        content.setSpan(new UnderlineSpan(), myString.lastIndexOf("Privacy"), myString.length(), 0);
        content.setSpan(new ForegroundColorSpan(0xFF3700B3), myString.lastIndexOf("Privacy"), myString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView privacyPolicy = findViewById(R.id.privacy_tv1);
        privacyPolicy.setText(content);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(AppManage.mysharedpreferences.getString("app_privacyPolicyLink", "")));
                    // The new-task flag is needed because the intent is started from the
                    // application context, not from the activity.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrivacyPolicyActivity.this, Main_Activity.class).putExtra("my_boolean_key", true));
                // Finishing removes the consent screen from the back stack once the main screen is
                // opened.
                finish();
            }
        });
    }

}
