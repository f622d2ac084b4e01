/*
 * Lets the user pick one poster image for a mini-program share. It loads the item's images and
 * share fields from the server and shows them in a grid that ends with an add-image tile. When the
 * title-bar button is tapped, it forwards the chosen image and those fields to the share screen.
 * Gallery photos are uploaded one after another and inserted before the add tile. Each tile is a
 * map of paths plus a "show" flag that marks the selected tile, and output points at that same
 * map.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.ShareMiniProgramSelectPosterAdapter;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.MyGridView;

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

public class ShareMiniProgramSelectPosterActivity extends BaseScrollViewActivity implements ShareMiniProgramSelectPosterAdapter.CallBack {
	private MyGridView mGridView;
	private List<Map<String,String>> dataList;
	private ShareMiniProgramSelectPosterAdapter mAdapter;
	private String id;
	//发传参的数据
	private String name;
	private String qr;
	private String avatar;
	private String price;
	private String color;
	private String companyName;
	private String configuration;
	public static final int MAX_NUM = 10;
	private Map<String, String> output; //当前选中的图片
	private TextView mButton_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewAndInitTitle("选择图片", R.layout.mini_program_select_poster, true, "确定", 0, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping does nothing until a tile is selected; the load preselects the first
				// server image when there is one.
				if( output != null ){
					Bundle bundle = new Bundle();
					bundle.putString("url",output.get("filepath"));
					bundle.putString("fx_title", getIntent().getExtras().getString("fx_title"));
					bundle.putString("name", name);
					bundle.putString("qr", qr);
					bundle.putString("color", color);
					bundle.putString("configuration", configuration);
					bundle.putString("price", price);
					bundle.putString("avatar", avatar);
					bundle.putString("companyName", companyName);
					startActivity(new Intent(ShareMiniProgramSelectPosterActivity.this, ShareMiniProgramActivity.class).putExtras(bundle));
				}
			}
		},null);
		mGridView = (MyGridView)findViewById(R.id.itemGrid);
		Bundle mBundle = getIntent().getExtras();
		id = mBundle.getString("id");
		mProgressBar.setVisibility(View.VISIBLE);
		mButton_right = (TextView)findViewById(R.id.rightButton);
		// Kept unclickable until the load callback runs, so the confirm tap cannot forward share
		// fields that are still empty.
		mButton_right.setClickable(false);
		initData();
	}

	public void initData(){
		dataList = new ArrayList<Map<String,String>>();
		Map<String,String> params = NetUtils.createMapContainCookieU();
		params.put("id",id);
		NetUtils.get("share/infoXcx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mProgressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(t);
					// Error 1 is handled as a lost session: the message is stored and the user is
					// logged out. Any code other than 0 or 1 shows the message but still builds a
					// grid that holds only the add tile.
					if(jsonObject.getInt("error") == 1){
						global.setOutReason(jsonObject.getString("msg"));
						logout();
					}else if(jsonObject.getInt("error") == 0){
						JSONObject jsonData = jsonObject.optJSONObject("data");
						JSONArray jsonInfoImg = jsonData.optJSONArray("infoImg");
						name = jsonData.optString("title");
						qr = jsonData.optString("qr");
						avatar = jsonData.optString("avatar");
						price = jsonData.optString("price");
						color = jsonData.optString("color", "");
						configuration = jsonData.optString("configure", "");
						companyName = jsonData.optString("companyName", "");
						for(int i=0;i<jsonInfoImg.length();i++){
							JSONObject listOb = jsonInfoImg.getJSONObject(i);
							Map<String,String> map = new HashMap<String, String>();
							map.put("filepath_origin", listOb.getString("filepath_origin"));
							map.put("filepath", listOb.getString("filepath"));
							// Only the first image starts flagged as shown, which matches output
							// being set to that same map below.
							if (i == 0) {
								map.put("show", "1");
							} else {
								map.put("show", "0");
							}
							dataList.add(map);
						}
						if(dataList.size()>0){
							output = dataList.get(0);
						}
						// Appended last on both paths; the upload code inserts new images at
						// size-1, just before it, so this tile must stay at the end.
						addCameraIcon();
						mAdapter = new ShareMiniProgramSelectPosterAdapter(ShareMiniProgramSelectPosterActivity.this,dataList);
						mGridView.setAdapter(mAdapter);
					}else{
						showDialog(jsonObject.getString("msg"));
						addCameraIcon();
						mAdapter = new ShareMiniProgramSelectPosterAdapter(ShareMiniProgramSelectPosterActivity.this,dataList);
						mGridView.setAdapter(mAdapter);
					}
					// Reached for every reply that parses, including the logout branch; a JSON
					// parse error skips it and leaves the button disabled.
					mButton_right.setClickable(true);
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mProgressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
				mButton_right.setClickable(true);
			}
		});
	}

	private void addCameraIcon(){
		Map<String,String> map = new HashMap<String, String>();
		map.put("filepath_origin", "AddImage");
		map.put("filepath", "AddImage");
		map.put("show", "0");
		dataList.add(map);
	}

	@Override
	public void checkImage(int position) {
		// Clears "show" on every map, sets it on the tapped one and rebuilds the adapter so the
		// grid redraws the selection.
		output = dataList.get(position);
		for(Map<String,String> mp:dataList){
			mp.put("show", "0");
		}
		dataList.get(position).put("show", "1");
		mAdapter = new ShareMiniProgramSelectPosterAdapter(ShareMiniProgramSelectPosterActivity.this,dataList);
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * Request code 1 passed here is the one that onActivityResult checks for.
	 */
	@Override
	public void addLocalImage() {
		// 选取本地图片
		photoDo(1,9);
	}

	private ArrayList<String> mSelectPath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// 选择图片
				mSelectPath = data.getStringArrayListExtra("select_result");

				// Starts the upload chain at index 0; each successful upload starts the next path.
				saveImage(0);
			}
		}
	}

	/**
	 * Uploads the photo at photo_order and, on success, calls itself with photo_order+1, so
	 * uploads run strictly one at a time. The loading dialog is shown only for index 0 and hidden
	 * after the last index or on any error. For example, with three paths, indexes 0, 1 and 2
	 * upload in turn, and hideLoading runs after index 2.
	 */
	private void saveImage(final int photo_order) {
		Bitmap imgBitmap = ImageUtils.loadBitmap(mSelectPath.get(photo_order));
		byte[] myByteArray = ImageUtils.bitmapToByte(imgBitmap);
		// When the bitmap yields no bytes, the chain stops here and the remaining photos are not
		// uploaded.
		if(myByteArray != null){
			if(photo_order==0){
				showLoading("上传中...");
			}
			AjaxParams paramsAjax = new AjaxParams();
			paramsAjax.put("filedata",new ByteArrayInputStream(myByteArray),"photo.jpg", "image/*");

			NetUtils.upload("publish/upload", paramsAjax, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					try {
						JSONObject jsonData = new JSONObject(t);
						if(jsonData.getInt("error") == 1){
							global.setOutReason(jsonData.getString("msg"));
							logout();
						}else if(jsonData.getInt("error") == 0){
							JSONObject infoJson = jsonData.getJSONObject("data");
							Map<String,String> map = new HashMap<String, String>();
							map.put("filepath", infoJson.getString("url2"));
							map.put("filepath2", infoJson.getString("url2"));
							map.put("filepath_origin", infoJson.getString("basename"));
							// Inserted at size-1 so the add tile stays last; the new map has no
							// "show" key until checkImage sets one.
							dataList.add(dataList.size()-1, map);
							mAdapter = new ShareMiniProgramSelectPosterAdapter(ShareMiniProgramSelectPosterActivity.this,dataList);
							mGridView.setAdapter(mAdapter);
							if (photo_order < mSelectPath.size() - 1) {
								saveImage(photo_order + 1);
							} else if (photo_order == mSelectPath.size() - 1) {
								hideLoading();
							}
						}else{
							hideLoading();
							showDialog(jsonData.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// A failed upload ends the chain, and later photos in the batch are not sent.
					hideLoading();
					showToast("网络连接失败");
				}
			});
		} else {
			hideLoading();
		}
	}

}
