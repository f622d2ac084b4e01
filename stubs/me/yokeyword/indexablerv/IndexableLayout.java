/*
 * Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableLayout (not served here),
 * written from this app's calls: a list of header rows and letter-grouped items, with a letter bar
 * on the right that scrolls to a letter and shows it in an overlay while touched.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IndexableLayout extends FrameLayout {

    private static final String[] ALL_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_HEADER_BASE = 100;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mLetterBar;
    private final TextView mOverlay;
    private final List<IndexableHeaderAdapter<?>> mHeaders = new ArrayList<>();
    private final InnerAdapter mInnerAdapter = new InnerAdapter();
    private IndexableAdapter<?> mAdapter;
    private boolean mShowAllLetter = true;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to FrameLayout here: the index-bar text size, colours,
        // selected colour and spacing that the library's IndexableLayout reads from XML attributes
        // are never read, so the bar always shows fixed grey 11sp letters with no highlight for
        // the touched one.
        super(context, attrs);
        // A plain RecyclerView with no pinned header: in this stub, no letter title stays stuck to
        // the top while the list scrolls, unlike the library's IndexableLayout, which keeps the
        // current title pinned by default.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mInnerAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLetterBar = new LinearLayout(context);
        mLetterBar.setOrientation(LinearLayout.VERTICAL);
        mLetterBar.setGravity(Gravity.CENTER);
        addView(mLetterBar, new LayoutParams(dp(20), LayoutParams.MATCH_PARENT, Gravity.END));
        mLetterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = mLetterBar.getChildCount();
                if (count == 0 || mLetterBar.getHeight() == 0) {
                    return false;
                }
                int i = (int) (event.getY() / mLetterBar.getHeight() * count);
                i = Math.max(0, Math.min(count - 1, i));
                String letter = ((TextView) mLetterBar.getChildAt(i)).getText().toString();
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mOverlay.setVisibility(GONE);
                } else {
                    mOverlay.setText(letter);
                    mOverlay.setVisibility(VISIBLE);
                    scrollToLetter(letter);
                }
                return true;
            }
        });

        mOverlay = new TextView(context);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setBackgroundColor(0x99000000);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaders.add(adapter);
        refresh();
    }

    /** The touched letter is shown in the middle of the list. */
    public void setOverlayStyle_Center() {
        LayoutParams params = (LayoutParams) mOverlay.getLayoutParams();
        params.gravity = Gravity.CENTER;
        mOverlay.setLayoutParams(params);
    }

    /**
     * @param show true: the bar lists every letter; false: only the letters that have items
     */
    public void showAllLetter(boolean show) {
        mShowAllLetter = show;
        refresh();
    }

    private void refresh() {
        mInnerAdapter.build();
        mInnerAdapter.notifyDataSetChanged();
        mLetterBar.removeAllViews();
        List<String> letters = new ArrayList<>();
        for (Object[] row : mInnerAdapter.mRows) {
            String index = (String) row[0];
            if (index != null && (int) row[1] == TYPE_TITLE && !letters.contains(index)) {
                letters.add(index);
            }
        }
        if (mShowAllLetter) {
            for (String letter : ALL_LETTERS) {
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        for (String letter : letters) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xff666666);
            mLetterBar.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    private void scrollToLetter(String letter) {
        for (int i = 0; i < mInnerAdapter.mRows.size(); i++) {
            if (letter.equals(mInnerAdapter.mRows.get(i)[0])) {
                RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    /**
     * Rows as {index, type, payload, position}: header titles and contents first, then the
     * adapter's titles and items.
     */
    private final class InnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final List<Object[]> mRows = new ArrayList<>();

        void build() {
            mRows.clear();
            for (int h = 0; h < mHeaders.size(); h++) {
                IndexableHeaderAdapter<?> header = mHeaders.get(h);
                if (header.getIndexTitle() != null) {
                    mRows.add(new Object[]{header.getIndex(), TYPE_TITLE, header.getIndexTitle(), -1});
                }
                for (Object data : header.getDatas()) {
                    mRows.add(new Object[]{header.getIndex(), TYPE_HEADER_BASE + h, data, -1});
                }
            }
            if (mAdapter != null) {
                for (IndexableAdapter.Row<?> row : mAdapter.rows()) {
                    if (row.entity == null) {
                        mRows.add(new Object[]{row.index, TYPE_TITLE, row.index, -1});
                    } else {
                        mRows.add(new Object[]{row.index, TYPE_CONTENT, row.entity, row.originalPosition});
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return (int) mRows.get(position)[1];
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE) {
                return mHeaders.get(viewType - TYPE_HEADER_BASE).onCreateContentViewHolder(parent);
            }
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            return mAdapter.onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Object[] row = mRows.get(position);
            int type = (int) row[1];
            if (type >= TYPE_HEADER_BASE) {
                ((IndexableHeaderAdapter) mHeaders.get(type - TYPE_HEADER_BASE)).onBindContentViewHolder(holder, row[2]);
                return;
            }
            if (type == TYPE_TITLE) {
                ((IndexableAdapter) mAdapter).onBindTitleViewHolder(holder, (String) row[2]);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableAdapter.OnItemTitleClickListener l = mAdapter.titleClickListener();
                        if (l != null) {
                            l.onItemClick(v, holder.getAdapterPosition(), (String) row[2]);
                        }
                    }
                });
                return;
            }
            ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row[2]);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexableAdapter.OnItemContentClickListener l = mAdapter.contentClickListener();
                    if (l != null) {
                        l.onItemClick(v, (int) row[3], holder.getAdapterPosition(), row[2]);
                    }
                }
            });
        }
    }
}
