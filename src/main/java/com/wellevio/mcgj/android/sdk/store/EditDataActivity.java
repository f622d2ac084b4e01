/*
 * Shows the shop's profile loaded from "information/getInformations", lets the user change one
 * field at a time in a child editor screen, and saves each change through
 * "information/saveInformations" under a numeric type code, reloading the whole profile after
 * every successful save. The row click handler launches each editor with a request code, and
 * onActivityResult turns that code back into the type code passed to postData. Avatar and
 * storefront photos take a longer path: camera or gallery pick, Luban compression, upload to an
 * endpoint chosen by the shared photoType field, then a save. The response's isCoupon flag decides
 * which set of rows, and whether the storefront photo grid and contact phone list, are shown.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.utils.FileUtils;
import com.wellevio.mcgj.android.sdk.store.adapter.PhoneGalleryAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.PeoleBean;
import com.wellevio.mcgj.android.sdk.store.bean.PeoleBean.ShopHeadImagesBean;
import com.wellevio.mcgj.android.sdk.store.bean.SetSaleEvent;
import com.wellevio.mcgj.android.sdk.store.utils.ChooseImageUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjGridSpaceItemDecoration;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.adapter.ShopPhotoAdapter;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One screen both displays and edits the profile, and every edit ends by re-running getData, so
 * the views are always redrawn from the server's copy rather than patched locally.
 */
public class EditDataActivity extends McgjBaseActivity implements View.OnClickListener {

    /**
     * Rows rl6 to rl12 start hidden, and getData makes some of them visible depending on isCoupon.
     */
    private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8, rl9, rl10, rl11, rl12;
    private TextView tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv12;
    /**
     * Starts as an empty instance so onClick can read getters before the first response arrives;
     * getData replaces it wholesale on each successful load.
     */
    private PeoleBean bean = new PeoleBean();
    /**
     * "1" means the avatar and "2" a storefront image. It is set when the user picks a photo
     * option and read only later in uploadPic's asynchronous callbacks, so one pick must finish
     * uploading before another changes it.
     */
    private String photoType = "1";
    private ImageView ivAvatar;
    private RecyclerView recycleView;
    private ShopPhotoAdapter mAdapter;
    /**
     * refreshAdapter replaces this reference with a filtered copy that ends with an add
     * placeholder, and the adapter is given that same list, so click positions index into exactly
     * what is displayed.
     */
    private List<ShopHeadImagesBean> mPicList = new ArrayList<>();
    /**
     * Camera capture target; request 1013's result is read back from this file, not from the
     * returned Intent.
     */
    File mTmpFile;
    public static final String USERTYPE = "usertype";

    private LinearLayout phoneLayout;
    private RecyclerView rvGallery;
    private PhoneGalleryAdapter phoneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so every camera action has a file to write to.
        mTmpFile = FileUtils.createTmpFile(this);
        setContentView(R.layout.activity_editdata_layout);
        initData();
        initHeader();
        initView();
        setLinstener();
        // Paired with the unregister in onDestroy; while registered, a SetSaleEvent triggers a
        // full reload.
        EventBus.getDefault().register(this);
    }

    private void initData() {
    }

    private void initHeader() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("网店资料")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        // Back opens the router path for the common web view before closing,
                        // instead of only finishing.
                        Router.start(EditDataActivity.this, "wellevio://reloadWeb/commonWebView");
                        finish();
                    }
                })
                .build();
    }

    private void initView() {
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        rl3 = findViewById(R.id.rl3);
        rl4 = findViewById(R.id.rl4);
        rl5 = findViewById(R.id.rl5);
        rl6 = findViewById(R.id.rl6);
        rl7 = findViewById(R.id.rl7);
        rl8 = findViewById(R.id.rl8);
        rl9 = findViewById(R.id.rl9);
        rl10 = findViewById(R.id.rl10);
        rl11 = findViewById(R.id.rl11);
        rl12 = findViewById(R.id.rl12);
        ivAvatar = findViewById(R.id.itemContent);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv12 = findViewById(R.id.tv12);
        recycleView = findViewById(R.id.recycleView);
        // These rows stay hidden until getData's response decides, through isCoupon, which of them
        // apply.
        rl6.setVisibility(View.GONE);
        rl7.setVisibility(View.GONE);
        rl8.setVisibility(View.GONE);
        rl9.setVisibility(View.GONE);
        rl10.setVisibility(View.GONE);
        rl11.setVisibility(View.GONE);
        rl12.setVisibility(View.GONE);
        // initPhoneRecycler must run first because getData's callback uses phoneLayout and
        // rvGallery. getData's callback also calls refreshAdapter, which needs mAdapter from
        // initRecycler, so this order relies on the response arriving after initView returns.
        initPhoneRecycler();
        getData();
        initRecycler();
    }

    private void initPhoneRecycler() {
        phoneLayout = findViewById(R.id.phoneLayout);
        rvGallery = findViewById(R.id.rv_phone_gallery);
        int dp12 = SizeUtils.dp2px(12);
        List<Map<String, String>> strings = new ArrayList<>();
        // The count check keeps a repeated call from stacking another spacing decoration; the
        // spacing is 12dp converted to pixels.
        if (rvGallery.getItemDecorationCount() == 0) {
            //设置间隔
            rvGallery.addItemDecoration(new McgjGridSpaceItemDecoration(2, dp12, dp12, false));
        }
    }

    private void setLinstener() {
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl8.setOnClickListener(this);
        rl10.setOnClickListener(this);
        rl11.setOnClickListener(this);
        rl12.setOnClickListener(this);
    }

    /**
     * Each row opens an editor seeded with the current value under a request code. For 1002 to
     * 1008, onActivityResult subtracts nothing clever but maps each code to type "2" to "8"
     * respectively.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl1) {
            setAvatarView();
        } else if (v.getId() == R.id.rl2) {
            Intent intent = new Intent(EditDataActivity.this, EditOnLineActivity.class);
            intent.putExtra("content", bean.getOutside_name());
            // EditOnLineActivity serves several fields, and settype tells it which one: "1"
            // outside name, "2" phone, "3" wechat, "4" title, "5" short name.
            intent.putExtra("settype", "1");
            startActivityForResult(intent, 1002);
        } else if (v.getId() == R.id.rl3) {
            Intent intent = new Intent(EditDataActivity.this, EditOnLineAndBtnActivity.class);
            intent.putExtra("content", bean.getPost());
            // The cast throws ClassCastException at runtime if the bean's list object does not
            // implement Serializable.
            intent.putExtra("list", (Serializable) bean.getPost_list());
            startActivityForResult(intent, 1003);
        } else if (v.getId() == R.id.rl4) {
            Intent intent = new Intent(EditDataActivity.this, EditOnLineActivity.class);
            intent.putExtra("content", bean.getPhone());
            intent.putExtra("settype", "2");
            startActivityForResult(intent, 1004);
        } else if (v.getId() == R.id.rl5) {
            Intent intent = new Intent(EditDataActivity.this, EditOnLineActivity.class);
            intent.putExtra("content", bean.getWechat());
            intent.putExtra("settype", "3");
            startActivityForResult(intent, 1005);
        } else if (v.getId() == R.id.rl6) {
            // Only the exact string "0" blocks editing with a toast; any other value, including
            // null, lets the editor open.
            if ("0".equals(bean.getYilu_power_status())) {
                ToastUtils.showShort("网店昵称不能自行修改，请联系客服");
                return;
            }
            Intent intent = new Intent(EditDataActivity.this, EditOnLineActivity.class);
            intent.putExtra("content", bean.getTitle());
            intent.putExtra("settype", "4");
            startActivityForResult(intent, 1006);
        } else if (v.getId() == R.id.rl7) {
            Intent intent = new Intent(EditDataActivity.this, EditOnLineNumberActivity.class);
            intent.putExtra("content", bean.getContent());
            startActivityForResult(intent, 1007);
        } else if (v.getId() == R.id.rl8) {
            // Same gate as the title row, applied to the short name.
            if ("0".equals(bean.getYilu_power_status())) {
                ToastUtils.showShort("公司简称不能自行修改，请联系客服");
                return;
            }
            Intent intent = new Intent(EditDataActivity.this, EditOnLineActivity.class);
            intent.putExtra("content", bean.getShop_short_name());
            intent.putExtra("settype", "5");
            startActivityForResult(intent, 1008);
        } else if (v.getId() == R.id.rl10) {
            //门店信息
            startActivityForResult(new Intent(EditDataActivity.this, ShopInfoActivity.class), 1010);
        } else if (v.getId() == R.id.rl11) {
            startActivityForResult(new Intent(EditDataActivity.this, SelectPbAndPsActivity.class), 1011);
        } else if (v.getId() == R.id.rl12) {
            //设置销售员展示
            startActivityForResult(new Intent(EditDataActivity.this, SalePeopleShowActivity.class), 1012);
        }
    }

    /**
     * Called at startup, after every successful postData, after the contact editor returns (1101)
     * and on each SetSaleEvent. It posts an empty form and fills every view from the parsed
     * response.
     */
    private void getData() {
        showPageLoadingView(null);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getInformations", new HashMap<>(), String.class, s -> {
            hidePageLoadingView();
            // Gson builds a fresh bean, so any field missing from the response is left at its
            // default instead of keeping the previous value.
            bean = new Gson().fromJson(s, PeoleBean.class);
            // A null or empty avatar shows the default drawable; otherwise the image is loaded
            // with a circular crop.
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.icon_defalet_user_av);
            }
            tv2.setText(StringNullUtils.getString(bean.getOutside_name()));
            tv3.setText(StringNullUtils.getString(bean.getPost()));
            tv4.setText(StringNullUtils.getString(bean.getPhone()));
            tv5.setText(StringNullUtils.getString(bean.getWechat()));
            // isCoupon "1" shows rows 8 to 12, the storefront photos and the contact phones; any
            // other value shows rows 6 and 7 with title and content and hides the phone list.
            // Nothing here hides a row again on a later reload.
            if ("1".equals(bean.getIsCoupon())) {
                rl8.setVisibility(View.VISIBLE);
                rl9.setVisibility(View.VISIBLE);
                rl10.setVisibility(View.VISIBLE);
                rl11.setVisibility(View.VISIBLE);
                rl12.setVisibility(View.VISIBLE);
                tv8.setText(StringNullUtils.getString(bean.getShop_short_name()));
                tv12.setText(StringNullUtils.getString(bean.getSales_value()));
                mPicList.clear();
                // The displayed list is rebuilt from the response; refreshAdapter then strips
                // empty-url entries and appends the add placeholder.
                mPicList.addAll(bean.getShop_head_images());
                refreshAdapter();

                //给配送电话赋值
                phoneLayout.setVisibility(View.VISIBLE);
                List<Map<String, String>> strings = new ArrayList<>();
                // Each contact map from the bean is tagged "item" in place and reused directly as
                // an adapter entry.
                for (int i = 0; i < bean.getConnect_list().size(); i++) {
                    Map<String, String> map = bean.getConnect_list().get(i);
                    map.put("type", "item");
                    strings.add(map);
                }
                // At most three contacts are offered: with 2 contacts the list becomes 2 items
                // plus one "add" entry; with 3 no add entry is appended.
                if (strings.size() < 3) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "add");
                    strings.add(map);
                }
                // A new adapter and listener are created on every reload, so the grid always
                // reflects the latest contact list.
                phoneAdapter = new PhoneGalleryAdapter(this, strings);
                rvGallery.setAdapter(phoneAdapter);
                phoneAdapter.setOnItemListner(new PhoneGalleryAdapter.OnItemListner() {
                    @Override
                    public void onItemClick(Map<String, String> map) {
                        // Every entry gets a "type" from the code above, so this get is never null
                        // here. Only the add entry records the analytics event before the editor
                        // opens.
                        if (map.get("type").equals("add")) {
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_XD_ZL_TJDH_C");
                        }
                        Intent intent = new Intent(EditDataActivity.this, EditOnLineContactsAddActivity.class);
                        intent.putExtra("param_action_type", map.get("type"));//add 添加
                        // Missing keys are sent as empty strings; for the add entry all three
                        // extras are empty.
                        intent.putExtra("param_id", map.get("id") != null ? map.get("id") : "");
                        intent.putExtra("param_input_content", map.get("phone") != null ? map.get("phone") : "");
                        intent.putExtra("param_is_constant", map.get("is_common_use") != null ? map.get("is_common_use") : "");
                        // A 1101 result triggers a full reload rather than a local update of the
                        // list.
                        startActivityForResult(intent, 1101);
                    }
                });
            } else {
                rl6.setVisibility(View.VISIBLE);
                rl7.setVisibility(View.VISIBLE);
                tv6.setText(StringNullUtils.getString(bean.getTitle()));
                tv7.setText(StringNullUtils.getString(bean.getContent()));

                //配送电话隐藏
                phoneLayout.setVisibility(View.GONE);
            }


        }, throwable -> {
            hidePageLoadingView();
            McgjResponseThrowableHandle.handleParseException(throwable);
        }));
    }

    /**
     * The menu gains a view option only when an avatar exists, which shifts positions: with an
     * avatar 0 views, 1 camera, 2 gallery; without one 0 camera, 1 gallery. onSelect mirrors this
     * split with the same emptiness check.
     */
    private void setAvatarView() {
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            strings.add("查看大图");
        }
        strings.add("拍照");
        strings.add("相册");
        ChooseImageUtils.showShowPicDialog(this, "", strings, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Set for every choice, including viewing, so a later upload is routed as an
                // avatar.
                photoType = "1";
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    if (position == 0) {
                        ChooseImageUtils.LookPhoto(EditDataActivity.this, bean.getAvatar());
                    } else if (position == 1) {
                        // Request 1013 writes the photo into mTmpFile; request 1014 opens the
                        // gallery picker after the permission check passes.
                        ChooseImageUtils.showCameraAction(EditDataActivity.this, 1013, mTmpFile);
                    } else if (position == 2) {
                        PermissionCheckUtil.checkSystemCameraAndStart(EditDataActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                ChooseImageUtils.photoDo(EditDataActivity.this, 1014, 1);
                            }
                        });
                    }
                } else {
                    if (position == 0) {
                        ChooseImageUtils.showCameraAction(EditDataActivity.this, 1013, mTmpFile);
                    } else if (position == 1) {
                        PermissionCheckUtil.checkSystemCameraAndStart(EditDataActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                ChooseImageUtils.photoDo(EditDataActivity.this, 1014, 1);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Four-column grid of storefront photos; the item with view type 1 is the add placeholder
     * appended by refreshAdapter, and every other item is a real image.
     */
    private void initRecycler() {
        // Looks up the same view id already found in initView.
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ShopPhotoAdapter(mPicList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getItemViewType(position) == 1) {
                    ChooseImageUtils.showSelectedItemDialog(EditDataActivity.this, "添加门头照片", 0, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // "2" routes the upload to "publish/upload" and its result into
                            // updateImageList instead of an avatar save.
                            photoType = "2";
                            if (position == 0) {
                                ChooseImageUtils.showCameraAction(EditDataActivity.this, 1013, mTmpFile);
                            } else if (position == 1) {
                                PermissionCheckUtil.checkSystemCameraAndStart(EditDataActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                                    @Override
                                    public void onSuccess() {
                                        ChooseImageUtils.photoDo(EditDataActivity.this, 1014, 1);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    List<String> strings = new ArrayList<>();
                    strings.add("查看大图");
                    strings.add("设为首图");
                    strings.add("删除");
                    ChooseImageUtils.showShowPicDialog(EditDataActivity.this, "", strings, new OnSelectListener() {
                        @Override
                        public void onSelect(int position2, String text) {
                            if (position2 == 0) {
                                // position is the tapped image from the outer listener, and
                                // position2 is the menu choice; mixing them up would act on the
                                // wrong image.
                                ChooseImageUtils.LookPhoto(EditDataActivity.this, mPicList.get(position).getShow_url());
                            } else if (position2 == 1) {
                                // With exactly two entries, for example one photo plus the add
                                // placeholder, choosing cover does nothing.
                                if (mPicList.size() == 2) {
                                    return;
                                }
                                // The whole list is posted, not just the change: the tapped image
                                // gets is_cover "1", every other image "0", and the placeholder is
                                // skipped because its url is empty.
                                List<Map<String, String>> lists = new ArrayList<>();
                                for (int i = 0; i < mPicList.size(); i++) {
                                    if (!TextUtils.isEmpty(mPicList.get(i).getUrl())) {
                                        Map<String, String> roomMap = new HashMap<>();
                                        roomMap.put("url", mPicList.get(i).getUrl());
                                        if (position == i) {
                                            roomMap.put("is_cover", "1");
                                        } else {
                                            roomMap.put("is_cover", "0");
                                        }
                                        lists.add(roomMap);
                                    }

                                }
                                showPageLoadingView("");
                                postData("9", new Gson().toJson(lists));
                            } else if (position2 == 2) {
                                // With one photo plus the placeholder, deletion is refused with a
                                // toast.
                                if (mPicList.size() == 2) {
                                    ToastUtils.showShort("门头照片不能为空");
                                    return;
                                }
                                // The current cover image cannot be deleted, which keeps the
                                // posted list with a cover once one is set.
                                if (mPicList.get(position).getIs_cover() == 1) {
                                    ToastUtils.showShort("首图不能删除");
                                    return;
                                }
                                List<Map<String, String>> lists = new ArrayList<>();
                                for (int i = 0; i < mPicList.size(); i++) {
                                    // The tapped image is removed by url comparison, so any other
                                    // entry with the same url is dropped too; the placeholder is
                                    // skipped by its empty url.
                                    if (!TextUtils.isEmpty(mPicList.get(i).getUrl()) && !mPicList.get(position).getUrl().equals(mPicList.get(i).getUrl())) {
                                        Map<String, String> roomMap = new HashMap<>();
                                        roomMap.put("url", mPicList.get(i).getUrl());
                                        // The integer flag is posted as a string, for example 1
                                        // becomes "1".
                                        roomMap.put("is_cover", mPicList.get(i).getIs_cover() + "");
                                        lists.add(roomMap);
                                    }
                                }
                                showPageLoadingView("");
                                postData("9", new Gson().toJson(lists));
                            }
                        }
                    });
                }
            }
        });
        recycleView.setAdapter(mAdapter);
    }

    /**
     * The argument is used as a file path: callers pass either the camera temp file's path or the
     * first gallery selection.
     */
    public void uploadPic(String base64) {
        showPageLoadingView("上传图片...");
        UpFile upFile = new UpFile("filedata", base64);
        // The image is compressed first, and the upload happens only in onSuccess with the
        // compressed file.
        Luban.with(this).load(base64).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                UpFile upfile = new UpFile("filedata", file.getAbsolutePath());
                upfile.setValue("videoAlbumCover.png");
                String baseUrl = "";
                // photoType picks the endpoint; any value other than "1" or "2" leaves the path
                // empty.
                if (photoType.equals("1")) {
                    baseUrl = "publish/upload168";
                } else if (photoType.equals("2")) {
                    baseUrl = "publish/upload";
                }
                addDisposable(McgjHttpRequestWithYilu.postFormAsUpload(baseUrl, progress -> {
                }, string -> {
                    hidePageLoadingView();
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(string);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    // Success needs a non-empty data.url2 in the response; otherwise a failure
                    // toast is shown and nothing is saved.
                    if (string == null || jsonObject2 == null || TextUtils.isEmpty(jsonObject2.getString("url2"))) {
                        hidePageLoadingView();
                        McgjToastUtil.show(ActivityUtils.getTopActivity(), "封面图片上传失败！");
                    } else {
                        // basename is what gets saved, and url2 is kept only as the display
                        // address for a storefront image.
                        String basename = jsonObject2.getString("basename");
                        String url = jsonObject2.getString("url2");
                        if (photoType.equals("1")) {
                            // An avatar is saved immediately as type "1", and the reload in
                            // postData then redraws it.
                            postData("1", basename);
                        } else if (photoType.equals("2")) {
                            updateImageList(basename, url);
                        }
                    }
                }, throwable -> {
                    hidePageLoadingView();
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }, upfile));

            }

            @Override
            public void onError(Throwable e) {
                hidePageLoadingView();
                // A compression failure shows the same toast as a failed upload.
                McgjToastUtil.show(ActivityUtils.getTopActivity(), "封面图片上传失败！");
            }
        }).launch();
    }

    /**
     * Drops the trailing add placeholder, appends the new image with the server basename as url
     * and url2 as show_url, then posts the full list as type "9". For example [A, B, placeholder]
     * becomes [A, B, new] with each entry's own is_cover. The grid itself is redrawn only by the
     * reload that follows the save.
     */
    private void updateImageList(String url, String url2) {
        if (mPicList.size() > 0) {
            if (mPicList.get(mPicList.size() - 1).getItemType() == 1) {
                mPicList.remove(mPicList.size() - 1);
            }
        }
        ShopHeadImagesBean imagesBean = new ShopHeadImagesBean();
        imagesBean.setUrl(url);
        imagesBean.setShow_url(url2);
        //添加默认值
        imagesBean.setItemType(0);
        mPicList.add(imagesBean);
        List<Map<String, String>> lists = new ArrayList<>();
        for (int i = 0; i < mPicList.size(); i++) {
            Map<String, String> roomMap = new HashMap<>();
            roomMap.put("url", mPicList.get(i).getUrl());
            roomMap.put("is_cover", mPicList.get(i).getIs_cover() + "");
            lists.add(roomMap);
        }
        postData("9", new Gson().toJson(lists));
    }

    /**
     * 更新门头照片适配器
     */
    public void refreshAdapter() {
        // Keeps only entries with a non-empty url, which also removes any old placeholder, so
        // repeated calls never stack placeholders.
        List<ShopHeadImagesBean> imageList = new ArrayList<>();
        for (int i = 0; i < mPicList.size(); i++) {
            if (!TextUtils.isEmpty(mPicList.get(i).getUrl())) {
                imageList.add(mPicList.get(i));
            }
        }
        // The add tile appears only while there are fewer than 10 photos: 9 photos give 10 tiles,
        // while 10 photos give 10 tiles and no add tile.
        if (imageList.size() < 10) {
            ShopHeadImagesBean imagesBean = new ShopHeadImagesBean();
            imagesBean.setItemType(1);
            imageList.add(imagesBean);
        }
        // Swapping the reference keeps click handlers, which read mPicList, in step with the
        // adapter's data.
        mPicList = imageList;
        mAdapter.setNewData(imageList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely. For 1002 to 1008, the saved type code
        // is the request code minus 1000, for example 1004 saves "4" as phone.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                postData("1", data.getStringExtra("content"));
            } else if (requestCode == 1002) {
                postData("2", data.getStringExtra("content"));
            } else if (requestCode == 1003) {
                postData("3", data.getStringExtra("content"));
            } else if (requestCode == 1004) {
                postData("4", data.getStringExtra("content"));
            } else if (requestCode == 1005) {
                postData("5", data.getStringExtra("content"));
            } else if (requestCode == 1006) {
                postData("6", data.getStringExtra("content"));
            } else if (requestCode == 1007) {
                postData("7", data.getStringExtra("content"));
            } else if (requestCode == 1008) {
                postData("8", data.getStringExtra("content"));
            } else if (requestCode == 1011) {

            } else if (requestCode == 1012) {

            } else if (requestCode == 1013) {
                // The camera result is read from mTmpFile, so data is not used here and may be
                // null.
                uploadPic(mTmpFile.getAbsolutePath());
            } else if (requestCode == 1014) {
                // Only the first selected path is uploaded; a null Intent or an empty selection
                // does nothing.
                if (data != null) {
                    ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
                    if (select_result != null && select_result.size() > 0) {
                        uploadPic(select_result.get(0));
                    }
                }
            } else if (requestCode == 1101) {
                //配送电话
                getData();
            }
        }
    }

    /**
     * Maps the type code to the single form field it updates. "9" carries the JSON list of
     * storefront images, and an unknown code sends only the type.
     */
    private void postData(String type, String data) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        if ("1".equals(type)) {
            map.put("avatar", data);
        } else if ("2".equals(type)) {
            map.put("outside_name", data);
        } else if ("3".equals(type)) {
            map.put("post", data);
        } else if ("4".equals(type)) {
            map.put("phone", data);
        } else if ("5".equals(type)) {
            map.put("wechat", data);
        } else if ("6".equals(type)) {
            map.put("title", data);
        } else if ("7".equals(type)) {
            map.put("content", data);
        } else if ("8".equals(type)) {
            map.put("shop_short_name", data);
        } else if ("9".equals(type)) {
            map.put("shop_head_images", data);
        }
        // The response body is ignored on success, and getData reloads everything from the server.
        // On error the loading view is hidden here, because no reload will follow to hide it.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/saveInformations", map, String.class, s -> {
            getData();
        }, throwable -> {
            hidePageLoadingView();
            McgjResponseThrowableHandle.handleParseException(throwable);
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so a finished screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because getData shows the loading view and its callback updates
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetSaleEvent event) {
        getData();
    }

}
