/*
 * Turns a list of string maps into rows of a settings-style list, choosing each row's layout by
 * the map's "tag" value: "sep" gives a spacer, "footer" a bottom gap, "logout" a button, "about" a
 * content row with an optional new-version label, and any other tag a plain content row. isEnabled
 * and getView read the same tag, so the three non-content tags are exactly the rows the list
 * treats as not selectable. The context must be a MoreActivity, which supplies the logout
 * confirmation and the hasNewVersion flag that the rows read.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.more.MoreActivity;

import java.util.List;
import java.util.Map;

public class MoreAdapter extends BaseAdapter {

    private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局
    private MoreActivity exActivity;
    private List<Map<String, String>> dataList;

    public MoreAdapter(Context context, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException for any other context type; the activity is kept so
        // that row buttons can call back into it.
        this.exActivity = (MoreActivity) context;
        this.dataList = listData;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false for "sep", "logout" and "footer" stops the list from treating those rows as
     * clickable items, so the logout row reacts only through its own button listener.
     */
    @Override
    public boolean isEnabled(int position) {
        Map<String, String> item = this.dataList.get(position);
        String tag = item.get("tag");

        if (tag.equals("sep")) {
            return false;
        } else if (tag.equals("logout")) {
            return false;
        } else if (tag.equals("footer")) {
            return false;
        }

        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Map<String, String> myItems= this.dataList.get(position);
        String tag = myItems.get("tag");
        if (tag.equals("sep")) {
            // 分隔条布局
            view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
        } else if (tag.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("logout")) {
            view = mInflater.inflate(R.layout.base_list_items_button, null);
            // 按钮布局
            final Button itemButton = (Button) view.findViewById(R.id.itemButton);
            itemButton.setText("退出登录");
            itemButton.setOnClickListener(new View.OnClickListener() {
                // 触发事件
                @Override
                public void onClick(View v) {
                    exActivity.logoutConfirm();
                }
            });
        } else if (tag.equals("about")) {
            // 关于正常列表布局
            view = mInflater.inflate(R.layout.more_items_about, null);
            // 内容
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(this.dataList.get(position).get("content"));

            // 判断是否有新版本
            if (this.exActivity.hasNewVersion) {
                // 有新版本提示
                TextView itemVersion = (TextView) view.findViewById(R.id.itemVersion);
                itemVersion.setText("有新版本");
                itemVersion.setVisibility(View.VISIBLE);
            }
        } else {
            // 正常列表布局
            view = mInflater.inflate(R.layout.more_items, null);
            // 内容
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(this.dataList.get(position).get("content"));
            // 分隔线
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            // An "isBottom" value of "0" shows the row's line1 separator, and any other value
            // hides it. For example, two rows marked "0" and "1" show a separator only on the
            // first.
            String bl = this.dataList.get(position).get("isBottom");
            if (bl.equals("0")) {
                line1.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.GONE);
            }

        }

        return view;
    }

}
