package com.lanvitor.android.sdk.library.poster.widget.iconify;

/**
 * Replaces each "{icon-name}" of a text with the character of that icon in the icon font; an
 * unknown name is left as it is.
 */
class Utils {

    static StringBuilder replaceIcons(StringBuilder text) {
        int start = text.indexOf("{");
        while (start != -1) {
            int end = text.indexOf("}", start + 1);
            if (end == -1) {
                break;
            }
            String name = text.substring(start + 1, end);
            Iconify.IconValue value = null;
            for (Iconify.IconValue iconValue : Iconify.IconValue.values()) {
                if (iconValue.name().equals(name)) {
                    value = iconValue;
                    break;
                }
            }
            if (value != null) {
                text.replace(start, end + 1, String.valueOf(value.character()));
                start = text.indexOf("{", start + 1);
            } else {
                start = text.indexOf("{", end + 1);
            }
        }
        return text;
    }
}
