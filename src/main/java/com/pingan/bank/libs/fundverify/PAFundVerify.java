/*
 * Checks that the installed app has not been altered, then launches a fund-password keyboard
 * screen. The instance setters all write static fields of Common, so a setting made through one
 * instance applies to every instance until it is overwritten. The main constructor records debug
 * mode and computes the app's signing signature. It then initialises the networking layer and
 * compares the APK's entries with a Base64-encoded JSON list read from the "file" asset, throwing
 * if any listed entry is missing or has the wrong CRC or MD5. start() validates the caller's
 * parameter map, packs it with source, sign and appKey, and opens FundVerifyActivity for a result,
 * with the callback's startCheck and finishCheck around that launch.
 */
package com.pingan.bank.libs.fundverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.bank.libs.fundverify.model.FileCRC;
import com.pingan.bank.libs.fundverify.model.FileEntry;
import com.pingan.bank.libs.fundverify.model.SerializableData;
import com.pingan.bank.libs.fundverify.util.Base64;
import com.pingan.bank.libs.fundverify.util.MD5Util;
import com.pingan.bank.libs.fundverify.util.SignUtil;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 资金验证类
 *
 */
public class PAFundVerify {
    private static final String USER_AGENT = "PingAn_Bank_ANDROID FundVerify/21/1.5";

    /**
     * Static, so the value passed to the most recently run constructor is what every isDebug()
     * caller sees; the constructor also copies it into Common.isDebug.
     */
    private static boolean debug = true;

    /**
     * 默认资金密码键盘
     */
    public static final int TYPE_DEFAULT = 0x301;

    /**
     * 设置资金密码键盘
     */
    public static final int TYPE_SET_PASSWORD = 0x302;

    /**
     * 修改资金密码键盘
     */
    public static final int TYPE_MODIFY_PASSWORD = 0x303;

    /**
     * 忘记资金密码键盘
     */
    public static final int TYPE_FORGET_PASSWORD = 0x304;

    /**
     * 背景颜色
     */
    public static int main_bg_color = Color.parseColor("#FFFFFF");
    /**
     * 标题颜色
     */
    public static int title_font_color = Color.parseColor("#333333");
    /**
     * 确定按钮颜色
     */
    public static int sure_bt_font_color = Color.parseColor("#00AAEE");
    /**
     * 取消按钮颜色
     */
    public static int cancel_bt_font_color = Color.parseColor("#A5A5A5");
    /**
     * appKey, source and sign are fixed in the constructor; start() passes them both inside the
     * SerializableData and again as separate Intent extras.
     */
    private String appKey;
    private String source;
    private String sign;
    /**
     * Construction time in milliseconds, as a decimal string, forwarded to FundVerifyActivity as
     * the "timeStr" extra.
     */
    public String timeStr;

    /**
     * 设置是否关闭密码组
     *
     * @param closePasswordGroup
     */
    public void closePasswordGroup(boolean closePasswordGroup) {
        Common.closePasswordGroup = closePasswordGroup;
    }

    /**
     * 设置密码键盘按钮位置
     *
     * @param flag
     */
    public void setButtonLocation(boolean flag) {
        Common.BUTTON_LOCATION = flag;
    }

    /**
     * 设置密码键盘标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        Common.title = title;
    }

    /**
     * 设置密码键盘标题字体大小
     *
     * @param titleSize
     */
    public void setTitleSize(int titleSize) {
        Common.titleSize = titleSize;
    }

    /**
     * 设置Debug-Path
     *
     * @param base_url
     */
    public void setDebugBaseUrl(String base_url) {
        Common.DEBUG_URL = base_url;
    }

    /**
     * 设置程序logo图标
     *
     * @param appLogo
     * @param zhLogo
     */
    public void setLogoImage(Drawable appLogo, Drawable zhLogo) {
        Common.appLogo = appLogo;
        Common.zhLogo = zhLogo;
    }

    /**
     * 设置响应监听
     *
     * @param listener
     */
    public void setResponseListener(ResponListener listener) {
        // The constructor resets Common.responListener to null, so call this after constructing
        // the instance; a listener set earlier is dropped by any later construction.
        Common.responListener = listener;
    }

    public static boolean isDebug() {
        return debug;
    }

    public PAFundVerify(Context context, String appKey, boolean isDebug, boolean flag) {
        this(context, appKey, isDebug);
    }

    /**
     * 使用包名作为appKey
     */
    public PAFundVerify(Context context, boolean isDebug) {
        // The null guard only avoids a crash while computing the package name; a null context
        // still reaches the main constructor, which throws IllegalArgumentException.
        this(context, context != null ? context.getPackageName() : null, isDebug);
    }

    /**
     * 使用包名作为appKey
     */
    public PAFundVerify(Context context, boolean isDebug, boolean flag) {
        this(context, context != null ? context.getPackageName() : null, isDebug, flag);
    }

    /**
     * <h3>Create FundVerify</h3>
     *
     * @param context The context of the Activity or Application, must not be null.
     * @param appKey  must not be empty.
     * @param isDebug
     */
    public PAFundVerify(Context context, String appKey, boolean isDebug) {
        // Assigned before the argument checks, so even a construction that then throws has already
        // changed the static debug flag.
        debug = isDebug;
        VolleyLog.v("FundVerify", "PingAn Bank FundVerify -> Version: 21/1.5");
        if (context == null)
            throw new IllegalArgumentException(
                    "FundVerify: Context is Null!");
        if (TextUtils.isEmpty(appKey))
            throw new IllegalArgumentException(
                    "FundVerify: appKey is Null!");
        Common.isDebug = isDebug();
        timeStr = System.currentTimeMillis() + "";
        // Clears any listener left in Common by an earlier instance.
        Common.responListener = null;
        this.appKey = appKey;

        this.source = context.getPackageName();
        // Upper-cased once here, so the same form goes into the request data and the Intent
        // extras.
        this.sign = SignUtil.getSign(context, source).toUpperCase();

        PAVolley.init(context, USER_AGENT, Common.isDebug);
        VolleyLog.DEBUG = false;
        // sourceDir is the path of the installed APK; every non-directory zip entry in it becomes
        // a FileEntry holding its name and CRC-32.
        final String apkSourceDir = context.getApplicationInfo().sourceDir;
        final File sourceFile = new File(apkSourceDir);
        List<FileEntry> files = new ArrayList<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceFile);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                // Logs each entry only when the signing signature matches this fixed value,
                // compared without regard to case.
                if ("d3514f6981ae99de5f14d2c9ba2fb4b9".equalsIgnoreCase(sign)) {
                    VolleyLog.d("Zip", "--1-->crc" + zipEntry.getCrc() + " name->" + zipEntry.getName());
                }
                FileEntry fileEntry = new FileEntry();
                fileEntry.setCrc(zipEntry.getCrc());
                fileEntry.setName(zipEntry.getName());
                files.add(fileEntry);
            }
        } catch (IOException e) {
        } finally {
            // An IOException while reading the APK is swallowed, so files may be empty or hold
            // only the entries read before the error; the list check below then reports those
            // entries as missing.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        // Indexed by entry name for the lookups below; if a name occurred twice, the later entry
        // would replace the earlier one.
        HashMap<String, FileEntry> mEntryMap = new HashMap<>();
        for (FileEntry item : files) {
            mEntryMap.put(item.getName(), item);
        }
        try {
            int len = 0;
            byte[] buf = new byte[1024];
            // The asset is read fully into memory in 1024-byte chunks, Base64-decoded as text, and
            // parsed by Gson into a FileCRC that lists the expected entries.
            InputStream inputStream = context.getResources().getAssets().open("file");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            byte[] bs_end = bos.toByteArray();
            bos.close();
            inputStream.close();
            String result = new String(bs_end);
            String json = new String(Base64.decode(result, 0));
            FileCRC info = new Gson().fromJson(json, FileCRC.class);
            //安全性检测
            if (info == null || info.getFiles() == null) {
                // An absent or unparseable list is reported as a NullPointerException carrying
                // this message.
                throw new NullPointerException("!!!CRC校验失败--未识别信息!!!");
            }
            // Each listed entry must exist in the APK. APK entries that the list does not name are
            // not checked.
            for (FileEntry item2 : info.getFiles()) {
                if (TextUtils.isEmpty(item2.getName()) || !mEntryMap.containsKey(item2.getName())) {
                    throw new RuntimeException("!!!CRC校验失败--缺失文件 " + item2.getName() + "!!!");
                }
                FileEntry item3 = mEntryMap.get(item2.getName());
                //文件校验
                if (!TextUtils.isEmpty(item2.getId())) {
                    //资源文件MD5校验
                    String md5 = MD5Util.getFileMD5String(context.getResources().openRawResource(context.getResources().getIdentifier(item2.getId(), item2.getType(), context.getPackageName()))).toLowerCase();
                    // Entries with an id are checked by hashing the resource found through
                    // getIdentifier with the entry's id and type. The check passes when the
                    // expected md5 text contains the lowercase hash, so one field may hold more
                    // than one accepted value.
                    if (TextUtils.isEmpty(item2.getMd5()) || !item2.getMd5().toLowerCase().contains(md5)) {
                        throw new RuntimeException("!!!MD5校验失败--文件校验失败 " + item2.getName() + "!!!");
                    }
                } else {
                    //CRC校验
                    if (item3 == null || item2.getCrc() != item3.getCrc()) {
                        // Entries without an id compare the listed CRC with the CRC read from the
                        // APK's zip entry of the same name.
                        throw new RuntimeException("!!!CRC校验失败--文件校验失败 " + item2.getName() + "!!!");
                    }
                }
            }
            //!!!CRC校验结束
        } catch (IOException e) {
            // Turns asset read failures into an unchecked exception, so the constructor declares
            // no checked exceptions.
            throw new NullPointerException("!!!CRC校验失败--未读取信息!!!");
        }
    }


    /**
     * 资金验证
     *
     * @param context  Context of Activity-Context
     * @param fundback 验证结果回调
     * @param map      数据集合
     * @param type     密码键盘类型（资金密码，首次设置/修改/忘记密码）
     */
    public void start(final Activity context, final FundVerifyBack fundback, HashMap<String, String> map, final int type) {
        final SerializableData data = new SerializableData();

        // Copies the caller's map into a fresh HashMap, so later changes to the caller's map do
        // not reach the request data; a null map fails here with a NullPointerException.
        Iterator iter = map.entrySet().iterator();
        HashMap<String, String> incoming = new HashMap<String, String>();
        while (iter.hasNext()) {
            Map.Entry name = (Map.Entry) iter.next();
            incoming.put((String) name.getKey(), (String) name.getValue());
        }

		/*交易流水号不能为空*/
        if (!incoming.containsKey("orderid")) {
            // Each required key is checked twice, first for absence and then for a value that is
            // blank after trimming. The first failure calls failedCheck and returns, so at most
            // one message is reported and startCheck is never called.
            if (fundback != null)
                fundback.failedCheck("未包含本次交易流水号，不能处理该请求");
            return;
        }

        if (TextUtils.isEmpty(incoming.get("orderid").toString().trim())) {
            if (fundback != null)
                fundback.failedCheck("本次交易流水号为空，不能处理该请求");
            return;
        }

		/*第三方平台ID不能为空*/
        if (!incoming.containsKey("P2PCode")) {
            if (fundback != null)
                fundback.failedCheck("未包含第三方平台ID，不能处理该请求");
            return;
        }

        if (TextUtils.isEmpty(incoming.get("P2PCode").toString().trim())) {
            if (fundback != null)
                fundback.failedCheck("第三方平台ID为空，不能处理该请求");
            return;
        }

		/*会员代码不能为空*/
        if (!incoming.containsKey("thirdCustId")) {
            if (fundback != null)
                fundback.failedCheck("未包含会员代码，不能处理该请求");
            return;
        }

        if (TextUtils.isEmpty(incoming.get("thirdCustId").toString().trim())) {
            if (fundback != null)
                fundback.failedCheck("会员代码为空，不能处理该请求");
            return;
        }

		/*会员子账号不能为空*/
        if (!incoming.containsKey("custAccId")) {
            if (fundback != null)
                fundback.failedCheck("未包含会员子账号，不能处理该请求");
            return;
        }

        if (TextUtils.isEmpty(incoming.get("custAccId").toString().trim())) {
            if (fundback != null)
                fundback.failedCheck("会员子账号为空，不能处理该请求");
            return;
        }

		/*会员手机号不能为空*/
        if (!incoming.containsKey("mobile")) {
            if (fundback != null)
                fundback.failedCheck("未包含会员手机号，不能处理该请求");
            return;
        }

        if (TextUtils.isEmpty(incoming.get("mobile").toString().trim())) {
            if (fundback != null)
                fundback.failedCheck("会员手机号为空，不能处理该请求");
            return;
        }

		/*判断orig不能为空*/
        if (type == 0x301) {
            // orig is required only for TYPE_DEFAULT (0x301); the set, modify and forget types
            // skip this check.
            if (!incoming.containsKey("orig")) {
                if (fundback != null)
                    fundback.failedCheck("未包含orig，不能处理该请求");
                return;
            }
            if (TextUtils.isEmpty(incoming.get("orig").toString().trim())) {
                if (fundback != null)
                    fundback.failedCheck("orig为空，不能处理该请求");
                return;
            }
        }

        // data is final so the response, error and getParams callbacks below can use the same
        // validated map.
        data.setMapData(incoming);
        data.setSource(source);
        data.setSign(sign);
        data.setAppKey(appKey);

        // 请求对象仅被创建，未加入请求队列
            StringRequest fundverification = new StringRequest(
                    1, Common.getCurrentUrl("KH0007.do"),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // The response is processed by calling run() directly, so
                            // FundVerifyRunable runs on whatever thread delivers the response.
                            new FundVerifyRunable(context,
                                    fundback, response, data, type).run();
                                    return;
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The status code is logged only in debug mode and only when it is not 200.
                    // finishCheck and the timeout toast follow for every error.
                    if (error != null) {
                        if (debug && error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            if (statusCode != 200) {
                                VolleyLog.d("Network", "statusCode -> " + statusCode);
                            }
                        }
                    }
                    if (fundback != null) {
                        fundback.finishCheck();
                    }
                    PAToast.showToast(context, "请求超时");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Supplies the validated map as the request parameters, or an empty map if
                    // none is set.
                    HashMap<String, String> map = null;
                    if (data != null) {
                        map = data.getMapData();
                    }
                    return map != null ? map : new HashMap<String, String>();
                }

            };

		/* 开始资金验证 */
        if (fundback != null) {
            // Tells the caller that verification has started before the keyboard screen is
            // launched.
            fundback.startCheck();
        }

        Intent intent = new Intent(context, FundVerifyActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("source", source);
        intent.putExtra("sign", sign);
        intent.putExtra("appkey", appKey);
        intent.putExtra("timeStr", timeStr);
        // Maps the public type codes to the activity's codes: 0x302 to 0x201, 0x303 to 0x202,
        // 0x304 to 0x203, and 0x301 or any other value to 0x200.
        switch (type) {
            case TYPE_SET_PASSWORD://设置密码
                intent.putExtra("type", 0x201);
                break;
            case TYPE_MODIFY_PASSWORD://修改密码
                intent.putExtra("type", 0x202);
                break;
            case TYPE_FORGET_PASSWORD://忘记密码
                intent.putExtra("type", 0x203);
                break;
            default:
                intent.putExtra("type", 0x200);
                break;
        }
        // The result comes back to the caller's onActivityResult with request code 256.
        context.startActivityForResult(intent, 256);//key - requestcode

		/* 完成资金验证 */
        if (fundback != null) {
            // Runs as soon as startActivityForResult returns, which is after the launch is
            // requested, not after the user finishes on the keyboard screen.
            fundback.finishCheck();
        }
    }



}
