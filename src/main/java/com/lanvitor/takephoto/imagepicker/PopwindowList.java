/*
 * Full-screen popup that lists media folders through a FolderAdapter and forwards a row tap to the
 * FolderSortSelectInf given at construction. The constructor inflates the layout and copies the
 * folder list into its own field. It then builds the views, taking the title bar colours from
 * ConfigManager. notifyList later swaps in a new set of folders.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.imp.FolderSortSelectInf;

import java.util.ArrayList;
import java.util.List;

class PopwindowList extends PopupWindow implements View.OnClickListener {
    private final View rootView;
    private FolderAdapter folderAdapter;
    private Context mContext;
    private  List<Folder> folders=new ArrayList<>();
    private FolderSortSelectInf sortSelectInf;

    PopwindowList(Context context, List<Folder> folders,FolderSortSelectInf folderSortSelectInf) {
        super();
        mContext=context;
        rootView=LayoutInflater.from(context).inflate(R.layout.popuplist,null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.sortSelectInf=folderSortSelectInf;
        // Copying into the field, rather than keeping the caller's list, means later changes to
        // the caller's list do not reach the popup until notifyList is called.
        this.folders.addAll(folders);
        initView();
    }

    private void initView() {
        ListView listView= (ListView) rootView.findViewById(R.id.listview);
        folderAdapter=new FolderAdapter(mContext,folders);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row taps are ignored when no callback was supplied.
                if (sortSelectInf != null) {
                    sortSelectInf.folderSelect(adapterView,view,position,id);
                }
            }
        });
        TextView tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel_photo_libary);
        TextView tv_right = (TextView) rootView.findViewById(R.id.tv_right_photo_libary);
        TextView title = (TextView) rootView.findViewById(R.id.title_photo_libary);
        // INVISIBLE hides the right-hand title button but keeps its space in the layout.
        tv_right.setVisibility(View.INVISIBLE);
        tv_cancel.setText("取消");
        title.setText("相册");
        tv_cancel.setOnClickListener(this);
        // Color.parseColor throws IllegalArgumentException for an unparseable string, so
        // ConfigManager must hold a valid colour such as "#FF0000"; the same holds for the header
        // colour below.
        int parseColor = Color.parseColor(ConfigManager.getInstence().getColor());
        tv_cancel.setTextColor(parseColor);
        RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(R.id.title_root_photolibary);
        rlTitle.setBackgroundColor(Color.parseColor(ConfigManager.getInstence().getHeadBgColor()));
    }

    @Override
    public void onClick(View view) {
        // Only the cancel text is registered with this listener, and it just closes the popup.
        if (view.getId() == R.id.tv_cancel_photo_libary) {
            dismiss();
        }
    }

    /**
     * Clears and refills the same list instance handed to FolderAdapter in initView instead of
     * reassigning the field, then asks the adapter to redraw.
     */
    public void notifyList(List<Folder> folderList){
        this.folders.clear();
        this.folders.addAll(folderList);
        folderAdapter.notifyDataSetChanged();
    }
}
