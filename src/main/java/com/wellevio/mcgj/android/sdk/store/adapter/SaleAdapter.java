/*
 * Binds sales-person cards in a BaseMultiItemQuickAdapter list that mixes two item types, each
 * registered with its own layout in the constructor. convert fills only ITEM_TYPE_00 rows whose
 * entity is a SalePeopleBean.ListBean, so ITEM_TYPE_01 tip rows are shown with their layout as
 * inflated. Each card shows a name, an optional tag, post, phone and description, loads a
 * circle-cropped avatar with Glide, and opens AddSalePeoloeActivity for editing. The card at
 * position 0 also requests a guidance tip anchored on its ivT icon, keyed by the current user's
 * uid.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.store.AddSalePeoloeActivity;
import com.wellevio.mcgj.android.sdk.store.bean.SalePeopleBean;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseMultiItemQuickAdapter;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.store.view.entity.OrderBaseMultiItemEntity;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.coorchice.library.utils.LogUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

/**
 * 销售人员列表适配器
 * 功能特性：
 * 1. 支持多类型视图展示（通过ItemType区分）
 * 2. 封装常用UI操作（头像加载、按钮状态管理）
 * 技术方案：
 * 1. 基于BaseMultiItemQuickAdapter实现多布局管理
 * 2. Glide图片加载与圆形裁剪
 * 3. 用户引导UI集成
 */
public class SaleAdapter extends BaseMultiItemQuickAdapter<OrderBaseMultiItemEntity, BaseViewHolder> {

    /**
     * Both types are registered with addItemType in the constructor, but only ITEM_TYPE_00
     * receives any binding in convert.
     */
    public static final int ITEM_TYPE_00 = 1;  // 主数据项类型
    public static final int ITEM_TYPE_01 = 2;  // 提示项类型

    private Context mContext;  // 上下文环境

    /**
     * 构造方法
     * @param mContext 上下文对象
     * @param data     数据集合（需实现多类型实体）
     */
    public SaleAdapter(Context mContext, final List<OrderBaseMultiItemEntity> data) {
        // Registers the layouts in the constructor, right after super, so both types are known
        // before the list binds any row.
        super(data);
        this.mContext = mContext;
        addItemType(ITEM_TYPE_00, R.layout.item_sale_people_layout);  // 销售人员卡片布局
        addItemType(ITEM_TYPE_01, R.layout.item_sale_tip);            // 提示信息布局
    }

    /**
     * 数据绑定核心方法
     * @param helper 视图持有者
     * @param item   数据实体（多类型父类）
     */
    @Override
    protected void convert(final BaseViewHolder helper, OrderBaseMultiItemEntity item) {
        // 根据视图类型分发处理
        if (helper.getItemViewType() == ITEM_TYPE_00) {
            // An ITEM_TYPE_00 row whose entity is some other class is skipped, and its views are
            // left unchanged.
            if (item instanceof SalePeopleBean.ListBean) {  // 严格类型检查
                setView1(helper, (SalePeopleBean.ListBean) item);
            }
        }
    }

    /**
     * 销售人员卡片视图处理
     * 核心功能：
     * 1. 头像加载（支持圆形裁剪）
     * 2. 状态展示（标签、描述等动态可见性控制）
     * 3. 编辑页面跳转
     * 4. 新手引导UI集成
     */
    private void setView1(final BaseViewHolder helper, final SalePeopleBean.ListBean data) {
        // 视图组件初始化
        ImageView itemContent = helper.getView(R.id.itemContent);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        TextView tv_content = helper.getView(R.id.tv_content);
        CardView mCardView = helper.getView(R.id.mCardView);
        QMUIRoundButton btnTag = helper.getView(R.id.btnTag);

        // 卡片阴影设置（z轴高度为0）
        mCardView.setCardElevation(0);

        // 引导UI图标初始化
        ImageView ivT = helper.getView(R.id.ivT);
        // Only the card at adapter position 0 makes the tips call, and it makes it again each time
        // that card is rebound.
        if (helper.getAdapterPosition() == 0) {
            // 获取UID，用于区分每个用户的引导提示
            String userDataByKey = McgjDataSdk.getUserDataByKey("USER_DATA_UID_KEY");
            // The uid read above is appended to "sale_d_" to form the tip key below; for example,
            // uid 42 gives "sale_d_42", so each user gets a separate key.
            LogUtils.v("Xiaoming获取uid" + userDataByKey);
            // 新手引导提示配置
            XpopupUtils.showTipsTop(
                    ivT.getContext(),
                    ivT,
                    "长安拖动调整排序",
                    "sale_d_" + userDataByKey,
                    2,
                    SizeUtils.dp2px(12f),
                    -10
            );
        }

        // 编辑功能入口
        TextView tvBj = helper.getView(R.id.tv_bj);

        // 数据绑定区域
        // 基础信息
        tvName.setText(data.getName());

        // 动态可见性控制 ----------------------------------------------------------
        // 业务标签处理
        if (!TextUtils.isEmpty(data.getGd_tag())) {
            // Every optional field sets both its VISIBLE and GONE branches, so a recycled card
            // never shows the previous person's tag, post, phone or description.
            btnTag.setText(data.getGd_tag());
            btnTag.setVisibility(View.VISIBLE);
        } else {
            btnTag.setVisibility(View.GONE);
        }

        // 头像处理（圆形裁剪）
        if (!TextUtils.isEmpty(data.getAvatar())) {
            // With an avatar URL, Glide loads it circle-cropped; without one, the default drawable
            // is set explicitly, which also replaces a recycled card's old avatar.
            Glide.with(mContext)
                    .load(data.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(itemContent);
        } else {
            itemContent.setImageResource(R.drawable.icon_defalet_user_av);
        }

        // 职务标签
        if (!TextUtils.isEmpty(data.getPost())) {
            tvTag.setText(data.getPost());
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // 联系方式
        if (!TextUtils.isEmpty(data.getPhone())) {
            tvPhone.setText(data.getPhone());
            tvPhone.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setVisibility(View.GONE);
        }

        // 个人描述
        if (!TextUtils.isEmpty(data.getDescription())) {
            tv_content.setText(data.getDescription());
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        // 编辑功能实现 ---------------------------------------------------
        tvBj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通过Intent传递参数
                Intent intent = new Intent(mContext, AddSalePeoloeActivity.class);
                // The edit screen receives the person's id and the addtype "2";
                // AddSalePeoloeActivity interprets both extras.
                intent.putExtra("id", data.getId());
                intent.putExtra("addtype", "2");
                mContext.startActivity(intent);
            }
        });
    }
}
