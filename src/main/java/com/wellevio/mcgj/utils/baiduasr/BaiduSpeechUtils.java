/*
 * Holds one process-wide speech recognizer and the folder where its recording is written, and
 * converts a raw PCM recording into a WAV file. init must run before start, stop, cancel or
 * release, because those call straight into myRecognizer. Calling init again releases the old
 * recognizer before a new one is made. start tells the recognizer to write audio to outfile.pcm in
 * the save folder, and pcmToWav can later wrap such a file with a 44-byte header.
 */
package com.wellevio.mcgj.utils.baiduasr;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaiduSpeechUtils{
    /**
     * Declared volatile so that the double-checked locking in getInstance sees a fully built
     * instance from any thread.
     */
    private static volatile BaiduSpeechUtils instance = null;

    public MyRecognizer myRecognizer;
    private Context mContext;
    private String mSavePath;

    private BaiduSpeechUtils() {
    }

    public static BaiduSpeechUtils getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (BaiduSpeechUtils.class) {
                if (instance == null) {
                    instance = new BaiduSpeechUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化识别器
     * @param context
     */
    public void init(Context context) {
        this.mContext = context;
        // The save path has to be set before start builds the outfile path from it.
        initSavePath();
        IRecogListener listener = new StatusRecogListener();
        // Releasing the previous recognizer first leaves only one recognizer in use. The new one
        // gets a fresh StatusRecogListener.
        if (myRecognizer != null) {
            release();
        }
        myRecognizer = new MyRecognizer(context, listener);
    }


    /**
     * 开始录音
     */
    public void start() {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accept-audio-volume", true);
        params.put("accept-audio-data", true);
        // The path is the same on every call: outfile.pcm in the save folder.
        params.put("outfile", mSavePath + "/" + "outfile.pcm");
        params.put("vad", "touch");
        myRecognizer.start(params);
    }

    /**
     * 停止录音
     */
    public void stop() {
        myRecognizer.stop();
    }

    /**
     * 取消录音
     */
    public void cancel() {
        myRecognizer.cancel();
    }

    /**
     * 释放录音
     */
    public void release() {
        myRecognizer.release();
    }

    /**
     * 初始化存储目录
     */
    private void initSavePath() {
        // The path is computed once, and later init calls keep the first value.
        if (TextUtils.isEmpty(mSavePath)) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "chehang168/customerFollow");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            mSavePath = appDir.getPath();
        }
    }

    /**
     * 将pcm转换为wav文件
     *
     * @param pcmPath        原始pcm文件路径
     * @param destinationPath 将要保存的wav文件路径
     * @param deletePcmFile   是否删除原始pcm文件
     * @return
     */
    public boolean pcmToWav(String pcmPath, String destinationPath, boolean deletePcmFile) {
        File file = new File(pcmPath);
        if (!file.exists()) {
            return false;
        }
        // The PCM byte count becomes the data chunk size and, plus 36, the RIFF length. For
        // example, a 32000-byte PCM gives a fileLength of 32036.
        int TOTAL_SIZE = (int) file.length();
        WaveHeader header = new WaveHeader();
        // length of the whole data, minus 8 bytes (taken up by RIFF)
        header.fileLength = TOTAL_SIZE + (44 - 8);
        header.FmtHdrLeth = 16;
        header.BitsPerSample = 16;
        // The header assumes 16-bit stereo PCM at 8000 Hz; nothing here reads the format from the
        // file.
        header.Channels = 2;
        header.FormatTag = 0x0001;
        header.SamplesPerSec = 8000;
        // With 2 channels of 16 bits, BlockAlign is 2*16/8 = 4 bytes per frame, and AvgBytesPerSec
        // is 4*8000 = 32000.
        header.BlockAlign = (short) (header.Channels * header.BitsPerSample / 8);
        header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
        header.DataHdrLeth = TOTAL_SIZE;
        byte[] h;
        try {
            h = header.getHeader();
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }
        if (h.length != 44) // WAV标准，头部应该是44字节
        {
            return false;
        }
        // check if existing wav file
        File destfile = new File(destinationPath);
        // Any existing destination file is deleted before writing starts.
        if (destfile.exists()) {
            destfile.delete();
        }
        InputStream inStream = null;
        OutputStream ouStream = null;
        try {
            byte[] buffer = new byte[1024 * 4];
            int size;
            ouStream = new BufferedOutputStream(new FileOutputStream(
                    destinationPath));
            // The header is written first, then the PCM bytes are copied unchanged in 4 KB reads.
            ouStream.write(h, 0, h.length);
            inStream = new BufferedInputStream(new FileInputStream(file));
            size = inStream.read(buffer);
            while (size != -1) {
                ouStream.write(buffer, 0, size);
                size = inStream.read(buffer);
            }
            // The finally block closes both streams again through closeQuietly, which also covers
            // the paths where an exception skipped these lines.
            inStream.close();
            ouStream.close();
        } catch (FileNotFoundException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        } catch (IOException ioe) {
            Log.e("PcmToWav", ioe.getMessage());
            return false;
        } finally {
            closeQuietly(inStream);
            closeQuietly(ouStream);
        }
        // The PCM file is deleted only after a successful copy, because every failure above
        // returns earlier.
        if (deletePcmFile) { // 删除pcm文件
            file.delete();
        }
        return true;
    }

    /**
     * Closes a stream while ignoring null and any IOException, so cleanup in finally cannot
     * replace the method's return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
