/*
 * Edits a store introduction kept as an ordered list of blocks in dataList. Each block is a map
 * whose "type" is "words" or "url" and whose "info" holds either the text or the image basename.
 * The list is loaded with a GET to articles/companyArt and shared with the adapter. Blocks can be
 * dragged to reorder, edited, deleted, or added: text through the WenZi editor, and images
 * uploaded one at a time to publish/upload. "完成" posts the blocks and aid to
 * articles/companyArtAdd, then sets RESULT_OK and finishes. For every server reply, error 1 logs
 * the user out with the message, error 0 means success, and any other value shows the message in a
 * dialog.
 */
package com.wellevio.mcgj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianMyBaseAboutEditAdapter;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.common.ItemTouchHelperCallback;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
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

public class MenDianMyBaseAboutEditActivity extends BaseRecyclerViewActivity{

    /**
     * Image paths returned by the picker, uploaded in list order by saveImage.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Article id read from the load response and sent back with the submit; it stays empty until a
     * load succeeds.
     */
    private String aid = "";
    /**
     * Index into mSelectPath of the image uploading now; reset to 0 each time the picker returns.
     */
    private int photo_order = 0;
    private TextView rightButton;
    /**
     * The same list object is handed to the adapter, so changes here become visible after a notify
     * call.
     */
    private ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    /**
     * Stays true until the back key is pressed; saveImage checks it before each upload in the
     * chain.
     */
    private Boolean isFinish = true;
    private boolean loaded = false;

    private MenDianMyBaseAboutEditAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The right title button "完成" runs toSumbit.
        setContentViewAndInitTitle("门店介绍", 0, R.layout.mendian_my_base_about_edit_footer, true, "完成",
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSumbit();
                    }
                }, null);
        rightButton = (TextView)findViewById(R.id.rightButton);
        Button addImgButton = (Button)findViewById(R.id.addImgButton);
        addImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 routes the picker result to the upload branch of
                // onActivityResult.
                photoDo(2,10);
            }
        });
        Button addWriButton = (Button)findViewById(R.id.addWriButton);
        addWriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("contentInput","");
                bundle.putInt("postion",-1);
                // Request code 3 lands in the final else of onActivityResult, which appends the
                // returned text as a new words block at the end of the list.
                startActivityForResult(MenDianMyBaseAboutEditWenZiActivity.class,bundle,3);
            }
        });
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MenDianMyBaseAboutEditAdapter(this,dataList);
        mRecyclerView.setAdapter(mAdapter);


        // The touch helper is attached to the list and also given to the adapter, which enables
        // drag reordering of blocks in dataList.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setItemTouchHelper(touchHelper);

        //初始化网络
        initView();
    }


    /**
     * Loads the stored introduction into dataList. JSON parse errors are only printed, so loaded
     * stays false and submitting does nothing.
     */
    private void initView() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("articles/companyArt", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(response);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if(jsonData.getInt("error")==0){

                        JSONObject jsonInfo = jsonData.getJSONObject("data");

                        aid = jsonInfo.getString("aid");

                        // optString returns "" when "content" is missing and returns the array's
                        // JSON text when it is present. For example, "content": [] gives "[]" with
                        // length 2, so getJSONArray runs and the loop adds nothing.
                        if (jsonInfo.optString("content").length() > 0) {
                            JSONArray contentArr = jsonInfo.getJSONArray("content");

                            for (int i = 0; i < contentArr.length(); i++) {
                                JSONObject contentJson = contentArr.getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();
                                if (contentJson.getString("type").equals("words")) {
                                    map = new HashMap<String, String>();
                                    map.put("type", "words");
                                    map.put("info", contentJson.getString("info"));

                                    dataList.add(map);
                                } else {
                                    map.put("type", "url");
                                    map.put("imgUrl", contentJson.getJSONObject("info").getString("filepath"));
                                    map.put("imgUrl2", contentJson.getJSONObject("info").getString("filepath2"));
                                    map.put("info", contentJson.getJSONObject("info").getString("filepath_origin"));
                                    dataList.add(map);
                                }
                            }
                        }

                        mAdapter.setData(dataList);
                        // The only place loaded becomes true, and it requires an error 0 response.
                        loaded = true;
                    }else{
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                mProgressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }


    /**
     * Opens the text editor with this block's current text and index. Its RESULT_OK under request
     * 1 writes the text back to the same index.
     */
    public void toEditWenZi(View view,int position){
        Bundle bundle = new Bundle();
        bundle.putString("contentInput", dataList.get(position).get("info"));
        bundle.putInt("position", position);
        startActivityForResult(MenDianMyBaseAboutEditWenZiActivity.class,bundle,1);
    }

    /**
     * Only "type" and "info" are sent. The display urls are local to this screen. Nothing is sent
     * until the stored introduction has loaded, so it is never replaced by a list without it.
     */
    private void toSumbit() {
        if (!loaded) {
            return;
        }
        // Builds a JSON array in the current on-screen order, after any drags and deletions, with
        // one object per block holding its type and info.
        List<Map<String, String>> contentList = new ArrayList<Map<String, String>>();

        for (int i = 0; i < dataList.size(); i++) {
            Map<String, String> contentMap = new HashMap<String, String>();
            contentMap.put("type", dataList.get(i).get("type"));
            contentMap.put("info", dataList.get(i).get("info"));
            contentList.add(contentMap);
        }

        String content = new Gson().toJson(contentList);

        showLoading("正在提交");

        Map<String, String> paramsMap = new HashMap<String, String>();

        // An empty list is sent as an empty string rather than "[]".
        if(contentList.size()>0){
            paramsMap.put("content", content);
        }else{
            paramsMap.put("content", "");
        }

        paramsMap.put("aid", aid);
        NetUtils.post("articles/companyArtAdd", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                hideLoading();

                try {
                    JSONObject jsonData = new JSONObject(response);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else  if(jsonData.getInt("error")==0){
                        // RESULT_OK tells the about page to reload, because it opened this screen
                        // with request code 1.
                        setResult(RESULT_OK);
                        showToast("提交成功");
                        MobStat.onEvent("CH168_APP_INFO_SAVE");
                        finish();
                    }else{
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Asks for confirmation first. The block at position is removed only when "确认" is tapped, and
     * "取消" does nothing.
     */
    public void toDel(View view, final int position){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除");
        builder.setMessage(
                "确定删除吗？");
        builder.setCancelable(false);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int id) {

                        dataList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                    }
                });
        AlertDialog alert = builder
                .create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 writes edited text back, request 2 starts the upload chain, and any other code
        // appends a new text block.
        if(resultCode == RESULT_OK){
            if (requestCode == 1) {
                // Uses the index the editor echoes back, which came from toEditWenZi.
                dataList.get(data.getExtras().getInt("position")).put("info", data.getExtras().getString("contentInput"));
                mAdapter.notifyDataSetChanged();
            } else if(requestCode == 2){
                //返回照片数据
                mSelectPath = data.getStringArrayListExtra("select_result");
                // Starting at 0 makes the chain upload the first selected path first.
                photo_order = 0;
                //上传照片到服务器
                saveImage(0);
            } else{
                Map<String, String> wenziMap = new HashMap<String, String>();
                wenziMap.put("type", "words");
                wenziMap.put("info", data.getExtras().getString("contentInput"));
                dataList.add(wenziMap);
                mAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(dataList.size() - 1);
            }
        }

    }


    /**
     * Uploads the images in mSelectPath one at a time by recursion. Each success appends a url
     * block, increments photo_order and calls saveImage(1) for the next path. Step 0 shows
     * progress and disables the submit button for the whole chain. The chain stops when isFinish
     * is false, when an image gives no bytes, on a server error, or on a network failure. Every
     * stop except the isFinish check restores the button.
     */
    @SuppressWarnings("unchecked")
    private void saveImage(final int step) {

        // The bitmap is read before isFinish is checked, and photo_order must be a valid index
        // into mSelectPath.
        byte[] myByteArray= ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(photo_order)));

        if(isFinish){
            if(myByteArray!=null){

                if(step==0){
                    mProgressBar.setVisibility(View.VISIBLE);
                    rightButton.setClickable(false);
                }

                AjaxParams params=new AjaxParams();
                params.put("filedata",new ByteArrayInputStream(myByteArray),"wellevio.jpg","image/*");
                NetUtils.upload("publish/upload",params,new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonData = new JSONObject(response);
                            if(jsonData.getInt("error")==1){
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            }else if(jsonData.getInt("error")==0){

                                JSONObject infoJson = jsonData.getJSONObject("data");

                                Map<String, String> map=new HashMap<String, String>();

                                map.put("type", "url");
                                map.put("imgUrl", infoJson.getString("url"));
                                map.put("imgUrl2", infoJson.getString("url2"));
                                // The basename becomes "info", which is what toSumbit sends; url
                                // and url2 only drive the display.
                                map.put("info", infoJson.getString("basename"));

                                dataList.add(map);
                                mAdapter.notifyDataSetChanged();

                                // With three paths, the first two successes move photo_order to 1
                                // and then 2 and start the next upload. After the third,
                                // photo_order equals 3, so progress hides, the button re-enables
                                // and the list scrolls to the new last block.
                                photo_order++;
                                if (photo_order < mSelectPath.size()) {
                                    saveImage(1);
                                }else if(photo_order == mSelectPath.size()){
                                    mProgressBar.setVisibility(View.GONE);
                                    rightButton.setClickable(true);
                                    showToast("上传成功!");
                                    mRecyclerView.scrollToPosition(dataList.size() - 1);
                                }
                            }else{
                                // A server error ends the chain, so the remaining paths are not
                                // uploaded.
                                mProgressBar.setVisibility(View.GONE);
                                rightButton.setClickable(true);
                                showDialog(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                        mProgressBar.setVisibility(View.GONE);
                        showToast("网络连接失败");
                        rightButton.setClickable(true);
                    }
                });
            }else{
                // A null byte array ends the chain silently and restores the submit button.
                mProgressBar.setVisibility(View.GONE);
                rightButton.setClickable(true);

            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back stops any pending upload chain before closing. Only the back key is consumed; the
        // others reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isFinish = false;
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
