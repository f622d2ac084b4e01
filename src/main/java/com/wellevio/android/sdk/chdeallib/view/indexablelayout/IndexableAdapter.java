/*
 * Turns a list of IndexableEntity items into rows with title headers and tells registered
 * observers when the rows change. setDatas runs transform: each item gets its pinyin and index,
 * the rows are sorted unless some item supplies its own index title, then grouped by index, with a
 * title row put before each group. Subclasses create and bind title and content holders; click
 * listeners are stored here and read by package code.
 */
package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Items listed by index letter: the items are grouped by the first letter of the pinyin of their
 * index text (A to Z, then "#"), each group under a title row. Subclasses make and fill the rows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    /**
     * Observers registered by package code are told through notifyDataSetChanged, which is also
     * called at the end of setDatas.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    /**
     * The list exactly as passed in; getItems returns this same reference.
     */
    private List<T> items;
    /**
     * Replaced on each setDatas; it starts empty so getWrappers never returns null.
     */
    private List<EntityWrapper<T>> wrappers = new ArrayList<>();
    private OnItemTitleClickListener titleClickListener;
    private OnItemContentClickListener<T> contentClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Groups the items; the callback gets the rows (titles with no data, then their items). */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        this.items = datas;
        wrappers = transform(datas);
        if (callback != null) {
            // The callback gets the rows before observers are notified.
            callback.onFinished(wrappers);
        }
        notifyDataSetChanged();
    }

    private List<EntityWrapper<T>> transform(List<T> datas) {
        List<EntityWrapper<T>> result = new ArrayList<>();
        // A null list gives no rows at all, not even titles.
        if (datas == null) {
            return result;
        }
        List<EntityWrapper<T>> contents = new ArrayList<>();
        boolean sorted = true;
        for (int i = 0; i < datas.size(); i++) {
            T item = datas.get(i);
            // Null items are skipped, but i still counts them, so originalPosition stays the
            // item's position in the input list.
            if (item == null) {
                continue;
            }
            String field = item.getFieldIndexBy();
            String pinyin = PinyinUtil.getPingYin(field);
            // Writes the pinyin back into the caller's item.
            item.setFieldPinyinIndexBy(pinyin);
            EntityWrapper<T> wrapper = new EntityWrapper<>();
            wrapper.setData(item);
            wrapper.setIndexByField(field);
            wrapper.setPinyin(pinyin);
            // An item marked as an index title with a non-empty field uses the field itself as its
            // index. One such item turns off sorting for the whole list.
            boolean titled = item.isIndexTitle() && field != null && !field.isEmpty();
            if (titled) {
                sorted = false;
            }
            wrapper.setIndex(titled ? field : PinyinUtil.getIndex(pinyin));
            wrapper.setIndexTitle(wrapper.getIndex());
            wrapper.setOriginalPosition(i);
            contents.add(wrapper);
        }
        // "#" rows go last, and the others follow pinyin order. Collections.sort is stable, so
        // equal pinyin keeps input order. For example, pinyins "bei", "123" (index "#") and "an"
        // end up as "an", "bei", "123".
        if (sorted) Collections.sort(contents, (a, b) -> {
            boolean aHash = "#".equals(a.getIndex());
            boolean bHash = "#".equals(b.getIndex());
            if (aHash != bHash) {
                return aHash ? 1 : -1;
            }
            return a.getPinyin().compareTo(b.getPinyin());
        });
        // LinkedHashMap keeps indexes in the order first seen, so group order follows the row
        // order. Unsorted, indexes A, B, A give group A with the first and third items, then group
        // B.
        Map<String, List<EntityWrapper<T>>> groups = new LinkedHashMap<>();
        for (EntityWrapper<T> wrapper : contents) {
            List<EntityWrapper<T>> group = groups.get(wrapper.getIndex());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(wrapper.getIndex(), group);
            }
            group.add(wrapper);
        }
        for (Map.Entry<String, List<EntityWrapper<T>>> entry : groups.entrySet()) {
            // Each group starts with a title row built from its index.
            result.add(new EntityWrapper<T>(entry.getKey(), EntityWrapper.TYPE_TITLE));
            result.addAll(entry.getValue());
        }
        return result;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Rows as shown: title and content wrappers in display order.
     */
    List<EntityWrapper<T>> getWrappers() {
        return wrappers;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    OnItemTitleClickListener getOnItemTitleClickListener() {
        return titleClickListener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * originalPosition is the item's index in the input list; currentPosition is presumably
         * its row in the displayed list, title rows included.
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
