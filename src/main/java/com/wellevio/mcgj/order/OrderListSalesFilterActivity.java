/*
 * Shows the staff list from customer/userList as a single-choice picker and returns the chosen
 * staff member's sysName and sysuid through setResult. onCreate builds the view, reads the current
 * sysuid from the launching intent and starts GetJson. The response is flattened into datalist,
 * rows whose sysUid matches the current sysuid are pre-selected, and the click listener returns
 * the row at the clicked position. A letter side bar scrolls the list to the first row whose
 * sysName equals the touched string.
 */
package com.wellevio.mcgj.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.StaffListAdapter;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class OrderListSalesFilterActivity extends BaseListViewActivity {

    //列表
    private ListView listView;

    /**
     * Flat list of staff rows. No header rows are inserted, so ListView positions index it
     * directly.
     */
    private List<StaffBean> datalist;

    private StaffListAdapter adapter;

    private SlideBar mSlideBar;

    private TextView float_letter;

    private View progressBar;

    //销售归属id
    private String sysuid;

    private void initView() {

        setContentViewAndInitTitle("销售归属", 0, 0, true);

        mSlideBar = getSlideBar();
        float_letter = getFloatLetterView();

        //bar添加字母监听事件
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, final String s) {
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
            }

        });
        mSlideBar.setVisibility(View.VISIBLE);
        mSlideBar.setLetterColor("#ff6422");
        mSlideBar.setTextSize(14);
        // Shows the touched letter in the floating view and hides it 100 ms after release. It also
        // jumps the list to the first row whose sysName equals that string exactly; if no row
        // matches, the list stays where it is.
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, final String s) {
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
                for (int i = 0; datalist != null && i < datalist.size(); i++) {
                    StaffBean bean = datalist.get(i);
                    if (s.equals(bean.getSysName())) {
                        listView.setSelection(i);
                        break;
                    }
                }

            }

        });


        progressBar = findViewById(R.id.progressBar);

        listView = (ListView) findViewById(R.id.list1);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_sepline_bg)));
        listView.setDividerHeight(ViewUtils.dip2px(this, 0.5f));
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle. A missing "sysuid" key leaves sysuid null, and then no row is pre-selected.
        sysuid = getIntent().getExtras().getString("sysuid");
        GetJson();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void GetJson() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        // The request sends no parameters. Error 1 logs out with msg as the reason, 0 builds the
        // list, and any other value shows msg.
        NetUtils.post("customer/userList", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject result = JSONObject.parseObject(s);
                    // datalist is replaced before the error code is checked, so after a non-zero
                    // error it is an empty list.
                    datalist = new ArrayList<StaffBean>();

                    if (result.getIntValue("error") == 1) {
                        global.setOutReason(result.getString("msg"));
                        logout();
                    } else if (result.getIntValue("error") == 0) {


                        //销售归属列表
                        JSONArray salesAttributionList = result.getJSONArray("data");
                        if(salesAttributionList!=null) {
                            int salesAttributionListCount = salesAttributionList.size();
                            // The "全部" (all) row with sysUid "0" is added only when the data array
                            // holds at least one group. Each group's "l" array is then appended in
                            // order. Example: groups of 2 and 3 staff give 6 rows, with the all
                            // row at position 0.
                            if (salesAttributionListCount > 0) {
                                StaffBean staffAll = new StaffBean();
                                staffAll.setSysUid("0");
                                staffAll.setSysName("全部");
                                datalist.add(staffAll);
                                for (int i = 0; i < salesAttributionListCount; i++) {
                                    JSONObject item = salesAttributionList.getJSONObject(i);
                                    List<StaffBean> technician = item.getJSONArray("l").toJavaList(StaffBean.class);
                                    datalist.addAll(technician);
                                }
                            }
                        }


                        if (datalist.size() != 0) {

                            // Marks every row whose sysUid equals the incoming sysuid; an incoming
                            // "0" selects the all row.
                            for (StaffBean l1 : datalist) {
                                if(l1.getSysUid().equals(sysuid)){
                                    l1.setSelected(true);
                                }
                            }

                            listView.setAdapter(adapter = new StaffListAdapter(OrderListSalesFilterActivity.this, datalist,true));
                            listView.setOnItemClickListener(new ListOnItemClickListener());
                        }
                    } else {
                        showDialog(result.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                showDialog("网络连接失败");
            }
        });


    }

    private class ListOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {


            // Selection is exclusive: every flag is cleared before the clicked row is marked. The
            // adapter is then told to redraw before the result is set and the activity finishes.
            for (StaffBean l1 : datalist) {
                l1.setSelected(false);
            }

            StaffBean staffBean = datalist.get(position);
            staffBean.setSelected(true);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("sysName", staffBean.getSysName());
            intent.putExtra("sysuid", staffBean.getSysUid());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
