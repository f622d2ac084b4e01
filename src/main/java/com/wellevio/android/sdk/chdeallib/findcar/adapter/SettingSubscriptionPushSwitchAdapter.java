/*
 * Renders push-subscription settings as two row kinds chosen by item type: type 1006 rows hold a
 * title, a message and a switch, and every other type shows a title with two option buttons. Taps
 * are not applied locally; each one reports a key to the OnPushSwitchChangeListener. Icons and
 * switch state are read from status only when a row is bound, so a change appears once the data is
 * rebound. Button rows also require that at least one of their two options stays selected.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetIndexBean;
import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingSubscriptionPushSwitchAdapter extends BaseMultiItemQuickAdapter<FindCarSetIndexBean.RadioListBean, BaseViewHolder> {

    /**
     * View-type ids registered with their layouts in the constructor; convert matches only
     * ITEM_TYPE_00 explicitly and sends every other type to the button branch.
     */
    public static final int ITEM_TYPE_00 = 1006;
    public static final int ITEM_TYPE_01 = 1007;

    private Context mContext;

    private OnPushSwitchChangeListener mListener;

    public SettingSubscriptionPushSwitchAdapter(List<FindCarSetIndexBean.RadioListBean> data, OnPushSwitchChangeListener listener) {
        super(data);

        addItemType(ITEM_TYPE_00, R.layout.dealsdk_item_setting_subscribe_push_switch);
        addItemType(ITEM_TYPE_01, R.layout.dealsdk_item_setting_subscribe_push_btn);

        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FindCarSetIndexBean.RadioListBean item) {
        switch (item.getItemType()) {
            case ITEM_TYPE_00: //switch开关
                holder.setIsRecyclable(false);
                holder.setText(R.id.content_1_text_0, item.getTitle());
                holder.setText(R.id.content_2_text_0, item.getMsg());
                SwitchButton switchButton = holder.getView(R.id.switch_btn_0);
                // The switch is set from status, where 1 means on, before the new listener is
                // attached, so setting it from data does not go through this row's listener.
                switchButton.setChecked(item.getStatus() == 1);
                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        if (mListener != null) {
                            // Reports only the item's key and not isChecked, so the listener has
                            // to work out the new state itself.
                            mListener.onPushSwitchChange(item.getKey());
                        }
                    }
                });
                break;
            default: //可选按钮
                holder.setText(R.id.item_title, item.getTitle());

                ImageView imgView1 = holder.getView(R.id.itemImage1);
                TextView txtView1 = holder.getView(R.id.itemText1);
                // Both buttons are filled only when at least two options exist; the first button
                // maps to option index 1 and the second to index 0. With fewer options these views
                // keep whatever text, icon and click handler they already had.
                if (item.getOption().size() > 1) {
                    txtView1.setText(item.getOption().get(1).getT1());
                    if (item.getOption().get(1).getStatus() == 1) {
                        imgView1.setImageResource(R.drawable.dealsdk_findcarsetting_check);
                    } else {
                        imgView1.setImageResource(R.drawable.dealsdk_findcarsetting_uncheck);
                    }
                    holder.getView(R.id.rl_layout1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // Blocks deselecting the last selected option: if option 0 has
                                // status 0 and option 1 has status 1, tapping option 1 shows a
                                // toast and reports nothing, while with both at 1 its k1 goes
                                // through. With no listener set the tap does nothing, not even the
                                // toast.
                                if (item.getOption().get(0).getStatus()==0 && item.getOption().get(1).getStatus() == 1) {
                                    ToastUtils.showShort("请至少选择一个需求类型");
                                    return;
                                }
                                mListener.onPushSwitchChange(item.getOption().get(1).getK1());
                            }
                        }
                    });
                }
                ImageView imgView2 = holder.getView(R.id.itemImage2);
                TextView txtView2 = holder.getView(R.id.itemText2);
                if (item.getOption().size() > 1) {
                    txtView2.setText(item.getOption().get(0).getT1());
                    if (item.getOption().get(0).getStatus() == 1 ) {
                        imgView2.setImageResource(R.drawable.dealsdk_findcarsetting_check);
                    } else {
                        imgView2.setImageResource(R.drawable.dealsdk_findcarsetting_uncheck);
                    }
                    holder.getView(R.id.rl_layout2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                if (item.getOption().get(1).getStatus()==0 && item.getOption().get(0).getStatus() == 1) {
                                    ToastUtils.showShort("请至少选择一个需求类型");
                                    return;
                                }
                                mListener.onPushSwitchChange(item.getOption().get(0).getK1());
                            }
                        }
                    });
                }
                break;
        }
    }


    //实现此接口，收到回调
    public interface OnPushSwitchChangeListener {
        /**
         * Receives the item key for switch rows or the tapped option's k1 for button rows.
         */
        void onPushSwitchChange(String key);
    }
}
