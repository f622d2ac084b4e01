/*
 * Shows brands grouped under index titles, with a side letter bar that jumps to a group, and opens
 * the series screen for the tapped brand. onCreate reads isCompare and mid1, sets the title bar
 * for compare or browse mode, wires the letter bar and pull-to-refresh in initViews, then calls
 * getDatas. getDatas fetches the brand groups and moves them into dataList only after the whole
 * reply parses, and the letter bar searches that list. clickListItem forwards isCompare and mid1
 * with the chosen brand, so the next screens stay in the same mode.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.V40SimpeGroupItemHaveTitle;
import com.wellevio.mcgj.adapter.V40SimpleListGroupForIndexAdapter;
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
 * 车型比较（配置） 品牌选择
 */
public class V40MyConfigPbidActivity extends BaseListViewActivity {
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private TextView title;
    private TextView ctitle;
    private TextView rightText;
    private ListView list1;
    private View progressBar;
    private SwipeRefreshLayout swipeLayout;

    private List<V40SimpeGroupItemHaveTitle> dataList;

    private SlideBar mSlideBar;
    private TextView float_letter;

    /**
     * True when this brand list is picking the second model of a comparison. Without the extra,
     * getBoolean gives false and the screen runs in browse mode.
     */
    private boolean isCompare;
    /**
     * Id of the first model in a comparison. It is only forwarded to the next screen and is never
     * sent in this screen's request.
     */
    private String mid1;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first layout with an empty title is set so ctitle can be found, and both branches
        // below then set the layout and title again.
        setContentViewAndInitTitle("",0,0, true);
        isCompare = getIntent().getExtras().getBoolean("isCompare");
        mid1 = getIntent().getExtras().getString("mid1");
        ctitle= (TextView) findViewById(R.id.ctitle);

        if (isCompare) {
            setContentViewAndInitTitle("选择对比品牌", true, "取消对比", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null);
        }else {
            // Browse mode uses the caller's title extra, or a fixed default when that extra is
            // missing or empty.
            setContentViewAndInitTitle(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "车型资料" : getIntent().getStringExtra("title"), true);
        }

        initViews();
        getDatas();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        mSlideBar = getSlideBar();
        float_letter = getFloatLetterView();
        mSlideBar.setLetterColor("#ff6422");
        mSlideBar.setTextSize(14.0F);
        // The floating letter shows the touched letter while the finger is down and hides 100 ms
        // after release.
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched,
                                            String s) {
                float_letter.setText(s);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // 跳到该字母首次出现的位置
                for (int i = 0; i < dataList.size(); ++i) {
                    V40SimpeGroupItemHaveTitle detailInfo = dataList.get(i);
                    if(s.equals(detailInfo.getTitle())){
                        list1.setSelection(i);
                        break;
                    }
                }
            }
        });

        swipeLayout = getSwipeRefreshLayout();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                V40MyConfigPbidActivity.this.isPullToRefresh = true;
                getDatas();
            }
        });

    }

    @Override
    public void clickListItem(Map<String, String> tag) {
        super.clickListItem(tag);
        // The brand id and name go to the series screen as pbid and title, which that screen uses
        // for its request and for its browse-mode title.
        Intent intent = new Intent(this, V40MyConfigPsidActivity.class);
        intent.putExtra("isCompare", isCompare);
        intent.putExtra("mid1", mid1);
        intent.putExtra("pbid", tag.get("pbid"));
        intent.putExtra("title", tag.get("name"));
        startActivity(intent);
        // In compare mode this chooser closes after a pick, so leaving the series screen does not
        // return here.
        if(isCompare){
            finish();
        }
    }

    private void getDatas() {
        // The request carries only what createMapContainCookieU puts in the map, because this list
        // depends on no extra.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("carmodel/selectPbrand", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONArray jsonList = jsonData.getJSONObject("data").getJSONArray("l");
                        // Groups are built in a local list and assigned to dataList only when
                        // every entry has parsed, so a JSONException leaves the letter bar
                        // searching the old groups.
                        List<V40SimpeGroupItemHaveTitle> newList = new ArrayList();
                        for (int i = 0; i < jsonList.length(); ++i) {
                            JSONObject detailInfo = (JSONObject) jsonList.get(i);
                            JSONArray detailInfoArr = detailInfo.getJSONArray("l");
                            List<Map<String, String>> groupList = new ArrayList();
                            for (int j = 0; j < detailInfoArr.length(); j++) {
                                JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
                                Map<String, String> map = new HashMap<>();
                                map.put("pbid", detailInfo2.getString("pbid"));
                                map.put("name", detailInfo2.getString("name"));
                                map.put("letter", detailInfo2.getString("letter"));
                                // Every brand row is given show set to "1".
                                map.put("show", "1");
                                groupList.add(map);
                            }
                            // Each group is titled with the entry's t value, which the letter bar
                            // compares with the touched letter.
                            newList.add(new V40SimpeGroupItemHaveTitle(detailInfo.getString("t"), groupList));
                        }
                        dataList = newList;
                        V40SimpleListGroupForIndexAdapter adapter = new V40SimpleListGroupForIndexAdapter(V40MyConfigPbidActivity.this, dataList);
                        list1.setAdapter(adapter);

                        // The letter bar is made visible only on a successful load; error replies
                        // and failures leave its visibility unchanged.
                        mSlideBar.setVisibility(View.VISIBLE);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and reported to the user. The slide bar stays
                    // as it was, and the previous list stays in place.
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            // 请求失败的回调函数
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

}
