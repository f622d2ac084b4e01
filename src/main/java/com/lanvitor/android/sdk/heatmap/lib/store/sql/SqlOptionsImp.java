/*
 * Writes touch events to the MotionEvent SQLite table and keeps the last send time in
 * SharedPreferences. initINSTANCE must run first, because getINSTANCE gives null before that. Each
 * database write runs in its own transaction that is only committed when no exception occurs.
 */
package com.lanvitor.android.sdk.heatmap.lib.store.sql;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lanvitor.android.sdk.heatmap.lib.model.DeviceInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.model.MarkInfoModel;

import java.util.ArrayList;

/**
 * SQLite的CRUD的接口实现
 */
public class SqlOptionsImp  implements ISqlOption {

    private static volatile SqlOptionsImp INSTANCE = null;

    public static SqlOptionsImp getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Double-checked locking on the class, with the application context kept so no activity is
     * held.
     */
    public static void initINSTANCE(Context context) {
        if (INSTANCE == null) {
            synchronized (SqlOptionsImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SqlOptionsImp(context.getApplicationContext());
                }
            }
        }
    }

    private EventDBHelper mSqlDbHelper;
    private SharedPreferences mSP;

    private SqlOptionsImp(Context context) {
        mSqlDbHelper = new EventDBHelper(context);
        mSP = context.getSharedPreferences("MotionEvent", Context.MODE_PRIVATE);
    }

    @Override
    public void saveEventModels(ArrayList<EventStoreModel> models) {
        // A null or empty list returns before the database is opened.
        if (models != null && models.size() > 0) {
            SQLiteDatabase db = mSqlDbHelper.getWritableDatabase();
            if (db == null) return;
            db.beginTransaction();
            try {
                String sql = "INSERT INTO MotionEvent (x,y,tag,timestamp,is_up ) VALUES( ?, ?, ?, ?, ?)";
                // One compiled statement is reused for every row and closed before the commit,
                // even when a bind or insert throws.
                SQLiteStatement stmt = db.compileStatement(sql);
                try {
                    for (EventStoreModel model : models) {
                        // Every value is bound as text, and is_up is always "1". So every row
                        // written here is one that removeUploadedRows deletes.
                        String[] args = new String[]{String.valueOf(model.rawX), String.valueOf(model.rawY), model.pageTag, String.valueOf(model.eventTime), String.valueOf(1)};
                        stmt.bindAllArgsAsStrings(args);
                        stmt.executeInsert();
                    }
                } finally {
                    stmt.close();
                }
                // An exception on any row skips this line, and endTransaction then rolls back the
                // whole batch.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void updateEventModels() {

    }

    @Override
    public void removeEventModels() {

    }

    @Override
    public void removeUploadedRows() {
        SQLiteDatabase db = mSqlDbHelper.getWritableDatabase();
        if (db == null) return;
        db.beginTransaction();
        try {
            // Removes every row with is_up=1, which includes all rows saveEventModels writes.
            String sql = "DELETE FROM MotionEvent WHERE is_up=1 ";
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void removeTable() {
        SQLiteDatabase db = mSqlDbHelper.getWritableDatabase();
        if (db == null) return;
        db.beginTransaction();
        try {
            // Drops the table together with its rows. IF EXISTS keeps a second call from failing.
            String sql = "DROP TABLE IF EXISTS MotionEvent";
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    @Override
    public void queryEventModels() {

    }

    @Override
    public DeviceInfoModel getDeviceInfo() {
        return mSqlDbHelper.getDeviceInfo();
    }

    @Override
    public void markSendMarkInfo(MarkInfoModel model) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putLong("HeatMap.Last_Send_Time", model.timestamp);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }


    @Override
    public MarkInfoModel getLastSendMarkInfo() {
        // -1 marks that no send time has been stored yet.
        long lastTimestamp = mSP.getLong("HeatMap.Last_Send_Time", -1L);
        return new MarkInfoModel(lastTimestamp);
    }

}
