/*
 * Fills an indexable list of series items, grouped by letter, with letter header rows and series
 * rows, each carrying a three-state check icon. The header rows and content rows come from the
 * IndexableAdapter base class, which calls the create and bind hooks here. A content row's icon
 * depends on its own getClick and isChecked values. A letter header's icon is worked out by
 * scanning every item from getItems() that shares its letter. The Context is kept so the bind
 * methods can load the icon drawables.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.store.bean.FindCarSetGetPseriesSucBean;
import com.wellevio.mcgj.android.sdk.store.view.indexablelayout.IndexableAdapter;
import com.wellevio.mcgj.mcgjcouponbusiness.R;

public class SettingChooseReportBranchSeriesAdapter extends IndexableAdapter<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> {
    private Context context;
    /**
     * A no-argument callback set and read through the accessors below.
     */
    private OnCallBackListener onCallBackListener;
    private LayoutInflater mInflater;

    public SettingChooseReportBranchSeriesAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_ps_title_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_setting_choose_ps_content_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The holder is marked not recyclable, so RecyclerView keeps it out of its reuse pool and
        // does not hand it to another position.
        holder.setIsRecyclable(false);
        IndexVH indexVH = (IndexVH) holder;
        indexVH.title_txt.setText(indexTitle);
        // The header starts as unchecked. The two passes below can then upgrade it.
        indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_uncheck_icon));
        // First pass: if any item with this letter has getClick() == 1, the header becomes
        // checked_on. For example, items (click, checked) = (1,1) and (0,1) under "A" give
        // checked_on.
        for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean bean : getItems()) {
            if (TextUtils.equals(bean.getLetter(), indexTitle)) {
                //处理全选符中间状态的样式
                if (bean.getClick() == 1) {
                    indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_on_icon));
                    break;
                }
            }
        }
        // Second pass runs after the first and overrides it: any item with this letter whose
        // isChecked() is 0 turns the header to checked_off, whatever its click value. For example,
        // (1,1) and (0,0) give checked_off. A header with no matching items stays unchecked. Each
        // header bind scans the full item list twice.
        for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean bean : getItems()) {
            if (TextUtils.equals(bean.getLetter(), indexTitle)) {
                //处理全选符中间状态的样式
                if (bean.isChecked() == 0) {
                    indexVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_off_icon));
                    break;
                }
            }
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, FindCarSetGetPseriesSucBean.ListBeanX.ListBean entity) {
        holder.setIsRecyclable(false);
        ContentVH contentVH = (ContentVH) holder;
        contentVH.model_name_txt.setText(entity.getName());
        // getClick() == 0 always shows unchecked, whatever isChecked holds. Otherwise isChecked()
        // == 1 shows checked_on and any other value shows checked_off.
        if (entity.getClick() == 0){
            contentVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_uncheck_icon));
        }  else {
            if (entity.isChecked() == 1) {
                contentVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_on_icon));
            } else {
                contentVH.check_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.dealsdk_checked_off_icon));
            }
        }


    }

    private class IndexVH extends RecyclerView.ViewHolder {
        private ImageView check_iv;
        private TextView title_txt;

        IndexVH(View view) {
            super(view);
            check_iv = view.findViewById(R.id.check_iv);
            title_txt = view.findViewById(R.id.title_txt);
        }
    }


    private class ContentVH extends RecyclerView.ViewHolder {
        private ImageView check_iv;

        private TextView model_name_txt;

        ContentVH(View view) {
            super(view);
            check_iv = view.findViewById(R.id.check_iv);
            model_name_txt = view.findViewById(R.id.model_name_txt);
        }
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Callers register it through setOnCallBackListener; the getter returns whichever instance was
     * stored last.
     */
    public interface OnCallBackListener {
        void onCallBack();
    }
}
