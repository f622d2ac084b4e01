/*
 * A popup that lists company entries and returns the tapped one to the company name screen. The
 * data list is held by reference and drawn by the inner adapter, showing each map's company value
 * as a row. A tap forwards the whole map to that activity's toResult and closes the popup, but
 * only when the constructor's context is that activity; otherwise taps do nothing. The content
 * view, list and adapter are all set up in the constructor.
 */
package com.melrenia.wellevio.authsdk.mendian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.utils.AuthViewUtils;

import java.util.List;
import java.util.Map;

public class AuthMenDianCompanyNamePopupWindow extends PopupWindow implements
        AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    private Context context;
    private AuthMenDianAuthenticationCompanyNameActivity activity;

    private View viewRoot;

    private List<Map<String, String>> data;

    private ListView listView;

    private LayoutInflater mInflater;

    private CompanyCerificationAdapter adapter;

    /**
     * data may be null; the adapter then reports zero rows.
     */
    public AuthMenDianCompanyNamePopupWindow(Context context, List<Map<String, String>> data) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;
        viewRoot = mInflater.inflate(R.layout.auth_companycer_pop_layout, null);
        listView = (ListView) viewRoot.findViewById(R.id.listView);
        adapter = new CompanyCerificationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(viewRoot);
        setAnimationStyle(R.style.popmenu_animation);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other context type makes a tap a no-op, and the popup stays open.
        if (context instanceof AuthMenDianAuthenticationCompanyNameActivity) {
            ((AuthMenDianAuthenticationCompanyNameActivity) context).toResult(data.get(position));
            dismiss();
        }

    }


    /**
     * Reads the outer data and mInflater directly, so edits to the shared list show after the
     * adapter refreshes.
     */
    class CompanyCerificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from data by position instead, so this null is never used by the click
            // path.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = mInflater.inflate(R.layout.auth_drawer_list_item, null);
            TextView itemTextView = (TextView) view.findViewById(R.id.itemContent);
            // The cast requires itemContent's parent in the row layout to be a RelativeLayout; any
            // other parent type throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemTextView.getLayoutParams();
            // The row text is set to 50dp tall with a 25dp left margin, converted to pixels for
            // the device density.
            params.height = AuthViewUtils.dip2px(context, 50f);
            params.setMargins(AuthViewUtils.dip2px(context, 25f), 0, 0, 0);
            itemTextView.setLayoutParams(params);
            itemTextView.setText(data.get(position).get("company"));
            return view;
        }
    }

    /**
     * Empty; dismissing leaves the activity and data untouched.
     */
    @Override
    public void onDismiss() {
    }


}
