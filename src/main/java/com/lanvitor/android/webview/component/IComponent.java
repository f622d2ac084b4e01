package com.lanvitor.android.webview.component;

/**
 * A part the host app plugs into a {@link com.lanvitor.android.webview.TowerFragment} with addComponent.
 */
public interface IComponent {
}
