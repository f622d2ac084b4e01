/*
 * Renders one row per saved query from the list it is given. Tapping a row posts a SearchEvent
 * with that query on the default EventBus, where the search activity receives it and runs the
 * search. The list is the same object the adapter and activity hold, so the row count follows
 * their changes once the adapter is notified.
 */
package com.lanvitor.android.sdk.library.poster.carsearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.event.SearchEvent;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ItemSearchHistoryItemBinder extends DataBinder<ItemSearchHistoryItemBinder.ViewHolder> {
    private final List<String> mHistory;

    public ItemSearchHistoryItemBinder(DataBindAdapter dataBindAdapter, List<String> history) {
        super(dataBindAdapter);
        mHistory = history;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View root = inflater.
                inflate(R.layout.creative_poster_list_item_search_history_content, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int i) {
        // The query is captured as final so the click listener posts the text bound to this row.
        final String query = mHistory.get(i);
        viewHolder.history.setText(query);

        /**
         * 点击恢复查询
         */
        viewHolder.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SearchEvent(query));
            }
        });
    }

    @Override
    public int getItemCount() {
        // This count covers only the queries; SearchAdapter.getItemCount adds the extra clear row.
        return mHistory.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView history;

        public ViewHolder(View itemView) {
            super(itemView);
            history = (TextView) itemView.findViewById(R.id.customer_search_history);
        }
    }
}
