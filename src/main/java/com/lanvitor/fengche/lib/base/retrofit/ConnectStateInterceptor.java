/*
 * Logs each HTTP exchange for debugging. Once the call returns, it writes the request line, the
 * decoded URL, the headers and any readable body, then reads the whole response body into memory
 * and logs the response headers with a pretty-printed body. Reading the body uses up its stream,
 * so the response is rebuilt around the copied bytes; without that, later interceptors and
 * converters would see an empty body. Long text is split on line breaks to fit logcat, and token
 * headers are masked.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import android.os.StrictMode;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectStateInterceptor implements Interceptor {
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	/**
	 * Treats the body as text only if up to the first 16 UTF-8 code points of a 64-byte prefix
	 * contain no control character other than whitespace. A multibyte sequence cut off by the
	 * prefix counts as binary, and an empty buffer counts as text. Working on a copied prefix
	 * leaves the caller's buffer unread.
	 */
	private static boolean isPlaintext(Buffer buffer) {
		try {
			Buffer prefix = new Buffer();
			long byteCount = buffer.size() < 64 ? buffer.size() : 64;
			buffer.copyTo(prefix, 0, byteCount);
			for (int i = 0; i < 16; i++) {
				if (prefix.exhausted()) {
					break;
				}
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
					return false;
				}
			}
			return true;
		} catch (EOFException e) {
			return false; // Truncated UTF-8 sequence.
		}
	}

	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
		Request req = chain.request();
		// The request is logged only after proceed returns, so its entry follows the network round
		// trip, and an exception from proceed skips it entirely.
		Response res = chain.proceed(req);

		Log.d("FengChe", String.format(Locale.CHINA,
		                               "Thread: %s\nRequest Url \n>>>%s\n>>>%s\nDecodeUrl:%s\nHeaders:\n%s\n-----End-----End-----",
		                               Thread.currentThread().getName(), req.method(),
		                               req.url(),
		                               getDecodeUrl(req), getHeadersContent(req)));


		// A null result means there was no body or reading failed. Without a body the response is
		// returned as is; a failed read is reported as an IOException.
		byte[] copyOutBytes = cloneInputStreamToBytes(res);
		if (copyOutBytes != null) {
			res = res.newBuilder()
					.body(new ForwardingResponseBody(res.body(), new ByteArrayInputStream(copyOutBytes)))
					.build();
		} else if (res.body() != null) {
			res.body().close();
			throw new IOException("Failed to read response body");
		}

		return res;
	}

	/**
	 * Percent-decodes the whole URL with the platform default charset, turning '%20' and '+' into
	 * spaces, as a readable companion to the raw URL.
	 */
	private static String getDecodeUrl(Request req) {
		String url = req.url().toString();
		String decodeUrl = URLDecoder.decode(url);
		if (TextUtils.isEmpty(decodeUrl)) {
			decodeUrl = "";
		}
		return decodeUrl;
	}

	/**
	 * Builds the request detail block: the body's Content-Type and Content-Length first, then the
	 * other headers, then the body text. A null request gives an empty string.
	 */
	private static String getHeadersContent(Request req) throws IOException {
		StringBuilder strBuilder = new StringBuilder(256);
		if (req != null) {

			RequestBody requestBody = req.body();
			if (requestBody != null) {
				if (requestBody.contentType() != null) {
					strBuilder.append("Content-Type: ").append(requestBody.contentType()).append("\n");
				}
				if (requestBody.contentLength() != -1) {
					strBuilder.append("Content-Length: ").append(requestBody.contentLength()).append("\n");
				}
			}

			Headers headers = req.headers();
			for (int i = 0, count = headers.size(); i < count; i++) {
				String name = headers.name(i);
				// Skip headers from the request body as they are explicitly logged above.
				if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
					String value = headers.value(i);
					// Keep token values out of the log.
					if ("TT".equalsIgnoreCase(name) || "_security_token".equalsIgnoreCase(name)) {
						value = "***";
					}
					strBuilder.append(name).append(": ").append(value).append("\n");
				}
			}

			if (requestBody != null) {
				// The body is written into a scratch buffer only for logging. The charset is UTF-8
				// unless the content type names one, and multipart bodies are never printed.
				Buffer buffer = new Buffer();
				requestBody.writeTo(buffer);

				Charset charset = Charset.forName("UTF-8");
				MediaType contentType = requestBody.contentType();
				boolean canParse = true;
				if (contentType != null) {
					if (contentType.toString().startsWith("multipart/form-data")) {
						canParse = false;
					}
					charset = contentType.charset(Charset.forName("UTF-8"));
				}

				if (canParse && isPlaintext(buffer)) {
					String bodyStr = buffer.readString(charset);
					try {
						// A form body such as a=1&b=%41 is logged as 'a=1&b=A'; a stray '%' makes
						// decode throw, and the raw text is logged instead.
						strBuilder.append(URLDecoder.decode(bodyStr));
					} catch (IllegalArgumentException e) {
						strBuilder.append(bodyStr);
					}
				}
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Drains the response body into a byte array and logs it. The result is null when there is no
	 * body or the read fails, and the consumed stream is why intercept must swap in a new body.
	 */
	private static byte[] cloneInputStreamToBytes(Response response) {
		ResponseBody responseBody = response.body();
		if (responseBody == null) {
			return null;
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			InputStream inputStream = responseBody.byteStream();
			Util.copy(inputStream, baos);
			byte[] bytes = baos.toByteArray();
			Util.closeQuietly(baos);

			// This placeholder is logged in place of any body with no content type or an image/
			// type. Every other body is decoded with its declared charset, UTF-8 by default.
			String jsonStr = "{\"Content\": \"NOT Plain Text T.T\"}";
			Charset charset;
			MediaType contentType = responseBody.contentType();
			if (contentType != null) {
				charset = contentType.charset(okhttp3.internal.Util.UTF_8);
			} else {
				charset = okhttp3.internal.Util.UTF_8;
			}
			if (contentType != null && contentType.toString()!=null && !contentType.toString().startsWith("image/")) {
				jsonStr = new String(bytes, charset == null ? okhttp3.internal.Util.UTF_8 : charset);
			}


			String currentThreadName = Thread.currentThread().getName();
			Log.d("FengChe", String.format(Locale.CHINA,
			                               "Thread: %s\nReceive Response on url \n--> %s\nResponseCode:%s\nHeaders:\n%s\n",
			                               currentThreadName, response.request().url(), response
					                               .code(),
			                               response.headers()));
			Util.longLogDebug("FengChe", String.format(Locale.CHINA, "Response JSON On %s:\n\n%s\n\n>>>>>Over>>>>>Over" +
					                                                 ">>>>>",
			                                           currentThreadName,
			                                           Util.jsonFormat
					                                           (jsonStr)));

			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static class Util {

		private static void closeQuietly(OutputStream output) {
			if (output != null) {
				try {
					output.close();
				} catch (IOException ignored) {
				}
			}
		}

		private static int copy(InputStream input, OutputStream output) throws IOException {
			long count = copyLarge(input, output);
			if (count > Integer.MAX_VALUE) {
				return -1;
			}
			return (int) count;
		}

		private static long copyLarge(InputStream input, OutputStream output) throws IOException {
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			long count = 0;
			int n;
			while (-1 != (n = input.read(buffer))) {
				output.write(buffer, 0, n);
				count += n;
			}
			return count;
		}

		/**
		 * Text starting with '{' or '[' is re-indented with 4 spaces by org.json, and every
		 * backslash is then stripped, so escaped characters appear bare. Any other text yields
		 * null, which the log shows as 'null'. Malformed JSON falls back to jsonFormatManual.
		 */
		private static String jsonFormat(String jsonStr) {
			String messageInfo;
			try {
				if (jsonStr.startsWith("{")) {
					messageInfo = new JSONObject(jsonStr).toString(4);
				} else if (jsonStr.startsWith("[")) {
					messageInfo =  new JSONArray(jsonStr).toString(4);
				}else{
					messageInfo = null;
				}
				if (!TextUtils.isEmpty(messageInfo)) {
					messageInfo = messageInfo.replace("\\", "");
				}
			} catch (JSONException e) {
				messageInfo = jsonFormatManual(jsonStr);
				Log.e("OkHttp", e.getMessage(), e);
			}
			return messageInfo;
		}

		/**
		 * Indents by bracket depth without parsing. After '{' or '[' it breaks the line and adds a
		 * tab level. Each '}' or ']' goes on a new line one level up. A ',' breaks the line only
		 * after '}', ']' or a quote. For example, {"a":1,"b":[2]} becomes '{', tab '"a":1,"b":[',
		 * two tabs '2', tab ']', '}'.
		 */
		private static String jsonFormatManual(String jsonStr) {
			int level = 0;
			StringBuilder jsonForMatStr = new StringBuilder(jsonStr.length());
			char preChar = '*';
			String shifter;
			for (int i = 0; i < jsonStr.length(); i++) {
				char c = jsonStr.charAt(i);
				// Tabs are added only when the next character after a line break is written, so a
				// trailing break carries no indentation.
				if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
					jsonForMatStr.append(getLevelStr(level));
				}
				switch (c) {
					case ']':
					case '}':
						jsonForMatStr.append("\n");
						level--;
						jsonForMatStr.append(getLevelStr(level));
						jsonForMatStr.append(c);
						break;
					case '[':
					case '{':
						jsonForMatStr.append(c).append("\n");
						level++;
						break;
					case ',':
						shifter = appendShifter(preChar);
						jsonForMatStr.append(c).append(shifter);
						break;
					default:
						jsonForMatStr.append(c);
						break;
				}
				preChar = c;
			}
			return jsonForMatStr.toString();
		}

		private static String appendShifter(char preChar) {
			String shifter;
			switch (preChar) {
				case '}':
				case '\"':
				case ']':
					shifter = "\n";
					break;
				default:
					shifter = "";
					break;
			}
			return shifter;
		}

		private static String getLevelStr(int level) {
			StringBuilder levelStr = new StringBuilder(16 + level);
			for (int levelI = 0; levelI < level; levelI++) {
				levelStr.append("\t");
			}
			return levelStr.toString();
		}

		//单次输出的最大字符数
		private static final int mPerSize = 3072;

		/**
		 * Each window of mPerSize characters is logged up to its last line break, and the rest is
		 * carried forward behind a leading newline. For 5000 chars whose last break in the first
		 * window is at index 3000, chars 0-2999 are logged, then 2001 chars (the newline plus
		 * 3000-4999) go out as the last piece. Every 100 pieces it sleeps 32 ms, and errors are
		 * logged, not thrown.
		 */
		private static void longLogDebug(String tag, @NonNull String msgContent) {
			try {
				if (msgContent.length() <= mPerSize) {
					//单行数据过短
					Log.d(tag, msgContent);
				} else {
					//跳数
					int tag0 = 0;
					while (msgContent.length() > mPerSize) {
						//分为msg part1,msg part2
						StringBuilder strBuilderInfo = new StringBuilder();
						strBuilderInfo.append(msgContent);

						//当前这部分
						String cache = strBuilderInfo.substring(0, mPerSize);
						//有效字符 和 最后换行之后的部分： String[2]
						String[] validStringPart = findLastValidReIndex(cache);
						cache = validStringPart[0];

						Log.d(tag, cache);

						//后部分：
						// append开始处为 行位移换行符
						msgContent = '\n' + validStringPart[1] + strBuilderInfo.delete(0, mPerSize);
						tag0++;
						//限流
						if (tag0 % 100 == 0) {
							StrictMode.noteSlowCall("wait to flush logcat");
							SystemClock.sleep(32);
						}
					}
					//last part
					Log.d(tag, msgContent);
				}
			} catch (Exception e) {
				Log.e(tag, e.getMessage(), e.getCause());
			}
		}

		/**
		 * Returns {head, tail} split at the last newline, with the tail keeping that newline, so
		 * "ab\ncd" gives "ab" and "\ncd". If there is no newline, or it sits at index 0 or 1, the
		 * head is the whole string and the tail is empty.
		 */
		private static String[] findLastValidReIndex(String info) {
			String[] validPartStr = new String[2];

			int infoLength = info.length();
			StringBuilder infoBuilder = new StringBuilder(info);
			int lastSpaceStart = infoBuilder.lastIndexOf("\n");
			if (lastSpaceStart == 1 || lastSpaceStart == 0) {
				lastSpaceStart = infoLength;
			}
			if (lastSpaceStart == -1 || lastSpaceStart == infoLength) {
				validPartStr[1] = "";
			} else {
				validPartStr[1] = infoBuilder.substring(lastSpaceStart);
			}
			if (lastSpaceStart != -1 && lastSpaceStart != infoLength) {
				validPartStr[0] = infoBuilder.delete(lastSpaceStart, infoLength).toString();
			} else {
				validPartStr[0] = info;
			}
			return validPartStr;
		}
	}

	/**
	 * Keeps the wrapped body's content type and declared length but reads from the in-memory copy,
	 * which can be consumed once after logging.
	 */
	private static class ForwardingResponseBody extends ResponseBody {

		private final ResponseBody mBody;
		private final BufferedSource mInterceptedSource;

		private ForwardingResponseBody(ResponseBody body, InputStream interceptedStream) {
			mBody = body;
			mInterceptedSource = Okio.buffer(Okio.source(interceptedStream));
		}

		@Override public MediaType contentType() {
			return mBody.contentType();
		}

		@Override public long contentLength() {
			return mBody.contentLength();
		}

		@Override public BufferedSource source() {
			return mInterceptedSource;
		}
	}

}
