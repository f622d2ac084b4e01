/*
 * Builds an add or edit form for one archive record from a server template, lets the user fill its
 * rows, and posts the result back. onCreate reads the launch extras and the type JSON, then
 * getData fetches the template into contentList, which the adapter renders directly. Item taps
 * open a customer picker, a date picker or a type list; picking a customer or type changes
 * contentList and fetches the template again. Uploaded images live in the image rows' value lists,
 * and oldArchivesList keeps a snapshot of the first image row so a reload can restore or merge it.
 * saveData serializes every non-header row, and save posts it with archivesId, typeId and
 * oldArchivesId.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.ch168.archives.adapter.ArchIvesAddAdapter;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesAddBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeListBean;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.sheet.McgjBottomSheetBuilder;
import com.wellevio.mcgj.android.sdk.uikit.sheet.bean.McgjBottomSheetBean;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

public class ArchivesAddActivity extends McgjBaseActivity {
    public int actionOrder;
    private RecyclerView contentRecyclerView;
    private List<ArchivesAddBean> contentList = new ArrayList<>();
    private ArchIvesAddAdapter adapter;
    private String titleStr = "";
    /**
     * Replaced by the archivesId from every template response, so a later save or reload refers to
     * the record the server returned.
     */
    private String archivesId ="0";
    /**
     * Set once, from the first successful template response; save sends it, and later reloads
     * compare it with archivesId to choose between restoring and merging the image snapshot.
     */
    private String oldArchivesId="0";
    /**
     * Snapshot of the first image row's images: filled on the first template load, grown by
     * uploads into that row, shrunk by delImage, and copied back into that row on every later
     * reload.
     */
    private List<ArchivesAddBean.ValueBean> oldArchivesList = new ArrayList<>();
    /**
     * Local paths from the latest camera or gallery pick; saveImage walks it by photo_order.
     */
    ArrayList<String> mSelectPath;
    private String customerId = "";
    private String fromFileCenter = "";
    String typeId = "";
    private String typeName = "";
    /**
     * Derived from fromType in onCreate and sent to the template request.
     */
    private String isAdd = "1";
    /**
     * Values 2, 3 and 4 select add mode, both for the title prefix and for the result handling
     * after save.
     */
    private int fromType = 0;
    /**
     * True until the first template response has been handled, after which reloads take the merge
     * path.
     */
    private Boolean init = true;
    /**
     * Index into mSelectPath of the image currently uploading; reset to 0 for each new pick.
     */
    int photo_order = 0;
    /**
     * saveImage returns at once while this is false.
     */
    private boolean isFinish = true;
    /**
     * Request code returned by Router.start for the customer picker, matched in onActivityResult.
     */
    private int customerCode;
    /**
     * Index of the customer row last tapped; -1 until a customer row is tapped.
     */
    private int customerPosition = -1;
    /**
     * Index of the type row last tapped; -1 until one is tapped.
     */
    private int typePosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives_add);
        // JSON of an ArchivesTypeListBean, parsed below for the initial typeId and typeName.
        String result = getIntent().getStringExtra("result");
        fromFileCenter = getIntent().getStringExtra("fromFileCenter");
        fromType = getIntent().getIntExtra("fromType",0);
        // customerId stays "" when the extra is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("customerId"))){
            customerId = getIntent().getStringExtra("customerId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("archivesId"))){
            archivesId = getIntent().getStringExtra("archivesId");
        }else {
            archivesId = "0";
        }

        ArchivesTypeListBean bean = JSON.parseObject(result, ArchivesTypeListBean.class);
        typeId = String.valueOf(bean.getId());
        typeName = String.valueOf(bean.getName());
        // Add mode sends isAdd "1" to the template request; any other fromType, including the
        // default 0, sends "0".
        if (fromType == 2 || fromType == 3 || fromType == 4){//添加档案
            isAdd = "1";
        }else {
            isAdd= "0";
        }
        // The adapter must exist before getData, because its response handler calls
        // adapter.notifyDataSetChanged.
        initView();
        getData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        initTitleView();
        initContentRecyclerView();

        TextView btn_summit = findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Builds one map per row except item type 5 and serializes the list. For example, a text
        // row with key "k" and empty value becomes
        // {"key":"k","title":…,"type":"text","required":…,"edit":…,"value":"","length":"…"}.
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> dataMap = new HashMap<>();
        for (int i = 0; i < contentList.size(); i++) {
            // Item type 5 covers the header bean inserted first by getData and any template type
            // not recognised there, so neither is sent.
            if (contentList.get(i).getItemType() != 5) {
                dataMap = new HashMap<>();
                ArchivesAddBean bean = contentList.get(i);
                // Null bean strings become "" so every map carries every field as a string.
                String key = bean.getKey() == null ? "" : bean.getKey();
                String title = bean.getTitle() == null ? "" : bean.getTitle();
                String type = bean.getType() == null ? "" : bean.getType();
                String required = bean.getRequired() == null ? "" : bean.getRequired();
                String edit = bean.getEdit() == null ? "" : bean.getEdit();
                String length = bean.getLength() + "";
                length = length==null?"":length;
                dataMap.put("key",key);
                dataMap.put("title",title);
                dataMap.put("type",type);
                dataMap.put("required",required);
                dataMap.put("edit",edit);
                // Image rows send their ValueBean list, which Gson writes as a nested array; every
                // other row sends its string value.
                if (bean.getItemType() == 1) {
                    dataMap.put("value", bean.getValueList());
                }else{
                    dataMap.put("value", bean.getValueX());
                    // A null value, put just above, is overwritten here with "", so the field is
                    // never null.
                    if (TextUtils.isEmpty(bean.getValueX())){
                        dataMap.put("value", "");
                    }
                }
                dataMap.put("length",length);
                dataList.add(dataMap);
            }
        }
        Gson gson = new Gson();
        // The whole list goes to the server as one JSON string in the "data" form field.
        String data = gson.toJson(dataList);
        save(data);
    }

    /**
     * Posts the form while the loading view is shown; on success the activity always finishes with
     * RESULT_OK, and only the file-center add path asks first.
     */
    private void save(String data) {
        showPageLoadingView(null);
        Map<String, String> params = new HashMap<>();
        params.put("data",data);//档案数据
        params.put("archivesId",archivesId);//档案id 0 为新增
        params.put("typeId",typeId);//档案分类id
        params.put("oldArchivesId",oldArchivesId);//档案第一次进入返回id
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("archives/save",
                params, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Add mode from the file center asks whether to keep adding; every other
                        // case returns typeName and finishes at once.
                        if (fromType == 2 || fromType == 3 || fromType == 4){
                            if ("1".equals(fromFileCenter)){
                                new McgjCommonDialog(ArchivesAddActivity.this)
                                        .setTitle("提示")
                                        .setNegativeButton("取消")
                                        .setPositiveButton("确定")
                                        .setContent("档案已添加成功，是否继续添加该客户的其他档案？")
                                        .setListener((dialog, isLeft) -> {
                                            // When isLeft is true, the result carries isFinish
                                            // false and the customerId, so the caller can keep
                                            // adding archives for the same customer. Otherwise it
                                            // carries isFinish true.
                                            if (isLeft){
                                                Intent intent = new Intent();
                                                intent.putExtra("typeName",typeName);
                                                intent.putExtra("isFinish",false);
                                                intent.putExtra("customerId",customerId);
                                                // -1 equals Activity.RESULT_OK.
                                                setResult(-1,intent);
                                                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_FILE_ADDOTHERFILE_YES_C");
                                            }else {
                                                Intent intent = new Intent();
                                                intent.putExtra("typeName",typeName);
                                                intent.putExtra("isFinish",true);
                                                setResult(-1,intent);
                                            }
                                            finish();
                                            dialog.dismiss();

                                        }).show();
                            }else {
                                Intent intent = new Intent();
                                intent.putExtra("typeName",typeName);
                                setResult(-1,intent);
                                finish();
                            }

                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("typeName",typeName);
                            setResult(-1,intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the loading view is hidden and the activity stays open, so the user
                // can retry.
                if (isShowPageLoadingView()){
                    hidePageLoadingView();
                }
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        // Rebuilds the title bar with the current titleStr. It is called again after every
        // template response, because titleStr is "" until then.
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent(titleStr)
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        new McgjCommonDialog(ArchivesAddActivity.this)
                                .setTitle("提示")
                                .setNegativeButton("取消")
                                .setPositiveButton("确定")
                                .setContent("您的客户档案还未保存，是否保存档案？")
                                .setListener((dialog, isLeft) -> {
                                    // isLeft runs saveData, which closes the screen only after a
                                    // successful save; the other choice closes without saving.
                                    if (isLeft){
                                        saveData();
                                    }else {
                                        finish();
                                    }
                                    dialog.dismiss();

                                }).show();
                    }
                }).build();
    }

    private void initContentRecyclerView() {
        contentRecyclerView = findViewById(R.id.contentRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares contentList itself, so changing the list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new ArchIvesAddAdapter(contentList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are dispatched by item type: 2 customer, 3 date, 6 archive type; other
                // types ignore taps.
                if (contentList.get(position).getItemType() == 2){
                    customerPosition = position;
                    // An edit flag of "0" marks the row read-only, so no picker opens. A null flag
                    // becomes "null" through String.valueOf and counts as editable.
                    if (String.valueOf(contentList.get(position).getEdit()).equals("0"))return;
                    Map<String, Object> params = new HashMap<>();
                    params.put("isFromCalculator",true);
                    params.put("isFromArchives",true);
                    RouteIntent xdkRule = RouteIntent.createWithParams("mcgj_customer_manager_path", "open", params);
                    // The picker's answer arrives in onActivityResult under this returned request
                    // code.
                    customerCode = Router.start(ArchivesAddActivity.this, xdkRule);
                }else if (contentList.get(position).getItemType() == 3){
                    selectDate(position);
                }else if (contentList.get(position).getItemType() == 6){
                    typePosition= position;
                    Map<String, Object> params = new HashMap<>();
                    // The row's desc is passed as the current selection, so the list can show it.
                    params.put("selectId",contentList.get(typePosition).getDesc());
                    params.put("fromType","3");
                    RouteIntent xdkRule = RouteIntent.createWithParams("dagl", "jumpTypeList", params);
                    Router.parse(xdkRule).call(ArchivesAddActivity.this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            LogUtils.e(result);
                            // Without a "result" entry the form is left unchanged.
                            if (result.get("result")!=null){
                                ArchivesTypeListBean bean = JSON.parseObject((String) result.get("result"), ArchivesTypeListBean.class);
                                typeId = String.valueOf(bean.getId());
                                typeName = String.valueOf(bean.getName());
                                if (typePosition!=-1){
                                    // The type row stores the new type id as its value before the
                                    // reload, and saveData sends it from there.
                                    contentList.get(typePosition).setValueX(typeId);
                                }
                                if (fromType == 2 || fromType == 3 || fromType == 4){//添加档案
                                    titleStr = "添加"+String.valueOf(typeName);
                                }else {
                                    titleStr = "编辑"+String.valueOf(typeName);
                                }
                                initTitleView();
                                // Fetches the template for the new type, sending the archivesId
                                // from the last response; the image snapshot is then restored or
                                // merged.
                                getData();
                            }
                        }
                    });
                }
            }
        });
        contentRecyclerView.setAdapter(adapter);
    }

    private void selectDate(int position) {
        // The picked date, as "yyyy-MM-dd" text, becomes the row's value; cancelling or a failed
        // pick leaves the value unchanged.
        new BoCaiSCDatePicker(this).withType("yyyy-MM-dd").withLeftText("取消").setTitleText("选择日期").withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(long timeInMillis, String time) {
                contentList.get(position).setValueX(time);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDatePickFailed() {

            }

            @Override
            public void onLeftPicked() {

            }
        }).show();
    }

    /**
     * 获取档案模板
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId",customerId);//客户id
        params.put("fromFileCenter",fromFileCenter);//是否是文件中心进入
        params.put("typeId",typeId);//档案分类 id
        params.put("archivesId",archivesId);//档案id
        params.put("isAdd",isAdd);//0:编辑，1：新增
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("archives/getTemplate",
                params, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isShowPageLoadingView()){
                            hidePageLoadingView();
                        }
                        // Expects {"data":{"archivesId":…,"templateList":[…]}}; optString gives ""
                        // when archivesId is absent.
                        JSONObject jsonObject = new JSONObject(s);
                        jsonObject = jsonObject.getJSONObject("data");
                        archivesId = jsonObject.optString("archivesId");//档案ID
                        if (fromType == 2 || fromType == 3 || fromType == 4){//添加档案
                            titleStr = "添加"+String.valueOf(typeName);
                        }else {
                            titleStr = "编辑"+String.valueOf(typeName);
                        }
                        initTitleView();
                        JSONArray templateList = jsonObject.getJSONArray("templateList");
                        // The list is rebuilt from scratch on every response. A bare bean of item
                        // type 5 goes first as the header row, which saveData skips.
                        contentList.clear();
                        ArchivesAddBean bean4 = new ArchivesAddBean();
                        bean4.setItemType(5);
                        contentList.add(bean4);
                        for (int i = 0; i < templateList.length(); i++) {
                            JSONObject vehicleJson = templateList.getJSONObject(i);
                            ArchivesAddBean bean = new ArchivesAddBean();
                            Gson gson = new Gson();
                            bean = gson.fromJson(vehicleJson.toString(),ArchivesAddBean.class);
                            // Template type picks the item type. For "file" rows each element of
                            // the "value" array is parsed as a ValueBean, so [{…},{…}] gives two
                            // image entries of item type 1.
                            if (bean.getType().equals("file")){
                                bean.setItemType(1);//图片
                                List<ArchivesAddBean.ValueBean> valueList = new ArrayList<>();
                                for (int j = 0; j < vehicleJson.optJSONArray("value").length(); j++) {
                                    ArchivesAddBean.ValueBean valueBean = new ArchivesAddBean.ValueBean();
                                    Gson gson2 = new Gson();
                                    valueBean = gson2.fromJson(vehicleJson.optJSONArray("value").optString(j),ArchivesAddBean.ValueBean.class);
                                    valueBean.setItemType(1);
                                    valueList.add(valueBean);
                                }
                                bean.setValueList(valueList);
                            }else if (bean.getType().equals("customer")){
                                bean.setItemType(2);//客户信息
                            }else if (bean.getType().equals("date")){
                                bean.setItemType(3);//日期
                            }else if (bean.getType().equals("text")){
                                bean.setItemType(4);//输入框
                            }else if (bean.getType().equals("typeList")){
                                bean.setItemType(6);//类型列表
                            }else {
                                bean.setItemType(5);
                            }
                            // Every row also keeps the raw value as text; for image rows that is
                            // the array's JSON, but saveData sends their ValueBean list instead.
                            bean.setValueX(vehicleJson.optString("value"));//设置值
                            contentList.add(bean);
                        }

                        // On the first load only the first image row is copied into the snapshot,
                        // because of the break, and the returned archivesId becomes oldArchivesId.
                        if (init){
                            for (int i = 0; i < contentList.size(); i++) {
                                if (contentList.get(i).getItemType() == 1){
                                    for (int j = 0; j < contentList.get(i).getValueList().size(); j++) {
                                        ArchivesAddBean.ValueBean valueBean = contentList.get(i).getValueList().get(j);
                                        oldArchivesList.add(valueBean);
                                    }
                                    break;
                                }
                            }
                            oldArchivesId = archivesId;
                            init = false;
                        }else {
                            // Same archive as the first load: the first image row is replaced by
                            // the snapshot, so uploads and deletions made since then survive the
                            // reload.
                            if (oldArchivesId.equals(archivesId)){
                                for (int i = 0; i < contentList.size(); i++) {
                                    if (contentList.get(i).getItemType() == 1){
                                        contentList.get(i).getValueList().clear();
                                        for (int j = 0; j < oldArchivesList.size(); j++) {
                                            ArchivesAddBean.ValueBean valueBean = oldArchivesList.get(j);
                                            contentList.get(i).getValueList().add(valueBean);
                                        }
                                        break;
                                    }
                                }
                            }else {
                                // Different archive: the snapshot is appended to the images the
                                // server returned. For example, 2 returned images plus 3 in the
                                // snapshot show 5.
                                for (int i = 0; i < contentList.size(); i++) {
                                    if (contentList.get(i).getItemType() == 1){
                                        for (int j = 0; j < oldArchivesList.size(); j++) {
                                            ArchivesAddBean.ValueBean valueBean = oldArchivesList.get(j);
                                            contentList.get(i).getValueList().add(valueBean);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isShowPageLoadingView()){
                    hidePageLoadingView();
                }
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * 查看大图
     * @param valueList
     * @param position
     */
    public void showPhotoImgList(List<ArchivesAddBean.ValueBean> valueList, int position) {
        List<LocalMedia> selectList = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            // The preview shows imgUrl, which uploads fill from the response's url2, opened at the
            // tapped position.
            localMedia.setPath(valueList.get(i).getImgUrl());
            selectList.add(localMedia);
        }
        McgjPictureSelector.previewPicture(this, position, selectList);
    }

    /**
     * 删除图片
     */
    public void delImage(List<ArchivesAddBean.ValueBean> valueList, int position) {
        // Only oldArchivesList changes here: at most one entry, the first whose base name equals
        // the tapped image's, is removed.
        for (int i = 0; i < oldArchivesList.size(); i++) {
            if (valueList.get(position).getBaseName().equals(oldArchivesList.get(i).getBaseName())){
                oldArchivesList.remove(i);
                break;
            }
        }
    }

    /**
     * 添加图片
     */
    public void addImage(List<ArchivesAddBean.ValueBean> valueList) {
        List<McgjBottomSheetBean> sheetBeans = new ArrayList<>();
        // Sheet position 0 is the camera and position 1 is the gallery, matching the checks below.
        sheetBeans.add(new McgjBottomSheetBean().setTitle("拍照"));
        sheetBeans.add(new McgjBottomSheetBean().setTitle("相册"));

        new McgjBottomSheetBuilder(this).setSheetBeans(sheetBeans).setClickListener((dialog, itemView, position, tag) -> {
            dialog.dismiss();
            if (position==0){
                // The camera opens only after the camera permission check succeeds; exceptions
                // from opening it are printed.
                PermissionCheckUtil.checkSystemCameraAndStart(ArchivesAddActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            McgjPictureSelector.openCamera(ArchivesAddActivity.this, result -> {
                                mSelectPath = new ArrayList<>();
                                for (LocalMedia localMedia : result){
                                    mSelectPath.add(localMedia.getRealPath());
                                }
                                // Each pick restarts at path 0, and upload step 0 makes saveImage
                                // show the loading view.
                                photo_order = 0;
                                saveImage(valueList,0,typeId);
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }else if (position==1){
                // Gallery picks allow up to 1000 images, without cropping.
                McgjPictureSelector.openGallery(this,new McgjPictureBuilder().setMaxSelectNum(1000)
                                .setCrop(false)
                                .setCircleCrop(false)
                                .setChooseMode(McgjPictureBuilder.ofImage())
                        , result -> {
                            mSelectPath = new ArrayList<>();
                            for (LocalMedia localMedia : result){
                                mSelectPath.add(localMedia.getRealPath());
                            }
                            photo_order = 0;
                            saveImage(valueList,0,typeId);
                        });
            }
        }).setAllowDrag(true).build().show();
    }

    /**
     * 上传 mSelectPath 中第 photo_order 张图片，uploadStep 为 0 时表示首张
     */
    final void saveImage(List<ArchivesAddBean.ValueBean> valueList, int uploadStep,String typeId) {
        if(!isFinish){
            return;
        }
        // Requires photo_order to be a valid index into mSelectPath.
        String filePath = mSelectPath.get(photo_order);
        // An empty path ends the upload chain and hides the loading view.
        if (!TextUtils.isEmpty(filePath)) {
            if (uploadStep==0){
                showPageLoadingView(null);
            }
            UpFile upFile = new UpFile("filedata", filePath);
            HashMap<String, String> map = new HashMap<>();
            // typeId values "1" to "7" choose the upload type tag; any other id sends no "type"
            // field.
            if (TextUtils.equals(typeId, "1")){
                map.put("type", "shenfenzheng");//身份证
            }else if (TextUtils.equals(typeId, "2")){
                map.put("type", "xingshizheng");//行驶证
            }else if (TextUtils.equals(typeId, "3")){
                map.put("type", "hegezheng");//合格证
            }else if (TextUtils.equals(typeId, "4")){
                map.put("type", "xiaoshouhetong");//销售合同
            }else if (TextUtils.equals(typeId, "5")){
                map.put("type", "baoxiandan");//保险单
            }else if (TextUtils.equals(typeId, "6")){
                map.put("type", "xiaoshoufapiao");//销售发票
            }else if (TextUtils.equals(typeId, "7")){
                map.put("type", "caigouhetong");//采购合同
            }


            // Posts the file as the "filedata" part; progress updates are ignored.
            addDisposable(McgjHttpRequestWithYilu.postFormAsUpload("publish/upload",
                    map,
                    new Consumer<Progress<String>>() {
                        @Override
                        public void accept(Progress<String> stringProgress) throws Exception {
                        }
                    }, new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Response code 2 calls the plugin's sign-out and stops the chain.
                                if (jsonObject.getInt("code") == 2){
                                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().ch168SignOut();
                                }else if (jsonObject.getInt("code") == 200){//上传成功
                                    jsonObject = jsonObject.getJSONObject("data");
                                    ArchivesAddBean.ValueBean bean = new ArchivesAddBean.ValueBean();
                                    bean.setBaseName(jsonObject.optString("basename"));
                                    bean.setImgUrl(jsonObject.optString("url2"));
                                    bean.setSmallImg(jsonObject.optString("url"));
                                    bean.setItemType(1);
                                    valueList.add(bean);
                                    // For the first image row, this second, separate copy goes into oldArchivesList, so the
                                    // snapshot keeps the upload even when the template reload
                                    // clears the row's value list.
                                    ArchivesAddBean.ValueBean bean2 = new ArchivesAddBean.ValueBean();
                                    bean2.setBaseName(jsonObject.optString("basename"));
                                    bean2.setImgUrl(jsonObject.optString("url2"));
                                    bean2.setSmallImg(jsonObject.optString("url"));
                                    bean2.setItemType(1);
                                    if (isFirstImageRow(valueList)){
                                        oldArchivesList.add(bean2);
                                    }
                                    adapter.notifyDataSetChanged();
                                    
                                    // Each upload starts only after the previous one succeeded, so
                                    // images are added in pick order. With 3 paths, uploads run
                                    // for 0, 1 and 2, then photo_order equals 3, the list size,
                                    // and the loading view is hidden.
                                    photo_order++;
                                    if (photo_order < mSelectPath.size()) {
                                        saveImage(valueList,1,typeId);
                                    }else if (photo_order == mSelectPath.size()){
                                        hidePageLoadingView();
                                    }
                                }else {
                                    // Any other code hides the loading view and skips the
                                    // remaining paths.
                                    hidePageLoadingView();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (isShowPageLoadingView()){
                        hidePageLoadingView();
                    }
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            },upFile));
        } else {
            hidePageLoadingView();
        }
    }

    /**
     * Compares by identity with the list of the first item-type-1 row, the same row that getData
     * snapshots and restores.
     */
    private boolean isFirstImageRow(List<ArchivesAddBean.ValueBean> valueList) {
        for (ArchivesAddBean bean : contentList) {
            if (bean.getItemType() == 1) {
                return bean.getValueList() == valueList;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the customer picker's request code is handled. The chosen id goes into both
        // customerId and the tapped row, and the template is fetched again for that customer.
        if (resultCode == RESULT_OK && requestCode == customerCode){
            customerId = data.getStringExtra("customerId");
            if (customerPosition != -1){
                contentList.get(customerPosition).setValueX(customerId);
                getData();
            }
        }
    }
}
