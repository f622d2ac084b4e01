package com.wellevio.mcgj.android.sdk.arch;

/**
 * Ids of the bindable variables of this module's data-binding layouts (the same ids that
 * DataBinderMapperImpl's lookup names).
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
