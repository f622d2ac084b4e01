/*
 * Binds staff members to rows that show a name, an optional letter header and an optional customer
 * count. With letter headers on, a header appears above the first row of each run of equal getStr
 * values, so the data is expected to be sorted by that value. The name colour follows the selected
 * flag, and the parent-page value decides whether counts are visible at all. Rows are recycled
 * through a static ViewHolder stored as the view tag.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.StaffBean;

import java.util.List;

public class StaffListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<StaffBean> mData;
    /**
     * Zero, the default left by the three-argument constructor, hides the customer count; any
     * other value shows it.
     */
    private int mParentPage = 0;
    private boolean mIsShowLetter = false;

    public StaffListAdapter(Context context, List<StaffBean> pData, boolean pIsShowLetter) {
        mInflater = LayoutInflater.from(context);
        mData = pData;
        mIsShowLetter = pIsShowLetter;
    }

    public StaffListAdapter(Context context, List<StaffBean> pData, boolean pIsShowLetter, int pParentPage) {
        this(context, pData, pIsShowLetter);
        mParentPage = pParentPage;
    }

    /**
     * Replaces the list reference only; the list redraws once notifyDataSetChanged is called,
     * which this method does not do.
     */
    public void setData(List<StaffBean> pData) {
        this.mData = pData;
    }

    public int getCount() {
        return mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.l_customer_staff_item, null);
            viewholder = new ViewHolder();
            viewholder.mTextView_letter = (TextView) convertView.findViewById(R.id.id_letter);
            viewholder.mTextView_name = (TextView) convertView.findViewById(R.id.id_name);
            viewholder.mTextView_cusNum = (TextView) convertView.findViewById(R.id.id_customer_num);

            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        StaffBean staffBean = mData.get(position);
        if (mIsShowLetter) {//显示Letter
            // The header shows on row 0 and wherever the letter differs from the row above; for
            // letters A, A, B, headers appear on rows 0 and 2.
            if (position < 1 || !staffBean.getStr().equals(mData.get(position - 1).getStr()))//可以显示Letter
            {
                viewholder.mTextView_letter.setText(staffBean.getStr());
                viewholder.mTextView_name.setText(staffBean.getSysName());
                // String concatenation turns the count into text, so the CharSequence overload of
                // setText is used.
                viewholder.mTextView_cusNum.setText(staffBean.getCusNum() + "");
                viewholder.mTextView_letter.setVisibility(View.VISIBLE);
                viewholder.mTextView_name.setVisibility(View.VISIBLE);
                viewholder.mTextView_cusNum.setVisibility(View.VISIBLE);
            } else//不显示Letter
            {
                viewholder.mTextView_name.setText(staffBean.getSysName());
                viewholder.mTextView_cusNum.setText(staffBean.getCusNum() + "");
                // Only the visibility of the letter changes here; its previous text stays on the
                // hidden view.
                viewholder.mTextView_letter.setVisibility(View.GONE);
                viewholder.mTextView_name.setVisibility(View.VISIBLE);
                viewholder.mTextView_cusNum.setVisibility(View.VISIBLE);
            }
        } else//不显示Letter
        {
            viewholder.mTextView_name.setText(staffBean.getSysName());
            viewholder.mTextView_cusNum.setText(staffBean.getCusNum() + "");
            viewholder.mTextView_letter.setVisibility(View.GONE);
            viewholder.mTextView_name.setVisibility(View.VISIBLE);
            viewholder.mTextView_cusNum.setVisibility(View.VISIBLE);
        }

        // This runs after the branches above, so it overrides the count visibility they set.
        if (mParentPage == 0) {
            viewholder.mTextView_cusNum.setVisibility(View.GONE);
        } else {
            viewholder.mTextView_cusNum.setVisibility(View.VISIBLE);
        }

        // Both colours are set explicitly because a recycled view keeps the colour from its last
        // row.
        if (staffBean.isSelected()) {
            viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_common_orange));
        } else {
            viewholder.mTextView_name.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_gray));
        }
        // A first row whose uid is "0" has its letter header hidden even when headers are on.
        if (position == 0 && staffBean.getSysUid().equals("0")) {
            viewholder.mTextView_letter.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTextView_name;
        TextView mTextView_letter;
        TextView mTextView_cusNum;
    }
}
