/*
 * Shows the signed-in user's profile as a list of rows: initView fetches "my/index", turns the
 * reply into row maps for MyBaseAdapter, and the click listener sends each row tag to an editor
 * screen, the image picker or a notice dialog. Picking an avatar (request code 2) leads through
 * onActivityResult to saveImage, which uploads the image, reloads the list and sends a local
 * broadcast. The name editor (request code 1) reloads on RESULT_OK. The fields level and
 * isSetConstant carry values from the intent and the server into the intents built later.
 */
package com.wellevio.mcgj.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.MultiImageSelectorActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MyBaseAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseActivity extends BaseListViewActivity {
    // 选中的图片路径
    private ArrayList<String> mSelectPath;
    /**
     * Read from the "level" intent extra in onCreate; only the value 1 makes the contact editor
     * get isPerson true.
     */
    private int level;
    /**
     * Made visible in onCreate and hidden by both initView callbacks, so it shows only until the
     * first load finishes or fails.
     */
    private View progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isRename;
    /**
     * Rebuilt from scratch on each successful load; every map is one row keyed by "tag", with the
     * flags "show" and "isBottom" stored as the strings "0" or "1".
     */
    private List<Map<String, String>> dataList;
    private String introduceJson;
    private String mToolbarTitleText;
    private boolean isToPhoto = false;//是否去拍照
    private String phone;
    /**
     * Filled with optInt, so it stays 0 when the server omits the key; it is passed to both ways
     * of opening the contact editor.
     */
    private int isSetConstant=0;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the launching intent has no "level" extra.
        level = getIntent().getIntExtra("level", 0);
        mToolbarTitleText = "个人资料";
        setContentViewAndInitTitle(mToolbarTitleText, true);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        // A pull reloads through initView, whose success and failure callbacks both clear the
        // refreshing state.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        mListView.setDividerHeight(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle calls onResume after onCreate, so this is where the first load happens;
        // later resumes reload too, picking up edits from editors started without a result, unless
        // isToPhoto is set.
        if (!isToPhoto) {
            initView();
        }
    }

    /**
     * Loads the profile with the cookie-bearing parameters and replaces the whole adapter on
     * success; error 1 records the message as the logout reason and logs out, 0 builds the rows,
     * and any other value shows the message in a dialog.
     */
    private void initView() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("my/index", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Both indicators are cleared before parsing, so a JSONException still leaves the
                // screen idle, though the old list stays in place.
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(s);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        // getString throws when any of these fixed keys is missing, which aborts
                        // the rebuild and keeps the previous rows.
                        JSONObject userInfoJson = jsonData.getJSONObject("data");
                        dataList = new ArrayList<>();
                        Map<String, String> map = new HashMap<>();
                        map = new HashMap<>();
                        map.put("tag", "avatar");
                        map.put("title", "个人头像");
                        map.put("content", userInfoJson.getString("avatar"));
                        map.put("isBottom", "0");
                        map.put("show", "1");
                        dataList.add(map);
                        map = new HashMap<>();
                        map.put("tag", "title");
                        map.put("title", "姓名");
                        map.put("content", userInfoJson.getString("title"));
                        map.put("isBottom", "0");
                        map.put("show", "1");
                        dataList.add(map);
                        map = new HashMap<>();
                        map.put("tag", "city");
                        map.put("title", "城市");
                        map.put("content", userInfoJson.getString("city"));
                        map.put("isBottom", "0");
                        map.put("show", "0");
                        dataList.add(map);
                        map = new HashMap<>();
                        map.put("tag", "post");
                        map.put("title", "职务");
                        map.put("content", userInfoJson.getString("post"));
                        map.put("isBottom", "0");
                        map.put("show", "0");
                        dataList.add(map);
                        map = new HashMap<>();
                        map.put("tag", "reg_phone");
                        map.put("title", "注册手机号");
                        map.put("content", userInfoJson.getString("reg_phone"));
                        map.put("isBottom", "0");
                        map.put("show", "0");
                        dataList.add(map);
                        isSetConstant=userInfoJson.optInt("isSetConstant");
                        JSONArray contactsArr = userInfoJson.getJSONArray("contacts");
                        // The separator row is added only when contacts exist; for contacts [name,
                        // phone, add] the list gets 5 fixed rows, 1 separator, 3 contact rows and
                        // the footer, 10 rows in all.
                        if (contactsArr.length() > 0) {
                            map = new HashMap<>();
                            map.put("tag", "sep");
                            map.put("show", "0");
                            map.put("isBottom", "0");
                            dataList.add(map);
                            // Entries whose "k" is not name, phone or add are skipped and make no
                            // row.
                            for (int i = 0; i < contactsArr.length(); i++) {
                                JSONObject userInfo = (JSONObject) contactsArr.get(i);
                                map = new HashMap<>();
                                if (userInfo.getString("k").equals("name")) {
                                    map.put("tag", userInfo.getString("k"));
                                    map.put("title", userInfo.getString("t"));
                                    map.put("content", userInfo.getString("v"));
                                    map.put("isBottom", "0");
                                    // Stores the "v" of the entry whose "k" is "name".
                                    phone = userInfo.getString("v");
                                    map.put("show", "0");
                                    dataList.add(map);
                                } else if (userInfo.getString("k").equals("phone")) {
                                    map.put("tag", userInfo.getString("k"));
                                    map.put("title", userInfo.getString("t"));
                                    map.put("content", userInfo.getString("v"));
                                    // Phone rows also carry the server "id" as uid, plus pName and
                                    // isConstant, which optString turns into "" when absent; the
                                    // click handler forwards all of these to the editor.
                                    map.put("uid", userInfo.getString("id"));
                                    map.put("pName", userInfo.optString("pName"));
                                    map.put("isConstant", userInfo.optString("isConstant"));
                                    map.put("isBottom", "0");
                                    map.put("show", "1");
                                    dataList.add(map);
                                } else if (userInfo.getString("k").equals("add")) {
                                    map = new HashMap<>();
                                    map.put("tag", "contacts_add");
                                    map.put("title", "添加电话");
                                    map.put("add", "1");
                                    map.put("show", "0");
                                    map.put("isBottom", "0");
                                    dataList.add(map);
                                }
                            }
                        }

                        // The footer is always the last row, even when there are no contacts.
                        map = new HashMap<>();
                        map.put("tag", "footer");
                        map.put("show", "0");
                        dataList.add(map);
                        MyBaseAdapter adapter = new MyBaseAdapter(MyBaseActivity.this, dataList);
                        mListView.setAdapter(adapter);
                        // Set event listener
                        mListView.setOnItemClickListener(new List1OnItemClickListener());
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
                mSwipeRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    // 打开本地相册
    private void photoDo() {
        Intent intent = new Intent(MyBaseActivity.this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置模式
        intent.putExtra("select_count_mode", 1);
        // Request code 2 is the value onActivityResult matches to start the upload.
        startActivityForResult(intent, 2);
    }

    // 文件上传
    private void saveImage() {
        // Only the first path is used, which matches the picker's max_select_count of 1.
        Bitmap bitmap = ImageUtils.loadBitmap(mSelectPath.get(0));
        byte[] myByteArray = ImageUtils.bitmapToByte(bitmap);
        // If the bitmap cannot be turned into bytes, nothing is sent, no loading dialog appears,
        // and isToPhoto is left as it was.
        if (myByteArray != null) {
            showLoading("上传中...");
            AjaxParams params = new AjaxParams();
            InputStream is = new ByteArrayInputStream(myByteArray);
            // The bytes go in the "filedata" part under a fixed file name, whatever the source
            // file was called.
            params.put("filedata", is, "wellevio.jpg", "image/*");
            NetUtils.upload("publish/myUploadAvatar", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(s);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            // On success the list is reloaded so the new avatar shows, and then
                            // other screens are told through the local broadcast.
                            initView();
                            showToast("头像上传成功");
                            sendBroadcastToNotifyDataChange();
                        } else {
                            showDialog(jsonData.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reset after every parsed or unparsed reply, so the onResume reload works
                    // again after an upload.
                    isToPhoto = false;
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                    isToPhoto = false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取返回的图片列表
        if ((requestCode == 2) && (resultCode == RESULT_OK)) {
            // RESULT_OK from the picker is taken to include the "select_result" list that
            // saveImage reads.
            mSelectPath = data.getStringArrayListExtra("select_result");
            saveImage();
        }
        // Request code 1 comes from the name editor started in the click listener; the list is
        // reloaded so the new name appears.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initView();
            isRename = true;
        }
    }

    /**
     * Opens the contact editor in add mode: "add" as id and empty uid, title and content, unlike a
     * phone row's own values. It is started without a result, so the new contact appears through
     * the onResume reload.
     */
    public void toAdd() {
        Boolean isPerson = level == 1;
        Intent intent = new Intent(MyBaseActivity.this, MyBaseContactsAddActivity.class);
        intent.putExtra("isPerson", isPerson);
        intent.putExtra("id", "add");
        intent.putExtra("uid", "");
        intent.putExtra("title", "");
        intent.putExtra("content", "");
        intent.putExtra("isSetConstant",isSetConstant);
        startActivity(intent);
    }

    /**
     * Sends each tapped row to its action by the "tag" in the map stored on the row view; the cast
     * assumes the adapter set that map as the tag.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> tagMap = (Map<String, String>) view.getTag();
            String tag = tagMap.get("tag");
            if (tag.equals("avatar")) {
                photoDo();
            } else if (tag.equals("title")) {
                Intent intent = new Intent(MyBaseActivity.this, MyNameActivity.class);
                intent.putExtra("content", tagMap.get("content"));
                // Started for a result with request code 1, so onActivityResult reloads after a
                // name change.
                startActivityForResult(intent, 1);

            } else if (tag.equals("coname")) {
            } else if (tag.equals("city")) {
                showDialog("城市不能自行修改，请联系客服");
            } else if ("post".equals(tag)) {
                showDialog("职务不能自行修改,请联系客服");
            } else if (tag.equals("phone")) {
                // isPerson is true only when level is 1, the same rule toAdd uses.
                Boolean isPerson = level == 1;
                Intent intent = new Intent(MyBaseActivity.this, MyBaseContactsAddActivity.class);
                intent.putExtra("isPerson", isPerson);
                // The id extra here is the literal "phone", where toAdd passes "add".
                intent.putExtra("id", tagMap.get("tag"));
                intent.putExtra("uid", tagMap.get("uid"));
                intent.putExtra("title", tagMap.get("title"));
                intent.putExtra("content", tagMap.get("content"));
                intent.putExtra("pName", tagMap.get("pName"));
                intent.putExtra("isConstant", tagMap.get("isConstant"));
                intent.putExtra("isSetConstant",isSetConstant);
                // Started without a result, so edits show up through the reload in onResume.
                startActivity(intent);
            }
        }
    }

    /**
     * 发送广播通知当前账户名有变化
     */
    private void sendBroadcastToNotifyDataChange() {
        // LocalBroadcastManager delivers the intent only to receivers registered in this app's
        // process for this action.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.USER_NAME_CHANGED");
        manager.sendBroadcast(intent);
    }
}
