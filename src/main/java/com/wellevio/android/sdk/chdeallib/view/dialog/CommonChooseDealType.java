/*
 * Bottom popup that lets the user pick one of two settle types from a list of string maps and
 * hands the pick back through a listener. Each time the popup is shown, onShow looks up the views
 * and then binds the first two list entries to the two choice rows, reading the keys "t", "v" and
 * "tip" from each map. A tap on a filled row builds a SettleTypeBean from that entry, passes it to
 * the listener and dismisses the popup. The close row only dismisses.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;
import java.util.Map;

public class CommonChooseDealType extends BottomPopupView {

    private RelativeLayout mClose;
    private RelativeLayout mChooseJs;
    private RelativeLayout mChooseDb;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_11;
    private TextView tv_22;

    /**
     * Only the first two entries are read and later ones are ignored; with fewer than two entries
     * neither choice row is bound.
     */
    private List<Map<String,String>> tradeSettleTypes;
    private OnChooseDealTypeLinstener linstener;

    /**
     * The listener may be null, in which case tapping a choice row does nothing and the popup
     * stays open.
     */
    public CommonChooseDealType(Context context, List<Map<String,String>> tradeSettleTypes, OnChooseDealTypeLinstener linstener) {
        super(context);
        this.linstener = linstener;
        this.tradeSettleTypes=tradeSettleTypes;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_common_choose_deal_type_dialog_layout;
    }

    @Override
    protected void onShow() {
        // initView must run before setLinstener, since the binding step uses the view fields it
        // fills; both repeat on every show.
        initView();
        setLinstener();
        super.onShow();
    }

    private void initView() {
        mClose = (RelativeLayout) findViewById(R.id.rl_close);
        mChooseJs = (RelativeLayout) findViewById(R.id.rl_choose_js);
        mChooseDb = (RelativeLayout) findViewById(R.id.rl_choose_db);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_11 = (TextView) findViewById(R.id.tv_11);
        tv_22 = (TextView) findViewById(R.id.tv_22);
    }

    private void setLinstener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A null list or a single entry skips all binding, so neither row gets a click handler or
        // a visibility change.
        if(tradeSettleTypes != null && tradeSettleTypes.size() > 1){
            String oneName = tradeSettleTypes.get(0).get("t");
            String oneV = tradeSettleTypes.get(0).get("v");
            String oneTip = tradeSettleTypes.get(0).get("tip");
            String twoName = tradeSettleTypes.get(1).get("t");
            String twoV = tradeSettleTypes.get(1).get("v");
            String twoTip = tradeSettleTypes.get(1).get("tip");

            // A row is hidden when its entry lacks a name or a value, while an empty tip does not
            // hide it. For example, an entry with "t" set but no "v" hides the first row, and the
            // second row can still be chosen.
            if(TextUtils.isEmpty(oneName) || TextUtils.isEmpty(oneV)){
                mChooseJs.setVisibility(View.GONE);
            }else{
                tv_1.setText(oneName);
                tv_11.setText(oneTip);
                mChooseJs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(linstener != null){
                            PennySelectBean.SelectBean.SettleTypeBean settleTypeBean = new PennySelectBean.SelectBean.SettleTypeBean();
                            settleTypeBean.setT(oneName);
                            settleTypeBean.setV(oneV);
                            settleTypeBean.setTip(oneTip);
                            linstener.setChooseResult(settleTypeBean);
                            dismiss();
                        }
                    }
                });

                mChooseJs.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(twoName) || TextUtils.isEmpty(twoV)){
                mChooseDb.setVisibility(View.GONE);
            }else{
                tv_2.setText(twoName);
                tv_22.setText(twoTip);

                mChooseDb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(linstener != null){
                            PennySelectBean.SelectBean.SettleTypeBean settleTypeBean = new PennySelectBean.SelectBean.SettleTypeBean();
                            settleTypeBean.setT(twoName);
                            settleTypeBean.setV(twoV);
                            settleTypeBean.setTip(twoTip);
                            linstener.setChooseResult(settleTypeBean);
                            dismiss();
                        }
                    }
                });

                mChooseDb.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnChooseDealTypeLinstener{
        void setChooseResult(PennySelectBean.SelectBean.SettleTypeBean bean);
    }
}
