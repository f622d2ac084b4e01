/*
 * Binds an indexed list of letter headers and content rows over IndexableEntity models, and a
 * subclass supplies each row's values. Each content bind calls getContent for the name text, the
 * size text, the selection flag and the image address. It passes a view's id, or the ISCHOOSE key,
 * to say which value it wants. Headers show the index titles from the base adapter. Colours are
 * resolved through the inflater's own context.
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
import com.wellevio.android.sdk.chdeallib.utils.CommonUtils;
import com.wellevio.android.sdk.chdeallib.utils.ImageLoader;
import com.wellevio.android.sdk.chdeallib.view.PicassoRoundTransform;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import com.squareup.picasso.Picasso;

public abstract class FindCarFilterPbrandDialogAdapter<Model extends IndexableEntity> extends IndexableAdapter<Model> {

    /**
     * Key passed to getContent in place of a view id to ask whether a row is selected.
     */
    public static final int ISCHOOSE = 1;//选中对象

    private LayoutInflater mInflater;

    public FindCarFilterPbrandDialogAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_find_car_choose_model_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_find_car_choose_model_contact_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;

        // An empty title hides the header text, so that section shows no label.
        if (TextUtils.isEmpty(indexTitle)) {
            indexVH.tv.setVisibility(View.GONE);
        } else {
            indexVH.tv.setVisibility(View.VISIBLE);
        }

        // The "不限品牌" (no brand limit) header shows "*"; any other title shows as given.
        if (TextUtils.equals("不限品牌", indexTitle)) {
            indexVH.tv.setText("*");
        } else {
            indexVH.tv.setText(indexTitle);
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Model entity) {
        ContentVH contentHV = (ContentVH) holder;
        // Each TextView's own id is passed, so getContent must switch on these ids and return a
        // String for each.
        contentHV.tvName.setText((String) getContent(holder, entity, contentHV.tvName.getId()));
        contentHV.tvSize.setText((String) getContent(holder, entity, contentHV.tvSize.getId()));

        // The if below unboxes this value, so getContent must return a non-null Boolean for
        // ISCHOOSE or binding throws a NullPointerException.
        Boolean isSelected = (Boolean) getContent(holder, entity, ISCHOOSE);
        if (isSelected) {
            contentHV.tvName.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.dealsdk_blue_01));
            contentHV.tvSize.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.dealsdk_blue_01));
        } else {
            contentHV.tvName.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.real_car_text_import_mcgj));
            contentHV.tvSize.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.dealsdk_black_05));
        }

        // An empty or null address hides the image, so the row has no blank slot.
        String imgUrl = (String) getContent(holder, entity, contentHV.img.getId());
        if (!TextUtils.isEmpty(imgUrl)) {
            contentHV.img.setVisibility(View.VISIBLE);
            ImageLoader.loadImageToView(contentHV.img.getContext(), imgUrl, contentHV.img);
            // Resizes to 54dp square in pixels, crops to the centre, rounds the corners and falls
            // back to the error drawable if loading fails.
            Picasso.with(contentHV.img.getContext())
                    .load(imgUrl)
                    .error(R.drawable.dealsdk_default_error)
                    .resize(CommonUtils.dp2px( contentHV.img.getContext(), 54), CommonUtils.dp2px( contentHV.img.getContext(), 54))
                    .transform(new PicassoRoundTransform())
                    .centerCrop()
                    .into(contentHV.img);
        } else {
            contentHV.img.setVisibility(View.GONE);
        }
    }

    /**
     * id is a content-layout view id or ISCHOOSE, and the returned type must match the caller's
     * cast: String for the texts and the image, Boolean for ISCHOOSE.
     */
    public abstract Object getContent(RecyclerView.ViewHolder holder, Model entiry, int id);

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView img;
        TextView tvSize;

        ContentVH(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_dealsdk_choose_city_size);
        }
    }

}
