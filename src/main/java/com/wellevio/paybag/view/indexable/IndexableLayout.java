package com.wellevio.paybag.view.indexable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A list grouped by index letter, with the letters down the right side: tapping a letter scrolls
 * to its group. Header adapters come first, each under its own index; then the adapter's entries,
 * grouped A to Z by the first letter of their index text (its pinyin for Chinese), "#" last for
 * the rest.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE - 1;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 2;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private final List<IndexableHeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();
    private IndexableAdapter<?> mAdapter;
    /** The rows as shown: a title row (index text) or an entry with its place. */
    private final List<Row> mRows = new ArrayList<>();

    private static final class Row {
        final int type;
        final String title;
        final Object entity;
        final IndexableHeaderAdapter<?> header;
        final int originalPosition;

        Row(int type, String title, Object entity, IndexableHeaderAdapter<?> header, int originalPosition) {
            this.type = type;
            this.title = title;
            this.entity = entity;
            this.header = header;
            this.originalPosition = originalPosition;
        }
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        mRecyclerView.setAdapter(new RowAdapter());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.setChangeObserver(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaderAdapters.add(adapter);
        rebuild();
    }

    /** The index letter of a text: its first letter, the pinyin's for a Chinese one, else "#". */
    static String indexOf(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        char first = text.trim().charAt(0);
        String letter = String.valueOf(first);
        if (first >= 0x4E00 && first <= 0x9FA5) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                letter = pinyin[0].substring(0, 1);
            }
        }
        letter = letter.toUpperCase(Locale.ROOT);
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        mRows.clear();
        List<String> indexes = new ArrayList<>();
        for (IndexableHeaderAdapter header : mHeaderAdapters) {
            mRows.add(new Row(TYPE_TITLE, header.getIndexTitle(), header.getIndex(), null, -1));
            indexes.add(header.getIndex());
            List datas = header.getDatas();
            for (int i = 0; datas != null && i < datas.size(); i++) {
                mRows.add(new Row(header.getItemViewType(), null, datas.get(i), header, i));
            }
        }
        if (mAdapter != null) {
            TreeMap<String, List<Integer>> groups = new TreeMap<>((a, b) -> {
                if (a.equals(b)) {
                    return 0;
                }
                return "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b);
            });
            List<? extends IndexableEntity> items = mAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = items.get(i);
                String index = indexOf(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(index);
                List<Integer> group = groups.get(index);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(index, group);
                }
                group.add(i);
            }
            for (String index : groups.keySet()) {
                mRows.add(new Row(TYPE_TITLE, index, index, null, -1));
                indexes.add(index);
                for (Integer i : groups.get(index)) {
                    mRows.add(new Row(TYPE_CONTENT, null, items.get(i), null, i));
                }
            }
        }
        buildIndexBar(indexes);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void buildIndexBar(List<String> indexes) {
        mIndexBar.removeAllViews();
        for (final String index : indexes) {
            TextView letter = new TextView(getContext());
            letter.setText(index);
            letter.setTextSize(11);
            letter.setTextColor(Color.DKGRAY);
            letter.setGravity(Gravity.CENTER);
            int padding = (int) (4 * getResources().getDisplayMetrics().density);
            letter.setPadding(padding, 0, padding, 0);
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToIndex(index);
                }
            });
            mIndexBar.addView(letter);
        }
    }

    /** Scrolls the group of this index to the top; an unknown index does nothing. */
    public void scrollToIndex(String index) {
        for (int i = 0; i < mRows.size(); i++) {
            Row row = mRows.get(i);
            if (row.type == TYPE_TITLE && index.equals(row.entity)) {
                RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                if (mAdapter == null) {
                    TextView title = new TextView(parent.getContext());
                    return new RecyclerView.ViewHolder(title) {
                    };
                }
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : mHeaderAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                if (mAdapter == null) {
                    ((TextView) holder.itemView).setText(row.title);
                    return;
                }
                ((IndexableAdapter) mAdapter).onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row.entity);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.entity);
                        }
                    }
                });
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.entity);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
