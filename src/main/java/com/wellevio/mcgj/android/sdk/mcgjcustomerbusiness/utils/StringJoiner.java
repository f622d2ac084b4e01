/*
 * Builds the joined text lazily. The first add starts the buffer with the prefix, and each later
 * add puts the delimiter first. The suffix is only added when the text is read, so more elements
 * can still follow.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

/**
 * Joins texts with a delimiter between them and a prefix and suffix around them.
 */
public class StringJoiner {
    private final String delimiter;
    private final String prefix;
    private final String suffix;
    /**
     * Stays null until the first add, which is how an empty joiner prints as just prefix plus
     * suffix.
     */
    private StringBuilder value;

    public StringJoiner(CharSequence delimiter) {
        this(delimiter, "", "");
    }

    public StringJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        this.delimiter = String.valueOf(delimiter);
        this.prefix = String.valueOf(prefix);
        this.suffix = String.valueOf(suffix);
    }

    public StringJoiner add(CharSequence newElement) {
        if (value == null) {
            value = new StringBuilder().append(prefix);
        } else {
            value.append(delimiter);
        }
        // A null element is appended as the text "null".
        value.append(newElement);
        return this;
    }

    public int length() {
        // Example: with ",", "[" and "]", after adding a and b the buffer is "[a,b", so length is
        // 4 + 1 = 5.
        return value == null ? prefix.length() + suffix.length() : value.length() + suffix.length();
    }

    @Override
    public String toString() {
        return value == null ? prefix + suffix : value + suffix;
    }
}
