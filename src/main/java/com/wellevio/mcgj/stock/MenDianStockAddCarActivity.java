/*
 * Runs the form for adding or editing one stock car. onCreate reads actionType and stock_type from
 * the launch extras. Add mode builds the empty form at once; edit mode first loads the car from
 * depot/editCarInfo into the public fields. The list rows are rebuilt from those fields by
 * typeAndStatusOk and initTable, and picker screens report back through onActivityResult, which
 * stores their values and redraws the list. Photos are uploaded one at a time into three lists of
 * maps. toSumbit checks the required fields, posts them with the photo basenames as JSON arrays,
 * and finishes with RESULT_OK on success.
 */
package com.wellevio.mcgj.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.wellevio.mcgj.CommonPickActivity;
import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockAddCarAdapter;
import com.wellevio.mcgj.apply.MenDianApplyProvinceActivity;
import com.wellevio.mcgj.bean.CarModelsBean;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.order.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.order.ChoiceCarAppearanceAndInteriorActivity;
import com.wellevio.mcgj.tangeche.TanGeCheSupplementCarInfoFilterActivity;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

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

public class MenDianStockAddCarActivity extends BaseListViewActivity {
	/**
	 * Launch intent, kept so that the same object is handed to setResult both at start and after a
	 * successful submit.
	 */
	private Intent intent;
	private boolean init = true;
	/**
	 * True until initTable first runs. That first pass creates the row list and the adapter; later
	 * passes clear and refill the same list and only notify the adapter.
	 */
	private boolean init2 = true;
	/**
	 * One map per list row, keyed by "tag" plus keys specific to that row. It is refilled in
	 * place, so the adapter keeps holding the same list object.
	 */
	private List<Map<String,String>> inputListItems;
	/**
	 * Row codes in display order, stored as strings. initTable turns each code into one row, and
	 * onActivityResult finds the VIN row with indexOf("1").
	 */
	private List<String> showList1 = new ArrayList<String>();
	private MenDianStockAddCarAdapter adapter;
	/**
	 * Paths returned by the image picker for the current upload batch; photo_order indexes into
	 * it.
	 */
	private ArrayList<String> mSelectPath;
	/**
	 * Index of the photo last tapped in one of the three photo lists; both the view action and
	 * delImg use it.
	 */
	public int actionOrder;
	/**
	 * Each photo map holds at least basename, imgUrl, imgUrl2 and content. basename is what
	 * toSumbit sends, and imgUrl2 is what the full-size viewer shows. Each of the three lists is
	 * held to 8 entries by its to...PhotoList method.
	 */
	public ArrayList<Map<String,String>> carPhotoImgList = new ArrayList<Map<String,String>>();
	public ArrayList<Map<String,String>> hegezhengPhotoImgList = new ArrayList<Map<String,String>>();
	public ArrayList<Map<String,String>> otherPhotoImgList = new ArrayList<Map<String,String>>();
	private View progressBar;
	/**
	 * Replaced in onCreate by the launch extra; any value other than "add" is handled as edit.
	 */
	private String actionType = "add";// type=add/edit 新建/编辑
	/**
	 * Sent as car_id only in edit mode, where it defaults to "0" when the extra is missing.
	 */
	public String car_id = "";//车辆id
	public String vin = "";
	public String pbid = "";
	public String psid = "";
	public String pmid = "";
	public String pb_name = "";
	public String pm_name = "";
	public String guide_price = "";
	public String out_color = "";
	public String inter_color = "";
	public String stock_status = "";
	public String port_id = "";
	public String seat_id = "";
	public String key_place = "";
	public String stock_no = "";
	public String remark = "";
	public String factory_time = "";
	/**
	 * car_path, license_path and else_path are put into the submit map, but toSumbit then replaces
	 * them with JSON arrays of photo basenames, so these field values are not what gets sent.
	 */
	public String car_path = "";
	public String license_path = "";
	public String else_path = "";
	public String plate_num = "";
	public String car_owner = "";
	public String use_nature = "";
	public String motor_num = "";
	public String first_upsign = "";

	/**
	 * Display text for the car location row, filled from port_seat on load and from the location
	 * picker's "content" extra.
	 */
	public String carAddressName = "";
	public String ps_name = "";
	public String port_seat = "";

	//谈个车相关字段
	public String standard = "";
	public String output = "";
	/**
	 * keyNum and warrantyTime are ints sent as decimal text, so a form that never sets them sends
	 * "0".
	 */
	public int keyNum = 0;
	public String loadNum = "";
	public int warrantyTime = 0;
	public String course = "";
	public String pId = "";
	public String local_text = "";
	public String cId = "";
	/**
	 * Taken from the launch extra, with null as the fallback. When it is "2" or "3", tapping the
	 * model row or the color row opens nothing.
	 */
	private String stock_type;

	/**
	 * 标记是否更改了谈个车相关信息
	 */
	public boolean mIsEditTanGeChe = false;

	/**
	 * The list is a form, so the base list's pull-to-refresh is turned off.
	 */
	@Override
	protected boolean canPullToRefresh() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getExtras is read without a null check, so the launch intent must carry extras, at least
		// actionType.
		super.onCreate(savedInstanceState);
		intent = getIntent();
		actionType = intent.getExtras().getString("actionType", "");
		stock_type=intent.getExtras().getString("stock_type", stock_type);

		if (actionType.equals("add")) {
			setContentViewAndInitTitle("添加车辆", 0, R.layout.create_order_bottom_button_layout, true);
		} else {
			car_id = intent.getExtras().getString("id", "0");
			setContentViewAndInitTitle("编辑车辆", 0, R.layout.create_order_bottom_button_layout, true);
		}

		// Presetting result 0 (RESULT_CANCELED) means that leaving without a successful submit
		// reports a cancel to the caller.
		setResult(0, intent);

		progressBar = findViewById(R.id.progressBar);
		// The spinner stays visible until initTable hides it, or until initView's request returns.
		progressBar.setVisibility(View.VISIBLE);

		mListView.setDividerHeight(0);
		// canFinish returns false and interceptFinish shows a two-button dialog. Button 1 only
		// dismisses it; button 2 calls finish, discarding what was entered.
		setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
			
			@Override
			public void interceptFinish(View v) {
				showTipsDialog("提示", "退出后将清空已填写内容，确认退出吗？", new BaseDialog.OnCloseListener(){
					
					@Override
					public void onClick(Dialog dialog, int onClickBtn) {
						if(onClickBtn==1){
							dialog.dismiss();
						}else if(onClickBtn==2){
							finish();
						}
					}}, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
			}
			
			@Override
			public boolean canFinish() {
				return false;
			}
			
			@Override
			public void beforeFinish(View v) {
				
			}
		});
		Button itemButton;

		itemButton = (Button) findViewById(R.id.order_submit_btn);
		itemButton.setText("完成");
		itemButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Add submits directly; edit first goes through isEditTangeche, which may ask for
				// confirmation.
				if (actionType.equals("add")) {
					toSumbit();
				} else {
					isEditTangeche();
				}
			}
		});

		if (actionType.equals("add")) {
			typeAndStatusOk();
		} else {
			initView();
		}
	}
	
	/**
	 * Fetches the car being edited. Each value is copied into its field, and each of the three
	 * image arrays becomes its own photo list, before the form is built. error 1 stores the
	 * message and logs out; any other non-zero error shows the message. A response that fails to
	 * parse is only printed, so the form stays unbuilt.
	 */
	private void initView(){
		Map<String,String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("car_id",car_id);
		NetUtils.post("depot/editCarInfo", paramsMap, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("error") == 1) {
						global.setOutReason(jsonData.getString("msg"));
						logout();
					}else if(jsonData.getInt("error") == 0){
						JSONObject dataOb = jsonData.getJSONObject("data");
						pbid = dataOb.optString("pbid");
						psid = dataOb.optString("psid");
						pmid = dataOb.optString("pmid");
						pb_name = dataOb.optString("pb_name");
						ps_name = dataOb.optString("ps_name");
						pm_name = dataOb.optString("pm_name");
						guide_price = dataOb.optString("guide_price");
						out_color = dataOb.optString("out_color");
						inter_color = dataOb.optString("inter_color");
						vin = dataOb.optString("vin");
						stock_status = dataOb.optString("stock_status");

						port_id = dataOb.optString("port_id");
						seat_id = dataOb.optString("seat_id");
						carAddressName = dataOb.optString("port_seat");
						key_place = dataOb.optString("key_place");
						stock_no = dataOb.optString("stock_no");
						factory_time = dataOb.optString("factory_time");
						remark = dataOb.optString("remark");

						// getJSONArray throws when a key is missing, which jumps to the catch
						// before the form is built. The optString reads above fall back to empty
						// text instead.
						JSONArray imgsArr = dataOb.getJSONArray("car_img");
						JSONArray imgsArr2 = dataOb.getJSONArray("license_img");
						JSONArray imgsArr3 = dataOb.getJSONArray("else_img");

						// All three arrays share one element layout. car_path becomes basename,
						// and car_img fills both imgUrl and imgUrl2, so viewing uses the server's
						// URL and resubmitting sends the server's basename unchanged.
						for(int a=0;a<imgsArr.length();a++){
							JSONObject imgOb = imgsArr.getJSONObject(a);
							Map<String,String> map = new HashMap<String,String>();
							map.put("basename", imgOb.optString("car_path"));
							map.put("imgUrl", imgOb.optString("car_img"));
							map.put("imgUrl2", imgOb.optString("car_img"));
							map.put("content", "");
							map.put("img_status", imgOb.optString("img_status"));
							map.put("type", imgOb.optString("img_type"));
							carPhotoImgList.add(map);
						}

						for(int a=0;a<imgsArr2.length();a++){
							JSONObject imgOb = imgsArr2.getJSONObject(a);
							Map<String,String> map = new HashMap<String,String>();
							map.put("basename", imgOb.optString("car_path"));
							map.put("imgUrl", imgOb.optString("car_img"));
							map.put("imgUrl2", imgOb.optString("car_img"));
							map.put("content", "");
							map.put("img_status", imgOb.optString("img_status"));
							map.put("type", imgOb.optString("img_type"));
							hegezhengPhotoImgList.add(map);
						}

						for(int a=0;a<imgsArr3.length();a++){
							JSONObject imgOb = imgsArr3.getJSONObject(a);
							Map<String,String> map = new HashMap<String,String>();
							map.put("basename", imgOb.optString("car_path"));
							map.put("imgUrl", imgOb.optString("car_img"));
							map.put("imgUrl2", imgOb.optString("car_img"));
							map.put("content", "");
							map.put("img_status", imgOb.optString("img_status"));
							map.put("type", imgOb.optString("img_type"));
							otherPhotoImgList.add(map);
						}
						typeAndStatusOk();
					}else{
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Fixes the row order and rebuilds the table. Callers run it after any change that alters a
	 * row's text, because initTable reads the fields again on every pass.
	 */
	private void typeAndStatusOk() {

		// initTable also handles code 0, a separator row, which this order does not use.
		showList1 = new ArrayList<String>();
		showList1.add("13");//基本
		showList1.add("1");//vin
		showList1.add("2");//车型
		showList1.add("3");//颜色
		showList1.add("4");//库存状态
		
		showList1.add("5");//仓库
		showList1.add("6");//钥匙
		showList1.add("7");//库存编号
		showList1.add("8");//出厂日期
		showList1.add("9");//备注
		
		showList1.add("10");//车辆照片
		showList1.add("11");//合格证照片
		showList1.add("12");//其他照片

		initTable();

	}

	/**
	 * Turns each code into a map with a "tag" and the current field values, then appends a footer,
	 * so the list has showList1.size() + 1 rows. With the 13 codes above that gives 14 rows, and
	 * the VIN row sits at index 1, matching showList1.indexOf("1"). A code outside 0 to 13 would
	 * add no row and shift every later position.
	 */
	private void initTable() {
		if (init2) {
			inputListItems = new ArrayList<Map<String, String>>();
		} else {
			inputListItems.clear();
		}

		for (int i = 0; i < showList1.size(); i++) {
			// parseInt throws on text that is not a number; every code here is a numeric literal.
			int row_mark = Integer.parseInt(showList1.get(i));
			 if (row_mark == 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "sep");
				inputListItems.add(map);
			} else if (row_mark == 1) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "vin");
				map.put("title", "VIN（0/17）*");
				map.put("content", vin);
				map.put("hint", "请输入vin码");
				inputListItems.add(map);
			} else if (row_mark == 2) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "mid");
				map.put("title", "品牌车型*");
				map.put("content", pm_name);
				map.put("price", guide_price);
				map.put("stock_type",stock_type);
				inputListItems.add(map);
			} else if (row_mark == 3) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "color");
				map.put("title", "外观内饰*");
				map.put("out_color", out_color);
				map.put("inter_color", inter_color);
				map.put("stock_type",stock_type);
				inputListItems.add(map);
			} else if (row_mark == 4) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "status");
				map.put("title", "库存状态*");
				map.put("content", stock_status);
				inputListItems.add(map);
			} else if (row_mark == 5) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "carAddress");
				map.put("title", "车辆位置");
				map.put("content", carAddressName);
				inputListItems.add(map);
			} else if (row_mark == 6) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "keyAddress");
				map.put("title", "钥匙位置");
				map.put("content", key_place);
				map.put("hint", "请输入钥匙位置");
				inputListItems.add(map);
			}  else if (row_mark == 7) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "kucunNumber");
				map.put("title", "库存编号");
				map.put("content", stock_no);
				map.put("hint", "请输入库存编号");
				inputListItems.add(map);
			} else if (row_mark == 8) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "chuchangDate");
				map.put("title", "出厂日期");
				map.put("content", factory_time);
				map.put("hint", "请输入出厂日期");
				inputListItems.add(map);
			} else if (row_mark == 9) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "remark");
				map.put("title", "备注");
				map.put("content", remark);
				inputListItems.add(map);
			} else if (row_mark == 10) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "carPhoto");
				map.put("title", "车辆照片");
				map.put("content", "");
				inputListItems.add(map);
			} else if (row_mark == 11) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "hegezhengPhoto");
				map.put("title", "合格证照片");
				map.put("content", "");
				inputListItems.add(map);
			} else if (row_mark == 12) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "otherPhoto");
				map.put("title", "其他手续");
				map.put("content", "");
				inputListItems.add(map);
			} else if (row_mark == 13) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "firstTitle");
				map.put("title", "基本信息");
				map.put("content", "");
				inputListItems.add(map);
			}
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("tag", "footer");
		inputListItems.add(map);

		progressBar.setVisibility(View.GONE);
		// Only the first pass attaches the adapter and the click listener; later passes reuse both
		// and only signal the change.
		if (init2) {
			adapter = new MenDianStockAddCarAdapter(this, inputListItems);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(new List1OnItemClickListener());
		} else {
			adapter.notifyDataSetChanged();
		}
		init2 = false;
	}

	// 点击车辆照片
	public void toShowCarPhotoImg(int position) {
		// The tapped index is kept in actionOrder because the dialog's callback runs later. "View"
		// opens the viewer on every imgUrl2 in the list, starting at that page; "delete" removes
		// that index through delImg(1).
		this.actionOrder = position;
		String[] ways = { "查看图片", "删除" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(ways, new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MenDianStockAddCarActivity.this, PhotoLargeActivity.class);
					ArrayList<String> imgShowList = new ArrayList<String>();
					for (int a = 0; a < carPhotoImgList.size(); a++) {
						imgShowList.add(carPhotoImgList.get(a).get("imgUrl2"));
					}
					intent.putStringArrayListExtra("picUrl", imgShowList);
					intent.putExtra("page", actionOrder);
					startActivity(intent);
				} else if (which == 1) {
					delImg(1);
				}
			}
		});
		// Cancel does nothing beyond the dialog's own dismissal.
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 点击合格证照片
	public void toShowHegezhengPhotoImg(int position) {
		// Same flow as the car photos, applied to hegezhengPhotoImgList and delImg(2).
		this.actionOrder = position;
		String[] ways = { "查看图片", "删除" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(ways, new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MenDianStockAddCarActivity.this, PhotoLargeActivity.class);
					ArrayList<String> imgShowList = new ArrayList<String>();
					for (int a = 0; a < hegezhengPhotoImgList.size(); a++) {
						imgShowList.add(hegezhengPhotoImgList.get(a).get("imgUrl2"));
					}
					intent.putStringArrayListExtra("picUrl", imgShowList);
					intent.putExtra("page", actionOrder);
					startActivity(intent);
				} else if (which == 1) {
					delImg(2);
				}
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 点击其他手续
	public void toShowOtherPhotoImgList(int position) {
		// Same flow again, applied to otherPhotoImgList and delImg(3).
		this.actionOrder = position;
		String[] ways = { "查看图片", "删除" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(ways, new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MenDianStockAddCarActivity.this, PhotoLargeActivity.class);
					ArrayList<String> imgShowList = new ArrayList<String>();
					for (int a = 0; a < otherPhotoImgList.size(); a++) {
						imgShowList.add(otherPhotoImgList.get(a).get("imgUrl2"));
					}
					intent.putStringArrayListExtra("picUrl", imgShowList);
					intent.putExtra("page", actionOrder);
					startActivity(intent);
				} else if (which == 1) {
					delImg(3);
				}
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	//选择排放标准
	public void toSelectPaiFang(){
		// Filter type 1; its result comes back as request 20 carrying the "standard" extra.
		startActivityForResult(new Intent(this,TanGeCheSupplementCarInfoFilterActivity.class).putExtra("type",1),20);
	}

	/**
	 * Same filter screen with type 2; request 21 returns the "loadNum" extra.
	 */
	public void toSelectHeZai(){
		startActivityForResult(new Intent(this,TanGeCheSupplementCarInfoFilterActivity.class).putExtra("type",2),21);
	}

	/**
	 * Request 22 returns the provinceid, cityid and content extras.
	 */
	public void toSelectArea(){
		Intent intent = new Intent(this, MenDianApplyProvinceActivity.class);
		intent.putExtra("type",2);
		startActivityForResult(intent, 22);
	}
	
	/**
	 * Allows at most 8 photos per list and asks the picker only for the slots left. For example,
	 * with 3 photos already in the list, up to 5 more can be picked. The 1 passed here is the same
	 * number onActivityResult maps to carPhotoImgList.
	 */
	public void toCarPhotoImgList() {
		if (carPhotoImgList.size() >= 8) {
			showDialog("最多上传8张");
		} else {
			MobStat.onEvent("MCGJ_ERP_ADD_CARPHOTO");
			photoDo(1, 8 - carPhotoImgList.size());
		}
	}

	/**
	 * Same limit as the car photos; type 2 feeds hegezhengPhotoImgList.
	 */
	public void toHegezhengPhotoList() {
		if (hegezhengPhotoImgList.size() >= 8) {
			showDialog("最多上传8张");
		} else {
			MobStat.onEvent("MCGJ_ERP_ADD_PAPERPHOTO");
			photoDo(2, 8 - hegezhengPhotoImgList.size());
		}
	}

	/**
	 * Same limit; type 3 feeds otherPhotoImgList.
	 */
	public void toOtherPhotoImgList() {
		if (otherPhotoImgList.size() >= 8) {
			showDialog("最多上传8张");
		} else {
			MobStat.onEvent("MCGJ_ERP_ADD_OTHERPHOTO");
			photoDo(3, 8 - otherPhotoImgList.size());
		}
	}

	public void toVinIdentifyActivity(){
		MobStat.onEvent("MCGJ_ERP_PHONE_ADD2");
		// Request 100 returns the scanned text in the "vin" extra.
		startActivityForResult(new Intent (this, IdentifyCameraActivity.class),100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 64 && resultCode == 128) {
			if (data != null) {
				CommonBean pbidBean = (CommonBean) data.getSerializableExtra("bundle_params_brand");
				CommonBean psidBean = (CommonBean) data.getSerializableExtra("bundle_params_series");
				CarModelsBean.DataBean.LBean pmidBean = (CarModelsBean.DataBean.LBean) data.getSerializableExtra("bundle_params_model");

				// All three beans are cast and read without null checks, so the selector must
				// return every one of them.
				pbid = pbidBean.getValue();
				psid = psidBean.getValue();
				pmid = pmidBean.getMid()+"";
				pm_name = pmidBean.getSname();
				guide_price = pmidBean.getPrice();
				// A model pick sets mIsEditTanGeChe; a color pick does not.
				typeAndStatusOk();
				mIsEditTanGeChe = true;
			}
		}else if (requestCode == 256&&resultCode == 512){
			if(data != null) {
				String appearanceColor = data.getStringExtra("intent_bundle_params_appearance_color");
				String interiorColor = data.getStringExtra("intent_bundle_params_interior_color");
				// Both colors must be non-empty; otherwise the result is dropped and the old
				// colors stay.
				if (!TextUtils.isEmpty(appearanceColor) && !TextUtils.isEmpty(interiorColor)) {
					out_color = appearanceColor;
					inter_color = interiorColor;
					typeAndStatusOk();
				}
			}
		} else if (resultCode == RESULT_OK) {
			// Request codes 1 to 3 match the photo list types. Each starts an upload chain from
			// the first picked path.
			if (requestCode == 1) {
				mSelectPath = data.getStringArrayListExtra("select_result");
				photo_order = 0;
				saveImage(1, 0);
			} else if (requestCode == 2) {
				mSelectPath = data.getStringArrayListExtra("select_result");
				photo_order = 0;
				saveImage(2, 0);
			} else if (requestCode == 3) {
				mSelectPath = data.getStringArrayListExtra("select_result");
				photo_order = 0;
				saveImage(3, 0);
			} else if (requestCode == 4) {
				stock_status = data.getExtras().getString("content");
				typeAndStatusOk();
			} else if (requestCode == 5) {
				seat_id = data.getExtras().getString("seat_id");
				port_id = data.getExtras().getString("port_id");
				carAddressName = data.getExtras().getString("content");
				typeAndStatusOk();
			} else if(requestCode == 20){
				standard = data.getStringExtra("standard");
                mIsEditTanGeChe = true;
                // standard, loadNum and the area text are not in the row maps initTable builds, so
                // only the adapter is notified.
                adapter.notifyDataSetChanged();
			} else if(requestCode == 21){
				loadNum = data.getStringExtra("loadNum");
				mIsEditTanGeChe = true;
				adapter.notifyDataSetChanged();
			} else if(requestCode == 22){
				pId = data.getStringExtra("provinceid");
				cId = data.getStringExtra("cityid");
				local_text = data.getStringExtra("content");
				mIsEditTanGeChe = true;
                adapter.notifyDataSetChanged();
			}else if(requestCode == 100){
				String vin = data.getStringExtra("vin");
				if(!TextUtils.isEmpty(vin)){
					this.vin = vin;
					inputListItems.get(showList1.indexOf("1")).put("content",vin);
					adapter.notifyDataSetChanged();
					getPinpaiByVin();
				}
			}
		}
	}

	/**
	 * Index of the next path in mSelectPath to upload; it is reset to 0 before each batch.
	 */
	private int photo_order = 0;
	/**
	 * saveImage starts an upload only while this is true.
	 */
	private boolean isFinish = true;

	/**
	 * Uploads mSelectPath[photo_order]. On success it appends the new map to the list chosen by
	 * type (1 car, 2 hegezheng, anything else other) and calls itself for the next path, so
	 * uploads run one after another. z is 0 only on the first call, so the loading dialog opens
	 * once per batch. For example, 3 paths give uploads at photo_order 0, 1 and 2, and loading
	 * hides after the third success. A server error, parse error or network failure hides loading
	 * and stops the chain; photos already added stay.
	 */
	private void saveImage(int type, int z) {
		Bitmap bitmap = ImageUtils.loadBitmap(mSelectPath.get(photo_order));
		byte[] myByteArray = ImageUtils.bitmapToByte(bitmap);
		if (isFinish) {
			// If the bitmap cannot be turned into bytes, the batch ends here with loading hidden.
			if (myByteArray != null) {
				if (z == 0) {
					showLoading("上传中...");
					z++;
				}

				AjaxParams params = new AjaxParams();
				// Every file is sent under the same file name. The basename in the reply is what
				// later identifies it in toSumbit.
				params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio.jpg", "image/*");

				NetUtils.upload("publish/upload", params, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						try {
							JSONObject jsonData = new JSONObject(t);
							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {
								JSONObject jsonData2 = jsonData.getJSONObject("data");

								Map<String, String> map = new HashMap<String, String>();
								// New uploads have an empty id; content stays blank, as in the
								// maps built from loaded images.
								map.put("id", "");
								map.put("imgUrl", jsonData2.getString("url"));
								map.put("imgUrl2", jsonData2.getString("url2"));
								map.put("basename", jsonData2.getString("basename"));
								map.put("content", "");

								if (type == 1) {
									carPhotoImgList.add(map);
								} else if (type == 2) {
									hegezhengPhotoImgList.add(map);
								} else {
									otherPhotoImgList.add(map);
								}

								adapter.notifyDataSetChanged();

								photo_order++;
								// photo_order grows by one from a value below the size, so it can
								// at most reach the size. The else-if therefore closes the batch
								// after the last path.
								if (photo_order < mSelectPath.size()) {
									saveImage(type, 1);
								} else if (photo_order == mSelectPath.size()) {
									hideLoading();
								}
							} else {
								hideLoading();
								showDialog(jsonData.getString("msg"));
							}
						} catch (JSONException e) {
							hideLoading();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			} else {
				hideLoading();
			}
		}
	}

	/**
	 * Returns 0 when every character is a digit 0 to 9, and -1 otherwise, including for empty
	 * text. For example, "123" gives 0, "12a" gives -1, and "" gives -1.
	 */
	private int isNumberString(String testString) {
		int i = -1;
		String numAllString = "0123456789";
		if (testString.length() > 0) {
			for (int i1 = 0; i1 < testString.length(); i1++) {
				String charInString = testString.substring(i1, i1 + 1);
				if (!numAllString.contains(charInString)) {
					return i;
				}
			}
			i = 0;
		}

		return i;
	}

	/**
	 * Returns 0 for digits-only text or for digits, one dot, digits; otherwise it returns -1. Text
	 * without a dot defers to isNumberString. Text with a dot must split into exactly two digit
	 * parts. For example, "3.5" gives 0, "3." splits to ["3"] because split drops trailing empties
	 * and gives -1, ".5" has an empty first part and gives -1, and "3.5.1" gives -1.
	 */
	private int isFloathString(String testString) {
		int i = 0;
		if (!testString.contains(".")) {
			i = isNumberString(testString);
		} else {
			String[] floatStringPartArray = testString.split("\\.");
			if (floatStringPartArray.length == 2) {
				if (isNumberString(floatStringPartArray[0]) != 0 || isNumberString(floatStringPartArray[1]) != 0) {
					i = -1;
				}
			} else {
				i = -1;
			}
		}

		return i;
	}

	/**
	 * Removes the photo at actionOrder from the list chosen by type. The index must still be a
	 * valid position from the last tap, or remove throws IndexOutOfBoundsException.
	 */
	public void delImg(int type) {
		if (type == 1) {
			carPhotoImgList.remove(actionOrder);
		} else if (type == 2) {
			hegezhengPhotoImgList.remove(actionOrder);
		} else {
			otherPhotoImgList.remove(actionOrder);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Asks first only when a flagged field changed. Button 2 submits, and either button then
	 * dismisses the dialog.
	 */
	private void isEditTangeche(){
		if(mIsEditTanGeChe){
			showTipsDialog("提示", "您修改了弹个车相关信息，保存后将需要您重新设置弹个车，确认保存吗？", new BaseDialog.OnCloseListener(){

				@Override
				public void onClick(Dialog dialog, int onClickBtn) {
					if(2==onClickBtn){
						toSumbit();
					}
					dialog.dismiss();
				}}, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
		}else{
			toSumbit();
		}
	}

	public void toSumbit() {
		// Validation stops at the first failure, in this order: VIN, model id, outer color, inner
		// color, stock status. The remark may be at most 60 chars as counted by String.length.
		if (vin.length() <= 0) {
			showDialog("请输入VIN码");
		} else if (pmid.length() <= 0) {
			showDialog("请选择品牌车型");
		} else if (out_color.length() <= 0) {
			showDialog("请选择外观颜色");
		} else if (inter_color.length() <= 0) {
			showDialog("请选择内饰颜色");
		} else if (stock_status.length() <= 0) {
			showDialog("请选择库存状态");
		} else if (remark.length() > 60) {
			showDialog("备注不能超过60个字");
		} else {
			// The submit map is built from a plain HashMap, unlike initView's request, which
			// starts from NetUtils.createMapContainCookieU.
			Map<String, String> paramsMap = new HashMap<String, String>();

			showLoading("提交中...");

			paramsMap.put("vin", vin);
			paramsMap.put("pbid", pbid);
			paramsMap.put("psid", psid);
			paramsMap.put("pmid", pmid);
			paramsMap.put("pb_name", pb_name);
			paramsMap.put("pm_name", pm_name);
			paramsMap.put("guide_price", guide_price);
			paramsMap.put("out_color", out_color);
			paramsMap.put("inter_color", inter_color);
			paramsMap.put("stock_status", stock_status);
			paramsMap.put("port_id", port_id);
			paramsMap.put("seat_id", seat_id);
			paramsMap.put("key_place", key_place);
			paramsMap.put("stock_no", stock_no);
			paramsMap.put("remark", remark);
			paramsMap.put("factory_time", factory_time);
			paramsMap.put("car_path", car_path);
			paramsMap.put("license_path", license_path);
			paramsMap.put("else_path", else_path);
			paramsMap.put("plate_num", plate_num);
			paramsMap.put("car_owner", car_owner);
			paramsMap.put("use_nature", use_nature);
			paramsMap.put("motor_num", motor_num);
			paramsMap.put("first_upsign", first_upsign);
			paramsMap.put("standard", standard);
			paramsMap.put("output", output);
			paramsMap.put("keyNum", keyNum + "");
			paramsMap.put("loadNum", loadNum);
			paramsMap.put("warrantyTime", warrantyTime +"");
			paramsMap.put("course", course);
			paramsMap.put("pId", pId);
			paramsMap.put("cId", cId);
			
			ArrayList<String> paramsList1 = new ArrayList<String>();
			for (int a = 0; a < carPhotoImgList.size(); a++) {
				paramsList1.add(carPhotoImgList.get(a).get("basename"));
			}
			
			ArrayList<String> paramsList2 = new ArrayList<String>();
			for (int a = 0; a < hegezhengPhotoImgList.size(); a++) {
				paramsList2.add(hegezhengPhotoImgList.get(a).get("basename"));
			}

			ArrayList<String> paramsList3 = new ArrayList<String>();
			for (int a = 0; a < otherPhotoImgList.size(); a++) {
				paramsList3.add(otherPhotoImgList.get(a).get("basename"));
			}
			
			// These replace the path fields put above. Each list becomes a JSON array of
			// basenames, such as ["a.jpg","b.jpg"], or [] when the list is empty.
			paramsMap.put("car_path", new Gson().toJson(paramsList1));
			paramsMap.put("license_path", new Gson().toJson(paramsList2));
			paramsMap.put("else_path", new Gson().toJson(paramsList3));
			
			String url = null;
			// Edit also sends car_id; add leaves it out.
			if (actionType.equals("add")) {
				url = "depot/addCar";
			} else {
				url = "depot/editCar";
				paramsMap.put("car_id", car_id);
			}

			NetUtils.post(url, paramsMap, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						if (jsonData.getInt("error") == 1) {
							global.setOutReason(jsonData.getString("msg"));
							logout();
						} else if (jsonData.getInt("error") == 0) {
							showToast("提交成功！");
							// The caller receives RESULT_OK together with the original launch
							// intent.
							setResult(RESULT_OK, intent);
							finish();
						} else {
							showDialog(jsonData.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}
	
	/**
	 * Looks up pbid, psid and the model for the current VIN and takes the first entry of data.l.
	 * An empty array or a missing key throws inside the try and is only printed, so the previous
	 * model stays. Unlike a manual model pick, this path does not set mIsEditTanGeChe.
	 */
	private void getPinpaiByVin(){
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("vin", vin);
		showLoading("获取中...");
		NetUtils.post("depot/getVinPbPs", paramsMap, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("error") == 1) {
						global.setOutReason(jsonData.getString("msg"));
						logout();
					}else if(jsonData.getInt("error") == 0){
						JSONObject data = jsonData.getJSONObject("data");
						JSONObject l = (JSONObject) data.getJSONArray("l").get(0);
						pbid = l.getString("pbid");
						psid = l.getString("psid");
						pmid = l.getString("mid");
						pm_name = l.getString("modelName");
						guide_price = l.getString("guidePrice");
						typeAndStatusOk();
					}else{
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideLoading();
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Routes taps by the tapped view's tag, which must be a non-null String. Tags without a branch
	 * here do nothing on tap. The model and color pickers stay closed when stock_type is "2" or
	 * "3".
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String tag = (String) v.getTag();
			mListView.clearFocus();
			if (tag.equals("mid")) {
				if(!"2".equals(stock_type)&&!"3".equals(stock_type)){
					MobStat.onEvent("MCGJ_ERP_ADD_CAR");
					ChoiceAllCarBrandActivity.actionStart(MenDianStockAddCarActivity.this);
				}
			} else if (tag.equals("color")) {
				// The color picker receives the current pmid, which is still empty if no model has
				// been chosen yet.
				if (!"2".equals(stock_type)&&!"3".equals(stock_type))
				ChoiceCarAppearanceAndInteriorActivity.actionStart(MenDianStockAddCarActivity.this,pmid);
			} else if (tag.equals("status")) {
				Intent intent = new Intent(MenDianStockAddCarActivity.this, CommonPickActivity.class);
				intent.putExtra("type", "status");
				intent.putExtra("title", "库存状态");
				intent.putExtra("currentItem", "-1");
				startActivityForResult(intent, 4);
			} else if (tag.equals("carAddress")) {
				Intent intent = new Intent(MenDianStockAddCarActivity.this, MenDianStockAddCarAddressActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("title", "选择车库");
				startActivityForResult(intent, 5);
			} else if (tag.equals("chuchangDate")) {
				// The picked yyyy-MM-dd string goes straight into factory_time. Only the adapter
				// is notified, so the row map's content keeps the old date until the next
				// initTable. Cancel and failure change nothing.
				new BoCaiSCDatePicker(MenDianStockAddCarActivity.this).withType("yyyy-MM-dd").withLeftText("取消").withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {

					@Override
					public void onDatePickFailed() {
					}

					@Override
					public void onDatePicked(long time, String date) {
						factory_time = date;
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onLeftPicked() {

					}
				}).show();
			}
		}
	}
}
