/*
 * Binds new-clue ListBean entries to card rows in two modes. In edit mode, tapping a row toggles
 * its checkbox, which writes the selection into the bean and reports it to the checked-change
 * listener; the distribute button is hidden. Otherwise row taps go to the detail listener, and the
 * distribute button goes to the item click listener. That button shows only for role 1 or 6, and
 * for list type "tmall_dsc_brand_member_carprice" only when followStatus is 0. Mode, role, list
 * type and data are plain fields read at bind time, so callers set them and then refresh the list.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 新线索  列表的数据
 */
public class NewClueListAdapter extends BaseAdapter {

    /**
     * Read on each bind; switching modes takes effect only after the list redraws.
     */
    private boolean editMode;

    private List<NewClueBean.DataBean.ListBean> mData;

    private Context mContext;

    private Picasso mPicasso;

    private String mTag;

    private LayoutInflater mLayoutInflater;

    /**
     * Only values 1 and 6 show the distribute button outside edit mode.
     */
    private int mRole;

    /**
     * Empty by default, so the followStatus rule for the distribute button applies only once
     * setListType passes the matching value.
     */
    private String listType ="";

    public NewClueListAdapter(Context context, int role, List<NewClueBean.DataBean.ListBean> data, Picasso picasso, String tag) {
        mContext = context;
        mRole = role;
        mData = data;
        mPicasso = picasso;
        mTag = tag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setListType(String listType){
        this.listType = listType;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        final NewClueBean.DataBean.ListBean bean = mData.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_new_clue_list_item, null);
            vh = new ViewHolder();
            convertView.setTag(vh);
            vh.itemRootView = convertView.findViewById(R.id.id_root_layout);
            vh.nameTv = (TextView) convertView.findViewById(R.id.id_name);
            vh.sexIv = (ImageView) convertView.findViewById(R.id.id_sex);
            vh.sourceTypeIv = (ImageView) convertView.findViewById(R.id.id_source_tag);
            vh.dateTv = (TextView) convertView.findViewById(R.id.id_date);
            vh.imgIv = (ImageView) convertView.findViewById(R.id.id_img);
            vh.titleTv = (TextView) convertView.findViewById(R.id.id_title);
            vh.sourceTv = (TextView) convertView.findViewById(R.id.id_source);
            vh.priceTv = (TextView) convertView.findViewById(R.id.id_price);
            vh.guidePriceTv = (TextView) convertView.findViewById(R.id.id_guide_price);
            vh.sepLine = convertView.findViewById(R.id.id_line);
            vh.cb = (CheckBox) convertView.findViewById(R.id.id_cb);
            vh.distribute = (TextView)convertView.findViewById(R.id.tv_distribute);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (editMode) {
            // A final copy lets the anonymous click listener reach this row's checkbox.
            final ViewHolder holder = vh;
            vh.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cb.setChecked(!holder.cb.isChecked());
                }
            });
            vh.cb.setVisibility(View.VISIBLE);
            // The new listener is attached before setChecked restores the bean's state. On a
            // recycled row, a change caused by that restore then writes to this row's bean instead
            // of the bean the row showed before.
            vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setSelected(isChecked);
                    if (mOnItemCheckedChangeListener != null) {
                        mOnItemCheckedChangeListener.onItemSelected(position, isChecked);
                    }
                }
            });
            vh.cb.setChecked(bean.isSelected());
            // The distribute button is hidden while selecting, and its old click listener stays
            // attached but cannot be reached.
            vh.distribute.setVisibility(View.GONE);
        } else {
            vh.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemDetailClickListener != null) {
                        mOnItemDetailClickListener.onItemDetailClick(v, position);
                    }
                }
            });
            vh.cb.setVisibility(View.GONE);
            vh.distribute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // For example, role 1 with any other list type shows the button, while role 6 with the
            // carprice list type and a followStatus of 2 hides it.
            if (mRole == 1 || mRole == 6) {
                vh.distribute.setVisibility(View.VISIBLE);
                if("tmall_dsc_brand_member_carprice".equals(listType)){
                    if(bean.getFollowStatus() ==0){
                        vh.distribute.setVisibility(View.VISIBLE);
                    }else{
                        vh.distribute.setVisibility(View.GONE);

                    }
                }
            } else {
                vh.distribute.setVisibility(View.GONE);
            }
        }



        vh.nameTv.setText(bean.getName());
        // Only the String "1" picks the boy icon; null or any other value picks the girl icon.
        if ("1".equals(bean.getSex())) {
            vh.sexIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.d_icon_sex_boy));
        } else {
            vh.sexIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.d_icon_sex_girl));
        }

        if ("tmall".equals(bean.getSourceType())) {
            vh.sourceTypeIv.setVisibility(View.VISIBLE);
        } else {
            vh.sourceTypeIv.setVisibility(View.GONE);
        }
        vh.dateTv.setText(bean.getDate());
        vh.titleTv.setText(bean.getClueTitle());
        String str = "来源：<font color = \"#666666\">" + bean.getSource() + "</font>";
        vh.sourceTv.setText(Html.fromHtml(str));
        // Both price fields depend on price alone, so the guide price line is shown whenever a
        // price exists.
        if (TextUtils.isEmpty(bean.getPrice())) {
            vh.priceTv.setVisibility(View.GONE);
            vh.guidePriceTv.setVisibility(View.GONE);
        } else {
            vh.priceTv.setVisibility(View.VISIBLE);
            vh.guidePriceTv.setVisibility(View.VISIBLE);
        }
        vh.priceTv.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : bean.getPrice());
        vh.guidePriceTv.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : "指导价 " + bean.getGuidePrice());
        // Any pending load for this image view is cancelled before rebinding, so a late image for
        // an earlier bean cannot land in the recycled row.
        mPicasso.cancelRequest(vh.imgIv);
        vh.imgIv.setImageResource(R.drawable.d_default_icon_new_clue);
        if (!TextUtils.isEmpty(bean.getClueImgPath())) {
            mPicasso.load(bean.getClueImgPath())
                    .resize(ViewUtils.dip2px(mContext, 72), ViewUtils.dip2px(mContext, 54))
                    .transform(new PicassoRoundTransform())
                    .error(R.drawable.d_default_icon_new_clue)
                    .tag(mTag)
                    .into(vh.imgIv);
        }

        // Only the last row drops its separator.
        if (position == mData.size() - 1) {
            vh.sepLine.setVisibility(View.GONE);
        } else {
            vh.sepLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Colors the first occurrence of keyword in #2A2A2A; for text "abcab" and keyword "ab" only
     * characters 0..2 are colored, and text without the keyword comes back uncolored.
     * EXCLUSIVE_INCLUSIVE means characters inserted at the end of the span also take the color.
     */
    public static SpannableStringBuilder getSpannableTextColor(String text, String keyword) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (text.contains(keyword)) {
            int spanStartIndex = text.indexOf(keyword);
            int spanEndIndex = spanStartIndex + keyword.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Role and data are replaced together, and both take effect on the next bind.
     */
    public void setData(List<NewClueBean.DataBean.ListBean> data, int role) {
        mRole = role;
        mData = data;
    }

    /**
     * Returns the live list; in edit mode each bean's selected flag reflects its checkbox, so
     * callers can read the chosen clues from it.
     */
    public List<NewClueBean.DataBean.ListBean> getData() {
        return mData;
    }

    class ViewHolder {
        View itemRootView;
        TextView nameTv;
        ImageView sexIv;
        ImageView sourceTypeIv;
        TextView dateTv;
        ImageView imgIv;
        TextView titleTv;
        TextView sourceTv;
        TextView priceTv;
        TextView guidePriceTv;
        View sepLine;
        CheckBox cb;
        TextView distribute;
    }

    /**
     * Called from the distribute button outside edit mode; if null, the click is ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    /**
     * Called when a row is tapped outside edit mode; if null, the tap is ignored.
     */
    private OnItemDetailClickListener mOnItemDetailClickListener;

    public void setOnItemDetailClickListener(OnItemDetailClickListener onItemDetailClickListener) {
        mOnItemDetailClickListener = onItemDetailClickListener;
    }

    public interface OnItemDetailClickListener {

        void onItemDetailClick(View view, int position);

    }

    /**
     * Told of every checkbox change in edit mode, including changes from restoring a recycled
     * row's state.
     */
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public OnItemCheckedChangeListener getOnItemCheckedChangeListener() {
        return mOnItemCheckedChangeListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public interface OnItemCheckedChangeListener {
        /**
         * Receives the row position and its new checked state, which has already been written to
         * the bean.
         */
        void onItemSelected(int position, boolean isSelected);
    }
}
