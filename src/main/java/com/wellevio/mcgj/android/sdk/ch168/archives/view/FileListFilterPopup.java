/*
 * Shows a list of name/uid maps in a partial-shadow popup, puts a check image on the entry whose
 * uid matches the hosting activity's saleId, and reports a tapped entry to a SelectListener. The
 * list is bound once onCreate has found the RecyclerView. notifyData binds it again later by
 * building a fresh adapter over the same list reference. The context passed in must be an
 * ArchivesFileListActivity, because row binding casts it to read saleId.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.ch168.archives.ui.ArchivesFileListActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileListFilterPopup extends PartShadowPopupView {
    private Context context;
    private RecyclerView recyclerView;
    private List<Map<String,String>> dataList=new ArrayList<>();
    private SelectListener listener;

    public FileListFilterPopup(Context context,SelectListener listener,List<Map<String,String>> dataList) {
        super(context);
        this.context = context;
        this.listener=listener;
        this.dataList=dataList;

    }

    /**
     * Builds a new adapter rather than notifying the existing one, so it only works after onCreate
     * has inflated the layout.
     */
    public void notifyData(){
        initRecyclerView();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_file_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView=findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    private void initRecyclerView(){
        // A null or empty list leaves the RecyclerView untouched, so any adapter set by an earlier
        // call stays in place.
        if(dataList!=null && dataList.size()>0){
            RecyclerView rv=findViewById(R.id.recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setHasFixedSize(true);
            BaseQuickAdapter adapter=new BaseQuickAdapter<Map<String,String>, BaseViewHolder>(R.layout.archives_file_list_items_filter, dataList) {
                @Override
                protected void convert(BaseViewHolder holder, Map<String,String> o) {

                    TextView itemTitle=(TextView)holder.findView(R.id.itemTitle);

                    itemTitle.setText(o.get("name"));

                    ImageView imageSelect=(ImageView)holder.findView(R.id.imageSelect);
                    // String.valueOf turns a missing uid into the text "null", so such a row is
                    // checked only when saleId holds that same text.
                    if(String.valueOf(o.get("uid")).equals(((ArchivesFileListActivity)context).saleId)){
                        imageSelect.setVisibility(View.VISIBLE);
                    }else{
                        imageSelect.setVisibility(View.GONE);
                    }

                }
            };

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup closes before the listener runs. The list is redrawn only when a
                    // listener exists, so the check marks then follow whatever saleId holds after
                    // the callback.
                    dismiss();
                    if(listener!=null){
                        listener.selected(dataList.get(position));
                        adapter.notifyDataSetChanged();;
                    }

                }
            });


            rv.setAdapter(adapter);


        }
    }


    public interface SelectListener{
        void selected(Map<String,String> data);
    }


}
