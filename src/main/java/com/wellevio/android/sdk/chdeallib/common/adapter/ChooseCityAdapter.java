/*
 * Shows a generic indexed list as a RecyclerView, with one row type for index titles and another
 * for entries. The class is abstract: a subclass supplies the text for each entry through
 * getContent, and the adapter only places that string in the name view. Title rows hide their text
 * view when the index title is empty.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;

public abstract class ChooseCityAdapter<Model extends IndexableEntity> extends IndexableAdapter<Model> {
    private LayoutInflater mInflater;
    public ChooseCityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_choose_city_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_choose_city_contact_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;

        // Visibility is set on every bind because title holders are reused across different index
        // titles.
        if (TextUtils.isEmpty(indexTitle)) {
            vh.tv.setVisibility(View.GONE);
        } else {
            vh.tv.setVisibility(View.VISIBLE);
        }

        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Model entity) {
        ContentVH vh = (ContentVH) holder;
        // The displayed text comes entirely from the subclass, so this adapter needs no knowledge
        // of the model's fields.
        vh.tvName.setText(getContent(holder, entity));
    }

    /**
     * Gets the holder as well as the entity, so an implementation can also read row state when
     * choosing the text.
     */
    public abstract String getContent(RecyclerView.ViewHolder holder, Model entity);

    /**
     * Holder for entry rows. It holds only the name view from the content layout.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;

        ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holder for index title rows.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }
}
