/*
 * Backs a grid of upload images from a list of UploadImageResult items, with an optional cap
 * maxNum that trims the counted cells. Each cell is inflated fresh and shows one of: a
 * SampleImageResult with its sample label, the add cell whose url is "add", a local file or http
 * image with a delete button, or an error drawable when the url is blank or loading throws. Delete
 * taps are forwarded by position to the OnItemClickCallBack set through setOnItemClickCallBack.
 * setData swaps in a new list.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.SampleImageResult;
import com.wellevio.android.sdk.chdeallib.entity.UploadImageResult;
import com.wellevio.android.sdk.chdeallib.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class GridViewImageAdapter extends BaseAdapter {
    private Context mContext;
    //展示的最大条目数
    private int maxNum = -1;

    private LayoutInflater mInflater;
    //数据
    private ArrayList<UploadImageResult> mData;

    public GridViewImageAdapter(Context context, ArrayList<UploadImageResult> data, int maxNum) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mData = data;

        // Zero or negative caps become -1, e.g. 0 passed here means unlimited.
        if (maxNum <= 0)
            this.maxNum = -1;
        else this.maxNum = maxNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Stores the value without the constructor's normalisation, so 0 set here counts as a cap of 0
     * and any non-empty list then shows one item fewer.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public GridViewImageAdapter(Context context, ArrayList<UploadImageResult> data) {
        this(context, data, -1);
    }


    /**
     * The old list, if any and if it is not the new list, is cleared before it is replaced, so the
     * list object that was passed in earlier is emptied as well.
     */
    public void setData(ArrayList<UploadImageResult> list) {
        if (this.mData != null && this.mData != list)
            this.mData.clear();
        this.mData = null;
        this.mData = list;
    }


    @Override
    public int getCount() {
        // A null list counts as 0. Above the cap exactly one item is dropped, always the last:
        // maxNum 9 with 10 items shows 9, but with 12 items shows 11.
        int count = mData == null ? 0 : mData.size();
        //超出最大条目数时,少展示一个元素
        if (maxNum != -1 && count > maxNum)
            count -= 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating against parent with attach false gives the cell the grid's layout params
        // without adding it to the grid.
        View view = mInflater.inflate(R.layout.dealsdk_sellcar_common_gridview_image_item, parent, false);
        ImageView mImg_iv = (ImageView) view.findViewById(R.id.id_image_iv);
        ImageView mDelete_iv = (ImageView) view.findViewById(R.id.id_delete_iv);
        TextView mLocationTipTv = (TextView) view.findViewById(R.id.id_location_tip_tv);
        TextView mShowSampleTv = (TextView) view.findViewById(R.id.id_show_sample_tv);
        mLocationTipTv.setVisibility(View.GONE);
        // The position captured when the cell is built is what the callback receives; with no
        // callback set the tap is ignored.
        mDelete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickCallBack != null) {
                    mOnItemClickCallBack.onItemDelete(position);
                }
            }
        });
        UploadImageResult item = mData.get(position);
        if (item instanceof SampleImageResult) {
            ImageLoader.loadImageToView(mContext, ((SampleImageResult) item).getResId(), 72, 54, mImg_iv);
            mDelete_iv.setVisibility(View.GONE);
            mShowSampleTv.setVisibility(View.VISIBLE);
        } else {
            //0号位置是示例图时,前4个条目保留示例标签的占位
            if (mData.get(0) instanceof SampleImageResult && position < 4) {
                // INVISIBLE hides the label while keeping its space; GONE removes the space as
                // well.
                mShowSampleTv.setVisibility(View.INVISIBLE);
            } else {
                mShowSampleTv.setVisibility(View.GONE);
            }
            String url = item.getUrl();
            // The "add" url marks the add-image cell, which loads the add drawable and has no
            // delete button.
            if ("add".equals(url)) {
                ImageLoader.loadImageToView(mContext, R.drawable.dealsdk_sellcar_add_image, mImg_iv);
                mDelete_iv.setVisibility(View.GONE);
            } else {
                mDelete_iv.setVisibility(View.VISIBLE);
                if (isNotEmpty(url)) {
                    try {
                        // A url not starting with "http" is treated as a local file path, and the
                        // local-file tip is shown for it.
                        if (!url.startsWith("http")) {
                            ImageLoader.loadImageToView(mContext, new File(url), mImg_iv);
                            mLocationTipTv.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.loadImageToView(mContext, url, mImg_iv);
                        }

                    } catch (Exception e) {
                        // Any exception while building the File or loading falls back to the error
                        // drawable and hides the local-file tip.
                        ImageLoader.loadImageToView(mContext, R.drawable.dealsdk_default_error, mImg_iv);
                        mLocationTipTv.setVisibility(View.GONE);
                    }
                } else {
                    ImageLoader.loadImageToView(mContext, R.drawable.dealsdk_default_error, mImg_iv);
                    mLocationTipTv.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    /**
     * Blank means null, empty or whitespace only, e.g. "  " is treated like a missing url.
     */
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim());
    }

    private OnItemClickCallBack mOnItemClickCallBack;

    public GridViewImageAdapter setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        mOnItemClickCallBack = onItemClickCallBack;
        return this;
    }

    public interface OnItemClickCallBack {
        void onItemDelete(int position);
    }
}
