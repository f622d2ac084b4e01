/*
 * Second step of address picking: shows either the cities of one province and then the counties of
 * the tapped city, or the counties of a given city straight away, and returns the chosen county to
 * the caller. A "cityid" extra equal to "0" selects city mode (type 0): initView fetches cities
 * into list1, and a tap stores that city's id in cityId and calls handleCountyList. Any other
 * value selects type 1 and calls handleCountyList at once. Counties fill the shared listCounty
 * through getCountyListSuccessfully, and a tap on list2 puts the ids and the address name into the
 * result and finishes.
 */
package com.wellevio.mcgj.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.utils.MvcDefaultAnotherAjaxCallBackString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择省份中转页，包括市区县
 */
public class V40RegisterCityActivity extends V40ObvaVo168Activity {

    /**
     * Extra keys of the result intent; V40RegisterProvinceActivity declares the same strings and
     * reads them back.
     */
    public static final String ADDRESS_NAME_PARAMS = "address_name_params";
    public static final String CITY_ID_PARAMS = "city_id_params";
    public static final String COUNTY_ID_PARAMS = "county_id_params";
    public static final String PROVINCE_ID_PARAMS = "province_id_params";

    private ListView list1;
    private ListView list2;
    private View countryLayout;
    private V40CommonFilterOneOtherAdapter adapter;

    private String provinceid;
    /**
     * Starts as the incoming "cityid" extra and is replaced by each tapped city's id;
     * handleCountyList sends it and the county click returns it.
     */
    private String cityId;

    /**
     * Backing list of list2's adapter; it is cleared and refilled in place so the adapter keeps
     * the same list instance.
     */
    private List<RegisterCountyBean> listCounty = new ArrayList<>();
    private int type = 0;//0市 1区县

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_city_and_country_layout);
        showBackButton();
        showTitle("选择城市");

        cityId = getIntent().getStringExtra("cityid");
        // TextUtils.equals treats null and "0" as different, so a missing "cityid" extra leads to
        // county mode.
        if (TextUtils.equals(cityId, "0")) {
            provinceid = getIntent().getStringExtra("provinceid");
            type = 0;
        } else {
            type = 1;
        }

        // Pressing back before any county is chosen therefore reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        showLoadingDialog();
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        countryLayout = findViewById(R.id.country_layout);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);

        // Rows show only the county name; a given convertView is reused and only its text is
        // rewritten.
        list2.setAdapter(new ArrayAdapter<RegisterCountyBean>(this, R.layout.v40_common_slide_list_items_44dp, listCounty) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RegisterCountyBean registerCountyBean = listCounty.get(position);
                if (null == convertView) {
                    convertView = LayoutInflater.from(V40RegisterCityActivity.this).inflate(R.layout.v40_common_slide_list_items_44dp, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.itemContent);
                textView.setText(registerCountyBean.getCounty());
                return convertView;
            }
        });

        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegisterCountyBean registerCountyBean = listCounty.get(position);

                // Reuses the starting intent, so the result also keeps its "provinceid" and
                // "cityid" extras beside the four result keys.
                Intent intent = getIntent();

                intent.putExtra(PROVINCE_ID_PARAMS, registerCountyBean.getProvinceid());
                // The city id comes from the cityId field rather than the bean: it is the incoming
                // extra, or the last city tapped in list1.
                intent.putExtra(CITY_ID_PARAMS, cityId);
                intent.putExtra(COUNTY_ID_PARAMS, registerCountyBean.getCountyid());
                intent.putExtra(ADDRESS_NAME_PARAMS, registerCountyBean.getCounty2());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        if (type == 0) {
            list1.setVisibility(View.VISIBLE);
            initView();
        } else if (type == 1) {
            list1.setVisibility(View.GONE);
            handleCountyList();
        }

    }

    /**
     * 具体市的列表页
     */
    public void handleCountyList() {
        Map<String, Object> param = new HashMap<>();
        param.put("c", "common");
        param.put("m", "county");
        // An empty or null cityId leaves the "cityid" parameter out of the request.
        if (!TextUtils.isEmpty(cityId)) {
            param.put("cityid", cityId);
        }
        NetCommonUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String result) {
                // An empty response body is ignored, so the county list keeps its previous
                // contents.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject object = JSONObject.parseObject(result);
                    // fastjson maps each element of the "l" array onto a RegisterCountyBean by
                    // field name.
                    List<RegisterCountyBean> registerCountyBeans = object.getJSONArray("l").toJavaList(RegisterCountyBean.class);
                    getCountyListSuccessfully(registerCountyBeans);
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String result) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });

    }

    private void initView() {

        Map<String, Object> param = new HashMap<>();
        param.put("c", "common");
        param.put("m", "city");
        // provinceid is only read in city mode, so here it holds the incoming "provinceid" extra.
        param.put("provinceid", provinceid);
        NetCommonUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String result) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("l");

                    List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        org.json.JSONObject jsonObj = (org.json.JSONObject) jsonArray.get(i);

                        // Every city row gets the "cityselect" tag, so
                        // V40CommonFilterOneOtherAdapter draws all of them as clickable rows with
                        // an arrow.
                        map.put("tag", "cityselect");
                        map.put("name", jsonObj.getString("city"));
                        map.put("show", "0");
                        map.put("provinceid", jsonObj.getString("provinceid"));
                        map.put("cityid", jsonObj.getString("cityid"));
                        map.put("cityName", jsonObj.getString("city2"));
                        listdata.add(map);
                    }

                    // The adapter and its click listener are created only after data arrives, so
                    // list1 has no listener before the first successful load.
                    adapter = new V40CommonFilterOneOtherAdapter(V40RegisterCityActivity.this, listdata, "");
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String result) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });

    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row map comes from the view tag that V40CommonFilterOneOtherAdapter.getView
            // sets.
            Map<String, String> item = (Map<String, String>) view.getTag();
            adapter.setSelectItem(position);
            // Redraws the visible rows so the new selection color shows at once.
            list1.invalidateViews();

            cityId = item.get("cityid");

            countryLayout.setVisibility(View.VISIBLE);
            // The progress indicator shown here stays up while counties load; end() hides it.
            showProgressLoading("");
            handleCountyList();
        }
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    public void getCountyListSuccessfully(List<RegisterCountyBean> result) {
        // A null or empty list clears the counties already shown.
        if (null != result && !result.isEmpty()) {

            // City mode needs no panel change here, because tapping a city already made
            // countryLayout visible.
            if (type == 0) {

            } else if (type == 1) {
                // In county mode the panel appears only once counties have arrived, with zero
                // margins and mask_view hidden.
                countryLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countryLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                findViewById(R.id.mask_view).setVisibility(View.GONE);

            }
            // Clearing and adding in place keeps the adapter's list reference, and
            // notifyDataSetChanged then redraws list2.
            listCounty.clear();
            listCounty.addAll(result);
            ((ArrayAdapter) list2.getAdapter()).notifyDataSetChanged();
        } else {
            listCounty.clear();
            ((ArrayAdapter) list2.getAdapter()).notifyDataSetChanged();
        }

    }

}
