package com.wellevio.mcgj.android.sdk.uikit.utils.xpopup;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.bean.BaseUiXpopupMenuBean;

import java.util.List;

/**
 * Binds menu items for the white attach popup: the title text plus an optional left icon.
 */
public class XPopupListWhiteAdapter extends BaseQuickAdapter<BaseUiXpopupMenuBean, BaseViewHolder> {

    public XPopupListWhiteAdapter(@Nullable List<BaseUiXpopupMenuBean> data) {
        super(R.layout.baseui_item_xpopup_attch_while, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseUiXpopupMenuBean item) {
        helper.setText(R.id.id_name, item.getTitle());

        TextView id_name = helper.getView(R.id.id_name);
        // getDrawable() is used as a drawable resource id. A value of 0 or less means the item has
        // no icon and any left icon is cleared.
        if(item.getDrawable()>0){
            id_name.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(),0,0,0);
        } else {
            id_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }
}
