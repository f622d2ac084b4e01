/*
 * Shows a list of authorization-letter images, each with a caption and a thumbnail that opens a
 * full-size viewer. onCreate builds the list over mData, creates the presenter, starts the request
 * and shows a loading indicator. requestAdminAuthBookSuc fills the list, picks a download URL and
 * reveals a footer button. The button routes that URL to an image-save route and shows a dialog,
 * and end hides the loading indicator.
 */
package com.melrenia.wellevio.authsdk.admin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.AuthPhotoLargeActivity;
import com.melrenia.wellevio.authsdk.R;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerDownloadAuthorizationContact;
import com.melrenia.wellevio.authsdk.mvp.presenter.ApplyManagerDownloadAuthorizationPresenterImpl;
import com.melrenia.wellevio.authsdk.utils.AuthViewUtils;
import com.melrenia.wellevio.authsdk.view.AuthRBaseItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AuthApplyManagerDownloadAuthorizationActivity extends AuthBaseActivity implements ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationView {
    private static final String TAG = "ApplyManagerDownloadAut";

    /**
     * Created in onCreate only after initView has run, because the success callback writes into
     * mRecyclerView and its adapter.
     */
    private ApplyManagerDownloadAuthorizationContact.IApplyManagerDownloadAuthorizationPresenter iApplyManagerDownloadAuthorizationPresenter;

    /**
     * The adapter holds this same list instance, so it is refilled in place rather than replaced,
     * and the adapter is then told to redraw.
     */
    private List<ApplyManagerDownloadBean.LBean> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * Holds the first non-empty large-image URL from the last load; stays null until a load
     * succeeds, so the footer button does nothing before then.
     */
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_activity_apply_manager_download_authorization_layout);

        showBackButton();
        showTitle("下载授权书");

        // initView must run before the presenter request below, since the result callback uses the
        // RecyclerView set up there.
        initData();
        initView();
        initListener();

        iApplyManagerDownloadAuthorizationPresenter = new ApplyManagerDownloadAuthorizationPresenterImpl(this);
        iApplyManagerDownloadAuthorizationPresenter.handleRequestAdminAuthBook();

        // Shown after the request is started; end() is the callback that hides it.
        showProgressLoading("正在加载...");
    }

    private void initData() {

    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new AuthRBaseItemDecoration(30));

        mRecyclerView.setAdapter(new BaseAdapter<ApplyManagerDownloadBean.LBean>(this, R.layout.auth_list_apply_manager_download_authorization_layout, mData) {
            @Override
            protected void convert(ViewHolder holder, final ApplyManagerDownloadBean.LBean applyManagerDownloadBean) {
                ((TextView) holder.getView(R.id.text)).setText(applyManagerDownloadBean.getT());

                final ImageView imageView = (ImageView) holder.getView(R.id.image);
                // The thumbnail comes from the small URL getV and is resized to dip2px of 120 by
                // 160, so every row's image takes the same space.
                Picasso.with(AuthApplyManagerDownloadAuthorizationActivity.this).load(applyManagerDownloadBean.getV()).resize(AuthViewUtils.dip2px(AuthApplyManagerDownloadAuthorizationActivity.this, 120f), AuthViewUtils.dip2px(AuthApplyManagerDownloadAuthorizationActivity.this, 160f)).into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap opens the large URL getV_big, not the thumbnail URL shown in the
                        // row.
                        showLargePic(applyManagerDownloadBean.getV_big());
                    }
                });
            }
        });
    }

    private void initListener() {
    }

    @Override
    public void requestAdminAuthBookSuc(ApplyManagerDownloadBean applyManagerDownloadBean) {
        // Clearing first means a repeated success replaces the rows instead of appending
        // duplicates.
        mData.clear();
        mData.addAll(applyManagerDownloadBean.getL());

        mRecyclerView.getAdapter().notifyDataSetChanged();

        // Takes the first row whose large URL is non-empty; for rows with v_big "", "a" and "b" it
        // picks "a". If none qualify, downloadUrl keeps its previous value.
        for (ApplyManagerDownloadBean.LBean lBean : mData) {
            if (!TextUtils.isEmpty(lBean.getV_big())) {
                downloadUrl =  lBean.getV_big();
                break;
            }
        }

        LinearLayout linearLayout = findViewById(R.id.layout_action);
        // The footer action area is made visible only once a result has arrived.
        linearLayout.setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.footerButton);
        textView.setText("下载授权书");

        // Each success installs a new listener, replacing any earlier one, and it reads
        // downloadUrl at click time.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is passed through Uri.encode so its own '?', '&' and '=' characters stay
                // inside the single url query parameter of the route.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    //下载图片到相册
                    Router.start(AuthApplyManagerDownloadAuthorizationActivity.this, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(downloadUrl));
                    // The confirmation dialog is shown as soon as the route call returns.
                    showDialog("图片保存成功", "您可在相册中查看图片，并使用聊天软件将图片发送至电脑端下载授权书并打印。");
                }
            }
        });
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    private void showLargePic(String url) {
        // Passes a one-element URL list with page 0, so the viewer opens on that image; the "type"
        // extra is sent as the string "1".
        Intent intent = new Intent(AuthApplyManagerDownloadAuthorizationActivity.this, AuthPhotoLargeActivity.class);
        ArrayList<String> list = new ArrayList();
        list.add(url);
        intent.putStringArrayListExtra("picUrl", list);
        intent.putExtra("page", 0);
        intent.putExtra("type", "1");
        startActivity(intent);
    }
}
