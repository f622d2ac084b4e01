/*
 * Shows one image in a fragment, taken from an UploadImageResult that getInstance stores in the
 * arguments as a Serializable. onCreateView prefers getUrl2 over getUrl and loads it with Picasso,
 * as a local file unless it starts with "http". Also holds a helper that sizes a PhotoView to the
 * screen width, and permission helpers.
 */
package com.wellevio.android.sdk.chdeallib.deal.fragment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.UploadImageResult;
import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览图片，使用picasso加载
 */
public class PictureImagePreviewFragment extends Fragment {
    /**
     * Argument key for the image entry.
     */
    private final static String SHOW_IMAGE = "SHOW_IMAGE";

    private String path = "";
    private boolean isSave;
    private String directory_path;

    /**
     * Also stores the long-press save flag under "isSave".
     */
    public static PictureImagePreviewFragment getInstance(UploadImageResult path, boolean canLongClick2Save) {
        PictureImagePreviewFragment pictureImagePreviewFragment = new PictureImagePreviewFragment();


        Bundle bundle = new Bundle();
        bundle.putSerializable(SHOW_IMAGE, path);
        bundle.putBoolean("isSave", canLongClick2Save);
        pictureImagePreviewFragment.setArguments(bundle);
        return pictureImagePreviewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dealsdk_sellcar_photo_picture_fragment_image_preview, container, false);
        ImageView imageView = inflate.findViewById(R.id.preview_image);


        // Needs arguments set by getInstance, with the entry present.
        UploadImageResult bundle = (UploadImageResult) getArguments().getSerializable(SHOW_IMAGE);

        String finalPath = "";
        // Falls back to getUrl when url2 is empty or only whitespace.
        if (isNotEmpty(bundle.getUrl2())) {
            finalPath = bundle.getUrl2();
        } else if (isNotEmpty(bundle.getUrl())) {
            finalPath = bundle.getUrl();
        }

        // When both are empty, no load starts and the image view is left as inflated.
        if (isNotEmpty(finalPath)) {
            try {

                // A path not starting with "http" is loaded as a local file; anything else is
                // loaded as a URL.
                if (!finalPath.startsWith("http")) {
                    Picasso.with(getContext())
                            .load(new File(finalPath))
                            .into(imageView);
                } else {
                    Picasso.with(getContext())
                            .load(finalPath)
                            .into(imageView);
                }
            } catch (Exception e) {

            }
        }

        return inflate;
    }

    /**
     * Portrait or square bitmaps are stretched to the screen width with height scaled to match; a
     * 500x1000 bitmap on a 1080-wide screen gives ratio 2.16 and a 1080x2160 view. Landscape
     * bitmaps are left unchanged.
     */
    private void fitWidth(Bitmap bitmap, PhotoView photoView) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;

        /** 获取图片宽高 */
        float bmpHeight = bitmap.getHeight();
        final float bmpWidth = bitmap.getWidth();

        /** 如果图片宽度大于高度 不对图片进行处理 */
        if (bmpWidth > bmpHeight) {
            return;
        }

        float screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        /** 根据屏幕的大小出发来显示图片的宽度 */
        float ratio = screenWidth / bmpWidth;
        // A zero ratio, as with a screen width of 0, falls back to 1.
        if (ratio == 0) ratio = 1.0f;
        float showWidth = screenWidth;
        float showHeight = bmpHeight * ratio;
        photoView.setLayoutParams(new LinearLayout.LayoutParams((int) showWidth, (int) showHeight));

    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned without checking.
     */
    protected boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < 23 ||
                getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result of the request is delivered to the host activity.
     */
    protected void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    public boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim());
    }
}
