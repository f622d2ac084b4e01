package com.melrenia.wellevio.authsdk.company;

import android.content.Context;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * The job choices in the right drawer of AuthCompanyCertificationActivity: each map shows its "t"
 * text; a tap hands that text to the activity as the chosen job, which closes the drawer.
 */
public class AuthCompanyCerificationRightAdapter extends BaseAdapter<Map<String, String>> {

    public AuthCompanyCerificationRightAdapter(Context context, int layoutId, List<Map<String, String>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, String> item) {
        final String job = item.get("t");
        ((TextView) holder.getView(R.id.content)).setText(job);
        holder.itemView.setOnClickListener(v -> {
            if (mContext instanceof AuthCompanyCertificationActivity) {
                ((AuthCompanyCertificationActivity) mContext).setJobView(job);
            }
        });
    }
}
