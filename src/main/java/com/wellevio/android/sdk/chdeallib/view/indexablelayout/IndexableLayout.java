/*
 * Stacks a RecyclerView, a letter bar pinned to the right edge and a hidden letter overlay in one
 * FrameLayout. RealAdapter flattens the header adapters and the indexed adapter into one list of
 * Row records: header rows come first in the order they were added, then the adapter's wrappers.
 * refresh rebuilds that list and the bar's letters whenever either kind of adapter reports a
 * change through the shared observer. Touching the bar picks a letter, shows it in the overlay and
 * scrolls to the first row carrying that index, so the bar and the rows must always be rebuilt
 * together.
 */
package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list with an index bar on the right: header rows first, then the adapter's items grouped under
 * their index letters. Touching a letter on the bar scrolls to its group and shows the letter in an
 * overlay.
 */
public class IndexableLayout extends FrameLayout {
    /**
     * The bar's fixed letters, used when showAllLetter is on; any other index found in the rows is
     * appended after them.
     */
    private static final List<String> ALL_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private TextView overlay;
    private IndexableAdapter<?> adapter;
    private final List<IndexableHeaderAdapter<?>> headerAdapters = new ArrayList<>();
    private final RealAdapter realAdapter = new RealAdapter();
    private boolean showAllLetter = true;
    private boolean stickyEnable = true;
    /**
     * One observer is shared by the indexed adapter and every header adapter, and any change
     * rebuilds everything.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        // The bar is a fixed 24dp wide and as tall as its letters, vertically centred on the right
        // edge over the list.
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // The overlay is added after the bar, so it is drawn above both earlier children.
        setOverlayStyle_Center();
    }

    private int dp(float value) {
        // The int cast truncates toward zero, so 2.5px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * adapter must not be null, because its observer is registered right away. A
     * LinearLayoutManager is added only when none was set, so a manager given earlier through
     * setLayoutManager is kept.
     */
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(realAdapter);
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        // Relies on equals; skipping duplicates keeps the observer from being registered twice and
        // the rows from repeating.
        if (headerAdapters.contains(headerAdapter)) {
            return;
        }
        headerAdapters.add(headerAdapter);
        headerAdapter.registerDataSetObserver(observer);
        refresh();
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        // Unregisters and refreshes only if the adapter was actually in the list.
        if (headerAdapters.remove(headerAdapter)) {
            headerAdapter.unregisterDataSetObserver(observer);
            refresh();
        }
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows every letter on the bar, or only those that have rows. */
    public void showAllLetter(boolean showAllLetter) {
        this.showAllLetter = showAllLetter;
        refresh();
    }

    public void setStickyEnable(boolean stickyEnable) {
        this.stickyEnable = stickyEnable;
    }

    /** The touched letter shows large in the middle of the list. */
    public void setOverlayStyle_Center() {
        makeOverlay(dp(70), dp(70), Gravity.CENTER, Color.parseColor("#99000000"), 0);
    }

    /** The touched letter shows in a coloured bubble beside the bar. */
    public void setOverlayStyle_MaterialDesign(int color) {
        makeOverlay(dp(60), dp(60), Gravity.END | Gravity.CENTER_VERTICAL, color, dp(30));
    }

    private void makeOverlay(int width, int height, int gravity, int color, int marginEnd) {
        // Replaces any earlier overlay, so at most one exists, and it stays GONE until the bar is
        // touched. In the Material style the 30dp right margin is wider than the 24dp bar, which
        // leaves the bubble just to the left of it.
        if (overlay != null) {
            removeView(overlay);
        }
        overlay = new TextView(getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(8));
        overlay.setBackground(background);
        overlay.setVisibility(GONE);
        LayoutParams params = new LayoutParams(width, height, gravity);
        params.rightMargin = marginEnd;
        addView(overlay, params);
    }

    private void refresh() {
        // Rows must be rebuilt first, since the letters are read from them.
        realAdapter.rebuild();
        List<String> letters = new ArrayList<>();
        if (showAllLetter) {
            letters.addAll(ALL_LETTERS);
        }
        for (Row row : realAdapter.rows) {
            // Each index is taken once, from its group's title row or, for a header without a
            // title, from its first row; rows with a null index never reach the bar. With
            // showAllLetter off, the bar lists the indexes in row order.
            if (row.index != null && row.isTitleOrFirst && !letters.contains(row.index)) {
                letters.add(row.index);
            }
        }
        indexBar.setLetters(letters);
    }

    /** Scrolls so the group of the letter is at the top. */
    void scrollToIndex(String index) {
        // Linear search for the first row with that index. A letter that has no rows, which can
        // happen when all letters are shown, leaves the list where it is.
        for (int i = 0; i < realAdapter.rows.size(); i++) {
            Row row = realAdapter.rows.get(i);
            if (index.equals(row.index)) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Offset 0 puts the row at the very top, while other layout managers only bring it
                // into view.
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, 0);
                } else if (manager != null) {
                    manager.scrollToPosition(i);
                }
                return;
            }
        }
    }

    /**
     * One flattened list entry. header is set for header rows and wrapper for the indexed
     * adapter's rows; header title rows have neither. title is the text a title row shows.
     */
    private static class Row {
        int viewType;
        String index;
        String title;
        boolean isTitleOrFirst;
        Object data;
        IndexableHeaderAdapter<?> header;
        EntityWrapper<?> wrapper;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Row> rows = new ArrayList<>();

        void rebuild() {
            rows.clear();
            for (IndexableHeaderAdapter<?> header : headerAdapters) {
                // first marks the row that puts the header's index on the bar, and a title row
                // takes that role when one is present.
                boolean first = true;
                if (header.getIndexTitle() != null) {
                    Row title = new Row();
                    title.viewType = EntityWrapper.TYPE_TITLE;
                    title.index = header.getIndex();
                    title.title = header.getIndexTitle();
                    title.isTitleOrFirst = true;
                    rows.add(title);
                    first = false;
                }
                for (Object item : header.getItems()) {
                    Row row = new Row();
                    row.viewType = header.getItemViewType();
                    row.index = header.getIndex();
                    row.isTitleOrFirst = first;
                    first = false;
                    row.data = item;
                    row.header = header;
                    rows.add(row);
                }
            }
            // Without an indexed adapter, only header rows are shown.
            if (adapter != null) {
                for (EntityWrapper<?> wrapper : adapter.getWrappers()) {
                    Row row = new Row();
                    row.viewType = wrapper.getItemType();
                    row.index = wrapper.getIndex();
                    row.title = wrapper.getIndexTitle();
                    row.isTitleOrFirst = wrapper.isTitle();
                    row.data = wrapper.getData();
                    row.wrapper = wrapper;
                    rows.add(row);
                }
            }
            // Reported as a whole-list change, so every visible holder is rebound.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Title and content types go to the indexed adapter, header title rows included. A
            // header whose view type equals either value therefore never creates its own holders;
            // any other type is matched to the first header that declares it.
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.viewType == EntityWrapper.TYPE_TITLE) {
                ((IndexableAdapter) adapter).onBindTitleViewHolder(holder, row.title);
                // The listener is looked up at click time and the position is taken from the
                // holder then, so changes made after binding are reflected. NO_POSITION means the
                // row is gone or not yet laid out.
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemTitleClickListener listener = adapter.getOnItemTitleClickListener();
                    int current = holder.getAdapterPosition();
                    if (listener != null && current != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, current, row.title);
                    }
                });
            } else if (row.header != null) {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.data);
            } else {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                    int current = holder.getAdapterPosition();
                    if (listener != null && current != RecyclerView.NO_POSITION) {
                        // Passes the wrapper's original position alongside the position in the
                        // combined list, which also counts header rows.
                        listener.onItemClick(v, row.wrapper.getOriginalPosition(), current, row.data);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts header rows as well as the indexed adapter's rows.
            return rows.size();
        }
    }

    /** The column of index letters; touching it picks the letter under the finger. */
    private class IndexBar extends View {
        /**
         * Replaced wholesale by setLetters and never edited in place.
         */
        private List<String> letters = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Each letter gets a 16dp slot, and touch positions are divided by this height to pick a
         * letter.
         */
        private final float letterHeight = dp(16);

        IndexBar(Context context) {
            super(context);
            paint.setTextSize(dp(11));
            paint.setColor(Color.parseColor("#5E5E66"));
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            // The height depends on the letter count, so layout must run again as well as the
            // redraw.
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width comes from the spec, which is 24dp from the layout params. Height is one slot
            // per letter, so 27 letters give 27 × 16 = 432dp.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (letters.size() * letterHeight));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < letters.size(); i++) {
                // Text is centred horizontally, with its baseline 3dp above the bottom of its
                // slot, e.g. at 13dp for the first letter.
                canvas.drawText(letters.get(i), getWidth() / 2f, letterHeight * (i + 1) - dp(3), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            // Clamping makes a finger dragged above or below the bar pick the first or last
            // letter; e.g. y = 40dp gives 40 / 16 = 2, the third letter.
            int i = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / letterHeight)));
            String letter = letters.get(i);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                    scrollToIndex(letter);
                    break;
                // Up, cancel and any other action hide the overlay without scrolling.
                default:
                    overlay.setVisibility(GONE);
                    break;
            }
            // Consumes the whole gesture, so the move events keep arriving here.
            return true;
        }
    }
}
