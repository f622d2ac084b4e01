/*
 * Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableAdapter (not served here),
 * written from this app's calls: holds the items, sorts them by the pinyin of their index field and
 * groups them under its first letter ("#" for the rest); subclasses make and bind the rows.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    /** One row: a title (entity null) or an item. */
    static final class Row<T> {
        final String index;
        final T entity;
        final int originalPosition;

        Row(String index, T entity, int originalPosition) {
            this.index = index;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private final List<T> mItems = new ArrayList<>();
    private final List<Row<T>> mRows = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    private OnItemTitleClickListener mTitleClickListener;
    private Runnable mObserver;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mItems.clear();
        if (datas != null) {
            mItems.addAll(datas);
        }
        buildRows();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mTitleClickListener = listener;
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    /**
     * Only one observer is kept, so setting another replaces the first; the library's adapter
     * keeps a set of registered observers.
     */
    void setObserver(Runnable observer) {
        mObserver = observer;
    }

    List<Row<T>> rows() {
        return mRows;
    }

    OnItemContentClickListener<T> contentClickListener() {
        return mContentClickListener;
    }

    OnItemTitleClickListener titleClickListener() {
        return mTitleClickListener;
    }

    static String indexOf(String pinyin) {
        if (pinyin != null && !pinyin.isEmpty()) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    private void buildRows() {
        final List<Object[]> sorted = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            T item = mItems.get(i);
            String field = item.getFieldIndexBy();
            String pinyin = field == null ? "" : Pinyin.toPinyin(field, "");
            item.setFieldPinyinIndexBy(pinyin);
            sorted.add(new Object[]{indexOf(pinyin), pinyin, i});
        }
        Collections.sort(sorted, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                String ia = (String) a[0];
                String ib = (String) b[0];
                if (!ia.equals(ib)) {
                    if ("#".equals(ia)) return 1;
                    if ("#".equals(ib)) return -1;
                    return ia.compareTo(ib);
                }
                return ((String) a[1]).compareTo((String) b[1]);
            }
        });
        mRows.clear();
        String last = null;
        for (Object[] s : sorted) {
            String index = (String) s[0];
            if (!index.equals(last)) {
                mRows.add(new Row<T>(index, null, -1));
                last = index;
            }
            int original = (Integer) s[2];
            mRows.add(new Row<>(index, mItems.get(original), original));
        }
    }
}
