/*
 * Manages the photo list of a listing. It shows the images passed in as "imgList" in a grid and
 * lets the user add, delete, caption or mark one as cover, then hands the edited list back on
 * save. imgList is the shared state: each entry is a string map with keys such as imgUrl,
 * basename, content and top. The grid adapter, the tap handler, the uploader and the result intent
 * all work on that same list. New photos are uploaded one by one to "publish/upload" in a chain of
 * callbacks, where each success appends an entry and starts the next upload.
 */
package com.wellevio.mcgj.carmode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianPublishCarPickPhotoAdapter;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑选图片界面
 * 
 */
public class MenDianPublishCarPickPhotoActivity extends V40ObvaVo168Activity{

    private GridView itemGrid;
	/**
	 * Index in mSelectPath of the photo being uploaded, reset to 0 for each new selection.
	 */
	private int photo_order = 0;
	private Intent intent;
	private ArrayList<String> mSelectPath;
	private MenDianPublishCarPickPhotoAdapter adapter;
	private ArrayList<Map<String,String>> imgList;
	private Button rightButton;
	/**
	 * Grid position last tapped. The dialog actions and the caption result act on this entry.
	 */
	public int actionOrder;
	/**
	 * Cleared on back. Once it is false, saveImage starts no further upload, which ends the chain.
	 */
	private Boolean isFinish = true;
	
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mendian_publish_car_pick_photo);
		intent = getIntent();
		setResult(RESULT_CANCELED, intent);
		// Must be non-null, because the adapter, selectWay and the uploads all read its size.
		imgList = (ArrayList<Map<String,String>>)getIntent().getSerializableExtra("imgList");
		createTitleAndContentViewAndBackAndRightButton(
				"上传图片",R.layout.mendian_publish_car_pick_photo,true,
				0,"保存",
				new View.OnClickListener(){
					public void onClick(View v) {
						// The whole edited list, including cover flags and captions, is returned
						// to the caller.
						intent.putExtra("imgList", imgList);
						setResult(RESULT_OK, intent);
						finish();
					}
				},
				null
		);
		
		itemGrid = (GridView) findViewById(R.id.itemGrid);

        adapter = new MenDianPublishCarPickPhotoAdapter(this, imgList);
        itemGrid.setAdapter(adapter);
        itemGrid.setOnItemClickListener(new Gist1OnItemClickListener());
        
        
        // Shows the tips screen only on the first visit. Once "num" is stored as "1", later visits
        // skip it.
        SharedPreferences pre = getSharedPreferences("mendianalert_pickphoto", MODE_PRIVATE);
        if(pre.getString("num","").equals("")){
        	Intent intent = new Intent(this, MenDianPublishPickPhotoAlertActivity.class);
			startActivity(intent);
			
			SharedPreferences.Editor editor = pre.edit();
		    editor.putString("num", "1");
		    editor.commit();
        }
        
	}
	
	class Gist1OnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			
			Map tag = (Map) v.getTag();
			
			// The tapped view's tag is not used; only the position decides the action.
			actionOrder = position;
			
			selectWay();
		}
		
	}
	
	public void selectWay(){
        
		// A position past the last image maps to no photo, so new photos are requested instead.
		// The second argument is the room left under ten: 4 images leave 6. The first argument, 2,
		// matches the request code for which onActivityResult reads "select_result".
		if(actionOrder >= imgList.size()){
			photoDo(2,10-imgList.size());
		}else{
			String[] ways;
			// The first option's label follows the entry's current top flag, and choosing it flips
			// that flag.
			if(imgList.get(actionOrder).get("top").equals("1")){
				ways = "取消封面,添加说明,删除".split(",");	
			}else{
				ways = "设为封面,添加说明,删除".split(",");
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			builder.setItems(ways,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					if(which == 0){
						
						if(imgList.get(actionOrder).get("top").equals("1")){
							toTop("0");
						}else{
							toTop("1");	
						}
						
					}else if(which == 1){
						
						Intent intent = new Intent(MenDianPublishCarPickPhotoActivity.this, MenDianPublishCarPickPhotoShuoMingActivity.class);
						
						intent.putExtra("imgMap", (Serializable) imgList.get(actionOrder));
						
						intent.putExtra("actionOrder", actionOrder);
						
						startActivityForResult(intent,1);
						
					}else if(which == 2){
						
						delImg();
					}
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}
	
	/**
	 * Clears every top flag before setting one, so at most one entry is the cover. Passing "0"
	 * leaves none.
	 */
	private void toTop(String isTop){
		for(int i=0; i<imgList.size(); i++){
			imgList.get(i).put("top", "0");
		}
		
		imgList.get(actionOrder).put("top", isTop);
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 删除图片
	 */
    public void delImg(){
    	// Deleting the cover leaves the list with no entry marked top.
    	imgList.remove(actionOrder);
		adapter.notifyDataSetChanged();
    }
    
    @SuppressWarnings("unchecked")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
        	if(requestCode==2){//选择图片返回
        		// The picked file paths. Uploading starts again from the first.
        		mSelectPath = data.getStringArrayListExtra("select_result");
        		
        		photo_order = 0;
                saveImage(photo_order);
        	}else if(requestCode==1){//说明返回
        		// The caption screen sends back the position and the edited map, which replaces
        		// the old entry in place.
        		imgList.set(data.getExtras().getInt("actionOrder"), (Map<String, String>) data.getSerializableExtra("imgMap"));
		        adapter.notifyDataSetChanged();
        	}
        }
    }
    
	/**
	 * 
	 * 处理并保存图片
	 */
	private void saveImage(int step) {
        // The photo is taken from photo_order, not step. The step argument only marks the first
        // call of a batch.
        Bitmap bit = ImageUtils.loadBitmap(mSelectPath.get(photo_order));
        byte[] myByteArray = ImageUtils.bitmapToByte(bit);
        
        if(isFinish){
        	if (myByteArray != null) {
            	
            	// Only the first call of a batch shows the loading dialog and disables rightButton
            	// when it is set. The button then stays blocked until the chain ends or fails.
            	if(step == 0){
            		showLoading("上传中...");
            		step = 1;
            		
            		if(rightButton != null){
            			rightButton.setClickable(false);
            		}
            	}
        		
            	AjaxParams params = new AjaxParams();
            	// Each photo is sent as one multipart part named filedata, built from the
            	// compressed bitmap bytes.
            	params.put("filedata",new ByteArrayInputStream(myByteArray), "wellevio.jpg", "image/*");
        		NetUtils.upload("publish/upload", params, new AjaxCallBack<String>() {
        			
        			public void onSuccess(String t) {
        				try {
        					JSONObject jsonData = new JSONObject(t);
        			    	if(jsonData.getInt("error")==1){//登录过期
        			    		global.setOutReason(jsonData.getString("msg"));
        			    		logout();
        			    	}else if(jsonData.getInt("error")==0){
        			    		
        			    		JSONObject infoJson = jsonData.getJSONObject("data");
        			    		
        			    		Map<String,String> map = new HashMap<String,String>();
        			    		map.put("id", "");
        			    		map.put("imgUrl", infoJson.getString("url"));
        			    		map.put("imgUrl2", infoJson.getString("url2"));
        			    		map.put("basename", infoJson.getString("basename"));
        			    		map.put("content", "");
        			    		
        			    		// The first image added to an empty list becomes the cover.
        			    		if(imgList.size()==0){
        			    			map.put("top", "1");
        			    		}else{
        			    			map.put("top", "0");
        			    		}
        			    		imgList.add(map);
        			    		adapter.notifyDataSetChanged();
        			    		
        			    		// Advancing here and recursing makes the uploads run strictly one
        			    		// after another. With three paths, uploads 0, 1 and 2 run in turn.
        			    		// When photo_order reaches 3, the dialog closes and the button is
        			    		// enabled again.
        			    		photo_order++;
        			    		
        			    		if(photo_order<mSelectPath.size()){
        			    			saveImage(1);
        			    		}else if(photo_order==mSelectPath.size()){
        			    			hideLoading();
        			    			if(rightButton != null){
        			    				rightButton.setClickable(true);
        			    			}
        			    		}
        			    		
        			    	}else{
        			    		// A server error ends the batch: images already uploaded stay, and
        			    		// the rest are skipped.
        			    		hideLoading();
        			    		if(rightButton != null){
        			    			rightButton.setClickable(true);
        			    		}
        			    		showDialog(jsonData.getString("msg"));
        			    	}
        				} catch (JSONException e) {
        					e.printStackTrace();
        					hideLoading();
        					if(rightButton != null){
        						rightButton.setClickable(true);
        					}
        				}
        	    	}
        	    	@Override
        	    	public void onFailure(Throwable t, int errorNo, String strMsg) {
        	    		hideLoading();
        	    		showToast("网络连接失败");
        	    		
        	    		if(rightButton != null){
        	    			rightButton.setClickable(true);
        	    		}
        	    	}
        	    });
        	} else {
        		
        		// A photo that yields no bytes ends the batch without a message.
        		hideLoading();
        	}
        }
        
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Stops any pending upload chain. No OK result is set, so the caller gets the canceled
			// result set in onCreate.
			isFinish = false;
			finish();
		}
		// Only back is consumed; other keys go to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
