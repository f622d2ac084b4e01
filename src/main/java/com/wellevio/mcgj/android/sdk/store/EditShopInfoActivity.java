/*
 * Lets the user edit a store introduction as an ordered list of text and image entries, held in
 * dataList and shown through EditShopeAdapter. On creation it fetches the saved list from the
 * server. The user can then add text through a bottom-sheet editor, or add an image from the
 * camera or the gallery, which is compressed and uploaded before its returned URL is appended.
 * Entries can also be edited, deleted, or reordered by dragging them up or down. Each change
 * updates dataList and then pushes it to the adapter; submit serializes the whole list to JSON and
 * posts it, closing the screen on success.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.utils.FileUtils;
import com.wellevio.mcgj.android.sdk.store.adapter.EditShopeAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.ShopeBean;
import com.wellevio.mcgj.android.sdk.store.utils.ChooseImageUtils;
import com.wellevio.mcgj.android.sdk.store.view.BottomEditTextView;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

public class EditShopInfoActivity extends McgjBaseActivity {
    private LinearLayout llAddImage;
    private LinearLayout llAddText;
    private Button btnSumit;
    private LinearLayoutManager linearLayoutManager;
    private EditShopeAdapter adapter;
    private RecyclerView listView;
    /**
     * Single source of truth for the entries. getData replaces this reference with the server's
     * list, so every handler reads the field at call time. Text entries are built with 1 as the
     * first constructor argument and uploaded images with 2.
     */
    public List<ShopeBean.ShopeDetailBean> dataList = new ArrayList<>();
    /**
     * Destination file for camera captures; onActivityResult reads its path back for request code
     * 1000.
     */
    File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setLinstener wires the add-image button, so the file exists before any
        // listener can start the camera.
        mTmpFile = FileUtils.createTmpFile(this);
        setContentView(R.layout.activity_editt_shopinfo_layout);
        initHeader();
        initView();
        setLinstener();
    }

    private void initHeader() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("编辑门店介绍")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        // The back button starts the router target for this URI first, and only
                        // then closes this screen.
                        Router.start(EditShopInfoActivity.this,"wellevio://reloadWeb/commonWebView");
                        finish();
                    }
                }).build();
    }

    private void initView() {
        llAddImage = findViewById(R.id.ll_add_image);
        llAddText = findViewById(R.id.ll_add_text);
        btnSumit = findViewById(R.id.bt_sumit);
        listView = findViewById(R.id.listview_main_car_index);
        linearLayoutManager = new LinearLayoutManager(EditShopInfoActivity.this, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // Both callbacks receive an adapter position and use it to index dataList directly, so
        // they rely on the adapter showing dataList in the same order.
        adapter = new EditShopeAdapter(EditShopInfoActivity.this, new EditShopeAdapter.OnItemClickListener() {
            @Override
            public void deleteView(int position) {
                // Removal shifts every later entry down by one, and setData rebinds the list so
                // the displayed positions match again.
                dataList.remove(position);
                adapter.setData(dataList);
            }

            @Override
            public void editView(int position) {
                // The entry's current value pre-fills the editor, and the captured position is
                // reused when the edit is confirmed.
                String value = dataList.get(position).getValue();
                BottomEditTextView bottomEditeTextView = new BottomEditTextView(EditShopInfoActivity.this, value).setOnSelectListener(new BottomEditTextView.OnSubmitListener() {
                    @Override
                    public void onSure(String content) {
                        // Only the value is replaced; the entry keeps its type and its other
                        // fields.
                        dataList.get(position).setValue(content);
                        adapter.setData(dataList);
                    }
                });
                // The popup can be dragged, opens the soft keyboard, moves above it, and dismisses
                // on back press.
                new XPopup.Builder(EditShopInfoActivity.this)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated() {

                            }
                        })
                        .hasShadowBg(true)
                        .autoDismiss(true)
                        .enableDrag(true)
                        .autoOpenSoftInput(true)
                        .moveUpToKeyboard(true) //是否移动到软键盘上面
                        .dismissOnBackPressed(true)
                        .asCustom(bottomEditeTextView)
                        .show();
            }
        });
        listView.setAdapter(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only up and down drags are enabled; the swipe flags are 0, so swipe is disabled
                // and onSwiped has nothing to do.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                // Moves the dragged entry one step at a time using adjacent swaps, so the other
                // entries keep their relative order. For example, dragging from 1 to 3 swaps (1,2)
                // then (2,3): the item from 1 ends at 3, and the items formerly at 2 and 3 shift
                // up to 1 and 2.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = viewHolder1.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(dataList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(dataList, i, i - 1);
                    }
                }
                // Posts only a move animation; onMove can fire several times during one drag as
                // the item passes its neighbours.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // After the drop, a full refresh rebinds every row, so position-based callbacks
                // match the reordered list.
                adapter.notifyDataSetChanged();
            }
        });
        // 将拖拽处理类附着到RecyclerView上
        touchHelper.attachToRecyclerView(listView);
        // Loading starts only after the adapter is attached, so the success callback can hand the
        // result straight to it.
        getData();
    }

    private void getData() {
        // Both the success and the error callback hide this loading view.
        showPageLoadingView(null);
        try {
            // Posts an empty form, and registers the request with the base activity through
            // addDisposable.
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getIntroduce", new HashMap<>(), String.class, new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    hidePageLoadingView();
                    Gson gson=new Gson();
                    ShopeBean shopeBean = gson.fromJson(s, ShopeBean.class);
                    // Swaps in the parsed list object itself rather than copying its items into
                    // the old list.
                    dataList = shopeBean.getList();
                    adapter.setData(dataList);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hidePageLoadingView();
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            }));
        } catch (Exception e) {
            // Only exceptions thrown while building the request reach this catch, and they are
            // printed.
            e.printStackTrace();
        }
    }

    private void setLinstener() {
        llAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option index 0 starts the camera with request code 1000, writing into mTmpFile.
                // Index 1 runs the permission check and then opens the picker with request code
                // 1001 and a count of 1. Any other index does nothing.
                ChooseImageUtils.showSelectedItemDialog(EditShopInfoActivity.this, "添加图片", 0, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if(position==0){
                            ChooseImageUtils.showCameraAction(EditShopInfoActivity.this, 1000,mTmpFile);
                        }else if(position==1){
                            PermissionCheckUtil.checkSystemCameraAndStart(EditShopInfoActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                                @Override
                                public void onSuccess() {
                                    ChooseImageUtils.photoDo(EditShopInfoActivity.this, 1001, 1);
                                }
                            });
                        }
                    }
                });
            }
        });
        llAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomEditTextView bottomEditTextView = new BottomEditTextView(EditShopInfoActivity.this, "").setOnSelectListener(new BottomEditTextView.OnSubmitListener() {
                    @Override
                    public void onSure(String content) {
                        // A new text entry gets type 1 and empty second and fourth fields. It is
                        // appended at the end, and the list scrolls to show it.
                        ShopeBean.ShopeDetailBean data=new ShopeBean.ShopeDetailBean(1,"",content,"");
                        dataList.add(data);
                        adapter.setData(dataList);
                        listView.scrollToPosition(dataList.size()-1);
                    }
                });
                new XPopup.Builder(EditShopInfoActivity.this)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated() {

                            }
                        })
                        .hasShadowBg(true)
                        .autoDismiss(true)
                        .enableDrag(true)
                        .autoOpenSoftInput(true)
                        .moveUpToKeyboard(true) //是否移动到软键盘上面
                        .dismissOnBackPressed(true)
                        .asCustom(bottomEditTextView)
                        .show();
            }
        });
        // Submits the whole list in its current order, including any drag reordering.
        btnSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoadingView(null);
                try {
                    HashMap<String,String> params=new HashMap<>();
                    // The entire list is serialized with Gson into the single form field
                    // introduce.
                    params.put("introduce",new Gson().toJson(dataList));
                    addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/saveIntroduce",params, String.class, new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            hidePageLoadingView();
                            // The screen closes only after the server accepts the save; on an
                            // error it stays open with the edits intact.
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hidePageLoadingView();
                            McgjResponseThrowableHandle.handleParseException(throwable);
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns early, so nothing is uploaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            // For a camera capture no result data is read; the image path comes from mTmpFile.
            uploadPic(mTmpFile.getAbsolutePath());
        } else if (requestCode == 1001) {
            if (data != null) {
                // The picker returns paths under select_result; only the first path is uploaded,
                // even if more are present.
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    uploadPic(mSelectPath.get(0));
                }
            }
        }
    }

    /**
     * Compresses the image at path, uploads it, and appends an image entry when the response
     * carries a usable URL.
     */
    public void uploadPic(String path){
            showPageLoadingView("上传图片...");
            File file = new File(path);
            // Decodes the image at most 1024 by 1024 and saves it as JPEG into the app's external
            // cache under the original name plus -compress.jpg. For example, photo.png becomes
            // photo.png-compress.jpg.
            Bitmap bitmap = ImageUtils.getBitmap(file, 1024, 1024);
            String dfile = PathUtils.getExternalAppCachePath() + File.separator + file.getName() + "-compress.jpg";
            ImageUtils.save(bitmap, dfile, Bitmap.CompressFormat.JPEG);
            // The compressed file is sent under the form field filedata.
            UpFile upFile = new UpFile("filedata", dfile);
            addDisposable(McgjHttpRequestWithYilu.postFormAsUpload("publish/upload", new Consumer<Progress<String>>() {
                        // Progress updates are ignored; only the loading message set above is
                        // shown.
                        @Override
                        public void accept(Progress<String> stringProgress) throws Exception {
                        }
                    }, new Consumer<String>() {
                        @Override
                        public void accept(String string) throws Exception {
                            hidePageLoadingView();
                            JSONObject json = JSON.parseObject(string);
                            JSONObject jsonObject = json.getJSONObject("data");
                            // An entry is added only when the response has a data object with a
                            // non-empty url2. Otherwise a failure toast is shown on the top
                            // activity.
                            if (string != null && jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("url2"))) {

                                String basename = jsonObject.getString("basename");
                                String url2 = jsonObject.getString("url2");
                                // Image entries use type 2, store basename as their value and url2
                                // as their last field, and are appended at the end.
                                ShopeBean.ShopeDetailBean shopeBean = new ShopeBean.ShopeDetailBean(2, "", basename, url2);
                                dataList.add(shopeBean);
                                adapter.setData(dataList);
                                listView.scrollToPosition(dataList.size()-1);
                            } else {
                                hidePageLoadingView();
                                McgjToastUtil.show(ActivityUtils.getTopActivity(), "封面图片上传失败！");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hidePageLoadingView();
                            McgjResponseThrowableHandle.handleParseException(throwable);
                        }
                    }
                    , upFile));

    }
}
