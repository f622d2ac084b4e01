/*
 * Shows a bottom popup that lists contacts by name and phone from a list the caller supplies,
 * along with a title, a close button and an add action. The views and the adapter are built in
 * onShow each time the popup appears, over the same mData list the caller passed in, so setData
 * and notifyDataSetChanged refresh the rows from that list. Tapping a row dismisses the popup and
 * hands that contact to the OnCallBackListener, while the add action calls its add method and
 * leaves the popup open.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceInfoBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class PutCarPeopleListDialog extends BottomPopupView {

    private String title;
    private Context context;
    /**
     * Shared with the adapter; setData inserts into it, and when it is null setData does nothing.
     */
    private List<FindCarPriceInfoBean.UserContactBean.ListBean> mData;
    private RecyclerView recycler_view;
    private OnCallBackListener<FindCarPriceInfoBean.UserContactBean.ListBean> onCallBackListener;

    public PutCarPeopleListDialog(Context context, String title, List<FindCarPriceInfoBean.UserContactBean.ListBean> mData) {
        super(context);
        this.context = context;
        this.title = title;
        this.mData = mData;
        initData();
    }

    /**
     * Inserts bean at index i when i is inside the list, and appends it otherwise; with 3 rows, i
     * = 1 puts it second and i = 5 adds it last. It calls mAdapter directly, and that adapter is
     * only created in initView, so this expects the popup to have been shown once.
     */
    public void setData(FindCarPriceInfoBean.UserContactBean.ListBean bean,int i){
        if(mData == null){
            return;
        }
        if(i < mData.size()) {
            mData.add(i,bean);
        }else {
            mData.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {

    }

    /**
     * initView runs before super.onShow on every show, so the adapter and all listeners are
     * rebuilt each time the popup appears.
     */
    @Override
    protected void onShow() {
        initView();
        super.onShow();
    }

    private void initView() {
        findViewById(R.id.closed_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        ((TextView)findViewById(R.id.title_txt)).setText(title);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // The count check keeps repeated shows from adding another divider each time.
        if (recycler_view.getItemDecorationCount() == 0) {
            recycler_view.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        }
        mAdapter = new BaseQuickAdapter<FindCarPriceInfoBean.UserContactBean.ListBean, BaseViewHolder>(R.layout.dealsdk_item_put_car_people_list_dialog_layout,mData) {
            @Override
            protected void convert(BaseViewHolder holder, FindCarPriceInfoBean.UserContactBean.ListBean listBean) {
                holder.setText(R.id.name_tv,listBean.getName());
                holder.setText(R.id.phone_txt,listBean.getPhone());
            }
        };
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check skips a position past the end of the list; dismiss runs before
                // the callback.
                if(position < mData.size() && onCallBackListener != null){
                    dismiss();
                    onCallBackListener.callBack(mData.get(position));
                }
            }
        });
        findViewById(R.id.right_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCallBackListener != null){
                    onCallBackListener.add();
                }
            }
        });

    }

    private  BaseQuickAdapter<FindCarPriceInfoBean.UserContactBean.ListBean,BaseViewHolder> mAdapter;

    /**
     * A refresh that is safe to call before the first show, for callers that changed mData
     * themselves.
     */
    public void notifyDataSetChanged(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_put_car_people_list_dialog_layout;
    }

    public interface OnCallBackListener <M>{
        void callBack(M bean);

        void add();
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public PutCarPeopleListDialog setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }
}
