/*
 * Shows a bottom popup in which the user picks reason labels from a three-column grid, with an
 * error message, a notice and a phone number shown above it. The caller passes the labels and a
 * PublishCarSubmitDialogBean to bind, which copies the labels into a PriceTipAdapter. Each tap in
 * the adapter toggles a label's isSelected flag and then calls back into the dialog. That callback
 * sends a tracking event, enables or disables the confirm button and shows the label description.
 * Pressing confirm hands the adapter's whole list to the listener set through setListener and
 * dismisses the popup. The isAdd value chooses which set of event names is sent.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.util.CollectionUtils;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.PublishCarSubmitDialogBean;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.utils.TextViewUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarHostAppHelpBridge;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 不允许刊登价格原因弹窗
 */
public class PublishCarPriceTipDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * Created in bind; the isSelected flags on its copied labels are the dialog's only selection
     * state.
     */
    PriceTipAdapter adapter;
    RelativeLayout rlTotal;
    LinearLayout llBottom;
    ImageView ivClose;
    TextView tvTip;
    TextView tvNotice;
    TextView tvPhone;
    TextView tvOk;
    RecyclerView recyclerView;
    /**
     * Read only when bind builds the adapter, so changing it afterwards does not affect a list
     * that is already shown.
     */
    public boolean isSingleSelectedMode;//标签是否单选
    public TextView tvLabelTip;
    /**
     * Receives the adapter's label list on confirm; while it is null, pressing confirm does
     * nothing at all.
     */
    ItemClickListener<List<LabelItemModel>> listener;
    /**
     * Only the value 0 is tested, so every other value takes the edit branch of each tracking
     * call.
     */
    private int isAdd;//0新增，1编辑

    /**
     * 非单选模式
     *
     * @param context
     */
    public PublishCarPriceTipDialog(Context context, int isAdd) {
        super(context);
        this.isAdd = isAdd;
    }


    /**
     * @param context
     * @param isSingleSelectedMode 是否单选模式
     */
    public PublishCarPriceTipDialog(Context context, boolean isSingleSelectedMode, int isAdd) {
        super(context);
        this.isSingleSelectedMode = isSingleSelectedMode;
        this.isAdd = isAdd;
    }


    /**
     * Looks up the views and routes their clicks to onClick; bind writes into these fields, so it
     * needs this to have run first.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        rlTotal = findViewById(R.id.rl_publishcar_price_tip_total);
        llBottom = findViewById(R.id.ll_publishcar_price_tip_bottom);
        ivClose = findViewById(R.id.iv_publishcar_price_tip_close);
        tvOk = findViewById(R.id.tv_publishcar_price_tip_ok);
        tvLabelTip = findViewById(R.id.dialog_price_tag_tip_tv);
        tvTip = findViewById(R.id.tv_publishcar_price_tip_tip);
        tvNotice = findViewById(R.id.tv_publishcar_price_tip_notice);
        tvPhone = findViewById(R.id.tv_publishcar_price_tip_phone);
        TextViewUtils.setBottomLine(tvPhone);
        recyclerView = findViewById(R.id.recyclerView_publishcar_price_tip);
        // Three columns, which matches PriceTipViewHolder giving each label a third of the screen
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        rlTotal.setOnClickListener(this);
        // onClick has no branch for llBottom, so taps on it are consumed with no action.
        llBottom.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvOk.setOnClickListener(this);

    }


    /**
     * Clones each label, so taps change only the copies and the caller's list keeps its original
     * flags; the result comes back through the listener on confirm. A null datas list throws in
     * the copy loop.
     */
    public void bind(List<LabelItemModel> datas, PublishCarSubmitDialogBean dialogBean) {
        ArrayList<LabelItemModel> datas_new = new ArrayList<>();
        for (LabelItemModel model : datas) {
            datas_new.add(model.clone());
        }

        adapter = new PriceTipAdapter(getContext(), datas_new, isSingleSelectedMode, new ItemClickListener() {
            @Override
            public void itemClick(Object data, int position) {

                LabelItemModel model = (LabelItemModel) data;

                // The tapped label's content is sent as the title parameter of the per-tap
                // tracking event.
                Map<String,String> parames = new HashMap<>();
                parames.put("title", model.content);
                if (isAdd == 0) {
                    // 新增时打点
                    if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                        RealCarHostAppHelpBridge.getHostAppHelpFunctions().toTrack("CH168_XC_WYBJ_TS_BQ_C", parames);
                    }
                } else {
                    // 编辑时打点
                    if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                        RealCarHostAppHelpBridge.getHostAppHelpFunctions().toTrack("CH168_XC_XGBJ_TS_BQ_C", parames);
                    }
                }

                // The adapter flips the tapped flag before calling back, so this sees the new
                // selection: with nothing selected, confirm is disabled.
                if (adapter.getSelectedItem().isEmpty()) {
                    tvOk.setEnabled(false);
                } else {
                    tvOk.setEnabled(true);
                }

                //标签有具体描述，则显示，否则不显示
                tvLabelTip.setVisibility(!adapter.isShowLabelTips() ? View.GONE : View.VISIBLE);

                // The text changes only when the tapped label has a description. Otherwise it
                // keeps the previous text, while isShowLabelTips decides visibility from all
                // selected labels.
                if (!TextUtils.isEmpty(model.desc)){
                    tvLabelTip.setText(model.desc);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The phone text set here is the number the phone click later passes to
        // PermissionCheckUtil.
        tvTip.setText(dialogBean.getErrMsg());
        tvNotice.setText(dialogBean.getNotice());
        tvPhone.setText(dialogBean.getTel());
    }


    public void setListener(ItemClickListener<List<LabelItemModel>> listener) {
        this.listener = listener;
    }

    //调价原因
    public static class LabelItemModel {
        /**
         * content is the label text shown in the grid, sent with tracking events and collected on
         * confirm.
         */
        @JSONField(name = "")
        public String content;
        /**
         * Optional second line; onBindViewHolder hides its view when this is null or empty.
         */
        public String content2;

        public String desc;//标签描述
        /**
         * Flipped by the adapter on tap and read by the dialog on confirm.
         */
        public boolean isSelected;

        public LabelItemModel(String content, String content2,String desc, boolean isSelected) {
            this.content = content;
            this.content2 = content2;
            this.desc = desc;
            this.isSelected = isSelected;
        }

        /**
         * Returns a new object whose flag can change on its own, while it shares the same string
         * values.
         */
        @Override
        public LabelItemModel clone() {
            return new LabelItemModel(content, content2,desc, isSelected);
        }

    }

    //禁售原因数据源
    static class PriceTipAdapter extends RecyclerView.Adapter<PriceTipViewHolder> {
        /**
         * Shared by the row click handlers and read directly by the dialog's confirm step.
         */
        List<LabelItemModel> datas;
        Context context;
        ItemClickListener listener;
        boolean singleSelectedMode;//是否单选模式

        public PriceTipAdapter(Context context, List<LabelItemModel> datas, boolean singleSelectedMode, ItemClickListener listener) {
            this.datas = datas;
            this.context = context;
            this.singleSelectedMode = singleSelectedMode;
            this.listener = listener;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PriceTipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.dealsdk_item_publish_car_beizhu, parent, false);
            return new PriceTipViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PriceTipViewHolder holder, int position) {
            LabelItemModel model = datas.get(position);

            holder.tvContent.setText(model.content);
            holder.tvContent2.setText(model.content2);
            // An empty content2 hides the second line, so single-line labels take no extra height.
            holder.tvContent2.setVisibility(TextUtils.isEmpty(model.content2) ? GONE : VISIBLE);
            // Setting the selected state on the container and both texts lets any state-based
            // backgrounds or colors in the item layout show the choice.
            holder.contentLl.setSelected(model.isSelected);
            holder.tvContent.setSelected(model.isSelected);
            holder.tvContent2.setSelected(model.isSelected);

            holder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In single mode every flag is cleared before the toggle, so tapping the
                    // already selected label keeps it selected: it is cleared to false and then
                    // flipped back to true. In multi mode the tap only flips that one label.
                    if (singleSelectedMode) {
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).isSelected = false;
                        }
                    }

                    model.isSelected = !model.isSelected;
                    // The whole list is refreshed because single mode may have cleared other rows.
                    notifyDataSetChanged();
                    // The position is always 0; the dialog's callback uses only the model.
                    listener.itemClick(model, 0);

                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        //选中的禁售条件
        public List<LabelItemModel> getSelectedItem() {
            // Builds a fresh list on each call by scanning datas in order, so labels come back in
            // grid order; the list is empty when nothing is selected.
            List<LabelItemModel> list = new ArrayList<>();
            for (LabelItemModel itemModel : datas) {
                if (itemModel.isSelected) {
                    list.add(itemModel);
                }
            }
            return list;
        }

        //是否显示标签描述
        private boolean isShowLabelTips() {
            // True when at least one selected label has a non-empty desc. For example, selected A
            // with a desc and B without gives true, and no selection gives false.
            boolean isShow = false;
            if (!CollectionUtils.isEmpty(getSelectedItem())) {
                List<LabelItemModel> labelItemModels = getSelectedItem();
                for (int i = 0; i < labelItemModels.size(); i++) {
                    if (!TextUtils.isEmpty(labelItemModels.get(i).desc)) {
                        isShow = true;
                        break;
                    }
                }
            }
            return isShow;
        }
    }

    //禁售原因viwHolder
    static class PriceTipViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public TextView tvContent2;
        public View contentLl;

        public PriceTipViewHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.tv_publish_car_beizhu_content);
            tvContent2 = itemView.findViewById(R.id.tv_publish_car_beizhu_content2);
            contentLl = itemView.findViewById(R.id.tv_publish_car_beizhu_ll);

            //动态设置item宽,一排三个
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            // Width is a third of the screen minus 24dp; on a 1080px screen at density 3, 24dp is
            // 72px, so (1080 - 72) / 3 = 336px. The cast expects tvContent to sit inside a
            // LinearLayout in the item layout.
            layoutParams.width = (int) ((ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dp2px(itemView.getContext(), 24)) / 3.0);
            tvContent.setLayoutParams(layoutParams);

        }
    }

    //ItemClick事件
    public interface ItemClickListener<T> {
        void itemClick(T data, int position);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_publishcar_dialog_price_tip;
    }

    /**
     * Chooses the action by view id; when Util.checkClick() returns false, the click is ignored
     * entirely.
     */
    @Override
    public void onClick(View view) {
        if (!Util.checkClick()) {
            return;
        }
        if (view.getId() == R.id.tv_publishcar_price_tip_ok) {
            //确认，返回选择的禁售原因
            if (listener != null) {
                // An empty selection shows a toast and keeps the popup open, with no event sent.
                if (adapter.getSelectedItem().isEmpty()) {
                    ToastUtils.showShort("请至少选择一项原因");
                    return;
                }
                if (isAdd == 0) {
                    // 新增时打点
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_XC_WYBJ_TS_QD_C");
                } else {
                    // 编辑时打点
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_XC_XGBJ_TS_QD_C");
                }

                if (adapter.datas != null) {
                    // Collects the content of each selected label and sends it as a JSON array
                    // string, so selecting labels A and C sends ["A","C"] as the title.
                    List<String> list = new ArrayList<>();
                    for (LabelItemModel labelItemModels : adapter.datas) {
                        if (labelItemModels.isSelected) {
                            list.add(labelItemModels.content);
                        }
                    }
                    Gson gson = new Gson();
                    String listStr = gson.toJson(list);
                    Map<String,String> parames = new HashMap<>();
                    parames.put("title", listStr);
                    if (isAdd == 0) {
                        // 新增时打点
                        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                            RealCarHostAppHelpBridge.getHostAppHelpFunctions().toTrack("CH168_XC_WYBJ_TS_TJBQ_C", parames);
                        }
                    } else {
                        // 编辑时打点
                        if (RealCarHostAppHelpBridge.getHostAppHelpFunctions() != null) {
                            RealCarHostAppHelpBridge.getHostAppHelpFunctions().toTrack("CH168_XC_XGBJ_TS_TJBQ_C", parames);
                        }
                    }

                }


                // The full list goes out, not just the selected labels, so the receiver has to
                // check each isSelected flag; dismiss follows the callback.
                listener.itemClick(adapter.datas, 0);
                dismiss();
            }
        } else if (view.getId() == R.id.rl_publishcar_price_tip_total) {
            //关闭
            dismiss();
        } else if (view.getId() == R.id.iv_publishcar_price_tip_close) {

            // Closing through the icon sends a tracking event before dismissing, whereas a tap on
            // rlTotal dismisses without one.
            if (isAdd == 0) {
                // 新增时打点
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_XC_WYBJ_TS_GB_C");
            } else {
                // 编辑时打点
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_XC_XGBJ_TS_GB_C");
            }
            //关闭
            dismiss();
        } else if (view.getId() == R.id.tv_publishcar_price_tip_phone) {
            //联系客服
            PermissionCheckUtil.checkSystemCallPhoneAndStart( (Activity)getContext(),tvPhone.getText().toString());
        }

    }

}
