/*
 * Standalone more-apps screen opened from the thank-you page. It lists the splash more-app data in
 * a three-column grid, or shows the no-data text when offline or when there is nothing to show.
 * Back is handed to AppManage.CloseActivityWithAds with "True" instead of the default finish.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;
import com.pesonal.adsdk.myActivities.Common;

import com.cynevex.djmusicstudiowell.R;

import java.util.List;

public class d_MoreActivity extends AppCompatActivity {

    List<MoreApp_Data> splash_more_data;
    private TextView txtNoData;
    private RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.d_x1_act_more);
        txtNoData = findViewById(R.id.mNet);

        recyclerView = findViewById(com.pesonal.adsdk.R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        splash_more_data = AppManage.getInstance(this).get_SPLASHMoreAppData();

        // The connectivity check runs first, so a cached list is not shown without a connection.
        if (!Common.isNetworkConnected(this)) {
            recyclerView.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);

        }
        else {
            txtNoData.setVisibility(View.GONE);
            showMoreApps();
        }
    }
    /**
     * Both views are switched together so that exactly one of the grid and the no-data text is
     * visible. An empty list or an app_adShowStatus of 0 counts as no data.
     */
    private void showMoreApps() {
        if (splash_more_data != null && !splash_more_data.isEmpty() && AppManage.app_adShowStatus != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            AdsAdapter adapter = new AdsAdapter(d_MoreActivity.this,splash_more_data);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBackPressed() {
        AppManage.getInstance(this).CloseActivityWithAds(this,"True");

    }

}
