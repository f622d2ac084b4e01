package com.wellevio.paybag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.view.indexable.IndexableAdapter;
import com.wellevio.paybag.view.indexable.IndexableEntity;

/**
 * Index-bar list with two row kinds, group titles and bank entries. Subclasses supply only the
 * text shown for each entry.
 */
public abstract class BankListAdapter<Model extends IndexableEntity> extends IndexableAdapter<Model> {
    private LayoutInflater mInflater;

    public BankListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.pay_bag_choose_bank_group_layout, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.pay_bag_choose_bank_content_layout, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds because title rows are bound with the holder made in
        // onCreateTitleViewHolder.
        GroupViewHolder vh = (GroupViewHolder) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Model entity) {
        // Content rows pair with onCreateContentViewHolder in the same way. getContent also
        // receives the holder, so a subclass can read its view or position.
        ContentViewHolder vh = (ContentViewHolder) holder;
        vh.tvName.setText(getContent(holder, entity));
    }

    /**
     * Whatever string this returns is shown as-is in the entry's name field.
     */
    public abstract String getContent(RecyclerView.ViewHolder holder, Model entity);

    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        GroupViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ContentViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
