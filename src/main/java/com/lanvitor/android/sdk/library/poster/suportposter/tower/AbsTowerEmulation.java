/*
 * Holds a registry of T objects keyed by string id for subclasses, tied to the ITowerEmulation
 * lifecycle: onCreate starts an empty map, addT and getT use it, and onDestroy drops it.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.tower;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.ITowerEmulation;

import java.util.Map;

public abstract class AbsTowerEmulation<T> implements ITowerEmulation{

    //    每个塔防酌情考虑是否需要分类处理
    private Map<String, T> mTMap = new ArrayMap<>();

    @Override
    public void onCreate() {
        // A fresh map discards anything added before onCreate.
        this.mTMap = new android.support.v4.util.ArrayMap<>();
    }

    @Override
    public void onDestroy() {
        if (this.mTMap!=null) {
            this.mTMap.clear();
            // With the map null, addT does nothing and getT returns null until onCreate runs
            // again.
            this.mTMap = null;
        }
    }

    /**
     *
     * @param id                在该模拟器中的ID
     * @param t                 某类塔防或者塔防条目
     */
    protected void addT(String id, T t){
        // Empty ids and null values are ignored; a repeated id replaces the earlier entry.
        if (!TextUtils.isEmpty(id) && t!=null && this.mTMap!=null){
            this.mTMap.put(id, t);
        }
    }

    /**
     *
     * @param id                在该模拟器中的ID
     * @return                  某类塔防或者塔防条目
     */
    protected T getT(String id){
        return !TextUtils.isEmpty(id) && this.mTMap != null ? this.mTMap.get(id) : null;
    }
}
