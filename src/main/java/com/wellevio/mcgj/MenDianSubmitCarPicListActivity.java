/*
 * Shows a pull-to-refresh list of photo groups that loads page by page through a presenter, and
 * sends a tap on an item to either an image browser or a bottom menu that plays or deletes a
 * video. Every request goes through loadData, which sets mIsLocked. The presenter answers with
 * showSubmitCarPicList or showError, and both clear that lock. The token for the next page is read
 * from the last entry in mData, and "0" means there are no more pages. A RESULT_OK return from the
 * add or browse screen (both use request code 1), or a successful video delete, clears mData and
 * reloads page "1".
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianSubmitCarPicAdapter;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;
import com.wellevio.mcgj.mvp.impl.presenter.SubmitCarPicPresenterImpl;
import com.wellevio.mcgj.utils.VideoLibraryImpl;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class MenDianSubmitCarPicListActivity extends BaseMvpListViewWithLoadMoreActivity implements SubmitCarPicContract.ISubmitCarPicView, MenDianSubmitCarPicAdapter.IClickItem {
    public static final String mTag = MenDianSubmitCarPicListActivity.class.getSimpleName();
    private SubmitCarPicContract.ISubmitCarPicPresenter mSubmitCarPicPresenter;
    private MenDianSubmitCarPicAdapter mSubmitCarPicAdapter;
    private boolean mIsLocked = false;  //是否被锁定,避免快速多次连续操作(加载更多)
    private TextView mTextView_tip;
    private DialogFromBottom mVideoMenuDialog; //视频菜单(播放/删除)

    /**
     * The presenter's result replaces this whole collection. Its last value holds the next page
     * token that both load-more and the footer logic read.
     */
    private SparseArray<SubmitCarPicBean> mData = new SparseArray<SubmitCarPicBean>();

    void initView() {
        String addStr = "添加";
        // The right title button opens the add screen with request code 1, so a RESULT_OK return
        // triggers a reload in onActivityResult.
        setContentViewAndInitTitle(getIntent().getStringExtra("title"), true, addStr, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_PHOTO_ADD");
                startActivityForResult(new Intent(MenDianSubmitCarPicListActivity.this, MenDianSubmitCarPicAddActivity.class), 1);
            }
        }, null);

        getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                // A refresh always restarts from page "1" and passes no existing data, so the
                // result replaces the list instead of extending it.
                loadData("1", null);
            }
        });

        mListView.setDividerHeight(0);
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTag, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                // isLoadMore is set even when nothing is loaded. The request is sent only when at
                // least one entry exists, so the first page must come from onCreate or a refresh.
                isLoadMore = true;
                if (mData.size() > 0) {
                    loadData(mData.valueAt(mData.size() - 1).getNext_page(), mData);
                }
            }
        }));

        mTextView_tip = new TextView(this);
        mTextView_tip.setText("还没有添加交车照片哟~!");
        mTextView_tip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextView_tip.setTextSize(16);
        mTextView_tip.setGravity(Gravity.CENTER);
        mTextView_tip.setTextColor(getResources().getColor(R.color.font_gray));

    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    /**
     * A page token of "0" means the last page was already reached, so only a toast is shown.
     * Otherwise the presenter is called only while unlocked, and the lock then stays until
     * showSubmitCarPicList or showError. For example, a second scroll to the bottom during a fetch
     * is dropped.
     */
    private void loadData(String pPage, SparseArray<SubmitCarPicBean> pData) {
        if ("0".equals(pPage)) {
            showToast("只有这些了~");
        } else {
            if (!mIsLocked) {
                mSubmitCarPicPresenter.findPicInfos(pPage, pData);
                mIsLocked = true;
            }
        }
    }

    @Override
    public String getEmptyViewTipText() {
        return "还没有添加交车照片哟~!";
    }

    @Override
    public void showSubmitCarPicList(SparseArray<SubmitCarPicBean> pData) {
        super.end();
        // A null result becomes an empty collection so the size checks below still work.
        mData = pData != null ? pData : new SparseArray<SubmitCarPicBean>();
        // The adapter is built once. Later results swap its data and notify it.
        if (mSubmitCarPicAdapter == null) {
            mSubmitCarPicAdapter = new MenDianSubmitCarPicAdapter(this, mData, mPicasso);
            mListView.setAdapter(mSubmitCarPicAdapter);
        } else {
            mSubmitCarPicAdapter.setData(mData);
            mSubmitCarPicAdapter.notifyDataSetChanged();
        }

        // The footer follows the last entry: "0" shows no-more, any other token shows load-more.
        // An empty list leaves the footer as it was.
        if (mData != null && mData.size() > 0) {
            if ("0".equals(mData.valueAt(mData.size() - 1).getNext_page())) {
                showNoMore();
            } else {
                showLoadMoreView();
            }
        }

        mIsLocked = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the add screen and the image browser, so a RESULT_OK return
        // from either reloads the first page.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            //返回来的时候再次请求一次数据(因为可能添加照片或删除照片)
            mData.clear();
            loadData("1", null);
        }

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
        // Clearing the lock on error lets the next refresh or scroll try again.
        mIsLocked = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the first loadData call, because loadData calls it.
        initFooterView();
        initView();
        mSubmitCarPicPresenter = new SubmitCarPicPresenterImpl(this);

        loadData("1", null);

        //初始化视频菜单框
        initVideoMenuDialog();
    }

    @Override
    public void toBrowseImg(View view, int position, long id, final SubmitCarPicBean s) {
        if (s.getNum().equals("0")) {
            defaultShowTipsDialog("没有图片哟!");
        } else {

            if (TextUtils.isEmpty(s.getImages().get(position).getVideoId())) {
                Intent intent1 = new Intent(this, MenDianSubmitCarPicBrowseActivity.class);
                intent1.putExtra("title", s.getTitle());
                intent1.putExtra("dcid", s.getDcid());
                intent1.putExtra("id", s.getImages().get(position).getId());
                intent1.putExtra("filepath", s.getImages().get(position).getFilepath2());
                intent1.putExtra("page", position);
                // The browser receives position as its "page" extra and uses request code 1, so a
                // RESULT_OK return refreshes this list.
                startActivityForResult(intent1, 1);  //1=返回后刷新list
            } else {
                // The dialog is reused between taps, so an isPower value other than 1 or 0 keeps
                // the delete visibility left by the previous tap.
                if (s.getIsPower() == 1) {
                    mVideoMenuDialog.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else if (s.getIsPower() == 0) {
                    mVideoMenuDialog.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                }

                // The listeners are set again on every tap so they capture the current s and
                // position.
                mVideoMenuDialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipsDialog("提示", "确定要删除这个视频吗?", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                // Button 1 only closes the dialog. Button 2 deletes by vid, and
                                // delVideoSuccess then reloads the list.
                                switch (onClickBtn) {
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                    case 2:
                                        mSubmitCarPicPresenter.delSubmitVideo(s.getImages().get(position).getVid());
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");

                        // The menu closes at once while the confirmation dialog stays open.
                        mVideoMenuDialog.dismiss();
                    }
                });
                mVideoMenuDialog.findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty filepath_s shows a please-wait toast instead of starting
                        // playback.
                        if (TextUtils.isEmpty(s.getImages().get(position).getFilepath_s())) {
                            showToast("视频正在审核中, 请稍后!");
                        } else {
                            new VideoLibraryImpl().playSVideoBySts(MenDianSubmitCarPicListActivity.this, s.getImages().get(position).getVid());
                        }

                        mVideoMenuDialog.dismiss();
                    }
                });

                if (mVideoMenuDialog != null) {
                    mVideoMenuDialog.show();
                }
            }


        }

    }

    /**
     * Builds the dialog once, in onCreate. Cancel only dismisses it, and play and delete are wired
     * on each tap in toBrowseImg.
     */
    private void initVideoMenuDialog() {
        mVideoMenuDialog = new DialogFromBottom(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_video_menu, null);
        mVideoMenuDialog.setContentView(layout);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoMenuDialog.dismiss();
            }
        });
    }

    @Override
    public void delVideoSuccess() {
        //删除成功后重新加载列表
        mData.clear();
        loadData("1", null);
    }
}
