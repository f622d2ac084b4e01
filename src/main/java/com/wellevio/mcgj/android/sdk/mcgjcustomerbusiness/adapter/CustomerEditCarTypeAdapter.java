/*
 * Backs a grid of a customer's intended car models. Each cell shows a name, an optional thumbnail,
 * an optional guide price and a cancel icon that reports its position to a listener. Images are
 * loaded through Picasso, resized and rounded. After each data change the adapter can hide or show
 * an attached container view, depending on whether the list is empty.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoRoundTransform;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 客户意向车型网格列表适配器
 */
public class CustomerEditCarTypeAdapter extends BaseAdapter {

    private Picasso mPicasso;
    private LayoutInflater mInflater;
    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<CarModelBean> mData;
    private OnClickListener mListener;
    /**
     * Optional view whose visibility follows whether the list is empty; it is set through
     * setGridView.
     */
    private View mGridView;

    public CustomerEditCarTypeAdapter(Context context, List<CarModelBean> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mPicasso = Picasso.with(context);
    }

    /**
     * Replaces the list without redrawing; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<CarModelBean> data) {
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
        // Ids are simply positions, so they are not stable when items change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when there is no recycled cell; otherwise the holder stored in the tag is
        // reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.l_item_gridview_car_type, parent, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.mTextView_title = (TextView) convertView.findViewById(R.id.id_title);
            viewHolder.mImageView_pic = (ImageView) convertView.findViewById(R.id.id_car_img);
            viewHolder.mImageView_cancel = (ImageView) convertView.findViewById(R.id.id_cancel);
            viewHolder.mTextView_price = (TextView) convertView.findViewById(R.id.id_price);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarModelBean carModelBean = mData.get(position);
        // The title uses the first non-empty name among the three fields, in this order. The last
        // one is set even if it is empty.
        if (!TextUtils.isEmpty(carModelBean.getMname())) {
            viewHolder.mTextView_title.setText(carModelBean.getMname());
        } else if (!TextUtils.isEmpty(carModelBean.getPsname())) {
            viewHolder.mTextView_title.setText(carModelBean.getPsname());
        } else {
            viewHolder.mTextView_title.setText(carModelBean.getPbname());
        }
        Context context = mInflater.getContext();
        // Every branch sets visibility explicitly, so a recycled cell does not keep the image
        // state of its previous model.
        if (TextUtils.isEmpty(carModelBean.getImg())) {
            viewHolder.mImageView_pic.setVisibility(View.GONE);
        } else {
            viewHolder.mImageView_pic.setVisibility(View.VISIBLE);
            // The image is scaled to fit inside 53 by 40 dp without cropping, then given 4dp
            // rounded corners, all converted to pixels for the current screen.
            mPicasso.load(carModelBean.getImg())
                    .resize(SysUtils.Dp2Px(context, 53), SysUtils.Dp2Px(context, 40))
                    .centerInside()
                    .transform(new PicassoRoundTransform(SysUtils.Dp2Px(context, 4), SysUtils.Dp2Px(context, 4)))
                    .into(viewHolder.mImageView_pic);
        }
        // The price line is shown with its label only when a price exists; otherwise it is hidden,
        // so no empty label is left behind.
        if (!TextUtils.isEmpty(carModelBean.getGprice())) {
            viewHolder.mTextView_price.setText("指导价：" + carModelBean.getGprice());
            viewHolder.mTextView_price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTextView_price.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a recycled cell reports its current
        // position.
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
        TextView mTextView_price;
        ImageView mImageView_pic;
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
        // list is empty and shown again when it is not.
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
