/*
 * Binds batch-publish history records to list rows through BaseQuickAdapter, which calls convert
 * for each row it binds; LoadMoreModule adds the library's paging support.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.BatchPublishHistoryBean;
import com.wellevio.mcgj.utils.TimeUtils;

import java.util.List;

public class BatchPublishListAdapter extends BaseQuickAdapter<BatchPublishHistoryBean, BaseViewHolder> implements LoadMoreModule {
    public BatchPublishListAdapter(int layoutResId, @Nullable List<BatchPublishHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatchPublishHistoryBean item) {
        // The creation time is treated as seconds and multiplied by 1000 to give the milliseconds
        // that TimeUtils.timeFormat receives. For example, 1600000000 seconds becomes
        // 1600000000000 ms.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_ctime, TimeUtils.timeFormat(Long.valueOf(item.getCreateTime()) * 1000, "yyyy-MM-dd HH:mm"));
    }
}
