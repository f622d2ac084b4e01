/*
 * Drives a store application form. It loads any saved application from apply/info, fills the
 * public fields and option lists, then builds form rows for MenDianApplyAdapter in a ListView.
 * Tapping a row opens a picker activity through startActivityForResult, and onActivityResult
 * writes the chosen values back into the fields and rebuilds the rows through typeAndStatusOk and
 * initTable. Photos picked for the storefront, showroom, license and authorization groups are
 * uploaded one at a time by saveImage and kept as maps holding the server basename and two image
 * URLs. toSumbit checks that every required field is filled, then posts all fields and image
 * basenames to apply/form; the from extra picks the title, whether the authorization row and check
 * apply, and what happens after a successful submit.
 */
package com.wellevio.mcgj.apply;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.login.LoginActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.CommonDialog2;
import com.galhttprequest.LogUtil;
import com.google.gson.Gson;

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

/**
 * Acts as the adapter's CallBackListener, so buttons inside the authorization row reach callBack
 * with a small index instead of going through the list's item click listener.
 */
public class MenDianApplyActivity extends V40ObvaVo168Activity implements MenDianApplyAdapter.CallBackListener {
    private static final String TAG = "MenDianApplyActivity";
    /**
     * Shows the rows built by initTable; its item clicks go to List1OnItemClickListener, which
     * dispatches on the clicked row view's tag.
     */
    private ListView list1;

    private boolean init = true;
    /**
     * True until initTable runs the first time; that first run creates the row list, the adapter
     * and the click listener, and every later run reuses them.
     */
    private boolean init2 = true;

    /**
     * Row codes in display order, kept as strings that initTable parses: 0 is a separator and 1 to
     * 18 each select one kind of form row. typeAndStatusOk replaces this list on every call.
     */
    private List<String> showList1 = new ArrayList<String>();

    /**
     * Each ...Content field holds the text shown in a row and each ...Id field the value submitted
     * for the same choice; the choice pickers return both, and toSumbit checks the Id of choice
     * rows but the Content of typed rows.
     */
    public String storeNameContent = "";
    public String addressContent = "";
    /**
     * Coordinate string from the server's latlng or from the address picker, sent back as latlng
     * together with a fixed latlng_type of 3.
     */
    public String addressCoordinate = "";
    public String addressDetailContent = "";
    public String areaContent = "";
    /**
     * Region ids sent with the form; they come from apply/info, from the province picker on
     * request 6, or from the area/areacode reply after an address pick.
     */
    public String province_id = "";
    public String city_id = "";
    public String county_id = "";
    public String companyTypeContent = "";
    public String companyTypeId = "";
    public String displayMseasureContent = "";
    public String displayMseasureId = "";
    public String salesmanNumContent = "";
    public String salesmanNumId = "";
    public String monthlySalesNumContent = "";
    public String monthlySalesNumId = "";
    public String contactNameContent = "";
    public String contactPostContent = "";
    public String contactPhoneContent = "";
    public String contactWayContent = "";
    /**
     * Customer level id; initCustomerLevelList turns 1, 2 and 3 into the labels A, B and C in
     * level_text, and any other value into an empty label.
     */
    public String level = "";
    public String level_text = "";

    /**
     * Each value-added service flag is kept as a string. From apply/info it is the text of optInt,
     * so a missing key becomes 0, and the picker reply also defaults each flag to 0.
     */
    public String mc168 = "";
    public String retail = "";
    public String spendLoan = "";
    public String moreservice_text = "";    // 增值业务
    /**
     * Set to true only when apply/info lists that service in its select array; together with the
     * names they decide which entries initMoreServiceList offers to the picker.
     */
    public boolean isShow_mc168 = false;
    public boolean isShow_retail = false;
    public boolean isShow_spendLoan = false;
    public String mc168_name = "";
    public String retail_name = "";
    public String spendLoan_name = "";
    /**
     * Codes returned by the address picker; getArea sends them to area/areacode to get the ids
     * stored in province_id, city_id and county_id.
     */
    private String countycode = "";
    private String provincecode = "";
    private String citycode = "";

    private MenDianApplyAdapter adapter;
    /**
     * Row maps with the keys tag, title and content; the same list object is passed to the
     * adapter's constructor and refilled on every rebuild.
     */
    private List<Map<String, String>> inputListItems;

    private View progressBar;

    /**
     * Photo lists by group; each entry maps basename, which toSumbit sends, and imgUrl and
     * imgUrl2, the latter opened by the large-photo viewer. Server image type 1 goes to
     * companyStoreImgList, 3 to displayImgList and 9 to licenseImgList, while authImgList holds at
     * most one entry.
     */
    public ArrayList<Map<String, String>> companyStoreImgList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> displayImgList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> licenseImgList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> authImgList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> issList = new ArrayList<Map<String, String>>();
    /**
     * Option lists for the pickers, each entry mapping text to a display label and value to its
     * id; the first three are filled from apply/info and customerlevel_list from fixed values.
     */
    public ArrayList<Map<String, String>> area_cidList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> salesman_cidList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> monthly_cidList = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> customerlevel_list = new ArrayList<Map<String, String>>();
    /**
     * Rebuilt by initMoreServiceList; each entry carries a service name as text and its current
     * flag under both value and isOn.
     */
    public ArrayList<Map<String, String>> moreservice_list = new ArrayList<Map<String, String>>();

    /**
     * Company id, first taken from the id extra with a default of 0 and then replaced by companyid
     * from the apply/info reply.
     */
    private String id = "";
    private String fromType = "";
    /**
     * When the exitlogin extra is true, leaving through either back path opens LoginActivity
     * before this screen finishes.
     */
    private boolean mIsExitLogin = false;

    private Intent intent;

    /**
     * Index into mSelectPath of the photo now uploading; every picker reply resets it to 0 before
     * a new batch starts.
     */
    private int photo_order = 0;

    private boolean isFinish = true;

    /**
     * Position of the photo last tapped in a group; the dialog callbacks read it later as the
     * viewer's start page and as the index delImg removes.
     */
    public int actionOrder;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    private Toolbar toolbar;

    private TextView title;

    private AppBarLayout appBarLayout;
    /**
     * Request codes 1 to 3 are the three photo groups and equal the group numbers used by
     * saveImage and delImg; 4 is the address picker, 5 the shared choice picker, 6 the province
     * picker, and REQUEST_CODE_AUTH the authorization photo.
     */
    public static final int REQUEST_CODE_AUTH = 1001;
    /**
     * Extra keys that carry the current label and id of a choice to the picker activity.
     */
    public static final String SELECTED_TEXT = "selected_text";
    public static final String SELECTED_ID = "selected_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_popcar_publish);
        intent = getIntent();
        // getExtras must not be null here; the form starts from the name and id passed in, and the
        // apply/info reply may replace both.
        storeNameContent = intent.getExtras().getString("storeNameContent", "");
        id = intent.getExtras().getString("id", "0");
        // Read before initHeader, which needs it for the title; it is also sent to both endpoints,
        // and the value 2 adds the authorization row and its submit check.
        fromType = intent.getStringExtra("from");
        mIsExitLogin = intent.getBooleanExtra("exitlogin", false);
        initHeader();
        // Cancelled is the default result for the caller; only a successful submit switches it to
        // RESULT_OK with the same intent.
        setResult(RESULT_CANCELED, intent);
        showBackButton();
        progressBar = findViewById(R.id.progressBar);
        // The spinner stays visible until the apply/info reply arrives or fails.
        progressBar.setVisibility(View.VISIBLE);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // Starts the load; no rows exist until the reply succeeds, because typeAndStatusOk is
        // called only from that success path.
        initView();
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSumbit();
            }
        });
    }

    private void initHeader() {
        showBackButton();
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        setSupportActionBar(toolbar);
        title = (TextView) findViewById(R.id.title);
        // Titles are set for from values 1 to 4; any other value leaves the title empty.
        if (fromType.equals("1")) {
            title.setText("弹个车合作伙伴招募");
        } else if (fromType.equals("2")) {
            title.setText("申请门店管理");
        } else if (fromType.equals("3")) {
            title.setText("大搜车新零售");
        } else if (fromType.equals("4")) {
            title.setText("大搜车秒贷");
        } else {
            title.setText("");
        }
    }

    private void initView() {
        // The reply's error field decides the path: 1 stores the server message as the logout
        // reason and logs out, 0 fills the form, and any other value shows the message.
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        String url = "apply/info";
        paramsMap.put("from", fromType);
        paramsMap.put("companyid", id);
        paramsMap.put("companyName", storeNameContent);
        NetUtils.get(url, paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, "t:" + t);
                super.onSuccess(t);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONObject dataOb = jsonData.getJSONObject("data");
                        JSONArray area_cidJsonArr = dataOb.optJSONArray("area_cid_select");
                        JSONArray salesman_cidJsonArr = dataOb.optJSONArray("salesman_cid_select");
                        JSONArray monthly_cidJsonArr = dataOb.optJSONArray("monthly_cid_select");
                        JSONArray imgsArr = dataOb.optJSONArray("imgs");
                        // The company name passed in by the caller is kept unless the server
                        // returns a non-empty one.
                        if (dataOb.optString("companyName").length() > 0) {
                            storeNameContent = dataOb.optString("companyName");
                        }
                        id = dataOb.optString("companyid");
                        addressCoordinate = dataOb.optString("latlng");
                        addressDetailContent = dataOb.optString("address");
                        // The location row counts as picked only when a coordinate came back; with
                        // no latlng, addressContent stays empty and toSumbit asks for a location
                        // even though the detail address is filled.
                        if (!addressCoordinate.equals("")) {
                            addressContent = dataOb.optString("address");
                        }
                        province_id = dataOb.optString("province_id");
                        city_id = dataOb.optString("city_id");
                        county_id = dataOb.optString("county_id");
                        // Builds the area label from the province, city and county names. For
                        // example province P, city C and county X give P-CX; with no county it is
                        // P-C, and with no city either it is just P. A county with no city leaves
                        // areaContent unchanged.
                        if (!dataOb.optString("county_text").equals("")) {
                            if (!dataOb.optString("city_text").equals("")) {
                                areaContent = dataOb.optString("province_text") + "-" + dataOb.optString("city_text") + dataOb.optString("county_text");
                            }
                        } else {
                            if (!dataOb.optString("city_text").equals("")) {
                                areaContent = dataOb.optString("province_text") + "-" + dataOb.optString("city_text");
                            } else {
                                areaContent = dataOb.optString("province_text");
                            }
                        }
                        contactNameContent = dataOb.optString("phone_name");
                        contactPostContent = dataOb.optString("phone_title");
                        contactPhoneContent = dataOb.optString("phone_code");
                        displayMseasureContent = dataOb.optString("area_cid_text");
                        salesmanNumContent = dataOb.optString("salesman_cid_text");
                        monthlySalesNumContent = dataOb.optString("monthly_cid_text");
                        displayMseasureId = dataOb.optString("area_cid");
                        salesmanNumId = dataOb.optString("salesman_cid");
                        monthlySalesNumId = dataOb.optString("monthly_cid");
                        level = dataOb.optString("level");
                        // Each choice array becomes a list of text and value maps for the pickers;
                        // the loops append, and initView runs once per screen, so each list holds
                        // the entries of this one reply.
                        int a;
                        JSONObject area_cidJsonOb, salesman_cidJsonOb, monthly_cidJsonOb, imgOb;
                        for (a = 0; a < area_cidJsonArr.length(); a++) {
                            area_cidJsonOb = area_cidJsonArr.getJSONObject(a);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("text", area_cidJsonOb.getString("name"));
                            map.put("value", area_cidJsonOb.getString("value"));
                            area_cidList.add(map);
                        }
                        for (a = 0; a < salesman_cidJsonArr.length(); a++) {
                            salesman_cidJsonOb = salesman_cidJsonArr.getJSONObject(a);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("text", salesman_cidJsonOb.getString("name"));
                            map.put("value", salesman_cidJsonOb.getString("value"));
                            salesman_cidList.add(map);
                        }
                        for (a = 0; a < monthly_cidJsonArr.length(); a++) {
                            monthly_cidJsonOb = monthly_cidJsonArr.getJSONObject(a);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("text", monthly_cidJsonOb.getString("name"));
                            map.put("value", monthly_cidJsonOb.getString("value"));
                            monthly_cidList.add(map);
                        }
                        // 用户等级
                        initCustomerLevelList();
                        // 增值业务
                        JSONArray selectarr = dataOb.optJSONArray("select");
                        // optInt gives 0 for a missing flag, so each service flag becomes a digit
                        // string such as 1 or 0.
                        retail = String.valueOf(dataOb.optInt("retail"));
                        spendLoan = String.valueOf(dataOb.optInt("spendLoan"));
                        mc168 = String.valueOf(dataOb.optInt("mc168"));
                        // Only services named in the select array are offered; entries whose value
                        // is none of the three known names are skipped.
                        for (int i = 0; i < selectarr.length(); i++) {
                            JSONObject selectob = selectarr.optJSONObject(i);
                            if (selectob.optString("value").equals("mc168")) {
                                isShow_mc168 = true;
                                mc168_name = selectob.optString("name");
                            } else if (selectob.optString("value").equals("retail")) {
                                isShow_retail = true;
                                retail_name = selectob.optString("name");
                            } else if (selectob.optString("value").equals("spendLoan")) {
                                isShow_spendLoan = true;
                                spendLoan_name = selectob.optString("name");
                            }
                        }
                        // Builds the service picker entries and the summary text from the flags
                        // and names just read.
                        initMoreServiceList(isShow_mc168, mc168_name, isShow_retail, retail_name, isShow_spendLoan, spendLoan_name);
                        // Saved photos are sorted into groups by their numeric type; entries of
                        // any type other than 1, 3 or 9 are read but not kept.
                        if (imgsArr != null) {
                            for (a = 0; a < imgsArr.length(); a++) {
                                imgOb = imgsArr.getJSONObject(a);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("basename", imgOb.getString("path"));
                                map.put("imgUrl", imgOb.getString("img"));
                                map.put("imgUrl2", imgOb.getString("img_url_640"));
                                map.put("content", "");
                                map.put("type", imgOb.getString("type"));
                                if (imgOb.getInt("type") == 1) {
                                    companyStoreImgList.add(map);
                                } else if (imgOb.getInt("type") == 3) {
                                    displayImgList.add(map);
                                } else if (imgOb.getInt("type") == 9) {
                                    licenseImgList.add(map);
                                }
                            }
                        }
                        // getString throws when any of the three authorization keys is missing,
                        // and the map is added only after all three are read, so such a reply
                        // leaves authImgList empty instead of holding a partial entry.
                        try {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("basename", dataOb.getString("auth_photo"));
                            map.put("imgUrl", dataOb.getString("auth_photo_240"));
                            map.put("imgUrl2", dataOb.getString("auth_photo_640"));
                            map.put("content", "");
                            map.put("type", "100");
                            authImgList.add(map);
                        } catch (Exception e) {

                        }
                        // Rows are built only now, after every field and option list is filled.
                        typeAndStatusOk();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    private void typeAndStatusOk() {
        // The row order is fixed here and mapped to rows in initTable, with each 0 adding a
        // separator. A new list is made on every call, so a rebuild after a picker result starts
        // again from this order.
        showList1 = new ArrayList<String>();
        showList1.add("15");// first
        showList1.add("1");// storeName
        showList1.add("2");// address
        showList1.add("3");// addressDetail
        showList1.add("4");// area
        showList1.add("0");
        showList1.add("5");// displayMseasure
        showList1.add("6");// salesmanNum
        showList1.add("7");// monthlySalesNum
        showList1.add("0");
        showList1.add("0");
        showList1.add("11");// contactName
        showList1.add("12");// contactPost
        showList1.add("13");// contactPhone
        showList1.add("0");
        showList1.add("8");// companystore
        showList1.add("9");// displayPhoto
        showList1.add("10");// licensePhoto
        // The authorization row is appended last and only for from value 2.
        if (fromType.equals("2")) { //门店管理
            showList1.add("16");//auth
        }
        initTable();
    }

    private void initTable() {
        // On the first run a new list is created; later runs clear and refill the same list object
        // that was given to the adapter, and notifyDataSetChanged then asks the view to redraw.
        if (init2) {
            inputListItems = new ArrayList<Map<String, String>>();
        } else {
            inputListItems.clear();
        }
        for (int i = 0; i < showList1.size(); i++) {
            // Codes go through Integer.parseInt, so each entry must be a decimal string; a code
            // with no branch below adds no row.
            int row_mark = Integer.parseInt(showList1.get(i));
            if (row_mark == 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "sep");
                inputListItems.add(map);
            } else if (row_mark == 1) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "storeName");
                map.put("title", "公司名称*");
                map.put("content", storeNameContent);
                inputListItems.add(map);
            } else if (row_mark == 2) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "address");
                map.put("title", "地理位置*");
                map.put("content", addressContent);
                inputListItems.add(map);
            } else if (row_mark == 3) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "addressDetail");
                map.put("title", "公司详细地址*");
                map.put("content", addressDetailContent);
                inputListItems.add(map);
            } else if (row_mark == 4) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "area");
                map.put("title", "所属地区*");
                map.put("content", areaContent);
                inputListItems.add(map);
            } else if (row_mark == 5) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "displayMseasure");
                map.put("title", "展厅面积*");
                map.put("content", displayMseasureContent);
                inputListItems.add(map);
            } else if (row_mark == 6) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "salesmanNum");
                map.put("title", "业务员数量*");
                map.put("content", salesmanNumContent);
                inputListItems.add(map);
            } else if (row_mark == 7) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "monthlySalesNum");
                map.put("title", "月销量*");
                map.put("content", monthlySalesNumContent);
                inputListItems.add(map);
            } else if (row_mark == 8) {
                Map<String, String> map = new HashMap<String, String>();
                // Photo and authorization rows get an empty content string; the photos themselves
                // live in the public image lists.
                map.put("tag", "companystore");
                map.put("title", "公司门头*");
                map.put("content", "");
                inputListItems.add(map);
            } else if (row_mark == 9) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "displayPhoto");
                map.put("title", "展厅照片*");
                map.put("content", "");
                inputListItems.add(map);
            } else if (row_mark == 10) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "licensePhoto");
                map.put("title", "营业执照照片*");
                map.put("content", "");
                inputListItems.add(map);
            } else if (row_mark == 11) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "contactName");
                map.put("title", "联系人姓名*");
                map.put("content", contactNameContent);
                inputListItems.add(map);
            } else if (row_mark == 12) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "contactPost");
                map.put("title", "联系人职位*");
                map.put("content", contactPostContent);
                inputListItems.add(map);
            } else if (row_mark == 13) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "contactPhone");
                map.put("title", "联系人电话*");
                map.put("content", contactPhoneContent);
                inputListItems.add(map);
            } else if (row_mark == 14) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "button");
                map.put("title", "确认提交");
                map.put("content", "");
                inputListItems.add(map);
            } else if (row_mark == 15) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "firstTitle");
                map.put("title", "请填写申请资料");
                map.put("content", "");
                inputListItems.add(map);
            } else if (row_mark == 16) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "auth");
                map.put("title", "");
                map.put("content", "");
                inputListItems.add(map);
            } else if (row_mark == 17) {
                // 增值业务
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "moreservice");
                map.put("title", "增值业务");
                map.put("content", moreservice_text);
                inputListItems.add(map);
            } else if (row_mark == 18) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag", "customerlevel");
                map.put("title", "用户等级*");
                map.put("content", level_text);
                inputListItems.add(map);
            }
        }
        // Hidden again here because rebuilds also follow picker results and the area lookup, not
        // only the first load.
        progressBar.setVisibility(View.GONE);
        if (init2) {
            adapter = new MenDianApplyAdapter(MenDianApplyActivity.this, inputListItems);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());
        } else {
            adapter.notifyDataSetChanged();
        }
        // The callback is set on every rebuild, after the adapter is sure to exist.
        adapter.setCallBackListener(this);
        init2 = false;
    }

    /**
     * Offers view or delete for the tapped storefront photo. View opens PhotoLargeActivity with
     * every imgUrl2 in the group and the tapped position as page; delete passes group 1 to delImg,
     * which removes the entry at actionOrder.
     */
    public void toShowCompanyStoreImg(int position) {
        actionOrder = position;
        String[] ways = "查看图片,删除".split(",");
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("请选择");
        builder2.setItems(ways, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(MenDianApplyActivity.this, PhotoLargeActivity.class);
                    ArrayList<String> imgShowList = new ArrayList<String>();
                    for (int a = 0; a < companyStoreImgList.size(); a++) {
                        imgShowList.add(companyStoreImgList.get(a).get("imgUrl2"));
                    }
                    intent.putStringArrayListExtra("picUrl", imgShowList);
                    intent.putExtra("page", actionOrder);
                    startActivity(intent);
                } else if (which == 1) {
                    delImg(1);
                }
            }
        });
        builder2.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alert = builder2.create();
        alert.show();
    }

    /**
     * Same choice for showroom photos: view shows every imgUrl2 of displayImgList from the tapped
     * page, and delete uses group 2.
     */
    public void toShowDisplayPhotoImg(int position) {
        actionOrder = position;
        String[] ways = "查看图片,删除".split(",");
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("请选择");
        builder2.setItems(ways, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(MenDianApplyActivity.this, PhotoLargeActivity.class);
                    ArrayList<String> imgShowList = new ArrayList<String>();
                    for (int a = 0; a < displayImgList.size(); a++) {
                        imgShowList.add(displayImgList.get(a).get("imgUrl2"));
                    }
                    intent.putStringArrayListExtra("picUrl", imgShowList);
                    intent.putExtra("page", actionOrder);
                    startActivity(intent);
                } else if (which == 1) {
                    delImg(2);
                }
            }
        });
        builder2.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alert = builder2.create();
        alert.show();
    }

    /**
     * Same choice for license photos, with delete using group 3, which delImg handles in its final
     * branch.
     */
    public void toShowLicensePhotoImg(int position) {
        actionOrder = position;
        String[] ways = "查看图片,删除".split(",");
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("请选择");
        builder2.setItems(ways, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(MenDianApplyActivity.this, PhotoLargeActivity.class);
                    ArrayList<String> imgShowList = new ArrayList<String>();
                    for (int a = 0; a < licenseImgList.size(); a++) {
                        imgShowList.add(licenseImgList.get(a).get("imgUrl2"));
                    }
                    intent.putStringArrayListExtra("picUrl", imgShowList);
                    intent.putExtra("page", actionOrder);
                    startActivity(intent);
                } else if (which == 1) {
                    delImg(3);
                }
            }
        });
        builder2.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alert = builder2.create();
        alert.show();
    }

    /**
     * Each group holds up to 8 photos. With 3 stored, photoDo gets request code 1 and a limit of 8
     * - 3 = 5; with 8 stored only the limit message is shown.
     */
    public void toPickCompanyStore() {
        if (companyStoreImgList.size() >= 8) {
            showDialog("公司门头照片最多上传8张");
        } else {
            photoDo(1, 8 - companyStoreImgList.size());
        }
    }

    /**
     * Showroom photos use request code 2 and the same limit of 8, counted from displayImgList.
     */
    public void toPickDisplayPhoto() {
        if (displayImgList.size() >= 8) {
            showDialog("展厅照片最多上传8张");
        } else {
            photoDo(2, 8 - displayImgList.size());
        }
    }

    /**
     * License photos use request code 3 and the same limit of 8, counted from licenseImgList.
     */
    public void toPickLicensePhoto() {
        if (licenseImgList.size() >= 8) {
            showDialog("营业执照照片最多上传8张");
        } else {
            photoDo(3, 8 - licenseImgList.size());
        }
    }

    /**
     * Paths returned by the photo picker under select_result; saveImage walks them in order using
     * photo_order.
     */
    private ArrayList<String> mSelectPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled picker leaves the form as it was.
        if (resultCode == RESULT_OK) {
            // Each photo reply resets photo_order and starts the upload chain at step 0, so the
            // loading dialog opens once per batch; the authorization photo is uploaded as group 4.
            if (requestCode == 1) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(1, 0);
            } else if (requestCode == 2) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(2, 0);
            } else if (requestCode == 3) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(3, 0);
            } else if (requestCode == REQUEST_CODE_AUTH) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(4, 0);
            } else if (requestCode == 4) {
                // Both the location text and the detail address take the picked addressContent, so
                // picking a location overwrites any detail address entered before.
                addressContent = data.getExtras().getString("addressContent");
                addressDetailContent = data.getExtras().getString("addressContent");
                addressCoordinate = data.getExtras().getString("addressCoordinate");
                provincecode = data.getExtras().getString("provincecode");
                citycode = data.getExtras().getString("citycode");
                countycode = data.getExtras().getString("countycode");

                // The rows are rebuilt at once with the new address, and again when getArea's
                // reply sets the region label and ids.
                getArea();
                typeAndStatusOk();

            } else if (requestCode == 5) {
                // The from extra tells which choice the shared picker returned; text is the label
                // and content is the id.
                if (data.getExtras().getString("from").equals("companyType")) {
                    companyTypeContent = data.getExtras().getString("text");
                    companyTypeId = data.getExtras().getString("content");
                } else if (data.getExtras().getString("from").equals("displayMseasure")) {
                    displayMseasureContent = data.getExtras().getString("text");
                    displayMseasureId = data.getExtras().getString("content");
                } else if (data.getExtras().getString("from").equals("salesmanNum")) {
                    salesmanNumContent = data.getExtras().getString("text");
                    salesmanNumId = data.getExtras().getString("content");
                } else if (data.getExtras().getString("from").equals("monthlySalesNum")) {
                    monthlySalesNumContent = data.getExtras().getString("text");
                    monthlySalesNumId = data.getExtras().getString("content");
                } else if (data.getExtras().getString("from").equals("customerlevel")) {
                    level_text = data.getExtras().getString("text");
                    level = data.getExtras().getString("content");
                } else if (data.getExtras().getString("from").equals("moreservice")) {
                    // The service picker returns the three flags instead of text and content, each
                    // defaulting to 0 when missing. The entries and summary are rebuilt with the
                    // visibility and names read from apply/info.
                    mc168 = data.getExtras().getString("mc168", "0");
                    retail = data.getExtras().getString("retail", "0");
                    spendLoan = data.getExtras().getString("spendLoan", "0");
                    initMoreServiceList(isShow_mc168, mc168_name, isShow_retail, retail_name, isShow_spendLoan, spendLoan_name);
                }
                typeAndStatusOk();
            } else if (requestCode == 6) {
                // The province picker returns the area label and all three ids directly, so no
                // lookup is needed.
                areaContent = data.getExtras().getString("content");
                province_id = data.getExtras().getString("provinceid");
                city_id = data.getExtras().getString("cityid");
                county_id = data.getExtras().getString("countyid");
                typeAndStatusOk();
            }
        }
    }

    /**
     * Uploads the path at photo_order to publish/uploadch168 and, when its reply arrives, calls
     * itself for the next path, so photos go up one after another in picker order. Step 0 marks
     * the first photo of a batch and opens the loading dialog; later calls pass 1.
     */
    private void saveImage(final int type, int step) {
        // The image is loaded and converted to bytes first; a null result hides the loading dialog
        // and ends the batch, leaving the later paths unsent.
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(photo_order)));
        if (isFinish) {
            if (myByteArray != null) {
                if (step == 0) {
                    showLoading("上传中...");
                    step++;
                }
                AjaxParams params = new AjaxParams();
                // The bytes are sent as the filedata part under a fixed file name and an image
                // content type.
                params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio.jpg", "image/*");
                NetUtils.upload("publish/uploadch168", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            if (jsonData.getInt("error") == 1) {
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            } else if (jsonData.getInt("error") == 0) {
                                // Each accepted upload becomes a map with an empty id, the two
                                // URLs, and the basename that toSumbit later sends.
                                JSONObject jsonData2 = jsonData.getJSONObject("data");
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", "");
                                map.put("imgUrl", jsonData2.getString("url"));
                                map.put("imgUrl2", jsonData2.getString("url2"));
                                map.put("basename", jsonData2.getString("basename"));
                                map.put("content", "");
                                // Group 4 replaces the single authorization photo; any group other
                                // than 1, 2 or 4 goes to the license list, which is where group 3
                                // lands.
                                if (type == 1) {
                                    companyStoreImgList.add(map);
                                } else if (type == 2) {
                                    displayImgList.add(map);
                                } else if (type == 4) {
                                    authImgList.clear();
                                    authImgList.add(map);
                                } else {
                                    licenseImgList.add(map);
                                }
                                adapter.notifyDataSetChanged();
                                // The next path is sent only after this reply, and the last one
                                // hides the loading dialog. Example: three paths upload at
                                // photo_order 0, 1 and 2, and the reply for index 2 makes
                                // photo_order 3, equal to the size.
                                photo_order++;
                                if (photo_order < mSelectPath.size()) {
                                    saveImage(type, 1);
                                } else if (photo_order == mSelectPath.size()) {
                                    hideLoading();
                                }
                            } else {
                                // A rejected photo is skipped: the chain moves on to the next path
                                // and the server message is shown.
                                photo_order++;
                                if (photo_order < mSelectPath.size()) {
                                    saveImage(type, 1);
                                } else {
                                    hideLoading();
                                }
                                showDialog(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply hides the loading dialog and ends the chain
                            // without sending the remaining paths.
                            hideLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // A network failure also ends the chain; photos already added stay in
                        // their lists.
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
     * Returns 0 when the string is non-empty and every character is one of the ASCII digits 0 to
     * 9, and -1 otherwise. Each character is checked as a one-character substring of the digit
     * list. For example 120 gives 0, 12a returns -1 at the a, and an empty string gives -1.
     */
    private int isNumberString(String testString) {
        int i = -1;
        String numAllString = "0123456789";
        if (testString.length() > 0) {
            for (int i1 = 0; i1 < testString.length(); i1++) {
                String charInString = testString.substring(i1, i1 + 1);
                if (!numAllString.contains(charInString)) {
                    return i;
                }
            }
            i = 0;
        }
        return i;
    }

    /**
     * Returns 0 for digits with at most one dot that has digits on both sides, and -1 otherwise.
     * Without a dot it defers to isNumberString; with one, splitting on a literal dot must give
     * exactly two all-digit parts. So 3.5 gives 0, .5 fails on its empty first part, 3. fails
     * because split drops the trailing empty part, and 1.2.3 fails with three parts.
     */
    private int isFloathString(String testString) {
        int i = 0;
        if (!testString.contains(".")) {
            i = isNumberString(testString);
        } else {
            String[] floatStringPartArray = testString.split("\\.");
            if (floatStringPartArray.length == 2) {
                if (isNumberString(floatStringPartArray[0]) == 0 && isNumberString(floatStringPartArray[1]) == 0) {
                    i = 0;
                } else {
                    i = -1;
                }
            } else {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Removes the photo at actionOrder from group 1 or 2, or from the license list for any other
     * group, then refreshes the rows; the index must be a position in that same group.
     */
    public void delImg(int type) {
        if (type == 1) {
            companyStoreImgList.remove(actionOrder);
        } else if (type == 2) {
            displayImgList.remove(actionOrder);
        } else {
            licenseImgList.remove(actionOrder);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks run in this order and only the first missing item is reported. Choice rows are
     * checked by their id, typed rows by their content, and the authorization photo only when from
     * is 2.
     */
    public void toSumbit() {
        if (companyStoreImgList.size() <= 0) {
            showDialog("请添加公司门头照片");
        } else if (displayImgList.size() <= 0) {
            showDialog("请添加展厅照片");
        } else if (storeNameContent.length() <= 0) {
            showDialog("请输入门店名称");
        } else if (licenseImgList.size() <= 0) {
            showDialog("请添加营业执照照片");
        } else if (addressContent.length() <= 0) {
            showDialog("请选择地理位置");
        } else if (addressDetailContent.length() <= 0) {
            showDialog("请填写公司详细地址");
        } else if (areaContent.length() <= 0) {
            showDialog("请填写所属地区");
        } else if (displayMseasureId.length() <= 0) {
            showDialog("请选择展厅面积");
        } else if (salesmanNumId.length() <= 0) {
            showDialog("请选择销售员数量");
        } else if (monthlySalesNumId.length() <= 0) {
            showDialog("请选择月销售量");
        } else if (contactNameContent.length() <= 0) {
            showDialog("请输入联系人姓名");
        } else if (contactPostContent.length() <= 0) {
            showDialog("请输入联系人职位");
        } else if (contactPhoneContent.length() <= 0) {
            showDialog("请输入联系人电话");
        } else if (fromType.equals("2") && authImgList.size() <= 0) {
            showDialog("请上传授权书");
        } else {
            // All values go as strings, and each choice is sent as both its id and its label.
            Map<String, String> paramsMap = new HashMap<String, String>();
            showLoading("提交中...");
            paramsMap.put("from", fromType);
            paramsMap.put("companyId", id);
            paramsMap.put("companyName", storeNameContent);
            paramsMap.put("province_id", province_id);
            paramsMap.put("city_id", city_id);
            paramsMap.put("county_id", county_id);
            paramsMap.put("latlng", addressCoordinate);
            paramsMap.put("address", addressDetailContent);
            paramsMap.put("area_cid", displayMseasureId);
            paramsMap.put("salesman_cid", salesmanNumId);
            paramsMap.put("latlng_type", "3");
            paramsMap.put("monthly_cid", monthlySalesNumId);
            paramsMap.put("area_cid_text", displayMseasureContent);
            paramsMap.put("salesman_cid_text", salesmanNumContent);
            paramsMap.put("monthly_cid_text", monthlySalesNumContent);
            paramsMap.put("phone_name", contactNameContent);
            paramsMap.put("phone_title", contactPostContent);
            paramsMap.put("phone_code", contactPhoneContent);
            // Photos are flattened into one list of img and type entries, with types 1, 3 and 9
            // matching those apply/info returns, and sent as a JSON string under imgs.
            ArrayList<Map<String, String>> paramsList = new ArrayList<Map<String, String>>();
            int a;
            for (a = 0; a < companyStoreImgList.size(); a++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("img", companyStoreImgList.get(a).get("basename"));
                map.put("type", "1");
                paramsList.add(map);
            }
            for (a = 0; a < displayImgList.size(); a++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("img", displayImgList.get(a).get("basename"));
                map.put("type", "3");
                paramsList.add(map);
            }
            for (a = 0; a < licenseImgList.size(); a++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("img", licenseImgList.get(a).get("basename"));
                map.put("type", "9");
                paramsList.add(map);
            }
            paramsMap.put("imgs", new Gson().toJson(paramsList));
            // get(0) has an entry here, because the check above requires an authorization photo
            // whenever from is 2.
            if (fromType.equals("2")) {
                paramsMap.put("auth_photo", authImgList.get(0).get("basename"));
            }
            paramsMap.put("level", level);
            paramsMap.put("mc168", mc168);
            paramsMap.put("spendLoan", spendLoan);
            paramsMap.put("retail", retail);
            // Success needs error 0 and code 0; error 1 logs out, and any other reply shows the
            // server message.
            NetUtils.post("apply/form", paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            if (jsonData.optString("code").equals("0")) {
                                // The caller receives RESULT_OK. With from 2 the user confirms a
                                // dialog that opens MenDianApplyStatusActivity and finishes this
                                // screen; any other from value finishes at once.
                                setResult(RESULT_OK, intent);
                                if(fromType.equals("2")) {
                                    new CommonDialog2(MenDianApplyActivity.this, R.style.dialog, "您的申请已提交，客服会主动联系您，请您耐心等待", new CommonDialog2.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, int position) {
                                            dialog.dismiss();
                                            startActivity(new Intent(MenDianApplyActivity.this, MenDianApplyStatusActivity.class));
                                            MenDianApplyActivity.this.finish();
                                        }
                                    }, 3).setTitle("提交成功").setPositiveButton("确定").show();
                                }else {
                                    finish();
                                }
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }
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
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no runtime permission. The
     * activity finishes after starting the dialer.
     */
    private void telDo(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MenDianApplyActivity.this);
        builder.setTitle("拨打电话");
        builder.setMessage(phone);
        // The dialog can't be dismissed by tapping outside it, so it closes only through one of
        // its two buttons, and Cancel does nothing more.
        builder.setCancelable(false);
        builder.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Turns the address picker's codes into region ids and an area label; for example names P, C
     * and X give P-C-X. On success it rebuilds the rows, and on error 1 it logs out like the other
     * requests.
     */
    private void getArea() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("countycode", countycode);
        paramsMap.put("citycode", citycode);
        paramsMap.put("provincecode", provincecode);
        NetUtils.get("area/areacode", paramsMap, new AjaxCallBack<String>() {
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
                        JSONObject areaDataOb = jsonData.getJSONObject("area");
                        province_id = areaDataOb.getString("province_id");
                        city_id = areaDataOb.getString("city_id");
                        county_id = areaDataOb.getString("county_id");
                        areaContent = areaDataOb.getString("province_name") + "-" + areaDataOb.getString("city_name") + "-" + areaDataOb.getString("county_name");
                        typeAndStatusOk();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Shows a one-button dialog titled for the authorization upload; its listener dismisses the
     * dialog only when BaseDialog reports button code 2.
     */
    private void showAuthDialog() {
        new BaseDialog(this, R.style.dialog, "提示",
                new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        if (onClickBtn == 2) {
                            dialog.dismiss();
                        }
                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON)
                .setTitle("上传授权书")
                .setButton2Text("我知道了")
                .show();
    }

    //输入email
    private void showInputEmailDialog() {
        // Opens a bottom dialog with an email field. Send with an empty field shows a prompt and
        // keeps the dialog; otherwise carriage returns, tabs, newlines and form feeds are removed,
        // the soft keyboard is hidden, sendComment runs, and the dialog closes.
        final Dialog bottomDialog = new Dialog(this, R.style.v40_bottom_dialog);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_normal, null);
        final EditText inputEmailEdit = (EditText) contentView.findViewById(R.id.input_email_edit);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView sendBtn = (TextView) contentView.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = inputEmailEdit.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    showDialog("请输入邮箱地址");
                } else {
                    if (str != null) {
                        String sendStr = str.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "");
                        if (sendStr != "") {
                            InputMethodManager imm = (InputMethodManager) inputEmailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken(), 0);
                            }
                            //发送请求
                            sendComment(sendStr);
                        }
                    }
                    bottomDialog.dismiss();
                }
            }
        });

        bottomDialog.setContentView(contentView);
        // The width is set to the display width after setContentView, and the gravity pins the
        // dialog to the bottom of the screen.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();

    }

    /**
     * Sends the address to apply/mail and rejects an empty string with the same prompt as the
     * dialog. The reply is handled as in toSumbit, and code 0 shows a message that the mail was
     * sent.
     */
    private void sendComment(String sendStr) {
        if (sendStr.equals("")) {
            showDialog("请输入邮箱地址");
        } else {
            showLoading("发送中...");
            Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
            paramsMap.put("email", sendStr);
            NetUtils.get("apply/mail", paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            if (jsonData.optString("code").equals("0")) {
                                showDialog("已发送至您邮箱，请登录邮箱查看");
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }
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
    }

    @Override
    public void callBack(int index) {
        switch (index) {
            case 0: // 查看样例
                showAuthDialog();
                break;
            case 1: //接收邮件
                showInputEmailDialog();
                break;
            case 2: // 上传图片
                photoDo(REQUEST_CODE_AUTH, 1);
                break;
        }
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsExitLogin) {
                    startActivity(new Intent(MenDianApplyActivity.this, LoginActivity.class));
                }
                finish();
            }
        };
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super and returns false; every other key
        // goes to the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            if (mIsExitLogin) {
                startActivity(new Intent(MenDianApplyActivity.this, LoginActivity.class));
            }
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Sets level_text from level and then appends the three fixed options A, B and C with values 1
     * to 3. Each call appends three more entries, and initView calls it once per load.
     */
    private void initCustomerLevelList() {
        switch (level) {
            case "1":
                level_text = "A";
                break;
            case "2":
                level_text = "B";
                break;
            case "3":
                level_text = "C";
                break;
            default:
                level_text = "";
                break;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("text", "A");
        map.put("value", "1");
        customerlevel_list.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("text", "B");
        map1.put("value", "2");
        customerlevel_list.add(map1);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("text", "C");
        map2.put("value", "3");
        customerlevel_list.add(map2);
    }

    // 增值业务
    private void initMoreServiceList(boolean isShow_mc168, String mc168_name, boolean isShow_retail, String retail_name, boolean isShow_spendLoan, String spendLoan_name) {
        // The parameters share names with the fields and carry the same values at both call sites.
        // Entries are added in the order retail, spendLoan, mc168, whatever their order in the
        // select array.
        moreservice_list.clear();
        if (isShow_retail) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("text", retail_name);
            map.put("value", retail);
            map.put("isOn", retail);
            moreservice_list.add(map);
        }
        if (isShow_spendLoan) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("text", spendLoan_name);
            map.put("value", spendLoan);
            map.put("isOn", spendLoan);
            moreservice_list.add(map);
        }
        if (isShow_mc168) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("text", mc168_name);
            map.put("value", mc168);
            map.put("isOn", mc168);
            moreservice_list.add(map);
        }
        // The summary lists the fixed label of each flag equal to 1, comma separated, and then the
        // trailing comma is cut. For example retail 1, spendLoan 0 and mc168 1 give two labels
        // with one comma, and all 0 leave it empty.
        moreservice_text = "";
        if (retail.equals("1")) {
            moreservice_text = moreservice_text.concat("新零售,");
        }
        if (spendLoan.equals("1")) {
            moreservice_text = moreservice_text.concat("消费贷,");
        }
        if (mc168.equals("1")) {
            moreservice_text = moreservice_text.concat("买车168,");
        }
        if (!TextUtils.isEmpty(moreservice_text)) {
            moreservice_text = moreservice_text.substring(0, moreservice_text.length() - 1);
        }
    }

    /**
     * Dispatches on the string tag of the clicked row view and opens the matching picker with
     * request code 4, 5 or 6; rows with any other tag do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String tag = (String) v.getTag();
            list1.clearFocus();
            if (tag.equals("address")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyAddressActivity.class);
                startActivityForResult(intent, 4);
            } else if (tag.equals("companyType")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyCommonActivity.class);
                intent.putExtra("list", issList);
                intent.putExtra("type", "0");
                intent.putExtra("from", "companyType");
                intent.putExtra("title", "请选择公司类型");
                startActivityForResult(intent, 5);
            } else if (tag.equals("displayMseasure")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyCommonActivity.class);
                // Choice pickers get the options, the current label and id under SELECTED_TEXT and
                // SELECTED_ID, and a from name that onActivityResult matches against the reply's
                // from extra to decide which field to set.
                intent.putExtra("list", area_cidList);
                intent.putExtra(SELECTED_TEXT, displayMseasureContent);
                intent.putExtra(SELECTED_ID, displayMseasureId);
                intent.putExtra("type", "0");
                intent.putExtra("from", "displayMseasure");
                intent.putExtra("title", "请选择展厅面积");
                startActivityForResult(intent, 5);
            } else if (tag.equals("salesmanNum")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyCommonActivity.class);
                intent.putExtra("list", salesman_cidList);
                intent.putExtra(SELECTED_TEXT, salesmanNumContent);
                intent.putExtra(SELECTED_ID, salesmanNumId);
                intent.putExtra("type", "0");
                intent.putExtra("from", "salesmanNum");
                intent.putExtra("title", "请选择业务员数量");
                startActivityForResult(intent, 5);
            } else if (tag.equals("monthlySalesNum")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyCommonActivity.class);
                intent.putExtra("list", monthly_cidList);
                intent.putExtra(SELECTED_TEXT, monthlySalesNumContent);
                intent.putExtra(SELECTED_ID, monthlySalesNumId);
                intent.putExtra("type", "0");
                intent.putExtra("from", "monthlySalesNum");
                intent.putExtra("title", "请选择月销量");
                startActivityForResult(intent, 5);
            } else if (tag.equals("area")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyProvinceActivity.class);
                startActivityForResult(intent, 6);
            } else if (tag.equals("customerlevel")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyCommonActivity.class);
                intent.putExtra("list", customerlevel_list);
                intent.putExtra(SELECTED_TEXT, level_text);
                intent.putExtra(SELECTED_ID, level);
                intent.putExtra("type", "0");
                intent.putExtra("from", "customerlevel");
                intent.putExtra("title", "请选择用户等级");
                startActivityForResult(intent, 5);
            } else if (tag.equals("moreservice")) {
                Intent intent = new Intent(MenDianApplyActivity.this, MenDianApplyCommonActivity.class);
                intent.putExtra("list", moreservice_list);
                intent.putExtra(SELECTED_TEXT, "");
                intent.putExtra(SELECTED_ID, "");
                // The service picker gets type 1 and an empty selection, and its reply carries the
                // three flags instead of text and content.
                intent.putExtra("type", "1");
                intent.putExtra("from", "moreservice");
                intent.putExtra("title", "请选择增值业务");
                startActivityForResult(intent, 5);
            }
        }
    }
}
