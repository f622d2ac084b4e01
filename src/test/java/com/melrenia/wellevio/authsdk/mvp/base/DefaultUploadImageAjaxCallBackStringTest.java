/*
 * Feeds upload answers through DefaultUploadImageAjaxCallBackString and records, in order, what
 * reaches a fake view and what reaches the success callback. Each call builds a fresh callback
 * over the same recording view, so shown gathers the calls from all of them in one list.
 */
package com.melrenia.wellevio.authsdk.mvp.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultUploadImageAjaxCallBackStringTest {

    /**
     * Records the fake view's calls in order; messages follow "error:" or "failed:".
     */
    private final List<String> shown = new ArrayList<>();

    private final IBaseView view = new IBaseView() {
        @Override
        public void showStart() {
            shown.add("start");
        }

        @Override
        public void end() {
            shown.add("end");
        }

        @Override
        public void showError(String msg) {
            shown.add("error:" + msg);
        }

        @Override
        public void showFailed(String msg) {
            shown.add("failed:" + msg);
        }

        @Override
        public void logout() {
            shown.add("logout");
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    };

    /**
     * The listener's complete does nothing, so only success and the view's methods leave a trace.
     */
    private DefaultUploadImageAjaxCallBackString upload(final List<String> paths) {
        return new DefaultUploadImageAjaxCallBackString(new DefaultModelListener(view) {
            @Override
            public void complete(Object mCommonResult) {
            }
        }) {
            @Override
            public void success(String path) {
                paths.add(path);
            }
        };
    }

    @Test
    public void anUploadAnswerReachesTheViewOrTheCaller() {
        List<String> paths = new ArrayList<>();
        upload(paths).onStart();
        // s 2 with a path counts as success: the path reaches the caller, and the view only gets
        // end.
        upload(paths).onSuccess("{\"s\":2,\"path\":\"img/1.jpg\"}");
        // s 1 makes the view show end and then c as an error.
        upload(paths).onSuccess("{\"s\":1,\"c\":\"图片太大\"}");
        // With no s, the view gets end and a generic error text, and success is not called.
        upload(paths).onSuccess("{\"path\":\"x\"}");
        // A transport failure ends with failed and the network message instead of an error.
        upload(paths).onFailure(new java.io.IOException(), 0, null);

        assertEquals("[img/1.jpg]", paths.toString());
        assertEquals("[start, end, end, error:图片太大, end, error:获取数据异常, end, failed:网络连接失败]", shown.toString());
    }
}
