/*
 * Callback that passes an AdapterView item click's arguments on unchanged when an album folder is
 * picked.
 */
package com.lanvitor.takephoto.imagepicker.imp;

import android.view.View;
import android.widget.AdapterView;

/**
 * 相册目录列表中选中了一项
 */
public interface FolderSortSelectInf {

    void folderSelect(AdapterView<?> parent, View view, int position, long id);
}
