/*
 * Manages an ordered list of uploaded images in a grid and submits their basenames to the server.
 * Tapping a cell whose position lies inside the list offers to delete that image. Tapping a later
 * cell calls photoDo with request code 2 and the room left out of 12. Paths chosen for request 2
 * are uploaded one at a time by saveImage: each successful upload appends a map with imgUrl,
 * imgUrl2 and basename, then starts the next. Done posts the basenames as a JSON array. Back stops
 * any further uploads in the chain.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.wellevio.mcgj.adapter.MenDianMyBasePickPhotoAdapter;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MenDianMyBasePickPhotoActivity extends V40ObvaVo168Activity {

    private GridView itemGrid;
    /**
     * Grid position of the last tapped cell; delImg removes the image at this index.
     */
    public int actionOrder;

    /**
     * Taken from the "imgList" extra and shared with the adapter, so changes show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Map<String, String>> imgList;
    private ArrayList<String> mSelectPath;
    /**
     * Index into mSelectPath of the image currently being uploaded; it is reset to 0 for each new
     * batch.
     */
    private int photo_order = 0;

    private MenDianMyBasePickPhotoAdapter adapter;
    private Intent intent;
    /**
     * Stays true while uploads may continue; the back key sets it false so the next saveImage call
     * does nothing.
     */
    private Boolean isFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_publish_car_pick_photo);
        showRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSumbit();
            }
        });

        intent = getIntent();
        // 0 is RESULT_CANCELED, so leaving without a successful submit reports cancel with the
        // original intent.
        setResult(0, intent);

        imgList = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("imgList");

        itemGrid = (GridView) findViewById(R.id.itemGrid);

        adapter = new MenDianMyBasePickPhotoAdapter(MenDianMyBasePickPhotoActivity.this, imgList);

        itemGrid.setAdapter(adapter);
        itemGrid.setOnItemClickListener(new Gist1OnItemClickListener());
    }

    private void toSumbit() {
        ArrayList<String> photosList = new ArrayList<>();
        // The basenames keep the grid order; for example, images with basenames a and b are sent
        // as ["a","b"].
        for (int i = 0; i < imgList.size(); i++) {
            photosList.add(imgList.get(i).get("basename"));
        }
        String photos = new Gson().toJson(photosList);
        Map<String, String> paramsMap = new HashMap<>();
        showLoading("提交中...");
        paramsMap.put("photos", photos);
        NetUtils.post("index/UpB2cImages", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                JSONObject jsonData;
                try {
                    jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        // Replaces the cancel result set in onCreate before showToastFinish runs.
                        setResult(Activity.RESULT_OK);
                        showToastFinish("提交成功");
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    class Gist1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Map<String, String> tag = (Map<String, String>) v.getTag();
            // Positions below imgList.size() are existing images; the position equal to the size
            // or beyond is treated as an add cell.
            actionOrder = Integer.valueOf(position);
            selectWay();
        }
    }

    public void selectWay() {
        // Example: with 3 images, tapping position 3 calls photoDo(2, 9).
        if (actionOrder < imgList.size()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MenDianMyBasePickPhotoActivity.this);
            builder.setTitle("提示");
            builder.setMessage("确定删除吗？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            delImg();
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            photoDo(2, 12 - imgList.size());
        }
    }

    public void delImg() {
        // actionOrder is an int, so remove(int) drops the entry at that index rather than a
        // matching object.
        imgList.remove(actionOrder);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 returns a batch of new paths in "select_result". Request code 1
            // replaces one map at the returned "actionOrder".
            if (requestCode == 2) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // Restarts the chain at the first path; index 0 is the call that shows the loading
                // dialog.
                photo_order = 0;
                saveImage(0);
            } else if (requestCode == 1) {
                imgList.set(data.getExtras().getInt("actionOrder"), (Map<String, String>) data.getSerializableExtra("imgMap"));
            }
        }
    }

    private void saveImage(final int index) {
        // The bitmap for mSelectPath[photo_order] is loaded and encoded on the calling thread. The
        // index argument only controls whether the loading dialog is shown.
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(photo_order)));
        if (isFinish) {
            if (myByteArray != null) {
                if (index == 0) {
                    showLoading("上传中...");
                }
                AjaxParams params = new AjaxParams();
                params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio.jpg", "image/*");

                NetUtils.upload("publish/upload", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        JSONObject jsonData;
                        try {
                            jsonData = new JSONObject(t);
                            if (jsonData.getInt("error") == 1) {
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            } else if (jsonData.getInt("error") == 0) {
                                JSONObject infoJson = jsonData.getJSONObject("data");
                                Map<String, String> map = new HashMap<>();
                                map.put("imgUrl", infoJson.getString("url"));
                                map.put("imgUrl2", infoJson.getString("url2"));
                                map.put("basename", infoJson.getString("basename"));
                                imgList.add(map);
                                adapter.notifyDataSetChanged();
                                // The next upload starts from this callback, so uploads run one
                                // after another. With 3 paths, the third success makes photo_order
                                // 3, which equals the size, and hides the loading dialog.
                                photo_order++;
                                if (photo_order < mSelectPath.size()) {
                                    saveImage(1);
                                } else if (photo_order == mSelectPath.size()) {
                                    hideLoading();
                                }
                            } else {
                                // A server error ends the chain, so the remaining paths are not
                                // uploaded.
                                hideLoading();
                                showDialog(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        hideLoading();
                        showToast("网络连接失败");
                    }
                });
            } else {
                // A path that gives no bytes ends the chain and hides the loading dialog.
                hideLoading();
            }
        }
    }

    //返回键返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first, non-repeated back event closes the screen. Only back is consumed; the
        // other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            isFinish = false; //停止后续图片上传
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
