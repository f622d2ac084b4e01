/*
 * Registers one routed method on VideoUploader, named open, that declares twenty-one parameters.
 * Its invoke does not call a method named open; it calls VideoUploader.capturePic. It passes a
 * Context read from the null-key map entry, then every declared value, cast to its declared class,
 * in declaration order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.VideoUploader;

import java.util.List;
import java.util.Map;

class RouteModules$$captureMedia extends BaseModule {
    /**
     * __RouterId__ is the only parameter that passes false as its third argument; all twenty
     * others pass true.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********PubBusinessCapturePic****************
        list.add(new MethodInfo(
                this,
                VideoUploader.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("maxPicCount", Integer.class, true),
                        new MethodInfo.ParamInfo("startNum", Integer.class, true),
                        new MethodInfo.ParamInfo("maxVideoNum", Integer.class, true),
                        new MethodInfo.ParamInfo("startVideoNum", Integer.class, true),
                        new MethodInfo.ParamInfo("type", String.class, true),
                        new MethodInfo.ParamInfo("pickerType", String.class, true),
                        new MethodInfo.ParamInfo("needEdit", Integer.class, true), //默认值
                        new MethodInfo.ParamInfo("supportVideo", Integer.class, true), //默认值，是否支持视频
                        new MethodInfo.ParamInfo("videoMaxDuration", Long.class, true),
                        new MethodInfo.ParamInfo("waterMark", String.class, true),
                        new MethodInfo.ParamInfo("templateType", Integer.class, true),
                        new MethodInfo.ParamInfo("templateArray", String[].class, true),
                        new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true),
                        new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true),
                        new MethodInfo.ParamInfo("waterMarkImage", String.class, true),
                        new MethodInfo.ParamInfo("saveAlbum", Boolean.class, true),
                        new MethodInfo.ParamInfo("takePicProtocol", String.class, true),
                        new MethodInfo.ParamInfo("albumProtocol", String.class, true),
                        new MethodInfo.ParamInfo("supportPhoto", Integer.class, true),
                        new MethodInfo.ParamInfo("original", Boolean.class, true)
                }
        ) {
            // __RouterId__ is declared as int.class but read as Integer, which holds because an
            // int put into a Map is autoboxed to Integer.
            @Override
            public Object invoke(Map<String, Object> args) {
                // capturePic receives its arguments by position, so the order of these casts must
                // stay in step with its parameter list, and a new ParamInfo above has no effect
                // until a matching args.get is added here. templateArray and its two Android
                // variants are cast to String[], so a List stored under those keys would throw
                // ClassCastException.
                VideoUploader.capturePic((Context) (args.get(null)),
                        (Integer) args.get("__RouterId__"),
                        (Integer) args.get("maxPicCount"),
                        (Integer) args.get("startNum"),
                        (Integer) args.get("maxVideoNum"),
                        (Integer) args.get("startVideoNum"),
                        (String) args.get("type"),
                        (String) args.get("pickerType"),
                        (Integer) args.get("needEdit"),
                        (Integer) args.get("supportVideo"),
                        (Long) args.get("videoMaxDuration"),
                        (String) args.get("waterMark"),
                        (Integer) args.get("templateType"),
                        (String[]) args.get("templateArray"),
                        (String[]) args.get("templateArrayVAndroid"),
                        (String[]) args.get("templateArrayHAndroid"),
                        (String) args.get("waterMarkImage"),
                        (Boolean) args.get("saveAlbum"),
                        (String) args.get("takePicProtocol"),
                        (String) args.get("albumProtocol"),
                        (Integer) args.get("supportPhoto"),
                        (Boolean) args.get("original"));
                // Returns the void.class object as the call's result, matching the void.class
                // return type passed to the MethodInfo constructor.
                return void.class;
            }
        });
    }
}
