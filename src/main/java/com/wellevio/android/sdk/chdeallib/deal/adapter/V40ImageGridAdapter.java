/*
 * Backs a grid of images in which, when showCamera is true, position 0 is a camera cell and every
 * other position maps to mImages at position minus one. Selection is kept in mSelectedImages:
 * select toggles an image, setData replaces the images and clears the selection, and
 * setDefaultSelected matches paths against the images already loaded, so it only works after
 * setData. setItemSize sets the square cell layout and the size Picasso resizes to.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class V40ImageGridAdapter extends android.widget.BaseAdapter {

    /**
     * getViewTypeCount returns 2, and the list view requires each view type to be in the range 0
     * to count minus 1, so these values must stay 0 and 1.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;

    private LayoutInflater mInflater;
    private boolean showCamera = true;
    private boolean showSelectIndicator = true;

    private List<Image> mImages = new ArrayList<>();
    /**
     * bindData uses contains on this list, so Image equality decides which cells show as selected.
     */
    private List<Image> mSelectedImages = new ArrayList<>();

    /**
     * Starts at 0, and bindData loads no picture until setItemSize gives a positive value.
     */
    private int mItemSize;
    private AbsListView.LayoutParams mItemLayoutParams;

    public V40ImageGridAdapter(Activity context, boolean showCamera) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        // Cells fill the parent until setItemSize replaces these params with a square.
        mItemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    }

    /**
     * Does not call notifyDataSetChanged, so the change shows only when cells are next bound.
     */
    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Toggles membership, then refreshes so every visible cell rebinds its indicator and overlay.
     */
    public void select(Image image) {
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        } else {
            mSelectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds to any existing selection without clearing it; paths with no loaded image are skipped,
     * and nothing is refreshed when the selection stays empty.
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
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

    /**
     * Linear scan that returns the first image whose path matches ignoring case, or null.
     */
    private Image getImageByPath(String path) {
        if (mImages != null && mImages.size() > 0) {
            for (Image image : mImages) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * A non-empty list is kept by reference rather than copied; a null or empty argument clears
     * whatever list is currently held.
     */
    public void setData(List<Image> data) {
        mSelectedImages.clear();

        if (data != null && data.size() > 0) {
            mImages = data;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * grid item的大小
     */
    public void setItemSize(int mItemSize) {
        if (this.mItemSize == mItemSize) {
            return;
        }
        this.mItemSize = mItemSize;

        // Width and height are both mItemSize, so cells are square.
        mItemLayoutParams = new AbsListView.LayoutParams(this.mItemSize, this.mItemSize);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with the camera shown: position 0 is TYPE_CAMERA and position 3 is TYPE_NORMAL,
        // showing mImages index 2.
        return (showCamera && position == 0) ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int i) {
        // Position 0 has no Image when the camera is shown, so null is returned and bindData skips
        // it.
        if (showCamera) {
            if (i == 0) {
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // The camera cell is inflated anew each time, and its tag is cleared so a view with no
        // holder is never treated as an image cell.
        if (type == TYPE_CAMERA) {
            view = mInflater.inflate(R.layout.dealsdk_list_item_camera, viewGroup, false);
            view.setTag(null);
        } else if (type == TYPE_NORMAL) {
            ViewHolde holde = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.dealsdk_list_item_image, viewGroup, false);
                holde = new ViewHolde(view);
            } else {
                holde = (ViewHolde) view.getTag();
                if (holde == null) {
                    view = mInflater.inflate(R.layout.dealsdk_list_item_image, viewGroup, false);
                    holde = new ViewHolde(view);
                }
            }
            if (holde != null) {
                holde.bindData(getItem(i));
            }
        }
        // Params are replaced only when the height differs from mItemSize, which avoids relayout
        // on every bind.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
        if (layoutParams.height != mItemSize) {
            view.setLayoutParams(mItemLayoutParams);
        }
        return view;
    }

    /**
     * Stored as the view's tag so recycled views reuse their child lookups.
     */
    class ViewHolde {
        ImageView image;
        ImageView indicator;
        View bg;

        ViewHolde(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            indicator = (ImageView) view.findViewById(R.id.checkmark);
            bg = view.findViewById(R.id.view_bg);
            view.setTag(this);
        }

        void bindData(final Image data) {
            if (data == null) {
                return;
            }
            // A selected image shows the checked icon with no overlay; an unselected one shows the
            // overlay only while at least one other image is selected.
            if (showSelectIndicator) {
                indicator.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(data)) {
                    indicator.setImageResource(R.drawable.dealsdk_btn_selected);
                    bg.setVisibility(View.GONE);
                } else {
                    indicator.setImageResource(R.drawable.dealsdk_btn_unselected);
                    if (mSelectedImages.size() > 0) {
                        bg.setVisibility(View.VISIBLE);
                    } else {
                        bg.setVisibility(View.GONE);
                    }
                }
            } else {
                indicator.setVisibility(View.GONE);
            }
            File imageFile = new File(data.path);
            // Loads the file resized to mItemSize square and center-cropped, showing the
            // placeholder drawable while loading.
            if (mItemSize > 0) {
                Picasso.with(mContext)
                        .load(imageFile)
                        .placeholder(R.drawable.dealsdk_default_error)
                        .resize(mItemSize, mItemSize)
                        .centerCrop()
                        .into(image);
            }
        }
    }
}
