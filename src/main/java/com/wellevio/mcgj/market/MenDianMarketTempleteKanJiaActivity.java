/*
 * Runs the screen for creating or editing a bargain (kanjia) activity: it collects a title, a date
 * range, an address, a maximum discount, a bargaining duration, a rule text, linked car sources
 * and a chosen page template, and sends them to the presenter. On start it asks the presenter for
 * the template list and, for drafts, for the saved activity. The presenter calls back into
 * showMarketTemplatesKanJia, showMarketTempleteKanJiaInfo, preMarketTempleteWithKanJia and
 * addMarketTempleteWithKanJiaFinish. mLimit, mKeep, mStartTime, mEndTime, carIds, mData_carSource
 * and mSelectedTemplate are shared by the input listeners, the callbacks, the preview click and
 * toSubmit. Publishing, and saving a draft from either back path, both go through toSubmit.
 */
package com.wellevio.mcgj.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.MenDianSubmitCarPicRelatedActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MarketTemplateAdapter;
import com.wellevio.mcgj.adapter.MenDianSubmitCarRelatedAdapter;
import com.wellevio.mcgj.bean.MarketTemplateBean;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 创建砍价活动
 */
public class MenDianMarketTempleteKanJiaActivity extends BaseScrollViewActivity implements MarketTemplateContact.IMarketTempleteKanJiaView{
    private EditText mEditText_title;
    private TextView mTextView_time;
    private EditText mEditText_address;
    private EditText mEditText_amount,mEditText_time;
    private EditText mEditText_rule;
    private ListView mListView;
    /**
     * Ids of the linked car sources, kept alongside mData_carSource; both lists are replaced
     * together by a draft load or by the picker result.
     */
    private ArrayList<String> carIds = new ArrayList<>();
    private ArrayList<Map<String, String>> mData_carSource = new ArrayList<>();
    /**
     * Overwritten from the "draft" intent extra in initViews, so it can become null; it is set to
     * "0" before publishing and to "1" before saving a draft.
     */
    private String mIsDraft = "0";//草稿状态 1:是草稿 0:正式
    private String mAid = "0";//活动ID 用于草稿箱时获取活动信息
    /**
     * Stay 0 until a date range is picked or a draft with a start time is loaded; a submit before
     * then sends "0".
     */
    private int mStartTime;//开始时间
    private int mEndTime;//结束时间
    /**
     * Mirrors the amount field; the text watcher resets it to 0 when the text does not parse as an
     * int.
     */
    private int mLimit;//优惠金额
    private int mKeep;//活动时长
    private String mAcid;//活动对应的ID
    /**
     * Index into mData_carSource of the row the user tapped, read later by the confirm dialog
     * callback.
     */
    private int mDel_position = 0;
    private MenDianSubmitCarRelatedAdapter adapter = null;
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    private RecyclerView mRecyclerView;
    private MarketTemplateAdapter mTemplateAdapter;
    private ArrayList<MarketTemplateBean.DataBean> mTemplateData;
    /**
     * Null until the presenter returns templates; toSubmit refuses to send while it is null.
     */
    private MarketTemplateBean.DataBean mSelectedTemplate;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("添加活动", R.layout.layout_market_kanjia_create,
                0,
                R.layout.activity_bottom_coupon_create, true, "预览",
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击预览
                        try {
                            // An empty rule field falls back to its hint text, so the preview
                            // always carries some rule text.
                            String s = TextUtils.isEmpty(mEditText_rule.getText().toString()) ?
                                    mEditText_rule.getHint().toString() : mEditText_rule.getText().toString();
                            // The car ids go out as the list's toString form here, while toSubmit
                            // sends them as JSON. If the templates have not loaded,
                            // mSelectedTemplate is null and the catch block swallows the
                            // exception, so the click does nothing.
                            mMarketTempletePresenter.preMarketTempleteWithKanjia(mEditText_title.getText().toString(), mStartTime + "",
                                    mEndTime + "", mEditText_address.getText().toString(), mLimit, mKeep,
                                    carIds.toString(),
                                    s, mIsDraft, mSelectedTemplate.getTplId() + "");
                        } catch (Exception e) {

                        }
                    }
                }, null);

        findViewById(R.id.id_help_tip_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialogWithTipIcon("砍价持续时间为客户发起砍价的持续时间，超过这个时间后将不可以再砍，如设置12小时，那么客户只能在12个小时内请朋友砍价，超过后不能继续");
            }
        });
        findViewById(R.id.id_help_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialogWithTipIcon("最高优惠金额为客户最多能获得到的优惠金额，无论帮他砍价的人有多少，都不会超过这个金额");
            }
        });
        // 初始化视图部件
        initViews();
    }

    private void initViews() {
        mEditText_title = (EditText) findViewById(R.id.id_title);
        mTextView_time = (TextView) findViewById(R.id.id_start_end_time);
        mEditText_address = (EditText) findViewById(R.id.id_address);

        mEditText_amount = (EditText) findViewById(R.id.id_amount);//最高优惠金额
        mEditText_time = (EditText) findViewById(R.id.id_time);//砍价持续时间
        mEditText_rule = (EditText) findViewById(R.id.id_desc);//优惠规则
        mListView = (ListView) findViewById(R.id.id_listview);//车源列表
        mEditText_address.setText(getIntent().getStringExtra("address"));

        mRecyclerView = (RecyclerView) findViewById(R.id.id_kanjia_recyclerview);
        //发布砍价
        findViewById(R.id.tv_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsDraft = "0";
                toSubmit();
            }
        });

        // The presenter must exist before the draft lookup and the template request below, which
        // are both made through it.
        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        mIsDraft = getIntent().getStringExtra("draft");
        mAid = getIntent().getStringExtra("aid");
        mAcid = getIntent().getStringExtra("acid");

//        listview的点击删除事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into mData_carSource and carIds is pruned by the
                // item's "id" value, so both lists lose the same car.
                mDel_position = (int) id;
                showTipsDialog("提示", "确定取消关联这个车源吗?", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        // Any button index other than 1 removes the car; index 1 only closes the
                        // dialog.
                        if (onClickBtn != 1) {
                            Map<String, String> itemInfo = mData_carSource.get(mDel_position);
                            // ArrayList.remove(Object) drops only the first entry equal to this id
                            // string.
                            carIds.remove(itemInfo.get("id"));
                            mData_carSource.remove(mDel_position);
                            adapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
            }
        });

        //跳转到选择车源
        findViewById(R.id.id_select_car_source).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is the one onActivityResult checks for. The current selection is
                // passed along so the picker can start from it.
                startActivityForResult(new Intent(MenDianMarketTempleteKanJiaActivity.this, MenDianSubmitCarPicRelatedActivity.class)
                        .putExtra("carIds", carIds).putExtra("carSource", mData_carSource), 2);
            }
        });
        findViewById(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {//设置起始时间
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The picker range runs from today to the same day one year later. MONTH is zero
                // based in Calendar, so 1 is added; the callback subtracts it again, so the dialog
                // works with 1 based months.
                int minYear = calendar.get(Calendar.YEAR);
                int minMonth = calendar.get(Calendar.MONTH) + 1;
                int minDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.YEAR, minYear + 1);
                int maxYear = calendar.get(Calendar.YEAR);
                int maxMonth = calendar.get(Calendar.MONTH) + 1;
                int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

                //open date picker dialog
                DatePickerDialog dialog = DatePickerDialog.newInstance(MenDianMarketTempleteKanJiaActivity.this,
                        minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
                dialog.setWeekShownInMonthView(false);
                dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
                        //select completed
                        Calendar calendar = Calendar.getInstance();
                        // Clearing milliseconds and setting 00:00:00 makes both stamps fall
                        // exactly at midnight. For example, picking 3 to 5 in a month shows
                        // "yyyy-MM-03~yyyy-MM-05", and both values come from midnight of those
                        // days.
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(startYear, startMonth - 1, startDay, 0, 0, 0);
                        Date startDate = calendar.getTime();
                        calendar.set(endYear, endMonth - 1, endDay, 0, 0, 0);
                        Date endDate = calendar.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        mTextView_time.setText(new StringBuffer(sdf.format(startDate)).append("~").append(sdf.format(endDate)));
                        // TimeUtils turns the Java millisecond time into the int kept for the
                        // request fields.
                        mStartTime = TimeUtils.javaTimestampToPhpTimestamp(startDate.getTime());
                        mEndTime = TimeUtils.javaTimestampToPhpTimestamp(endDate.getTime());
                    }
                });
                dialog.show();
            }
        });
        // The saved activity is fetched only when this is a draft and the aid is not "0";
        // "1".equals also copes with a null extra.
        if ("1".equals(mIsDraft) && !"0".equals(mAid)) {
            //草稿状态,有ID的话
            mMarketTempletePresenter.findMarketTempleteKanjiaByAid(mAid);
        }

        // On a fresh screen both fields are empty, so the rule is first filled from the template
        // string with "0" and "0".
        if (TextUtils.isEmpty(mEditText_time.getText())) {
            mKeep = 0;
        }
        if (TextUtils.isEmpty(mEditText_amount.getText())) {
            mLimit = 0;
        }
        String defaultRule = getResources().getString(R.string.string_market_hint_kanjia_desc);
        // The format string takes the duration first and the amount second, and both watchers
        // below keep this order.
        mEditText_rule.setText(String.format(defaultRule, mKeep + "", mLimit + ""));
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
                    // Every edit regenerates the whole rule text in finally, so anything typed in
                    // the rule field is replaced. For example, with duration 12 and amount typed
                    // as "50", the rule becomes the format with "12" and "50".
                    mLimit = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    // Text that is not an int (empty, non-numeric, or too large for int) sets the
                    // amount to 0 and empties the field.
                    mLimit = 0;
                    s.clear();
                } finally {
                    String defaultRule = getResources().getString(R.string.string_market_hint_kanjia_desc);
                    mEditText_rule.setText(String.format(defaultRule, mKeep + "", mLimit + ""));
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
                    mKeep = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    // Same handling as the amount field: an unparsable duration becomes 0 and the
                    // field is cleared.
                    mKeep = 0;
                    s.clear();
                } finally {
                    String defaultRule = getResources().getString(R.string.string_market_hint_kanjia_desc);
                    mEditText_rule.setText(String.format(defaultRule, mKeep + "", mLimit + ""));
                }
            }
        });
        mEditText_rule.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is kept from taking touches while a finger is down on the rule field,
                // so the field can scroll its own text inside the scrolling page. ACTION_UP hands
                // control back, and returning false lets the EditText still handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // Templates are requested on every start, draft or not; the answer arrives in
        // showMarketTemplatesKanJia.
        mMarketTempletePresenter.getMarketTemplateKanJia(mAid, mAcid, 0);
    }

    @Override
    public void showMarketTemplatesKanJia(Object obj) {
        // The callback payload is cast straight to MarketTemplateBean and its data to an
        // ArrayList.
        final MarketTemplateBean bean = (MarketTemplateBean) obj;
        mTemplateData = (ArrayList<MarketTemplateBean.DataBean>) bean.getData();
        if (mTemplateData == null || mTemplateData.isEmpty()) {
            showError("获取模板失败");
        } else {
            LinearLayoutManager ms = new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(ms);
            mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0,
                    SysUtils.Dp2Px(this, 10.0F), ContextCompat.getColor(this, R.color.white)));
            mTemplateAdapter = new MarketTemplateAdapter(this);
            // The first template starts out selected, so a submit without any tap uses it.
            mTemplateData.get(0).setSelected(true);
            mSelectedTemplate = mTemplateData.get(0);
            mTemplateAdapter.setList(mTemplateData);
            mRecyclerView.setAdapter(mTemplateAdapter);
            mTemplateAdapter.setOnItemClickListener(new MarketTemplateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap selects the tapped template and deselects all others; tapping the one
                    // already selected changes no flags. The list is then set again so the adapter
                    // redraws the selection.
                    mSelectedTemplate = mTemplateData.get(position);
                    if (!mSelectedTemplate.isSelected()) {
                        mSelectedTemplate.setSelected(true);
                        for (int i = 0; i < mTemplateData.size(); i++) {
                            if (i == position) {
                                continue;
                            }
                            mTemplateData.get(i).setSelected(false);
                        }
                    }
                    mTemplateAdapter.setList(mTemplateData);
                }
            });
        }
    }

    private void toSubmit() {
        // Guards against submitting before the template list has arrived.
        if (mSelectedTemplate == null) {
            showError("获取模板失败");
            return;
        }
        // The rule is sent exactly as the field shows it, with no fallback to the hint as in
        // preview.
        mMarketTempletePresenter.addMarketTempleteWithKanjia(mAid, mEditText_title.getText().toString(), mStartTime + "",
                mEndTime + "", mEditText_address.getText().toString(), mLimit, mKeep,
                JSONObject.toJSONString(carIds),
                mEditText_rule.getText().toString(), mIsDraft, mSelectedTemplate.getTplId() + "");
    }

    @Override
    public void addMarketTempleteWithKanJiaFinish() {
        // Runs after the presenter finishes either publishing or saving a draft, so both close the
        // screen with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void preMarketTempleteWithKanJia(String pUrl) {
        // The preview URL from the presenter is opened in the preview screen, marked as a preview
        // with isPre.
        startActivity(new Intent(MenDianMarketTempleteKanJiaActivity.this, MenDianMarketTempleteKanJiaPreActivity.class).putExtra("detail_url", pUrl).putExtra("isPre", true));

    }

    @Override
    public void showMarketTempleteKanJiaInfo(MarketTempleteKanJiaInfo marketTempleteKanJiaInfo) {
        if (marketTempleteKanJiaInfo != null) {
            mEditText_title.setText(marketTempleteKanJiaInfo.getTitle());
            try {
                // Dates are filled in only when a start time exists and is not "0". The start and
                // stop strings are parsed as ints and converted back through TimeUtils for
                // display. A parse failure leaves the date text unchanged, though mStartTime may
                // already hold the new value.
                if (!TextUtils.isEmpty(marketTempleteKanJiaInfo.getStarttime())
                        && !"0".equals(marketTempleteKanJiaInfo.getStarttime())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Calendar calendar = Calendar.getInstance();
                    mStartTime = Integer.parseInt(marketTempleteKanJiaInfo.getStarttime());
                    calendar.setTimeInMillis(TimeUtils.phpTimestampToJavaTimestamp(mStartTime));
                    StringBuffer stringBuffer = new StringBuffer(sdf.format(calendar.getTime()));
                    stringBuffer.append("~");
                    mEndTime = Integer.parseInt(marketTempleteKanJiaInfo.getStoptime());
                    calendar.setTimeInMillis(TimeUtils.phpTimestampToJavaTimestamp(mEndTime));
                    stringBuffer.append(sdf.format(calendar.getTime()));
                    mTextView_time.setText(stringBuffer.toString());
                }
            } catch (Exception e) {

            }

            // A discount or duration of 0 or less shows as an empty field rather than "0". Setting
            // these texts fires the watchers, which update mLimit and mKeep and rewrite the rule.
            mEditText_address.setText(marketTempleteKanJiaInfo.getPlace());
            ((EditText) findViewById(R.id.id_amount)).setText(marketTempleteKanJiaInfo.getPreferential() > 0 ?
                    marketTempleteKanJiaInfo.getPreferential() + "" : "");
            ((EditText) findViewById(R.id.id_time)).setText(marketTempleteKanJiaInfo.getActivity_time() > 0 ?
                    marketTempleteKanJiaInfo.getActivity_time() + "" : "");
            // Car names are copied only together with the ids, so the two lists stay paired when
            // the saved activity has no car ids.
            if (marketTempleteKanJiaInfo.getCarIds() != null) {
                carIds.clear();
                carIds.addAll(marketTempleteKanJiaInfo.getCarIds());
                mData_carSource.clear();
                mData_carSource.addAll(marketTempleteKanJiaInfo.getCarNames());
            }
            // The saved rule is set after the amount and duration, so it replaces the text the
            // watchers just generated.
            mEditText_rule.setText(marketTempleteKanJiaInfo.getContent());
            // The adapter is built on the first data from either a draft load or the picker, and
            // is only refreshed after that.
            if (adapter == null) {
                adapter = new MenDianSubmitCarRelatedAdapter(this, mData_carSource, true, true, carIds);
                adapter.setAddSubmit(true);
                mListView.setAdapter(adapter);
            } else {
                adapter.setData(mData_carSource);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the car-source picker (request 2) is handled; it replaces
        // both lists with the returned ones.
        if (RESULT_OK == resultCode && 2 == requestCode) {
            ArrayList<String> carIdArray = data.getStringArrayListExtra("carIds");
            carIds.clear();
            carIds.addAll(carIdArray);
            mData_carSource.clear();
            mData_carSource.addAll((ArrayList<Map<String, String>>) data.getSerializableExtra("carSource"));
            if (adapter == null) {
                adapter = new MenDianSubmitCarRelatedAdapter(this, mData_carSource, true, true, carIds);
                adapter.setAddSubmit(true);
                mListView.setAdapter(adapter);
            } else {
                adapter.setData(mData_carSource);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog("提示", "是否保存草稿?", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        // Button index 1 leaves without saving; any other index marks the activity
                        // as a draft and submits it, and the screen closes when the presenter
                        // reports success.
                        if (onClickBtn == 1) {
                            MenDianMarketTempleteKanJiaActivity.this.finish();
                        } else {
                            mIsDraft = "1";
                            toSubmit();
                        }
                        dialog.dismiss();
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "不保存", "保存");
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows the same save-draft dialog as the title back button.
        // Returning true consumes the key so the activity is not closed before the user chooses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTipsDialog("提示", "是否保存草稿?", new BaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int onClickBtn) {
                    if (onClickBtn == 1) {
                            MenDianMarketTempleteKanJiaActivity.this.finish();
                    } else {
                        mIsDraft = "1";
                        toSubmit();
                    }
                    dialog.dismiss();
                }
            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "不保存", "保存");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
