/*
 * Shows a flat list of car models grouped under brand-name headers, lets the user pick up to six,
 * and passes the chosen ids to the next poster screen. onCreate reworks views from the base
 * recycler activity: the side letter bar, the shadow and the bottom button. It then installs an
 * item decoration that draws group headers and a sticky header, builds the adapter over mData, and
 * only then asks the presenter for data. The presenter answers through showCarList, which flattens
 * the nested JSON into mData and fills the letter bar. mData and carIds are shared by the
 * decoration, the letter-bar listener, the click handlers and showCarList.
 */
package com.wellevio.mcgj;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.adapter.MultiPosterCarListAdapter;
import com.wellevio.mcgj.bean.SharePosterCarBean;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.wellevio.mcgj.mvp.contact.MultiShareContract;
import com.wellevio.mcgj.mvp.impl.presenter.MultiPosterCarListPresenterImpl;
import com.wellevio.mcgj.utils.StringJoiner;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.SlideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店多图海报车型列表
 */

public class MenDianMultiPosterCarListActivity extends BaseRecyclerViewActivity implements MultiShareContract.IMultiPosterCarListView {

    /**
     * Flat, ordered list of all cars; it stays null until the adapter is built near the end of
     * onCreate, which is why the decoration checks it for null.
     */
    private List<SharePosterCarBean> mData;
    private String[] letters;
    private MultiPosterCarListAdapter mAdapter;//车型列表
    /**
     * Selected car ids as strings, kept in click order; the item click handler caps them at 6, and
     * they are joined in this order for the next screen.
     */
    private ArrayList<String> carIds;
    /**
     * Kept as a field so showCarList can size the letter bar once the number of groups is known.
     */
    private RelativeLayout.LayoutParams slideBarLp;//索引栏
    private MultiShareContract.IMultiPosterCarPresenter mPresenter;//车型列表数据
    private TextView tv_next;//点击下一步
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("分享多图海报", R.layout.activity_top_multi_poster_car_list, R.layout.activity_bottom_multi_poster_car_list, true);
        //修改索引栏背景-定位
        carIds = new ArrayList<>();
        RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams) findViewById(R.id.id_shadow).getLayoutParams();
        // Passing 0 as the anchor clears the BELOW rule.
        shadowLp.addRule(RelativeLayout.BELOW, 0);
        shadowLp.addRule(RelativeLayout.ALIGN_TOP);
        //修改点击函数
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With ids "12" and "34" chosen, the joiner yields "[12,34]", which is passed with
                // the constant 2 to the materials screen; with nothing selected the tap does
                // nothing.
                if (carIds != null && carIds.size() != 0) {
                    StringJoiner stringJoiner = new StringJoiner(",", "[", "]");
                    for (String model_id : carIds) {
                        stringJoiner.add(model_id);
                    }
                    MenDianMultiPosterMaterialsActivity.actionStart(MenDianMultiPosterCarListActivity.this, stringJoiner.toString(), 2);
                }
            }
        });
        // The letter bar loses its margins, becomes 15dp wide and is centered vertically; its
        // height is set later in showCarList.
        slideBarLp = (RelativeLayout.LayoutParams) mSlideBar.getLayoutParams();
        slideBarLp.topMargin = 0;
        slideBarLp.bottomMargin = 0;
        slideBarLp.width = ViewUtils.dip2px(this, 15);
        slideBarLp.addRule(RelativeLayout.CENTER_VERTICAL);
        //修改索引栏风格
        mSlideBar.setLetterColor("#ff6422");
        mSlideBar.setTextSize(10);
        //设置索引栏监听
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                if (isTouched) {
                    mFloatLetter.setText(s);
                    mFloatLetter.setVisibility(View.VISIBLE);
                } else {
                    // On release the floating letter is hidden after 100ms rather than at once.
                    mFloatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFloatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                //通过首字母索引定位到列表的位置
                for (SharePosterCarBean bean : mData) {
                    if (bean.getLetter().equals(s)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mData.indexOf(bean), 0);
                        break;
                    }
                }
            }
        });
        //拦截点击事件
        findViewById(R.id.id_touch_end).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on this view, so nothing beneath it receives
                // them.
                return true;
            }
        });
        //配置循环布局
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getItemOffsets reserves a gap above each item: 22dp for the first item of a group, 0.5dp
        // otherwise. onDraw then paints either a header or a divider inside that gap, so both
        // methods must use the same group rule.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int mGroupDividerHeight = ViewUtils.dip2px(MenDianMultiPosterCarListActivity.this, 22f);//分组高
            private int mDividerHeight = ViewUtils.dip2px(MenDianMultiPosterCarListActivity.this, 0.5f);//分割线高
            private int COLOR_DIVIDER = ContextCompat.getColor(MenDianMultiPosterCarListActivity.this, R.color.base_sepline_bg);
            private int COLOR_TITLE_FONT = ContextCompat.getColor(MenDianMultiPosterCarListActivity.this, R.color.base_font_gray_light);
            private Rect mBounds = new Rect();//文字边界
            private Paint mPaint = new Paint();//画笔

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                final int left = parent.getPaddingLeft();//左边偏移
                final int right = parent.getWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (mData == null || mData.size() <= 0) {
                        return;
                    }
                    final View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    //考虑到被删除的情况，position > -1
                    int position = params.getViewLayoutPosition();
                    if (position > -1) {
                        if (position == 0) {//每组的第一个绘制标题
                            drawTitleArea(c, left, right, child, params, position);
                        } else { //其他情况看索引是否有变化来绘制
                            // A new group starts wherever pbname differs from the previous item's;
                            // for example, brands A, A, B give headers above items 0 and 2 and a
                            // divider above item 1.
                            if (mData.get(position).getPbname() != null && !mData.get(position).getPbname().equals(mData.get(position - 1).getPbname())) {
                                drawTitleArea(c, left, right, child, params, position);
                            } else {//索引无变化的情况绘制分割线
                                mPaint.setColor(COLOR_DIVIDER);
                                // The divider is inset 15dp on each side and fills the 0.5dp gap
                                // just above the child.
                                c.drawRect(left + ViewUtils.dip2px(MenDianMultiPosterCarListActivity.this, 15), child.getTop() - params.topMargin - mDividerHeight, right - ViewUtils.dip2px(MenDianMultiPosterCarListActivity.this, 15), child.getTop() - params.topMargin, mPaint);
                            }
                        }
                    }
                }
            }

            /**
             * 上浮分组View
             */
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // Sticky header: the brand name of the first visible item is painted in a 22dp
                // band pinned to the list's top padding, drawn over the scrolled content.
                int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
                if (pos != -1) {
                    if (mData == null || mData.size() <= 0) {
                        return;
                    }
                    String tag = mData.get(pos).getPbname();
                    final View child = parent.findViewHolderForLayoutPosition(pos).itemView;

                    mPaint.setColor(COLOR_DIVIDER);
                    c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                            parent.getRight() - parent.getPaddingRight(),
                            parent.getPaddingTop() + mGroupDividerHeight, mPaint);
                    mPaint.setColor(COLOR_TITLE_FONT);
                    //left + padding
                    mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
                    // The baseline centers the text in the band: with a 66px band and 30px text
                    // bounds it sits at top padding + 66 - (33 - 15) = 48px.
                    c.drawText(tag, child.getPaddingLeft(),
                            parent.getPaddingTop() + mGroupDividerHeight - (mGroupDividerHeight / 2 - mBounds.height() / 2), mPaint);
                }
            }

            /**
             * 偏移
             */
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Text size and antialiasing are set here; offsets are computed during layout, so
                // the paint is configured before onDraw and onDrawOver use it.
                mPaint.setTextSize(ViewUtils.dip2px(MenDianMultiPosterCarListActivity.this, 14));
                mPaint.setAntiAlias(true);
                // Adapter position is used here, while onDraw uses layout position; at -1 the
                // offset stays at the zero that super sets.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                if (position > -1) {
                    if (mData == null || mData.size() <= 0) {
                        return;
                    }
                    if (position == 0) {//相邻间隔
                        outRect.set(0, mGroupDividerHeight, 0, 0);
                    } else {//其他情况看索引是否有变化来偏移
                        if (mData.get(position).getPbname() != null && !mData.get(position).getPbname().equals(mData.get(position - 1).getPbname())) {
                            outRect.set(0, mGroupDividerHeight, 0, 0);
                        } else {
                            outRect.set(0, mDividerHeight, 0, 0);
                        }
                    }
                }
            }
            // Draws the 22dp header band ending at the child's top minus its top margin, with the
            // brand name centered vertically in it and starting at the child's left padding.
            private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
                mPaint.setColor(COLOR_DIVIDER);
                c.drawRect(left, child.getTop() - params.topMargin - mGroupDividerHeight, right, child.getTop() - params.topMargin, mPaint);
                mPaint.setColor(COLOR_TITLE_FONT);
                mPaint.getTextBounds(mData.get(position).getPbname(), 0, mData.get(position).getPbname().length(), mBounds);
                c.drawText(mData.get(position).getPbname(), child.getPaddingLeft(), child.getTop() - params.topMargin - (mGroupDividerHeight / 2 - mBounds.height() / 2), mPaint);
            }
        });
        //重新配置RecycleView
        mAdapter = new MultiPosterCarListAdapter(R.layout.item_multi_poster_car_list, mData = new ArrayList<SharePosterCarBean>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SharePosterCarBean bean = mData.get(position);
                // Tapping a selected car removes it. Tapping an unselected one adds it only while
                // fewer than 6 are chosen; otherwise a toast shows and nothing changes.
                if (carIds.contains(String.valueOf(bean.getId()))) {
                    carIds.remove(String.valueOf(bean.getId()));
                    bean.setSelected(bean.isSelected() ? false : true);
                } else {
                    if (carIds.size() < 6) {
                        carIds.add(String.valueOf(bean.getId()));
                        bean.setSelected(bean.isSelected() ? false : true);
                    } else {
                        showToast("最多选择6辆车");
                    }
                }
                // The label and background follow the count; two selections show "已选2辆，下一步", while
                // none restores the plain label and the not-clickable shape.
                if (carIds == null || carIds.size() == 0) {
                    tv_next.setText("下一步");
                    tv_next.setBackground(ContextCompat.getDrawable(MenDianMultiPosterCarListActivity.this, R.drawable.shape_btn_orange_5dp_not_clickable));
                } else {
                    tv_next.setText("已选" + carIds.size() + "辆，下一步");
                    tv_next.setBackground(ContextCompat.getDrawable(MenDianMultiPosterCarListActivity.this, R.drawable.selector_btn_orange_5dp));
                }
                // A full refresh is used so the toggled bean's selected state is redrawn.
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //加载车型列表
        mPresenter = new MultiPosterCarListPresenterImpl(this);
        mPresenter.getCarList();
    }
    @Override
    public void showCarList(JSONArray jsonArray) {
        // Each JSON entry is one letter group; all but the last supply the bar's letters, and the
        // last group's letter goes to setOtherLetter.
        letters = new String[jsonArray.size()];
        // The bar is 14dp tall per group, so 27 groups give 378dp.
        slideBarLp.height = ViewUtils.dip2px(MenDianMultiPosterCarListActivity.this, 14) * letters.length;
        for (int i = 0; i < jsonArray.size(); i++) {
            if (i < jsonArray.size() - 1) letters[i] = jsonArray.getJSONObject(i).getString("letter");
            else mSlideBar.setOtherLetter(jsonArray.getJSONObject(i).getString("letter"));
            // Each group holds brands under "list", and each brand holds cars under "l". Cars are
            // appended in that order, so one brand's cars stay adjacent, which the header rule
            // relies on.
            JSONArray brandList = jsonArray.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < brandList.size(); j++) {
                mData.addAll(brandList.getJSONObject(j).getJSONArray("l").toJavaList(SharePosterCarBean.class));
            }
        }
        mSlideBar.setLetters(letters);
        mSlideBar.setVisibility(View.VISIBLE);
        mShowProgress = false;
        // The empty view is attached only after data arrives, so it appears only when loading
        // yields no cars.
        mAdapter.setEmptyView(LayoutInflater.from(MenDianMultiPosterCarListActivity.this).inflate(R.layout.l_c_empty_view, mSwipeRefreshLayout, false));
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Reports false to the base activity when it asks whether a big title is shown.
     */
    @Override
    public boolean isHaveBigTitle() {
        return false;
    }
}
