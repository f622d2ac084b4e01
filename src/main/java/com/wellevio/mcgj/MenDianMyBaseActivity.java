/*
 * Loads a store profile from "index/company" and turns the response into a list of row maps for
 * MenDianMyBaseAdapter, where each row's "tag" value decides how it is shown and where a click
 * goes. For users whose roles contain "1" or "6", the store's media is kept in imgList, with an
 * optional video entry at index 0 followed by photos. Picked or captured photos upload one at a
 * time through "publish/upload". A recorded video is uploaded through VideoLibraryImpl. Each
 * change to the media list is sent as a whole to "index/upB2cImages", and initView then reloads
 * the page. showConfirmDialog reuses one bottom dialog and decides which actions it offers from
 * the tapped position and whether index 0 holds a video; results come back through
 * onActivityResult request codes 1, 2, 32 and 100.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.adapter.MenDianMyBaseAdapter;
import com.wellevio.mcgj.aliyun.VideoLibraryInterface;
import com.wellevio.mcgj.aliyun.listener.AliyunSVideoUploadListener;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.FileUtils;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.Logger;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.VideoLibraryImpl;
import com.wellevio.mcgj.view.OnClickListenerEx;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianMyBaseActivity extends BaseListViewActivity {

    /**
     * Replaced by a new adapter on each successful load; saveImage calls notifyDataSetChanged on
     * whichever instance is current.
     */
    private MenDianMyBaseAdapter adapter;
    /**
     * Every entry carries a "tag" key that picks the row kind. The list is rebuilt from scratch in
     * each successful initView.
     */
    private List<Map<String, String>> dataList;
    /**
     * Media entries in display order. A video entry holds "vid" and "id"; photo entries hold
     * "basename", which is the only field toSumbit sends. Both kinds hold "imgUrl" (small) and
     * "imgUrl2" (large). The list is assigned only in the role branch of initView.
     */
    public List<Map<String, String>> imgList;
    /**
     * String form of the server's "phone" array, overwritten on every load.
     */
    private String phoneArr = "";
    /**
     * Page address taken from the load response and handed to MenDianMyBaseAboutActivity when the
     * "about" row is clicked.
     */
    private String weburl = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View progressBar;
    /**
     * Built once in onCreate. Every showConfirmDialog call reuses the same child views and resets
     * their text, colour, visibility and listeners.
     */
    private DialogFromBottom mDialog;
    /**
     * Index into mSelectPath of the image that saveImage is currently uploading; it is reset to 0
     * before each batch.
     */
    private int photo_order = 0;
    /**
     * saveImage uploads only while this is true; it starts as true.
     */
    private Boolean isFinish = true;
    /**
     * Flag from the load response (optInt, so 0 when absent), forwarded to the contact editor both
     * when adding and when editing.
     */
    private int isSetConstant = 0;

    /**
     * Sets up the pull-to-refresh, the reusable bottom dialog and the first load. The spinner made
     * visible here stays up until the first response hides it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("门店资料", true);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The inherited flag is set before reloading so the base class can tell a
                // pull-refresh from the first load.
                isPullToRefresh = true;
                initView();
            }
        });

        mListView.setDividerHeight(0);

        mDialog = new DialogFromBottom(this);
        // The layout is inflated with a null parent because DialogFromBottom becomes its container
        // through setContentView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.mendian_base_display_dialog, null);
        mDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // The first load; later loads come from the refresh listener, from returning with request
        // code 1, and after each successful submit or video deletion.
        initView();
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    /**
     * GETs "index/company" with the map from NetUtils.createMapContainCookieU and rebuilds
     * dataList, imgList, mVid and the adapter from the reply. Any JSONException is only printed,
     * which leaves the previous list and adapter on screen.
     */
    private void initView() {

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("index/company", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                // Every loading indicator is cleared before parsing, so a malformed body can't
                // leave a spinner running. This is also where the "提交中..." loading from toSumbit
                // ends after a successful submit.
                hideLoading();
                super.onSuccess(t);
                Logger.json(t);
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    // The "error" code decides the outcome: 1 stores the message as the logout
                    // reason and logs out, 0 builds the page, and any other value shows the
                    // message in a dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONObject data = jsonData.getJSONObject("data");
                        JSONObject info = data.getJSONObject("info");

                        // getString throws if "weburl" is missing, and the catch then abandons the
                        // whole rebuild.
                        weburl = data.getString("weburl");

                        dataList = new ArrayList<Map<String, String>>();

                        info.optString("sale_uid");
                        String roles = global.getRoles();

                        // These are substring checks. A roles string of "16" passes both, and "10"
                        // also passes the first one.
                        if (roles.contains("1") || roles.contains("6")) {

                            Map<String, String> map1 = new HashMap<String, String>();
                            map1.put("tag", "zhanting");
                            map1.put("title", "公司门头");
                            map1.put("content", "");
                            dataList.add(map1);

                            imgList = new ArrayList<Map<String, String>>();
                            // mVid is cleared together with imgList so that a reload with no media
                            // leaves it empty. Code elsewhere reads an empty mVid as "no video
                            // yet".
                            mVid = "";
                            JSONArray photos = data.optJSONArray("image");
                            if (photos != null) {
                                for (int i = 0; i < photos.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    JSONObject image = photos.getJSONObject(i);
                                    if (i == 0) {
                                        // Only element 0 can supply mVid. optString gives "" when
                                        // that element has no "vid", which keeps mVid empty.
                                        mVid = image.optString("vid");
                                    }
                                    // opt returns Java null only when the key is absent. A "vid"
                                    // key holding JSON null returns JSONObject.NULL and is
                                    // therefore still treated as a video entry.
                                    if (image.opt("vid") != null) {
                                        map.put("vid", image.optString("vid"));
                                        map.put("id", image.optString("videoId"));
                                    } else {
                                        // Only photo entries get a "basename", so the video entry
                                        // is left out of the "photos" list that toSumbit builds.
                                        map.put("basename", image.optString("filepath"));
                                        map.put("top", "0");
                                    }
                                    map.put("imgUrl", image.optString("filepath_s"));
                                    map.put("imgUrl2", image.optString("filepath_b"));
                                    imgList.add(map);
                                }
                            }

                            map1 = new HashMap<String, String>();
                            map1.put("tag", "sep_phone");
                            dataList.add(map1);
                        }

                        isSetConstant = data.optInt("isSetConstant");
                        // Unlike the optional "image" array, "phone" is required: getJSONArray
                        // throws when it is missing and the page is not built.
                        JSONArray phone = data.getJSONArray("phone");
                        phoneArr = phone.toString();

                        for (int i = 0; i < phone.length(); i++) {

                            Map<String, String> map = new HashMap<String, String>();
                            // The "k" field picks the row kind. An element whose k is neither
                            // "add" nor "phone" still adds an empty map with no tag.
                            if (phone.getJSONObject(i).optString("k").equals("add")) {
                                map.put("tag", "add");
                                map.put("title", "添加电话");
                            } else if (phone.getJSONObject(i).optString("k").equals("phone")) {
                                map.put("tag", "phone");
                                map.put("id", phone.getJSONObject(i).getString("id"));
                                map.put("title", phone.getJSONObject(i).getString("t"));
                                map.put("content", phone.getJSONObject(i).getString("v"));
                                map.put("isConstant", phone.getJSONObject(i).optString("isConstant"));
                                map.put("pName", phone.getJSONObject(i).optString("pName"));
                                // "show" is "0" only for the last array element. For three phone
                                // elements the values are "1", "1", "0".
                                if (i == phone.length() - 1) {
                                    map.put("show", "0");
                                } else {
                                    map.put("show", "1");
                                }
                            }
                            dataList.add(map);
                        }

                        // The remaining rows come in a fixed order after the phones: separator,
                        // sales showcase, separator, store introduction, separator, main brands,
                        // footer.
                        Map<String, String> map3 = new HashMap<String, String>();
                        map3.put("tag", "sep");
                        dataList.add(map3);

                        Map<String, String> map5 = new HashMap<String, String>();
                        map5.put("tag", "saleShow");
                        map5.put("title", "销售展示");
                        map5.put("content", "");
                        dataList.add(map5);

                        Map<String, String> map6 = new HashMap<String, String>();
                        map6.put("tag", "sep");
                        dataList.add(map6);

                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("tag", "about");
                        map1.put("title", "门店介绍");
                        map1.put("content", "");
                        dataList.add(map1);

                        Map<String, String> map7 = new HashMap<String, String>();
                        map7.put("tag", "sep");
                        dataList.add(map7);

                        Map<String, String> map2 = new HashMap<String, String>();
                        map2.put("tag", "zypp");
                        map2.put("title", "主营品牌/车系");
                        dataList.add(map2);

                        Map<String, String> map4 = new HashMap<String, String>();
                        map4.put("tag", "footer");
                        dataList.add(map4);

                        // A fresh adapter is made on every load, so any state held by the previous
                        // adapter is dropped.
                        adapter = new MenDianMyBaseAdapter(MenDianMyBaseActivity.this, dataList);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new List1OnItemClickListener());

                    } else {
                        // Unknown error codes keep the old list and only show the server message.
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Routes a row click by the "tag" in the clicked view's tag map rather than by looking up
     * dataList by position. Tags it doesn't match do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Unchecked cast: the view's tag is expected to hold the row map.
            Map<String, String> map = (Map<String, String>) view.getTag();
            if (map.get("tag").equals("about")) {
                Intent intent = new Intent(MenDianMyBaseActivity.this, MenDianMyBaseAboutActivity.class);
                intent.putExtra("weburl", weburl);
                startActivity(intent);
            } else if (map.get("tag").equals("calculator")) {
                startActivity(MenDianBaseCalculatorActivity.class);
            } else if (map.get("tag").equals("saleShow")) {
                startActivity(MenDianMyBaseSaleShowYesActivity.class);
            } else if (map.get("tag").equals("zypp")) {
                startActivity(MenDianMyBaseQianTaiActivity.class);
            } else if (map.get("tag").equals("phone")) {
                // The "id" extra carries the literal tag "phone" while the row's own id goes in
                // "uid". toAdd sends "add" under "id", which lets the editor tell editing from
                // adding.
                Intent intent = new Intent(MenDianMyBaseActivity.this, MenDianMyBaseContactsAddActivity.class);
                intent.putExtra("id", map.get("tag"));
                intent.putExtra("uid", map.get("id"));
                intent.putExtra("title", map.get("title"));
                intent.putExtra("content", map.get("content"));
                intent.putExtra("pName", map.get("pName"));
                intent.putExtra("isConstant", map.get("isConstant"));
                intent.putExtra("isSetConstant", isSetConstant);
                // Request code 1 makes onActivityResult reload the page when the editor returns
                // RESULT_OK.
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Chooses a menu by position: 0 shows nothing, 1 offers items whose handler does nothing, and
     * any other position offers view, set as first image, or delete for that imgList index.
     */
    public void toShowImg(final int position) {
        if (position == 0) {
        } else if (position == 1) {
            final String[] actions = {"查看图片", "删除"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择");
            builder.setItems(actions, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            final String[] actions = {"查看图片", "设为首图", "删除"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择");
            builder.setItems(actions, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {

                        // Every entry's large URL is passed, so the gallery's page numbers line up
                        // with imgList positions. onActivityResult has no branch for request code
                        // 5, so returning from the gallery triggers nothing.
                        Intent intent = new Intent(MenDianMyBaseActivity.this, PhotoLargeActivity.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < imgList.size(); i++) {
                            arrayList.add(imgList.get(i).get("imgUrl2"));
                        }
                        intent.putStringArrayListExtra("picUrl", arrayList);
                        intent.putExtra("page", position);
                        startActivityForResult(intent, 5);
                    } else if (which == 1) {
                        toTop(position);
                    } else if (which == 2) {
                        delImg(position);
                    }
                }
            });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Opens the contact editor in add mode; a RESULT_OK return under request code 1 reloads the
     * page.
     */
    public void toAdd() {
        Intent intent = new Intent(MenDianMyBaseActivity.this, MenDianMyBaseContactsAddActivity.class);
        intent.putExtra("id", "add");
        intent.putExtra("isSetConstant", isSetConstant);
        startActivityForResult(intent, 1);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, camera or recorder leaves
     * everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                initView();
            } else if (requestCode == 2) {
                // Request code 2 brings back the selected file paths. Uploading starts at index 0
                // and saveImage moves through the rest one at a time.
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(0);
            } else if(requestCode == 32){
                VideoLibraryImpl videoLibrary = new VideoLibraryImpl();
                String mVideoFile = data.getStringExtra("aliyunsvideo_path");
                videoLibrary.uploadVideoBySTS(this,mVideoFile,new AliyunSVideoUploadListener() {
                    @Override
                    public void uploadStart() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading("上传中...");
                            }
                        });
                    }

                    @Override
                    public void uploadRetry(String msg) {

                    }

                    @Override
                    public void progress(long position) {

                    }

                    @Override
                    public void retryResume() {

                    }

                    @Override
                    public void success(String videoId,String imgUrl){
                        MenDianMyBaseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showLoading("提交中...");
                            }
                        });
                        // isVid records whether a video existed before this upload: 1 to replace
                        // it, 0 for the first video. It has to be decided before mVid is
                        // overwritten with the new id.
                        int isVid = 1;//更换视频
                        if (TextUtils.isEmpty(mVid)){
                            isVid = 0;//首次添加视频
                        }
                        mVid = videoId;
                        toSumbit(isVid);
                    }
                    @Override
                    public void fail(final String message){
                        MenDianMyBaseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast(message);
                            }
                        });

                    }
                });

            } else if (requestCode == 100 && mTmpFile != null) {
                // The camera result is packed into the same "select_result" list and passed back
                // through the request code 2 branch, so captured photos go through the same upload
                // and submit path as gallery picks.
                Intent intent = new Intent();
                ArrayList<String> resultList = new ArrayList<>();
                resultList.add(mTmpFile.getAbsolutePath());
                intent.putStringArrayListExtra("select_result", resultList);
                onActivityResult(2, Activity.RESULT_OK, intent);
            }
        }
    }

    /**
     * Enforces the media limit before opening the camera (1) or the gallery (2). With a video at
     * index 0 the list may reach 10 entries, otherwise 9, so photos are capped at 9 either way.
     * Each isHaveVideo call also refreshes video_isChecking.
     */
    public void toPickPhoto(int id) {
        if (id == 1) {
            if ((isHaveVideo() >= 0 && imgList.size() < 10) || (isHaveVideo() < 0 && imgList.size() < 9)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The temp file is created before checking that a camera app exists. Request code
                // 100 later reads the photo from this file.
                mTmpFile = FileUtils.createTmpFile(this);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                }
            } else {
                showToast(getString(R.string.msg_amount_limit));
            }
        } else if (id == 2) {
            if ((isHaveVideo() >= 0 && imgList.size() < 10) || (isHaveVideo() < 0 && imgList.size() < 9)) {
                // The second argument is the number of free slots. With a video and 7 entries it
                // is 10 - 7 = 3; without a video and 7 entries it is 9 - 7 = 2.
                photoDoNoCamera(2, isHaveVideo() >= 0 ? 10 - imgList.size() : 9 - imgList.size());
            } else {
                showToast(getString(R.string.msg_amount_limit));
            }

        }
    }

    /**
     * Posts the full ordered list of photo basenames to "index/upB2cImages", so the server
     * receives the current order and contents rather than a change. Type 0 or 1 also sends mVid
     * and the type; type 2 is used after uploads, reorders and deletes and sends no video fields.
     */
    private void toSumbit(int type) {
        Map<String, String> paramsMap = new HashMap<String, String>();

        ArrayList<String> basenames = new ArrayList<String>();
        for (int i = 0; i < imgList.size(); i++) {
            String basename = imgList.get(i).get("basename");
            // Entries without a basename, such as the video entry, are skipped. With [video, A, B]
            // the payload is ["A","B"] as JSON from Gson.
            if (!TextUtils.isEmpty(basename)) {
                basenames.add(basename);
            }
        }
        String json3 = new Gson().toJson(basenames);
        paramsMap.put("photos", json3);
        if (type <= 1) {
            paramsMap.put("vid", mVid);
            paramsMap.put("type", "" + type);
        }

        NetUtils.post("index/upB2cImages", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        hideLoading();
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        showToast("提交成功");
                        MobStat.onEvent("CH168_APP_INFO_PICTURE");
                        // On success the page reloads and initView hides the loading shown for
                        // this submit.
                        initView();
                    } else {
                        hideLoading();
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    //删除首图视频
    private void deleteVideo(String videoId){
        // Posts the video id to "video/deleteVideo" and reloads the page on success; other error
        // codes show the server message.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("vid",videoId);
        showLoading("删除中...");
        NetUtils.post("video/deleteVideo", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        showToast("删除成功!");
                        initView();
                    } else {
                        hideLoading();
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * The entry is removed locally before the server call. If the submit fails, the local list
     * stays without it until the next reload.
     */
    public void delImg(int position) {
        imgList.remove(position);
        toSumbit(2);
    }

    /**
     * Uploads mSelectPath[photo_order] as "filedata". On success it appends the returned URLs and
     * basename to imgList and calls itself for the next path, so uploads run strictly one after
     * another. After the last one it submits with type 2. Any failure ends the chain, and entries
     * already appended stay in imgList without being submitted.
     */
    private void saveImage(int z) {
        // The bitmap is decoded and encoded before the isFinish check. A null result hides the
        // spinner and stops the chain.
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(photo_order)));
        if (isFinish) {
            if (myByteArray != null) {
                // Only the first call (z == 0) shows the spinner; later calls pass 1 so it is not
                // shown again.
                if (z == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    z++;
                }
                AjaxParams params = new AjaxParams();
                params.put("filedata", new ByteArrayInputStream(myByteArray),
                        "photo.jpg", "image/*");

                NetUtils.upload("publish/upload", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonData;
                            jsonData = new JSONObject(t);
                            if (jsonData.getInt("error") == 1) {
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            } else if (jsonData.getInt("error") == 0) {

                                JSONObject info = jsonData.getJSONObject("data");

                                Map<String, String> info2 = new HashMap<String, String>();
                                info2.put("imgUrl", info.getString("url"));
                                info2.put("imgUrl2", info.getString("url2"));
                                info2.put("basename", info.getString("basename"));
                                imgList.add(info2);
                                adapter.notifyDataSetChanged();
                                photo_order++;
                                // For three paths photo_order goes 1, 2, 3. The third success
                                // finds 3 == size and submits instead of recursing.
                                if (photo_order < mSelectPath.size()) {
                                    saveImage(1);
                                } else if (photo_order == mSelectPath.size()) {
                                    progressBar.setVisibility(View.GONE);
                                    toSumbit(2);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                showDialog(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        progressBar.setVisibility(View.GONE);
                        showToast("网络连接失败");
                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /*置顶*/
    private void toTop(int position) {
        // Moves the chosen photo to the front while keeping any video first. isHaveVideo only ever
        // returns 0 or -1, so the video remove/add pair puts the video back at index 0. Then the
        // photo is inserted at 1: [V,A,B,C] with position 3 becomes [V,C,A,B], and without a video
        // [A,B,C] with position 2 becomes [C,A,B].
        if (imgList.size() > 1) {
            int videoPos = isHaveVideo();
            if (videoPos >= 0) {
                imgList.add(0, imgList.remove(videoPos));
                imgList.add(1, imgList.remove(position));
            } else {
                imgList.add(0, imgList.remove(position));
            }
        } else {
            imgList.add(0, imgList.remove(position));
        }
        toSumbit(2);
    }

    /**
     * Only index 0 is inspected: it returns 0 when the first entry has a non-empty "vid" and -1
     * otherwise, including for an empty list. As a side effect it sets video_isChecking to true
     * when that video entry has no small image URL and false when it has one; without a video the
     * flag is left as it was.
     */
    private int isHaveVideo() {
        for (int i = 0; i < imgList.size(); i++) {
            if (i == 0) {
                if (!TextUtils.isEmpty(imgList.get(i).get("vid"))) {
                    if (TextUtils.isEmpty(imgList.get(i).get("imgUrl"))){
                        video_isChecking = true;
                    }else{
                        video_isChecking = false;
                    }
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Holds the same value as the literal 100 that the camera intent and onActivityResult use.
     */
    private static final int REQUEST_CAMERA = 100;
    private ArrayList<String> mSelectPath;
    /**
     * Camera output file. Request code 100 is handled only while it is non-null.
     */
    private File mTmpFile = null;
    /**
     * Id of the video at index 0, or empty when there is none. It is reset on each load and set to
     * the new id after a video upload.
     */
    public String mVid ="";
    /**
     * Starts true and is refreshed by each isHaveVideo call that finds a video. While true, the
     * play action shows a "under review" toast instead of playing.
     */
    private boolean video_isChecking = true;
    /**
     * Keeps the tapped position for the dialog's listeners, which read it when clicked rather than
     * when they are created.
     */
    private int mConfirmPostion = 0;
    /**
     * Decides from the tapped position which of three menus to show. Type 3 (position equals the
     * list size, i.e. the add slot) offers camera, gallery and video recording. Type 1 offers
     * view-or-play and delete. Type 2 offers view, set as first image and delete.
     */
    public void showConfirmDialog(int position) {

        int type = 0;
        mConfirmPostion = position;

        int iPos = isHaveVideo();
        if (iPos >= 0) { //已经包含视频
            // The add-slot check comes first, so an empty list without a video makes position 0
            // type 3. With [V,A,B], position 3 is type 3, positions 0 and 1 are type 1, and
            // position 2 is type 2; the photo right after the video gets no "set as first" option.
            if (position == imgList.size()) {
                /**第一步 添加视频*/
                type = 3;
            } else if (position <= 1) {
                /**第一步 判断视频 是否查看大图 查看距离为两张*/
                type = 1;
            } else {
                /**第二步 抛去视频显示 查看大图 置顶 删除照片*/
                type = 2;
            }
        } else {
            /**第一步 添加视频 查看大图*/
            if (position == imgList.size()) {
                type = 3;
            } else if (position == 0) {
                type = 1;
            } else {
                type = 2;
            }
        }
        if (1 == type) {
            // Type 1 uses only the tv_photo and tv_gallery rows; the other types make the hidden
            // ones visible again.
            mDialog.findViewById(R.id.tv_video).setVisibility(View.GONE);
            mDialog.findViewById(R.id.id_line_video).setVisibility(View.GONE);
            TextView display = (TextView) mDialog.findViewById(R.id.tv_photo);
            TextView delete = (TextView) mDialog.findViewById(R.id.tv_gallery);
            // The label reads "play" only for the video entry itself; any other type 1 tap views
            // pictures.
            if(iPos >= 0 && position == 0){
                display.setText("播放");
            }else {
                display.setText("查看图片");
            }
            display.setOnClickListener(new OnClickListenerEx(null, null, iPos, position) {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismiss failures are ignored so that the chosen action still runs.
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    if (mArg0 >=0 && mArg1 == 0){
                        // This flag was just refreshed by the isHaveVideo call at the top of
                        // showConfirmDialog.
                        if (MenDianMyBaseActivity.this.video_isChecking){
                            Toast.makeText(MenDianMyBaseActivity.this,"视频正在审核中, 请稍后!",Toast.LENGTH_SHORT).show();
                        }else {
                            VideoLibraryImpl videoLibrary = new VideoLibraryImpl();
                            videoLibrary.playSVideoBySts(MenDianMyBaseActivity.this, imgList.get(mArg1).get("vid"));
                        }
                    }else {
                        // The gallery opens at mConfirmPostion over every entry's large URL,
                        // including the video entry's.
                        Intent intent = new Intent(MenDianMyBaseActivity.this, PhotoLargeActivity.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < imgList.size(); i++) {
                            arrayList.add(imgList.get(i).get("imgUrl2"));
                        }
                        intent.putStringArrayListExtra("picUrl", arrayList);
                        intent.putExtra("page", mConfirmPostion);
                        startActivityForResult(intent, 5);
                    }
                }
            });
            // The colour is reset on every show because the same view may have been turned orange
            // for a video delete earlier.
            delete.setTextColor(getResources().getColorStateList(R.color.font_black));
            if(iPos >= 0 && mConfirmPostion == 0){
                delete.setTextColor(getResources().getColorStateList(R.color.base_bt_bg_orange));
            }
            delete.setText("删除");
            delete.setOnClickListener(new OnClickListenerEx(null,null,0,iPos) {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // Deleting the video needs confirmation: button 2 calls deleteVideo with mVid,
                    // and button 1 only closes. Photo deletes, including position 1 after a video,
                    // go straight to delImg.
                    if (mArg1 >=0 && mConfirmPostion == 0){
                        showTipsDialog("提示", "确定要删除这个视频吗?", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                switch (onClickBtn) {
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                    case 2:
                                        deleteVideo(mVid);
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                    }else{
                        delImg(mConfirmPostion);
                    }
                }
            });
            mDialog.show();
        } else if (2 == type) {
            // Type 2 brings back the divider and reuses tv_video as the delete action, because
            // type 1 may have hidden them.
            mDialog.findViewById(R.id.id_line_video).setVisibility(View.VISIBLE);
            TextView display = (TextView) mDialog.findViewById(R.id.tv_photo);
            TextView zhiding = (TextView) mDialog.findViewById(R.id.tv_gallery);
            TextView delete = (TextView) mDialog.findViewById(R.id.tv_video);
            display.setText("查看图片");
            display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(MenDianMyBaseActivity.this, PhotoLargeActivity.class);
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < imgList.size(); i++) {
                        arrayList.add(imgList.get(i).get("imgUrl2"));
                    }
                    intent.putStringArrayListExtra("picUrl", arrayList);
                    intent.putExtra("page", mConfirmPostion);
                    startActivityForResult(intent, 5);
                }
            });
            // Reset because a type 1 menu may have left this view orange.
            zhiding.setTextColor(getResources().getColorStateList(R.color.font_black));
            zhiding.setText("设为首图");
            zhiding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // Reorders imgList locally and then submits it with type 2.
                    toTop(mConfirmPostion);
                }
            });
            delete.setText("删除");
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    delImg(mConfirmPostion);
                }
            });
            mDialog.show();
        } else if (3 == type) {
            /**第一步 添加视频*/
            mDialog.findViewById(R.id.id_line_video).setVisibility(View.VISIBLE);
            // tv_photo, tv_gallery and tv_video are relabelled for camera, gallery and video
            // recording, overwriting whatever an earlier menu set.
            TextView photo = (TextView) mDialog.findViewById(R.id.tv_photo);
            TextView gallery = (TextView) mDialog.findViewById(R.id.tv_gallery);
            TextView video = (TextView) mDialog.findViewById(R.id.tv_video);
            photo.setText("拍照");
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    toPickPhoto(1);
                }
            });
            gallery.setTextColor(getResources().getColorStateList(R.color.font_black));
            gallery.setText("相册");
            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    toPickPhoto(2);
                }
            });

            // The spans start at index 4, just after the three-character label and its newline, so
            // only the second line is drawn at 10 dip (the true flag) in the gray colour.
            SpannableStringBuilder spanb = new SpannableStringBuilder("小视频\n上传后之后的视频将被覆盖");
            spanb.setSpan(new AbsoluteSizeSpan(10, true), 4, spanb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.base_font_gray)), 4, spanb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            video.setText(spanb);
            video.setVisibility(View.VISIBLE);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // Request code 32 is the one onActivityResult handles by uploading the
                    // recorded file and then submitting.
                    VideoLibraryInterface.videoRecordDefault(MenDianMyBaseActivity.this, 32);
                }
            });
            mDialog.show();
        }
    }

}
