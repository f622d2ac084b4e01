/*
 * Feeds a grid of square image cells for a list of upload results, each loaded through Picasso as
 * a rounded, center-cropped square. A url of "add" shows a bundled add icon, a url without "http"
 * is read as a local file, and any other url is fetched. The cell size is read from the first
 * measured view and kept in mViewWidth for every later cell; until then cells are returned without
 * an image. A maximum given at construction can cap the number of cells.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.PicassoRoundTransform;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.FixedRatioImageView;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class GridViewImageAdapter2 extends BaseAdapter {

    private Context mContext;
    private ArrayList<UploadImageResult> mData;
    private int mViewWidth = 0;
    private Picasso mPicasso;
    /**
     * -1 means no cap; the constructor maps any value at or below 0 to -1.
     */
    private int maxNum = -1;

    public GridViewImageAdapter2(Context context, ArrayList<UploadImageResult> data, Picasso picasso) {
        this(context, data, picasso, -1);
    }

    public GridViewImageAdapter2(Context context, ArrayList<UploadImageResult> data, Picasso picasso, int imageGridViewMax) {
        super();
        this.mContext = context;
        this.mData = data;
        this.mPicasso = picasso;
        if (imageGridViewMax <= 0) {
            maxNum = -1;
        } else {
            maxNum = imageGridViewMax;
        }
    }

    /**
     * If the new list is a different object, the old list is cleared in place, so anyone still
     * holding it sees it empty afterwards. Passing the same list keeps its contents.
     */
    public void setData(ArrayList<UploadImageResult> data) {
        if (this.mData != null && this.mData != data)
            this.mData.clear();
        this.mData = null;
        this.mData = data;
    }

    @Override
    public int getCount() {
        int dataSize = mData == null ? 0 : mData.size();
        // Example: with a cap of 9 and 12 results the grid shows 9 cells; with no cap it shows all
        // 12.
        return maxNum != -1 && dataSize > maxNum ? maxNum : dataSize;
    }

    @Override
    public Object getItem(int arg0) {
        return mData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View result = arg1;
        // A new cell is created only when no recycled view is given; recycled views are reused as
        // they are.
        if (result == null) {
            result = createImageView(mContext);
        }

        ImageView imageView = (ImageView) result;
        RequestCreator requestCreator = null;
        String url = mData.get(arg0).getUrl();

        // No image is requested until a width above 0 has been recorded, by the first measured
        // view bound. Every request is resized to a square of that width.
        if (mViewWidth == 0) {
            mViewWidth = imageView.getMeasuredWidth();
        }
        if (mViewWidth > 0) {
            // "add" is matched exactly and loads a bundled icon instead of a url.
            if ("add".equals(url)) {
                requestCreator = mPicasso.load(R.mipmap.base_addimg_icon).placeholder(R.mipmap.imgae_loadbg);
                requestCreator.resize(mViewWidth, mViewWidth).centerCrop().transform(new PicassoRoundTransform()).into(imageView);
            } else {
                // Any url that has no "http" anywhere in it is loaded as a File path.
                if (!url.contains("http")) {
                    requestCreator = mPicasso.load(new File(url)).placeholder(R.mipmap.imgae_loadbg);
                    requestCreator.resize(mViewWidth, mViewWidth).centerCrop().transform(new PicassoRoundTransform()).into(imageView);
                } else {
                    requestCreator = mPicasso.load(url).placeholder(R.mipmap.imgae_loadbg);
                    requestCreator.resize(mViewWidth, mViewWidth).centerCrop().transform(new PicassoRoundTransform()).into(imageView);
                }
            }

        } else {
            // With no width yet, the cell is returned empty. The width read here is used once the
            // grid binds its views again.
            mViewWidth = imageView.getMeasuredWidth();
        }
        return result;
    }

    /**
     * Used only when getView has no recycled view. The cell spans its column with wrap-content
     * height, and its measured width is what mViewWidth later records.
     */
    View createImageView(Context context) {
        FixedRatioImageView item = new FixedRatioImageView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(params);
        item.setRatio(1.f);
        return item;
    }
}
