/*
 * Lists the versions of one bundle in a RecyclerView and lets each data row download its version.
 * Item 0 is a header that cannot be clicked; the other rows alternate two grays and show the
 * model's status on the manager view. A click starts a FetchUpdateTask, using the repository URL
 * or, when that is empty, the mini repository. Its start, finish and error callbacks write the new
 * status to both the view and the model, so a later rebind shows the same label and clickability.
 * On success the hosting activity's setInfo is called.
 */
package com.lanvitor.android.sdk.naughty.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.core.FetchUpdateTask;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;

import java.util.ArrayList;
import java.util.List;

public class BundleDetailAdapter extends RecyclerView.Adapter<BundleDetailAdapter.ViewHolder> {

    /**
     * Entries in display order; index 0 is bound as the header row.
     */
    private final List<BundleDetailModel> mDetailModels = new ArrayList<>(50);
    private int gray1, gray2;
    /**
     * Kept so that updateFinished can call setInfo on the hosting activity.
     */
    private BundleDetailActivity mActivity;

    public BundleDetailAdapter(BundleDetailActivity context) {
        this.mActivity = context;
        gray1 = ContextCompat.getColor(context, R.color.naughty_item_gray1);
        gray2 = ContextCompat.getColor(context, R.color.naughty_item_gray2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.naughty_view_bundle_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final BundleDetailModel detailModel = mDetailModels.get(position);

        holder.version.setText(detailModel.getVersion());
        holder.branch.setText(detailModel.getBranch());
        holder.date.setText(detailModel.getCreatedAt());
        holder.status.setText(detailModel.getState());

        if (holder.getAdapterPosition() == 0) {
            holder.parent.setBackgroundColor(Color.LTGRAY);
            holder.manager.setText("操作");
            // A recycled row's holder keeps its download listener and clickable state.
            holder.manager.setOnClickListener(null);
            holder.manager.setClickable(false);
        } else {
            // Even positions get gray1 and odd ones gray2, so rows 1, 2 and 3 are gray2, gray1,
            // gray2.
            if (position % 2 == 0) {
                holder.parent.setBackgroundColor(gray1);
            } else {
                holder.parent.setBackgroundColor(gray2);
            }

            holder.manager.setClickable(true);
            // The model's status is both the button label and the value that decides clickability
            // below.
            holder.manager.setText(detailModel.getStatus());
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The mini repository is used only when the repository is null or empty.
                    // FetchUpdateTask treats the download as a min bundle if this URL contains
                    // "smallest".
                    String dowloadUrl = detailModel.getRepository();
                    if (TextUtils.isEmpty(dowloadUrl)) {
                        dowloadUrl = detailModel.getMiniRepository();
                    }
                    // These callbacks run on the main thread from the task's onPreExecute and
                    // onPostExecute, so they may update views directly.
                    FetchUpdateTask mAsyncTask = new FetchUpdateTask(new UpdaterContext.Interface() {
                        @Override
                        public void updateStart() {
                            holder.manager.setText("下载中");
                            detailModel.setStatus("下载中");
                            holder.manager.setClickable(false);
                        }

                        @Override
                        public void updateFinished(String componentName) {
                            mActivity.setInfo();
                            // The finished status leaves the row unclickable on every later bind,
                            // until setItems brings in a model with a different status.
                            holder.manager.setText("下载完成");
                            detailModel.setStatus("下载完成");
                            holder.manager.setClickable(false);
                            Toast.makeText(v.getContext(), "下载完成：" + componentName, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void updateError() {
                            // The retry status is one of the two labels that the check below keeps
                            // clickable on the next bind.
                            holder.manager.setText("重试");
                            detailModel.setStatus("重试");
                            holder.manager.setClickable(true);
                            Toast.makeText(v.getContext(), "下载失败，详细请查看日志", Toast.LENGTH_SHORT).show();
                        }
                    }, v.getContext(), detailModel.getName(), dowloadUrl, detailModel.getBranch(), detailModel.getVersion(), detailModel.getHosts());
                    // A new task is built on every click because an AsyncTask instance can be
                    // executed only once.
                    mAsyncTask.execute();
                }
            });
            // Set after the listener, which would make the view clickable again.
            if (TextUtils.equals("下载", detailModel.getStatus())
                    || TextUtils.equals("重试", detailModel.getStatus())) {
                // Only the download and retry labels leave the row clickable; any other status
                // disables it.
                holder.manager.setClickable(true);
            } else {
                holder.manager.setClickable(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDetailModels.size();
    }

    /**
     * Replaces every entry and redraws all rows. Statuses set by earlier downloads survive only if
     * the new list holds the same model objects.
     */
    public void setItems(List<BundleDetailModel> list) {
        mDetailModels.clear();
        mDetailModels.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;
        TextView version;
        TextView branch;
        TextView date;
        TextView status;
        TextView manager;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = (LinearLayout) itemView.findViewById(R.id.naughty_detail_item_parent);
            version = (TextView) itemView.findViewById(R.id.naughty_detail_item_version);
            branch = (TextView) itemView.findViewById(R.id.naughty_detail_item_branch);
            date = (TextView) itemView.findViewById(R.id.naughty_detail_item_date);
            status = (TextView) itemView.findViewById(R.id.naughty_detail_item_status);
            manager = (TextView) itemView.findViewById(R.id.naughty_detail_item_manager);
        }
    }
}
