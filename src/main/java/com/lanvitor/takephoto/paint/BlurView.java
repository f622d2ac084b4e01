/*
 * Lets the user smear a blur over a displayed photo with a finger, keeping undo and redo stacks of
 * strokes. setImage loads the photo as the base layer and precomputes a blurred copy; onLayout
 * fits it into mImageRect; touches become paths in image pixel coordinates. After each change
 * updatePathMosaic rebuilds a mosaic layer that holds blurred pixels only under the strokes, and
 * onDraw paints base then mosaic into the same rectangle. savePic merges the two layers at full
 * image size.
 */
package com.lanvitor.takephoto.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanvitor.takephoto.camera.CameraFragment;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.DpUtils;
import com.lanvitor.takephoto.utils.FastBlurUtil;
import com.lanvitor.takephoto.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现原理：
 * 1、获取底部lay和上层遮罩bitmap
 * 2、上层遮罩的处理，先对底部layer做模糊处理
 * 3、交互形成新的上层遮罩，该变在临时画布中进行，具体如下：先画上底层，再画路径，取形状layer
 * 4、混合底部layer和中间layer
 */
public class BlurView extends ViewGroup {
    /**
     * Stroke width in dp, converted to pixels in initImage.
     */
    private static final int PATH_WIDTH = 20;
    /**
     * Applied strokes in drawing order; every one is redrawn on each update.
     */
    private List<Path> mTouchPaths;
    /**
     * Undone strokes, most recently undone first, consumed from the front by nextStep.
     */
    private List<Path> mErasePaths;
    private Path mTouchPath;
    private int mImageWidth;
    private int mImageHeight;
    private int mPadding;
    /**
     * Area where the image is shown, in view coordinates; touch coordinates are mapped out of it.
     */
    private Rect mImageRect;
    private Canvas canvas;
    /**
     * Mask layer: strokes are drawn here and only its alpha is used.
     */
    private Bitmap bmTouchLayer;
    /**
     * Blurred pixels kept only where strokes exist; null until updatePathMosaic first runs after
     * an image is set.
     */
    private Bitmap bmMosaicLayer;
    private Bitmap bmBaseLayer;

    /**
     * Blurred copy of the whole base layer, same size as the image.
     */
    private Bitmap bmCoverLayer;

    private Paint paint;

    private int mPathWidth;
    private NoticeNextAndPre noticeNextAndPre;

    private boolean isEditMode = false;


    public BlurView(Context context){
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImage();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Fits the image inside the view, keeping its aspect ratio, and centers it. Example: view
        // 1086x800 with mPadding 12 gives max 1080x794; a 2160x1080 image scales by min(0.5,
        // 0.735)=0.5 to 1080x540, placed at left 3, top 130.
        if (mImageWidth > 0 && mImageHeight > 0) {
            int width = r - l;
            int height = b - t;
            int maxWidth = width - mPadding / 2;
            int maxHeight = height - mPadding / 2;
            float aspect = 1.0f;

            float scaleWidth = maxWidth / (float) mImageWidth;
            float scaleHeight = maxHeight / (float) mImageHeight;

            if (scaleWidth < scaleHeight) {
                aspect = scaleWidth;

            } else {
                aspect = scaleHeight;
            }

            int displayWidth = (int) (mImageWidth * aspect);
            int displayHeight = (int) (mImageHeight * aspect);

            int left = (width - displayWidth) / 2;
            int top = (height - displayHeight) / 2;
            int right = left + displayWidth;
            int bottom = top + displayHeight;

            mImageRect.set(left, top, right, bottom);
        }
    }

    /**
     * 设置画笔宽度，初始化画笔相关参数
     */
    public void initImage() {
        mTouchPaths = new ArrayList<>();
        mErasePaths = new ArrayList<>();

        mPathWidth = DpUtils.dp2px(PATH_WIDTH, getContext());
        mImageRect = new Rect();

        mPadding = DpUtils.dp2px(6, getContext());
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != bmBaseLayer) {
            // Both layers share image pixel space, so scaling each into mImageRect keeps them
            // aligned.
            canvas.drawBitmap(bmBaseLayer, null, mImageRect, null);
        }
        if (null != bmMosaicLayer) {
            canvas.drawBitmap(bmMosaicLayer, null, mImageRect, null);
        }

    }

    public void setNoticeNextAndPre(NoticeNextAndPre noticeNextAndPre) {
        this.noticeNextAndPre = noticeNextAndPre;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        onPathEvent(action,x,y);
        // Returning true keeps the rest of the gesture (move and up) coming to this view.
        return true;
    }

    private void onPathEvent(int action, int x, int y) {
        if (null == mImageRect) {
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchPath = null;
        }
        // Events outside the shown image are ignored entirely.
        if (mImageHeight > 0 && mImageWidth > 0 &&
                x >= mImageRect.left &&
                x <= mImageRect.right &&
                y >= mImageRect.top &&
                y <= mImageRect.bottom) {
            // Displayed width divided by image width; dividing by it maps view coordinates to
            // image pixels. Example: left 3, width 1080, image 2160 gives 0.5, so touch x=103
            // becomes 200.
            float homeporadio = ((float) (mImageRect.right - mImageRect.left)) / ((float) mImageWidth);
            x = (int) ((x - mImageRect.left) / homeporadio);
            y = (int) ((y - mImageRect.top) / homeporadio);
            if (action == MotionEvent.ACTION_DOWN) {
                //停止之前点击操作，以当前的点击作为开始
                if (isEditMode) {
                    mErasePaths.clear();
                    noticeNextAndPre.notice();
                    isEditMode = false;
                }
                mTouchPath = new Path();
                mTouchPath.moveTo(x, y);
                mTouchPaths.add(mTouchPath);
                // Starting a new stroke discards the redo history.
                mErasePaths.clear();
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (null != mTouchPath) {
                    mTouchPath.lineTo(x, y);
                    updatePathMosaic();
                    invalidate();
                }
            } else if(action == MotionEvent.ACTION_UP){
                noticeNextAndPre.notice();
            }
        }

    }

    /**
     * 为底部图层添加遮罩：
     */
    private void updatePathMosaic() {
        if (mImageWidth > 0 && mImageHeight > 0) {

            // Reuses layers of the right size after clearing them, otherwise recycles and
            // reallocates them.
            if(null == bmMosaicLayer || bmMosaicLayer.getWidth()!=mImageWidth
                    || bmMosaicLayer.getHeight()!=mImageHeight){
                if (bmMosaicLayer != null) {
                    bmMosaicLayer.recycle();
                }
                bmMosaicLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            }else{
                bmMosaicLayer.eraseColor(Color.TRANSPARENT);
            }

            if (bmTouchLayer==null || bmTouchLayer.getWidth() != mImageWidth
                    || bmTouchLayer.getHeight() != mImageHeight) {
                if (null != bmTouchLayer) {
                    bmTouchLayer.recycle();
                }
                bmTouchLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            } else {
                bmTouchLayer.eraseColor(Color.TRANSPARENT);
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setPathEffect(new CornerPathEffect(10));
            paint.setStrokeWidth(mPathWidth);
            // The color is irrelevant; only the opaque stroke alpha acts as a mask.
            paint.setColor(0xff0000ff);

            canvas = new Canvas(bmTouchLayer);
            for (Path path : mTouchPaths) {
                canvas.drawPath(path, paint);
            }
            canvas.setBitmap(bmMosaicLayer);
            canvas.drawARGB(0, 0, 0, 0);
            // Lays the full blurred image down, then DST_IN keeps it only where the touch layer is
            // opaque.
            canvas.drawBitmap(bmCoverLayer, 0, 0, null);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bmTouchLayer, 0, 0, paint);
            paint.setXfermode(null);
            canvas.save();

        }

    }

    private Bitmap getBlurMosasic() {
        if (mImageHeight > 0
                && mImageWidth > 0 && bmBaseLayer != null) {
            // Radius 8 blur of the base layer; null when no image is loaded.
            return FastBlurUtil.toBlur(bmBaseLayer,8);
        }
        return null;
    }

    /**
     * 设置加载的view，加载后重置view
     */
    public void setImage(Object image) {
        if(image instanceof String){
            setImageSrc((String) image);
        }else if(image instanceof  Bitmap){
            setImageBitmap((Bitmap) image);
        }else{
            Log.e(CameraFragment.TAG,"涂抹view 不支持这个参数");
        }
    }

    /**
     * 设置底部图片
     * @param bitmap
     */
    private void setImageBitmap(Bitmap bitmap){
        if (null==bitmap) {
            Log.w(CameraFragment.TAG, "图片不存在");
            return;
        } else {
            // Recycles the previous layers; the passed bitmap becomes owned by this view and is
            // recycled on the next reset.
            reset();
            mImageHeight = bitmap.getHeight();
            mImageWidth = bitmap.getWidth();
            bmBaseLayer = bitmap;
            bmCoverLayer = getBlurMosasic();
            // Forces a fresh mosaic layer on the next update.
            bmMosaicLayer = null;

            requestLayout();
            invalidate();

        }
    }

    /**
     * 回收资源
     */
    public void reset(){
        if(bmCoverLayer!=null){
            bmCoverLayer.recycle();
            bmCoverLayer = null;
        }
        if(mTouchPaths!=null){
            mTouchPaths.clear();
        }
        if(mErasePaths!=null){
            mErasePaths.clear();
        }
        if(bmBaseLayer!=null){
            bmBaseLayer.recycle();
            bmBaseLayer = null;
        }
        if(bmMosaicLayer!=null){
            bmMosaicLayer.recycle();
            bmMosaicLayer = null;
        }

    }
    /**
     * 设置底部图片
     *
     * @param path
     */
    private void setImageSrc(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Log.w(CameraFragment.TAG, "图片文件不存在");
            return;
        } else {

            reset();
            // The file's size is used first, then replaced by the decoded bitmap's size when
            // decoding succeeds.
            BitmapUtils.Size size = BitmapUtils.getImageSize(path);
            mImageWidth = size.width;
            mImageHeight = size.height;
            bmBaseLayer = BitmapUtils.getSampledBitmap(path, getWidth(), getHeight());
            if (bmBaseLayer != null) {
                mImageWidth = bmBaseLayer.getWidth();
                mImageHeight = bmBaseLayer.getHeight();
            }
            bmCoverLayer = getBlurMosasic();
            bmMosaicLayer = null;

            requestLayout();
            invalidate();

        }
    }

    /**
     * Undo: when isClick, moves the last stroke to the front of the redo list. Returns whether
     * another undo is possible. Example: strokes [A,B,C], two undos leave [A] and redo list [B,C].
     */
    public boolean preStep(boolean isClick) {
        if (isClick && mTouchPaths.size() > 0) {
            // 最近撤销的路径放在最前面，重做时从头部取出
            mErasePaths.add(0, mTouchPaths.get(mTouchPaths.size() - 1));
            mTouchPaths.remove(mTouchPaths.size() - 1);
        }
        boolean isCanClick = mTouchPaths.size() > 0;
        updatePathMosaic();
        invalidate();
        return isCanClick;

    }


    /**
     * Redo: when isClick, moves the first redo entry back onto the stroke list. Returns whether
     * more redo remains. Example: [A] with redo [B,C] becomes [A,B] with redo [C], returning true.
     */
    public boolean nextStep(boolean isClick) {
        boolean isCanClick = false;
        if (isClick && mErasePaths.size() > 0) {
            mTouchPaths.add(mErasePaths.get(0));
            mErasePaths.remove(0);
        }
        if (mErasePaths.size() > 0) {
            isCanClick = true;
        }
        updatePathMosaic();
        invalidate();
        return isCanClick;
    }

    /**
     * 保存接口
     * @param context
     * @return
     */
    public Uri savePic(Context context) {
        Uri uri = null;
        // Returns null when no mosaic layer has been built since the last image was set.
        if (bmMosaicLayer != null) {
            // Composites at full image resolution, not display size.
            Bitmap bitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bmBaseLayer, 0, 0, null);
            canvas.drawBitmap(bmMosaicLayer, 0, 0, null);
            canvas.save();

            uri = ImageUtils.savePic(context, bitmap, false);
        }
        return uri;

    }


}
