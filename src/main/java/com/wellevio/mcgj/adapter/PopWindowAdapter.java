/*
 * Shows CommonBean names in a popup list, with black text for the selected entry and light gray
 * for the others. Rows are recycled through ViewHolderPopWindow. The key string passed to the
 * constructor is only stored and returned by getKey. getData exposes the live list, so callers can
 * change selection flags in place and then notify the adapter.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CommonBean;

import java.util.ArrayList;

public class PopWindowAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CommonBean> mData;
    private String mKey;
    private LayoutInflater mInflater;

    public PopWindowAdapter(Context context, ArrayList<CommonBean> pData, String pKey) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = pData;
        mKey = pKey;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setData(ArrayList<CommonBean> pData) {
        mData = pData;
    }

    public ArrayList<CommonBean> getData() {
        return mData;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderPopWindow holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.l_item_popwindow_customer, null);
            holder = new ViewHolderPopWindow();
            // Setting the tag before filling the holder works because the tag refers to the same
            // holder object.
            view.setTag(holder);
            holder.textView = view.findViewById(R.id.id_name);


        } else {
            holder = (ViewHolderPopWindow) view.getTag();
        }

        CommonBean bean = mData.get(i);

        holder.textView.setText(bean.getName());
        // Both branches set a colour, so a recycled row does not keep the previous selection's
        // colour.
        if (bean.isSelected()) {
            holder.textView.setTextColor(mInflater.getContext().getResources().getColor(R.color.black));
        } else {
            holder.textView.setTextColor(mInflater.getContext().getResources().getColor(R.color.base_font_gray_light));
        }

        return view;
    }

    static class ViewHolderPopWindow{
        TextView textView;
    }
}
