/*
 * Fills a RecyclerView with one row per BundleModel. Item 0 is drawn as a light-gray header with
 * no click action, and later rows alternate between two grays. setItems replaces the whole list
 * and redraws it. Tapping a data row's manager view opens BundleDetailActivity, passing the
 * bundle's name as "EXTRA_BUNDLE_NAME".
 */
package com.lanvitor.android.sdk.naughty.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.model.BundleModel;

import java.util.ArrayList;
import java.util.List;

public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.ViewHolder> {

    /**
     * The adapter's own list: setItems copies the caller's entries in, so later changes to the
     * caller's list show only after another setItems call.
     */
    private final List<BundleModel> mBundleModels = new ArrayList<>(10);
    /**
     * Both row shades are resolved once in the constructor rather than on every bind.
     */
    private int gray1, gray2;

    public BundleAdapter(Context context) {
        gray1 = ContextCompat.getColor(context, R.color.naughty_item_gray1);
        gray2 = ContextCompat.getColor(context, R.color.naughty_item_gray2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.naughty_view_bundle_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BundleModel bundleModel = mBundleModels.get(position);
        holder.name.setText(bundleModel.getName());
        holder.version.setText(bundleModel.getVersion());
        holder.newVersion.setText(bundleModel.getNewVersion());
        holder.date.setText(bundleModel.getDate());

        // Item 0 is the header; its listener is cleared because a recycled holder may still hold
        // one from a data row.
        if (holder.getAdapterPosition() == 0) {
            holder.parent.setBackgroundColor(Color.LTGRAY);
            holder.manager.setText("操作");
            holder.manager.setOnClickListener(null);
        } else {
            // Even positions get gray1 and odd ones gray2, so rows 1, 2 and 3 are gray2, gray1,
            // gray2.
            if (position % 2 == 0) {
                holder.parent.setBackgroundColor(gray1);
            } else {
                holder.parent.setBackgroundColor(gray2);
            }
            holder.manager.setText("进入列表");
            // Each bind replaces the listener, so a reused holder always opens the bundle it
            // currently shows.
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BundleDetailActivity.class);
                    intent.putExtra("EXTRA_BUNDLE_NAME", bundleModel.getName());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mBundleModels.size();
    }

    /**
     * Clears, copies, then redraws every row; a null list throws from addAll after the old items
     * are already gone.
     */
    public void setItems(List<BundleModel> list) {
        mBundleModels.clear();
        mBundleModels.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;
        TextView name;
        TextView version;
        TextView newVersion;
        TextView date;
        TextView manager;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = (LinearLayout) itemView.findViewById(R.id.naughty_item_parent);
            name = (TextView) itemView.findViewById(R.id.naughty_item_name);
            version = (TextView) itemView.findViewById(R.id.naughty_item_current_version);
            newVersion = (TextView) itemView.findViewById(R.id.naughty_item_new_version);
            date = (TextView) itemView.findViewById(R.id.naughty_item_date);
            manager = (TextView) itemView.findViewById(R.id.naughty_item_manager);
        }
    }
}
