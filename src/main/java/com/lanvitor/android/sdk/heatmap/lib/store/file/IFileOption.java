package com.lanvitor.android.sdk.heatmap.lib.store.file;

import java.io.File;

/**
 * Writes records to files and reads them back.
 */
public interface IFileOption<T> {

    File createFile(String fileName);

    void writeToFile(T models);

    T getSerializableObj(File file);
}
