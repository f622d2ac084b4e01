/*
 * QMUI bottom-sheet builder whose content is a list of McgjBottomSheetBean rows plus a close
 * control. When QMUI builds the dialog, onCreateContentView inflates the layout, fills its
 * RecyclerView with a McgjBottomSheetAdapter and wires row clicks. Each click first records the
 * row's on-screen position in ScreenEventContants, then calls the caller's listener with the
 * dialog and the bean's tag.
 */
package com.wellevio.mcgj.android.sdk.uikit.sheet;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.ScreenEventContants;
import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.sheet.bean.McgjBottomSheetBean;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout;

import java.util.List;

public class McgjBottomSheetBuilder extends QMUIBottomSheetBaseBuilder<McgjBottomSheetBuilder> {

    /**
     * Read when the content view is created and handed to the adapter by reference; null yields an
     * empty list.
     */
    private List<McgjBottomSheetBean> sheetBeans;

    private OnSheetItemClickListener clickListener;

    public McgjBottomSheetBuilder setClickListener(OnSheetItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public List<McgjBottomSheetBean> getSheetBeans() {
        return sheetBeans;
    }

    public McgjBottomSheetBuilder setSheetBeans(List<McgjBottomSheetBean> sheetBeans) {
        this.sheetBeans = sheetBeans;
        return this;
    }

    public McgjBottomSheetBuilder(Context context) {
        super(context);
    }




    @Override
    protected View onCreateContentView(
            final QMUIBottomSheet dialog,
            QMUIBottomSheetRootLayout rootLayout,
            Context context) {
        View view = View.inflate(context, R.layout.mcgj_dialog_choose_picture_bottom, null);
        RecyclerView recyclerView = view.findViewById(R.id.mcgj_ui_bottom_sheet_rv);

        McgjBottomSheetAdapter adapter = new McgjBottomSheetAdapter(context, sheetBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Draws a divider between rows in vertical orientation.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener((holder,position,bean)->{
            if(holder!=null){
                // The row's absolute x and y are stored in static fields of ScreenEventContants
                // and overwritten by every click.
                int[] location = new int[2];
                holder.itemView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                ScreenEventContants.xPoint = location[0];
                ScreenEventContants.yPoint = location[1];
            }
            if(clickListener!=null){
                // Passes the bean's tag, not the bean, and leaves the dialog open, so the listener
                // decides whether to dismiss it.
                clickListener.onClick(dialog,holder.itemView,position,bean.getTag());
            }

        });

        // The close control only dismisses the dialog; the row listener is not called.
        view.findViewById(R.id.ui_sheet_close_text)
                .setOnClickListener(v -> dialog.dismiss());
        return view;
    }

    public interface OnSheetItemClickListener{
        void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
    }
}
