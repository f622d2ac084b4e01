/*
 * Abstract indexable list adapter for the filter dialog that inflates letter-title rows and
 * content rows from one inflater. Content binding doesn't read the model itself. It asks the
 * subclass's getContent for each field, keyed by the target view's id, and for the selection
 * state, keyed by ISCHOOSE. Selected rows get the blue text color and others the normal text
 * color. The image shows only when a non-empty URL comes back.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.ImageLoader;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;

/**
 * 所在城市列表的adapter
 */

public abstract class FindCarFilterDialogAdapter<Model extends IndexableEntity> extends IndexableAdapter<Model> {

    /**
     * Created from the constructor context, which is also the context used to resolve colors
     * during binding.
     */
    private LayoutInflater mInflater;

    /**
     * Passed to getContent in place of a view id to request the row's selected state.
     */
    public static final int ISCHOOSE = 1;//选中

    public FindCarFilterDialogAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(com.wellevio.android.sdk.chdeallib.R.layout.dealsdk_choose_city_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(com.wellevio.android.sdk.chdeallib.R.layout.dealsdk_choose_city_contact_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;
        //去掉没有指示字母
        if (TextUtils.isEmpty(indexTitle)) {
            indexVH.tv.setVisibility(View.GONE);
        } else {
            indexVH.tv.setVisibility(View.VISIBLE);
        }
        indexVH.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Model entity) {
        ContentVH contentVH = (ContentVH) holder;
        // getContent must return a String or null for the name and size view ids, or the cast
        // throws.
        contentVH.tvName.setText((String) getContent(holder, entity, contentVH.tvName.getId()));
        contentVH.tvSize.setText((String) getContent(holder, entity, contentVH.tvSize.getId()));
        
        // getContent must return a non-null Boolean for ISCHOOSE; null would throw
        // NullPointerException on unboxing.
        if ((boolean) getContent(holder, entity, ISCHOOSE)) {
            contentVH.tvName.setTextColor(ContextCompat.getColor(mInflater.getContext(), com.wellevio.android.sdk.chdeallib.R.color.dealsdk_blue_01));
            contentVH.tvSize.setTextColor(ContextCompat.getColor(mInflater.getContext(), com.wellevio.android.sdk.chdeallib.R.color.dealsdk_blue_01));
        } else {
            contentVH.tvName.setTextColor(ContextCompat.getColor(mInflater.getContext(), com.wellevio.android.sdk.chdeallib.R.color.real_car_text_import_mcgj));
            contentVH.tvSize.setTextColor(ContextCompat.getColor(mInflater.getContext(), com.wellevio.android.sdk.chdeallib.R.color.real_car_text_import_mcgj));
        }

        // An empty or null URL hides the image rather than showing a stale one from a recycled
        // row.
        String url = (String) getContent(holder, entity, contentVH.img.getId());
        if (!TextUtils.isEmpty(url)) {
            contentVH.img.setVisibility(View.VISIBLE);
            ImageLoader.loadImageToView(contentVH.img.getContext(), url, contentVH.img);//头像
        } else {
            contentVH.img.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the value for one field of entity: a String for the name, size and image view ids,
     * and a Boolean for ISCHOOSE.
     */
    public abstract Object getContent(RecyclerView.ViewHolder holder, Model entity, int viewId);

    //-----------------title---------------------

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(com.wellevio.android.sdk.chdeallib.R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvName, tvSize;

        ContentVH(View view) {
            super(view);
            img = (ImageView) view.findViewById(com.wellevio.android.sdk.chdeallib.R.id.img_avatar);
            tvName = (TextView) view.findViewById(com.wellevio.android.sdk.chdeallib.R.id.tv_name);
            tvSize = (TextView) view.findViewById(com.wellevio.android.sdk.chdeallib.R.id.tv_dealsdk_choose_city_size);
        }

    }
}
