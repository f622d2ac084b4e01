/*
 * Shows one stock car's details from the server, plus a bottom bar of up to eight actions whose
 * set comes from the same response. onResume and pull-to-refresh both call initView. initView
 * posts the car id, rebuilds dataList as tagged maps for the adapter, refills canAddList and then
 * redraws the bottom bar through initBottomLayout. Action buttons either post at once (out of
 * stock, delete, take off shelf) or open an edit or price-input screen with a request code, and
 * onActivityResult routes those codes into addAgree, upShelf or a reload. Every successful write
 * sets RESULT_OK for the caller, and an "error" of 1 in any response stores the message and logs
 * the user out.
 */
package com.wellevio.mcgj.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockCarDetailAdapter;
import com.wellevio.mcgj.adapter.MenDianStockCarImgItemsAdapter;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.carmode.MenDianPublishCarActionActivity;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.order.OrderCreateActivity;
import com.wellevio.mcgj.order.OrderDetailsActivity;
import com.wellevio.mcgj.tangeche.TanGeCheSupplementCarInfoActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as mListView, global, showLoading, hideLoading, showDialog, showToast,
 * showTipsDialog, defaultShowTipsDialog and logout are not declared here and come from the
 * superclass chain.
 */
public class MenDianStockCarDetailActivity extends BaseListViewActivity {
    /**
     * Server id of the car, read once from the intent extras and sent with every request in this
     * class.
     */
    private String car_id;
    /**
     * When building an order, "1" gives isDepot 1 and any other value gives 2. The "0" default is
     * replaced in onCreate by the "from" extra.
     */
    private String from="0";
    /**
     * pb_id and ps_id are only forwarded to the publish screen when upShelf gets error 3.
     */
    private String pb_id;
    private String ps_id;

    /**
     * Parallel eight-slot arrays: slot i's button and label show item i of canAddList.
     */
    private Button buttonArr[];
    private TextView textArr[];
    /**
     * Action labels from the server's "canAdd" array, in slot order; replaced by a new list on
     * each successful load. A size above four reveals the show-more toggle.
     */
    private ArrayList<String> canAddList = new ArrayList<>();
    private MenDianStockCarDetailAdapter adapter;
    private DialogFromBottom dialogFromBottom;
    JSONObject tag_obj=null;
    JSONObject downOrder_obj=null;
    private View progressBar;
    /**
     * Adapter rows. Each map's "tag" gives the row kind: "title", "orderInfo", "carInfo", "note",
     * "carImgs" or "footer". The same list object is cleared and refilled on each load.
     */
    List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
    List<Map<String,Object>> dataList_more = new ArrayList<Map<String,Object>>();
    /**
     * Car data used to prefill an order. It comes from the "bean" extra unless the screen was
     * opened with the message jump_from value; otherwise it is built from the first carInfo row
     * loaded and kept after that.
     */
    private MenDianStockNotOutListBean.DataBean.ListBean xiaDanBean;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set from the carInfo row's stock_type (the last one wins if several arrive) and passed to
     * the edit screen.
     */
    private String stock_type;

    private LinearLayout mBottomLayout2;
    private ImageButton mBtnShowMore;
    /**
     * Whether layout_2 is expanded. Reloads read but never reset it, so a refresh keeps an open
     * second row open.
     */
    private boolean mIsShowMore;
    /**
     * Equal to "stock_car_detail_from_mess" when no "bean" extra is to be read.
     */
    private String jump_from;
    /**
     * True only when the server's isChangeGray is exactly "1"; it greys the "上架" slot and leaves
     * it without a listener.
     */
    private boolean mIsChangeGray;
    /**
     * pmid of the loaded car, sent to the publish screen and to the supplement screen.
     */
    private String pmid;

    @Override
    protected boolean canPullToRefresh() {
        // Turns on the base class's pull-to-refresh; the listener set in onCreate does the reload.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("车辆详情", 0, R.layout.mendian_stock_car_detail_bottom, true);

        Intent intent = getIntent();
        // getExtras() must be non-null here, so the screen has to be started with at least the
        // car_id extra.
        car_id = intent.getExtras().getString("car_id");
        pb_id=intent.getExtras().getString("pb_id");
        ps_id=intent.getExtras().getString("ps_id");
        from=intent.getExtras().getString("from");
        // The "" default keeps the equals call below from running on null.
        jump_from = intent.getExtras().getString("jump_from","");
        if(!jump_from.equals("stock_car_detail_from_mess")) {
            // The extra must be this Serializable type or absent; when absent, the order fields
            // are filled from the first carInfo row instead.
            xiaDanBean = (MenDianStockNotOutListBean.DataBean.ListBean) intent.getExtras().getSerializable("bean");
        }
        // Result 0 (RESULT_CANCELED) stays in place until a write succeeds and sets RESULT_OK, so
        // backing out with no change tells the caller nothing happened.
        setResult(0);

        progressBar = this.findViewById(R.id.progressBar);
        // The spinner stays up until the first initView response, success or failure, hides it.
        progressBar.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both initView callbacks call setRefreshing(false), so the indicator stops
                // whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(true);
                initView();
            }
        });

        mListView.setDividerHeight(0);

        mBottomLayout2 = (LinearLayout) findViewById(R.id.layout_2);
        mBtnShowMore = (ImageButton) findViewById(R.id.id_show_more);
        mBtnShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreIcon(!mIsShowMore);
            }
        });
    }

    /**
     * Expanded shows layout_2 with the down arrow; collapsed hides it with the up arrow.
     */
    private void showMoreIcon(boolean isShow){
        mIsShowMore = isShow;
        if(mIsShowMore){
            mBottomLayout2.setVisibility(View.VISIBLE);
            mBtnShowMore.setImageResource(R.drawable.show_more_down);
        }else {
            mBottomLayout2.setVisibility(View.GONE);
            mBtnShowMore.setImageResource(R.drawable.show_more_up);
        }
    }

    /**
     * Binds the eight slots and gives each known action its icon and click handler. Called only
     * after a successful load, once canAddList and mIsChangeGray are set, because both are read
     * here.
     */
    private void initBottomLayout(){
        buttonArr = new Button[8];
        textArr   = new TextView[8];

        buttonArr[0] = (Button)this.findViewById(R.id.button1);
        textArr[0]   = (TextView)this.findViewById(R.id.text1);

        buttonArr[1] = (Button)this.findViewById(R.id.button2);
        textArr[1]   = (TextView)this.findViewById(R.id.text2);

        buttonArr[2] = (Button)this.findViewById(R.id.button3);
        textArr[2]   = (TextView)this.findViewById(R.id.text3);

        buttonArr[3] = (Button)this.findViewById(R.id.button4);
        textArr[3]   = (TextView)this.findViewById(R.id.text4);

        buttonArr[4] = (Button)this.findViewById(R.id.button5);
        textArr[4]   = (TextView)this.findViewById(R.id.text5);

        buttonArr[5] = (Button)this.findViewById(R.id.button6);
        textArr[5]   = (TextView)this.findViewById(R.id.text6);

        buttonArr[6] = (Button)this.findViewById(R.id.button7);
        textArr[6]   = (TextView)this.findViewById(R.id.text7);

        buttonArr[7] = (Button)this.findViewById(R.id.button8);
        textArr[7]   = (TextView)this.findViewById(R.id.text8);

        // With four or fewer actions the toggle and layout_2 are hidden. With more, the toggle
        // shows and layout_2 stays hidden unless already expanded; for example six actions on
        // first load leave layout_2 gone until the toggle is tapped.
        if (canAddList.size() <= 4){
            mBtnShowMore.setVisibility(View.GONE);
            mBottomLayout2.setVisibility(View.GONE);
        }else {
            // Runs on each load with more than four actions; the guide's own preference flag
            // limits it to one showing.
            showNewcomerGuide();
            mBtnShowMore.setVisibility(View.VISIBLE);
            if (!mIsShowMore){
                mBottomLayout2.setVisibility(View.GONE);
            }
        }

        // Labels are matched by exact text; a label with no matching branch still gets its text,
        // but no icon and no listener. There are only eight slots, so a ninth label would index
        // past both arrays.
        for(int a=0;a<buttonArr.length;a++){
            // Clears all eight slots first so that slots past the new list, or slots whose action
            // changed, keep no text, icon or listener from the previous load.
            textArr[a].setText("");
            buttonArr[a].setBackgroundResource(0);
            buttonArr[a].setOnClickListener(null);
        }
        for(int a=0;a<canAddList.size();a++){
            textArr[a].setText(canAddList.get(a));
            if(canAddList.get(a).equals("编辑")){
                textArr[a].setText(canAddList.get(a));
                buttonArr[a].setBackgroundResource(R.drawable.stock_detail_action_icon_edit);
                buttonArr[a].setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Request code 3 makes onActivityResult reload the details when the edit
                        // screen returns RESULT_OK.
                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_EDIT");
                        Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockAddCarActivity.class);
                        intent.putExtra("actionType", "edit");
                        intent.putExtra("id",car_id);
                        intent.putExtra("stock_type", stock_type);
                        startActivityForResult(intent, 3);
                    }
                });
            }else if(canAddList.get(a).equals("采购价")){
                buttonArr[a].setBackgroundResource(R.drawable.stock_detail_action_icon_purchase_price);

                textArr[a].setText(canAddList.get(a));
                buttonArr[a].setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Request code 7 sends the entered price to addAgree on return.
                        Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockCarDetailPriceInputActivity.class);
                        intent.putExtra("car_id",car_id);
                        intent.putExtra("priceInput","");
                        intent.putExtra("priceType","采购价");
                        startActivityForResult(intent, 7);
                    }
                });
            }else if(canAddList.get(a).equals("出库")){
                buttonArr[a].setBackgroundResource(R.drawable.stock_detail_action_icon_out);

                textArr[a].setText(canAddList.get(a));
                buttonArr[a].setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // In the dialog, button 1 only dismisses, and button 2 dismisses and then
                        // posts the out-of-stock request.
                        showTipsDialog("提示", "确认出库吗？", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                if(onClickBtn==1){
                                    dialog.dismiss();
                                }else if(onClickBtn==2){
                                    dialog.dismiss();
                                    goOutStock();
                                }
                            }
                        }, com.wellevio.mcgj.view.dialog.BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                    }
                });
            }else if(canAddList.get(a).equals("删除")){
                buttonArr[a].setBackgroundResource(R.drawable.stock_detail_action_icon_del);

                textArr[a].setText(canAddList.get(a));
                buttonArr[a].setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Same two-button pattern as the out-of-stock action, but confirming calls
                        // delOneOutCar.
                        showTipsDialog("提示", "确认删除吗？", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                if(onClickBtn==1){
                                    dialog.dismiss();
                                }else if(onClickBtn==2){
                                    dialog.dismiss();
                                    delOneOutCar();
                                }
                            }
                        }, com.wellevio.mcgj.view.dialog.BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                    }
                });
            }else if(canAddList.get(a).equals("上架")){
                textArr[a].setText(canAddList.get(a));
                // When greyed, the icon changes and the listener is cleared, so a tap does
                // nothing.
                if(mIsChangeGray){
                    buttonArr[a].setBackgroundResource(R.drawable.stock_detail_action_icon_onsale_gray);
                    buttonArr[a].setOnClickListener(null);
                }else {
                    buttonArr[a].setBackgroundResource(R.drawable.stock_detail_action_icon_onsale);
                    buttonArr[a].setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Request code 8 passes the entered price to upShelf with type 1 on
                            // return.
                            Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockCarDetailPriceInputActivity.class);
                            intent.putExtra("car_id",car_id);
                            intent.putExtra("priceInput","");
                            intent.putExtra("priceType","裸车价");
                            startActivityForResult(intent, 8);
                        }
                    });
                }
            }else if(canAddList.get(a).equals("下架")){
                textArr[a].setText(canAddList.get(a));
                buttonArr[a].setBackgroundResource(R.drawable.list_action_bg_7);
                buttonArr[a].setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Type 0 with an empty price takes the car off the shelf straight away,
                        // with no price screen.
                        upShelf("",0);
                    }
                });
            }else if(canAddList.get(a).equals("下单")){
                buttonArr[a].setBackgroundResource(R.drawable.stock_detail_action_icon_order);
                textArr[a].setText(canAddList.get(a));
                buttonArr[a].setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        try {
                            MobStat.onEvent("MCGJ_ERP_CARDETAIL_ORDER");
                            OrderBean.CarInfoBean bean = new OrderBean.CarInfoBean();
                            // A null from or xiaDanBean throws in this block; the catch then ends
                            // the click with no screen opened.
                            if (from.equals("1")) {
                                bean.setIsDepot(1);
                            } else {
                                bean.setIsDepot(2);
                            }
                            // Appending "" turns the bean's numeric getters into the String fields
                            // the order bean takes.
                            bean.setCarId(xiaDanBean.getCar_id() + "");
                            bean.setPsid(xiaDanBean.getPsid() + "");
                            bean.setPbid(xiaDanBean.getPbid());
                            bean.setMid(xiaDanBean.getPmid() + "");
                            bean.setVIN(xiaDanBean.getVin());
                            bean.setExternal(xiaDanBean.getOut_color());
                            bean.setTrim(xiaDanBean.getInter_color());
                            bean.setCarModel(xiaDanBean.getPm_name());
                            // onActivityResult has no branch for code 6; the initView call in
                            // onResume refreshes the screen when it comes back.
                            OrderCreateActivity.actionStart(MenDianStockCarDetailActivity.this, 6, bean);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Reloads every time the screen comes to the front, including the first start and the
        // return from any screen it launched.
        initView();
    }

    /**
     * Expects {"error","msg","data":{"list","canAdd","isChangeGray","downOrder"}}. A missing
     * required key throws JSONException, which is caught and printed, and the bottom bar and
     * adapter are not rebuilt.
     */
    private void initView() {
        // Unlike the write calls, this request starts from a plain map, not
        // NetUtils.createMapContainCookieU().
        Map<String, String> paramsMap = new HashMap<String,String>();
        paramsMap.put("car_id", car_id);
        NetUtils.post("depot/carDetail", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Both indicators are hidden before parsing so they stop even when the body cannot
                // be parsed.
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);

                try{
                    JSONObject jsonData = new JSONObject(t);
                    // 1 means the session has ended (the message is stored, then logout), 0 means
                    // success, and any other code shows the server message.
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if (jsonData.getInt("error") == 0) {
                        // Cleared first so a reload does not append a second copy of every row.
                        dataList.clear();

                        JSONObject jsonData_2 = jsonData.getJSONObject("data");

                        JSONArray listArr = jsonData_2.getJSONArray("list");
                        JSONArray canAddArr = jsonData_2.getJSONArray("canAdd");

                        canAddList = new ArrayList<String>();
                        for(int a=0;a<canAddArr.length();a++){
                            canAddList.add(canAddArr.getString(a));
                        }

                        String is_change_gray = jsonData_2.getString("isChangeGray");
                        // TextUtils.equals accepts null, and only the exact string "1" greys the
                        // on-shelf action.
                        if (TextUtils.equals(is_change_gray, "1")){
                            mIsChangeGray = true;
                        }else {
                            mIsChangeGray = false;
                        }
                        // Must come after canAddList and mIsChangeGray are updated just above, or
                        // the bar would show the previous load's actions.
                        initBottomLayout();

						// downOrder is required: getString throws when the key is absent, which
						// aborts the rest of this load.
						String downOrder = jsonData_2.getString("downOrder");
						if(!"".equals(downOrder)&&"0".equals(downOrder)){

						}

                        for(int a=0;a<listArr.length();a++){
                            JSONObject listInfo = listArr.getJSONObject(a);
                            JSONArray listArr_2 = listInfo.getJSONArray("l");

                            Map<String, Object> map = new HashMap<String, Object>();

                            // Each section gets its own "title" row except "订单信息" and "基本信息". A
                            // section with no "title" key gets a row with empty content, since
                            // optString returns "".
                            if(!"订单信息".equals(listInfo.optString("title")) && !"基本信息".equals(listInfo.optString("title"))){
                                map.put("tag","title");
                                map.put("content",listInfo.optString("title"));
                                dataList.add(map);
                            }

                            for(int b=0;b<listArr_2.length();b++){
                                JSONObject infoData = listArr_2.getJSONObject(b);
                                Map<String, Object> map1 = new HashMap<String, Object>();


                                // "t" selects the row kind, and only the four branches below add
                                // map1, so a row of any other kind is dropped.
                                map1.put("tag",infoData.getString("t"));
                                if(infoData.getString("t").equals("orderInfo")){
                                    // The click listener uses id to open the order details, but
                                    // only when price is non-empty.
                                    map1.put("id",infoData.optString("id"));
                                    map1.put("price",infoData.optString("price"));
                                    map1.put("subPrice",infoData.optString("subPrice"));
                                    map1.put("name",infoData.optString("name"));
                                    map1.put("tel",infoData.optString("tel"));
                                    dataList.add(map1);
                                }else if(infoData.getString("t").equals("carInfo")){
                                    map1.put("name",infoData.optString("name"));

                                    map1.put("color",infoData.optString("color"));
                                    map1.put("stock_status",infoData.optString("stock_status"));

                                    map1.put("stock_type",infoData.optString("stock_type"));
                                    stock_type = infoData.optString("stock_type");
                                    map1.put("stock_name",infoData.optString("stock_name"));

                                    map1.put("agree_price",infoData.optString("agree_price"));
                                    map1.put("guide_price",infoData.optString("guide_price"));
                                    map1.put("stock_age",infoData.optString("stock_age"));
                                    // getInt throws if carId is absent or not numeric, which ends
                                    // the parse before the row is added.
                                    infoData.getInt("carId");
                                    pmid=infoData.getString("pmid");
                                    // Only fills the order bean when none came in the intent and
                                    // none has been built yet. Gson maps JSON keys onto bean
                                    // fields by name, and pm_name is then taken from "name".
                                    if(xiaDanBean == null) {
                                        xiaDanBean = new Gson().fromJson(infoData.toString(), MenDianStockNotOutListBean.DataBean.ListBean.class);
                                        xiaDanBean.setPm_name(infoData.optString("name"));
                                    }
                                    dataList.add(map1);
                                }else if(infoData.getString("t").equals("note")){
                                    // Note rows carry their label in "a" and their text in "c",
                                    // stored as title and content.
                                    map1.put("title",infoData.optString("a"));
                                    map1.put("content",infoData.optString("c"));
                                    dataList.add(map1);
                                }else if(infoData.getString("t").equals("carImgs")){
                                    // Image rows carry a nested array, and car_path is stored
                                    // under imgUrl, the key toShowImg reads.
                                    JSONArray carImgsArr = infoData.getJSONArray("l");

                                    List<Map<String, String>> imgList = new ArrayList<Map<String, String>>();
                                    for(int c=0;c<carImgsArr.length();c++){
                                        Map<String, String> map11 = new HashMap<String, String>();
                                        map11.put("img_type", carImgsArr.getJSONObject(c).optString("img_type"));
                                        map11.put("img_status",carImgsArr.getJSONObject(c).optString("img_status"));
                                        map11.put("imgUrl",carImgsArr.getJSONObject(c).optString("car_path"));
                                        imgList.add(map11);
                                    }

                                    map1.put("arr",imgList);
                                    dataList.add(map1);
                                }
                            }
                        }

                        // A footer row is always added last, even when "list" is empty.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tag","footer");
                        dataList.add(map);

                        adapter = new MenDianStockCarDetailAdapter(MenDianStockCarDetailActivity.this, dataList);
                        mListView.setAdapter(adapter);
                        // The row click listener is set again with each new adapter.
                        mListView.setOnItemClickListener(new List1OnItemClickListener());
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // On network failure the previous rows and actions stay as they were.
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Collects the imgUrl of each item of the given image adapter, in order, and opens the
     * large-photo screen at the tapped index. With three images, tapping the second passes page 1.
     */
    public void toShowImg(MenDianStockCarImgItemsAdapter adapter,final int position){
        Intent intent = new Intent(this, PhotoLargeActivity.class);
        ArrayList<String> imgShowList = new ArrayList<>();
        for(int a=0;a<adapter.getListData().size();a++){
            imgShowList.add((String) ((Map) adapter.getListData().get(a)).get("imgUrl"));
        }

        intent.putStringArrayListExtra("picUrl", imgShowList);
        intent.putExtra("page", position);
        startActivity(intent);
    }

    /**
     * Reads the row's map from the clicked view's tag, so row views must carry their map as tag.
     * Only orderInfo and tangeche rows react, and any exception (null tag, missing key, bad id) is
     * swallowed, so the click does nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            Map<String,Object> tagMap = (Map)v.getTag();
            try{
                // 跳转到订单详情
                if(tagMap.get("tag").equals("orderInfo")){
                    // An empty price means no navigation; a non-numeric id throws inside
                    // Integer.valueOf and is swallowed.
                    if(!tagMap.get("price").equals("")){
                        OrderDetailsActivity.actionStart(MenDianStockCarDetailActivity.this, Integer.valueOf(tagMap.get("id").toString()));
                    }

                }else if ("tangeche".equals(tagMap.get("tag"))&&!"0".equals(tagMap.get("canClick").toString())) {
                    // A non-empty msg is shown as a tip instead of navigating. canClick "0" skips
                    // the whole branch.
                    if(!TextUtils.isEmpty(tagMap.get("msg").toString())){
                        defaultShowTipsDialog(tagMap.get("msg").toString());
                    }else{
                        // isAll "1" routes the url directly. Otherwise the supplement screen opens
                        // with code 10, and the url it returns is routed in onActivityResult.
                        if("1".equals(tagMap.get("isAll"))){
                            Router.start(MenDianStockCarDetailActivity.this,tagMap.get("url").toString());
                        }else {
                            startActivityForResult(new Intent(MenDianStockCarDetailActivity.this, TanGeCheSupplementCarInfoActivity.class).putExtra("url", tagMap.get("url").toString()).putExtra("type", 2).putExtra("carId",tagMap.get("carId").toString()).putExtra("pmid",pmid), 10);
                        }
                    }

                }

            }catch(Exception e){

            }


        }
    }

    /**
     * On success the screen finishes with RESULT_OK, because the car has left stock and there is
     * nothing more to show here.
     */
    public void goOutStock(){
        showLoading("提交中...");
        // Starts from the map returned by NetUtils.createMapContainCookieU() and adds car_id.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("car_id", car_id);
        NetUtils.post("depot/goOutStock", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();

                try{
                    JSONObject jsonData = new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if (jsonData.getInt("error") == 0) {
                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_OUT");

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }
    /**
     * Sends the entered price string unchanged as agree_price. On success it sets RESULT_OK and
     * reloads instead of finishing, since the car is still in stock.
     */
    public void addAgree(final String agree_price){
        showLoading("提交中...");
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("car_id", car_id);
        paramsMap.put("agree_price", agree_price);
        NetUtils.post("depot/addAgree", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();

                try {
                    JSONObject jsonData = new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_PRICE");

                        setResult(RESULT_OK);
                        initView();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }
    /**
     * Deletes the car; on success the screen finishes with RESULT_OK, like goOutStock.
     */
    public void delOneOutCar(){
        showLoading("提交中...");
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("car_id", car_id);
        NetUtils.post("depot/delOneOutCar", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();

                try{
                    JSONObject jsonData = new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if (jsonData.getInt("error") == 0) {
                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_DELATE");

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // type "1" to "4" selects edit, price input, out-of-stock confirm or delete
                // confirm; any other value is ignored.
                if(data.getExtras().getString("type").equals("1")) {
                    MobStat.onEvent("MCGJ_ERP_CARDETAIL_EDIT");
                    Intent intent = new Intent(MenDianStockCarDetailActivity.this,MenDianStockAddCarActivity.class);
                    intent.putExtra("actionType", "edit");
                    intent.putExtra("id",car_id);
                    intent.putExtra("stock_type", stock_type);
                    startActivityForResult(intent,3);
                }else if(data.getExtras().getString("type").equals("2")){
                    // Unlike the "采购价" button, this launch sets no priceType extra.
                    Intent intent = new Intent(MenDianStockCarDetailActivity.this,MenDianStockCarDetailPriceInputActivity.class);
                    intent.putExtra("car_id",car_id);
                    intent.putExtra("priceInput","");

                    startActivityForResult(intent,7);
                }else if(data.getExtras().getString("type").equals("3")){
                    showTipsDialog("提示", "确认出库吗？", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if(onClickBtn==1){
                                dialog.dismiss();
                            }else if(onClickBtn==2){
                                dialog.dismiss();
                                goOutStock();
                            }
                        }
                    }, com.wellevio.mcgj.view.dialog.BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }else if(data.getExtras().getString("type").equals("4")){
                    showTipsDialog("提示", "确认删除吗？", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if(onClickBtn==1){
                                dialog.dismiss();
                            }else if(onClickBtn==2){
                                dialog.dismiss();
                                delOneOutCar();
                            }
                        }
                    }, com.wellevio.mcgj.view.dialog.BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }
            }else if(requestCode == 7){
                // The price string from the input screen goes straight to addAgree.
                String price = data.getExtras().getString("priceInput");
                addAgree(price);


            } else if (requestCode == 8){
                String price = data.getExtras().getString("priceInput");
                // Type 1 puts the car on the shelf at the entered price.
                upShelf(price,1);
            }else if(requestCode == 3){
                initView();
            }else if(requestCode == 10){
                // The supplement screen's returned url is passed to the router.
                Router.start(this,data.getStringExtra("url"));
            }
        }
    }

    /**
     * Type 1 puts the car on the shelf with price, and type 0 takes it off with an empty price.
     * Error 3 opens the publish screen with the car, brand, series, model and price instead, and
     * sets no result there.
     */
    private void upShelf(final String price,int type){
        showLoading("提交中...");
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("carId", car_id);
        paramsMap.put("price", price);
        paramsMap.put("type",""+type);
        NetUtils.post("depot/carUpshelf", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();

                try {
                    JSONObject jsonData = new JSONObject(t);
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        // The success message is chosen from type, so both directions share this
                        // callback.
                        if (type==1){
                            showDialog("上架成功");
                        }else {
                            showDialog("下架成功");
                        }

                        setResult(RESULT_OK);
                        initView();
                    } else if(jsonData.getInt("error") == 3){
                        // This branch neither sets a result nor reloads; onResume reloads when the
                        // publish screen returns.
                        Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianPublishCarActionActivity.class);
                        intent.putExtra("uid",global.getUid());
                        intent.putExtra("infoId", car_id);
                        intent.putExtra("pbid", pb_id);
                        intent.putExtra("psid", ps_id);
                        intent.putExtra("mid", pmid);
                        intent.putExtra("price", price);
                        startActivity(intent);
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * The view's tag must hold the phone number as a String. ACTION_DIAL opens the dialer with the
     * number filled in and needs no runtime permission. The dialog cannot be cancelled by
     * touching outside it, so the user must pick one of the two buttons.
     */
    public void toTel(final View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage((String)v.getTag());
        builder.setCancelable(false);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The number is read from the view's tag again at tap time and prefixed with
                // "tel:" to form the dial URI.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+(String)v.getTag()));
                startActivity(intent);
            }
        });
        // AlertDialog buttons dismiss the dialog themselves, so an empty handler is enough to
        // cancel.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a guide overlay, anchored 73 dp above the bottom of root_view, at most once per
     * install, and only while the two version strings match. Any exception is swallowed so the
     * guide never blocks the detail screen.
     */
    private void showNewcomerGuide(){
        try{
            String version_name = "v2.0";
            String targe_version = "v2.1";
            if (version_name.equals(targe_version)){
                SharedPreferences sp = getSharedPreferences("newcomer_guide_mendian_stockcar_detail", MODE_PRIVATE);
                boolean is_first = sp.getBoolean("isFirst", true);
                if (is_first){
                    final NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_mendian_stockcar_detail);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    lp.bottomToBottom = R.id.root_view;
                    lp.bottomMargin = SysUtils.Dp2Px(this, 73);
                    fragement.setDrawableSrcLayoutParams(lp);
                    fragement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragement.dismiss();
                        }
                    });
                    fragement.show(getSupportFragmentManager(), "guide_dialog");
                    // commit() writes the flag as soon as the guide is shown, so it will not
                    // appear again however it is closed.
                    sp.edit().putBoolean("isFirst", false).commit();
                }
            }
        }catch (Exception e){
        }
    }
}
