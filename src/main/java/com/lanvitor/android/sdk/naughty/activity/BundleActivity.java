/*
 * Lists the locally stored React Native bundles next to their latest versions on the server.
 * loadData reads each subdirectory of the private N3JSBundle directory and pairs it with the
 * branch and version that UpdaterContext stores for it, keeping only those for which hasNeedCopy
 * is false. An AsyncTask then posts their names and versions as a JSON dependencies object and
 * builds table rows from the reply. Data reloads on every resume, on swipe refresh and after the
 * clear button wipes the directory and UpdaterContext's store.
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
import android.view.View;
import android.widget.Toast;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.adapter.BundleAdapter;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BundleActivity extends AppCompatActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  private SwipeRefreshLayout mRefreshLayout;
  private BundleAdapter mAdapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.naughty_view_bundle);
    mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.naughty_bundle_list_swipe);
    mRefreshLayout.setOnRefreshListener(this);

    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.naughty_bundle_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new BundleAdapter(this);
    recyclerView.setAdapter(mAdapter);

    findViewById(R.id.naughty_bundle_clear_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Deletes the whole bundle directory and clears UpdaterContext's store, then reloads so
        // the list reflects the emptied directory.
        File bundlesDir =
            new File(getDir("N3JSBundle", Context.MODE_PRIVATE).getAbsolutePath());
        RNUtils.deleteDir(bundlesDir);
        UpdaterContext.clearStore(BundleActivity.this);
        onRefresh();
        Toast.makeText(BundleActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
      }
    });
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @Override protected void onResume() {
    super.onResume();
    loadData();
  }

  @Override public void onRefresh() {
    loadData();
  }

  private void loadData() {
    final List<BundleModel> postDataBeans = new ArrayList<>(16);
    String[] bundleDirs =
        getDir("N3JSBundle", Context.MODE_PRIVATE).list();
    for (String bundleDir : bundleDirs) {
      BundleModel dataBean = new BundleModel();
      dataBean.setName(bundleDir);
      // The stored value joins branch and version with "&&", so "master&&1.2.0" gives branch
      // master and version 1.2.0.
      String[] branchVersion = UpdaterContext.getBranchVersion(this, bundleDir).split("&&");
      dataBean.setBranch(branchVersion[0]);
      dataBean.setVersion(branchVersion[1]);
      // Bundles for which hasNeedCopy returns true are left out of the version query.
      if (!UpdaterContext.hasNeedCopy(this, dataBean.getName(), dataBean.getVersion())) {
        postDataBeans.add(dataBean);
      }
    }

    final List<BundleModel> dataBeans = new ArrayList<>(16);
    BundleModel titleBean = new BundleModel();
    titleBean.setName("模块名称");
    titleBean.setVersion("当前版本");
    titleBean.setNewVersion("最新版本");
    titleBean.setDate("更新日期");
    // The header row takes the first slot, so the adapter still shows it when the request fails or
    // returns nothing.
    dataBeans.add(titleBean);
    new AsyncTask<Void, Void, Void>() {

      @Override protected Void doInBackground(Void... voids) {
        StringBuffer packageBuffer = new StringBuffer();
        packageBuffer.append("{\n");
        packageBuffer.append("  \"dependencies\": {\n");
        int i = 0;
        BundleModel bundleModel;
        // Builds the request body by hand, with a comma after every entry but the last: bundles a
        // at 1.0 and b at 2.0 yield "a": "1.0", then "b": "2.0". With no bundles the dependencies
        // object is empty.
        for (; i < postDataBeans.size(); i++) {
          bundleModel = (BundleModel) postDataBeans.get(i);
          packageBuffer.append("    \"" + bundleModel.getName() + "\": \"" + bundleModel.getVersion() + "\"");
          if (i < postDataBeans.size() - 1) {
            packageBuffer.append(",\n");
          } else {
            packageBuffer.append("\n");
          }
        }
        packageBuffer.append("  }\n");
        packageBuffer.append("}");
        // A blocking network call, which is why it runs in doInBackground and not on the UI
        // thread.
        String metadataStr = RNUtils.postJson(Api.HOST_BUNDLE_LATEST_VERSION, packageBuffer.toString());
        try {
          // An empty reply skips parsing, leaving only the header row.
          if (!metadataStr.isEmpty()) {
            JSONObject json = new JSONObject(metadataStr);
            JSONArray data = json.getJSONObject("data").getJSONArray("items");
            for (i = 0; i < data.length(); i++) {
              JSONObject component = data.getJSONObject(i);
              bundleModel = new BundleModel();
              bundleModel.setName(component.getString("name"));
              // The current version is read again from UpdaterContext by the name the server
              // returned, not taken from postDataBeans.
              bundleModel.setVersion(UpdaterContext.getBranchVersion(BundleActivity.this,
                  bundleModel.getName()).split("&&")[1]);
              bundleModel.setNewVersion(component.getString("version"));
              bundleModel.setDate(component.getString("createdAt"));
              dataBeans.add(bundleModel);
            }
          }
        } catch (Exception e) {
          RNUtils.log(e.getMessage());
        }
        return null;
      }

      // Runs on the UI thread, so the adapter and the refresh indicator are updated only here.
      @Override protected void onPostExecute(Void aVoid) {
        mAdapter.setItems(dataBeans);
        mRefreshLayout.setRefreshing(false);
      }
    }.execute();
  }
}
