package com.lanvitor.android.webview.component.handler;

import com.jockey.Jockey;
import com.lanvitor.android.webview.TowerFragment;

/**
 * @描述 事件拦截Handler
 */
abstract class Handler {

    private TowerFragment mTowerFragment;

    /**
     * 初始化
     *
     * @param towerFragment fragment
     */
    Handler(TowerFragment towerFragment) {
        mTowerFragment = towerFragment;
    }

    /**
     * 拦截事件
     *
     * @param event 事件 event
     * @return 是否拦截成功
     */
    protected abstract boolean interceptEvent(String event);

    Jockey getJockey() {
        return mTowerFragment.getJockey();
    }

    TowerFragment getTowerFragment() {
        return mTowerFragment;
    }
}
