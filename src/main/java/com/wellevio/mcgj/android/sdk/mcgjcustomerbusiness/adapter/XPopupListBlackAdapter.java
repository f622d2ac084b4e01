/*
 * Binds menu entries to rows of a dark popup list. The base adapter inflates the black item layout
 * for each entry and calls convert, which writes the entry's title and then sets or clears a left
 * icon on that same TextView.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerXpopupMenuBean;

import java.util.List;

public class XPopupListBlackAdapter extends BaseQuickAdapter<CustomerXpopupMenuBean, BaseViewHolder> {
    public XPopupListBlackAdapter( List<CustomerXpopupMenuBean> data) {
        super(R.layout.l_item_xpopup_attch_black, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerXpopupMenuBean item) {
        helper.setText(R.id.id_name, item.getTitle());

        TextView textView = helper.getView(R.id.id_name);

        // Rows are recycled, so the else branch must clear the icon, or a reused row keeps the
        // drawable of the entry it showed before.
        if (item.getDrawable() > 0 ){
            textView.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), 0,0,0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
        }
    }
}
