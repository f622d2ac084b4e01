/*
 * Lists what the plugin centre exposes to plugins: a progress indicator, showing and hiding the
 * menu, the current activity's name, and enabling or disabling a plugin by name.
 */
package com.lanvitor.watchdog.service.helper;

/**
 * 插件可调用的插件中心功能
 */
public abstract class PluginManager {

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract void showMenu();

    public abstract void hideMenu();

    public abstract boolean isMenuShow();

    public abstract String getCurrentActivityName();

    public abstract void disable(String pluginName);

    public abstract void enable(String pluginName);
}
