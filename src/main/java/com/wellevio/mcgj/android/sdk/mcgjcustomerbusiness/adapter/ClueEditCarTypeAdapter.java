/*
 * Backs a grid of intended car models, each showing only a model name and a cancel icon. Tapping
 * cancel reports the cell's position to a listener. After each data change it can hide or show an
 * attached container view, depending on whether the list is empty.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClueEditBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 意向车型网格列表适配器
 */
public class ClueEditCarTypeAdapter extends BaseAdapter {

    private Picasso mPicasso;
    private LayoutInflater mInflater;
    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<ClueEditBean.IntentionCarCustomDTO> mData;
    private OnClickListener mListener;
    /**
     * Optional view whose visibility follows whether the list is empty; it is set through
     * setGridView.
     */
    private View mGridView;

    public ClueEditCarTypeAdapter(Context context, List<ClueEditBean.IntentionCarCustomDTO> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mPicasso = Picasso.with(context);
    }

    /**
     * Replaces the list without redrawing; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<ClueEditBean.IntentionCarCustomDTO> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when there is no recycled cell; otherwise the holder stored in the tag is
        // reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.l_item_clue_edit_car, parent, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.mTextView_title = (TextView) convertView.findViewById(R.id.id_title);
            viewHolder.mImageView_cancel = (ImageView) convertView.findViewById(R.id.id_cancel);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClueEditBean.IntentionCarCustomDTO carModelBean = mData.get(position);
        viewHolder.mTextView_title.setText(carModelBean.getModel_name());
        // A new listener is attached on every bind, so a recycled cell reports its current
        // position rather than the one it first showed.
        viewHolder.mImageView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel(position);
                }
            }
        });
        return convertView;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder {
        TextView mTextView_title;
        ImageView mImageView_cancel;
    }

    /**
     * 点击
     */
    public interface OnClickListener {
        void cancel(int position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The base call runs first so the grid redraws. The attached view is then hidden when the
        // list is empty, for example after the last model is cancelled, and shown again when the
        // list is not empty.
        super.notifyDataSetChanged();
        if (mGridView != null) {
            if (isEmpty()) {
                mGridView.setVisibility(View.GONE);
            } else {
                mGridView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setGridView(View gridView) {
        mGridView = gridView;
    }
}
