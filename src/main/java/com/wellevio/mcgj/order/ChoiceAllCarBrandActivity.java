/*
 * Runs a three-step car picker that fills a brand list, then a series list, then a model list from
 * the server, and hands the chosen items back to the caller as a result. onCreate reads and checks
 * the two launch extras, wires the three lists, and loads brands. Tapping a brand loads its series
 * into the second panel, and tapping a series loads its models into the third. A model tap, a
 * typed custom model, or a shortcut row in the all-levels mode ends in setFinishResult. That
 * method reads the current selection from all three adapters. Scrolling an outer list closes the
 * inner panels and clears their data.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CarBrandsBean;
import com.wellevio.mcgj.bean.CarModelsBean;
import com.wellevio.mcgj.bean.CarSeriesBean;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class ChoiceAllCarBrandActivity extends V40ObvaVo168Activity {

    private static final String TAG = "ChoiceAllCarBrandActivi";

    /**
     * Marks the blank placeholder row that the all-levels mode puts at the top of the model list;
     * tapping it returns without choosing a new model.
     */
    public static final String ABNORMAL = "-1"; //异常ID

    /**
     * Request code 0x40 (64), used by each starter that asks for a result.
     */
    public static final int REQUEST_CODE = 0x40; //返回的请求码
    /**
     * Success is reported with 0x80 (128) instead of RESULT_OK, so callers must compare the result
     * code with this constant.
     */
    public static final int RESULT_CODE = 0x80; //返回的结果码 （选择成功）

    /**
     * The two choice-type values and the two custom-flag values overlap (0 and 1) because they
     * belong to different extras; compare each only against its own extra.
     */
    public static final int CHOICE_TYPE_DEFAULT = 0; //默认的选择类型
    public static final int CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL = 1; //全部选择，可直接选择品牌车系或车型
    public static final int CHOICE_TYPE_SHOW_CUSTOM = 0; //车型列表保留自定义项
    public static final int CHOICE_TYPE_UN_SHOW_CUSTOM = 1; //车型列表去掉自定义项

    /**
     * Intent extra keys for the choice type and the custom-entry flag.
     */
    public static final String CHOICE_TYPE_TOTAL = "choice_type_total"; //选择类型
    public static final String CHOICE_TYPE_CUSTOM = "choice_type_custom"; //是否有自定义

    /**
     * Result bundle keys; brand and series are stored as the adapters' selected CommonBean, and
     * the model as an LBean.
     */
    public static final String BUNDLE_PARAMS_BRAND = "bundle_params_brand";
    public static final String BUNDLE_PARAMS_SERIES = "bundle_params_series";
    public static final String BUNDLE_PARAMS_MODEL = "bundle_params_model";


    /**
     * Panels 2 and 3 are shown when a request for their level starts and hidden again when an
     * outer list is scrolled.
     */
    private RelativeLayout layout_1, layout_2, layout_3;
    private TextView title1, title2, title3;
    private ListView list1, list2, list3;

    private ChoiceBrandAndSeriesAdapter adapter1, adapter2;
    private ChoiceModelAdapter adapter3;


    private int choiceType;
    private int showCustom;

    /**
     * The launching intent, kept so it can be passed to the default cancel result.
     */
    private Intent intent;

    /**
     * Brand and series rows are flattened: a header row with name "sepTitle" whose value is the
     * group title, then one row per item with its id as value. The adapters hold these lists, so
     * they are only cleared and refilled, never reassigned.
     */
    private List<CommonBean> dataList1 = new ArrayList<>();
    private List<CommonBean> dataList2 = new ArrayList<>();
    private List<CarModelsBean.DataBean.LBean> dataList3 = new ArrayList<>();

    private View progressBar;

    /**
     * 启动器，默认选择类型
     * 带Activity响应结果码
     * @param fragment
     */
    public static void actionStart(Fragment fragment){
        // Fragment starter with the default type and custom entries kept; the result goes to the
        // fragment.
        actionStart(fragment, CHOICE_TYPE_DEFAULT, CHOICE_TYPE_SHOW_CUSTOM);
    }

    /**
     * 启动器，默认选择类型
     * 带Activity响应结果码
     * @param Activity
     */
    public static void actionStart(Context Activity){
        // Chains down to the three-argument Context starter with the default type and custom
        // entries kept.
        actionStart(Activity, CHOICE_TYPE_DEFAULT);
    }

    /**
     * 启动器，带Activity响应结果码
     *
     * @param Activity
     * @param choiceType 选择类型 有两种 CHOICE_TYPE_DEFAULT 和 CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL
     */
    public static void actionStart(Context Activity, int choiceType) {
        actionStart(Activity, choiceType, CHOICE_TYPE_SHOW_CUSTOM);
    }

    /**
     * 启动器 带Activity响应结果码
     *
     * @param Activity
     * @param choiceType 选择类型 有两种 CHOICE_TYPE_DEFAULT 和 CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL
     * @param showCustom 0 保留自定义选项； 1 去掉自定义选项
     */

    public static void actionStart(Context Activity, int choiceType, int showCustom) {
        Intent intent = new Intent(Activity, ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        // Only an Activity context can receive the result; any other context starts the screen
        // with plain startActivity, so no result is delivered.
        if (Activity instanceof android.app.Activity) {
            ((android.app.Activity) Activity).startActivityForResult(intent, REQUEST_CODE);
        } else
            Activity.startActivity(intent);
    }

    public static void actionStart(android.support.v4.app.Fragment fragment, int choiceType, int showCustom) {
        Intent intent = new Intent(fragment.getActivity(), ChoiceAllCarBrandActivity.class);
        intent.putExtra(CHOICE_TYPE_TOTAL, choiceType);
        intent.putExtra(CHOICE_TYPE_CUSTOM, showCustom);
        // Starting through the fragment sends the result to the fragment's own onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_choice_car_brand);

        // Cancel is set as the result up front, so leaving with back reports RESULT_CANCELED;
        // setFinishResult later replaces it.
        intent = getIntent();

        //设置默认的返回结果
        setResult(Activity.RESULT_CANCELED, intent);

        // With no intent, both modes fall back to defaults (normal choice type, custom entries
        // kept).
        if (intent != null) {
            choiceType = intent.getIntExtra(CHOICE_TYPE_TOTAL, CHOICE_TYPE_DEFAULT);
            showCustom = intent.getIntExtra(CHOICE_TYPE_CUSTOM, CHOICE_TYPE_SHOW_CUSTOM);
        } else {
            choiceType = CHOICE_TYPE_DEFAULT;
            showCustom = CHOICE_TYPE_SHOW_CUSTOM;
        }
        // Any other value, for example 2, throws during onCreate and the screen fails to open.
        if (choiceType != CHOICE_TYPE_DEFAULT && choiceType != CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL) {
            throw new IllegalArgumentException("choice_type的值只可以是ChoiceAllCarBrandActivity.CHOICE_TYPE_DEFAULT或ChoiceAllCarBrandActivity.CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL");
        }
        if (showCustom != CHOICE_TYPE_SHOW_CUSTOM && showCustom != CHOICE_TYPE_UN_SHOW_CUSTOM) {
            throw new IllegalArgumentException("choice_type的值只可以是ChoiceAllCarBrandActivity.CHOICE_TYPE_SHOW_CUSTOM或ChoiceAllCarBrandActivity.CHOICE_TYPE_UN_SHOW_CUSTOM");
        }


        showBackButton();

        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title3 = (TextView) findViewById(R.id.title3);
        title1.setText("品牌");
        title2.setText("车系");
        title3.setText("车型");

        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_3 = (RelativeLayout) findViewById(R.id.layout_3);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list3 = (ListView) findViewById(R.id.list3);
        list3.setDividerHeight(0);

        adapter1 = new ChoiceBrandAndSeriesAdapter(this, dataList1);
        list1.setAdapter(adapter1);
        list1.setOnItemClickListener(new List1OnItemClickListener());

        // This name comes from the freshly built brand adapter; when series arrive, initList2
        // passes the current brand name again through notifyDataSetChanged(brandName).
        String brandName = adapter1.getSelectItem() != null ? adapter1.getSelectItem().getName() : null;
        adapter2 = new ChoiceBrandAndSeriesAdapter(this, dataList2,
                brandName, choiceType);
        list2.setAdapter(adapter2);
        list2.setOnItemClickListener(new List2OnItemClickListener());

        adapter3 = new ChoiceModelAdapter(this, 0, dataList3);
        list3.setAdapter(adapter3);
        list3.setOnItemClickListener(new List3OnItemClickListener());

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Only a touch scroll or fling of the brand list closes both inner panels; a list that
        // settles to idle changes nothing.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        hideSeriesLayout();
                    }
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        hideModelLayout();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Scrolling the series list closes only the model panel and keeps the series shown.
        list2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        hideModelLayout();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The only automatic request; series and models load only after a tap.
        initList1();
    }

    // 隐藏车系 显示品牌
    private void hideSeriesLayout() {
        // Clearing and notifying before hiding keeps stale rows of the previous brand from showing
        // when the panel is opened again; the series adapter's selection is left as is.
        dataList2.clear();
        adapter2.notifyDataSetChanged();
        layout_2.setVisibility(View.GONE);
    }

    // 隐藏车型 显示车系
    private void hideModelLayout() {
        dataList3.clear();
        adapter3.notifyDataSetChanged();
        layout_3.setVisibility(View.GONE);
    }

    private void initList1() {
        progressBar.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.VISIBLE);

        title1.setVisibility(View.VISIBLE);

        // Each request starts from NetUtils' parameter map, and the level id is added to it where
        // needed.
        Map<String, String> params = NetUtils.createMapContainCookieU();
        NetUtils.get("base/selectPbrand", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The spinner is hidden before parsing, so it also goes away when parsing throws.
                progressBar.setVisibility(View.GONE);
                try {
                    CarBrandsBean carBrandsBean = new Gson().fromJson(s, CarBrandsBean.class);
                    if (carBrandsBean.isSuccess()) {
                        dataList1.clear();
                        // Example: two groups holding 2 and 3 brands give 7 rows, with header rows
                        // at positions 0 and 3 and each brand's pbid stored as a string value.
                        for (int i = 0; i < carBrandsBean.getData().size(); i++) {
                            CommonBean commonBean = new CommonBean();
                            commonBean.setName("sepTitle");
                            commonBean.setValue(carBrandsBean.getData().get(i).getT());
                            dataList1.add(commonBean);
                            for (int j = 0; j < carBrandsBean.getData().get(i).getL().size(); j++) {
                                CommonBean commonBean1 = new CommonBean();
                                commonBean1.setName(carBrandsBean.getData().get(i).getL().get(j).getName());
                                commonBean1.setValue(carBrandsBean.getData().get(i).getL().get(j).getPbid() + "");
                                dataList1.add(commonBean1);
                            }
                        }
                        adapter1.notifyDataSetChanged();
                    } else {
                        // A server-side failure only shows its message; the previous brand list
                        // stays.
                        showDialog(carBrandsBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                // Brand loading reports a network failure with a toast; the series and model loads
                // use a dialog.
                showToast("网络连接失败");
            }
        });
    }

    /**
     * The series panel is made visible before the response, so it shows an empty list while
     * loading.
     */
    private void initList2(String pbid) {
        progressBar.setVisibility(View.VISIBLE);
        layout_2.setVisibility(View.VISIBLE);
        title2.setVisibility(View.VISIBLE);

        Map<String, String> params = NetUtils.createMapContainCookieU();
        params.put("pbid", pbid);
        NetUtils.get("base/selectPseries", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);
                try {
                    CarSeriesBean carSeriesBean = new Gson().fromJson(s, CarSeriesBean.class);
                    if (carSeriesBean.isSuccess()) {
                        dataList2.clear();
                        for (int i = 0; i < carSeriesBean.getData().size(); i++) {
                            CommonBean commonBean = new CommonBean();
                            commonBean.setName("sepTitle");
                            commonBean.setValue(carSeriesBean.getData().get(i).getT());
                            dataList2.add(commonBean);
                            for (int j = 0; j < carSeriesBean.getData().get(i).getL().size(); j++) {
                                CommonBean commonBean1 = new CommonBean();
                                // Series rows take their name from getT and their value from
                                // getId, which later becomes the psid for models.
                                commonBean1.setName(carSeriesBean.getData().get(i).getL().get(j).getT());
                                commonBean1.setValue(carSeriesBean.getData().get(i).getL().get(j).getId() + "");
                                dataList2.add(commonBean1);
                            }
                        }
                        // The series adapter is refreshed together with the currently selected
                        // brand name.
                        String brandName = adapter1.getSelectItem() != null ? adapter1.getSelectItem().getName() : null;
                        adapter2.notifyDataSetChanged(brandName);
                    } else {
                        showDialog(carSeriesBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showDialog("网络连接失败");
            }
        });
    }

    /**
     * Shows the model panel at once and fills it once the response arrives; the filtering below
     * depends on choiceType and showCustom.
     */
    private void initList3(String psid) {
        progressBar.setVisibility(View.VISIBLE);
        layout_3.setVisibility(View.VISIBLE);
        title3.setVisibility(View.VISIBLE);

        Map<String, String> params = NetUtils.createMapContainCookieU();
        params.put("psid", psid);
        NetUtils.get("base/selectModel", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);
                try {
                    CarModelsBean carModelsBean = new Gson().fromJson(s, CarModelsBean.class);
                    if (carModelsBean.isSuccess()) {
                        dataList3.clear();
                        // Only the first data group's model list is used; any further groups are
                        // ignored.
                        if (carModelsBean.getData() != null && !carModelsBean.getData().isEmpty()) {
                            dataList3.addAll(carModelsBean.getData().get(0).getL());
                        }
                        // In all-levels mode a blank LBean with mid ABNORMAL goes to position 0,
                        // so every real model shifts down by one row.
                        if(choiceType ==CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL){
                            CarModelsBean.DataBean.LBean lBean = new CarModelsBean.DataBean.LBean();
                            lBean.setMid(ABNORMAL);
                            dataList3.add(0, lBean);
                        }
                        // 去掉data中的自定义车型
                        if(showCustom ==CHOICE_TYPE_UN_SHOW_CUSTOM && dataList3!=null){
                            Iterator<CarModelsBean.DataBean.LBean> iterator = dataList3.iterator();
                            while(iterator.hasNext()){
                                CarModelsBean.DataBean.LBean lBean = iterator.next();
                                if(lBean.getC() == 1){
                                    iterator.remove();
                                }
                            }

                        }

                    }else {
                        showDialog(carModelsBean.getMsg());
                    }
                    // Runs on both server branches, so the model list is redrawn even when the
                    // server reports failure.
                    adapter3.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showDialog("网络连接失败");
            }
        });
    }


    /**
     * Builds the result from whatever the three adapters hold as selected at call time, then sets
     * RESULT_CODE and finishes. With an empty modelName the model is the model adapter's
     * selection; otherwise a new LBean with only sname set carries the typed name.
     */
    private void setFinishResult(String modelName){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS_BRAND, adapter1.getSelectItem());
        bundle.putSerializable(BUNDLE_PARAMS_SERIES, adapter2.getSelectItem());

        // modelName 非空时为手动输入的车型名称
        if(TextUtils.isEmpty(modelName)){
            bundle.putSerializable(BUNDLE_PARAMS_MODEL, adapter3.getSelectItem());
        }else{
            CarModelsBean.DataBean.LBean modelAdapter = new CarModelsBean.DataBean.LBean();
            modelAdapter.setSname(modelName);
            bundle.putSerializable(BUNDLE_PARAMS_MODEL, modelAdapter);
        }
        intent.putExtras(bundle);
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * Bottom dialog for typing a model name; a valid entry ends the screen through
     * setFinishResult.
     */
    private void showInputDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.v40_bottom_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_model_layout, null);
        final EditText inputEmailEdit = (EditText) contentView.findViewById(R.id.input_email_edit);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        TextView sendBtn = (TextView) contentView.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = inputEmailEdit.getText().toString();
                // Example: "   \n " passes this check but is caught by the next one after
                // trimming, so only blank or whitespace-only input is rejected.
                if(TextUtils.isEmpty(content)){
                    showDialog("请输入车型名称");
                    return;
                }
                // 查看有没有回车或者全是空格
                if(content !=null && !content.trim().replaceAll("\r","").replaceAll("\t","").replaceAll("\n","").replaceAll("\f","").isEmpty()){
                    // Hides the soft keyboard before the activity finishes.
                    InputMethodManager imm = (InputMethodManager) inputEmailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken() , 0);
                    }
                } else {
                    showDialog("请输入车型名称");
                    return;
                }
                // The raw text is returned untrimmed, so "  A6 " comes back with its spaces.
                setFinishResult(inputEmailEdit.getText().toString());
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(contentView);
        // The content view gets its layout params from setContentView, so the width can only be
        // set to the full screen width after that call.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();

    }

    /**
     * Rows are identified through the view tag, which must hold the row's CommonBean; taps on
     * header rows do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            CommonBean commonBean = (CommonBean) view.getTag();
            if (!commonBean.getName().equals("sepTitle")) {
                // The list position maps straight onto dataList1, because the ListView has no
                // header views.
                adapter1.setSelectItem(dataList1.get(i));
                adapter1.notifyDataSetInvalidated();
                // The brand row's value is its pbid, which becomes the series query parameter.
                initList2(commonBean.getValue());
                //再次点击品牌 隐藏车型
                if (layout_3.getVisibility() == View.VISIBLE) {
                    hideModelLayout();
                }
            }
        }
    }

    /**
     * A series tap stores the selection and loads its models. A header tap in all-levels mode
     * returns the brand and series with whatever model the model adapter holds; in the normal mode
     * it does nothing.
     */
    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            CommonBean commonBean = (CommonBean) view.getTag();
            if (!commonBean.getName().equals("sepTitle")) {
                final String psid = commonBean.getValue();
                adapter2.setSelectItem(dataList2.get(i));
                adapter2.notifyDataSetInvalidated();

                initList3(psid);
            }else {
                // 点击分组标题时（全部选择模式下）直接返回已选的品牌车系
                if(choiceType ==CHOICE_TYPE_TOTAL_BRAND_SERIES_MODEL){
                    setFinishResult("");
                }
            }
        }
    }

    /**
     * The model row's tag decides the case. The ABNORMAL placeholder returns at once, c == 0
     * selects the row and returns, and c == 1 opens the input dialog. Any other c returns without
     * changing the model selection.
     */
    class List3OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            final CarModelsBean.DataBean.LBean lBean = (CarModelsBean.DataBean.LBean) view.getTag();
            if (lBean != null) {


                if (TextUtils.equals(ABNORMAL, lBean.getMid())) { //全部车型处理
                    setFinishResult("");
                    return ;
                }else  if (lBean.getC() == 0) {
                    // In all-levels mode position i already includes the placeholder row, which
                    // matches dataList3, where the placeholder is stored too.
                    adapter3.setSelectItem(dataList3.get(i));
                } else if (lBean.getC() == 1) {
                    // The custom entry does not finish here; the dialog's send button produces the
                    // result.
                    showInputDialog();
                    return ;
                }
                setFinishResult("");
            }
        }
    }
}
