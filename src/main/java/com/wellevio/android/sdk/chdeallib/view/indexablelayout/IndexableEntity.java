package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

/**
 * An item that can be listed under an index letter: it names the text it is indexed by and takes
 * back that text's pinyin.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
