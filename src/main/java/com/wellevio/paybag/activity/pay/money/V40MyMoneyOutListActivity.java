/*
 * Shows the list of withdrawal records ("提现记录") fetched from the server. onCreate sets up the
 * header and pull-to-refresh, reads the "type" extra, then posts the "myMoneyOutList" request;
 * each pull-to-refresh posts the same request again. A successful response is parsed into string
 * maps that replace dataList, and a new adapter is attached that builds one row per record. The
 * loading dialog and the refresh spinner are cleared in hitLoading or onFailure.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class V40MyMoneyOutListActivity extends V40ObvaVo168Activity {
	/**
	 * Read from the intent extra "type" and sent unchanged as the "type" request parameter; it is
	 * 0 when the extra is absent.
	 */
	private int type;
	/**
	 * Replaced as a whole on each successful response and read directly by the adapter, which is
	 * only created after this has been assigned.
	 */
	private List<Map<String, String>> dataList;
	private ListView list1;
	private BaseRefreshLayout mBaseRefreshLayout;
	private TextView mTitleTv;
	private Toolbar mToolbar;
	private String mToolbarTitleText;

	private void initHeader() {
		mTitleTv = findViewById(R.id.title);
		showBackButton();
		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		mTitleTv.setText(mToolbarTitleText);

		TextView rightTextView = findViewById(R.id.rightText);
		rightTextView.setVisibility(View.GONE);

		ImageView rightImageView = findViewById(R.id.rightImg);
		rightImageView.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_common_list_andtitle_pay_bag);
		mToolbarTitleText = "提现记录";
		initHeader();
		// 设置是显示loading
		showLoadingDialog("1");
		mBaseRefreshLayout = findViewById(R.id.swipeLayout);
		list1 = findViewById(R.id.list1);
		list1.setDividerHeight(0);
		mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Repeats the full request with the same parameters, and the new result replaces
				// the old list rather than being appended.
				mBaseRefreshLayout.setRefreshing(true);
				initView();
			}
		});
		// Must run before initView, otherwise the request is built while type still holds its
		// default of 0.
		initData();
		initView();
	}

	private void initData() {
		if (null != getIntent()) {
			type = getIntent().getIntExtra("type", 0);
		}
	}

	private void initView() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", "my");
		params.put("m", "myMoneyOutList");
		params.put("type", type);

		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

			@Override
			public void success(String arg0) {
				try {
					JSONObject jso = new JSONObject(arg0);
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();

					// Both getJSONArray and each getString below throw if a key is missing, so one
					// incomplete record drops the whole response into the catch block and the
					// previously shown list stays in place.
					JSONArray ja = jso.getJSONArray("l");
					for (int i = 0; i < ja.length(); i++) {

						JSONObject jsoitem = (JSONObject) ja.get(i);
						Map<String, String> item = new HashMap<String, String>();
						item.put("money", jsoitem.getString("money"));
						item.put("pdate", jsoitem.getString("pdate"));
						item.put("bankUser", jsoitem.getString("bankUser"));
						item.put("bankCard", jsoitem.getString("bankCard"));
						item.put("statuscolor", jsoitem.getString("statuscolor"));
						item.put("status", jsoitem.getString("status"));
						item.put("title", jsoitem.getString("title"));
						item.put("arrivalTime", jsoitem.getString("arrivalTime"));
						newList.add(item);
					}
					// The fresh list is assigned before a new adapter is set, so getCount on the
					// new adapter sees the complete new data.
					dataList = newList;
					MyMoneyOutListAdapter adapter = new MyMoneyOutListAdapter();
					list1.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				// Runs after a response, so both the first-load dialog and a pull-to-refresh
				// spinner are cleared whichever way the list was requested.
				hideLoadingDialog();
				mBaseRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(Throwable arg0, int arg1, String arg2) {
				hideLoadingDialog();
				mBaseRefreshLayout.setRefreshing(false);
				showToast("网络连接失败");
			}
		});

	}

	public class MyMoneyOutListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
		private ColorStateList font_green_money;

		/* 构造函数 */
		public MyMoneyOutListAdapter() {
			this.mInflater = LayoutInflater.from(V40MyMoneyOutListActivity.this);
			// Resolved once per adapter and reused for every row whose status is marked green.
			this.font_green_money = getResources().getColorStateList(R.color.base_font_green);
		}

		public int getCount() {
			return dataList.size();// 返回数组的长度
		}

		public Object getItem(int position) {
			return dataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			Map<String, String> item = dataList.get(position);
			// A new row is inflated on every call and convertView is never reused, so no value set
			// on a previous row can carry over.
			convertView = mInflater.inflate(R.layout.v40_my_money_out_list_items_pay_bag, null);
			((TextView) convertView.findViewById(R.id.itemTitle)).setText(item.get("title"));
			((TextView) convertView.findViewById(R.id.itemAcount))
					.setText("提现账号 " + item.get("bankUser") + " " + item.get("bankCard"));
			((TextView) convertView.findViewById(R.id.itemMoney)).setText("提现金额 " + item.get("money"));
			((TextView) convertView.findViewById(R.id.itemPdate)).setText(item.get("pdate"));
			TextView itemStatus = ((TextView) convertView.findViewById(R.id.itemStatus));
			itemStatus.setText(item.get("status"));
			// Only the exact value "green" changes the colour; any other value keeps the layout's
			// default status colour.
			if (item.get("statuscolor").equals("green")) {
				itemStatus.setTextColor(font_green_money);
			}
			((TextView) convertView.findViewById(R.id.itemArrivalTime)).setText(item.get("arrivalTime"));
			// Hides the separator under the last row only; for example, with 3 records only
			// position 2 loses its line.
			if (position == getCount() - 1) {
				((TextView) convertView.findViewById(R.id.line1)).setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) { // setOnItemClickListener不起作用的一个关键
			// Every row reports itself as disabled, so the list delivers no item clicks.
			return false;
		}
	}
}
