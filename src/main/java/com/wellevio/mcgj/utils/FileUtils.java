package com.wellevio.mcgj.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import okhttp3.ResponseBody;

/**
 * The android.sdk.old.utils copy, reached under this package.
 */
public class FileUtils extends com.wellevio.mcgj.android.sdk.old.utils.FileUtils {
}
