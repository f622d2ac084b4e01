/*
 * A picker screen that lets the user choose a body colour, an interior colour or a stock status
 * from a server-loaded list, then returns the chosen code, name and an optional free-text note to
 * the caller. The "activity_enter_type" extra picks the layout, the title, the dictionary type
 * requested from ColorStatusPresenter and the branch used on submit. The presenter reports back
 * through the IColorStatus methods, such as showLoading, showError and onSuccess, which switch
 * between the EmptyLayout states and the list. Between onStart and onStop, EventBus delivers
 * ShowColorInputEvent, which opens the note field, and ColorStatusSubmitEvent, which returns the
 * selection through setResult and finishes.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.ColorStatusAdapter;
import com.lanvitor.fengche.lib.base.event.ColorStatusSubmitEvent;
import com.lanvitor.fengche.lib.base.event.ShowColorInputEvent;
import com.lanvitor.fengche.lib.base.interfaces.IColorStatus;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.presenter.ColorStatusPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 颜色设置，库存状态自定义
 */
public class ColorStatusActivity extends FCBaseActivity implements IColorStatus {

    /**
     * Values the caller passes in the activity_enter_type extra. Each one selects a title and a
     * request type in loadDatas, and ENTER_TYPE_USER_DEFINE_STATUS, ENTER_TYPE_COLOR and
     * ENTER_TYPE_INTERIOR_COLOR each have their own branch in submitData.
     */
    public static final String ENTER_TYPE_COLOR = "ENTER_TYPE_COLOR";//车身颜色
    public static final String ENTER_TYPE_INTERIOR_COLOR = "ENTER_TYPE_INTERIOR_COLOR";//内饰颜色
    public static final String ENTER_TYPE_USER_DEFINE_STATUS = "ENTER_TYPE_USER_DEFINE_STATUS";//库存状态自定义
    public static final String ENTER_TYPE_PRICE_COLOR = "ENTER_TYPE_PRICE_COLOR";//价格管理车身颜色

    private LinearLayout mLlColorSelect;
    private EmptyLayout mEmptyLayout;
    private FrameLayout mFlNote;
    private EditText mEtNote;
    private TextView mTvCount;
    private RecyclerView mRvColor;
    private ColorStatusAdapter mSelectAdapter;
    /**
     * Length limit shown in the counter text. Both showStatusInput and showColorInput set it to
     * 15.
     */
    private int mTextLimit;
    private String mEnterType;
    private ColorStatusPresenter mPresenter;

    /**
     * Applied in onSuccess once the loaded items are in the adapter.
     */
    private String mSelectCode; //需要默认选中的code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle("确定");
        // The caller must supply this extra, because loadDatas switches on it and a switch on a
        // null String throws NullPointerException.
        mEnterType = getIntent().getStringExtra("activity_enter_type");
        if (TextUtils.equals(mEnterType, ENTER_TYPE_PRICE_COLOR)) {
            setContentView(R.layout.baselib_activity_price_color_select);
        } else {
            setContentView(R.layout.baselib_activity_color_status_select);
        }
        // May be null; it is handed to the adapter unchanged in onSuccess.
        mSelectCode = getIntent().getStringExtra("dict_code");
        // assignViews must run first because loadDatas uses mRvColor, mFlNote and mPresenter.
        assignViews();
        loadDatas();
    }

    private void assignViews() {
        mLlColorSelect = (LinearLayout) findViewById(R.id.base_ll_color_status_select);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.base_empty_layout);
        mFlNote = (FrameLayout) findViewById(R.id.base_fl_note);
        mEtNote = (EditText) findViewById(R.id.base_et_note);
        mTvCount = (TextView) findViewById(R.id.base_tv_count);
        mRvColor = (RecyclerView) findViewById(R.id.base_rv_color_status);
        mPresenter = new ColorStatusPresenter(this);
    }

    private void loadDatas() {
        // Stays empty when mEnterType matches none of the four constants, and the presenter is
        // still asked to load it.
        String type = "";
        switch (mEnterType) {
            case ENTER_TYPE_COLOR:
            case ENTER_TYPE_PRICE_COLOR:
                // Price-management body colour uses the same "carColor" dictionary. It differs
                // only in its layout, the hidden note field and the extra "不限颜色" row that
                // onSuccess adds.
                mTitle.setText("车身颜色");
                type = "carColor";
                break;
            case ENTER_TYPE_INTERIOR_COLOR:
                mTitle.setText("内饰颜色");
                type = "interior-color";
                break;
            case ENTER_TYPE_USER_DEFINE_STATUS:
                mTitle.setText("库存状态");
                type = "user_car_status";
                break;
        }
        //没有价格管理车身颜色的备注
        if (TextUtils.equals(mEnterType, ENTER_TYPE_PRICE_COLOR)) {
            mFlNote.setVisibility(View.GONE);
        }
        mSelectAdapter = new ColorStatusAdapter(this, mEnterType);
        mRvColor.setAdapter(mSelectAdapter);
        mRvColor.setHasFixedSize(true);
        mRvColor.setLayoutManager(new LinearLayoutManager(this));

        // The decoration caches header views. Invalidating them on every full data change keeps
        // headers in step with newly added items.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mSelectAdapter);
        mRvColor.addItemDecoration(headersDecor);

        mSelectAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();

            }
        });
        mSelectAdapter.setCanCancel(false);
        // The request completes asynchronously, and its result arrives through onSuccess or the
        // EmptyLayout state methods.
        mPresenter.loadDatas(type);
    }

    /**
     * greenrobot EventBus finds handlers by the method name onEvent. They are only called while
     * the activity is registered between onStart and onStop.
     */
    @SuppressWarnings("unsued")
    public void onEvent(ShowColorInputEvent colorStatusCheckEvent) {
        showColorInput();
    }

    @SuppressWarnings("unsued")
    public void onEvent(ColorStatusSubmitEvent colorStatusSubmitEvent) {
        submitData();
    }

    @Override
    protected void onStart() {
        // Unregistering in onStop pairs with this call, so events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void submit() {
        super.submit();
        submitData();
    }

    /**
     * 提交数据
     */
    public void submitData() {
        // This intent only carries extras back through setResult; it is never started.
        Intent intent = new Intent(this, ColorStatusActivity.class);
        intent.putExtra("dict_code", mSelectAdapter.getSelectedCode());
        // Strips "颜色" from the name, so the price screen's "不限颜色" row comes back as "不限".
        intent.putExtra("dict_name", mSelectAdapter.getSelectedName().replace("颜色", ""));
        // user_input_text depends on the type. Stock status always sends the trimmed note. Body
        // colour sends the note only for code "16", and interior colour only for code "6";
        // otherwise they send "". Price colour adds no user_input_text extra at all.
        if (TextUtils.equals(mEnterType, ENTER_TYPE_USER_DEFINE_STATUS)) {//库存状态自定义
            String userDefinedStatusRemark = mEtNote.getText().toString().trim();
            intent.putExtra("user_input_text", userDefinedStatusRemark);
        } else if (TextUtils.equals(mEnterType, ENTER_TYPE_COLOR)) {//车身颜色
            if (TextUtils.equals(mSelectAdapter.getSelectedCode(), "16")) {//如果选择了其他颜色item
                String colorNameAlias = mEtNote.getText().toString().trim();
                intent.putExtra("user_input_text", colorNameAlias);
            } else {
                intent.putExtra("user_input_text", "");
            }
        } else if (TextUtils.equals(mEnterType, ENTER_TYPE_INTERIOR_COLOR)) {//内饰颜色
            if (TextUtils.equals(mSelectAdapter.getSelectedCode(), "6")) {//如果选择了其他颜色item
                String colorNameAlias = mEtNote.getText().toString().trim();
                intent.putExtra("user_input_text", colorNameAlias);
            } else {
                intent.putExtra("user_input_text", "");
            }
        }
        setResult(RESULT_OK, intent);
        // Closes the keyboard through the focused view's window token before the activity
        // finishes.
        hideSoftKeyboard();
        finish();
    }

    /**
     * 显示键盘
     */
    private void showSoftKeyboard() {
        // The editor is focused first so that showSoftInput has a focused target.
        mEtNote.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtNote, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {

        View view = getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

/*-----------------------------------------EmptyLayout相关状态----------------------------------------*/

    @Override
    public void showLoading() {
        // Loading, error and empty states all hide the list container; only hideEmpty and a
        // non-empty onSuccess show it.
        mEmptyLayout.showLoading();
        mLlColorSelect.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        mEmptyLayout.hide();
        mLlColorSelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
        mLlColorSelect.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
        mLlColorSelect.setVisibility(View.GONE);
    }

/*-----------------------------------------显示输入框 && 输入框状态----------------------------------------*/

    @Override
    public void showStatusInput() {
        mFlNote.setVisibility(View.VISIBLE);
        // Prefills the caller's previous value. The counter reads "0/15" when there is none, and
        // "2/15" for a two-character value.
        String status_remark = getIntent().getStringExtra("user_input_text");
        int status_remark_count = 0;
        if (status_remark != null) {
            status_remark_count = status_remark.length();
        }
        mTextLimit = 15;
        mEtNote.setHint("状态说明");
        // The counter is set only once here, from the prefilled text.
        mEtNote.setText(status_remark);
        mTvCount.setText(status_remark_count + "/" + mTextLimit);

    }

    @Override
    public void hideInput() {
        mFlNote.setVisibility(View.GONE);
    }

    @Override
    public void showColorInput() {
        mFlNote.setVisibility(View.VISIBLE);
        mTextLimit = 15;
        mEtNote.setHint("请输入颜色");
        // Prefills the alias the caller passed back in, using the same extra that submitData fills
        // for the "other colour" codes.
        String color_alias = getIntent().getStringExtra("user_input_text");
        int color_alias_count = 0;
        if (color_alias != null) {
            color_alias_count = color_alias.length();
        }
        mEtNote.setText(color_alias);
        mTvCount.setText(color_alias_count + "/" + mTextLimit);
        // Reached from ShowColorInputEvent, so opening the field also raises the keyboard.
        showSoftKeyboard();//显示输入框同时呼起键盘
    }

    @Override
    public void onSuccess(Response<StandRespS<List<CarColorUserStatus>>> response) {
        // A null or empty list shows the empty state. Otherwise the list container is shown and
        // filled.
        if (response.body().getData() != null && response.body().getData().size() != 0) {
            mEmptyLayout.hide();
            mLlColorSelect.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(mEnterType, ENTER_TYPE_PRICE_COLOR)) {
                mSelectAdapter.addAll(response.body().getData());
            } else { //添加不限颜色
                // Price colour puts a "不限颜色" row with an empty code first. Picking it returns
                // dict_code "" and dict_name "不限".
                List<CarColorUserStatus> list = new ArrayList<>();
                CarColorUserStatus color = new CarColorUserStatus();
                color.setCode("");
                color.setName("不限颜色");
                list.add(color);
                list.addAll(response.body().getData());
                mSelectAdapter.addAll(list);
            }
            // Preselection runs after the items are added, so the adapter already holds the codes
            // it is matched against.
            mSelectAdapter.setSelectedCode(mSelectCode);
        } else {
            mEmptyLayout.showEmpty();
            mLlColorSelect.setVisibility(View.GONE);
        }

    }
}
