/*
 * Shows car models as an indexed list in a RecyclerView, with one row type for index titles and
 * another for model entries. Each create method inflates its own layout and holder, and the
 * matching bind method casts the holder back to that type, so each pair must stay in step. A
 * content row shows the model name and a price text built from two optional fields.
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
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;

public class ChooseCarForModelAdapter extends IndexableAdapter<ChooseCarForModelBean.LBean> {
    /**
     * Created once from the constructor's context and reused to inflate every title and content
     * row.
     */
    private LayoutInflater mInflater;
    public ChooseCarForModelAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_choose_city_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_choose_model_contact_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        // Visibility is set in both branches because holders are reused, so a title hidden for an
        // empty index must be shown again for the next non-empty one.
        if (TextUtils.isEmpty(indexTitle)) {
            vh.tv.setVisibility(View.GONE);
        } else {
            vh.tv.setVisibility(View.VISIBLE);
        }
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ChooseCarForModelBean.LBean entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getName());

        // The price line is put together from two optional parts. For example, price "100" with
        // description "down 5" gives "100\ndown 5". An empty price with that description gives
        // "\ndown 5", with a leading line break. An empty description gives "100" alone.
        StringBuilder stringBuilder=new StringBuilder();
        if (!TextUtils.isEmpty(entity.getPrice())) {
            stringBuilder.append(entity.getPrice());
        }
        if (!TextUtils.isEmpty(entity.getChangeGuidePriceDesc())) {
            stringBuilder.append('\n');
            stringBuilder.append(entity.getChangeGuidePriceDesc());
        }
        vh.tvPrice.setText(stringBuilder.toString());
    }

    /**
     * Holder for model rows. It caches the name and price views found in the content layout.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;

        ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Holder for index title rows. It caches the single index text view.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }
}
