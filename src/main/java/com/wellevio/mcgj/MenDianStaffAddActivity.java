/*
 * Looks up the phone number the user types through "my/myEmployeeFind" and picks the next add step
 * from the answer. A found user who is not yet staff goes to MenDianStaffAddOnHaveActivity, and an
 * unknown number goes to MenDianStaffAddUnHaveActivity. An existing employee only gets a dialog.
 * Both child screens are started with request code 1, and when one returns RESULT_OK this screen
 * passes RESULT_OK on and closes, which makes the employee list reload.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStaffAddActivity extends BaseScrollViewActivity
{

	/**
	 * Holds the trimmed input of the last submit. It is forwarded to the child screens as "phone".
	 */
	private String phone = "";
	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentViewAndInitTitle("添加员工", R.layout.mendian_yuangongguanli_add, true);
		edit = (EditText) findViewById(R.id.edit);
		Button submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setText("下一步");
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hides the keyboard before the dialog or the request appears.
				hideKeyboard(MenDianStaffAddActivity.this,v);
				isAdd();

			}
		});
	}

	public void isAdd()
	{
		phone = edit.getText().toString().trim();
		// Whitespace-only input trims to empty and is rejected before any request is made.
		if (phone.length() <= 0)
		{
			showDialog("请输入员工手机号");
		}
		else
		{
			showLoading("提交中...");
			Map<String, String> params = new HashMap<String, String>();
			// The number is sent under the key "key".
			params.put("key", phone);
			NetUtils.post("my/myEmployeeFind", params, new AjaxCallBack<String>()
			{
				@Override
				public void onSuccess(String t)
				{
					hideLoading();
					try
					{
						JSONObject jsonObject = new JSONObject(t);
						int error = jsonObject.getInt("error");
						if (error == 1)
						{
							// error 1 logs out, taking the reason from "c", or from "msg" when "c" is absent.
							global.setOutReason(jsonObject.optString("c", jsonObject.optString("msg")));
							logout();
						}
						else if (error == 0)
						{
							JSONArray jsonList = jsonObject.getJSONObject("data").getJSONArray("l");
							// Every field is read with getString, so an entry missing any of them
							// ends parsing in the catch, which shows a parse-error toast.
							List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
							for (int i = 0; i < jsonList.length(); i++)
							{
								JSONObject detailInfo = (JSONObject) jsonList.get(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("uid", detailInfo.getString("uid"));
								map.put("avatar", detailInfo.getString("avatar"));
								map.put("title", detailInfo.getString("title"));
								map.put("name", detailInfo.getString("name"));
								map.put("isstaff", detailInfo.getString("isstaff"));
								map.put("post", detailInfo.getString("post"));
								dataList.add(map);
							}
							//isstaff 0：不是员工
							// 1：是员工
							if (dataList.size() > 0)//找到了该用户
							{
								// Only the first match is used. An "isstaff" of "0" means not yet
								// staff, and any other value is treated as already staff.
								if (dataList.get(0).get("isstaff").equals("0"))//说明不是员工 跳转到添加已有用户界面
								{
									Intent intent = new Intent(MenDianStaffAddActivity.this, MenDianStaffAddOnHaveActivity.class);
									intent.putExtra("name", dataList.get(0).get("name"));
									intent.putExtra("title", dataList.get(0).get("title"));
									intent.putExtra("avatar", dataList.get(0).get("avatar"));
									intent.putExtra("uid", dataList.get(0).get("uid"));
									intent.putExtra("isstaff", dataList.get(0).get("isstaff"));
									intent.putExtra("post", dataList.get(0).get("post"));
									// The typed number travels as "phone" alongside the matched
									// user's fields.
									intent.putExtra("phone", phone);
									startActivityForResult(intent, 1);
								}
								else
								{
									showDialog("该用户已经是您的员工了");
								}
							}
							else//没有找到该用户 则跳转到添加新用户界面
							{
								Intent intent = new Intent(MenDianStaffAddActivity.this, MenDianStaffAddUnHaveActivity.class);
								intent.putExtra("phone", phone);
								startActivityForResult(intent, 1);
							}
						}
						else
						{
							// Error codes other than 0 and 1 show the server message.
							showDialog(jsonObject.getString("msg"));
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						showToast("数据解析失败");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					hideLoading();
					showToast("网络连接失败");

				}
			});
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Other results or request codes leave this screen open, so another number can be tried.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1)
			{
				//添加成功关闭界面
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
