/*
 * Lists CustomerImportBean contacts. Each row has a name, an optional letter header that starts a
 * group, and either a status label or a check view. Rows are recycled through ViewHolder, so every
 * visibility is set explicitly on each bind. With mIsShowLetter off, no headers appear. Status 1
 * shows the label in place of the check view, and other statuses show the check view driven by
 * isSelected. setData replaces the list without notifying the view.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CustomerImportBean;

import java.util.List;

public class PhoneBookListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CustomerImportBean> mData;
    /**
     * Fixed at construction. When true, a header is drawn at the first row of each run of equal
     * getStr values.
     */
    private boolean mIsShowLetter = false;

    public PhoneBookListAdapter(Context context, List<CustomerImportBean> pData,
                           boolean pIsShowLetter) {
        mInflater = LayoutInflater.from(context);
        mData = pData;
        mIsShowLetter = pIsShowLetter;
    }

    public void setData(List<CustomerImportBean> pData) {
        mData = pData;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.l_customer_import_item, null);
            viewholder = new ViewHolder();
            viewholder.mTextView_letter = convertView.findViewById(R.id.id_letter);
            viewholder.mTextView_name = convertView.findViewById(R.id.id_name);
            viewholder.mTextView_status = convertView.findViewById(R.id.id_status);
            viewholder.mCheckBox = convertView.findViewById(R.id.id_cb);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        CustomerImportBean customerImportBean = mData.get(position);

        if (mIsShowLetter) {
            // A header shows at position 0, or when this row's str is non-null and differs from
            // the previous row's. For strs A, A, B, headers appear at rows 0 and 2. A null str
            // after the first row never gets a header.
            if (position < 1 || (customerImportBean.getStr() != null && !customerImportBean.getStr().equals(mData.get(position - 1).getStr()))) {
                viewholder.mTextView_letter.setText(customerImportBean.getStr());
                viewholder.mTextView_name.setText(customerImportBean.getName());
                viewholder.mTextView_letter.setVisibility(View.VISIBLE);
                viewholder.mTextView_name.setVisibility(View.VISIBLE);
            } else {
                viewholder.mTextView_name.setText(customerImportBean.getName());
                viewholder.mTextView_letter.setVisibility(View.GONE);
                viewholder.mTextView_name.setVisibility(View.VISIBLE);
            }
        } else {
            viewholder.mTextView_name.setText(customerImportBean.getName());
            viewholder.mTextView_letter.setVisibility(View.GONE);
            viewholder.mTextView_name.setVisibility(View.VISIBLE);
        }

        // Only status 1 swaps the check view for the status text. Every other value shows the
        // check view.
        if (customerImportBean.getStatus() == 1) {
            viewholder.mTextView_status.setVisibility(View.VISIBLE);
            viewholder.mCheckBox.setVisibility(View.GONE);

        } else {
            viewholder.mTextView_status.setVisibility(View.GONE);
            viewholder.mCheckBox.setVisibility(View.VISIBLE);

            // mCheckBox is a TextView, so selection is shown through View.setSelected rather than
            // a checked state.
            if (customerImportBean.isSelected()) {
                viewholder.mCheckBox.setSelected(true);
            } else {
                viewholder.mCheckBox.setSelected(false);
            }
        }
        return convertView;
    }

    /**
     * Caches the four looked-up views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView mTextView_letter;
        TextView mTextView_name;
        TextView mTextView_status;
        TextView mCheckBox;
    }
}
