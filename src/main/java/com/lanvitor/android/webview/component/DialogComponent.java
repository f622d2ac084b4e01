package com.lanvitor.android.webview.component;

/**
 * The page's alert dialogs; when plugged in, they show as the system alert dialog.
 */
public interface DialogComponent extends IComponent {
}
