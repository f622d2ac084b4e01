/*
 * Builds the rows of an about screen as a fixed list with no data behind it. Row 0 is a logo, and
 * the following rows are menu entries drawn from one shared item layout. The constructor reads the
 * owning AboutUsActivity's mIs_test_power flag once to fix the row count at 6 or 7. getView reads
 * hasNewVersion on every bind, so after that flag changes, notifyDataSetChanged redraws the badge.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.AboutUsActivity;

/**
 * 关于我们
 */
public class AboutUsAdapter extends BaseAdapter {
	/**
	 * infolater
	 */
	private LayoutInflater mInflater;
	/**
	 * 总数
	 */
	private int mCount = 6;
	/**
	 * activity
	 */
	private AboutUsActivity exActivity;

    /**
     * The context is cast straight to AboutUsActivity, so any other context throws
     * ClassCastException here. With mIs_test_power true the list has 7 rows (positions 0 to 6),
     * otherwise 6.
     */
    public AboutUsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        exActivity = (AboutUsActivity) context;
        mCount=exActivity.mIs_test_power ? 7 : 6;
    }

	@Override
	public boolean isEnabled(int position) {
		// Rows 0 (logo) and 1 (current version) ignore taps; every row from 2 up is clickable.
		if (position > 1 && position <= mCount)
			return true;
		return false;
	}

	@Override
	public int getCount() {
		return this.mCount;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no data object, so every position returns the same empty string.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call instead of reusing convertView, so visibility set
		// for an earlier row cannot carry over into this one.
		if (position == 0) {
			convertView = mInflater.inflate(R.layout.list_item_page_about_logo,
					null);
		} else if (position > 0 && position <= mCount - 1) {
            convertView = mInflater.inflate(R.layout.list_item_page_about_config_common, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            TextView line1 = (TextView) convertView.findViewById(R.id.line1);
			ImageView nextStep = (ImageView) convertView.findViewById(R.id.nextStep);
			TextView itemCurrentVersion = (TextView) convertView.findViewById(R.id.itemCurrentVersion);
			TextView itemVersion = (TextView) convertView.findViewById(R.id.itemVersion);

			// Defaults for a menu entry are arrow shown and both version texts hidden; the
			// position branches below override these per row.
			nextStep.setVisibility(View.VISIBLE);
			itemCurrentVersion.setVisibility(View.GONE);
			itemVersion.setVisibility(View.GONE);

            if (position == 1) {
				itemContent.setText("当前版本");
				itemCurrentVersion.setText(AppUtils.getAppVersionName());
				line1.setVisibility(View.VISIBLE);
				itemCurrentVersion.setVisibility(View.VISIBLE);
				// The version row shows the app's version name in place of the arrow.
				nextStep.setVisibility(View.GONE);
			} else if (position == 2) {
                itemContent.setText("卖车管家介绍");
                line1.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                itemContent.setText("卖车管家用户服务使用协议");
                line1.setVisibility(View.VISIBLE);
            } else if (position == 4) {
                itemContent.setText("隐私政策");
                line1.setVisibility(View.VISIBLE);
            } else if (position == 5) {
                itemContent.setText("检查新版本");
                // The divider is hidden only on the last row. With 6 rows, mCount - 1 is 5, so it
                // is hidden here; with 7 rows it stays visible because row 6 follows.
                line1.setVisibility(mCount - 1 == position ? View.GONE : View.VISIBLE);
                // The new-version badge appears only while the activity's hasNewVersion flag is
                // set at bind time.
                if (exActivity.hasNewVersion) {
					itemVersion.setText("有新版本");
					itemVersion.setVisibility(View.VISIBLE);
                }
            } else if (position == 6 && exActivity.mIs_test_power) {
                itemContent.setText("小张专属埋点测试");
				line1.setVisibility(mCount - 1 == position ? View.GONE : View.VISIBLE);
            }
		} else {
			// Positions outside 0 to mCount - 1 get an empty plain View.
			convertView = new View(mInflater.getContext());
		}
		return convertView;
	}

}
