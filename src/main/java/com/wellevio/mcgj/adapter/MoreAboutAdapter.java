/*
 * Fixed-layout list for the about screen: a version header, a separator, then three menu rows,
 * plus a fourth test row when the host activity's mIs_test_power flag is set. The constructor
 * casts its context to MoreAboutActivity and reads that activity's flags while building rows. Row
 * content depends only on position, so getItem returns a placeholder.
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
import com.wellevio.mcgj.more.MoreAboutActivity;

@SuppressLint("InflateParams")
public class MoreAboutAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private int mSize = 5;
    private MoreAboutActivity exActivity;

    public MoreAboutAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        exActivity = (MoreAboutActivity) context;
        // With the flag set the count becomes 6, which adds the test entry at position 5.
        mSize = exActivity.mIs_test_power ? 6 : mSize;
    }

    @Override
    public int getCount() {
        return mSize;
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
        // The header and separator are not clickable; every row from position 2 up is.
        return position > 1 && position <= mSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0) {
            view = mInflater.inflate(R.layout.more_about_items_header, null);

            TextView versionText = (TextView) view.findViewById(R.id.about_text);
            // The version number comes from a string resource.
            versionText.setText("版本 " + mInflater.getContext().getResources().getString(R.string.version));
        } else if (position == 1) {
            view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (position > 1 && position <= mSize - 1) {
            // Each menu row reuses the same item layout and makes its divider line visible.
            view = mInflater.inflate(R.layout.more_items, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemContent);
            TextView line1 = (TextView) view.findViewById(R.id.line1);

            if (position == 2) {
                itemTitle.setText("卖车管家介绍");
                line1.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                itemTitle.setText("卖车管家用户服务使用协议");
                line1.setVisibility(View.VISIBLE);
            } else if (position == 4) {
                itemTitle.setText("检查新版本");
                line1.setVisibility(View.VISIBLE);

                // The flag is read each time the row is built, so a change shows once the list
                // redraws.
                if (exActivity.hasNewVersion) {
                    TextView versionText = (TextView) view.findViewById(R.id.itemVersion);
                    versionText.setText("有新版本");
                    versionText.setVisibility(View.VISIBLE);
                }
            } else if (position == 5 && exActivity.mIs_test_power) {
                itemTitle.setText("小华专属埋点测试");
                line1.setVisibility(View.VISIBLE);
            }
        } else {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        }
        return view;
    }

}
