/*
 * Backs a grid of image files from one folder, newest first, where tapping a thumbnail toggles its
 * full path in a selection list. addDatasAndSet loads the file names and their folder, clears the
 * selection and sorts. getView builds each cell, loads a thumbnail and wires the tap handler. An
 * optional SelectedChangedCallback can veto each select or deselect. An image can only be selected
 * if its height, once scaled to the screen width less 40dp, fits the GPU's maximum texture size.
 * getSelectedPath returns the live list itself.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.base.util.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private List<String> mDatas = new ArrayList<>();
    private String mDirPath;
    private Context context;
    private ArrayList<String> selectedPath = new ArrayList<String>();
    private CompratorByFileTime mCompare = new CompratorByFileTime();

    private SelectedChangedCallback changedCallback;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Compares the two modification times as decimal strings in reverse order, so for times 200
     * and 100 the file at 200 sorts first; a missing file reports 0.
     */
    private class CompratorByFileTime implements Comparator<String> {

        @Override
        public int compare(String path1, String path2) {
            File file1 = new File(mDirPath + File.separator + path1);
            File file2 = new File(mDirPath + File.separator + path2);
            // Result kept if reading the times throws.
            int result = 1;
            try {
                result = String.valueOf(file2.lastModified()).compareTo(
                        String.valueOf(file1.lastModified()));
            } catch (NullPointerException e) {

            }
            return result;
        }
    }

    public void addDatasAndSet(List<String> datas, String dirPath) {
        // The selection is cleared because its entries are full paths under the previous folder.
        selectedPath.clear();
        mDirPath = dirPath;
        mDatas.clear();
        mDatas.addAll(datas);
        if (mDatas.size() > 0) {
            Collections.sort(mDatas, mCompare);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final Holder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.baselib_item_image_grid, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String ipath = mDatas.get(i);
        // The selection stores this full path, not the bare name kept in mDatas.
        final String url = mDirPath + "/" + ipath;
        ImageLoaderUtils imageLoaderUtils = ImageLoaderUtils.getInstance(3, ImageLoaderUtils.Type.LIFO);
        imageLoaderUtils.loadThumbnail(url, holder.image, context);
        // The tick icon is set on every bind because convert views are reused.
        holder.isselected.setVisibility(View.VISIBLE);
        if (selectedPath.contains(url)) {
            holder.isselected.setImageResource(R.drawable.baselib_photo_selected_icon);
        } else {
            holder.isselected.setImageResource(R.drawable.baselib_photo_unselected_icon);
        }

        final Holder itemHolder = holder;

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A callback returning false blocks the change; with no callback every change goes
                // through. An image that passes the callback but fails the size check is not added
                // and a toast is shown instead.
                if (selectedPath.contains(url)) {
                    if (changedCallback == null
                            || changedCallback.beforeDeselect(selectedPath, url)) {
                        selectedPath.remove(url);
                        itemHolder.isselected.setImageResource(R.drawable.baselib_photo_unselected_icon);
                    }
                } else {
                    if (changedCallback == null
                            || changedCallback.beforeSelect(selectedPath, url)) {

                        if (isImageSizeLegal(url)) {
                            itemHolder.isselected.setImageResource(R.drawable.baselib_photo_selected_icon);
                            selectedPath.add(url);
                        } else {
                            Toast.makeText(context,"图片过长，请重新选择",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Only the image bounds are read. Example: a 1080-pixel screen where 40dp is 120 pixels gives
     * a width of 960, so a 1000 x 4000 image scales to 3840 high. That passes only if the reported
     * texture limit is at least 3840, and the limit used is never below 2048.
     */
    private boolean isImageSizeLegal(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        int windowwidth = dm.widthPixels;

        int showWidth = windowwidth - DisplayUtils.dpToPxInt(context, 40);
        int showHeight = (int) (showWidth * ((float) options.outHeight / (float) options.outWidth));

        //获取硬件支持的最大纹理
        int[] glMaxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, glMaxTextureSize, 0);
        int maxWidth = Math.max(glMaxTextureSize[0], 2048);

        if (showHeight <= maxWidth) {
            return true;
        } else {

            return false;
        }
    }

    public void setSelectedChangedCallback(SelectedChangedCallback listener) {
        changedCallback = listener;
    }

    public interface SelectedChangedCallback {
        boolean beforeSelect(List<String> selectedList, String url);

        boolean beforeDeselect(List<String> selectedList, String url);
    }

    public ArrayList<String> getSelectedPath() {
        return selectedPath;
    }

    public class Holder {
        ImageView image;
        ImageView isselected;

        public Holder(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.image);
            isselected = (ImageView) itemView.findViewById(R.id.isselected);
        }
    }
}
