/*
 * Two callbacks: one with captured or picked paths, one with edited paths.
 */
package com.lanvitor.takephoto;

import java.util.List;

/**
 * 拍照/选图及编辑完成后的回调: 拍下或选中的图片路径, 编辑后的图片路径
 */
public interface OperaterCompleteInf {

    void operateSucess(List<String> picPathList);

    void editSucces(List<String> resultList);
}
