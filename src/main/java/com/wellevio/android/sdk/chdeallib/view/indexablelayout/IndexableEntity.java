package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

/**
 * An item that can be listed under an index letter: it names the text it is indexed by and takes
 * back that text's pinyin. An item whose text already is its group's title (the letter or name the
 * server grouped it under) says so, and is listed under that title, in the order given.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    default boolean isIndexTitle() {
        return false;
    }

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
