/*
 * Shows a paged list of shareable cars from the "share/info" endpoint, narrowed by a brand chosen
 * in a separate filter screen. All loading goes through initView. It sends the current pbid and
 * page, and its callback either rebuilds the list (when init is set) or appends to dataList. It
 * then reads next_page to decide whether the load-more footer stays. Pull-to-refresh, scrolling to
 * the footer, tapping the footer and returning from the filter screen each adjust page and init
 * before calling initView. Tapping a row opens either an image-step selection screen or the final
 * share screen, depending on the row's image count.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianMultiShareCarListAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享车源多图
 */
@SuppressLint("ResourceAsColor")
public class MenDianMultiShareCarListActivity extends BaseListViewActivity {



    /**
     * Brand id sent as the pbid request parameter. It is replaced only when the filter screen
     * returns a different id.
     */
    private String pbid="";
    /**
     * Label written into filterText at the start of every load, and handed to the filter screen.
     */
    private String pbname="筛选品牌";
    private TextView filterText;

    private View progressBar;
    private ProgressBar progressBar1;
    private ListView list1;
    private View loadMoreView;
    private TextView loadTextView;
    private MenDianMultiShareCarListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One past the last visible position, updated in onScroll. The footer counts as a position, so
     * with 10 rows plus the footer, first visible 5 and 6 visible give 11, which equals
     * adapter.getCount()+1.
     */
    private int lastItem= 0;
    /**
     * Page to request next; after each successful load it is overwritten by the server's
     * next_page.
     */
    private int page = 1;//默认页数
    /**
     * When true, the next successful response starts a new dataList and a new adapter; it is
     * cleared right after.
     */
    private boolean init = true;
    /**
     * True only while the last response reported next_page > 1; it gates both load-more triggers.
     */
    private Boolean pageAble=false;
    /**
     * Keeps at most one request in flight; both callbacks clear it.
     */
    private Boolean isLoading=false;

    private List<Map<String, String>> dataList;
    private View id_shadow;

    @Override
    protected boolean canPullToRefresh()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("分享车源图片",R.layout.mendian_multi_share_carlist,0,true);

        id_shadow = this.findViewById(R.id.id_shadow);
        id_shadow.setVisibility(View.GONE);

        filterText = (TextView) findViewById(R.id.filterText);
        filterText.setText("筛选品牌");

        Button filterButton=(Button)findViewById(R.id.filterButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is the one onActivityResult checks for; the current brand goes
                // along so the filter screen receives it.
                Intent intent =new Intent(MenDianMultiShareCarListActivity.this,MenDianMultiShareCarListFilterActivity.class);
                intent.putExtra("pbid",pbid);
                intent.putExtra("pbname",pbname);
                //开启一个intent
                startActivityForResult(intent,3);
            }
        });

        progressBar= findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        swipeRefreshLayout = getSwipeRefreshLayout();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running request is ignored here; page and init are left
                // untouched.
                if(!isLoading){
                    page = 1;
                    init = true;
                    initView();
                }
            }
        });

        list1 = mListView;
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the footer in view, nothing
                // is loading and more pages exist.
                if(!isLoading&&lastItem == adapter.getCount()+1&&scrollState==SCROLL_STATE_IDLE&&pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    initView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem=firstVisibleItem + visibleItemCount;
            }
        });
        list1.setDividerHeight(0);
        // The footer is inflated once and attached to the list only after the first successful
        // load.
        loadMoreView=getLayoutInflater().inflate(R.layout.l_list_load_more,null);
        loadTextView=(TextView)loadMoreView.findViewById(R.id.itemMsg);
        progressBar1=(ProgressBar)loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!isLoading&&pageAble){
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        initView();
    }


    /**
     * Fetches one page for the current brand and page number. The isLoading guard makes a call
     * during a running request a no-op; the stale-brand check in the callbacks later catches up
     * with any brand change made meanwhile.
     */
    public void initView(){
        if(!isLoading){
            isLoading=true;
            filterText.setText(pbname);

            // Captures the brand this request was made for, so the callbacks can tell whether the
            // user switched brand while it was in flight.
            final String reqPbid = pbid;
            Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
            paramsMap.put("pbid",pbid);
            paramsMap.put("page",page+"");



            NetUtils.get("share/info",paramsMap, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // Cleared before the stale check so that the re-issued initView call is not
                    // blocked by its own guard.
                    isLoading=false;
                    // The brand changed mid-request: the response is dropped and a fresh request
                    // is sent, using the page and init values that onActivityResult already reset.
                    if (!reqPbid.equals(pbid)) {
                        initView();
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    list1.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        // error 1 logs the user out, error 0 carries data, and any other code
                        // shows the server's message.
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {

                            JSONObject jsonOB = jsonData.getJSONObject("data");

                            if (init) {
                                dataList = new ArrayList<>();
                            }

                            // 加入列表
                            JSONArray InfoJsonArr = jsonOB.getJSONArray("res");

                            for (int i = 0; i < InfoJsonArr.length(); i++) {

                                JSONObject listOb = InfoJsonArr.getJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                map.put("tag", "list");
                                map.put("id", listOb.optString("id"));
                                map.put("uid", listOb.optString("uid"));
                                map.put("price", listOb.optString("price"));
                                map.put("market_price", listOb.optString("market_price"));
                                map.put("psid", listOb.optString("psid"));
                                map.put("color", listOb.optString("color"));
                                map.put("mode", listOb.optString("mode"));
                                map.put("mname", listOb.optString("mname"));
                                map.put("cover", listOb.optString("cover"));

                                map.put("attachment", listOb.optString("attachment"));
                                map.put("priceZhiding", listOb.optString("priceZhiding"));
                                map.put("img_num", listOb.optString("img_num"));
                                map.put("cover_origin", listOb.optString("cover_origin"));
                                map.put("cover2", listOb.optString("cover2"));
                                map.put("mode_name", listOb.optString("mode_name"));
                                map.put("message", listOb.optString("message"));
                                map.put("mprice", listOb.optString("mprice"));




                                // Joins every image's filepath and filepath_origin into two
                                // comma-separated strings in the same order. Two images a and b
                                // give "a,b" with no trailing comma. The item click splits these
                                // strings back into pairs.
                                String imgsUrlStr="";
                                String imgsStr="";
                                // getJSONArray throws JSONException when a row has no images
                                // array, which ends parsing in the catch below. Rows added before
                                // that point stay in dataList.
                                for (int b=0;b<listOb.getJSONArray("images").length();b++){

                                    JSONArray imgsArr=listOb.getJSONArray("images");
                                    if (b==imgsArr.length()-1) {
                                        imgsUrlStr = imgsUrlStr + imgsArr.getJSONObject(b).getString("filepath");
                                        imgsStr = imgsStr + imgsArr.getJSONObject(b).getString("filepath_origin");
                                    }else{
                                        imgsUrlStr = imgsUrlStr + imgsArr.getJSONObject(b).getString("filepath")+",";
                                        imgsStr = imgsStr + imgsArr.getJSONObject(b).getString("filepath_origin")+",";
                                    }
                                }

                                map.put("images", imgsStr);
                                map.put("imagesUrl", imgsUrlStr);


                                dataList.add(map);
                            }

                            // On the first page the footer is removed and re-added so only one
                            // copy exists, and it is attached before setAdapter.
                            if( init){
                                init=false;
                                list1.removeFooterView(loadMoreView);
                                list1.addFooterView(loadMoreView, null, false);
                                adapter = new MenDianMultiShareCarListAdapter(MenDianMultiShareCarListActivity.this,dataList);
                                list1.setAdapter(adapter);
                                list1.setOnItemClickListener(new List1OnItemClickListener());
                            }else{
                                adapter.notifyDataSetChanged();
                            }


                            // optInt yields 0 when next_page is absent, which is treated as the
                            // last page. A value of 3 means page 3 is requested next and the
                            // footer shows "加载更多".
                            page = jsonOB.optInt("next_page");
                            if(page > 1){
                                loadTextView.setText("加载更多");
                                progressBar1.setVisibility(View.GONE);
                                pageAble = true;
                            } else {
                                // With no further pages the footer is detached, so neither
                                // load-more trigger can fire.
                                list1.removeFooterView(loadMoreView);
                                pageAble = false;
                            }


                        }else {

                            showDialog(jsonData.getString("msg")) ;

                        }


                    } catch (JSONException e) {
                        // On malformed JSON the spinner and refresh indicator are not reset here;
                        // the adapter is only told to redraw whatever rows were parsed.
                        e.printStackTrace();
                        isLoading=false;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    isLoading=false;
                    // Failures apply the same stale-brand check, so a brand change still triggers
                    // a new request.
                    if (!reqPbid.equals(pbid)) {
                        initView();
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    list1.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    showToast("网络连接失败");

                }
            });
        }

    }

    /**
     * Decides where a tapped car goes, reading the row view's tag as a map with the same keys
     * built in initView.
     */
    class List1OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

            Map<String,String> tagMap = (Map<String, String>) v.getTag();
            String  tag=tagMap.get("tag");

            // Only rows tagged "list" react to taps; initView tags every row it builds this way.
            if (tag.equals("list")){
                if (!tagMap.get("img_num").equals("")){
                    // More than 8 images leads to the step selection screen, which receives only
                    // the id and share text.
                    if (Integer.valueOf(tagMap.get("img_num"))>8){//大于8张 进入步骤选择页

                        Intent intent =new Intent(MenDianMultiShareCarListActivity.this,MenDianMultiShareImgSelectActivity.class);
                        intent.putExtra("id",tagMap.get("id"));
                        intent.putExtra("shareContent",tagMap.get("message"));
                        MenDianMultiShareCarListActivity.this.startActivity(intent);

                    }else if (!tagMap.get("images").equals("")){//不超过8张

                        // The two strings were joined in parallel order, so index i in each array
                        // refers to the same image.
                        String imgsStrArr[]=tagMap.get("images").split(",");
                        String imgsUrlStrArr[]=tagMap.get("imagesUrl").split(",");


                        List<Map<String,String>> imgList=new ArrayList<>();
                        for (int i=0;i<imgsStrArr.length;i++){

                            Map<String,String> itemMap=new HashMap<>();
                            itemMap.put("filepath_origin",imgsStrArr[i]);
                            itemMap.put("filepath",imgsUrlStrArr[i]);
                            imgList.add(itemMap);

                        }


                        Intent intent =new Intent(MenDianMultiShareCarListActivity.this,MenDianMultiShareImgEndActivity.class);
                        intent.putExtra("imgList",(Serializable) imgList);
                        intent.putExtra("type","1");
                        intent.putExtra("shareContent",tagMap.get("message"));
                        intent.putExtra("id",tagMap.get("id"));
                        MenDianMultiShareCarListActivity.this.startActivity(intent);

                    }
                }else{
                    // No img_num at all still opens the share screen, with an empty image list.
                    List<Map<String,String>> imgList=new ArrayList<>();
                    Intent intent =new Intent(MenDianMultiShareCarListActivity.this,MenDianMultiShareImgEndActivity.class);
                    intent.putExtra("imgList",(Serializable) imgList);
                    intent.putExtra("type","1");
                    intent.putExtra("shareContent",tagMap.get("message"));
                    intent.putExtra("id",tagMap.get("id"));
                    MenDianMultiShareCarListActivity.this.startActivity(intent);
                }

            }

        }

    }

    //接收返回值的监听事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen sets RESULT_CANCELED up front, so backing out of it changes nothing
        // here.
        if (resultCode == RESULT_OK && requestCode == 3){
            // Picking the same brand again does not reload.
            if (!data.getExtras().getString("pbid").equals(pbid)){
                pbid=data.getExtras().getString("pbid");
                pbname=data.getExtras().getString("pbname");
                page=1;
                // Resets to a fresh first page. If a request is still running, initView does
                // nothing now, and that request's callback re-issues the load.
                init=true;
                progressBar.setVisibility(View.VISIBLE);
                initView();
            }
        }
    }




}
