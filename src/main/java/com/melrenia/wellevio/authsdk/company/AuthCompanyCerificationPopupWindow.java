/*
 * Shows a full-width drop-down list of company suggestions and passes the tapped choice back to
 * the certification screen that hosts it. The host hands in a list through setNotifayChanged. The
 * inner adapter reads that shared data field for its row count and row text. Setting the adapter
 * on the ListView again rebuilds the rows and returns the list to its top, and this happens on
 * every new list and on every dismiss. A tap only acts when the popup was built with an
 * AuthCompanyCertificationActivity as its context; the popup then dismisses itself.
 */
package com.melrenia.wellevio.authsdk.company;

import android.app.Activity;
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

public class AuthCompanyCerificationPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    private View viewRoot;
    private ListView listView;
    private CompanyCerificationAdapter adapter;
    private LayoutInflater mInflater;
    /**
     * Set by setNotifayChanged and read by the adapter, which counts a null list as zero rows.
     */
    private List<AuthCompanyInfoBean> data;
    private Context context;
    private AuthCompanyCertificationActivity companyCertificationActivity;

    public AuthCompanyCerificationPopupWindow(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        viewRoot = mInflater.inflate(R.layout.auth_companycer_pop_layout, null);
        listView = viewRoot.findViewById(R.id.listView);
        adapter = new CompanyCerificationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(viewRoot);
        // The context is cast to Activity to read the display width, so the popup must be built
        // from an Activity. The width spans the screen, and the height is set separately through
        // setWindowHeight.
        setWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
        // Not focusable, so focus stays in the host window while the suggestions are showing.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popmenu_animation);
        setOnDismissListener(this);
    }

    public void setWindowHeight(int height) {
        setHeight(height);
    }

    public void setNotifayChanged(List<AuthCompanyInfoBean> data) {
        this.data = data;
        setViewScrollTop();
    }

    public void setViewScrollTop() {
        // Setting the same adapter again makes the ListView rebuild its rows from data and drop
        // its scroll position.
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With any other context a tap does nothing and the popup stays open.
        if (context instanceof AuthCompanyCertificationActivity) {
            companyCertificationActivity = (AuthCompanyCertificationActivity) context;
            // The adapter flags are set before setText, so they are already in place when the name
            // field's text changes.
            companyCertificationActivity.getAdapter().isShowSeach = false;
            companyCertificationActivity.getAdapter().isPopWindonOnClick = true;
            companyCertificationActivity.getAdapter().nameEditText.setText(data.get(position).getCompany());
            // After moving focus to the address field, the host stores the picked name and id and
            // asks its presenter to check the name.
            companyCertificationActivity.getAdapter().addressEditText.requestFocus();
            companyCertificationActivity.setCompanyName(data.get(position).getCompany());
            companyCertificationActivity.setCompanyId(data.get(position).getId());
            companyCertificationActivity.handleSeachCompanyName(data.get(position));
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        setViewScrollTop();
    }

    class CompanyCerificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for each position. Its text gets a height of 50 dp and a 25
            // dp left margin, both converted to pixels for this device.
            View view = mInflater.inflate(R.layout.auth_drawer_list_item, null);
            TextView textView = view.findViewById(R.id.itemContent);
            // The cast requires itemContent to sit inside a RelativeLayout in
            // auth_drawer_list_item.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.height = AuthViewUtils.dip2px(context, 50);
            params.setMargins(AuthViewUtils.dip2px(context, 25), 0, 0, 0);
            textView.setLayoutParams(params);
            textView.setText(data.get(position).getCompany());
            return view;
        }

    }

}
