/*
 * Copies a bundle shipped under the assets folder "rnbundle/<componentName>" into app storage on a
 * background thread. It then starts the activity through RNManager, or shows a toast if nothing
 * was copied. The folder's module_info.json supplies the name, version, branch and hosts. The
 * smallest bundle file is preferred when present and is merged after a successful copy. A missing
 * folder, a failed copy or any exception gives false.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 释放本地assets目录中的bundle
 */

public class DecompressionTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Used for asset access in the background and for starting the activity or showing the toast
     * afterwards.
     */
    private final Context mContext;
    private final RNManager mRNManager;
    private final String mComponentName;

    public DecompressionTask(RNManager manager, Context context, String componentName) {
        mRNManager = manager;
        mContext = context;
        mComponentName = componentName;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean isDecompression = false;
        RNUtils.log("bundle不存在，手动查找释放");
        try {
            // Only the top-level entries of "rnbundle" are listed, and the component's folder must
            // match mComponentName exactly.
            String[] names = mContext.getAssets().list("rnbundle");
            for (String name : names) {
                if (TextUtils.equals(name, mComponentName)) {
                    BufferedReader reader;
                    // If module_info.json is absent, open throws and the task ends with false.
                    reader = new BufferedReader(new InputStreamReader
                            (mContext.getAssets().open("rnbundle" + File.separator +
                                    name + File.separator + "module_info.json")));
                    StringBuilder returnString = new StringBuilder();
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            returnString.append(line);
                        }
                    } finally {
                        reader.close();
                    }
                    String jsonString = returnString.toString();

                    String serverVersion;
                    String serverBranch;
                    String hosts;
                    String bundleType;

                    // getString throws when any of the four keys is missing, which also ends in
                    // false.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String serverName = jsonObject.getString("name");
                    serverVersion = jsonObject.getString("version");
                    serverBranch = jsonObject.getString("branch");
                    hosts = jsonObject.getString("hosts");

                    // The default file name, replaced only when the folder also contains the
                    // smallest variant.
                    bundleType = "index.android.jsbundle";
                    String[] bundleNames = mContext.getAssets().list("rnbundle" + File.separator + name);
                    for (String fname : bundleNames) {
                        if (TextUtils.equals(fname, "index.android.smallest.jsbundle")) {
                            RNUtils.log("释放min包");
                            bundleType = "index.android.smallest.jsbundle";
                            break;
                        }
                    }

                    // The copy is keyed by the name read from module_info.json, while the folder
                    // was matched on mComponentName.
                    isDecompression = RNUtils.copyLocalAssetsBundle(mContext, serverName, serverBranch, serverVersion, hosts, bundleType);
                    if (TextUtils.equals(bundleType, "index.android.smallest.jsbundle")) {
                        // The merge runs only after a successful copy of the smallest bundle; its
                        // result is ignored and the copy result is returned.
                        if (isDecompression)
                            RNUtils.mergeBundleByName(mContext, serverName);
                    }
                    return isDecompression;
                }
            }
        } catch (Exception e) {
            RNUtils.log(e.getMessage());
            e.printStackTrace();
        }

        // Reached when "rnbundle" has no folder named mComponentName, or when any step threw.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isDecompression) {
        if (isDecompression) {
            mRNManager.startActivity(mContext);
        } else {
            Toast.makeText(mContext, "本地bundle不存在", Toast.LENGTH_SHORT).show();
        }
    }

}
