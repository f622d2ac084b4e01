package com.lanvitor.android.sdk.heatmap.lib.store.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.DisplayMetrics;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.DeviceInfoModel;

/**
 * The database of recorded touch events (table MotionEvent), and the device facts they are
 * measured against.
 */
public class EventDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "heatmap_event.db";
    private static final int DB_VERSION = 1;

    private final Context mContext;

    public EventDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS MotionEvent ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, x TEXT, y TEXT, tag TEXT, timestamp TEXT, is_up INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS MotionEvent");
        onCreate(db);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        // removeTable drops the table: it is made again before the next use.
        onCreate(db);
        return db;
    }

    /**
     * The screen's size and bars, which the touch positions are measured against.
     */
    public DeviceInfoModel getDeviceInfo() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        DeviceInfoModel model = new DeviceInfoModel();
        model.screenWidth = metrics.widthPixels;
        model.screenHeight = metrics.heightPixels;
        model.statusBarHeight = HeatMapUtil.getStatusBarHeight(mContext.getResources());
        model.navigationBarHeight = HeatMapUtil.getNavigationBarHeight(mContext.getResources());
        return model;
    }
}
