/*
 * Static helpers store and read key/value pairs in Android SharedPreferences files opened in
 * private mode. saveValue and getValue take a file name and fall back to FILE_NAME when it is
 * empty, while setParam, getParam, clear and clearAll always use FILE_NAME. Each method checks the
 * Context first and returns early, or returns a placeholder, when it is null. Every write ends
 * with Editor.commit, which writes synchronously on the calling thread.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public class SharedPreferenceUtils {
    /**
     * Default file name, used by the name-taking methods when they get an empty name and by all
     * the other methods.
     */
    private static final String FILE_NAME = "share_date";

    /**
     * @param fileName 存储的文件名
     * @param key      存储节点名称
     * @param value    存储节点的值
     */
    public static void saveValue(Context mContext, String fileName, String key,
                                 String value) {
        // TextUtils.isEmpty is true for both null and "", so saveValue(ctx, null, "k", "v") and
        // saveValue(ctx, "", "k", "v") write to the same default file.
        if(TextUtils.isEmpty(fileName)){
            fileName = FILE_NAME;
        }

        //实例化SharedPreferences对象
        if (mContext == null) {
            return;
        }
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        Editor mEditor = mSharedPreferences.edit();
        //用putString的方法保存数据
        mEditor.putString(key, value);
        //提交当前数据
        mEditor.commit();
    }

    /**
     * @param fileName      存储的文件名
     * @param key           存储节点名称
     * @return 存储节点的值，context为空时返回空字符串
     */
    public static String getValue(Context mContext, String fileName,
                                  String key) {
        if(TextUtils.isEmpty(fileName)){
            fileName = FILE_NAME;
        }

        //获取SharedPreferences对象
        if (mContext == null) {
            // A null Context gives "", but a missing key gives null from the getString default, so
            // callers must handle both results.
            return "";
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        //使用getString方法获得value,注意第2个参数是value的默认值
        String loginParams = sharedPreferences.getString(key, null);
        return loginParams;
    }



    /**
     * 存储
     * @param context 上下文
     * @param key 所要存储的key
     * @param object 所要存储的value
     */
    public static void setParam(Context context , String key , Object object){
        if (context == null) {
            return;
        }
        // The runtime simple class name picks the typed put, so object must be non-null;
        // setParam(ctx, "n", 5) autoboxes 5 to Integer and takes the putInt branch.
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String)object);
        }
        else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer)object);
        }
        else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean)object);
        }
        else if ("Float".equals(type)) {
            editor.putFloat(key, (Float)object);
        }
        else if ("Long".equals(type)) {
            editor.putLong(key, (Long)object);
        }

         // For any other type, such as Double, no branch puts anything and the commit writes no
         // change.
         editor.commit();
    }

    /**
     * 获取存储数据
     * @param context 上下文
     * @param key 存储的key
     * @param object 存储的默认值
     * @return  返回存储的value
     */
    public static Object getParam(Context context , String key , Object object){

        if (context == null) {
            return "";
        }
        // The default's class picks the getter and is also the value returned when the key is
        // absent; getParam(ctx, "n", 0) returns the stored int or 0, boxed.
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String)object);
        }
        else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer)object);
        }
        else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean)object);
        }
        else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float)object);
        }
        else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long)object);
        }

        // Reached only when none of the five branches matches the default's type.
        return null;
    }


    /**
     * 清除数据
     * @param context
     */
    public static void clear(Context context){
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Removes every key in the FILE_NAME file; files written by saveValue under another name
        // are left as they are.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 清除单个指定值
     * @param context
     */
    public static void clearAll(Context context){
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.remove("定义的键名");// 只删除键为"定义的键名"的键值对。
        editor.commit();
    }

}
