/*
 * Shows an activity's detail web page with footer actions, a "•••" menu for deleting the activity,
 * and a share sheet. All content comes from intent extras. "aid" identifies the activity for the
 * join list, the verification screen and the delete call, "detail_url" is loaded into the WebView,
 * and the share extras fill the share sheet and the long-image screen. The "isVeri" and "isPre"
 * flags decide which footer bar is shown. Deletion goes through the presenter, and delFinish
 * closes the screen with RESULT_OK.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class MenDianMarketTempleteKanJiaPreActivity extends BaseListViewActivity implements MarketTemplateContact.IMarketTempleteKanJiaPreView {

    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;

    private String mAid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);

        // The right title button shows "•••". Each tap builds a fresh popup and drops it below the
        // button, shifted up by 9dp converted through dip2px.
        setContentViewAndInitTitle("活动详情", 0, R.layout.l_market_kanjia_detail_footer,
                true, "•••", 0,  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDetailActionWindow();
                        mCommonPopWindow.showAsDropDown(findViewById(R.id.rightButton), 0, ViewUtils.dip2px(MenDianMarketTempleteKanJiaPreActivity.this,-9));
                    }
                },null);
        initViews();

    }

    private void initViews(){
        mAid = getIntent().getStringExtra("aid");
        View LayoutCreate = findViewById(R.id.id_layout_markettemplete_detail_bottom);
        View LayoutFinish = findViewById(R.id.id_layout_markettemplete_detail_bottom2);
        View LayoutSignup = findViewById(R.id.id_layout_market_templete_detail_seesignup);
        View LayoutCreateImg = findViewById(R.id.id_layout_market_templete_detail_create_img);
        View LayoutShare = findViewById(R.id.id_layout_market_templete_detail_share);
        View LayouCreatteImg2 = findViewById(R.id.id_layout_market_templete_detail_create_img2);
        View LayoutShare2 = findViewById(R.id.id_layout_market_templete_detail_share2);
        View LayoutVer = findViewById(R.id.id_layout_market_templete_detail_hexiao);

        // When isVeri is false, the create bar is hidden and the second bar is shown; when it is
        // true, both bars stay as the layout inflates them. isPre then overrides either case by
        // hiding both bars and the right button, so with isPre true there are no footer or menu
        // actions.
        boolean isVeri = getIntent().getBooleanExtra("isVeri",false);
        if (!isVeri){
            LayoutCreate.setVisibility(View.GONE);
            LayoutFinish.setVisibility(View.VISIBLE);
        }
        boolean isPre = getIntent().getBooleanExtra("isPre",false);
        if (isPre){
            LayoutCreate.setVisibility(View.GONE);
            LayoutFinish.setVisibility(View.GONE);
            hiddenRightButton();
        }
        // Each footer bar has its own long-image and share buttons, and both pairs are wired to
        // the same handlers.
        LayoutCreateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createLongImage();
            }
        });
        LayouCreatteImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createLongImage();
            }
        });

        LayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare();
            }
        });
        LayoutShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare();
            }
        });

        // Opens the participant list for this activity; the join screen reads the same "aid"
        // extra.
        LayoutSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenDianMarketTempleteKanJiaPreActivity.this, MenDianMarketTempleteKanJiaJoinActivity.class)
                        .putExtra("aid",mAid));
            }
        });

        LayoutVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenDianMarketTempleteKanJiaPreActivity.this, MenDianMarketTempleteKanJiaUsedListActivity.class)
                        .putExtra("aid",getIntent().getStringExtra("aid")));
            }
        });

        // JavaScript and DOM storage are enabled for the detail page. Mixed content mode only
        // exists from API 21 onward, which is why it sits behind the version check.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings settings = mWebView.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Any URL containing "tel:" goes to an ACTION_VIEW intent so the system handles
                // the phone number, and every other URL loads in this same WebView. Returning true
                // in both cases stops the WebView's default handling.
                if (!TextUtils.isEmpty(s)&&s.contains("tel:")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                }else {
                    view.loadUrl(s);
                }
                return true;
            }
        });
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(getIntent().getStringExtra("detail_url"));
    }

    private CommonPopWindow mCommonPopWindow;

    /**
     * The popup is rebuilt on each menu tap. The add-customer entry and its separator are hidden,
     * which leaves fl_publish_car as the delete entry.
     */
    private void initDetailActionWindow() {
        mCommonPopWindow = new CommonPopWindow(this, R.layout.popupwindow_mendian_market_detail_more, false);
        mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setVisibility(View.GONE);
        mCommonPopWindow.getContentView().findViewById(R.id.id_sep_line).setVisibility(View.GONE);
        mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XpopupUtils.showCommentDialog(MenDianMarketTempleteKanJiaPreActivity.this, "提示", "确定删除这个活动吗?", "确定", "取消", new CommonDialog.OnCloseListener(){
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Deletion only happens when the user confirms and an aid is present.
                        // delFinish is this view's callback for a completed delete.
                        if (confirm) {
                            if (!TextUtils.isEmpty(mAid)) {
                                mMarketTempletePresenter.delMarketTempleteKanJia(mAid);
                            }
                        }
                    }
                });
                // The popup closes at once, while the confirm dialog stays open on its own.
                mCommonPopWindow.dismiss();
            }
        });
    }

    /**
     * Passes the "act_share_img_url" extra on as "url", together with share_source 3, to the
     * long-image screen.
     */
    private void createLongImage() {
        Intent intent = new Intent(this, MenDianShareLongImageActivity.class);
        intent.putExtra("url", getIntent().getStringExtra("act_share_img_url"));
        intent.putExtra("share_source",3);
        startActivity(intent);
    }

    private View dialogView;
    private BottomSheetDialog dialogFromBottom;
    private String share_title;
    /**
     * A new bottom sheet is built on every tap. share_title starts from the "share_title" extra
     * and then follows the edit box, so both share targets use the edited text.
     */
    private void toShare() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.layout_activity_share, null);
        dialogFromBottom = new BottomSheetDialog(this);
        dialogFromBottom.setContentView(dialogView);
        View designSheet = (View) dialogFromBottom.findViewById(R.id.design_bottom_sheet);
        // The sheet's own container is made transparent so that only the inflated layout's
        // background shows.
        designSheet.setBackgroundColor(Color.TRANSPARENT);

        share_title = getIntent().getStringExtra("share_title");
        final EditText editContent = (EditText) dialogView.findViewById(R.id.et_content);
        editContent.setText(share_title);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the title to at most 30 characters. Pasting 35 characters truncates the
                // text to the first 30, moves the cursor to the end and shows a warning. The
                // setText call re-enters this method with 30 characters, which passes the check,
                // so share_title ends up as the truncated text.
                if (s.length() > 30) {
                    CharSequence str = s.subSequence(0, 30);
                    editContent.setText(str);
                    editContent.requestFocus();
                    editContent.setSelection(str.length());
                    showToast("输入文字不能超过30个");
                }
                share_title = editContent.getText().toString();
            }
        });
        dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mini-program share is sent through the router as "shareMiniProgram" of
                // "ch_share". The map carries the link, the edited title, the cover, the intro,
                // and the mini-program id and path.
                Map<String, Object> map = new HashMap<>();
                map.put("mLinkUrl", getIntent().getStringExtra("share_url"));
                map.put("mTitle", share_title);
                map.put("mIconUrl", getIntent().getStringExtra("xcxCover"));
                map.put("mSummary", getIntent().getStringExtra("share_intro"));
                map.put("mMiniProgramOriginID", getIntent().getStringExtra("xcxId"));
                map.put("mMiniProgramPath", getIntent().getStringExtra("xcxUrl"));
                Router.parse(RouteIntent.createWithParams("ch_share", "shareMiniProgram", map)).call(MenDianMarketTempleteKanJiaPreActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                    }
                });
                dialogFromBottom.dismiss();
            }
        });
        dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Moments share uses "share_img" as its icon, unlike the mini-program share,
                // which uses "xcxCover".
                ShareModel shareModel = ShareModel.getEmptyShareModel();
                shareModel.setTitle(share_title);
                shareModel.setIconUrl(getIntent().getStringExtra("share_img"));
                shareModel.setLinkUrl(getIntent().getStringExtra("share_url"));
                shareModel.setSummary(getIntent().getStringExtra("share_intro"));
                McgjShareEngine.shareToWeChatCircle(MenDianMarketTempleteKanJiaPreActivity.this, shareModel, null);
                dialogFromBottom.dismiss();
            }
        });
        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFromBottom.dismiss();
            }
        });
        dialogFromBottom.show();
    }

    @Override
    public void delFinish() {
        // Returns RESULT_OK to a caller that started this screen for a result, then closes the
        // screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showRightButton(String buttonName, View.OnClickListener onClickListener) {
        super.showRightButton(buttonName, onClickListener);
        // Recolors the right button text after the base class has set up the button.
        getButton_right().setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
    }

    @Override
    public boolean isDragListView() {
        return true;
    }
}
