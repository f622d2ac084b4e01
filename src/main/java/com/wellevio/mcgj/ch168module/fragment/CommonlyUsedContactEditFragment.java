/*
 * Shows a drag-to-reorder list of the user's contacts, lets each row open an editor, and sends the
 * new order to the server. onCreateView builds the list and asks the presenter for data. The
 * presenter answers through requestMyContactsListSuc, which refills mData; when saveData starts a
 * sort save, the view exposes the current order through getIds. The level argument, set through
 * setArguments before the view is built, decides which row fields show and which editor type is
 * opened. A hint popup anchored on the first row's drag handle keeps appearing until it has been
 * dismissed once for the logged-in user id.
 */
package com.wellevio.mcgj.ch168module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.CommonlyUsedContactManagementActivity;
import com.wellevio.mcgj.ch168module.activity.my.EditContactActivity;
import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactEditModelBean;
import com.wellevio.mcgj.ch168module.mvp.CommonlyUsedContactEditContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.CommonlyUsedContactEditPresenterImpl;
import com.wellevio.mcgj.ch168module.utils.SharedPreferenceUtils;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.wellevio.mcgj.ch168module.view.OnStartDragListener;
import com.wellevio.mcgj.ch168module.view.RecyclerViewDividerDecoration;
import com.wellevio.mcgj.ch168module.view.SimpleItemTouchHelperCallback;
import com.wellevio.mcgj.ch168module.view.recyclerview.BaseMoveAdapter;
import com.melrenia.wellevio.authsdk.adapter.recyclerview.AuthRefreshRecyclerView;
import com.wellevio.paybag.adapter.ViewHolder;
import com.melrenia.wellevio.authsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录编辑中心
 */
public class CommonlyUsedContactEditFragment extends ObvaVo168Fragment
        implements CommonlyUsedContactEditContact.ICommonlyUsedContactEditView, OnStartDragListener {

    private static final String TAG = "CommonlyUsedContactEdit";
    /**
     * Prefix of the preference key for the hint flag. The logged-in user's uid is appended, so
     * each account keeps its own flag.
     */
    private static final String TIPS_COMMOMLY_PROMPT_TEXT = "tips_commonly_prompt_text";
    /**
     * Request code that ties the editor's result back to onActivityResult, which reloads the list
     * only for this code with RESULT_OK.
     */
    private static final int REQUEST_CODE_TO_EDIT = 1000;

    /**
     * Raw level from the arguments. getCurrentUserLevel maps "1" to 0 and "2" or "3" to 1, and the
     * edit click passes type 0 for "1" and 1 for anything else.
     */
    private String level;

    private String currentId;


    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same list object, and its order after dragging is what getIds reports.
     */
    private List<CommonlyUsedContactEditModelBean.LBean> mData = new ArrayList<>();

    private CommonlyUsedContactEditContact.ICommonlyUsedContactEditPresenter mPresenter;

    private TextView promptTxt;
    private AuthRefreshRecyclerView contentList;

    /**
     * Drag handle of the row at position 0, kept from the first bind as the anchor for the hint
     * popup. It stays null until that row is bound, and while it is null the popup is skipped.
     */
    private View temporaryView;

    /**
     * Becomes true when a drag begins on any row and is not reset here. Outside callers read it
     * through isMove() to learn whether the user has started a drag on this screen.
     */
    private boolean isMove = false;

    private BaseMoveAdapter mBaseMoveAdapter;

    /**
     * Drives drags started from the handle touch listener; it is attached to the inner
     * RecyclerView in initRecyclerView.
     */
    private ItemTouchHelper mItemTouchHelper;

    //排序参数
    private String order;

    /**
     * The presenter is created after initView, so the adapter and list exist before any response
     * can arrive. The loading indicator shown here is hidden in end().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View conentView = null;

        conentView = inflater.inflate(R.layout.tk_fragment_commonly_used_contact_edit_layout, null);

        initView(conentView);

        mPresenter = new CommonlyUsedContactEditPresenterImpl(this);

        //初始化请求数据
        mPresenter.handleRequestMyContactsList();
        showProgressLoading("");
        return conentView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Runs whenever arguments are set, so level is known before onCreateView binds rows.
        // Assumes args is non-null.
        this.level = args.getString("level_params");
    }

    private void initView(View conentView) {
        promptTxt = conentView.findViewById(R.id.prompt_txt);

        contentList = conentView.findViewById(R.id.content_list);

        initRecyclerView();
    }


    /**
     * Sets up the adapter over mData and hooks an ItemTouchHelper to it. It then configures the
     * list as a plain vertical list with pull and push refresh turned off.
     */
    private void initRecyclerView() {
        mBaseMoveAdapter = new BaseMoveAdapter<CommonlyUsedContactEditModelBean.LBean>(activity, R.layout.tk_item_common_used_contact_edit_list, mData) {

            // Left empty; the row is bound in the overload that also receives the position.
            @Override
            protected void convert(ViewHolder viewHolder, CommonlyUsedContactEditModelBean.LBean item) {

            }

            @Override
            protected void convert(final ViewHolder holder, final CommonlyUsedContactEditModelBean.LBean data, int position) {

                TextView userNameTv = holder.getView(R.id.user_name_tv);
                userNameTv.setText(data.getV1());
                // Defaults: the name is hidden and the phone is on the main line. The level checks
                // below may override these.
                userNameTv.setVisibility(View.GONE);

                TextView userPhoneTv = holder.getView(R.id.user_phone_tv);
                userPhoneTv.setText(data.getV());
                userPhoneTv.setVisibility(View.VISIBLE);

                TextView userPhoneTvOthers = holder.getView(R.id.user_phone_tv_other);
                userPhoneTvOthers.setText(data.getV());
                userPhoneTvOthers.setVisibility(View.GONE);

                // 未认证：不显示客户名
                if (getCurrentUserLevel() == 0) {
                    // Level 0 keeps only the phone shown; getCurrentUserLevel returns only 0 or 1.
                    userNameTv.setVisibility(View.GONE);
                } else if (getCurrentUserLevel() == 1) {
                    userNameTv.setVisibility(View.VISIBLE);

                    //认证：姓名或联系方式超过16字，或两者合计超过16字时，联系方式另起一行显示
                    if ((!TextUtils.isEmpty(data.getV1()) && data.getV1().length() > 16) || (!TextUtils.isEmpty(data.getV())
                            && data.getV().length() > 16) || (!TextUtils.isEmpty(data.getV1()) && !TextUtils.isEmpty(data.getV())
                            && (data.getV1().length() + data.getV().length() > 16))) {
                        // Reached when the name or the phone alone is over 16 characters, or when
                        // both are present and their lengths add up to over 16. Example: a
                        // 10-character name and an 11-character phone give 21, so the phone moves
                        // to its own line. A 2-character name with the same phone gives 13, so it
                        // stays on the main line.
                        userPhoneTv.setVisibility(View.GONE);
                        userPhoneTvOthers.setVisibility(View.VISIBLE);

                    } else {
                        userPhoneTv.setVisibility(View.VISIBLE);
                        userPhoneTvOthers.setVisibility(View.GONE);
                    }
                }



                /**
                 * 状态不为1时显示“显示”标志
                 */
                TextView displayStatusTv = holder.getView(R.id.display_status_tv);
                // Status 1 hides the label; any other value shows "显示".
                if (data.getStatus() == 1) {
                    displayStatusTv.setVisibility(View.GONE);

                } else {
                    displayStatusTv.setVisibility(View.VISIBLE);
                    displayStatusTv.setText("显示");
                }

                // Only the first bind of position 0 is kept; rebinding or recycling does not
                // replace it.
                if (temporaryView == null && position == 0) {
                    temporaryView = holder.getView(R.id.drag_drop_btn);//启动用户新手引导
                }

                //长按拖拽排序监听
                holder.getView(R.id.drag_drop_btn).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN starts a drag, so touching the handle begins reordering
                        // at once rather than after a long press.
                        if (MotionEventCompat.getActionMasked(event) ==
                                MotionEvent.ACTION_DOWN) {
                            onStartDrag(holder);

                            isMove = true;
                        }
                        // Returning false leaves the event unconsumed, so other handling of the
                        // touch still runs.
                        return false;
                    }
                });
                //编辑删除点击监听
                holder.getView(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转编辑联系人
                        int type = TextUtils.equals(level, "1") ? 0 : 1;
                        // The editor's result comes back to this fragment's onActivityResult under
                        // REQUEST_CODE_TO_EDIT.
                        EditContactActivity.actionStart(CommonlyUsedContactEditFragment.this, type, data, REQUEST_CODE_TO_EDIT);
                    }
                });
            }
        };
        // The callback receives the adapter, so moves made by dragging are applied through it to
        // the list it holds.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mBaseMoveAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(contentList.getRecyclerView());
        contentList.setLinearLayout();
        // Both refresh directions are off. The list is reloaded only on creation and after an edit
        // returns OK.
        contentList.setPullRefreshEnable(false);
        contentList.setPushRefreshEnable(false);
        contentList.addItemDecoration(new RecyclerViewDividerDecoration(activity, DividerItemDecoration.VERTICAL));
        contentList.setAdapter(mBaseMoveAdapter);
    }


    /**
     * @description 认证用户Level：0 未认证  1 认证
     */
    private int getCurrentUserLevel() {

        // "1" maps to 0, which hides names, and "2" or "3" map to 1. Null and any other value also
        // give 0.
        if (TextUtils.equals(level, "1")) {
            return 0;
        } else if (TextUtils.equals(level, "2") || TextUtils.
                equals(level, "3")) {
            return 1;
        }

        return 0;
    }

    /**
     * Hides the loading indicator shown before each presenter request, after the base class
     * handling.
     */
    @Override
    public void end() {
        super.end();
        disProgressLoading();
    }

    public boolean isMove() {
        return isMove;
    }

    @Override
    public String getOrder() {
        return order;
    }

    /**
     * A null bean leaves the current rows and prompt text untouched, but the hint check below
     * still runs.
     */
    @Override
    public void requestMyContactsListSuc(CommonlyUsedContactEditModelBean commonlyUsedContactBean) {
        if (commonlyUsedContactBean != null) {
            promptTxt.setText(commonlyUsedContactBean.getHeader());

            if (!mData.isEmpty()) {
                mData.clear();
            }

            // Assumes getL() is non-null, since addAll throws on a null collection.
            mData.addAll(commonlyUsedContactBean.getL());

            contentList.getRecyclerView().getAdapter().notifyDataSetChanged();
        }

        // The flag is stored per uid. Any value other than "1", including no stored value, means
        // the hint has not yet been dismissed.
        String status = (String) SharedPreferenceUtils.getValue(activity, null,
                TIPS_COMMOMLY_PROMPT_TEXT + McgjDataSdk.getUserLoginData().getUid());

        if (!TextUtils.equals(status, "1")) {
            // Posting with a 100 ms delay runs the popup after the data change has been handed to
            // the list, giving rows a chance to bind first. If temporaryView is still null,
            // nothing is shown.
            promptTxt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPopupWindow(temporaryView);
                }
            }, 100);
        }


    }

    /**
     * Does nothing if the presenter was never created. The success reply arrives in
     * requestMyContactsSortSaveSuc.
     */
    public void saveData() {
        //请求保存
        if (mPresenter != null) {
            mPresenter.handleRequestMyContactsSortSave();

            showProgressLoading("");
        }

    }


    /**
     * Joins the ids in list order with commas and drops the last comma. Example: ids 5 and 12
     * build "5,12," and return "5,12"; an empty list returns "".
     */
    @Override
    public String getIds() {
        StringBuilder idsStringBuilder = new StringBuilder();
        for (CommonlyUsedContactEditModelBean.LBean lBean : mData) {
            idsStringBuilder.append(lBean.getId());
            idsStringBuilder.append(",");
        }

        String ids = idsStringBuilder.toString();
        if (ids.length() >= 2) {
            ids = ids.substring(0, idsStringBuilder.length() - 1);
        }
        return ids;
    }

    @Override
    public String getCurrentId() {
        return currentId;
    }

    /**
     * Both delete callbacks show the server message, then close this screen through the host
     * activity. They do so only when the host is a CommonlyUsedContactManagementActivity; other
     * hosts keep the fragment.
     */
    @Override
    public void requestMyContactsPersonDelSuc(String message) {
        ToastUtil.show(activity, message);
        //请求完成刷新界面上的数据并返回界面
        if (getContext() instanceof CommonlyUsedContactManagementActivity) {
            CommonlyUsedContactManagementActivity activity = (CommonlyUsedContactManagementActivity) getContext();
            activity.removeFragment();
        }
    }

    @Override
    public void requestMyContactsCompanyDelSuc(String message) {
        ToastUtil.show(activity, message);
        //请求完成刷新界面上的数据并返回界面
        if (getContext() instanceof CommonlyUsedContactManagementActivity) {
            CommonlyUsedContactManagementActivity activity = (CommonlyUsedContactManagementActivity) getContext();
            activity.removeFragment();
        }
    }

    /**
     * Unlike the delete callbacks, no message is shown; the fragment is simply removed.
     */
    @Override
    public void requestMyContactsSortSaveSuc(String message) {

        if (getContext() instanceof CommonlyUsedContactManagementActivity) {
            CommonlyUsedContactManagementActivity activity = (CommonlyUsedContactManagementActivity) getContext();
            activity.removeFragment();
        }
    }


    @Override
    public void onStartDrag(ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Returns without showing anything when no anchor row has been bound yet.
     */
    private void showPopupWindow(View view) {
        if (view == null) {
            return;
        }

        TextView contentView = null;

        contentView = (TextView) LayoutInflater.from(activity).inflate(R.layout.tk_tips_commonly_prompt_text, null);
        contentView.setText("长按拖动调整顺序");
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的宽度
        // 参数3：height 指定PopupWindow的高度
        PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.operating_prompt_icon));
        // 根据View的位置信息计算PopupWindow的显示位置
        int[] location = ScreenUtils.calculatePopWindowPos(view, contentView);


        // Shifts the popup 100 px left of the position computed from the anchor.
        location[0] = location[0] - 100;
        // The popup is focusable (last constructor argument true), so the user can dismiss it,
        // which triggers the listener below.
        popWindow.showAtLocation(view,
                Gravity.TOP | Gravity.START,
                location[0], location[1]);

        // Dismissing stores "1" under the per-uid key, so requestMyContactsListSuc will not show
        // the hint again for this user.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SharedPreferenceUtils.saveValue(activity, null, TIPS_COMMOMLY_PROMPT_TEXT +
                        McgjDataSdk.getUserLoginData().getUid(), "1");

            }
        });
    }

    /**
     * Only a successful edit reloads the list and shows the loading indicator. Cancellations and
     * other request codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_EDIT) {
            mPresenter.handleRequestMyContactsList();
            showProgressLoading("");
        }
    }
}
