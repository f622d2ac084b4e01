/*
 * Drives one activity item through three screens. It creates or edits the item in a draggable list
 * of image, text and source rows, previews it, and shows the published detail in a WebView with
 * share, long-image and menu actions. onCreate reads the item's fields from intent extras, or,
 * when type is 1, asks the presenter for them and resumes in showInitDetailByIdSuccess. initView
 * then builds the header and picks edit or detail mode from mAid and mDraft. The presenter edits
 * the shared mData list in place and reports back through the view callbacks, which refresh the
 * adapter. Image uploads run one at a time: a Handler message, then updateUrlData, then
 * showMoreUploadImage, which posts the next message.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.wellevio.mcgj.android.sdk.old.view.DragListView;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.android.sdk.old.view.picassoTransform.PicassoRoundTransform;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MarketTemplateAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianMarketTempleteEditAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTemplateBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.BLogEvent;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.promotionmarket.view.viewlistener.PicassoListViewScrollListener;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's view contract, which receives results, and the adapter's row
 * listener, which receives delete and edit taps on rows. Both kinds of callback work on the same
 * mData list.
 */
public class MenDianMarketTempleteEditActivity extends BaseListViewActivity implements MarketTemplateContact.IMarketTempleteEidtView, MenDianMarketTempleteEditAdapter.IMarketTempleteEditAdapterListener {
    public final static String mTag = MenDianMarketTempleteEditActivity.class.getSimpleName();
    /**
     * Caps the source rows at 10. The source picker is told how many more it may return. For
     * example, with 3 rows of type "id" already in mData, it gets maxCount 10 - 3 = 7.
     */
    private final static int mSourceMaxNum = 10;//mSource最大数量
    DragListView mDragListView;
    private View bottomLine;
    private View mDetailBottomLayout, mDetailCreateImg, mDetailShare, mDetailSeeSignup;
    private View mDetailBottomLayout2;
    private View mDetailCreateImg2, mDetailShare2;
    View mView_bottom_bar;

    private String preUrl = "";

    /**
     * mStartDate and mEndDate start as "" so publishing without picking a date sends empty
     * strings. A picked date is stored as "yyyy-MM-dd " with a trailing space.
     */
    private String mTitle, mCover, mDetail_url, mAct_share_img_url, mStartDate = "", mEndDate = "", mAcid, mNoedit, mDraft, mAid;
    private String share_title, share_intro, share_img, share_url, xcxTitle, xcxId, xcxUrl, xcxCover, shareUrl, editstatus, signup;
    private String fromUid;

    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    private View mView_head;
    private View mView_add_cover;
    private ImageView mImageView_cover;
    private EditText mTextView_text;
    private View mView_add_img;
    private View mView_add_words;
    private View mView_add_source;
    private View mView_publish;
    private View mView_complete;
    private View mView_cancle;
    private Dialog mDialog;
    private EditText mEditText_content;
    /**
     * Row layout style sent to the adapter and the presenter. It starts at 1 and is replaced by
     * the loaded item's list type or by the list_type the source picker returns.
     */
    private int mList_type = 1;
    private MenDianMarketTempleteEditAdapter mMarketTempleteEditAdapter;
    /**
     * Set by publishData from its isDraft argument. addMarketTempleteSuccess reads it to choose
     * the toast text, and showError reads it to decide between finishing and showing the error.
     */
    boolean mIsDraft = false;
    /**
     * The same list object is handed to the adapter and passed to every presenter update call,
     * which edits it in place. When showMarketTempleteInfo replaces the reference, the adapter
     * must be given the new list through setData.
     */
    private ArrayList<MarketTempleteInfo> mData = new ArrayList<MarketTempleteInfo>();//所有数据源
    private TextView mTextview_tag;
    private GridLayout mGridLayout_tags;

    private String mRightString;

    private ImageView titleRightImg;

    private BottomSheetDialog dialogFromBottom;
    private View dialogView;

    private MarketTemplateAdapter mTemplateAdapter;

    /**
     * Local paths of the current multi-image selection. The upload Handler indexes it with
     * msg.arg1, so it must not be replaced while a chain is running.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Position saved when a delete is requested. The confirm callback reads this field, so the
     * most recent request is the one that gets deleted.
     */
    private int mDelPosition = 0;

    //逐张上传选中的图片
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPLOAD) {
                mMarketTempletePresenter.updateUrlData(1, msg.arg1, mSelectPath.get(msg.arg1), mData);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.mMarketTempletePresenter = new MarketTempletePresenterImpl(this);

        isHiddenPub = intent.getIntExtra("isHiddenPub", 0);
        mAid = intent.getStringExtra("aid");
        if (TextUtils.isEmpty(mAid)) {
            mAid = "";
        }
        fromUid = intent.getStringExtra("fromUid");
        // With type 1 the fields come from the server, so onCreate returns before initView. The
        // views are built only when showInitDetailByIdSuccess runs, after the presenter answers
        // findHQDetailAid.
        int type = intent.getIntExtra("type", 0);
        openType = type;
        if (type == 1) {
            this.mMarketTempletePresenter.findHQDetailAid(mAid, fromUid);
            return;
        }

        // On the non-server path every field is read straight from the intent. Only mNoedit and
        // preUrl are normalised from null to "".
        mNoedit = getIntent().getStringExtra("noedit");
        if (TextUtils.isEmpty(mNoedit)) {
            mNoedit = "";
        }
        mDetail_url = getIntent().getStringExtra("detail_url");
        mAct_share_img_url = getIntent().getStringExtra("act_share_img_url");
        mAcid = getIntent().getStringExtra("acid");
        mDraft = getIntent().getStringExtra("draft");
        preUrl = getIntent().getStringExtra("preUrl");
        if (TextUtils.isEmpty(preUrl)) {
            preUrl = "";
        }

        share_title = getIntent().getStringExtra("share_title");
        share_intro = getIntent().getStringExtra("share_intro");
        share_img = getIntent().getStringExtra("share_img");
        share_url = getIntent().getStringExtra("share_url");
        xcxId = getIntent().getStringExtra("xcxId");
        xcxUrl = getIntent().getStringExtra("xcxUrl");
        xcxTitle = getIntent().getStringExtra("xcxTitle");
        xcxCover = getIntent().getStringExtra("xcxCover");
        shareUrl = getIntent().getStringExtra("shareUrl");
        editstatus = getIntent().getStringExtra("editstatus");
        signup = getIntent().getStringExtra("signup");

        initView();
    }

    @Override
    public boolean isDragListView() {
        return true;
    }

    @Override
    public int getEmptyViewId() {
        return 0;
    }

    private String mDraftCover;
    private String mTags = "";
    private int openType = 0;
    private int isHiddenPub = 0;

    private TextView mTextView_startDate;
    private TextView mTextView_endDate;
    private RadioButton mRadio_signup, mRadio_signup_no;

    private Switch mSwitch_Top;

    /**
     * Message code for the per-image upload step. It is the only code handleMessage acts on.
     */
    private static final int WHAT_UPLOAD = 1;
    /**
     * True from the first WHAT_UPLOAD message until the last index finishes or showError runs.
     * While it is true, publishing and starting a new multi-image pick are refused.
     */
    private boolean isUploadImage = false;

    private EditText mEditText_address;

    private RecyclerView mRecyclerView;

    private MarketTemplateBean.DataBean mSelectedTemplate;

    /**
     * Text compared in initRightButton. Only this exact value is set as the right button text.
     */
    private String mRight_more_text = "•••";

    private CommonPopWindow mCommonPopWindow;
    private CommonPopWindow mCommonPopWindow2;

    /**
     * Becomes true when a published, non-draft item is loaded into the editor. The back button and
     * back key then offer to return to the detail WebView instead of leaving the screen.
     */
    private boolean isFromEdit = (false);
    private boolean isCanEdit = false;//编辑状态

    /**
     * Runs once per open: from onCreate, or from showInitDetailByIdSuccess when the fields come
     * from the server. The title is "发布活动" when there is no aid and "活动详情" otherwise.
     */
    void initView() {
        String title;
        if (TextUtils.isEmpty(mAid)) {
            title = "发布活动";
        } else {
            title = "活动详情";
        }
        // Flips instead of assigning. Starting from false, any noedit value other than "1" makes
        // the rows editable, and "1" leaves them read-only.
        if (!"1".equals(mNoedit)) {
            isCanEdit = !isCanEdit;
        }
        // Inflates the top and bottom layouts around the list and sets a more icon on the right.
        // Tapping it runs loadData, which opens the draft menu or the detail menu.
        setContentViewAndInitTitle(title, R.layout.mendian_market_templete_edit_top, R.layout.mendian_market_templete_edit_bottom, true,
                "",
                R.drawable.base_titlebar_right_more,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });

        titleRightImg = findViewById(R.id.rightImg);
        titleRightImg.getLayoutParams().width = SizeUtils.dp2px(24);
        titleRightImg.getLayoutParams().height = SizeUtils.dp2px(24);
        // The more icon is hidden only when creating a new item of acid "3". Every other
        // combination shows it.
        if (TextUtils.isEmpty(mAid) && "3".equals(mAcid)) {
            titleRightImg.setVisibility(View.GONE);
        } else {
            titleRightImg.setVisibility(View.VISIBLE);
        }

        mDragListView = (DragListView) this.mListView;
        this.mView_bottom_bar = findViewById(R.id.id_layout_markettemplete_edit_bar);
        this.bottomLine = findViewById(R.id.id_layout_markettemplete_edit_line);
        // noedit "1" hides the edit bar and its divider. The other branch null-checks both views
        // before showing them.
        if ("1".equals(mNoedit)) {
            mView_bottom_bar.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            if (mView_bottom_bar != null)
                mView_bottom_bar.setVisibility(View.VISIBLE);
            if (bottomLine != null)
                bottomLine.setVisibility(View.VISIBLE);
        }

        //创建adapter
        mMarketTempleteEditAdapter = new MenDianMarketTempleteEditAdapter(this, mData, mPicasso, mList_type);
        mMarketTempleteEditAdapter.setIsCanEdit(isCanEdit);
        mMarketTempleteEditAdapter.setIMarketTempleteEditAdapterListener(this);

        // acid "3" uses a header with cover, title and add-cover button. Every other acid gets the
        // activity header built in the else branch.
        if ("3".equals(this.mAcid)) {//热销车辆头部
            this.mView_head = LayoutInflater.from(this).inflate(R.layout.mendian_market_templete_edit_head, null);
            this.mView_add_cover = this.mView_head.findViewById(R.id.id_layout_markettemplete_edit_add_cover);
            this.mImageView_cover = this.mView_head.findViewById(R.id.id_layout_markettemplete_edit_cover);
            this.mTextView_text = this.mView_head.findViewById(R.id.id_layout_markettemplete_edit_title);
            this.mView_add_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    McgjPictureBuilder builder = new McgjPictureBuilder()
                            .setMaxSelectNum(1)
                            .setChooseMode(McgjPictureBuilder.ofImage()
                            );

                    McgjPictureSelector.openGallery(MenDianMarketTempleteEditActivity.this, builder, new McgjPictureSelector.McgjPictureSelectorCallback() {
                        @Override
                        public void onResult(List<LocalMedia> list) {
                            if (list != null && list.size() > 0) {
                                // Uses getRealPath on API 28 and above and getPath below. The
                                // chosen image goes to the cover-creation screen with request 9,
                                // handled in onActivityResult.
                                startActivityForResult(new Intent(MenDianMarketTempleteEditActivity.this, MendianMarketTemplatePicCreateActivity.class)
                                        .putExtra("path", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? list.get(0).getRealPath() : list.get(0).getPath()), 9);
                            }
                        }
                    });
                }
            });
        }
        //新的activity布局
        else {
            // The activity header carries the title, a horizontal template strip, cover, address,
            // start and end dates, tags and the sign-up choice.
            this.mView_head = LayoutInflater.from(this).inflate(R.layout.mendian_market_templete_edit_activity_head, null);
            this.mTextView_text = this.mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_title);
            this.mRecyclerView = this.mView_head.findViewById(R.id.id_recyclerView);
            this.mImageView_cover = this.mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_cover);
            this.mImageView_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Seeds mYear, mMonth and mDay with today's date before any date picker opens.
            // Calendar months are 0-based, like the picker's.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            mEditText_address = mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_address);
            // The address extra is used only for a new item. Existing items get their place from
            // showMarketTempleteInfo.
            if (TextUtils.isEmpty(mAid)) {
                mEditText_address.setText(getIntent().getStringExtra("address"));
            }
            //开始时间
            mTextView_startDate = mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_start_date);
            mTextView_startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // The picker's 0-based month is shifted by one and month and day are
                            // zero-padded. Month 2, day 7 becomes "-03-07 " after the year, with a
                            // trailing space. The label shows the same string without its year
                            // prefix.
                            int tempM = month + 1;
                            mStartDate = new StringBuffer().append(year).append("-").append((tempM) > 9 ? "" : "0").append(tempM).append("-")
                                    .append((day) > 9 ? "" : "0").append(day).append(" ").toString();
                            mTextView_startDate.setText(getDateWithDeleteYear(mStartDate));
                        }
                    }, false, true);
                }
            });
            //结束时间
            mTextView_endDate = mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_end_date);
            // Same formatting as the start date, stored in mEndDate. The two dates are not
            // compared against each other here.
            mTextView_endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            int tempM = month + 1;
                            mEndDate = new StringBuffer().append(year).append("-").append((tempM) > 9 ? "" : "0").append(tempM).append("-")
                                    .append((day) > 9 ? "" : "0").append(day).append(" ").toString();
                            mTextView_endDate.setText(getDateWithDeleteYear(mEndDate));
                        }
                    }, false, true);
                }
            });
            //标签
            mTextview_tag = mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_tag);
            // Opens the tag screen with request 5 and passes the current comma-joined mTags. The
            // returned array is redrawn by showSelectedTag.
            mTextview_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MenDianMarketTempleteEditActivity.this, MenDianMarketTempleteTagActivity.class)
                            .putExtra("tags", mTags), 5);
                }
            });
            mGridLayout_tags = mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_tag_l);
            //报名
            mRadio_signup = (RadioButton) this.mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_yes);
            mRadio_signup_no = (RadioButton) this.mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_no);
        }
        // Both header layouts must contain the focus-image tip and switch, because they are looked
        // up after the branch.
        View ivFocusImageTips = mView_head.findViewById(R.id.id_iv_focus_image_tips);
        ivFocusImageTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog("新功能提醒", "支持“设为网店焦点图”啦！设置成功后，这个活动会出现在网店顶部的大图位置，让客户一进店就能看到！（最多能设置8个活动）", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "", "我知道了", false);
            }
        });
        mSwitch_Top = mView_head.findViewById(R.id.id_sh_focus_image);
        // The click only logs and reports a MobStat event. The switch's checked state is read at
        // publish time and sent as 1 or 0.
        mSwitch_Top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.v("DaLong", "点击啦");
                MobStat.onEvent("CH168_LS_HQZX_BJZX_JDT_C");
            }
        });
        //添加banner
        this.mDragListView.addHeaderView(mView_head);
        //设置adapter
        this.mDragListView.setAdapter(mMarketTempleteEditAdapter);
        mDragListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTag));
        mDragListView.setDivider(null);

        //详情页显示底部，编辑底部隐藏
        mDetailBottomLayout = findViewById(R.id.id_layout_markettemplete_detail_bottom);
        mDetailCreateImg = findViewById(R.id.id_layout_market_templete_detail_create_img);
        mDetailShare = findViewById(R.id.id_layout_market_templete_detail_share);
        mDetailSeeSignup = findViewById(R.id.id_layout_market_templete_detail_seesignup);
        mDetailBottomLayout2 = (LinearLayout) findViewById(R.id.id_layout_markettemplete_detail_bottom2);
        mDetailCreateImg2 = (TextView) findViewById(R.id.id_layout_market_templete_detail_create_img2);
        mDetailShare2 = (TextView) findViewById(R.id.id_layout_market_templete_detail_share2);

        // JavaScript and DOM storage are enabled for the detail pages. setMixedContentMode exists
        // only from API 21, hence the version check.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Any URL containing "tel:" goes to the system through an ACTION_VIEW intent. All other
        // URLs load in this WebView. Returning true tells the WebView the navigation was handled
        // here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // An empty aid means a new item: the editor is shown and the detail views are cleared. For
        // acids other than "3", templates are requested and arrive in showMarketTemplates.
        if (TextUtils.isEmpty(mAid)) {//aid为null,新活动创建,设置编辑页底部显示
            mDetailBottomLayout.setVisibility(View.GONE);
            mDetailBottomLayout2.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mWebView.loadUrl("");
            mDragListView.setVisibility(View.VISIBLE);
            mView_bottom_bar.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(mAcid, "3")) {
                this.mMarketTempletePresenter.getMarketTemplate(mAid, mAcid, 0);
                showNewcomerGuide();
            }
        } else {
            // A draft is loaded by aid. showMarketTempleteInfo then fills the header and rows and
            // switches to the editor.
            if ("1".equals(mDraft)) {//草稿编辑
                this.mMarketTempletePresenter.findMarketTempleteInfoByAid(mAid);
                showNewcomerGuide();
            } else {
                // With sign-ups (the list's extra, or the server's on the type 1 path) the bar with 查看报名 shows.
                if ("1".equals(signup)) {
                    mDetailBottomLayout.setVisibility(View.VISIBLE);
                    mDetailBottomLayout2.setVisibility(View.GONE);
                    mDetailCreateImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createLongImage();
                        }
                    });

                    mDetailShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShare();
                        }
                    });
                    mDetailSeeSignup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MenDianMarketTempleteEditActivity.this, MenDianMarketTempleteSignUpNumActivity.class)
                                    .putExtra("aid", mAid));
                        }
                    });
                } else {
                    // Without sign-ups, acids other than "3" get the second bar, which has only
                    // create-image and share. For acid "3" without sign-ups neither bar is made
                    // visible here.
                    if (!"3".equals(mAcid)) {
                        if (mDetailBottomLayout != null) {
                            mDetailBottomLayout.setVisibility(View.GONE);
                            mDetailBottomLayout2.setVisibility(View.VISIBLE);

                            mDetailCreateImg2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createLongImage();
                                }
                            });

                            mDetailShare2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toShare();
                                }
                            });
                        }
                    }
                }
                // Detail mode shows the published page from mDetail_url and hides the list and the
                // edit bar.
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mDetail_url);
                RelativeLayout.LayoutParams params;
                params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                mDragListView.setVisibility(View.GONE);
                if (mView_bottom_bar != null) mView_bottom_bar.setVisibility(View.GONE);
            }
        }

        // Each bottom-bar button is null-checked before its listener is set, because the bottom
        // layout is looked up by id.
        this.mView_add_img = this.findViewById(R.id.id_layout_market_templete_edit_add_img);
        if (mView_add_img != null)
            this.mView_add_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One pick may hold up to 20 images. Each is uploaded in turn through the
                    // Handler chain.
                    McgjPictureBuilder builder = new McgjPictureBuilder()
                            .setMaxSelectNum(20)
                            .setChooseMode(McgjPictureBuilder.ofImage()
                            );

                    McgjPictureSelector.openGallery(MenDianMarketTempleteEditActivity.this, builder, new McgjPictureSelector.McgjPictureSelectorCallback() {
                        @Override
                        public void onResult(List<LocalMedia> list) {
                            // A new selection replaces mSelectPath and restarts the upload chain
                            // at index 0. isUploadImage blocks publishing until
                            // showMoreUploadImage reports the last index. A selection made while
                            // an upload is still running is refused.
                            if (isUploadImage) {
                                showToast("请等待图片上传完成!");
                                return;
                            }
                            if (list != null && list.size() > 0) {
                                mSelectPath = new ArrayList<>(CollectionUtils.collect(list, new CollectionUtils.Transformer<LocalMedia, String>() {
                                    @Override
                                    public String transform(LocalMedia localMedia) {
                                        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? localMedia.getRealPath() : localMedia.getPath();
                                    }
                                }));
                                mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, 0, 0));
                                isUploadImage = true;
                            }
                        }
                    });
                }
            });
        // Clears focus first so no field keeps the keyboard. Position -1 makes showAddTextDialog
        // append a new text row instead of replacing one.
        this.mView_add_words = this.findViewById(R.id.id_layout_market_templete_edit_add_words);
        if (mView_add_words != null) {
            this.mView_add_words.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        View view = getCurrentFocus();
                        if (view != null) {
                            view.clearFocus();
                        }
                        showAddTextDialog("", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        this.mView_add_source = this.findViewById(R.id.id_layout_market_templete_edit_add_source);
        if (mView_add_source != null) {
            this.mView_add_source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MenDianMarketTempleteEditActivity.this, MenDianMarketTempleteSourceActivity.class)
                            .putExtra("maxCount", mSourceMaxNum - findSourceNumInData().length)
                            .putExtra("list_type", mList_type), 2);
                }
            });
        }
        // Publishing always sends isDraft "0" from this button, and only when no upload chain is
        // running.
        this.mView_publish = this.findViewById(R.id.id_layout_market_templete_publish);
        if (this.mView_publish != null) {
            this.mView_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!isUploadImage) {
                        MobStat.onEvent("CH168_LS_HQZX_BJZX_QRFB_C");
                        publishData("0");
                    } else {
                        showToast("请等待图片上传完成!");
                    }
                }
            });
        }
        getSharedPreferences("mcgj", MODE_PRIVATE);
    }

    /**
     * 草稿更多弹框
     */
    private void initActionWindow() {
        // Draft menu, rebuilt each time loadData opens it. Its first row previews and its second
        // deletes the draft.
        mCommonPopWindow = new CommonPopWindow(this, R.layout.popupwindow_mendian_market_more, false);
        mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonPopWindow.dismiss();
                // The preview uses the current header title. For acids other than "3" it needs a
                // selected template and otherwise does nothing. The cover is sent only when the
                // custom-cover entry is selected. showPre shows the result.
                mTitle = (mTextView_text.getText().toString());
                if ("3".equals(mAcid)) {
                    mMarketTempletePresenter.preMarketTemplete(mAid, mList_type, mTitle, mCover, mData, preUrl);
                } else {
                    if (mSelectedTemplate != null) {
                        String cover = TextUtils.equals(mSelectedTemplate.getTplName(), "自定义封面") ? mCover : "";
                        mMarketTempletePresenter.preMarketTempleteActivity(mAid, mList_type, mTitle, cover, mData, mEditText_address.getText().toString(),
                                mStartDate, mEndDate, mTags, mRadio_signup.isChecked() ? "1" : "0", mSelectedTemplate.getTplId() + "", preUrl);
                    }
                }
            }
        });
        // The popup closes at once. The draft is deleted only if the dialog is confirmed, and
        // delMarketTempleteComplete then closes the screen.
        mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XpopupUtils.showCommentDialog(MenDianMarketTempleteEditActivity.this, "提示", "确定要删除草稿吗?", "确定", "取消",
                        new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    mMarketTempletePresenter.delMarketTemplete(mAid);
                                }
                            }
                        });
                mCommonPopWindow.dismiss();
            }
        });
    }

    /**
     * 详情更多弹框
     */
    private void initDetailActionWindow() {
        // Detail menu. It has rows for delete after confirmation and a non-empty aid, edit in
        // another screen, and share with event reporting.
        mCommonPopWindow2 = new CommonPopWindow(this, R.layout.popupwindow_mendian_market_detail_more, false);
        mCommonPopWindow2.getContentView().findViewById(R.id.fl_publish_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XpopupUtils.showCommentDialog(MenDianMarketTempleteEditActivity.this, "提示", "确定删除这个活动吗?", "确定", "取消",
                        new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    if (!TextUtils.isEmpty(mAid)) {
                                        mMarketTempletePresenter.delMarketTemplete(mAid);
                                    }
                                }
                            }
                        });

                mCommonPopWindow2.dismiss();
            }
        });
        mCommonPopWindow2.getContentView().findViewById(R.id.fl_add_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LS_HQZX_XQ_BJ_C");
                Intent intent;
                // The edit screen uses request 100. A RESULT_OK answer reloads the WebView in
                // onActivityResult.
                intent = new Intent(MenDianMarketTempleteEditActivity.this, MenDianZiXunEditActivity.class);
                intent.putExtra("acid", mAcid);
                intent.putExtra("aid", mAid);
                intent.putExtra("preUrl", preUrl);
                startActivityForResult(intent, 100);
                mCommonPopWindow2.dismiss();
            }
        });

        View fl_publish_share = mCommonPopWindow2.getContentView().findViewById(R.id.fl_publish_share);
        // isHiddenPub 0 shows the edit and delete rows. Any other value hides them and leaves only
        // share.
        if (isHiddenPub == 0) {//0 显示编辑和删除，其他值隐藏
            mCommonPopWindow2.getContentView().findViewById(R.id.fl_add_customer).setVisibility(View.VISIBLE);
            mCommonPopWindow2.getContentView().findViewById(R.id.fl_publish_car).setVisibility(View.VISIBLE);
        } else {
            mCommonPopWindow2.getContentView().findViewById(R.id.fl_add_customer).setVisibility(View.GONE);
            mCommonPopWindow2.getContentView().findViewById(R.id.fl_publish_car).setVisibility(View.GONE);
        }
        mCommonPopWindow2.getContentView().findViewById(R.id.id_sep_line1).setVisibility(View.VISIBLE);
        fl_publish_share.setVisibility(View.VISIBLE);
        fl_publish_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LS_HQZX_XQ_FX_C");
                toZxShare();
                mCommonPopWindow2.dismiss();
            }
        });
    }

    private void initRightButton(String text) {
        if (mRight_more_text.equals(text)) {
            setRightButtonText(mRight_more_text);
        }
    }

    /**
     * packageContent runs on mData before the add call so the presenter can prepare the rows
     * first. For acids other than "3" without a selected template, a draft finishes the screen and
     * a publish does nothing.
     */
    void publishData(String isDraft) {
        this.mTitle = (this.mTextView_text.getText().toString());

        this.mMarketTempletePresenter.packageContent(this.mData);

        //热销车辆
        if ("3".equals(mAcid)) {
            mIsDraft = "1".equals(isDraft) ? true : false;
            // acid "3" uses the shorter overload: title, cover, draft flag, rows and the
            // focus-image flag as 1 or 0.
            this.mMarketTempletePresenter.addMarketTemplete(mAid, mList_type, mTitle, mCover, isDraft, mData, mSwitch_Top.isChecked() ? 1 : 0);
        }
        //新类型活动
        else {
            mIsDraft = "1".equals(isDraft) ? true : false;
            if (mSelectedTemplate != null) {
                // The cover is sent only when the custom-cover template is selected. Otherwise an
                // empty cover goes with the template id.
                String cover = TextUtils.equals(mSelectedTemplate.getTplName(), "自定义封面") ? mCover : "";
                mMarketTempletePresenter.addMarketTemplete(mAid, mList_type, mTitle, cover, mData, isDraft,
                        mStartDate, mEndDate, mEditText_address.getText().toString(), mTags, mRadio_signup.isChecked() ? "1" : "0",
                        mSelectedTemplate.getTplId() + "", mSwitch_Top.isChecked() ? 1 : 0);
            } else if (mIsDraft) finish();
        }

    }

    /**
     * Drafts get the draft menu and everything else gets the detail menu. Both acid branches do
     * the same. The popup drops from the right icon with a -9dp vertical offset.
     */
    void loadData() {
        if ("1".equals(mDraft)) {
            initActionWindow();
            mCommonPopWindow.showAsDropDown(findViewById(R.id.rightImg), 0, ViewUtils.dip2px(this, -9));
        } else {
            //热销车辆
            if ("3".equals(mAcid)) {
                initDetailActionWindow();
                mCommonPopWindow2.showAsDropDown(findViewById(R.id.rightImg), 0, ViewUtils.dip2px(this, -9));
            }
            //新类型活动
            else {
                initDetailActionWindow();
                mCommonPopWindow2.showAsDropDown(findViewById(R.id.rightImg), 0, ViewUtils.dip2px(this, -9));
            }
        }
    }

    /**
     * 保存图片
     */
    private void createLongImage() {
        // Passes the share image URL and the aid. share_source is 2 for acid "3" and 1 for any
        // other acid.
        Intent intent = new Intent(this, MenDianShareLongImageActivity.class);
        intent.putExtra("url", mAct_share_img_url);
        intent.putExtra("aid", mAid);
        intent.putExtra("share_source", "3".equals(mAcid) ? 2 : 1);
        startActivity(intent);
    }

    /**
     * 分享，可编辑分享标题
     */
    private void toShare() {
        // Builds a fresh bottom sheet on each call. The design_bottom_sheet container is made
        // transparent so the inflated layout's own background shows.
        dialogView = LayoutInflater.from(this).inflate(R.layout.layout_activity_share, null);
        dialogFromBottom = new BottomSheetDialog(this);
        dialogFromBottom.setContentView(dialogView);
        dialogFromBottom.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);

        share_title = share_title;

        EditText editContent = (EditText) dialogView.findViewById(R.id.et_content);
        // The share title is prefilled and editable. Text over 30 characters is cut back: 35
        // pasted characters become the first 30, with the cursor at the end. The resulting setText
        // runs afterTextChanged again with 30 characters, which passes. share_title then follows
        // the field.
        editContent.setText(share_title);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 30) {
                    CharSequence limited = editable.subSequence(0, 30);
                    editContent.setText(limited);
                    editContent.requestFocus();
                    editContent.setSelection(limited.length());
                    showToast("输入文字不能超过30个");
                }
                share_title = editContent.getText().toString();
            }
        });
        dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFromBottom.dismiss();
                // Mini-program share through the router's ch_share/shareMiniProgram call. The
                // callback ignores its result. The icon is xcxCover, while the moments share uses
                // share_img.
                Map parmas = new HashMap();
                parmas.put("mLinkUrl", share_url);
                parmas.put("mTitle", share_title);
                parmas.put("mIconUrl", xcxCover);
                parmas.put("mSummary", share_intro);
                parmas.put("mMiniProgramOriginID", xcxId);
                parmas.put("mMiniProgramPath", xcxUrl);
                Router.parse(RouteIntent.createWithParams("ch_share", "shareMiniProgram", parmas)).call(MenDianMarketTempleteEditActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> parmas) {
                    }
                });
            }
        });
        dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The moments share sends the same title, link and summary through
                // McgjShareEngine.
                ShareModel emptyShareModel = ShareModel.getEmptyShareModel();
                emptyShareModel.setTitle(share_title);
                emptyShareModel.setIconUrl(share_img);
                emptyShareModel.setLinkUrl(share_url);
                emptyShareModel.setSummary(share_intro);
                McgjShareEngine.shareToWeChatCircle(MenDianMarketTempleteEditActivity.this, emptyShareModel, null);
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
     * 分享并上报分享事件
     */
    private void toZxShare() {
        // Same sheet as toShare, but the title and content fields are hidden, so share_title goes
        // out unchanged. Each button first reports a MobStat event and a BLogEvent event with the
        // aid as target_id.
        dialogView = LayoutInflater.from(this).inflate(R.layout.layout_activity_share, null);
        dialogFromBottom = new BottomSheetDialog(this);
        dialogFromBottom.setContentView(dialogView);
        dialogFromBottom.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);

        dialogFromBottom.findViewById(R.id.et_title).setVisibility(View.GONE);
        dialogFromBottom.findViewById(R.id.et_content).setVisibility(View.GONE);

        share_title = share_title;
        dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("target_id", mAid);
                MobStat.onEvent("CH_ARTICLE_SHARE_HY", map);

                Map<String, String> map1 = new HashMap<>();
                map1.put("event", "BROKER_SALE_INFO_WX");
                map1.put("target_id", mAid);
                BLogEvent.onEvent(map1);

                Map parmas = new HashMap();
                parmas.put("mLinkUrl", share_url);
                parmas.put("mTitle", share_title);
                parmas.put("mIconUrl", xcxCover);
                parmas.put("mSummary", share_intro);
                parmas.put("mMiniProgramOriginID", xcxId);
                parmas.put("mMiniProgramPath", xcxUrl);
                Router.parse(RouteIntent.createWithParams("ch_share", "shareMiniProgram", parmas)).call(MenDianMarketTempleteEditActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> parmas) {
                    }
                });
                dialogFromBottom.dismiss();
            }
        });
        dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("target_id", mAid);
                MobStat.onEvent("CH_ARTICLE_SHARE_PY", map);


                Map<String, String> map1 = new HashMap<>();
                map1.put("event", "BROKER_SALE_INFO_PYQ");
                map1.put("target_id", mAid);
                BLogEvent.onEvent(map1);

                ShareModel emptyShareModel = ShareModel.getEmptyShareModel();
                emptyShareModel.setTitle(share_title);
                emptyShareModel.setIconUrl(share_img);
                emptyShareModel.setLinkUrl(share_url);
                emptyShareModel.setSummary(share_intro);
                McgjShareEngine.shareToWeChatCircle(MenDianMarketTempleteEditActivity.this, emptyShareModel, null);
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

    @Override
    public void showError(String msg) {
        this.hideLoading();
        // A failed upload ends the chain, so new images may be picked again.
        isUploadImage = false;
        if (this.mIsDraft) {
            this.finish();
        } else {
            super.showError(msg);
        }
    }

    @Override
    public void showMarketTempleteInfo(Object obj) {

        MarketTempleteInfo item = null;
        if (obj instanceof MarketTempleteInfo) {
            item = (MarketTempleteInfo) obj;
        } else {
            this.mData = (ArrayList<MarketTempleteInfo>) obj;
            if (this.mData.size() <= 0) return;
            item = this.mData.get(0);
            //显示曾经保存到草稿数据
            this.mMarketTempleteEditAdapter.setData(mData);
            this.mMarketTempleteEditAdapter.setIsCanEdit(isCanEdit);
            this.mMarketTempleteEditAdapter.notifyDataSetChanged();
        }
        this.mList_type = item.getList_type();
        if (mMarketTempleteEditAdapter != null)
            this.mMarketTempleteEditAdapter.setListStyle(mList_type);

        String cover = item.getCover();

        // cover2 is kept for showMarketTemplates, where it becomes the selected custom-cover entry
        // at the head of the strip.
        mDraftCover = item.getCover2();
        if (!TextUtils.isEmpty(cover)) {
            // The displayed image comes from cover, but mCover holds the origin value, which is
            // what publish and preview send.
            this.mCover = item.getCover_origin();
            if (("3".equals(mAcid))) {
                if (!TextUtils.isEmpty(cover)) {
                    // acid "3" fits the cover view's own size with rounded corners. Other acids
                    // use the full screen width and the view's height.
                    this.mPicasso.load(cover)
                            .resize(this.mImageView_cover.getLayoutParams().width, this.mImageView_cover.getLayoutParams().height)
                            .centerCrop()
                            .transform(new PicassoRoundTransform())
                            .into(this.mImageView_cover);
                }
            } else {
                if (!TextUtils.isEmpty(cover))
                    this.mPicasso.load(cover).resize(ScreenUtils.getScreenWidth(),
                            this.mImageView_cover.getLayoutParams().height).centerCrop().into(this.mImageView_cover);
            }
        }
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            this.mTextView_text.setText(title);
        }
        try {
            mTextView_text.setFocusable(true);
            mTextView_text.setFocusableInTouchMode(true);
            mTextView_text.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTextView_text, 0);
        } catch (Exception e) {

        }

        // A non-empty place is taken to mean the activity fields exist. Dates, tags and sign-up
        // are filled only then.
        if (!TextUtils.isEmpty(item.getPlace())) {
            this.mEditText_address.setText(item.getPlace());
            mStartDate = item.getStart_time();
            mEndDate = item.getEnd_time();
            mTextView_startDate.setText(getDateWithDeleteYear(mStartDate));
            mTextView_endDate.setText(getDateWithDeleteYear(mEndDate));
            showSelectedTag(item.getTag());
            if ("1".equals(item.getSignup())) {
                mRadio_signup.setChecked(true);
                mRadio_signup_no.setChecked(false);
            } else {
                mRadio_signup.setChecked(false);
                mRadio_signup_no.setChecked(true);
            }
        }
        // Switches to the editor: detail WebView cleared and hidden, list and edit bar shown.
        mWebView.setVisibility(View.GONE);
        mWebView.loadUrl("");
        mDetailBottomLayout.setVisibility(View.GONE);
        mDetailBottomLayout2.setVisibility(View.GONE);
        mDragListView.setVisibility(View.VISIBLE);
        mView_bottom_bar.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        if (!"1".equals(mDraft)) isFromEdit = (true);
        hiddenRightButton();
        if ("3".equals(mAcid)) {
            showTitle("编辑活动");
        } else {
            showTitle("编辑活动");
        }
        hiddenProgressBar();
        // Templates are requested again after mDraftCover is set, so the draft's custom cover
        // leads the strip.
        if (!TextUtils.equals(mAcid, "3"))
            this.mMarketTempletePresenter.getMarketTemplate(mAid, mAcid, 0);

        //置顶按钮
        if (item.getTop() == 1)
            mSwitch_Top.setChecked(true);
    }

    @Override
    public void showRightButton(String text, View.OnClickListener listener) {
        super.showRightButton(text, listener);
        getButton_right().setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
    }

    /**
     * Collects the type_id of every row whose type is "id". The array length is the current source
     * count. An empty mData gives an empty array.
     */
    String[] findSourceNumInData() {
        int n = this.mData.size();
        String[] sources = new String[0];
        MarketTempleteInfo item = null;
        for (int i = 0; i < n; i++) {
            item = this.mData.get(i);
            if ("id".equals(this.mData.get(i).getType())) {
                sources = ArrayUtils.add(sources, item.getType_id());
            }
        }
        return sources;
    }

    /**
     * Drops the first five characters, the "yyyy-" prefix, from strings longer than 9. An
     * 11-character stored date becomes "MM-dd ". Null, empty or short strings are returned as they
     * are.
     */
    private String getDateWithDeleteYear(String dateStr) {
        return (!TextUtils.isEmpty(dateStr) && dateStr.length() > 9) ? dateStr.substring(5, dateStr.length()) : dateStr;
    }

    /**
     * The dialog is built once and reused. On first use it is shown and then sized to full width,
     * one third of the display height, offset by one ninth. A 1920 px tall display gives height
     * 640 and y 213. Every call resets the text and the complete listener, so the latest position
     * applies.
     */
    private void showAddTextDialog(final String content, final int position) {
        if (mDialog == null) {
            this.mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditText_content, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {

                    }
                }
            });
            this.mDialog.show();
            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = this.mDialog.getWindow().getAttributes();
            layoutParams.width = display.getWidth();
            layoutParams.height = display.getHeight() / 3;
            layoutParams.y = display.getHeight() / 9;
            this.mDialog.getWindow().setAttributes(layoutParams);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
            this.mDialog.getWindow().setContentView(view);
            this.mEditText_content = (EditText) view.findViewById(R.id.id_layout_dialog_edit_content);
            this.mView_cancle = view.findViewById(R.id.id_layout_dialog_edit_cancle);
            this.mView_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenAddTextDialog();
                }
            });
            this.mView_complete = view.findViewById(R.id.id_layout_dialog_edit_true);
            // Dismissing the dialog, by cancel or complete, also hides the soft keyboard.
            this.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    KeyboardUtils.hideSoftInput(MenDianMarketTempleteEditActivity.this);
                }
            });
        } else {
            if (mDialog != null && !mDialog.isShowing()) {
                try {
                    mDialog.show();
                } catch (Exception e) {

                }
            }
        }
        mEditText_content.setText(content);
        mEditText_content.setSelection(content.length());
        KeyboardUtils.showSoftInput(mEditText_content);
        this.mView_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText_content.getText().toString();
                // Blank or whitespace-only text is ignored, but the dialog still closes. Position
                // -1 means mode 1, append. Any other position means mode 2, replace that row.
                if (content != null && !"".equals(content.trim())) {
                    if (position == -1)
                        mMarketTempletePresenter.updateWordsData(1, position, content, mData);
                    else
                        mMarketTempletePresenter.updateWordsData(2, position, content, mData);
                }
                hiddenAddTextDialog();
            }
        });
    }

    private void hiddenAddTextDialog() {
        if (this.mDialog != null && this.mDialog.isShowing()) {
            try {
                this.mDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void addMarketTempleteSuccess() {
        if (this.mIsDraft) {
            this.showToast("已保存草稿");
        } else {
            this.showToast("已发布");
        }
        this.setResult(-1);
        this.finish();
    }

    @Override
    public void updateUrlOrWordsOrSource(boolean isMove) {
        if (this.mMarketTempleteEditAdapter != null) {
            this.mMarketTempleteEditAdapter.setData(this.mData);
            this.mMarketTempleteEditAdapter.notifyDataSetChanged();
            if (isMove) {
                mDragListView.smoothScrollToPosition(this.mMarketTempleteEditAdapter.getCount());
                mDragListView.invalidate();
            }

        }
    }

    @Override
    public void showOneUploadCover(UploadImageResult result) {
        int width = ScreenUtils.getScreenWidth();
        if (("3".equals(mAcid))) {
            width = this.mImageView_cover.getLayoutParams().width;
        }
        this.mPicasso.load(result.getUrl())
                .resize(width, this.mImageView_cover.getLayoutParams().height)
                .centerCrop()
                .into(this.mImageView_cover);
        this.mCover = result.getBasename();
        this.hiddenProgressBar();
    }

    @Override
    public void showMoreUploadImage(int nextPosition) {
        if (nextPosition < mSelectPath.size() - 1) {
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, nextPosition + 1, 0));
            isUploadImage = true;
        } else {
            showToast("图片上传完成!");
            isUploadImage = false;
            this.hiddenProgressBar();
        }

        this.updateUrlOrWordsOrSource(true);
    }

    @Override
    public void showPre(String tempUrl) {
        setRightButtonText(" ");
        showTitle("预览");
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(tempUrl);
        mDragListView.setVisibility(View.GONE);
        mView_bottom_bar.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    @Override
    public void delMarketTempleteComplete() {
        this.setResult(-1);
        this.finish();
    }

    @Override
    public void showMarketTemplates(Object object) {

        MarketTemplateBean bean = (MarketTemplateBean) object;

        ArrayList<MarketTemplateBean.DataBean> list = (ArrayList<MarketTemplateBean.DataBean>) bean.getData();
        templateData = list;
        if (list == null) {
            showError("获取模板失败");
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // Puts a 10dp white gap between the horizontal template tiles.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL) {{
            setDrawable(new GradientDrawable() {{
                setSize(SizeUtils.dp2px(10), ViewGroup.LayoutParams.WRAP_CONTENT);
                setColor(Color.WHITE);
            }});
        }};
        mRecyclerView.addItemDecoration(divider);
        mTemplateAdapter = new MarketTemplateAdapter(this);

        if (!TextUtils.isEmpty(mDraftCover)) {
            MarketTemplateBean.DataBean draftTemp = new MarketTemplateBean.DataBean();
            draftTemp.setTplId(0);
            draftTemp.setTplPic(mDraftCover);
            draftTemp.setTplName("自定义封面");
            draftTemp.setSelected(true);
            templateData.add(0, draftTemp);
        }

        MarketTemplateBean.DataBean customTemp = new MarketTemplateBean.DataBean();
        customTemp.setTplId(-1);
        customTemp.setTplName("自定义封面");
        templateData.add(customTemp);

        templateData.get(0).setSelected(true);
        mSelectedTemplate = templateData.get(0);

        mTemplateAdapter.setList(templateData);
        mRecyclerView.setAdapter(mTemplateAdapter);
        mTemplateAdapter.setOnItemClickListener(new MarketTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last tile is the picker entry. Its chosen image goes to the cover-creation
                // screen with request 7, and the tile itself never becomes the selection here.
                if (position == templateData.size() - 1) {
                    McgjPictureBuilder builder = new McgjPictureBuilder()
                            .setMaxSelectNum(1)
                            .setChooseMode(McgjPictureBuilder.ofImage()
                            );

                    McgjPictureSelector.openGallery(MenDianMarketTempleteEditActivity.this, builder, new McgjPictureSelector.McgjPictureSelectorCallback() {
                        @Override
                        public void onResult(List<LocalMedia> list) {
                            if (list != null && list.size() > 0) {

                                startActivityForResult(new Intent(MenDianMarketTempleteEditActivity.this, MendianMarketTemplatePicCreateActivity.class)
                                        .putExtra("path", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? list.get(0).getRealPath() : list.get(0).getPath()), 7);
                            }
                        }
                    });
                } else {
                    // Marks the tapped template and clears the others only when it was not already
                    // selected. Then the strip is redrawn.
                    mSelectedTemplate = templateData.get(position);
                    if (!mSelectedTemplate.isSelected()) {
                        mSelectedTemplate.setSelected(true);
                        for (int i = 0; i < templateData.size(); i++) {
                            if (i != position) templateData.get(i).setSelected(false);
                        }
                    }
                    mTemplateAdapter.setList(templateData);
                }
            }
        });
    }

    /**
     * Holds the list returned inside the server bean. The strip code adds, removes and reselects
     * entries in it directly.
     */
    private ArrayList<MarketTemplateBean.DataBean> templateData;

    @Override
    public void showInitDetailByIdSuccess(Object o) {
        Map<String, String> data = (Map<String, String>) o;
        mNoedit = data.get("noedit");
        editstatus = data.get("editstatus");
        signup = data.get("signup");
        mDraft = data.get("draft");
        if (TextUtils.isEmpty(mNoedit)) {
            mNoedit = "";
        }
        mDetail_url = data.get("detail_url");
        mAct_share_img_url = data.get("act_share_img_url");
        mAcid = data.get("acid");
        preUrl = data.get("preUrl");
        if (TextUtils.isEmpty(preUrl)) {
            preUrl = "";
        }
        if (TextUtils.isEmpty(mNoedit)) {
            mNoedit = "";
        }

        share_title = data.get("share_title");
        share_intro = data.get("share_intro");
        share_img = data.get("share_img");
        share_url = data.get("share_url");
        xcxId = data.get("xcxId");
        xcxUrl = data.get("xcxUrl");
        xcxTitle = data.get("xcxTitle");
        xcxCover = data.get("xcxCover");
        shareUrl = data.get("shareUrl");
        initView();
    }

    @Override
    public void delUrl(final int position) {
        this.mDelPosition = position;
        XpopupUtils.showCommentDialog(this, "提示", "确认删除图片吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        mMarketTempletePresenter.updateUrlData(2, mDelPosition, null, mData);
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public void delWords(final int position) {
        this.mDelPosition = position;
        XpopupUtils.showCommentDialog(this, "提示", "确认删除文字吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        // Mode 3 removes the text row at the saved position.
                        mMarketTempletePresenter.updateWordsData(3, mDelPosition, null, mData);
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void editWords(int position) {
        // Prefills the dialog with the row's text. A non-negative position makes completion
        // replace that row.
        showAddTextDialog(mData.get(position).getType_words(), position);
    }

    @Override
    public void delSource(final int position) {
        this.mDelPosition = position;
        XpopupUtils.showCommentDialog(this, "提示", "确认删除车源吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        // Mode 2 removes the source row at the saved position. Any exception is
                        // printed and the dialog stays open.
                        mMarketTempletePresenter.updateSourceData(2, mDelPosition, null, mData);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == -1) {
            if (requestCode == 2) {
                // Adds returned sources not already present. The existing ids are recomputed for
                // each item, so duplicates within one result are caught. With A and B present,
                // incoming A, C, C adds only the first C.
                this.mList_type = data.getIntExtra("list_type", 1);
                this.mMarketTempleteEditAdapter.setListStyle(this.mList_type);
                ArrayList<MarketTempleteInfo> list = (ArrayList<MarketTempleteInfo>) data.getSerializableExtra("list");
                int len = list.size();
                for (int i = 0; i < len; i++) {//is already in data ?
                    String[] sources = findSourceNumInData();
                    MarketTempleteInfo item = list.get(i);
                    int k = 1;
                    for (int j = 0; j < sources.length; j++) {
                        if (sources[j].equals(item.getType_id())) {
                            k = 0;
                        }
                    }
                    if (k != 0) this.mData.add(list.get(i));
                }
                this.updateUrlOrWordsOrSource(true);
            } else if (requestCode == 4) {
                // 该请求无需处理
            } else if (requestCode == 5) {
                String[] tagsStr = data.getStringArrayExtra("list");
                showSelectedTag(tagsStr);
            } else if (requestCode == 7) {
                if (resultCode == -1) {
                    // Request 7 creates a selected custom-cover entry: its preview comes from
                    // custom_template2 and mCover is set from base_name. All other selections are
                    // cleared before the entry is placed.
                    MarketTemplateBean.DataBean draftTemp = new MarketTemplateBean.DataBean();
                    draftTemp.setTplId(0);
                    draftTemp.setTplName("自定义封面");
                    draftTemp.setSelected(true);
                    String cover2 = data.getStringExtra("custom_template2");
                    draftTemp.setTplPic(cover2);
                    String cover = data.getStringExtra("base_name");
                    mCover = cover;
                    mSelectedTemplate = draftTemp;
                    for (int i = 0; i < templateData.size(); i++) {
                        templateData.get(i).setSelected(false);
                    }
                    // With [t1, t2, picker] the entry goes before the picker. On a later pick, the
                    // custom entry now second from last is replaced. With [draft, picker], index 0
                    // is both second from last and custom, so it is replaced in place.
                    if (templateData.size() >= 2) {
                        templateData.get(0).setSelected(false);
                        if (TextUtils.equals(templateData.get(templateData.size() - 2).getTplName(), "自定义封面")) {

                            templateData.remove(templateData.size() - 2);
                            templateData.add(templateData.size() - 1, draftTemp);
                        } else if (TextUtils.equals(templateData.get(0).getTplName(), "自定义封面")) {
                            for (int i = 0; i < templateData.size(); i++) {
                                templateData.get(i).setSelected(false);
                            }
                            templateData.remove(0);
                            templateData.add(0, draftTemp);
                        } else {
                            templateData.add(templateData.size() - 1, draftTemp);
                        }
                    } else {
                        templateData.add(templateData.size() - 1, draftTemp);
                    }
                    mTemplateAdapter.setList(templateData);
                    // Scrolls to the start when the list begins with a custom entry, and to the
                    // end otherwise.
                    if (TextUtils.equals(templateData.get(0).getTplName(), "自定义封面")) {
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mRecyclerView.scrollToPosition(templateData.size() - 1);
                    }
                }
            } else if (requestCode == 9) {
                if (resultCode == -1) {
                    // Request 9 is the header cover. It shows custom_template2 with the same width
                    // rule as the other cover loads and stores base_name in mCover.
                    String cover2 = data.getStringExtra("custom_template2");
                    String cover = data.getStringExtra("base_name");
                    mCover = cover;

                    int width = ScreenUtils.getScreenWidth();
                    if (("3".equals(mAcid))) {
                        width = this.mImageView_cover.getLayoutParams().width;
                    }
                    this.mPicasso.load(cover2)
                            .resize(width, this.mImageView_cover.getLayoutParams().height)
                            .centerCrop()
                            .into(this.mImageView_cover);
                    hiddenProgressBar();
                }
            } else if (requestCode == 100) {
                if (resultCode == -1) {
                    // Request 100 is the detail edit screen. A successful edit reloads the current
                    // page.
                    mWebView.reload();
                }
            }
        }
    }

    /**
     * 全局点击关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //MotionEvent 类用于封装手势触屏事件
        try {
            //getAction获取事件动作类型
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //获得当前能获得焦点的View（比如EditText,Button）
                View currentFocus = getCurrentFocus();
                //点击其他区域关闭软键盘
                hideKeyboard(event, currentFocus, MenDianMarketTempleteEditActivity.this);

            }
        } catch (Exception e) {
        }
        // The keyboard check runs on ACTION_DOWN before dispatch, and errors in it are ignored.
        // The event is always passed on.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 显示选中的标签
     *
     * @param tags
     */
    private void showSelectedTag(String... tags) {
        // Rebuilds the grid and mTags from scratch. "a" and "b" give "a,b," and then "a,b". Null
        // or empty input returns before the substring, leaving mTags "".
        mGridLayout_tags.removeAllViews();
        mTags = "";
        if (tags == null || tags.length <= 0) return;
        for (int i = 0; i < tags.length; i++) {
            String item = tags[i];
            mTags += item + ",";
            TextView tag = new TextView(this);
            GridLayout.LayoutParams la = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            la.setMargins(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), SizeUtils.dp2px(10));
            tag.setLayoutParams(la);
            tag.setText(item);
            tag.setTextSize(14.f);

            // Every tag gets the same width: the measured width of "最小宽度" at 14sp plus 8dp on each
            // side.
            int width = (int) tag.getPaint().measureText("最小宽度");
            int padding = SizeUtils.dp2px(8);
            tag.setWidth(width + padding * 2);

            tag.setTextColor(ColorUtils.getColor(R.color.ui_red_color_FF4040));
            tag.setBackground(new GradientDrawable() {{
                setCornerRadius(SizeUtils.dp2px(50));
                setStroke(SizeUtils.dp2px(1), ColorUtils.getColor(R.color.ui_red_color_FF4040));
            }});
            tag.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(2.5f), SizeUtils.dp2px(8), SizeUtils.dp2px(2.5f));
            tag.setGravity(Gravity.CENTER);
            mGridLayout_tags.addView(tag);
        }
        mTags = mTags.substring(0, mTags.length() - 1);
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromEdit) {
                    XpopupUtils.showCommentDialog(MenDianMarketTempleteEditActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Restores detail mode. The sign-up bar shows when signup is "1"
                                // and the second bar otherwise. acid "3" hides both bars.
                                // isFromEdit is cleared so the next back press leaves normally.
                                titleRightImg.setVisibility(View.VISIBLE);
                                mWebView.setVisibility(View.VISIBLE);
                                mWebView.loadUrl(mDetail_url);
                                mDragListView.setVisibility(View.GONE);
                                mView_bottom_bar.setVisibility(View.GONE);
                                showTitle("3".equals(mAcid) ? "活动详情" : "活动详情");
                                if ("1".equals(signup)) {
                                    mDetailBottomLayout.setVisibility(View.VISIBLE);
                                    mDetailBottomLayout2.setVisibility(View.GONE);
                                    mDetailSeeSignup.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(MenDianMarketTempleteEditActivity.this, MenDianMarketTempleteSignUpNumActivity.class)
                                                    .putExtra("aid", mAid));
                                        }
                                    });
                                } else {
                                    mDetailBottomLayout.setVisibility(View.GONE);
                                    mDetailBottomLayout2.setVisibility(View.VISIBLE);
                                }
                                if (("3".equals(mAcid))) {
                                    mDetailBottomLayout.setVisibility(View.GONE);
                                    mDetailBottomLayout2.setVisibility(View.GONE);
                                }
                                isFromEdit = (false);
                            }
                        }
                    });

                } else if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack() && !mDetail_url.equals(mWebView.getUrl())) {
                    // Goes back only within pages opened after the detail page, never past it.
                    mWebView.goBack();
                } else if (TextUtils.isEmpty(mAid)) {
                    XpopupUtils.showCommentDialog(MenDianMarketTempleteEditActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                MobStat.onEvent("CH168_LS_HQZX_TCBJ_TC_C");
                                finish();
                            }
                        }
                    });
                } else finish();
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromEdit) {
                XpopupUtils.showCommentDialog(MenDianMarketTempleteEditActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            titleRightImg.setVisibility(View.VISIBLE);
                            mWebView.setVisibility(View.VISIBLE);
                            mWebView.loadUrl(mDetail_url);
                            mDragListView.setVisibility(View.GONE);
                            mView_bottom_bar.setVisibility(View.GONE);
                            showTitle("3".equals(mAcid) ? "活动详情" : "活动详情");
                            if ("1".equals(signup)) {
                                mDetailBottomLayout.setVisibility(View.VISIBLE);
                                mDetailBottomLayout2.setVisibility(View.GONE);
                                mDetailSeeSignup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(MenDianMarketTempleteEditActivity.this, MenDianMarketTempleteSignUpNumActivity.class)
                                                .putExtra("aid", mAid));
                                    }
                                });
                            } else {
                                mDetailBottomLayout.setVisibility(View.GONE);
                                mDetailBottomLayout2.setVisibility(View.VISIBLE);
                            }
                            if (("3".equals(mAcid))) {
                                mDetailBottomLayout.setVisibility(View.GONE);
                                mDetailBottomLayout2.setVisibility(View.GONE);
                            }
                            isFromEdit = (false);
                        }
                    }
                });
                // Consumes the key so the screen stays open while the confirm dialog decides.
                return true;
            }
            if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack() && !mDetail_url.equals(mWebView.getUrl())) {
                mWebView.goBack();
            } else {
                if (TextUtils.isEmpty(mAid)) {
                    XpopupUtils.showCommentDialog(MenDianMarketTempleteEditActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                MobStat.onEvent("CH168_LS_HQZX_TCBJ_TC_C");
                                finish();
                            }
                        }
                    });
                } else {
                    // An existing item that is not in the editor closes without asking.
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showNewcomerGuide() {

    }
}
