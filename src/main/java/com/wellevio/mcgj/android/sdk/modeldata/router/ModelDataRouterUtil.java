/*
 * Opens the comparison screen or the single-model parameter screen from a comma-separated id
 * string, choosing by id count and compareFlag.
 */
package com.wellevio.mcgj.android.sdk.modeldata.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.wellevio.mcgj.android.sdk.modeldata.ModelDataCompareDetailActivity;
import com.wellevio.mcgj.android.sdk.modeldata.ModelDataParamConfigActivity;

import java.util.ArrayList;

/**
 * 参数配置 路由拦截 工具类
 */
public class ModelDataRouterUtil {

    /**
     * @param context    上下文
     * @param modelIds 所有聚合车型的id  逗号分隔
     * @param from       0，选车型界面的底部选中车型，需要展示
     *                   1，从对话里返回打开的，上面展示返回
     *                   2， 服务人员模块点击进入的，点击对比可以跳转
     * @param compareFlag 1，直接跳转到对比详情
     *                    0或空，单个类型时直接进入参数详情，多个时自动进入对比列表
     */
    public static void open(Context context, String modelIds, Integer from,Integer index,Integer compareFlag) {
        // A null or empty string opens nothing.
        if (TextUtils.isEmpty(modelIds)) {
            return;
        }

        String[] split = modelIds.split(",");
        // For "12,34", the split has 2 entries, so the comparison screen opens. For "12" with
        // compareFlag 1, it opens with a single id. For "12," the split drops the trailing empty
        // entry and has length 1, so the else branch receives the unsplit "12,".
        if ((compareFlag != null && compareFlag == 1)||split.length > 1) {
            ArrayList<String> ids = CollectionUtils.newArrayList(split);
            Intent intent = new Intent(context, ModelDataCompareDetailActivity.class);
            intent.putStringArrayListExtra("model_ids", ids);
            // Only 0 and 1 are forwarded. Other values or null leave param_tab_index unset.
            if(index != null && (index == 1|| index == 0)){
                intent.putExtra("param_tab_index", index);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ModelDataParamConfigActivity.class);
            intent.putExtra("model_id", modelIds);
            // from is sent as the string "1" only when it is 1. Values 0, 2 or null add no extra.
            // index and compareFlag are not used on this path.
            if (null != from && from == 1) {
                intent.putExtra("from", "1");
            }

            context.startActivity(intent);
        }
    }

}
