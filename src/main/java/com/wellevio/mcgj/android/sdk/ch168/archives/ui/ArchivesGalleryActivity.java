/*
 * Shows a swipeable gallery of archive file records, passed in as a JSON array string extra, and
 * lets the user download, edit or delete the record on screen. onCreate decodes the extras into
 * mPictureList before it inflates the layout; initView then sets up the pager, and initBottomView
 * fills the caption views for the starting index. The field position is the shared cursor: the
 * page listener, the button handlers, del() and its success callback all read or move it, so the
 * captions and each button act on the record at that index. A deletion or a successful edit
 * reports RESULT_OK with result "ok" to the caller; an edit, or deleting the last record, also
 * finishes the activity.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesFileListBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeListBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.view.GalleryViewPager;
import com.wellevio.mcgj.android.sdk.ch168.archives.view.MyImageAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanvitor.android.router.core.ActivityCallable;
import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查看图片
 */
public class ArchivesGalleryActivity extends McgjBaseActivity {

    /**
     * Index into mPictureList of the record on screen. It starts from the "position" extra (0 by
     * default) and is changed by page selection and by deletion; initBottomView reads
     * get(position) without a check, so the list must hold at least one record and the index must
     * be in range.
     */
    private int position = 0;
    /**
     * Records decoded from the "mPictureList" extra, in the order of the JSON array; it is the
     * same list the pager adapter shows, so removals here must be followed by
     * notifyDataSetChanged.
     */
    private List<ArchivesFileListBean> mPictureList = new ArrayList<>();
    private String titleStr = "";
    /**
     * Only the value 1 enables the customer-detail link; the value is also forwarded to the edit
     * screen.
     */
    private int fromType = 0;// 先跳转到哪个界面 0默认，1是客户详情

    private MyImageAdapter pagerAdapter;
    private GalleryViewPager viewPager;
    private TextView numTextView, numRightTextView;// 当前第几条
    private TextView nameTextView, addTextView;//客户
    private TextView tvHeTong;//合同日期
    private TextView remarkTextView;// 备注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        titleStr = getIntent().getStringExtra("titleStr");
        fromType = getIntent().getIntExtra("fromType", 0);
        // Each array element is read back as a string and parsed on its own with Gson. A
        // JSONException stops the loop but keeps the records already added, while a Gson parse
        // error is not caught here.
        String mPictureList1 = getIntent().getStringExtra("mPictureList");
        try {
            JSONArray jsonArray = new JSONArray(mPictureList1);
            for (int i = 0; i < jsonArray.length(); i++) {
                ArchivesFileListBean bean = new Gson().fromJson(jsonArray.getString(i), ArchivesFileListBean.class);
                mPictureList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The layout is set only after the list is built, because initView passes mPictureList to
        // the adapter and reads it to fill the captions.
        setContentView(R.layout.activity_archives_gallery);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);


        initView();
    }

    /**
     * 初始化界面布局
     */
    private void initView() {
        initTitleView();

        viewPager = (GalleryViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MyImageAdapter(mPictureList, this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // The start page is set before the listener is added, so it raises no onPageSelected call;
        // initBottomView fills the captions for the initial index instead.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ArchivesGalleryActivity.this.position = position;// 为了删除时同步

                // The customer link shows only when coming from customer detail and the record has
                // a non-empty customer id other than "0"; for example, cusId "0" hides it even
                // when fromType is 1.
                if (fromType == 1) {//从客户详情跳转的
                    if (!TextUtils.isEmpty(mPictureList.get(position).getCusId()) && !mPictureList.get(position).getCusId().equals("0")) {
                        //有客户信息的才显示查看客户详情
                        addTextView.setVisibility(View.VISIBLE);
                    } else {
                        addTextView.setVisibility(View.GONE);
                    }
                } else {
                    addTextView.setVisibility(View.GONE);
                }

                // Same caption rules as initBottomView, repeated so each page change refreshes the
                // name, contract date, remark and counter; a change to these rules must be made
                // here, in initBottomView and in del().
                if (!TextUtils.isEmpty(mPictureList.get(ArchivesGalleryActivity.this.position).getCusName())) {
                    nameTextView.setVisibility(View.VISIBLE);
                    nameTextView.setText("客户信息：" + mPictureList.get(ArchivesGalleryActivity.this.position).getCusName() + "（" + mPictureList.get(ArchivesGalleryActivity.this.position).getCusPhone() + "）");
                } else {
                    nameTextView.setVisibility(View.GONE);
                    nameTextView.setText("");
                }
                //展示合同日期
                if (!TextUtils.isEmpty(mPictureList.get(ArchivesGalleryActivity.this.position).getShowDateStr())) {
                    tvHeTong.setVisibility(View.VISIBLE);
                    tvHeTong.setText(mPictureList.get(ArchivesGalleryActivity.this.position).getShowDateStr());
                } else {
                    tvHeTong.setVisibility(View.GONE);
                    tvHeTong.setText("");
                }

                remarkTextView.setText(mPictureList.get(ArchivesGalleryActivity.this.position).getRemark());

                // The counter is 1-based: index 2 of a five-item list shows "3" and "/5".
                numTextView.setText(String.valueOf(ArchivesGalleryActivity.this.position + 1));
                numRightTextView.setText("/" + mPictureList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        initBottomView();
    }

    /**
     * The back button finishes without setting a result, so a plain exit reports nothing to the
     * caller; the title comes from the "titleStr" extra.
     */
    private void initTitleView() {
        TextView backTextView = (TextView) findViewById(R.id.backTextView);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleStr);
    }

    /**
     * Looks up the caption and action views, fills them for the starting position and attaches the
     * click handlers. The page listener registered just before writes to these same fields, which
     * works because it only fires on later page changes.
     */
    private void initBottomView() {
        numRightTextView = (TextView) findViewById(R.id.numRightTextView);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        tvHeTong = (TextView) findViewById(R.id.tvHeTong);
        if (!TextUtils.isEmpty(mPictureList.get(position).getCusName())) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText("客户信息：" + mPictureList.get(position).getCusName() + "（" + mPictureList.get(position).getCusPhone() + "）");
        } else {
            nameTextView.setVisibility(View.GONE);
            nameTextView.setText("");
        }
        //展示合同日期
        if (!TextUtils.isEmpty(mPictureList.get(position).getShowDateStr())) {
            tvHeTong.setVisibility(View.VISIBLE);
            tvHeTong.setText(mPictureList.get(position).getShowDateStr());
        } else {
            tvHeTong.setVisibility(View.GONE);
            tvHeTong.setText("");
        }
        remarkTextView = (TextView) findViewById(R.id.remarkTextView);
        remarkTextView.setText(mPictureList.get(position).getRemark());
        numTextView = (TextView) findViewById(R.id.numTextView);
        numTextView.setText(String.valueOf(position + 1));
        numRightTextView.setText("/" + mPictureList.size());
        addTextView = (TextView) findViewById(R.id.addTextView);
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_PREVIEWPHOTO_CLIENTICON_C");
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("customerId", mPictureList.get(position).getCusId());
                // Builds a route to the customer detail screen with the current record's customer
                // id. Only an ActivityCallable result is started, with the clear-top flag; an
                // exception from call is only printed.
                Callable callable = Router.parse(RouteIntent.createWithParams("customer_detail", "open", mMap));
                if (callable instanceof ActivityCallable) {
                    ((ActivityCallable) callable).addClearTopFlag();
                    try {
                        callable.call(ArchivesGalleryActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        if (fromType == 1) {//从客户详情跳转的
            if (!TextUtils.isEmpty(mPictureList.get(position).getCusId()) && !mPictureList.get(position).getCusId().equals("0")) {
                //有客户信息的才显示查看客户详情
                addTextView.setVisibility(View.VISIBLE);
            } else {
                addTextView.setVisibility(View.GONE);
            }
        } else {
            addTextView.setVisibility(View.GONE);
        }

        //下载
        TextView dowTextView = (TextView) findViewById(R.id.dowTextView);
        // Downloads the image of the record on screen at the moment of the click, not the one the
        // gallery opened on.
        dowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_PREVIEWPHOTO_DOWNLOADICON_C");
                downloadImg(mPictureList.get(position).getImgUrl());
            }
        });
        //编辑
        TextView editTextView = (TextView) findViewById(R.id.editTextView);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_PREVIEWPHOTO_EDITICON_C");
                // Hands the edit screen a type bean built from the record's type id with the
                // gallery title as its name, plus fromType twice (as a string under
                // "fromFileCenter" and as an int), the customer id and the archive id.
                Intent intent = new Intent(ArchivesGalleryActivity.this, ArchivesAddActivity.class);
                String result = JSON.toJSONString(mPictureList.get(position));
                ArchivesTypeListBean archivesTypeListBean = new ArchivesTypeListBean();
                archivesTypeListBean.setId(Integer.valueOf(mPictureList.get(position).getTypeId()));
                archivesTypeListBean.setName(titleStr);
                intent.putExtra("result", JSON.toJSONString(archivesTypeListBean));
                intent.putExtra("fromFileCenter", String.valueOf(fromType));
                intent.putExtra("fromType", fromType);
                intent.putExtra("customerId", String.valueOf(mPictureList.get(position).getCusId()));
                intent.putExtra("archivesId", String.valueOf(mPictureList.get(position).getArchivesId()));

                // Request code 3 is matched in onActivityResult, which closes this gallery when
                // the edit comes back with RESULT_OK.
                startActivityForResult(intent, 3);
            }
        });
        //删除
        TextView delTextView = (TextView) findViewById(R.id.delTextView);
        delTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_PREVIEWPHOTO_DELETEICON_C");
                // del() runs only when the user confirms; the dialog is dismissed in both cases.
                new McgjCommonDialog(ArchivesGalleryActivity.this)
                        .setTitle("提示")
                        .setNegativeButton("取消")
                        .setPositiveButton("确定")
                        .setContent("确认删除该文件吗？")
                        .setListener((dialog, isConfirm) -> {
                            if (isConfirm) {
                                del();
                            }
                            dialog.dismiss();
                        })
                        .show();
            }
        });
    }

    /**
     * 删除
     */
    private void del() {
        // Sends the current record's id to archives/delFile under a loading view. The request is
        // registered through addDisposable.
        showPageLoadingView(null);
        Map mObjectFormMap = new HashMap<>();
        mObjectFormMap.put("id", mPictureList.get(position).getId());

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson(
                "archives/delFile", mObjectFormMap,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                        if (isShowPageLoadingView()) {
                            hidePageLoadingView();
                        }

                        // The local list is changed only after the server reports success; on
                        // failure the list and the pager stay as they were.
                        mPictureList.remove(position);
                        if (mPictureList != null && mPictureList.size() > 0) {
                            // Position steps back when it is past the new last index and more
                            // than one picture remains. Example: deleting index 1 of 3 leaves
                            // size 2, and position stays 1, the next picture. Deleting index 0 of
                            // 3 keeps position 0.
                            if ((position < 0
                                    || position >= mPictureList.size())
                                    && mPictureList.size() > 1) {
                                position--;
                            }
                            // 删除最后一张后保持下标在范围内
                            if (position >= mPictureList.size()) {
                                position = mPictureList.size() - 1;
                            }
                            // Rebuilds the pages from the shortened list; the captions below are
                            // refreshed by hand for the adjusted position.
                            pagerAdapter.notifyDataSetChanged();

                            if (!TextUtils.isEmpty(mPictureList.get(ArchivesGalleryActivity.this.position).getCusName())) {
                                nameTextView.setVisibility(View.VISIBLE);
                                nameTextView.setText("客户信息：" + mPictureList.get(ArchivesGalleryActivity.this.position).getCusName() + "（" + mPictureList.get(ArchivesGalleryActivity.this.position).getCusPhone() + "）");
                            } else {
                                nameTextView.setText("");
                                nameTextView.setVisibility(View.GONE);
                            }

                            remarkTextView.setText(mPictureList.get(ArchivesGalleryActivity.this.position).getRemark());

                            numTextView.setText(String.valueOf(ArchivesGalleryActivity.this.position + 1));
                            numRightTextView.setText("/" + mPictureList.size());

                            // The result is set without finishing, so the gallery stays open on
                            // the remaining records and the caller learns of the deletion when it
                            // closes.
                            Intent intent = new Intent();
                            intent.putExtra("result", "ok");
                            setResult(RESULT_OK, intent);
                        } else {
                            // The last record was deleted: report the change and close, since
                            // nothing is left to show.
                            Intent intent = new Intent();
                            intent.putExtra("result", "ok");
                            setResult(RESULT_OK, intent);
                            finish();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading view is hidden and the throwable goes to the
                        // shared handler; no record is removed.
                        if (isShowPageLoadingView()) {
                            hidePageLoadingView();
                        }
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }
        ));

    }

    //下载图片
    public void downloadImg(String path) {

        // Paths containing "data:image" go to the base64 save route, and all others to the URL
        // save route; a URL is encoded, so its own query stays inside the route's url parameter.
        if (path.indexOf("data:image") >= 0) {
            //base64
            String url = "mcgj://saveToBase64/saveImageNew?base64=" + path;
            // The base64 text is appended to the route as it is, while the URL branch below
            // encodes its value.
            Router.start(this, url);
        } else {
            String url = "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(path);
            Router.start(this, url);
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful edit (request code 3) closes the gallery, passing RESULT_OK on to this
        // screen's caller; other results leave the gallery open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                Intent intent = new Intent();
                intent.putExtra("result", "ok");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
