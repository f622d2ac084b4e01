/*
 * Entry screen for multi-image sharing, with three tiles: a car list, delivery photos and
 * multi-image posters. The content stays hidden behind a progress bar while the share/delivery
 * request runs, and either result then shows it. On success, the response's nested photo groups
 * are flattened into imgList, and the share text and logo are saved. The delivery-photo tile uses
 * imgList's size to choose a dialog, a direct share screen or a selection screen. After a
 * successful response, a one-time guide points at the poster tile.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.dialog.CommonDialog2;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 门店 多图分享首页
 * */
public class MenDianMultiShareActivity extends BaseScrollViewActivity {
    /**
     * Hidden until the delivery request finishes, so the tiles cannot be tapped while imgList is
     * still loading.
     */
    private RelativeLayout root;

    /**
     * shareContent and xcxlogo stay empty strings unless a successful response reaches the end of
     * parsing.
     */
    private String shareContent = "";
    private String xcxlogo = "";
    /**
     * Each entry holds filepath_origin, filepath and a show flag that starts at "0".
     */
    private List<Map<String, String>> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the "title" extra given by the caller.
        setContentViewAndInitTitle(getIntent().getStringExtra("title"), R.layout.mendian_multi_share, 0, 0, true);

        mProgressBar.setVisibility(View.VISIBLE);
        root = (RelativeLayout) findViewById(R.id.content_root);
        root.setVisibility(View.INVISIBLE);

        RelativeLayout layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MenDianMultiShareActivity.this, MenDianMultiShareCarListActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // No photos shows a dialog, 1 to 7 photos (say 5) go straight to the end screen
                // with the list, and 8 or more open the selection screen. After a failed request,
                // imgList is empty, so this tile shows the dialog.
                if (imgList.size() == 0) {
                    //未上传交车照片 弹层提示
                    new CommonDialog2(MenDianMultiShareActivity.this, R.style.dialog, "请先上传交车照片！", new CommonDialog2.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            dialog.dismiss();
                        }
                    }, 2).setTitle("提示").setPositiveButton("确定").show();
                } else if (imgList.size() < 8) {
                    //交车照片少于8张时
                    Intent intent = new Intent(MenDianMultiShareActivity.this, MenDianMultiShareImgEndActivity.class);
                    // The list is an ArrayList of HashMaps, so it can be passed as one
                    // Serializable extra.
                    intent.putExtra("imgList", (Serializable) imgList);
                    // Passed as the string "2", not an int.
                    intent.putExtra("type", "2");
                    intent.putExtra("shareContent", shareContent);
                    intent.putExtra("xcxlogo", xcxlogo);
                    startActivity(intent);
                } else {
                    // This path passes no extras, not even imgList.
                    Intent intent = new Intent(MenDianMultiShareActivity.this, MenDianMultiShareImgSelect2Activity.class);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.layout_3).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                MobStat.onEvent("MCGJ_MULTIPICSHARE_POST");
                startActivity(new Intent(MenDianMultiShareActivity.this, MenDianMultiPosterCarListActivity.class));
            }
        });

        getJiaoCheNum();
    }

    /*
     * 获取交车照片
     * */
    public void getJiaoCheNum() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        // Only the first page of delivery photos is requested.
        paramsMap.put("page", "1");

        NetUtils.get("share/delivery", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Both callbacks hide the progress bar and show the content, so the screen never
                // stays stuck on loading.
                mProgressBar.setVisibility(View.GONE);
                root.setVisibility(View.VISIBLE);

                // The guide is shown before the error code is checked, so it also appears when the
                // server reports an error.
                showNewcomerGuide();

                JSONObject jsonData;
                try {
                    jsonData = new JSONObject(t);
                    // An error of 1 stores the message and logs out, 0 parses the data, and any
                    // other value shows the message in a dialog.
                    if (jsonData.getInt("error") == 1) {//失败
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {//成功
                        JSONObject jsonOB = jsonData.getJSONObject("data");
                        JSONArray resArr = jsonOB.getJSONArray("res");
                        // Flattens res groups, each with an "l" array; for example, groups of 3
                        // and 6 photos give 9 entries.
                        for (int a = 0; a < resArr.length(); a++) {
                            JSONArray imgsArr = resArr.getJSONObject(a).getJSONArray("l");
                            for (int b = 0; b < imgsArr.length(); b++) {
                                JSONObject imgob = imgsArr.getJSONObject(b);
                                Map<String, String> map = new HashMap<>();
                                map.put("filepath_origin", imgob.getString("filepath_origin"));
                                map.put("filepath", imgob.getString("filepath"));
                                map.put("show", "0");
                                imgList.add(map);
                            }
                        }
                        // Read after the loop, so a JSONException raised in the loop leaves these
                        // as empty strings while imgList keeps the entries added so far.
                        shareContent = jsonOB.getString("message");
                        xcxlogo = jsonOB.getString("xcxlogo2");
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mProgressBar.setVisibility(View.GONE);
                root.setVisibility(View.VISIBLE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 多图海报 新手引导提示 仅显示一次
     */
    private void showNewcomerGuide() {
        try {
            if ("v2.1".equals("v2.1")) {
                // The "multi_poster" flag in the "newcomer_guide" preferences defaults to true, so
                // the guide shows until the flag is set to false below.
                SharedPreferences sp = getSharedPreferences("newcomer_guide", MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("multi_poster", true);
                if (isFirst) {
                    // The guide uses layout_3's width, and its height is scaled by 1127/200; for
                    // example, a tile 200 px tall gives 1127.
                    NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_multi_poster, 51, findViewById(R.id.layout_3).getWidth(), findViewById(R.id.layout_3).getHeight() * 1127 / 200);
                    int[] location = new int[2];
                    findViewById(R.id.layout_3).getLocationInWindow(location);
                    // getLocationInWindow gives window coordinates, so the status bar height is
                    // subtracted from y to place the guide over the tile.
                    fragement.setTopMargin(location[1] - SysUtils.getStateBarHeight(this));
                    fragement.setLeftMargin(location[0]);
                    fragement.show(getSupportFragmentManager(), "guide_dialog");
                    // The flag is only written after show succeeds; if anything above throws, the
                    // empty catch swallows the error and the guide is tried again on the next
                    // successful load.
                    sp.edit().putBoolean("multi_poster", false).commit();
                }
            }
        } catch (Exception e) {
        }
    }
}
