/*
 * A search screen for picking a deal party. Typed text is debounced and sent, together with the
 * modelId and type read from the launching intent, to a deal-shops search request. Matches are
 * shown in a list. Tapping a result row puts that item into the launching intent and finishes with
 * RESULT_OK. The fields keyword, modelId and type are shared between the text stream and getData.
 * setView switches between the result list and the no-data panel.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.SdkSearchChooseDealPersonAdapter;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 描述：搜索选择客户
 */
public class SdkSearchChooseDealPersonActivity extends BaseActivity {

    /**
     * The launching intent is kept so setResultIntent can add the chosen item to it and hand it
     * back as the result.
     */
    private Intent intent;

    private EditText itemContent;
    /**
     * Taken from the "modelId" extra and sent as "id" in every search; it stays empty when the
     * intent carries no extras.
     */
    private String modelId = "";
    /**
     * Taken from the "type" extra and sent unchanged as "type"; Bundle.getInt gives 0 when the key
     * is absent.
     */
    private int type = 0;
    /**
     * Holds the latest debounced text; getData reads it when building the request.
     */
    private String keyword = "";

    private ListView list1;
    private RelativeLayout noDataLayout;

    private TextView tvNoDataDes;
    private RelativeLayout rlDelete;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_choose_deal_person_base_list;
    }

    @Override
    public void initView(View root) {
        SysUtils.fullScreenAndWhileStatusBar(this, true);

        // Extras are read here so that modelId and type are set before the search stream can fire
        // getData.
        intent = getIntent();
        if(intent!=null && intent.getExtras() != null){
            modelId = intent.getExtras().getString("modelId");
            type = intent.getExtras().getInt("type");
        }

        setTitleTxt("交易对象");

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);

        tvNoDataDes = (TextView) findViewById(R.id.tv_nodata_des);

        rlDelete = (RelativeLayout) findViewById(R.id.rl_dele);

        initSearch();

        // Flag 3 matches no branch in setView, so the list and the no-data panel keep their layout
        // visibility until the text changes or a search returns.
        setView(3);
    }

    private void initSearch(){
        itemContent = (EditText) findViewById(R.id.itemContent);
        // This watcher reacts at once, without the debounce. Any text shows the clear button.
        // Empty text hides it and shows the blank no-data state.
        itemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    rlDelete.setVisibility(View.GONE);
                    setView(2);
                } else {
                    rlDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // A search runs only after typing pauses for 500 ms, so typing "ab" quickly yields one
        // request for "ab". skip(1) drops the first value that gets past the debounce, which is
        // the initial text emitted on subscription if nothing is typed within 500 ms. The
        // observeOn call puts getData on the main thread, where it touches views.
        RxTextView.textChanges(itemContent).debounce(500, TimeUnit.MILLISECONDS).skip(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {

                keyword = charSequence.toString();
                // Empty text sends no request; the TextWatcher has already switched to the empty
                // state.
                if (!TextUtils.isEmpty(keyword)){
                    getData();
                }
            }
        });

        // Focus is requested and the soft keyboard is forced open so the user can type at once;
        // any failure in the keyboard call is swallowed.
        itemContent.setFocusable(true);
        itemContent.setFocusableInTouchMode(true);
        itemContent.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) itemContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped row's tag is read as a DealPersonVM; rows without a tag are ignored.
                SdkSearchChooseDealPersonAdapter.DealPersonVM vm = (SdkSearchChooseDealPersonAdapter.DealPersonVM) view.getTag();

                if (vm == null) {
                    return;
                }

                // Only viewType 0, the rows getData builds from search hits, returns a selection.
                // The trailing viewType 2 row and any viewType 1 row do nothing.
                switch (vm.viewType) {
                    case 0:
                        if (vm != null) {
                            setResultIntent(vm.data);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        });

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher, which hides this button and shows the
                // empty state; the debounced stream then sees empty text and sends no request.
                itemContent.setText("");
            }
        });
    }

    @Override
    protected void requestApi() {

    }

    private void getData(){

        showProgressLoading("");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", modelId);
        map.put("keyword", keyword);
        map.put("type", type);

        // The request uses RxJava 1 schedulers, unlike the RxJava 2 text stream. It runs on the io
        // scheduler and its callbacks run on the main thread.
        NetWorkUtils.getInstance().requestApi().getDealShopsSearch(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MVCResponseSubscriber<BaseResponse<ChooseDealPersonBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<ChooseDealPersonBean> chooseDealPersonBeanBaseResponse) {
                super.onSuccess(chooseDealPersonBeanBaseResponse);
                try{
                    // When the payload or its inner list is null, the views are left untouched.
                    if(chooseDealPersonBeanBaseResponse.getData() != null && chooseDealPersonBeanBaseResponse.getData().getData() != null){
                        List<SdkSearchChooseDealPersonAdapter.DealPersonVM> list = new ArrayList<>();

                        for (ChooseDealPersonBean.ChooseDealPerson data: chooseDealPersonBeanBaseResponse.getData().getData()){
                            list.add(new SdkSearchChooseDealPersonAdapter.DealPersonVM(0, data));
                        }

                        // A non-empty result gets one viewType 2 row appended and replaces the
                        // adapter, so 3 hits give a 4-row list. An empty result keeps the old
                        // adapter, but setView(1) hides it.
                        if(!list.isEmpty()) {

                            list.add(new SdkSearchChooseDealPersonAdapter.DealPersonVM(2));
                            SdkSearchChooseDealPersonAdapter adapter = new SdkSearchChooseDealPersonAdapter(SdkSearchChooseDealPersonActivity.this, list);
                            list1.setAdapter(adapter);
                        }

                        if(list.size() == 0){
                            setView(1);
                        }else{
                            setView(0);
                        }

                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                disProgressLoading();
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                showError(s);
            }

            @Override
            public void onAnOtherFailure(int i, String s) {
                super.onAnOtherFailure(i, s);
                // This failure path only closes the loading indicator; it shows no message, unlike
                // onFailure.
                disProgressLoading();
            }

            @Override
            public boolean onInterceptShowError(Throwable throwable) {
                return true;
            }
        });
    }

    /**
     * 控制结果列表与无数据提示的显示
     *
     * @param flag 0 有结果，1 无结果，2 输入框为空
     */
    private void setView(int flag) {
        if (flag == 0) {
            list1.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else if (flag == 1) {
            list1.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoDataDes.setText("搜索的交易对象不在活动的指定4s范围内");
        } else if (flag == 2) {
            list1.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoDataDes.setText("");
        }
    }

    /**
     * The item goes under the key "chooseDealPerson" in the same intent that launched this screen.
     */
    private void setResultIntent(ChooseDealPersonBean.ChooseDealPerson data){
        intent.putExtra("chooseDealPerson", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
