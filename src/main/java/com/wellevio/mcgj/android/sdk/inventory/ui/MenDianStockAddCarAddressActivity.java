/*
 * Runs one list screen in three modes, picked by the "type" extra: "1" lists garages to choose
 * from, "2" lists the positions in one garage, and "3" lists garages for editing. Each mode posts
 * to "depot/getCarStock", turns the "l" array into tagged row maps for
 * MenDianStockAddCarAddressAdapter, and installs its own click listener. Mode 1 opens this same
 * activity in mode 2 under request code 2. When that returns OK, mode 1 copies seat_id, port_id
 * and content into its own launching intent and finishes, so the chain hands the garage and seat
 * pair to whoever opened mode 1. Adding, editing and deleting go through
 * MenDianStockAddCarAddressEditActivity or "depot/delStock", and the affected list is then fetched
 * again.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockAddCarAddressAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车库
 */
public class MenDianStockAddCarAddressActivity extends BaseListViewActivity {
    private List<Map<String, String>> dataList;

    /**
     * Mode selector read from the "type" extra in onCreate. Every later branch compares it with
     * "1", "2" or "3", and a value matching none of them takes no branch.
     */
    public String type = "";
    /**
     * The launching intent, kept so it can be reused as the result intent; mode 2 and the
     * request-code-2 path write the selection extras into it before calling setResult.
     */
    private Intent intent;
    /**
     * Garage id passed in for mode 2. It is sent as "id" to fetch that garage's positions and is
     * returned to the caller as "port_id".
     */
    private String ID = "";
    /**
     * Garage name passed in for mode 2 and used as the prefix of the returned "content" text; for
     * example, garage "A" and seat "12" give "A/12".
     */
    private String kuName = "";
    /**
     * Set by initView1 after each load, and the edit button opens mode 3 only while it is "0".
     * Because it starts at "0", a tap on edit before the first load finishes still opens mode 3.
     */
    private String isHaveList = "0"; // '1':无车库, '0':有车库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        // The launching intent must carry a "type" extra, because every branch below calls equals
        // on it.
        type = intent.getExtras().getString("type");

        if(type.equals("1")){
            setContentViewAndInitTitle("选择车库", true);

            // Only mode 1 shows the right-hand edit button. It opens mode 3 under request code 6,
            // and an OK result from there reloads the garage list here.
            final TextView rightButton = (TextView) findViewById(R.id.rightButton);
            rightButton.setText("编辑");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("MCGJ_ERP_ADD_EDIT");
                    // The flag becomes "1" only after a load returned an empty list; in that case
                    // the user is asked to add a garage first instead of opening the editor.
                    if(isHaveList.equals("0")){
                        Intent intent = new Intent(MenDianStockAddCarAddressActivity.this, MenDianStockAddCarAddressActivity.class);
                        intent.putExtra("type", "3");
                        startActivityForResult(intent, 6);
                    }else{
                        showToast("请先添加车库");
                    }
                }
            });
        }else if(type.equals("2")){
            setContentViewAndInitTitle("选择位置", true);
            // Mode 2 expects the "id" and "kuName" extras that List1OnItemClickListener puts in
            // before starting it.
            ID = intent.getExtras().getString("id");
            kuName = intent.getExtras().getString("kuName");
        }else if(type.equals("3")){
            setContentViewAndInitTitle("编辑车库", true);
        }

        // The default result is "cancelled" with the launching intent, so backing out reports
        // RESULT_CANCELED unless a selection or a change later replaces it.
        setResult(RESULT_CANCELED, intent);
        mListView.setDividerHeight(0);

        if (type.equals("1")) {
            initView1();
        }else if(type.equals("2")){
            initView2();
        }else if(type.equals("3")){
            initView3();
        }

        // Only the success callbacks of the loaders hide this loading view.
        showPageLoadingView(null);
    }

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    /**
     * Fetches all garages with an empty form and builds the rows in this order: a "title" header,
     * one "carAddress" row per garage (id, stock_name, seat_num), a "sep" row and an "add" row.
     * With two garages the adapter therefore gets five rows. The header, separator and add rows
     * are built even when the list is empty, so adding a garage is still possible.
     */
    private void initView1(){
        addDisposable(
                McgjHttpRequestWithYilu.postFormEncryptDefault("depot/getCarStock", new HashMap<>(), String.class, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hidePageLoadingView();
                        try {
                            JSONObject result = new JSONObject(s);
                            JSONArray list = result.getJSONArray("l");

                            List<Map<String, String>> itemsList = new ArrayList<Map<String, String>>();
                            HashMap<String, String> itema = new HashMap<String, String>();
                            itema.put("tag", "title");
                            itema.put("content", "请选择车库");
                            itemsList.add(itema);

                            // Zero entries set the flag to "1", which blocks the edit button; any
                            // entries set it back to "0".
                            if(list.length() <= 0){
                                isHaveList = "1";
                            }else{
                                isHaveList = "0";
                            }

                            for (int i2 = 0; i2 < list.length(); i2++) {
                                HashMap<String, String> item = new HashMap<String, String>();
                                // getString("id") throws a JSONException for an entry without an
                                // id, which the catch below swallows, so the list is not replaced.
                                // The optString fields fall back to an empty string.
                                JSONObject carInfo = (JSONObject) list.get(i2);
                                item.put("tag", "carAddress");
                                item.put("id", carInfo.getString("id"));
                                item.put("name", carInfo.optString("stock_name"));
                                item.put("seat_num", carInfo.optString("seat_num"));
                                item.put("isOn", "0");

                                itemsList.add(item);
                            }

                            HashMap<String, String> itemb = new HashMap<String, String>();
                            itemb.put("tag", "sep");
                            itemsList.add(itemb);

                            HashMap<String, String> itemc = new HashMap<String, String>();
                            itemc.put("tag", "add");
                            itemc.put("name", "添加车库");
                            itemsList.add(itemc);


                            MenDianStockAddCarAddressAdapter adapter = new MenDianStockAddCarAddressAdapter(MenDianStockAddCarAddressActivity.this, itemsList);
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(new List1OnItemClickListener());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                })
        );
    }

    /**
     * Posts the garage id to the same endpoint and lists its positions: a header, then one
     * "carAddress" row per entry. There are no separator or add rows, so List2OnItemClickListener
     * sees only header and seat rows.
     */
    private void initView2(){
        Map<String, String> map = new HashMap<>();
        map.put("id", ID);
        addDisposable(
                McgjHttpRequestWithYilu.postFormEncryptDefault("depot/getCarStock", map, String.class, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hidePageLoadingView();
                        try {
                            JSONObject result = new JSONObject(s);
                            JSONArray list = result.getJSONArray("l");

                            List<Map<String, String>> itemsList = new ArrayList<Map<String, String>>();
                            HashMap<String, String> itema = new HashMap<String, String>();
                            itema.put("tag", "title");
                            itema.put("content", "请选择位置");
                            itemsList.add(itema);

                            for (int i2 = 0; i2 < list.length(); i2++) {
                                HashMap<String, String> item = new HashMap<String, String>();
                                JSONObject carInfo = (JSONObject) list.get(i2);
                                item.put("tag", "carAddress");
                                // Both the row id and the visible name come from "seat_id", so the
                                // label shown is the seat id itself and is also what ends up after
                                // the "/" in the returned content.
                                item.put("id", carInfo.getString("seat_id"));
                                item.put("name", carInfo.optString("seat_id"));
                                item.put("isOn", "0");

                                itemsList.add(item);
                            }

                            MenDianStockAddCarAddressAdapter adapter = new MenDianStockAddCarAddressAdapter(MenDianStockAddCarAddressActivity.this, itemsList);
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(new List2OnItemClickListener());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                })
        );
    }

    /**
     * Same request as mode 1, but without the separator and add rows. It also runs again after a
     * delete or an edit, to refresh this list in place.
     */
    private void initView3(){
        addDisposable(
                McgjHttpRequestWithYilu.postFormEncryptDefault("depot/getCarStock", new HashMap<>(), String.class, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hidePageLoadingView();
                        try {
                            JSONObject result = new JSONObject(s);
                            JSONArray list = result.getJSONArray("l");

                            List<Map<String, String>> itemsList = new ArrayList<Map<String, String>>();
                            HashMap<String, String> itema = new HashMap<String, String>();
                            itema.put("tag", "title");
                            itema.put("content", "请选择车库");
                            itemsList.add(itema);

                            for (int i2 = 0; i2 < list.length(); i2++) {
                                HashMap<String, String> item = new HashMap<String, String>();
                                JSONObject carInfo = (JSONObject) list.get(i2);
                                // This tag, unlike mode 1's "carAddress", is what
                                // List3OnItemClickListener checks before opening the editor.
                                item.put("tag", "editCarAddress");
                                item.put("id", carInfo.getString("id"));
                                item.put("name", carInfo.optString("stock_name"));
                                item.put("seat_num", carInfo.optString("seat_num"));
                                item.put("isOn", "0");

                                itemsList.add(item);
                            }

                            MenDianStockAddCarAddressAdapter adapter = new MenDianStockAddCarAddressAdapter(MenDianStockAddCarAddressActivity.this, itemsList);
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(new List3OnItemClickListener());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                })
        );
    }

    /**
     * Asks for confirmation, then posts the row's id to "depot/delStock". The view's tag must be a
     * row map with an "id" key. On success the result becomes RESULT_OK, so the mode-1 screen that
     * opened this one reloads under request code 6, and initView3 refreshes the list shown here.
     */
    public void del(final View v){
        showTipsDialog("", "确认删除吗？", new BaseDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                // Only which == 2 sends the delete; which == 1 just closes the dialog.
                if (which == 1) {
                    dialog.dismiss();
                } else if (which == 2) {
                    dialog.dismiss();

                    showPageLoadingView("提交中...");
                    Map map = new HashMap<>();
                    map.put("id", ((Map) v.getTag()).get("id"));
                    Disposable disposable = McgjHttpRequestWithYilu.postFormEncryptDefault("depot/delStock", map, String.class, new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            hidePageLoadingView();
                            try {
                                // setResult without data replaces the earlier cancelled result and
                                // its intent. The opener checks only the result code for request
                                // 6, so the missing data does not matter there.
                                setResult(RESULT_OK);
                                initView3();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hidePageLoadingView();
                            McgjResponseThrowableHandle.handleParseException(throwable);
                        }
                    });
                    addDisposable(disposable);
                }
            }
        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
    }

    /**
     * Acts only on RESULT_OK. Code 2 comes from the mode-2 child: this screen forwards the
     * selection and closes. Codes 3, 4 and 6 reload the mode-1 list. Code 5 comes from editing one
     * garage in mode 3: it marks this screen's own result OK and reloads the mode-3 list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if(requestCode == 2){
                // data has extras here because the mode-2 child returns its own launching intent,
                // after List2OnItemClickListener has put all three keys into it.
                intent.putExtra("seat_id", data.getExtras().getString("seat_id"));
                intent.putExtra("port_id", data.getExtras().getString("port_id"));
                intent.putExtra("content", data.getExtras().getString("content"));
                setResult(RESULT_OK, intent);
                finish();
            }else if(requestCode == 3){
                initView1();
            }else if(requestCode == 4){
                initView1();
            }else if(requestCode == 5){
                // Marking OK lets the mode-1 screen that opened this mode-3 screen reload on its
                // request 6.
                setResult(RESULT_OK);
                initView3();
            }else if(requestCode == 6){
                initView1();
            }
        }
    }

    /**
     * Relies on each row view's tag being its row map. A "carAddress" row opens mode 2 for that
     * garage under request 2, and the "add" row opens the editor in "add" mode under request 3.
     * Header and separator rows fall through and do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> item = (Map<String, String>) view.getTag();

            if (((String) item.get("tag")).equals("carAddress")) {

                Intent intent = new Intent(MenDianStockAddCarAddressActivity.this, MenDianStockAddCarAddressActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("id", (String) item.get("id"));
                intent.putExtra("kuName", (String) item.get("name"));
                startActivityForResult(intent, 2);
            } else if (((String) item.get("tag")).equals("add")) {
                MobStat.onEvent("MCGJ_ERP_ADD_GARAGE");
                Intent intent = new Intent(MenDianStockAddCarAddressActivity.this, MenDianStockAddCarAddressEditActivity.class);
                intent.putExtra("type", "add");
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Ignores rows other than seats. A seat click writes content as "garageName/seatName",
     * seat_id, and port_id (the garage id) into the launching intent and returns it with
     * RESULT_OK; the mode-1 parent then passes these three values on unchanged.
     */
    class List2OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> item = (Map<String, String>) view.getTag();
            if (!"carAddress".equals(item.get("tag"))) {
                return;
            }

            intent.putExtra("content", kuName + "/" + (String) item.get("name"));
            intent.putExtra("seat_id", (String) item.get("id"));
            intent.putExtra("port_id", ID);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Ignores the header. A garage row opens the editor in "edit" mode with its id, seat_num and
     * name (sent as "stock_name") under request 5, and an OK result from the editor reloads this
     * list.
     */
    class List3OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> item = (Map<String, String>) view.getTag();
            if (!"editCarAddress".equals(item.get("tag"))) {
                return;
            }

            Intent intent = new Intent(MenDianStockAddCarAddressActivity.this, MenDianStockAddCarAddressEditActivity.class);
            intent.putExtra("type", "edit");
            intent.putExtra("id", (String) item.get("id"));
            intent.putExtra("seat_num", (String) item.get("seat_num"));
            intent.putExtra("stock_name", (String) item.get("name"));
            startActivityForResult(intent, 5);
        }
    }
}
