/*
 * Extends Plugin for menu entries that carry a switch. The plugin receives the switch when it is
 * created and each change of its checked state after that.
 */
package com.lanvitor.watchdog.service.helper;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

/**
 * 菜单项带开关的插件
 */
public interface SwitchPlugin extends Plugin {

    /**
     * 开关创建时调用, 插件可设置其初始状态
     */
    void onCompoundButtonCreate(SwitchCompat switchCompat);

    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
