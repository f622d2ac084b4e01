/*
 * Shows one archive type's files as a three-column paged grid with search, upload-date and
 * uploader filters, and a multi-select delete mode. The type comes from the "result" extra in
 * onCreate. Every filter change sets page back to 1 and calls clearEdit and then getData, which
 * posts page, saleId, key, bTime, eTime and typeId and either replaces contentList (page 1) or
 * extends it. The server's nextPage becomes the next page value and decides whether load-more
 * stays open. Edit mode is state shared across isEdit, isSelectAll, each bean's select flag and
 * selectIds, which showAllNum rebuilds from the adapter data.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.ch168.archives.adapter.ArchIvesFileListAdapter;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesFileListBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterSalerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.CustomerVipTools;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.ClearableEditText;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.AdminFilterPopup;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.datepicker.DatePickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 档案文件列表
 */
public class ArchivesFileListActivity extends McgjBaseActivity {
    private QMUIRoundButton del_btn;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView contentRecyclerView;
    /**
     * Passed to the adapter. getData clears and appends to this same list object rather than
     * assigning a new one.
     */
    private List<ArchivesFileListBean>  contentList = new ArrayList<>();
    private TextView tvEdit;
    /**
     * True while the grid is in multi-select delete mode; item taps then toggle selection instead
     * of opening the gallery.
     */
    private boolean isEdit;
    private ArchIvesFileListAdapter adapter;
    private LinearLayout bottom_layout;
    private TextView selectText;
    private LinearLayout select_layout;
    /**
     * Page to request next. It is reset to 1 to restart, and each successful load overwrites it
     * with the server's nextPage.
     */
    private int page = 1;
    /**
     * Uploader filter sent as saleId; it starts empty and is changed only from the uploader popup.
     */
    public String saleId = "";
    private String key = "";
    /**
     * bTime and eTime hold the upload date range as unpadded year-month-day strings from the date
     * picker. Both stay empty until a range is chosen.
     */
    private String bTime = "";
    private String eTime = "";
    private String typeId = "";
    private String titleStr = "";
    /**
     * True until the first successful load, so only requests made before then show the full-page
     * loading view.
     */
    private boolean init = true;
    /**
     * Ids of the selected files, rebuilt by showAllNum and joined into the batch delete request.
     */
    private List<String> selectIds = new ArrayList<>();
    /**
     * Set by select-all so that files from later pages arrive already selected.
     */
    private boolean isSelectAll = false;
    private ClearableEditText mEditSearch;
    private CustomerDropdownMenu fl_tag1;
    private CustomerDropdownMenu fl_tag2;
    private BasePopupView popupAdmin;
    /**
     * Uploader choices parsed from the first page's salesList; fl_tag2 is shown only while this is
     * non-empty.
     */
    private List<FilterSalerBean> mFilterSalerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives_file_list);
        // The launching intent must carry a "result" extra holding a type JSON object. Its id
        // filters the files and its name becomes the gallery title. Appending "" turns a null id
        // or name into the text "null".
        ArchivesTypeListBean bean = JSON.parseObject(getIntent().getStringExtra("result"), ArchivesTypeListBean.class);
        typeId = bean.getId()+"";
        titleStr = bean.getName()+"";
        // Views are bound before getData runs because its callbacks touch the refresh layout,
        // adapter, recycler view and fl_tag2.
        initView();
        getData();
    }

    private void initView() {
        del_btn = findViewById(R.id.del_btn);
        selectText = findViewById(R.id.select_text);
        select_layout = findViewById(R.id.select_layout);
        // Toggles select-all over the items loaded so far. It clears or sets every select flag,
        // swaps the icon, recounts through showAllNum and redraws the whole grid.
        select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll){
                    findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_select);
                    selectNoAll();
                    del_btn.setText("删除");
                    showAllNum();
                    adapter.notifyDataSetChanged();
                }else {
                    findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_selected);
                    selectAll();
                    showAllNum();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XpopupUtils.showCommentDialog(ArchivesFileListActivity.this, "温馨提示",
                        "确认删除所有选中图片吗?", "确认", "取消", new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // Joins ids by cutting the brackets off List.toString. For
                                    // example, ["12", "15"] gives "[12, 15]" and then "12, 15". An
                                    // empty selection sends an empty id.
                                    String ids = selectIds.size() > 0 ? selectIds.toString().substring(1, selectIds.toString().length() - 1) : "";
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", ids);
                                    // On success, edit mode ends and the list reloads from page 1
                                    // so deleted files disappear. A failure leaves the screen as
                                    // it is.
                                    McgjHttpRequestWithYilu.postFormEncryptDefault("/archives/batchDelFile", map, String.class, result -> {
                                        adapter.setEdit(false);
                                        tvEdit.setText("编辑");
                                        clearEdit();
                                        bottom_layout.setVisibility(View.GONE);
                                        page = 1;
                                        getData();
                                    },e ->{

                                    });

                                }
                            }
                        });

            }
        });
        initTitleView();
        bottom_layout = findViewById(R.id.bottom_layout);
        // The adapter is created here, and the select-all, delete and edit handlers above all
        // dereference it when clicked.
        initContentRecyclerView();
    }

    private void initTitleView() {
        TextView backTextView = findViewById(R.id.backTextView);
        tvEdit = findViewById(R.id.tvEdit);
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit toggle runs inside the callback passed to showOpenVipDialog.
                // Pull-to-refresh is turned off while editing, so a reload cannot clear
                // contentList mid-selection. Leaving edit mode resets every selection through
                // clearEdit.
                CustomerVipTools.getInstance().showOpenVipDialog(ArchivesFileListActivity.this, "2", () -> {
                    isEdit = !isEdit;
                    adapter.setEdit(isEdit);
                    if (isEdit) {
                        tvEdit.setText("取消");
                        bottom_layout.setVisibility(View.VISIBLE);
                        mSmartRefreshLayout.setEnableRefresh(false);

                    } else {
                        tvEdit.setText("编辑");
                        clearEdit();
                        bottom_layout.setVisibility(View.GONE);
                        mSmartRefreshLayout.setEnableRefresh(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditSearch = findViewById(R.id.mEditSearch);
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();
        // Reloads page 1 500 ms after typing stops. skip(1) drops the value RxTextView emits on
        // subscribe, so startup does not trigger a second load. Emptying the box also reloads, now
        // with an empty key.
        RxTextView.textChanges(mEditSearch).debounce(500L, TimeUnit.MILLISECONDS).skip(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        page = 1;
                        key = charSequence.toString();
                        clearEdit();
                        getData();

                    }
                });
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and searches at once. An empty box still stores the
                // empty key but skips the reload. Returning true consumes Enter so the field never
                // receives it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    page = 1;
                    key = mEditSearch.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        page = 1;
                        clearEdit();
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
        fl_tag1 = findViewById(R.id.fl_tag1);
        fl_tag1.setText("上传时间");
        fl_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeView();
            }
        });
        fl_tag2 = findViewById(R.id.fl_tag2);
    }

    private void initContentRecyclerView() {
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh restarts from page 1, while load-more calls getData with the page left
        // by the last response's nextPage.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page = 1;
                    getData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    getData();
            }
        });
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout sizes.
        mSmartRefreshLayout.setRefreshHeader(new RefreshHeaderWrapper(new ClassicsHeader(ArchivesFileListActivity.this)), -1, -2);
        mSmartRefreshLayout.setRefreshFooter(new RefreshFooterWrapper(new ClassicsFooter(ArchivesFileListActivity.this)), -1, -2);
        contentRecyclerView = findViewById(R.id.contentRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        contentRecyclerView.setLayoutManager(layoutManager);
        adapter = new ArchIvesFileListAdapter(contentList);
        adapter.setEmptyView(View.inflate(this,R.layout.archives_nomal_layout,null));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Only item type 1 reacts to taps, and getData gives every loaded bean that type.
                if (contentList.get(position).getItemType()==1){
                    if (isEdit){
                        // In edit mode a tap flips that item's select flag, redraws just that cell
                        // and recounts the selection.
                        adapter.getData().get(position).setSelect(!adapter.getData().get(position).isSelect());
                        adapter.notifyItemChanged(position);
                        showAllNum();
                    }else {
                        // Outside edit mode the gallery opens through the router with the tapped
                        // position, the title, the whole list as JSON and fromType 1. These keys
                        // match jumpGallery's parameter names. A "result" of "ok" reloads from
                        // page 1. A missing result becomes the text "null" through String.valueOf
                        // and does not match.
                        Map<String, Object> map = new HashMap<>();
                        map.put("position", position);
                        map.put("titleStr", titleStr);
                        map.put("mPictureList",new Gson().toJson(contentList));
                        map.put("fromType",1);
                        Router.parse(RouteIntent.createWithParams("dagl", "jumpGallery", map)).call(ArchivesFileListActivity.this, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> result) {
                                if (String.valueOf(result.get("result")).equals("ok")){
                                    page = 1;
                                    getData();
                                }
                            }
                        });
                    }
                }

            }
        });
        contentRecyclerView.setAdapter(adapter);
    }

    /**
     * Recounts the selection from the adapter data and rebuilds selectIds from scratch, so the
     * delete request and the button count follow the current flags. Outside edit mode it changes
     * neither. For example, three flagged items give three ids and the label "删除(3)".
     */
    private void showAllNum(){
        if (!isEdit){
            return;
        }
        int selectSize = 0;
        selectIds.clear();
        for (int i=0;i<adapter.getData().size();i++){
            if (adapter.getData().get(i).isSelect()){
                selectSize++;
                selectIds.add(adapter.getData().get(i).getId());
            }
        }
        if (selectSize>0){
            del_btn.setText("删除("+selectSize+")");
        }else {
            del_btn.setText("删除");
        }
    }


    /**
     * Leaves edit mode and clears every select flag and selectIds. Callers run it before reloading
     * so no stale selection survives a filter change. It does not redraw the grid itself.
     */
    private void clearEdit(){
        isEdit = false;
        mSmartRefreshLayout.setEnableRefresh(true);
        findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_select);
        selectNoAll();
        selectIds.clear();
        del_btn.setText("删除");
        tvEdit.setText("编辑");
        bottom_layout.setVisibility(View.GONE);
    }
    private void selectNoAll(){
        isSelectAll = false;
        for (int i=0;i<adapter.getData().size();i++){
            adapter.getData().get(i).setSelect(false);
        }
    }
    /**
     * Covers only the items loaded so far; isSelectAll makes getData flag later pages as well.
     */
    private void selectAll(){
        isSelectAll = true;
        for (int i=0;i<adapter.getData().size();i++){
            adapter.getData().get(i).setSelect(true);
        }
    }

    /**
     * The picker is built from the current date moved ten years ahead. Calendar.MONTH is
     * zero-based, so the +1 passes the month as 1 to 12.
     */
    private void showTimeView() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year + 10, month, day);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setWeekShownInMonthView(false);
        datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelectCompleted(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear, int endDayOfMonth) {
                // Parts are joined without zero padding. For example, month 5 and day 7 of year Y
                // give "Y-5-7".
                String bTime = String.valueOf(startYear) + "-" + String.valueOf(startMonthOfYear) + "-" +
                        String.valueOf(startDayOfMonth);
                String eTime = String.valueOf(endYear) + "-" + String.valueOf(endMonthOfYear) + "-" +
                        String.valueOf(endDayOfMonth);
                fl_tag1.setText(bTime + "~" + eTime);
                // The local bTime and eTime shadow the fields, hence the qualified assignments.
                ArchivesFileListActivity.this.bTime = bTime;
                ArchivesFileListActivity.this.eTime = eTime;
                // A new range restarts paging and drops any selection before reloading.
                page = 1;
                clearEdit();
                getData();

            }

            @Override
            public void onCancel() {

            }
        });
        datePickerDialog.show();
    }


    /**
     * Builds the uploader popup anchored to fl_tag2 from mFilterSalerList. getData calls it on
     * each first-page load that returns a non-empty salesList, so the popup is rebuilt with the
     * latest list and filterLevel.
     */
    public void initAdmin(int filterLevel) {
        if (mFilterSalerList == null) {
            return;
        }
        try {
            fl_tag2.setText("上传员工");
        } catch (Exception e) {
        }

        AdminFilterPopup adminPopup = new AdminFilterPopup(ArchivesFileListActivity.this, fl_tag2, mFilterSalerList, filterLevel);
        adminPopup.setOnItemClick(new AdminFilterPopup.OnItemClick() {
            @Override
            public void onSelect(String text, int id, int position) {
                // popupAdmin is assigned below before any tap can show the popup. A pick stores
                // saleId, clears edit mode and reloads from page 1.
                popupAdmin.dismiss();
                String saleId = position == 0 ? id + "" : position + "";
                ArchivesFileListActivity.this.saleId = saleId + "";
                page = 1;
                clearEdit();
                getData();
            }
        });
        popupAdmin = new XPopup.Builder(ArchivesFileListActivity.this).atView(fl_tag2).asCustom(adminPopup);
        fl_tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupAdmin != null) {
                    popupAdmin.show();
                }
            }
        });
    }

    /**
     * Posts the current filters and page. The first page replaces contentList and also reads
     * salesList and filterLevel, while later pages append. Each new bean becomes item type 1 and
     * is pre-selected when select-all is on.
     */
    private void getData(){
        if (init){
            showPageLoadingView(null);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("saleId", saleId);
        map.put("key",key);
        map.put("bTime",bTime);
        map.put("eTime",eTime);
        map.put("typeId",typeId);


        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("archives/fileList", map,
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mSmartRefreshLayout.finishRefresh();
                        if (isShowPageLoadingView()) {
                            hidePageLoadingView();
                        }
                        init = false;

                        JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                        JSONArray list = jsonObject.getJSONArray("list");
                        // salesList and filterLevel are read only with the first page. fl_tag2 is
                        // hidden here and shown again below when uploader choices exist.
                        if (page<=1){
                            jsonObject.getJSONArray("salesList");
                            contentList.clear();
                            JSONArray salesList2 = jsonObject.optJSONArray("salesList");
                            String salesList1 = jsonObject.getString("salesList");
                            int filterLevel = jsonObject.getInt("filterLevel");
                            if (salesList2 != null && salesList2.length() > 0) {
                                Type type = GsonUtils.getListType(FilterSalerBean.class);
                                mFilterSalerList = GsonUtils.fromJson(salesList1, type);
                                initAdmin(filterLevel);
                            }
                            fl_tag2.setVisibility(View.GONE);
                        }
                        if (mFilterSalerList != null && mFilterSalerList.size()>0) {
                            fl_tag2.setVisibility(View.VISIBLE);
                        } else {
                            fl_tag2.setVisibility(View.GONE);
                        }
                        if (list != null && list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jsonObject1 = list.getJSONObject(i);
                                ArchivesFileListBean bean = new ArchivesFileListBean();
                                bean = new Gson().fromJson(jsonObject1.toString(), ArchivesFileListBean.class);
                                bean.setItemType(1);
                                if (isSelectAll){
                                    bean.setSelect(true);
                                }
                                contentList.add(bean);
                            }
                        }
                        // The first page reattaches the adapter to redraw the replaced list; later
                        // pages only notify it of the appended items.
                        if (page <= 1) {
                            contentRecyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Recounts after appending so newly pre-selected items join selectIds.
                        showAllNum();
                        // nextPage drives paging. For example, nextPage 3 keeps load-more open and
                        // the next load asks for page 3. A value of 1 or less ends paging with the
                        // no-more-data footer.
                        page = jsonObject.getInt("nextPage");
                        if (page>1){
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.setNoMoreData(false);
                        }else {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure stops both spinners and leaves contentList and page unchanged,
                        // so a retry asks for the same page.
                        if (isShowPageLoadingView()) {
                            hidePageLoadingView();
                        }
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
