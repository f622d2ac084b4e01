/*
 * Does the same binding as the black list adapter but inflates the white item layout. Each
 * CustomerXpopupMenuBean's title goes into id_name, and its drawable id decides whether that
 * TextView shows a left icon.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerXpopupMenuBean;

import java.util.List;

public class XPopupListWhiteAdapter extends BaseQuickAdapter<CustomerXpopupMenuBean, BaseViewHolder> {
    public XPopupListWhiteAdapter( List<CustomerXpopupMenuBean> data) {
        super(R.layout.l_item_xpopup_attch_while, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerXpopupMenuBean item) {
        helper.setText(R.id.id_name, item.getTitle());
        // The title TextView also holds the icon, so one view carries both the text and the
        // compound drawable. Recycled rows depend on the else branch below to drop a stale icon.
        TextView textView = helper.getView(R.id.id_name);

        // A positive resource id sets a leading icon at its intrinsic size. Zero or a negative id
        // clears the icon slots.
        if (item.getDrawable() > 0 ){
            textView.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), 0,0,0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
        }
    }
}
