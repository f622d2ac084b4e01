/*
 * Shows one flat list of car models for a single series and hands the tapped model back to the
 * caller. requestApi opens a loading dialog and calls requestData. requestData sends a
 * comSelectModel request built from the type, newmode and psid values read in initData. It does
 * the network work on an IO thread and handles the reply on the main thread. A successful reply
 * becomes one string map per model, shown through V40SimpleListAdapter. A tap converts the row's
 * map into a ChooseCarForModelBean.LBean, which is returned with RESULT_OK, and then the activity
 * closes.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.GsonUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.V40SimpleListAdapter;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseBatchCarForModelActivity extends BaseActivity {
    /**
     * Read from the "type" extra and sent as text; 0 when the extra or all extras are absent.
     */
    private int type;
    /**
     * Starts as "", but when extras exist without a "newmode" key, initData overwrites it with
     * null, and null is then sent.
     */
    private String newmode = "";
    private String pbid; //品牌id
    private String psid;//车系id
    private String psName;

    private ListView list1;

    private V40SimpleListAdapter adapter;
    /**
     * Holds one map per model row; replaced, not appended to, on each successful reply.
     */
    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    @Override
    protected void requestApi() {

        showProgressLoading("正在加载...");
        requestData();
    }


    //加载车型列表
    private void requestData() {
        // psid is put in as is, so when extras are missing a null psid goes into the map (HashMap
        // accepts null values).
        Map<String, String> map = new HashMap<>();
        map.put("c", "common");
        map.put("m", "comSelectModel");
        map.put("type", type + "");
        map.put("newmode", newmode);
        map.put("psid", psid);
        // Callbacks run on the main thread, which they need because they set list1's adapter and
        // close the activity's dialogs.
        NetWorkUtils.getInstance().uploadStringFile().getPubMode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(this) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // A null or empty body leaves the screen unchanged: no adapter is set
                            // and no rows appear.
                            if (!TextUtils.isEmpty(s)) {
                                // The body must be a JSON array of model objects; a parse error
                                // falls to the outer catch, which only prints the stack trace.
                                JSONArray j = new JSONArray(s);
                                // A new list replaces the previous one, so a repeated load shows
                                // only the latest rows.
                                dataList = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < j.length(); i++) {
                                    Map<String, String> DataMap = new HashMap<String, String>();
                                    // optString gives "" if a key is missing, so an incomplete
                                    // item still becomes a row and the rest of the list is kept.
                                    DataMap.put("mid", j.getJSONObject(i).optString("mid"));
                                    DataMap.put("name", j.getJSONObject(i).optString("name"));
                                    DataMap.put("price", j.getJSONObject(i).optString("price"));
                                    DataMap.put("mode", j.getJSONObject(i).optString("mode"));
                                    DataMap.put("psid", j.getJSONObject(i).optString("psid"));
                                    DataMap.put("pbid", j.getJSONObject(i).optString("pbid"));
                                    DataMap.put("c", j.getJSONObject(i).optString("c"));
                                    // Every row starts with show set to "0"; this key is not read
                                    // from the reply.
                                    DataMap.put("show", "0");
                                    DataMap.put("changeGuidePriceDesc", j.getJSONObject(i).optString("changeGuidePriceDesc"));
                                    DataMap.put("isShowPriceType", j.getJSONObject(i).optString("isShowPriceType"));
                                    DataMap.put("priceType", j.getJSONObject(i).optString("priceType"));
                                    dataList.add(DataMap);

                                }
                                // list1 comes from initView, so initView must have run before the
                                // reply arrives.
                                adapter = new V40SimpleListAdapter(ChooseBatchCarForModelActivity.this, dataList);
                                list1.setAdapter(adapter);
                                list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        try {
                                            // The row data is taken from the clicked view's tag,
                                            // not from dataList by position, so each row view must
                                            // carry its map as its tag; a row with no tag ignores
                                            // the tap.
                                            Map<String, String> dataMap = (Map<String, String>) view.getTag();
                                            if (dataMap != null) {
                                                ChooseCarForModelBean.LBean b = new ChooseCarForModelBean.LBean();
                                                Intent it = new Intent();
                                                // Turning the map into JSON and reading it back as
                                                // LBean lets Gson fill the bean from the map's keys.
                                                b = GsonUtils.fromJson(GsonUtils.toJson(dataMap), ChooseCarForModelBean.LBean.class);
                                                if (b != null) {
                                                    it.putExtra("model", b);
                                                }
                                                // -1 is Activity.RESULT_OK; if Gson returned null,
                                                // the caller still gets an OK result, just without
                                                // the "model" extra.
                                                setResult(-1, it);
                                                finish();

                                            }
                                        } catch (Exception e) {
                                            // Any error while building the result is logged, and
                                            // the activity stays open.
                                            Log.e("TAG", e.toString());
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        // Also closes the dialog opened in requestApi.
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // The failure message is shown as a toast, and the dialog from requestApi
                        // is closed.
                        showToast(msg);
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }

    @Override
    public void initData() {
        // Without extras every field keeps its default: type 0, newmode "", and the ids and title
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            newmode = getIntent().getExtras().getString("newmode");
            pbid = getIntent().getExtras().getString("pbid");
            psid = getIntent().getExtras().getString("psid");
            psName = getIntent().getExtras().getString("paname");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_v40_base_list;
    }

    @Override
    public void initView(View rootView) {
        // A missing or empty "paname" extra falls back to the fixed default title.
        setTitleTxt(TextUtils.isEmpty(psName) ? "选择车型" : psName);
        list1 = (ListView) findViewById(R.id.list1);
        // A divider height of zero removes the separators between rows.
        list1.setDividerHeight(0);
    }


    @Override
    public void initListener() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
