/*
 * Binds an indexed series list with a three-state check icon on each letter header and each series
 * row. The icons are read from each bean's click and isChecked flags. A header's icon comes from a
 * scan of every item from getItems() that shares its letter, so it reflects the whole group.
 * Header and content holders are marked not recyclable, so RecyclerView does not reuse them for
 * other positions.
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
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetPseriesSucBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;

public class SettingChooseReportBranchSeriesAdapter extends IndexableAdapter<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> {
    private Context context;
    private LayoutInflater mInflater;

    public SettingChooseReportBranchSeriesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_report_branch_series_title_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_report_branch_series_content_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        holder.setIsRecyclable(false);

        IndexVH indexVH = (IndexVH) holder;
        indexVH.title_txt.setText(indexTitle);
        //默认未选
        indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_uncheck_icon));
        // The unchecked default is set first because the passes overwrite it only on a match;
        // without it a rebound header would keep its old icon. In this first pass, any item in the
        // letter's group with click 1 gives checked-on.
        for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean aBean : getItems()) {
            if (TextUtils.equals(aBean.getLetter(), indexTitle) && aBean.getClick() == 1) {
                indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_on_icon));
                break;
            }
        }
        //有显示半的
        for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean aBean : getItems()) {
            // This second pass overrides the first: any group item with isChecked 0 gives
            // checked-off, even one whose click is 0. For example, a group holding (click 1,
            // checked 1) and (click 1, checked 0) ends checked-off; if both are checked 1 it ends
            // checked-on.
            if (TextUtils.equals(aBean.getLetter(), indexTitle) && aBean.isChecked() == 0) {
                indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_off_icon));
                break;
            }
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, FindCarSetGetPseriesSucBean.ListBeanX.ListBean entity) {
        holder.setIsRecyclable(false);
        ContentVH contentHV = (ContentVH) holder;
        contentHV.model_name_txt.setText(entity.getName());

        // A row with click 0 shows unchecked whatever its isChecked value. Clicked rows show
        // checked-on for isChecked 1 and checked-off for any other value.
        if (entity.getClick() == 0) {
            contentHV.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_uncheck_icon));
        } else {
            if (entity.isChecked() == 1) {
                //选中状态
                contentHV.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_on_icon));
            } else {
                //取消选中状态 类似半选
                contentHV.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_off_icon));
            }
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
            check_iv = itemView.findViewById(R.id.check_iv);
            title_txt = itemView.findViewById(R.id.title_txt);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        private ImageView check_iv;
        private TextView model_name_txt;

        ContentVH(View itemView) {
            super(itemView);
            check_iv = itemView.findViewById(R.id.check_iv);
            model_name_txt = itemView.findViewById(R.id.model_name_txt);
        }
    }

    private OnCallBackListener onCallBackListener;

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public interface OnCallBackListener {
        void onCallBack();
    }
}
