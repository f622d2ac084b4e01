/*
 * Renders customer-care index groups, each with a title, a count and a note above a nested list of
 * sub-entries. On every bind the row's inner RecyclerView gets a new linear layout manager and a
 * new inner adapter over the group's list, so the inner rows always match the bound group. Tapping
 * an inner entry logs an analytics event chosen by the group's type and then opens the care list
 * screen for that entry's own type.
 */
package com.wellevio.mcgj.android.sdk.customercare.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareIndexBean;
import com.wellevio.mcgj.android.sdk.customercare.ui.CustomerCareListActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class CareIndexAdapter extends AbstractQuickAdapter<CareIndexBean.ListBean> {

    public CareIndexAdapter(int layoutResId, List<CareIndexBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareIndexBean.ListBean item) {

        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inner rows show each entry's title1 and count1; the item parameter here is the inner
        // entry, not the group.
        BaseQuickAdapter<CareIndexBean.CareListItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<CareIndexBean.CareListItemBean, BaseViewHolder>(R.layout.customer_care_index_item_item, item.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, CareIndexBean.CareListItemBean item) {
                helper.setText(R.id.tv_title, item.getTitle1());
                helper.setText(R.id.tv_count, item.getCount1());
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Group types "1", "2" and "3" each log their own event name. Any other type logs
                // nothing but still navigates.
                switch (item.getType()) {
                    case "1":
                        MobStat.onEvent("MCGJ_KHGH_SRGH_C");
                        break;
                    case "2":
                        MobStat.onEvent("MCGJ_KHGH_SCBY_C");
                        break;
                    case "3":
                        MobStat.onEvent("MCGJ_KHGH_BXLQ_C");
                        break;
                    default:
                }
                // position indexes the same list handed to the inner adapter, so it selects the
                // tapped entry.
                CustomerCareListActivity.goTo(getContext(), item.getList().get(position).getType1());
            }
        });
        mRecyclerView.setAdapter(adapter);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_count, item.getCount());
        helper.setText(R.id.tv_remark, item.getAnnotation());

    }


}
