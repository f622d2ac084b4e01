/*
 * Releases the React Native bundles packaged under the rnbundle assets folder, reports the
 * installed bundles to the update server, and applies the update list it returns. onPreExecute
 * resolves the private bundle directory on the UI thread. doInBackground copies bundles out of
 * assets where the stored version requires it, builds the request body with getBundlesInfo and
 * posts it. onPostExecute reads the response and passes its items to updateAndMergeBundle. That
 * method reads the request body again and drives the shared UpdaterContext singleton once per
 * item.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.exception.RouterException;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSONObject result is the parsed server response, or null when the response was empty or
 * could not be parsed.
 */
public class FetchUploadTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Used from both the UI thread and the worker thread for assets, shared preferences, the
     * private directory and the toast.
     */
    private final Context mContext;
    private List<BundleModel> mBundleModels;
    /**
     * Assigned in onPreExecute so that it is ready before getBundlesInfo lists it in
     * doInBackground.
     */
    private File mBundlesDestDir;
    /**
     * Request body built by getBundlesInfo. It stays null if that method fails before assigning
     * it, and doInBackground then cancels the task. updateAndMergeBundle parses it again to
     * recover the version reported for each bundle.
     */
    private String mPackageStr;

    public FetchUploadTask(Context context) {
        mContext = context;
    }

    /**
     * Turns each directory name in the private bundle directory into a dependency entry, using the
     * branch and version stored in shared preferences under that name. For example, a stored
     * "master&&1.0.0&&h" gives branch "master" and version "1.0.0". A name with no stored value
     * splits to one empty part and is skipped. Builds both the JSON body kept in mPackageStr and a
     * module list handed to RNManager.handleModulesData.
     */
    private void getBundlesInfo() {

        RNUtils.log("开始收集所有的bundle信息");

        try {

            String[] temp = mBundlesDestDir.list();

            //开始创建packageStr
            StringBuffer packageStr = new StringBuffer();

            packageStr.append("{\n" +
                    "  \"env\": \"" + RNManager.getEnv() + "\",\n" +
                    "  \"dependencies\": {\n");

            mBundleModels = new ArrayList<>(16);

            StringBuffer bundlesInfo = new StringBuffer("[");

            for (int i = 0; i < temp.length; i++) {
                String bundleName = temp[i];
                BundleModel model = new BundleModel();
                model.setName(bundleName);
                String bv = UpdaterContext.getBranchVersion(mContext, model.getName());

                String[] t = bv.split(UpdaterContext.RN_VERSION_BRANCH_SPLIT);

                if (t.length >= 2) {

                    model.setBranch(t[0]);
                    model.setVersion(t[1]);

                    model.setHasMin(false);

                    // hasMin is decided from the packaged assets folder of the same name, not from
                    // the copied directory.
                    String[] under = mContext.getAssets().list("rnbundle" + File.separator + bundleName);
                    for (String s : under) {
                        if (TextUtils.equals(s, UpdaterContext.RN_STORED_JS_SMALL_FILENAME)) {
                            model.setHasMin(true);
                            break;
                        }
                    }
                } else {
                    continue;
                }

                mBundleModels.add(model);


                //收集
                bundlesInfo.append("{");
                //name
                bundlesInfo.append("name:\"" + model.getName() + "\",");
                bundlesInfo.append("branch:\"" + model.getBranch() + "\",");
                // The hosts key is written only when the model carries a non-empty value.
                if(TextUtils.isEmpty(model.getHosts())){
                    bundlesInfo.append("version:\"" + model.getVersion() + "\"");
                }else{
                    bundlesInfo.append("version:\"" + model.getVersion() + "\",");
                    bundlesInfo.append("hosts:\"" + model.getHosts()+ "\"");
                }
                bundlesInfo.append("}");

                // Master bundles become a plain name-to-version pair, and other branches become an
                // object, for example "home": "1.0.0" versus "home": {"version": "1.0.0",
                // "branch": "dev"}. updateAndMergeBundle depends on exactly these two shapes.
                if ("master".equals(model.getBranch())) {
                    packageStr.append("    \"" + model.getName() + "\": \"" + model.getVersion() + "\"");
                } else {

                    packageStr.append("    \"" + model.getName() + "\": {\n")
                            .append("        \"version\": \"" + model.getVersion() + "\",\n")
                            .append("        \"branch\": \"" + model.getBranch() + "\"\n")
                            .append("    }");
                }

                // The separator is chosen by index in the directory listing. So when the last
                // names are skipped, the last entry actually written still ends with ",\n".
                if (i < temp.length - 1) {
                    packageStr.append(",\n");
                    bundlesInfo.append(",\n");
                } else {
                    packageStr.append("\n");
                }
            }
            // Removes that dangling separator and restores the newline a final entry would have
            // had, keeping the body valid JSON. If no entry was written, the dependencies object
            // is simply left empty.
            if (packageStr.toString().endsWith(",\n")) {
                packageStr.setLength(packageStr.length() - 2);
                packageStr.append("\n");
            }
            // Same trimming for the module list, which takes no trailing newline.
            if (bundlesInfo.toString().endsWith(",\n")) {
                bundlesInfo.setLength(bundlesInfo.length() - 2);
            }
            packageStr.append("  }\n}");

            mPackageStr = packageStr.toString();

            RNUtils.log(mPackageStr);

            bundlesInfo.append("]");
            RNManager.getInstance().handleModulesData(bundlesInfo.toString());
        } catch (IOException e) {

            // An IOException from listing assets is only logged, and mPackageStr then stays unset.
            RNUtils.log("FetchUploadTask" + e.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. getDir creates the private directory when
        // it does not yet exist.
        mBundlesDestDir = mContext.getDir(UpdaterContext.RN_STORED_JS_FOLDER, Context.MODE_PRIVATE);
    }

    /**
     * Works in three stages: release packaged bundles where hasNeedCopy asks for it, collect
     * installed bundle info, then post the body to Api.HOST_BUNDLE. The returned value is
     * delivered to onPostExecute.
     */
    @Override
    protected JSONObject doInBackground(final Void... voids) {
        JSONObject jsonObject = null;
        try {
            // Each folder under rnbundle must hold a module_info.json with name, branch and
            // version; hosts and nativeRouter are optional.
            String[] bundleFolders = mContext.getAssets().list("rnbundle");
            for (String folder : bundleFolders) {
                //读取module_info.json文件
                BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("rnbundle" + File.separator + folder + File.separator + "module_info.json")));

                // do reading, usually loop until end of file reading
                StringBuilder stringBuilder = new StringBuilder();
                String mLine;
                while ((mLine = reader.readLine()) != null) {
                    stringBuilder.append(mLine);
                }
                reader.close();
                // Load config
                String data = stringBuilder.toString();
                JSONObject config = new JSONObject(data);

                //创建model
                BundleModel model = new BundleModel();
                model.setName(config.getString("name"));
                model.setBranch(config.getString("branch"));
                model.setVersion(config.getString("version"));
                if (config.has("hosts")) {
                    model.setHosts(config.getString("hosts"));
                }
                if (config.has("nativeRouter")) {
                    // Router data is handed to RNManager per module, and completeRouterData runs
                    // only after the whole loop.
                    RNManager.handleRouterData(model.getName(), config.getString("nativeRouter"));
                }
                model.setHasMin(false);
                String[] under = mContext.getAssets().list("rnbundle" + File.separator + folder);
                for (String s : under) {
                    if (TextUtils.equals(s, UpdaterContext.RN_STORED_JS_SMALL_FILENAME)) {
                        model.setHasMin(true);
                        break;
                    }
                }

                String name = model.getName();
                String version = model.getVersion();
                String branch = model.getBranch();
                String hosts = model.getHosts();
                // A copy happens when nothing is stored for the name or when the stored version
                // compares lower than the packaged one.
                if (UpdaterContext.hasNeedCopy(mContext, name, version)) {
                    RNUtils.log("释放Bundle：" + name);
                    // The smallest bundle is preferred when the asset folder contains one. It is
                    // merged with mergeBundleByName only when the copy reports success, while a
                    // full bundle is copied as is.
                    if (model.isHasMin()) {
                        RNUtils.log("开始拷贝（min）：" + name);
                        boolean copyed = RNUtils.copyLocalAssetsBundle(mContext, name, branch, version, hosts, UpdaterContext.RN_STORED_JS_SMALL_FILENAME);
                        if (copyed) {
                            RNUtils.mergeBundleByName(mContext, name);
                        }
                    } else {
                        RNUtils.log("开始拷贝（完整）：" + name);
                        RNUtils.copyLocalAssetsBundle(mContext, name, branch, version, hosts, UpdaterContext.RN_STORED_JS_FILENAME);
                    }
                } else {
                    RNUtils.log("本地已释放，不需要拷贝：" + name);
                }
            }
            //补全NativeRouter数据
            RNManager.completeRouterData();
        } catch (RouterException e) {
            // A RouterException aborts the task by rethrowing it unchecked. Any other exception is
            // logged, skips the remaining folders and completeRouterData, and the task still goes
            // on to collect and post.
            throw new RuntimeException(e);
        } catch (Exception e) {
            RNUtils.log("FetchUploadTask:"+e.getMessage());
        }

        getBundlesInfo();

        if (!TextUtils.isEmpty(mPackageStr)) {
            // Do fetch data
            String result = RNUtils.postJson(Api.HOST_BUNDLE, mPackageStr);

            try {
                if (!result.isEmpty()) {
                    // Map json to model
                    jsonObject = new JSONObject(result);
                } else {
                    RNUtils.log("接收更新数据为空. Aborting");
                }
            } catch (Exception e) {
                RNUtils.log(e.getMessage());
            }
        } else {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no update is
            // attempted.
            this.cancel(true);
        }

        return jsonObject;
    }

    /**
     * Runs on the UI thread and expects {"success": true, "data": {"items": [...]}}. When success
     * is false and debug is true, the data string is shown as a long toast. A missing key throws
     * JSONException, which is caught and logged.
     */
    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Update
            try {
                if (jsonObject.getBoolean("success")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray items = data.getJSONArray("items");
                    if (items.length() > 0) {
                        // 复制assets, 并开始更新
                        updateAndMergeBundle(items);
                    }
                } else {
                    if (jsonObject.getBoolean("debug")) {
                        Toast.makeText(mContext, jsonObject.getString("data"), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                RNUtils.log(e.getMessage());
            }

        }
    }

    /**
     * Each item must have name, repository, miniRepository, branch, version and hosts; a missing
     * key ends the loop with a JSONException that reaches onPostExecute's handler. For every item
     * it copies the packaged bundle at the version that was reported. Only if that copy succeeds
     * does it configure the singleton and call checkForUpdates with the server's version.
     */
    private void updateAndMergeBundle(JSONArray items) throws JSONException {
        // The singleton is shared across items, so every field is set again before each
        // checkForUpdates and no value carries over from an earlier item.
        UpdaterContext updaterContext = UpdaterContext.getInstance(mContext);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String name = item.getString("name");
            String repository = item.getString("repository");
            String miniRepository = item.getString("miniRepository");
            String branch = item.getString("branch");
            String version = item.getString("version");
            String hosts = item.getString("hosts");

            JSONObject json = new JSONObject(mPackageStr);
            JSONObject dependencies = json.getJSONObject("dependencies");
            JSONObject depObj = dependencies.optJSONObject(name);
            // For "home": "1.0.0", optJSONObject returns null and getString gives "1.0.0"; for the
            // object form, its version field is read. A name in the response that was absent from
            // the request makes getString throw here.
            String sourceVersion = depObj != null ? depObj.getString("version") : dependencies.getString(name);

            // An empty miniRepository selects the full bundle file and the repository URL;
            // otherwise the smallest file and miniRepository are used.
            if (TextUtils.isEmpty(miniRepository)) {
                boolean hasCopy = RNUtils.copyLocalAssetsBundle(mContext,name,branch,sourceVersion,hosts,UpdaterContext.RN_STORED_JS_FILENAME);
                if (hasCopy){
                    updaterContext.setComponentName(name)
                            .setBundleDownloadURL(repository)
                            .setBundleBranch(branch)
                            .setBundleVersion(version)
                            .setBundleHosts(hosts)
                            .checkForUpdates();
                }
            } else {
                boolean hasCopy = RNUtils.copyLocalAssetsBundle(mContext,name,branch,sourceVersion,hosts,UpdaterContext.RN_STORED_JS_SMALL_FILENAME);
                if (hasCopy){
                    updaterContext.setComponentName(name)
                            .setBundleDownloadURL(miniRepository)
                            .setBundleBranch(branch)
                            .setBundleVersion(version)
                            .setBundleHosts(hosts)
                            .checkForUpdates();
                }
            }
        }
    }
}
