/*
 * Adds a new stock car or edits an existing one through a list-based form. onCreate reads
 * actionType from the launching intent. In add mode it builds the form at once; otherwise initView
 * first loads the car's details from depot/editCarInfo. The form is a list of row maps that
 * initTable builds from the row codes in showList1, shown through MenDianStockAddCarAdapter.
 * Pickers opened from row clicks report back through onActivityResult, which updates the public
 * fields and usually rebuilds the rows. Photos go through saveImage one at a time into three
 * lists, and toSumbit validates the fields before posting them to depot/addCar or depot/editCar.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockAddCarAdapter;
import com.wellevio.mcgj.android.sdk.inventory.view.BoCaiSCDatePicker;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceCarAppearanceAndInteriorActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

/**
 * Form screen on top of BaseListViewActivity. Each row of mListView comes from one map in
 * inputListItems, and actionType decides between the add and edit flows.
 */
public class MenDianStockAddCarActivity extends BaseListViewActivity {

    private MenDianStockAddCarAdapter adapter;
    private boolean init = true;
    /**
     * True until initTable has run once. It decides whether initTable creates the row list and
     * adapter or clears and refills the existing list in place.
     */
    private boolean init2 = true;

    /**
     * Row models for the list. Each map has a "tag" naming the row kind, plus title, content or
     * hint values copied from the fields when the rows are built.
     */
    private List<Map<String, String>> inputListItems;

    private Intent intent;
    /**
     * Row codes as strings, in display order. Their position in this list is the row's position in
     * inputListItems, which onActivityResult relies on to find the VIN row.
     */
    private List<String> showList1 = new ArrayList<>();

    /**
     * Taken from the intent extra. When it is "2" or "3", tapping the brand/model row or the
     * colour row does nothing.
     */
    private String stock_type;



    /**
     * Car photos, one map per image with basename, imgUrl and imgUrl2 keys. The picker methods cap
     * each of the three lists at 8 entries.
     */
    public ArrayList<Map<String, String>> carPhotoImgList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> hegezhengPhotoImgList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> otherPhotoImgList = new ArrayList<Map<String, String>>();

    private static final String TAG = "SelectImage";

    /**
     * "add" selects the add flow; any other value, including the "" default onCreate uses when the
     * extra is missing, is treated as edit.
     */
    private String actionType          = "add";

    /**
     * Only read from the intent in edit mode, and only sent to the server on edit submit.
     */
    public String car_id = "";
    public String vin    = "";
    public String pbid   = "";
    public String psid   = "";
    public String pmid   = "";
    public String pb_name   = "";
    public String pm_name   = "";
    public String guide_price   = "";
    public String out_color   = "";
    public String inter_color   = "";
    public String stock_status   = "";
    public String port_id   = "";
    public String seat_id   = "";
    public String key_place   = "";
    public String stock_no   = "";
    public String remark   = "";
    public String factory_time   = "";
    public String car_path = "";
    public String license_path = "";
    public String else_path = "";
    public String plate_num = "";
    public String car_owner = "";
    public String use_nature = "";
    public String motor_num = "";
    public String first_upsign = "";


    /**
     * Text for the car location row. It is filled from "port_seat" in the detail response or from
     * the location picker's "content" extra.
     */
    public String carAddressName = "";
    public String ps_name = "";

    public String port_seat = "";

    public String standard = "";//标准
    public String output = "";//产量
    public int keyNum = 0;//钥匙数
    public String loadNum = "";//载重
    public int warrantyTime = 0;//质保时间
    public String course = "";//工况
    public String pId = "";
    public String local_text = "";//新批照地
    public String cId = "";

    /**
     * Set when the brand/model or the fields for request codes 20–22 change. In edit mode it makes
     * submit ask for confirmation first.
     */
    public boolean mIsEditTanGeChe = false;

    /**
     * Local file paths from the last gallery selection. saveImage consumes them in order, using
     * photo_order as the index.
     */
    private ArrayList<String> mSelectPath; //待压缩上传的图片路径

    /**
     * Index in mSelectPath of the next file to upload. It is reset to 0 before each new batch.
     */
    private int photo_order = 0;

    /**
     * saveImage returns at once while this is false.
     */
    private boolean isFinish = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras, sets the layout and default result, then wires exit and submit
        // handling before building or loading the form. getExtras() must not be null, or the
        // actionType read fails.
        super.onCreate(savedInstanceState);
        intent = getIntent();
        actionType = intent.getExtras().getString("actionType", "");
        stock_type = intent.getExtras().getString("stock_type", stock_type);

        if (actionType.equals("add")) {
            setContentViewAndInitTitle("添加车辆", 0, R.layout.create_order_bottom_button_layout, true);
        } else {
            car_id  = (intent.getExtras()).getString("id", "0");
            setContentViewAndInitTitle("编辑车辆", 0, R.layout.create_order_bottom_button_layout, true);
        }
        // Default result 0 is what the caller sees on any exit other than a successful submit,
        // which replaces it with RESULT_OK.
        setResult(0,intent);
        mListView.setDividerHeight(0);

        // Returning false from canFinish sends the exit through interceptFinish. That shows a
        // confirm dialog: button 2 finishes the screen, button 1 only dismisses it.
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(final View currentFocus) {

                showTipsDialog("", "退出后将清空已填写内容，确认退出吗？", new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {

                        if (which == 1) {

                            dialog.dismiss();
                        } else if (which == 2) {

                            finish();

                        }

                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
            }

            @Override
            public void beforeFinish(View currentFocus) {


            }
        });

        // Add mode submits directly. Edit mode goes through isEditTangeche, which may ask for
        // confirmation first.
        final Button orderSubmitBtn = ((Button) findViewById(R.id.order_submit_btn));
        orderSubmitBtn.setText("完成");
        orderSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(actionType.equals("add")){
                    toSumbit();
                }else{
                    isEditTangeche();
                }

            }
        });


        // Add mode builds an empty form now. Edit mode builds it only once initView's response has
        // filled the fields and photo lists.
        if(actionType.equals("add")){
            typeAndStatusOk();
        }else{
            initView();
        }


    }

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    /**
     * 获取详情
     */
    private void initView() {

        Map<String, String> params = new HashMap<String, String>();

        params.put("car_id", car_id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/editCarInfo",params, String.class, new Consumer<String>() {
            @Override
            public void accept(String stringResponse) throws Exception {

                // Built outside the try, so a body that is not JSON throws out of accept rather
                // than being caught by the JSONException handler below.
                JSONObject obj   = new JSONObject(stringResponse);

                try {

                    pbid = obj.optString("pbid");
                    psid = obj.optString("psid");
                    pmid = obj.optString("pmid");
                    pb_name = obj.optString("pb_name");
                    ps_name = obj.optString("ps_name");
                    pm_name = obj.optString("pm_name");
                    guide_price = obj.optString("guide_price");
                    out_color = obj.optString("out_color");
                    inter_color = obj.optString("inter_color");
                    vin = obj.optString("vin");
                    stock_status = obj.optString("stock_status");
                    port_id = obj.optString("port_id");
                    seat_id = obj.optString("seat_id");
                    // The server's "port_seat" value goes into carAddressName, the field the
                    // location row displays, not into port_seat.
                    carAddressName = obj.optString("port_seat");
                    key_place = obj.optString("key_place");
                    stock_no = obj.optString("stock_no");
                    factory_time = obj.optString("factory_time");
                    remark = obj.optString("remark");

                    // getJSONArray throws if any of the three arrays is absent. The catch then
                    // skips typeAndStatusOk, so the form is never built.
                    JSONArray car_img = obj.getJSONArray("car_img");
                    JSONArray license_img = obj.getJSONArray("license_img");
                    JSONArray else_img = obj.getJSONArray("else_img");

                    for(int i =0;i<car_img.length();i++){

                        JSONObject carImgObj = car_img.getJSONObject(i);

                        // Uses the same basename/imgUrl/imgUrl2 keys as maps from saveImage, so
                        // preview and submit treat loaded and newly uploaded photos alike.
                        Map<String, String> photoMap = new HashMap<String, String>();
                        photoMap.put("basename", carImgObj.optString("car_path"));
                        photoMap.put("imgUrl", carImgObj.optString("car_img"));
                        photoMap.put("imgUrl2", carImgObj.optString("car_img"));
                        photoMap.put("content", "");
                        photoMap.put("img_status", carImgObj.optString("img_status"));
                        photoMap.put("type", carImgObj.optString("img_type"));
                        carPhotoImgList.add(photoMap);

                    }

                    for(int i =0;i<license_img.length();i++){

                        JSONObject licImgObj = license_img.getJSONObject(i);

                        Map<String, String> photoMap = new HashMap<String, String>();
                        photoMap.put("basename", licImgObj.optString("car_path"));
                        photoMap.put("imgUrl", licImgObj.optString("car_img"));
                        photoMap.put("imgUrl2", licImgObj.optString("car_img"));
                        photoMap.put("content", "");
                        photoMap.put("img_status", licImgObj.optString("img_status"));
                        photoMap.put("type", licImgObj.optString("img_type"));
                        hegezhengPhotoImgList.add(photoMap);

                    }

                    for(int i =0;i<else_img.length();i++){

                        JSONObject elseImgObj = else_img.getJSONObject(i);

                        Map<String, String> photoMap = new HashMap<String, String>();
                        photoMap.put("basename", elseImgObj.optString("car_path"));
                        photoMap.put("imgUrl", elseImgObj.optString("car_img"));
                        photoMap.put("imgUrl2", elseImgObj.optString("car_img"));
                        photoMap.put("content", "");
                        photoMap.put("img_status", elseImgObj.optString("img_status"));
                        photoMap.put("type", elseImgObj.optString("img_type"));
                        otherPhotoImgList.add(photoMap);

                    }


                    // Built only after all three photo lists are filled, so the photo rows render
                    // with the loaded images.
                    typeAndStatusOk();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On request failure the error handler runs and the form stays unbuilt.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));

    }


    /**
     * Resets the row codes and rebuilds every row from the current fields. Callers use it after
     * any change that a row displays.
     */
    private void typeAndStatusOk() {

        showList1 = new ArrayList<String>();

        // The header code 13 comes first, then 1 to 12, and no 0 separator is added. So the VIN
        // row (code 1) sits at index 1.
        showList1.add("13");
        showList1.add("1");
        showList1.add("2");
        showList1.add("3");
        showList1.add("4");
        showList1.add("5");
        showList1.add("6");
        showList1.add("7");
        showList1.add("8");
        showList1.add("9");
        showList1.add("10");
        showList1.add("11");
        showList1.add("12");

        initTable();

    }

    private void initTable() {
        if (init2 == true) {
            // Clearing instead of replacing keeps the same list object the adapter holds, so
            // notifyDataSetChanged shows the rebuilt rows.
            inputListItems = new ArrayList<Map<String, String>>();
        } else {
            inputListItems.clear();
        }

        for (int i = 0; i < showList1.size(); i++) {
            //0分割线 1VIN 2品牌车型 3外观内饰 4库存状态 5车辆位置 6钥匙位置 7库存编号
            //8出厂日期 9备注 10车辆照片 11合格证照片 12其他手续 13基本信息

            int current = Integer.parseInt(showList1.get(i));

            if (current == 0) {//分割线

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "sep");
                inputListItems.add(inputListItem);

            } else if (current == 1) {//vin

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "vin");
                // The title text is fixed and does not change with the length of vin.
                inputListItem.put("title", "VIN（0/17）");

                inputListItem.put("content", vin);
                inputListItem.put("hint", "请输入vin码");
                inputListItems.add(inputListItem);

            } else if (current == 2) {//品牌车型

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "mid");
                inputListItem.put("title", "品牌车型*");
                inputListItem.put("content", pm_name);
                inputListItem.put("price", guide_price);
                // The brand/model and colour rows both carry stock_type, the same value that
                // disables their pickers for "2" and "3".
                inputListItem.put("stock_type", stock_type);
                inputListItems.add(inputListItem);

            } else if (current == 3) {//外观内饰

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "color");
                inputListItem.put("title", "外观内饰*");
                inputListItem.put("out_color", out_color);
                inputListItem.put("inter_color", inter_color);
                inputListItem.put("stock_type", stock_type);
                inputListItems.add(inputListItem);

            } else if(current == 4){//库存状态

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "status");
                inputListItem.put("title", "库存状态");
                inputListItem.put("content", stock_status);
                inputListItems.add(inputListItem);

            }else if(current == 5){//车辆位置


                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "carAddress");
                inputListItem.put("title", "车辆位置");
                inputListItem.put("content", carAddressName);
                inputListItems.add(inputListItem);


            }else if(current == 6){//钥匙位置

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "keyAddress");
                inputListItem.put("title", "钥匙位置");
                inputListItem.put("content", key_place);
                inputListItem.put("hint", "请输入钥匙位置");
                inputListItems.add(inputListItem);

            }else if(current == 7){//库存编号

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "kucunNumber");
                inputListItem.put("title", "库存编号");
                inputListItem.put("content", stock_no);
                inputListItem.put("hint", "请输入库存编号");
                inputListItems.add(inputListItem);

            }else if (current == 8) {//出厂日期

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "chuchangDate");
                inputListItem.put("title", "出厂日期");
                inputListItem.put("content", factory_time);
                inputListItem.put("hint", "请输入出厂日期");
                inputListItems.add(inputListItem);

            }else if (current == 9) {//备注

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "remark");
                inputListItem.put("title", "备注");
                inputListItem.put("content", remark);
                inputListItems.add(inputListItem);

            }else if (current == 10) {//车辆照片

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "carPhoto");
                inputListItem.put("title", "车辆照片");
                // Photo rows carry no content; their images come from the three photo lists.
                inputListItem.put("content", "");
                inputListItems.add(inputListItem);

            }else if (current == 11) {//合格证照片

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "hegezhengPhoto");
                inputListItem.put("title", "合格证照片");
                inputListItem.put("content", "");
                inputListItems.add(inputListItem);

            }else if (current == 12) {//其他手续

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "otherPhoto");
                inputListItem.put("title", "其他手续");
                inputListItem.put("content", "");
                inputListItems.add(inputListItem);

            }else if(current == 13){//基本信息

                Map<String, String> inputListItem = new HashMap<String, String>();
                inputListItem.put("tag", "firstTitle");
                inputListItem.put("title", "基本信息");
                inputListItem.put("content", "");
                inputListItems.add(inputListItem);

            }
        }

        // A footer row is always appended after the coded rows, giving 14 rows with the current 13
        // codes.
        Map<String, String> inputListItem = new HashMap<String, String>();
        inputListItem.put("tag", "footer");
        inputListItems.add(inputListItem);

        // Only the first build creates the adapter and the click listener; later builds reuse
        // them.
        if (init2 == true) {

            adapter = new MenDianStockAddCarAdapter(this, inputListItems);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new List1OnItemClickListener());
        } else {
            adapter.notifyDataSetChanged();
        }

        init2 = false;

    }


    /**
     * Index of the photo last tapped. The preview page and delImg both read it, so it must be set
     * by the toShow method that opened the dialog.
     */
    public int actionOrder; //当前操作的图片下标

    /**
     * Offers preview or delete for car photo number id. Preview opens PhotoLargeActivity with
     * every imgUrl2 in the list and starts at that index; delete removes that entry.
     */
    public void toShowCarPhotoImg(final int id) {
        actionOrder = id;
        String[] items = "查看图片,删除".split(",");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("请选择");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(which == 0){

                    Intent intent = new Intent(MenDianStockAddCarActivity.this, PhotoLargeActivity.class);

                    ArrayList<String> urlList = new ArrayList<String>();

                    for (int a = 0; a < carPhotoImgList.size(); a++) {

                        urlList.add(carPhotoImgList.get(a).get("imgUrl2"));

                    }

                    intent.putStringArrayListExtra("picUrl", urlList);
                    intent.putExtra("page",actionOrder);
                    startActivity(intent);

                }else if(which == 1){

                    delImg(1);
                }

            }
        });
        alertDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Same dialog as for car photos, but on the certificate photo list. Delete passes type 2.
     */
    public void toShowHegezhengPhotoImg(final int id) {
        actionOrder = id;
        String[] items = "查看图片,删除".split(",");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("请选择");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(which == 0){

                    Intent intent = new Intent(MenDianStockAddCarActivity.this, PhotoLargeActivity.class);

                    ArrayList<String> urlList = new ArrayList<String>();

                    for (int a = 0; a < hegezhengPhotoImgList.size(); a++) {

                        urlList.add(hegezhengPhotoImgList.get(a).get("imgUrl2"));

                    }

                    intent.putStringArrayListExtra("picUrl", urlList);
                    intent.putExtra("page",actionOrder);
                    startActivity(intent);

                }else if(which == 1){

                    delImg(2);
                }

            }
        });
        alertDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Same dialog for the other-documents photo list. Delete passes type 3.
     */
    public void toShowOtherPhotoImgList(final int id) {
        actionOrder = id;
        String[] items = "查看图片,删除".split(",");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("请选择");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(which == 0){

                    Intent intent = new Intent(MenDianStockAddCarActivity.this, PhotoLargeActivity.class);

                    ArrayList<String> urlList = new ArrayList<String>();

                    for (int a = 0; a < otherPhotoImgList.size(); a++) {

                        urlList.add(otherPhotoImgList.get(a).get("imgUrl2"));

                    }

                    intent.putStringArrayListExtra("picUrl", urlList);
                    intent.putExtra("page",actionOrder);
                    startActivity(intent);

                }else if(which == 1){

                    delImg(3);
                }

            }
        });
        alertDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Opens the gallery for the remaining slots out of 8. For example, with 3 car photos the
     * picker allows 5 more, and with 8 it shows a message and returns.
     */
    public void toCarPhotoImgList(){

        if (carPhotoImgList.size() >= 8) {
            showDialog("最多上传8张");
            return;
        }

        MobStat.onEvent("MCGJ_ERP_ADD_CARPHOTO");

        //打开相册选择图片
        McgjPictureSelector.openGallery(this, new McgjPictureBuilder()
                .setMaxSelectNum(8 - carPhotoImgList.size())
                .setCrop(false)
                .setCircleCrop(false)
                .setChooseMode(McgjPictureBuilder.ofImage()), result -> {

            StringBuffer sbImg = new StringBuffer();
            mSelectPath =new ArrayList<String>();

            for(LocalMedia localMedia :result){
                // The real path of each picked item becomes one entry of mSelectPath, kept in
                // selection order.
                String path = localMedia.getRealPath();
                mSelectPath.add(path);
            }

            // Restarting at 0 makes the upload chain begin at the first file of this selection.
            // isAdd 0 makes the first upload show the loading view.
            photo_order = 0;
            saveImage(1,0);

        });

    }

    /**
     * Same flow as car photos for the certificate list, uploading with type 2.
     */
    public void toHegezhengPhotoList(){

        if (hegezhengPhotoImgList.size() >= 8) {
            showDialog("最多上传8张");
            return;
        }

        MobStat.onEvent("MCGJ_ERP_ADD_PAPERPHOTO");

        McgjPictureSelector.openGallery(this, new McgjPictureBuilder()
                .setMaxSelectNum(8 - hegezhengPhotoImgList.size())
                .setCrop(false)
                .setCircleCrop(false)
                .setChooseMode(McgjPictureBuilder.ofImage()), result -> {

            StringBuffer sbImg = new StringBuffer();
            mSelectPath =new ArrayList<String>();

            for(LocalMedia localMedia :result){
                String path = localMedia.getRealPath();
                mSelectPath.add(path);
            }

            photo_order = 0;
            saveImage(2,0);

        });

    }

    /**
     * Same flow for the other-documents list, uploading with type 3.
     */
    public void toOtherPhotoImgList(){

        if (otherPhotoImgList.size() >= 8) {
            showDialog("最多上传8张");
            return;
        }
        MobStat.onEvent("MCGJ_ERP_ADD_OTHERPHOTO");
        McgjPictureSelector.openGallery(this, new McgjPictureBuilder()
                .setMaxSelectNum(8 - otherPhotoImgList.size())
                .setCrop(false)
                .setCircleCrop(false)
                .setChooseMode(McgjPictureBuilder.ofImage()), result -> {

            StringBuffer sbImg = new StringBuffer();
            mSelectPath =new ArrayList<String>();

            for(LocalMedia localMedia :result){
                String path = localMedia.getRealPath();
                mSelectPath.add(path);
            }

            photo_order = 0;
            saveImage(3,0);

        });

    }

    /**
     * Starts the VIN scanner with request code 100 once the camera permission check succeeds.
     * onActivityResult handles the scanned vin.
     */
    public void toVinIdentifyActivity(){

        PermissionCheckUtil.checkSystemCameraAndStart(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {


                MobStat.onEvent("MCGJ_ERP_PHONE_ADD2");
                Intent intent = new Intent(MenDianStockAddCarActivity.this,IdentifyCameraActivity.class);
                startActivityForResult(intent, 100);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Brand/model (64/128) and colour (256/512) results are matched on their own result codes.
        // All other requests are handled only with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 64 && resultCode == 128){

            if(data!=null){

                // All three beans are cast and read directly. pbid comes from the brand, psid from
                // the series, and pmid, name and price from the model.
                CommonBean parentsCommonBean = (CommonBean) data.getSerializableExtra("bundle_params_brand");
                CommonBean commonBean = (CommonBean) data.getSerializableExtra("bundle_params_series");
                CarModelsBean.DataBean.LBean commonBean1 = (CarModelsBean.DataBean.LBean) data.getSerializableExtra("bundle_params_model");

                pbid = parentsCommonBean.getValue();
                psid = commonBean.getValue();
                pmid = commonBean1.getMid()+"";
                pm_name = commonBean1.getSname();
                guide_price = commonBean1.getPrice();
                typeAndStatusOk();
                // A new model marks the car-package data as changed, so an edit submit will ask
                // for confirmation.
                mIsEditTanGeChe = true;

            }


        }else if (requestCode == 256 && resultCode == 512){

            if (data!=null){

                String color = data.getStringExtra("intent_bundle_params_appearance_color");
                String intro = data.getStringExtra("intent_bundle_params_interior_color");

                // Both colours must be non-empty; otherwise the previous colours stay and the rows
                // are not rebuilt.
                if(!TextUtils.isEmpty(color) && !TextUtils.isEmpty(intro)){

                    out_color = color;
                    inter_color = intro;
                    typeAndStatusOk();
                }

            }

        }else{
            if (resultCode == RESULT_OK) {

                // Code 4 comes from the stock status picker opened by the status row; its
                // "content" becomes stock_status.
                if (requestCode == 4) {//状态

                    stock_status = data.getExtras().getString("content");
                    typeAndStatusOk();
                } else if (requestCode == 5) {//车辆位置

                    // Code 5 comes from the location picker, which returns seat_id, port_id and
                    // the display text.
                    seat_id = data.getExtras().getString("seat_id");
                    port_id = data.getExtras().getString("port_id");
                    carAddressName = data.getExtras().getString("content");

                    typeAndStatusOk();
                } else if (requestCode == 20) {
                    // Codes 20–22 set fields that no row is built from. They only notify the
                    // adapter and mark the change flag.
                    standard = data.getStringExtra("standard");
                    mIsEditTanGeChe = true;
                    adapter.notifyDataSetChanged();
                } else if (requestCode == 21) {
                    loadNum = data.getStringExtra("loadNum");
                    mIsEditTanGeChe = true;
                    adapter.notifyDataSetChanged();
                } else if (requestCode == 22) {
                    pId = data.getStringExtra("provinceid");
                    cId = data.getStringExtra("cityid");
                    local_text = data.getStringExtra("content");
                    mIsEditTanGeChe = true;
                    adapter.notifyDataSetChanged();
                }else if(requestCode == 100){

                    String temp_vin = data.getStringExtra("vin");

                    if(!TextUtils.isEmpty(temp_vin)){

                        vin = temp_vin;

                        // Writes the VIN straight into its row map, found at
                        // showList1.indexOf("1"), which is 1. It then looks up the brand/model for
                        // that VIN, which rebuilds the rows.
                        inputListItems.get(showList1.indexOf("1")).put("content",temp_vin);
                        adapter.notifyDataSetChanged();

                        getPinpaiByVin();
                    }

                }

            }
        }
    }


    public void  toSelectHeZai(){


    }

    public void  toSelectPaiFang(){


    }

    public void  toSelectArea(){


    }

    /**
     * Opens the picker that matches the tag of the tapped row view. Tags other than those checked
     * here do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            String tag = (String) arg1.getTag();

            // Clears focus so any field being typed in loses focus before another screen or dialog
            // opens.
            mListView.clearFocus();//清除当前焦点

            // For stock_type "2" or "3" the brand/model row is not selectable. Otherwise the brand
            // picker opens, and its result arrives with codes 64/128.
            if (tag.equals("mid")){

                //品牌搜索

                if("2".equals(stock_type)||"3".equals(stock_type)){//寄售

                }else{
                    MobStat.onEvent("MCGJ_ERP_ADD_CAR");
                    ChoiceAllCarBrandActivity.actionStart(MenDianStockAddCarActivity.this);
                }


            }else if(tag.equals("color")){

                //外观内饰

                if("2".equals(stock_type)||"3".equals(stock_type)){//寄售

                }else{
                    // Passes the current pmid so the colour picker works on the selected model.
                    // Its result arrives with codes 256/512.
                    ChoiceCarAppearanceAndInteriorActivity.actionStart(MenDianStockAddCarActivity.this,pmid);
                }


            }else if(tag.equals("status")){

                // The current status goes in as currentItem, and the chosen value returns under
                // request code 4.
                Intent intent = new Intent(MenDianStockAddCarActivity.this, CommonPickActivity.class);
                intent.putExtra("type", "status");
                intent.putExtra("title", "库存状态");
                intent.putExtra("currentItem", stock_status);

                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.mcgj_activity_transparent_amin_in, R.anim.mcgj_activity_transparent_amin_out);

            }else if(tag.equals("carAddress")){

                // The chosen location returns under request code 5 with seat_id, port_id and
                // content.
                Intent intent = new Intent(MenDianStockAddCarActivity.this, MenDianStockAddCarAddressActivity.class);

                intent.putExtra("type", "1");
                intent.putExtra("title", "选择车库");
                startActivityForResult(intent, 5);


            }else if(tag.equals("chuchangDate")){

                MobStat.onEvent("MCGJ_ERP_ADD_DATE");
                // Stores the picked date as a yyyy-MM-dd string. It only notifies the adapter and
                // does not rewrite the row map's content value.
                new BoCaiSCDatePicker(MenDianStockAddCarActivity.this).withType("yyyy-MM-dd").withLeftText("取消").withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long time, String Ymd) {

                        factory_time = Ymd;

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
        }


    }

    /**
     * Uploads mSelectPath[photo_order] and calls itself for the next file only after the server
     * accepts the current one. Uploads therefore run one at a time and end in selection order.
     * With 3 files: index 0 shows the loading view, 1 and 2 follow, and photo_order 3 equals the
     * size, which hides it.
     */
    private void saveImage(final int type,final int isAdd) {

        if (!isFinish) {
            return;
        }

        // Requires photo_order to be below mSelectPath's size. The callers ensure this by
        // resetting it to 0 or checking before the recursive call.
        String imagePath = mSelectPath.get(photo_order);

        if (!TextUtils.isEmpty(imagePath)) {

            if (isAdd == 0) {
                showPageLoadingView("上传中...");
            }

            // Decodes the picked file within a 1024×1024 bound, then saves it as a JPEG in the
            // app's external cache. The cache copy is the file that gets uploaded.
            Bitmap bitmap = ImageUtils.getBitmap(imagePath, 1024, 1024);
            // The current time in milliseconds makes each compressed file name distinct.
            String imgName = PathUtils.getExternalAppCachePath() + File.separator + System.currentTimeMillis() + "-compress" + ".jpg";
            ImageUtils.save(bitmap, imgName, Bitmap.CompressFormat.JPEG);
            // The file is sent under the form field "filedata".
            UpFile upFile = new UpFile("filedata", imgName);

            addDisposable(McgjHttpRequestWithYilu.postFormAsUpload("publish/upload",new Consumer<Progress<String>>() {
                @Override
                public void accept(Progress<String> stringProgress) throws Exception {

                }

            }, new Consumer<String>() {
                @Override
                public void accept(String stringResponse) throws Exception {

                    try {

                        JSONObject obj = new JSONObject(stringResponse);
                        int code = obj.getInt("code");
                        // Only code 200 adds the photo. Any other code hides the loading view,
                        // shows the server's "msg" and ends the chain, so later files in the batch
                        // are not uploaded.
                        if (code == 200) {

                            JSONObject data = obj.getJSONObject("data");

                            Map<String, String> photoMap =new HashMap<>();
                            photoMap.put("id", "");
                            photoMap.put("imgUrl", data.getString("url"));
                            photoMap.put("imgUrl2", data.getString("url2"));
                            photoMap.put("basename",data.getString("basename"));
                            photoMap.put("content", "");

                            // Type 1 goes to car photos and type 2 to certificate photos. Any
                            // other value goes to the other-documents list.
                            if(type == 1){
                                carPhotoImgList.add(photoMap);
                            }else if(type == 2){
                                hegezhengPhotoImgList.add(photoMap);
                            }else{
                                otherPhotoImgList.add(photoMap);
                            }

                            adapter.notifyDataSetChanged();

                            // The index advances only after a success, so a failed file stops the
                            // chain at that file.
                            photo_order++;

                            if (photo_order < mSelectPath.size()) {
                                saveImage(type,1);
                            } else if (photo_order == mSelectPath.size()) {
                                hidePageLoadingView();
                            }



                        } else {
                            hidePageLoadingView();
                            showDialog(obj.getString("msg"));
                        }

                    } catch (JSONException e) {
                        hidePageLoadingView();
                        e.printStackTrace();
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            }, upFile));

        } else {
            // An empty path hides the loading view and ends the chain without uploading.
            hidePageLoadingView();
        }

    }


    /**
     * Returns 0 when str is non-empty and every character is an ASCII digit, otherwise -1. For
     * example, "2024" gives 0, while "" and "12a" give -1.
     */
    private int isNumberString(String str) {
        if (str.length() <= 0) {
            return -1;
        }
        String zidian = "0123456789";
        for (int i = 0; i < str.length(); i += 1) {
            if (!zidian.contains(str.substring(i, i + 1))) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Accepts plain digits, or digits, one dot, then digits. "3.14" splits to ["3","14"] and gives
     * 0. "3." splits to ["3"] (split drops trailing empties) and ".5" has an empty first part, so
     * both give -1, as does "1.2.3".
     */
    private int isFloathString(String str) {
        if (!str.contains(".")) {
            return isNumberString(str);
        } else {
            String[] strings = str.split("\\.");
            if (strings.length == 2) {
                if (isNumberString(strings[0]) == 0 && isNumberString(strings[1]) == 0) {
                    return 0;
                } else
                    return -1;
            } else {
                return -1;
            }
        }
    }


    /**
     * Removes the entry at actionOrder from the list chosen by type (1 car, 2 certificate, else
     * other), then refreshes the rows.
     */
    public void delImg(int type) {
        if (type == 1) {
            carPhotoImgList.remove(actionOrder);
        } else if (type == 2) {
            hegezhengPhotoImgList.remove(actionOrder);
        } else {
            otherPhotoImgList.remove(actionOrder);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Used only in edit mode. When the flag is set it asks for confirmation and submits only on
     * button 2; the dialog closes either way.
     */
    private void isEditTangeche() {

        if (mIsEditTanGeChe) {

            showTipsDialog("", "您修改了弹个车相关信息，保存后将需要您重新设置弹个车，确认保存吗？", new BaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int which) {

                    if (2 == which) {

                        toSumbit();
                    }
                    dialog.dismiss();
                }
            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
        } else {
            toSumbit();
        }

    }


    /**
     * Checks model, exterior colour, interior colour and remark length in that order. The first
     * failure shows its message and returns before any loading view or request.
     */
    public void toSumbit(){

        if (pmid.length() <= 0) {
            showDialog("请选择品牌车型");
            return;
        }

        if (out_color.length() <= 0) {
            showDialog("请选择外观颜色");
            return;
        }
        if (inter_color.length() <= 0) {
            showDialog("请选择内饰颜色");
            return;
        }
        // The limit counts String.length() units, so 61 characters fails and 60 passes.
        if (remark.length() > 60) {
            showDialog("备注不能超过60个字");
            return;
        }



        Map<String, String> params = new HashMap<String, String>();

        // Shown only after validation passes, so a failed check never leaves a loading view up.
        showPageLoadingView("提交中...");

        params.put("vin", vin);
        params.put("pbid", pbid);
        params.put("psid", psid);
        params.put("pmid", pmid);
        params.put("pb_name", pb_name);
        params.put("pm_name", pm_name);
        params.put("guide_price", guide_price);
        params.put("out_color", out_color);
        params.put("inter_color", inter_color);
        params.put("stock_status", stock_status);
        params.put("port_id", port_id);
        params.put("seat_id", seat_id);
        params.put("key_place", key_place);
        params.put("stock_no",stock_no);
        params.put("remark", remark);
        params.put("factory_time", factory_time);
        params.put("car_path", car_path);
        params.put("license_path", license_path);
        params.put("else_path", else_path);
        params.put("plate_num", plate_num);
        params.put("car_owner", car_owner);
        params.put("use_nature", use_nature);
        params.put("motor_num", motor_num);
        params.put("first_upsign", first_upsign);
        params.put("standard", standard);
        params.put("output", output);
        // The int fields are sent as decimal strings, "0" by default.
        params.put("keyNum", keyNum + "");
        params.put("loadNum", loadNum);
        params.put("warrantyTime", warrantyTime + "");
        params.put("course", course);
        params.put("pId", pId);
        params.put("cId", cId);

        List<String> carPaList = new ArrayList<>();

        // Each photo list is reduced to its basenames in list order; the server receives names,
        // not URLs.
        for (int i = 0; i < carPhotoImgList.size(); i += 1) {

            carPaList.add(carPhotoImgList.get(i).get("basename"));

        }

        List<String> hePaList = new ArrayList<>();

        for (int i = 0; i < hegezhengPhotoImgList.size(); i += 1) {

            hePaList.add(hegezhengPhotoImgList.get(i).get("basename"));

        }

        List<String> otherPaList = new ArrayList<>();

        for (int i = 0; i < otherPhotoImgList.size(); i += 1) {

            otherPaList.add(otherPhotoImgList.get(i).get("basename"));

        }

        // These replace the car_path, license_path and else_path values put above with JSON
        // arrays, for example ["a.jpg","b.jpg"], or "[]" for an empty list.
        params.put("car_path", new Gson().toJson(carPaList));
        params.put("license_path", new Gson().toJson(hePaList));
        params.put("else_path", new Gson().toJson(otherPaList));


        String url = "depot/addCar";

        // Edit mode switches to depot/editCar and adds car_id; add mode keeps depot/addCar.
        if (actionType.equals("add")) {
            url = "depot/addCar";
        }  else {
            url = "depot/editCar";
            params.put("car_id", car_id);
        }

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault(url, params, String.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                hidePageLoadingView();
                showToast("提交成功！");
                // Replaces the default result 0 from onCreate so the caller can tell a successful
                // save from a plain exit.
                MenDianStockAddCarActivity.this.setResult(RESULT_OK, intent);
                finish();

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the loading view is hidden and the form stays open with its values,
                // so the user can submit again.
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));

    }


    /**
     * Posts vin to depot/getVinPbPs and takes the first element of the "l" array as the car's
     * brand, series and model. It then rebuilds the rows, so the model row shows the new name and
     * price.
     */
    private void getPinpaiByVin() {

        Map<String, String> params = new HashMap<String, String>();

        params.put("vin", vin);

        showPageLoadingView("获取中...");

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/getVinPbPs",params, String.class, new Consumer<String>() {
            @Override
            public void accept(String stringResponse) throws Exception {
                // The loading view is hidden before parsing. A body without "l" or with an empty
                // array throws from accept and leaves the fields unchanged.
                hidePageLoadingView();
                JSONObject resultObj =new JSONObject(stringResponse);
                JSONArray car_array = resultObj.getJSONArray("l");
                JSONObject car = (JSONObject) car_array.get(0);
                pbid = car.getString("pbid");
                psid = car.getString("psid");
                pmid = car.getString("mid");
                pm_name = car.getString("modelName");
                guide_price = car.getString("guidePrice");
                // Unlike the brand picker result, this path does not set mIsEditTanGeChe.
                typeAndStatusOk();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));

    }

}
