/*
 * Lets the user pick a car brand, then a series, then a model from three side-by-side lists, each
 * filled by an encrypted form POST whose JSON reply is parsed with Gson. The brand list loads in
 * onCreate. Tapping a brand loads its series, and tapping a series loads its models. The brand tap
 * records mCurrentPbid and mCurrentPbName, which the series tap reads in order mode. The pick is
 * returned either as a RESULT_CODE bundle of the selected beans, or, in order mode, as a RESULT_OK
 * intent with pbid/psid plus an RxBus RefreshOrderListMessage. Rows named "sepTitle" are letter or
 * group headers, not choices.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.adapter.ChoiceBrandAndSeriesAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.adapter.ChoiceModelAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarBrandsBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarSeriesBean;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.RefreshOrderListMessage;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.android.sdk.old.view.NewSlideBar;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择全部品牌车系车型
 */
public class ChoiceAllCarBrandActivity extends V40ObvaVo168Activity {


    private static final String TAG = "ChoiceAllCarBrandActivi";
    /**
     * Mid value of the synthetic first row that total mode puts in the model list. Tapping that
     * row finishes with the current selections without picking a model.
     */
    public static final String ABNORMAL = "-1";

    //请求码
    public static final int REQUEST_CODE = 0x0040;
    //返回码
    public static final int RESULT_CODE = 0x0080;

    //传入的参数
    public static final String CHOICE_TYPE_TOTAL = "choice_type_total";
    public static final String CHOICE_TYPE_CUSTOM = "choice_type_custom";

    //车型列表如何显示--可以是包含,也可以不包含
    public static final int CHOICE_TYPE_DEFAULT = 0;//默认模式
    /**
     * In this mode the model list gets a leading ABNORMAL row, and tapping a series header row
     * finishes with the current selections.
     */
    public static final int CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL = 1;//全部品牌车系名模式

    //车型列表如何显示--可以是品牌系列车型中的一个
    public static final int CHOICE_TYPE_SHOW_CUSTOM = 0;//自定义模式，其中品牌系列车型中其中一个
    /**
     * Removes every model row whose c is 1; those are the rows that open the custom-name input
     * dialog.
     */
    public static final int CHOICE_TYPE_UN_SHOW_CUSTOM = 1;//不展示自定义模式,就是品牌系列车型,切去掉自定义模式

    //选择接车单选择车型使用
    public static final String IS_ORDER_COME_IN = "is_order_come_in";
    /**
     * Switches the brand and series requests to the dealerLinkage endpoints, and onCreate forces
     * order mode on as well.
     */
    public static final String IS_PERSON_STORE_COME_IN = "is_person_store_come_in";
    //返回数据时
    public static final String BUNDLE_PARAMS_BRAND = "bundle_params_brand";
    /**
     * Keys under which setFinishResult stores the selected brand, series and model beans as
     * Serializable.
     */
    public static final String BUNDLE_PARAMS_SERIES = "bundle_params_series";
    public static final String BUNDLE_PARAMS_MODEL = "bundle_params_model";


    /**
     * Containers for the three columns. Columns 2 and 3 are made visible when their request
     * starts, and the hide methods empty and hide them again.
     */
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;
    private RelativeLayout layout_3;

    private ListView list1;
    private ListView list2;
    private ListView list3;

    /**
     * Shown when each request starts and hidden at the top of both the success and the failure
     * callbacks.
     */
    private View progressBar;

    //列表的数据
    private List<CommonBean> dataList1 = new ArrayList<>();
    /**
     * Series rows: headers carry the group title in value and have no addInfo2. Series rows carry
     * the series id in value and the picture in addInfo1.
     */
    private List<CommonBean> dataList2 = new ArrayList<>();
    /**
     * Model rows, taken only from the first data group of the model reply.
     */
    private List<CarModelsBean.DataBean.LBean> dataList3 = new ArrayList<>();

    //列表的适配器
    private ChoiceBrandAndSeriesAdapter adapter1;//品牌
    private ChoiceBrandAndSeriesAdapter adapter2;//车系
    private ChoiceModelAdapter adapter3;//车型

    /**
     * The launching intent, also passed to setResult in onCreate so that backing out reports
     * RESULT_CANCELED.
     */
    private Intent intent;

    //0:表示有品牌车系车型.1：表示只有品牌车系
    private int choiceType;

    /**
     * CHOICE_TYPE_SHOW_CUSTOM keeps the custom model rows, and CHOICE_TYPE_UN_SHOW_CUSTOM removes
     * them in initList3.
     */
    private int showCustom;

    private NewSlideBar mSlideBar;
    /**
     * Index letters rebuilt from each brand reply. The value is null until the first reply, so
     * onScroll's lookup before then falls into its catch.
     */
    private ArrayList<String> letters;

    private TextView mFloatLetter;

    /**
     * True when IS_ORDER_COME_IN is set or when the person-store flag is set.
     */
    private boolean isOrderComeIn;
    private boolean isPersonHomeComeIn = false;

    /**
     * Brand name of the last tapped brand row. In order mode it is used as the filter text and
     * series name when a series header is tapped.
     */
    private String mCurrentPbName;

    /**
     * pbid of the brand whose series were last requested, set at the start of initList2.
     */
    private String mCurrentPbid;

    /**
     * Defaults to the full model flow with custom rows shown. The result comes back to the
     * fragment's onActivityResult with REQUEST_CODE.
     */
    public static void actionStart(Fragment fragment) {
        actionStart(fragment, CHOICE_TYPE_DEFAULT, CHOICE_TYPE_SHOW_CUSTOM);
    }

    //有自定义
    public static void actionStart(Context context) {
        actionStart(context, CHOICE_TYPE_DEFAULT);
    }

    public static void actionStart(Context context, int choiceType) {
        actionStart(context, choiceType, CHOICE_TYPE_SHOW_CUSTOM);
    }

    /**
     * An Activity context starts this screen for result with REQUEST_CODE. Any other context uses
     * a plain start, so no result is delivered back.
     */
    public static void actionStart(Context context, int choiceType, int showCustom) {
        Intent intent = new Intent(context, ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    public static void actionStart(Fragment fragment, int choiceType, int showCustom) {
        Intent intent = new Intent(fragment.getActivity(), ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Always a plain start, so setResult values are not delivered to the caller. In order mode the
     * RxBus post still reaches subscribers.
     */
    public static void actionStart(Context context, int choiceType, int showCustom, boolean isOrderComeIn) {
        Intent intent = new Intent(context, ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        intent.putExtra(IS_ORDER_COME_IN, isOrderComeIn);
        context.startActivity(intent);
    }


    /**
     * Fragment starter with a caller-chosen request code, for order-mode filtering.
     */
    public static void actionStart(Fragment context, int choiceType, int showCustom,
                                   boolean isOrderComeIn,int requestCode) {
        Intent intent = new Intent(context.getContext(), ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        intent.putExtra(IS_ORDER_COME_IN, isOrderComeIn);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Stores the boolean under IS_PERSON_STORE_COME_IN despite the parameter name. onCreate then
     * also forces order mode and switches the brand and series endpoints.
     */
    public static void actionPersonHomeStart(Fragment context, int choiceType, int showCustom,
                                             boolean isOrderComeIn,int requestCode) {
        Intent intent = new Intent(context.getContext(), ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        intent.putExtra(IS_PERSON_STORE_COME_IN, isOrderComeIn);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * templateId is added to the brand and series requests when present; the model request never
     * sends it. isForResult makes a series tap in order mode return an intent instead of posting
     * to RxBus.
     */
    private static final String BUNDLE_TEMPLATE_ID = "templateId";
    private static final String BUNDLE_IS_FOR_RESULT = "isForResult";

    /**
     * The only starter that sets BUNDLE_IS_FOR_RESULT. In order mode a series tap then returns
     * RESULT_OK with pbid, pbname, psid and psname.
     */
    public static void actionStartForResult(Activity activity, int requestCode, String templateId, int choiceType, int showCustom,
                                            boolean isOrderComeIn) {
        Intent intent = new Intent(activity, ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        intent.putExtra(IS_ORDER_COME_IN, isOrderComeIn);
        intent.putExtra(BUNDLE_TEMPLATE_ID, templateId);
        intent.putExtra(BUNDLE_IS_FOR_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean isForResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_car_brand);

        //默认返回取消结果
        setResult(Activity.RESULT_CANCELED, intent = getIntent());
        if (intent != null) {
            // The defaults used when extras are absent match the values the no-argument starters
            // pass.
            choiceType = intent.getIntExtra(CHOICE_TYPE_TOTAL, CHOICE_TYPE_DEFAULT);
            showCustom = intent.getIntExtra(CHOICE_TYPE_CUSTOM, CHOICE_TYPE_SHOW_CUSTOM);
            isOrderComeIn = intent.getBooleanExtra(IS_ORDER_COME_IN, false);
            isForResult = intent.getBooleanExtra(BUNDLE_IS_FOR_RESULT, false);
            isPersonHomeComeIn = getIntent().getBooleanExtra(IS_PERSON_STORE_COME_IN, false);
            // The person-store mode depends on order-mode behaviour in all three click listeners,
            // so the flag is turned on here.
            if(isPersonHomeComeIn&&!isOrderComeIn){
                isOrderComeIn = true;
            }
        } else {
            choiceType = CHOICE_TYPE_DEFAULT;
            showCustom = CHOICE_TYPE_SHOW_CUSTOM;
        }

        // Fails fast on any other value, because later code only tests for the mode value that
        // turns extra behaviour on.
        if (!(choiceType == CHOICE_TYPE_DEFAULT
                || choiceType == CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL)) {
            throw new IllegalArgumentException(
                    "choice_type的值只可以是ChoiceAllCarBrandActivity.CHOICE_TYPE_DEFAULT或ChoiceAllCarBrandActivity.CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL");
        }

        if (!(showCustom == CHOICE_TYPE_SHOW_CUSTOM
                || showCustom == CHOICE_TYPE_UN_SHOW_CUSTOM)) {
            throw new IllegalArgumentException(
                    "choice_type的值只可以是ChoiceAllCarBrandActivity.CHOICE_TYPE_SHOW_CUSTOM或ChoiceAllCarBrandActivity.CHOICE_TYPE_UN_SHOW_CUSTOM");
        }

        showBackButton();

        showTitle("筛选品牌车系");


        //初始化变量
        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_3 = (RelativeLayout) findViewById(R.id.layout_3);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);

        list3 = (ListView) findViewById(R.id.list3);
        list3.setDividerHeight(0);


        //设置适配器
        adapter1 = new ChoiceBrandAndSeriesAdapter(this, dataList1);
        list1.setAdapter(adapter1);

        list1.setOnItemClickListener(new List1OnItemClickListener());

        String brandName = null;

        if (adapter1.getSelectItem() != null) {
            brandName = adapter1.getSelectItem().getName();
        }

        // adapter2 also receives the brand name and choiceType. initList2 later supplies the
        // current brand name through notifyDataSetChanged(pbName).
        adapter2 = new ChoiceBrandAndSeriesAdapter(this, dataList2, brandName, choiceType);
        list2.setAdapter(adapter2);

        list2.setOnItemClickListener(new List2OnItemClickListener());

        // The model adapter's selected item is what setFinishResult returns as the model.
        adapter3 = new ChoiceModelAdapter(this, 0, dataList3);
        list3.setAdapter(adapter3);
        list3.setOnItemClickListener(new List3OnItemClickListener());

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);


        mSlideBar = (NewSlideBar) findViewById(R.id.id_slideBar);

        // On touch-down, scans dataList1 for the header row whose value equals the touched letter
        // and jumps the brand list to it. Each match calls setSelection, so the last match wins.
        // On release, the floating letter hides after 100 ms.
        mSlideBar.setOnTouchLetterChangeListenner(new NewSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouchDown, final String s) {
                if (isTouchDown) {
                    for (int i = 0; i < dataList1.size(); i++) {
                        if (TextUtils.equals(dataList1.get(i).getName(), "sepTitle")
                                && TextUtils.equals(dataList1.get(i).getValue(), s)) {
                            try {
                                list1.setSelection(i);
                            } catch (Exception e) {
                            }
                        }
                    }

                    // mFloatLetter is assigned a few lines below. This callback only runs on a
                    // later touch, so the field is set by then.
                    mFloatLetter.setText(s);
                    mFloatLetter.setVisibility(View.VISIBLE);
                } else {
                    mFloatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFloatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        });

        mFloatLetter = (TextView) findViewById(R.id.id_float_letter);

        // A finger scroll or fling of the brand list collapses the series and model columns and
        // clears the brand highlight, so no open column refers to a brand that is no longer
        // highlighted.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    //二级列表隐藏
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        hideSeriesLayout();
                    }
                    //三级列表隐藏
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        hideModelLayout();
                    }
                    //选中效果清空
                    adapter1.setSelectItem(null);
                    adapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int i, int i2, int i3) {
                // Maps the first visible row's letter (addInfo2) to its slide-bar index. For
                // example, in order mode with letters ["*","A","B"], a top row under header B
                // gives 2, and a letter not found gives -1.
                try {
                    CommonBean obj = dataList1.get(i);
                    mSlideBar.setChoose(letters.indexOf(obj.getAddInfo2()));
                } catch (Exception e) {

                }
            }
        });


        // A scroll of the series list collapses only the model column and clears the series
        // highlight.
        list2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    //三级列表隐藏
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        hideModelLayout();
                    }
                    //选中效果清空
                    adapter2.setSelectItem(null);
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // Starts the brand request. All later requests are triggered by taps on the loaded rows.
        initList1();
    }

    /**
     * Clears the data before hiding, so a re-shown column is empty until the new reply arrives.
     */
    private void hideSeriesLayout() {
        dataList2.clear();
        adapter2.notifyDataSetChanged();
        layout_2.setVisibility(View.GONE);
    }

    private void hideModelLayout() {
        dataList3.clear();
        adapter3.notifyDataSetChanged();
        layout_3.setVisibility(View.GONE);
    }


    /**
     * 初始化列表----品牌
     */
    private void initList1() {
        progressBar.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.VISIBLE);

        Map<String, String> ob = new HashMap<>();

        if(getIntent().hasExtra(BUNDLE_TEMPLATE_ID)) {
            ob.put(BUNDLE_TEMPLATE_ID, getIntent().getStringExtra(BUNDLE_TEMPLATE_ID));
        }
        // The person-store mode uses the dealerLinkage endpoint; otherwise base/selectPbrand. The
        // reply is handled on the success consumer, and network failures go to the second
        // consumer.
        McgjHttpRequestWithYilu.postFormEncryptJson(isPersonHomeComeIn?"dealerLinkage/infoPbid":"base/selectPbrand", ob,
                new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                progressBar.setVisibility(View.GONE);
                try {
                    CarBrandsBean ob =
                            new Gson().fromJson(s, CarBrandsBean.class);

                    // Letters are rebuilt on every reply. This happens before the error check, so
                    // a non-200 reply leaves an empty list here that is never pushed to the slide
                    // bar.
                    letters = new ArrayList<>();

                    if (ob.getError() == 200) {

                        // Cleared so that a repeated load does not duplicate rows.
                        dataList1.clear();

                        // Order mode prepends a "*" header and a "不限品牌" row with empty value. Both
                        // carry addInfo2 "*", which is how the brand click recognises the
                        // unlimited row.
                        if (isOrderComeIn) {
                            CommonBean sepBean = new CommonBean();
                            sepBean.setName("sepTitle");
                            sepBean.setValue("*");
                            sepBean.setAddInfo2("*");

                            CommonBean bean = new CommonBean();
                            bean.setName("不限品牌");
                            bean.setValue("");
                            bean.setAddInfo2("*");

                            dataList1.add(sepBean);
                            dataList1.add(bean);
                            letters.add("*");

                        }

                        // Each letter group adds one header row, then its brands. For example,
                        // [{t:"A", l:[x, y]}] yields [sepTitle A, x, y], with value set to pbid
                        // and addInfo1 set to the picture. In order mode two "*" rows come first,
                        // making five rows.
                        for (int i = 0; i < ob.getData().size(); i++) {

                            CommonBean bean = new CommonBean();
                            bean.setName("sepTitle");
                            bean.setValue(ob.getData().get(i).getT());
                            bean.setAddInfo2(ob.getData().get(i).getT());

                            dataList1.add(bean);
                            letters.add(ob.getData().get(i).getT());

                            for (int j = 0; j < ob.getData().get(i).getL().size(); j++) {

                                bean = new CommonBean();
                                bean.setName(ob.getData().get(i).getL().get(j).getName());
                                bean.setValue(ob.getData().get(i).getL().get(j).getPbid() + "");
                                bean.setAddInfo1(ob.getData().get(i).getL().get(j).getPic());
                                bean.setAddInfo2(ob.getData().get(i).getT());

                                dataList1.add(bean);
                            }
                        }

                        adapter1.notifyDataSetChanged();

                        mSlideBar.setLetters(letters);

                        // The last letter, or null when the reply had no groups.
                        mSlideBar.setOtherLetter(letters.size() == 0 ? null : letters.get(letters
                                .size() - 1));
                        mSlideBar.setVisibility(View.VISIBLE);

                    } else {
                        // Any error code other than 200 shows the server's message, and the
                        // previous rows stay as they were.
                        showDialog(ob.getMsg());
                    }

                } catch (Exception e) {
                    // Parse or shape errors are only printed. The progress bar has already been
                    // hidden above.
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                // Brand failures show a toast, while series and model failures show a dialog.
                showToast("网络连接失败");
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }


    /**
     * 发送刷新订单列表消息
     */
    private void sendRefreshOrderListMessage(RefreshOrderListMessage bean) {

        // A null bean does nothing. Otherwise the message is tagged with code 36 and posted on
        // RxBus, the same ids are returned as RESULT_OK, and the screen finishes.
        if (bean != null) {
            bean.setCode(36);
            RxBus.getDefault().post(bean);

            Intent intent = new Intent();
            intent.putExtra("pbid", bean.getPbid());
            intent.putExtra("psid", bean.getPsid());
            intent.putExtra("carFiltrateContent", bean.getFiltrateContent());
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    //初始化车系
    private void initList2(final String pbid) {

        // Recorded before the request, so an order-mode series tap uses the brand of the latest
        // series load even while its reply is pending.
        mCurrentPbid = pbid;

        progressBar.setVisibility(View.VISIBLE);
        layout_2.setVisibility(View.VISIBLE);

        Map<String, String> ob = new HashMap<>();
        ob.put("pbid", pbid);

        if(getIntent().hasExtra(BUNDLE_TEMPLATE_ID)) {
            ob.put(BUNDLE_TEMPLATE_ID, getIntent().getStringExtra(BUNDLE_TEMPLATE_ID));
        }

        // Same endpoint switch as for brands. The pbid and, if present, the templateId form the
        // request body.
        McgjHttpRequestWithYilu.postFormEncryptJson(isPersonHomeComeIn?"dealerLinkage/infoPseriesByPbid":"base/selectPseries", ob,
                new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

                progressBar.setVisibility(View.GONE);
                try {
                    CarSeriesBean ob =
                            new Gson().fromJson(s, CarSeriesBean.class);

                    if (ob.getError() == 200) {

                        dataList2.clear();

                        // Builds a header row per group followed by its series rows. Unlike brand
                        // headers, these headers get no addInfo2.
                        for (int i = 0; i < ob.getData().size(); i++) {

                            CommonBean bean = new CommonBean();
                            bean.setName("sepTitle");
                            bean.setValue(ob.getData().get(i).getT());

                            dataList2.add(bean);

                            for (int j = 0; j < ob.getData().get(i).getL().size(); j++) {

                                bean = new CommonBean();
                                bean.setName(ob.getData().get(i).getL().get(j).getT());
                                bean.setValue(ob.getData().get(i).getL().get(j).getId() + "");
                                bean.setAddInfo1(ob.getData().get(i).getL().get(j).getPic());

                                dataList2.add(bean);
                            }
                        }
                        // Passes the highlighted brand's name to adapter2 on each successful load;
                        // it is null if the highlight was cleared by scrolling.
                        String pbName = null;
                        if(adapter1.getSelectItem()!=null) {
                            pbName = adapter1.getSelectItem().getName();
                        }
                        adapter2.notifyDataSetChanged(pbName);

                    } else {
                        showDialog(ob.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                progressBar.setVisibility(View.GONE);
                showDialog("网络连接失败");
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    //初始化车型列表
    private void initList3(String psid) {

        progressBar.setVisibility(View.VISIBLE);
        layout_3.setVisibility(View.VISIBLE);

        Map<String, String> ob = new HashMap<>();
        ob.put("psid", psid);

        McgjHttpRequestWithYilu.postFormEncryptJson("base/selectModel", ob, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

                progressBar.setVisibility(View.GONE);
                try {
                    CarModelsBean ob =
                            new Gson().fromJson(s, CarModelsBean.class);

                    if (ob.getError() == 200) {

                        dataList3.clear();

                        // Only the first data group's list is used. A null or empty data list
                        // leaves the column empty.
                        if (ob.getData() != null
                                && !ob.getData().isEmpty()) {
                            dataList3.addAll(ob.getData().get(0).getL());
                        }

                        // Copies the highlighted series' picture onto every model row, since the
                        // model rows are shown with the series image.
                        if(adapter2.getSelectItem()!=null) {
                            for (CarModelsBean.DataBean.LBean bean: dataList3) {
                                bean.setPic(adapter2.getSelectItem().getAddInfo1());
                            }
                        }


                        // Inserted after the picture loop, so the ABNORMAL row gets no picture. It
                        // sits at index 0, ahead of all models.
                        if (choiceType == CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL) {
                            CarModelsBean.DataBean.LBean bean =
                                    new CarModelsBean.DataBean.LBean();
                            bean.setMid(ABNORMAL);
                            dataList3.add(0, bean);
                        }

                        //去掉自定义
                        if (showCustom == CHOICE_TYPE_UN_SHOW_CUSTOM
                                && dataList3 != null) {
                            for (Iterator<CarModelsBean.DataBean.LBean> it = dataList3.iterator(); it.hasNext(); ) {
                                CarModelsBean.DataBean.LBean obj = it.next();
                                if (obj.getC() == 1) {
                                    it.remove();
                                }
                            }
                        }

                    } else {
                        showDialog(ob.getMsg());
                    }

                    // Runs on both branches. On a non-200 reply the list has not been cleared, so
                    // the previous models stay shown.
                    adapter3.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                progressBar.setVisibility(View.GONE);

                showDialog("网络连接失败");
            }
        });
    }

    //设置跳转的数据
    private void setFinishResult(String carModel) {
        // An empty carModel returns adapter3's selected model, which may be null. A non-empty
        // carModel returns a new model bean with only sname set. Brand and series come from the
        // adapters' highlights, and the result code is RESULT_CODE.
        Intent tempIntent = new Intent();
        Bundle bnd = new Bundle();
        bnd.putSerializable(BUNDLE_PARAMS_BRAND, adapter1.getSelectItem());
        bnd.putSerializable(BUNDLE_PARAMS_SERIES, adapter2.getSelectItem());

        CarModelsBean.DataBean.LBean tempBean;

        if (TextUtils.isEmpty(carModel)) {
            tempBean = adapter3.getSelectItem();
        } else {
            CarModelsBean.DataBean.LBean bean =
                    new CarModelsBean.DataBean.LBean();

            bean.setSname(carModel);

            tempBean = bean;
        }

        bnd.putSerializable(BUNDLE_PARAMS_MODEL, tempBean);

        tempIntent.putExtras(bnd);

        setResult(RESULT_CODE, tempIntent);
        finish();
    }

    /**
     * The row bean comes from the clicked view's tag. Header taps do nothing, and a brand tap
     * highlights the row, records its name, loads its series and hides the model column.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            CommonBean bean = (CommonBean) view.getTag();

            //接车时选择不限品牌
            if (bean != null && isOrderComeIn
                    && !TextUtils.equals(bean.getName(), "sepTitle")
                    && TextUtils.equals(bean.getAddInfo2(), "*")) {
                RefreshOrderListMessage refreshOrderListMessage = new RefreshOrderListMessage();
                refreshOrderListMessage.setPbid(null);
                refreshOrderListMessage.setPsid(null);
                refreshOrderListMessage.setFiltrateContent(bean.getName());
                sendRefreshOrderListMessage(refreshOrderListMessage);
            } else if (!bean.getName().equals("sepTitle")) {

                mCurrentPbName = bean.getName();

                // Position i indexes dataList1 directly, because the list has no header views.
                adapter1.setSelectItem(dataList1.get(i));
                adapter1.notifyDataSetInvalidated();

                initList2(bean.getValue());

                //三级列表隐藏
                if (layout_3.getVisibility() == View.VISIBLE) {
                    hideModelLayout();
                }
            }
        }
    }

    /**
     * In order mode every row, headers included, ends the screen. A header tap means the whole
     * brand: psid is empty or null, and the brand name stands in as the series name or filter
     * text.
     */
    class List2OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            CommonBean bean = (CommonBean) view.getTag();

            if (bean != null && isOrderComeIn) {
                if(isForResult){
                    Intent intent = new Intent();
                    intent.putExtra("pbid", mCurrentPbid);
                    intent.putExtra("pbname", mCurrentPbName);
                    if (!TextUtils.equals(bean.getName(), "sepTitle")) {
                        intent.putExtra("psid", bean.getValue());
                        intent.putExtra("psname", bean.getName());
                    } else {
                        intent.putExtra("psid", "");
                        intent.putExtra("psname", mCurrentPbName);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    RefreshOrderListMessage refreshOrderListMessage = new RefreshOrderListMessage();

                    refreshOrderListMessage.setPbid(mCurrentPbid);

                    if (!TextUtils.equals(bean.getName(), "sepTitle")) {
                        refreshOrderListMessage.setPsid(bean.getValue());
                        refreshOrderListMessage.setFiltrateContent(bean.getName());
                    } else {
                        refreshOrderListMessage.setFiltrateContent(mCurrentPbName);
                        refreshOrderListMessage.setPsid(null);
                    }

                    sendRefreshOrderListMessage(refreshOrderListMessage);
                }
                return ;
            } else if (!bean.getName().equals("sepTitle")) {

                // Outside order mode, a series tap highlights the row and loads its models.
                String psid = bean.getValue();

                adapter2.setSelectItem(dataList2.get(i));
                adapter2.notifyDataSetInvalidated();
                initList3(psid);
            } else {
                //0:表示有品牌车系车型.1：表示只有品牌车系
                if (choiceType == CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL) {
                    setFinishResult("");
                }
            }
        }
    }

    /**
     * The ABNORMAL row skips the c checks and finishes with the current selections. c == 0 selects
     * that model, then finishes. c == 1 opens the name dialog instead, and other c values finish
     * without changing the selection.
     */
    class List3OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            CarModelsBean.DataBean.LBean bean = (CarModelsBean.DataBean.LBean) view.getTag();
            if (bean != null) {
                if (!TextUtils.equals(ABNORMAL, bean.getMid())) {
                    if (bean.getC() == 0) {//固定车型选择
                        adapter3.setSelectItem(dataList3.get(i));
                    } else if (bean.getC() == 1) {

                        showInputDialog();
                        return;
                    }
                }

                setFinishResult("");
            }
        }
    }

    /**
     * 自定义对话框
     */
    private void showInputDialog() {
        // Bottom-anchored dialog stretched to screen width. Confirm rejects empty or
        // whitespace-only text, and cancel just dismisses.
        final Dialog bottomDialog = new Dialog(this, R.style.v40_bottom_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_model_layout, null);
        final EditText inputEmailEdit = (EditText) contentView.findViewById(R.id.input_email_edit);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        ((TextView) contentView.findViewById(R.id.send_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = inputEmailEdit.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    showDialog("请输入车型名称");
                    return;
                } else {
                    // Blank-only input is rejected after trim and after removing \r, \t, \n and
                    // \f, so "  " shows the prompt again. Accepted text is passed on untrimmed; "
                    // X5 " stays " X5 ".
                    if (email != null && !email.trim().replaceAll("\r", "")
                            .replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "").isEmpty()) {
                        //隐藏虚拟键盘
                        InputMethodManager imm = (InputMethodManager) inputEmailEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            // Hides the keyboard before finishing, so it does not stay open over
                            // the previous screen.
                            imm.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken(), 0);
                        }
                    } else {
                        showDialog("请输入车型名称");
                        return;
                    }

                    setFinishResult(inputEmailEdit.getText().toString());
                    bottomDialog.dismiss();
                }
            }
        });
        bottomDialog.setContentView(contentView);
        // setContentView has already attached the view, so its layout params exist and can be
        // widened to the screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }
}
