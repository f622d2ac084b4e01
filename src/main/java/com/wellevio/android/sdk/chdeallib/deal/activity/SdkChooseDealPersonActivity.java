/*
 * Lets the user pick a deal counterparty from a grouped list fetched from the server, and returns
 * the pick to the fragment that launched it. startActivity passes modelId and type as extras.
 * initView reads them, adds a search header and calls getData, which flattens the response into
 * view-model rows for SdkChooseDealPersonAdapter. A tap on a counterparty row sets RESULT_OK and
 * finishes, and so does an OK result from the search screen opened by the header. Pull-to-refresh
 * reruns getData with the same modelId and type.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.SdkChooseDealPersonAdapter;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonListBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkChooseDealPersonActivity extends BaseActivity {

    private ListView list1;
    private BaseRefreshLayout refreshLayout;

    /**
     * Replaced from the launch extras when any are present, then sent as the "id" request
     * parameter and forwarded to the search screen.
     */
    private String modelId = "";
    /**
     * Sent as the "type" request parameter and forwarded to the search screen; it stays 0 when the
     * launch Intent has no extras or no "type" key.
     */
    private int type;


    /**
     * 选择交易对象
     */
    public static void startActivity(final Fragment fragment, String modelId, int type, int requestCode) {
        // Launching through the fragment sends the result to that fragment's onActivityResult with
        // requestCode; the "modelId" and "type" keys must match what initView reads.
        Intent intent = new Intent(fragment.getContext(), SdkChooseDealPersonActivity.class);
        intent.putExtra("modelId", modelId);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, requestCode);
    }



    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_base_choose_deal_person_list;
    }


    @Override
    public void initView(View view) {
        SysUtils.fullScreenAndWhileStatusBar(this, true);

        // getExtras returns null when nothing was put, so both checks guard the reads; without
        // extras modelId keeps "" and type keeps 0.
        if(getIntent() != null && getIntent().getExtras() != null){
            modelId = getIntent().getExtras().getString("modelId");
            type = getIntent().getExtras().getInt("type");
        }


        setTitleTxt("交易对象");

        refreshLayout = findViewById(R.id.swipeLayout);
        list1 = findViewById(R.id.list1);
        // The header is added before any adapter is set, which ListView requires on older platform
        // levels; it takes position 0, so click positions do not index the adapter's rows.
        list1.addHeaderView(getHeadView());
        list1.setDividerHeight(0);
        // A pull reloads with the same parameters; the spinner is turned off in the subscriber's
        // dismissLoading.
        refreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The blocking progress is shown only for the first load and is hidden in dismissLoading
        // or the failure callbacks.
        showProgressLoading("正在加载...");
        getData();
    }

    /**获取ListView头部*/
    private View getHeadView(){
        View headView = LayoutInflater.from(this).inflate(R.layout.dealsdk_new_list_items_search, null);

        TextView itemContent = (TextView)headView.findViewById(R.id.itemContent);
        itemContent.setText("输入公司名称/手机号");

        Button itemSearchButton = (Button) headView.findViewById(R.id.itemSearchButton);

        itemSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SdkChooseDealPersonActivity.this, SdkSearchChooseDealPersonActivity.class);
                intent.putExtra("modelId", modelId);
                intent.putExtra("type", type);
                // Request code 1 is the value onActivityResult checks before passing the search
                // screen's pick on to the caller.
                startActivityForResult(intent, 1);
            }
        });

        return headView;
    }



    @Override
    public void initListener() {
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's view model is read from the view tag rather than by position, so the
                // header offset does not matter.
                SdkChooseDealPersonAdapter.DealPersonVM vm = (SdkChooseDealPersonAdapter.DealPersonVM)view.getTag();
                //只响应交易对象条目
                if(vm == null || vm.viewType != 0){
                    return;
                }

                Intent intent = new Intent();
                // The selected counterparty object is returned under "chooseDealPerson", the key
                // the caller must read.
                intent.putExtra("chooseDealPerson", vm.data);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }



    @Override
    public void initData() {
    }



    /**业务获取列表数据*/
    private void getData() {
        // Both values are sent as strings through concatenation, so a type of 0 is sent as "0".
        Map map = new HashMap();
        map.put("id", ""+modelId);
        map.put("type", ""+type);

        // The request runs on the IO scheduler and its callbacks arrive on the main thread, where
        // the list and loading views can be touched.
        NetWorkUtils.getInstance().requestApi().getDealShops(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<ChooseDealPersonListBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ChooseDealPersonListBean> baseListBeanBaseResponse) {
                        super.onSuccess(baseListBeanBaseResponse);
                        try {
                            // A missing body or list returns early and leaves the current adapter,
                            // if any, on screen.
                            if(baseListBeanBaseResponse.getData() == null || baseListBeanBaseResponse.getData().getList() == null){
                                return;
                            }

                            // Each group becomes a type-1 title row (name and icon joined by a
                            // comma), then a type-3 header row, then one type-0 row per
                            // counterparty; a group of three yields five rows.
                            List<SdkChooseDealPersonAdapter.DealPersonVM> data = new ArrayList<>();
                            for(ChooseDealPersonBean chooseDealPersonBean : baseListBeanBaseResponse.getData().getList()){
                                //标题
                                data.add(new SdkChooseDealPersonAdapter.DealPersonVM(1, chooseDealPersonBean.getName() + "," + chooseDealPersonBean.getIcon()));
                                //头部
                                data.add(new SdkChooseDealPersonAdapter.DealPersonVM(3, chooseDealPersonBean.getHeader()));
                                //内容
                                if(chooseDealPersonBean.getData() != null){
                                    int index = 0;
                                    for(ChooseDealPersonBean.ChooseDealPerson chooseDealPerson : chooseDealPersonBean.getData()){
                                        // Only the last entry of a group is marked as bottom, for
                                        // example index 2 in a group of 3.
                                        boolean isBottom = (index == chooseDealPersonBean.getData().size() - 1);
                                        data.add(new SdkChooseDealPersonAdapter.DealPersonVM(0, chooseDealPerson, isBottom));
                                        index++;
                                    }
                                }

                            }
                            // The list can only be empty here when the response list itself was
                            // empty, since every group adds at least two rows; the old adapter
                            // then stays.
                            if(data.isEmpty()){
                                return;
                            }



                            //底部
                            data.add(new SdkChooseDealPersonAdapter.DealPersonVM(2));

                            // One type-2 footer row has just been appended after all groups, and a
                            // fresh adapter replaces any previous one.
                            SdkChooseDealPersonAdapter selectPersonAdapter = new SdkChooseDealPersonAdapter(SdkChooseDealPersonActivity.this, data);
                            list1.setAdapter(selectPersonAdapter);
                        } catch (Exception e) {
                            // Errors while building rows are printed, and the list is left as it
                            // was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        // Clears both the first-load progress and the pull-to-refresh spinner once
                        // a request ends.
                        disProgressLoading();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // The server message is shown and the blocking progress hidden; the
                        // refresh spinner is only cleared in dismissLoading.
                        showError(msg);
                        disProgressLoading();
                    }

                    @Override
                    public void onAnOtherFailure(int code, String message) {
                        super.onAnOtherFailure(code, message);
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        // Returns true for every throwable.
                        return true;
                    }
                });

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //搜索页面选择了交易对象，关闭当前页面
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            // The search screen's result Intent is passed on unchanged, so the caller receives
            // exactly the extras that screen set.
            setResult(Activity.RESULT_OK, data);
            finish();
        }

    }

    @Override
    protected void requestApi() {

    }
}
