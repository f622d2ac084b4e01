/*
 * Stand-in for XXPermissions' com.hjq.permissions.Permission (not served here): the permission
 * names the app asks for.
 */
package com.hjq.permissions;

import android.Manifest;

/**
 * Only eight permission names are defined here; the real class has many more.
 */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
