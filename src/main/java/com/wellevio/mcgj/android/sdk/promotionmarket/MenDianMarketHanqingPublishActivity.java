/*
 * Drives one promotion item in two modes, chosen by `aid` and `isEdit`. When `aid` is "0" or
 * editing is on, an editor is shown: a choice of three templates, a title, one or two body texts
 * and related cars. Otherwise a WebView loads the detail URL, and a drop-down menu offers delete,
 * edit and share. `loadData` or `editHanqing` asks the presenter for data, which comes back
 * through `showHanqingDetail`; `submit` sends the form through `publishHangqing`. The shared state
 * is `mTplId`, the comma-joined `carInfoId` and the per-template cached texts. Car picking goes
 * out and back through `REQUST_CODE_CHANGE_CAR`, and each pick reloads the template.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.HangqingModelOneAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.HangqingModelTwoAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.HanqingModelThreeAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.HangqingBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.BLogEvent;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:行情详情
 */

public class MenDianMarketHanqingPublishActivity extends ObvaVo168BaseActivity implements MarketTemplateContact.IMarketTempleteHangQingView {

    /**
     * Request code used both by `actionStart` and by the two change-car buttons.
     * `onActivityResult` acts only when the request code matches this value and the result is
     * `RESULT_OK`.
     */
    private static final int REQUST_CODE_CHANGE_CAR = 1;
    private WebView mWebView;
    private MarketTemplateContact.IMarketTempletePresenter mPresenter;
    private HangqingBean mHangqingInfo;
    private EditText etHangqingContent, etHangqingContent2;
    private ConstraintLayout mClPublish;
    private TextView tvHangqingTitle, tvHangqingContent, tvHangqingContent2, tvRelease;
    private EditText etHangqingTitle;
    private RecyclerView rvTemplate;

    private ImageView cbTemplate1, cbTemplate2, cbTemplate3;
    private LinearLayout llTemplate1, llTemplate2, llTemplate3;
    private LinearLayout llChangeCar, llChangeCar3;
    private RelativeLayout rlRelateCar, rlRelateCar3;
    private LinearLayout llDots;
    private View sepLine, sepLine2;

    /**
     * Current template id as a string: "1", "2" or "3". It stays empty until a template is clicked
     * or a detail response arrives; `loadData` sends "1" while it is empty.
     */
    private String mTplId = "";

    /**
     * Comma-separated ids of the related cars, sent to the presenter and split again in `submit`.
     * `initCarInfoId` keeps the value from the launching intent, so leaving edit mode can restore
     * it.
     */
    private String carInfoId = "";
    private String initCarInfoId = "";

    /**
     * "0" marks a new item and shows the publish form; any other value opens the existing item in
     * the WebView. `onCreate` overwrites the default with the "aid" extra.
     */
    private String aid = "0";
    /**
     * From the "isHiddenPub" extra, defaulting to 0. Any non-zero value hides the edit and delete
     * entries of the detail menu.
     */
    private int isHiddenPub;
    private String mDetail_url;

    /**
     * Cover and price difference are copied from the last detail response and passed back
     * unchanged to `publishHangqing`.
     */
    private String mCover;
    private String mPriceDiff;

    private ViewPager vpRelatedCar3;
    /**
     * Index of the highlighted page dot, always reduced modulo the number of cars.
     */
    private int currentPosition;

    private String mRight_more_text = "•••";

    private CommonPopWindow mCommonPopWindow;
    private ConstraintLayout mClHangqingTop;
    private ImageView titleRightImg;

    /**
     * True while an existing item is being edited. The edit menu entry sets it; confirming exit
     * from the editor clears it again.
     */
    private boolean isEdit = false;

    private View dialogView;
    private String share_title;
    private BottomSheetDialog dialogFromBottom;

    /**
     * 模版是否切换车型的flag
     */
    private boolean isChangeCar = false;
    private boolean isChangedTpl = false;
    /**
     * Body texts saved when the user leaves template 1 or 2, or picks new cars.
     * `showHanqingDetail` puts them back instead of the server text once that template's server
     * text has already been shown.
     */
    private String tpl1Content1;
    private String tpl1Content2;
    private String tpl2Content1;
    private String tpl2Content2;

    /**
     * Each flag stays true until the server text for that template has been shown outside edit
     * mode. After that, reloads of the template restore the cached texts.
     */
    private boolean isTpl1FirstSelected = true;
    private boolean isTpl2FirstSelected = true;

    /**
     * Kept so that `createDots` can detach the previous listener before adding a new one; without
     * this, every reload of template 3 would add another listener to the pager.
     */
    private ViewPager.OnPageChangeListener mDotsPageListener;

    /**
     * Opens this screen for a result with the given car ids and aid. The context is cast to
     * `Activity`, so it must be one.
     */
    public static void actionStart(Context context, String carId, String aid) {
        Intent intent = new Intent(context, MenDianMarketHanqingPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carId", carId);
        bundle.putString("aid", aid);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, REQUST_CODE_CHANGE_CAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanqing_publish);
        mPresenter = new MarketTempletePresenterImpl(this);
        // A missing or empty "carId" extra becomes "", so the later concatenation in
        // `showHanqingDetail` and the split in `submit` always work on a string.
        carInfoId = TextUtils.isEmpty(getIntent().getStringExtra("carId")) ? "" : getIntent().getStringExtra("carId");

        // Snapshot restored by the back handlers when an edit is abandoned.
        initCarInfoId = carInfoId;
        aid = getIntent().getStringExtra("aid");
        isHiddenPub = getIntent().getIntExtra("isHiddenPub", 0);
        mDetail_url = getIntent().getStringExtra("detailUrl");
        // `initView` relies on `aid`, `isHiddenPub` and `mDetail_url` being set first.
        initView();
    }

    /**
     * Builds the screen for the current mode. It runs once from `onCreate` and again from the edit
     * menu entry after `isEdit` is set to true; the second call sets up the WebView and the click
     * listeners again and takes the editor branch.
     */
    private void initView() {
        showBackButton();
        showTitle("活动详情");
        mClHangqingTop = (ConstraintLayout) findViewById(R.id.cl_hangqing_top);
        mClPublish = (ConstraintLayout) findViewById(R.id.cl_publish);
        // The publish panel shows for a new item or while editing; the WebView below takes the
        // opposite visibility.
        mClPublish.setVisibility((TextUtils.equals(aid, "0") || isEdit) ? View.VISIBLE : View.GONE);
        mWebView = (WebView) findViewById(R.id.web_detail);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Mixed-content settings exist only from API 21, so the call is guarded.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes this activity to the page's JavaScript under the name "android". From API 17,
        // only methods annotated with `@JavascriptInterface` can be called from the page.
        mWebView.addJavascriptInterface(this, "android");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returns true for every URL, so the WebView never navigates inside itself. Links
            // containing "tel:" go to `ACTION_VIEW` for the dialer, and all other links are
            // dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });

        mWebView.setVisibility((TextUtils.equals(aid, "0") || isEdit) ? View.GONE : View.VISIBLE);
        // Detail mode: hides the editor's top section and bottom bar, loads the page and builds
        // the "more" menu that the title-bar icon opens as a drop-down.
        if (!TextUtils.equals(aid, "0") && !isEdit) {
            mClHangqingTop.setVisibility(View.GONE);
            findViewById(R.id.l_bottom_layout).setVisibility(View.GONE);
            mWebView.loadUrl(mDetail_url);
            initDetailActionWindow();
            showRightImageView(R.drawable.base_titlebar_right_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonPopWindow.showAsDropDown(findViewById(R.id.rightImg), 0, ViewUtils.dip2px(MenDianMarketHanqingPublishActivity.this, -9));
                }
            });
            titleRightImg = findViewById(R.id.rightImg);

            // Resizes the title-bar icon to 24dp square after `showRightImageView` has installed
            // it.
            titleRightImg.getLayoutParams().width = SizeUtils.dp2px(24);
            titleRightImg.getLayoutParams().height = SizeUtils.dp2px(24);

        } else {
            cbTemplate1 = (ImageView) findViewById(R.id.cb_template1);
            llTemplate1 = (LinearLayout) findViewById(R.id.ll_template1);
            cbTemplate2 = (ImageView) findViewById(R.id.cb_template2);
            llTemplate2 = (LinearLayout) findViewById(R.id.ll_template2);
            cbTemplate3 = (ImageView) findViewById(R.id.cb_template3);
            llTemplate3 = (LinearLayout) findViewById(R.id.ll_template3);
            llChangeCar3 = (LinearLayout) findViewById(R.id.ll_change_car3);
            rlRelateCar3 = (RelativeLayout) findViewById(R.id.rl_relate_car3);
            vpRelatedCar3 = (ViewPager) findViewById(R.id.vp_related_car3);
            llDots = (LinearLayout) findViewById(R.id.ll_dots);
            tvHangqingTitle = (TextView) findViewById(R.id.tv_hangqing_title);
            etHangqingTitle = (EditText) findViewById(R.id.et_hangqing_title);
            sepLine = findViewById(R.id.sep_line);
            tvHangqingContent = (TextView) findViewById(R.id.tv_hangqing_content);
            etHangqingContent = (EditText) findViewById(R.id.et_hangqing_content);
            tvHangqingContent2 = (TextView) findViewById(R.id.tv_hangqing_content2);
            etHangqingContent2 = (EditText) findViewById(R.id.et_hangqing_content2);
            sepLine2 = findViewById(R.id.sep_line2);
            llChangeCar = (LinearLayout) findViewById(R.id.ll_change_car);
            rlRelateCar = (RelativeLayout) findViewById(R.id.rl_relate_car);
            rvTemplate = (RecyclerView) findViewById(R.id.rv_template);
            tvRelease = findViewById(R.id.tv_release);
            rvTemplate.setLayoutManager(new LinearLayoutManager(this));
            // For a new item, template 1 is shown as selected before any data arrives. In edit
            // mode the selection is set later by `showHanqingDetail` from the server's template
            // id.
            if (!isEdit) {
                llTemplate1.setSelected(true);
                cbTemplate1.setSelected(true);
            }
            // Switching templates first caches the outgoing template's texts. Only a real change
            // then resets the car flag, stores the new id, sets the label, refreshes visibility
            // and reloads. Example: with `mTplId` "2", a click here saves the template-2 texts,
            // sets `mTplId` to "1" and requests template "1" with the current `carInfoId`.
            llTemplate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("CH168_LS_HQZX_WZXQ_MB1_C");
                    if (TextUtils.equals(mTplId, "2")) {
                        tpl2Content1 = etHangqingContent.getText().toString();
                        tpl2Content2 = etHangqingContent2.getText().toString();
                    }
                    if (!TextUtils.equals(mTplId, "1")) {
                        isChangeCar = false;
                        mTplId = "1";
                        tvHangqingContent.setText("活动正文一");
                        setTemplateView();
                        loadData();
                    }
                }
            });
            llTemplate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("CH168_LS_HQZX_WZXQ_MB2_C");
                    if (TextUtils.equals(mTplId, "1")) {
                        tpl1Content1 = etHangqingContent.getText().toString();
                        tpl1Content2 = etHangqingContent2.getText().toString();
                    }
                    if (!TextUtils.equals(mTplId, "2")) {
                        isChangeCar = false;
                        mTplId = "2";
                        tvHangqingContent.setText("活动正文一");
                        setTemplateView();
                        loadData();
                    }
                }
            });
            llTemplate3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("CH168_LS_HQZX_WZXQ_MB3_C");
                    // Template 3 has no cache of its own; only the texts of templates 1 and 2 are
                    // saved when leaving them.
                    if (TextUtils.equals(mTplId, "1")) {
                        tpl1Content1 = etHangqingContent.getText().toString();
                        tpl1Content2 = etHangqingContent2.getText().toString();
                    } else if (TextUtils.equals(mTplId, "2")) {
                        tpl2Content1 = etHangqingContent.getText().toString();
                        tpl2Content2 = etHangqingContent2.getText().toString();
                    }
                    if (!TextUtils.equals(mTplId, "3")) {
                        isChangeCar = false;
                        mTplId = "3";
                        tvHangqingContent.setText("活动正文");
                        setTemplateView();
                        loadData();

                    }
                }
            });
            // Both change-car buttons open the same picker with the current ids; the answer
            // arrives in `onActivityResult` under `REQUST_CODE_CHANGE_CAR`.
            llChangeCar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MenDianMarketHanqingPublishActivity.this, MenDianMarketHangQingActivity.class)
                            .putExtra("carId", carInfoId), REQUST_CODE_CHANGE_CAR);
                }
            });
            llChangeCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MenDianMarketHanqingPublishActivity.this, MenDianMarketHangQingActivity.class)
                            .putExtra("carId", carInfoId), REQUST_CODE_CHANGE_CAR);
                }
            });

            // Edit mode loads the existing item by `aid`; a new item loads the default content of
            // the current template.
            if (isEdit) {
                mPresenter.editHanqing(aid);
            } else {
                loadData();
            }
        }


        // Wired in both modes, because the release button sits outside the mode branches.
        findViewById(R.id.tv_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LS_HQZX_WZXQ_FB_C");
                submit();
            }
        });
    }

    @Override
    public void showRightButton(String text, View.OnClickListener listener) {
        super.showRightButton(text, listener);
        getButton_right().setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
    }

    /**
     * describe: 详情界面右上角更多菜单（删除、编辑、分享）
     **/
    private void initDetailActionWindow() {
        // Menu for detail mode. Each entry dismisses the window after its action starts.
        mCommonPopWindow = new CommonPopWindow(this, R.layout.popupwindow_mendian_market_detail_more, false);

        // The delete action runs only after the confirm dialog returns `confirm` and `aid` is not
        // empty. `showHanqingDelResult` then closes the screen.
        mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XpopupUtils.showCommentDialog(MenDianMarketHanqingPublishActivity.this, "提示", "确定删除这个动态吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (!TextUtils.isEmpty(aid)) {
                                mPresenter.deleteHangqing(aid);
                            }
                        }
                    }
                });
                mCommonPopWindow.dismiss();
            }
        });

        // The entry that switches to editing shows the editor sections, hides the menu icon, sets
        // `isEdit` and reruns `initView`. That run takes the editor branch and fetches the item
        // with `editHanqing`.
        mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(aid)) {

                    mClHangqingTop.setVisibility(View.VISIBLE);
                    findViewById(R.id.l_bottom_layout).setVisibility(View.VISIBLE);
                    titleRightImg.setVisibility(View.GONE);
                    isEdit = true;
                    initView();
                }
                mCommonPopWindow.dismiss();
            }
        });
        // The share entry and its separator are always visible; only the edit and delete entries
        // depend on `isHiddenPub`.
        View shareView = mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_share);
        mCommonPopWindow.getContentView().findViewById(R.id.id_sep_line1).setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare();
                mCommonPopWindow.dismiss();
            }
        });
        if (isHiddenPub == 0) {
            mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setVisibility(View.VISIBLE);
            mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_car).setVisibility(View.VISIBLE);
        } else {
            mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setVisibility(View.GONE);
            mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_car).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new bottom sheet on each call. The share title starts from the "share_title" extra,
     * the user can change it there, and both share buttons read the edited `share_title`.
     */
    private void toShare() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.layout_activity_share, null);
        dialogFromBottom = new BottomSheetDialog(this);
        dialogFromBottom.setContentView(dialogView);
        // Makes the sheet container transparent so the inflated layout's own background shows
        // through.
        dialogFromBottom.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);

        share_title = getIntent().getStringExtra("share_title");

        final EditText editContent = dialogView.findViewById(R.id.et_content);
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
                // Caps the title at 30 characters. Example: pasting text that makes 35 characters
                // keeps the first 30, moves the cursor to the end and shows a toast. The `setText`
                // call fires this watcher again, but with length 30 the branch is skipped, so it
                // does not loop.
                if (s.length() > 30) {
                    CharSequence limited = s.subSequence(0, 30);
                    editContent.setText(limited);
                    editContent.requestFocus();
                    editContent.setSelection(limited.length());

                    showToast("输入文字不能超过30个");
                }

                // Runs after any truncation, so `share_title` always holds the visible text.
                share_title = editContent.getText().toString();
            }
        });

        // Sharing to a WeChat friend logs two analytics events with `aid` as target. It then
        // routes a mini-program share with link, title, cover, summary, mini-program id and path
        // from the intent extras. The callback ignores the result, and the sheet closes
        // immediately.
        dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("target_id", aid);
                MobStat.onEvent("CH_ARTICLE_SHARE_HY", map);

                map = new HashMap<>();
                map.put("event", "BROKER_SALE_ARTICLE_WX");
                map.put("target_id", aid);
                BLogEvent.onEvent(map);

                Map<String, Object> params = new HashMap<>();
                params.put("mLinkUrl", getIntent().getStringExtra("share_url"));
                params.put("mTitle", share_title);
                params.put("mIconUrl", getIntent().getStringExtra("xcxCover"));
                params.put("mSummary", getIntent().getStringExtra("share_intro"));
                params.put("mMiniProgramOriginID", getIntent().getStringExtra("xcxId"));
                params.put("mMiniProgramPath", getIntent().getStringExtra("xcxUrl"));

                RouteIntent intent = RouteIntent.createWithParams("ch_share", "shareMiniProgram", params);
                Router.parse(intent).call(MenDianMarketHanqingPublishActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {

                    }
                });

                dialogFromBottom.dismiss();
            }
        });
        // Sharing to Moments logs two events and sends a `ShareModel` through `McgjShareEngine`.
        // It uses the "share_img" extra as the icon, not the mini-program cover.
        dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("target_id", aid);
                MobStat.onEvent("CH_ARTICLE_SHARE_PY", map);
                map = new HashMap<>();
                map.put("event", "BROKER_SALE_ARTICLE_PYQ");
                map.put("target_id", aid);
                BLogEvent.onEvent(map);

                ShareModel model = ShareModel.getEmptyShareModel();
                model.setTitle(share_title);
                model.setIconUrl(getIntent().getStringExtra("share_img"));
                model.setLinkUrl(getIntent().getStringExtra("share_url"));
                model.setSummary(getIntent().getStringExtra("share_intro"));

                McgjShareEngine.shareToWeChatCircle(MenDianMarketHanqingPublishActivity.this, model, null);

                dialogFromBottom.dismiss();
            }
        });
        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFromBottom.dismiss();
            }
        });
        dialogFromBottom.show();
    }

    /**
     * Applies the visibility rules for `mTplId`. Template 3 hides the car list, the second body
     * and its separator, and shows the pager section instead. The pager itself shows only when
     * `carInfoId` is not empty. Dots appear only for template 3 with more than one car, and are
     * left unchanged until a detail has loaded.
     */
    public void setTemplateView() {
        tvHangqingContent.setVisibility(View.VISIBLE);
        etHangqingContent.setVisibility(View.VISIBLE);
        llTemplate1.setSelected(TextUtils.equals(mTplId, "1"));
        cbTemplate1.setSelected(TextUtils.equals(mTplId, "1"));
        llTemplate2.setSelected(TextUtils.equals(mTplId, "2"));
        cbTemplate2.setSelected(TextUtils.equals(mTplId, "2"));
        llTemplate3.setSelected(TextUtils.equals(mTplId, "3"));
        cbTemplate3.setSelected(TextUtils.equals(mTplId, "3"));
        rlRelateCar.setVisibility(TextUtils.equals(mTplId, "3") ? View.GONE : View.VISIBLE);
        rvTemplate.setVisibility(TextUtils.equals(mTplId, "3") ? View.GONE : View.VISIBLE);
        tvHangqingContent2.setVisibility(TextUtils.equals(mTplId, "3") ? View.GONE : View.VISIBLE);
        etHangqingContent2.setVisibility(TextUtils.equals(mTplId, "3") ? View.GONE : View.VISIBLE);
        findViewById(R.id.sep_line).setVisibility(TextUtils.equals(mTplId, "3") ? View.GONE : View.VISIBLE);
        rlRelateCar3.setVisibility(TextUtils.equals(mTplId, "3") ? View.VISIBLE : View.GONE);
        vpRelatedCar3.setVisibility(TextUtils.equals(mTplId, "3") && !TextUtils.isEmpty(carInfoId) ? View.VISIBLE : View.GONE);

        if (mHangqingInfo != null) {
            if (mHangqingInfo.getCarList() != null && mHangqingInfo.getCarList().size() > 1) {
                llDots.setVisibility(TextUtils.equals(mTplId, "3") ? View.VISIBLE : View.GONE);
            } else {
                llDots.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds one dot per car. The first dot is selected and drawn 16x8dp; the others are 8x8dp.
     * Callers must have a loaded `mHangqingInfo` with a non-null car list; `showHanqingDetail`
     * calls this only for more than one car.
     */
    public void createDots() {
        llDots.removeAllViews();
        for (int i = 0; i < mHangqingInfo.getCarList().size(); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.selector_hangqing_dots);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3), SizeUtils.dp2px(6));
            dot.setLayoutParams(params);
            if (i == 0) {
                dot.setSelected(true);
                params.width = SizeUtils.dp2px(16);
                params.height = SizeUtils.dp2px(8);
            } else {
                params.width = params.height = SizeUtils.dp2px(8);
            }
            llDots.addView(dot);
        }

        // Detaches the listener from the previous build so that only one listener moves the dots.
        if (mDotsPageListener != null) {
            vpRelatedCar3.removeOnPageChangeListener(mDotsPageListener);
        }
        mDotsPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page to a dot with the modulo. Example: with 3 cars, page 4 gives dot
                // 1. The old dot shrinks to 8x8dp, the new one grows to 16x8dp, and
                // `requestLayout` applies the changed params.
                if (currentPosition != (position % mHangqingInfo.getCarList().size())) {
                    llDots.getChildAt(currentPosition).setSelected(false);
                    ViewGroup.LayoutParams params = llDots.getChildAt(currentPosition).getLayoutParams();
                    params.width = params.height = SizeUtils.dp2px(8);
                    currentPosition = position % mHangqingInfo.getCarList().size();

                    llDots.getChildAt(currentPosition).setSelected(true);
                    params = llDots.getChildAt(currentPosition).getLayoutParams();
                    params.width = SizeUtils.dp2px(16);
                    params.height = SizeUtils.dp2px(8);
                    llDots.requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpRelatedCar3.addOnPageChangeListener(mDotsPageListener);
    }

    /**
     * Falls back to template "1" while no template id is known yet, as on the first load of a new
     * item.
     */
    private void loadData() {
        mPresenter.getHangqingDetail(TextUtils.isEmpty(mTplId) ? "1" : mTplId, carInfoId);
    }

    /**
     * Builds the content list in a fixed order: a "words" entry, a "words2" entry, then one "id"
     * entry for each comma-separated car id. Example: `carInfoId` "12,34" gives four entries. An
     * empty `carInfoId` splits into one empty string, so one "id" entry with empty info is still
     * added.
     */
    private void submit() {
        try {
            List<MarketTempleteInfo> contents = new ArrayList<MarketTempleteInfo>();
            MarketTempleteInfo title = new MarketTempleteInfo();
            title.setType("words");
            title.setInfo(etHangqingContent.getText().toString());
            contents.add(title);
            MarketTempleteInfo title2 = new MarketTempleteInfo();
            title2.setType("words2");
            title2.setInfo(etHangqingContent2.getText().toString());
            contents.add(title2);
            String[] carIds = carInfoId.split(",");
            for (int i = 0; i < carIds.length; i++) {
                MarketTempleteInfo carInfo = new MarketTempleteInfo();
                carInfo.setType("id");
                carInfo.setInfo(carIds[i]);
                contents.add(carInfo);
            }
            // The filter limits the JSON to the `info` and `type` properties of each entry.
            String config = JSON.toJSONString(contents, new SimplePropertyPreFilter("info", "type"));
            mPresenter.publishHangqing(etHangqingTitle.getText().toString(), config, aid, "87", mCover, mTplId, mPriceDiff);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Presenter callback for both `getHangqingDetail` and `editHanqing`. It casts the object to
     * `HangqingBean`, and the response's template id replaces `mTplId`. Body texts come from the
     * cache when the template's flag is already false, and from the server otherwise. Example:
     * template 1 first loads its server text and clears its flag; after the user edits, switches
     * to 2 and back, the cached template-1 text comes back.
     */
    @Override
    public void showHanqingDetail(Object object) {
        mHangqingInfo = (HangqingBean) object;
        etHangqingTitle.setText(mHangqingInfo.getTitle());
        mTplId = mHangqingInfo.getTplId() + "";
        if (TextUtils.equals(mTplId, "1") && !isTpl1FirstSelected) {
            etHangqingContent.setText(tpl1Content1);
            etHangqingContent2.setText(tpl1Content2);
        } else if (TextUtils.equals(mTplId, "2") && !isTpl2FirstSelected) {
            etHangqingContent.setText(tpl2Content1);
            etHangqingContent2.setText(tpl2Content2);
        } else {
            etHangqingContent.setText(mHangqingInfo.getContent());
            etHangqingContent2.setText(mHangqingInfo.getContent2());

            etHangqingContent.setSelection(etHangqingContent.getText().length());
            etHangqingContent2.setSelection(etHangqingContent2.getText().length());
            // Flags are cleared only outside edit mode, so while editing, every reload shows the
            // server text.
            if (TextUtils.equals(mTplId, "1")) {
                if (!isEdit) {
                    isTpl1FirstSelected = false;
                }
            } else if (TextUtils.equals(mTplId, "2")) {
                if (!isEdit) {
                    isTpl2FirstSelected = false;
                }
            }
        }


        // Kept only so `submit` can send them back.
        mCover = mHangqingInfo.getCover();
        mPriceDiff = mHangqingInfo.getPriceDiff();

        // Templates 1 and 2 fill the vertical list with their own item layouts. Template 3 uses
        // the pager, which gets an adapter only when there is at least one car.
        if (TextUtils.equals(mTplId, "1")) {
            rvTemplate.setAdapter(new HangqingModelOneAdapter(R.layout.item_hangqing_model_one, mHangqingInfo.getCarList()));
        } else if (TextUtils.equals(mTplId, "2")) {
            rvTemplate.setAdapter(new HangqingModelTwoAdapter(R.layout.item_hangqing_model_two, mHangqingInfo.getCarList()));
        } else {
            if (mHangqingInfo.getCarList() != null && mHangqingInfo.getCarList().size() > 0) {
                HanqingModelThreeAdapter adapter = new HanqingModelThreeAdapter(this, mHangqingInfo.getCarList());
                vpRelatedCar3.setAdapter(adapter);
            }
            // Resets the dot index to match the first dot, which `createDots` selects.
            if (mHangqingInfo.getCarList() != null && mHangqingInfo.getCarList().size() > 1) {
                currentPosition = 0;
                createDots();
            } else {
                llDots.setVisibility(View.GONE);
            }
        }

        // In edit mode with no ids yet, joins the ids from the response. Example: cars 5, 7 and 9
        // give "5,7,9". Because this runs only when `carInfoId` is empty, ids from the picker are
        // not overwritten.
        if (isEdit && TextUtils.isEmpty(carInfoId) && mHangqingInfo.getCarList() != null) {
            for (int i = 0; i < mHangqingInfo.getCarList().size(); i++) {
                if (i == (mHangqingInfo.getCarList().size() - 1)) {
                    carInfoId += (mHangqingInfo.getCarList().get(i).getInfo().getId());
                } else {
                    carInfoId += (mHangqingInfo.getCarList().get(i).getInfo().getId() + ",");
                }
            }
        }

        // In edit mode, marks the server's template as selected, sets the body label and applies
        // the template visibility. The template-3 branch leaves `isChangeCar` unchanged.
        if (isEdit) {
            if (TextUtils.equals(mTplId, "1")) {
                llTemplate1.setSelected(true);
                cbTemplate1.setSelected(true);
                isChangeCar = false;
                tvHangqingContent.setText("活动正文一");
            } else if (TextUtils.equals(mTplId, "2")) {
                llTemplate2.setSelected(true);
                cbTemplate2.setSelected(true);
                isChangeCar = false;
                tvHangqingContent.setText("活动正文一");
            } else {
                llTemplate3.setSelected(true);
                cbTemplate3.setSelected(true);
                tvHangqingContent.setText("活动正文");
            }
            setTemplateView();
        }

        // Clears focus from the bodies and puts the title cursor at its end, after all `setText`
        // calls.
        etHangqingContent.clearFocus();
        etHangqingContent2.clearFocus();
        etHangqingTitle.setSelection(etHangqingTitle.getText().length());
    }

    /**
     * Both this and `publishHanqingSuccess` finish with `RESULT_OK`, so the caller sees the same
     * result after a delete or a publish.
     */
    @Override
    public void showHanqingDelResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void publishHanqingSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The title-bar back button has three cases. While editing an existing item, confirming the
     * dialog returns to the detail view without finishing, and restores the `carInfoId` snapshot.
     * For a new item, confirming finishes with `RESULT_OK`. In plain detail mode, it finishes with
     * `RESULT_OK` at once.
     */
    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit && !TextUtils.equals(aid, "0")) {
                    hideKeyboard(MenDianMarketHanqingPublishActivity.this, etHangqingContent);
                    XpopupUtils.showCommentDialog(MenDianMarketHanqingPublishActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                titleRightImg.setVisibility(View.VISIBLE);
                                mWebView.setVisibility(View.VISIBLE);
                                mClHangqingTop.setVisibility(View.GONE);
                                findViewById(R.id.l_bottom_layout).setVisibility(View.GONE);
                                llDots.setVisibility(View.GONE);
                                tvHangqingContent.setVisibility(View.GONE);
                                etHangqingContent.setVisibility(View.GONE);
                                etHangqingContent.clearFocus();
                                tvHangqingContent2.setVisibility(View.GONE);
                                etHangqingContent2.setVisibility(View.GONE);
                                etHangqingContent2.clearFocus();
                                isEdit = false;
                                carInfoId = initCarInfoId;
                            }
                        }
                    });
                } else if (TextUtils.equals(aid, "0")) {
                    XpopupUtils.showCommentDialog(MenDianMarketHanqingPublishActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
    }

    /**
     * The hardware back key follows the same three cases as the title-bar button. While editing an
     * existing item, the event is consumed and the dialog decides what happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEdit && !TextUtils.equals(aid, "0")) {
                hideKeyboard(this, etHangqingContent);
                XpopupUtils.showCommentDialog(MenDianMarketHanqingPublishActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            titleRightImg.setVisibility(View.VISIBLE);
                            mWebView.setVisibility(View.VISIBLE);
                            mClHangqingTop.setVisibility(View.GONE);
                            findViewById(R.id.l_bottom_layout).setVisibility(View.GONE);
                            llDots.setVisibility(View.GONE);
                            tvHangqingContent.setVisibility(View.GONE);
                            etHangqingContent.setVisibility(View.GONE);
                            etHangqingContent.clearFocus();
                            tvHangqingContent2.setVisibility(View.GONE);
                            etHangqingContent2.setVisibility(View.GONE);
                            etHangqingContent2.clearFocus();
                            isEdit = false;
                            carInfoId = initCarInfoId;


                        }
                    }
                });
                return true;
            } else if (TextUtils.equals(aid, "0")) {
                XpopupUtils.showCommentDialog(MenDianMarketHanqingPublishActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the picker returns a non-empty "carIds", those ids replace `carInfoId` and the current
     * template's texts are cached. The template is then reloaded with the new cars, and
     * `showHanqingDetail` restores the cached texts once that template's flag is false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUST_CODE_CHANGE_CAR) {
            if (!TextUtils.isEmpty(data.getStringExtra("carIds"))) {
                carInfoId = data.getStringExtra("carIds");
                if (TextUtils.equals(mTplId, "1")) {
                    tpl1Content1 = etHangqingContent.getText().toString();
                    tpl1Content2 = etHangqingContent2.getText().toString();
                } else if (TextUtils.equals(mTplId, "2")) {
                    tpl2Content1 = etHangqingContent.getText().toString();
                    tpl2Content2 = etHangqingContent2.getText().toString();
                }
                loadData();
            }

        }
    }
}
