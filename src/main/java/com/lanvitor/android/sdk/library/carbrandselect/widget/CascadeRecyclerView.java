/*
 * Hosts three side-by-side lists in which picking an item on one level can open the next, while
 * the caller's ProcessControlListener supplies each level's adapter. setProcessControlListener
 * loads level one at once, and clicks on levels one and two call loadTwo and loadThree. Each
 * load's boolean result, kept in an mIsFinished flag, decides whether a click on that level ends
 * the selection through selectFinished instead of loading deeper. Level one's data also builds a
 * letter index that drives the side bar. Scrolling level one slides the other two levels away and
 * clears every selection.
 */
package com.lanvitor.android.sdk.library.carbrandselect.widget;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.decoration.HorizontalItemDecoration;
import com.lanvitor.android.sdk.fcadapter.listener.FCItemChildClickListener;
import com.lanvitor.android.sdk.fcadapter.sticky.StickyLayoutManager;
import com.lanvitor.android.sdk.library.carbrandselect.R;
import com.lanvitor.android.sdk.library.carbrandselect.model.BaseIndex;
import com.lanvitor.android.sdk.library.carbrandselect.model.Brand;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

import java.util.List;
import java.util.Map;

/**
 * 三个纵向RecyclerView的协作控件，通过 ProcessControlListener 为接口，控制流程展示，不控制具体加载
 * 每一级的 load 方法返回 true 时，点击该级列表的item会回调 selectFinished；返回 false 时，点击后加载下一级列表
 */
public class CascadeRecyclerView extends RelativeLayout {

    RecyclerView mRvOne;
    RecyclerView mRvTwo;
    RecyclerView mRvThree;
    IndexBar mIndexBar;
    TextView mTvLetterTip;

    /**
     * Maps each index letter to the position of its first item in level one. Entries are only
     * added, so a letter that is already present keeps the position first recorded for it.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);

    private ProcessControlListener mProcessControlListener;
    /**
     * Hold each load's return value; true makes a click on that level report the item instead of
     * opening the next level. All are false until their load returns.
     */
    private boolean mIsFinishedOne;
    private boolean mIsFinishedTwo;
    private boolean mIsFinishedThree;

    /**
     * Length in milliseconds of every slide-in and slide-out animation.
     */
    private long mAnimDuration = 200;

    /**
     * Each load receives a callback to run with the level's adapter once data is ready, and
     * returns whether that level is the last one.
     */
    public interface ProcessControlListener {
        boolean loadOne(CallBackLoadFinished loadFinished);

        boolean loadTwo(CallBackLoadFinished loadFinished);

        boolean loadThree(CallBackLoadFinished loadFinished);

        void selectFinished(BaseIndex root);
    }

    public interface CallBackLoadFinished<T> {
        void execute(FCAdapter<T> adapter);
    }

    public CascadeRecyclerView(Context context) {
        this(context, null);
    }

    public CascadeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CascadeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setProcessControlListener(ProcessControlListener processControlListener) {
        this.mProcessControlListener = processControlListener;
        // loadOne runs at once, so the listener must be non-null and ready to load. Its return
        // value is stored right away, before the callback may have run.
        mIsFinishedOne = mProcessControlListener.loadOne(new CallBackLoadFinished<Brand>() {
            @Override
            public void execute(FCAdapter<Brand> adapter) {
                // Running off the main thread only logs; the view updates below still go ahead.
                if (!isMainThread()) {
                    Log.e("CascadeRecyclerView", "请在主线程中执行一级列表的execute()方法");
                }
                mRvOne.setAdapter(adapter);
                List<Brand> baseIndices = adapter.getData();
                // Records the first position of each letter. For example, items indexed A, A, B
                // give A→0 and B→2, so each letter's items should sit together in the data.
                for (int i = 0; i < baseIndices.size(); i++) {
                    char c = baseIndices.get(i).getIndex();
                    if (!mIndex.containsKey(c)) {
                        mIndex.put(c, i);
                    }
                }
                mIndexBar.setSections(mIndex);
                mIndexBar.setVisibility(View.VISIBLE);
                mIndexBar.setIndexBarFilter(new IndexBar.IIndexBarFilter() {
                    @Override
                    public void filterList(float ratio, int scale, char aChar) {
                        // A letter with no items hides the tip and leaves the list where it is.
                        Integer selection = mIndex.get(aChar);
                        if (selection == null) {
                            mTvLetterTip.setVisibility(GONE);
                        } else {
                            mTvLetterTip.setVisibility(VISIBLE);
                            mTvLetterTip.setText(String.valueOf(aChar));
                            mRvOne.getLayoutManager().scrollToPosition(selection);
                        }
                    }
                });
            }
        });
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout directly into it.
        View container = LayoutInflater.from(context).inflate(R.layout.carbrand_select_view_cascade_recyclerview, this);

        mRvOne = (RecyclerView) container.findViewById(R.id.rv_one);
        mRvTwo = (RecyclerView) container.findViewById(R.id.rv_two);
        mRvThree = (RecyclerView) container.findViewById(R.id.rv_three);
        mIndexBar = (IndexBar) container.findViewById(R.id.ib_siderBar);
        mTvLetterTip = (TextView) container.findViewById(R.id.tv_letter_tip);

        ViewGroup.LayoutParams lpTwo = mRvTwo.getLayoutParams();
        // Level two takes 4/5 of the screen width and level three 3/5 of that. On a 1080 px
        // screen, integer maths gives 864 and 518.
        lpTwo.width = FCBaseDisplayUtils.getScreenWidth(context) * 4 / 5;
        mRvTwo.setLayoutParams(lpTwo);
        ViewGroup.LayoutParams lpThree = mRvThree.getLayoutParams();
        lpThree.width = FCBaseDisplayUtils.getScreenWidth(context) * 4 / 5 * 3 / 5;
        mRvThree.setLayoutParams(lpThree);

        mRvOne.setHasFixedSize(true);
        mRvTwo.setHasFixedSize(true);
        mRvThree.setHasFixedSize(true);
        mRvOne.setLayoutManager(new StickyLayoutManager(getContext()));
        mRvTwo.setLayoutManager(new StickyLayoutManager(getContext()));
        mRvThree.setLayoutManager(new StickyLayoutManager(getContext()));
        mRvOne.addItemDecoration(new HorizontalItemDecoration.Builder(getContext()).colorResId(R.color.base_fc_c19).size(1).build());
        mRvTwo.addItemDecoration(new HorizontalItemDecoration.Builder(getContext()).colorResId(R.color.base_fc_c19).size(1).build());
        mRvThree.addItemDecoration(new HorizontalItemDecoration.Builder(getContext()).colorResId(R.color.base_fc_c19).size(1).build());

        mRvOne.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll of level one, however small, closes the deeper levels while level two
                // is showing.
                if (mRvTwo.getVisibility() == VISIBLE) {
                    // Slides right by level two's width; the same animation object drives both
                    // levels two and three.
                    TranslateAnimation ta = new TranslateAnimation(0, mRvTwo.getWidth(), 0, 0);
                    ta.setDuration(mAnimDuration);
                    mRvTwo.startAnimation(ta);
                    mRvTwo.setVisibility(INVISIBLE);
                    mRvThree.startAnimation(ta);
                    mRvThree.setVisibility(INVISIBLE);
                    // All three levels lose their selection highlight, so nothing looks picked
                    // after the panes close.
                    if (mRvOne.getAdapter() != null && mRvOne.getAdapter() instanceof ICascadeAdapter){
                        ((ICascadeAdapter) mRvOne.getAdapter()).clearSelected();
                    }
                    if (mRvTwo.getAdapter() != null && mRvTwo.getAdapter() instanceof ICascadeAdapter) {
                        ((ICascadeAdapter) mRvTwo.getAdapter()).clearSelected();
                    }
                    if (mRvThree.getAdapter() != null && mRvThree.getAdapter() instanceof ICascadeAdapter) {
                        ((ICascadeAdapter) mRvThree.getAdapter()).clearSelected();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRvOne.addOnItemTouchListener(new FCItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(FCAdapter fcAdapter, View view, int i) {
                if (mProcessControlListener != null) {
                    // If loadOne returned true, level one is final and the tapped item is
                    // reported; the cast requires the adapter data to be BaseIndex items.
                    if (mIsFinishedOne) {
                        mProcessControlListener.selectFinished((BaseIndex) fcAdapter.getData().get(i));
                    } else {
                        // mIsFinishedTwo takes loadTwo's return value as soon as it returns, even
                        // if the adapter arrives later through the callback.
                        mIsFinishedTwo = mProcessControlListener.loadTwo(new CallBackLoadFinished() {
                            @Override
                            public void execute(FCAdapter adapter) {
                                if (!isMainThread()) {
                                    Log.e("CascadeRecyclerView", "请在主线程中执行二级列表的execute()方法");
                                }
                                mRvTwo.setAdapter(adapter);
                                mRvTwo.setVisibility(VISIBLE);
                                // Slides level two in from its own width to its place, so it
                                // enters from the right.
                                TranslateAnimation ta = new TranslateAnimation(mRvTwo.getWidth(), 0, 0, 0);
                                ta.setDuration(mAnimDuration);
                                mRvTwo.startAnimation(ta);
                                // A level three from an earlier pick is hidden, so it never shows
                                // beside a new level-two list.
                                if (mRvThree.getVisibility() == VISIBLE) {
                                    TranslateAnimation ta1 = new TranslateAnimation(0, mRvThree.getWidth(), 0, 0);
                                    ta1.setDuration(mAnimDuration);
                                    mRvThree.startAnimation(ta1);
                                    mRvThree.setVisibility(INVISIBLE);
                                }
                                // The new adapters start with no selection shown.
                                if (mRvTwo.getAdapter() != null && mRvTwo.getAdapter() instanceof ICascadeAdapter) {
                                    ((ICascadeAdapter) mRvTwo.getAdapter()).clearSelected();
                                }
                                if (mRvThree.getAdapter() != null && mRvThree.getAdapter() instanceof ICascadeAdapter) {
                                    ((ICascadeAdapter) mRvThree.getAdapter()).clearSelected();
                                }
                            }
                        });
                    }
                }
            }
        });
        mRvTwo.addOnItemTouchListener(new FCItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(FCAdapter fcAdapter, View view, int i) {
                if (mProcessControlListener != null) {
                    if (mIsFinishedTwo) {
                        mProcessControlListener.selectFinished((BaseIndex) fcAdapter.getData().get(i));
                    } else {
                        // Same pattern one level down: loadThree's return value decides whether
                        // level-three clicks finish the selection.
                        mIsFinishedThree = mProcessControlListener.loadThree(new CallBackLoadFinished() {
                            @Override
                            public void execute(FCAdapter adapter) {
                                if (!isMainThread()) {
                                    Log.e("CascadeRecyclerView", "请在主线程中执行三级列表的execute()方法");
                                }
                                mRvThree.setAdapter(adapter);
                                mRvThree.setVisibility(VISIBLE);
                                // Level three slides in from the right; level two stays as it is.
                                TranslateAnimation ta = new TranslateAnimation(mRvThree.getWidth(), 0, 0, 0);
                                ta.setDuration(mAnimDuration);
                                mRvThree.startAnimation(ta);
                                if (mRvThree.getAdapter() != null && mRvThree.getAdapter() instanceof ICascadeAdapter) {
                                    ((ICascadeAdapter) mRvThree.getAdapter()).clearSelected();
                                }
                            }
                        });
                    }
                }
            }
        });
        mRvThree.addOnItemTouchListener(new FCItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(FCAdapter fcAdapter, View view, int i) {
                if (mProcessControlListener != null) {
                    // Level three opens no further level, so its clicks do nothing unless
                    // loadThree returned true.
                    if (mIsFinishedThree) {
                        mProcessControlListener.selectFinished((BaseIndex) fcAdapter.getData().get(i));
                    }
                }
            }
        });
    }

    private boolean isMainThread() {
        // Compares the current thread with the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
