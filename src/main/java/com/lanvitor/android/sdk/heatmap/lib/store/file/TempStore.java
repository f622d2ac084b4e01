/*
 * Holds events in memory that are not written to the database. A static copy-on-write list
 * collects pending SendInfoModel events. A separate plain list holds the models picked to show,
 * and a view or window is kept for drawing the heatmap.
 */
package com.lanvitor.android.sdk.heatmap.lib.store.file;

import android.view.View;
import android.view.Window;

import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件的临时存储, 不需要持久到DB的事件
 */
public class TempStore {

    /**
     * Static and copy-on-write, so adding from one thread while another takes a snapshot does not
     * throw.
     */
    private static CopyOnWriteArrayList<SendInfoModel> sTempStore=new CopyOnWriteArrayList<>();

    /**
     * A plain ArrayList with no locking, unlike sTempStore.
     */
    private List<SendInfoModel> mTempShow =new ArrayList<>();
    private static final TempStore INSTANCE = new TempStore();
    private TempStore(){

    }
    public static TempStore getINSTANCE() {
        return INSTANCE;
    }

    public boolean hasEvent (){
        return sTempStore.size()>0;
    }
    public boolean needCacheToFile (){
        // Reports true from 99 pending events on.
        return sTempStore.size()>=99;
    }
    public List<SendInfoModel> getModelList(){
        // Returns a copy, so changes to the result never touch the pending events.
        return new ArrayList<>(sTempStore);
    }

    public void clear(){
        sTempStore.clear();
    }
    public void add(SendInfoModel model){
        sTempStore.add(model);
    }
    public void add(List<SendInfoModel> modelList){
        sTempStore.addAll(modelList);
    }
    public void clearModelToShow(){
        mTempShow.clear();
    }
    public void addModelToShow(List<SendInfoModel> sendInfoModels){
        mTempShow.addAll(sendInfoModels);
    }
    public void setModelToShow(List<SendInfoModel> sendInfoModels){
        // Copies first, so passing the list from getModelToShow does not lose its contents when
        // the clear runs.
        List<SendInfoModel> newModels = new ArrayList<>(sendInfoModels);
        mTempShow.clear();
        mTempShow.addAll(newModels);
    }
    public List<SendInfoModel> getModelToShow(){
        // Returns the live list, not a copy.
        return mTempShow;
    }

    /**
     * 记录当前的窗口,主要用来显示热力图
     */
    private View mTempView;
    private Window mTempWindow;

    @Deprecated
    public void setTempView(View view) {
        this.mTempView = view;
    }

    @Deprecated
    public View getTempView() {
        // A set window wins over a set view, and its decor view is returned.
        if (mTempWindow != null) {
            return mTempWindow.getDecorView();
        } else {
            return mTempView;
        }
    }


    @Deprecated
    public void setTempWindow(Window window) {
        mTempWindow = window;
    }

    @Deprecated
    public Window getTempWindow(){
        return mTempWindow;
    }

}
