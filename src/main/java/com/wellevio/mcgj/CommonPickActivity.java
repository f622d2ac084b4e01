/*
 * Shows a single-choice list loaded from the server and returns the chosen entry's name to the
 * caller as "content" in the activity result. The "type" extra picks the request: stock statuses
 * or car stock locations. Each request fills the shared ListView with maps holding tag, id, name
 * and isOn, then installs its own click listener. The launching Intent is kept and reused as the
 * result, so the caller's own extras come back with "content" added. Until an item is picked the
 * result stays RESULT_CANCELED.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.adapter.CommonPickAdapter;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间页
 * 整车状态
 * 车源地址
 * 
 */
public class CommonPickActivity extends V40ObvaVo168Activity {

	private ListView list1;
	/**
	 * Launching Intent, reused as the result payload; both click listeners and onActivityResult
	 * write "content" into it before finishing.
	 */
	private Intent intent;
	private String mCurrentItem;
	private View progressBar;
	private String pID;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		setContentView( R.layout.common_pick );

		// 返回值监听
		intent = getIntent();
		// Cancelled is set up front so that leaving by the back key or the finish layout reports
		// RESULT_CANCELED with the original extras.
		setResult( RESULT_CANCELED, intent );
		// 传值
		String type = intent.getExtras().getString( "type" );
		String title = intent.getExtras().getString( "title" );
		showTitle( title );// 通用 头部设置方法
		mCurrentItem = intent.getStringExtra( "currentItem" );// 传入的值

		// 进度
		progressBar = findViewById( R.id.progressBar );
		// Only a request callback hides this again, so if type matches neither branch below the
		// spinner stays up over an empty list.
		progressBar.setVisibility( View.VISIBLE );

		list1 = (ListView) findViewById( R.id.list1 );
		list1.setDividerHeight( 0 );

		// 点击返回键
		RelativeLayout layout_finish = (RelativeLayout) findViewById( R.id.layout_finish );
		layout_finish.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View arg0 ) {
				finish();
			}
		} );

		// 设置数据
		if ( type.equals( "status" ) ) {
			initView1();
		} else if ( type.equals( "carAddress" ) ) {
			initView2();
		}
	}

	// 状态
	private void initView1() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get( "depot/getStockStatus", paramsMap,
				  new AjaxCallBack<String>() {

					  @Override
					  public void onSuccess( String t ) {
						  super.onSuccess( t );
						  progressBar.setVisibility( View.GONE );
						  try {
							  JSONObject jsonData = new JSONObject( t );
							  // The response is read as {error, msg, data:{l:[...]}}. error 1
							  // stores msg as the logout reason and logs out, 0 builds the list,
							  // and any other value shows msg in a dialog.
							  if ( jsonData.getInt( "error" ) == 1 ) {
								  // 重新登录
								  global.setOutReason(
										  jsonData.getString( "msg" ) );
								  logout();
							  } else if ( jsonData.getInt( "error" ) == 0 ) {
								  // Here "l" is an array of plain strings; each becomes one row
								  // with an empty id and isOn "0". For example, ["A","B"] gives
								  // two rows named A and B.
								  JSONArray infoArr = jsonData.getJSONObject(
										  "data" ).getJSONArray( "l" );
								  List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
								  for ( int i = 0; i < infoArr
										  .length(); i++ ) {
									  Map<String, String> map = new HashMap<String, String>();
									  map.put( "tag", "status" );
									  map.put( "id", "" );
									  map.put( "name", infoArr
											  .getString( i ) );
									  map.put( "isOn", "0" );
									  dataList.add( map );
								  }
								  CommonPickAdapter adapter = new CommonPickAdapter(
										  CommonPickActivity.this,
										  dataList
								  );
								  list1.setAdapter( adapter );
								  // The listener is installed only once the data has loaded, so
								  // taps before that do nothing.
								  list1.setOnItemClickListener(
										  new List1OnItemClickListener() );
							  } else {
								  // 其他
								  showDialog(
										  jsonData.getString( "msg" ) );
							  }
						  } catch ( JSONException e ) {
							  // Malformed JSON is printed and reported to the user, and no adapter is set.
							  e.printStackTrace();
							  showToast( "数据解析失败" );
						  }
					  }

					  // On network failure the spinner is hidden and a toast shown; the list stays
					  // empty and the result stays cancelled.
					  @Override
					  public void onFailure( Throwable t, int errorNo,
											 String strMsg ) {
						  super.onFailure( t, errorNo, strMsg );
						  progressBar.setVisibility( View.GONE );
						  showToast( "网络连接失败" );
					  }
				  }
		);
	}

	// 车源地址
	private void initView2() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get( "depot/getCarStock", paramsMap,
				  new AjaxCallBack<String>() {

					  @Override
					  public void onSuccess( String t ) {
						  super.onSuccess( t );
						  progressBar.setVisibility( View.GONE );
						  try {
							  JSONObject jsonData = new JSONObject( t );
							  if ( jsonData.getInt( "error" ) == 1 ) {
								  // 重新登录
								  global.setOutReason(
										  jsonData.getString( "msg" ) );
								  logout();
							  } else if ( jsonData.getInt( "error" ) == 0 ) {
								  // Unlike the status list, each "l" entry is an object. getString
								  // makes id required, so one entry without it throws and drops
								  // the whole list into the parse-failure toast. optString turns a
								  // missing stock_name into an empty name.
								  JSONArray infoArr = jsonData.getJSONObject(
										  "data" ).getJSONArray( "l" );
								  List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
								  for ( int i = 0; i < infoArr
										  .length(); i++ ) {
									  Map<String, String> map = new HashMap<String, String>();
									  JSONObject infoDetail = (JSONObject) infoArr
											  .get( i );
									  map.put( "tag", "carAddress" );
									  map.put( "id",
											  infoDetail.getString( "id" ) );
									  map.put( "name", infoDetail
											  .optString( "stock_name" ) );
									  map.put( "isOn", "0" );
									  dataList.add( map );
								  }
								  CommonPickAdapter adapter = new CommonPickAdapter(
										  CommonPickActivity.this,
										  dataList
								  );
								  list1.setAdapter( adapter );
								  list1.setOnItemClickListener(
										  new List2OnItemClickListener() );
							  } else {
								  // 其他
								  showDialog(
										  jsonData.getString( "msg" ) );
							  }
						  } catch ( JSONException e ) {
							  e.printStackTrace();
							  showToast( "数据解析失败" );
						  }
					  }

					  @Override
					  public void onFailure( Throwable t, int errorNo,
											 String strMsg ) {
						  super.onFailure( t, errorNo, strMsg );
						  progressBar.setVisibility( View.GONE );
						  showToast( "网络连接失败" );
					  }
				  }
		);
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode,
									 Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		// Only a child result with request code 1 and RESULT_OK is forwarded; its "content"
		// becomes this activity's OK result and the screen closes.
		if ( resultCode == RESULT_OK ) {
			if ( requestCode == 1 ) {
				intent.putExtra( "content",
						data.getExtras().getString( "content" ) );
				setResult( RESULT_OK, intent );
				finish();
			}
		}
	}

	/**
	 * Reads the row data from the clicked view's tag rather than the adapter position, so each row
	 * view has to carry its map as the tag.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(
				AdapterView<?> l, View v, int position, long id ) {
			// map里面存储数据
			@SuppressWarnings("unchecked") Map<String, String> tagMap = (Map<String, String>) v
					.getTag();
			// 回传值
			intent.putExtra( "content", tagMap.get( "name" ) );
			setResult( RESULT_OK, intent );
			finish();
		}

	}

	/**
	 * Behaves the same as List1OnItemClickListener; it returns the location's name, not its id.
	 */
	class List2OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(
				AdapterView<?> l, View v, int position, long id ) {
			// map里面存储数据
			@SuppressWarnings("unchecked") Map<String, String> tagMap = (Map<String, String>) v
					.getTag();
			// 回传值
			intent.putExtra( "content", tagMap.get( "name" ) );
			setResult( RESULT_OK, intent );
			finish();
		}

	}

}
