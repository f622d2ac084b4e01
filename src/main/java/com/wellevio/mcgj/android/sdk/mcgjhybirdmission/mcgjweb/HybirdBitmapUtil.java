/*
 * Helpers that turn a Bitmap into PNG bytes and that read an HTTP response, or any InputStream,
 * fully into a byte array. Failures are printed and surface as a null result.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HybirdBitmapUtil {
	private static final String TAG = "SDK_Sample.HybirdBitmapUtil";

	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored by compress.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling must wait until compress has finished reading the pixels.
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static byte[] getHtmlByteArray(final String url){
		URL htmlUrl = null;
		InputStream inStream = null;
		HttpURLConnection connection = null;
		try {
			htmlUrl = new URL(url);
			connection = (HttpURLConnection) htmlUrl.openConnection();
			int responseCode = connection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK){
				inStream = connection.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the URL is malformed, the connection fails or the status is not 200, inStream stays
		// null and inputStreamToByte returns null from its catch.
		byte[] data = inputStreamToByte(inStream);
		if (inStream != null) {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
		return data;
	}

	public static byte[] inputStreamToByte(InputStream is) {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			// Copies one byte per read call until read returns -1 at end of stream.
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			byte imgdata[] = bytestream.toByteArray();
			bytestream.close();
			return imgdata;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
