/*
 * Renders recorded touch events as a heat map bitmap. onCreate measures the display, binds the
 * image and loading views, and then reads every serialized record file in the event record
 * directory. It converts each record's percentage coordinates to pixels with weight 1.0 and passes
 * them to a HeatMap of radius 25 sized to the screen. The generated bitmap then replaces the
 * loading view.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.sdk.heatmap.lib.R;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.show.heatmap.HeatMap;
import com.lanvitor.android.sdk.heatmap.lib.show.heatmap.WeightedLatLng;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShowHeatMapAC extends AppCompatActivity {

    private int screenHeight;
    private int screenWidth;

    private View mLlLoadingView;
    private ImageView mImageView;

    private List<SendInfoModel> mSendInfoModels = new ArrayList<>();
    private HeatMap heatMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_show_hot_map_java);

        // Must run before loading: constructMotionEventData scales by screenWidth and
        // screenHeight, which are still 0 until this runs, so every point would land at (0, 0).
        measureScreen();
        initView();

        loadingMotionEventRecord();

    }

    private void measureScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.iv_hot_map);
        mLlLoadingView = findViewById(R.id.ll_loading);
    }

    private void loadingMotionEventRecord() {

        loadDataFromFile();

        heatMap = new HeatMap.Builder().radius(25).width(screenWidth).height(screenHeight)
                .weightedData( constructMotionEventData() )
                .build();


        showResult(heatMap.generateMap());

    }

    private void loadDataFromFile() {


        // Initialises the store singleton with this activity only if no instance exists yet.
        if (FileStoreHelper.getINSTANCE() == null) {
            FileStoreHelper.initINSTANCE(this);
        }

        File dirContainer = FileStoreHelper.getINSTANCE().getEventRecordFileDir();
        if (dirContainer != null && dirContainer.exists()) {
            // Each file holds a serialized list of records, and the lists from all files are
            // appended in the order listFiles returns them.
            for (File file : dirContainer.listFiles()) {
                List<SendInfoModel> infoModelList = FileStoreHelper.getINSTANCE().getSerializableObj(file);
                mSendInfoModels.addAll(infoModelList);
            }

        }


    }

    private Collection<WeightedLatLng> constructMotionEventData() {
        List<WeightedLatLng> pointList = new ArrayList<>();

        // xAxis and yAxis are strings holding a percentage of the screen, so "50" and "25" on a
        // 1080x1920 screen give (540, 480). Float.valueOf throws NumberFormatException on
        // non-numeric text. samePointCount is ignored here, so each record counts once.
        for (SendInfoModel sendInfoModel : mSendInfoModels) {
            //TODO 此处两个数据可以合并成一个，合适是个优化
            pointList.add(new WeightedLatLng(Math.round(Float.valueOf(sendInfoModel.xAxis) * screenWidth / 100), Math.round(Float.valueOf(sendInfoModel.yAxis) * screenHeight / 100), 1.0));
        }

        return pointList;
    }

    private void showResult(Bitmap mMap) {
        mLlLoadingView.setVisibility(View.GONE);
        mImageView.setImageBitmap(mMap);
    }


}
