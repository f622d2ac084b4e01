/*
 * Lets the user build a used-car search filter and shows how many cars match before it is applied.
 * The filter lives in one CarSearch object, mSearch. initData restores it from an in-memory cache
 * keyed by list type, and the confirm button writes it back under the same key and ends the
 * activity with RESULT_OK. Grid choices arrive as CarStatusAndSelectEvent through EventBus.
 * Pickers, the year popup, color swatches and the price boxes update mSearch directly. Most
 * changes call getTotalCount, which asks the server for a count and shows it on the confirm
 * button, and the list_type extra decides which rows are visible.
 */
package com.lanvitor.android.sdk.library.poster.carfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.fcbaseviewsupport.FCBaseViewSupportActivity;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.event.CarStatusAndSelectEvent;
import com.lanvitor.android.sdk.library.poster.event.SelectEvent;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.CarSearch;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.dto.UsedCarListDTO;
import com.lanvitor.android.sdk.library.poster.model.carfilter.Brand;
import com.lanvitor.android.sdk.library.poster.model.carfilter.CarSortItem;
import com.lanvitor.android.sdk.library.poster.model.carfilter.LeasingReplaceState;
import com.lanvitor.android.sdk.library.poster.model.carfilter.ShopStaff;
import com.lanvitor.android.sdk.library.poster.network.ResponseObserver;
import com.lanvitor.android.sdk.library.poster.network.ResponseTransformer;
import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.poster.network.api.FlipCarApi;
import com.lanvitor.android.sdk.library.poster.network.api.UsedCarChoiceApi;
import com.lanvitor.android.sdk.library.poster.util.cache.CacheDataUtil;
import com.lanvitor.android.sdk.library.poster.widget.ArbitraryRoundCornerColorView;
import com.lanvitor.android.sdk.library.poster.widget.CommonGridView;
import com.lanvitor.android.sdk.library.poster.widget.window.CustomerAssessPicker;
import com.lanvitor.android.sdk.library.poster.widget.window.PickerWindow;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Response;

/**
 * Views register this activity as their click listener in bindListener. The touch listener is used
 * only for the two price EditTexts.
 */
public class CarChoiceActivity extends FCBaseViewSupportActivity implements View.OnTouchListener {

    /**
     * Row and label for the shelf-state filter, made visible in onCreate only for the zaishou and
     * yiyuding list types.
     */
    RelativeLayout isOnstoreLayout;
    TextView isOnstoreText;

    /**按评估师**/
    RelativeLayout mAppraisalLayout;
    TextView appraisalText;
    /**注册时间**/
    RelativeLayout registerLayout;
    TextView registerText;

    /**车辆价格**/
    EditText priceBig;
    EditText priceLitter;
    CommonGridView priceGrid;

    /**排放标准**/
    CommonGridView emissionGrid;

    /**里程**/
    CommonGridView mileGrid;

    /**变速箱**/
    CommonGridView gearboxGrid;

    /**车型**/
    CommonGridView modelGrid;

    /**车颜色**/
    FlowLayout colorLayout;

    /**
     * Confirm button; its text holds the latest match count, set by refreshYesBtnState.
     */
    TextView yes;
    TextView colorText;

    /**
     * Containers around the two price boxes; their selected state marks custom-price mode, toggled
     * by priceLayoutSelected.
     */
    LinearLayout priceBigLayout;
    LinearLayout priceLitterLayout;

    /**
     * 灰色
     */
    int grey;
    /**
     * Text colors read once in initView: black for an unselected 不限 color cell, orange for the
     * current choice.
     */
    int black;
    int orange;

    /**
     * Flip-car row and divider, hidden unless the list type is zaishou and getIsConsignmentShop
     * reports a non-zero getSecLease.
     */
    RelativeLayout flipCarLayout;
    View mAppraisalLine;
    View flipCarLine;
    View mIsOnStorelLine;

    /**
     * Request code matched in onActivityResult for the brand, series and model result.
     */
    private static final int CHOOSE_BRAND = 0;
    /**
     * List type from the list_type extra. It picks the cache key and which rows are shown, and may
     * become null when the extra is absent, which getStoreKey maps to quanguo.
     */
    private String mSearchObjKey = "";

    // 车辆等级 and 批发状态
    LinearLayout llLevel;
    /**
     * Grids bound to the level and wholesale_status adapters; the level block shows only for the
     * assess list, and the wholesale block is controlled in initData.
     */
    CommonGridView levelGrid;
    CommonGridView whole_grid;

    private GridAdapter mWholeAdapter;

    private GridAdapter mLevelAdapter;
    private CustomerAssessPicker mAssessPicker;
    private GridAdapter mPriceAdapter;
    private GridAdapter mMileAdapter;
    private GridAdapter mGearBoxAdapter;
    private GridAdapter mModelAdapter;
    private CarSearch mSearch;
    private GridAdapter mEmissionAdapter;

    /**
     * Registration-year popup built in initPop; it holds the two year pickers.
     */
    private PopupWindow mPopRegisterTime;
    private UsedCarChoiceApi mUsedCarChoiceApi;
    TextView reset;
    /**
     * Index and view of the color item currently chosen. Index 0 is the 不限 text cell, and higher
     * indexes are color swatches.
     */
    private int mOldIndex;
    private View mOldView;
    /**
     * Index of the color just clicked; changeSelectedColorDatas copies it into mOldIndex.
     */
    private int mCurIndex;
    /**
     * Index of the swatch whose rgb is exactly #ffffff, or -1 if there is none. That swatch keeps
     * a grey border and a selected state even when it is not chosen.
     */
    private int mWhiteIndex = -1;
    private NumberPicker mStartTimePicker;

    private NumberPicker mEndTimePicker;
    /**
     * Both arrays come from getTimes and are identical, so comparing picker indexes is the same as
     * comparing years.
     */
    private String[] mStartYears;
    private String[] mEndYears;
    private FlipCarApi mFlipCarApi;
    TextView mFlipCarText;
    /**
     * Created only in initIsUpShelf, so it exists only for the zaishou and yiyuding lists whose
     * row opens it.
     */
    private PickerWindow mIsOnStorePicker;
    /**
     * Parallel arrays: the title at index i maps to the code at index i, for example 已上架 to "1".
     * The empty code means no shelf filter.
     */
    private String[] mIsUpShelfTitle = {"不限", "已上架", "未上架"};
    private String[] mIsUpShelfCodes = {"", "1", "0"};
    private String  mIsUpShelfCode ="";
    /**
     * Same scheme for the flip-car state; the picker is created only for the zaishou list.
     */
    private PickerWindow mFlipCarPicker;
    private String[] mFlipCarTitle = {"不限", "已设置", "待设置"};
    private String[] mFlipCarCodes = {"", "1", "0"};
    private String mFlipCarCode ="";
    /**
     * Boolean extra; when true, the wholesale-status block is hidden whatever the list type is.
     */
    public static final String EXTRA_TYPE_HIDE_FILTER_WHOLE = "CarChoiceActivity.EXTRA_TYPE_HIDE_FILTER_WHOLE";
    private boolean mIsHideFilterWhole = false;

    /**
     * Boolean extra; when true, the appraiser row and its divider are hidden and no appraiser
     * picker is built.
     */
    public static final String NO_APPRAISAL = "has_appraisal";
    /**
     * Block holding the wholesale-status grid; initData sets its visibility.
     */
    LinearLayout filter_whole;
    private FCLoadingDialog mLoadingDialog;
    /**
     * Incremented by each count query. Only a response that carries the latest value may update
     * the confirm button.
     */
    private int mTotalNumRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableNormalTitle();
        setContentView(R.layout.creative_poster_activity_car_choice);
        // initView must run before bindListener and the setAdapter calls below, because both use
        // the views it looks up.
        initView();
        bindListener();
        // Each adapter is tied to one ChoiceType. Selections come back as CarStatusAndSelectEvent
        // with that type and are dispatched in onEvent.
        mPriceAdapter = new GridAdapter(CarChoiceActivity.this, GridAdapter.ChoiceType.price);
        mMileAdapter = new GridAdapter(CarChoiceActivity.this, GridAdapter.ChoiceType.mile);
        mGearBoxAdapter = new GridAdapter(CarChoiceActivity.this, GridAdapter.ChoiceType.gearBox);
        mEmissionAdapter = new GridAdapter(CarChoiceActivity.this, GridAdapter.ChoiceType.emission);
        mModelAdapter = new GridAdapter(CarChoiceActivity.this, GridAdapter.ChoiceType.model);
        mLevelAdapter = new GridAdapter(CarChoiceActivity.this, GridAdapter.ChoiceType.level);
        mWholeAdapter = new GridAdapter(CarChoiceActivity.this, GridAdapter.ChoiceType.wholesale_status);

        priceGrid.setAdapter(mPriceAdapter);
        modelGrid.setAdapter(mModelAdapter);
        emissionGrid.setAdapter(mEmissionAdapter);
        mileGrid.setAdapter(mMileAdapter);
        gearboxGrid.setAdapter(mGearBoxAdapter);
        levelGrid.setAdapter(mLevelAdapter);
        whole_grid.setAdapter(mWholeAdapter);
        // Count queries go through the ERP client, and the consignment check goes through the OMS
        // client.
        mUsedCarChoiceApi = RetrofitFactory.getErpInstance().create(UsedCarChoiceApi.class);
        mFlipCarApi = RetrofitFactory.getOmsInstance().create(FlipCarApi.class);
        Intent intent = getIntent();
        // initData must run first: it restores mSearch and sets mSearchObjKey, which every later
        // step reads.
        initData(intent);
        //初始化popup
        initPop();
        // Runs after initPop because initCodes, called from here, moves the year pickers that
        // initPop creates. It also fills the grids and the color row, and it sends the first count
        // query.
        loadCollectionsSearchCar();


        // When the extra is true, mAssessPicker stays null, which onClick, onStart and onStop
        // check before using it.
        if(getIntent().getBooleanExtra(NO_APPRAISAL,false)) {
            mAppraisalLayout.setVisibility(View.GONE);
            mAppraisalLine.setVisibility(View.GONE);
        }else{
            //pb控件
            mLoadingDialog = new FCLoadingDialog(this);
            initAppraisal();
        }

        // The shelf-state label is filled from the restored mSearch before its picker is created.
        if(TextUtils.equals(mSearchObjKey, "zaishou") || TextUtils.equals(mSearchObjKey, "yiyuding")) {
            isOnstoreLayout.setVisibility(View.VISIBLE);
            mIsOnStorelLine.setVisibility(View.VISIBLE);
            // Copies the restored code into mIsUpShelfCode so the label and picker preselection
            // agree with mSearch.
            mIsUpShelfCode = mSearch.isUpshelf;
            setIsUpShelfInfo();
            initIsUpShelf();

        }else{
            isOnstoreLayout.setVisibility(View.GONE);
            mIsOnStorelLine.setVisibility(View.GONE);
        }

        if(TextUtils.equals(mSearchObjKey, "zaishou")){
            // The row's visibility is settled later by this asynchronous call. The label and
            // picker are prepared whatever the answer is.
            getIsConsignmentShop();
            /**
             * 弹个车状态展示
             */
            mFlipCarCode = mSearch.tanGeCheState;
            setFlipCarInfo();
            initFlipCar();
        }else{
            // Outside the zaishou list, no flip-car picker exists and the row is hidden, so its
            // click branch cannot be reached.
            flipCarLayout.setVisibility(View.GONE);
            flipCarLine.setVisibility(View.GONE);
        }
        // The vehicle level grid is shown only for the assess list.
        if(TextUtils.equals(mSearchObjKey, "assess")){
            llLevel.setVisibility(View.VISIBLE);
        }else{
            llLevel.setVisibility(View.GONE);
        }

    }

    private void initView() {
        isOnstoreText = (TextView) findViewById(R.id.is_onstore_text);
        isOnstoreLayout = (RelativeLayout) findViewById(R.id.is_onstore_layout);
        mIsOnStorelLine = findViewById(R.id.is_onstore_line);

        mAppraisalLayout = (RelativeLayout) findViewById(R.id.appraisal_layout);
        mAppraisalLine = findViewById(R.id.appraisal_line);
        appraisalText = (TextView) findViewById(R.id.appraisal_text);
        registerLayout = (RelativeLayout) findViewById(R.id.register_layout);
        registerText = (TextView) findViewById(R.id.register_text);

        priceBig = (EditText) findViewById(R.id.price_big);
        priceLitter = (EditText) findViewById(R.id.price_litter);
        priceGrid = (CommonGridView) findViewById(R.id.price_grid);
        modelGrid = (CommonGridView) findViewById(R.id.model_grid);
        emissionGrid = (CommonGridView) findViewById(R.id.emission_grid);
        mileGrid = (CommonGridView) findViewById(R.id.mile_grid);
        gearboxGrid = (CommonGridView) findViewById(R.id.gearbox_grid);

        yes = (TextView) findViewById(R.id.yes);
        colorText = (TextView) findViewById(R.id.color_text);

        colorLayout = (FlowLayout) findViewById(R.id.color_layout);
        priceBigLayout = (LinearLayout) findViewById(R.id.price_big_layout);
        priceLitterLayout = (LinearLayout) findViewById(R.id.price_litter_layout);

        // Colors are resolved once here and reused by the color row and the reset logic.
        grey = getResources().getColor(R.color.base_fc_c6);
        black = getResources().getColor(R.color.base_fc_c3);
        orange = getResources().getColor(R.color.base_fc_c1);
        mFlipCarText = (TextView)findViewById(R.id.flip_car_text);
        flipCarLayout = (RelativeLayout)findViewById(R.id.flip_car_layout);
        flipCarLine = (View)findViewById(R.id.flip_car_line);
        llLevel = (LinearLayout)findViewById(R.id.ll_level);
        levelGrid = (CommonGridView)findViewById(R.id.level_grid);
        whole_grid = (CommonGridView)findViewById(R.id.wholemarekt_grid);
        filter_whole = (LinearLayout)findViewById(R.id.filter_whole);

        reset = (TextView)findViewById(R.id.reset);
    }

    /**
     * The two price EditTexts also get touch events, so touching a box switches to custom-price
     * mode before the keyboard opens.
     */
    private void bindListener() {
        //车辆状态
        isOnstoreLayout.setOnClickListener(this);
        //弹个车设置
        flipCarLayout.setOnClickListener(this);

        mAppraisalLayout.setOnClickListener(this);
        registerLayout.setOnClickListener(this);

        reset.setOnClickListener(this);
        yes.setOnClickListener(this);

        priceBigLayout.setOnClickListener(this);
        priceLitterLayout.setOnClickListener(this);

        priceBig.setOnTouchListener(this);
        priceLitter.setOnTouchListener(this);

    }

    /**
     * Dispatches by view id after the base class has seen the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Preselects the title whose code equals the current code. If none of the three matches,
        // the picker keeps its previous selection.
        if (id == R.id.is_onstore_layout) {
            mIsOnStorePicker.showAtLocation(registerLayout, Gravity.CENTER, 0, 0);
            for (int i = 0; i < 3; i++) {
                if (TextUtils.equals(mIsUpShelfCode, mIsUpShelfCodes[i])) {
                    mIsOnStorePicker.setSelected(mIsUpShelfTitle[i]);
                    break;
                }
            }
            mIsOnStorePicker.notifyDataSetChanged();
        } else if (id == R.id.flip_car_layout) {
            mFlipCarPicker.showAtLocation(registerLayout, Gravity.CENTER, 0, 0);
            for (int i = 0; i < 3; i++) {
                if (TextUtils.equals(mFlipCarCode, mFlipCarCodes[i])) {
                    mFlipCarPicker.setSelected(mFlipCarTitle[i]);
                    break;
                }
            }
            mFlipCarPicker.notifyDataSetChanged();
        } else if (id == R.id.appraisal_layout) {
            // The picker is null when NO_APPRAISAL was set; otherwise it receives the current
            // assess value.
            if (mAssessPicker != null) {
                mAssessPicker.showCarAppraiser(registerLayout, mSearch.assess);
            }
        } else if (id == R.id.register_layout) {
            hideKeyBoad();
            if (mPopRegisterTime != null) {
                mPopRegisterTime.showAtLocation(registerLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == R.id.reset) {
            // Reset returns each filter in this screen to 不限: the codes and display names in
            // mSearch, the picker codes, the labels, the grid adapters and the price boxes.
            // carName and assessName become 不限 rather than empty. Fields such as key, store and
            // status keep their values and still reach the count query.
            hideKeyBoad();
            priceBig.setText("");
            priceLitter.setText("");
            mSearch.priceInterval = "";
            mSearch.plateDateInterval = "";
            mSearch.mileInterval = "";
            mSearch.bodyModels = "";
            mSearch.emissionStandard = "";
            mSearch.carColor = "";
            mSearch.brand = "";
            mSearch.series = "";
            mSearch.model = "";
            mSearch.level="";

            mSearch.plateTimeName= "";

            mSearch.brandName = "";
            mSearch.colorName = "";
            mSearch.emissionName = "";
            mSearch.mileName = "";
            mSearch.modelName = "";
            mSearch.priceName = "";
            mSearch.carName = "不限";
            mSearch.gearBoxName= "";

            mSearch.gearBox = "";
            mSearch.assess = "";
            mSearch.assessName = "不限";
            mSearch.assessResult = "";
            mSearch.isUpshelf = "";
            mSearch.tanGeCheState = "";
            mIsUpShelfCode = "";
            mFlipCarCode = "";
            mSearch.levelName="";
            mSearch.wholesaleStatus="";
            isOnstoreText.setText("不限");
            appraisalText.setText("不限");
            registerText.setText("不限");
            mFlipCarText.setText("不限");


            mPriceAdapter.setCurCode("");
            mMileAdapter.setCurCode("");
            mGearBoxAdapter.setCurCode("");
            mModelAdapter.setCurCode("");
            mEmissionAdapter.setCurCode("");
            mLevelAdapter.setCurCode("");
            mWholeAdapter.setCurCode("");

            priceLayoutSelected(false);

            // A chosen white swatch gets its grey border back and stays selected, and any other
            // chosen swatch is deselected. When the 不限 cell was already chosen, nothing changes
            // here. The 不限 text cell is then selected in orange and becomes mOldView.
            if (mOldIndex == mWhiteIndex) {
                ((ArbitraryRoundCornerColorView) mOldView).setBorderColor(grey);
                mOldView.setSelected(true);
            } else if (mOldIndex != 0) {
                mOldView.setSelected(false);
            }
            ((LinearLayout) colorLayout.getChildAt(0)).getChildAt(0).setSelected(true);
            ((TextView) ((LinearLayout) colorLayout.getChildAt(0)).getChildAt(0)).setTextColor(orange);
            mOldIndex = 0;
            mOldView = ((LinearLayout) colorLayout.getChildAt(0)).getChildAt(0);
            colorText.setText("不限");
            // Recounts with the cleared filter.
            getTotalCount();
        } else if (id == R.id.yes) {
            // The typed price is applied only here. mSearch is then saved as JSON under the key
            // that initData read, so reopening this list type restores the filter. The result
            // intent carries no extras.
            Intent it = new Intent();
            setPriceInterval();

            Gson gson = SingleInstanceUtils.getGsonInstance();
            CacheDataUtil.putMemoryData(getStoreKey(), gson.toJson(mSearch));

            setResult(Activity.RESULT_OK, it);

            finish();
        } else if (id == R.id.price_big_layout) {
            // Tapping either price container switches to custom-price mode: both containers are
            // selected and the price grid's current code is set to "-1".
            priceLayoutSelected(true);
            if (mPriceAdapter != null) {
                mPriceAdapter.setCurCode("-1");
            }
        } else if (id == R.id.price_litter_layout) {
            priceLayoutSelected(true);
            if (mPriceAdapter != null) {
                mPriceAdapter.setCurCode("-1");
            }
        }
    }

    /**
     * Runs for every MotionEvent of a gesture, not only taps, and repeats the same steps each
     * time. Returning false leaves the event to the EditText, so it still takes focus and places
     * the cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Same steps as tapping the container, plus forcing the keyboard up for the touched box.
        if (id == R.id.price_big) {

            priceLayoutSelected(true);
            if (mPriceAdapter != null) {
                mPriceAdapter.setCurCode("-1");
            }
            showKeyboad(priceBig);
        } else if (id == R.id.price_litter) {
            priceLayoutSelected(true);
            if (mPriceAdapter != null) {
                mPriceAdapter.setCurCode("-1");
            }
            showKeyboad(priceLitter);
        }
        return false;
    }


    /**
     * Reads the two extras and restores the saved filter for this list type. A missing cache entry
     * falls back to "{}", an object with no fields given.
     */
    private void initData(Intent intent) {
        mIsHideFilterWhole = intent.getBooleanExtra(EXTRA_TYPE_HIDE_FILTER_WHOLE, false);
        mSearchObjKey = intent.getStringExtra("list_type");
        //根据页面恢复条件
        mSearch = SingleInstanceUtils.getGsonInstance().fromJson(CacheDataUtil.getMemoryData(getStoreKey(), "{}"), CarSearch.class);
        //评估、跟进列表及要求隐藏时不展示批发状态
        if (!TextUtils.isEmpty(mSearchObjKey)
                && (TextUtils.equals(mSearchObjKey, "assess")
                || TextUtils.equals(mSearchObjKey, "follow"))
                || mIsHideFilterWhole) {
            // Because && binds tighter than ||, this branch runs for the assess or follow lists,
            // or whenever the hide extra is true, even with no list type.
            filter_whole.setVisibility(View.GONE);
        }else{
            filter_whole.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty list type maps to quanguo, so the default list and an explicit quanguo list
     * share one cache entry.
     */
    @NonNull
    private String getStoreKey() {
        String key = mSearchObjKey;
        if (TextUtils.isEmpty(key)) {
            key = "quanguo";
        }
        return key;
    }

    /**
     * The picker starts with a single 不限 entry whose login name is empty, so picking it clears the
     * filter in lists other than assess. The store code and list type are handed to the picker,
     * which is attached and detached in onStart and onStop.
     */
    private void initAppraisal() {

        List<ShopStaff> defaultData = new ArrayList<>();
        ShopStaff noAssess = new ShopStaff();
        noAssess.setNickName("不限");
        noAssess.setLoginName("");
        defaultData.add(noAssess);

        mAssessPicker = new CustomerAssessPicker(CarChoiceActivity.this, defaultData);
        mAssessPicker.setOnItemPickListener(new PickerAdapter.OnItemClickListener() {
            @Override
            public void onClick(String name, int pos) {
                mAssessPicker.dismiss();

                // The assess list filters by an appraiser id; the other lists filter by login
                // name.
                if(TextUtils.equals(mSearchObjKey, "assess")) {
                    mSearch.assess = mAssessPicker.getAssessId(pos);
                }else{
                    mSearch.assess = mAssessPicker.getLoginName(pos);
                }
                mSearch.assessName = name;
                appraisalText.setText(name);
                getTotalCount();
            }
        });

        mAssessPicker.setShopCode(CreativePosters.getStore());
        mAssessPicker.setListType(mSearchObjKey);
    }


    /**
     * Picking row pos stores mIsUpShelfCodes[pos] in both the field and mSearch, for example pos 2
     * gives "0", and then refreshes the count.
     */
    private void initIsUpShelf() {

        mIsOnStorePicker = new PickerWindow(CarChoiceActivity.this);
        mIsOnStorePicker.setTitle("是否上架");
        mIsOnStorePicker.setData(mIsUpShelfTitle);
        mIsOnStorePicker.setListener(new PickerAdapter.OnItemClickListener() {
            @Override
            public void onClick(String name, int pos) {
                isOnstoreText.setText(name);
                mIsUpShelfCode = mIsUpShelfCodes[pos];
                mSearch.isUpshelf = mIsUpShelfCode;
                getTotalCount();
                mIsOnStorePicker.dismiss();
            }
        });
    }

    /**
     * Shows the title that matches the current code; an unknown code leaves the label text
     * unchanged.
     */
    private void setIsUpShelfInfo() {
        for (int i = 0; i < mIsUpShelfCodes.length; i++) {
            if (TextUtils.equals(mIsUpShelfCode, mIsUpShelfCodes[i])) {
                isOnstoreText.setText(mIsUpShelfTitle[i]);
                break;
            }
        }
    }



    /**
     * Mirrors initIsUpShelf for the flip-car state, writing the code into mSearch.tanGeCheState.
     */
    private void initFlipCar() {

        mFlipCarPicker = new PickerWindow(CarChoiceActivity.this);
        mFlipCarPicker.setTitle("弹个车");
        mFlipCarPicker.setData(mFlipCarTitle);
        mFlipCarPicker.setListener(new PickerAdapter.OnItemClickListener() {
            @Override
            public void onClick(String name, int pos) {
                mFlipCarText.setText(name);
                mFlipCarCode = mFlipCarCodes[pos];
                mSearch.tanGeCheState= mFlipCarCode;
                getTotalCount();
                mFlipCarPicker.dismiss();
            }
        });
    }

    /**
     * Shows the flip-car title that matches mFlipCarCode; an unknown code leaves the label as it
     * is.
     */
    private void setFlipCarInfo() {
        for (int i = 0; i < mFlipCarCodes.length; i++) {
            if (TextUtils.equals(mFlipCarCode, mFlipCarCodes[i])) {
                mFlipCarText.setText(mFlipCarTitle[i]);
                break;
            }
        }
    }




    /**
     * Pushes the restored mSearch into the grids, labels, price boxes and year pickers. An adapter
     * is updated only when its code is non-empty, so an empty code keeps the adapter's current
     * code.
     */
    private void initCodes() {
        if (!TextUtils.isEmpty(mSearch.level)) {
            mLevelAdapter.setCurCode(mSearch.level);
        }

        // Formats: "10-up" fills only the lower box, "30-down" only the upper box, and "a-b" fills
        // both. Any non-empty interval puts the screen in custom-price mode, even one first picked
        // from the grid.
        if (!TextUtils.isEmpty(mSearch.priceInterval)) {
            String[] prices = mSearch.priceInterval.split("-");

            if(TextUtils.equals("up", prices[1])) {
                priceLitter.setText(prices[0]);
                priceBig.setText("");
            } else if (TextUtils.equals("down",prices[1])) {
                priceBig.setText(prices[0]);
                priceLitter.setText("");
            } else {
                // Whole-number bounds are shown without decimals, for example "5.0-10" displays 5
                // and 10; other bounds keep their stored text. If a bound does not parse, the raw
                // text of both parts is shown instead.
                try {
                    double lowPrice = Double.parseDouble(prices[0]);
                    double highPrice =Double.parseDouble(prices[1]);
                    priceLitter.setText(lowPrice == (int) lowPrice ? String.valueOf((int)lowPrice) : prices[0]);
                    priceBig.setText(highPrice == (int) highPrice ? String.valueOf((int)highPrice) : prices[1]);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    priceLitter.setText(prices[0]);
                    priceBig.setText(prices[1]);
                }
            }
            if(mPriceAdapter != null) {
                mPriceAdapter.setCurCode("-1");
            }
            priceLayoutSelected(true);
        } else {
            // With no stored price, the grid shows the 不限 item and the boxes are not in custom
            // mode.
            if(mPriceAdapter != null) {
                mPriceAdapter.setCurCode("");
                priceLayoutSelected(false);
            }
        }

        // The label shows the stored assessName only when an assess code exists.
        if (!TextUtils.isEmpty(mSearch.assess)) {
            appraisalText.setText(mSearch.assessName);
        }

        // split drops trailing empty strings. For example, "2015-2018" shows 2015年-2018年, "-2018"
        // shows 不限-2018年, and "2015-" gives a single part and shows 2015年-不限.
        if (!TextUtils.isEmpty(mSearch.plateDateInterval)) {
            String[] years = mSearch.plateDateInterval.split("-");
            if (years.length > 0) {
                String startYear;
                if (TextUtils.isEmpty(years[0])) {
                    startYear = "不限";
                } else {
                    startYear = years[0] + "年";
                }

                String s = "不限";
                if (years.length > 1) {
                    s = years[1] + "年";
                }
                registerText.setText(String.format(Locale.CHINA, "%s-%s", startYear, s));
            }

        }
        if (!TextUtils.isEmpty(mSearch.mileInterval)) {
            mMileAdapter.setCurCode(mSearch.mileInterval);
        }
        if (!TextUtils.isEmpty(mSearch.bodyModels)) {
            mModelAdapter.setCurCode(mSearch.bodyModels);
        }
        if (!TextUtils.isEmpty(mSearch.emissionStandard)) {
            mEmissionAdapter.setCurCode(mSearch.emissionStandard);
        }

        if (!TextUtils.isEmpty(mSearch.gearBox)) {
            mGearBoxAdapter.setCurCode(mSearch.gearBox);
        }

        if (!TextUtils.isEmpty(mSearch.wholesaleStatus)) {
            mWholeAdapter.setCurCode(mSearch.wholesaleStatus);
        }

        // Moves both pickers to the stored years. A start part that is empty, as in "-2018",
        // becomes the label "年", matches nothing and falls back to index 10, which is 2010年.
        String registerTimeStr = mSearch.plateDateInterval;

        if (!TextUtils.isEmpty(registerTimeStr)) {
            String[] plates = registerTimeStr.split("-");
            if (plates.length > 0) {
                // Example: "2015" becomes "2015年", found at index 15 because index i holds year
                // 2000 + i.
                int startIndex = getPlateIndex(plates[0] + "年", mStartYears);
                mStartTimePicker.setValue(startIndex);
                if (plates.length > 1) {
                    int endIndex = getPlateIndex(plates[1] + "年", mEndYears);
                    mEndTimePicker.setValue(endIndex);
                }
            }

        }
    }

    /**
     * Linear search for an exact label match.
     */
    private int getPlateIndex(String s, String[] mStartYears) {

        for (int i = 0; i < mStartYears.length; i++) {

            if (TextUtils.equals(s, mStartYears[i])) {
                return i;
            }
        }

        // Fallback index when no label matches; it is the same starting index that
        // initNumBerPicker sets.
        return 10;
    }



    /**
     * Builds each grid's items from the cached dictionary of its type and prepends a 不限 item with
     * an empty code. It then builds the color row, restores the selections and sends the first
     * count query. The level and wholesale-status adapters receive no items from this method.
     */
    private void loadCollectionsSearchCar() {

        List<DictModel> pricesDict =
                CreativePosters.getCarTypeDict(DictType.JIA_WEI);

        List<CarSortItem> priceInterval = new ArrayList<>(pricesDict.size());
        priceInterval.add(new CarSortItem("不限",""));
        for (DictModel model : pricesDict) {
            CarSortItem carSortItem = new CarSortItem(model.getName(), model.getCode());
            priceInterval.add(carSortItem);
        }

        // The price grid starts on the 不限 item; initCodes may later switch it to "-1" for a stored
        // custom price.
        mPriceAdapter.addAllSortItems(priceInterval);
        mPriceAdapter.setCurCode("");


        List<DictModel> milesDict =
                CreativePosters.getCarTypeDict(DictType.MILEAGE);

        List<CarSortItem> mileInterval = new ArrayList<>(milesDict.size());
        mileInterval.add(new CarSortItem("不限",""));
        for (DictModel model : milesDict) {
            CarSortItem carSortItem = new CarSortItem(model.getName(), model.getCode());
            mileInterval.add(carSortItem);
        }

        mMileAdapter.addAllSortItems(mileInterval);

        List<DictModel> gearDict =
                CreativePosters.getCarTypeDict(DictType.TRANSMISSION_TYPE);

        List<CarSortItem> gearTypes = new ArrayList<>(gearDict.size());
        gearTypes.add(new CarSortItem("不限",""));

        for (DictModel model : gearDict) {
            CarSortItem carSortItem = new CarSortItem(model.getName(), model.getCode());
            gearTypes.add(carSortItem);
        }

        mGearBoxAdapter.addAllSortItems(gearTypes);


        List<DictModel> vehicleDict =
                CreativePosters.getCarTypeDict(DictType.BODY_MODEL);

        List<CarSortItem> bodyModels = new ArrayList<>(vehicleDict.size());
        bodyModels.add(new CarSortItem("不限",""));

        for (DictModel model : vehicleDict) {
            CarSortItem carSortItem = new CarSortItem(model.getName(), model.getCode());
            bodyModels.add(carSortItem);
        }

        mModelAdapter.addAllSortItems(bodyModels);

        List<DictModel> emissionDict =
                CreativePosters.getCarTypeDict(DictType.EMISSION_STANDARD_NEW);

        List<CarSortItem> emissionStandard = new ArrayList<>(emissionDict.size());
        emissionStandard.add(new CarSortItem("不限",""));
        for (DictModel model : emissionDict) {
            CarSortItem carSortItem = new CarSortItem(model.getName(), model.getCode());
            emissionStandard.add(carSortItem);
        }

        mEmissionAdapter.addAllSortItems(emissionStandard);

        // Color items also carry the dictionary's field01 as their rgb string, which initColorItem
        // parses into swatch fills.
        final List<DictModel> carColorDict =
                CreativePosters.getCarTypeDict(DictType.CAR_COLOR);

        final List<CarSortItem> carColor = new ArrayList<>(carColorDict.size() + 1);
        carColor.add(new CarSortItem("不限", ""));

        for (DictModel model : carColorDict) {
            CarSortItem carSortItem = new CarSortItem(model.getName(), model.getCode());
            carSortItem.setRgb(model.getField01());
            carColor.add(carSortItem);
        }


        // The color row must exist before initCodes runs and before reset, which reaches into the
        // first child of colorLayout.
        initColorItem(carColor);

        // Restoring after every adapter has its items lets setCurCode find the stored codes.
        initCodes();
        getTotalCount();
    }

    /**
     * Every filter change goes through here to refresh the count on the confirm button.
     */
    private void getTotalCount() {
        queryTotalNumSearch();
    }


    /**
     * Example: a count of 128 shows as 确定(128).
     */
    private void refreshYesBtnState(int totalNum) {
        yes.setText(String.format(Locale.CHINA, "确定(%d)", totalNum));
    }


    /**
     * Sends all mSearch fields to searchCar and reads only totalNumber from the reply. Only onNext
     * is overridden, so failures get whatever ResponseObserver does by default.
     */
    private void queryTotalNumSearch() {
        // Each call takes a new sequence number. If request 5 replies after request 6 was sent,
        // its reply is dropped, so a stale count never overwrites a newer one.
        final int requestSeq = ++mTotalNumRequestSeq;
        mUsedCarChoiceApi.searchCar(mSearch.quanguoSearch,
                mSearch.key,
                mSearch.store,
                mSearch.status,
                mSearch.brand,
                mSearch.series,
                mSearch.model,
                mSearch.province,
                mSearch.city,
                mSearch.sort,
                mSearch.userCarStatus,
                mSearch.plateDateInterval,
                mSearch.priceInterval,
                mSearch.mileInterval,
                mSearch.bodyModels,
                mSearch.emissionStandard,
                mSearch.carColor,
                mSearch.sellType,
                mSearch.createDateStart,
                mSearch.createDateEnd,
                mSearch.gearBox,
                mSearch.assess,
                mSearch.assessResult,
                mSearch.purchaseType,
                mSearch.purchaseAuditStatus,
                mSearch.isUpshelf,
                mSearch.isCertif,
                mSearch.isWarrantyPurchase,
                mSearch.tanGeCheState,
                mSearch.tab,
                mSearch.level,
                mSearch.wholesaleStatus,
                1,
                1
                )

                .compose(new ResponseTransformer<>())
                .subscribe(new ResponseObserver<Response<StandRespS<UsedCarListDTO>>>() {
            @Override
            public void onNext(Response<StandRespS<UsedCarListDTO>> response) {
                super.onNext(response);
                if (requestSeq != mTotalNumRequestSeq) {
                    return;
                }
                // A null data object leaves the button text as it was.
                UsedCarListDTO data = response.body().getData();
                if(data!=null){
                    refreshYesBtnState(data.totalNumber);
                }
            }
        });
    }

    /**
     * Builds labels from 2000年 through the current year inclusive, so index i is year 2000 + i. It
     * is called once for each picker so each gets its own array.
     */
    private String[] getTimes() {
        final Calendar instance = Calendar.getInstance();
        final int curYear = instance.get(Calendar.YEAR);
        ArrayList<String> startList = new ArrayList<>();
        for (int i = 2000; i <= curYear; i++) {
            startList.add(i + "年");
        }
        return startList.toArray(new String[0]);
    }

    /**
     * Builds the registration-year popup. The value listeners keep start ≤ end by dragging the
     * other picker along, and commit checks the order again before saving.
     */
    private void initPop() {

        mStartYears = getTimes();
        mEndYears = getTimes();

        View view = LayoutInflater.from(CarChoiceActivity.this).inflate(R.layout.creative_poster_popview_car_register_year, null);
        mStartTimePicker = (NumberPicker) view.findViewById(R.id.start_year);
        mEndTimePicker = (NumberPicker) view.findViewById(R.id.end_year);
        TextView commit = (TextView) view.findViewById(R.id.yes);
        TextView plate = (TextView) view.findViewById(R.id.plate);


        initNumBerPicker(mStartTimePicker, mStartYears);
        initNumBerPicker(mEndTimePicker, mEndYears);

        mStartTimePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Example: moving start to index 15 while end is at 12 sets end to 15.
                if (newVal > mEndTimePicker.getValue()) {
                    mEndTimePicker.setValue(newVal);
                }
            }
        });

        mEndTimePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal < mStartTimePicker.getValue()) {
                    mStartTimePicker.setValue(newVal);
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares the parsed years after stripping 年. The toast branch leaves mSearch and
                // the popup unchanged.
                if (Integer.parseInt(getPickerValue(mStartTimePicker)) > Integer.parseInt(getPickerValue(mEndTimePicker))) {

                    FCToast.toast(CreativePosters.getContext(),"起始时间不能大于结束时间", 0,0);
                } else {
                    registerText.setText(String.format(Locale.CHINA, "%s-%s", mStartTimePicker.getDisplayedValues()[mStartTimePicker.getValue()], mEndTimePicker.getDisplayedValues()[mEndTimePicker.getValue()]));

                    // Stored as plain years, for example "2012-2018". The display name adds two
                    // trailing spaces, like the other name fields in mSearch.
                    mSearch.plateDateInterval = getPickerValue(mStartTimePicker) + "-" + getPickerValue(mEndTimePicker);
                    mSearch.plateTimeName =mSearch.plateDateInterval + "  ";
                    mPopRegisterTime.dismiss();
                    getTotalCount();
                }
            }
        });

        // This button closes the popup without changing the filter.
        plate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopRegisterTime.dismiss();
            }
        });

        // Focusable popup that also closes on touches outside it. The background drawable is set
        // because older platform versions deliver outside touches and back presses to a
        // PopupWindow only when it has a background.
        mPopRegisterTime = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopRegisterTime.setTouchable(true);
        mPopRegisterTime.setOutsideTouchable(true);
        mPopRegisterTime.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Returns the shown label without 年, for example "2015年" gives "2015".
     */
    private String getPickerValue(NumberPicker numberPicker) {
        return numberPicker.getDisplayedValues()[numberPicker.getValue()].replace("年", "");
    }

    /**
     * Displayed values are set before the range is sized to the array, so each index maps to one
     * label.
     */
    private void initNumBerPicker(NumberPicker numberPicker, String[] years) {
        numberPicker.setDisplayedValues(years);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(years.length - 1);
        // Starts on index 10, which is 2010年, until initCodes moves it.
        numberPicker.setValue(10);
        // Blocks focus on the picker's inner text field, so years are chosen by scrolling rather
        // than typing.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Handles only the CHOOSE_BRAND result with RESULT_OK. That path expects data with a car_type
     * parcelable extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case CHOOSE_BRAND:
                    // Brand, series and model may each be null; makeCarInfo decides how deep the
                    // selection goes.
                    SelectEvent selectEvent = data.getExtras().getParcelable("car_type");
                    Brand brand = selectEvent.getBrand();
                    Brand series = selectEvent.getSeries();
                    Brand model = selectEvent.getModel();
                    mSearch.carName = makeCarInfo(brand, series, model);
                    getTotalCount();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes brand, series and model codes into mSearch down to the deepest level that has a code,
     * clears the deeper levels, and returns that level's name. Example: brand and series set,
     * model null gives model "", brandName is the series name plus two spaces, and the series name
     * is returned. A brand without a code clears all three and returns 不限.
     */
    private String makeCarInfo(Brand brand, Brand series, Brand model) {
        String carName = "";
        if (brand != null && !TextUtils.isEmpty(brand.getCode())) {
            if (series != null && !TextUtils.isEmpty(series.getCode())) {
                if (model != null && !TextUtils.isEmpty(model.getCode())) {
                    mSearch.brand = brand.getCode();
                    mSearch.series = series.getCode();
                    mSearch.model = model.getCode();
                    mSearch.brandName = model.getName() + "  ";
                    carName = model.getName();
                } else {
                    mSearch.brand = brand.getCode();
                    mSearch.series = series.getCode();
                    mSearch.model = "";
                    mSearch.brandName = series.getName() + "  ";

                    carName = series.getName();
                }
            } else {
                mSearch.brand = brand.getCode();
                mSearch.series = "";
                mSearch.model = "";
                mSearch.brandName =brand.getName() + "  ";

                carName = brand.getName();
            }
        } else {
            mSearch.brand = "";
            mSearch.series = "";
            mSearch.model = "";
            mSearch.brandName = "";
            carName = "不限";
        }

        return carName;
    }



    /**
     * Inflates one view per color item into colorLayout, in item order, and wires its click
     * handling. Selection is tracked through mOldView and mOldIndex, so index order must match the
     * items list.
     */
    private void initColorItem(final List<CarSortItem> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                // Item 0 is the 不限 text cell, sized 74×32 dp with 5 dp margins on every side.
                if (i == 0) {
                    View view = LayoutInflater.from(this)
                            .inflate(R.layout.creative_poster_item_choice_grid, null);
                    TextView txt = (TextView) view.findViewById(R.id.item_text);
                    txt.setText(items.get(i).getName());
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this, 74), (int) FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,32));
                    p.setMargins((int) FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,5),(int) FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,5),(int) FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,5),(int) FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,5));
                    txt.setLayoutParams(p);
                    // The 不限 cell starts selected only when no color is stored; otherwise a swatch
                    // claims the selection below.
                    if (TextUtils.isEmpty(mSearch.carColor)) {
                        txt.setSelected(true);
                        txt.setTextColor(orange);
                        mOldView = txt;
                        mOldIndex = i;
                        mSearch.colorName = "";
                    }
                    // Clicking 不限 stores its empty code. It undoes the old selection only when
                    // mOldView is set, and a white swatch that was chosen keeps its grey border
                    // and selected state.
                    txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurIndex = position;

                            mSearch.carColor = items.get(mCurIndex).getCode();
                            if (mOldView != null) {
                                mOldView.setSelected(false);
                                if (mOldIndex == mWhiteIndex) {
                                    ((ArbitraryRoundCornerColorView) mOldView).setBorderColor(grey);
                                    mOldView.setSelected(true);
                                }
                                v.setSelected(true);
                                ((TextView) v).setTextColor(orange);
                                changeSelectedColorDatas(items,v);
                                mSearch.colorName = "";
                            }
                            getTotalCount();
                        }
                    });
                    colorLayout.addView(view);
                } else {
                    View view = LayoutInflater.from(this)
                            .inflate(R.layout.creative_poster_item_car_choice_color, null);
                    final ArbitraryRoundCornerColorView img = (ArbitraryRoundCornerColorView) view.findViewById(R.id.color_img);
                    img.setCornerRadius(new float[]{FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,3), FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,3), FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,3), FCBaseDisplayUtils.dp2Px(CarChoiceActivity.this,3)});
                    // The swatch fill comes from the item's rgb. An empty value or the literal
                    // "null" gives black. Exactly "#ffffff" gets a grey border, stays selected and
                    // is remembered in mWhiteIndex. Any other value is parsed as a color.
                    final String color = items.get(i).getRgb();
                    try {
                        // A value that Color.parseColor rejects throws here; the catch prints it
                        // and also skips the restore check below for that swatch.
                        if (TextUtils.isEmpty(color) || TextUtils.equals("null", color)) {
                            img.setColor(Color.parseColor("#000000"));
                        } else if (TextUtils.equals("#ffffff", color)) {
                            img.setColor(Color.parseColor(color));
                            img.setBorderColor(grey);
                            img.setSelected(true);
                            mWhiteIndex = position;
                        } else {
                            img.setSelected(false);
                            img.setColor(Color.parseColor(color));
                        }

                        // The swatch that matches the stored carColor gets an orange border and
                        // becomes the current selection.
                        if (TextUtils.equals(mSearch.carColor, items.get(position).getCode())) {
                            img.setBorderColor(orange);
                            img.setSelected(true);
                            mOldIndex = position;
                            mOldView = img;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The old selection is undone before changeSelectedColorDatas overwrites
                    // mOldIndex and mOldView. A white swatch goes back to a grey border but stays
                    // selected, and the 不限 cell goes back to black text. Then the clicked swatch
                    // gets the orange border and its name.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurIndex = position;

                            mSearch.carColor = items.get(mCurIndex).getCode();
                            if (mOldView != null) {
                                mOldView.setSelected(false);
                                if (mOldIndex == mWhiteIndex) {
                                    ((ArbitraryRoundCornerColorView) mOldView).setBorderColor(grey);
                                    mOldView.setSelected(true);
                                }

                                // Index 0 is the text cell, so the TextView cast below holds only
                                // in this case.
                                if (mOldIndex == 0) {
                                    mOldView.setSelected(false);
                                    ((TextView) mOldView).setTextColor(black);
                                }
                            }
                            v.setSelected(true);
                            ((ArbitraryRoundCornerColorView) v).setBorderColor(orange);
                            changeSelectedColorDatas(items,v);
                            mSearch.colorName = items.get(mCurIndex).getName();
                            getTotalCount();
                        }
                    });

                    colorLayout.addView(view);
                }
            }
        }
    }



    /**
     * Makes the clicked view the current selection and shows its name in the color label.
     * mCurIndex must already hold the clicked index.
     */
    private void changeSelectedColorDatas(List<CarSortItem> items, View view) {
        mOldView = view;
        mOldIndex = mCurIndex;
        colorText.setText(items.get(mCurIndex).getName());
    }


    /**
     * Registers for events before the base onStart. Grid selections are received only between
     * onStart and onStop.
     */
    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        if (mAssessPicker != null) {
            mAssessPicker.attachWindow();
        }
        super.onStart();
    }

    /**
     * Unregisters and detaches the picker as the screen stops, mirroring onStart.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (mAssessPicker != null) {
            mAssessPicker.detachFromWindow();
        }
        super.onStop();
    }

    /**
     * EventBus calls this for each CarStatusAndSelectEvent. The event type is matched by ordinal
     * against GridAdapter.ChoiceType and its code goes into the matching mSearch field. A
     * non-empty code stores its name plus two spaces, and an empty code clears the name.
     */
    public void onEvent(CarStatusAndSelectEvent event) {
        hideKeyBoad();

        // Price picks fill the boxes from the code in the same up, down or a-b forms as initCodes,
        // without number formatting.
        if (event.mType.ordinal() == GridAdapter.ChoiceType.price.ordinal()) {
            mSearch.priceInterval = event.mCode;
            if (TextUtils.isEmpty(event.mCode)) {
                priceBig.setText("");
                priceLitter.setText("");
                mSearch.priceName = "";
            } else {
                String[] prices = event.mCode.split("-");

                if(TextUtils.equals("up", prices[1])) {
                    priceLitter.setText(prices[0]);
                    priceBig.setText("");
                } else if (TextUtils.equals("down",prices[1])) {
                    priceBig.setText(prices[0]);
                    priceLitter.setText("");
                } else {
                priceLitter.setText(prices[0]);
                priceBig.setText(prices[1]);
                }
                mSearch.priceName = event.mName + "  ";
            }

            // Leaves custom-price mode because the grid item now holds the price. The branch
            // returns after its own count query so the query is not sent twice.
            priceLayoutSelected(false);
            getTotalCount();
            return;
        } else if (event.mType.ordinal() == GridAdapter.ChoiceType.mile.ordinal()) {
            mSearch.mileInterval = event.mCode;
            if (!TextUtils.isEmpty(event.mCode)) {
                mSearch.mileName = event.mName + "  ";
            } else {
                mSearch.mileName = "";
            }
        } else if (event.mType.ordinal() == GridAdapter.ChoiceType.model.ordinal()) {
            mSearch.bodyModels = event.mCode;
            if (!TextUtils.isEmpty(event.mCode)) {
                mSearch.modelName = event.mName + "  ";
            } else {
                mSearch.modelName = "";
            }
        } else if (event.mType.ordinal() == GridAdapter.ChoiceType.emission.ordinal()) {
            mSearch.emissionStandard = event.mCode;
            if (!TextUtils.isEmpty(event.mCode)) {
                mSearch.emissionName = event.mName + "  ";
            } else {
                mSearch.emissionName = "";
            }
        } else if (event.mType.ordinal() == GridAdapter.ChoiceType.gearBox.ordinal()) {
            mSearch.gearBox = event.mCode;
            if (!TextUtils.isEmpty(event.mCode)) {
                mSearch.gearBoxName = event.mName + "  ";
            } else {
                mSearch.gearBoxName = "";
            }
        } else if (event.mType.ordinal() == GridAdapter.ChoiceType.level.ordinal()) {
            mSearch.level = event.mCode;
            if (!TextUtils.isEmpty(event.mCode)) {
                mSearch.levelName = event.mName + "  ";
            } else {
                mSearch.levelName = "";
            }
        }else if (event.mType.ordinal() == GridAdapter.ChoiceType.wholesale_status.ordinal()) {
            // Wholesale status stores only the code; no display name is kept for it.
            mSearch.wholesaleStatus = event.mCode;
        }

        getTotalCount();
    }

    /**
     * Selected marks custom-price mode on both containers. It also drops the count from the
     * confirm text, because typed bounds reach mSearch only in setPriceInterval. Deselecting
     * leaves the text for the next count to set.
     */
    private void priceLayoutSelected(boolean selected) {
        priceBigLayout.setSelected(selected);
        priceLitterLayout.setSelected(selected);
        if (selected) {
            yes.setText("确定");
        }
    }

    /**
     * SHOW_FORCED opens the keyboard even when the system would not open it on its own.
     */
    private void showKeyboad(View view) {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoad() {
        // Hides the keyboard for both boxes' window tokens, since either box may hold the focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(priceBig.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(priceLitter.getWindowToken(), 0);
    }



    /**
     * Builds priceInterval from the two boxes. priceLitter is the lower bound and priceBig the
     * upper bound, both in 万. Only low 10 gives "10-up"; only high 30 gives "30-down". Both 30 and
     * 10 give "10-30", because min/max reorders them. Non-numeric text is joined as typed. If both
     * boxes are empty, priceInterval is cleared.
     */
    private void setPriceInterval() {
        if (TextUtils.isEmpty(priceBig.getText().toString()) && !TextUtils.isEmpty(priceLitter.getText().toString())) {
            mSearch.priceInterval = priceLitter.getText().toString() + "-up";
            mSearch.priceName = priceLitter.getText().toString() + "万以上 ";
        } else if (TextUtils.isEmpty(priceLitter.getText().toString()) && !TextUtils.isEmpty(priceBig.getText().toString())) {
            mSearch.priceInterval = priceBig.getText().toString() + "-down";
            mSearch.priceName = priceBig.getText().toString() + "万以下 ";
        } else if (!TextUtils.isEmpty(priceLitter.getText().toString()) && !TextUtils.isEmpty(priceBig.getText().toString())) {
            // parseInt rejects decimals, so "7.5" and "20" fall into the catch and give "7.5-20"
            // without reordering.
            try {
                int lowPrice = Integer.parseInt(priceLitter.getText().toString());
                int highPrice = Integer.parseInt(priceBig.getText().toString());
                mSearch.priceInterval = Math.min(lowPrice, highPrice) + "-" + Math.max(lowPrice,highPrice);
            } catch (Exception e) {
                mSearch.priceInterval = priceLitter.getText().toString() + "-" + priceBig.getText().toString();
            }
            // Example: "10-30" gives the name "10-30万 ".
            mSearch.priceName = mSearch.priceInterval + "万 ";
        } else {
            mSearch.priceInterval = "";
            mSearch.priceName = "";
        }
    }

    /**
     * Reads the store id from the cache, falling back to the current store, and sets the flip-car
     * row's visibility from the reply.
     */
    public void getIsConsignmentShop() {
        mFlipCarApi.getIsConsignmentShop(CacheDataUtil.getCacheData("store_id", CreativePosters.getStore()))
                .enqueue(new StandSCallback<LeasingReplaceState>() {
                    @Override
                    protected void onSuccess(final LeasingReplaceState data) {
                        // The row is shown only when getSecLease is non-zero; null data or a
                        // failed call hide it.
                        if (data == null || data.getSecLease()==0) {
                            flipCarLayout.setVisibility(View.GONE);
                            flipCarLine.setVisibility(View.GONE);
                        }else {
                            flipCarLayout.setVisibility(View.VISIBLE);
                            flipCarLine.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailed(final ResponseError responseError) {
                        flipCarLayout.setVisibility(View.GONE);
                        flipCarLine.setVisibility(View.GONE);
                    }
                });
    }
}
