/*
 * Holds one menu entry: the plugin plus two flags, starting enabled and not hidden.
 */
package com.lanvitor.watchdog.service.data;

import com.lanvitor.watchdog.service.helper.Plugin;

/**
 * 菜单面板中的一项: 插件, 是否可用, 是否隐藏
 */
public class MenuVO {

    public Plugin plugin;
    public boolean enable = true;
    public boolean hidden;

    public MenuVO(Plugin plugin) {
        this.plugin = plugin;
    }
}
