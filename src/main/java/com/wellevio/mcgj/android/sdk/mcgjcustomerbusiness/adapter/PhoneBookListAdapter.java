/*
 * Binds CustomerImportBean items to list rows, inflating l_customer_import_item only when no row
 * can be reused and caching its text views in a ViewHolder. For each position, getView may show a
 * letter header when the item's grouping string differs from the previous item's. It then shows
 * either a status label or a selectable check view, depending on the item's status.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;

import java.util.List;

public class PhoneBookListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CustomerImportBean> mData;
    /**
     * When false, every row hides its letter header, whatever the grouping strings are.
     */
    private boolean mIsShowLetter = false;

    public PhoneBookListAdapter(Context context, List<CustomerImportBean> data, boolean isShowLetter) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mIsShowLetter = isShowLetter;
    }

    /**
     * Only swaps the list reference; visible rows pick up the new list once notifyDataSetChanged
     * is called on the adapter.
     */
    public void setData(List<CustomerImportBean> data) {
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
        // The position is also the id, so an id follows the slot, not the item, when the list
        // changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse, so one is inflated and its looked-up
        // views are stored in the tag; later reuses skip findViewById.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.l_customer_import_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView_letter = (TextView) view.findViewById(R.id.id_letter);
            viewHolder.mTextView_name = (TextView) view.findViewById(R.id.id_name);
            viewHolder.mTextView_status = (TextView) view.findViewById(R.id.id_status);
            viewHolder.mCheckBox = (TextView) view.findViewById(R.id.id_cb);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        CustomerImportBean item = mData.get(position);
        // Headers need items with equal getStr values to be adjacent: for strings A, A, B the
        // header shows at positions 0 and 2 only. A null string after position 0 always takes the
        // no-header branch.
        if (mIsShowLetter) {
            // show the letter header only on the first item of each letter group
            if (position < 1 || (item.getStr() != null && !item.getStr().equals(mData.get(position - 1).getStr()))) {
                viewHolder.mTextView_letter.setText(item.getStr());
                viewHolder.mTextView_name.setText(item.getName());
                viewHolder.mTextView_letter.setVisibility(View.VISIBLE);
                viewHolder.mTextView_name.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTextView_name.setText(item.getName());
                // Visibility is set in both branches because a reused row may still show the
                // header from its earlier position.
                viewHolder.mTextView_letter.setVisibility(View.GONE);
                viewHolder.mTextView_name.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mTextView_name.setText(item.getName());
            viewHolder.mTextView_letter.setVisibility(View.GONE);
            viewHolder.mTextView_name.setVisibility(View.VISIBLE);
        }

        // status 1 shows the status label instead of the check box
        if (item.getStatus() == 1) {
            viewHolder.mTextView_status.setVisibility(View.VISIBLE);
            viewHolder.mCheckBox.setVisibility(View.GONE);
        } else {
            viewHolder.mTextView_status.setVisibility(View.GONE);
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            // The selected state is written both ways on every bind, so a recycled row never keeps
            // the previous item's check state.
            if (item.isSelected()) {
                //选中的
                viewHolder.mCheckBox.setSelected(true);
            } else {
                //未选中的
                viewHolder.mCheckBox.setSelected(false);
            }
        }

        return view;
    }

    static class ViewHolder {
        TextView mTextView_letter;
        TextView mTextView_name;
        TextView mTextView_status;
        TextView mCheckBox;
    }


}
