/*
 * Shows one bargain activity's detail page in the WebView, loaded from the "detail_url" extra. The
 * title bar's "•••" button opens a selector offering share, which forwards the share extras to
 * MenDianShareActivity, and delete, which asks for confirmation and calls the presenter. The
 * presenter then calls delFinish to return RESULT_OK and close the screen. Two bottom buttons open
 * the participant list and the redemption screen for the same "aid". The "isPre" and "isVeri"
 * extras decide which of these controls stay visible.
 */
package com.wellevio.mcgj.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianShareActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.view.DialogListEditSelector;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

/**
 * 好友砍价
 */
public class MenDianMarketTempleteKanJiaPreActivity extends BaseListViewActivity
  implements MarketTemplateContact.IMarketTempleteKanJiaPreView {

  /**
   * Read from the "aid" extra in initViews. The delete prompt is offered only when this id is
   * non-empty.
   */
  private String mAid = "";
  private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is created before the title bar listener that calls it is installed.
    mMarketTempletePresenter = new MarketTempletePresenterImpl(this);

    // The "•••" right button builds a DialogListEditSelector whose callbacks share or delete the
    // activity. The "isVeri" extra is passed on to that selector.
    setContentViewAndInitTitle("好友砍价", 0, R.layout.l_customer_more_footer, true, "•••", 0,
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new DialogListEditSelector(MenDianMarketTempleteKanJiaPreActivity.this,
            new DialogListEditSelector.DialogListEditSelectorListener() {

              @Override
              public void share() { //分享
                toShare();
              }

              @Override
              public void eidt() {
              }

              @Override
              public void del() { //删除
                if (!TextUtils.isEmpty(mAid)) {
                  showTipsDialog("提示", "确定删除这个活动吗?", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                      // Only the right-hand "确定" button (value 2) deletes, and the dialog is
                      // dismissed for either button.
                      if (onClickBtn == 2) { //right
                        // When the delete succeeds, the presenter calls delFinish below.
                        mMarketTempletePresenter.delMarketTempleteKanJia(mAid);
                      }
                      dialog.dismiss();
                    }
                  }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }
              }
            }, getIntent().getBooleanExtra("isVeri", false), false).show();
        }
      }, null);

    // initViews runs after the content view is set, because it looks up views in that layout.
    initViews();
  }

  private void initViews() {
    mAid = getIntent().getStringExtra("aid");

    //查看活动人数
    TextView resetTv = (TextView) findViewById(R.id.d_reset);
    resetTv.setText("查看活动人数");
    resetTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    //核销
    TextView sureTv = (TextView) findViewById(R.id.d_sure);
    sureTv.setText("核销");
    sureTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    // In preview mode ("isPre") both bottom buttons and the title bar's menu button are hidden.
    if (getIntent().getBooleanExtra("isPre", false)) {
      resetTv.setVisibility(View.GONE);
      sureTv.setVisibility(View.GONE);
      hiddenRightButton();
    }
    //判断是否有核销权限
    if (!getIntent().getBooleanExtra("isVeri", false)) {
      resetTv.setVisibility(View.GONE);
      sureTv.setVisibility(View.GONE);
    }
    resetTv.setOnClickListener(new View.OnClickListener() { //查看活动人数
      @Override
      public void onClick(View v) {
        startActivity(new Intent(MenDianMarketTempleteKanJiaPreActivity.this,
          MenDianMarketTempleteKanJiaJoinActivity.class).putExtra("aid", mAid));
      }
    });

    sureTv.setOnClickListener(new View.OnClickListener() { //核销
      @Override
      public void onClick(View v) {
        // A statistics event is recorded before the redemption screen opens.
        MobStat.onEvent("MCGJ_KANJIA_HEXIAO");
        startActivity(new Intent(MenDianMarketTempleteKanJiaPreActivity.this,
          MenDianMarketTempleteKanJiaUsedListActivity.class)
          .putExtra("aid", getIntent().getStringExtra("aid")));
      }
    });

    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL containing "tel:" is handed to the system through ACTION_VIEW, and every other
        // URL loads in this WebView. Returning true stops the WebView from handling the navigation
        // itself.
        if (!TextUtils.isEmpty(url) && url.contains("tel:")) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } else {
          view.loadUrl(url);
        }
        return true;
      }

    });
    mWebView.setVisibility(View.VISIBLE);
    mWebView.loadUrl(getIntent().getStringExtra("detail_url"));
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView
      .getLayoutParams();

    mWebView.setLayoutParams(layoutParams);
  }

  @Override
  public boolean isDragListView() {
    return true;
  }

  @Override
  public void delFinish() {
    // RESULT_OK tells the calling screen that the activity was deleted.
    setResult(Activity.RESULT_OK);
    finish();
  }

  /**
   * Copies the share extras from this screen's intent into the share screen's intent. The
   * "share_intro" extra is forwarded under the key "share_introduction".
   */
  private void toShare() {

    Intent intent = new Intent(this, MenDianShareActivity.class);
    intent.putExtra("share_url", getIntent().getStringExtra("share_url"));
    intent.putExtra("share_img", getIntent().getStringExtra("share_img"));
    intent.putExtra("share_title", getIntent().getStringExtra("share_title"));
    intent.putExtra("share_introduction", getIntent().getStringExtra("share_intro"));
    intent.putExtra("from", MenDianShareActivity.FX_FROM_ARTICLE);
    intent.putExtra("id", getIntent().getStringExtra("aid"));
    startActivity(intent);
  }
}
