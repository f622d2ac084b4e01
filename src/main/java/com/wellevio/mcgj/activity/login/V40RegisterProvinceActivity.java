/*
 * First step of address picking: loads groups of provinces from the server into a list whose rows
 * V40RegisterProvinceAdapter draws, and a pull to refresh repeats the same request. A tapped entry
 * reaches clickListItem, which opens V40RegisterCityActivity for a result with the entry's
 * province and city ids. When that returns RESULT_OK with extras, the four address values go both
 * to the router callback registered under the incoming router id and to this activity's own
 * result, and the activity finishes.
 */
package com.wellevio.mcgj.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.V40SimpeGroupItemHaveTitle;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.utils.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.view.BaseRefreshLayout;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择省份中转页，包括市区县
 */
public class V40RegisterProvinceActivity extends V40ObvaVo168Activity {

    public static final String ADDRESS_NAME_PARAMS = "address_name_params";
    public static final String CITY_ID_PARAMS = "city_id_params";
    public static final String COUNTY_ID_PARAMS = "county_id_params";
    public static final String PROVINCE_ID_PARAMS = "province_id_params";
    /**
     * Request code for V40RegisterCityActivity; onActivityResult ignores results that arrive under
     * any other code.
     */
    private static final int REQUEST_CODE_TO_CITY_AND_COUNTY = 1000;
    private BaseRefreshLayout swipeLayout;
    private ListView list1;

    /**
     * Id from the "__RouterId__" extra, 0 when the extra is missing; Router.invokeCallback uses it
     * to return the chosen address.
     */
    private int router_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        // Pressing back reports RESULT_CANCELED, and no router callback runs.
        setResult(Activity.RESULT_CANCELED);
        initHeader();
        router_request = getIntent().getIntExtra("__RouterId__", 0);
        showLoadingDialog();
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh re-posts the province request and replaces the adapter on
                // success.
                initView();
            }
        });
        list1.setDividerHeight(0);
        initView();
    }

    private void initHeader() {
        showTitle("选择省份");
        showBackButton();
    }


    private void initView() {

        Map<String, Object> param = new HashMap<>();
        param.put("c", "common");
        param.put("m", "province");
        NetCommonUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String result) {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                try {
                    JSONObject json = new JSONObject(result);
                    // Expected shape: an "l" array of groups, each with a "title" and its own "l"
                    // array of entries.
                    JSONArray jsonArray = json.getJSONArray("l");

                    List<V40SimpeGroupItemHaveTitle> listdata = new ArrayList<V40SimpeGroupItemHaveTitle>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        JSONArray childJArray = jsonObj.getJSONArray("l");
                        List<Map<String, String>> child = new ArrayList<>();
                        for (int j = 0; j < childJArray.length(); j++) {

                            HashMap<String, String> city = new HashMap<String, String>();
                            JSONObject cityObject = (JSONObject) childJArray.get(j);
                            // Group 0's entries are read as cities, with the name from "city" and
                            // "cityName" from "city2"; all later groups' entries are read as
                            // provinces, with the name from "province". Both kinds keep provinceid
                            // and cityid, which clickListItem forwards.
                            if (i == 0) {
                                city.put("name", cityObject.getString("city"));
                                city.put("show", "1");
                                city.put("type", "2");
                                city.put("provinceid", cityObject.getString("provinceid"));
                                city.put("cityid", cityObject.getString("cityid"));
                                city.put("cityName", cityObject.getString("city2"));

                            } else {
                                city.put("name", cityObject.getString("province"));
                                city.put("show", "1");
                                city.put("type", "1");
                                city.put("provinceid", cityObject.getString("provinceid"));
                                city.put("cityid", cityObject.getString("cityid"));
                            }
                            child.add(city);
                        }

                        // The group title becomes the header in V40RegisterProvinceAdapter, where
                        // an empty title hides it.
                        listdata.add(new V40SimpeGroupItemHaveTitle(jsonObj.getString("title"), child));
                    }

                    V40RegisterProvinceAdapter adapter = new V40RegisterProvinceAdapter(V40RegisterProvinceActivity.this, listdata);

                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    // A malformed response keeps the previous adapter and shows a parse-failure
                    // toast; the loading state was already cleared above.
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String result) {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });

    }

    @Override
    public void clickListItem(Map<String, String> item) {
        Intent intent = new Intent(this, V40RegisterCityActivity.class);
        intent.putExtra("provinceid", item.get("provinceid"));
        // V40RegisterCityActivity shows the province's cities when this value is "0" and the
        // city's counties otherwise.
        intent.putExtra("cityid", item.get("cityid"));
        startActivityForResult(intent, REQUEST_CODE_TO_CITY_AND_COUNTY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_CITY_AND_COUNTY) {
            if (resultCode == Activity.RESULT_OK) {
                // Without extras the result is dropped and this screen stays open.
                if (data.getExtras() != null) {

                    Map map = new HashMap<>();
                    map.put(PROVINCE_ID_PARAMS, data.getExtras().getString(PROVINCE_ID_PARAMS));
                    map.put(CITY_ID_PARAMS, data.getExtras().getString(CITY_ID_PARAMS));
                    map.put(COUNTY_ID_PARAMS, data.getExtras().getString(COUNTY_ID_PARAMS));
                    map.put(ADDRESS_NAME_PARAMS, data.getExtras().getString(ADDRESS_NAME_PARAMS));


                    LogUtils.v("张三回调", map);
                    // Hands the address map to the callback registered in Router under
                    // router_request.
                    Router.invokeCallback(router_request, map);

                    // The child's intent, with all its extras, also becomes this activity's
                    // result.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }

            }
        }
    }

}
