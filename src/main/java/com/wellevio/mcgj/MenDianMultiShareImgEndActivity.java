/*
 * Lets the user pick up to eight or more images plus an optional logo image, choose a label, and
 * share them all at once. The screen starts from an image list and share text passed in the
 * launching intent. In some cases it first fetches the logo from the server. Image slots and the
 * logo can be replaced by uploading a picked photo. On share, images either go straight to
 * download or are first sent to the server's share/addWater endpoint, chosen by labelType. The
 * resulting URLs are saved locally, the share text is copied to the clipboard, and a multi-image
 * send intent aimed at another app's activity is offered.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianMultiShareImgEndAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MenDianMultiShareImgEndActivity extends BaseListViewActivity {
    /**
     * Built once in initView; saveImage calls notifyDataSetChanged on it, so it must exist before
     * an upload finishes.
     */
    private MenDianMultiShareImgEndAdapter adapter;
    private List<Map<String, String>> dataList;
    private ListView list1;
    private Intent intent;
    private TextView title;
    private String str_title;
    /**
     * Slot list; each entry holds "filepath" (shown URL, empty for an unused slot),
     * "filepath_origin" (name sent to the server) and "type" ("1" for images passed in, "2" for
     * uploaded replacements).
     */
    public List<Map<String, String>> imgList;
    private String type = "1";
    /**
     * Selected label index from reLoadLabel; 0 skips the server request in getShuiYin, 1 to 6 also
     * log an analytics event.
     */
    public int labelType = 0;
    public String shareContent = "";
    /**
     * Cleared by the back key so that an upload result arriving after leaving is not started.
     */
    private Boolean isFinish = true;
    private View progressBar;
    /**
     * Slot index to replace with the next upload; 100 means the logo instead of a slot.
     */
    private int actionPostion = 0;
    public String xcxlogo = "";
    /**
     * Server base name of an uploaded logo, sent to share/addWater only once isNew is false.
     */
    private String xcxlogobase = "";
    /**
     * True while the logo is the fetched or passed-in one; the logo is then added to the share
     * list locally instead of being sent for processing.
     */
    public Boolean isNew = true;
    private String id = "";
    private ArrayList<String> mSelectPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header action runs the share flow.
        setContentViewAndInitTitle("", 0, 0, true, "分享", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs at least one chosen image or a logo. Otherwise only a prompt is
                // shown.
                boolean hasImg = false;
                for (int i = 0; i < imgList.size(); i++) {
                    if (!imgList.get(i).get("filepath").equals("")) {
                        hasImg = true;
                    }
                }
                if (!hasImg && xcxlogo.equals("")) {
                    showDialog("请选择要分享的图片");
                } else {
                    getShuiYin();
                }
            }
        }, null);
        intent = getIntent();
        // The intent must carry extras and an "imgList" extra; nothing here guards against them
        // being absent.
        type = intent.getExtras().getString("type", "");
        // For type "1" or sale-list launches the logo is fetched by id from the server; otherwise
        // it comes from the extras and the views can be built at once.
        if (type.equals("1") || getIntent().getIntExtra("isfromsalelist", 0) == 1) {
            id = intent.getExtras().getString("id", "");
        } else {
            xcxlogo = intent.getExtras().getString("xcxlogo", "");
        }
        shareContent = intent.getExtras().getString("shareContent", "");
        imgList = (ArrayList) getIntent().getSerializableExtra("imgList");
        // Result code 0 (RESULT_CANCELED) is returned with the launching intent unless changed
        // later.
        setResult(0, intent);

        for (int i = 0; i < imgList.size(); i++) {
            imgList.get(i).put("type", "1");
        }


        // Pads the list with empty slots up to eight, e.g. 3 passed images gain 5 empty slots, so
        // every position can be targeted by reviseImg.
        if (imgList.size() < 8) {
            int count = imgList.size();
            for (int i = 0; i < 8 - count; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("filepath", "");
                map.put("filepath_origin", "");
                if (!TextUtils.isEmpty(map.get("type"))) {
                    map.put("type", "1");
                }
                imgList.add(map);
            }
        }

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        progressBar = (View) findViewById(R.id.progressBar);

        // Stays visible until initView runs, which for server launches waits for getXcxLogo to
        // succeed.
        progressBar.setVisibility(View.VISIBLE);

        title = (TextView) findViewById(R.id.title);

        if (type.equals("1") || getIntent().getIntExtra("isfromsalelist", 0) == 1) {
            getXcxLogo(id);
        } else {
            getTitleNum();
            initView();
        }
    }

    /**
     * Error 1 logs the user out with the server message, error 0 takes "xcxlogo2" as the logo and
     * builds the views, and any other code shows the message. A parse failure is only printed.
     */
    private void getXcxLogo(String id) {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("id", id);
        NetUtils.get("share/getModelQr", paramsMap, new AjaxCallBack<String>() {
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONObject jsonInfo = jsonData.getJSONObject("data");

                        xcxlogo = jsonInfo.optString("xcxlogo2");
                        getTitleNum();
                        initView();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Only passes messages to the default handling; it is given to the download thread below.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on a background thread. On completion the share text goes to the clipboard, and a
     * one-button tip dialog opens the share intent only when it reports button 2; any other button
     * just dismisses.
     */
    public void downloadImg(List<String> shareImgList) {
        try {
            new ImageUtils.GetImgUrlThread(mHandler, mPicasso, shareImgList, new ImageUtils.IGetImgUrlListener() {
                public void saveBtimapStart() {
                    showLoading("正在生成多图分享");
                }

                @Override
                public void saveBtimapFail() {
                    showToast("上传的图片有误!");
                }

                @Override
                public void saveBtimapComplete(final Uri[] uri) {
                    hideLoading();
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("", shareContent);
                    cm.setPrimaryClip(mClipData);
                    showTipsDialog("提示", "图片已保存到相册\n分享文案已复制\n由于微信的限制，部分机型无法分享多图，如果分享不成功请在朋友圈上传图片", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if (onClickBtn == 2) {
                                dialog.dismiss();
                                shareImages(MenDianMultiShareImgEndActivity.this, uri);
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "", "知道了");
                }
            }, this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every URI in one ACTION_SEND_MULTIPLE intent to a fixed component of another package,
     * wrapped in a chooser. Any exception, such as that activity being absent, only hides the
     * loading view.
     */
    public void shareImages(Context context, Uri[] uri) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (int i = 0; i < uri.length; i++) {
                imageUris.add(uri[i]);
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            shareIntent.putExtra("Kdescription", shareContent);
            ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            hideLoading();
            context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
        } catch (Exception e) {
            hideLoading();
        }
    }

    /**
     * Builds five rows in order: images, a heading, the label row carrying type, a heading, and
     * the editable share text. They are keyed by "tag".
     */
    public void initView() {
        progressBar.setVisibility(View.GONE);
        dataList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("tag", "imgs");
        dataList.add(map);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("tag", "title");
        map1.put("content", "添加标签");
        dataList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("tag", "Label");
        map2.put("type", type);
        dataList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("tag", "title");
        map3.put("content", "可编辑分享文字");
        dataList.add(map3);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("tag", "edit");
        map4.put("content", shareContent);
        dataList.add(map4);

        adapter = new MenDianMultiShareImgEndAdapter(this, dataList);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    public void reLoadLabel(int onClickPostion) {
        labelType = onClickPostion;
        adapter.notifyDataSetChanged();
    }

    /**
     * Label 0 shares the slot images as they are. Labels 1 to 6 log an event and then fall through
     * to the server request, as does any other value without an event.
     */
    public void getShuiYin() {
        switch (labelType) {
            case 0:
                List<String> shareImgList = new ArrayList<String>();
                for (int i = 0; i < imgList.size(); i++) {
                    if (!imgList.get(i).get("filepath").equals("")) {
                        shareImgList.add(imgList.get(i).get("filepath"));
                    }
                }
                // The logo goes fifth when there are four or more images, else last. For example 6
                // images put it at index 4 ahead of images five and six, and 2 images put it at
                // index 2.
                if (!xcxlogo.equals("")) {
                    if (shareImgList.size() < 4) {
                        shareImgList.add(xcxlogo);
                    } else {
                        shareImgList.add(4, xcxlogo);
                    }
                }
                // Reaching this with an empty list needs no filled slot and no logo, which the
                // header click already blocks.
                if (shareImgList.size() > 0) {
                    downloadImg(shareImgList);
                    return;
                } else {
                    if (type.equals("1")) {
                        showDialog("请先上传车型照片");
                    } else {
                        showDialog("请先上传交车照片");
                    }
                    return;
                }
            case 1:
                MobStat.onEvent("MCGJ_MULTIPICSHARE_PHOTO_SHARE_XHANDOVER");
                break;
            case 2:
                MobStat.onEvent("MCGJ_MULTIPICSHARE_PHOTO_SHARE_SHANDOVER");
                break;
            case 3:
                MobStat.onEvent("MCGJ_MULTIPICSHARE_MODELS_SHARE_HOT");
                break;
            case 4:
                MobStat.onEvent("MCGJ_MULTIPICSHARE_MODELS_SHARE_NEW");
                break;
            case 5:
                MobStat.onEvent("MCGJ_MULTIPICSHARE_PHOTO_SHARE_SOLD");
                break;
            case 6:
                MobStat.onEvent("MCGJ_MULTIPICSHARE_MODELS_SHARE_VALUE");
                break;
        }

        // Sends the server name and type of each filled slot, plus the uploaded logo as type "2"
        // when isNew is false, with the label as water_id.
        Map<String, String> paramsMap = new HashMap<String, String>();
        showLoading("正在加水印...");
        List<Map<String, String>> imgs = new ArrayList<Map<String, String>>();
        for (int i = 0; i < imgList.size(); i++) {
            if (!imgList.get(i).get("filepath").equals("")) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", imgList.get(i).get("type"));
                map.put("img", imgList.get(i).get("filepath_origin"));
                imgs.add(map);
            }
        }
        if (!isNew) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "2");
            map.put("img", xcxlogobase);
            imgs.add(map);
        }
        paramsMap.put("img", new Gson().toJson(imgs));
        paramsMap.put("water_id", labelType + "");
        paramsMap.put("type", type + "");
        NetUtils.post("share/addWater", paramsMap, new AjaxCallBack<String>() {
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        // The response "data" is a plain array of image URLs in share order.
                        JSONArray imgsArr = jsonData.getJSONArray("data");
                        List<String> shareImgList = new ArrayList<String>();
                        for (int i = 0; i < imgsArr.length(); i++) {
                            shareImgList.add(imgsArr.getString(i));
                        }
                        // A logo that was not sent to the server is inserted here with the same
                        // fifth-or-last rule, so the order matches label 0.
                        if (isNew && !xcxlogo.equals("")) {
                            if (shareImgList.size() < 4) {
                                shareImgList.add(xcxlogo);
                            } else {
                                shareImgList.add(4, xcxlogo);
                            }
                        }
                        downloadImg(shareImgList);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Position 100 targets the logo; other positions target imgList slots. The picked photo comes
     * back through onActivityResult with request code 1.
     */
    public void reviseImg(int onClickPostion) {
        actionPostion = onClickPostion;
        photoDo(1, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the first path of "select_result" is
        // uploaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            saveImage();
        }
    }

    /**
     * Decodes the picked file to bytes and uploads them as the multipart field "filedata". Null
     * bytes skip the upload.
     */
    private void saveImage() {
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(0)));

        if (isFinish) {
            if (myByteArray != null) {
                showLoading("上传图片...");
                AjaxParams params = new AjaxParams();
                params.put("filedata",
                        new ByteArrayInputStream(myByteArray),
                        "wellevio.jpg", "image/*");
                NetUtils.upload("publish/upload", params,
                        new AjaxCallBack<String>() {
                            public void onSuccess(String t) {
                                hideLoading();
                                try {
                                    JSONObject jsonData = new JSONObject(t);
                                    if (jsonData.getInt("error") == 1) {
                                        global.setOutReason(jsonData
                                                .getString("msg"));
                                        logout();

                                    } else if (jsonData.getInt("error") == 0) {
                                        JSONObject infoJson = jsonData
                                                .getJSONObject("data");
                                        // Replacing the logo sets isNew false, so later label
                                        // requests send its base name to the server instead of
                                        // adding it locally.
                                        if (actionPostion == 100) {
                                            isNew = false;
                                            xcxlogo = infoJson.getString("url2");
                                            xcxlogobase = infoJson.getString("basename");
                                        } else {
                                            // An out-of-range slot index drops the upload result
                                            // but still refreshes the count and list.
                                            if (actionPostion < imgList.size()) {
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("filepath", infoJson.getString("url2"));
                                                map.put("filepath_origin", infoJson.getString("basename"));
                                                map.put("type", "2");
                                                imgList.set(
                                                        actionPostion, map);
                                            }
                                        }
                                        getTitleNum();
                                        adapter.notifyDataSetChanged();
                                        hideLoading();
                                    } else {
                                        showDialog(jsonData.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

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

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressWarnings("unchecked")
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Map<String, String> map = (Map<String, String>) view.getTag();
        }
    }

    /**
     * A first back press clears isFinish and finishes. Every back key event, repeats included, is
     * consumed by returning true; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isFinish = false;
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    /**
     * Counts filled slots plus one for a present logo. For example 3 filled slots and a logo show
     * 4.
     */
    private void getTitleNum() {
        int num = 0;
        for (int i = 0; i < imgList.size(); i++) {
            if (!imgList.get(i).get("filepath").equals("")) {
                num = num + 1;
            }
        }
        if (xcxlogo.equals("")) {
            str_title = "已选择" + num + "张图";
            title.setText(str_title);
        } else {
            str_title = "已选择" + (num + 1) + "张图";
            title.setText(str_title);
        }
    }
}
