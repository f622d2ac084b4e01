/*
 * Shows a list of string tags and highlights at most one: the row whose adapter position equals
 * the stored selection gets the checked background and blue text. Calling setPosition stores the
 * selection and rebinds every row.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R

class CustomerFilterTag3Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_view2) {

    /**
     * Starts at -1, which matches no row, so nothing is highlighted until setPosition is called.
     */
    var defPosition = -1

    fun setPosition(position: Int){
        this.defPosition = position
        // A full rebind also resets the previously highlighted row to the default look.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val tvTag = helper.getView<TextView>(R.id.tvTag)
        tvTag.text = item
        if(defPosition == helper.adapterPosition){
            tvTag.background = context.resources.getDrawable(R.drawable.shape_customer_manager_filter_checked_4dp)
            tvTag.setTextColor(context.resources.getColor(R.color.color_264aff))
        }else{
            tvTag.background = context.resources.getDrawable(R.drawable.selector_customer_manager_filter)
            tvTag.setTextColor(context.resources.getColor(R.color.color_111111))
        }

    }

}
