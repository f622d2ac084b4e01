/*
 * Lists cars grouped by letter and by pbname, and lets the user pick up to ten of them. The
 * presenter loads the data into showCarList, which flattens it into mData and rebuilds the slide
 * bar's letters. carIds is the shared selection: the item click handler, the preselected ids from
 * the carId extra and the next button all read or change it. The next button either returns the
 * joined ids to the caller or opens the publish screen, and onActivityResult later closes this
 * screen or reloads the list depending on the request code.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.McgjStringJoiner;
import com.wellevio.mcgj.android.sdk.old.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.OnMultiClickListener;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MarketHangQingCarListAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketHangQingCarListBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketHangQingContract;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketHangQingPresenter;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.McgjPromotionMarketSdk;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjSlideBar;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  @description: 选择行情列表车辆信息
 * */
public class MenDianMarketHangQingActivity extends BaseRecyclerViewActivity implements MarketHangQingContract.View {

    /**
     * This is the same list instance handed to the adapter at creation. showCarList clears and
     * refills it in place, so it must not be reassigned.
     */
    private List<MarketHangQingCarListBean> mData;
    private MarketHangQingCarListAdapter mAdapter;
    private MarketHangQingContract.Presenter mPresenter;

    private McgjSlideBar mMcgjSlideBar;
    private TextView tv_next;

    /**
     * Holds the selected ids as decimal strings of bean ids, in the order they were picked. Only
     * the click handler enforces the limit of ten.
     */
    private ArrayList<String> carIds;
    /**
     * Holds the comma-separated ids from the carId extra. When it is non-null, the next button
     * returns a result instead of opening the publish screen.
     */
    private String mSelectedCarId;
    /**
     * Comes from the type extra and defaults to 0. On request 1 it decides between returning a
     * result and routing to the template screen.
     */
    private int type = 0;

    @Override
    public boolean isHaveBigTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("价格动态", 0, R.layout.activity_bottom_multi_poster_car_list, true);
        mSelectedCarId=getIntent().getStringExtra("carId");
        type = getIntent().getIntExtra("type", 0);

        carIds = new ArrayList<>();


        //调整阴影位置
        View shadow = findViewById(R.id.id_shadow);
        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadow.getLayoutParams();
        // Passing 0 to BELOW removes that rule, so the shadow can pin to the parent's top instead.
        shadowParams.addRule(RelativeLayout.BELOW, 0);
        shadowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);


        tv_next = findViewById(R.id.tv_next);

        tv_next.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // With nothing selected, the button does nothing.
                if (carIds == null || carIds.size() == 0) return;
                McgjStringJoiner mcgjStringJoiner= new McgjStringJoiner(",", "", "");
                for (String id : carIds) {
                    mcgjStringJoiner.add(id);
                }
                // Any non-null carId extra means the caller expects the ids back under carIds, for
                // example "12,34". Without it, the publish screen opens with the same string.
                if(mSelectedCarId!=null){
                    setResult(RESULT_OK, new Intent().putExtra("carIds", mcgjStringJoiner.toString()));
                    finish();
                }else{
                    MenDianMarketHanqingPublishActivity.actionStart(MenDianMarketHangQingActivity.this, mcgjStringJoiner.toString(), "0");
                }
            }
        });

        //修改侧边索引
        RelativeLayout.LayoutParams slideBarParams = (RelativeLayout.LayoutParams) mSlideBar.getLayoutParams();
        slideBarParams.bottomMargin = 0;
        slideBarParams.topMargin = 0;
        slideBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Swaps the base class's slide bar for an McgjSlideBar in the same parent, reusing the
        // adjusted layout params. It stays hidden until showCarList supplies letters.
        mMcgjSlideBar = new McgjSlideBar(this);
        mMcgjSlideBar.setVisibility(View.GONE);
        ViewGroup mParent = (ViewGroup) mSlideBar.getParent();
        mParent.removeView(mSlideBar);
        mParent.addView(mMcgjSlideBar, slideBarParams);

        //侧边索引点击
        mMcgjSlideBar.setOnTouchLetterChangeListenner(new McgjSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouch, final String s) {
                // Touching shows the letter in the floating label. Releasing hides it 100 ms
                // later.
                if (isTouch) {
                    mFloatLetter.setText(s);
                    mFloatLetter.setVisibility(View.VISIBLE);
                } else {
                    mFloatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFloatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                //定位到指定位置
                for (MarketHangQingCarListBean itemBean : mData) {
                    // Rows with no letter are skipped. The first row whose letter matches is
                    // scrolled to the top of the list with zero offset.
                    if (itemBean == null || TextUtils.isEmpty(itemBean.getLetter())) continue;
                    if (itemBean.getLetter().equals(s)) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(mData.indexOf(itemBean), 0);
                        break;
                    }
                }
            }
        });
        //屏蔽滑动事件
        findViewById(R.id.id_touch_end).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线 即字母导航内容
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            //分组下分隔线高度
            private int mDividerHeight = SizeUtils.dp2px(0.5f);
            //分组标题栏 高度
            private int mGroupDividerHeight = SizeUtils.dp2px(36f);
            //分组下分隔线颜色
            private int COLOR_DIVIDER = ColorUtils.getColor(R.color.ui_text_line_color_EDEDF0);
            //分组之间颜色
            private int COLOR_GROUNP_DIVIDER = ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA);
            //分组标题字体 颜色
            private int COLOR_TITLE_FONT = ColorUtils.getColor(R.color.ui_gray_color_8D8E99);
            // The paint is shared by dividers and titles. Its text size is set in getItemOffsets,
            // which runs during layout before onDraw draws any title.
            private Rect mBounds = new Rect();
            private TextPaint mPaint = new TextPaint();

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // With no data loaded there are no groups to draw.
                    if (null == mData || mData.size() <= 0) break;
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int position = params.getViewLayoutPosition();
                    if (position > -1) {
                        // Row 0 always gets a title band. Any other row gets one only when its
                        // pbname differs from the previous row's; otherwise a thin line inset 16dp
                        // on each side fills the 0.5dp gap above it.
                        if (0 == position) {
                            drawTitleArea(c, left, right, child, params, position);
                        } else {

                            String groupId = mData.get(position).getPbname();
                            // A null pbname never starts a group, so that row is treated as part
                            // of the group above it.
                            if (groupId != null && !groupId.equals(mData.get(position - 1).getPbname())) {
                                drawTitleArea(c, left, right, child, params, position);
                            } else {
                                mPaint.setColor(COLOR_DIVIDER);
                                c.drawRect(left + SizeUtils.dp2px(16f), child.getTop() - params.topMargin - mDividerHeight, right - SizeUtils.dp2px(16f), child.getTop() - params.topMargin, mPaint);
                            }
                        }
                    }
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                mPaint.setTextSize(SizeUtils.dp2px(14));
                mPaint.setAntiAlias(true);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Returns -1 when the view has no adapter position, and then no offset is added.
                int position = params.getViewAdapterPosition();
                if (position > -1) {
                    if (null != mData && mData.size() > 0) {
                        if (position == 0) {
                            // These offsets must follow the same pbname comparison as onDraw,
                            // because onDraw paints the 36dp title band and the 0.5dp line into
                            // exactly these gaps.
                            outRect.set(0, mGroupDividerHeight, 0, 0);
                        } else {
                            String groupId = mData.get(position).getPbname();
                            if (groupId != null && !groupId.equals(mData.get(position - 1).getPbname())) {
                                //新分组的第一个item
                                outRect.set(0, mGroupDividerHeight, 0, 0);
                            } else {
                                //同一分组内的item
                                outRect.set(0, mDividerHeight, 0, 0);
                            }
                        }

                    }
                }
            }

            // 绘制分组标题栏
            private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
                //总背景
                mPaint.setColor(COLOR_GROUNP_DIVIDER);
                // Fills the 36dp band that getItemOffsets reserved above the child.
                c.drawRect(left, child.getTop() - params.topMargin - mGroupDividerHeight, right, child.getTop() - params.topMargin, mPaint);
                //分组标题 内容
                mPaint.setColor(COLOR_TITLE_FONT);
                mPaint.getTextBounds(mData.get(position).getPbname(), 0, mData.get(position).getPbname().length(), mBounds);
                // The baseline centres the text in the band: band centre plus half the font height
                // minus the descent. For example, top=-15 and bottom=4 put the baseline
                // 9.5-4=5.5px below the centre. The x position is the child's left padding.
                c.drawText(mData.get(position).getPbname(), child.getPaddingLeft(), child.getTop() - mGroupDividerHeight + mGroupDividerHeight / 2 + (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom, mPaint);
            }
        });
        // The list is assigned inline, so the adapter and the activity share one list.
        mAdapter = new MarketHangQingCarListAdapter(R.layout.item_multi_poster_car_list, mData = new ArrayList<>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An already selected row is removed and its flag flipped. At ten selections a
                // toast is shown and nothing changes. Otherwise the id is added and the flag
                // flipped.
                MarketHangQingCarListBean bean = mData.get(position);
                if (carIds.contains(String.valueOf(bean.getId()))) {
                    carIds.remove(String.valueOf(bean.getId()));
                    bean.setSelected(!bean.isSelected());
                } else if (carIds.size() >= 10) {
                    McgjToastUtil.show(MenDianMarketHangQingActivity.this, "最多选择10辆车");
                } else {
                    carIds.add(String.valueOf(bean.getId()));
                    bean.setSelected(!bean.isSelected());
                }
                // The button's label shows the current count, and the button is disabled once the
                // selection is empty.
                if (carIds == null || carIds.size() == 0) {
                    tv_next.setText("下一步");
                    tv_next.setEnabled(false);
                } else {
                    tv_next.setText("已选" + carIds.size() + "辆，下一步");
                    tv_next.setEnabled(true);
                }
                // A full refresh redraws every row's selection state.
                mAdapter.notifyDataSetChanged();

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPresenter = new MarketHangQingPresenter(this);
        // The result arrives asynchronously in showCarList.
        mPresenter.getCarList();
    }

    @Override
    protected int getEmptyViewId() {
        return R.layout.hanqing_car_empty_view;
    }

    @Override
    public void end() {
        super.end();
        // After the base class's end, the empty view's button only shows a toast. It is visible
        // only when the publish role equals "1".
        mAdapter.getEmptyLayout().findViewById(R.id.tv_empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjToastUtil.show(MenDianMarketHangQingActivity.this, "待续");
            }
        });
        mAdapter.getEmptyLayout().findViewById(R.id.tv_empty_btn).setVisibility(TextUtils.equals(McgjPromotionMarketSdk.getPublishRole(), "1")?View.VISIBLE:View.GONE);
    }

    @Override
    public void showCarList(JSONArray jsonArray) {
        List<String> letterList = new ArrayList<>();
        // Expects an array of objects with a letter and a list, where each list entry holds an
        // array l of beans. The letters are collected in the same order as the groups.
        mData.clear();
        for (int i = 0; i < jsonArray.size(); i++) {
            letterList.add(jsonArray.getJSONObject(i).getString("letter"));
            JSONArray m = jsonArray.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < m.size(); j++) {
                mData.addAll(m.getJSONObject(j).getJSONArray("l").toJavaList(MarketHangQingCarListBean.class));
            }
        }
        if(!TextUtils.isEmpty(mSelectedCarId)){
            // 已选车辆id以逗号分隔，按完整id匹配
            List<String> selectedIds = Arrays.asList(mSelectedCarId.split(","));
            for (int i=0;i<mData.size();i++){
                if(selectedIds.contains(mData.get(i).getId()+"")){
                    mData.get(i).setSelected(true);
                    // carIds survives reloads, so this check keeps an id from being added twice.
                    if (!carIds.contains(String.valueOf(mData.get(i).getId()))) {
                        carIds.add(String.valueOf(mData.get(i).getId()));
                    }
                }
            }
            // The label is rebuilt from carIds after the preselection is applied.
            tv_next.setText("已选" + carIds.size() + "辆，下一步");
            tv_next.setEnabled(true);
        }
        mMcgjSlideBar.setLetterList(letterList);
        mMcgjSlideBar.setVisibility(View.VISIBLE);
        mShowProgress = false;
        // One refresh draws the rebuilt list together with its preselected rows.
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For request 1, type 0 passes success back to the caller and any other type
                // routes to the template screen. In both cases this screen closes.
                case 1:
                    if (type == 0) {
                        setResult(RESULT_OK);
                    } else {
                        Router.start(this, "mcgj://open/markettemplete");
                    }
                    finish();
                    break;
                // For request 2 the car list is reloaded, and the selection in carIds is kept.
                case 2:
                    mPresenter.getCarList();
                    break;
            }
        }
    }
}
