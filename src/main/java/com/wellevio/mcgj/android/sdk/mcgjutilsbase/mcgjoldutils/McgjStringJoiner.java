/*
 * Builds the joined text lazily: the first add starts the builder with the prefix, and each later
 * add puts the delimiter first. The suffix is appended only on read, so elements can still be
 * added after toString or length.
 */
package com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils;

/**
 * 用分隔符连接字符串，可带前缀与后缀，例如 ("," , "[", "]") 连接 a、b 得到 "[a,b]"
 */
public class McgjStringJoiner {
    private final String delimiter;
    private final String prefix;
    private final String suffix;
    /**
     * This stays null until the first add; that null is how length and toString detect the
     * no-element case.
     */
    private StringBuilder value;

    public McgjStringJoiner(CharSequence delimiter) {
        this(delimiter, "", "");
    }

    public McgjStringJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        if (delimiter == null || prefix == null || suffix == null) {
            throw new NullPointerException("delimiter, prefix and suffix must not be null");
        }
        this.delimiter = delimiter.toString();
        this.prefix = prefix.toString();
        this.suffix = suffix.toString();
    }

    public McgjStringJoiner add(CharSequence newElement) {
        if (value == null) {
            value = new StringBuilder().append(prefix);
        } else {
            value.append(delimiter);
        }
        // A null element appends the text "null", as StringBuilder does.
        value.append(newElement);
        return this;
    }

    public int length() {
        // Example: prefix "[" and suffix "]", then add("a") and add("b") make value "[a,b" of
        // length 4; adding 1 gives 5, the length of "[a,b]".
        return value == null ? prefix.length() + suffix.length() : value.length() + suffix.length();
    }

    @Override
    public String toString() {
        if (value == null) {
            return prefix + suffix;
        }
        return value.toString() + suffix;
    }
}
