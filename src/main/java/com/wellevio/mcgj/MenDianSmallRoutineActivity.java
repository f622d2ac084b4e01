/*
 * Shows a store's mini-program page: onCreate sizes the fixed banner images and wires the buttons,
 * then initView fetches the store data and up to three image entries into dataList, which backs
 * the grid adapter. Tapping a grid cell goes to toShowImg, which either opens a large-image viewer
 * or calls photoDo. The selection comes back through onActivityResult: request code 1 goes to
 * saveImage, which uploads the selected paths one after another and appends each result, and
 * request code 2 goes to saveImage2, which uploads one image and replaces the entry at
 * actionPosition. dataList, mSelectPath, photo_order, actionPosition and isFinish are the state
 * these methods share.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianSmallRoutineAdapter;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传
 */
@SuppressLint("InflateParams")
public class MenDianSmallRoutineActivity extends V40ObvaVo168Activity {

    /**
     * Grid of image cells whose adapter reads dataList, so every change to dataList must be
     * followed by adapter.notifyDataSetChanged().
     */
    private MyGridView Grid1;
    /**
     * Each entry maps "imgUrl" and "imgUrl2" to image URLs; entries built in initView also carry
     * "isEdit" = "0", upload results do not. This stays null until initView succeeds.
     */
    private List<Map<String, String>> dataList;
    private MenDianSmallRoutineAdapter adapter;
    private ScrollView scroolView;
    private View progressBar;

    private ImageView itemAvatar;
    private TextView itemName;
    private TextView itemAddress;
    private ImageView itemQrImg;
    private TextView itemGuiFan;
    private RelativeLayout layout_imgView;
    private TextView itemTitle2;
    private ImageView itemQrAvatar;
    private TextView itemActivityText;


    /**
     * These strings start empty, so an Intent built before the server reply carries empty values
     * rather than null.
     */
    private String guifan = "";
    private String xcxqr = "";
    private String name = "";
    private String avatarUrl = "";
    private String article_title = "";
    private String address = "";

	/*--------------图片参数---------------*/

    private ArrayList<String> mSelectPath;
    /**
     * Index into mSelectPath of the next picture to upload; onActivityResult resets it to 0 before
     * each upload run.
     */
    private int photo_order = 0;

    /**
     * Set to false when back is pressed, so a saveImage call that runs afterwards starts no
     * further upload.
     */
    private Boolean isFinish = true;
    /**
     * Grid position chosen for "re-upload", read by saveImage2 when its upload succeeds.
     */
    private int actionPosition = 0;

    /**
     * Calls super first so the base activity is set up before setContentView, showTitle and the
     * view lookups; initView runs last because its callback writes to the views found here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_smallroutine);
        showTitle("微信小程序");
        showBackButton();

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        Grid1 = (MyGridView) findViewById(R.id.itemGrid);
        itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        itemName = (TextView) findViewById(R.id.itemName);
        itemAddress = (TextView) findViewById(R.id.itemAddress);
        itemQrImg = (ImageView) findViewById(R.id.itemQrImg);
        itemGuiFan = (TextView) findViewById(R.id.itemGuiFan);

        // Reads guifan when tapped, not when the listener is attached, so it opens whatever URL
        // initView has stored by then, or an empty one before that.
        itemGuiFan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianSmallRoutineActivity.this, WebActivity.class);
                intent.putExtra("title", "小程序运营规范");
                intent.putExtra("url", guifan);
                startActivity(intent);
            }
        });

        Button createImgButton = (Button) findViewById(R.id.createImgButton);

        // Reads the fields when tapped; if this happens before initView succeeds, dataList is
        // still null and a null extra is sent.
        createImgButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_APP_CREATEQRCODE");
                Intent intent  = new Intent(MenDianSmallRoutineActivity.this, MenDianSmallRoutineShareActivity.class);
                // An ArrayList is Serializable, so the cast works for the list built in initView.
                intent.putExtra("dataList", (Serializable)dataList);
                intent.putExtra("xcxqr", xcxqr);
                intent.putExtra("name", name);
                intent.putExtra("avatarUrl", avatarUrl);
                intent.putExtra("article_title", article_title);
                intent.putExtra("address", address);
                startActivity(intent);
            }
        });


        // Usable width is the screen width minus 60dp; each banner keeps this width and gets a
        // height in a fixed ratio to 670.
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        int winWidth =  wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 60);

        // Integer division truncates: with winWidth 1020, the first height is 1020*159/670 = 242
        // and the fourth is 1020*338/670 = 514.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(winWidth,(winWidth*159)/670);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(winWidth,(winWidth*154)/670);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(winWidth,(winWidth*169)/670);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(winWidth,(winWidth*338)/670);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(winWidth,(winWidth*80)/670);
        ImageView adImage1 = (ImageView) findViewById(R.id.adImage1);
        adImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage1.setImageResource(R.drawable.xcx_share_bg_01);
        adImage1.setLayoutParams(params1);

        ImageView adImage2 = (ImageView) findViewById(R.id.adImage2);
        adImage2.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage2.setImageResource(R.drawable.xcx_share_bg_02);
        adImage2.setLayoutParams(params2);

        ImageView adImage3 = (ImageView) findViewById(R.id.adImage3);
        adImage3.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage3.setImageResource(R.drawable.xcx_share_bg_03);
        adImage3.setLayoutParams(params3);

        ImageView adImage4 = (ImageView) findViewById(R.id.adImage4);
        adImage4.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage4.setImageResource(R.drawable.xcx_share_bg_04);
        adImage4.setLayoutParams(params4);

        ImageView adImage5 = (ImageView) findViewById(R.id.adImage5);
        adImage5.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage5.setImageResource(R.drawable.xcx_share_bg_05);
        adImage5.setLayoutParams(params5);

        itemQrAvatar = (ImageView) findViewById(R.id.itemQrAvatar);
        itemActivityText = (TextView) findViewById(R.id.itemActivityText);
        scroolView = (ScrollView) findViewById(R.id.scroolView);
        initView();
    }

    private void initView(){

        // Sends the cookie-carrying parameter map, so the server can tell which store is asking.
        Map<String,String> paramsMap = NetUtils.createMapContainCookieU();
        // The response's "error" field picks the path: 1 logs the user out with the server's
        // message, 0 fills the page, and any other value shows msg in a dialog.
        NetUtils.get("index/xcx", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                // Hidden on both success and failure, so the spinner never stays up after a reply.
                progressBar.setVisibility(View.GONE);

                JSONObject jsonData;
                try {
                    jsonData = new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if(jsonData.getInt("error")==0){

                        JSONArray deliveryJsonArr = jsonData.getJSONArray("delivery");
                        JSONArray delivery2JsonArr = jsonData.getJSONArray("delivery2");
                        dataList = new ArrayList<Map<String, String>>();

                        // optString gives "" for a missing key, which is why the empty-string
                        // checks below decide whether Picasso loads anything.
                        guifan = jsonData.optString("guifan");
                        xcxqr = jsonData.optString("xcxqr");
                        avatarUrl = jsonData.optString("avatar");
                        article_title = jsonData.optString("article_title");
                        name = jsonData.optString("title");
                        address = jsonData.optString("address");
                        itemName.setText(jsonData.optString("title"));
                        itemTitle2.setText(jsonData.optString("service"));
                        itemAddress.setText(jsonData.optString("address"));
                        itemActivityText.setText(jsonData.optString("article_title"));

                        // The same avatar URL is loaded twice, once into itemQrAvatar and once
                        // into itemAvatar, each cropped by MyCircleTransform.
                        if(!jsonData.optString("avatar").equals("")) {
                            Picasso.with(MenDianSmallRoutineActivity.this)
                                    .load(jsonData.optString("avatar"))
                                    .transform(new MyCircleTransform())
                                    .into(itemQrAvatar);
                        }

                        if(!xcxqr.equals("")) {
                            Picasso.with(MenDianSmallRoutineActivity.this)
                                    .load(xcxqr)
                                    .transform(new PicassoRoundTransform())
                                    .into(itemQrImg);
                        }
                        if(!jsonData.optString("avatar").equals("")) {
                            Picasso.with(MenDianSmallRoutineActivity.this)
                                    .load(jsonData.optString("avatar"))
                                    .transform(new MyCircleTransform())
                                    .into(itemAvatar);
                        }


                        // Builds at most three entries because of the break at index 2; e.g. five
                        // URLs in "delivery" give a list of three.
                        for(int index=0;index<deliveryJsonArr.length();index++){
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("imgUrl",deliveryJsonArr.getString(index));
                            // Reads the same index from delivery2; if that array is shorter,
                            // getString throws JSONException, the catch below only prints it, and
                            // the page stays hidden.
                            map.put("imgUrl2", delivery2JsonArr.getString(index));

                            map.put("isEdit", "0");

                            dataList.add(map);
                            // The break comes after the add, so index 2 is still included, which
                            // caps the list at three.
                            if(index==2){
                                break;
                            }
                        }
                        // Brings the overlaid text, avatar and QR views, then the grid, to the
                        // front so they are drawn above the banner images.
                        itemName.bringToFront();
                        itemTitle2.bringToFront();
                        itemAvatar.bringToFront();
                        itemQrImg.bringToFront();
                        itemQrAvatar.bringToFront();
                        adapter = new MenDianSmallRoutineAdapter(MenDianSmallRoutineActivity.this, dataList);
                        Grid1.setOnItemClickListener(new Gist1OnItemClickListener());
                        Grid1.setAdapter(adapter);
                        Grid1.bringToFront();
                        // The scroll view only becomes visible here, so a reply with an error code
                        // or bad JSON leaves the page content hidden.
                        scroolView.setVisibility(View.VISIBLE);
                    }else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parsing errors are only printed; the progress bar has already been hidden
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                // Called on a network failure; dataList stays unchanged, or stays null if nothing
                // has loaded yet.
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Passes only the clicked position on to toShowImg; the tag read from the view is not used.
     */
    class Gist1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            Map<String,String> tag = (Map<String, String>) v.getTag();
            toShowImg(position);
        }

    }

    /**
     * Chooses what a tap does based on the list size: with fewer than four items, a tap on the
     * cell just after the last item calls photoDo; a tap on any other cell opens a two-option
     * dialog.
     */
    public void toShowImg(int position){

        // Below four items the dialog's viewer uses "imgUrl"; from four items on, the else branch
        // uses "imgUrl2" instead.
        if(dataList.size()<4){
            // position equal to size is the cell after the last entry, e.g. with 3 items position
            // 3 calls photoDo(1, 1) and with 1 item it calls photoDo(1, 3), so the count never
            // goes past four.
            if(position==dataList.size()){
                photoDo(1, 4-dataList.size());
            }else{
                String[] ways = "查看图片,重传照片".split(",");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");



                // The option index decides the action: 0 opens the viewer, 1 records the position
                // and calls photoDo with 2; 1 and 2 are the request codes onActivityResult
                // handles.
                builder.setItems(ways, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(which==0){
                            Intent intent  = new Intent(MenDianSmallRoutineActivity.this, PhotoLargeActivity.class);
                            ArrayList<String> imgShowList = new ArrayList<String>();
                            // Sends every URL with the tapped position as the start page, so the
                            // viewer can move through the whole list.
                            for(int i=0;i<dataList.size();i++){
                                imgShowList.add(dataList.get(i).get("imgUrl"));
                            }
                            intent.putStringArrayListExtra("picUrl", imgShowList);
                            intent.putExtra("page", position);
                            // This class's onActivityResult acts only on codes 1 and 2, so the
                            // result of request 5 is ignored here.
                            startActivityForResult(intent, 5);
                        }else if(which==1){
                            // Must be set before photoDo so saveImage2 knows which entry to
                            // replace once the new upload comes back.
                            actionPosition = position;
                            photoDo(2,1);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }else{
            // Same dialog as above, except the viewer gets the "imgUrl2" URLs.
            String[] ways = "查看图片,重传照片".split(",");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择");



            builder.setItems(ways, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if(which==0){
                        Intent intent  = new Intent(MenDianSmallRoutineActivity.this, PhotoLargeActivity.class);
                        ArrayList<String> imgShowList = new ArrayList<String>();
                        for(int i=0;i<dataList.size();i++){
                            imgShowList.add(dataList.get(i).get("imgUrl2"));
                        }
                        intent.putStringArrayListExtra("picUrl", imgShowList);
                        intent.putExtra("page", position);
                        startActivityForResult(intent, 5);
                    }else if(which==1){
                        actionPosition = position;
                        photoDo(2,1);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Uploads mSelectPath[photo_order], appends the result to dataList, then calls itself with
     * step 1 for the next path, so uploads run one at a time in selection order until photo_order
     * reaches mSelectPath.size().
     */
    private void saveImage(int step) {
        // The bitmap is loaded before the isFinish check, so one image is still decoded after back
        // has been pressed.
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils
                .loadBitmap(mSelectPath.get(photo_order)));
        // After back sets isFinish to false, the chain stops at the next call without uploading or
        // hiding the loader.
        if (isFinish == true) {
            if (myByteArray != null) {

                // Only the first call (step 0) shows the loader; the recursive calls pass 1, so
                // one loader covers the whole run.
                if(step==0){
                    showLoading("上传中...");
                }
                // 网络访问
                ++step;
                AjaxParams params = new AjaxParams();
                params.put("filedata", new ByteArrayInputStream(myByteArray),
                        "wellevio.jpg", "image/*");

                // Sends the bytes as the "filedata" part with the name wellevio.jpg; the reply's
                // data object carries "url" and "url2".
                NetUtils.upload("publish/upload", params,
                        new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                try {
                                    JSONObject jsonData = new JSONObject(t);
                                    if(jsonData.getInt("error")==1){
                                        global.setOutReason(jsonData.getString("msg"));
                                        logout();
                                    }else if(jsonData.getInt("error")==0){
                                        JSONObject infoJson = jsonData.getJSONObject("data");
                                        Map<String,String> map = new HashMap<String, String>();
                                        map.put("imgUrl", infoJson.getString("url"));
                                        map.put("imgUrl2", infoJson.getString("url2"));
                                        // Results are appended in the order the uploads finish,
                                        // which matches selection order because each upload starts
                                        // only after the previous one succeeds.
                                        dataList.add(map);
                                        adapter.notifyDataSetChanged();
                                        photo_order++;
                                        // With three paths, photo_order goes to 1, 2, 3; the first
                                        // two values start the next upload and 3 hides the loader.
                                        if (photo_order < mSelectPath.size()) {
                                            saveImage(1);
                                        } else if (photo_order == mSelectPath.size()) {
                                            hideLoading();
                                        }


                                    }else {
                                        // A server error stops the chain here; entries already
                                        // uploaded stay in dataList.
                                        hideLoading();
                                        showDialog(jsonData.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                                // A network failure also stops the chain without retrying the
                                // current picture.
                                hideLoading();
                                showToast("网络连接失败");
                            }

                        });
            } else {
                // If the bitmap could not be turned into bytes, the run ends here and the
                // remaining paths are not tried.
                hideLoading();
            }
        }
    }

    /**
     * Uploads only the first selected path and swaps the result into dataList at actionPosition;
     * photo_order is always 0 here because onActivityResult resets it.
     */
    private void saveImage2() {
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils
                .loadBitmap(mSelectPath.get(photo_order)));
        // Shares saveImage's isFinish gate, so nothing is uploaded after back has been pressed.
        if (isFinish == true) {
            if (myByteArray != null) {
                showLoading("上传中...");

                // 网络访问
                AjaxParams params = new AjaxParams();
                params.put("filedata", new ByteArrayInputStream(myByteArray),
                        "wellevio.jpg", "image/*");

                NetUtils.upload("publish/upload", params,
                        new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                try {
                                    JSONObject jsonData = new JSONObject(t);
                                    if (jsonData.getInt("error") == 1) {
                                        global.setOutReason(jsonData.getString("msg"));
                                        logout();
                                    } else if (jsonData.getInt("error") == 0) {
                                        JSONObject infoJson = jsonData.getJSONObject("data");
                                        // Removing and then inserting at the same index keeps the
                                        // other entries in place; e.g. replacing position 1 of
                                        // [A,B,C] gives [A,New,C].
                                        dataList.remove(actionPosition);
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("imgUrl", infoJson.getString("url"));
                                        map.put("imgUrl2", infoJson.getString("url2"));
                                        dataList.add(actionPosition, map);
                                        adapter.notifyDataSetChanged();
                                        hideLoading();
                                    } else {
                                        hideLoading();
                                        showDialog(jsonData.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                                hideLoading();
                                showToast("网络连接失败");
                            }

                        });
            } else {
                hideLoading();
            }
        }
    }

    /**
     * Handles back itself, so the base class never sees it, and passes every other key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Acts only on the first event of a held key, so auto-repeat does not call finish
                // again.
                if (event.getRepeatCount() == 0) {
                    // Cleared before finish so any upload callback still pending starts no new
                    // saveImage upload.
                    isFinish = false;
                    MenDianSmallRoutineActivity.this.finish();
                }
                break;
            default:
                break;
        }
        // the back key is consumed here
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only on RESULT_OK: code 1 runs the append chain through saveImage and code 2 runs the
     * single replacement through saveImage2; a cancelled result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Replaces mSelectPath with the new selection and resets photo_order, so a new run
            // never continues from an older one.
            if (requestCode == 1) {
                mSelectPath = data
                        .getStringArrayListExtra("select_result");

                photo_order = 0;
                saveImage(0);

            } else if (requestCode == 2) {
                // Same reset as for code 1, but saveImage2 only reads index 0 of the selection.
                mSelectPath = data
                        .getStringArrayListExtra("select_result");

                photo_order = 0;
                saveImage2();

            }
        }
    }
}
