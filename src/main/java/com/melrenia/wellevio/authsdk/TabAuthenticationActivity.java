/*
 * Loads the user's saved verification form from the server when the screen opens, fills three
 * choice fields and three image slots, and lets the user edit them before posting everything back.
 * Choice fields open a right-side drawer list built for each field by setRightView. Image slots
 * either show the large picture or start an image selector, whose result getImageUrl uploads and
 * stores as a server path plus a large-picture URL, keyed by request codes 1001 to 1003. The plain
 * *_cid and *_pic fields hold the current values, while the *2 fields keep the loaded ones so
 * back() can detect changes.
 */
package com.melrenia.wellevio.authsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;
import com.melrenia.wellevio.authsdk.admin.AuthSdRzDownloadAuthorizationActivity;
import com.melrenia.wellevio.authsdk.bean.TabAuthenticationBean;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.utils.AuthImageUtils;
import com.melrenia.wellevio.authsdk.utils.AuthToastUtil;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.authsdk.view.AuthLCustomAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Helpers called here but not declared, such as showTitle, showBackButton, showProgressLoading,
 * disProgressLoading, showToast, showError and logout, come from the AuthBaseActivity hierarchy.
 */
public class TabAuthenticationActivity extends AuthBaseActivity {
    /**
     * Created in getViewById and used only to load the large-picture URLs returned by getData into
     * the three image slots.
     */
    private Picasso pi;
    private Context context;
    private LinearLayout llTip;
    private TextView tip;
    private TextView tipDes;
    private DrawerLayout mDrawerLayout;
    private TextView mRightTitle;
    private RecyclerView mRightRecyclerView;
    private ScrollView scroll_view;
    private ProgressBar progressBar;
    private RelativeLayout mCommitlayout;
    private Button mBtnSumit;
    private TextView tvCompanyArea;
    private TextView tvCompanyPeopleCount;
    private TextView tvCompanyMountCount;
    private ImageView ivPicadd1;
    private TextView tvLook1;
    private ImageView ivPicadd2;
    private TextView tvLook2;
    private ImageView ivPicadd3;
    private TextView tvLook3;
    private TextView tvSqs;
    // Large-picture URLs for the three uploaded images
    private String shop_band_picBig = "";
    private String area_picBig = "";
    private String auth_picBig = "";
    /**
     * Kept in step with the drawer by the listener in setListener, so onKeyUp can close an open
     * drawer instead of leaving the screen.
     */
    private boolean isShowRightLayout = false;

    /**
     * Each list starts empty and is replaced by the server's list in getData; every BeanType pairs
     * a key (getK), which is sent to the server, with display text (getV).
     */
    private List<TabAuthenticationBean.WarpObject.BeanType> areaTypeList = new ArrayList<>();
    private List<TabAuthenticationBean.WarpObject.BeanType> salesmanTypeList = new ArrayList<>();
    private List<TabAuthenticationBean.WarpObject.BeanType> monthlyTypeList = new ArrayList<>();
    /**
     * Serialized to JSON with Gson and handed to the download activity; before getData succeeds it
     * is still the empty list, so the extra is "[]".
     */
    private List<TabAuthenticationBean.WarpObject.BeanCnsType> shouquan = new ArrayList<>();

    /**
     * Current form values: selected option keys and uploaded server paths. An empty string means
     * nothing has been chosen yet, and submit refuses to proceed until every one except auth_pic
     * is filled.
     */
    private String area_cid = "";
    private String salesman_cid = "";
    private String monthly_cid = "";
    private String shop_band_pic = "";
    private String area_pic = "";
    private String auth_pic = "";
    // Values as loaded from the server, used to detect unsaved changes
    private String area_cid2 = "";
    private String salesman_cid2 = "";
    private String monthly_cid2 = "";
    private String shop_band_pic2 = "";
    private String area_pic2 = "";
    private String auth_pic2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context must be set before getViewById, because Picasso.with uses it; the views must
        // exist before setListener and getData touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity_tab_authentication_layout);
        context = this;
        showTitle("\u5b9e\u5730\u9a8c\u8bc1");
        getViewById();
        setListener();
        // Stays visible until the request's hitLoading callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "userAuth");
        params.put("m", "getMyShopFlagCheck");
        AuthUtils.post("", params, new AjaxCallBackString(TabAuthenticationActivity.this) {
            @Override
            public void hitLoading() {
                // Hides both the inline progress bar and any progress dialog from the base class.
                progressBar.setVisibility(View.GONE);
                disProgressLoading();
            }

            @Override
            public void success(String t) {
                try {
                    // Any exception during parsing or filling, such as a null option list, is
                    // caught below and only logged, which leaves the form hidden.
                    TabAuthenticationBean certCompanDatum = new Gson().fromJson(t, TabAuthenticationBean.class);
                    TabAuthenticationBean.WarpObject warpObject = certCompanDatum.getL();
                    if (warpObject != null) {
                        TabAuthenticationBean.WarpObject.AuthInfo authInfo = warpObject.getAuthInfo();
                        areaTypeList = warpObject.getAreaTypeList();
                        salesmanTypeList = warpObject.getSalesmanTypeList();
                        monthlyTypeList = warpObject.getMonthlyTypeList();
                        shouquan = warpObject.getShouquan();

                        if (authInfo != null) {
                            // The tip container is hidden only when both messages are empty; each
                            // text view is shown only when its own message has text.
                            if (TextUtils.isEmpty(warpObject.getCertMsg()) && TextUtils.isEmpty(authInfo.getRemark())) {
                                llTip.setVisibility(View.GONE);
                            } else {
                                llTip.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(warpObject.getCertMsg())) {
                                tip.setText(warpObject.getCertMsg());
                                tip.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(authInfo.getRemark())) {
                                tipDes.setText(authInfo.getRemark());
                                tipDes.setVisibility(View.VISIBLE);
                            }
                            // Linear search for the saved key. For example, a saved area_cid of
                            // "3" shows the text of the entry whose k is "3". If no entry matches,
                            // the label stays unchanged but the key is still stored. Setting both
                            // the current and the *2 copy makes an untouched form count as
                            // unchanged in back().
                            if (!TextUtils.isEmpty(authInfo.getArea_cid())) {
                                for (int i = 0; i < areaTypeList.size(); i++) {
                                    if (areaTypeList.get(i).getK().equals(authInfo.getArea_cid())) {
                                        tvCompanyArea.setText(areaTypeList.get(i).getV());
                                        break;
                                    }
                                }
                                area_cid = authInfo.getArea_cid();
                                area_cid2 = authInfo.getArea_cid();
                            }
                            if (!TextUtils.isEmpty(authInfo.getSalesman_cid())) {
                                for (int i = 0; i < salesmanTypeList.size(); i++) {
                                    if (salesmanTypeList.get(i).getK().equals(authInfo.getSalesman_cid())) {
                                        tvCompanyPeopleCount.setText(salesmanTypeList.get(i).getV());
                                        break;
                                    }
                                }
                                salesman_cid = authInfo.getSalesman_cid();
                                salesman_cid2 = authInfo.getSalesman_cid();
                            }
                            if (!TextUtils.isEmpty(authInfo.getMonthly_cid())) {
                                for (int i = 0; i < monthlyTypeList.size(); i++) {
                                    if (monthlyTypeList.get(i).getK().equals(authInfo.getMonthly_cid())) {
                                        tvCompanyMountCount.setText(monthlyTypeList.get(i).getV());
                                        break;
                                    }
                                }
                                monthly_cid = authInfo.getMonthly_cid();
                                monthly_cid2 = authInfo.getMonthly_cid();
                            }
                            // Keeps the server path for resubmission and the large URL for
                            // viewing; a failed load falls back to the add-picture icon.
                            if (!TextUtils.isEmpty(authInfo.getShop_band_pic())) {
                                shop_band_pic = authInfo.getShop_band_pic();
                                shop_band_pic2 = authInfo.getShop_band_pic();
                                shop_band_picBig = authInfo.getShopBrandPicBig();
                                pi.load(shop_band_picBig).error(R.drawable.auth_icon_add_pic).into(ivPicadd1);
                            }
                            if (!TextUtils.isEmpty(authInfo.getArea_pic())) {
                                area_pic = authInfo.getArea_pic();
                                area_pic2 = authInfo.getArea_pic();
                                area_picBig = authInfo.getAreaPicBig();
                                pi.load(area_picBig).error(R.drawable.auth_icon_add_pic).into(ivPicadd2);
                            }
                            if (!TextUtils.isEmpty(authInfo.getAuth_pic())) {
                                auth_pic = authInfo.getAuth_pic();
                                auth_pic2 = authInfo.getAuth_pic();
                                auth_picBig = authInfo.getAuthPicBig();
                                pi.load(auth_picBig).error(R.drawable.auth_icon_add_pic).into(ivPicadd3);
                            }
                        }

                        // The form is revealed only when the response carried a non-null object.
                        scroll_view.setVisibility(View.VISIBLE);
                        // Statuses "0" and "2" show the submit area. Any status other than "0",
                        // "1" or "2" leaves the submit area as the layout defines it and the
                        // fields editable.
                        if ("0".equals(warpObject.getCertStatus()) || "2".equals(warpObject.getCertStatus())) {
                            mCommitlayout.setVisibility(View.VISIBLE);
                        } else if ("1".equals(warpObject.getCertStatus())) {
                            // Certified: the form is read-only
                            tvCompanyArea.setEnabled(false);
                            tvCompanyPeopleCount.setEnabled(false);
                            tvCompanyMountCount.setEnabled(false);
                            ivPicadd1.setEnabled(false);
                            ivPicadd2.setEnabled(false);
                            ivPicadd3.setEnabled(false);
                            mCommitlayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG", "Exception:" + e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Defers entirely to the base callback; hiding the progress bar is left to
                // hitLoading.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void getViewById() {
        pi = Picasso.with(context);
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tip = (TextView) findViewById(R.id.tip);
        tipDes = (TextView) findViewById(R.id.tip_des);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        mRightTitle = (TextView) findViewById(R.id.tv1);
        mRightRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_right);

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mCommitlayout = (RelativeLayout) findViewById(R.id.layout_action1);
        mBtnSumit = (Button) findViewById(R.id.btn_summit);

        tvCompanyArea = (TextView) findViewById(R.id.itemContent1);
        tvCompanyPeopleCount = (TextView) findViewById(R.id.itemContent2);
        tvCompanyMountCount = (TextView) findViewById(R.id.itemContent3);
        ivPicadd1 = (ImageView) findViewById(R.id.iv_src_add);
        tvLook1 = (TextView) findViewById(R.id.tv_look);
        ivPicadd2 = (ImageView) findViewById(R.id.iv_src_add2);
        tvLook2 = (TextView) findViewById(R.id.tv_look2);
        ivPicadd3 = (ImageView) findViewById(R.id.iv_src_add3);
        tvLook3 = (TextView) findViewById(R.id.tv_look3);
        tvSqs = (TextView) findViewById(R.id.tv_sqs);

        // Routes the title-bar back button through back(), so unsaved edits trigger the same
        // confirmation as the hardware back key.
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                back();
                return true;
            }
        });
    }

    private void setListener() {
        // These links open bundled sample images by resource id, not the user's uploads.
        tvLook1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic(R.drawable.icon_bussiness_pic);
            }
        });
        tvLook2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic(R.drawable.displayphoto);
            }
        });
        tvLook3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic(R.drawable.icon_authsqs_big);
            }
        });
        tvSqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthSdRzDownloadAuthorizationActivity.class);
                intent.putExtra("shouquan", new Gson().toJson(shouquan));
                startActivity(intent);
            }
        });
        // Request codes 1001, 1002 and 1003 identify the slot through isChooseOrShow,
        // showCameraAction, onActivityResult and getImageUrl.
        ivPicadd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseOrShow(shop_band_pic, 1001);
            }
        });
        ivPicadd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseOrShow(area_pic, 1002);
            }
        });
        ivPicadd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseOrShow(auth_pic, 1003);
            }
        });
        // Flags 0, 1 and 2 decide which drawer title, label and key field setRightView updates.
        tvCompanyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightView(areaTypeList, 0);
            }
        });
        tvCompanyPeopleCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightView(salesmanTypeList, 1);
            }
        });
        tvCompanyMountCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightView(monthlyTypeList, 2);
            }
        });
        mBtnSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in form order, and the first missing value shows a toast and aborts.
                // auth_pic is never checked, so the third image may be left empty.
                if (TextUtils.isEmpty(area_cid)) {
                    AuthToastUtil.show(context, "\u8bf7\u9009\u62e9\u5c55\u5385\u9762\u79ef");
                    return;
                }
                if (TextUtils.isEmpty(salesman_cid)) {
                    AuthToastUtil.show(context, "\u8bf7\u9009\u62e9\u4e1a\u52a1\u5458\u6570\u91cf");
                    return;
                }
                if (TextUtils.isEmpty(monthly_cid)) {
                    AuthToastUtil.show(context, "\u8bf7\u9009\u62e9\u6708\u9500\u91cf");
                    return;
                }
                if (TextUtils.isEmpty(shop_band_pic)) {
                    AuthToastUtil.show(context, "\u8bf7\u4e0a\u4f20\u516c\u53f8\u95e8\u5934\u56fe\u7247");
                    return;
                }
                if (TextUtils.isEmpty(area_pic)) {
                    AuthToastUtil.show(context, "\u8bf7\u4e0a\u4f20\u5c55\u5385\u56fe\u7247");
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                // Records a statistics event through the SDK listener before posting.
                AuthUtils.getListener().MobStat("CH168_RZ_SDYZ_TJ_C");
                Map<String, Object> params = new HashMap<>();
                params.put("c", "userAuth");
                params.put("m", "setMyShopFlagCheck");
                params.put("area_cid", area_cid);
                params.put("salesman_cid", salesman_cid);
                params.put("monthly_cid", monthly_cid);
                params.put("shop_band_pic", shop_band_pic);
                params.put("area_pic", area_pic);
                params.put("auth_pic", auth_pic);
                // Sends all six current values, including auth_pic even when it is empty.
                AuthUtils.post("", params, new AjaxCallBackString(TabAuthenticationActivity.this) {
                    @Override
                    public void success(String t) {
                        // Once the user confirms, reports status "success" to the Router callback
                        // whose id came in the __RouterId__ extra (default 0), then closes the
                        // screen.
                        AuthLCustomAlertDialog.showDialog2(context, "\u63d0\u793a", "\u63d0\u4ea4\u6210\u529f", 16.0F, "\u786e\u5b9a", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("status", "success");
                                Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), map);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void hitLoading() {
                        // Here hitLoading only hides the inline bar, since no dialog was shown for
                        // submission.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Locked closed so users cannot swipe the drawer open; only setRightView opens it, by
        // code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isShowRightLayout = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isShowRightLayout = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Rebuilds the drawer list for one field on every call, with a fresh layout manager and
     * adapter over the given list; flag is captured by each row's click handler.
     */
    private void setRightView(List<TabAuthenticationBean.WarpObject.BeanType> list, int flag) {
        if (flag == 0) {
            mRightTitle.setText("\u5c55\u5385\u9762\u79ef");
        } else if (flag == 1) {
            mRightTitle.setText("\u4e1a\u52a1\u5458\u6570\u91cf");
        } else if (flag == 2) {
            mRightTitle.setText("\u6708\u9500\u91cf");
        }
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseAdapter<TabAuthenticationBean.WarpObject.BeanType> rightAdapter = new BaseAdapter<TabAuthenticationBean.WarpObject.BeanType>(this, R.layout.auth_companycerification_item_right_layout, list) {
            @Override
            protected void convert(ViewHolder holder, final TabAuthenticationBean.WarpObject.BeanType data) {
                TextView content = holder.getView(R.id.content);
                ImageView nextStep = holder.getView(R.id.nextStep);
                content.setText(data.getV());
                nextStep.setVisibility(View.GONE);
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDrawerLayout.closeDrawer(Gravity.RIGHT);
                        String key = data.getK();
                        String value = data.getV();
                        // Tapping a row always closes the drawer, but the label and key change
                        // only when both the row's key and text are non-empty.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            if (flag == 0) {
                                tvCompanyArea.setText(value);
                                area_cid = key;
                            } else if (flag == 1) {
                                tvCompanyPeopleCount.setText(value);
                                salesman_cid = key;
                            } else if (flag == 2) {
                                tvCompanyMountCount.setText(value);
                                monthly_cid = key;
                            }
                        }
                    }
                });
            }
        };
        mRightRecyclerView.setAdapter(rightAdapter);
        // Opens the drawer 100 ms later, after the new adapter has been attached.
        mDrawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        }, 100);
    }

    // Shows a sample picture from resources
    private void showPic(int icon) {
        Intent intent = new Intent(context, AuthPhotoLargeSingeActivity.class);
        intent.putExtra("drawablePath", icon);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    /**
     * A non-empty path means the slot already holds an upload, so the user may view or replace it;
     * otherwise the picker starts directly.
     */
    private void isChooseOrShow(String path, int flag) {
        if (!TextUtils.isEmpty(path)) {
            showLookImage(flag);
        } else {
            showCameraAction(flag);
        }
    }

    private void showLookImage(final int flag) {
        // Split on the comma into two menu entries: index 0 opens the large picture, and any other
        // index starts a new pick.
        final String items = "\u67e5\u770b\u56fe\u7247,\u4e0a\u4f20\u56fe\u7247";
        String[] strItems = items.split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(strItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (whichButton == 0) {
                    // Remains empty if flag is not one of the three slot codes.
                    String picUrl = "";
                    if (flag == 1001) {
                        picUrl = shop_band_picBig;
                    } else if (flag == 1002) {
                        picUrl = area_picBig;
                    } else if (flag == 1003) {
                        picUrl = auth_picBig;
                    }
                    Intent intent = new Intent(context, AuthPhotoLargeSingeActivity.class);
                    intent.putExtra("picUrl", picUrl);
                    intent.putExtra("title", "");
                    startActivity(intent);
                } else {
                    showCameraAction(flag);
                }
            }
        });
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void showCameraAction(final int flag) {
        // context is this activity, so the cast holds; the selector starts only from onSuccess,
        // that is, after the storage permission check passes.
        PermissionCheckUtil.checkStoragePermission((Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(context, AuthMultiImageSelectorActivity.class);
                // Asks the selector for a camera option and a single image.
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 1);
                // The slot code doubles as the request code, so onActivityResult knows which slot
                // the picked image belongs to.
                startActivityForResult(intent, flag);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the slot unchanged. The first
        // entry of "select_result" is taken, matching the single-image request.
        if (resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            String picPath = path.get(0);
            // getImageUrl dismisses this dialog on every path: upload success, upload failure, or
            // a bitmap that could not be turned into bytes.
            showProgressLoading("\u4e0a\u4f20\u4e2d...");
            getImageUrl(picPath, requestCode);
        }
    }


    public void getImageUrl(String imagePath, final int requestCode) {
        // The decoded bitmap is kept to show in the slot after a successful upload, so the image
        // is not fetched back from the server.
        final Bitmap imgBitmap = AuthImageUtils.loadBitmap(imagePath);
        byte[] bytes = AuthImageUtils.bitmapToByte(imgBitmap);
        // When no bytes come back, nothing is uploaded and the slot keeps its previous image and
        // path.
        if (bytes != null) {
            AjaxParams params = new AjaxParams();
            params.put("c", "upload");
            params.put("m", "upload");
            ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
            // Sends the image bytes as the multipart field "filedata" with a fixed file name and
            // an image content type.
            params.put("filedata", inStream, "wellevio", "image/*");
            AuthUtils.upload("", params, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    disProgressLoading();
                    AuthComanyCerificationBean imageBean = new Gson().fromJson(t, AuthComanyCerificationBean.class);
                    // Response code "0" calls logout and "1" shows the server's message c. Any
                    // other code is a success: it stores the returned path and large URL for the
                    // slot and shows the local bitmap. The non-empty path makes the next tap on
                    // that slot offer viewing.
                    if (imageBean.getS().equals("0")) {
                        logout();
                    } else if (imageBean.getS().equals("1")) {
                        showError(imageBean.getC());
                    } else {
                        if (requestCode == 1001) {
                            shop_band_pic = imageBean.getPath();
                            shop_band_picBig = imageBean.getUrl_big();
                            ivPicadd1.setImageBitmap(imgBitmap);
                        } else if (requestCode == 1002) {
                            area_pic = imageBean.getPath();
                            area_picBig = imageBean.getUrl_big();
                            ivPicadd2.setImageBitmap(imgBitmap);
                        } else if (requestCode == 1003) {
                            auth_pic = imageBean.getPath();
                            auth_picBig = imageBean.getUrl_big();
                            ivPicadd3.setImageBitmap(imgBitmap);
                        }
                    }
                }

                // A network failure dismisses the loading dialog, shows a toast, and leaves the
                // slot unchanged.
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    disProgressLoading();
                    showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                }
            });
        } else {
            disProgressLoading();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key-up: an open drawer is closed first, otherwise back() runs. The event is
        // consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowRightLayout) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                back();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // Asks for confirmation before leaving when any field differs from the loaded values
    private void back() {
        try {
            // Compares each current value with the loaded one. The non-short-circuit | evaluates
            // all six comparisons. Re-picking the same option key keeps the form unchanged and the
            // screen closes at once, while uploading a new image changes its path and triggers the
            // prompt.
            if (!area_cid2.equals(area_cid)| !salesman_cid2.equals(salesman_cid)| !monthly_cid2.equals(monthly_cid)
                    | !shop_band_pic2.equals(shop_band_pic)| !area_pic2.equals(area_pic)| !auth_pic2.equals(auth_pic)
                    ) {
                // Only the positive button finishes the screen; the negative button has no
                // listener of its own.
                new AuthLCustomAlertDialog(this).builder().setGone().setTitle("\u63d0\u793a")
                        .setMsg("\u786e\u5b9a\u8fd4\u56de\u5417\uff0c\u9875\u9762\u4fe1\u606f\u5c06\u4e0d\u88ab\u4fdd\u5b58?").setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setNegativeButton("\u53d6\u6d88", null).show();
            } else {
                finish();
            }
        } catch (Exception e) {
            Log.e("TAG", "Exception" + e.toString());
        }
    }
}
