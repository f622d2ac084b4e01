/*
 * Shows a customer's follow-up records as a paged list with a header that holds quick-filter tabs
 * and, when the server allows it, a comment box. The list view, adapter and presenter are made
 * once in onCreateView and reused, while the ids come from the arguments in onViewCreated. getData
 * asks the presenter for the page in nextPage with the current quick_type. Results come back
 * through showClientFollowList, which replaces or appends rows, sets the load-more state and, on
 * page 1 only, rebuilds the header. Filter taps, comments and replies go through the same
 * presenter, and a completed comment reloads from the first page with the default filter.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseLazyFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.FollowRecordFilterAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.FollowRecordListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterMenuBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.ClientFollowPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.CustomerBottomInputDialog;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowRecordListFragment extends McgjBaseLazyFragment
        implements ClientFollowContact.IClientFollowView, FollowRecordListAdapter.IReply {
    /**
     * Request code matched in onActivityResult for a reply returned by another screen.
     */
    private static final int REQUESTCODE_TO_REPLY_EDIT = 4;
    /**
     * Bundle keys read in onViewCreated; callers put them in the Bundle they pass to newInstance.
     */
    public static final String ARG_CUSTOMER_ID = "arg_customer_id";
    public static final String ARG_SHOPCODE = "arg_shopcode";
    public static final String ARG_USER_ID = "arg_user_id";
    private RecyclerView mListView;

    private String customerId;
    private String shopcode;
    private String userid;
    /**
     * Quick-filter value sent with each request; "1" is used on first load and after
     * onRefreshData.
     */
    private String quick_type = "1";
    /**
     * Page to request next, copied from each response's nextPage; null or "0" means there is no
     * further page.
     */
    private String nextPage = "1";
    private List<ClientFollowListBean.DataBean> listData = new ArrayList<>();
    private FollowRecordListAdapter mAdapter;

    /**
     * Quick-filter options kept from the latest page-1 response that carried them; a response
     * without them keeps the old list.
     */
    private List<FilterMenuBean> filterList;
    private View mCommentView;

    private ClientFollowContact.IClientFollowPresenter mPresenter;
    /**
     * Index of the highlighted filter tab, reapplied whenever the header is rebuilt.
     */
    private int defFilterPosition = 0;
    private BasePopupView popupView;
    /**
     * A refresh asked for before the page's view and presenter existed (the customer's detail can
     * come before the pager has made its pages); it is sent once they do.
     */
    private boolean refreshPending;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and its helpers are built only once, so a recreated view keeps the same
        // presenter, adapter and loaded rows.
        if (mListView == null){
            mListView = (RecyclerView) inflater.inflate(R.layout.customer_fragement_follow_record_list, container, false);
            mPresenter = new ClientFollowPresenterImpl(this);
            mAdapter = new FollowRecordListAdapter(listData, getActivity());
            // Load-more asks for nextPage, which showClientFollowList has already set from the
            // previous response.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                getData();
            });
            // Load-more may trigger even when the first page does not fill the screen.
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            mAdapter.getLoadMoreModule().setLoadMoreView(new DefaultLoadMoreView());

            mListView.setAdapter(mAdapter);
        }
        rootView = mListView;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Ids are read before super.onViewCreated and before any pending refresh is sent, so that
        // request carries them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            customerId = arguments.getString(ARG_CUSTOMER_ID);
            shopcode = arguments.getString(ARG_SHOPCODE);
            userid = arguments.getString(ARG_USER_ID);
        }
        super.onViewCreated(view, savedInstanceState);
        if (refreshPending) {
            refreshPending = false;
            getData();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    /**
     * Releases the presenter and calls the adapter's clearPlay when the fragment is destroyed;
     * each is checked for null in case no view was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.onDestroy();
        }

        if(mAdapter != null) {
            mAdapter.clearPlay();
        }
    }

    /**
     * Takes a Bundle built by the caller with the ARG_ keys and attaches it as the fragment's
     * arguments.
     */
    public static FollowRecordListFragment newInstance(Bundle bundle){
        FollowRecordListFragment instance = new FollowRecordListFragment();
        instance.setArguments(bundle);

        return instance;
    }

    /**
     * Requests the page held in nextPage with the current ids and filter. Before the view and
     * mPresenter exist, the request waits for onViewCreated.
     */
    private void getData(){
        if (mPresenter != null){
            mPresenter.getClientFollowList(nextPage, customerId, shopcode, userid, quick_type);
        } else {
            refreshPending = true;
        }
    }

    /**
     * Resets tab position, filter and page to their first-load values before requesting, so a
     * refresh always lands on the first tab's first page.
     */
    public void onRefreshData(){
        defFilterPosition = 0;
        quick_type = "1";
        nextPage = "1";
        getData();
    }

    /**
     * Presenter callback for a loaded page. It assumes the host is ClientFollowActivity, whose
     * pull indicator is stopped first.
     */
    @Override
    public void showClientFollowList(ClientFollowListBean bean) {
        ((ClientFollowActivity)getActivity()).finishPull();
        // Saved before the rows are used, so the next load-more asks for the page the server
        // named.
        nextPage = bean.getNextPage();

        // Page 1 replaces the rows, as after a refresh or a filter change; any other page is
        // appended.
        if (TextUtils.equals("1", bean.getCurPage())){
            listData.clear();
            listData.addAll(bean.getData());
            mAdapter.notifyDataSetChanged();
        } else {
            listData.addAll(bean.getData());
            mAdapter.notifyDataSetChanged();
        }

        // Both load-more states follow nextPage: "0" or null ends load-more, while any other value
        // marks the load as complete so another can follow.
        mAdapter.setHasNextPage(!"0".equals(bean.getNextPage()));
        mAdapter.setReplyCallback(this);
        mAdapter.setCustomerId(customerId);
        if (nextPage == null || "0".equals(nextPage)){
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else{
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        if (TextUtils.equals("1", bean.getCurPage())){
            //只是刷新或第一次进入才显示评论
            if (bean.getQuick_filter() != null){
                filterList = bean.getQuick_filter();
            }
            // The old header is removed first, so exactly one header is on the list after each
            // rebuild.
            mAdapter.removeAllHeaderView();
            mCommentView = LayoutInflater.from(getActivity()).inflate(R.layout.customer_layout_follow_list_comment, null);
            RecyclerView filter = mCommentView.findViewById(R.id.filter);
            FollowRecordFilterAdapter filterAdapter = new FollowRecordFilterAdapter(filterList);
            filterAdapter.addChildClickViewIds(R.id.tvTitle);
            filterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {

                    // Each of the four known filter values sends its own analytics event; other
                    // values send none.
                    if(filterList.get(position).getValue() == 1) {
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_KHXQ_QBTAB_C");
                    } else if(filterList.get(position).getValue() == 2) {
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_KHXQ_GJTAB_C");
                    } else if(filterList.get(position).getValue() == 3) {
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_KHXQ_WXZJ_C");
                    } else if(filterList.get(position).getValue() == 4) {
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_KHXQ_XGZL_C");
                    }

                    // Choosing a tab highlights it, remembers it for the next header rebuild, and
                    // reloads from page 1 with that tab's value as quick_type.
                    filterAdapter.setDefPosition(position);
                    defFilterPosition = position;
                    nextPage = "1";
                    quick_type = filterList.get(position).getValue() + "";
                    getData();
                }
            });
            filterAdapter.setDefPosition(defFilterPosition);
            filter.setAdapter(filterAdapter);

            QMUIRoundRelativeLayout mRecommedMessage = mCommentView.findViewById(R.id.editView);

            // The comment box is shown only when the response's comment field is "1"; otherwise
            // the header holds just the filter tabs.
            if("1".equals(bean.getComment())){
                mRecommedMessage.setVisibility(View.VISIBLE);
                EditText mId_et_comment = mCommentView.findViewById(R.id.id_et_comment);

                // Wrapping text within two lines lets a longer comment scroll inside the field,
                // which the touch listener below relies on.
                mId_et_comment.setHorizontallyScrolling(false);
                mId_et_comment.setMaxLines(2);
                mId_et_comment.setOnTouchListener((v, event) -> {
                    //触摸的是EditText并且当前EditText可以滚动则将事件交给EditText处理；否则将事件交由其父类处理
                    if ((v.getId() ==  R.id.id_et_comment && canVerticalScroll(mId_et_comment))) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Interception is allowed again when the finger lifts, so the list can
                        // take the next gesture.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    // Returning false lets the EditText still handle the touch itself.
                    return false;
                });

                mId_et_comment.setOnEditorActionListener((v, actionId, event) -> {
                    // Only the send action with non-empty text posts the comment; the box is then
                    // cleared and the keyboard hidden.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        //发送消息
                        if(!TextUtils.isEmpty(mId_et_comment.getText())){
                            mPresenter.commentRecord(customerId, mId_et_comment.getText().toString());
                            mId_et_comment.setText("");
                            //评论
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CUSTOMER_COMMENT");

                            //发消息后收起键盘
                            v.clearFocus();
                            KeyboardUtils.hideSoftInput(v);
                        }
                    }
                    // Returning false leaves the default handling of the editor action in place.
                    return false;
                });
            }else{
                mRecommedMessage.setVisibility(View.GONE);
            }
            mAdapter.addHeaderView(mCommentView);
        }
    }

    /**
     * 判断EditText是否可以垂直滚动
     */
    private boolean canVerticalScroll(EditText v) {
        int scrollY = v.getScrollY();
        // The range is the text layout height minus the inner height. For example, layout 120 and
        // view 80 with paddings 10 and 10 give 120 - 60 = 60, and scrollY 0 then passes 0 < 59.
        // Text shorter than the box gives a negative range, which returns false unless the field
        // is already scrolled.
        int scrollRange = v.getLayout().getHeight() - (v.getHeight() - v.getCompoundPaddingTop() - v.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < scrollRange - 1;
        }
    }

    /**
     * View callback after a comment is sent; it reloads from the first page with the first filter
     * tab.
     */
    @Override
    public void sendTextComplete() {
        onRefreshData();
    }


    /**
     * Adapter callback for a reply: opens a bottom input dialog and sends non-empty text as a
     * reply to commentId for this customer.
     */
    @Override
    public void reply(String commentId, int position) {
        CustomerBottomInputDialog bottomInputDialog = new CustomerBottomInputDialog(getActivity(), "", "");
        bottomInputDialog.setOnListClickListener(new CustomerBottomInputDialog.OnCallBackClickListener() {
            @Override
            public void confirm(String text) {
                LogUtils.v("DaLong", text);
                if(! TextUtils.isEmpty(text)) {
                    mPresenter.replyComment(customerId, commentId, text);
                }
            }
        });
        bottomInputDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply returned from another screen with result OK carries commentId and reply in its
        // extras, and is sent the same way as a reply from the dialog.
        if (requestCode == REQUESTCODE_TO_REPLY_EDIT && resultCode == Activity.RESULT_OK){
            //回复
            mPresenter.replyComment(customerId, data.getExtras().getString("commentId"), data.getExtras().getString("reply"));

        }
    }
}
