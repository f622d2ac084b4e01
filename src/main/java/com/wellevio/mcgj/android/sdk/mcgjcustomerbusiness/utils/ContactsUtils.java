/*
 * Reads phone book data through the content resolver. getPhoneContacts turns one picked row into a
 * name and a number, and looks the number up in the phone table when the row lacks it. getPhones
 * walks every phone row, cleans each number with formatPhoneNum and joins the distinct ones. Both
 * methods close their cursors in finally. Any exception becomes null or an empty string.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Reads names and phone numbers from the phone book.
 */
public class ContactsUtils {

    /**
     * The contact picked in the phone book: {name, phone}, or null when it can't be read.
     */
    public static String[] getPhoneContacts(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] contact = new String[2];
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            // No cursor, or a cursor with no rows, means there is nothing to read.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            // A missing name column gives an empty name, but a missing number makes the whole
            // result null further down.
            contact[0] = nameIndex >= 0 ? cursor.getString(nameIndex) : "";
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            // When the row has no number column, the number is looked up in the phone table by the
            // row's _ID.
            if (numberIndex >= 0) {
                contact[1] = cursor.getString(numberIndex);
            } else {
                int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String contactId = idIndex >= 0 ? cursor.getString(idIndex) : null;
                Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (phone != null) {
                    // Only the first number found for the contact is taken.
                    if (phone.moveToFirst()) {
                        contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phone.close();
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A contact without a number is reported as null, not as a name alone.
        if (contact[1] == null) {
            return null;
        }
        return contact;
    }

    /**
     * Keeps only the digits of a phone number and drops a leading 86 country code of an 11 digit number.
     */
    public static String formatPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return phoneNum;
        }
        String digits = phoneNum.replaceAll("[^0-9]", "");
        // Example: "+86 138-0013-8000" becomes 8613800138000, which is 13 digits starting with 86,
        // so 13800138000 remains.
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * Up to max distinct phone numbers of the phone book, joined by commas.
     */
    public static String getPhones(Context context, int max) {
        StringJoiner joiner = new StringJoiner(",");
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            // The loop stops once max distinct numbers are collected, so a max of 0 or less yields
            // an empty string. Numbers are compared after formatPhoneNum, so the set drops repeats
            // that differ only in spacing or dashes.
            while (cursor != null && cursor.moveToNext() && seen.size() < max) {
                String phone = formatPhoneNum(cursor.getString(0));
                if (!TextUtils.isEmpty(phone) && seen.add(phone)) {
                    joiner.add(phone);
                }
            }
        } catch (Exception e) {
            // no permission or no phone book: no numbers
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return joiner.toString();
    }
}
