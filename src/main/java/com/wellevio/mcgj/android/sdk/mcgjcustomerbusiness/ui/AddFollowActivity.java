/*
 * Records one follow-up for a clue or a customer: the user fills in text, voice recordings,
 * images, a level, a communication type, a reason, revisit plans and car details, and the screen
 * sends it all through the presenter's addFollow. onCreate reads the launch extras, wires every
 * widget in initView and asks the presenter for the page options, which come back through
 * getFollowPageComplete to fill the level and communication grids. Each selection is written at
 * once into the shared mBean, and toSubmit copies the remaining text fields, builds the revisit
 * JSON, validates in a fixed order and calls submit. Images are uploaded one at a time through
 * mHandler and uploadImageComplete, and isUploadImage blocks saving until that chain ends. A voice
 * recording goes from PCM to WAV, then to upload, then to text transcription, and only then is it
 * added to mAudioData.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceCarAppearanceAndInteriorActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.ClientFollowAudioRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerAddFollowCallBackDateAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerEditCarTypeAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.GridViewImageAdapter2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.RevisitRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowPageBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.LevelBeanEx;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event.CustomerDetailRefreshDataEvent;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.AddFollowPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.AliyunUploadImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TextUtil;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.MyGridView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice.EaseChatRowVoicePlayer;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice.EaseVoiceRecorderView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice.PcmToWavUtil;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.common.OnMultiClickListener;
import com.wellevio.mcgj.common.OnMultiItemClickListener;
import com.wellevio.mcgj.android.sdk.old.commonlib.view.PermissionPageUtils;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the presenter's view: the presenter calls back into getFollowPageComplete,
 * uploadImageComplete, showDefRevisit and addFollowComplete, and each of these mutates the fields
 * this activity shares with its widget listeners.
 */
public class AddFollowActivity extends BaseScrollViewActivity implements ClientFollowContact.IAddFollowView {
    private static final int REQUESTCODE_TO_PICK_IMG = 3;//选择图片
    /**
     * Handler message code that uploads the mImageList entry whose index is in arg1. Playback
     * progress ticks use the literal code 3 instead.
     */
    private static final int WHAT_UPLOAD = 1;//上传图片
    private static final int WHAT_UPDATE_RECORD_TIME = 2;
    /**
     * Request code for ClientFollowActivity, which is opened after a clue follow-up succeeds; any
     * return with this code finishes this screen too.
     */
    private static final int REQUESTCODE_TO_CLIENT_FOLLOW = 1;

    /**
     * Request codes for the revisit editor; onActivityResult tells its two results apart by these
     * codes and the result codes below.
     */
    private static final int REQUESTCODE_TO_REVISIT_EDIT = 4;
    private static final int REQUESTCODE_TO_REVISIT_ADD = 5;

    /**
     * Result codes this screen expects back from the revisit editor: 6 deletes the clicked plan
     * row, 7 adds or updates one.
     */
    private static final int RESULTCODE_DELETE_REVISIT_PLAN = 6;
    private static final int RESULTCODE_EDIT_REVISIT_PLAN = 7;

    /**
     * Same value as the literal 500 cap enforced by the follow-content text watcher.
     */
    private static final int INPUT_CONTENT_MAX_COUNT = 500;

    private int toDepot;

    /**
     * Values stored through carInfoBean.setIsDepot: YES when a stock car comes back with result
     * code 16, NO when a model is picked from the catalog; YES also locks the color picker.
     */
    public static final int IS_DEPOT_YES = 1;
    public static final int IS_DEPOT_NO = 2;

    private ClientFollowContact.IAddFollowPresenter mPresenter;
    /**
     * Backing list of the revisit plan RecyclerView; showDefRevisit replaces it and
     * onActivityResult edits, inserts or removes rows in it.
     */
    private ArrayList<RevisitBean> mRevisitData = new ArrayList<>();
    /**
     * Picked images followed by exactly one placeholder entry whose url is "add", which the grid
     * draws as the "+" tile; every insert removes the placeholder and re-adds it at the end, and
     * the upload chain indexes into this list.
     */
    private ArrayList<UploadImageResult> mImageList = new ArrayList<>();
    private GridViewImageAdapter2 mImageGridViewAdapter;
    /**
     * 日期选择器
     */
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    /**
     * Delivery-date picker; initDatePick2 rebuilds it each time the delivery row is tapped, so it
     * opens on the date currently shown.
     */
    private BoCaiSCDatePicker mBoCaiSCDatePicker2;
    /**
     * True from the voice button's press-down until release or slide-off; while set, the touch
     * listeners on the grids and lists leave the keyboard alone.
     */
    private boolean isRecording;
    private MyGridView mImageGridView;
    /**
     * Index of the tapped image tile, taken from the grid item id; the delete dialog removes this
     * index.
     */
    private int mDeleteIndex = 0;//需要删除的图片的下标

    /**
     * Accumulates the form: selection handlers write into it as the user taps, toSubmit fills in
     * the text fields, and submit hands it to the presenter.
     */
    private AddFollowBean mBean = new AddFollowBean();
    private EditText mBudgetFromETv, mBudgetToETv, mRemarkETv, mCustomerPhoneTv, mNakedPriceTv;

    /**
     * Page options from the presenter; the level click handler reads the revisit default from its
     * level list at the clicked grid position, which matches because mLevelData is built from that
     * same list in the same order.
     */
    private FollowPageBean mFollowPageBean;
    private MyGridView mIntentCarGrdView;
    private CustomerEditCarTypeAdapter mCustomerEditCarTypeAdapter;
    private MyGridView mAdditionGridView;
    private CustomerQuickEnterAdapter mAdditionAdapter;
    private EditText mRevisitPlanEdit, mFollowContentEdit;
    private TextView mDateTv, mCarDateTv, mSubmitBtn, mCarNameTv, mGuidePriceTv, mCarColorTv, mTvArchive,mVoiceToText;
    private ArrayList<CommonBean> mLevelData = new ArrayList<>();
    private ArrayList<CommonBean> mCommunicateTypeData = new ArrayList<>();
    private CustomerQuickEnterAdapter mLevelAdapter, mCommunicateTypeAdapter;
    private MyGridView mLevelGridView, mCommunicateTypeGridView;

    private RelativeLayout mLayoutAddRevisit, mLayoutArchive, mLayoutCarName, mLayoutCarColor, mLayoutGiveCarDate;
    private LinearLayout mLayoutOrderInfo, mReasonLayout, mContentLayout, mOtherClueLayout, llCallBackDate;
    private CustomerQuickEnterAdapter mReasonAdapter;
    private ArrayList<CommonBean> mReasonData = new ArrayList<>();
    private EditText mReasonDescriptEV;
    private MyGridView mReasonGridView;
    private RecyclerView mRevisitRv;
    private RevisitRecyclerViewAdapter mRevisitAdapter;
    private ImageView mAddRevisitBtn;
    /**
     * isAddingIntentCar tells onActivityResult whether a car-picker result with request code 64
     * belongs to the intent-car list or to the order car in carInfoBean.
     */
    private boolean isFromClue, isFromCustomer, isAddingIntentCar = false;
    /**
     * Intent car models shown in the car-type grid; the add button refuses more than ten.
     */
    private List<CarModelBean> carModels = new ArrayList<>();
    private ArrayList<CommonBean> mAdditionData = new ArrayList<>();
    /**
     * Archive type names gathered across every archive pick, kept without duplicates and shown
     * joined by "/".
     */
    List<String> typeNameList = new ArrayList<>();
    /**
     * Row of the revisit plan list that was opened for editing; the editor's result is applied to
     * this index.
     */
    private int mClickPosition;
    /**
     * Passed to addFollow; the code here only ever assigns it 0.
     */
    private long mTakeTime;
    private RecyclerView rlCallBackDate;
    private CustomerAddFollowCallBackDateAdapter mCallBackAdapter;
    /**
     * JSON array sent as the revisit plan: either one RevisitBean wrapped in brackets, or the
     * checked replan rows of the callback-date list.
     */
    private String mRevisitJson;
    private String mClueId;
    private String mCustomerId;
    private String mCustomerPhone;
    private String mFollowId;
    /**
     * Set by the focus listeners: true while the follow-content box has focus, false while the
     * revisit-plan, price or phone box has focus; the layout listener shows the voice bar only
     * when this is true and the keyboard is up.
     */
    private boolean mShowVoiceBtn;
    private SimpleDateFormat mDateFormat;
    /**
     * Recomputed on every global layout as the root height minus the keyboard overlap minus the
     * status bar.
     */
    private int mScreenHeight;
    private RelativeLayout mRootLayout;
    private FrameLayout mBottomLayout;

    private EaseChatRowVoicePlayer player;
    private ClientFollowAudioRecyclerViewAdapter mAudioAdapter;
    private RecyclerView mAudioListView;
    private EaseVoiceRecorderView recorderView;
    /**
     * Recordings attached to this follow-up; the voice button refuses a new recording once five
     * are held.
     */
    private ArrayList<AddFollowAudioBean> mAudioData = new ArrayList<>();
    /**
     * Maps a recording's list index to INIT when it is added.
     */
    private Map<Integer, Integer> playMap = new HashMap<>();
    //音质按钮，未播放
    private int INIT = 0;
    //音质按钮，播放中
    private int PLAYING = 1;
    private int PAUSE = 2;
    /**
     * When true, a call prompt opens on start, leaving asks for confirmation, and the phone
     * communication type is preselected.
     */
    private boolean mIsFromCustomerDial;

    /**
     * mLevel comes from the "level" extra (0 when absent) and drives the title, the initial panel
     * visibility and the preselected level.
     */
    private int mLevel,mSelectLevel;

    private AddFollowAudioBean mAudioBean;

    /**
     * 语音时长
     */
    private int playDuration;

    /**
     * Elapsed playback in milliseconds, advanced 250 per tick of message 3.
     */
    private int playProgress;

    private TextView tvCurrentDuration;

    private ProgressBar voiceProgress;

    /**
     * Revisit date text sent to addFollow; left empty when the checked replan rows are sent
     * instead.
     */
    private String mRevisitTime;

    /**
     * Created during activity construction with the no-argument Handler, so it runs on the main
     * thread's looper; it drives both the image upload chain and the playback progress ticks.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPLOAD) {
                // Starts the upload of one image; the presenter reports back through
                // uploadImageComplete, which posts the next index, so images go up strictly one
                // after another.
                mPresenter.uploadImageData(msg.arg1, mImageList.get(msg.arg1).getUrl(), mImageList);
            } else if (msg.what == 3) {
                //播放进度刷新，每 250 毫秒一次
                if (playProgress / 1000f >= playDuration) {
                    // Stop condition: once elapsed milliseconds reach the duration in seconds, the
                    // label and bar are pinned to the end and ticking stops; with a duration of 7
                    // this happens when playProgress reaches 7000, and the bar is set to 7000.
                    tvCurrentDuration.setText(formatTime(playDuration));
                    voiceProgress.setProgress(playDuration * 1000);
                    mHandler.removeMessages(3);
                    return;
                }
                // Each tick adds 250 ms, and the label changes only on whole seconds: 250, 500 and
                // 750 leave it alone, 1000 shows "00:01"; the message then reposts itself for the
                // next tick.
                playProgress += 250;
                if (playProgress % 1000 == 0) {
                    tvCurrentDuration.setText(formatTime(playProgress / 1000));
                }
                voiceProgress.setProgress(playProgress);
                mHandler.sendEmptyMessageDelayed(3, 250);
            }
        }
    };

    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Accepts either a Fragment or an Activity as Object so one helper serves both callers; the
     * intent's context comes from the fragment when given one, and any other type fails the cast.
     */
    public static void actionStartFromClueForResult(Object activity, int requestCode, String clueId, String phone, AddFollowAudioBean audioBean) {
        Intent intent;
        if (activity instanceof Fragment) {
            intent = new Intent(((Fragment) activity).getContext(), AddFollowActivity.class);
        } else {
            intent = new Intent((Activity) activity, AddFollowActivity.class);
        }
        intent.putExtra("clueId", clueId);
        intent.putExtra("customerPhone", phone);
        intent.putExtra("audio", audioBean);
        // The clue-origin flags read in onCreate; both must be set, since isFromCustomer defaults
        // to true when its extra is missing.
        intent.putExtra("isFromClueValue", true);
        intent.putExtra("isFromCustomerValue", false);
        if (activity instanceof Fragment) {
            ((Fragment) activity).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) activity).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens from a customer with an already-recorded audio clip, which initView shows as the first
     * recording; no dial flag is passed, so the call prompt stays off.
     */
    public static void actionStartFromCustomerForResult(Activity activity, int requestCode, String customerId, String phone, String followId, int level, AddFollowAudioBean audioBean) {
        Intent intent = new Intent(activity, AddFollowActivity.class);
        intent.putExtra("isFromClueValue", false);
        intent.putExtra("isFromCustomerValue", true);
        intent.putExtra("customerId", customerId);
        intent.putExtra("customerPhone", phone);
        intent.putExtra("followId", followId);
        intent.putExtra("level", level);
        intent.putExtra("audio", audioBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Customer overload for the dial flow: it carries isFromCustomerDial and a clue id but no
     * audio clip.
     */
    public static void actionStartFromCustomerForResult(Object activity, int requestCode, String customerId, String phone, String followId, int level, boolean isFromCustomerDial,String clueId) {
        Intent intent;
        if (activity instanceof Fragment) {
            intent = new Intent(((Fragment) activity).getContext(), AddFollowActivity.class);
        } else {
            intent = new Intent((Activity) activity, AddFollowActivity.class);
        }

        intent.putExtra("customerId", customerId);
        intent.putExtra("customerPhone", phone);

        intent.putExtra("isFromClueValue", false);
        intent.putExtra("isFromCustomerValue", true);

        intent.putExtra("followId", followId);
        intent.putExtra("level", level);
        intent.putExtra("isFromCustomerDial", isFromCustomerDial);
        intent.putExtra("clueId",clueId);

        if (activity instanceof Fragment) {
            ((Fragment) activity).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) activity).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isFromClue = intent.getBooleanExtra("isFromClueValue", false);
        // Defaults to true, so an intent without origin flags is treated as a customer follow-up.
        isFromCustomer = intent.getBooleanExtra("isFromCustomerValue", true);
        mLevel  = intent.getIntExtra("level", 0);
        // Level 6 gets the revisit-record title, any other level the follow-record title; the
        // footer layout supplies the save button.
        setContentViewAndInitTitle(mLevel==6?"回访记录":"跟进记录", R.layout.l_add_follow, 0, R.layout.l_add_follow_footer_view, true);
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_PAGEVIEW_FOLLOWRECORD");
        mPresenter = new AddFollowPresenterImpl(this);
        mClueId = intent.getStringExtra("clueId");
        mCustomerId = intent.getStringExtra("customerId");
        mCustomerPhone = intent.getStringExtra("customerPhone");
        mFollowId = intent.getStringExtra("followId");
        mIsFromCustomerDial = intent.getBooleanExtra("isFromCustomerDial", false);
        // The launch identifiers are copied into mBean before anything else so that submit always
        // sends them, whichever selections the user makes.
        mBean.setClueId(mClueId);
        mBean.setCustomerId(mCustomerId);
        mBean.setCustomerPhone(mCustomerPhone);
        mBean.setFollowId(mFollowId);
        initView();
        // The page options come back through getFollowPageComplete, which fills the level and
        // communication grids that initView created empty.
        mPresenter.getFollowPage(mClueId);
        // Must be set before any picker callback or date click runs, since both format and parse
        // through it; a parse failure falls back to the current time.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        initDatePick(Calendar.getInstance().getTimeInMillis());//回访时间控件
        initDatePick2(Calendar.getInstance().getTimeInMillis());//交车时间控件

        initOnFinishListener();
        //进页面，输入框获取焦点，占位文字隐藏。
        mFollowContentEdit.requestFocus();


        // Detects the soft keyboard: the part of the root view below the visible frame is taken as
        // keyboard height, and more than 200 px counts as open. For example, a 2340 px root with a
        // visible bottom at 1500 gives 840, so the footer hides and the voice bar follows
        // mShowVoiceBtn.
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                        int louHeight = screenHeight - r.bottom;
                        mScreenHeight = screenHeight - louHeight - getStatusBarHeight(AddFollowActivity.this);
                        if (louHeight > 200) {
                            //输入控件获取焦点，弹出键盘
                            if (mShowVoiceBtn) {
                                mRlVoice.setVisibility(View.VISIBLE);
                            }else {
                                mRlVoice.setVisibility(View.GONE);
                            }
                            mBottomLayout.setVisibility(View.GONE);
                        }else {
                            //输入控件失去焦点，隐藏长按说话控件，显示底部button
                            mRlVoice.setVisibility(View.GONE);
                            mBottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // The voice check runs last, after every view it may need exists.
        initPermission();
    }

    /**
     * 返回键拦截
     */
    private void initOnFinishListener() {
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public void interceptFinish(View backView) {
                if (mIsFromCustomerDial) {
                    showTipsDialog("", "返回后，跟进记录将不被保存", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            // Only which value 2 finishes the screen; value 1 just dismisses the
                            // dialog.
                            switch (which) {
                                case 1:
                                    break;
                                case 2:
                                    finish();
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                } else {
                    if (mAudioData != null && mAudioData.size() > 0) {
                        // Only confirm finishes; cancelling leaves the dialog to close itself and
                        // the screen stays open.
                        new McgjCommonDialog(AddFollowActivity.this, R.style.dialog, "放弃此次跟进，您的录音将被无法保存", new McgjCommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm){
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        }).setTitle("").setStyleType(1).setNegativeButton("取消").setPositiveButton("确定").show();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void beforeFinish(View backView) {

            }

            @Override
            public boolean canFinish() {
                return false;
            }
        });
    }

    /**
     * 返回键监听
     */
    @Override
    protected View.OnClickListener getBackButtonListener() {
        // Title-bar back button; it applies the same confirmation rules as interceptFinish, so
        // both ways out behave alike.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFromCustomerDial) {
                    showTipsDialog("", "返回后，跟进记录将不被保存", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            switch (which) {
                                case 1:
                                    break;
                                case 2:
                                    finish();
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                } else {
                    if (mAudioData != null && mAudioData.size() > 0) {
                        new McgjCommonDialog(AddFollowActivity.this, R.style.dialog, "放弃此次跟进，您的录音将被无法保存", new McgjCommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm){
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        }).setTitle("").setStyleType(1).setNegativeButton("取消").setPositiveButton("确定").show();
                    } else {
                        finish();
                    }
                }
            }
        };

    }

    /**
     * 获取状态栏的高度
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status-bar dimension by name and returns 0 when the resource
        // isn't found.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 回访时间选择控件
     *
     * @param pickedDate 回显的时间,这里传入的是当时回访时间的毫秒数,方便回显的时间在控件中实时显示
     */
    private void initDatePick(long pickedDate) {
        // Revisit-date picker, rebuilt on every tap so it opens on the current revisit date; its
        // range starts from now. Confirming stores the date in both mBean and the label, while the
        // left button clears the revisit and shows the no-revisit text.
        mBoCaiSCDatePicker = new BoCaiSCDatePicker(this)
                .withType("yyyy-MM-dd")
                .withLeftText("不回访")
                .withRightText("确定")
                .setTitleText("选择日期")
                .withPickedDate(pickedDate)
                .withPickedRange(Calendar.getInstance(), null)
                .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long pickedTime, String pickedDate) {
                        String todayTime = mDateFormat.format(pickedTime);
                        mBean.setRevisit(todayTime);
                        mDateTv.setText(todayTime);
                    }

                    @Override
                    public void onDatePickFailed() {
                    }

                    @Override
                    public void onLeftPicked() {
                        mBean.setRevisit(null);
                        mDateTv.setText("不回访");
                    }
                });
    }

    /**
     * 交车时间选择控件
     */
    private void initDatePick2(long pickedDate) {
        // Delivery-date picker with no range limit; confirming only changes the label, which the
        // order path later reads, and the left button does nothing.
        mBoCaiSCDatePicker2 = new BoCaiSCDatePicker(this)
                .withType("yyyy-MM-dd")
                .withLeftText("取消")
                .withRightText("确定")
                .setTitleText("选择日期")
                .withPickedDate(pickedDate)
                .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long pickedTime, String pickedDate) {
                        String todayTime = mDateFormat.format(pickedTime);
                        mCarDateTv.setText(todayTime);
                    }

                    @Override
                    public void onDatePickFailed() {
                    }

                    @Override
                    public void onLeftPicked() {
                    }
                });

    }

    /**
     * Turns seconds into the label text for the first minute only: 7 becomes "00:07", 42 becomes
     * "00:42", and any value of 60 or more shows "01:00".
     */
    public CharSequence formatTime(int time) {
        int pf_second = time;
        String pf_second_string;
        if (pf_second < 10) {
            pf_second_string = "00:0"+pf_second;
        } else if (pf_second >= 10 && pf_second < 60) {
            pf_second_string = "00:"+pf_second;
        }else {
            pf_second_string = "01:00";
        }
        return pf_second_string;
    }

    private void initView() {
        // Shared player instance used for every recording row; playback state lives in each bean's
        // play status, not in the player.
        player = EaseChatRowVoicePlayer.getInstance(this);

        mRlVoice = findViewById(R.id.rl_voice);
        mVoiceToText = findViewById(R.id.id_voice_to_text);

        mBottomLayout = findViewById(R.id.l_bottom_layout);

        mRootLayout = findViewById(R.id.rl_root);

        mContentLayout = (LinearLayout) findViewById(R.id.id_content);
        recorderView = (EaseVoiceRecorderView) findViewById(R.id.voice_recorder);

        // Tapping empty content hides the keyboard unless a recording is in progress; returning
        // false leaves the touch to normal handling.
        mContentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isRecording) {
                    hideKeyboard(AddFollowActivity.this, v);
                }
                return false;
            }
        });

        // Consumes every touch on the voice bar so taps there never reach the views beneath it.
        mRlVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mAudioListView = (RecyclerView) findViewById(R.id.id_record_recyclerview);
        mAudioListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isRecording) {
                    hideKeyboard(AddFollowActivity.this, v);
                }
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAudioListView.setLayoutManager(layoutManager);
        mAudioAdapter = new ClientFollowAudioRecyclerViewAdapter(this,true);
        mAudioListView.setAdapter(mAudioAdapter);
        // The click arrives with the tapped child view, which decides between delete and play;
        // position is the row index into mAudioData.
        mAudioAdapter.setOnItemClickListener(new ClientFollowAudioRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,final int position) {
                final ImageButton btnPlay = (ImageButton) view.findViewById(R.id.id_play_audio);
                if (view.getId() == R.id.id_del_audio) {
                    // Playback is stopped and its label reset before the delete dialog, so no
                    // ticks keep running against a row that may be removed.
                    if (player.isPlaying()) {
                        if (tvCurrentDuration != null) {
                            tvCurrentDuration.setText("00:00");
                            voiceProgress.setProgress(0);
                        }
                        mHandler.removeMessages(3);
                        player.stop();
                    }
                    XpopupUtils.showCommentDialog(AddFollowActivity.this, "温馨提示", "确定要删除么？", "确定", "取消", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // After removal, later rows shift down by one, and the list hides
                                // when the last recording goes.
                                mAudioData.remove(position);
                                mAudioAdapter.setList(mAudioData);
                                if (mAudioData.size() == 0) {
                                    mAudioListView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } else if (view.getId() == R.id.id_play_audio) {
                    // Three-state toggle: PLAYING pauses and stops the ticks, PAUSE resumes and
                    // restarts them, and any other status starts fresh playback of this row.
                    if (mAudioData.get(position).getPlayStatus() == PLAYING) {
                        player.pause();
                        mHandler.removeMessages(3);
                        mAudioData.get(position).setPlayStatus(PAUSE);
                        btnPlay.setImageResource(R.drawable.customer_detail_follow_list_audio_play_icon);
                    } else if (mAudioData.get(position).getPlayStatus() == PAUSE) {
                        player.start();
                        mHandler.sendEmptyMessageDelayed(3, 250);
                        mAudioData.get(position).setPlayStatus(PLAYING);
                        btnPlay.setImageResource(R.drawable.customer_detail_follow_list_audio_pause_icon);
                    } else {
                        // Any earlier playback is stopped before this row starts, so only one
                        // recording plays at a time.
                        if (player != null) {
                            player.stop();
                        }
                        if (player.isPlaying()) {
                            if (tvCurrentDuration != null) {
                                tvCurrentDuration.setText("00:00");
                                voiceProgress.setProgress(0);
                            }
                            mHandler.removeMessages(3);
                            player.stop();
                        }
                        // The progress widgets are re-pointed at the tapped row's siblings, so the
                        // tick handler updates only the row now playing.
                        tvCurrentDuration = (TextView) ((View) view.getParent()).findViewById(R.id.id_current_duration);
                        voiceProgress = (ProgressBar) ((View) view.getParent()).findViewById(R.id.id_audio_progress);

                        mAudioData.get(position).setPlayStatus(PLAYING);
                        btnPlay.setImageResource(R.drawable.customer_detail_follow_list_audio_pause_icon);
                        // On completion the row returns to INIT with a play icon, and its label
                        // and bar reset to zero.
                        player.play(mAudioData.get(position).getLocalPath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mAudioData.get(position).setPlayStatus(INIT);
                                btnPlay.setImageResource(R.drawable.customer_detail_follow_list_audio_play_icon);
                                mHandler.removeMessages(3);
                                tvCurrentDuration.setText("00:00");
                                voiceProgress.setProgress(0);
                            }
                        });

                        // Progress restarts at zero with the bean's length in seconds as the
                        // limit; the first tick fires after 250 ms.
                        playProgress = 0;
                        tvCurrentDuration.setText("00:00");
                        playDuration = mAudioData.get(position).getLength();
                        mHandler.sendEmptyMessageDelayed(3,250);
                    }
                }
            }
        });

        // A recording passed in by the launcher shows up as the first row.
        mAudioBean = (AddFollowAudioBean) getIntent().getSerializableExtra("audio");
        if (mAudioBean != null) {
            updateListView(mAudioBean);
        }


        mVoiceToText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN starts a recording and takes transient audio focus; ACTION_MOVE
                // cancels it once the button no longer reports pressed, which is a slide-off;
                // ACTION_UP releases focus only if the recording was still live.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mVoiceToText.setText("松开 停止录音");
                        // With five recordings held (size 5 > 4), a sixth is refused, and the
                        // early return keeps this down event from reaching the recorder view, so
                        // nothing is recorded.
                        if (mAudioData != null && mAudioData.size() > 4) {
                            ToastUtils.showShort("最多只能添加5段录音");
                            mVoiceToText.setText("长按 添加语音跟进");
                            return true;
                        }
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CUSTOMER_VOICE");
                        isRecording = true;
                        requestAudioFocus();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!mVoiceToText.isPressed()) {
                            mVoiceToText.setText("长按 添加语音跟进");
                            isRecording = false;
                            abandonAudioFocus(mAudioFocusChangeListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Audio focus is released here only when a recording was really in
                        // progress. A slide-off releases it in ACTION_MOVE.
                        if (isRecording) {
                            mVoiceToText.setText("长按 添加语音跟进");
                            isRecording = false;
                            abandonAudioFocus(mAudioFocusChangeListener);
                        }
                        break;
                }
                // Every event that gets past the switch is forwarded to the recorder view, which
                // runs the recording itself and calls back with the PCM file and its length.
                recorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        LogUtils.v("Peng","录音成功"+voiceFilePath+"   时间"+voiceTimeLength);
                        // The WAV name is the PCM path with ".pcm" removed plus ".wav", so
                        // "/x/a.pcm" becomes "/x/a.wav".
                        File file = new File(voiceFilePath.replace(".pcm", "") + ".wav");
                        // The converter is built once and reused for later recordings.
                        if (pcmToWavUtil == null) {
                            pcmToWavUtil = new PcmToWavUtil(16000, 16, 2);
                        }
                        // A failed conversion shows a toast and stops, so nothing is uploaded or
                        // added.
                        if (!pcmToWavUtil.pcmToWav(voiceFilePath, file.getAbsolutePath())) {
                            ToastUtils.showShort("语音转文字失败");
                            return;
                        }

                        // The upload completion reads this field later to set the recording's
                        // local path, so it holds whichever recording finished converting most
                        // recently.
                        localAudioPath = file.getAbsolutePath();
                        try {
                            // The MediaPlayer is used only to measure the WAV's length and is
                            // reset when reused; clips under 1000 ms are rejected before upload,
                            // and an IOException is only logged and does not stop the flow.
                            if (mediaPlayer == null) {
                                mediaPlayer = new MediaPlayer();
                            } else {
                                mediaPlayer.reset();
                            }
                            mediaPlayer.setDataSource(localAudioPath);
                            mediaPlayer.prepare();
                            if (mediaPlayer.getDuration() < 1000) {
                                ToastUtils.showShort("说话时间太短");
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        hideKeyboard(AddFollowActivity.this, mContentLayout);

                        // The loading view stays up through the upload and the transcription;
                        // queryVoiceText or the upload error path hides it.
                        showLoading("正在保存");
                        ArrayList<String> path = new ArrayList<>();
                        path.add(localAudioPath);
                        updateVoice(path);
                    }
                });
                return false;
            }
        });

        findViewById(R.id.id_footer_btn_left).setVisibility(View.GONE);
        mSubmitBtn = ((TextView) findViewById(R.id.id_footer_btn_right));
        mSubmitBtn.setText("保存");
        mSubmitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_FOLLOW_SURE");
                toSubmit();
            }
        });

        mImageGridView = (MyGridView) findViewById(R.id.id_pick_img_gv);
        mImageGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isRecording) {
                    hideKeyboard(AddFollowActivity.this, v);
                }
                return false;
            }
        });
        // Seeds the list with the "+" placeholder so an empty grid still offers to add images.
        mImageList.add(new UploadImageResult(null, "add", null));
        // The adapter's 5 matches the selection limit below, so at most five real images plus the
        // "+" tile are shown.
        mImageGridViewAdapter = new GridViewImageAdapter2(this, mImageList, mPicasso, 5);

        mImageGridView.setAdapter(mImageGridViewAdapter);
        mImageGridView.setOnItemClickListener(new OnMultiItemClickListener() {
            @Override
            public void onMultiClick(AdapterView<?> parent, View v, int position, long id) {
                // The tile index comes from the item id rather than the position argument.
                mDeleteIndex = Long.valueOf(id).intValue();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                if ("add".equals(mImageList.get(mDeleteIndex).getUrl())) {//选中的是"+"图片时，打开相册选择图片
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_FOLLOW_PICTURE");
                    // Remaining slots are 5 minus the real images; for example [img, img, "+"] has
                    // size 3, so up to 3 more may be picked.
                    McgjPictureBuilder builder = new McgjPictureBuilder()
                            .setMaxSelectNum(5 - (mImageList.size() - 1))//最大图片选择数量
                            .setChooseMode(McgjPictureBuilder.ofImage());
                    McgjPictureSelector.openGallery(AddFollowActivity.this, builder, result -> {
                        int size = result.size();
                        // j is the placeholder's index. It is removed, the picks are appended
                        // (real path first, plain path when the real one is empty), the
                        // placeholder is re-added, and the upload chain starts at j, the first new
                        // image: [a, "+"] picking two gives [a, p1, p2, "+"] and uploads from
                        // index 1.
                        int j = mImageList.size() - 1;
                        mImageList.remove(mImageList.get(j));
                        for (int i = 0; i < size; i++) {
                            UploadImageResult uploadImageResult = new UploadImageResult();
                            uploadImageResult.setUrl(TextUtils.isEmpty(((LocalMedia) result.get(i)).getRealPath()) ? ((LocalMedia) result.get(i)).getPath() : ((LocalMedia) result.get(i)).getRealPath());
                            mImageList.add(uploadImageResult);
                        }
                        mImageList.add(new UploadImageResult("", "add", ""));//回显图片并且重新初始化最后一个"+"图片
                        mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, j, 0));
                        // Blocks saving until uploadImageComplete ends the chain.
                        isUploadImage = true;
                    });

                } else {
                    showDefaultPositiveDialog("是否要删除此图片?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Removes the tapped real image; the placeholder is never reached here
                            // because tapping it takes the gallery branch.
                            mImageList.remove(mDeleteIndex);
                            mImageGridViewAdapter.notifyDataSetChanged();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        });

        mOtherClueLayout = (LinearLayout) findViewById(R.id.id_ll_other_for_clue);

        //通过线索进入的
        mBudgetFromETv = (EditText) findViewById(R.id.id_start_money_v);
        mBudgetToETv = (EditText) findViewById(R.id.id_end_money_v);
        mIntentCarGrdView = (MyGridView) findViewById(R.id.id_car_type);
        // Intent-car grid; the cancel callback removes the model at the given position from
        // carModels.
        mIntentCarGrdView.setAdapter(mCustomerEditCarTypeAdapter = new CustomerEditCarTypeAdapter(this, carModels));
        mCustomerEditCarTypeAdapter.setGridView(mIntentCarGrdView);
        mCustomerEditCarTypeAdapter.setListener(new CustomerEditCarTypeAdapter.OnClickListener() {
            @Override
            public void cancel(int position) {
                carModels.remove(carModels.get(position));
                mCustomerEditCarTypeAdapter.notifyDataSetChanged();
            }
        });
        mAdditionGridView = (MyGridView) findViewById(R.id.id_add_service);
        // Must run before the adapter is built so the grid starts with all five services; the
        // click handler toggles the selected flag on the items of the list handed to mBean in
        // initAdditionData.
        initAdditionData();
        mAdditionGridView.setAdapter(mAdditionAdapter = new CustomerQuickEnterAdapter(this, mAdditionData));
        mAdditionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdditionData.get(position).setSelected(!mAdditionData.get(position).isSelected());
                mAdditionAdapter.notifyDataSetChanged();
            }
        });
        mRemarkETv = (EditText) findViewById(R.id.id_remark);
        // While the remark box can scroll, its parent is told not to intercept the gesture, so the
        // text scrolls rather than the page; the hold is released on ACTION_UP, and returning
        // false keeps normal EditText handling.
        mRemarkETv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.id_remark) {
                    if (canVerticalScroll(mRemarkETv)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        findViewById(R.id.id_add_car_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps intent cars at ten, the same limit the tip message states.
                if (carModels.size() >= 10) {
                    defaultShowTipsDialog("意向车型最多添加十条~!");
                } else {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_CARADD");
                    // Marks the coming picker result as an intent car so onActivityResult adds it
                    // to carModels instead of filling the order car.
                    isAddingIntentCar = true;
                    ChoiceAllCarBrandActivity.actionStart(AddFollowActivity.this, 1, 1);
                }
            }
        });

        TextUtil.changeTextColor(this, ((TextView) findViewById(R.id.id_communicate_type)));
        TextView levelTv = (TextView) findViewById(R.id.id_level);
        TextUtil.changeTextColor(this, levelTv);

        mCommunicateTypeGridView = (MyGridView) findViewById(R.id.id_communicate_type_gv);
        mCommunicateTypeGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isRecording) {
                    hideKeyboard(AddFollowActivity.this, v);
                }
                return false;
            }
        });

        mCommunicateTypeAdapter = new CustomerQuickEnterAdapter(this, mCommunicateTypeData);
        mCommunicateTypeGridView.setAdapter(mCommunicateTypeAdapter);
        mCommunicateTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: the adapter's current list is taken over (getFollowPageComplete
                // gave the adapter new data), every flag is cleared, the tapped item is flagged,
                // and its value goes into mBean.
                mCommunicateTypeData = mCommunicateTypeAdapter.getData();
                noSelectedAll(mCommunicateTypeData);
                CommonBean communicate = mCommunicateTypeData.get(position);
                communicate.setSelected(true);
                mCommunicateTypeAdapter.notifyDataSetChanged();
                mBean.setCommunicateType(communicate.getValue());
            }
        });

        mLevelGridView = (MyGridView) findViewById(R.id.id_level_gv);
        mRevisitPlanEdit = (EditText) findViewById(R.id.id_revisit_plan);
        mLayoutOrderInfo = ((LinearLayout) findViewById(R.id.ll_order_info));
        mLayoutCarName = ((RelativeLayout) findViewById(R.id.id_rl_car_name));
        mCarNameTv = (TextView) findViewById(R.id.id_car_name);
        mGuidePriceTv = ((TextView) findViewById(R.id.id_guide_price));
        mLayoutCarColor = ((RelativeLayout) findViewById(R.id.id_rl_car_color));
        mCarColorTv = ((TextView) findViewById(R.id.id_car_color));
        mNakedPriceTv = ((EditText) findViewById(R.id.id_naked_price));
        mCustomerPhoneTv = ((EditText) findViewById(R.id.id_customer_phone));
        mLayoutGiveCarDate = (RelativeLayout) findViewById(R.id.id_rl_give_date);
        mLayoutArchive = ((RelativeLayout) findViewById(R.id.id_rl_archive));
        mTvArchive = ((TextView) findViewById(R.id.id_archive));
        mCarDateTv = (TextView) findViewById(R.id.id_give_date);
        mAddRevisitBtn = (ImageView) findViewById(R.id.id_add_revisit);
        mLayoutAddRevisit = ((RelativeLayout) findViewById(R.id.id_rl_add_revisit));
        mFollowContentEdit = ((EditText) findViewById(R.id.id_edit_follow_content));
        mReasonLayout = (LinearLayout) findViewById(R.id.id_ll_reason);

        llCallBackDate = findViewById(R.id.llCallBackDate);
        rlCallBackDate = findViewById(R.id.rlCallBackDate);
        mCallBackAdapter = new CustomerAddFollowCallBackDateAdapter();
        mCallBackAdapter.addChildClickViewIds(R.id.tvMore);
        // Tapping a callback-date row flips its isChecked between 0 and 1; only rows checked at 1
        // are sent when the replan path is taken.
        mCallBackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_BJKH_XGJHFJH_C");
                LevelBeanEx.ReplanBean replanBean = (LevelBeanEx.ReplanBean) mCallBackAdapter.getItem(position);
                replanBean.setIsChecked(replanBean.getIsChecked() == 1 ? 0 : 1);
                mCallBackAdapter.notifyDataSetChanged();
            }
        });
        mCallBackAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The "more" control opens a picker on the row's own date, or on now when that
                // date doesn't parse, limited to today onward; the picked date is written back
                // into that row.
                if (view.getId() == R.id.tvMore) {
                    long pickedTime;
                    try {
                        pickedTime = mDateFormat.parse(((LevelBeanEx.ReplanBean) mCallBackAdapter.getItem(position)).getRevisitTime()).getTime();
                    } catch (Exception e) {
                        pickedTime = Calendar.getInstance().getTimeInMillis();
                    }
                    BoCaiSCDatePicker mBoCaiSCDatePicker = new BoCaiSCDatePicker(AddFollowActivity.this)
                            .withType("yyyy-MM-dd")
                            .withLeftText("取消")
                            .withRightText("确定")
                            .setTitleText("选择日期")
                            .withPickedDate(pickedTime)
                            .withPickedRange(Calendar.getInstance(), null)
                            .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                                @Override
                                public void onDatePicked(long pickedTime, String pickedDate) {
                                    String todayTime = mDateFormat.format(pickedTime);
                                    LevelBeanEx.ReplanBean replanBean = (LevelBeanEx.ReplanBean) mCallBackAdapter.getItem(position);
                                    replanBean.setRevisitTime(todayTime);
                                    mCallBackAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onDatePickFailed() {
                                }

                                @Override
                                public void onLeftPicked() {
                                }
                            });
                    mBoCaiSCDatePicker.show();
                }
            }
        });
        rlCallBackDate.setAdapter(mCallBackAdapter);
        // The callback-date list starts hidden and is shown only after level "6" is tapped in the
        // level grid.
        llCallBackDate.setVisibility(View.GONE);

        // Sets up the panels for the launch level: 6 hides the level picker and order block, 7
        // shows the reason panel, 9 shows the revisit plan; afterwards the revisit-plan box and
        // add-revisit row are shown for every level.
        if (mLevel == 6) {
            levelTv.setVisibility(View.GONE);
            llCallBackDate.setVisibility(View.GONE);
            mLevelGridView.setVisibility(View.GONE);
            mReasonLayout.setVisibility(View.GONE);
            mRevisitPlanEdit.setVisibility(View.GONE);
            mLayoutAddRevisit.setVisibility(View.GONE);
            mLayoutOrderInfo.setVisibility(View.GONE);
        } else if (mLevel == 7) {
            mReasonLayout.setVisibility(View.VISIBLE);
            mRevisitPlanEdit.setVisibility(View.GONE);
            mLayoutAddRevisit.setVisibility(View.GONE);
            mLayoutOrderInfo.setVisibility(View.GONE);
        } else if (mLevel == 9) {
            mReasonLayout.setVisibility(View.GONE);
            mRevisitPlanEdit.setVisibility(View.VISIBLE);
            mLayoutAddRevisit.setVisibility(View.VISIBLE);
            mLayoutOrderInfo.setVisibility(View.GONE);
        } else {
            mReasonLayout.setVisibility(View.GONE);
            mRevisitPlanEdit.setVisibility(View.GONE);
            mLayoutAddRevisit.setVisibility(View.GONE);
            mLayoutOrderInfo.setVisibility(View.GONE);
        }

        if (isFromClue) {
            mOtherClueLayout.setVisibility(View.VISIBLE);
        }

        mRevisitPlanEdit.setVisibility(View.VISIBLE);
        mLayoutAddRevisit.setVisibility(View.VISIBLE);

        // A phone number passed in is shown and locked; otherwise the box stays editable and its
        // text is sent on save.
        if (!TextUtils.isEmpty(mCustomerPhone)) {
            mCustomerPhoneTv.setText(mCustomerPhone);
            mCustomerPhoneTv.setEnabled(false);
        }

        mLevelGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isRecording) {
                    hideKeyboard(AddFollowActivity.this, v);
                }
                return false;
            }
        });
        mLevelAdapter = new CustomerQuickEnterAdapter(this, mLevelData);
        mLevelGridView.setAdapter(mLevelAdapter);
        // Single choice of level: the value goes into mBean and the reason is cleared, so levels 7
        // and 9 need a reason picked after the level. The revisit default comes from the page
        // options at the same position, empty meaning no revisit.
        mLevelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLevelData = mLevelAdapter.getData();
                noSelectedAll(mLevelData);
                LevelBeanEx level = (LevelBeanEx) mLevelData.get(position);
                level.setSelected(true);
                mLevelAdapter.notifyDataSetChanged();
                mBean.setLevel(level.getValue());
                mBean.setReason(null);

                String revisit = mFollowPageBean.getLevel().get(position).getRevisit();
                if (TextUtils.isEmpty(revisit)) {
                    mBean.setRevisit(null);
                    mDateTv.setText("不回访");
                } else {
                    mBean.setRevisit(revisit);
                    mDateTv.setText(revisit);
                }

                // Level "6" shows the checkable callback-date list for that level and hides the
                // plan, order and reason panels, clearing reason highlights; "7" and "9" show the
                // reason panel together with the plan; every other level shows the plan and hides
                // reasons.
                if (TextUtils.equals(level.getValue(), "6")) {
                    llCallBackDate.setVisibility(View.VISIBLE);
                    mCallBackAdapter.setNewData(level.getReplanList());
                    mCallBackAdapter.notifyDataSetChanged();
                    mRevisitPlanEdit.setVisibility(View.GONE);
                    mLayoutAddRevisit.setVisibility(View.GONE);

                    mRevisitPlanEdit.setVisibility(View.GONE);
                    mLayoutAddRevisit.setVisibility(View.GONE);
                    mLayoutOrderInfo.setVisibility(View.GONE);

                    mReasonLayout.setVisibility(View.GONE);
                    noSelectedAll(mReasonData);
                    if (mReasonAdapter != null) {
                        mReasonAdapter.notifyDataSetChanged();
                    }
                } else if (TextUtils.equals(level.getValue(), "7") || TextUtils.equals(level.getValue(), "9")) {
                    llCallBackDate.setVisibility(View.GONE);
                    mReasonLayout.setVisibility(View.VISIBLE);
                    mRevisitPlanEdit.setVisibility(View.VISIBLE);
                    mLayoutAddRevisit.setVisibility(View.VISIBLE);
                    mLayoutOrderInfo.setVisibility(View.GONE);
                    if (mReasonAdapter != null) {
                        mReasonAdapter.notifyDataSetChanged();
                    }
                } else {
                    llCallBackDate.setVisibility(View.GONE);
                    mRevisitPlanEdit.setVisibility(View.VISIBLE);
                    mLayoutAddRevisit.setVisibility(View.VISIBLE);
                    mLayoutOrderInfo.setVisibility(View.GONE);

                    mReasonLayout.setVisibility(View.GONE);
                    noSelectedAll(mReasonData);
                    if (mReasonAdapter != null) {
                        mReasonAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mReasonGridView = (MyGridView) findViewById(R.id.id_reason_gv);
        initReasonData();
        mReasonAdapter = new CustomerQuickEnterAdapter(this, mReasonData);
        mReasonGridView.setAdapter(mReasonAdapter);
        mReasonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice of reason; its value goes into mBean, where toSubmit checks it for
                // levels 7 and 9.
                noSelectedAll(mReasonData);
                CommonBean commonBean = mReasonData.get(position);
                commonBean.setSelected(true);
                mBean.setReason(mReasonData.get(position).getValue());
                mReasonAdapter.notifyDataSetChanged();
            }
        });

        mReasonDescriptEV = (EditText) findViewById(R.id.id_reason_desc);
        // Same parent-intercept hold as the remark box, so a long reason description scrolls
        // inside its own box.
        mReasonDescriptEV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.id_reason_desc) {
                    if (canVerticalScroll(mReasonDescriptEV)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        TextView invalidReasonTv = (TextView) findViewById(R.id.id_invalid_or_defeat_reason);
        // A clue uses the invalid wording and a customer the defeat wording; the label is
        // recoloured only when one of these set its text.
        if (isFromClue) {
            invalidReasonTv.setText("无效原因");
            mReasonDescriptEV.setHint("请输入无效说明");
            ((TextView) findViewById(R.id.id_reason_title)).setText("补充无效说明");
        } else if (isFromCustomer) {
            invalidReasonTv.setText("战败原因");
            mReasonDescriptEV.setHint("请输入战败说明");
            ((TextView) findViewById(R.id.id_reason_title)).setText("补充战败说明");
        }
        if (!TextUtils.isEmpty(invalidReasonTv.getText())) {
            TextUtil.changeTextColor(this, invalidReasonTv);
        }


        // Focus on the revisit-plan box hides the voice bar; leaving it lets the bar show again
        // with the keyboard.
        mRevisitPlanEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mShowVoiceBtn = false;
                } else {
                    mShowVoiceBtn = true;
                }
            }
        });

        mRevisitPlanEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims to 200 characters: a 205-character paste keeps the first 200 with the
                // cursor at the end, and the setText call runs the watcher again, which then finds
                // nothing to trim.
                int maxLength = 200 * 1;//最大输入字数
                if (s.length() > maxLength) {
                    //截取字段
                    CharSequence newContent = s.subSequence(0, maxLength);
                    mRevisitPlanEdit.setText(newContent);
                    mRevisitPlanEdit.requestFocus();
                    mRevisitPlanEdit.setSelection(newContent.length());
                    showError("输入文字不能超过200个");
                }
            }
        });

        mFollowContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trimming at 500 characters for the follow content, the box recordings
                // dictate into.
                int maxLength = 500 * 1;//最大输入字数
                if (s.length() > maxLength) {
                    //截取字段
                    CharSequence newContent = s.subSequence(0, maxLength);
                    mFollowContentEdit.setText(newContent);
                    mFollowContentEdit.requestFocus();
                    mFollowContentEdit.setSelection(newContent.length());
                    showError("输入文字不能超过500个");
                }
            }
        });


        mFollowContentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Follow content is the only box that turns the voice bar on while it has focus.
                if (hasFocus) {
                    mShowVoiceBtn = true;
                } else {
                    mShowVoiceBtn = false;
                }
            }
        });
        mNakedPriceTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mShowVoiceBtn = false;
                } else {
                    mShowVoiceBtn = true;
                }
            }
        });
        mCustomerPhoneTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mShowVoiceBtn = false;
                } else {
                    mShowVoiceBtn = true;
                }
            }
        });
        mLayoutCarName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh CarInfoBean, so choosing a new car discards the earlier
                // choice; onActivityResult fills this object, which must exist before the picker
                // returns.
                carInfoBean = new OrderBean.CarInfoBean();
                ChoiceAllCarBrandActivity.actionStart(AddFollowActivity.this);
            }
        });
        mLayoutCarColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stock car comes with its colours, so the colour picker is skipped; a catalog
                // car needs a model first, and its mid is passed to the colour picker.
                if (carInfoBean != null && carInfoBean.getIsDepot() == 1) {
                    return;
                }
                if (carInfoBean == null || TextUtils.isEmpty(carInfoBean.getCarModel())) {
                    showToast("请先选择车型");
                } else {
                    ChoiceCarAppearanceAndInteriorActivity.actionStart(AddFollowActivity.this, carInfoBean.getMid() + "");
                }
            }
        });

        mAddRevisitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFollowContentEdit.clearFocus();
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_RECORD_ADDREVISITPLAN");
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏输入框
                // Opens the revisit editor in add mode; its result comes back with
                // REQUESTCODE_TO_REVISIT_ADD.
                Intent intent = new Intent(AddFollowActivity.this, CustomerRevisitEditActivity.class);
                intent.putExtra("isCustomerRevisitPlan", false);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, REQUESTCODE_TO_REVISIT_ADD);
            }
        });
        mDateTv = (TextView) findViewById(R.id.id_date);
        mDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏输入框
                long timeInMillis;
                try {
                    // Seeds the picker from the stored revisit date; a null or unparseable value,
                    // as when no revisit is set, falls back to now.
                    timeInMillis = mDateFormat.parse(mBean.getRevisit()).getTime();
                } catch (Exception e) {
                    timeInMillis = Calendar.getInstance().getTimeInMillis();
                }
                initDatePick(timeInMillis);
                mBoCaiSCDatePicker.withPickedDate(timeInMillis).show();//回显时间并显示出时间选择器
            }
        });
        // At launch level 6 the date starts empty with a hint, so the user has to pick one.
        if (mLevel == 6) {
            mDateTv.setText("");
            mDateTv.setHint("请选择回访时间");
        }
        // Defaults to now as formatted by TimeUtils.formatPhotoDate; the delivery picker parses
        // this text as yyyy-MM-dd and falls back to now when it doesn't match.
        mCarDateTv.setText(TimeUtils.formatPhotoDate(System.currentTimeMillis()));
        mLayoutGiveCarDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏输入框
                long timeInMillis;
                try {
                    timeInMillis = mDateFormat.parse(mCarDateTv.getText().toString()).getTime();
                } catch (Exception e) {
                    timeInMillis = Calendar.getInstance().getTimeInMillis();
                }
                initDatePick2(timeInMillis);
                mBoCaiSCDatePicker2.withLeftText("取消").withPickedDate(timeInMillis).show();
            }
        });
        mLayoutArchive.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("customerId", mCustomerId);
            params.put("showNum", true);
            params.put("title", "添加档案");
            params.put("fromType", "4");
            // Routes to the archive type list for this customer; the response's "result" holds a
            // JSON array of type names, and a missing response or result leaves the label
            // untouched.
            RouteIntent routeIntent = RouteIntent.createWithParams("dagl", "jumpTypeList", params);
            Router.parse(routeIntent).call(AddFollowActivity.this, response -> {
                if (response != null) {
                    if (response.get("result") == null) {
                        return;
                    }
                    try {
                        JSONArray array = new JSONArray(response.get("result").toString());
                        if (array.length() > 0) {
                            boolean isHasDel = false;
                            // New names are merged into typeNameList without duplicates and joined
                            // with "/": holding [A] and receiving ["A", "B"] shows "A/B", and a
                            // refresh event tells the customer detail to reload.
                            for (int i = 0; i < array.length(); i++) {
                                String name = array.optString(i);
                                //判断当前文件夹是否添加过相同的 typename
                                if (!typeNameList.contains(name)) {
                                    typeNameList.add(name);
                                }
                            }
                            StringBuilder builder = new StringBuilder();
                            for (String str : typeNameList) {
                                // isHasDel skips the separator before the first name only.
                                if (!isHasDel) {
                                    isHasDel = true;
                                } else {
                                    builder.append("/");
                                }
                                builder.append(str);
                            }

                            mTvArchive.setText(builder);
                            RxBus.getDefault().post(new CustomerDetailRefreshDataEvent());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        });

        mRevisitRv = findViewById(R.id.id_revisit_rv);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mRevisitRv.setLayoutManager(layoutManager2);
        mRevisitAdapter = new RevisitRecyclerViewAdapter(this);
        mRevisitRv.setAdapter(mRevisitAdapter);
        mRevisitAdapter.setOnItemClickListener(new RevisitRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mFollowContentEdit.clearFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏输入框
                // Remembers the row so the editor's delete or edit result is applied to it; the
                // bean is passed in so the editor opens on its current values.
                mClickPosition = position;
                Intent intent2 = new Intent(AddFollowActivity.this, CustomerRevisitEditActivity.class);
                intent2.putExtra("isEdit", true);
                intent2.putExtra("isCustomerRevisitPlan", false);
                intent2.putExtra("revisitBean", (Serializable) mRevisitData.get(position));
                startActivityForResult(intent2, REQUESTCODE_TO_REVISIT_EDIT);
            }
        });

        // When opened from a dial action with a number, a call prompt appears at once; confirming
        // hands the number to the permission-checked dialer.
        if(mIsFromCustomerDial&&!TextUtils.isEmpty(mCustomerPhone)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏输入框
            McgjCommonDialog mcgjCommonDialog = new McgjCommonDialog(this);
            mcgjCommonDialog.setStyleType(1);
            mcgjCommonDialog.setTitle("拨打电话");
            mcgjCommonDialog.setContent(mCustomerPhone);
            mcgjCommonDialog.setNegativeButton("取消");
            mcgjCommonDialog.setPositiveButton("呼叫");
            mcgjCommonDialog.setListener(new McgjCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(AddFollowActivity.this, mCustomerPhone);
                    }
                    dialog.dismiss();
                }
            });
            mcgjCommonDialog.show();
        }
    }

    /**
     * Fixed list of additional services with string values "1" to "5"; mBean receives the list
     * here and the grid toggles its items' selected flags.
     */
    private void initAdditionData() {
        mAdditionData.add(new CommonBean("置换", "1"));
        mAdditionData.add(new CommonBean("上牌", "2"));
        mAdditionData.add(new CommonBean("保险", "3"));
        mAdditionData.add(new CommonBean("贷款", "4"));
        mAdditionData.add(new CommonBean("加装", "5"));
        mBean.setAdditionList(mAdditionData);
    }

    private void initReasonData() {
        // Customers, and launches from neither origin, get the defeat reasons, clues get the
        // invalid reasons; both sets use "2" and "5", and "5" is the reason that toSubmit makes
        // need a written description.
        if (isFromCustomer) {
            mReasonData.add(new CommonBean("其它店购买", "1"));
            mReasonData.add(new CommonBean("无法联系", "2"));
            mReasonData.add(new CommonBean("放弃购买", "3"));
            mReasonData.add(new CommonBean("没有车源", "4"));
            mReasonData.add(new CommonBean("其他", "5"));
        } else if (isFromClue) {
            mReasonData.add(new CommonBean("空号", "6"));
            mReasonData.add(new CommonBean("无购车意向", "7"));
            mReasonData.add(new CommonBean("号码错误", "8"));
            mReasonData.add(new CommonBean("无法联系", "2"));
            mReasonData.add(new CommonBean("其他", "5"));
        } else {
            mReasonData.add(new CommonBean("其它店购买", "1"));
            mReasonData.add(new CommonBean("无法联系", "2"));
            mReasonData.add(new CommonBean("放弃购买", "3"));
            mReasonData.add(new CommonBean("没有车源", "4"));
            mReasonData.add(new CommonBean("其他", "5"));
        }
    }

    //加载默认的回访计划
    private void loadDefRevisit(String followTime) {
        // Converts the follow time with TimeUtils before asking for the default plans; the
        // presenter answers through showDefRevisit.
        mPresenter.getDefRevisit(mCustomerId, TimeUtils.getStringToPhpTimestamp(followTime));
    }

    @Override
    public void showDefRevisit(ArrayList<RevisitBean> defRevisit) {
        // Replaces all plan rows with the defaults; a null answer leaves the current rows alone.
        if (defRevisit != null) {
            mRevisitData.clear();
            mRevisitData.addAll(defRevisit);
            mRevisitAdapter.setList(mRevisitData);
        }
    }

    private void noSelectedAll(ArrayList<CommonBean> data) {
        // Clears the selected flag on every item; a null list is ignored.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result blocks below are separate ifs, so each checks its own request and result
        // codes and several may run for one result.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUESTCODE_TO_REVISIT_ADD) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFollowContentEdit.getWindowToken(), 0);
            // Finds the last row with the same id and revisitCustom; with no match, or a match
            // only at index 0, i2 stays 0 and the plan is appended, otherwise it is inserted after
            // the match, so a match at 2 inserts at 3.
            if (resultCode == RESULTCODE_EDIT_REVISIT_PLAN) {
                RevisitBean revisitBean = (RevisitBean) intent.getSerializableExtra("revisitBean");
                int id = revisitBean.getId();
                int revisitCustom = revisitBean.getRevisitCustom();
                int i2 = 0;
                for (int i3 = 0; i3 < mRevisitData.size(); i3++) {
                    RevisitBean revisitBean2 = mRevisitData.get(i3);
                    if (id == revisitBean2.getId() && revisitCustom == revisitBean2.getRevisitCustom()) {
                        i2 = i3;
                    }
                }
                if (i2 == 0) {
                    mRevisitData.add(revisitBean);
                } else {
                    mRevisitData.add(i2 + 1, revisitBean);
                }
                mRevisitAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == REQUESTCODE_TO_REVISIT_EDIT) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFollowContentEdit.getWindowToken(), 0);
            // Delete removes the remembered row; edit copies id, revisitCustom, revisit, time and
            // content into that row's existing bean.
            if (resultCode == RESULTCODE_DELETE_REVISIT_PLAN) {
                mRevisitData.remove(mClickPosition);
                mRevisitAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULTCODE_EDIT_REVISIT_PLAN) {
                RevisitBean revisitBean = (RevisitBean) intent.getSerializableExtra("revisitBean");
                mRevisitData.get(mClickPosition).setId(revisitBean.getId());
                mRevisitData.get(mClickPosition).setRevisitCustom(revisitBean.getRevisitCustom());
                mRevisitData.get(mClickPosition).setRevisit(revisitBean.getRevisit());
                mRevisitData.get(mClickPosition).setRevisitTime(revisitBean.getRevisitTime());
                mRevisitData.get(mClickPosition).setContent(revisitBean.getContent());
                mRevisitAdapter.notifyDataSetChanged();
            }
        }
        // Coming back from ClientFollowActivity closes this screen whatever its result.
        if (requestCode == REQUESTCODE_TO_CLIENT_FOLLOW) {
            finish();
        }
        // Order-car results: request 8, or 64 while no intent car is being added. Result 16
        // carries a stock-list item under "data" that fills carInfoBean as a stock car; results 32
        // and 128 carry catalog brand, series and model.
        if (requestCode == 8 || (requestCode == 64 && !isAddingIntentCar)) {
            if (resultCode == 16) {
                if(intent==null){
                    return;
                }
                MenDianStockNotOutListBean.DataBean.ListBean listBean = (MenDianStockNotOutListBean.DataBean.ListBean) intent.getSerializableExtra("data");
                if(listBean!=null) {
                    carInfoBean.setIsDepot(IS_DEPOT_YES);
                    carInfoBean.setCarModel(listBean.getPm_name());
                    carInfoBean.setCarId(listBean.getCar_id() + "");
                    carInfoBean.setVIN(listBean.getVin());
                    carInfoBean.setPbid(listBean.getPbid());
                    carInfoBean.setPsid(listBean.getPsid());
                    carInfoBean.setMid(listBean.getPmid());
                    carInfoBean.setTrim(listBean.getInter_color());
                    carInfoBean.setExternal(listBean.getOut_color());
                }
            } else if (resultCode == 32 || resultCode == 128) {
                //选择完车型返回
                if(intent==null){
                    return;
                }
                Bundle extras = intent.getExtras();
                if(extras==null){
                    return;
                }
                // The car name is a space plus the model's sname, so sname "X" shows " X"; brand
                // and series only set ids.
                StringBuilder carModel = new StringBuilder();
                CommonBean commonBean = (CommonBean) extras.getSerializable("bundle_params_brand");
                if(commonBean!=null){
                    carInfoBean.setPbid(commonBean.getValue());
                }
                commonBean = (CommonBean) extras.getSerializable("bundle_params_series");
                if(commonBean!=null){
                    carInfoBean.setPsid(commonBean.getValue());
                }

                CarModelsBean.DataBean.LBean lBean = (CarModelsBean.DataBean.LBean) extras.getSerializable("bundle_params_model");
                if(lBean!=null){
                    carModel.append(" " + lBean.getSname());
                    carInfoBean.setMid(lBean.getMid());
                }

                mCarNameTv.setText(carModel.toString());

                if(lBean!=null) {
                    String price = lBean.getPrice();
                    mGuidePriceTv.setText("指导价：" + (TextUtils.isEmpty(price) ? "--" : price));
                }

                mGuidePriceTv.setVisibility(View.VISIBLE);
                carInfoBean.setCarModel(carModel.toString());
                // A catalog car is marked not-stock and its car id, VIN and colours are reset.
                carInfoBean.setIsDepot(IS_DEPOT_NO);
                carInfoBean.setCarId("0");
                carInfoBean.setVIN("");
                carInfoBean.setTrim("");
                carInfoBean.setExternal("");

                // The colours were just reset to empty, so this builds an empty string and clears
                // the colour label until the colour picker returns.
                StringBuilder carColor = new StringBuilder();
                if (!TextUtils.isEmpty(carInfoBean.getExternal())) {
                    carColor.append(carInfoBean.getExternal());
                    carColor.append(" / ");
                }
                if (!TextUtils.isEmpty(carInfoBean.getTrim())) {
                    carColor.append(carInfoBean.getTrim());
                }

                mCarColorTv.setText(carColor.toString());
            }
        }

        // Adds an intent car from the deepest level picked: the full model, or series only with
        // empty model fields and the series' addInfo1 as picture, or brand only; mBean then gets
        // the whole list and the flag is reset.
        if (resultCode == 128 && requestCode == 64 && isAddingIntentCar) {
            Bundle extras = intent.getExtras();

            CommonBean commonBean = (CommonBean) extras.getSerializable("bundle_params_brand");
            CommonBean commonBean2 = (CommonBean) extras.getSerializable("bundle_params_series");
            CarModelsBean.DataBean.LBean lBean = (CarModelsBean.DataBean.LBean) extras.getSerializable("bundle_params_model");

            if (lBean != null) {
                carModels.add(new CarModelBean(commonBean.getValue(), commonBean.getName(), commonBean2.getValue(), commonBean2.getName(), lBean.getMid() + "", lBean.getSname(), lBean.getPic(), lBean.getPrice()));
            } else if (commonBean2 != null) {
                carModels.add(new CarModelBean(commonBean.getValue(), commonBean.getName(), commonBean2.getValue(), commonBean2.getName(), "", "", commonBean2.getAddInfo1(), ""));
            } else if (commonBean != null) {
                carModels.add(new CarModelBean(commonBean.getValue(), commonBean.getName(), "", "", "", "", commonBean.getAddInfo1(), ""));
            }

            mBean.setCarModelList(carModels);

            mCustomerEditCarTypeAdapter.notifyDataSetChanged();
            isAddingIntentCar = false;
        }

        //选择外观/内饰颜色返回
        if (requestCode == 256 && resultCode == 512 && intent != null) {
            String appearance = intent.getStringExtra("intent_bundle_params_appearance_color");
            String interior = intent.getStringExtra("intent_bundle_params_interior_color");
            if (!TextUtils.isEmpty(appearance) && !TextUtils.isEmpty(interior)) {
                String color = appearance + " / " + interior;
                mCarColorTv.setText(color);
                carInfoBean.setExternal(appearance);
                carInfoBean.setTrim(interior);

            }
        }
    }

    @Override
    public void uploadImageComplete(int position) {
        // Continues the chain while a real image follows: for [a, b, c, "+"] (size 4) positions 0
        // and 1 post the next index, and position 2 ends the chain because 2 < 2 fails.
        if (position < mImageList.size() - 2) {
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, position + 1, 0));
            isUploadImage = true;
        } else {
            isUploadImage = false;
            // When the chain ends, every entry that is neither the placeholder nor a URL
            // containing "http" is dropped, which removes images that failed to upload.
            int size = mImageList.size();
            ArrayList<Integer> delete = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                UploadImageResult uploadImageResult = mImageList.get(i);
                if ("add".equals(uploadImageResult.getUrl())) {
                    continue;
                }
                if (!TextUtils.isEmpty(uploadImageResult.getUrl()) && uploadImageResult.getUrl().contains("http")) {
                    continue;
                }
                delete.add(i);
            }
            int j = 0;
            for (int i = 0; i < delete.size(); i++) {
                Integer integer = delete.get(i);
                // integer - j unboxes to int, so this removes by index, and j makes up for earlier
                // removals: deleting indexes [1, 3] removes 1 and then 3 - 1 = 2.
                mImageList.remove(integer - j);
                j++;
            }
            mImageGridViewAdapter.notifyDataSetChanged();
        }
    }

    private boolean isUploadImage = false;

    /**
     * Waits for image uploads, then collects images and text fields into mBean, builds the revisit
     * JSON, validates in a fixed order showing only the first failure, and submits.
     */
    private void toSubmit() {
        if (isUploadImage) {
            showError("请等待图片上传完成!");
            return;
        }
        //对原图的构建处理
        mBean.setSrcImg(new ArrayList<>());
        mBean.getSrcImg().clear();
        for (UploadImageResult result : mImageList) {
            if (!"add".equals(result.getUrl())) {
                if (!TextUtils.isEmpty(result.getBasename()) ) {
                    mBean.getSrcImg().add(result);
                }
            }
        }

        mBean.setContent(mFollowContentEdit.getText().toString().trim());
        List<CommonBean> data = new ArrayList<>();
        mBean.setCustomerPhone(mCustomerPhoneTv.getText().toString());
        mBean.setDescription(mReasonDescriptEV.getText().toString());
        mBean.setBudgetFrom(mBudgetFromETv.getText().toString());
        mBean.setBudgetTo(mBudgetToETv.getText().toString());
        mBean.setRemark(mRemarkETv.getText().toString());

        // One revisit object is sent unless the chosen level is "6" on a screen opened at another
        // level; opened at level 3 and switched to 6, the checked callback-date rows are sent
        // instead. The single object takes its date from the label text, which may be the
        // no-revisit text or empty.
        if (mLevel == 6 || !TextUtils.equals(mBean.getLevel(), "6")) {
            RevisitBean revisitBean = new RevisitBean();
            revisitBean.setId(0);
            revisitBean.setRevisitCustom(0);
            revisitBean.setRevisitTime(mDateTv.getText().toString());
            revisitBean.setContent(mRevisitPlanEdit.getText().toString());
            mRevisitJson = new Gson().toJson(revisitBean);
            mRevisitJson = "[" + mRevisitJson + "]";

            mRevisitTime = mDateTv.getText().toString();
            mTakeTime = 0;
        } else {
            List<LevelBeanEx.ReplanBean> list = new ArrayList<>();
            for (int i = 0; i < mCallBackAdapter.getData().size(); i++) {
                if (mCallBackAdapter.getData().get(i).getIsChecked() == 1) {
                    list.add(mCallBackAdapter.getData().get(i));
                }
            }
            mRevisitJson = new Gson().toJson(list);
            mRevisitTime = "";
        }

        // Validation order: content or at least one recording; communication type; level; a reason
        // for level 7 or 9; then a description when reason "5" goes with level 7 or 9.
        if (TextUtils.isEmpty(mBean.getContent()) && mAudioData.size() == 0) {
            showError("跟进内容不能为空");
        } else if (TextUtils.isEmpty(mBean.getCommunicateType())) {
            showError("沟通方式必选");
        } else if (TextUtils.isEmpty(mBean.getLevel())) {
            showError("客户级别必选");
        } else if (TextUtils.isEmpty(mBean.getReason()) && (TextUtils.equals(mBean.getLevel(), "7") || TextUtils.equals(mBean.getLevel(), "9"))) {
            if (TextUtils.equals(mBean.getLevel(), "7")) {
                showError("请选择战败原因");
            } else if (TextUtils.equals(mBean.getLevel(), "9")) {
                showError("请选择无效原因");
            }
        } else if (TextUtils.isEmpty(mBean.getDescription()) && TextUtils.equals(mBean.getLevel(), "7") && TextUtils.equals(mBean.getReason(), "5")) {
            showError("请输入战败说明");
        } else if (TextUtils.isEmpty(mBean.getDescription()) && TextUtils.equals(mBean.getLevel(), "9") && TextUtils.equals(mBean.getReason(), "5")) {
            showError("请输入无效说明");
        } else {
            // Level 6 with a car name, colour and price only logs an event point; submission goes
            // ahead either way.
            if (TextUtils.equals(mBean.getLevel(), "6") && !TextUtils.isEmpty(mCarNameTv.getText()) && !TextUtils.isEmpty(mCarColorTv.getText()) && !TextUtils.isEmpty(mNakedPriceTv.getText())) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_RECORD_ADDORDER");
            }
            submit();
        }
    }

    public void submit() {
        // Each recording becomes its toString text and Arrays.toString joins them as "[a, b]";
        // with no recordings an empty string is sent, and a missing car becomes an empty
        // CarInfoBean.
        if (mAudioData.size() > 0) {
            String[] toJson = new String[mAudioData.size()];
            for (int i = 0; i < mAudioData.size(); i++) {
                toJson[i] = mAudioData.get(i).toString();
            }
            mPresenter.addFollow(mBean, Arrays.toString(toJson), mRevisitJson, carInfoBean == null ? new OrderBean.CarInfoBean() : carInfoBean, mNakedPriceTv.getText().toString(), mTakeTime,mRevisitTime);
        } else {
            mPresenter.addFollow(mBean, "", mRevisitJson, carInfoBean == null ? new OrderBean.CarInfoBean() : carInfoBean, mNakedPriceTv.getText().toString(), mTakeTime,mRevisitTime);
        }
    }

    @Override
    public void getFollowPageComplete(FollowPageBean followPageBean) {
        // A null answer leaves the grids empty, and the level click handler relies on
        // mFollowPageBean once a level can be tapped.
        if (followPageBean == null) return;
        mFollowPageBean = followPageBean;
        mLevelData.clear();
        // For a clue, a last level of value "7" named as defeat is renamed as invalid and given
        // value "9"; the change is made on the received bean, so the level click handler sees it
        // too.
        LevelBeanEx level = followPageBean.getLevel().get(followPageBean.getLevel().size() - 1);
        if (isFromClue && "7".equals(level.getValue()) && "战败".equals(level.getName())) {
            level.setName("无效");
            level.setValue("9");
        }
        mLevelData.addAll(followPageBean.getLevel());
        //级别
        for (CommonBean data : mLevelData) {
            // Preselects the level that equals the launch level and records it in mBean; if none
            // matches, nothing is selected and mBean's level stays unset.
            if (String.valueOf(mLevel).equals(data.getValue())) {
                data.setSelected(true);
                mBean.setLevel(String.valueOf(mLevel));
            } else {
                data.setSelected(false);
            }
        }

        String revisit = null;
        ArrayList<LevelBeanEx> level2 = mFollowPageBean.getLevel();
        // Loads the replan rows from level "6" and takes the revisit default of the launch level,
        // stopping at that match; with launch level 6 the first branch always wins, so revisit
        // stays null.
        for (int i = 0; i < level2.size(); i++) {
            LevelBeanEx levelBeanEx = level2.get(i);
            if (levelBeanEx.getValue().equals("6")) {
                mCallBackAdapter.setNewData(levelBeanEx.getReplanList());
                mCallBackAdapter.notifyDataSetChanged();
            } else if (levelBeanEx.getValue().equals(String.valueOf(mLevel))) {
                revisit = levelBeanEx.getRevisit();
                break;
            }
        }
        // null leaves the label alone; empty means no revisit (level 6 shows a blank hint
        // instead); a date is stored and shown, except at level 6 where it is cleared so the user
        // picks one.
        if (revisit == null) {
            mBean.setRevisit(null);
        } else if (TextUtils.isEmpty(revisit)) {
            mBean.setRevisit(null);
            mDateTv.setText("不回访");
            if (mLevel == 6) {
                mDateTv.setText("");
                mDateTv.setHint("请选择回访时间");
            }else {
                mDateTv.setText("不回访");
                mDateTv.setHint("请选择回访时间");
            }
        } else {
            mBean.setRevisit(revisit);
            mDateTv.setText(revisit);
            if (mLevel == 6) {
                mDateTv.setText("");
                mDateTv.setHint("请选择回访时间");
                mBean.setRevisit(null);
            }
        }


        mLevelAdapter.setData(mLevelData);
        //从拨打电话进入时默认勾选电话
        if (mIsFromCustomerDial) {
            for (CommonBean communicate : followPageBean.getCommunicate()) {
                if ("电话".equals(communicate.getName())) {
                    communicate.setSelected(true);
                    mBean.setCommunicateType(communicate.getValue());
                    break;
                }
            }
        }
        //沟通方式
        mCommunicateTypeAdapter.setData(followPageBean.getCommunicate());

        mLevelAdapter.notifyDataSetChanged();
        mCommunicateTypeAdapter.notifyDataSetChanged();

        // Intent cars already held by the record are appended to any added during loading.
        if (followPageBean.getCarModel() != null) {
            carModels.addAll(followPageBean.getCarModel());
        }
        mCustomerEditCarTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void addFollowComplete(String customerId) {
        showToast("跟进成功");
        setResult(Activity.RESULT_OK);
        if (isFromClue) {
            Intent intent = new Intent(this, ClientFollowActivity.class);
            intent.putExtra("customerId", customerId);
            startActivityForResult(intent, REQUESTCODE_TO_CLIENT_FOLLOW);
        } else if (isFromCustomer) {
            //客户类的跟进需要更新客户列表的数据
            sendBroadcastToNotifyDataChange();
            finish();
        } else {
            finish();
        }

    }

    private void sendBroadcastToNotifyDataChange() {
        // Local broadcast within this app telling listeners to reload today's task data.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED");
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 检测权限是否开启
     * <p>
     * 录音
     */
    private void initPermission() {
        // The library's voice check runs first, and only after it succeeds are the microphone,
        // phone and storage groups requested; a denial offers a jump to the app's permission
        // settings.
        PermissionCheckUtil.checkVoicePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                PermissionUtils.permission("MICROPHONE", "PHONE", "STORAGE")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {

                            }

                            @Override
                            public void onDenied() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddFollowActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("某些权限被拒绝会导致无法使用相关功能，\n请前往设置相关权限");
                                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new PermissionPageUtils(AddFollowActivity.this).jumpPermissionPage();
                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        }).request();
            }
        });
    }

    private String localAudioPath;
    private PcmToWavUtil pcmToWavUtil;
    private MediaPlayer mediaPlayer = null;
    private RelativeLayout mRlVoice;
    /**
     * Order car; null until the car-name row is tapped, and submit substitutes an empty bean.
     */
    private OrderBean.CarInfoBean carInfoBean;

    private void updateListView(AddFollowAudioBean bean) {
        // Appends the recording, shows the list and scrolls to the new last row, recording its
        // index as INIT in playMap.
        mAudioData.add(bean);
        mAudioAdapter.setList(mAudioData);
        mAudioListView.setVisibility(View.VISIBLE);
        mAudioListView.smoothScrollToPosition(mAudioData.size() - 1);

        playMap.put(mAudioData.size() - 1, INIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops shared playback and releases the duration-measuring MediaPlayer so neither
        // outlives the screen.
        if (player != null) {
            player.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Detaching the recordings' adapter releases its duration player.
        mAudioListView.setAdapter(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    private int requestAudioFocus() {
        // Returns 0 on API levels below 8; otherwise it creates the AudioManager and a no-op
        // listener on first use and asks for transient focus on the music stream. The same
        // listener object has to be passed to abandonAudioFocus.
        if (Build.VERSION.SDK_INT < 8) {
            return 0;
        } else {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            if (mAudioFocusChangeListener == null) {
                mAudioFocusChangeListener=new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {

                    }
                };
            }
            return mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    //Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }


    private void updateVoice(ArrayList<String> path) {
        AliyunUploadImpl aliyunUpload = new AliyunUploadImpl();
        // Uploads the WAV. On completion, on the UI thread, the first returned URL is sent for
        // transcription, and only a successful transcription adds the recording with its text,
        // remote id and local path.
        aliyunUpload.uploadAudio(this, path, new DefaultModelListener2(this) {
            @Override
            public boolean isEnded() {
                return false;
            }

            @Override
            public void complete(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> results = (ArrayList<String>) result;
                        LogUtils.v("Peng");

                        String voiceUrl = results.get(0);
                        queryVoiceText(voiceUrl, new OnVoiceCallBack() {
                            @Override
                            public void showVoiceTest(String test) {
                                AddFollowAudioBean addFollowAudioBean = new AddFollowAudioBean();
                                addFollowAudioBean.setAudioText(test);
                                addFollowAudioBean.setAliId(voiceUrl);
                                addFollowAudioBean.setLocalPath(localAudioPath);

                                updateListView(addFollowAudioBean);
                            }
                        });

                    }
                });

            }

            @Override
            public void start() {
                showStart("加载中...");
            }

            @Override
            public void error(String errorMessage) {
                super.error(errorMessage);
                hideLoading();
            }
        });
    }


    /**
     * Receives the transcribed text of one recording.
     */
    interface OnVoiceCallBack {
        void showVoiceTest(String test);
    }

    private void queryVoiceText(String url, OnVoiceCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        // Posts the uploaded URL for transcription and hides loading on both outcomes; the
        // callback runs only when the response's "error" field is 200, so any other code adds no
        // recording.
        McgjHttpRequestWithYilu.postFormEncryptJson("video/getAudioWords", params, new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {

                hideLoading();
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.getIntValue("error") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String localAudio = data.getString("content");
                    LogUtils.v("Peng", localAudio);
                    callBack.showVoiceTest(localAudio);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });

    }


    private void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        // Does nothing if focus was never requested, since the manager and listener are created
        // only by requestAudioFocus.
        if (mAudioManager != null && listener != null) {
            mAudioManager.abandonAudioFocus(listener);
        }
    }
}
