/*
 * Verifies a participant's reward for the activity given in the "aid" extra. A phone number typed
 * into the top panel is checked and sent to the presenter. showUsedList then either fills the
 * result card and swaps the search panel for it, or reports that the number did not join.
 * Confirming verification sends the record id to the presenter, and veriFinish shows both
 * timestamps before returning to an empty search panel.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.OnMultiClickListener;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;

public class MenDianMarketTempleteKanJiaUsedListActivity extends BaseListViewActivity implements MarketTemplateContact.IMarketTempleteKanJiaUsedView {

    private MarketTemplateContact.IMarketTempletePresenter mIMarketTempletePresenter;
    private EditText mEditText_phone;

    private String mAid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("活动核销", R.layout.l_market_templete_kanjia_veri_top, 0, true);
        initViews();
    }

    @Override
    public boolean isShowShadow() {
        return false;
    }

    private void initViews(){
        mEditText_phone = findViewById(R.id.id_phone);
        mAid = getIntent().getStringExtra("aid");
        try {
            findViewById(R.id.layout_root).setBackgroundColor(getResources().getColor(R.color.white));
        } catch (Exception e) {

        }
        findViewById(R.id.id_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mEditText_phone.getText().toString();
                // Only an 11-character input is accepted. Empty, shorter or longer input shows a
                // tip instead of sending a query.
                if (TextUtils.isEmpty(phone) || mEditText_phone.length() != 11){
                    defaultShowTipsDialog("请输入正确的手机号");
                    return;
                }
                // Page 0 is always requested, and the result comes back as a single record in
                // showUsedList.
                mIMarketTempletePresenter.findMarketTempleteKanJiaUsedListByMobile(mAid, phone, 0);
            }
        });

        // The presenter is assigned before any tap can reach the listener above, because listeners
        // only run after onCreate returns.
        mIMarketTempletePresenter = new MarketTempletePresenterImpl(this);
    }
    @Override
    public void showUsedList(MarketTempleteKanJiaUsedBean pData) {
        if (pData != null) {
            TextView mobile = findViewById(R.id.id_phone_list);
            mobile.setText(pData.getMobile());
            TextView wxName = findViewById(R.id.id_nick);
            wxName.setText(pData.getWxName());
            TextView apply_num = findViewById(R.id.id_kanjia);
            apply_num.setText(new StringBuffer("砍价: ").append(pData.getApplyCount()).append("次"));
            TextView apply_money = findViewById(R.id.id_money);
            // The amount is wrapped in an HTML font tag so that only the value and its unit appear
            // in orange after the plain label. For example, 12.5 is shown as "12.5元" in orange.
            String html="<font color='#ff801a'>"+pData.getApplyMoney() +"元</font>";
            apply_money.setText(Html.fromHtml("优惠金额: "+html));
            // The listener is bound again on each lookup. setOnClickListener replaces the previous
            // one, so verification always uses the id of the most recent record shown.
            findViewById(R.id.id_veri).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    XpopupUtils.showCommentDialog(MenDianMarketTempleteKanJiaUsedListActivity.this,"提示", "确定要核销这个活动奖励吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm){
                                mIMarketTempletePresenter.veriMarketTempleteKanJiaUsedListById(pData.getId());
                            }
                            // The dialog is dismissed whether or not the user confirmed.
                            dialog.dismiss();
                        }
                    });
                }
            });
            if (!TextUtils.isEmpty(pData.getHeadImg())) {
                mPicasso.load(pData.getHeadImg()).into((ImageView) findViewById(R.id.id_img));
            }

            // Hides the search panel and shows the result card; veriFinish reverses this.
            findViewById(R.id.id_veri_top).setVisibility(View.GONE);
            findViewById(R.id.id_veri_list).setVisibility(View.VISIBLE);
        }else {
            defaultShowTipsDialog("该手机号未参加活动");
        }
    }

    @Override
    public void veriFinish(String[] pData) {
        // pData[0] and pData[1] are the join and verification times in seconds. timeSpan2Millis
        // multiplies each by 1000 before it is formatted as "yyyy-MM-dd HH:mm", so a value of 1000
        // becomes 1000000 ms.
        new McgjCommonDialog(this)
                .setTitle("核销成功")
                .setContent(new StringBuffer("参加时间: ").append(TimeUtils.millis2String(ConvertUtils.timeSpan2Millis(Integer.valueOf(pData[0]),1000),"yyyy-MM-dd HH:mm"))
                        .append("\n").append("核销时间: ").append(TimeUtils.millis2String(ConvertUtils.timeSpan2Millis(Integer.valueOf(pData[1]),1000),"yyyy-MM-dd HH:mm")).toString())
                .setPositiveButton("我知道了")
                .setListener(new McgjCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Closing the dialog brings back the empty search panel, ready for the
                        // next phone number.
                        dialog.dismiss();
                        findViewById(R.id.id_veri_top).setVisibility(View.VISIBLE);
                        findViewById(R.id.id_veri_list).setVisibility(View.GONE);
                        mEditText_phone.setText("");
                    }
                }).show();
    }
}
