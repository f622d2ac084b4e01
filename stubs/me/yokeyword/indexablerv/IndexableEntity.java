/*
 * Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableEntity (not served here): an
 * item listed under the letter of the pinyin of its index field.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
