package com.lanvitor.widgets.niuxlistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛牛下拉刷新
 * 
 */
public class NiuXListView extends ListView implements
		android.widget.AbsListView.OnScrollListener {

	/**
	 * -1 means there is no previous Y. Up and cancel reset it, and the next event seeds it again.
	 */
	private float mLastY = -1; // save event y
	private Scroller mScroller; // used for scroll back
	private AbsListView.OnScrollListener mScrollListener; // user's scroll
															// listener

	// the interface to trigger refresh and load more.
	private INiuXListViewListener mListViewListener;

	// -- header view
	private NiuXListViewHeader mHeaderView;
	// header view content, use it to calculate the Header's height. And hide it
	// when disable pull refresh.
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	private View mHeaderTimeLayout;
	private int mHeaderViewHeight; // header view's height
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // is refreashing.

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;

	//空视图相关 开始
	private TextView tv_main_empty;
	private TextView tv_sub_empty;
	private TextView tv_opt_empty;
	// 空视图图片控件
	private ImageView iv_icon_empty;
	private View emptyView;
	private View emptyContainer;
	//空视图相关 结束

	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	// total list items, used to detect is at the bottom of listview.
	private int mTotalItemCount;

	// for mScroller, scroll back from header or footer.
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400; // scroll back duration
	/**
	 * Touch deltas are divided by this value, so the header and footer move slower than the
	 * finger: a 90 px drag moves them 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // support iOS like pull

	private final int PULL_LOAD_MORE_DELTA_DP = 10;
	/**
	 * Set from the screen density in the constructor; at density 3 it is 10 * 3 + 0.5, truncated
	 * to 30 px.
	 */
	private final int PULL_LOAD_MORE_DELTA_PX;
	private boolean isContractingHeader = false;

	private OnShowHeaderListener mShowHeaderListener;

	private RefreshTips refreshTips = new DefaultPullToRefreshTips();

	private boolean showHintText = true;

	// 第三行显示为按钮
	public final static int MODE_BUTTON_OPT = 0;
	// 第三行显示为超链
	public final static int MODE_LINK_OPT = 1;
	// 不显示第三行
	public final static int MODE_NO_OPT = 2;

	public NiuXListView(Context context) {
		this(context, null);
	}

	public NiuXListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NiuXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		PULL_LOAD_MORE_DELTA_PX = dip2px(context, PULL_LOAD_MORE_DELTA_DP);
		initWithContext(context);

		setSelector(new ColorDrawable(0));
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
		return (int) (dpValue * scale + 0.5f);
	}

	private void initWithContext(Context context) {
		// 禁用过度滑动效果
		setOverScrollMode(OVER_SCROLL_NEVER);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init header view
		mHeaderView = new NiuXListViewHeader(context);
		//去掉点击头部
		mHeaderView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
			}

         });
         mHeaderView.setFocusable(false);
         mHeaderView.setPressed(false);
         mHeaderView.setEnabled(false);
         mHeaderView.setSelected(false);
		mHeaderViewContent = (RelativeLayout) mHeaderView
				.findViewById(R.id.xlistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView
				.findViewById(R.id.xlistview_header_time);
		mHeaderTimeLayout = mHeaderView
				.findViewById(R.id.xlistview_header_ll_time);
		addHeaderView(mHeaderView);

		// init footer view
		mFooterView = new XListViewFooter(context);

		// init header height
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mHeaderViewHeight = mHeaderViewContent.getHeight();
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					}
				});

		setHeaderHintText(refreshTips.getRandomTip());
	}

	/**
	 * 下拉刷新显示的提示。本方法被调用时，会立即覆盖之前的提示内容。
	 * 
	 * @param tips
	 *            提示内容策略
	 */
	public void setRefreshTips(RefreshTips tips) {
		this.refreshTips = tips;
		mHeaderView.setRefreshTips(tips);
	}

	/**
	 * 设定刷新提示的字体颜色。本方法被调用时，会立即覆盖之前的设定。
	 * 
	 * @param color
	 *            要设定成的颜色值
	 */
	public void setHeaderHintColor(int color) {
		this.mHeaderView.setHintTextViewColor(color);
	}

	/**
	 * 设置下拉刷新时的提示文字。本方法被调用时，会立即覆盖之前的设置。
	 * 
	 * @param text
	 *            要显示的提示文字
	 */
	public void setHeaderHintText(String text) {
		//如果页面需要显示下拉刷新控件，才去设置提示文字
		if (this.showHintText) {
			this.mHeaderView.setHintText(text);
		} else {
			// Once setEmptyHeaderHintText has run, every later tip, including the random ones, is
			// shown as empty.
			this.mHeaderView.setHintText("");
		}
	}

	//给空列表页面时的header需要把提示字清除
	public void setEmptyHeaderHintText() {
		this.showHintText = false;
		this.mHeaderView.setHintText("");
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (mIsFooterReady == false) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) { // disable, hide the content
			// INVISIBLE rather than GONE keeps the content laid out, so its height still counts.
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Re-enabling clears any pending load so a new load can start.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0);
			// both "pull up" and "click" will invoke load more.
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 停止下拉刷新
	 */
	public void stopRefresh() {
		// Clearing the flag first makes resetHeaderHeight collapse the header to 0 instead of
		// holding it open.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 是否处于下拉刷新状态中
	 */
	public boolean isRefreshing(){
	    return mPullRefreshing;
	}

	/**
	 * 停止上拉刷新
	 */
	public void stopLoadMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(0);
		}
	}

	public void setRefreshTime(String time) {
	}

	public void setShowRefreshTime(boolean show) {
	}

	private void invokeOnScrolling() {
		// Only listeners that implement OnXScrollListener are told about header and footer height
		// changes.
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// 设置真实高度
		mHeaderView.setVisiableHeight((int) delta
				+ mHeaderView.getVisiableHeight());

		if (mEnablePullRefresh && !mPullRefreshing) {
			// 提示变为释放刷新
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1);
			} else if (mHeaderViewHeight != 0) {//避免除以0，引发异常
				// 提示变为继续下拉
				mHeaderView.setState(0);
				mHeaderView.setProgress(mHeaderView.getVisiableHeight() * 100
						/ mHeaderViewHeight);
			}
		}
		// Keeps the list pinned at the top while the header grows.
		setSelection(0); // scroll to top each time
	}

	/**
	 * 重置头部高度为显示的高度
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.

		// Marks a collapse to 0; computeScroll swaps in a new tip when that animation ends.
		isContractingHeader = true;

		// is refreshing, just scroll back to show all the header.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
			isContractingHeader = false;

		}
		mScrollBack = SCROLLBACK_HEADER;
		// While refreshing, with the header at 180 px and a full height of 120, this scrolls by
		// -60 and ends at 120.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);

		// GO
		invalidate();
	}

	/**
	 * 更新列表底部状态
	 * 
	 * @param delta
	 */
	private void updateFooterHeight(float delta) {
		// The footer stretch is stored as its bottom margin and is only changed while loading is
		// enabled and idle.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA_PX) { // height enough to invoke
													// load more.
				mFooterView.setState(1);
			} else {
				mFooterView.setState(0);
			}
			mFooterView.setBottomMargin(height);

		}
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * 开始载入更多内容
	 */
	public void startLoadMore() {
		if (mPullLoading == false) {
			mPullLoading = true;
			mFooterView.setState(2);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen may not be ACTION_DOWN, so the last Y is seeded here to avoid a
		// jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the move when the list is at the top and the header is already
			// showing or the finger moves down. In a short list it wins over the footer.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
				if (mShowHeaderListener != null) {
					mShowHeaderListener.onShow(mHeaderView);
				}
			} else if (getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Every other action, including up and cancel, ends the drag and settles the header
			// and footer.
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mHeaderView.setState(2);
					// onRefresh fires once per refresh; pulling again while refreshing only
					// re-expands the header.
					if (mListViewListener != null && !mPullRefreshing) {
						mListViewListener.onRefresh();
					}
					mPullRefreshing = true;
				}
				// Snaps the header to full height while refreshing; otherwise it collapses to 0.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// invoke load more.
				if (mEnablePullLoad
						&& mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA_PX) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passes the event on so normal list scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 主动开始下拉刷新
	 */
	public void startRefresh() {
		if (mEnablePullRefresh && !mPullRefreshing) {
			updateHeaderHeight(5.555556F);
			invokeOnScrolling();
			mPullRefreshing = true;
			mHeaderView.setState(2);
			if (mListViewListener != null) {
				mListViewListener.onRefresh();
			}
			// UNSPECIFIED specs give the content's natural height even before the first layout has
			// set mHeaderViewHeight.
			int h = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int w = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			mHeaderViewContent.measure(w, h);
			final int finalHeight = mHeaderViewContent.getMeasuredHeight();
			mScrollBack = SCROLLBACK_HEADER;
			isContractingHeader = false;
			mScroller.startScroll(0, 0, 0, finalHeight, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current Y to the header height or the footer margin,
		// as chosen by mScrollBack. postInvalidate keeps frames coming until the scroll finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
				if (mHeaderViewHeight != 0) {
					mHeaderView.setProgress(mHeaderView
							.getVisiableHeight() * 100 / mHeaderViewHeight);
				}
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();

		} else if (true == isContractingHeader) {
			isContractingHeader = false;
			setHeaderHintText(refreshTips.getRandomTip());
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Only stores the caller's listener; ListView keeps this view as its real listener.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// send to user's listener
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setNiuXListViewListener(INiuXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onXScrolling when header/footer scroll back.
	 */
	public interface OnXScrollListener extends OnScrollListener {
		/**
		 * 对ListView进行高度调整时被调用
		 * 
		 * @param view
		 */
		public void onXScrolling(View view);
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface INiuXListViewListener {
		/**
		 * 下拉刷新开始时被调用
		 */
		public void onRefresh();

		/**
		 * 上拉加载时被调用
		 */
		public void onLoadMore();
	}

	/**
	 * set show header interface. sub class can refresh the header view when it
	 * is to be show.
	 * 
	 */
	public interface OnShowHeaderListener {
		/**
		 * 开始下拉刷新拉出背景图后被调用
		 * 
		 * @param headerView
		 */
		public void onShow(View headerView);
	}

	public void setOnShowHeaderListener(OnShowHeaderListener l) {
		mShowHeaderListener = l;
	}

	/**
	 * 获取刷新头部控件
	 */
	public View getXHeaderView() {
		return mHeaderView;
	}

	//为空的ListView添加占位图片、文字和链接 开始

	/**
	 *
	 * @param resId 要设置的空视图里的图片资源ID，-200则隐藏图片
	 * @param text_main 要设置的第一行文字，null则隐藏该行
	 * @param text_sub 要设置的第二行文字，null则隐藏该行
	 * @param mode 要设置的第三行显示样式：按钮、超链或不显示
	 * @param text_opt 要设置的第三行文字
	 * @param listener 第三行的点击监听事件
	 */
	public void setEmptyView(int resId, String text_main, String text_sub, int mode, String text_opt, OnClickListener listener) {
		//移除旧的EmptyContainer
		if (emptyContainer != null) {
			// Removing the previous container keeps at most one empty placeholder among the
			// headers.
			removeHeaderView(emptyContainer);
		}

		emptyContainer = inflate(getContext(), R.layout.ad_niuxlistview_view_empty_common, null);
		emptyView = emptyContainer.findViewById(R.id.empty_view);
		iv_icon_empty = (ImageView) emptyView.findViewById(R.id.iv_icon);
		tv_main_empty = (TextView) emptyView.findViewById(R.id.tv_main);
		tv_sub_empty = (TextView) emptyView.findViewById(R.id.tv_sub);


		tv_opt_empty = null;
		if (mode == MODE_BUTTON_OPT) {
			tv_opt_empty = (TextView) emptyView.findViewById(R.id.tv_opt_btn);
		} else if (MODE_LINK_OPT == mode) {
			tv_opt_empty = (TextView) emptyView.findViewById(R.id.tv_opt_link);
		}

		if (tv_opt_empty != null) {
			tv_opt_empty.setText(text_opt);
			tv_opt_empty.setVisibility(View.VISIBLE);
			tv_opt_empty.setOnClickListener(listener);
		}

		// A positive id replaces the image; any other value keeps the layout's image, and -200
		// hides it.
		if (resId > 0) {
			iv_icon_empty.setImageResource(resId);
		}
		if (resId == -200) {
			iv_icon_empty.setVisibility(View.GONE);
		}

		// 第一行字
		if (text_main != null) {
			tv_main_empty.setText(text_main);
			tv_main_empty.setVisibility(View.VISIBLE);
		} else {
			tv_main_empty.setVisibility(View.GONE);
		}

		//第二行字
		if (text_sub != null) {
			tv_sub_empty.setText(text_sub);
			tv_sub_empty.setVisibility(View.VISIBLE);
		} else {
			tv_sub_empty.setVisibility(View.GONE);
		}

		// Added after the earlier headers, so the placeholder sits below the refresh header.
		super.addHeaderView(emptyContainer);
	}

	/**
	 * 设置空提示第一行字
	 * @param text_main 文字内容
	 */
	public void setEmptyMainText(String text_main) {
		if (tv_main_empty != null) {
			// 第一行字
			if (text_main != null) {
				tv_main_empty.setText(text_main);
				tv_main_empty.setVisibility(View.VISIBLE);
			} else {
				tv_main_empty.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置空提示第二行字
	 * @param text_sub 文字内容
	 */
	public void setEmptySubText(String text_sub) {
		if (tv_sub_empty != null) {
			//第二行字
			if (text_sub != null) {
				tv_sub_empty.setText(text_sub);
				tv_sub_empty.setVisibility(View.VISIBLE);
			} else {
				tv_sub_empty.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置空提示第三行字或按钮样式
	 * @param text_opt  文字内容
	 */
	public void setEmptyOptText(String text_opt) {
		if (tv_opt_empty != null) {
			// A null or empty text hides the row.
			if(TextUtils.isEmpty(text_opt)) {
				tv_opt_empty.setVisibility(View.GONE);
			}else {
				tv_opt_empty.setVisibility(View.VISIBLE);
			}
			tv_opt_empty.setText(text_opt);
		}
	}

	/**
	 * 设置空提示第三行字或按钮显示
	 * @param isVisible  是否显示
	 */
	public void setEmptyOptVisible(boolean isVisible) {
		if (tv_opt_empty == null) {
			return;
		}
		if (isVisible) {
			tv_opt_empty.setVisibility(View.VISIBLE);
		} else {
			tv_opt_empty.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示空提示，同时隐藏各头部的内容
	 */
	public void showEmptyView() {
		if (emptyView != null) {
			// Only the child with id niuxlistview_header_content is hidden in each header; headers
			// without it are left untouched.
			for (View headerView : addedHeaderViews) {
				View niuxlistviewHeaderContent = headerView.findViewById(R.id.niuxlistview_header_content);
				if (niuxlistviewHeaderContent != null) {
					niuxlistviewHeaderContent.setVisibility(View.GONE);
				}
			}
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏空提示，同时恢复显示各头部的内容
	 */
	public void hideEmptyView() {
		if (emptyView != null) {
			for (View header : addedHeaderViews) {
				View xlistviewHeaderContent = header.findViewById(R.id.niuxlistview_header_content);
				if (xlistviewHeaderContent != null) {
					xlistviewHeaderContent.setVisibility(View.VISIBLE);
				}
			}
			emptyView.setVisibility(View.GONE);
		}
	}

	//为空的ListView添加占位图片、文字和链接 结束


	//添加对addHeaderView和removeHeaderView的重写，保存当前添加的view，以便需要显示时只显示需要显示的view
	List<View> addedHeaderViews = new ArrayList<>();
	@Override
	public void addHeaderView(View v) {
		// addedHeaderViews lets showEmptyView and hideEmptyView walk every header added through
		// these overrides.
		addedHeaderViews.add(v);
		super.addHeaderView(v);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		addedHeaderViews.add(v);
		super.addHeaderView(v, data, isSelectable);
	}

	@Override
	public boolean removeHeaderView(View v) {
		addedHeaderViews.remove(v);
		return super.removeHeaderView(v);
	}
}
