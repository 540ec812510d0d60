/*
 * Binds a list of promoted-app entries into grid cells that show a logo and a scrolling name, and
 * turns a tap on a cell into either a browser tab or a store page. The list passed to the
 * constructor is stored by reference, not copied, so later changes to it appear only after the
 * adapter is notified. Each cell is inflated with a fade animation and filled in onBindViewHolder.
 * On a tap, the entry's package-name field decides where the user goes.
 */
package com.cynevex.djmusicstudiowell.myads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.MoreApp_Data;
import com.pesonal.adsdk.myActivities.Common;

import com.cynevex.djmusicstudiowell.R;

import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.RecyclerViewHolder> {

    private List<MoreApp_Data> mArrayList;
    public Context mContext;

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView cvLogo;
        TextView txtAppName;
        TextView install_text;

        /**
         * Marquee ellipsizing only scrolls while the view is selected, which is why selection is
         * set right after it.
         */
        RecyclerViewHolder(View view) {
            super(view);
            cvLogo = view.findViewById(R.id.appicon);
            txtAppName = view.findViewById(R.id.txtAppName);
            install_text = view.findViewById(R.id.install_text);
            txtAppName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txtAppName.setSelected(true);
        }
    }

    public AdsAdapter(Context context, List<MoreApp_Data> moreAppDataList) {
        mArrayList = moreAppDataList;
        mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.d_x1_item_ad_item, parent, false);
        Common.setFadeAnimation(v);

        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // Re-applied on every bind because holders are recycled between rows.
        holder.txtAppName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.txtAppName.setSelected(true);

        // The logo field is loaded as a bitmap. The launcher icon shows while it loads and takes
        // its place if loading fails.
        Glide.with(mContext)
                .asBitmap()
                .load(mArrayList.get(position)
                .getApp_logo())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.cvLogo);
        holder.txtAppName.setText(mArrayList.get(position).getApp_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A value starting with http is opened as a web address in a custom tab. Any
                    // other value is treated as a package id and appended as the id parameter of
                    // the store details address, so com.example.app opens the store page for
                    // com.example.app. If no activity can handle the store intent, the tap does
                    // nothing.
                    if (mArrayList.get(position).getApp_packageName().startsWith("http")) {
                        try {
                            CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                            customTabsIntent.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            openCustomTab(mContext, customTabsIntent.build(), Uri.parse(mArrayList.get(position).getApp_packageName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mArrayList.get(position).getApp_packageName())));
                    }
                } catch (ActivityNotFoundException e) {
                }


            }
        });
    }

    /**
     * Pins the tab intent to the Chrome package before launching; any exception from the launch is
     * caught and printed by the caller.
     */
    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(context, uri);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        if (mArrayList != null) {
            return mArrayList.size();
        } else return 0;
    }


}
