package com.lanvitor.takephoto.camera;

import java.util.List;

/**
 * An editor (stickers, smear) has saved its result: the edited picture's path first.
 */
public interface EditSuccessInf {

    void editSuccess(List<String> path);
}
