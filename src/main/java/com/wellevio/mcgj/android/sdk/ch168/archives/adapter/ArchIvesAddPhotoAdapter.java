/*
 * Grid adapter for one form row's photos. Type 1 entries are added images with a delete button;
 * any other type shows the add icon. It holds two lists: the displayed one, which ends with the
 * add placeholder, and the row item's own photo list, which matches it entry for entry before that
 * placeholder.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesAddBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.ui.ArchivesAddActivity;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ArchIvesAddPhotoAdapter extends BaseMultiItemQuickAdapter<ArchivesAddBean.ValueBean, BaseViewHolder> {

    private List<ArchivesAddBean.ValueBean> dataList;
    private List<ArchivesAddBean.ValueBean> dataList2;

    public ArchIvesAddPhotoAdapter(List<ArchivesAddBean.ValueBean> data1,List<ArchivesAddBean.ValueBean> data2) {
        // The displayed list is the second argument and is stored as dataList. The first argument,
        // without the placeholder, becomes dataList2, so the field order runs opposite to the
        // parameters.
        super(data2);
        dataList = data2;
        dataList2 = data1;
        addItemType(1, R.layout.archives_file_list_item);
        addItemType(2, R.layout.archives_file_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesAddBean.ValueBean item) {
        if (item.getItemType() == 1) {
            setViewType_1(helper, item);
        } else {
            setViewType_2(helper, item);
        }
    }

    /***
     * 已添加的图片，可删除
     */
    private void setViewType_1(final BaseViewHolder helper, final ArchivesAddBean.ValueBean item) {

        QMUIRadiusImageView iv_image = helper.getView(R.id.iv_image);
        McgjImageLoader.getInstance().loadImage(getContext(),item.getSmallImg()).into(iv_image);

        ImageView imageClose = helper.getView(R.id.imageClose);
        imageClose.setVisibility(View.VISIBLE);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ArchivesAddActivity)getContext()).delImage(dataList,helper.getAdapterPosition());
                // The activity is told first. Then the same position is removed from both lists,
                // which stay aligned because photos come before the placeholder. A full refresh
                // then rebinds every cell.
                dataList.remove(helper.getAdapterPosition());
                dataList2.remove(helper.getAdapterPosition());
                notifyDataSetChanged();

            }
        });


    }

    private void setViewType_2(BaseViewHolder helper, final ArchivesAddBean.ValueBean item) {
        QMUIRadiusImageView iv_image = helper.getView(R.id.iv_image);
        McgjImageLoader.getInstance().loadImage(getContext(), R.mipmap.archive_add_icon).into(iv_image);
    }
}
