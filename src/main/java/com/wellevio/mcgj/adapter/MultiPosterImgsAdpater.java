/*
 * For each MultiSharePosterBean model, shows its name (only when type is 2) and a GridView of its
 * images backed by a MenDianMultiSharePosterSelectAdapter. The inner adapter is created once for
 * each grid view and reused on rebind with a fresh copy of the image list. Image taps are reported
 * through CallBack as a model index and an image index.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MultiSharePosterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 多车型分享海报时的当前车型图片列表
 */
public class MultiPosterImgsAdpater extends BaseQuickAdapter<MultiSharePosterBean, BaseViewHolder> {

    private CallBack mCallBack;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MultiPosterImgsAdpater(int layoutResId, @Nullable List<MultiSharePosterBean> data) {
        super(layoutResId, data);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiSharePosterBean item) {
        // setGone hides the name unless type is 2; type is read during binding, so it must be set
        // before the rows are bound or refreshed.
        helper.setText(R.id.tv_modeName, item.getModelName())
                .setGone(R.id.tv_modeName, type != 2)
        ;

        final GridView gridView = helper.getView(R.id.gv_imgs);
        // The tag records which model the grid shows now; a recycled row overwrites it, and the
        // tap callback relies on that.
        gridView.setTag(item);

        MenDianMultiSharePosterSelectAdapter imgAdapter = (MenDianMultiSharePosterSelectAdapter) gridView.getAdapter();

        // A new ArrayList holds the model's images, so the inner adapter works on its own list
        // rather than the bean's.
        ArrayList<MultiSharePosterBean.ImgListBean> imgData = new ArrayList<>();
        imgData.addAll(item.getImgList());

        // On the first bind of this grid view, the inner adapter and its tap callback are created
        // and attached; later binds of the recycled view take the else branch.
        if (imgAdapter == null) {
            imgAdapter = new MenDianMultiSharePosterSelectAdapter(getContext(), imgData);
            gridView.setAdapter(imgAdapter);
            imgAdapter.setCallBack(new MenDianMultiSharePosterSelectAdapter.CallBack() {
                @Override
                public void checkImage(int position) {
                    // The model index is looked up with indexOf at tap time, for the model that the
                    // grid shows now. setCallBack must have been called before any image is tapped.
                    mCallBack.checkImg(getData().indexOf(gridView.getTag()), position);
                }
            });
        } else {
            imgAdapter.setData(imgData);
        }

        // Needed on both branches so that the grid redraws with the new images.
        imgAdapter.notifyDataSetChanged();


    }

    public interface CallBack {
        //选中图片的回调
        void checkImg(int modelPosition, int imgPosition);
    }
}
