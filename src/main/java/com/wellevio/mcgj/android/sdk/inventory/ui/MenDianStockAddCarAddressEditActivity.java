/*
 * Shows a form for creating or editing one garage, chosen by the "type" extra: "add" starts blank,
 * and any other value loads id, stock_name and seat_num from the extras. initView builds four rows
 * (two headers, a name row and a count row) for MenDianStockAddCarAddressEditAdapter, seeded from
 * the name and num fields. The title-bar save button calls add() or edit(). Each posts name and
 * num and, on success, finishes with RESULT_OK so the opening list reloads.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockAddCarAddressEditAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenDianStockAddCarAddressEditActivity extends BaseListViewActivity {
    private List<Map<String, String>> dataList;

    private String type = "add";
    private String id = "";
    private Intent intent;
    /**
     * Values sent on save. In add mode onCreate never assigns them, so they start null, and so
     * does the content of their form rows.
     */
    public String name;
    public String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        // A "type" extra is required, and any value other than "add" is treated as edit, which
        // then reads id, stock_name and seat_num.
        type = intent.getExtras().getString("type");

        if(type.equals("add")){
            setContentViewAndInitTitle("添加车库", true, "保存", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add();
                }
            }, null);
        }else{
            id = intent.getExtras().getString("id");
            name = intent.getExtras().getString("stock_name");
            num = intent.getExtras().getString("seat_num");
            setContentViewAndInitTitle("编辑车库", true, "保存", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit();
                }
            }, null);
        }

        // Defaults to "cancelled", so leaving without saving makes the opener skip its reload,
        // since it acts only on RESULT_OK.
        setResult(RESULT_CANCELED, intent);

        showPageLoadingView(null);
        mListView.setDividerHeight(0);
        initView();
    }

    private void initView(){
        // Building the form needs no request, so the loading view shown in onCreate is hidden
        // right away.
        hidePageLoadingView();

        dataList = new ArrayList<Map<String, String>>();

        HashMap<String, String> itema = new HashMap<String, String>();
        itema.put("tag", "title");
        itema.put("content", "车库名称(请根据实际库存合理设置）");
        dataList.add(itema);

        HashMap<String, String> itemb = new HashMap<String, String>();
        itemb.put("tag", "name");
        itemb.put("content", name);
        dataList.add(itemb);

        HashMap<String, String> itemc = new HashMap<String, String>();
        itemc.put("tag", "title");
        itemc.put("content", "车位数量");
        dataList.add(itemc);

        HashMap<String, String> itemd = new HashMap<String, String>();
        itemd.put("tag", "num");
        itemd.put("content", num);
        dataList.add(itemd);

        MenDianStockAddCarAddressEditAdapter adapter = new MenDianStockAddCarAddressEditAdapter(this, dataList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    /**
     * Sends the current name and num to "depot/addStock". On success it logs the event, sets
     * RESULT_OK without data and finishes, which triggers the reload for request 3 on the list
     * screen. On failure it hides the loading view and passes the error to the shared handler,
     * leaving the form open so the user can try again.
     */
    public void add(){
        showPageLoadingView("提交中...");
        Map<String, String> map = new HashMap<>();
        map.put("stock_name", name);
        map.put("seat_num", num);
        addDisposable(
                McgjHttpRequestWithYilu.postFormEncryptDefault("depot/addStock", map, String.class, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hidePageLoadingView();
                        MobStat.onEvent("MCGJ_ERP_ADD_GARAGE");
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoadingView();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                })
        );
    }

    /**
     * Like add(), but also sends the garage id to "depot/editStock". Its OK result reaches the
     * list screen's request-5 handler, which reloads the mode-3 list.
     */
    public void edit(){
        showPageLoadingView("提交中...");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("stock_name", name);
        map.put("seat_num", num);
        addDisposable(
                McgjHttpRequestWithYilu.postFormEncryptDefault("depot/editStock", map, String.class, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hidePageLoadingView();
                        MobStat.onEvent("MCGJ_ERP_ADD_EDIT");
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoadingView();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                })
        );
    }
}
