package com.wellevio.mcgj.utils;

/**
 * Joins texts with a delimiter between them and a prefix and suffix around them: the android.sdk.mcgjcustomerbusiness.utils copy, reached under this package.
 */
public class StringJoiner extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.StringJoiner {
    public StringJoiner(CharSequence delimiter) {
        super(delimiter);
    }

    public StringJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        super(delimiter, prefix, suffix);
    }
}
