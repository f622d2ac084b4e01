/*
 * Binds a letter-indexed list of province and city entries to two row kinds: title rows for each
 * index letter and content rows for each entry. Each content row shows the entry name with an on
 * or off check icon taken from its isChecked value. Each title row rolls up every entry sharing
 * its letter and shows on unless one of them is unchecked. Both bind methods mark their holders
 * non-recyclable, and every icon is loaded through the context passed to the constructor.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetProvinceBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;

public class SettingChooseReportProvinceCityAdapter extends IndexableAdapter<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> {
    private LayoutInflater mInflater;

    public SettingChooseReportProvinceCityAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Context kept from the constructor and used only to load the check drawables during binding.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_report_province_city_title_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_report_province_city_content_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // Keeps this holder out of the recycle pool, so a title view is not handed to another
        // letter still carrying this letter's icon.
        holder.setIsRecyclable(false);
        IndexVH indexVH = (IndexVH) holder;
        indexVH.title_txt.setText(indexTitle);
        // Starts from the on icon and scans all items for this letter; the first one with
        // isChecked 0 switches the icon off and stops the scan. For letter B with entries checked
        // 1 and 0 the title shows off, and a letter with no matching entries stays on.
        indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_on_icon));
        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean listBean : getItems()) {
            if (TextUtils.equals(listBean.getLetter(), indexTitle)) {
                if (listBean.isChecked() == 0) {
                    indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_off_icon));
                    break;
                }
            }
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean entity) {
        holder.setIsRecyclable(false);
        ContentVH contentVH = (ContentVH) holder;
        contentVH.model_name_txt.setText(entity.getName());
        // Only the value 1 counts as on here and every other value shows the off icon, whereas the
        // title scan treats only 0 as off.
        if (entity.isChecked() == 1) {
            contentVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_on_icon));
        } else {
            contentVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_off_icon));
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        private ImageView check_iv;

        private TextView title_txt;

        IndexVH(View itemView) {
            super(itemView);
            check_iv = (ImageView) itemView.findViewById(R.id.check_iv);
            title_txt = (TextView) itemView.findViewById(R.id.title_txt);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        private ImageView check_iv;

        private TextView model_name_txt;

        ContentVH(View itemView) {
            super(itemView);
            check_iv = (ImageView) itemView.findViewById(R.id.check_iv);
            model_name_txt = (TextView) itemView.findViewById(R.id.model_name_txt);
        }
    }

    /**
     * Caller-supplied callback, stored and returned by the accessor pair below.
     */
    private OnCallBackListener onCallBackListener;

    public interface OnCallBackListener {
        void onCallBack();
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

}
