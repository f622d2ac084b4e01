/*
 * Registers MenDianStockActivity through ActivityMethodInfo.from with no declared parameters,
 * appending the returned entries to the holder.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockActivity;

import java.util.List;

/*package*/ class RouteModules$$inventory_path extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.addAll(ActivityMethodInfo.from(this, false, MenDianStockActivity.class));
    }
}
