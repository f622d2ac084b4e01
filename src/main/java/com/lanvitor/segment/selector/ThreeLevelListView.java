/*
 * Hosts a three-level picker: an indexed first-level list fills the view, picking an entry opens a
 * second-level list in a popup, and picks there open a third-level popup. setAdapter must be
 * called first, since it installs the item listeners and the bind methods write into the adapters
 * it stores; the level listener must be set before any click. Picking a third-level item closes
 * both popups, forgets them and reports the pick. onHomeClick and onResume let the host close the
 * open popups when leaving and reopen them on return.
 */
package com.lanvitor.segment.selector;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ThreeLevelListView  extends FrameLayout {

    private Context mContext;

    private IndexableLayout mFirstListView;
    private RecyclerView mSecondListView;
    private RecyclerView mThirdListView;

    private SecondAdapter mSecondAdapter;
    private SecondAdapter mThirdAdapter;
    private IndexableAdapter mFirstAdapter;

    private OnItemLevelClickListener mOnItemLevelClickListener;

    private List<IndexableEntity> mItems;
    private LayoutInflater mLayoutInflater;
    /**
     * Set each time a first-level item opens a new second-level popup, and cleared after a
     * third-level pick.
     */
    private ListViewPopWindow mSecondSelectorPop;
    private int mSecondSelectorWidth;
    private ListViewPopWindow mThirdSelectorPop;
    private int mThirdSelectorWidth;


    public ThreeLevelListView(Context context) {
        super(context);
        init(context);
    }

    public ThreeLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThreeLevelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        if (mContext instanceof Activity){
            ((Activity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        mLayoutInflater = LayoutInflater.from(mContext);
        View inflate = mLayoutInflater.inflate(R.layout.segment_threelevel_listview, null);
        addView(inflate,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // Second-level popups span the device width less 80 dp and third-level ones are 180 dp
        // wide; the setters below change these before the next popup is built.
        mSecondSelectorWidth = SegmentUtil.getDeviceWidth((Activity) mContext) - SegmentUtil.dip2px(mContext, 80);
        mThirdSelectorWidth = SegmentUtil.dip2px(mContext, 180);
        mFirstListView = (IndexableLayout) inflate.findViewById(R.id.lv_index);
    }

    private void initListener() {
        mFirstAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, Object entity) {
                mOnItemLevelClickListener.onFirstListItemClick(v, (IndexableEntity) entity);
                String name = ((IndexableEntity)entity).getFieldIndexBy();
                // An originalPosition of -1 marks the entry as a location item: its name is
                // reported through onLocationItemClick unless it contains either of the two listed
                // substrings, and it never opens the second level.
                if(originalPosition==-1){
                    if (!name.contains("暂无")&&!name.contains("失败")){
                        mOnItemLevelClickListener.onLocationItemClick(name);
                    }
                }else {
                    if (mSecondAdapter != null) {
                        // A new popup is built on every first-level pick, as tall as this view and
                        // mSecondSelectorWidth wide, and its list reuses the shared second-level
                        // adapter.
                        mSecondSelectorPop = new ListViewPopWindow(mContext, mSecondSelectorWidth, getHeight());
                        mSecondListView = mSecondSelectorPop.getRecyView();
                        mSecondListView.setAdapter(mSecondAdapter);
                        mSecondSelectorPop.show();

                        // The click listener is reset on the shared adapter at each open, so only
                        // the latest popups are captured by the nested callbacks.
                        mSecondAdapter.setOnItemClickListener(new SecondLevelItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                mOnItemLevelClickListener.onSecondListCLick(view, position);
                                if (mThirdAdapter != null) {
                                    // The third popup takes the second list's current height, so
                                    // both levels show at the same height.
                                    mThirdSelectorPop = new ListViewPopWindow(mContext, mThirdSelectorWidth, mSecondListView.getHeight());
                                    mThirdListView = mThirdSelectorPop.getRecyView();
                                    mThirdListView.setAdapter(mThirdAdapter);
                                    mThirdSelectorPop.show();

                                    mThirdAdapter.setOnItemClickListener(new SecondLevelItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Clearing both references after closing keeps
                                            // onResume from showing these popups again.
                                            mSecondSelectorPop.dismiss();
                                            mThirdSelectorPop.dismiss();
                                            mSecondSelectorPop = null;
                                            mThirdSelectorPop = null;
                                            mOnItemLevelClickListener.onThirdListItemCLick(view, position);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });

        mFirstAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {

            }
        });
    }

    public void setOnItemLevelClickListener(OnItemLevelClickListener click) {
        mOnItemLevelClickListener = click;
    }


    /**
     * Replaces the first-level data through the library adapter; setAdapter must have run first.
     */
    public <T extends IndexableEntity> void bindDatas(List<T> indexItems) {
        mFirstAdapter.setDatas(indexItems);
    }

    /**
     * Fills the second-level adapter given to setAdapter; the next second-level popup shows it.
     */
    public <T extends IndexableEntity> void bindSecondDatas(List<T> indexItems) {
        mSecondAdapter.setData(indexItems);
    }

    public <T extends IndexableEntity> void bindThirdDatas(List<T> indexItems) {
        mThirdAdapter.setData(indexItems);
    }


    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> firstAdapter, SecondAdapter secondAdapter, SecondAdapter thirdAdapter) {
        mFirstAdapter = firstAdapter;
        mSecondAdapter = secondAdapter;
        mThirdAdapter = thirdAdapter;
        mFirstListView.setOverlayStyle_Center();
        mFirstListView.setLayoutManager(new LinearLayoutManager(mContext));
        mFirstListView.setAdapter(firstAdapter);
        initListener();
    }

    /**
     * Closes any showing popup through its own dismiss, which marks it dismissed so a later
     * onResume opens it again.
     */
    public void onHomeClick() {
        if (mThirdSelectorPop != null && mThirdSelectorPop.isShow()) {
            mThirdSelectorPop.dismiss();
        }
        if (mSecondSelectorPop != null && mSecondSelectorPop.isShow()) {
            mSecondSelectorPop.dismiss();
        }
    }


    /**
     * Reopens only popups closed by their own dismiss, as after onHomeClick; popups closed by
     * outside touch keep the flag false and stay closed.
     */
    public void onResume() {
        if (mSecondSelectorPop!=null&&mSecondSelectorPop.isDismiss()) {
            mSecondSelectorPop.show();
        }

        if (mThirdSelectorPop!=null&&mThirdSelectorPop.isDismiss()) {
            mThirdSelectorPop.show();
        }
    }



    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mFirstListView.addHeaderAdapter(adapter);
    }


    /**
     * Takes effect on the next popup built, since widths are read only when a popup is created.
     */
    public void setSecondSelectorWidth(int width) {
        mSecondSelectorWidth = width;
    }

    public void setThirdSelectorWidth(int width) {
        mThirdSelectorWidth = width;
    }


    public interface OnItemLevelClickListener {
        void onFirstListItemClick(View view, IndexableEntity entity);

        void onSecondListCLick(View view, int position);

        void onThirdListItemCLick(View view, int position);

        void onLocationItemClick(String name);
    }
}
