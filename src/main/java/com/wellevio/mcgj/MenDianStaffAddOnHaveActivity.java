/*
 * Confirms adding an existing user as an employee. It shows the user passed in by the search
 * screen, lets the owner pick a post and roles, and posts them to "my/myEmployeeAdd". The post
 * picker (request 1) writes its "content" into postText, and the role picker (request 10002) fills
 * both the role label and the role id string; toAdd reads both when the user submits. On success
 * it returns RESULT_OK and closes, so the search screen closes in turn.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wellevio.mcgj.bean.JurisBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStaffAddOnHaveActivity extends BaseScrollViewActivity
{
	private String name = "";
	private String phone = "";
	private String post = "";
	private String avatar = "";
	private String uid = "";

	private Switch permission_switch;

	private TextView jurisdiction_text_tv;
	private TextView postText;
	/**
	 * Holds the comma-joined role ids sent as "role". It is set to "2" on create and replaced by
	 * the role picker.
	 */
	private String role;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("添加员工", R.layout.mendian_yuangongguanli_addnext2, true);
		uid = getIntent().getExtras().getString("uid");
		// The shown name comes from the "title" extra, and the shown phone from the "name" extra.
		name = getIntent().getExtras().getString("title");
		phone = getIntent().getExtras().getString("name");
		avatar = getIntent().getExtras().getString("avatar");
		post = getIntent().getExtras().getString("post");
		postText = (TextView) findViewById(R.id.postText);
		postText.setText(post);
		jurisdiction_text_tv = (TextView) findViewById(R.id.jurisdiction_text_tv);
		permission_switch = (Switch) findViewById(R.id.permission_switch);
		ImageView itemAvatar = (ImageView) findViewById(R.id.itemAvatar);
		TextView itemName = (TextView) findViewById(R.id.itemName);
		itemName.setText(name);
		TextView itePhone = (TextView) findViewById(R.id.itePhone);
		itePhone.setText(phone);
		// The avatar is loaded through mPicasso with MyCircleTransform only when the extra is
		// non-null and non-empty.
		if (avatar != null && !avatar.equals(""))
		{
			mPicasso.load(avatar).transform(new MyCircleTransform()).into(itemAvatar);
		}
		Button submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setText("确认添加");
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toAdd();
			}
		});
		RelativeLayout layout_post = (RelativeLayout) findViewById(R.id.layout_post);
		layout_post.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MenDianStaffAddOnHaveActivity.this, MenDianStaffAddPostActivity.class);
				startActivityForResult(intent, 1);

			}
		});
		//权限选择
		findViewById(R.id.jurisdiction_layout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(MenDianStaffAddOnHaveActivity.this, MenDianStaffJurisActivity.class);
				// The role picker receives this user's uid.
				intent.putExtra("uid", uid);
				startActivityForResult(intent, 10002);
			}
		});
		// role is not assigned before this point, so each new screen starts with role "2" and its
		// matching label until the picker returns.
		if (TextUtils.isEmpty(role))
		{
			role = "2";
			jurisdiction_text_tv.setText("销售员");
		}
	}

	public void toAdd()
	{
		// The post is read from the label when the user submits, so a choice made in the post
		// picker is sent instead of the post extra.
		post = postText.getText().toString().trim();
		showLoading("提交中...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("post", post);
		params.put("uid", uid);
		params.put("role", role);
		params.put("isRelease", permission_switch.isChecked() ? "1" : "0"); //isRelease  0否，1是
		NetUtils.post("my/myEmployeeAdd", params, new AjaxCallBack<String>()
		{
			@Override
			public void onSuccess(String t)
			{
				hideLoading();
				try
				{
					JSONObject jsonData = new JSONObject(t);
					// Error 1 logs out with the server message, 0 reports success, and any other
					// code shows the message. A malformed reply is only logged, with the loading
					// indicator already hidden.
					if (jsonData.getInt("error") == 1)
					{
						global.setOutReason(jsonData.getString("msg"));
						logout();
					}
					else if (jsonData.getInt("error") == 0)
					{
						// RESULT_OK makes MenDianStaffAddActivity close too, and the employee list
						// then reloads.
						setResult(RESULT_OK);
						showToast("添加成功!");
						finish();
					}
					else
					{
						showDialog(jsonData.getString("msg"));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1)
			{
				// Replaces the post label with the picker's "content" extra.
				postText.setText(data.getExtras().getString("content"));
			}
			else if (requestCode == 10002)
			{
				List<JurisBean> list = (List<JurisBean>) data.getSerializableExtra("selectors");
				StringBuilder juris = new StringBuilder();
				StringBuilder juris_id = new StringBuilder();
				// Builds the label and the role string in one pass, with separators only between
				// items. For beans with V "A","B" and T "2","5", the label becomes "A、B" and role
				// becomes "2,5". An empty list leaves both empty, so role is then sent as "".
				int index = 0;
				for (JurisBean jurisBean : list)
				{
					juris.append(jurisBean.getV());
					juris_id.append(jurisBean.getT());
					if (index < list.size() - 1)
					{
						juris.append("、");
						juris_id.append(",");
					}
					index++;
				}
				jurisdiction_text_tv.setText(juris.toString());
				role = juris_id.toString();
			}
		}
	}
}
