/*
 * Applies color, size and bold styling to text inside custom myfont tags during Html parsing.
 * handleTag records where an opening myfont tag starts in the output. endFont then spans the text
 * up to the closing tag, using attributes pulled from the parser by reflection. The start index is
 * a single field, so a nested myfont tag also moves the start used by the outer one.
 */
package com.wellevio.mcgj.ch168module.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    private int startIndex = 0;
    private int stopIndex = 0;
    /**
     * Entries are cleared when a myfont tag opens, so each tag only uses its own attributes.
     */
    final HashMap<String, String> attributes = new HashMap<>();
    private static final String TAG_BLUE_FONT = "myfont";

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening && tag.equalsIgnoreCase(TAG_BLUE_FONT)) {
            attributes.clear();
        }
        // This runs for every tag, not only myfont, but only myfont closings read the map.
        processAttributes(xmlReader);
        if (tag.equalsIgnoreCase(TAG_BLUE_FONT)) {
            if (opening) {
                startFont(tag, output, xmlReader);
            } else {
                endFont(tag, output, xmlReader);
            }
        }
    }

    public void startFont(String tag, Editable output, XMLReader xmlReader) {
        startIndex = output.length();
    }

    // 在结束标签处应用颜色、字号和粗体
    public void endFont(String tag, Editable output, XMLReader xmlReader) {
        stopIndex = output.length();
        String color = attributes.get("color");
        String size = attributes.get("size");
        // A value such as 14px is cut to 14 and applied as an absolute size in pixels. A color or
        // size that cannot be parsed throws out of handleTag.
        if (size != null && size.contains("px")) {
            size = size.split("px")[0];
        }
        String font_style_bold = attributes.get("bold");
        if (!TextUtils.isEmpty(color)) {
            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, stopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(size)) {
            output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), startIndex, stopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(font_style_bold)) {
            // Only the exact value true makes the text bold; any other non-empty value adds a
            // normal-style span.
            int style = TextUtils.equals(font_style_bold, "true") ? Typeface.BOLD : Typeface.NORMAL;
            output.setSpan(new StyleSpan(style), startIndex, stopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void processAttributes(final XMLReader xmlReader) {
        try {
            // Reads the parser's private current-element fields by reflection. If any field is
            // missing, the exception is swallowed and the map stays empty, so no spans are added.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // The data array holds five slots per attribute, so attribute i's name sits at i*5+1
            // and its value at i*5+4; for i = 1 those are slots 6 and 9.
            for (int i = 0; i < len; i++) {
                // 分不清它们数组里都放了什么，估计格式是这样的：
                // uri,localName,qName,type,value ....
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {

        }
    }
}
