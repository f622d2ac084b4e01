/*
 * Shows each reminder setting as a row with its title and, below it, a wrapping list of tags built
 * only from the entries marked selected. Every bind creates a new `FlowLayoutManager` and
 * `CustomerFilterTag3Adapter` for the row's tag `RecyclerView`, so a recycled row never keeps the
 * previous option's tags.
 */
package com.wellevio.mcgj.android.sdk.customercare.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellevio.mcgj.android.sdk.customercare.bean.CareSettingBean
import com.wellevio.mcgj.android.sdk.customercare.utils.FlowLayoutManager
import com.wellevio.mcgj.android.sdk.customercare.utils.MenuItemBean
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerFilterTag3Adapter

class CareSetListAdapter : BaseQuickAdapter<CareSettingBean.SetOption, BaseViewHolder>(R.layout.customer_care_item_set) {

    override fun convert(baseViewHolder: BaseViewHolder, setOption: CareSettingBean.SetOption) {
        // The tag list is rebuilt from scratch on every bind, not just on first creation of the
        // holder.
        val tagRecycler = baseViewHolder.getView<RecyclerView>(R.id.tagRecycler)
        tagRecycler.layoutManager = FlowLayoutManager()
        val tagAdapter = CustomerFilterTag3Adapter()
        tagRecycler.adapter = tagAdapter
        baseViewHolder.setText(R.id.tvName, setOption.title1)
        val list = mutableListOf<MenuItemBean>()
        // `list!!` throws if the option has no list. Only entries whose `selected` equals 1 pass
        // the filter, and their `v` values become the tags. For example, entries with `selected`
        // 1, 0, 1 produce two tags.
        tagAdapter.setNewData(setOption.list!!.filter {
            it.selected == 1
        }.map { itm ->
            itm.v
        }.toMutableList())
    }
}
