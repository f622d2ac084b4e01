/*
 * Full-screen popup holding a SelectPopAdapter list, a title, and cancel and confirm buttons.
 * Callers fill it with setData, preset a choice with setSelectedCode or setSelectedStr, set a key
 * id and a listener, and then show it. Confirm passes the key id and the adapter's selected code
 * and name to the listener and dismisses; cancel only dismisses. Tapping a row a second time
 * deselects it by default, and setCanCancel forwards that flag to the adapter.
 */
package com.lanvitor.fengche.lib.baseview.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.baseview.R;
import com.lanvitor.fengche.lib.baseview.adapter.SelectPopAdapter;

import java.util.List;

public class FCBaseSelectWindow extends PopupWindow{
    /**
     * Called on confirm with the id from setSelectKeyId, which is -1 if never set, and with "" for
     * the code and name when no row is selected.
     */
    public interface SelecWindowComfirmListner{
        /**
         *
         * @param popUpKeyID 弹出框类型 keyID
         * @param selectedCode 选中的CODE
         * @param selectName 选中的Name
         */
        void selectWindowComfirm(int popUpKeyID, String selectedCode,String selectName);
    }

    private Context mContext;
    private final SelectPopAdapter adapter;
    private final TextView title;
    private int mSelectKeyId;
    private SelecWindowComfirmListner mListener;
    private boolean isCanCancel;
    public FCBaseSelectWindow(final Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSelectKeyId = -1;
        isCanCancel = true;
        mContext = context;
        // With attachToRoot false the layout is not added to any parent here; setContentView
        // installs it.
        View popwinow =  LayoutInflater.from(context).inflate(R.layout.baselib_pop_select, (ViewGroup)getContentView(),  false);
        setContentView(popwinow);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        // Being focusable lets the popup receive key input, such as back, while it is shown.
        setFocusable(true);
        TextView cancel = (TextView) popwinow.findViewById(R.id.baselib_popview_cancel);
        title = (TextView) popwinow.findViewById(R.id.baselib_title);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismissing leaves the adapter's selection as it is, so a reshown window keeps
                // the last tapped row unless a setSelected method runs again.
                FCBaseSelectWindow.this.dismiss();
            }
        });
        TextView confirm = (TextView) popwinow.findViewById(R.id.baselib_popview_confirm);
        adapter = new SelectPopAdapter(context);
        // isCanCancel is already true at this point, so the adapter starts in deselect mode.
        adapter.setCanCancel(isCanCancel);
        RecyclerView mRecyclerView = (RecyclerView) popwinow.findViewById(R.id.baselib_recycler_view);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a listener, confirm still dismisses.
                if (mListener != null){
                    mListener.selectWindowComfirm(mSelectKeyId, adapter.getSelectedCode(), adapter.getSelectedName());
                }

                FCBaseSelectWindow.this.dismiss();
            }
        });
    }

    public boolean isCanCancel() {
        return isCanCancel;
    }

    public void setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
        adapter.setCanCancel(isCanCancel);
    }


    public void setSelectKeyId(int selectKeyId) {
        mSelectKeyId = selectKeyId;
    }
    public void setComfirmListener(SelecWindowComfirmListner comfirmListener) {
        mListener = comfirmListener;
    }
    public void setTitle(String titleString) {
        title.setText(titleString);
    }

    /**
     * Replaces all rows; call it before setSelectedCode or setSelectedStr, because those search
     * only the rows present at the time.
     */
    public void setData(List<DictModel> data) {
        adapter.addAll(data);
    }

    /**
     * Redraws every row; the setSelected methods change the index without a redraw.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
    public SelectPopAdapter getAdapter() {
        return adapter;
    }

    public void setSelectedStr(CharSequence selectstr) {
        adapter.setSelectedStr(selectstr);
    }

    public void setSelectedCode(CharSequence selectcode) {
        adapter.setSelectedCode(selectcode);
    }

}
