/*
 * Adapts image folders to a list for choosing which folder to browse. Row 0 is a synthetic "all
 * images" entry whose count is the sum over all folders and whose cover is the first folder's
 * cover; every later row maps to the folder one index lower. Rows are recycled through a
 * ViewHolder kept in the view tag, covers load through Glide centre-cropped, and labels are
 * two-part styled text built by getItemName.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvitor.takephoto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The initial list is replaced by the constructor's argument, which must be non-null because
     * getCount calls size on it without a check.
     */
    private List<Folder> folders = new ArrayList<>();

    public FolderAdapter(Context context, List<Folder> data) {
        mContext = context;
        this.folders = data;
    }

    @Override
    public int getCount() {
        // One extra row for the combined entry; 3 folders give 4 rows.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int i) {
        //第一个entry固定作为全部图片类别
        if (i == 0) {
            // Callers must handle null for row 0; getView never asks for it.
            return null;
        }
        // Shifted by one: row 2 returns folders.get(1).
        return folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; otherwise its cached holder
        // is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.popuplist_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_foldername = (TextView) view.findViewById(R.id.tv_folder_name);
            holder.iv_folderpic = (ImageView) view.findViewById(R.id.iv_folderiamge);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (position == 0) {
            // Fixed label followed by the total image count across all folders.
            holder.tv_foldername.setText(getItemName("\u5168\u90e8\u56fe\u7247", getTotalImageSize()));
            // With no folders there is no cover to show, so loading is skipped.
            if (folders.size() > 0) {
                Glide.with(mContext)
                        .load(new File(folders.get(0).getCover().localPath))
                        .centerCrop()
                        .into(holder.iv_folderpic);
            }
        } else {
            Folder folder = getItem(position);
            Glide.with(mContext)
                    .load(new File(folder.getCover().localPath))
                    .centerCrop()
                    .into(holder.iv_folderpic);
            SpannableStringBuilder stringBuilder = getItemName(folder.getName(), folder.getImageItems().size());
            holder.tv_foldername.setText(stringBuilder);
        }

        return view;
    }

    class ViewHolder {
        TextView tv_foldername;
        ImageView iv_folderpic;
    }

    /**
     * Sums the image counts of all folders; folders of 5 and 3 give 8, and an empty list gives 0.
     */
    private int getTotalImageSize() {
        int result = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                result += folder.getImageItems().size();
            }
        }
        return result;
    }

    /**
     * Builds "name (count)" with the name at full size in one colour and the space plus count at
     * 0.8 size in a lighter colour. For "Camera" and 12 the text is "Camera (12)", with spans 0–6
     * and 6–11.
     */
    private SpannableStringBuilder getItemName(String name,int count){
        String sizeStr = "("+count+")";
        SpannableStringBuilder sbuilder = new SpannableStringBuilder();
        sbuilder.append(name)
                .append(" ")
                .append(sizeStr);
        sbuilder.setSpan(new RelativeSizeSpan(1.0f),0,name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.baselib_black_1)),0,name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbuilder.setSpan(new RelativeSizeSpan(0.8f),name.length(),sbuilder.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.baselib_black_3)),name.length(),sbuilder.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sbuilder;
    }
}
