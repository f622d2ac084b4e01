/*
 * Shows the version history of one bundle, named by the EXTRA_BUNDLE_NAME intent extra, together
 * with the version and branch installed locally. loadData sends a GET request to
 * Api.HOST_BUNDLE_HISTORY formatted with the name. It parses the reply with fastjson into
 * BundleList and passes the items to BundleDetailAdapter after a header row. setInfo fills the
 * current-version line from UpdaterContext on each resume, and the clear button removes only this
 * bundle's subdirectory and its stored entry.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.adapter.BundleDetailAdapter;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;
import com.lanvitor.android.sdk.naughty.model.BundleList;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BundleDetailActivity extends AppCompatActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * The caller must put the bundle name under this key; getStringExtra gives null for mBundleName
   * when it is absent.
   */
  public static final String EXTRA_BUNDLE_NAME = "EXTRA_BUNDLE_NAME";
  private TextView mVersion;
  private SwipeRefreshLayout mRefreshLayout;
  private BundleDetailAdapter mAdapter;
  private String mBundleName;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.naughty_view_bundle_detail);

    mBundleName = getIntent().getStringExtra(EXTRA_BUNDLE_NAME);
    mVersion = (TextView) findViewById(R.id.naughty_bundle_detail_current);
    mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.naughty_bundle_detail_list_swipe);
    mRefreshLayout.setOnRefreshListener(this);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.naughty_bundle_detail_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new BundleDetailAdapter(this);
    recyclerView.setAdapter(mAdapter);

    findViewById(R.id.naughty_bundle_detail_clear_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        File bundlesDir =
            new File(getDir("N3JSBundle", Context.MODE_PRIVATE).getAbsolutePath()
                + File.separator + mBundleName);
        RNUtils.deleteDir(bundlesDir);
        UpdaterContext.clearStore(BundleDetailActivity.this, mBundleName);
        // This reloads only the history list; the current-version line is refreshed by setInfo on
        // the next resume.
        onRefresh();
        Toast.makeText(BundleDetailActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
      }
    });
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // History loads once at creation and again on swipe refresh or clear, not on every resume.
    loadData();
  }

  @Override protected void onResume() {
    super.onResume();
    setInfo();
  }

  /**
   * Scans the bundle directory for an entry equal to mBundleName; when none matches, the text view
   * keeps its previous text.
   */
  public void setInfo() {
    // 获取当前版本
    String[] bundleDirs =
        getDir("N3JSBundle", Context.MODE_PRIVATE).list();
    for (String bundleDir : bundleDirs) {
      if (TextUtils.equals(bundleDir, mBundleName)) {
        String[] branchVersion = UpdaterContext.getBranchVersion(this, bundleDir).split("&&");
        // Index 1 of the "&&"-split value is the version and index 0 is the branch.
        mVersion.setText(String.format("当前版本：%s，当前分支%s", branchVersion[1], branchVersion[0]));
        break;
      }
    }
  }

  @Override public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @Override public void onRefresh() {
    loadData();
  }

  private void loadData() {
    final List<BundleDetailModel> dataBeans = new ArrayList<>(50);
    new AsyncTask<Void, Void, Void>() {
      // onPreExecute runs on the UI thread before the background work, so the header row is always
      // first in dataBeans.
      @Override protected void onPreExecute() {
        BundleDetailModel bundleDetailModel = new BundleDetailModel();
        bundleDetailModel.setVersion("版本");
        bundleDetailModel.setBranch("分支");
        bundleDetailModel.setCreatedAt("更新日期");
        bundleDetailModel.setState("状态");
        dataBeans.add(bundleDetailModel);
      }

      @Override protected Void doInBackground(Void... voids) {
        // The bundle name fills the format placeholder in the history URL.
        String metadataStr = RNUtils.getJSON(String.format(Api.HOST_BUNDLE_HISTORY, mBundleName));
        try {
          if (!metadataStr.isEmpty()) {
            BundleList bundleList = JSON.parseObject(metadataStr, BundleList.class);
            // Items are appended after the header; a reply that fails to parse adds nothing and
            // its exception is logged.
            dataBeans.addAll(bundleList.getData().getItems());
          }
        } catch (Exception e) {
          RNUtils.log(e.getMessage());
        }
        return null;
      }

      @Override protected void onPostExecute(Void aVoid) {
        mAdapter.setItems(dataBeans);
        mRefreshLayout.setRefreshing(false);
      }
    }.execute();
  }
}
