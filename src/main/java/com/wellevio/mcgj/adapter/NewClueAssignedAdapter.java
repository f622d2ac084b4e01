/*
 * Shows a mixed list in which String entries become section header rows and every other entry is
 * cast to NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean and drawn as a clue card.
 * getItemViewType picks the row type from the element's class, and getView reuses recycled rows
 * through a holder of the matching type. It then binds name, sex icon, source, owner, date, title
 * and a Picasso thumbnail carrying the caller's tag. Each card's distribute button is shown only
 * when haveFollow is not 1, and its clicks go with the position to the listener set through
 * setOnDistributeClickListener. The list is held by reference, and setData swaps it without
 * refreshing, so callers must notify the adapter themselves.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.NewClueAssignedBean;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 分配线索是适配器
 */
public class NewClueAssignedAdapter extends BaseAdapter {

    /**
     * TYPE_COUNT must equal the number of distinct values getItemViewType returns (0 and 1),
     * because ListView sizes its recycling pools from it.
     */
    public static final int TYPE_COUNT = 2;
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;


    private final Picasso mPicasso;
    /**
     * Attached to every image request, so the caller can pause, resume or cancel this list's loads
     * as a group through Picasso.
     */
    private final String mTag;

    /**
     * Holds Strings for headers and ListBean objects for cards; any other non-String element
     * reaches the ListBean cast in getView and throws ClassCastException.
     */
    private ArrayList<Object> mData;

    private final Context mContext;

    private final LayoutInflater mLayoutInflater;


    public NewClueAssignedAdapter(Context context, ArrayList<Object> data, Picasso picasso, String tag) {
        mContext = context;
        mData = data;
        mPicasso = picasso;
        mTag = tag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty instead of failing.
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
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = mData.get(position);
        // For a list such as [header String, bean, bean], the types are 0, 1, 1.
        return o instanceof String ? TYPE_ONE : TYPE_TWO;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_ONE) {
            OneViewHolder oneViewHoder;
            if (convertView == null) {
                oneViewHoder = new OneViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.l_common_title_or_description, null);
                oneViewHoder.mTextView = (TextView) convertView.findViewById(R.id.d_title_or_description);
                convertView.setTag(oneViewHoder);
            } else {
                // ListView only hands back a recycled row of the same view type, so this tag is
                // always a OneViewHolder.
                oneViewHoder = (OneViewHolder) convertView.getTag();
            }

            oneViewHoder.mTextView.setText((String) mData.get(position));
            oneViewHoder.mTextView.setClickable(false);
        } else {
            final TwoViewHolder twoViewHolder;
            if (convertView == null) {
                twoViewHolder = new TwoViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.l_new_clue_list_item, null);
                convertView.setTag(twoViewHolder);

                twoViewHolder.itemRootView = convertView.findViewById(R.id.id_root_layout);
                twoViewHolder.nameTv = (TextView) convertView.findViewById(R.id.id_name);
                twoViewHolder.sexIv = (ImageView) convertView.findViewById(R.id.id_sex);
                twoViewHolder.sourceTypeIv = (ImageView) convertView.findViewById(R.id.id_source_tag);
                twoViewHolder.dateTv = (TextView) convertView.findViewById(R.id.id_date);
                twoViewHolder.imgIv = (ImageView) convertView.findViewById(R.id.id_img);
                twoViewHolder.titleTv = (TextView) convertView.findViewById(R.id.id_title);
                twoViewHolder.sourceTv = (TextView) convertView.findViewById(R.id.id_source);
                twoViewHolder.belongTv = (TextView) convertView.findViewById(R.id.id_belong);
                twoViewHolder.priceTv = (TextView) convertView.findViewById(R.id.id_price);
                twoViewHolder.guidePriceTv = (TextView) convertView.findViewById(R.id.id_guide_price);
                twoViewHolder.sepLine = convertView.findViewById(R.id.id_line);
                twoViewHolder.cb = (CheckBox) convertView.findViewById(R.id.id_cb);
                twoViewHolder.distribute = (TextView) convertView.findViewById(R.id.tv_distribute);
            } else {
                twoViewHolder = (TwoViewHolder) convertView.getTag();
            }
            // The checkbox shared with the clue row layout is always hidden, because this adapter
            // has no selection mode.
            twoViewHolder.cb.setVisibility(View.GONE);

            // A new listener is attached on every bind, so the captured position matches the row
            // currently shown, even on a recycled view.
            twoViewHolder.distribute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });

            NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean bean = (NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean) mData.get(position);
            // Visibility is set in both branches because a recycled row may still carry the state
            // of another clue.
            if(bean.getHaveFollow() ==1){
                twoViewHolder.distribute.setVisibility(View.GONE);
            }else{
                twoViewHolder.distribute.setVisibility(View.VISIBLE);
            }

            twoViewHolder.nameTv.setText(bean.getName());
            // Concatenating with "" makes the check work whether sex is a number or a String: 1 or
            // "1" picks the boy icon, and anything else, null included, picks the girl icon.
            if ("1".equals("" + bean.getSex())) {
                twoViewHolder.sexIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.d_icon_sex_boy));
            } else {
                twoViewHolder.sexIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.d_icon_sex_girl));
            }

            // Only the exact value "tmall" shows the source badge.
            if ("tmall".equals(bean.getSource())) {
                twoViewHolder.sourceTypeIv.setVisibility(View.VISIBLE);
            } else {
                twoViewHolder.sourceTypeIv.setVisibility(View.GONE);
            }
            twoViewHolder.dateTv.setText(bean.getDate());
            twoViewHolder.titleTv.setText(bean.getClueTitle());
            // The label stays in the default color, while the source value is rendered in #666666
            // through Html.fromHtml.
            String str = "来源：<font color = \"#666666\">" + bean.getSource() + "</font>";
            twoViewHolder.sourceTv.setText(Html.fromHtml(str));
            String strB = "归属：<font color = \"#666666\">" + bean.getSysName() + "</font>";
            twoViewHolder.belongTv.setText(Html.fromHtml(strB));
            twoViewHolder.belongTv.setVisibility(View.VISIBLE);
            // The placeholder is set first, so a recycled row never shows the previous clue's
            // image while a load runs or when there is no path.
            twoViewHolder.imgIv.setImageResource(R.drawable.d_default_icon_new_clue);
            if (!TextUtils.isEmpty(bean.getClueImgPath())) {
                // Loads at 72x54 dp converted to pixels, rounds the corners, and falls back to the
                // placeholder on error.
                mPicasso.load(bean.getClueImgPath())
                        .resize(ViewUtils.dip2px(mContext, 72), ViewUtils.dip2px(mContext, 54))
                        .transform(new PicassoRoundTransform())
                        .error(R.drawable.d_default_icon_new_clue)
                        .tag(mTag)
                        .into(twoViewHolder.imgIv);
            }

            // The separator is hidden on the last row and on any card followed by a header String,
            // so no group ends with a line.
            if (position == mData.size() - 1) {
                twoViewHolder.sepLine.setVisibility(View.GONE);
            } else {
                int nextPos = position + 1;
                if (nextPos < mData.size()) {
                    Object nextBean = mData.get(nextPos);
                    if (nextBean instanceof String) {
                        twoViewHolder.sepLine.setVisibility(View.GONE);
                    } else {
                        twoViewHolder.sepLine.setVisibility(View.VISIBLE);
                    }
                }
            }


        }
        return convertView;
    }

    /**
     * May be null, in which case distribute clicks are ignored.
     */
    private NewClueAssignedAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnDistributeClickListener(NewClueAssignedAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    static class TwoViewHolder {
        View itemRootView;
        TextView nameTv;
        ImageView sexIv;
        ImageView sourceTypeIv;
        TextView dateTv;
        ImageView imgIv;
        TextView titleTv;
        TextView sourceTv;
        TextView belongTv;
        TextView priceTv;
        TextView guidePriceTv;
        View sepLine;
        CheckBox cb;
        TextView distribute;
    }

    static class OneViewHolder {
        private TextView mTextView;
    }

    /**
     * Returns the live list; changes to it appear only after notifyDataSetChanged.
     */
    public ArrayList<Object> getData() {
        return mData;
    }

    public void setData(ArrayList<Object> dataList) {
        mData = dataList;
    }

    public interface OnItemClickListener {

        /**
         * Receives the clicked distribute view and the adapter position of its card.
         */
        void onItemClick(View view, int position);

    }
}
