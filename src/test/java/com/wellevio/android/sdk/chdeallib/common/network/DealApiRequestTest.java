/*
 * Drives the deal library's request chain with no network. initNetWork gets a timeout, a local
 * base URL and an interceptor that returns a fixed JSON body, so every requestApi() call is
 * answered by that body. A ResponseSubscriber wraps a RecordingListener and forwards the parsed
 * response to one of the listener's callbacks according to the response code. The listener keeps
 * only what onSuccess, onNoLogin and showError receive. Each test configures the network,
 * subscribes and then reads the recorded fields. The timeout test bypasses the network and feeds
 * an error Observable straight to the subscriber.
 */
package com.wellevio.android.sdk.chdeallib.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.trello.rxlifecycle.LifecycleProvider;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.IModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseJson;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.ResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * The deal library's request path: the API answers through the configured interceptor (standing in
 * for the server on this machine), the body is parsed and the subscriber routes it by its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DealApiRequestTest {

    /**
     * The interceptor never calls chain.proceed, so nothing leaves the machine. Every call,
     * whatever its path, gets an HTTP 200 response carrying the given body and bound to the
     * request that was made.
     */
    private static Interceptor answer(final String json) {
        return chain -> new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json))
                .build();
    }

    @Test
    public void shareDataRequestIsParsedAndHandedToOnSuccess() {
        // NetWorkUtils is a shared singleton, so each test installs its own interceptor rather
        // than relying on what another test left there.
        NetWorkUtils.getInstance().initNetWork(30000, "http://127.0.0.1/",
                answer("{\"code\":200,\"msg\":\"ok\",\"data\":{\"title\":\"车源分享\",\"url\":\"http://127.0.0.1/s\"}}"));
        RecordingListener listener = new RecordingListener();

        // The assertions come right after subscribe, so this test relies on the response reaching
        // the listener before subscribe returns.
        NetWorkUtils.getInstance().requestApi().getAgentShareData(new HashMap<>())
                .subscribe(new ResponseSubscriber<BaseResponse<ShareBean>, RecordingListener>(listener));

        // A body with code 200 is delivered exactly once to onSuccess. The list counts deliveries,
        // not just the last one.
        assertEquals(1, listener.successes.size());
        // The listener stores ResponseJson, but the subscriber hands over the whole BaseResponse,
        // so it is cast back to read its data.
        ShareBean share = ((BaseResponse<ShareBean>) listener.successes.get(0)).getData();
        assertEquals("车源分享", share.getTitle());
        assertEquals("http://127.0.0.1/s", share.getUrl());
    }

    @Test
    public void codeNoLoginGoesToOnNoLoginNotOnSuccess() {
        NetWorkUtils.getInstance().initNetWork(30000, "http://127.0.0.1/",
                answer("{\"code\":100,\"msg\":\"请重新登录\"}"));
        RecordingListener listener = new RecordingListener();

        NetWorkUtils.getInstance().requestApi().getAgentShareData(new HashMap<>())
                .subscribe(new ResponseSubscriber<BaseResponse<ShareBean>, RecordingListener>(listener));

        assertTrue(listener.successes.isEmpty());
        assertEquals("请重新登录", listener.noLogin);
    }

    @Test
    public void timeoutShowsTheWaitMessage() {
        RecordingListener listener = new RecordingListener();

        // Observable.error raises the timeout directly. The subscriber turns it into a wait
        // message through showError rather than any login callback.
        Observable.<BaseResponse<ShareBean>>error(new SocketTimeoutException())
                .subscribe(new ResponseSubscriber<BaseResponse<ShareBean>, RecordingListener>(listener));

        assertEquals("系统等待超时，请重试", listener.error);
        assertNull(listener.noLogin);
    }

    /**
     * Records just three callbacks: onSuccess, onNoLogin and showError. Every other callback is
     * left empty, so calls to them go unseen.
     */
    static class RecordingListener implements IModelListener<ResponseJson> {
        final List<ResponseJson> successes = new ArrayList<>();
        /**
         * noLogin and error stay null until their callback runs, and the assertNull in the timeout
         * test depends on that.
         */
        String noLogin;
        String error;

        @Override
        public LifecycleProvider getLifecycleProvider() {
            // No lifecycle provider is offered to the subscriber.
            return null;
        }

        @Override
        public void onNoLogin(String msg) {
            noLogin = msg;
        }

        @Override
        public void onAnOtherFailure(String msg) {
        }

        @Override
        public void onUserDisable(String msg) {
        }

        @Override
        public void singleLogin(String msg) {
        }

        @Override
        public void singleLoginSlider(String msg) {
        }

        @Override
        public void onSuccess(ResponseJson m) {
            successes.add(m);
        }

        @Override
        public void update(String title, String updateUrl) {
        }

        @Override
        public void onSingleLoginView(String msg) {
        }

        @Override
        public void onFailure(String msg) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoading(String msg) {
        }

        @Override
        public void showLoading(String msg, boolean isDelay) {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void delayDismissLoading() {
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }
    }
}
