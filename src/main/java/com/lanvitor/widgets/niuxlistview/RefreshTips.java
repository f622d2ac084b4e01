package com.lanvitor.widgets.niuxlistview;

/**
 * The tips shown while the list is pulled down.
 */
public interface RefreshTips {

    String getRandomTip();
}
