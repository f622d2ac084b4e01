package com.wellevio.paybag.view.indexable;

/**
 * An entry of an IndexableAdapter: the text it is indexed by (its first letter, or its pinyin's
 * for Chinese, picks its group).
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Told the pinyin of the index text once the layout worked it out. */
    void setFieldPinyinIndexBy(String pinyin);
}
