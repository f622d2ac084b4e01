/*
 * Registers Jockey handlers for three image bridges: cropping, picking and browsing. Each handler
 * turns the page's message map into a request item, wraps it with the completion listener in a
 * Tower, and passes it to the ImageComponent. interceptEvent registers a handler only when a
 * component is present, but still reports a known name as claimed, so the dispatcher does not pass
 * it on. Results return through the listener held in the Tower, not from this class.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * @描述 拦截与Image相关的事件
 */
public class ImageHandler extends Handler {

    private static final String BRIDGE_CUT = "CutImageBridge";
    private static final String BRIDGE_PICK = "CapturePicBridge";
    private static final String BRIDGE_BROWSE = "BrowsePicBridge";

    private ImageComponent mComponent;

    ImageHandler(TowerFragment towerFragment, ImageComponent component) {
        super(towerFragment);
        mComponent = component;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Stays true for all three known names even when mComponent is null and nothing is
        // registered.
        boolean result = true;

        switch (event) {
            case BRIDGE_CUT:
                if (mComponent != null) {
                    interceptCut();
                }
                break;
            case BRIDGE_PICK:
                if (mComponent != null) {
                    interceptPick();
                }
                break;
            case BRIDGE_BROWSE:
                if (mComponent != null) {
                    interceptBrowse();
                }
                break;
            // 如果没有拦截到, 返回false
            default:
                // Only names outside the three bridges are reported as not handled.
                result = false;
        }

        return result;
    }

    /**
     * 拦截浏览器图片组件
     */
    private void interceptBrowse() {
        getJockey().on(BRIDGE_BROWSE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                // A missing "pics" entry is handled below by leaving the list empty.
                ArrayList objects = MapUtil.optArrayList(data, "pics");
                // The start index defaults to 0 and is not checked here against the number of
                // pictures.
                int firstIndex = MapUtil.optInt(data, "index", 0);
                // The flag arrives as a number; any nonzero value enables deletion, so 1 gives
                // true and 0 or a missing key gives false.
                boolean enableDelete = MapUtil.optInt(data, "enableDelete", 0) != 0;
                ArrayList<String> pics = new ArrayList<>();
                if (objects != null) {
                    for (Object object : objects) {
                        // Each element is cast to String; a non-string element throws
                        // ClassCastException here, before the component is called.
                        pics.add((String) object);
                    }
                }

                BrowseImageItem item = new BrowseImageItem(pics, firstIndex, enableDelete);
                Tower<BrowseImageItem, ResultBrowseImageItem> tower =
                        new Tower<>(item, listener);
                mComponent.onBrowsePics(tower);
            }
        });
    }

    /**
     * 拦截选择图片组件
     */
    private void interceptPick() {
        getJockey().on(BRIDGE_PICK, new JockeyHandler() {

            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                // Counts default to 0 when absent; type defaults to "normal" and pickerType to an
                // empty string.
                int maxPicCount = MapUtil.optInt(data, "maxPicCount", 0);
                int startNum = MapUtil.optInt(data, "startNum", 0);
                String type = MapUtil.optString(data, "type", "normal");
                String pickerType = MapUtil.optString(data, "pickerType", "");

                Tower<PickImageItem, ResultPickImageItem> tower = new Tower<>(
                        new PickImageItem(maxPicCount, startNum, type, pickerType), listener);
                mComponent.onPickPic(tower);
            }
        });
    }

    private void interceptCut() {
        getJockey().on(BRIDGE_CUT, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                // Width and height default to 0 when absent and are passed on without checks.
                int width = MapUtil.optInt(data, "width", 0);
                int height = MapUtil.optInt(data, "height", 0);
                String imageUrl = MapUtil.optString(data, "imageUrl", "");


                Tower<CutImageItem, ResultCutImageItem> tower = new Tower<>(
                        new CutImageItem(imageUrl, width, height), listener);
                mComponent.onCutImage(tower);
            }
        });
    }
}
