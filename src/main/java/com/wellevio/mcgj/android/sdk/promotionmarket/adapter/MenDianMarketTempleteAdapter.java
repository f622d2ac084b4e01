/*
 * Binds a SparseArray of marketing template entries to recycled list rows, each inflated once from
 * one layout and cached in a ViewHolder kept in the view's tag. getView works through an entry in
 * a fixed order: plain title and date, view count, tag button, example badge, rounded cover image,
 * then the draft or pinned branch, then the signup line and activity label. The draft or pinned
 * branch can rewrite the title with a leading icon, and it decides whether the date and view count
 * show. Because rows are reused, each widget the method touches has its visibility set on every
 * call, so nothing carries over from the item the row showed before.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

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

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteListBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;

public class MenDianMarketTempleteAdapter extends BaseAdapter {

    /**
     * Read by index through valueAt, never by key, so position n is the n-th entry in ascending
     * key order.
     */
    private SparseArray<MarketTempleteListBean> mData;

    private LayoutInflater mLayoutInflater;
    /**
     * Used only to load the fixed example badge drawable; covers are loaded through
     * McgjImageLoader instead.
     */
    private Picasso mPicasso;

    public MenDianMarketTempleteAdapter(
            Context context,
            SparseArray<MarketTempleteListBean> data, Picasso picasso){
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
        mPicasso = picasso;
    }

    /**
     * Swaps the backing array reference only; the list redraws after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(SparseArray<MarketTempleteListBean> data){
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // valueAt takes an index from 0 to getCount() - 1, which matches the positions the list
        // asks for.
        return mData.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TwoViewHolder holder ;
        ViewHolder holder_one ;
        // Views are inflated and looked up only for a fresh row; a recycled row brings its holder
        // in its tag. The view count is forced visible here, but later steps decide what it
        // finally shows.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.mendian_quotation_list_item_two, null);

            holder_one = new ViewHolder();
            holder_one.mImageView = (ImageView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_image);
            holder_one.mTextView_browsed_num = convertView.findViewById(R.id.id_layout_browsed_num);
            holder_one.mTextView_browsed_num.setVisibility(View.VISIBLE);
            holder_one.mTextView_Date = (TextView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_date);
            holder_one.mTextView_Title = (TextView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_title);
            holder_one.mImageView_example = convertView.findViewById(R.id.id_layout_example_icon);
            holder_one.mTextView_signup_num = (TextView) convertView.findViewById(R.id.id_layout_signup_num);
            holder_one.mImageView_isActivity = (TextView) convertView.findViewById(R.id.id_layout_quotation_list_item_two_image_tip);
            holder_one.btnTag = convertView.findViewById(R.id.btnTag);
            convertView.setTag(holder_one);
            holder = holder_one;
        }else{
            holder_one = (ViewHolder) convertView.getTag();
            holder = holder_one;
        }

        MarketTempleteListBean item = mData.valueAt(position);
        // The plain title comes first. The draft or pinned branch below may overwrite it with an
        // icon-prefixed span, using the same placeholder when the title is empty.
        if(TextUtils.isEmpty(item.getTitle())){
            holder_one.mTextView_Title.setText("暂无标题");
        }else{
            holder_one.mTextView_Title.setText(item.getTitle());
        }

        holder_one.mTextView_Date.setText(item.getCreate_time());
        // A missing or non-numeric view count throws here and is swallowed, leaving this label as
        // the recycled row had it. The draft branch below sets its visibility again either way,
        // hiding it unless the count parsed as positive.
        boolean hasViews = false;
        try {
            if(Integer.parseInt(item.getViews())>0){
                hasViews = true;
                holder_one.mTextView_browsed_num.setText(item.getViews()+"人看过");
                holder_one.mTextView_browsed_num.setVisibility(View.VISIBLE);
            }else{
                holder_one.mTextView_browsed_num.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


        if(!TextUtils.isEmpty(item.getGd_tag())){
            holder_one.btnTag.setText(item.getGd_tag());
            holder_one.btnTag.setVisibility(View.VISIBLE);
        }else{
            holder_one.btnTag.setVisibility(View.GONE);
        }

        // A noedit of "1" marks an example row and shows a badge loaded through Picasso. The
        // view-count visibility set in both arms here is overwritten by the draft branch further
        // down.
        if("1".equals(item.getNoedit())){
            holder_one.mImageView_example.setVisibility(View.VISIBLE);
            mPicasso.load(R.drawable.drawable_example_icon).into(holder_one.mImageView_example);
            holder_one.mTextView_browsed_num.setVisibility(View.GONE);
        }else{
            holder_one.mImageView_example.setVisibility(View.GONE);
            holder_one.mTextView_browsed_num.setVisibility(View.VISIBLE);
        }
        int imgWidth = holder.mImageView.getLayoutParams().width;

        //加载封面
        McgjImageLoader.getInstance()
                .loadImage(
                        mLayoutInflater.getContext(),
                        item.getCover(),
                        new ImageLoaderOptions.Builder()
                                .error(R.drawable.drawable_no_cover_tip)
                                .placeholder(R.drawable.drawable_no_cover_tip)
                                .transform(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(8f)))
                                .build()
                )
                .into(holder.mImageView);

        // Draft rows get the caogao icon before the title and hide both the date and the view
        // count. Other rows show the date again, since a recycled draft row may have hidden it.
        // They show the view count only when it parsed as positive: views "12" shows "12人看过",
        // while "0" or an unparsable value hides it.
        if("1".equals(item.getDraft())){
            SpanUtils.with(holder_one.mTextView_Title)
                    .appendImage(ResourceUtils.getDrawable(R.drawable.caogao),SpanUtils.ALIGN_CENTER)
                    .append(" "+(!TextUtils.isEmpty(item.getTitle())?item.getTitle():"暂无标题"))
                    .create();
            holder_one.mTextView_Date.setVisibility(View.GONE);
            holder_one.mTextView_browsed_num.setVisibility(View.GONE);
        }else {
            // A pinned row that is not a draft gets the top icon in front of the title; otherwise
            // the plain title set earlier stays.
            if (TextUtils.equals(item.getTop(), "1")) {
                SpanUtils.with(holder_one.mTextView_Title)
                        .appendImage(ResourceUtils.getDrawable(R.drawable.top), SpanUtils.ALIGN_CENTER)
                        .append(" " + (!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "暂无标题"))
                        .create();
            }
            holder_one.mTextView_Date.setVisibility(View.VISIBLE);
            holder_one.mTextView_browsed_num.setVisibility(hasViews ? View.VISIBLE : View.GONE);
        }

        // The signup line shows only when signup is set and not "0", and signup_num is HTML
        // without a zero count. For example, a signup_num of "<b>0</b>" contains ">0<" and is
        // hidden, while "<b>5</b>" is rendered through Html.fromHtml.
        if(!TextUtils.isEmpty(item.getSignup())&&!"0".equals(item.getSignup()) &&!TextUtils.isEmpty(item.getSignup_num())&&!item.getSignup_num().contains(">0<")){
            holder_one.mTextView_signup_num.setVisibility(View.VISIBLE);
            holder_one.mTextView_signup_num.setText(Html.fromHtml(item.getSignup_num()));
        }else{
            holder_one.mTextView_signup_num.setVisibility(View.GONE);
        }

        // acid values "14", "87" and "3" share the 活动 label and "86" gets 砍价. Any other value,
        // null included, hides the label, since equals is called on the literal.
        if("14".equals(item.getAcid())){
            holder_one.mImageView_isActivity.setVisibility(View.VISIBLE);
            holder_one.mImageView_isActivity.setText("活动");
        }else if("86".equals(item.getAcid())){
            holder_one.mImageView_isActivity.setVisibility(View.VISIBLE);
            holder_one.mImageView_isActivity.setText("砍价");
        }else if("87".equals(item.getAcid())){
            holder_one.mImageView_isActivity.setVisibility(View.VISIBLE);
            holder_one.mImageView_isActivity.setText("活动");
        }else if("3".equals(item.getAcid())){
            holder_one.mImageView_isActivity.setVisibility(View.VISIBLE);
            holder_one.mImageView_isActivity.setText("活动");
        }else{
            holder_one.mImageView_isActivity.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class TwoViewHolder{
        ImageView mImageView;
        TextView mTextView_Date;
        TextView mTextView_Title;
        TextView mTextView_type;
    }

    /**
     * The holder that each row actually stores in its tag. getView casts the tag to this type, so
     * every recycled row handed back must come from this adapter.
     */
    static class ViewHolder extends TwoViewHolder {
        TextView mTextView_browsed_num;
        QMUIRoundButton btnTag;
        ImageView mImageView_example;
        TextView mTextView_signup_num;
        TextView mImageView_isActivity;
    }
}
