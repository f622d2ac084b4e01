/*
 * Shows the detail page for one stock car and the actions allowed on it. Each resume or
 * pull-to-refresh posts car_id to the detail endpoint. The reply is flattened into tagged row maps
 * for the list adapter, and up to eight bottom action buttons are rebuilt from the server's
 * allowed-action labels. An action either confirms and posts directly, or opens another screen
 * with a request code that onActivityResult routes back into the same network calls. Successful
 * changes set RESULT_OK for the caller; moving out of stock and deleting also close the page.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockCarDetailAdapter;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockCarImgItemsAdapter;
import com.wellevio.mcgj.android.sdk.inventory.view.DialogFromBottom;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui.OrderCreateActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui.OrderDetailsActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.response.base.McgjParseException;
import com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆详情
 */
public class MenDianStockCarDetailActivity extends BaseListViewActivity {
    /**
     * Replaced in onCreate by the "from" extra. The order action maps "1" to depot flag 1 and any
     * other value to 2.
     */
    private String from = "0";
    /**
     * When this equals "stock_car_detail_from_mess", no serialized bean is read from the intent,
     * so xiaDanBean is built later from the carInfo row of the first load.
     */
    private String jump_from ;
    /**
     * Key sent with every request on this page. The publish-car screen also gets it as "infoId".
     */
    private String car_id;
    /**
     * pb_id and ps_id come only from the intent and are read only when opening the publish-car
     * screen after an on-shelf failure with error code "3".
     */
    private String pb_id;
    private String ps_id;
    /**
     * Set from the "pmid" of the carInfo row on each load, then passed as "mid" to the publish-car
     * screen.
     */
    private String pmid;

    /**
     * Parallel arrays: slot i of buttonArr is paired with slot i of textArr. Both are refilled on
     * every successful load.
     */
    private Button[] buttonArr;
    private TextView[] textArr;

    private MenDianStockCarDetailAdapter adapter;
    /**
     * Action labels from the server's canAdd array, in server order. Label i goes into slot i, so
     * at most eight labels fit. Each load replaces the list with a new one.
     */
    private ArrayList<String> canAddList = new ArrayList<>();
    private DialogFromBottom dialogFromBottom;

    JSONObject tag_obj = null, downOrder_obj = null;
    /**
     * Car data used by the order action. It comes from the intent's "bean" or, when that is
     * absent, is parsed once from a carInfo row. Because it is filled only while null, later
     * reloads do not overwrite it.
     */
    private MenDianStockNotOutListBean.DataBean.ListBean xiaDanBean ;
    /**
     * Rows handed to the list adapter. Every map carries a "tag" key that names the row kind. The
     * list is cleared and rebuilt in place on each load.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> dataList_more = new ArrayList<Map<String, Object>>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True when the server sends isChangeGray "1". The on-shelf button then shows a grey icon and
     * gets no click listener.
     */
    private boolean mIsChangeGray;
    private LinearLayout mBottomLayout2;
    private ImageButton mBtnShowMore;
    /**
     * Remembers whether the second button row is open, so a reload does not collapse a row the
     * user has expanded.
     */
    private boolean mIsShowMore;
    /**
     * Taken from the last carInfo row parsed and passed to the edit screen.
     */
    private String stock_type ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("车辆详情", 0, R.layout.mendian_stock_car_detail_bottom, true);
        Intent intent = getIntent();
        // getExtras() must not be null here, because the ids are read from it directly.
        car_id = intent.getExtras().getString("car_id");
        pb_id = intent.getExtras().getString("pb_id");
        ps_id = intent.getExtras().getString("ps_id");
        from = intent.getExtras().getString("from");
        // Defaults to an empty string so the comparison below cannot fail when the extra is
        // missing.
        jump_from = intent.getExtras().getString( "jump_from", "");
        if(!jump_from.equals("stock_car_detail_from_mess")) {
            xiaDanBean = (MenDianStockNotOutListBean.DataBean.ListBean) intent.getExtras().getSerializable("bean");
        }
        // The result stays CANCELED until a network change succeeds and sets RESULT_OK.
        setResult(RESULT_CANCELED);
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        // A refresh simply runs the full load again. The response callbacks turn the spinner off,
        // on success as well as on failure.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
        // The loading view stays up until the first response hides it. The load itself starts in
        // onResume, which always runs after onCreate.
        showPageLoadingView(null);
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    /**
     * Opening the row shows the second layout with the down arrow. Closing hides it and shows the
     * up arrow.
     */
    private void showMoreIcon(boolean isShowMore) {
        mIsShowMore = isShowMore;
        if (isShowMore) {
            mBottomLayout2.setVisibility(View.VISIBLE);
            mBtnShowMore.setImageResource(R.drawable.show_more_down);
        } else {
            mBottomLayout2.setVisibility(View.GONE);
            mBtnShowMore.setImageResource(R.drawable.show_more_up);
        }
    }

    /**
     * Runs after each successful parse. It resets all eight slots first so that actions from an
     * earlier load do not linger, then fills slots in canAddList order. Example: for canAdd
     * ["编辑","出库","删除"] the size is 3, so the toggle and second row are hidden. Slots 0 to 2 get
     * the edit, out-of-stock and delete actions, and slots 3 to 7 stay blank with no listener.
     */
    private void initBottomLayout() {
        buttonArr = new Button[8];
        textArr = new TextView[8];
        buttonArr[0] = (Button) findViewById(R.id.button1);
        textArr[0] = (TextView) findViewById(R.id.text1);
        buttonArr[1] = (Button) findViewById(R.id.button2);
        textArr[1] = (TextView) findViewById(R.id.text2);
        buttonArr[2] = (Button) findViewById(R.id.button3);
        textArr[2] = (TextView) findViewById(R.id.text3);
        buttonArr[3] = (Button) findViewById(R.id.button4);
        textArr[3] = (TextView) findViewById(R.id.text4);
        buttonArr[4] = (Button) findViewById(R.id.button5);
        textArr[4] = (TextView) findViewById(R.id.text5);
        buttonArr[5] = (Button) findViewById(R.id.button6);
        textArr[5] = (TextView) findViewById(R.id.text6);
        buttonArr[6] = (Button) findViewById(R.id.button7);
        textArr[6] = (TextView) findViewById(R.id.text7);
        buttonArr[7] = (Button) findViewById(R.id.button8);
        textArr[7] = (TextView) findViewById(R.id.text8);
        // Four or fewer actions need no second row. With more, the toggle is shown, and the second
        // row stays hidden unless the user has already expanded it.
        if (canAddList.size() <= 4) {
            mBtnShowMore.setVisibility(View.GONE);
            mBottomLayout2.setVisibility(View.GONE);
        } else {
            showNewcomerGuide();
            mBtnShowMore.setVisibility(View.VISIBLE);
            if (!mIsShowMore) {
                mBottomLayout2.setVisibility(View.GONE);    //默认隐藏
            }
        }
        for (int i = 0; i < buttonArr.length; i++) {
            textArr[i].setText("");
            buttonArr[i].setBackgroundResource(0);
            buttonArr[i].setOnClickListener(null);
        }
        // The label text is always set. A label that matches none of the branches keeps its text
        // but gets no icon and no listener.
        for (int i = 0; i < canAddList.size(); i++) {
            textArr[i].setText(canAddList.get(i));
            // Opens the edit screen with request code 3. A RESULT_OK return reloads the detail in
            // onActivityResult.
            if (canAddList.get(i).equals("编辑")) {
                textArr[i].setText(canAddList.get(i));
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_edit);
                buttonArr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_EDIT");
                        Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockAddCarActivity.class);
                        intent.putExtra("actionType", "edit");
                        intent.putExtra("id", car_id);
                        intent.putExtra("stock_type", stock_type );
                        startActivityForResult(intent, 3);
                    }
                });
            } else if (canAddList.get(i).equals("采购价")) {
                textArr[i].setText(canAddList.get(i));
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_purchase_price);
                buttonArr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_PRICE");
                        Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockCarDetailPriceInputActivity.class);
                        intent.putExtra("car_id", car_id);
                        intent.putExtra("priceInput", "");
                        intent.putExtra("priceType", "采购价");
                        startActivityForResult(intent, 7);
                    }
                });
            } else if (canAddList.get(i).equals("出库")) {
                textArr[i].setText(canAddList.get(i));
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_out);
                buttonArr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_OUT1");
                        showTipsDialog("", "确认出库吗？", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int v) {
                                if (v == 1) {
                                    dialog.dismiss();
                                } else if (v == 2) {
                                    dialog.dismiss();
                                    goOutStock();
                                }
                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                    }
                });

            } else if (canAddList.get(i).equals("删除")) {
                textArr[i].setText(canAddList.get(i));
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_del);
                buttonArr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobStat.onEvent("MCGJ_ERP_CARDETAIL_DELATE");
                        showTipsDialog("", "确认删除吗？", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int v) {
                                if (v == 1) {
                                    dialog.dismiss();
                                } else if (v == 2) {
                                    dialog.dismiss();
                                    delOneOutCar();
                                }
                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                    }
                });
            } else if (canAddList.get(i).equals("上架")) {
                textArr[i].setText(canAddList.get(i));
                if (mIsChangeGray) {
                    buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_onsale_gray);
                    buttonArr[i].setOnClickListener(null);
                } else {
                    buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_onsale);
                    buttonArr[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockCarDetailPriceInputActivity.class);
                            intent.putExtra("car_id", car_id);
                            intent.putExtra("priceInput", "");
                            intent.putExtra("priceType", "裸车价");
                            startActivityForResult(intent, 8);
                        }
                    });
                }
            } else if (canAddList.get(i).equals("下架")) {
                textArr[i].setText(canAddList.get(i));
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_withdraw);
                buttonArr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upShelf("", 0);
                    }
                });
            } else if (canAddList.get(i).equals("下单")) {
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_order);
                textArr[i].setText(canAddList.get(i));
                buttonArr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MobStat.onEvent("MCGJ_ERP_CARDETAIL_ORDER");
                            OrderBean.CarInfoBean bean = new OrderBean.CarInfoBean();
                            if (from.equals("1")) {
                                bean.setIsDepot(1);
                            } else {
                                bean.setIsDepot(2);
                            }
                            bean.setCarId(xiaDanBean.getCar_id() + "");
                            bean.setPsid(xiaDanBean.getPsid() + "");
                            bean.setPbid(xiaDanBean.getPbid());
                            bean.setMid(xiaDanBean.getPmid() + "");
                            bean.setVIN(xiaDanBean.getVin());
                            bean.setExternal(xiaDanBean.getOut_color());
                            bean.setTrim(xiaDanBean.getInter_color());
                            bean.setCarModel(xiaDanBean.getPm_name());
                            OrderCreateActivity.actionStart(MenDianStockCarDetailActivity.this, 6, bean);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Reloads every time the page comes to the front, including on return from any child screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Posts car_id to "depot/carDetail". The reply must contain "list" (sections, each with a
     * "title" and an "l" array of rows keyed by "t"), "canAdd", "isChangeGray" and "downOrder". A
     * missing required key throws a JSONException. That exception is only logged and leaves the
     * rows parsed so far in dataList.
     */
    private void initView() {
        Map map = new HashMap();
        map.put("car_id", car_id);


        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/carDetail", map, String.class, new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                // The loading view and spinner are stopped before parsing, so they stop even when
                // parsing later fails.
                hidePageLoadingView();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Cleared in place because the same list object is reused across loads.
                    dataList.clear();
                    JSONObject jsonObject;

                    jsonObject = new JSONObject(str);
                    JSONArray list = jsonObject.getJSONArray("list");
                    JSONArray canAdd = jsonObject.getJSONArray("canAdd");
                    canAddList = new ArrayList<String>();
                    for (int i = 0; i < canAdd.length(); i++) {
                        canAddList.add(canAdd.getString(i));
                    }

                    if (TextUtils.equals(jsonObject.getString("isChangeGray"), "1")) {
                        mIsChangeGray = true;
                    } else {
                        mIsChangeGray = false;
                    }
                    // Buttons are built before the rows, so the actions still appear if a later
                    // row fails to parse.
                    initBottomLayout();

                    // getString requires this key; without it, parsing stops before any row is
                    // added.
                    String downOrder = jsonObject.getString("downOrder");
                    if(!"".equals(downOrder)){
                        if("0".equals(downOrder)){
                        }
                    }

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject listObj = list.getJSONObject(i);
                        JSONArray dataListObj = listObj.getJSONArray("l");
                        Map map = new HashMap<String, Object>();
                        // The order-info and basic-info sections get no header row. Every other
                        // section first adds a "title" row carrying the section's title as its
                        // content.
                        if ("订单信息".equals(listObj.optString("title"))) {

                        } else if("基本信息".equals(listObj.optString("title"))){

                        }
                        else {
                            map.put("tag", "title");
                            map.put("content", listObj.optString("title"));
                            dataList.add(map);
                        }

                        for (int j = 0; j < dataListObj.length(); j++) {
                            JSONObject object = dataListObj.getJSONObject(j);
                            Map itemMap = new HashMap<String, Object>();
                            // A row's "t" value decides which fields are copied. Rows with any
                            // other "t" value are skipped.
                            itemMap.put("tag", object.getString("t"));

                            // An order row keeps its id and price, which the item click listener
                            // uses to open the order details.
                            if (object.getString("t").equals("orderInfo")) {
                                itemMap.put("id", object.optString("id"));
                                itemMap.put("price", object.optString("price"));
                                itemMap.put("subPrice", object.optString("subPrice"));
                                itemMap.put("name", object.optString("name"));
                                itemMap.put("tel", object.optString("tel"));
                                dataList.add(itemMap);
                            } else if (object.getString("t").equals("carInfo")) {
                                itemMap.put("name", object.optString("name"));
                                itemMap.put("color", object.optString("color"));
                                itemMap.put("stock_status", object.optString("stock_status"));
                                itemMap.put("stock_type", object.optString("stock_type"));
                                stock_type = object.optString("stock_type");
                                itemMap.put("stock_name", object.optString("stock_name"));
                                itemMap.put("agree_price", object.optString("agree_price"));
                                itemMap.put("guide_price", object.optString("guide_price"));
                                itemMap.put("stock_age", object.optString("stock_age"));
                                object.getInt("carId");
                                pmid = object.getString("pmid");
                                if(xiaDanBean == null){
                                    xiaDanBean = new Gson().fromJson(object.toString(), MenDianStockNotOutListBean.DataBean.ListBean.class);
                                    xiaDanBean.setPm_name(object.optString("name"));
                                }

                                dataList.add(itemMap);
                            } else if (object.getString("t").equals("note")) {
                                itemMap.put("title", object.optString("a"));
                                itemMap.put("content", object.optString("c"));
                                dataList.add(itemMap);
                            } else if (object.getString("t").equals("carImgs")) {
                                JSONArray arr = object.getJSONArray("l");
                                List<Map<String, Object>> arrMap = new ArrayList<Map<String, Object>>();
                                for (int k = 0; k < arr.length(); k++) {
                                    Map itemArrMap = new HashMap<String, Object>();
                                    itemArrMap.put("img_type", arr.getJSONObject(k).optString("img_type"));
                                    itemArrMap.put("img_status", arr.getJSONObject(k).optString("img_status"));
                                    itemArrMap.put("imgUrl", arr.getJSONObject(k).optString("car_path"));
                                    arrMap.add(itemArrMap);
                                }
                                itemMap.put("arr", arrMap);
                                dataList.add(itemMap);
                            }
                        }
                    }
                    // A footer row is always added last, even when "list" is empty.
                    Map map = new HashMap<String, Object>();
                    map.put("tag", "footer");
                    dataList.add(map);


                    // A new adapter is made on every load, and the item click listener is attached
                    // again with it.
                    adapter = new MenDianStockCarDetailAdapter(MenDianStockCarDetailActivity.this, dataList);
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(new List1OnItemClickListener());

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the previous rows and buttons stay as they were, and the error goes
                // to the shared handler.
                mSwipeRefreshLayout.setRefreshing(false);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * Collects the "imgUrl" of every item in the given image adapter, in order, and opens the
     * large-photo screen at the tapped index. Example: with three images, tapping the second sends
     * all three URLs and page 1.
     */
    public void toShowImg(MenDianStockCarImgItemsAdapter adapter, int position) {
        //进入图片详情的code
        Intent intent = new Intent(this, PhotoLargeActivity.class);
        ArrayList<String> position_urls = new ArrayList<String>();
        for (int i = 0; i < adapter.getListData().size(); i++) {
            String one_url = (String) ((Map) adapter.getListData().get(i)).get("imgUrl");
            position_urls.add(one_url);
        }
        intent.putStringArrayListExtra("picUrl", position_urls);
        intent.putExtra("page", position);
        startActivity(intent);
    }

    /**
     * Reads the row's map from the tapped view's tag, not from the position, so it depends on the
     * adapter setting each row's map as its tag. An order row with a non-empty price opens the
     * order details, using its id parsed as an int. A "tangeche" row whose canClick is not "0"
     * shows its msg if it has one; otherwise it routes to its url when isAll is "1". Any
     * exception, such as a missing key or a non-numeric id, is swallowed.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map itemMap = (Map) view.getTag();
            try {
                if (itemMap.get("tag").equals("orderInfo")) {
                    if (!itemMap.get("price").equals("")) {
                        OrderDetailsActivity.actionStart(MenDianStockCarDetailActivity.this, Integer.valueOf(itemMap.get("id").toString()));
                    }
                } else if ("tangeche".equals(itemMap.get("tag"))) {
                    if (!"0".equals(itemMap.get("canClick").toString())) {
                        if (!TextUtils.isEmpty(itemMap.get("msg").toString())) {
                            defaultShowTipsDialog(itemMap.get("msg").toString());
                        } else {
                            if ("1".equals(itemMap.get("isAll"))) {
                                Router.start(MenDianStockCarDetailActivity.this, itemMap.get("url").toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * On success it sets RESULT_OK and finishes, since the car has left stock. On failure the page
     * stays open and shows the error.
     */
    public void goOutStock() {
        showPageLoadingView("提交中...");
        Map map = new HashMap();
        map.put("car_id", car_id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/goOutStock", map, String.class, new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                hidePageLoadingView();
                setResult(RESULT_OK);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * Posts the purchase price as agree_price. Unlike moving out of stock or deleting, success
     * reloads the page instead of closing it.
     */
    public void addAgree(final String price) {
        showPageLoadingView("提交中...");
        Map map = new HashMap();
        map.put("car_id", car_id);
        map.put("agree_price", price);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/addAgree", map, String.class, new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                hidePageLoadingView();
                setResult(RESULT_OK);
                initView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * Same flow as goOutStock but against the delete endpoint: success sets RESULT_OK and closes
     * the page.
     */
    public void delOneOutCar() {
        showPageLoadingView("提交中...");
        Map map = new HashMap();
        map.put("car_id", car_id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/delOneOutCar", map, String.class, new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                hidePageLoadingView();
                setResult(RESULT_OK);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * Only RESULT_OK returns are handled, and each branch expects the returned Intent to carry
     * extras. Request 1 uses the returned "type" from "1" to "4" to choose edit, purchase price,
     * out of stock or delete. Request 7 posts the price, 8 puts the car on the shelf, 3 reloads,
     * and 10 routes to the returned url.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data.getExtras().getString("type").equals("1")) {
                    //修改
                    MobStat.onEvent("MCGJ_ERP_CARDETAIL_EDIT");
                    Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockAddCarActivity.class);
                    intent.putExtra("actionType", "edit");
                    intent.putExtra("id", car_id);
                    intent.putExtra("stock_type", stock_type);
                    startActivityForResult(intent, 3);
                } else if (data.getExtras().getString("type").equals("2")) {
                    //采购价
                    Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianStockCarDetailPriceInputActivity.class);
                    intent.putExtra("car_id", car_id);
                    intent.putExtra("priceInput", "");
                    startActivityForResult(intent, 7);
                } else if (data.getExtras().getString("type").equals("3")) {
                    //出库
                    showTipsDialog("", "确认出库吗？", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int v) {
                            if (v == 1) {
                                dialog.dismiss();
                            } else if (v == 2) {
                                dialog.dismiss();
                                goOutStock();
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                } else if (data.getExtras().getString("type").equals("4")) {
                    //删除
                    showTipsDialog("", "确认删除吗？", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int v) {
                            if (v == 1) {
                                dialog.dismiss();
                            } else if (v == 2) {
                                dialog.dismiss();
                                delOneOutCar();
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }
            } else if (requestCode == 7) {
                addAgree(data.getExtras().getString("priceInput"));
            } else if (requestCode == 8) {
                upShelf(data.getExtras().getString("priceInput"), 1);
            } else if (requestCode == 3) {
                initView();
            } else if (requestCode == 10) {
                Router.start(MenDianStockCarDetailActivity.this, data.getStringExtra("url"));
            }
        }

    }

    /**
     * Type 1 puts the car on the shelf at priceInput; type 0 takes it off with an empty price.
     * This request uses the key "carId" rather than "car_id". Success shows a matching message,
     * sets RESULT_OK and reloads.
     */
    private void upShelf(final String priceInput, final int type) {
        showPageLoadingView("提交中...");
        Map map = new HashMap();
        map.put("carId", car_id);
        map.put("price", priceInput);
        map.put("type", type+"");
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/carUpshelf", map, String.class, new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                hidePageLoadingView();
                if (type == 1) {
                    showDialog("上架成功");
                } else {
                    showDialog("下架成功");
                }

                setResult(RESULT_OK);
                initView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                // Error code "3" opens the publish-car screen with the stored user id, car ids,
                // pmid and the entered price, instead of showing the error. Example: putting the
                // car on the shelf at "100000" and getting code "3" opens that screen with price
                // "100000". All other failures go to the shared handler.
                if (throwable instanceof McgjParseException) {
                    if (TextUtils.equals(((McgjParseException) throwable).getErrorCode(), "3")) {
                        Intent intent = new Intent(MenDianStockCarDetailActivity.this, MenDianPublishCarActionActivity.class);
                        intent.putExtra("uid", McgjDataSdk.getUserDataByKey("U"));
                        intent.putExtra("infoId", car_id);
                        intent.putExtra("pbid", pb_id);
                        intent.putExtra("psid", ps_id);
                        intent.putExtra("mid", pmid);
                        intent.putExtra("price", priceInput);
                        startActivity(intent);
                    } else {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                } else {
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            }
        }));
    }

    /**
     * The phone number is read from the view's tag and used both as the dialog message and for the
     * call. The dialog cannot be cancelled, so only its two buttons close it. The call button
     * hands the number to PermissionCheckUtil; the cancel button just closes the dialog.
     */
    public void toTel(final View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MenDianStockCarDetailActivity.this);
        dialog.setTitle("拨打电话");
        dialog.setMessage((String) view.getTag());
        dialog.setCancelable(false);
        dialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(MenDianStockCarDetailActivity.this, (String) view.getTag());
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.create().show();
    }


    private void showNewcomerGuide() {
    }
}
