/*
 * Redeems a participant's bargain reward by looking them up by phone number within one activity
 * (the "aid" extra). The search button sends aid and phone to the presenter, which answers through
 * showUsedList. showUsedList fills the result card, swaps the search layout for it, and attaches a
 * redeem button that carries the record id. After confirmation the presenter calls veriFinish,
 * which shows the join and redemption times and then restores an empty search form.
 */
package com.wellevio.mcgj.market;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.view.OnClickListenerEx;
import com.wellevio.mcgj.view.dialog.BaseDialog;

/**
 * 门店营销卡片参加核销
 */
public class MenDianMarketTempleteKanJiaUsedListActivity extends BaseListViewActivity
  implements MarketTemplateContact.IMarketTempleteKanJiaUsedView {

  /**
   * Phone input. It is read on search and cleared after a successful redemption.
   */
  private EditText mEditText_phone;
  private String mAid = "";
  private MarketTemplateContact.IMarketTempletePresenter mIMarketTempletePresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndInitTitle("活动核销", R.layout.l_market_templete_kanjia_veri_top, 0,
      true);
    initViews();
  }

  private void initViews() {
    mEditText_phone = (EditText) findViewById(R.id.id_phone);
    mAid = getIntent().getStringExtra("aid");
    try {
      findViewById(R.id.layout_root).setBackgroundColor(getResources().getColor(R.color.white));
    } catch (Exception e) {
    }

    //点击查询用户参加详情
    findViewById(R.id.id_select).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = mEditText_phone.getText().toString();
        // The length check alone already excludes empty input, and it counts characters, not
        // digits: any 11-character entry passes, while a 10-character entry shows the tip dialog.
        if (!TextUtils.isEmpty(phone) && mEditText_phone.length() == 11) {
          //查询用户信息
          mIMarketTempletePresenter.findMarketTempleteKanJiaUsedListByMobile(mAid, phone, 0);
        } else {
          defaultShowTipsDialog("请输入正确的手机号");
        }
      }
    });

    // The presenter is created after the click listener is registered, which works because the
    // listener only uses it when clicked.
    mIMarketTempletePresenter = new MarketTempletePresenterImpl(this);
  }

  @Override
  public boolean isShowShadow() {
    return false;
  }

  @Override
  public void showUsedList(MarketTempleteKanJiaUsedBean pData) {
    // A null result means the phone number has no participation record in this activity.
    if (pData != null) {
      ((TextView) findViewById(R.id.id_phone_list)).setText(pData.getMobile());
      ((TextView) findViewById(R.id.id_nick)).setText(pData.getWxName());
      ((TextView) findViewById(R.id.id_kanjia))
        .setText(new StringBuffer("砍价: ").append(pData.getApplyCount()).append("次"));
      // Only the amount and "元" sit inside the font tag, so Html.fromHtml colors just that part
      // orange.
      String
        htmlStr =
        new StringBuffer("优惠金额: ").append("<font color='#ff801a'>").append(pData.getApplyMoney())
          .append("元</font>").toString();
      ((TextView) findViewById(R.id.id_money)).setText(Html.fromHtml(htmlStr));

      // The record id is stored in the listener and read back as mTag when the redeem request is
      // sent.
      findViewById(R.id.id_veri).setOnClickListener(new OnClickListenerEx(pData.getId(), null, 0,
        0) {
        @Override
        public void onClick(View v) {
          showTipsDialog("提示", "确定要核销这个活动奖励吗?", new BaseDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int onClickBtn) {
              // Only the right-hand confirm button (value 2) sends the redemption, and either
              // button dismisses the dialog.
              if (onClickBtn == 2) { //right
                //核销参加
                mIMarketTempletePresenter.veriMarketTempleteKanJiaUsedListById(mTag.toString());
              }
              dialog.dismiss();
            }
          }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
        }
      });

      // The avatar is loaded only when the result has a non-empty image URL.
      if (!TextUtils.isEmpty(pData.getHeadImg())) {
        mPicasso.load(pData.getHeadImg()).into((ImageView) findViewById(R.id.id_img));
      }

      // The search area is hidden and the result card shown in its place; veriFinish reverses
      // this.
      findViewById(R.id.id_veri_top).setVisibility(View.GONE);
      findViewById(R.id.id_veri_list).setVisibility(View.VISIBLE);

    } else {
      defaultShowTipsDialog("该手机号未参加活动");
    }
  }

  @Override
  public void veriFinish(String[] pData) {
    showTipsDialog("核销成功",
      new StringBuffer("参加时间: ").append(TimeUtils.formatStringTimeMillisYYMMDDHHMM(pData[0]))
        .append("\n").append("核销时间: ")
        .append(TimeUtils.formatStringTimeMillisYYMMDDHHMM(pData[1])).toString(),
      new BaseDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, int onClickBtn) {
          // Either button closes the dialog and resets the screen for the next phone lookup.
          dialog.dismiss();
          findViewById(R.id.id_veri_top).setVisibility(View.VISIBLE);
          findViewById(R.id.id_veri_list).setVisibility(View.GONE);
          mEditText_phone.setText("");
        }
      }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
  }
}
