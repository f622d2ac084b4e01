/*
 * Builds a screen for picking a vehicle-source type and hands the pick back to whoever opened it.
 * One getPubMode request fills the list: each "histroyPseries" group becomes a titled row of
 * tappable tags in the list header, and each "userPubMode" entry becomes an adapter row below a
 * "sep" marker. Tapping a tag, tapping a row or using the search bar opens a further chooser for a
 * result. onActivityResult turns the returned "model" bean into a Map, passes it to
 * Router.invokeCallback with the caller's "__RouterId__" and finishes. If nothing is chosen, the
 * RESULT_CANCELED result set in onCreate is what the caller gets.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseBatchCarForModelActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.QuicklySearchActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.market.adapter.PublishBatchAddSelectModeAdapter;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.tablayout.FlowLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagAdapter;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishBatchAddSelectModeActivity extends BaseActivity {

    public final int MAX_HEADER_LINES = 5;

    private LinearLayout mLvSearch;
    /**
     * Holds one inflated section per "histroyPseries" group; it is added to list1 as its header
     * view in initView.
     */
    private ViewGroup headerView;
    private ListView list1;
    /**
     * Rows for PublishBatchAddSelectModeAdapter: an optional "sep" marker followed by one
     * "infoTypeList" map per "userPubMode" entry; replaced on every successful load.
     */
    List<Map<String,Object>> dataList = new ArrayList<>();
    private PublishBatchAddSelectModeAdapter adapter;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The incoming intent is kept and reported as RESULT_CANCELED up front, so backing out
        // without a choice returns a cancel to the caller.
        intent = getIntent();
        setResult(Activity.RESULT_CANCELED, intent);
    }

    @Override
    protected void requestApi() {
        // The progress dialog shown here is closed in the subscriber's dismissLoading or
        // onFailure.
        showProgressLoading("正在加载...");
        requestData();
    }

    private int currentHeight = 0;
    private void requestData(){
        Map<String, String> params = new HashMap<>();

        params.put("c", "common");
        params.put("m", "getPubMode");
        params.put("type", "9");

        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // onSuccess can touch views directly. It relies on initView having already set mLvSearch,
        // headerView and list1.
        NetWorkUtils.getInstance().uploadStringFile().getPubMode(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultStringSCResponseSubscriber(this) {
            @Override
            public void onSuccess(String s) {
                try {
                    // An empty body skips all parsing, so the search bar stays hidden and no
                    // adapter is set.
                    if(!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArrayHotBrand = jsonObject.optJSONArray("histroyPseries");
                        // The search bar is hidden in initView and only appears once a non-empty
                        // response arrives.
                        mLvSearch.setVisibility(View.VISIBLE);

                        if (headerView != null){
                            // Clears the group sections from an earlier load so a repeated request
                            // does not stack duplicate groups in the header.
                            headerView.removeAllViews();
                        }
                        dataList = new ArrayList<>();
                        Map<String,String> mapHotBrand;
                        if(jsonArrayHotBrand!=null && jsonArrayHotBrand.length()>0) {
                            for (int i = 0; i < jsonArrayHotBrand.length(); i++) {
                                // Each group object carries a title under "t" and its items under
                                // "l"; each item is copied into a String map with the newmode,
                                // psid, pbid and name keys.
                                JSONArray jsonArrayLv1_temp = jsonArrayHotBrand.optJSONObject(i).optJSONArray("l");
                                // Built fresh and made final for each group, so the tag click
                                // listener below indexes this group's own items by tag position.
                                final List<Map<String,String>> listHotBrand = new ArrayList<>();
                                for (int j = 0; j < jsonArrayLv1_temp.length(); j++) {
                                    JSONObject jsonObjectItem = jsonArrayLv1_temp.optJSONObject(j);
                                    mapHotBrand = new HashMap<>();
                                    mapHotBrand.put("newmode", jsonObjectItem.optString("newmode"));
                                    mapHotBrand.put("psid", jsonObjectItem.optString("psid"));
                                    mapHotBrand.put("pbid", jsonObjectItem.optString("pbid"));
                                    mapHotBrand.put("name", jsonObjectItem.optString("name"));
                                    listHotBrand.add(mapHotBrand);
                                }

                                // Each group becomes one inflated section (title plus
                                // TagFlowLayout) appended to headerView, in response order.
                                View inflater = LayoutInflater.from(PublishBatchAddSelectModeActivity.this).inflate(R.layout.publish_batch_add_select_mode_ps_item, null);
                                TextView itemTitle = (TextView) inflater.findViewById(R.id.itemTitle);
                                itemTitle.setText(jsonArrayHotBrand.getJSONObject(i).optString("t"));
                                final TagFlowLayout tagFlowLayout = (TagFlowLayout) inflater.findViewById(R.id.tag_flow_layout);
                                tagFlowLayout.setVisibility(View.VISIBLE);
                                headerView.addView(inflater);

                                // Each tag shows only the item's "name"; the other keys are read
                                // back when the tag is tapped.
                                final TagAdapter<Map<String,String>> tagAdapter = new TagAdapter<Map<String,String>>(listHotBrand) {

                                    @Override
                                    public View getView(FlowLayout parent, int position, Map<String,String> item) {
                                            RelativeLayout itemView = (RelativeLayout)LayoutInflater.from(PublishBatchAddSelectModeActivity.this).inflate(R.layout.publish_batch_add_select_mode_ps_item_tag_item, null);
                                            TextView text = (TextView)itemView.findViewById(R.id.text);
                                            text.setText(item.get("name"));
                                            return itemView;
                                    }
                                };
                                tagFlowLayout.setAdapter(tagAdapter);
                                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        // A tag tap opens ChooseBatchCarForModelActivity with that
                                        // item's ids, name and newmode, under request code 1000.
                                        Intent intent=new Intent(PublishBatchAddSelectModeActivity.this,ChooseBatchCarForModelActivity.class);
                                        intent.putExtra("type",9);
                                        intent.putExtra("pbid",listHotBrand.get(position).get("pbid"));
                                        intent.putExtra("psid",listHotBrand.get(position).get("psid"));
                                        intent.putExtra("paname",listHotBrand.get(position).get("name"));
                                        intent.putExtra("newmode",listHotBrand.get(position).get("newmode"));
                                        startActivityForResult(intent,1000);

                                        return false;
                                    }
                                });
                            }
                            // The "sep" row is added only when at least one group exists, so with
                            // no groups dataList starts directly with the infoTypeList rows.
                            Map<String, Object> tag = new HashMap<>();
                            tag.put("tag", "sep");
                            dataList.add(tag);
                        }


                        // Each "userPubMode" entry maps "k" to "id" and "v" to "name"; "show"
                        // starts at "0". JSONObject.get throws when a key is missing, and the
                        // outer catch then stops parsing before the adapter below is built.
                        JSONArray userPubMode = jsonObject.optJSONArray("userPubMode");
                        if(userPubMode!=null && userPubMode.length()>0){
                            for(int i=0;i<userPubMode.length();i++){
                                JSONObject jsonObject1 = userPubMode.optJSONObject(i);
                                Map<String, Object> tag1 = new HashMap<>();
                                tag1.put("tag", "infoTypeList");
                                tag1.put("id", "" + jsonObject1.get("k"));
                                tag1.put("name", "" + jsonObject1.get("v"));
                                tag1.put("show", "0");
                                dataList.add(tag1);
                            }
                        }

                        // Example: two groups and three userPubMode entries give two header
                        // sections and a dataList of four rows (one "sep" plus three
                        // "infoTypeList").
                        adapter = new PublishBatchAddSelectModeAdapter(PublishBatchAddSelectModeActivity.this, dataList);
                        list1.setAdapter(adapter);


                        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                                try {
                                    // The row is found from the map stored as the clicked view's
                                    // tag, not from i. i counts the header view as position 0.
                                    // Rows whose view has no tag do nothing.
                                    Map<String, String> tag = (Map<String, String>) view1.getTag();
                                    if (tag != null) {
                                        // The id goes through parseInt and back to a String, so
                                        // "07" is sent as "7". A non-numeric id throws and is only
                                        // logged.
                                        int typeID = Integer.parseInt(tag.get("id"));

                                        Intent intent = new Intent(PublishBatchAddSelectModeActivity.this, ChooseCarForBranchActivity.class);
                                        intent.putExtra("type", 9);
                                        intent.putExtra("newmode", typeID + "");
                                        startActivityForResult(intent, 1001);
                                    }
                                }catch (Exception e){
                                    Log.e("TAG",e.toString());
                                }
                            }
                        });


                    }

                } catch (Exception e) {
                    // Any failure while parsing or building views is printed. Views already added
                    // for this response stay, and the earlier adapter, if any, stays in place.
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onInterceptShowError(Throwable e) {
                return true;
            }

            @Override
            public void dismissLoading() {
                // The subscriber's own loading dismissal is extended to also close the activity's
                // progress dialog.
                super.dismissLoading();
                disProgressLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The failure message is shown as a toast, and the dialog is closed here as well.
                showToast(msg);
                disProgressLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result returns early, leaving the RESULT_CANCELED set in onCreate and keeping
        // this screen open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 1000 covers both tag taps and the quick search opened from the search bar, which is
        // given the same code.
        if (requestCode == 1000) {
            setResult(Activity.RESULT_OK, data);
            if (data != null && data.getExtras() != null) {
                ChooseCarForModelBean.LBean model = (ChooseCarForModelBean.LBean) data.getExtras().getSerializable("model");
                // A Gson round trip turns the LBean into a plain Map of its JSON fields for the
                // router callback.
                Map map = GsonUtils.fromJson(GsonUtils.toJson(model), Map.class);
                // The router id comes from this screen's launching intent and defaults to 0 when
                // the extra is absent.
                Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), map);
            }
            // The screen finishes even when data has no extras; the caller then gets RESULT_OK
            // with that data but no router callback fires.
            finish();

        } else if (requestCode == 1001) {
            // Branch-chooser results from list rows are handled exactly like code 1000.
            setResult(Activity.RESULT_OK, data);
            if (data != null && data.getExtras() != null) {
                ChooseCarForModelBean.LBean model = (ChooseCarForModelBean.LBean) data.getExtras().getSerializable("model");
                Map map = GsonUtils.fromJson(GsonUtils.toJson(model), Map.class);
                Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), map);
            }
            finish();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_batch_add_select_mode;
    }

    @Override
    public void initView(View root) {
        setTitleTxt("选择车源类型");
        mLvSearch = (LinearLayout) findViewById(R.id.lv_search);
        mLvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1000 as the code, so a quick-search result is routed through the same
                // branch as a tag tap.
                QuicklySearchActivity.startQuicklySearchActivity(PublishBatchAddSelectModeActivity.this, 1000, "-", 9);
            }
        });

        // Kept hidden until requestData receives a non-empty response.
        mLvSearch.setVisibility(View.GONE);


        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.publish_batch_add_select_mode_list_header, null);
        // The header is added here, before requestData sets an adapter, which older ListView
        // versions require for addHeaderView.
        list1.addHeaderView(headerView);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {


    }





}
