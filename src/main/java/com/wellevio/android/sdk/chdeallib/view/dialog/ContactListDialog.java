/*
 * Bottom sheet that lists contacts fetched from the logisticsserviceGetContact request; tapping a
 * row dismisses the sheet and hands that contact to OnCallBackListener. Views, adapter, click
 * handlers and the request are all built in onShow, so they are rebuilt on every show, and they
 * share mData with the adapter. The edit button flips editStatus and copies it into each contact's
 * showDel flag, and tapping a delete icon removes the matching contact from mData; no request is
 * sent for the removal. When the request ends, by success or failure, an empty view is attached
 * once so an empty list shows a message.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.TakeCarContactBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactListDialog extends BottomPopupView {
    private Context context;
    private RecyclerView recycler_view;
    private BaseQuickAdapter mAdapter;
    /**
     * Backing list shared with the adapter; on success it is cleared and refilled in place, so the
     * adapter keeps the same list reference.
     */
    private List<TakeCarContactBean> mData = new ArrayList<>();
    private TextView editBtn;
    private OnCallBackListener<TakeCarContactBean> onCallBackListener;
    private ImageView ivClose;
    //编辑状态 0非编辑状态 1编辑状态
    private int editStatus = 0;

    public ContactListDialog(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    private void initData() {

    }

    @Override
    protected void onShow() {
        // initView runs before super.onShow() and on every show, so each show builds a new adapter
        // and fetches the contacts again.
        initView();
        super.onShow();
    }

    private void initView(){
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));

        // Each row binds name, ID card and phone, and the del_iv state is passed to setGone from
        // the bean's showDel flag.
        mAdapter = new BaseQuickAdapter<TakeCarContactBean, BaseViewHolder>(R.layout.dealsdk_item_contact_list_dialog_layout, mData) {
            @Override
            protected void convert(BaseViewHolder helper, TakeCarContactBean item) {
                helper.setText(R.id.name_tv, item.getName());
                helper.setText(R.id.num_tv, item.getIDcard());
                helper.setText(R.id.card_tv, item.getPhone());
                if(item.isShowDel()){
                    helper.setGone(R.id.del_iv, true);
                }else {
                    helper.setGone(R.id.del_iv, false);
                }
                // Registering del_iv for child clicks sends its taps to the item-child listener
                // rather than to the row click listener.
                helper.addOnClickListener(R.id.del_iv);
            }
        };
        recycler_view.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The sheet is dismissed before the contact at position i is handed to the
                // callback.
                dismiss();
                if (onCallBackListener != null) {
                    onCallBackListener.onCallBack(mData.get(i));
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if(view.getId() == R.id.del_iv){
                    // Removes the first contact whose id equals the tapped row's id, then stops.
                    // For example, tapping position 2 with id "7" removes the first contact with
                    // id "7", which is the tapped row unless an earlier row shares that id.
                    Iterator<TakeCarContactBean> iterator = mData.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().getId(), mData.get(i).getId())) {
                            iterator.remove();
                            break;
                        }
                    }
                    if(mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        editBtn = findViewById(R.id.right_txt);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any editStatus value other than 0 or 1 leaves both the label and the state
                // unchanged.
                if(editStatus == 0){
                    editBtn.setText("完成");
                    editStatus = 1;
                }else if(editStatus == 1){
                    editBtn.setText("编辑");
                    editStatus = 0;
                }
                // Each row's flag is set from editStatus, so all rows follow the button.
                for (TakeCarContactBean bean: mData) {
                    bean.setShowDel(editStatus == 1);
                }
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        ivClose = findViewById(R.id.closed_btn);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The request is sent last, after mAdapter exists, so the success handler's adapter check
        // passes and the results are shown.
        requestApi();
    }

    /**
     * 添加空页面
     */
    private void addEmptyView() {
        // Both the success and failure paths call this, so the guards keep it to one empty view
        // per adapter.
        if (null == mAdapter) {
            return;
        }

        if (null != mAdapter.getEmptyView()) {
            return;
        }

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dealsdk_include_empty_view, null);
        TextView tvContent = emptyView.findViewById(R.id.tv_dealsdk_empty_view_content);
        tvContent.setText(getContext().getString(R.string.dealsdk_empty_contact_list));
        mAdapter.setEmptyView(emptyView);
    }

    private void requestApi(){
        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();

        NetWorkUtils.getInstance().requestApi().logisticsserviceGetContact(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<List<TakeCarContactBean>>>(context){
                    @Override
                    public void onSuccess(BaseResponse<List<TakeCarContactBean>> baseResponse) {
                        super.onSuccess(baseResponse);
                        // A null response or null data leaves the current list as it is, but the
                        // empty view is still added.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            if(mAdapter != null){
                                mData.clear();
                                mData.addAll(baseResponse.getData());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        addEmptyView();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showError(msg);
                        addEmptyView();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_contact_list_dialog_layout;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ContactListDialog setOnCallBackListener(OnCallBackListener<TakeCarContactBean> onCallBackListener){
        this.onCallBackListener = onCallBackListener;
        return this;
    }

    /**
     * Generic callback; this dialog uses it with TakeCarContactBean.
     */
    public interface OnCallBackListener<M>{
        void onCallBack(M m);
    }
}
