/*
 * Bottom sheet offering a short list of media-source choices. The constructor picks a three-entry
 * list with a video entry or a two-entry list and turns each label/icon pair into a map.
 * initPopupContent later binds those maps to a RecyclerView using either the default layouts or
 * ones set through bindLayout and bindItemLayout. Those setters must run before the popup is
 * shown, since getImplLayoutId and initPopupContent read them then. Tapping a row dismisses the
 * sheet and reports the row position to the OnSelectListener.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.BaseAdapter;
import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.ViewHolder;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomListPopupNoTitleView extends BottomPopupView {
    private TextView tv_title;
    private String title;
    private RecyclerView recyclerView;

    /**
     * Separator inside an entry label: text before it becomes the row's "name", and text after it
     * is stored as "content".
     */
    private final String pointArg = ",";
    /**
     * The order of labels here, matched index by index with resourceId, fixes the positions 0, 1
     * and 2 reported to the select listener.
     */
    private String[] args = {"拍照","相册","小视频"+pointArg+"上传后之前的视频将被覆盖"};
    private int[] resourceId = {R.drawable.take_photo_icon_add,R.drawable.upload_image_icon,R.drawable.upload_video_icon};

    private String[] args1 = {"拍照","相册"};
    private int[] resourceId1 = {R.drawable.take_photo_icon_add,R.drawable.upload_image_icon};

    private int isVideoPower=0;
    protected int bindLayoutId;
    protected int bindItemLayoutId;

    private List<Map<String,Object>> data = new ArrayList<>();
    private OnSelectListener selectListener;
    int checkedPosition = -1;

    /**
     * Only the exact value 1 selects the list with the video entry; any other value, including 0,
     * gives the two-entry list.
     */
    public BottomListPopupNoTitleView(Context context,String title,int isVideoPower) {
        super(context);
        this.title = title;
        this.isVideoPower = isVideoPower;
        if(isVideoPower==1)
            initData(args,resourceId);
        else
            initData(args1,resourceId1);
    }

    private void initData(String[] args,int[] resourceIds){
        // Arrays of different lengths add nothing, leaving data empty, so the list shows no rows.
        if(args.length == resourceIds.length){
                for(int i=0;i<args.length;i++){
                    Map<String,Object> map = new HashMap();
                    // String.split treats the separator as a regular expression, which for a comma
                    // is literal. The third video-list label splits into two pieces, giving both a
                    // name and a content entry. Labels without a comma give one piece, and their
                    // map has no "content" key.
                    String[] split = args[i].split(pointArg);
                    map.put("name",split[0]);
                    if(split.length>1)
                        map.put("content",split[1]);
                    map.put("resourceId",resourceIds[i]);
                    data.add(map);
                }
        }
    }

    public BottomListPopupNoTitleView bindLayout(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }
    public BottomListPopupNoTitleView bindItemLayout(int itemLayoutId) {
        this.bindItemLayoutId = itemLayoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // Zero is bindLayoutId's value when bindLayout was never called, and it falls back to the
        // built-in layout; the item layout below uses the same rule.
        int layoutId = this.bindLayoutId!=0 ? this.bindLayoutId : R.layout.dialog_bottom_select_imagge_layout;
        return layoutId;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.closed_btn).setOnClickListener(v -> dismiss());
        tv_title.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerViewDividerDecoration(getContext(), 1));
        BaseAdapter adapter = new BaseAdapter<Map<String,Object>>(getContext(),
                this.bindItemLayoutId!=0 ? this.bindItemLayoutId : R.layout.dialog_item_select_imagge_layout,
                data
               ) {

            @Override
            protected void convert(ViewHolder holder, Map<String,Object> item) {

                TextView tv_title = holder.getView(R.id.selected_tv);
                tv_title.setText((String) item.get("name"));
                String content = (String)item.get("content");
            }
        };

        // Taps do nothing while no listener is set, and the sheet stays open. With a listener, the
        // sheet is dismissed first and then onSelect receives the row position and an empty
        // string.
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListeners<Map>) (v, item, position) -> {
            if(selectListener != null){
                dismiss();
                selectListener.onSelect(position,"");
            }

        });
        recyclerView.setAdapter(adapter);
    }
    public BottomListPopupNoTitleView setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
        return this;
    }
    public BottomListPopupNoTitleView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }
}
