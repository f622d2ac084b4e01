/*
 * Fills each find-car row from a FindCarListBean.ListBean with time, title and guide price text.
 * It adds a colour-and-area line with a grey separator, an optional request-tag label and a status
 * line whose colour can come from the item. The Context is kept only to resolve colours.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarListBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class FindCarListAdapter extends BaseQuickAdapter<FindCarListBean.ListBean, BaseViewHolder> {
    private Context context;

    public FindCarListAdapter(Context context, List<FindCarListBean.ListBean> dataBeans) {
        super(R.layout.dealsdk_v40_findcar_list_items_pennyfindcar, dataBeans);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindCarListBean.ListBean item) {
        helper.setText(R.id.tv_dealsdk_findcar_list_time, item.getTime());
        helper.setText(R.id.tv_dealsdk_findcar_list_title, item.getTitle());
        helper.setText(R.id.tv_dealsdk_findcar_list_price, item.getGuidePriceMsg());

        // Builds "colour | area" from the parts that are non-empty. For example, colour "Red" and
        // area "Beijing" give "Red | Beijing", and a missing colour still gives " | Beijing".
        StringBuilder descStr = new StringBuilder();
        if (!TextUtils.isEmpty(item.getColor())) {
            descStr.append(item.getColor());
        }
        if (!TextUtils.isEmpty(item.getAreaMsg())) {
            descStr.append(" | ").append(item.getAreaMsg());
        }
        // 分隔符 "|" 单独着色
        SpannableString ss = new SpannableString(descStr.toString());
        // Only the first "|" is coloured: in "Red | Beijing" it sits at index 4, so the span
        // covers 4 to 5. Without an area there is no separator and no span.
        if (descStr.indexOf("|") >=0){
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dealsdk_black_06)), descStr.indexOf("|"), descStr.indexOf("|") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_dealsdk_findcar_list_desc, ss);

        // The tag view's visibility flag follows whether request tags are non-empty, and its text
        // is set only when they are.
        if (!TextUtils.isEmpty((item.getRequestTags()))) {
            helper.setText(R.id.isShowChuKou, item.getRequestTags());
            helper.setGone(R.id.isShowChuKou, true);
        } else {
            helper.setGone(R.id.isShowChuKou, false);
        }

        TextView status = helper.getView(R.id.tv_dealsdk_findcar_list_status);
        status.setText(item.getBottomMsg());
        int statusColor = ContextCompat.getColor(context, R.color.dealsdk_black_06);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. For
        // example, "#FF3300" parses, while "abc" keeps the grey default set above.
        if (!TextUtils.isEmpty(item.getBottomMsgColor())) {
            try {
                statusColor = Color.parseColor(item.getBottomMsgColor());
            } catch (IllegalArgumentException ignored) {
                // keep the fallback colour
            }
        }
        status.setTextColor(statusColor);
    }
}
