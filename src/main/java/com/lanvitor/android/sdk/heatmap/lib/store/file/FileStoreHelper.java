/*
 * Keeps batches of SendInfoModel events in serialized files in one cache directory. initINSTANCE
 * must run before getINSTANCE returns anything but null, and it picks and creates the directory
 * once. writeToFile empties the given list into one ".tmp" file per pageId group, through
 * createFile and writeObject. getSerializableObj reads a file back through getObject, which only
 * lets classes pass that isRecordClass allows.
 */
package com.lanvitor.android.sdk.heatmap.lib.store.file;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.store.sql.SqlOptionsImp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文件读写的接口实现
 */
public class FileStoreHelper implements IFileOption<List<SendInfoModel>> {

    private final String sCacheFileDirName = "mer";

    private static volatile FileStoreHelper INSTANCE = null;

    /**
     * Returns null until initINSTANCE has run.
     */
    public static FileStoreHelper getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Uses double-checked locking on the volatile field, so only the first call with a non-null
     * INSTANCE check failing builds the helper. The application context is kept, so later calls
     * with other contexts have no effect.
     */
    public static void initINSTANCE(Context context) {
        if (INSTANCE == null) {
            synchronized (SqlOptionsImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileStoreHelper(context.getApplicationContext());
                }
            }
        }
    }

    private File mEventRecordFileDir;// 文件目录

    private FileStoreHelper(Context context) {
        initFiles(context);
    }

    public File getEventRecordFileDir() {
        return mEventRecordFileDir;
    }

    /**
     * Prefers the external "Logs" app directory and falls back to internal files storage when
     * getExternalFilesDir gives null, then uses its "mer" subfolder.
     */
    private void initFiles(Context context) {
        File dir = context.getExternalFilesDir("Logs");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        mEventRecordFileDir = new File(dir, sCacheFileDirName);
        if (!mEventRecordFileDir.exists()) {
            mEventRecordFileDir.mkdir();
        }
    }

    @Override
    @Nullable
    public File createFile(String fileName) {
        // An existing file with this name is returned as it is, not recreated.
        File file = new File(mEventRecordFileDir, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // A null result makes writeObject skip the write, so that batch is dropped.
                file = null;
            }
        }
        return file;
    }

    @Override
    public void writeToFile(List<SendInfoModel> models) {
        String curPageId = null;
        // Each outer pass removes one pageId group from the caller's list, so the list must be
        // modifiable and ends empty. For pageIds A, B, A, C, the first pass writes A and A, the
        // next writes B, the last writes C.
        while (models.size() > 0) {
            List<SendInfoModel> tmpList = new ArrayList<>();
            Iterator<SendInfoModel> itr = models.iterator();
            while (itr.hasNext()){
                SendInfoModel tmp = itr.next();
                // 当前Flush()的模型, 以第一个事件的pageId为准
                if (curPageId == null){
                    curPageId = tmp.pageId;
                    tmpList.add(tmp);
                    itr.remove();
                }else if (curPageId.equals(tmp.pageId)){
                    tmpList.add(tmp);
                    itr.remove();
                }
            }
            // For example "mer_A_" plus the current millis plus ".tmp". With a null pageId the
            // name is just "mer_", the millis and ".tmp".
            String fileName = "mer_" + (curPageId == null?"":curPageId + "_") + System.currentTimeMillis() + ".tmp";
            File file = createFile(fileName);
            writeObject(file, tmpList);
            // 换页面,下一个tmpList的内容, 跟上一个不同
            curPageId = null;
        }
    }

    @Override
    public List<SendInfoModel> getSerializableObj(File file) {
        return getObject(file);
    }


    private static <T> void writeObject(File file, T object) {
        // A null file from createFile ends here without an error.
        if (file == null) return;
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(new FileOutputStream(file));
            os.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static <T> T getObject(File file) {
        ObjectInputStream is = null;
        FileInputStream fis = null;
        T o = null;
        try {
            fis = new FileInputStream(file);
            is = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isRecordClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in event record file");
                    }
                    return super.resolveClass(desc);
                }
            };
            // Any read failure leaves o null, so callers get null and not an exception.
            o = (T) is.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // When the ObjectInputStream constructor failed, only the raw file stream is open and
            // has to be closed on its own.
            if (is == null && fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return o;
    }

    /**
     * Strips the leading '[' marks. A one-letter rest such as "I" from "[I" is a primitive array
     * and passes. "[Ljava.lang.String;" is unwrapped to "java.lang.String" and then checked like a
     * plain name.
     */
    private static boolean isRecordClass(String name) {
        String n = name;
        boolean isArray = false;
        while (n.startsWith("[")) {
            n = n.substring(1);
            isArray = true;
        }
        if (isArray) {
            if (n.length() == 1) return true;
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            } else {
                return false;
            }
        }
        String modelClass = SendInfoModel.class.getName();
        // Keeps the trailing dot, so only the model package and its subpackages match, not a
        // package whose name just begins the same way.
        String modelPackage = modelClass.substring(0, modelClass.lastIndexOf('.') + 1);
        return n.startsWith(modelPackage) || n.startsWith("java.lang.") || n.startsWith("java.util.");
    }


}
