/*
 * Builds prefix + elements joined by the delimiter + suffix, using the empty flag to leave out the
 * delimiter before the first element. For example, "," with "[" and "]", after add("a") and
 * add("b"), gives "[a,b]", and with no elements gives "[]".
 */
package com.lanvitor.android.sdk.dataupload.upload.utils;

/**
 * Joins values with a delimiter between them, a prefix before and a suffix after.
 */
public final class StringJoiner {

    private final String delimiter;
    private final String prefix;
    private final String suffix;
    private final StringBuilder value = new StringBuilder();
    /**
     * Set false by the first add; until then no delimiter is written.
     */
    private boolean empty = true;

    public StringJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        this.delimiter = delimiter.toString();
        this.prefix = prefix.toString();
        this.suffix = suffix.toString();
    }

    public StringJoiner add(CharSequence element) {
        if (!empty) {
            value.append(delimiter);
        }
        // A null element is appended as the text "null", as StringBuilder does.
        value.append(element);
        empty = false;
        return this;
    }

    @Override
    public String toString() {
        return prefix + value + suffix;
    }
}
