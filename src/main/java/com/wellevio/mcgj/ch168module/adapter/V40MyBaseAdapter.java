package com.wellevio.mcgj.ch168module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.V40MyBaseActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * Rows of the profile screen, one per row map of V40MyBaseActivity: "sep" a gap, "footer" the
 * bottom space, "avatar" the picture at "content", "contacts_add" the contacts heading whose
 * "add" text opens the contacts manager, "common_contact" a contact's name and phone, and any
 * other tag the "title" with its "content" drawn in the row's "color". Each row view carries its
 * row map as tag, which the screen's click handler reads.
 */
public class V40MyBaseAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater mInflater;
    private final List<Map<String, String>> dataList;

    public V40MyBaseAdapter(Context context, List<Map<String, String>> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows whose "show" is "0" (gaps, footer, headings) take no taps. */
    @Override
    public boolean isEnabled(int position) {
        return !"0".equals(dataList.get(position).get("show"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> data = dataList.get(position);
        String tag = data.get("tag");
        View v;
        if ("sep".equals(tag)) {
            v = mInflater.inflate(R.layout.base_list_items_sep_10, parent, false);
        } else if ("footer".equals(tag)) {
            v = mInflater.inflate(R.layout.base_list_items_footer_80, parent, false);
        } else if ("avatar".equals(tag)) {
            v = mInflater.inflate(R.layout.base_list_items_select_right_pic, parent, false);
            ((TextView) v.findViewById(R.id.itemTitle)).setText(data.get("title"));
            ImageView avatar = v.findViewById(R.id.itemContent);
            if (!TextUtils.isEmpty(data.get("content"))) {
                Picasso.with(context).load(data.get("content")).into(avatar);
            }
            hideLastLine(v, data);
        } else if ("contacts_add".equals(tag)) {
            v = mInflater.inflate(R.layout.base_list_items_select_right, parent, false);
            ((TextView) v.findViewById(R.id.itemTitle)).setText(data.get("title"));
            TextView add = v.findViewById(R.id.itemContent);
            // The personal list keeps the add text in "content", the company list in "add".
            add.setText(!TextUtils.isEmpty(data.get("add")) ? data.get("add") : data.get("content"));
            add.setTextColor(ContextCompat.getColor(context, R.color.base_bt_bg_orange));
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof V40MyBaseActivity) {
                        ((V40MyBaseActivity) context).toAdd();
                    }
                }
            });
            v.findViewById(R.id.nextStep).setVisibility(View.GONE);
            v.findViewById(R.id.line1).setVisibility(View.GONE);
        } else if ("common_contact".equals(tag)) {
            v = mInflater.inflate(R.layout.base_list_items_select_right, parent, false);
            ((TextView) v.findViewById(R.id.itemTitle)).setText(data.get("title"));
            TextView content = v.findViewById(R.id.itemContent);
            String name = data.get("name");
            content.setText(TextUtils.isEmpty(name) ? data.get("phone") : name + " " + data.get("phone"));
            setColor(content, data.get("color"));
            v.findViewById(R.id.nextStep).setVisibility(View.GONE);
            hideLastLine(v, data);
        } else {
            v = mInflater.inflate(R.layout.base_list_items_select_right, parent, false);
            ((TextView) v.findViewById(R.id.itemTitle)).setText(data.get("title"));
            TextView content = v.findViewById(R.id.itemContent);
            content.setText(data.get("content"));
            setColor(content, data.get("color"));
            v.findViewById(R.id.nextStep).setVisibility("0".equals(data.get("show")) ? View.GONE : View.VISIBLE);
            hideLastLine(v, data);
        }
        v.setTag(data);
        return v;
    }

    /** The last row of a group ("isBottom" "1") draws no line under it. */
    private void hideLastLine(View v, Map<String, String> data) {
        View line = v.findViewById(R.id.line1);
        if (line != null && "1".equals(data.get("isBottom"))) {
            line.setVisibility(View.GONE);
        }
    }

    /** The server sends the value's colour as "#rrggbb"; a missing or bad one keeps the layout's. */
    private void setColor(TextView textView, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
