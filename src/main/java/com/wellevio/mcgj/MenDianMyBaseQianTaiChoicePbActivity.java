/*
 * Lets the user choose which brands to show on the front desk. initView loads every brand from
 * "index/getAllBrands", grouped by letter, and flattens them into rows for the adapter: one
 * "title" row, then for each group a "tagTitle" row followed by its "list" rows, and finally a
 * "footer" row. Item clicks toggle "isSelected" on the rows, capped at 30 selections. The SlideBar
 * jumps to the "tagTitle" row of the touched letter. The "完成" button calls toSubmit, which posts
 * the selected pbids to "index/setMajor" and finishes with RESULT_OK when the server accepts them.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianMyBaseQianTaiAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择在前台展示的品牌
 */
public class MenDianMyBaseQianTaiChoicePbActivity extends BaseListViewActivity {

    /**
     * Created on each successful load and notified after every selection toggle.
     */
    private MenDianMyBaseQianTaiAdapter adapter;
    /**
     * Starts as an empty list, so pressing submit before the data arrives finds no selection and
     * shows the "nothing selected" dialog. It is replaced by a new list on load.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private View progressBar;
    /**
     * The launching intent, handed back with RESULT_CANCELED. Leaving without a successful submit
     * therefore reports a cancel.
     */
    private Intent intent;
    private TextView float_letter;
    private SlideBar mSlideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle("选择品牌", 0, 0, true, "完成", 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toSubmit();

            }


        }, null);

        intent = getIntent();
        // This default result stays in place unless the submit callback overwrites it with
        // RESULT_OK.
        setResult(RESULT_CANCELED, intent);

        mListView.setDividerHeight(0);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        float_letter = getFloatLetterView();
        mSlideBar = getSlideBar();
        mSlideBar.setLetterColor("#508CEE");
        mSlideBar.setTextSize(12f);

        initView();
    }

    private void initView() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        NetUtils.get("index/getAllBrands", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);

                // The listener is installed only once a response arrives. The bar itself becomes
                // visible only after parsing succeeds, further down.
                mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
                    @Override
                    public void onTouchLetterChange(boolean isTouched, final String s) {
                        // The floating letter is shown while the finger is down and hidden 100 ms
                        // after release.
                        float_letter.setText(s);

                        if (isTouched) {
                            float_letter.setVisibility(View.VISIBLE);
                        }else {
                            float_letter.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    float_letter.setVisibility(View.GONE);
                                }
                            },100);
                        }


                        //ListView定位
                        for (int i = 0; i < dataList.size(); i++) {
                            Map<String, String> detailInfo = dataList.get(i);
                            if (detailInfo.get("tag").equals("tagTitle") && s.equals(detailInfo.get("content"))) {
                                mListView.setSelection(i);
                                break;
                            }
                        }
                    }
                });

                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        Map<String, String> map;
                        JSONObject detailInfo;
                        // "data" is an array of groups. Each group has a letter key "k" and an
                        // array "l" of brands.
                        JSONArray jsonList = jsonData.getJSONArray("data");
                        // The list is replaced before parsing, so a later parse error leaves only
                        // the rows added up to that point, with no adapter set.
                        dataList = new ArrayList<Map<String, String>>();

                        map = new HashMap<String, String>();
                        map.put("tag", "title");
                        map.put("content", "请选择在您的前台展示的品牌");
                        dataList.add(map);

                        for (int i = 0; i < jsonList.length(); i++) {
                            detailInfo = (JSONObject) jsonList.get(i);
                            JSONArray detailInfoArr = detailInfo.getJSONArray("l");
                            map = new HashMap<String, String>();
                            map.put("tag", "tagTitle");
                            map.put("content", detailInfo.optString("k"));
                            dataList.add(map);

                            for (int j = 0; j < detailInfoArr.length(); j++) {
                                detailInfo = (JSONObject) detailInfoArr.get(j);
                                map = new HashMap<String, String>();
                                map.put("tag", "list");
                                // getString throws on a missing pbid, name or img, which ends
                                // parsing in the catch below. Only "selected" falls back to a
                                // default.
                                map.put("pbid", detailInfo.getString("pbid"));
                                map.put("name", detailInfo.getString("name"));
                                map.put("pic", detailInfo.getString("img"));
                                // A preselection from the server is kept; otherwise the brand
                                // starts unselected.
                                map.put("isSelected", detailInfo.optString("selected", "0"));

                                // Within each letter group, only the last brand gets "show" = "1".
                                if (j < detailInfoArr.length() - 1) {
                                    map.put("show", "0");
                                } else {
                                    map.put("show", "1");
                                }
                                dataList.add(map);
                            }
                        }

                        // The footer row closes the list after the last group.
                        Map<String, String> foot = new HashMap<String, String>();
                        foot.put("tag", "footer");
                        dataList.add(foot);

                        adapter = new MenDianMyBaseQianTaiAdapter(
                                MenDianMyBaseQianTaiChoicePbActivity.this, dataList);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Recounts the selected "list" rows on every click rather than
                                // keeping a running total.
                                int num = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).get("tag").equals("list") && dataList.get(i).get("isSelected").equals("1")) {
                                        num++;
                                    }
                                }
                                // At the cap, selecting another brand is refused, but deselecting
                                // still works. With 30 selected, clicking a "0" row shows the
                                // dialog, while clicking a "1" row turns it to "0".
                                if (num >= 30
                                        && dataList.get(position).get("isSelected").equals("0")) {
                                    showDialog("最多选择30个品牌～");
                                } else {
                                    // position is used directly as the index into dataList.
                                    if (dataList.get(position).get("isSelected")
                                            .equals("0")) {
                                        dataList.get(position).put("isSelected", "1");
                                    } else {
                                        dataList.get(position).put("isSelected", "0");
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                        // The letter bar is shown only after the list has been built successfully.
                        mSlideBar.setVisibility(View.VISIBLE);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects the pbid of every selected "list" row in list order, posts them, and leaves the
     * screen on success.
     */
    private void toSubmit() {
        if (dataList == null) {
            return;
        }
        ArrayList<String> idsList = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).get("tag").equals("list") && dataList.get(i).get("isSelected").equals("1")) {
                idsList.add(dataList.get(i).get("pbid"));
            }
        }

        // At least one brand is required; with none selected, no request is sent.
        if (idsList.size() < 1) {
            showDialog("还没有选择任何品牌");
            return;
        }

        // Joins the ids with commas and no trailing comma. For example, ids "12" and "7" become
        // "12,7".
        String idsStr = "";
        for (int i = 0; i < idsList.size(); i++) {
            if (i < idsList.size() - 1) {
                idsStr = idsStr + idsList.get(i) + ",";
            } else {
                idsStr = idsStr + idsList.get(i);
            }
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        // Type "1" is the same value the display screen reads as meaning brands.
        paramsMap.put("type", "1");
        paramsMap.put("major", idsStr);

        // The loading indicator is hidden in both callbacks before the response is handled.
        showLoading("提交中...");
        NetUtils.post("index/setMajor", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast("网络连接失败");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        // Overrides the RESULT_CANCELED set in onCreate, and is set before finish
                        // so the caller receives it.
                        setResult(RESULT_OK);
                        showToast("设置成功");
                        finish();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
