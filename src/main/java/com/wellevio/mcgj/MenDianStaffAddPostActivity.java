/*
 * Shows a list of employee posts fetched from the server and returns the one picked to the caller
 * as the "content" extra. onCreate presets a cancelled result, attaches an adapter over dataList
 * and calls initView. initView's GET callback fills dataList with one row per post, then a
 * separator, a custom-entry row and a footer. Tapping the custom row opens
 * MenDianStaffCustomPostActivity with request 1, and onActivityResult passes its text back.
 * Tapping any other row returns that row's "t" at once.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.SimpleListWithCustomAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStaffAddPostActivity extends BaseListViewActivity {
    /**
     * Backs the list adapter. In each map, "c" picks the row kind and "t" holds the row text. The
     * list is filled only in the network callback, so it starts empty.
     */
    List<Map<String, String>> dataList = new ArrayList();
    private Intent intent;

    private View progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("选择职位",true,"完成",0,null,null);
        intent = getIntent();
        // Preset so that leaving with Back reports RESULT_CANCELED. The same intent object is
        // reused as the OK result in onActivityResult.
        setResult(RESULT_CANCELED,intent);

        progressBar = findViewById(R.id.progressBar);
        // Hidden again in both the success and failure callbacks of initView.
        progressBar.setVisibility(View.VISIBLE);

        SimpleListWithCustomAdapter adapter = new SimpleListWithCustomAdapter(this, dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new PostItemClickListener());
        mListView.setDividerHeight(0);

        initView();


    }


    private void initView() {
        Map<String, String> params = NetUtils.createMapContainCookieU();
        // Reply handling: error 1 stores the server message as the logout reason and logs out, 0
        // rebuilds the list, and any other value shows msg in a dialog. A body without the
        // expected JSON fields ends in the parse-failure toast.
        NetUtils.get("my/myEmployeePost", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("error") == 1) {
                        global.setOutReason(jsonObject.getString("msg"));
                        logout();
                    } else if (jsonObject.getInt("error") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray jsonList = data.getJSONArray("l");
                       // Cleared before refilling so a repeated response does not duplicate rows.
                       // For a post list ["A","B"] the result is five rows: two staffpost rows,
                       // one sep row, the "2" custom row and the footer.
                       dataList.clear();
                       for (int i=0;i<jsonList.length();i++){
                           //cell
                           Map<String,String> m = new HashMap();
                           m.put("c","staffpost");
                           m.put("t",jsonList.getString(i));
                           m.put("show","0");
                           dataList.add(m);

                       }
                       Map<String,String> m1 = new HashMap<String, String>();
                       m1.put("c","sep");
                       dataList.add(m1);
                       Map<String,String> m = new HashMap<String, String>();
                       m.put("c","2");
                       m.put("t","自定义");
                       dataList.add(m);
                       Map<String,String> f = new HashMap<String, String>();
                       f.put("c","footer");
                       dataList.add(f);
                        ((SimpleListWithCustomAdapter)mListView.getAdapter()).notifyDataSetChanged();
                    } else {
                        showDialog(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });


    }
    class PostItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The row's map is read from the clicked view's tag, not from dataList by position,
              // so the adapter has to tag each row view with its map. A "c" of "2" marks the
              // custom-entry row.
              Map<String,String> m = (HashMap)view.getTag();
                if (m.get("c").equals("2")){
                    Intent intent = new Intent(MenDianStaffAddPostActivity.this, MenDianStaffCustomPostActivity.class);
                    intent.putExtra("title","选择职位");
                    intent.putExtra("hint","请输入自定义职位");
                    // Request code 1 is the one onActivityResult checks before passing the typed
                    // post on.
                    startActivityForResult(intent,1);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("content",m.get("t"));
                    setResult(RESULT_OK,intent);
                    finish();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 1 is handled. A cancelled custom entry leaves this list
        // open for another choice.
        if (resultCode==RESULT_OK&&requestCode==1){
            intent.putExtra("content", data.getExtras().getString("content"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
