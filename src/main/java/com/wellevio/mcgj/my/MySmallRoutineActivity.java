/*
 * Shows the user's mini program page, fetched from "index/xcx", and lets them manage a small grid
 * of pictures for it. onCreate binds the views and sizes five fixed banner images, then initView
 * fills texts and pictures and builds dataList with at most three entries, each holding two URLs.
 * Tapping a grid cell either asks for new pictures or offers to view or replace one. Picked paths
 * return through onActivityResult, which uploads them with saveImage (appending, one after
 * another) or saveImage2 (replacing the entry at actionPosition). The share button passes dataList
 * and the fetched strings to MySmallRoutineShareActivity.
 */
package com.wellevio.mcgj.my;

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

import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.adapter.MySmallRoutineAdapter;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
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

@SuppressLint("InflateParams")
public class MySmallRoutineActivity extends ObvaVo168BaseActivity {
    /**
     * Shows dataList through adapter; the adapter and click listener are attached only after
     * initView's fetch succeeds, so no cell reacts before then.
     */
    private MyGridView Grid1;
    private MySmallRoutineAdapter adapter;
    /**
     * Each map holds "imgUrl" and "imgUrl2", and fetched entries also hold "isEdit" = "0". It
     * stays null until the fetch succeeds, so tapping the share button earlier passes null.
     */
    private List<Map<String, String>> dataList;
    /**
     * Local paths returned under "select_result"; photo_order indexes into this list during an
     * upload chain.
     */
    private ArrayList<String> mSelectPath;
    private RelativeLayout layout_imgView;
    /**
     * URL opened by itemGuiFan. It and the five strings below are filled from the fetch response
     * and forwarded to the share screen; they stay "" until then.
     */
    private String guifan = "";
    private String xcxqr = "";
    private String name = "";
    private String avatarUrl = "";
    private String article_title = "";
    private String address = "";
    /**
     * Index of the next path to upload; onActivityResult resets it to 0 for each new selection.
     */
    private int photo_order = 0;
    private TextView itemTitle2, itemName, itemAddress, itemGuiFan, itemActivityText;
    private ImageView itemAvatar, itemQrImg, itemQrAvatar;
    private ScrollView scroolView;
    /**
     * Cleared by the back key; saveImage and saveImage2 start no upload while it is false, which
     * ends a running chain.
     */
    private Boolean isFinish = true;
    /**
     * Entry that saveImage2 replaces; set when the user picks the re-upload choice.
     */
    private int actionPosition = 0;
    private View progressBar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_smallroutine);
        showTitle("微信小程序");
        showBackButton();
        progressBar = findViewById(R.id.progressBar);
        // Stays visible until initView's callback hides it, on either success or failure.
        progressBar.setVisibility(View.VISIBLE);
        Grid1 = (MyGridView) findViewById(R.id.itemGrid);
        itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
        itemName = (TextView) findViewById(R.id.itemName);
        itemAddress = (TextView) findViewById(R.id.itemAddress);
        itemQrImg = (ImageView) findViewById(R.id.itemQrImg);
        itemGuiFan = (TextView) findViewById(R.id.itemGuiFan);
        itemGuiFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySmallRoutineActivity.this, WebActivity.class);
                intent.putExtra("title", "小程序运营规范");
                // guifan is still "" if the fetch has not succeeded yet.
                intent.putExtra("url", guifan);
                startActivity(intent);
            }
        });


        Button createImgButton = (Button) findViewById(R.id.createImgButton);
        createImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before opening the share screen.
                MobStat.onEvent("CH168_APP_CREATEQRCODE");
                Intent intent = new Intent(MySmallRoutineActivity.this, MySmallRoutineShareActivity.class);
                // The list is an ArrayList of HashMaps of Strings, so it can travel as a
                // Serializable extra.
                intent.putExtra("dataList", (Serializable) dataList);
                intent.putExtra("xcxqr", xcxqr);
                intent.putExtra("name", name);
                intent.putExtra("avatarUrl", avatarUrl);
                intent.putExtra("article_title", article_title);
                intent.putExtra("address", address);
                startActivity(intent);
            }
        });

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Banner width is the display width minus 60 dp, converted to pixels.
        int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 60);


        // Each height keeps its banner's proportion against a 670-wide reference. For example,
        // width 1020 gives 1020*159/670 = 242 px by integer division, and layoutParams4 gives
        // 1020*338/670 = 514 px.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, width * 159 / 670);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, width * 154 / 670);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(width, width * 169 / 670);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(width, width * 338 / 670);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(width, width * 80 / 670);


        final ImageView adImage1 = (ImageView) findViewById(R.id.adImage1);
        // FIT_XY stretches each drawable to fill the computed box exactly.
        adImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage1.setImageResource(R.drawable.xcx_share_bg_01);
        adImage1.setLayoutParams(layoutParams1);

        final ImageView adImage2 = (ImageView) findViewById(R.id.adImage2);
        adImage2.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage2.setImageResource(R.drawable.xcx_share_bg_02);
        adImage2.setLayoutParams(layoutParams2);

        final ImageView adImage3 = (ImageView) findViewById(R.id.adImage3);
        adImage3.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage3.setImageResource(R.drawable.xcx_share_bg_03);
        adImage3.setLayoutParams(layoutParams3);

        final ImageView adImage4 = (ImageView) findViewById(R.id.adImage4);
        adImage4.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage4.setImageResource(R.drawable.xcx_share_bg_04);
        adImage4.setLayoutParams(layoutParams4);

        final ImageView adImage5 = (ImageView) findViewById(R.id.adImage5);
        adImage5.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage5.setImageResource(R.drawable.xcx_share_bg_05);
        adImage5.setLayoutParams(layoutParams5);

        itemQrAvatar = (ImageView) findViewById(R.id.itemQrAvatar);
        itemActivityText = (TextView) findViewById(R.id.itemActivityText);
        scroolView = (ScrollView) findViewById(R.id.scroolView);
        // Runs last because the fetch callback writes into the views bound above.
        initView();
    }

    private void initView() {
        // The request carries the map NetUtils builds with the session cookie.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("index/xcx", paramsMap,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // Hidden before parsing, so it disappears whatever the response holds.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            // Error code 1 stores the server message as the logout reason and logs
                            // out. Code 0 fills the page, and any other code shows the message in
                            // a dialog.
                            if (jsonData.getInt("error") == 1) {
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            } else if (jsonData.getInt("error") == 0) {
                                JSONArray deliveryJsonArr = jsonData
                                        .getJSONArray("delivery");
                                JSONArray delivery2JsonArr = jsonData
                                        .getJSONArray("delivery2");
                                dataList = new ArrayList<Map<String, String>>();
                                // optString yields "" for missing keys, which the checks below use
                                // to skip image loads.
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
                                // The same avatar URL is loaded twice with the circle transform:
                                // once here into itemQrAvatar, and again below into itemAvatar.
                                if (!jsonData.optString("avatar").equals("")) {
                                    Picasso.with(MySmallRoutineActivity.this)
                                            .load(jsonData.optString("avatar"))
                                            .transform(new MyCircleTransform())
                                            .into(itemQrAvatar);
                                }
                                if (!xcxqr.equals("")) {
                                    // The QR image gets the rounded-corner transform instead of
                                    // the circle.
                                    Picasso.with(MySmallRoutineActivity.this).load(xcxqr).transform(new PicassoRoundTransform()).into(itemQrImg);
                                }
                                if (!jsonData.optString("avatar").equals("")) {
                                    Picasso.with(MySmallRoutineActivity.this)
                                            .load(jsonData.optString("avatar"))
                                            .transform(new MyCircleTransform())
                                            .into(itemAvatar);
                                }

                                // Both arrays are read at the same index. The break after index 2
                                // caps the list at three entries; for example, five delivery URLs
                                // yield entries 0, 1 and 2.
                                for (int i = 0; i < deliveryJsonArr.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("imgUrl", deliveryJsonArr.getString(i));
                                    map.put("imgUrl2", delivery2JsonArr.getString(i));
                                    map.put("isEdit", "0");
                                    dataList.add(map);
                                    if (i == 2) {
                                        break;
                                    }
                                }

                                // bringToFront moves each view to the top of its parent's drawing
                                // order, so it draws over overlapping siblings.
                                itemName.bringToFront();
                                itemTitle2.bringToFront();
                                itemAvatar.bringToFront();
                                itemQrImg.bringToFront();
                                itemQrAvatar.bringToFront();
                                adapter = new MySmallRoutineAdapter(
                                        MySmallRoutineActivity.this, dataList);
                                Grid1.setOnItemClickListener(new Gist1OnItemClickListener());// 添加点击事件
                                Grid1.setAdapter(adapter);
                                Grid1.bringToFront();
                                // The content is revealed only on this success path.
                                scroolView.setVisibility(View.VISIBLE);
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed; the spinner is already hidden and the
                            // content stays unshown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        progressBar.setVisibility(View.GONE);
                        // Network failure hides the spinner and shows a toast; nothing is retried.
                        showToast("网络连接失败");
                    }
                });
    }

    // 广告位编辑功能
    class Gist1OnItemClickListener implements
            AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View v, final int position,
                                long id) {
            final Map<String, String> tag = (Map<String, String>) v.getTag();
            // The view's tag is read but not used; only the position decides the action.
            toShowImg(position);
        }
    }

    public void toShowImg(final int position) {
        // With fewer than four entries, a tap at position == size (one past the last entry) asks
        // for new pictures, allowing 4 - size of them. For example, with 3 entries one more may be
        // picked. The value 1 matches the request code onActivityResult sends to the appending
        // upload.
        if (dataList.size() < 4) {
            if (position == dataList.size()) {
                photoDo(1, 4 - dataList.size());
            } else {
                // Splits into two choices whose indexes 0 (view) and 1 (re-upload) match the which
                // values handled below.
                String[] ways = "查看图片,重传照片".split(",");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                builder.setItems(ways, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent();
                            intent.setClass(MySmallRoutineActivity.this, PhotoLargeActivity.class);
                            ArrayList<String> imgShowList = new ArrayList<String>();
                            // In this branch the viewer gets the "imgUrl" list; the branch for
                            // four or more entries sends "imgUrl2".
                            for (int i = 0; i < dataList.size(); i++) {
                                imgShowList.add(dataList.get(i).get("imgUrl"));
                            }
                            intent.putStringArrayListExtra("picUrl", imgShowList);
                            intent.putExtra("page", position);
                            // Request code 5 is not handled in onActivityResult, so the viewer's
                            // result is ignored.
                            startActivityForResult(intent, 5);
                        } else if (which == 1) {
                            // Stored before the picker opens so saveImage2 knows which entry to
                            // replace when the result arrives. The value 2 matches the replacing
                            // branch in onActivityResult.
                            actionPosition = position;
                            photoDo(2, 1);
                        }

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //不做任何处理
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            // With four or more entries there is no add cell: every tap offers view or replace,
            // and the viewer shows "imgUrl2" URLs.
            String[] ways = "查看图片,重传照片".split(",");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择");
            builder.setItems(ways, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        Intent intent = new Intent();
                        intent.setClass(MySmallRoutineActivity.this, PhotoLargeActivity.class);
                        ArrayList<String> imgShowList = new ArrayList<String>();
                        for (int i = 0; i < dataList.size(); i++) {
                            imgShowList.add(dataList.get(i).get("imgUrl2"));
                        }
                        intent.putStringArrayListExtra("picUrl", imgShowList);
                        intent.putExtra("page", position);
                        startActivityForResult(intent, 5);
                    } else if (which == 1) {
                        actionPosition = position;
                        photoDo(2, 1);
                    }

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //不做任何处理
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Uploads mSelectPath[photo_order], appends the result to dataList, then calls itself for the
     * next path. Only type 0 shows the loading dialog, so the chained calls with type 1 keep the
     * first dialog up.
     */
    private void saveImage(final int type) {
        //获取bytes
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(photo_order)));

        if (isFinish) {
            if (myByteArray != null) {
                if (type == 0) {
                    showLoading("上传中...");
                    int i = type + 1;
                }
                // The image goes as multipart field "filedata" with a fixed file name and a
                // generic image type.
                AjaxParams params = new AjaxParams();
                params.put("filedata",
                        new ByteArrayInputStream(myByteArray), "wellevio.jpg",
                        "image/*");
                NetUtils.upload("publish/upload",
                        params,
                        new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                try {
                                    JSONObject jsonData = new JSONObject(t);
                                    if (jsonData.getInt("error") == 1) {
                                        global.setOutReason(jsonData
                                                .getString("msg"));
                                        logout();
                                    } else if (jsonData.getInt("error") == 0) {
                                        JSONObject infoJson = jsonData
                                                .getJSONObject("data");
                                        Map<String, String> map = new HashMap<String, String>();
                                        // The new entry takes "url" and "url2" from the response's
                                        // "data" object; unlike fetched entries it has no "isEdit"
                                        // key.
                                        map.put("imgUrl",
                                                infoJson.getString("url"));
                                        map.put("imgUrl2",
                                                infoJson.getString("url2"));
                                        dataList.add(map);

                                        // The grid refreshes after each upload rather than once at
                                        // the end.
                                        adapter.notifyDataSetChanged();
                                        // Trace with three paths: path 0 uploads and photo_order
                                        // becomes 1 (< 3), so saveImage(1) runs, and so on. After
                                        // the third success photo_order is 3 == size, so the
                                        // dialog closes. Each upload starts only from the previous
                                        // one's success.
                                        photo_order++;
                                        if (photo_order < mSelectPath.size()) {
                                            saveImage(1);
                                        } else if (photo_order == mSelectPath.size()) {
                                            hideLoading();
                                        }
                                    } else {
                                        // Any other error code ends the chain, so the remaining
                                        // paths are not uploaded.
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
                                // A network failure also ends the chain at the current path.
                                hideLoading();
                                showToast("网络连接失败");
                            }
                        });
            } else {
                // An image that cannot be loaded ends the chain and closes the dialog; later paths
                // are skipped.
                hideLoading();
            }
        }

    }

    /**
     * Uploads only mSelectPath[0] (photo_order was reset to 0) and puts the result at
     * actionPosition. It shows its own loading dialog on every call.
     */
    private void saveImage2() {
        //获取bytes
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(photo_order)));
        if (isFinish) {
            if (myByteArray != null) {
                //图片
                showLoading("上传中...");
                AjaxParams params = new AjaxParams();
                params.put("filedata",
                        new ByteArrayInputStream(myByteArray), "wellevio.jpg",
                        "image/*");
                NetUtils.upload("publish/upload",
                        params,
                        new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                try {
                                    JSONObject jsonData = new JSONObject(t);
                                    if (jsonData.getInt("error") == 1) {
                                        global.setOutReason(jsonData
                                                .getString("msg"));
                                        logout();
                                    } else if (jsonData.getInt("error") == 0) {
                                        JSONObject infoJson = jsonData
                                                .getJSONObject("data");
                                        // Removing and then inserting at the same index keeps the
                                        // list's order and size. The replacement map carries only
                                        // the two URLs.
                                        dataList.remove(actionPosition);
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("imgUrl",
                                                infoJson.getString("url"));
                                        map.put("imgUrl2",
                                                infoJson.getString("url2"));
                                        dataList.add(actionPosition, map);
                                        adapter.notifyDataSetChanged();
                                        // The dialog closes after the single replacement; no
                                        // further paths are processed.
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
     * Back key events are consumed, and other keys go to the default handling. Only a first, non-repeated back
     * press closes the screen, and it clears isFinish first so a running upload chain stops.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isFinish = false;
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and leave dataList unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Request 1 appends every selected picture, starting from the first path.
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(0);
            } else if (requestCode == 2) {
                // Request 2 replaces the entry at actionPosition using the first selected path
                // only.
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage2();
            }
        }
    }

}
