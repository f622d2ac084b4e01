/*
 * Row model for an indexed list, built by IndexableAdapter. A title row carries only its index
 * letter; a content row carries the item with its index field, pinyin, index and position in the
 * input list. Its setters are package-private, so only code in this package fills a wrapper;
 * callers read it through the getters.
 */
package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

/**
 * One row of an indexed list: either the title row of an index letter (no data) or an item.
 */
public class EntityWrapper<T> {
    /**
     * The two types take the two largest int values; isTitle compares against TYPE_TITLE alone.
     */
    static final int TYPE_TITLE = Integer.MAX_VALUE - 1;
    static final int TYPE_CONTENT = Integer.MAX_VALUE;

    private String index;
    private String indexTitle;
    private String pinyin;
    private String indexByField;
    private T data;
    /**
     * Stays -1 for title rows; content rows get the item's index in the list passed to setDatas.
     */
    private int originalPosition = -1;
    /**
     * A wrapper made with the no-argument constructor is a content row.
     */
    private int itemType = TYPE_CONTENT;
    /**
     * Defaults to 0; only the getter and setter use it.
     */
    private int headerFooterType;

    EntityWrapper() {
    }

    /**
     * Title rows use the index as their title too and carry no data.
     */
    EntityWrapper(String index, int itemType) {
        this.index = index;
        this.indexTitle = index;
        this.itemType = itemType;
    }

    public String getIndex() {
        return index;
    }

    void setIndex(String index) {
        this.index = index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    void setIndexTitle(String indexTitle) {
        this.indexTitle = indexTitle;
    }

    public String getPinyin() {
        return pinyin;
    }

    void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIndexByField() {
        return indexByField;
    }

    void setIndexByField(String indexByField) {
        this.indexByField = indexByField;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getOriginalPosition() {
        return originalPosition;
    }

    void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public int getItemType() {
        return itemType;
    }

    void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isTitle() {
        return itemType == TYPE_TITLE;
    }

    int getHeaderFooterType() {
        return headerFooterType;
    }

    void setHeaderFooterType(int headerFooterType) {
        this.headerFooterType = headerFooterType;
    }
}
