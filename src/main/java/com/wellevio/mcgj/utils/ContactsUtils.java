package com.wellevio.mcgj.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Reads names and phone numbers from the phone book: the android.sdk.mcgjcustomerbusiness.utils copy, reached under this package.
 */
public class ContactsUtils extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.ContactsUtils {
}
