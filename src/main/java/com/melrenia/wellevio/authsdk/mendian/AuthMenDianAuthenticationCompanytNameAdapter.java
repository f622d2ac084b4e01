/*
 * Lists company maps as rows of one shared layout, with each row showing the map's "company"
 * value.
 */
package com.melrenia.wellevio.authsdk.mendian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;

import java.util.List;
import java.util.Map;

/**
 * The companies found for a typed name, one row a company ("company" is shown).
 */
public class AuthMenDianAuthenticationCompanytNameAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, String>> data;

    public AuthMenDianAuthenticationCompanytNameAdapter(Context context, List<Map<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every row uses the same layout, so a recycled view can be reused and only its text
            // changes.
            convertView = LayoutInflater.from(context).inflate(R.layout.auth_drawer_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.itemContent)).setText(data.get(position).get("company"));
        return convertView;
    }
}
