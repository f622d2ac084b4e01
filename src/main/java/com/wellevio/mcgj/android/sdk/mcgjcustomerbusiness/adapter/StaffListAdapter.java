/*
 * Lists StaffBean entries in list rows with optional letter headers, a customer count, and a check
 * image that follows each entry's selection. getView applies the letter grouping first and then
 * later rules that can hide views again. When the parent page is 0 the count is hidden, the first
 * entry with sysUid "0" loses its header, and the order and clue flags each hide both the check
 * image and the count. Each rule overwrites the visibility set before it, so the order of these
 * steps decides what a row finally shows.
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
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;

import java.util.List;

public class StaffListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<StaffBean> mData;
    private boolean mIsShowLetter = false;
    /**
     * 0 hides the customer count; any other value shows it unless order or clue mode hides it
     * later.
     */
    private int mParentPage = 0;
    /**
     * Read on each getView call, so a change affects rows bound after it.
     */
    private boolean isOrder;

    public void setOrder(boolean order) {
        isOrder = order;
    }

    private boolean isClue;

    public void setClue(boolean clue) {
        isClue = clue;
    }

    public StaffListAdapter(Context context, List<StaffBean> data, boolean isShowLetter) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mIsShowLetter = isShowLetter;
    }

    /**
     * Runs the three-argument constructor first, then records the parent page.
     */
    public StaffListAdapter(Context context, List<StaffBean> data, boolean isShowLetter, int parentPage) {
        this(context, data, isShowLetter);
        mParentPage = parentPage;
    }

    /**
     * Only swaps the list reference; rows refresh once notifyDataSetChanged is called.
     */
    public void setData(List<StaffBean> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // Views are inflated and cached only when there is no recycled row to reuse.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.l_customer_staff_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView_letter = (TextView) view.findViewById(R.id.id_letter);
            viewHolder.mTextView_name = (TextView) view.findViewById(R.id.id_name);
            viewHolder.mTextView_cusNum = (TextView) view.findViewById(R.id.id_customer_num);
            viewHolder.mLine = view.findViewById(R.id.line_bottom_view);
            viewHolder.id_check_imgv = view.findViewById(R.id.id_check_imgv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        StaffBean item = mData.get(position);
        // Example: strings A, A, B show headers at positions 0 and 2. The current item's string
        // must be non-null for the equals call.
        if (mIsShowLetter) {
            // show the letter header only on the first item of each letter group
            if (position < 1 || !item.getStr().equals(mData.get(position - 1).getStr())) {
                viewHolder.mTextView_letter.setText(item.getStr());
                viewHolder.mTextView_name.setText(item.getSysName());
                // Concatenating with an empty string turns the count into text, since setText with
                // a bare int would treat it as a resource id.
                viewHolder.mTextView_cusNum.setText("" + item.getCusNum());
                viewHolder.mTextView_letter.setVisibility(View.VISIBLE);
                viewHolder.mTextView_name.setVisibility(View.VISIBLE);
                viewHolder.mTextView_cusNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTextView_name.setText(item.getSysName());
                viewHolder.mTextView_cusNum.setText("" + item.getCusNum());
                viewHolder.mTextView_letter.setVisibility(View.GONE);
                viewHolder.mTextView_name.setVisibility(View.VISIBLE);
                viewHolder.mTextView_cusNum.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mTextView_name.setText(item.getSysName());
            viewHolder.mTextView_cusNum.setText("" + item.getCusNum());
            viewHolder.mTextView_letter.setVisibility(View.GONE);
            viewHolder.mTextView_name.setVisibility(View.VISIBLE);
            viewHolder.mTextView_cusNum.setVisibility(View.VISIBLE);
        }

        // Runs after the grouping block and overrides the count visibility it set: parent page 0
        // hides the count even though grouping just made it visible.
        if (mParentPage == 0) {
            viewHolder.mTextView_cusNum.setVisibility(View.GONE);
        } else {
            viewHolder.mTextView_cusNum.setVisibility(View.VISIBLE);
        }

        // Reset to visible on each bind; order or clue mode below may hide it again.
        viewHolder.id_check_imgv.setVisibility(View.VISIBLE);
        if (item.isSelected()) {
            //已被选中的
            viewHolder.id_check_imgv.setImageResource(R.drawable.icon_customer_checked);
            // Name and count take the selected color, and the else branch resets both, so a
            // recycled row drops it.
            viewHolder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_primary_color_0055FF));
            viewHolder.mTextView_cusNum.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_primary_color_0055FF));
        } else {
            //未被选中的
            viewHolder.id_check_imgv.setImageResource(R.drawable.icon_customer_check_nomal);
            viewHolder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_text_title_color_1B1C33));
            viewHolder.mTextView_cusNum.setTextColor(mInflater.getContext().getResources().getColor(R.color.ui_text_title_color_1B1C33));
        }

        // Applied after grouping, so a first entry whose sysUid is "0" shows no header even though
        // position 0 always gets one above. At position 0, getSysUid must be non-null.
        if (position == 0 && item.getSysUid().equals("0")) {
            viewHolder.mTextView_letter.setVisibility(View.GONE);
        }

        // Order mode hides the check image and count after every earlier visibility step; clue
        // mode below does the same.
        if (isOrder) {
            viewHolder.id_check_imgv.setVisibility(View.GONE);
            viewHolder.mTextView_cusNum.setVisibility(View.GONE);
        }


        if (isClue) {
            viewHolder.id_check_imgv.setVisibility(View.GONE);
            viewHolder.mTextView_cusNum.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView mTextView_letter;
        TextView mTextView_name;
        TextView mTextView_cusNum;
        View mLine;
        ImageView id_check_imgv;
    }


}
