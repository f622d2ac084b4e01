/*
 * Lets a user either view an existing authorization image or pick, upload and submit a new one,
 * depending on the "type" extra. In the upload flow, a picked file path comes back through
 * onActivityResult. saveImage then uploads the file's bytes, stores the server's basename in path
 * and shows the returned url in imageView2. toSumbit posts that basename. The path field is the
 * state these steps share: it stays empty until an upload succeeds, which both blocks submission
 * and decides whether leaving asks for confirmation. In "show" mode the submit button is hidden
 * and tapping the image area opens showImgUrl full size.
 */
package com.wellevio.mcgj.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellevio.mcgj.android.sdk.store.V40PhotoLargeSingeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.CommonDialog;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MenDianApplyBookUpActivity extends BaseScrollViewActivity {
    /**
     * imgUrl is the display URL from the last successful upload; it stays "" until saveImage gets
     * an error-0 response.
     */
    private String imgUrl = "";
    private String imgUrl2 = "";
    /**
     * path is the server basename that toSumbit posts; an empty value means no upload has
     * succeeded yet.
     */
    private String path = "";
    /**
     * "show" selects view-only mode, and "add" is the only value that turns on the back-button
     * confirmation; any other value behaves as upload mode without that prompt.
     */
    private String type = "";
    private String titleText;
    private String showImgUrl="";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Callers must start this activity with extras; the "" default only covers a missing
        // "type" key, not a missing extras bundle.
        type = intent.getExtras().getString("type", "");
        if (type.equals("show")) {
            titleText = "查看授权书";
            // showImgUrl is read only in show mode; if it is empty, nothing is loaded into
            // imageView2 and the full-size viewer gets an empty picUrl.
            showImgUrl = intent.getExtras().getString("imgUrl","");
        } else {
            titleText = "上传授权书";
        }
        setContentViewAndInitTitle(titleText, R.layout.mendian_apply_bookup, 0, 0, false, "", 0, null, null);
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation appears only when type is exactly "add" and an upload has
                // already set path; in every other case back finishes at once.
                if (type.equals("add") && !path.equals("")) {
                    new CommonDialog(MenDianApplyBookUpActivity.this, R.style.dialog, "您已上传授权书但并未提交，确定返回吗？", new CommonDialog.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean type) {
                                // This boolean parameter shadows the activity's type field; only a
                                // true value dismisses the dialog and finishes.
                                if (type) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        }).setTitle("提示").setPositiveButton("确定").show();
                } else {
                    finish();
                }
            }
        });
        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MenDianApplyBookEmailActivity with no extras and expects no result back.
                Intent intent = new Intent(MenDianApplyBookUpActivity.this, MenDianApplyBookEmailActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout layout_show = (LinearLayout) findViewById(R.id.layout_show);
        layout_show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianApplyBookUpActivity.this, MenDianApplyBookAlertActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout layout_up = (LinearLayout) findViewById(R.id.layout_up);
        layout_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This listener is replaced further down by one of two mode-specific listeners, so
                // the taps that actually happen are set there.
                photoDo(1, 1);
            }
        });
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        // imageView1 always shows the bundled sample image; uploaded or existing images go only to
        // imageView2.
        imageView1.setImageResource(R.drawable.apply_demo);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        Button itemButton = (Button) findViewById(R.id.itemButton);
        itemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSumbit();
            }
        });
        // In show mode the submit button is hidden and the upload area becomes a viewer for the
        // existing image instead of a picker.
        if (type.equals("show")) {
            itemButton.setVisibility(View.GONE);
            layout_up.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MenDianApplyBookUpActivity.this, V40PhotoLargeSingeActivity.class);
                    intent.putExtra("picUrl", showImgUrl);
                    startActivity(intent);
                }
            });
            // The load is skipped when no URL was passed, leaving imageView2 as the layout defines
            // it.
            if(!TextUtils.isEmpty(showImgUrl)){
                Picasso.with(this).load(showImgUrl).into(imageView2);
            }
        } else {
            layout_up.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    photoDo(1, 1);
                }
            });
        }
    }

    private ImageView imageView1, imageView2;

    private void toSumbit() {
        // Only a successful upload in saveImage sets path, so submitting before that shows an
        // error dialog instead of sending a request.
        if (path.equals("")) {
            showDialog("图片不正确!");
        } else {
            showLoading("提交中...");
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("photo", path);
            // In the response, error 1 stores msg as the logout reason and logs out, error 0 with
            // code "0" shows a toast and finishes, and any other combination shows msg in a
            // dialog.
            NetUtils.post("apply/author", paramsMap, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            // optString returns "" when code is absent, so a missing code counts
                            // as a failure and shows msg.
                            if (jsonData.optString("code").equals("0")) {
                                showToastFinish("提交成功!");

                            } else {
                                showDialog(jsonData.getString("msg"));
                            }
                        } else {
                            showDialog(jsonData.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed; the loading indicator was already
                        // hidden above, so the screen stays usable.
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
    }

    private void saveImage(String imgFile) {
        // Loads the local file as a bitmap and encodes it to bytes; if the result is null, the
        // upload is skipped without any message or loading indicator.
        byte[] myByteArray = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(imgFile));
        if (null != myByteArray) {
            showLoading("上传中...");
            AjaxParams params = new AjaxParams();
            ByteArrayInputStream in = new ByteArrayInputStream(myByteArray);
            // The bytes are sent under the "filedata" field with a fixed file name, whatever the
            // picked file was called.
            params.put("filedata", in, "wellevio.jpg", "image/*");
            NetUtils.upload("publish/uploadch168", params, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            JSONObject jsonData2 = jsonData.getJSONObject("data");
                            // basename is kept for submission, while url is used only for display
                            // here.
                            path = jsonData2.getString("basename");
                            imgUrl = jsonData2.getString("url");
                            imgUrl2 = jsonData2.getString("url2");
                            try {
                                // The resize uses imageView2's current size. If building this
                                // request throws, the catch falls back to a plain load without
                                // rounding or cropping, and the success toast is not shown.
                                Picasso.with(MenDianApplyBookUpActivity.this).load(imgUrl).transform(new PicassoRoundTransform()).centerCrop().resize(imageView2.getWidth(), imageView2.getHeight()).into(imageView2);
                                showToast("上传成功");
                            } catch (Exception e) {
                                Picasso.with(MenDianApplyBookUpActivity.this).load(imgUrl).into(imageView2);
                            }
                        } else {
                            showDialog(jsonData.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that is not valid JSON, or lacks any key read above, ends
                        // here with a failure toast.
                        showToast("上传失败");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK is handled; the returned intent and its
        // "select_result" list must be present, and only the first entry is uploaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            List<String> list = intent.getStringArrayListExtra("select_result");
            saveImage(list.get(0));
        }
    }
}
