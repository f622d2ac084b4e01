/*
 * Shows each price-limit group as a title over a TagFlowLayout of tags. The tags' checked flags
 * set the first selection, and the user's later choices are written back into them. Selection is
 * tracked by list position, so the bean list must keep its order while the row is shown.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceInfoBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindCarReportAdapter extends BaseQuickAdapter<FindCarPriceInfoBean.PriceLimitBean, BaseViewHolder> {

    private Context context;

    public FindCarReportAdapter(Context context, List<FindCarPriceInfoBean.PriceLimitBean> datas) {
        super(R.layout.dealsdk_item_activity_find_car_report_layout, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindCarPriceInfoBean.PriceLimitBean data) {
        helper.setText(R.id.type_text, data.getTitle());
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);
        // Each bind builds a new FindCarTagAdapter over the same list object that the listener
        // below writes into.
        FindCarTagAdapter adapter = new FindCarTagAdapter(context, data.getList());
        tagFlowLayout.setAdapter(adapter);

        // Collects the positions whose checked flag is 1; for example, flags [0, 1, 1] give {1,
        // 2}. A null list yields an empty set.
        Set<Integer> tagsMap = new HashSet<>();
        if (data.getList() != null) {
            for (int i = 0; i < data.getList().size(); i++) {
                FindCarPriceInfoBean.PriceLimitBean.ListBean s = data.getList().get(i);
                if (s.getChecked() == 1) {
                    tagsMap.add(i);
                }
            }
        }
        adapter.setSelectedList(tagsMap);

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> list) {
                // Resets every flag to 0 and then sets 1 for each selected position, so the beans
                // match the current selection exactly. Positions past the list end are skipped.
                if (data.getList() != null) {
                    for (FindCarPriceInfoBean.PriceLimitBean.ListBean valuesBean : data.getList()) {
                        valuesBean.setChecked(0);
                    }
                    for (Integer integer : list) {
                        int i = integer.intValue();
                        if (data.getList().size() > i) {
                            data.getList().get(i).setChecked(1);
                        }
                    }
                }
            }
        });
    }
}
