/*
 * Backs a grid of local image files with multi-selection, and can put a camera tile at position 0.
 * When showCamera is on, every image sits one position later: position 3 maps to mImages index 2,
 * and position 0 has no Image. mSelectedImages holds the chosen images; select toggles one, and
 * setDefaultSelected rebuilds selections from file paths. setItemSize fixes a square cell size
 * that both the cell layout params and the Picasso resize use. Images load only once that size is
 * above zero. setData clears the selection, so default selections must be applied after the data
 * is set.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.android.sdk.chdeallib.entity.Image;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class V40ImageGridAdapter extends BaseAdapter {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The true default is always replaced by the constructor argument.
     */
    private boolean showCamera = true;
    private boolean showSelectIndicator = true;

    private List<Image> mImages = new ArrayList<>();
    private List<Image> mSelectedImages = new ArrayList<>();

    /**
     * This starts as MATCH_PARENT by MATCH_PARENT and is replaced by a square size when
     * setItemSize gets a new width.
     */
    private AbsListView.LayoutParams mItemLayoutParams;
    private int mItemSize;

    public V40ImageGridAdapter(Activity context, boolean showCamera) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        mItemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 是否显示选择指示器
     */
    public void showSelectIndicator(boolean b) {
        // The new value is only stored and no redraw is requested, so it shows on the next
        // getView.
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        // An unchanged value returns early, which avoids a needless full redraw.
        if (showCamera == b) return;
        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void select(Image image) {
        // List.contains and remove use Image.equals, so two equal Image objects count as the same
        // selection.
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        } else {
            mSelectedImages.add(image);
        }
        notifyDataSetChanged();
    }
    public void setDefaultSelected(ArrayList<String> resultList) {
        // Each path is matched against the loaded images. Paths with no match are skipped, and the
        // redraw below happens only if something ends up selected.
        for (String path : resultList) {
            Image image = getImageByPath(path);
            if (image != null) {
                mSelectedImages.add(image);
            }
        }
        if (mSelectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }
    private Image getImageByPath(String path) {
        if (mImages != null && mImages.size() > 0) {
            for (Image image : mImages) {
                // Paths are compared without regard to case, and the first image that matches is
                // returned.
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }

            }

        }
        return null;
    }


    public void setData(List<Image> images) {
        // The selection is cleared first, so it never points at images from an earlier data set.
        mSelectedImages.clear();
        if (images != null && images.size() > 0) {
            // A non-empty list is kept by reference. A null or empty argument instead clears the
            // list currently held, which may be one a caller passed in earlier.
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemSize(int columnWidth) {

        // The same width returns early, so repeated layout passes do not cause endless redraws.
        if (mItemSize == columnWidth) {
            return;
        }

        mItemSize = columnWidth;

        // Width and height both use the column width, which makes every cell square.
        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0) ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types, camera and image, so the list recycles cells separately for
        // each type.
        return 2;
    }

    @Override
    public int getCount() {
        // The camera tile adds one cell, so 10 images with the camera shown give a count of 11.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int i) {
        if (showCamera) {
            if (i == 0) {
                // The camera position has no Image, so it returns null, and bindData ignores a
                // null value.
                return null;
            }
            return mImages.get(i - 1);
        } else {
            return mImages.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // The camera cell is inflated fresh every time. Its tag is set to null so that, if it
            // ever comes back as convertView for an image cell, the tag check below inflates a new
            // image cell.
            convertView = mInflater.inflate(R.layout.list_item_camera, parent, false);
            convertView.setTag(null);
        } else if (type == TYPE_NORMAL) {
            ViewHolde holde;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_image, parent, false);
                holde = new ViewHolde(convertView);
            } else {
                holde = (ViewHolde) convertView.getTag();
                // A recycled view with no holder tag, such as an old camera cell, is replaced
                // instead of being cast.
                if (holde == null) {
                    convertView = mInflater.inflate(R.layout.list_item_image, parent, false);
                    holde = new ViewHolde(convertView);
                }
            }
            if (holde != null) {
                holde.bindData(getItem(position));
            }

        }

        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
        // The shared square params are applied only when the view's height differs from mItemSize.
        // Before setItemSize runs, mItemSize is 0, so any view whose height is not 0 gets the
        // MATCH_PARENT params.
        if (layoutParams.height != mItemSize) {
            convertView.setLayoutParams(mItemLayoutParams);
        }
        return convertView;
    }

    class ViewHolde {
        ImageView image;
        ImageView indicator;
        View bg;

        ViewHolde(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            indicator = (ImageView) view.findViewById(R.id.checkmark);
            bg = view.findViewById(R.id.view_bg);
            // The holder saves itself as the view's tag, which is how getView finds it again when
            // the view is recycled.
            view.setTag(this);
        }

        void bindData(final Image data) {
            if (data == null) return;
            // 处理单选和多选状态
            if (showSelectIndicator) {
                indicator.setVisibility(View.VISIBLE);
                // A selected image shows the selected icon and no overlay.
                if (mSelectedImages.contains(data)) {
                    // 设置选中状态
                    indicator.setImageResource(R.drawable.btn_selected);
                    bg.setVisibility(View.GONE);
                } else {
                    // When this image is not selected, the overlay appears only if some other
                    // image is. For example, with 3 images selected every other cell is dimmed,
                    // and with none selected no cell is.
                    indicator.setImageResource(R.drawable.btn_unselected);
                    // 未选择
                    if (mSelectedImages.size() > 0) {
                        // 已经选择照片
                        bg.setVisibility(View.VISIBLE);
                    } else {
                        bg.setVisibility(View.GONE);
                    }
                }
            } else {
                indicator.setVisibility(View.GONE);
            }

            File imageFile = new File(data.path);
            // A size of 0 skips loading, because Picasso's resize needs positive dimensions. The
            // image view keeps whatever it showed before until a size is set.
            if (mItemSize > 0) {
                Picasso.with(mContext).load(imageFile)
                        .placeholder(R.drawable.default_error)
                        .resize(mItemSize, mItemSize)
                        .centerCrop()
                        .into(image);
            }

        }
    }
}
