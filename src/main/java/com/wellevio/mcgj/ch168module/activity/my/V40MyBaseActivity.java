/*
 * Shows the signed-in user's profile as a list of rows and sends taps on those rows to edit, view
 * or help screens. The extra "level" picks the mode: 1 loads the personal profile, and any other
 * value loads the company profile. That choice drives the title, the request initView sends and
 * some dialog texts. Both loaders fetch a nested JSON response, clear dataList and rebuild it as
 * string maps for the shared adapter to render, and they store a few values (status codes, shop
 * pictures, texts) in fields that the click listener reads later. Changing the avatar runs through
 * the storage permission check, the image picker, onActivityResult and then saveImage's upload,
 * which reloads the list on success.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.ImageUtils;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.adapter.V40MyBaseAdapter;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;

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
 * Relies on inherited helpers such as showTitle, showLoadingDialog, showDialog, showToast, logout
 * and the progress-loading pair; none of them is defined in this class.
 */
public class V40MyBaseActivity extends V40ObvaVo168Activity {

    /**
     * Pull-to-refresh container. The refresh listener turns its spinner on, and each loader's
     * hitLoading and onFailure callbacks turn it off.
     */
    private BaseRefreshLayout mBaseRefreshLayout;
    private ListView list1;
    private V40MyBaseAdapter mAdapter;
    /**
     * The single list handed to the adapter in onCreate. Loaders clear and refill this same
     * instance instead of replacing it, so the adapter keeps seeing it, and every rebuild must end
     * with notifyDataSetChanged. Each row is a map of strings keyed by tag, title, content, show
     * and isBottom, plus color, status, uid, id, warningMsg, alert or pbList depending on the row
     * type.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    /**
     * Read once from the launching intent. 1 selects the personal profile; any other value selects
     * the company profile, including 0 when the extra is absent, since Bundle.getInt returns 0 for
     * a missing key.
     */
    private int level;
    /**
     * The "v" value of the introduce row, passed unchanged to the introduce screen.
     */
    private String introduceJson;
    /**
     * Holds the "v" value of the row keyed name and is handed to the phone screen as its "phone"
     * extra.
     */
    private String phone;
    /**
     * Status strings of the shop and license rows from the most recent load. The click listener
     * compares them with "0" and "6" to decide between a dialog and opening a screen.
     */
    private String shopStatus;
    private String licenseStatus;
    /**
     * Image URLs of the shop row. Each load that contains a shop row swaps in a fresh list, so a
     * list object already handed to an intent is not mutated by later loads.
     */
    private ArrayList<String> shopPicList = new ArrayList<>();
    /**
     * Paths returned by the image picker under "select_result"; saveImage reads only the first
     * entry.
     */
    private ArrayList<String> mSelectPath;
    /**
     * While true, onResume skips its reload. saveImage sets it back to false once the upload
     * finishes, on both the success and the failure callback.
     */
    private boolean isToPhoto = false;
    /**
     * The "v" values of the xiaodiannicheng and xiaodianxuanyan rows, forwarded to their edit
     * screens.
     */
    private String smallShopeName, smallShopeStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_v40_my_base_layout);
        Bundle extraBundle = getIntent().getExtras();
        level = extraBundle.getInt("level");
        if (level == 1) {
            showTitle("个人资料");
        } else {
            showTitle("公司资料");
        }
        showBackButton();
        showLoadingDialog();
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        mAdapter = new V40MyBaseAdapter(this, dataList);
        list1.setAdapter(mAdapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible until the loader's callback clears it. Each pull sends
                // a fresh request for the current level.
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isToPhoto == false) {
            initView();
        }
    }

    /**
     * Chooses an action from the tapped row's "tag" value. Tags with no branch here, such as sep,
     * footer, contacts_add, contacts, company and common_contact, do nothing on tap.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Takes the row data from the tapped view's tag, not from dataList at position, so
            // each row view's tag must hold that row's map. A tag of another type makes the cast
            // throw ClassCastException, and a null tag fails on the get call.
            Map<String, String> itemDataList = (Map<String, String>) view.getTag();
            String tag = itemDataList.get("tag");
            if (tag.equals("avatar")) {
                photoDo();
            } else if (tag.equals("introduce")) {
                Intent v40MyBaseIntroduceActivity = new Intent(V40MyBaseActivity.this, V40MyBaseIntroduceActivity.class);
                v40MyBaseIntroduceActivity.putExtra("introduce", introduceJson);
                startActivity(v40MyBaseIntroduceActivity);
            } else if (tag.equals("card")) {
                Intent intent = new Intent(V40MyBaseActivity.this, AuthForCHActivity.class);
                startActivity(intent);
            } else if (tag.equals("shop")) {
                // A shopStatus of "0" only shows the help dialog. Any other status opens the
                // large-photo viewer at the first picture, and nothing happens when the shop row
                // had no pictures.
                if (shopStatus.equals("0")) {
                    showDialog("实店认证会增加公司信誉度，如需实店认证请联系客服");
                } else if (shopPicList.size() > 0) {
                    Intent intentLarge = new Intent(V40MyBaseActivity.this, V40PhotoLargeActivity.class);
                    intentLarge.putExtra("picUrl", shopPicList);
                    intentLarge.putExtra("page", 0);
                    startActivity(intentLarge);
                }
            } else if (tag.equals("license")) {
                // A licenseStatus of "6" blocks viewing with a dialog. Otherwise the row's content
                // and color are forwarded to the license screen.
                if (licenseStatus.equals("6")) {
                    showDialog("营业执照审核通过后无法查看，如需帮助请联系客服");
                } else {
                    Intent huben = new Intent(V40MyBaseActivity.this, V40MyBaseLicenseActivity.class);
                    huben.putExtra("content", itemDataList.get("content"));
                    huben.putExtra("color", itemDataList.get("color"));
                    startActivity(huben);
                }
            } else if (tag.equals("bank")) {
                Intent bank = new Intent(V40MyBaseActivity.this, V40MyBaseBankActivity.class);
                bank.putExtra("content", itemDataList.get("content"));
                bank.putExtra("color", itemDataList.get("color"));
                startActivity(bank);
            } else if (tag.equals("name")) {
                Intent name = new Intent(V40MyBaseActivity.this, V40MyBasePhoneActivity.class);
                name.putExtra("phone", phone);
                startActivity(name);
            } else if (tag.equals("spare_phone")) {
                // A non-empty id means a spare contact already exists, so its info screen opens;
                // otherwise the add screen opens with the same content and id. Both calls pass
                // request code 100, and onActivityResult here acts only on code 2, so such a
                // result reaches only the superclass.
                if (!TextUtils.isEmpty(itemDataList.get("id"))) {
                    SpareContactInfoActivity.actionStart(V40MyBaseActivity.this, itemDataList.get("content"), itemDataList.get("id"), 100);
                } else {
                    AddSpareContactActivity.actionStart(V40MyBaseActivity.this, itemDataList.get("content"),itemDataList.get("id"), 100,0);
                }

            } else if (tag.equals("staff")) {
                Intent huben = new Intent(V40MyBaseActivity.this, V40MyBaseStaffActivity.class);
                // The uid comes from the stored login data, not from the tapped row.
                huben.putExtra("uid", McgjDataSdk.getUserLoginData().getUid());
                startActivity(huben);
            } else if (tag.equals("title")) {
                // The title, coname and city rows cannot be edited here and only explain why. The
                // wording of the title dialog depends on level.
                if (level == 1) {
                    showDialog("姓名不能自行修改，请联系客服");
                } else {
                    showDialog("公司简称不能自行修改，请联系客服");
                }

            } else if (tag.equals("coname")) {
                showDialog("公司全称不能自行修改，请联系客服");
            } else if (tag.equals("city")) {
                showDialog("城市不能自行修改，请联系客服");
            } else if (tag.equals("phone") || tag.equals("qq") || tag.equals("weixin")) {
                // isPerson mirrors level == 1. The "id" extra carries the row's tag (phone, qq or
                // weixin), while "uid" carries the server id that the loaders copied from the
                // item's "id" field.
                Boolean isPerson;
                if (level == 1) {
                    isPerson = true;
                } else {
                    isPerson = false;
                }
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyBaseContactsAddActivity.class);
                intent.putExtra("isPerson", isPerson);
                intent.putExtra("id", itemDataList.get("tag"));
                intent.putExtra("uid", itemDataList.get("uid"));
                intent.putExtra("title", itemDataList.get("title"));
                intent.putExtra("content", itemDataList.get("content"));
                startActivity(intent);
            } else if (tag.equals("xiaodiannicheng")) {
                // A non-empty warningMsg blocks editing: the message is shown and initView
                // requests a fresh copy of the list. With no warning, the shop name from the last
                // load is sent to the edit screen.
                if (!TextUtils.isEmpty(itemDataList.get("warningMsg"))) {
                    showDialog(itemDataList.get("warningMsg"));
                    initView();
                } else {
                    Intent intent = new Intent(V40MyBaseActivity.this, V40MyEditNomleActivity.class);
                    intent.putExtra("content", smallShopeName);
                    startActivity(intent);
                }
            } else if (tag.equals("xiaodianxuanyan")) {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyEditNumActivity.class);
                intent.putExtra("smallShopeStr", smallShopeStr);
                startActivity(intent);
            } else if (tag.equals("brandAdmin")) {
                // Only the company load creates brandAdmin rows. A non-empty alert is shown as a
                // toast instead of opening the brand picker.
                if (!TextUtils.isEmpty(itemDataList.get("alert"))) {
                    showToast(itemDataList.get("alert"));
                } else {
                    Intent itPickBrand = new Intent(V40MyBaseActivity.this,BrandLeaderPickPbidActivity.class);
                    startActivity(itPickBrand);
                }
            }
        }
    }

    /**
     * Sends c=my, m=myInfoPerson. On success it rebuilds dataList from a response whose top-level
     * "l" object holds an "l" array of groups; each group has a title "t" and its own "l" array of
     * items with key "k", title "t", value "v" and extras that depend on the key. Rows are
     * appended in response order, with separators between groups and one footer at the end.
     */
    private void loadPersonInfo() {
        Map<String, Object> sParamMap = new HashMap<>();
        sParamMap.put("c", "my");
        sParamMap.put("m", "myInfoPerson");

        NetCommonUtils.post("", sParamMap, new MyAjaxCallBackString(this) {
            @Override
            public void success(String string) {
                try {
                    JSONObject crudeData = new JSONObject(string);
                    JSONObject obj = crudeData.getJSONObject("l");
                    JSONArray objA = obj.getJSONArray("l");
                    // The list is cleared before parsing. If a JSONException is thrown partway
                    // through, the rows added so far remain in dataList, notifyDataSetChanged is
                    // not reached, and the exception is only printed.
                    dataList.clear();
                    for (int i = 0; i < objA.length(); i++) {
                        JSONObject objB = (JSONObject) objA.get(i);
                        JSONArray objBA = objB.getJSONArray("l");
                        // A group titled with the contact-methods string gets an extra
                        // contacts_add row before its items. That row's content is the top-level
                        // "add" value, read with optString, and its show is "0".
                        if (objB.get("t").equals("联系方式")) {
                            Map<String, String> itemDataList = new HashMap<>();
                            itemDataList.put("tag", "contacts_add");
                            itemDataList.put("title", "联系方式");
                            itemDataList.put("content", obj.optString("add"));
                            itemDataList.put("show", "0");
                            dataList.add(itemDataList);
                        }
                        for (int ii = 0; ii < objBA.length(); ii++) {
                            JSONObject objC = (JSONObject) objBA.get(ii);
                            Map<String, String> itemDataList = new HashMap<>();
                            // optString gives an empty string for a missing key, but the branches
                            // below use getString. getString throws JSONException when a key such
                            // as k, color, status, id or warningMsg is absent, which stops the
                            // whole parse.
                            itemDataList.put("tag", objC.optString("k"));
                            itemDataList.put("title", objC.optString("t"));
                            itemDataList.put("content", objC.optString("v"));
                            // isBottom is "1" only for a group's last item; a group of three items
                            // gets "0", "0", "1". The name and spare_phone branches later
                            // overwrite it with "0".
                            if (ii == (objBA.length() - 1)) {
                                itemDataList.put("isBottom", "1");
                            } else {
                                itemDataList.put("isBottom", "0");
                            }
                            // A row is added only for keys handled in this chain, or for the
                            // common-contacts item. Any other item adds no row of its own, though
                            // it can still trigger the separator check below.
                            if (objC.getString("k").equals("avatar")) {
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("introduce")) {
                                introduceJson = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("shop")) {
                                // Stores the status and rebuilds shopPicList from the item's "img"
                                // array. getJSONArray throws if "img" is missing or is not an
                                // array.
                                shopStatus = objC.getString("status");
                                JSONArray shopPicArr = objC.getJSONArray("img");
                                shopPicList = new ArrayList<>();
                                for (int i3 = 0; i3 < shopPicArr.length(); i3++) {
                                    String picUrl = shopPicArr.getString(i3);
                                    shopPicList.add(picUrl);
                                }
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("status", objC.getString("status"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("staff")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("contacts")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("license")) {
                                licenseStatus = objC.getString("status");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("status", objC.getString("status"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("bank")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("title")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("coname")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("card")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("company")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("city")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("qq")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("name")) {
                                // The value is also kept in the phone field for the name-row tap.
                                phone = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                itemDataList.put("isBottom", "0");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("spare_phone")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("id",objC.getString("id"));
                                itemDataList.put("show", "1");
                                itemDataList.put("isBottom", "0");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("phone")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("weixin")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("xiaodiannicheng")) {
                                // The value is kept in smallShopeName for the edit screen. The
                                // item must carry a warningMsg key, even an empty one, or
                                // getString throws.
                                smallShopeName = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("warningMsg", objC.getString("warningMsg"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("xiaodianxuanyan")) {
                                smallShopeStr = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            }else if (TextUtils.equals(objC.optString("t"), "常用联系人") && objC.opt("l") instanceof JSONArray) {
                                JSONArray array = objC.optJSONArray("l");
                                for(int j=0;j<array.length();j++){
                                    JSONObject object = array.optJSONObject(j);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("tag", "common_contact");
                                    if (j == 0) {
                                        map.put("title", objC.optString("t"));
                                    } else {
                                        map.put("title", "");
                                    }
                                    map.put("phone", object.optString("v"));
                                    map.put("name", object.optString("t"));
                                    map.put("id", object.optString("id"));
                                    map.put("color", object.optString("color"));
                                    map.put("show", "1");
                                    if(j==array.length()-1){
                                        map.put("isBottom","0");
                                    }else {
                                        map.put("isBottom","1");
                                    }
                                    dataList.add(map);
                                }
                            }
                            // A separator row follows a group's last item unless that item is the
                            // name row or the common-contacts item. A group ending title, coname,
                            // city yields those three rows and then sep; a group whose last item
                            // is name yields no sep.
                            if(ii==(objBA.length()-1) && !TextUtils.equals(objC.getString("k"),"name") && !TextUtils.equals(objC.getString("t"), "常用联系人")){
                                Map<String, String> seperator = new HashMap<>();
                                seperator.put("tag","sep");
                                seperator.put("show","0");
                                dataList.add(seperator);
                            }
                        }
                    }
                    // After a successful parse, the footer row closes the list and the adapter is
                    // told to redraw.
                    Map<String, String> footerDataList = new HashMap<>();
                    footerDataList.put("tag", "footer");
                    footerDataList.put("show", "0");
                    dataList.add(footerDataList);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Builds rows the same way as loadPersonInfo, but with m=myInfoCompany and these differences.
     * Every item's k, t and v are read with getString, so a missing one aborts the parse.
     * contacts_add is an ordinary item key here rather than a header inserted before a group.
     * Items titled with the brand-owner string become brandAdmin rows. There are no contacts,
     * company or spare_phone branches.
     */
    private void loadCompanyInfo() {
        Map<String, Object> sParamMap = new HashMap<>();
        sParamMap.put("c", "my");
        sParamMap.put("m", "myInfoCompany");
        NetCommonUtils.post("", sParamMap, new MyAjaxCallBackString(this) {
            @Override
            public void success(String string) {
                try {
                    JSONObject crudeData = new JSONObject(string);
                    JSONObject obj = crudeData.getJSONObject("l");
                    JSONArray objA = obj.getJSONArray("l");
                    dataList.clear();
                    // Declared outside the loops but replaced with a new map for every item, so
                    // each row owns its own map.
                    Map<String, String> itemDataList = new HashMap<>();
                    for (int i = 0; i < objA.length(); i++) {
                        JSONObject objB = (JSONObject) objA.get(i);
                        JSONArray objBA = objB.getJSONArray("l");
                        for (int ii = 0; ii < objBA.length(); ii++) {
                            JSONObject objC = (JSONObject) objBA.get(ii);
                            itemDataList = new HashMap<>();
                            itemDataList.put("tag", objC.getString("k"));
                            itemDataList.put("title", objC.getString("t"));
                            itemDataList.put("content", objC.getString("v"));
                            if (ii == (objBA.length() - 1)) {
                                itemDataList.put("isBottom", "1");
                            } else {
                                itemDataList.put("isBottom", "0");
                            }
                            if (objC.getString("k").equals("contacts_add")) {
                                // Copies the top-level "add" value under the key "add". It uses
                                // getString, so a response with a contacts_add item but no
                                // top-level "add" aborts the parse.
                                itemDataList.put("add", obj.getString("add"));
                                itemDataList.put("show", "0");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("avatar")) {
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("introduce")) {
                                introduceJson = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("shop")) {
                                shopStatus = objC.getString("status");
                                JSONArray shopPicArr = objC.getJSONArray("img");
                                shopPicList = new ArrayList<>();
                                for (int i3 = 0; i3 < shopPicArr.length(); i3++) {
                                    String picUrl = shopPicArr.getString(i3);
                                    shopPicList.add(picUrl);
                                }
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("status", objC.getString("status"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("staff")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("license")) {
                                licenseStatus = objC.getString("status");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("status", objC.getString("status"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("bank")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("title")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("coname")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("card")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("city")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("qq")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("name")) {
                                phone = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("show", "1");
                                itemDataList.put("isBottom", "0");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("phone")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("weixin")) {
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("xiaodiannicheng")) {
                                smallShopeName = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("warningMsg", objC.getString("warningMsg"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (objC.getString("k").equals("xiaodianxuanyan")) {
                                smallShopeStr = objC.getString("v");
                                itemDataList.put("color", objC.getString("color"));
                                itemDataList.put("uid", objC.getString("id"));
                                itemDataList.put("show", "1");
                                dataList.add(itemDataList);
                            } else if (TextUtils.equals(objC.optString("t"), "常用联系人") && objC.opt("l") instanceof JSONArray) {
                                JSONArray array = objC.optJSONArray("l");
                                for(int j=0;j<array.length();j++){
                                    JSONObject object = array.optJSONObject(j);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("tag", "common_contact");
                                    if (j == 0) {
                                        map.put("title", objC.optString("t"));
                                    } else {
                                        map.put("title", "");
                                    }
                                    map.put("phone", object.optString("v"));
                                    map.put("name", object.optString("t"));
                                    map.put("id", object.optString("id"));
                                    map.put("color", object.optString("color"));
                                    map.put("show", "1");
                                    if(j==array.length()-1){
                                        map.put("isBottom","0");
                                    }else {
                                        map.put("isBottom","1");
                                    }
                                    dataList.add(map);
                                }
                            } else if (TextUtils.equals(objC.optString("t"), "品牌负责人")) {
                                Map<String, String> map = new HashMap<>();
                                map.put("tag", "brandAdmin");
                                map.put("show", "1");
                                map.put("title", objC.optString("t"));
                                map.put("content", objC.optString("v"));
                                map.put("pbList", objC.optString("l"));
                                map.put("alert", objC.optString("alert"));
                                dataList.add(map);
                            }
                            // Same separator rule as the personal loader: no sep after a name row
                            // or after the common-contacts item.
                            if(ii==(objBA.length()-1) && !TextUtils.equals(objC.getString("k"),"name") && !TextUtils.equals(objC.getString("t"), "常用联系人")){
                                Map<String, String> seperator = new HashMap<>();
                                seperator.put("tag","sep");
                                seperator.put("show","0");
                                dataList.add(seperator);
                            }
                        }
                    }
                    Map<String, String> footerDataList = new HashMap<>();
                    footerDataList.put("tag", "footer");
                    footerDataList.put("show", "0");
                    dataList.add(footerDataList);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Chooses the request by level. Both loaders clear dataList and overwrite the shared fields,
     * so if two loads overlap, the response handled last decides what the list shows.
     */
    private void initView() {
        if (level == 1) {
            loadPersonInfo();
        } else {
            loadCompanyInfo();
        }
    }

    /**
     * Opens the image picker only after the storage permission check reports success. The picker
     * is asked for at most one picture, with the camera allowed, and its result comes back under
     * request code 2.
     */
    private void photoDo() {
        PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, 2);
            }
        });
    }

    private void saveImage() {
        // Loads the first picked path and converts it to bytes. When the conversion returns null,
        // nothing is uploaded and no progress dialog appears.
        Bitmap bitmap = ImageUtils.loadBitmap(mSelectPath.get(0));
        byte[] compress = ImageUtils.bitmapToByte(bitmap);
        if (compress != null) {
            showProgressLoading("上传图片...");
            final AjaxParams params = new AjaxParams();
            params.put("c", "upload");
            params.put("m", "myUploadAvatar");
            ByteArrayInputStream bais = new ByteArrayInputStream(compress);
            // The bytes are sent as the multipart field filedata, with a fixed file name and a
            // generic image MIME type.
            params.put("filedata", bais, "wellevio", "image/*");
            NetCommonUtils.upload("", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    disProgressLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Branches on the response field "s": 0 logs out, 1 shows the text in "c",
                        // and any other value reloads the list and confirms the upload. A response
                        // that is not JSON or has no "s" is only printed.
                        if (jsonObject.getInt("s") == 0) {//退出登陆
                            logout();
                        } else if (jsonObject.getInt("s") == 1) {//提示
                            showDialog(jsonObject.getString("c"));
                        } else {
                            initView();
                            showToast("头像上传成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Placed after the try block so it runs even when parsing fails.
                    isToPhoto = false;
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                    isToPhoto = false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 with RESULT_OK starts an upload. A cancelled pick is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            mSelectPath = intent.getStringArrayListExtra("select_result");
            saveImage();
        }
    }

    /**
     * Opens common-contact management with level passed as a string (for example "1" for the
     * personal profile) and -1 as the third argument.
     */
    public void toAdd() {
        CommonlyUsedContactManagementActivity.actionStart(this, "" + level, -1);
    }
}
