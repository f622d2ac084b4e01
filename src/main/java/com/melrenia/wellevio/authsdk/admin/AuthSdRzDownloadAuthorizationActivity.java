/*
 * Shows a list of commitment-letter images passed in as JSON and lets the user open or save them.
 * onCreate sets up the header, then initData parses the "shouquan" intent extra into mData, and
 * initView binds mData to a RecyclerView where each row has a title and a thumbnail that opens a
 * full-size view when tapped. The footer button sends the first non-empty large-image URL to a
 * router path for saving, then shows a confirmation dialog. All data comes from the intent, so the
 * loading dialog opened in onCreate is closed at once by end() in the same call chain.
 */
package com.melrenia.wellevio.authsdk.admin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.AuthPhotoLargeActivity;
import com.melrenia.wellevio.authsdk.R;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerDownloadAuthorizationContact;
import com.melrenia.wellevio.authsdk.utils.AuthViewUtils;
import com.melrenia.wellevio.authsdk.view.AuthRBaseItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AuthSdRzDownloadAuthorizationActivity extends AuthBaseActivity implements ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationView {
    private static final String TAG = "ApplyManagerDownloadAut";


    private RecyclerView mRecyclerView;
    /**
     * initData replaces this list with the parsed one, and initView hands whatever mData refers to
     * at that moment to the adapter.
     */
    private List<ApplyManagerDownloadBean.LBean> mData = new ArrayList<>();

    private ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationPresenter iApplyManagerDownloadAuthorizationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity_apply_manager_download_authorization_layout);

        showBackButton();
        showTitle("下载承诺书");
        // initData must run before initView, because the adapter is built on the current mData and
        // the download-URL scan reads it.
        initData();
        initView();
        initListener();
        // showProgressLoading is followed directly by end(), which calls disProgressLoading, so
        // the dialog is dismissed within onCreate.
        showProgressLoading("正在加载...");
        end();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // The extra is a JSON array whose items carry a title, a thumbnail URL and a large-image
        // URL, read below through getT, getV and getV_big.
        String shouquan = extras.getString("shouquan");
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic type List<LBean>, so Gson builds
        // LBean elements instead of generic maps.
        List<ApplyManagerDownloadBean.LBean> personList = gson.fromJson(shouquan, new TypeToken<List<ApplyManagerDownloadBean.LBean>>() {
        }.getType());

        mData = personList;
    }

    /**
     * Holds the first non-empty getV_big() in mData; if no item has one it stays null and the
     * footer button does nothing when tapped.
     */
    private String downloadUrl;

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new AuthRBaseItemDecoration(30));

        BaseAdapter<ApplyManagerDownloadBean.LBean> adapter = new BaseAdapter<ApplyManagerDownloadBean.LBean>(this,
                R.layout.auth_list_apply_manager_download_authorization_layout, mData) {
            @Override
            protected void convert(ViewHolder holder, final ApplyManagerDownloadBean.LBean lBean) {

                TextView text = holder.getView(R.id.text);
                text.setText(lBean.getT());

                ImageView image = holder.getView(R.id.image);

                // The thumbnail is resized to a 120 by 160 dp box, converted to pixels for the
                // current screen, before it goes into the row's ImageView.
                Picasso.with(AuthSdRzDownloadAuthorizationActivity.this).load(lBean.getV()).resize(AuthViewUtils.dip2px(AuthSdRzDownloadAuthorizationActivity.this, 120), AuthViewUtils.dip2px(AuthSdRzDownloadAuthorizationActivity.this, 160)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // lBean is final and captured per row, so each thumbnail opens the large
                        // image of its own item.
                        showLargePic(lBean.getV_big());
                    }
                });
            }
        };


        mRecyclerView.setAdapter(adapter);

        mRecyclerView.getAdapter().notifyDataSetChanged();

        // The loop stops at the first match, e.g. items with v_big "" and then "a" give
        // downloadUrl "a".
        for (ApplyManagerDownloadBean.LBean bean : mData) {
            if (!TextUtils.isEmpty(bean.getV_big())) {
                downloadUrl = bean.getV_big();
                break;
            }
        }
        // Makes the footer container visible and reuses its button as the save action.
        findViewById(R.id.layout_action).setVisibility(View.VISIBLE);
        TextView downloadage = findViewById(R.id.footerButton);
        downloadage.setText("下载承诺书");
        downloadage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    // Uri.encode escapes characters such as & and ? in the image URL so they stay
                    // inside the url parameter; the success dialog is shown right after the route
                    // starts, without waiting for any result.
                    Router.start(AuthSdRzDownloadAuthorizationActivity.this, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(downloadUrl));
                    showDialog("图片保存成功", "您可在相册中查看图片，并使用聊天软件将图片发送至电脑端下载承诺书并打印。");
                }
            }
        });
    }

    /**
     * Opens the photo viewer with a one-element URL list, starting page 0 and type "1".
     */
    private void showLargePic(String url) {
        Intent intent = new Intent(AuthSdRzDownloadAuthorizationActivity.this, AuthPhotoLargeActivity.class);
        ArrayList<String> picUrls = new ArrayList<>();
        picUrls.add(url);

        intent.putStringArrayListExtra("picUrl", picUrls);
        intent.putExtra("page", 0);
        intent.putExtra("type", "1");

        startActivity(intent);
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    private void initListener() {


    }

    @Override
    public void requestAdminAuthBookSuc(ApplyManagerDownloadBean applyManagerDownloadBean) {

    }
}
