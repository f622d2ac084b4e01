package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * A step run on a picked or recorded medium (upload, speech to text...), on a worker thread. It
 * writes its result into the entity (for example its online path or its text).
 */
public interface Processor {
    void syncProcess(Context context, MediaEntity mediaEntity, SCPicker picker) throws Exception;
}
