/*
 * Builds and edits a bargaining (砍价) promotion: the user fills in a title, a date range, a place,
 * a maximum discount, bargaining hours, rule text, linked car sources and a cover, then publishes,
 * saves a draft, previews, or deletes the draft. Every server call goes through the presenter
 * created in initViews, and the presenter's view callbacks either fill the form or close the
 * screen with RESULT_OK. When the intent marks a draft with an aid other than "0", the saved
 * activity is loaded first and its callback then requests the cover templates; otherwise the
 * templates are requested directly. Form values live in fields shared by the click handlers, text
 * watchers and onActivityResult, and toSubmit and the preview listener read them only at send
 * time.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MarketTemplateAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianSubmitCarRelatedAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTemplateBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MenDianMarketTempleteKanJiaActivity extends BaseScrollViewActivity implements MarketTemplateContact.IMarketTempleteKanJiaView {
    /**
     * Request code for the cover editor screen; onActivityResult checks it to tell an edited cover
     * apart from a car-source selection.
     */
    private final static int REQUEST_IMG_EDIT = 4;
    private EditText mEditText_title;
    private TextView mTextView_time;
    private EditText mEditText_address;
    private EditText mEditText_amount;
    private EditText mEditText_time;
    private EditText mEditText_rule;
    private ListView mListView;
    private RecyclerView mRecyclerView;
    private MarketTemplateAdapter mTemplateAdapter;
    /**
     * Cover list in display order: an optional draft cover at index 0, then the server templates,
     * then a gallery entry with tplId -1 that is always last.
     */
    private ArrayList<MarketTemplateBean.DataBean> mTemplateData;
    /**
     * Stays null until a template is selected, and toSubmit sends nothing while it is null.
     */
    private MarketTemplateBean.DataBean mSelectedTemplate;
    private String mAcid;
    /**
     * Cover name sent with the activity: the "base_name" returned by the cover editor, or the
     * draft's cover_origin.
     */
    private String mCover = "";
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    /**
     * Start and end of the date range in whole seconds since the epoch, each at local midnight of
     * the chosen day; both stay 0 until a range is picked or loaded.
     */
    private int mStartTime;
    private int mEndTime;
    private String preUrl = "";
    /**
     * Holds the request code returned by the router when the car-source picker opens; -1 until
     * then, so onActivityResult cannot mistake another result for it.
     */
    private int mRelateCarSourcesRequestCode = -1;
    /**
     * Ids of the linked cars, kept in step with mData_carSource, which holds the display maps;
     * both lists are handed to the adapter, so they are refilled in place and never reassigned.
     */
    private ArrayList<String> carIds = new ArrayList<>();
    private ArrayList<Map<String, String>> mData_carSource = new ArrayList<>();
    /**
     * String flag sent to the presenter: "1" saves a draft and "0" publishes; it is also read once
     * at startup to choose draft-edit mode.
     */
    private String mIsDraft = "0";
    private String mAid = "0";
    /**
     * Preview image of a draft's custom cover; when set, showMarketTemplatesKanJia puts it at the
     * front of the template list.
     */
    private String mDraftCover;
    private int mDel_position = 0;
    private MenDianSubmitCarRelatedAdapter adapter = null;
    private CommonPopWindow mCommonPopWindow;
    private View.OnClickListener preClickListener;
    /**
     * mKeep is the bargaining duration in hours and mLimit is the maximum discount; both come from
     * the two number fields through their text watchers.
     */
    private int mKeep, mLimit;
    private Switch mSwitch_top;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom layout supplies the publish button, tv_release, that initViews wires up.
        setContentViewAndInitTitle("添加活动", R.layout.layout_market_kanjia_create, 0, R.layout.activity_bottom_coupon_create, true, "", 0, null, null);

        findViewById(R.id.id_help_tip_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //砍价持续时间为客户发起砍价的持续时间，超过这个时间后将不可以再砍，如设置12小时，那么客户只能在12个小时内请朋友砍价，超过后不能继续
                showTipsDialogWithTipIcon("砍价持续时间为客户发起砍价的持续时间，超过这个时间后将不可以再砍，如设置12小时，那么客户只能在12个小时内请朋友砍价，超过后不能继续");
            }
        });
        findViewById(R.id.id_help_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //最高优惠金额为客户最多能获得到的优惠金额，无论帮他砍价的人有多少，都不会超过这个金额
                showTipsDialogWithTipIcon("最高优惠金额为客户最多能获得到的优惠金额，无论帮他砍价的人有多少，都不会超过这个金额");
            }
        });
        // Read before initViews so the preview listener can pass it on later.
        preUrl = getIntent().getStringExtra("preUrl");
        // initViews must run before initRightClickListener, because it loads mIsDraft and mAid
        // from the intent and the right button's mode depends on them; initActionWindow runs last
        // because it wires in preClickListener.
        initViews();
        initRightClickListener();
        initActionWindow();
    }

    private void initRightClickListener() {
        // Shared by the plain preview button and the popup's preview entry; the popup is dismissed
        // after a preview request.
        preClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty rule field falls back to its hint for the preview only, while
                    // toSubmit sends the field as typed.
                    String rule = TextUtils.isEmpty(mEditText_rule.getText().toString()) ?
                            mEditText_rule.getHint().toString() : mEditText_rule.getText().toString();
                    // Car ids go out here via ArrayList.toString, for example [12, 34], whereas
                    // toSubmit sends JSON such as ["12","34"]. The cover is sent only when the
                    // selected entry is a custom cover. Any exception, such as mSelectedTemplate
                    // still being null, is caught and the request is skipped.
                    mMarketTempletePresenter.preMarketTempleteWithKanjia(mEditText_title.getText().toString(),
                            "" + mStartTime, "" + mEndTime, mEditText_address.getText().toString(),
                            mLimit, mKeep, carIds.toString(), rule, mIsDraft, "" + mSelectedTemplate.getTplId(),
                            TextUtils.equals("自定义封面", mSelectedTemplate.getTplName()) ? mCover : "", preUrl);
                }catch (Exception e){
                    
                }
                if (mCommonPopWindow != null && mCommonPopWindow.isShowing()) {
                    mCommonPopWindow.dismiss();
                }
            }
        };
        // When an existing draft is being edited, the right button opens a popup offering preview
        // and delete; otherwise it previews directly.
        if ("1".equals(mIsDraft) && !"0".equals(mAid)) {
            showRightButton("•••", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCommonPopWindow != null) {
                        // Drops the popup just under the right button, raised by 9dp.
                        mCommonPopWindow.showAsDropDown(findViewById(R.id.rightButton), 0, ViewUtils.dip2px(MenDianMarketTempleteKanJiaActivity.this, -9));
                    }
                }
            });
        } else {
            showRightButton("预览", preClickListener);
        }
    }

    private void initActionWindow() {
        mCommonPopWindow = new CommonPopWindow(this, R.layout.popupwindow_mendian_market_more, false);
        //点击预览
        mCommonPopWindow.getContentView().findViewById(R.id.fl_publish_car).setOnClickListener(preClickListener);
        //点击删除
        mCommonPopWindow.getContentView().findViewById(R.id.fl_add_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a confirmed delete, the presenter reports back through
                // delMarketTempleteComplete, which closes the screen; the popup is dismissed
                // whether or not the user confirms.
                XpopupUtils.showCommentDialog(MenDianMarketTempleteKanJiaActivity.this, "提示", "确定要删除草稿吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            mMarketTempletePresenter.delMarketTemplete(mAid);
                        }
                        mCommonPopWindow.dismiss();
                    }
                });
            }
        });
    }

    private void initViews() {
        mEditText_title = (EditText) findViewById(R.id.id_title);
        mTextView_time = (TextView) findViewById(R.id.id_start_end_time);
        mEditText_address = (EditText) findViewById(R.id.id_address);
        mEditText_amount = (EditText) findViewById(R.id.id_amount);
        mEditText_time = (EditText) findViewById(R.id.id_time);
        mEditText_rule = (EditText) findViewById(R.id.id_desc);
        mListView = (ListView) findViewById(R.id.id_listview);
        mEditText_address.setText(getIntent().getStringExtra("address"));
        mRecyclerView = (RecyclerView) findViewById(R.id.id_kanjia_recyclerview);

        findViewById(R.id.tv_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing always clears the draft flag, even if the screen was opened on a
                // draft, so the same aid is submitted as a published activity.
                mIsDraft = "0";
                toSubmit();
            }
        });

        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        mIsDraft = getIntent().getStringExtra("draft");
        mAid = getIntent().getStringExtra("aid");
        mAcid = getIntent().getStringExtra("acid");

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Keeps the row id as the index into mData_carSource for the confirm callback
                // below.
                mDel_position = (int) id;
                showTipsDialog("", "确定取消关联这个车源吗?", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        // Any button value other than 1 unlinks the car: its id is removed from
                        // carIds and its map from mData_carSource, keeping the two lists aligned.
                        if (which != 1) {
                            Map<String, String> car = mData_carSource.get(mDel_position);
                            carIds.remove(car.get("id"));
                            mData_carSource.remove(mDel_position);
                            adapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
            }
        });
        findViewById(R.id.id_select_car_source).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection as JSON so the picker opens with it; the whole new
                // selection comes back in onActivityResult.
                mRelateCarSourcesRequestCode = McgjRouterStartManager.startRelateCarSourcesActivity(MenDianMarketTempleteKanJiaActivity.this, GsonUtils.toJson(mData_carSource));
            }
        });//关联车源


        findViewById(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows dates from today up to the same day one year later. MONTH is
                // zero-based, so 1 is added here and subtracted again in onSelectCompleted.
                Calendar start = Calendar.getInstance();//开始时间
                start.setTimeInMillis(System.currentTimeMillis());
                int year = start.get(Calendar.YEAR);
                int month = start.get(Calendar.MONTH) + 1;
                int day = start.get(Calendar.DAY_OF_MONTH);
                start.set(Calendar.YEAR, year + 1);
                int endYear = start.get(Calendar.YEAR);
                int endMonth = start.get(Calendar.MONTH) + 1;
                int endDay = start.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(MenDianMarketTempleteKanJiaActivity.this, year, month, day, endYear, endMonth, endDay);
                datePickerDialog.setWeekShownInMonthView(false);
                datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // Milliseconds are zeroed so that both times land exactly at midnight and
                        // convert to whole seconds.
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(startYear, startMonthOfYear - 1, startDayOfMonth, 0, 0, 0);
                        Date startTime = calendar.getTime();
                        calendar.set(endYear, endMonthOfYear - 1, endDayOfMonth, 0, 0, 0);
                        Date stopTime = calendar.getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        StringBuffer stringBuffer = new StringBuffer().append(dateFormat.format(startTime)).append("~").append(dateFormat.format(stopTime));
                        mTextView_time.setText(stringBuffer);
                        // The milliseconds are converted to seconds and cast to int; for example,
                        // 1,700,000,000,000 ms becomes 1,700,000,000, which fits within the int
                        // range.
                        mStartTime = (int) ConvertUtils.millis2TimeSpan(startTime.getTime(), TimeConstants.SEC);
                        mEndTime = (int) ConvertUtils.millis2TimeSpan(stopTime.getTime(), TimeConstants.SEC);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                datePickerDialog.show();

            }
        });
        showNewcomerGuide();
        // Draft edit mode loads the saved activity, and its callback then requests the templates;
        // a new activity requests the templates straight away.
        if ("1".equals(mIsDraft) && !"0".equals(mAid)) {
            mMarketTempletePresenter.findMarketTempleteKanjiaByAid(mAid);
        } else {
            mMarketTempletePresenter.getMarketTemplateKanJia(mAid, mAcid, 0);
        }
        if (TextUtils.isEmpty(mEditText_time.getText())) mKeep = 0;
        if (TextUtils.isEmpty(mEditText_amount.getText())) mLimit = 0;

        String kanjia = getResources().getString(R.string.string_market_hint_kanjia_desc);
        // Seeds the rule field from the string resource with the current hours and maximum
        // discount, both 0 on a fresh form.
        mEditText_rule.setText(String.format(kanjia, "" + mKeep, "" + mLimit));
        ((EditText) findViewById(R.id.id_amount)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Any text that does not parse, including the empty text left after deleting,
                    // resets the value to 0 and clears the field. The finally block then rebuilds
                    // the rule text from the resource, overwriting whatever the user typed into
                    // the rule field.
                    mLimit = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    mLimit = 0;
                    s.clear();
                } finally {
                    String kanjia = getResources().getString(R.string.string_market_hint_kanjia_desc);
                    mEditText_rule.setText(String.format(kanjia, "" + mKeep, "" + mLimit));
                }
            }
        });
        ((EditText) findViewById(R.id.id_time)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Same handling as the amount field: non-numeric text becomes 0 and is
                    // cleared, and the rule text is rebuilt from mKeep and mLimit.
                    mKeep = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    mKeep = 0;
                    s.clear();
                } finally {
                    String kanjia = getResources().getString(R.string.string_market_hint_kanjia_desc);
                    mEditText_rule.setText(String.format(kanjia, "" + mKeep, "" + mLimit));
                }
            }
        });
        //优惠规则的滑动与父布局的滑动冲突
        mEditText_rule.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger is on the rule field, the parent scroll view is told not to take
                // the gesture, and this is released on ACTION_UP. Returning false lets the
                // EditText still scroll and place the cursor.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        findViewById(R.id.id_iv_focus_image_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog("新功能提醒", "支持“设为微店焦点图”啦！设置成功后，这个活动会出现在微店顶部的大图位置，让客户一进店就能看到！（最多能设置8个活动）",
                        new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                dialog.dismiss();
                            }
                        }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "", "我知道了",false);
            }
        });
        // Its checked state is read only in toSubmit, where it becomes the 1/0 focus-image flag.
        mSwitch_top = (Switch) findViewById(R.id.id_sh_focus_image);
    }


    @Override
    public void showMarketTemplatesKanJia(Object data) {
        // A response without a data list shows an error and leaves the cover row empty, so
        // mSelectedTemplate stays null and publishing does nothing.
        mTemplateData = (ArrayList<MarketTemplateBean.DataBean>) ((MarketTemplateBean) data).getData();
        if (mTemplateData == null) {
            showError("获取模板失败");
            return;
        }
        LinearLayoutManager horizontalManager = new LinearLayoutManager(this);
        horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(horizontalManager);
        // Orientation 0 is horizontal, so the drawable adds a 10dp white gap between the
        // side-by-side covers.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 0) {
            {
                setDrawable(new GradientDrawable() {
                    {
                        setSize(SizeUtils.dp2px(10f), ViewGroup.LayoutParams.WRAP_CONTENT);
                        setColor(Color.WHITE);
                    }
                });
            }
        });
        mTemplateAdapter = new MarketTemplateAdapter(this);
        // The draft cover uses tplId 0 and the custom-cover name, which onActivityResult looks for
        // when it replaces a custom entry.
        if (!TextUtils.isEmpty(mDraftCover)) {
            MarketTemplateBean.DataBean item = new MarketTemplateBean.DataBean();
            item.setTplId(0);
            item.setTplPic(mDraftCover);
            item.setTplName("自定义封面");
            item.setSelected(true);
            mTemplateData.add(0, item);
        }

        // Index 0 is preselected, whether it is the draft cover or the first server template. With
        // neither, nothing is selected until an entry is tapped.
        if (!mTemplateData.isEmpty()) {
            mTemplateData.get(0).setSelected(true);
            mSelectedTemplate = mTemplateData.get(0);
        }
        // The gallery entry is appended last, and the click handler relies on that when it checks
        // position == size - 1.
        MarketTemplateBean.DataBean item = new MarketTemplateBean.DataBean();
        item.setTplId(-1);
        item.setTplName("自定义封面");
        mTemplateData.add(item);
        mTemplateAdapter.setList(mTemplateData);
        mRecyclerView.setAdapter(mTemplateAdapter);
        mTemplateAdapter.setOnItemClickListener(new MarketTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The gallery entry leaves the selection as it is; onActivityResult selects the
                // new custom cover. Any other entry is selected here.
                if (position == mTemplateData.size() - 1) {

                    McgjPictureBuilder builder = new McgjPictureBuilder()
                            .setMaxSelectNum(1)// 选择数量
                            .setChooseMode(McgjPictureBuilder.ofImage());

                    McgjPictureSelector.openGallery(MenDianMarketTempleteKanJiaActivity.this, builder, new McgjPictureSelector.McgjPictureSelectorCallback() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (result != null && result.size() > 0) {
                                // From Android P on, the real path is passed instead of getPath;
                                // the cover editor's result returns under REQUEST_IMG_EDIT.
                                startActivityForResult(new Intent(MenDianMarketTempleteKanJiaActivity.this, MendianMarketTemplatePicCreateActivity.class)
                                        .putExtra("path", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? result.get(0).getRealPath() : result.get(0).getPath()), REQUEST_IMG_EDIT);
                            }
                        }
                    });
                } else {
                    // Tapping the entry that is already selected changes nothing, but the list is
                    // still handed back to the adapter to redraw.
                    mSelectedTemplate = mTemplateData.get(position);
                    if (!mSelectedTemplate.isSelected()) {
                        mSelectedTemplate.setSelected(true);
                        for (int i = 0; i < mTemplateData.size(); i++) {
                            if (i != position) {
                                mTemplateData.get(i).setSelected(false);
                            }
                        }
                    }
                    mTemplateAdapter.setList(mTemplateData);
                }
            }
        });

    }

    @Override
    public void delMarketTempleteComplete() {
        // Delete succeeded, so the caller gets RESULT_OK and the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    private void toSubmit() {
        if (mSelectedTemplate != null) {
            // Sends the form as it is now. mCover goes out whatever template is chosen, the car
            // ids go as a JSON array, and the focus switch maps to 1 or 0. Draft saving and
            // publishing both end in addMarketTempleteWithKanJiaFinish.
            mMarketTempletePresenter.addMarketTempleteWithKanjia(mAid, mEditText_title.getText().toString(), mStartTime + "",
                    mEndTime + "", mEditText_address.getText().toString(), mLimit,
                    mKeep, JSONObject.toJSONString(carIds), mEditText_rule.getText().toString(), mIsDraft,
                    mSelectedTemplate.getTplId() + "", mCover, (mSwitch_top.isChecked()) ? 1 : 0);
        }
    }

    @Override
    public void addMarketTempleteWithKanJiaFinish() {
        // Reached after both publishing and draft saving.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void preMarketTempleteWithKanJia(String src) {
        // Opens the preview page with the URL returned by the presenter, flagged as a preview.
        startActivity(new Intent(this, MenDianMarketTempleteKanJiaPreActivity.class)
                .putExtra("detail_url", src).putExtra("isPre", true));
    }

    @Override
    public void showMarketTempleteKanJiaInfo(MarketTempleteKanJiaInfo bean) {
        // Templates are requested before mDraftCover is assigned at the end of this method, so the
        // draft cover shows only if the template result arrives after this method returns.
        mMarketTempletePresenter.getMarketTemplateKanJia(mAid, mAcid, 0);
        if (bean != null) {
            // 获取到的数据设置
            mEditText_title.setText(bean.getTitle()); // 活动名称
            try {
                //创建时间格式化
                if (!TextUtils.isEmpty(bean.getStarttime()) && !"0".equals(bean.getStarttime())) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Calendar startCalendar = Calendar.getInstance();
                    mStartTime = Integer.parseInt(bean.getStarttime());
                    startCalendar.setTimeInMillis(ConvertUtils.timeSpan2Millis(mStartTime, TimeConstants.SEC));
                    StringBuffer sb = new StringBuffer()
                            .append(dateFormat.format(startCalendar.getTime())).append("~");
                    // mEndTime is assigned inside the call. If parsing fails, the catch leaves
                    // mStartTime already set, and mEndTime may still hold its old value.
                    startCalendar.setTimeInMillis(ConvertUtils.timeSpan2Millis(mEndTime = Integer.parseInt(bean.getStoptime()), TimeConstants.SEC));
                    sb.append(dateFormat.format(startCalendar.getTime()));
                    mTextView_time.setText(sb.toString()); // 开始时间~结束时间
                }
            } catch (Exception e) {

            }
            mEditText_address.setText(bean.getPlace()); // 活动地点
            ((EditText) findViewById(R.id.id_amount)).setText(bean.getPreferential() > 0 ?
                    "" + bean.getPreferential() : ""); // 最高优惠设置,0时隐式
            ((EditText) findViewById(R.id.id_time)).setText(bean.getActivity_time() > 0 ?
                    "" + bean.getActivity_time() : ""); // 砍几小时，0时隐式
            // The car lists are replaced only when the draft has car ids; the names are assumed to
            // line up with the ids by position.
            if (bean.getCarIds() != null) {
                carIds.clear();
                carIds.addAll(bean.getCarIds());
                mData_carSource.clear();
                mData_carSource.addAll(bean.getCarNames());
            }
            mEditText_rule.setText(bean.getContent()); // 优惠规则,清空则用hint内容
            // The adapter is created on first use, either here or in onActivityResult, and keeps
            // references to mData_carSource and carIds.
            if (adapter == null) {
                adapter = new MenDianSubmitCarRelatedAdapter(
                        MenDianMarketTempleteKanJiaActivity.this,
                        mData_carSource, true, true, carIds);
                adapter.setAddSubmit(true);
                mListView.setAdapter(adapter);
            } else {
                adapter.setData(mData_carSource);
                adapter.notifyDataSetChanged();
            }
        }
        if (bean != null) {
            // Loaded values take effect at submit time and in showMarketTemplatesKanJia, where a
            // non-empty mDraftCover adds the draft cover entry.
            mCover = bean.getCover_origin(); // 自定义封面
            mDraftCover = bean.getCover2(); // 自定义封面预览图
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//-1 为成功
        // Only successful results are handled; a cancelled picker or editor leaves the form
        // untouched.
        if (RESULT_OK == resultCode) {
            if (requestCode == mRelateCarSourcesRequestCode) {
                // The picker returns its full selection as a JSON list of maps, and each map's
                // "id" becomes an entry in carIds.
                List<Map<String, String>> carIdsNew = GsonUtils.fromJson(data.getStringExtra("carList"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
                // The picker returns the whole selection, so carIds and mData_carSource are both
                // replaced by the returned list.
                carIds.clear();
                carIds.addAll(CollectionUtils.collect(carIdsNew, new CollectionUtils.Transformer<Map<String, String>, String>() {
                    @Override
                    public String transform(Map<String, String> input) {
                        return input.get("id");
                    }
                }));
                mData_carSource.clear();
                // Each returned map is tagged "list" before display, as the adapter expects for
                // linked cars.
                CollectionUtils.forAllDo(carIdsNew, new CollectionUtils.Closure<Map<String, String>>() {
                    @Override
                    public void execute(int i, Map<String, String> temp) {
                        temp.put("tag", "list");
                    }
                });//添加车源数据打 tag
                mData_carSource.addAll(carIdsNew);

                if (adapter == null) {
                    adapter = new MenDianSubmitCarRelatedAdapter(
                            MenDianMarketTempleteKanJiaActivity.this,
                            mData_carSource, true, true, carIds);
                    adapter.setAddSubmit(true);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setData(mData_carSource);
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_IMG_EDIT) {
                // The edited cover becomes a selected entry with tplId 0, using "custom_template2"
                // as its picture and "base_name" as the cover name to submit.
                MarketTemplateBean.DataBean item = new MarketTemplateBean.DataBean();
                item.setTplId(0);
                item.setTplName("自定义封面");
                item.setSelected(true);
                item.setTplPic(data.getStringExtra("custom_template2"));
                mCover = data.getStringExtra("base_name");
                mSelectedTemplate = item;
                for (int i = 0; i < mTemplateData.size(); i++) {
                    mTemplateData.get(i).setSelected(false);
                }

                // An earlier custom cover is replaced in place. One added from the gallery sits
                // just before the gallery entry, and a draft cover sits at index 0. Otherwise the
                // new entry is inserted before the gallery entry; for example, [A, B, gallery]
                // becomes [A, B, custom, gallery], and a second edit swaps that custom entry.
                if (mTemplateData.size() >= 2) {
                    if (TextUtils.equals(mTemplateData.get(mTemplateData.size() - 2).getTplName(), "自定义封面")) {
                        mTemplateData.remove(mTemplateData.size() - 2);
                        mTemplateData.add(mTemplateData.size() - 1, item);
                    } else if (TextUtils.equals(mTemplateData.get(0).getTplName(), "自定义封面")) {
                        mTemplateData.remove(0);
                        mTemplateData.add(0, item);
                    } else {
                        mTemplateData.add(mTemplateData.size() - 1, item);
                    }
                } else {
                    // With only the gallery entry present, the cover is inserted at index 0,
                    // giving [custom, gallery].
                    mTemplateData.add(mTemplateData.size() - 1, item);
                }
                mTemplateAdapter.setList(mTemplateData);
                // Scrolls so that the new cover is visible: to the front when a custom entry leads
                // the list, otherwise to the end.
                if (TextUtils.equals(mTemplateData.get(0).getTplName(), "自定义封面")) {
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mRecyclerView.scrollToPosition(mTemplateData.size() - 1);
                }
            }
        }
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog("", "是否保存草稿?",
                        new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                // Button value 1 leaves without saving. Any other value saves a
                                // draft through toSubmit, which sends nothing when no template is
                                // selected, and then the screen stays open.
                                if (which == 1) {
                                    finish();
                                } else {
                                    mIsDraft = "1";
                                    toSubmit();
                                }
                                dialog.dismiss();
                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "不保存", "保存", false, 2);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key asks the same save-draft question as the title bar's back button,
        // and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTipsDialog("", "是否保存草稿?",
                    new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            if (which == 1) {
                                finish();
                            } else {
                                mIsDraft = "1";
                                toSubmit();
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "不保存", "保存", false, 2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showRightButton(String title, View.OnClickListener listener) {
        super.showRightButton(title, listener);
        // Recolours the right button's text after the base class sets it up.
        getButton_right().setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
    }

    private void showNewcomerGuide() {
    }
}
