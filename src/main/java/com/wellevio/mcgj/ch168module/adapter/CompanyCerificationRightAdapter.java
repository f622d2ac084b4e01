/*
 * Binds job strings into a RecyclerView, with each map's "t" as the row text. A tap calls
 * setCompanyJob on the host only when the context is an ApplyAddCompanyActivity. The context given
 * to the constructor does both jobs: it inflates the rows and receives the taps. The list is read
 * live and never copied.
 */
package com.wellevio.mcgj.ch168module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.ApplyAddCompanyActivity;

import java.util.List;
import java.util.Map;

/**
 * The job choices in the right drawer of ApplyAddCompanyActivity: each map shows its "t" text;
 * a tap hands that text to the activity as the chosen job, which closes the drawer.
 */
public class CompanyCerificationRightAdapter extends RecyclerView.Adapter<CompanyCerificationRightAdapter.ViewHolder> {

    /**
     * Must be the ApplyAddCompanyActivity for taps to do anything; with any other context, rows
     * display but clicks are ignored.
     */
    private final Context context;
    private final int layoutResId;
    private final List<Map<String, String>> data;

    public CompanyCerificationRightAdapter(Context context, int layoutResId, List<Map<String, String>> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout params and lets the RecyclerView
        // attach the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is replaced on every bind, so a recycled holder reports the job of the row
        // it currently shows.
        String job = data.get(position).get("t");
        holder.itemContent.setText(job);
        holder.itemView.setOnClickListener(v -> {
            if (context instanceof ApplyAddCompanyActivity) {
                ((ApplyAddCompanyActivity) context).setCompanyJob(job);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView itemContent;

        ViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.itemContent);
        }
    }
}
