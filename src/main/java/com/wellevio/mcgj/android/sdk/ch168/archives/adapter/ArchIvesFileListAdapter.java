/*
 * Adapter for a grid of archive images with a selection mode. Calling setEdit switches the mode
 * and redraws every cell. In edit mode each cell shows a select marker whose image follows the
 * item's selected flag, and a selected cell also shows its rounded frame.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesFileListBean;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ArchIvesFileListAdapter extends BaseMultiItemQuickAdapter<ArchivesFileListBean, BaseViewHolder> {

    private boolean isEdit;

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public ArchIvesFileListAdapter(List<ArchivesFileListBean> data) {
        super(data);
        addItemType(1, R.layout.archives_file_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesFileListBean item) {
            setViewType(helper, item);
    }

    private void setViewType(final BaseViewHolder helper, final ArchivesFileListBean item) {

        QMUIRadiusImageView iv_image = helper.getView(R.id.iv_image);

        // Outside edit mode, both the marker and the selection frame are hidden, whatever the
        // item's selected flag says.
        if (isEdit) {
            helper.setVisible(R.id.archives_selcet_text, true);
            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.archives_selcet_text, R.mipmap.archives_selected);
                //加上圆角框
                helper.setVisible(R.id.archives_item_can_select, true);
            } else {
                helper.setBackgroundResource(R.id.archives_selcet_text, R.mipmap.archives_select);
                helper.setGone(R.id.archives_item_can_select, true);

            }
        } else {
            helper.setGone(R.id.archives_item_can_select, true);
            helper.setVisible(R.id.archives_selcet_text, false);
        }
        // The small image is requested first when present. The full image URL is then loaded into
        // the same view in every case.
        if (!TextUtils.isEmpty(item.getSmallImg())) {
            McgjImageLoader.getInstance().loadImage(getContext(), item.getSmallImg()).into(iv_image);
        }
        McgjImageLoader.getInstance().loadImage(getContext(), item.getImgUrl()).into(iv_image);

    }
}
