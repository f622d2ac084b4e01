package com.lanvitor.takephoto.paint;

/**
 * The smear view tells its screen that the undo and redo steps changed, so the arrows are updated.
 */
public interface NoticeNextAndPre {

    void notice();
}
