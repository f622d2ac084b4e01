/*
 * Gates Android logging behind one static debug switch. Each level method forwards to the matching
 * android.util.Log call. A null or empty message is first replaced with a fixed placeholder, so no
 * entry is logged blank.
 */
package com.wellevio.android.sdk.network.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 用来打日志的工具类
 */
public class LogUtil {

	/**
	 * Off by default, so every method here does nothing until some caller sets this to true; as a
	 * plain static field the switch applies to the whole process.
	 */
	public static boolean isDebug = false;

	public static void v( String tag, String string ) {
		if ( isDebug ) {
			if ( TextUtils.isEmpty( string ) ) {
				string = "日志为空";
			} else if ( TextUtils.isEmpty( string ) ) {
				string = "日志为空";
			}
			Log.v( tag, string );
		}
	}

	public static void d( String tag, String string ) {
		if ( isDebug ) {
			if ( TextUtils.isEmpty( string ) ) {
				string = "日志为空";
			}
			Log.d( tag, string );
		}
	}

	public static void i( String tag, String string ) {
		if ( isDebug ) {
			if ( TextUtils.isEmpty( string ) ) {
				string = "日志为空";
			}
			Log.i( tag, string );
		}
	}

	public static void w( String tag, String string ) {
		if ( isDebug ) {
			if ( TextUtils.isEmpty( string ) ) {
				string = "日志为空";
			}
			Log.w( tag, string );
		}

	}

	public static void e( String tag, String string ) {
		if ( isDebug ) {
			if ( TextUtils.isEmpty( string ) ) {
				string = "日志为空";
			}
			Log.e( tag, string );
		}

	}

	/**
	 * Writes to standard output instead of Log, joining tag and message with four underscores, and
	 * passes a null or empty message through unchanged.
	 */
	public static void println( String tag, String string ) {
		if ( isDebug ) {
			System.out.println( tag + "____" + string );
		}

	}
	/**
	 * Concatenating with an empty string turns a null object into the text "null", so only an
	 * object whose toString is empty falls back to the placeholder; the tag is always "fast".
	 */
	public static void f( Object object){
		if ( isDebug ) {
			String string = object + "";
			if ( TextUtils.isEmpty( string ) ) {
				string = "日志为空";
			}
			Log.i("fast", string);
		}
	}
}
