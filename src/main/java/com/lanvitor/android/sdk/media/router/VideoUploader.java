package com.lanvitor.android.sdk.media.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router's media capture ("captureMedia/open"): opens the picker for pictures and videos, with
 * the counts that are left (the maximum less what the page already holds), and answers the caller
 * under its request code: {"result": 0, "medias": [{"path", "type", "duration"}]} when media were
 * picked, {"result": 2} when the user went back, {"result": 1} when the picker could not open.
 */
public final class VideoUploader {

    public static final String TYPE_CAMERA = "camera";

    private static final int DEFAULT_MAX_PIC_COUNT = 9;
    private static final int DEFAULT_MAX_VIDEO_COUNT = 1;

    private VideoUploader() {
    }

    /**
     * @param type "camera" shoots at once; anything else opens the album (with a camera cell)
     * @param needEdit 1 lets the user crop a picture
     * @param supportVideo 1 lists videos too
     * @param supportPhoto 0 lists videos only (when videos are supported)
     * @param videoMaxDuration the longest video, in seconds
     * @param original whether the "original picture" switch shows
     *                 The watermark, template, protocol and album-saving settings are for the
     *                 app's own capture pages; this picker does not apply them.
     */
    public static void capturePic(Context context, Integer routerId, Integer maxPicCount, Integer startNum,
                                  Integer maxVideoNum, Integer startVideoNum, String type, String pickerType,
                                  Integer needEdit, Integer supportVideo, Long videoMaxDuration, String waterMark,
                                  Integer templateType, String[] templateArray, String[] templateArrayVAndroid,
                                  String[] templateArrayHAndroid, String waterMarkImage, Boolean saveAlbum,
                                  String takePicProtocol, String albumProtocol, Integer supportPhoto, Boolean original) {
        if (!(context instanceof Activity)) {
            answer(routerId, 1, null);
            return;
        }
        boolean withVideo = supportVideo != null && supportVideo == 1;
        boolean withPhoto = supportPhoto == null || supportPhoto != 0 || !withVideo;

        int picLeft = remaining(maxPicCount, DEFAULT_MAX_PIC_COUNT, startNum);
        int videoLeft = remaining(maxVideoNum, DEFAULT_MAX_VIDEO_COUNT, startVideoNum);
        if ((!withPhoto || picLeft == 0) && (!withVideo || videoLeft == 0)) {
            // nothing more may be added
            answer(routerId, 2, null);
            return;
        }

        int chooseMode = withVideo && videoLeft > 0
                ? (withPhoto && picLeft > 0 ? PictureMimeType.ofAll() : PictureMimeType.ofVideo())
                : PictureMimeType.ofImage();
        PictureSelector selector = PictureSelector.create((Activity) context);
        PictureSelectionModel model = TYPE_CAMERA.equals(type)
                ? selector.openCamera(chooseMode)
                : selector.openGallery(chooseMode);
        model.loadImageEngine(new PickerImageEngine())
                .maxSelectNum(Math.max(picLeft, 1))
                .maxVideoSelectNum(Math.max(videoLeft, 1))
                .selectionMode(picLeft <= 1 && videoLeft <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isWithVideoImage(withVideo && withPhoto)
                .isCamera(true)
                .enableCrop(needEdit != null && needEdit == 1)
                .isOriginalImageControl(original != null && original);
        if (videoMaxDuration != null && videoMaxDuration > 0) {
            model.videoMaxSecond((int) Math.min(Integer.MAX_VALUE, videoMaxDuration));
        }
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                answer(routerId, 0, result);
            }

            @Override
            public void onCancel() {
                answer(routerId, 2, null);
            }
        });
    }

    static int remaining(Integer max, int defaultMax, Integer already) {
        int left = (max == null ? defaultMax : max) - (already == null ? 0 : already);
        return Math.max(left, 0);
    }

    private static void answer(Integer routerId, int result, List<LocalMedia> medias) {
        if (routerId == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        if (medias != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (LocalMedia media : medias) {
                Map<String, Object> m = new HashMap<>();
                m.put("path", pathOf(media));
                m.put("type", PictureMimeType.isHasVideo(media.getMimeType()) ? "video" : "image");
                m.put("duration", media.getDuration());
                list.add(m);
            }
            map.put("medias", list);
        }
        Router.invokeCallback(routerId, map);
    }

    private static String pathOf(LocalMedia media) {
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }
}
