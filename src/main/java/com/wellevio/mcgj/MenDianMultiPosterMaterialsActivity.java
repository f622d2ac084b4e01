/*
 * Lets the user pick up to six car images for a multi-image poster, then passes the chosen image
 * URLs to MenDianMultiPosterMakeActivity. onCreate checks the mode, builds the list and its tap
 * callback, and then asks the presenter for images. The presenter hands the images back through
 * showImgs, which appends them to mData, the list the adapter draws from. Each tap goes through
 * checkImg, which toggles the bean's flag and keeps carImgs and selectImgNumList in step. After
 * each tap it refreshes the "确定(n/6)" button, which only gets its click listener after the first
 * tap.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.wellevio.mcgj.adapter.MultiPosterImgsAdpater;
import com.wellevio.mcgj.bean.MultiSharePosterBean;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.mvp.contact.MultiShareContract;
import com.wellevio.mcgj.mvp.impl.presenter.MultiPosterImgPresenterImpl;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图海报：选择图片
 */
public class MenDianMultiPosterMaterialsActivity extends BaseRecyclerViewActivity implements MultiShareContract.IMultiPosterCarImgsView {
    //单车模式
    public static final int SINGLE_CAR = 1;
    //多车模式
    public static final int MULTI_CAR = 2;
    //多图海报模式：1：单车，2：多车
    public int type;
    /**
     * Raw list shared with the adapter; its items are MultiSharePosterBean groups, each holding an
     * image list, and checkImg casts them back.
     */
    private List mData = new ArrayList<>();
    private MultiPosterImgsAdpater mAdapter;
    private MultiShareContract.IMultiPosterCarImgsPresenter mPresenter;
    private String carId;
    /**
     * url2 strings of the selected images in tap order, so the next screen gets them in the order
     * they were picked.
     */
    private List<String> carImgs = new ArrayList<>();
    /**
     * Keys (carId, imgId) kept in step with carImgs; whether a key is in this list decides whether
     * a tap deselects or selects.
     */
    private List<CarWithImgBean> selectImgNumList = new ArrayList<>();
    private View.OnClickListener confirmClickListener;

    /**
     * Puts carId and type into the extras that onCreate reads back.
     */
    public static void actionStart(Context context, String carId, int type) {
        Intent intent = new Intent(context, MenDianMultiPosterMaterialsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carId", carId);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("选择图片", R.layout.activity_top_multi_poster_car_list, 0, true);
        // The button starts with no click listener, so tapping it does nothing until an image has
        // been tapped.
        showRightButton("确定(0/6)", null);
        TextView tipsTv = (TextView) findViewById(R.id.tv_info);
        tipsTv.setText(getResources().getString(R.string.string_multi_poster_material_maximum));
        // Drops the shadow's BELOW anchor and adds an ALIGN_TOP rule instead.
        RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams) findViewById(R.id.id_shadow).getLayoutParams();
        shadowLp.addRule(RelativeLayout.BELOW, 0);
        shadowLp.addRule(RelativeLayout.ALIGN_TOP);
        // If the extra is missing, the mode falls back to SINGLE_CAR; any value other than 1 or 2
        // throws at once.
        type = getIntent().getIntExtra("type", SINGLE_CAR);
        if (type == SINGLE_CAR || type == MULTI_CAR) {
        } else {
            throw new IllegalArgumentException("type值错误");
        }
        carId = getIntent().getStringExtra("carId");
        confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carImgs.size() != 0) {
                    // Passes a copy, so later taps on this screen do not change the list the next
                    // activity received.
                    MenDianMultiPosterMakeActivity.actionStart(MenDianMultiPosterMaterialsActivity.this,
                            new ArrayList<>(carImgs),carId);
                } else {
                    defaultShowTipsDialog("请先选择图片");
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, ViewUtils.dip2px(this, 15.0F), ContextCompat.getColor(this, R.color.base_bg)));
        mAdapter = new MultiPosterImgsAdpater(R.layout.item_multi_poster_materials, mData);
        mAdapter.setType(type);
        mAdapter.setCallBack(new MultiPosterImgsAdpater.CallBack() {
            @Override
            public void checkImg(int parentPosition, int position) {
                // parentPosition picks the car group in mData, and position picks the image inside
                // that group's imgList.
                MultiSharePosterBean.ImgListBean bean = ((MultiSharePosterBean) mData.get(parentPosition)).getImgList().get(position);
                CarWithImgBean selectBean = new CarWithImgBean();
                selectBean.setImgId(bean.getImgId());
                selectBean.setCarId(bean.getCarId());
                // contains uses CarWithImgBean.equals, so a fresh key with the same carId and
                // imgId matches the stored one.
                if (selectImgNumList.contains(selectBean)) {
                    bean.setSelect(!bean.isSelect());
                    carImgs.remove(bean.getUrl2());
                    selectImgNumList.remove(selectBean);
                } else {
                    // Example: with 6 already chosen, a seventh tap only shows the toast, and the
                    // lists and the select flag stay as they were.
                    if (carImgs.size() < 6) {
                        bean.setSelect(bean.isSelect() ? false : true);
                        carImgs.add(bean.getUrl2());
                        selectImgNumList.add(selectBean);
                    } else {
                        showToast("最多可选择6张图片");
                    }
                }
                // Runs on every tap, even a refused one, so the label shows the current count, for
                // example "确定(3/6)".
                showRightButton("确定(" + carImgs.size() + "/6)", confirmClickListener);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new MultiPosterImgPresenterImpl(this);
        mPresenter.getCarImgs(1, carId, 0);
    }

    @Override
    public boolean isHaveBigTitle() {
        return false;
    }

    @Override
    public void showImgs(JSONArray data) {
        // Appends rather than replaces, so each call adds more groups to what the adapter shows.
        mData.addAll(data.toJavaList(MultiSharePosterBean.class));
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.l_c_empty_view, mSwipeRefreshLayout, false));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selection key compared by value; both ids default to 0 until set.
     */
    private class CarWithImgBean {
        private int imgId = 0;
        private int carId = 0;

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (obj == null || this.getClass() != obj.getClass())
                return false;
            CarWithImgBean that = (CarWithImgBean) obj;
            // Two keys are equal only when both carId and imgId match.
            return that.carId == this.carId && that.imgId == (this.imgId);
        }
    }
}
