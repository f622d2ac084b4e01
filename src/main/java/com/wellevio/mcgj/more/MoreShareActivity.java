/*
 * Shows a two-row list for recommending the app: the first row asks the server for share content
 * and hands it to WeChat, the second opens a web page in WebActivity. A tap on the first row sets
 * way and calls toSubmit, whose callback fills the shared fields (content_type, bitmap, title,
 * description, url, content). toWeixin, the send runnable and toShareEdit then read those fields,
 * so they rely on a response having been parsed first. The WeChat API object is created and
 * registered in onCreate, before any tap can reach realSend.
 */
package com.wellevio.mcgj.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.wellevio.mcgj.OnlyImgShareActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ShareEditActivity;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.adapter.MoreShareAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.Constant;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreShareActivity extends BaseListViewActivity {
    private View progressBar;

    /**
     * These share fields are written only by a successful clickShare response and keep the last
     * response's values between taps.
     */
    private Bitmap bitmap = null;
    private String title = "";
    private String description = "";
    private String url = "";
    private String content = "";
    private int content_type;
    private int way;
    private IWXAPI api;
    /**
     * Built by toWeixin on the UI thread and read later by the runnable on a worker thread.
     */
    private WXMediaMessage wxmsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the global WeChat share array to two empty strings each time this screen is
        // created.
        String[] shareArr = new String[]{"",""};
        global.setWXShareArr(shareArr);

        // The true argument turns on the SDK's signature check, and registering the app id lets
        // later sendReq calls reach WeChat.
        api = WXAPIFactory.createWXAPI(MoreShareActivity.this, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);

        setContentViewAndInitTitle("推荐卖车管家给朋友",true);

        progressBar=findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        MoreShareAdapter adapter=new MoreShareAdapter(this);
        mListView.setDividerHeight(0);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new List1OnItemClickListener());

        progressBar.setVisibility(View.GONE);
    }
    @Override
    protected boolean canPullToRefresh() {
        return false;
    }


    private void toSubmit() {
        //提交
        showLoading("加载中...");
        Map<String, String> params = new HashMap<String, String>();
        // The chosen way goes to the server as a decimal string.
        params.put("type2",way+"");

        NetUtils.post("user/clickShare", params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();
                try {
                    JSONObject jsonData=new JSONObject(t);
                    // error 1 stores the server message as the logout reason and logs out, 0 means
                    // success, and any other value shows the message in a dialog.
                    if(jsonData.getInt("error")==1){
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    }else if(jsonData.getInt("error")==0){
                        content_type=jsonData.getInt("type");
                        // Type 1 carries a webpage card made of an image, title, description and
                        // url. Any other type carries only content and leaves the card fields from
                        // an earlier response unchanged.
                        if (content_type==1){
                            // The img field is Base64 text, and decoding it gives the thumbnail
                            // bytes for the webpage message.
                            byte[] byteArray= Base64.decode(jsonData.getString("img").getBytes(),Base64.DEFAULT);
                            bitmap = ImageUtils.byteToBitmap(byteArray);
                            title = jsonData.getString("title");
                            description = jsonData.getString("description");
                            url = jsonData.getString("url");
                        }else{
                            content=jsonData.getString("content");
                        }

                        // The way set by the click decides the route, so it must be assigned
                        // before toSubmit is called.
                        if(way== OnlyImgShareActivity.FX_WAY_WX){
                            toWeixin();
                        }else{
                            toSms();
                        }

                    }else {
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

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row 0 starts the server round trip for a WeChat share, and row 1 opens the QR-code
            // download page with no request; other rows do nothing.
            if (position == 0) {
                way = OnlyImgShareActivity.FX_WAY_WX;
                toSubmit();
            }else if(position==1){
                Intent intent=new Intent(MoreShareActivity.this, WebActivity.class);
                intent.putExtra("title","二维码扫描下载");
                intent.putExtra("url","http://m.carshop.example/mcgjewm.html");
                startActivity(intent);
            }
        }
    }

    public void toWeixin() {
        // The branch is chosen by content_type, and a value matching none of the three constants
        // sends nothing.
        if (content_type == OnlyImgShareActivity.FX_CONTENT_TEXT) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;

            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = textObj;
            wxmsg.description = content;

            realSend();
        } else if (content_type == OnlyImgShareActivity.FX_CONTENT_IMAGE) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = webpage;
            wxmsg.title = title;
            wxmsg.description = description;
            wxmsg.setThumbImage(bitmap);

            realSend();
        } else if (content_type == OnlyImgShareActivity.FX_CONTENT_TEXT_EDIT) {
            // For editable text, the content opens in ShareEditActivity instead of being sent
            // straight away.
            toShareEdit();
        }
    }

    private void toShareEdit() {
        Intent intent = new Intent(MoreShareActivity.this, ShareEditActivity.class);
        intent.putExtra("way",OnlyImgShareActivity.FX_WAY_WX);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    private void realSend() {
        // 检查微信是否已安装
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // 检查微信版本是否支持该接口
        if (api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is sent from a new thread, which reads wxmsg only when it runs.
        new Thread(runnable).start();
    }

    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is the prefix plus the current time in milliseconds. For example, a
            // clock value of 12345 gives "webpage12345".
            req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到会话
            req.message = wxmsg;
            api.sendReq(req);
        }
    };

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void toSms() {
        try {
            // An smsto: URI with no number opens a composer with the content prefilled. If no app
            // accepts the intent, startActivity throws and the error dialog is shown.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", content);
            startActivity(intent);
        } catch (Exception e) {
            showDialog("短信发送异常");
        }
    }

}
