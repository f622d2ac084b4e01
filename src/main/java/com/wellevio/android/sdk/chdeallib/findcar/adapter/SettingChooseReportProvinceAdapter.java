/*
 * Binds an indexed province list. Each letter header shows its title and a check icon, and each
 * province row shows its name in one of two colours. The header icon starts as checked-on and
 * turns checked-off when any item sharing the letter has getIsChecked 0. Row colours follow
 * isSelected, a separate accessor, so the two are set independently. Both holder kinds are kept
 * out of RecyclerView's recycling.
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

public class SettingChooseReportProvinceAdapter extends IndexableAdapter<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> {
    private Context context;
    private LayoutInflater mInflater;

    public SettingChooseReportProvinceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_choose_report_province_info_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_report_province_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {

        holder.setIsRecyclable(false);
        IndexVH indexVH = (IndexVH) holder;
        indexVH.title_txt.setText(indexTitle);

        //默认全选
        indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_on_icon));
        //有半选
        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX aBean : getItems()) {
            // Scans all items from getItems(), not only the bound section, and stops at the first
            // 0. For example, letter B with flags 1, 1 and 0 shows checked-off; with all 1 it
            // stays checked-on.
            if (TextUtils.equals(aBean.getLetter(), indexTitle) && aBean.getIsChecked() == 0) {
                //取消选中状态 类似半选
                indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_off_icon));
                break;
            }
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, FindCarSetGetProvinceBean.ListBeanXX.ListBeanX entity) {
        holder.setIsRecyclable(false);
        ContentVH contentHV = (ContentVH) holder;

        contentHV.model_name_txt.setText(entity.getName());
        // Selected provinces use the date-picker title colour and others the standard text colour.
        // The colour is set on every bind, so a rebound holder does not keep the previous row's
        // colour.
        if (entity.isSelected()) {
            //选中状态
            contentHV.model_name_txt.setTextColor(context.getResources().getColor(R.color.real_car_date_picker_title_bg_mcgj));
        } else {
            //取消选中状态
            contentHV.model_name_txt.setTextColor(context.getResources().getColor(R.color.real_car_text_import_mcgj));
        }
    }

    /**
     * Header holder pairing the index letter with the group's check icon.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        private TextView title_txt;
        private ImageView check_iv;

        IndexVH(View itemView) {
            super(itemView);
            title_txt = itemView.findViewById(R.id.title_txt);
            check_iv = itemView.findViewById(R.id.check_iv);
        }
    }

    /**
     * Caches the row views found by id when the row is inflated.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        private ImageView branch_icon_iv;
        private TextView model_name_txt;

        ContentVH(View itemView) {
            super(itemView);
            branch_icon_iv = itemView.findViewById(R.id.branch_icon_iv);
            model_name_txt = itemView.findViewById(R.id.model_name_txt);
        }
    }

}
