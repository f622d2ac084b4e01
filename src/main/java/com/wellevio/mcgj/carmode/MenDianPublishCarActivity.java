/*
 * Runs a single list-based form that creates, copies, re-lists or edits a car quote, chosen by the
 * "action" extra, and posts it to the server. In every mode except "add", onResume fetches the
 * stored record once from "info/getInfoEdit" into fields. After that fetch, and on every resume in
 * "add" mode, typeAndStatusOk picks the row codes and initTable turns them into row maps for the
 * adapter. Row taps and adapter calls open picker screens, and onActivityResult writes their
 * answers back into the shared fields before the next resume rebuilds the rows. Pictures upload
 * one at a time to "publish/upload", while a recorded video goes through the video library and is
 * inserted at imgList index 0. The title-bar button checks the required fields, then posts
 * everything to "info/infoAdd" or "info/adminEditInfo".
 */
package com.wellevio.mcgj.carmode;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.MenDianChoiceCarPickActivity;
import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianListPublishCarAdapter;
import com.wellevio.mcgj.aliyun.VideoLibraryInterface;
import com.wellevio.mcgj.aliyun.listener.AliyunSVideoUploadListener;
import com.wellevio.mcgj.apply.MenDianApplyProvinceActivity;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.order.ChoiceCarAppearanceAndInteriorActivity;
import com.wellevio.mcgj.tangeche.TanGeCheSupplementCarInfoFilterActivity;
import com.wellevio.mcgj.utils.FileUtils;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.VideoLibraryImpl;
import com.wellevio.mcgj.view.OnClickListenerEx;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.ByteArrayInputStream;
import java.io.File;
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

/**
 * @desc 门店-发布报价
 */

public class MenDianPublishCarActivity extends BaseListViewActivity {
    /**
     * Made visible in onCreate and hidden when initTable finishes or when the record fetch
     * answers, whether it succeeds or fails.
     */
    private View progressBar;
    /**
     * Request code for the camera capture; its result is passed on to the request-7 branch so that
     * camera shots use the same upload chain as gallery picks.
     */
    private static final int REQUEST_CAMERA = 100;
    //判断是发布报价“add”、复制添加“copy”、编辑报价“edit”、还是上架“shangjia”
    private String action;
    /**
     * The launching Intent, kept so that setResult hands the caller its own extras back, both for
     * the default cancel and for a successful submit.
     */
    private Intent intent;
    /**
     * One map per visible row, each with an "id" key that the click listener reads back from the
     * row view's tag; after the first build this same list object is cleared and refilled so the
     * adapter keeps its reference.
     */
    private List<Map<String, String>> inputListItems;
    /**
     * Built once, on the first initTable call, and notified on every later rebuild.
     */
    private MenDianListPublishCarAdapter adapter;
    /**
     * True until the stored record has been loaded once; without it every return from a picker
     * would fetch again and overwrite the user's edits.
     */
    private boolean init = true;
    /**
     * True only before the first initTable call; it chooses between creating the row list and
     * adapter and reusing them.
     */
    private boolean init2 = true;
    /**
     * Bottom menu for an existing picture (instructions, view, delete, toggle cover); its buttons
     * act on actionOrder.
     */
    private DialogFromBottom mImgMenuDialog;
    //查询车型从接口获取的数据
    private JSONArray infoTypeList;
    //查询车型需要展示的项
    private List<String> showList1 = new ArrayList<>();
    /**
     * Id of the stored record; it stays empty in "add" mode and is sent as "infoid" by the two
     * edit endpoints.
     */
    private String carID = "";
    /**
     * Source type code; -1 means none has been chosen, and several taps and the submit refuse to
     * go on until it is set from the server's "mode" or from the type picker.
     */
    private int infoType = -1;
    private String modeName = "";
    private String pbid = "";
    private String psid = "";

    /**
     * Turns off the base list's pull-to-refresh, since this list is a form and not a feed.
     */
    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    /**
     * Model id, sent as "mid"; a server value of "0" is stored as empty.
     */
    private String mid = "";
    private String mname = "";
    private String market_price = "";
    /**
     * Bare price, which submission requires to be non-empty; it is public, like several fields
     * below, so code outside this class can read or set it.
     */
    public String priceInput = "";
    /**
     * Sent as "salePrice"; its row only appears when the role string contains "1" or "6", but the
     * value is posted in every case.
     */
    public String minPriceInput = "";
    public String remark = "";
    public String standard = ""; // 排放
    public String output = ""; // 消耗量
    /**
     * Sent to the server as a decimal string, e.g. 2 becomes "2".
     */
    public int keyNum = 0; // 钥匙数量
    public String loadNum = ""; // 载人数量
    public int warrantyTime = 0; // 车型支持
    public String course = ""; // 行驶里程
    public String pId = ""; // 所在地省id
    /**
     * Built as "province-city" from the record; if both names are empty the result "-" has length
     * 1 and is replaced by an empty string.
     */
    public String local_text = ""; // 所在地省市名称
    public String cId = ""; // 所在地市id
    /**
     * Exterior colour; together with insideColor it is shown as "exterior/interior" and, for most
     * source types, required by the submit check.
     */
    private String color = "";
    private String insideColor = "";
    /**
     * Configuration text; it is reset to empty whenever a source type is picked and replaced by
     * the configuration screen's result.
     */
    private String peizhi = "";
    /**
     * Cover value taken from the loaded record's "cover" and posted back unchanged; it is only set
     * by that load.
     */
    private String src_cover = "";
    /**
     * Media entries in display order: pictures carry id, basename, top, content, imgUrl and
     * imgUrl2, while a video entry carries "vid". The adapter gets this list object when it is
     * built, so later changes must mutate it rather than replace it.
     */
    public ArrayList<Map<String, String>> imgList = new ArrayList<>();
    /**
     * Owner id of the loaded record, passed to the follow-up screen when a copy or edit answers
     * with error 3.
     */
    private String uid = "";
    private int sid = 0;
    /**
     * Role string taken from the global session; typeAndStatusOk tests it with substring checks.
     */
    private String role = "";
    /**
     * Request code for the configuration screen, whose result comes back in the "config" extra.
     */
    private static final int REQUEST_CONFIG = 0x17;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must set up first, because setContentViewAndInitTitle and mListView come
        // from it.
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The default result is a cancel; only a submit that the server accepts switches it to
        // RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        // Assumes the extras exist and contain "action"; any value other than add, copy or
        // shangjia falls through to the edit branch below.
        action = intent.getExtras().getString("action"); // add、copy、shangjia、edit
        sid = intent.getExtras().getInt("sid", 0);
        role = global.getRoles();
        if (action.equals("add")) {
            // All four modes share RightButtonOnClickListener, which branches on action itself;
            // only the title and button text differ here.
            setContentViewAndInitTitle("发布报价", true, "完成", 0, new RightButtonOnClickListener(), null);
        } else if (action.equals("copy")) {
            setContentViewAndInitTitle("复制添加", true, "确认添加", 0, new RightButtonOnClickListener(), null);
            // Every mode other than "add" needs the record id, both for the fetch in onResume and
            // for the update call.
            carID = intent.getExtras().getString("carID");
        } else if (action.equals("shangjia")) {
            setContentViewAndInitTitle("编辑上架", true, "确认上架", 0, new RightButtonOnClickListener(), null);
            carID = intent.getExtras().getString("carID");
        } else {
            setContentViewAndInitTitle("编辑", true, "完成", 0, new RightButtonOnClickListener(), null);
            carID = intent.getExtras().getString("carID");
        }
        progressBar = findViewById(R.id.progressBar);
        // Shown until the first table build or the record fetch hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Rows bring their own spacing, so the list draws no dividers.
        mListView.setDividerHeight(0);
        // Both bottom dialogs are built now because toShowImg and the adapter may open them before
        // any other setup step.
        initLastDialog();
        initImgMenuDialog();
    }

    /**
     * Fills the ordered row codes that initTable turns into rows; list order is display order.
     * Example: role "1,3" with infoType 2 gives 1,2,3,7,4,5,0,6,8.
     */
    private void typeAndStatusOk() {
        showList1 = new ArrayList<String>();
        showList1.add("1");// 车源类型
        showList1.add("2");// 选择车型
        showList1.add("3");// 裸车价
        // Plain substring tests, so a role string such as "16" also matches.
        if (role.contains("1") || role.contains("6")) {
            showList1.add("7"); // 销售底价
        }
        showList1.add("4");// 外观/内饰
        // The configuration row is only offered for source types 2 and above.
        if (infoType >= 2) {
            showList1.add("5");// 配置
        }
        // Code 0 becomes a separator row with no content.
        showList1.add("0");// 空着
        showList1.add("6");// 车型图片
        showList1.add("8");// 备注
    }

    /**
     * Converts each code in showList1 into a row map; codes outside 0..8 are skipped, and a footer
     * row is always added last.
     */
    private void initTable() {

        // 开始组装数据
        if (init2) {
            // The first build allocates the list; later builds clear it in place so that the
            // adapter's reference stays valid.
            inputListItems = new ArrayList<>();
        } else {
            inputListItems.clear();
        }
        int row_mark;
        for (int i = 0; i < showList1.size(); i++) {
            // Codes are stored as strings and parsed back here; only the digits added by
            // typeAndStatusOk occur.
            row_mark = Integer.parseInt(showList1.get(i));
            if (row_mark == 0) { // 空着
                Map<String, String> map = new HashMap<>();
                // Separator rows carry only their id.
                map.put("id", "sep");
                inputListItems.add(map);
            } else if (row_mark == 1) { // 车源类型
                Map<String, String> map = new HashMap<>();
                map.put("id", "typeAndStatus");
                map.put("title", "车源类型*");
                map.put("content", modeName);
                inputListItems.add(map);
            } else if (row_mark == 2) { // 选择车型
                Map<String, String> map = new HashMap<>();
                map.put("id", "model");
                map.put("title", "选择车型*");
                map.put("content", mname);
                // The model row also carries the market price as a second content value for the
                // adapter.
                map.put("content2", market_price);
                inputListItems.add(map);
            } else if (row_mark == 3) { // 裸车价
                Map<String, String> map = new HashMap<>();
                map.put("id", "priceInput");
                map.put("title", "裸车价*");
                // Only the price row sets this extra "type" key, for the adapter to read.
                map.put("type", "1");
                map.put("content", priceInput);
                inputListItems.add(map);
            } else if (row_mark == 4) { // 外观/内饰
                Map<String, String> map = new HashMap<>();
                map.put("id", "color");

                // For types 0 and 2 the title has no asterisk, matching the submit check, which
                // only requires colours for the other types.
                if (infoType == 0 || infoType == 2) {
                    map.put("title", "外观/内饰");
                } else {
                    map.put("title", "外观/内饰*");
                }

                // A blank or single-space colour shows an empty row; otherwise e.g. "white" and
                // "black" show as "white/black".
                if (color.equals("") || color.equals(" ")) {
                    map.put("content", "");
                } else {
                    map.put("content", color + "/" + insideColor);
                }

                inputListItems.add(map);
            } else if (row_mark == 5) { // 配置
                Map<String, String> map = new HashMap<>();
                map.put("id", "config");
                map.put("title", "配置");
                map.put("content", peizhi);
                inputListItems.add(map);
            } else if (row_mark == 6) { // 车型图片
                Map<String, String> map = new HashMap<>();
                map.put("id", "photo");
                map.put("title", "车型图片");
                // The photo row has no text content; the adapter takes the pictures from imgList,
                // which it gets separately.
                map.put("content", "");
                inputListItems.add(map);
            } else if (row_mark == 7) { // 销售底价
                Map<String, String> map = new HashMap<>();
                map.put("id", "minPriceInput");
                map.put("title", "销售底价");
                map.put("content", minPriceInput);
                inputListItems.add(map);
            } else if (row_mark == 8) { // 备注
                Map<String, String> map = new HashMap<>();
                map.put("id", "remark");
                map.put("title", "输入备注");
                map.put("content", remark);
                inputListItems.add(map);
            }
        }
        // 预留footer
        Map<String, String> map = new HashMap<String, String>();
        // The footer row is always last, so the remark row sits at size-2, which showNewcomerGuide
        // relies on.
        map.put("id", "footer");
        inputListItems.add(map);
        // Reached both after the record fetch and on plain resumes, so the spinner ends here in
        // every mode.
        progressBar.setVisibility(View.GONE);

        // 数据适配
        if (init2) {
            // The adapter receives both the row list and the media list and renders from these
            // references.
            adapter = new MenDianListPublishCarAdapter(this, inputListItems, imgList);
            mListView.setAdapter(adapter);
            // Set once, together with the adapter, so rebuilding does not stack click listeners.
            mListView.setOnItemClickListener(new List1OnItemClickListener());
        } else {
            adapter.notifyDataSetChanged();
        }

        // Calls showNewcomerGuide after each layout of the list, because the guide measures a row
        // that only has a position once laid out.
        mListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                showNewcomerGuide();
            }
        });

        // Every later call takes the clear-and-notify path.
        init2 = false;
    }

    /**
     * Dispatches a row tap by the String tag that the adapter puts on each row view, which matches
     * the row map's "id"; a row view without a tag would throw here.
     */
    class List1OnItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String tag = (String) v.getTag();
            // Drops focus from any text input in the list before another screen opens.
            mListView.clearFocus();
            if (tag.equals("typeAndStatus")) {
                // In add and copy mode the source type can always be changed; the picker gets the
                // current type and name to preselect.
                if (action.equals("add") || action.equals("copy")) {
                    Intent intent = new Intent(
                            MenDianPublishCarActivity.this,
                            MenDianPublishCarPickInfoActivity.class).putExtra(
                            "id", infoType).putExtra("name", modeName);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                } else {
                    // In edit and re-list mode infoTypeList comes from the fetched "modeData"; the
                    // type can only be changed when the server offered choices, otherwise a prompt
                    // suggests copying instead.
                    if (infoTypeList.length() > 0) {
                        Intent intent = new Intent(
                                MenDianPublishCarActivity.this,
                                MenDianPublishCarPickInfoActivity.class)
                                .putExtra("id", infoType)
                                .putExtra("name", modeName);
                        intent.putExtra("infoTypeList",
                                infoTypeList.toString());
                        startActivityForResult(intent, 1);
                    } else {
                        showDialog("编辑时不能修改车源类型，可选择复制添加");
                    }
                }
            } else if (tag.equals("model")) {
                // The model is fixed for stored records; only add and copy can open the model
                // picker, and only after a type is set.
                if (!action.equals("edit") && !action.equals("shangjia")) {
                    if (infoType == -1) {
                        showDialog("请先选择车源类型");
                    } else {
                        Intent intent = new Intent(MenDianPublishCarActivity.this,
                                MenDianChoiceCarPickActivity.class);
                        intent.putExtra("infoType", infoType);
                        // Request code 2; its result fills pbid, psid, mid, mname and
                        // market_price.
                        startActivityForResult(intent, 2);
                    }
                } else {
                    showDialog("编辑时不能修改车型，可选择复制添加");
                }
            } else if (tag.equals("color")) {
                // Colours depend on the chosen model, so both a type and a psid must exist first;
                // the colour screen gets mid.
                if (infoType == -1) {
                    showDialog("请先选择车源类型");
                } else if (psid.equals("")) {
                    showDialog("请先选择车型");
                } else {
                    ChoiceCarAppearanceAndInteriorActivity.actionStart(MenDianPublishCarActivity.this, mid);
                }
            } else if (tag.equals("photo")) {
                toPickPhoto();
            } else if (tag.equals("config")) {
                // Opens the configuration editor with the current text; the edited text returns
                // under REQUEST_CONFIG.
                startActivityForResult(new Intent(MenDianPublishCarActivity.this, MenDianPublishConfigActivity.class).putExtra("config", peizhi), REQUEST_CONFIG);
            }
        }
    }

    /**
     * Public entry for picking the emission value; request 20 writes "standard" back.
     */
    public void toSelectPaiFang() {
        startActivityForResult(
                new Intent(this, TanGeCheSupplementCarInfoFilterActivity.class).putExtra("type",
                        1), 20);
    }

    /**
     * Public entry for picking the passenger count; request 21 writes "loadNum" back.
     */
    public void toSelectHeZai() {
        startActivityForResult(
                new Intent(this, TanGeCheSupplementCarInfoFilterActivity.class).putExtra("type",
                        2), 21);
    }

    /**
     * Opens the province picker with type 2; request 22 returns province id, city id and display
     * text.
     */
    public void toSelectArea() {
        Intent intent = new Intent(this, MenDianApplyProvinceActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 22);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For stored records, fetches once while init is true; afterwards, and always in add mode,
        // it just rebuilds rows from the fields. Because onResume runs after onActivityResult,
        // every picker result shows up here.
        if ((init && action.equals("edit")) || (init && action.equals("copy")) || (init && action.equals("shangjia"))) {

            // Starts from the shared parameter map that carries the session cookie, then adds the
            // record id.
            Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
            paramsMap.put("id", carID);
            NetUtils.get("info/getInfoEdit", paramsMap,
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            progressBar.setVisibility(View.GONE);
                            try {
                                JSONObject jsonData = new JSONObject(t);
                                // Error 1 stores the server message as the logout reason and logs
                                // out, error 0 loads the record, and any other code shows the
                                // message.
                                if (jsonData.getInt("error") == 1) {
                                    global.setOutReason(jsonData
                                            .getString("msg"));
                                    logout();
                                } else if (jsonData.getInt("error") == 0) {
                                    // 开始解析数据
                                    JSONObject jo = jsonData
                                            .getJSONObject("data");
                                    // getInt and getString throw if a key is missing; the catch
                                    // below then only prints the trace, so the rows are never
                                    // built for that response.
                                    infoType = jo.getInt("mode");
                                    modeName = jo.getString("modeName");
                                    infoTypeList = jo.getJSONArray("modeData");
                                    uid = jo.getString("uid");
                                    pbid = jo.getString("pbid");
                                    psid = jo.getString("psid");
                                    // The server uses "0" for no model; it is stored as empty,
                                    // which is also what clearData uses.
                                    mid = jo.getString("mid").equals("0") ? ""
                                            : jo.getString("mid");
                                    src_cover = jo.getString("cover");
                                    mname = jo.getString("mname");
                                    market_price = jo.getString("market_price");
                                    priceInput = jo.getString("price");
                                    color = jo.getString("color");
                                    insideColor = jo.getString("insidecolor");
                                    peizhi = jo.getString("configure");
                                    remark = jo.getString("remark");
                                    // Optional keys use opt*, which yields "" or 0 when a key is
                                    // absent instead of failing the whole load.
                                    minPriceInput = jo.optString("salePrice");

                                    // 车型图片处理
                                    imgList = new ArrayList<>();
                                    Map<String, String> imgMap;
                                    standard = jo.optString("standard"); // 取排放
                                    output = jo.optString("output"); // 取消耗量
                                    keyNum = jo.optInt("keyNum"); // 取钥匙数量
                                    loadNum = jo.optString("loadNum"); // 取载人数量
                                    warrantyTime = jo.optInt("warrantyTime"); // 取车型支持
                                    course = jo.optString("course"); // 行驶里程
                                    pId = jo.optString("pid");
                                    local_text = jo.optString("pName") + "-" + jo.optString("cName");
                                    // Example: empty province and city names give "-", which is
                                    // shorter than 2 and so becomes "".
                                    local_text = local_text.length() < 2 ? "" : local_text;
                                    cId = jo.optString("cid");
                                    // Each server media entry becomes one map; the first entry's
                                    // "vid" is copied to mVid even when it is empty.
                                    for (int i = 0; i < jo.getJSONArray("img").length(); i++) {
                                        JSONObject img = jo.getJSONArray("img")
                                                .getJSONObject(i);
                                        imgMap = new HashMap<>();
                                        if (i == 0) {
                                            //拿已经存在的视频
                                            mVid = img.optString("vid");
                                        }
                                        // An entry that has a "vid" key is treated as a video: its
                                        // id comes from "videoId" and its thumbnail from
                                        // "filepath_s"; an empty thumbnail later marks the video
                                        // as still under review.
                                        if (img.opt("vid") != null) {
                                            imgMap.put("vid", img.optString("vid"));
                                            imgMap.put("id", img.optString("videoId"));
                                            imgMap.put("imgUrl", img.optString("filepath_s"));
                                        } else {
                                            imgMap.put("id", img.optString("id"));
                                            imgMap.put("basename", img.optString("basename"));
                                            imgMap.put("top", img.optString("iscover"));
                                            imgMap.put("content", img.optString("content"));
                                            imgMap.put("imgUrl", img.optString("filepath"));
                                        }
                                        // Both kinds keep the large-image path, which the
                                        // full-screen viewer in initImgMenuDialog lists.
                                        imgMap.put("imgUrl2", img.optString("filepath_b"));
                                        imgList.add(imgMap);
                                    }
                                    // Cleared before the table is built so that later resumes keep
                                    // the user's edits instead of fetching again.
                                    init = false;
                                    typeAndStatusOk();
                                    initTable();
                                } else {
                                    showDialog(jsonData.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            // On a network failure the spinner is hidden but no rows are built, so
                            // the form stays empty.
                            progressBar.setVisibility(View.GONE);
                            showToast("网络连接失败");
                        }
                    });
        } else {
            // Add mode, or any mode after its first load: rebuild the rows so that picker results
            // appear.
            typeAndStatusOk();
            initTable();
        }
    }

    /**
     * Clears the model selection only when the argument is true; with false it does nothing.
     */
    private void clearData(Boolean isMode) {
        if (isMode) {
            market_price = "";
            pbid = "";
            psid = "";
            mid = "";
            mname = "";
        }
    }

    /**
     * Checks that a type and a model exist, then enforces a limit of 10 pictures, where a video at
     * index 0 takes one extra slot.
     */
    public void toPickPhoto() {
        if (infoType == -1) {
            showDialog("请先选择车源类型");
        } else if (psid.equals("")) {
            showDialog("请先选择车型");
        } else if ((isHaveVideo() >= 0 && imgList.size() >= 11)
                || (isHaveVideo() < 0 && imgList.size() >= 10)) {
            showDialog("车源图片最多上传10张");
        } else {
            // Requests as many images as slots remain, under request code 7; e.g. a video plus 7
            // pictures (size 8) allows 11-8 = 3 more.
            photoDoNoCamera(7, isHaveVideo() >= 0 ? (11 - imgList.size()) : (10 - imgList.size()));
        }
    }

    /**
     * Local paths of the current batch; photo_order is the index of the next one to upload.
     */
    private ArrayList<String> mSelectPath;
    private int photo_order = 0;
    /**
     * Camera output file, created before the camera starts and read back when REQUEST_CAMERA
     * returns.
     */
    private File mTmpFile = null;

    private boolean isFinish = true;

    /**
     * Uploads the path at photo_order; each successful response calls this again with 1 until the
     * batch is done, so the uploads run one after another and keep the chosen order.
     */
    private void saveImage(int i) {
        // The bitmap is turned into bytes in memory; if that gives null the chain stops and the
        // loading dialog closes.
        Bitmap bm = ImageUtils.loadBitmap(mSelectPath.get(photo_order));
        byte[] myByteArray = ImageUtils.bitmapToByte(bm);
        if (isFinish) {
            if (myByteArray != null) {
                // The argument is 0 only on the first call of a batch, so the loading dialog opens
                // once per batch.
                if (i == 0) {
                    showLoading("上传中...");
                    i++;
                }
                AjaxParams params = new AjaxParams();
                // Sent as the multipart field "filedata" with a fixed file name for every picture.
                params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio.jpg", "image/*");
                NetUtils.upload("publish/upload", params,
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
                                        JSONObject jo = jsonData
                                                .getJSONObject("data");
                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", "");
                                        map.put("imgUrl", jo.getString("url"));
                                        map.put("imgUrl2", jo.getString("url2"));
                                        map.put("basename",
                                                jo.getString("basename"));
                                        map.put("content", "");
                                        // The first entry of an empty list becomes the cover;
                                        // since a video entry also counts, a picture added after a
                                        // video starts as a non-cover.
                                        if (imgList.size() == 0) {
                                            map.put("top", "1");
                                        } else {
                                            map.put("top", "0");
                                        }
                                        imgList.add(map);
                                        adapter.notifyDataSetChanged();
                                        // Example: with 3 paths, uploads run for indexes 0, 1 and
                                        // 2, and after the third photo_order equals 3, which
                                        // closes the loading dialog.
                                        photo_order++;
                                        if (photo_order < mSelectPath.size()) {
                                            saveImage(1);
                                        } else if (photo_order == mSelectPath.size()) {
                                            hideLoading();
                                        }
                                    } else {
                                        // A server error ends the chain; the remaining paths of
                                        // the batch are not uploaded.
                                        hideLoading();
                                        showDialog(jsonData.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    hideLoading();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                                // A network failure also ends the chain, leaving the pictures
                                // already added in place.
                                hideLoading();
                                showToast("网络连接失败");
                            }
                        });
            } else {
                hideLoading();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled in this branch; the colour screen is recognised in the else
        // branch by its own request and result codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (action.equals("add") || action.equals("copy")) {
                    // In add and copy mode, a changed source type clears the model, because the
                    // model list depends on the type; edit modes keep their fixed model.
                    if (infoType != data.getExtras().getInt("content")) {
                        clearData(true);
                    }
                }
                // Picking a type also resets the configuration text.
                infoType = data.getExtras().getInt("content");
                modeName = data.getExtras().getString("name");
                // 重置“配置”
                peizhi = "";
            } else if (requestCode == 2) {
                // Takes the model picked under the current type; the configuration price comes
                // back as market_price.
                pbid = data.getExtras().getString("pbid");
                psid = data.getExtras().getString("psid");
                mid = data.getExtras().getString("mid");
                mname = data.getExtras().getString("mname");
                market_price = data.getExtras().getString("configPrice");
                if (action.equals("add") || action.equals("copy")) {
                    clearData(false);
                }
            } else if (requestCode == 5) {
                // Code 5 is also the request code of the full-screen viewer started from the
                // picture menu; an OK result from there sets peizhi from its "content" extra.
                peizhi = data.getExtras().getString("content");
            } else if (requestCode == 7) {
                // A new batch from the gallery or camera, uploaded from the first path.
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(0);
            } else if (requestCode == 9) {
                priceInput = data.getExtras().getString("priceInput");
            } else if (requestCode == 10) {
                // The instruction screen sends back the edited map for the picture at the index it
                // was given, which replaces that entry.
                imgList.set(data.getExtras().getInt("actionOrder"),
                        (Map) data.getSerializableExtra("imgMap"));

                adapter.notifyDataSetChanged();
            } else if (requestCode == 20) {
                // These pickers change fields the adapter renders directly, so the list is
                // refreshed at once.
                standard = data.getStringExtra("standard");

                adapter.notifyDataSetChanged();
            } else if (requestCode == 21) {
                loadNum = data.getStringExtra("loadNum");
                adapter.notifyDataSetChanged();
            } else if (requestCode == 22) {
                pId = data.getStringExtra("provinceid");
                cId = data.getStringExtra("cityid");
                local_text = data.getStringExtra("content");
                adapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CONFIG) {
                peizhi = data.getStringExtra("config");
            } else if (requestCode == 32) {
                // Request 32 carries a recorded video path; the video library uploads it and calls
                // back, possibly off the UI thread, so each list or dialog change is posted to
                // runOnUiThread.
                new VideoLibraryImpl().uploadVideoBySTS(this,
                        data.getStringExtra("aliyunsvideo_path"),
                        new AliyunSVideoUploadListener() {
                            @Override
                            public void uploadStart() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoading("上传中...");
                                    }
                                });

                            }

                            @Override
                            public void success(String videoId, String imageURL) {
                                // Stored at once so that the vid submitted later is the newly
                                // uploaded one.
                                mVid = videoId;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        Map<String, String> map = new HashMap<>();
                                        map.put("vid", mVid);
                                        map.put("top", "0");
                                        // A video already at index 0 is replaced; there is only
                                        // ever one video slot.
                                        if (isHaveVideo() >= 0) {
                                            try {
                                                imgList.remove(0);
                                            } catch (Exception e) {
                                            }
                                        }
                                        // The new entry has no "imgUrl", so isHaveVideo marks it
                                        // as under review and playback shows a review toast
                                        // instead of playing.
                                        imgList.add(0, map);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                            }

                            @Override
                            public void fail(final String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        showToast(message);
                                    }
                                });

                            }

                            @Override
                            public void progress(long uploadedSize) {

                            }

                            @Override
                            public void uploadRetry(String message) {

                            }

                            @Override
                            public void retryResume() {

                            }
                        });
            } else if (requestCode == REQUEST_CAMERA && mTmpFile != null) {
                Intent intent = new Intent();
                ArrayList<String> resultList = new ArrayList<>();
                resultList.add(mTmpFile.getAbsolutePath());
                intent.putStringArrayListExtra("select_result", resultList);
                onActivityResult(7, RESULT_OK, intent);
            }
        } else if (requestCode == 0x100
                && resultCode == 0x200) {
            if (data != null) {
                String appearanceColor = data.getStringExtra("intent_bundle_params_appearance_color");
                String interiorColor = data.getStringExtra("intent_bundle_params_interior_color");
                if (!TextUtils.isEmpty(appearanceColor) && !TextUtils.isEmpty(interiorColor)) {
                    color = appearanceColor;
                    insideColor = interiorColor;
                }
            }
        }
    }

    /**
     * Index in imgList that the picture menu and the video menu act on; set by toShowImg.
     */
    public int actionOrder;

    // 查看图片
    public void toShowImg(int actionOrder) {
        this.actionOrder = actionOrder;
        // 点击图片默认展示视频
        if (actionOrder == 0) {
            final int index = isHaveVideo();
            if (index >= 0) {
                // Hides the video option and its divider here; showAddDialog restores them through
                // initLastDialog.
                mLastDialog.findViewById(R.id.tv_video).setVisibility(View.GONE);
                mLastDialog.findViewById(R.id.id_line_video).setVisibility(View.GONE);
                TextView tv_1 = (TextView) mLastDialog.findViewById(R.id.tv_photo);
                final TextView tv_2 = (TextView) mLastDialog.findViewById(R.id.tv_gallery);
                tv_1.setText("播放");
                tv_1.setOnClickListener(new OnClickListenerEx(null, null, index, actionOrder) {
                    @Override
                    public void onClick(View v) {
                        try {
                            mLastDialog.dismiss();
                        } catch (Exception e) {
                        }
                        if (mArg0 >= 0 && mArg1 == 0) {
                            // The flag was just refreshed by isHaveVideo: a video with no
                            // thumbnail URL counts as still under review, so it is not played.
                            if (video_isChecking) {
                                Toast.makeText(MenDianPublishCarActivity.this, "视频正在审核中, 请稍后!", Toast.LENGTH_SHORT).show();
                            } else {
                                new VideoLibraryImpl().playSVideoBySts(MenDianPublishCarActivity.this,
                                        imgList.get(mArg1).get("vid"));
                            }
                        }
                    }
                });
                if (index >= 0) {
                    tv_2.setTextColor(getResources().getColorStateList(R.color.base_bt_bg_orange));
                }
                tv_2.setText("删除");
                // Opens a confirmation first; button 2 ("confirm") deletes the video and button 1
                // only closes the dialog.
                tv_2.setOnClickListener(new OnClickListenerEx(null, null, 0, index) {
                    @Override
                    public void onClick(View view) {
                        try {
                            mLastDialog.dismiss();
                        } catch (Exception e) {
                        }
                        if (mArg1 >= 0) {
                            showTipsDialog("提示", "确定要删除这个视频吗?",
                                    new BaseDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog,
                                                            int onClickBtn) {
                                            switch (onClickBtn) {
                                                case 1:
                                                    dialog.dismiss();
                                                    break;
                                                case 2:
                                                    deleteVideo();
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                        }
                    }
                });
                mLastDialog.show();
                return;
            }
        }
        TextView tv_cover = (TextView)
                mImgMenuDialog.findViewById(R.id.tv_cover);
        // "1" marks the current cover, so the option offers to remove it; any other value offers
        // to set it.
        if (imgList.get(this.actionOrder).get("top").equals("1")) {
            tv_cover.setText("取消封面");
        } else {
            tv_cover.setText("设为封面");
        }
        mImgMenuDialog.findViewById(R.id.tv_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the flag again at click time instead of using the label's state.
                if (imgList.get(MenDianPublishCarActivity.this.actionOrder).get("top").equals("1")) {
                    toTop("0");
                } else {
                    // A stat event is logged only when a picture becomes the cover.
                    MobStat.onEvent("CH168_APP_ERP_COVER");
                    toTop("1");
                }
                mImgMenuDialog.dismiss();
            }
        });
        mImgMenuDialog.show();
    }

    /**
     * With a non-empty vid at index 0, deletes on the server and removes the entry once the server
     * confirms; otherwise it only removes index 0 and clears mVid locally.
     */
    private void deleteVideo() {
        if (isHaveVideo() >= 0
                && !TextUtils.isEmpty(imgList.get(0).get("vid"))) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("vid", imgList.get(0).get("vid"));
            showLoading("删除中...");
            NetUtils.post("video/deleteVideo", paramsMap, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData
                                    .getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            showToast("删除成功!");
                            mVid = "";
                            // Removal waits for error 0, so a failed delete keeps the video in the
                            // list.
                            imgList.remove(0);
                            adapter.notifyDataSetChanged();
                        } else {
                            showDialog(jsonData.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The loading dialog closes whether parsing works or fails.
                        hideLoading();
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
            imgList.remove(0);
            mVid = "";
            adapter.notifyDataSetChanged();
        }
    }

    // 判断是否为整数
    private int isNumberString(String testString) {
        int flag = -1;
        String numAllString = "0123456789";
        String charInString;
        if (testString.length() > 0) {
            for (int i = 0; i < testString.length(); i++) {
                charInString = testString.substring(i, i + 1);
                if (!numAllString.contains(charInString)) {
                    return flag;
                }
            }
            flag = 0;
        }
        return flag;
    }

    // 判断是否为浮点型
    private int isFloathString(String testString) {
        int flag = 0;
        String[] floatStringPartArray;
        if (!testString.contains(".")) {
            flag = isNumberString(testString);
        } else {
            floatStringPartArray = testString.split("\\.");
            if (floatStringPartArray.length == 2) {
                if (isNumberString(floatStringPartArray[0]) != 0
                        || isNumberString(floatStringPartArray[1]) != 0) {
                    flag = -1;
                }
            } else {
                flag = -1;
            }
        }
        return flag;
    }

    // 修改封面
    private void toTop(String isTop) {
        for (int a = 0; a < imgList.size(); a++) {
            imgList.get(a).put("top", "0");
        }
        imgList.get(actionOrder).put("top", isTop);
        adapter.notifyDataSetChanged();
    }

    // 删除图片
    public void delImg() {
        imgList.remove(actionOrder);
        adapter.notifyDataSetChanged();
    }

    /**
     * Id of the current video, sent as "vid" on submit; empty when there is none.
     */
    public String mVid = "";
    /**
     * Set by isHaveVideo; true while the video at index 0 has no thumbnail URL.
     */
    private boolean video_isChecking = true;

    /**
     * Only index 0 is checked: returns 0 when it has a non-empty "vid", else -1, and as a side
     * effect sets video_isChecking from that entry's thumbnail.
     */
    private int isHaveVideo() {
        int mPosition = -1;
        for (int i = 0; i < imgList.size(); i++) {
            if (i == 0) {
                if (!TextUtils.isEmpty(imgList.get(i).get("vid"))) {
                    mPosition = i;
                    if (TextUtils.isEmpty(imgList.get(i).get("imgUrl"))) {
                        video_isChecking = true;
                    } else {
                        video_isChecking = false;
                    }
                    break;
                }
            }
        }

        return mPosition;
    }


    /**
     * Public entry for the add-media dialog; initLastDialog is called first to undo the
     * play/delete layout that toShowImg may have left.
     */
    public void showAddDialog() {
        initLastDialog();
        mLastDialog.show();
    }

    /**
     * Built once in onCreate; each button reads actionOrder when clicked, so toShowImg must have
     * set it before the dialog shows.
     */
    private void initImgMenuDialog() {
        mImgMenuDialog = new DialogFromBottom(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_mendian_publish_car_img_menu, null);
        mImgMenuDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.tv_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenDianPublishCarActivity.this, MenDianPublishCarPickPhotoShuoMingActivity.class);
                // The selected picture's map goes to the instruction screen together with its
                // index; request 10 puts the edited map back at that index.
                intent.putExtra("imgMap", (Serializable) imgList.get(actionOrder));
                intent.putExtra("actionOrder", actionOrder);
                startActivityForResult(intent, 10);
                mImgMenuDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_display).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看
                Intent intent = new Intent(MenDianPublishCarActivity.this, PhotoLargeActivity.class);
                ArrayList<String> imgShowList = new ArrayList<>();
                for (int a = 0; a < imgList.size(); a++) {
                    // The viewer gets every entry's large-image URL and opens at actionOrder.
                    imgShowList.add(imgList.get(a).get("imgUrl2"));
                }
                intent.putStringArrayListExtra("picUrl", imgShowList);
                intent.putExtra("page", actionOrder);
                startActivityForResult(intent, 5);
                mImgMenuDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 删除
                delImg();
                mImgMenuDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgMenuDialog.dismiss();
            }
        });
    }

    /**
     * Shows a one-time guide picture in add mode, positioned from the window position of the row
     * before the footer, then saves isFirst=false in its own preferences file.
     */
    private void showNewcomerGuide() {

        if ("v1.7".equals("v2.1") && action.equals("add")) {
            SharedPreferences sp = getSharedPreferences("newcomer_guide_list_add_car", MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("isFirst", true);
            if (isFirst) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_list_add_car);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                int[] location = new int[2];
                // getChildAt counts visible child views, so this index only matches the row list
                // while every row up to it is on screen.
                mListView.getChildAt(inputListItems.size() - 2).getLocationInWindow(location);
                int statusHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
                int contentWidth = getWindow().findViewById(android.R.id.content).getWidth();
                lp.topToTop = R.id.root_view;
                lp.topMargin = location[1] - statusHeight - contentWidth * 260 / 750;
                fragement.setDrawableSrcLayoutParams(lp);
                fragement.show(ft, "guide_dialog");
                // The flag is saved as soon as the guide shows, so it appears at most once per
                // install.
                sp.edit().putBoolean("isFirst", false).commit();
            }
        }
    }

    /**
     * Shared bottom dialog: add mode (camera, gallery, video) from initLastDialog, or play/delete
     * mode from toShowImg.
     */
    private DialogFromBottom mLastDialog;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Submit button for all four modes: checks type, model name, price and (except for types 0 and
     * 2) both colours in that order, showing the first missing one, then posts the shared and
     * mode-specific fields.
     */
    class RightButtonOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View view) {
            if (infoType == -1) {
                showDialog("请选择车源类型");
            } else if (mname.equals("")) {
                showDialog("请选择车型");
            } else if (priceInput.equals("")) {
                showDialog("请输入裸车价");
            } else if (infoType != 0 && infoType != 2
                    && (color.equals("") || insideColor.equals(""))) {
                showDialog("请选择颜色");
            } else {
                // Fields sent in every mode, including the vid of any video.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("standard", standard);
                paramsMap.put("output", output);
                paramsMap.put("keyNum", keyNum + "");
                paramsMap.put("loadNum", loadNum);
                paramsMap.put("warrantyTime", warrantyTime + "");
                paramsMap.put("course", course);
                paramsMap.put("pId", pId);
                paramsMap.put("cId", cId);
                paramsMap.put("vid", mVid);
                Log.e(">vid>", mVid);
                // add and copy post to "info/infoAdd"; shangjia and edit post to
                // "info/adminEditInfo" with "infoid".
                if (action.equals("add")) {
                    showLoading("提交中...");
                    paramsMap.put("mode", infoType + "");
                    paramsMap.put("pbid", pbid);
                    paramsMap.put("psid", psid);
                    paramsMap.put("mid", mid);
                    paramsMap.put("modelname", mname);
                    paramsMap.put("src_cover", src_cover);
                    paramsMap.put("market_price", market_price);
                    paramsMap.put("price", priceInput);
                    paramsMap.put("color", color);
                    paramsMap.put("insidecolor", insideColor);
                    paramsMap.put("configure", peizhi);
                    paramsMap.put("remark", remark);
                    // Builds src_img from the pictures, skipping a video at index 0 and sending
                    // basename as "img"; e.g. [video, A, B] sends A and B.
                    List<Map<String, String>> srcImgList = new ArrayList<>();
                    for (int a = 0; a < imgList.size(); a++) {
                        Map<String, String> srcImgMap = new HashMap<>();
                        if (a == 0
                                && !TextUtils
                                .isEmpty(imgList.get(a).get("vid"))) {

                        } else {
                            srcImgMap.put("id", imgList.get(a).get("id"));
                            srcImgMap.put("img", imgList.get(a).get("basename"));
                            srcImgMap.put("top", imgList.get(a).get("top"));
                            srcImgMap.put("content", imgList.get(a).get("content"));

                            srcImgList.add(srcImgMap);
                        }
                    }
                    // With no pictures, an empty string is sent instead of an empty JSON array.
                    if (srcImgList.size() > 0) {
                        paramsMap.put("src_img",
                                new Gson().toJson(srcImgList));
                    } else {
                        paramsMap.put("src_img", "");
                    }
                    paramsMap.put("salePrice", minPriceInput);
                    NetUtils.post("info/infoAdd", paramsMap,
                            new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    hideLoading();
                                    try {
                                        JSONObject jsonData = new JSONObject(t);
                                        if (jsonData.getInt("error") == 1) {
                                            global.setOutReason(jsonData
                                                    .getString("msg"));
                                            logout();
                                        } else if (jsonData.getInt("error") == 0) {
                                            // Uses the activity's launching intent, so the caller
                                            // receives RESULT_OK with its own extras.
                                            setResult(RESULT_OK, intent);
                                            showToastFinish("发布成功!");
                                        } else if (jsonData.getInt("error") == 3) {
                                            Intent intent = new Intent(
                                                    MenDianPublishCarActivity.this,
                                                    MenDianPublishCarActionActivity.class);
                                            intent.putExtra("uid",
                                                    global.getUid());
                                            intent.putExtra("infoId", "");
                                            intent.putExtra("pbid", pbid);
                                            intent.putExtra("psid", psid);
                                            intent.putExtra("mid", mid);
                                            intent.putExtra("price", priceInput);
                                            startActivity(intent);
                                        } else {
                                            showDialog(jsonData
                                                    .getString("msg"));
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
                } else if (action.equals("copy")) {
                    // Same request as add, but error 3 passes the source record's uid and id to
                    // the follow-up screen.
                    showLoading("提交中...");
                    paramsMap.put("mode", infoType + "");
                    paramsMap.put("pbid", pbid);
                    paramsMap.put("psid", psid);
                    paramsMap.put("mid", mid);
                    paramsMap.put("modelname", mname);
                    paramsMap.put("src_cover", src_cover);
                    paramsMap.put("market_price", market_price);
                    paramsMap.put("price", priceInput);
                    paramsMap.put("remark", remark);
                    paramsMap.put("color", color);
                    paramsMap.put("insidecolor", insideColor);
                    paramsMap.put("configure", peizhi);
                    List<Map<String, String>> srcImgList = new ArrayList<>();
                    for (int a = 0; a < imgList.size(); a++) {
                        if (a == 0
                                && !TextUtils
                                .isEmpty(imgList.get(a).get("vid"))) {

                        } else {
                            Map<String, String> srcImgMap = new HashMap<>();
                            srcImgMap.put("id", imgList.get(a).get("id"));
                            srcImgMap.put("img", imgList.get(a).get("basename"));
                            srcImgMap.put("top", imgList.get(a).get("top"));
                            srcImgMap.put("content", imgList.get(a).get("content"));
                            srcImgList.add(srcImgMap);
                        }
                    }
                    if (srcImgList.size() > 0) {
                        paramsMap.put("src_img",
                                new Gson().toJson(srcImgList));
                    } else {
                        paramsMap.put("src_img", "");
                    }
                    paramsMap.put("salePrice", minPriceInput);
                    NetUtils.post("info/infoAdd", paramsMap,
                            new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    hideLoading();
                                    try {
                                        JSONObject jsonData = new JSONObject(t);
                                        if (jsonData.getInt("error") == 1) {
                                            global.setOutReason(jsonData
                                                    .getString("msg"));
                                            logout();
                                        } else if (jsonData.getInt("error") == 0) {
                                            setResult(RESULT_OK, intent);
                                            showToastFinish("发布成功!");
                                        } else if (jsonData.getInt("error") == 3) {
                                            Intent intent = new Intent(
                                                    MenDianPublishCarActivity.this,
                                                    MenDianPublishCarActionActivity.class);
                                            intent.putExtra("uid", uid);
                                            intent.putExtra("infoId", carID);
                                            intent.putExtra("pbid", pbid);
                                            intent.putExtra("psid", psid);
                                            intent.putExtra("mid", mid);
                                            intent.putExtra("price", priceInput);
                                            startActivity(intent);
                                        } else {
                                            showDialog(jsonData
                                                    .getString("msg"));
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
                } else if (action.equals("shangjia")) {
                    // Re-listing updates the stored record by id through the edit endpoint; only
                    // the success message differs from plain edit.
                    showLoading("提交中...");
                    paramsMap.put("infoid", carID);
                    paramsMap.put("mode", infoType + "");
                    paramsMap.put("pbid", pbid);
                    paramsMap.put("psid", psid);
                    paramsMap.put("mid", mid);
                    paramsMap.put("modelname", mname);
                    paramsMap.put("src_cover", src_cover);
                    paramsMap.put("market_price", market_price);
                    paramsMap.put("price", priceInput);
                    paramsMap.put("remark", remark);
                    paramsMap.put("color", color);
                    paramsMap.put("insidecolor", insideColor);
                    paramsMap.put("configure", peizhi);
                    List<Map<String, String>> srcImgList = new ArrayList<>();
                    for (int a = 0; a < imgList.size(); a++) {
                        if (a == 0
                                && !TextUtils
                                .isEmpty(imgList.get(a).get("vid"))) {

                        } else {
                            Map<String, String> srcImgMap = new HashMap<>();
                            srcImgMap.put("id", imgList.get(a).get("id"));
                            srcImgMap.put("img", imgList.get(a).get("basename"));
                            srcImgMap.put("top", imgList.get(a).get("top"));
                            srcImgMap.put("content", imgList.get(a).get("content"));

                            srcImgList.add(srcImgMap);
                        }
                    }
                    if (srcImgList.size() > 0) {
                        paramsMap.put("src_img",
                                new Gson().toJson(srcImgList));
                    } else {
                        paramsMap.put("src_img", "");
                    }
                    paramsMap.put("salePrice", minPriceInput);
                    NetUtils.post("info/adminEditInfo", paramsMap,
                            new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    hideLoading();
                                    try {
                                        JSONObject jsonData = new JSONObject(t);
                                        if (jsonData.getInt("error") == 1) {
                                            global.setOutReason(jsonData
                                                    .getString("msg"));
                                            logout();
                                        } else if (jsonData.getInt("error") == 0) {
                                            setResult(RESULT_OK, intent);
                                            showToastFinish("上架成功!");
                                        } else if (jsonData.getInt("error") == 3) {
                                            Intent intent = new Intent(
                                                    MenDianPublishCarActivity.this,
                                                    MenDianPublishCarActionActivity.class);
                                            intent.putExtra("uid", uid);
                                            intent.putExtra("infoId", carID);
                                            intent.putExtra("pbid", pbid);
                                            intent.putExtra("psid", psid);
                                            intent.putExtra("mid", mid);
                                            intent.putExtra("price", priceInput);
                                            startActivity(intent);
                                        } else {
                                            showDialog(jsonData
                                                    .getString("msg"));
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
                    // Plain edit: same payload and endpoint as re-listing.
                    showLoading("提交中...");
                    paramsMap.put("infoid", carID);
                    paramsMap.put("mode", infoType + "");
                    paramsMap.put("pbid", pbid);
                    paramsMap.put("psid", psid);
                    paramsMap.put("mid", mid);
                    paramsMap.put("modelname", mname);
                    paramsMap.put("src_cover", src_cover);
                    paramsMap.put("market_price", market_price);
                    paramsMap.put("price", priceInput);
                    paramsMap.put("remark", remark);
                    paramsMap.put("color", color);
                    paramsMap.put("insidecolor", insideColor);
                    paramsMap.put("configure", peizhi);
                    List<Map<String, String>> srcImgList = new ArrayList<>();
                    for (int a = 0; a < imgList.size(); a++) {
                        if (a == 0
                                && !TextUtils
                                .isEmpty(imgList.get(a).get("vid"))) {

                        } else {
                            Map<String, String> srcImgMap = new HashMap<>();
                            srcImgMap.put("id", imgList.get(a).get("id"));
                            srcImgMap.put("img", imgList.get(a).get("basename"));
                            srcImgMap.put("top", imgList.get(a).get("top"));
                            srcImgMap.put("content", imgList.get(a).get("content"));

                            srcImgList.add(srcImgMap);
                        }
                    }
                    if (srcImgList.size() > 0) {
                        paramsMap.put("src_img",
                                new Gson().toJson(srcImgList));
                    } else {
                        paramsMap.put("src_img", "");
                    }
                    paramsMap.put("salePrice", minPriceInput);
                    NetUtils.post("info/adminEditInfo", paramsMap,
                            new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    hideLoading();
                                    try {
                                        JSONObject jsonData = new JSONObject(t);
                                        if (jsonData.getInt("error") == 1) {
                                            global.setOutReason(jsonData
                                                    .getString("msg"));
                                            logout();
                                        } else if (jsonData.getInt("error") == 0) {
                                            setResult(RESULT_OK, intent);
                                            showToastFinish("编辑成功!");
                                        } else if (jsonData.getInt("error") == 3) {
                                            Intent intent = new Intent(
                                                    MenDianPublishCarActivity.this,
                                                    MenDianPublishCarActionActivity.class);
                                            intent.putExtra("uid", uid);
                                            intent.putExtra("infoId", carID);
                                            intent.putExtra("pbid", pbid);
                                            intent.putExtra("psid", psid);
                                            intent.putExtra("mid", mid);
                                            intent.putExtra("price", priceInput);
                                            startActivity(intent);
                                        } else {
                                            showDialog(jsonData
                                                    .getString("msg"));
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
                }
            }
        }
    }

    /**
     * Handles the three add-media options by view id; each option closes the dialog first.
     */
    private class AddImgOrVideoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mLastDialog.dismiss();
            switch (view.getId()) {
                case R.id.tv_photo:
                    // Camera shots follow the same type, model and 10-picture checks as
                    // toPickPhoto.
                    if (infoType == -1) {
                        showDialog("请先选择车源类型");
                    } else if (psid.equals("")) {
                        showDialog("请先选择车型");
                    } else if ((isHaveVideo() >= 0 && imgList.size() >= 11)
                            || (isHaveVideo() < 0 && imgList.size() >= 10)) {
                        showDialog("车源图片最多上传10张");
                    } else {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The temp file is created before the camera starts so that the
                        // REQUEST_CAMERA branch can read its path.
                        mTmpFile = FileUtils.createTmpFile(MenDianPublishCarActivity.this);

                        // Without an app that handles image capture, a toast is shown and nothing
                        // starts.
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                            startActivityForResult(cameraIntent, REQUEST_CAMERA);
                        } else {
                            Toast.makeText(MenDianPublishCarActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.tv_gallery:
                    toPickPhoto();
                    break;
                case R.id.tv_video:
                    if (infoType == -1) {
                        showDialog("请先选择车源类型");
                    } else if (psid.equals("")) {
                        showDialog("请先选择车型");
                    } else {
                        // Video recording has no count check because a new video replaces the one
                        // at index 0; its result returns under request 32.
                        VideoLibraryInterface.videoRecordDefault(
                                MenDianPublishCarActivity.this,
                                32);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the dialog once, then on every call restores add mode, because toShowImg relabels the
     * first two options, hides the video row and rewires their clicks.
     */
    private void initLastDialog() {
        if (mLastDialog == null) {
            mLastDialog = new DialogFromBottom(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.mendian_base_display_dialog, null);
            mLastDialog.setContentView(dialogView);
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLastDialog.dismiss();
                }
            });
        }
        AddImgOrVideoClickListener mAddImgOrVideoClickListener = new AddImgOrVideoClickListener();
        mLastDialog.findViewById(R.id.id_line_video).setVisibility(View.VISIBLE);
        TextView tv_1 = (TextView) mLastDialog.findViewById(R.id.tv_photo);
        TextView tv_2 = (TextView) mLastDialog.findViewById(R.id.tv_gallery);
        TextView tv_3 = (TextView) mLastDialog.findViewById(R.id.tv_video);
        tv_1.setText("拍照");
        tv_1.setOnClickListener(mAddImgOrVideoClickListener);
        tv_2.setText("相册");
        // Resets the second option's colour, which the video menu turns orange.
        tv_2.setTextColor(getResources().getColorStateList(R.color.font_black));
        tv_2.setOnClickListener(mAddImgOrVideoClickListener);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("小视频\n上传后之后的视频将被覆盖");
        // The spans start at index 4, right after the three-character title and its newline, so
        // only the hint line is small and grey.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true), 4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.base_font_gray)), 4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_3.setText(spannableStringBuilder);
        tv_3.setVisibility(View.VISIBLE);
        tv_3.setOnClickListener(mAddImgOrVideoClickListener);
    }
}
