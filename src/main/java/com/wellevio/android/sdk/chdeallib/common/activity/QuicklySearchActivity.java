/*
 * Searches car models by a typed key and returns the chosen one to the caller. Pressing Enter with
 * at least 3 characters resets paging, stores the key in mKey and asks the presenter to search.
 * getParams2 builds the request map from mKey, page, mMode, type and acid. loadSuccess and
 * loadFail update the list and the load-more footer. Scrolling to the footer or tapping it fetches
 * the next batch, and the isLoading and pageAble flags keep this to one request at a time. Tapping
 * a row finishes with RESULT_OK and the row's bean under "model".
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.QuickSearchAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.QuicklySearchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.QuicklySearchActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.common.view.ClearableEditText;
import com.wellevio.android.sdk.chdeallib.common.view.PageErrorLayoutFactory;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.QuickSearchListModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuicklySearchActivity extends BaseMVPActivity<QuicklySearchActivityContainer.QuicklySearchActivityActivityView, QuicklySearchActivityPresenterImpl> implements QuicklySearchActivityContainer.QuicklySearchActivityActivityView<QuickSearchListModel>{

	/**
	 * Only read from the intent and sent when type is 6; otherwise it stays empty.
	 */
	private String acid = "";
	private int type;
	private String mKey;
	private String mMode;
	private int page = 1;
	/*是否新请求*/
	private boolean init = true;
	private ClearableEditText mEditSearch;
	private PageErrorLayoutFactory pageErrorLayoutFactory;
	/**
	 * True only while the last response reported a page above 1; it gates every load-more request.
	 */
	private Boolean pageAble = false;
	private Boolean isLoading = false;
	private QuickSearchAdapter adapter;
	private ListView list1;
	private View loadMoreView;
	private TextView loadTextView;
	private List<ChooseCarForModelBean.LBean> dataList = new ArrayList<ChooseCarForModelBean.LBean>();
	/**
	 * Index just past the last visible row, updated on every scroll and compared with the row
	 * count when scrolling stops.
	 */
	private int lastItem = 0;

	@Override
	public int getLayoutId() {
		return R.layout.dealsdk_activity_common_search_list;
	}

	@Override
	public void initView(View view) {
		Intent intent=this.getIntent();
		if(intent!=null){
			mMode = intent.getStringExtra("mode");
			// Defaults to 1 when the caller passed no type.
			type = intent.getIntExtra("type",1);
			if(type == 6){
				acid = intent.getStringExtra("acid");
			}
		}
		setTitleTxt("快速选择车型");
		pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());
		list1=(ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
		loadTextView = (TextView)loadMoreView.findViewById(R.id.itemMsg);
		mEditSearch = (ClearableEditText) findViewById(R.id.mEditSearch);
		mEditSearch.setFocusable(true);
		mEditSearch.setFocusableInTouchMode(true);
		mEditSearch.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		list1.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// The footer counts as one extra row beyond the adapter's items, so lastItem
				// equals getCount()+1 only when the footer itself is on screen. Paging therefore
				// starts only after scrolling stops with the footer visible.
				if (adapter != null && lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if(pageAble && !isLoading){
						isLoading = true;
						loadTextView.setText("加载中...");
						mPresenter.searchData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});
		loadMoreView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(pageAble && !isLoading){
					isLoading = true;
					loadTextView.setText("加载中...");
					mPresenter.searchData();
				}
			}
		});
		setOnClickListener();
	}

	@Override
	public QuicklySearchActivityPresenterImpl createPresenter() {
		return new QuicklySearchActivityPresenterImpl(new WeakReference<QuicklySearchActivityContainer.QuicklySearchActivityActivityView>(this));
	}

	@Override
	protected void requestApi() {

	}

	private void setOnClickListener()
	{
		mEditSearch.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
					// Enter on key-up hides the keyboard before searching, and the event is
					// consumed either way. Shorter keys still reset page and init but send no
					// request.
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					page = 0;
					init = true;
					mKey = mEditSearch.getText().toString();
					if (!TextUtils.isEmpty(mKey) && mKey.length() >= 3){
						searchKey();
					}
					return true;
				}
				return false;
			}
		});
	}

	public void searchKey(){
		// This repeats the 3-character rule so that other callers get the same check. Shorter keys
		// clear the list and show the no-result text, because page is 0 and the list is now empty.
		if (!TextUtils.isEmpty(mKey) && mKey.length() >= 3){
			mPresenter.searchData();
		} else {
			dataList.clear();
			adapter.notifyDataSetChanged();
			if(page == 0 && dataList.size() == 0){
				pageErrorLayoutFactory.setTextOnly("无结果");
			}else {
				pageErrorLayoutFactory.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Use this overload when type is not 6, since no acid is passed.
	 */
	public static void startQuicklySearchActivity(Activity activity,int requestCode,String mode,int type){
		Intent intent = new Intent(activity, QuicklySearchActivity.class);
		intent.putExtra("mode",mode);
		intent.putExtra("type",type);
		activity.startActivityForResult(intent,requestCode);
	}
	public static void startQuicklySearchActivity(Activity activity,int requestCode,String mode,int type,String acid){
		Intent intent = new Intent(activity, QuicklySearchActivity.class);
		intent.putExtra("mode",mode);
		intent.putExtra("type",type);
		intent.putExtra("acid",acid);
		activity.startActivityForResult(intent,requestCode);
	}

	@Override
	public Map<String, Object> getParams2() {
		Map<String, Object> params = new HashMap<>();
		params.put("c","common");
		if(!TextUtils.isEmpty(mMode)) {
			params.put("m","ComPubCarModelByPrice");
			// "-" is sent as an empty newmode rather than as itself.
			if(mMode.equals("-")){
				params.put("newmode","");
			}else {
				params.put("newmode",mMode);
			}
			params.put("money",mKey);
			params.put("page",page);
		}else {
			params.put("m","pubBuyCarModelByPrice");
			params.put("money",mKey);
			params.put("page",page);
		}
		params.put("type",type+"");
		if(type == 6){
			params.put("acid",acid);
		}
		return params;
	}

	@Override
	public void loadSuccess(QuickSearchListModel o) {
		// A new search drops the old rows before the first batch is added. A paged load keeps them
		// and appends.
		if(init) {
			dataList.clear();
		}
		dataList.addAll(o.l);
		isLoading = false;
		list1.setVisibility(View.VISIBLE);
		if(init){
			init=false;
			// Removing the footer first means it is added only once, even though it may still be
			// attached from an earlier search. It is added before setAdapter and is not
			// selectable, so tapping it only triggers its own click listener.
			list1.removeFooterView(loadMoreView);
			list1.addFooterView(loadMoreView,null,false);
			adapter = new QuickSearchAdapter(this,dataList);
			list1.setAdapter(adapter);
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}else {
			adapter.notifyDataSetChanged();
		}
		// The server's page value drives what happens next. If it is 0 and no rows arrived, the
		// no-result text is shown. If it is above 1, the footer stays and paging is enabled; any
		// other value removes the footer.
		page = o.page;
		if(page == 0 && dataList.size() == 0){
			pageErrorLayoutFactory.setTextOnly("无结果");
		}else {
			pageErrorLayoutFactory.setVisibility(View.GONE);
		}
		if(page>1) {
			loadTextView.setText("加载更多");
			pageAble = true;
		}else{
			list1.removeFooterView(loadMoreView);
			pageAble = false;
		}
	}

	@Override
	public void loadFail() {
		// The list is hidden, but dataList and pageAble are left as they were, so paging can be
		// retried.
		isLoading = false;
		list1.setVisibility(View.GONE);
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
		{
			// Reads the bean stored as the row's tag. Rows with no tag are ignored and the screen
			// stays open.
			ChooseCarForModelBean.LBean bean = (ChooseCarForModelBean.LBean)itemView.getTag();
			if(bean == null){
				return;
			}
			Intent intent = new Intent(); // 意图对象：动作 + 数据
			intent.putExtra("model",bean);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
