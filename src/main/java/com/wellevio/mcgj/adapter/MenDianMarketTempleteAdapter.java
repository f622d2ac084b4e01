/*
 * Binds a SparseArray of MarketTempleteListBean to list rows, reading entries with valueAt so a
 * row position means the nth entry in key order, whatever the keys are. Rows are recycled through
 * a ViewHolder, so every binding sets each badge's visibility in both directions. All images load
 * through the shared Picasso instance. Cover loads carry MenDianMarketTempleteActivity.mTag and
 * one shared rounding transform. The draft check runs after the example check, so its visibility
 * choices for the browse icon and count are the ones that stay.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTempleteListBean;
import com.wellevio.mcgj.market.MenDianMarketTempleteActivity;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

public class MenDianMarketTempleteAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private SparseArray<MarketTempleteListBean> mData;
    private Picasso mPicasso;
    /**
     * Created once in the constructor and applied to every cover load.
     */
    private PicassoRoundTransform mRoundTransform;

    public MenDianMarketTempleteAdapter(Context pContext, SparseArray<MarketTempleteListBean> pData, Picasso pPicasso) {
        this.mLayoutInflater = LayoutInflater.from(pContext);
        this.mData = pData;
        this.mPicasso = pPicasso;
        this.mRoundTransform = new PicassoRoundTransform();
    }

    /**
     * Only swaps the reference. The list refreshes only after notifyDataSetChanged is called.
     */
    public void setData(SparseArray<MarketTempleteListBean> pData) {
        this.mData = pData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // valueAt takes an index, not a key: for keys {3, 7}, position 1 returns the entry stored
        // under 7.
        return mData.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and kept in the tag. The visibilities set here
        // are only defaults, since the binding below overwrites them.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.mendian_quotation_list_item_two, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_image);
            viewHolder.mTextView_browsed_num = (TextView) convertView.findViewById(R.id.id_layout_browsed_num);
            viewHolder.mTextView_browsed_num.setVisibility(View.VISIBLE);
            viewHolder.mImageView_browsed_icon = (ImageView) convertView.findViewById(R.id.id_layout_browsed_icon);
            viewHolder.mImageView_browsed_icon.setVisibility(View.VISIBLE);
            viewHolder.mTextView_Date = (TextView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_date);
            viewHolder.mTextView_Title = (TextView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_title);
            viewHolder.mTextView_Num = (TextView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_num);
            viewHolder.mTextView_Num.setVisibility(View.GONE);
            viewHolder.mImageView_example = (ImageView) convertView.findViewById(R.id.id_layout_example_icon);
            viewHolder.mImageView_nopub = (ImageView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_nopub);
            viewHolder.mTextView_signup_num = (TextView) convertView.findViewById(R.id.id_layout_signup_num);
            viewHolder.mImageView_isActivity = (ImageView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_image_tip);
            viewHolder.mImageView_isActivity_kanjia = (ImageView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_image_tip_kanjia);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MarketTempleteListBean mti = mData.valueAt(position);
        // A null or empty title shows the placeholder "暂无标题".
        if (TextUtils.isEmpty(mti.getTitle())) {
            viewHolder.mTextView_Title.setText("暂无标题");
        } else {
            viewHolder.mTextView_Title.setText(mti.getTitle());
        }
        viewHolder.mTextView_Date.setText(mti.getCreate_time());
        viewHolder.mTextView_browsed_num.setText(mti.getViews());
        // A noedit value of "1" shows the example badge and hides the browse icon and count. Any
        // other value, including null, shows the count.
        if ("1".equals(mti.getNoedit())) {
            viewHolder.mImageView_example.setVisibility(View.VISIBLE);
            mPicasso.load(R.drawable.drawable_example_icon).into(viewHolder.mImageView_example);
            viewHolder.mImageView_browsed_icon.setVisibility(View.GONE);
            viewHolder.mTextView_browsed_num.setVisibility(View.GONE);
        } else {
            viewHolder.mImageView_example.setVisibility(View.GONE);
            viewHolder.mImageView_browsed_icon.setVisibility(View.VISIBLE);
            viewHolder.mTextView_browsed_num.setVisibility(View.VISIBLE);
        }

        mPicasso.load(R.drawable.drawable_browsed_icon).into(viewHolder.mImageView_browsed_icon);

        // The image view's layout width serves as both sides of the square resize, with centerCrop
        // filling it before rounding.
        int coverWidth = viewHolder.mImageView.getLayoutParams().width;
        if (!TextUtils.isEmpty(mti.getCover())) {
            mPicasso.load(mti.getCover())
                    .tag(MenDianMarketTempleteActivity.mTag)
                    .error(R.drawable.drawable_no_cover_tip)
                    .resize(coverWidth, coverWidth)
                    .centerCrop()
                    .transform(mRoundTransform)
                    .into(viewHolder.mImageView);
        } else {
            // Cancelling matters on recycled rows: a pending load for the previous item would
            // otherwise land on this row after the placeholder is set.
            mPicasso.cancelRequest(viewHolder.mImageView);
            viewHolder.mImageView.setImageDrawable(mLayoutInflater.getContext().getResources().getDrawable(R.drawable.drawable_no_cover_tip));
        }

        // A draft shows the unpublished badge and hides the date and browse views. Otherwise all
        // three are shown, even for example rows hidden above.
        if ("1".equals(mti.getDraft())) {
            viewHolder.mImageView_nopub.setVisibility(View.VISIBLE);
            viewHolder.mTextView_Date.setVisibility(View.GONE);
            viewHolder.mImageView_browsed_icon.setVisibility(View.GONE);
            viewHolder.mTextView_browsed_num.setVisibility(View.GONE);
        } else {
            viewHolder.mImageView_nopub.setVisibility(View.GONE);
            viewHolder.mTextView_Date.setVisibility(View.VISIBLE);
            viewHolder.mImageView_browsed_icon.setVisibility(View.VISIBLE);
            viewHolder.mTextView_browsed_num.setVisibility(View.VISIBLE);
        }


        // The sign-up line is hidden when signup is "0" or the HTML count holds a bare zero
        // between tags, as in "<b>0</b>". Otherwise the string is rendered as HTML. getSignup_num
        // must not be null here.
        if ("0".equals(mti.getSignup()) || mti.getSignup_num().contains(">0<")) {
            viewHolder.mTextView_signup_num.setVisibility(View.GONE);
        } else {
            viewHolder.mTextView_signup_num.setVisibility(View.VISIBLE);
            viewHolder.mTextView_signup_num.setText(Html.fromHtml(mti.getSignup_num()));
        }

        // An acid of "14" shows one activity badge and "86" the other. Any other value, including
        // null, hides both.
        if ("14".equals(mti.getAcid())) {
            viewHolder.mImageView_isActivity.setVisibility(View.VISIBLE);
            viewHolder.mImageView_isActivity_kanjia.setVisibility(View.GONE);
        } else if ("86".equals(mti.getAcid())) {
            viewHolder.mImageView_isActivity_kanjia.setVisibility(View.VISIBLE);
            viewHolder.mImageView_isActivity.setVisibility(View.GONE);
        } else {
            viewHolder.mImageView_isActivity.setVisibility(View.GONE);
            viewHolder.mImageView_isActivity_kanjia.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Base holder for the fields shared with ViewHolder. Only ViewHolder is created in this
     * adapter.
     */
    static class TwoViewHolder {
        ImageView mImageView;
        TextView mTextView_Date;
        TextView mTextView_Title;
        TextView mTextView_Num;
        TextView mTextView_type;
    }

    /**
     * Adds the badge and counter views this row layout needs. One instance is stored as the tag of
     * each inflated row.
     */
    static class ViewHolder extends TwoViewHolder {
        ImageView mImageView_browsed_icon;
        TextView mTextView_browsed_num;
        ImageView mImageView_example;
        ImageView mImageView_nopub;
        TextView mTextView_signup_num;
        ImageView mImageView_isActivity;
        ImageView mImageView_isActivity_kanjia;
    }

}
