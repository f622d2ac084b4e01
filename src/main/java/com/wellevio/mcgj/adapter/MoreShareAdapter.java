/*
 * A fixed three-row share menu: rows 0 and 1 are content rows with hard-coded titles, and row 2 is
 * a bottom spacer. getItem carries no data, so callers must go by position. The spacer is the only
 * row that isEnabled rejects.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;

@SuppressLint("InflateParams")
public class MoreShareAdapter extends BaseAdapter {

    private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局

    public MoreShareAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 2 is the footer spacer, disabled so that taps on it are ignored.
        if (position == 2) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        if (position == 2) {
            // 判断是否最后一条
            // 底部间隔布局
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            // 正常列表布局
            view = mInflater.inflate(R.layout.more_items, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemContent);
            TextView line1 = (TextView) view.findViewById(R.id.line1);

            // Only the first row shows its separator, because row 1 is the last content row above
            // the footer.
            if (position == 0) {
                // 第一条
                itemTitle.setText("微信推荐给朋友");
                line1.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                // 第二条
                itemTitle.setText("二维码扫描");
                line1.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
