/*
 * Draws a heat map inside a WebView page from records handed over through TempStore. The bundled
 * heatmap.html loads with JavaScript and DOM storage on. Once it finishes, loadEventData takes and
 * clears the pending records, scales down their repeat counts and sums them. Each record is then
 * sent to the page's paintForAndroidWithCount as many times as its scaled count, with 0–1
 * coordinates and the sum as the last argument. Page console messages appear as toasts until one
 * of two WebGL failure messages turns them off.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanvitor.android.sdk.heatmap.lib.R;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;

import java.util.ArrayList;
import java.util.List;

public class ShowHeatMapWebAC extends AppCompatActivity {

    private String TAG = "HeatMap-" + ShowHeatMapWebAC.class.getSimpleName();
    private WebView mWebView;
    private int mTotalCount = 0;
    private List<SendInfoModel> mSendInfoModels = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_hot_map_web);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.web_hot_map);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.loadUrl("file:///android_asset/heatmap.html");
        mWebView.setBackgroundColor(0x00000000);


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Loading and drawing wait for onPageFinished because paintForAndroidWithCount is
                // defined by the page and exists only once the page has loaded.
                loadEventData();

                for (SendInfoModel model : mSendInfoModels) {

                    // A scaled count of 0 or less still draws the point once. downGrade returns
                    // such a count for any original count from -999 to 9.
                    int count = model.samePointCount > 0 ? model.samePointCount : 1;

                    for (int i = 0; i < count; i++) {
                        // Each call is a separate javascript: URL load, so a record scaled to 250
                        // makes 250 calls. An xAxis of "50" arrives in the page as 0.5.
                        callJsDrawFuncEx(Float.valueOf(model.xAxis) / 100, Float.valueOf(model.yAxis) / 100, mTotalCount);
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);

            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {

            private Toast mLastToast;
            private boolean isSupportWebGL = true;

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {

                super.onConsoleMessage(message, lineNumber, sourceID);

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {

                // These two exact messages mark WebGL as unavailable. After either one, no other
                // console message is toasted for the life of this client.
                if ("Uncaught WebGL not supported".equals(msg.message())) {
                    isSupportWebGL = false;
                    if (mLastToast != null) {
                        mLastToast.cancel();
                    }
                    Toast.makeText(ShowHeatMapWebAC.this, "当前手机不支持WebGL", Toast.LENGTH_LONG).show();
                } else if ("Uncaught No floating point texture support that is renderable".equals(msg.message())) {
                    isSupportWebGL = false;
                    if (mLastToast != null) {
                        mLastToast.cancel();
                    }
                    Toast.makeText(ShowHeatMapWebAC.this, "当前手机WebGL支持不完整", Toast.LENGTH_LONG).show();
                } else {
                    // Cancels the previous message toast, so only the latest console message stays
                    // on screen.
                    if (isSupportWebGL) {
                        if (mLastToast != null) {
                            mLastToast.cancel();
                        }
                        mLastToast = Toast.makeText(ShowHeatMapWebAC.this, msg.message(), Toast.LENGTH_LONG);
                        mLastToast.show();
                    }

                }

                return super.onConsoleMessage(msg);
            }
        });
    }


    /**
     * Sends a single point to the page's paintForAndroid function, with no count argument.
     */
    private void callJsDrawFunc(float xAxis, float yAxis) {
        mWebView.loadUrl("javascript:paintForAndroid(" + xAxis + "," + yAxis + ")");
    }

    private void callJsDrawFuncEx(float xAxis, float yAxis, int count) {
        mWebView.loadUrl("javascript:paintForAndroidWithCount(" + xAxis + "," + yAxis + "," + count + ")");
    }

    private void loadEventData() {


        mTotalCount = 0;


        // TempStore is cleared once its records have been copied, so each queued batch is drawn
        // only once.
        List<SendInfoModel> modelList = TempStore.getINSTANCE().getModelToShow();
        mSendInfoModels.addAll(modelList);
        // The records rewritten here are the same objects just added to mSendInfoModels, so the
        // sum below uses the scaled counts.
        for (SendInfoModel sendInfoModel : modelList) {
            int oldCount = sendInfoModel.samePointCount;
            sendInfoModel.samePointCount = downGrade(oldCount);
        }
        for (SendInfoModel sendInfoModel : mSendInfoModels) {
            mTotalCount += sendInfoModel.samePointCount;
        }

        TempStore.getINSTANCE().clearModelToShow();

    }

    /**
     * Divides a count by 10 raised to the digit count of count/1000. For 25000, base is 25 with
     * two digits, so the result is 25000/100 = 250. 1500 gives 150, and 999 has base 0 with one
     * digit, giving 99. Counts of -1000 or lower make base negative, and those return 10.
     */
    private int downGrade(int originCount) {


        int base = originCount / 1000;

        int num;
        if (base < 0) {
            num = 10;
        } else {
            String stringValue = String.valueOf(base);
            int length = stringValue.length();

            int downgrade = (int) Math.pow(10, length);

            num = originCount / downgrade;
        }


        return num;

    }
}
