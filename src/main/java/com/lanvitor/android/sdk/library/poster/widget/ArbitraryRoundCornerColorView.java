/*
 * Fills its bounds with a solid color in a rounded rectangle whose four corners can each have
 * their own radius. When selected, it also strokes a 1dp border inside the same shape. The setters
 * store state and invalidate. update rebuilds the radii array, the fill and border rectangles and
 * the fill paint from the current size and color, and onDraw paints from those cached values.
 * update runs from setColor, setCornerRadius, onSizeChanged and the first draw, and does nothing
 * while the color is 0 or the view has no size. A color of 0 draws nothing.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

public class ArbitraryRoundCornerColorView extends View {

    private final String TAG = ArbitraryRoundCornerColorView.class.getSimpleName();

    /**
     * Radii in pixels for top-left, top-right, bottom-right and bottom-left, the corner order
     * Path.addRoundRect uses.
     */
    private float[] mCornerRadius = new float[4];

    private Context mContext;

    private Paint mPaintBorder;

    private Paint mPaint = new Paint();

    /**
     * Makes the first onDraw call update, which covers a color that was set before layout gave the
     * view a size.
     */
    private boolean mIsFirstDraw = true;
    private RectF mDrawRoundRect;
    private RectF mDrawRoundBorderRect;

    /**
     * Eight values, an x and a y radius for each corner, copied from mCornerRadius so each corner
     * is a circular arc.
     */
    private float[] mPathRadii;
    private Path mPath = new Path();

    private int mColor = 0;

    /**
     * 选中状态
     */
    private boolean mIsSelect = false;

    /**
     * 边框颜色
     */
    private int mBorderColor = 0;

    private Path mBorderPath = new Path();

    /**
     * 控件宽度
     */
    private int mViewWidth;

    /**
     * 控件高度
     */
    private int mViewHeight;

    /**
     * Only this constructor allocates mPathRadii. The other two delegate here and then call init
     * again, which sets the same values.
     */
    public ArbitraryRoundCornerColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPathRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        init(context);
    }

    public ArbitraryRoundCornerColorView(Context context) {
        this(context, null);
        init(context);
    }

    public ArbitraryRoundCornerColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // dp2Px adds 0.5 for rounding, so a 0dp corner becomes 0.5px rather than exactly zero.
        mCornerRadius[0] = dp2Px(context, 0f);
        mCornerRadius[1] = dp2Px(context, 0f);
        mCornerRadius[2] = dp2Px(context, 0f);
        mCornerRadius[3] = dp2Px(context, 0f);

        mPaintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBorder.setStrokeWidth(FCBaseDisplayUtils.dp2Px(mContext, 1f));
        mPaintBorder.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns the float without truncating it; for example, 4dp at density 2.75 gives 4 × 2.75 +
     * 0.5 = 11.5.
     */
    private float dp2Px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpVal * scale + 0.5f;
    }

    public void setColor(int color) {
        this.mColor = color;
        update();
        invalidate();
    }

    /**
     * 开放外部修改四角弧度
     */
    public void setCornerRadius(float[] cornerRadius) {
        // Keeps the caller's array itself. update reads indices 0 to 3, so the array needs at
        // least four entries in top-left, top-right, bottom-right, bottom-left order.
        mCornerRadius = cornerRadius;
        update();
        invalidate();
    }

    /**
     * Keeps its own flag and does not call super, so only mIsSelect decides whether the border is
     * drawn.
     */
    @Override
    public void setSelected(boolean select) {
        this.mIsSelect = select;
        invalidate();
    }

    public void setBorderColor(int color) {
        this.mBorderColor = color;
        invalidate();
    }

    private void update() {

        // Returning while the color is 0 leaves mDrawRoundRect null, which onDraw checks for.
        // Returning at zero size waits for onSizeChanged to supply real dimensions.
        if (mColor == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        mPathRadii[0] = mCornerRadius[0];
        mPathRadii[1] = mCornerRadius[0];
        mPathRadii[2] = mCornerRadius[1];
        mPathRadii[3] = mCornerRadius[1];
        mPathRadii[4] = mCornerRadius[2];
        mPathRadii[5] = mCornerRadius[2];
        mPathRadii[6] = mCornerRadius[3];
        mPathRadii[7] = mCornerRadius[3];

        mDrawRoundRect = new RectF(0f, 0f, getWidth(), getHeight());
        // Insets each side by FCBaseDisplayUtils.dp2Px of 0.5dp, adjusted by half a pixel, so the
        // 1dp stroke, which is centered on the path, is not clipped at the view's edges.
        mDrawRoundBorderRect = new RectF(FCBaseDisplayUtils.dp2Px(mContext, 0.5f) - 0.5f
                , FCBaseDisplayUtils.dp2Px(mContext, 0.5f) - 0.5f
                , getWidth() - FCBaseDisplayUtils.dp2Px(mContext, 0.5f) + 0.5f
                , getHeight() - FCBaseDisplayUtils.dp2Px(mContext, 0.5f) + 0.5f);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mColor == 0) {
            return;
        }

        if (mIsFirstDraw) {
            update();
            mIsFirstDraw = false;
        }

        // Covers the case where update returned early, for example because the view still had no
        // size at the first draw.
        if (mDrawRoundRect == null || mPathRadii == null || mPath == null || mPaint == null) {
            return;
        }

        //save canvas state
        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);
        mPath.reset();
        mPath.addRoundRect(mDrawRoundRect, mPathRadii, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);

        if (mIsSelect) {
            mPaintBorder.setColor(mBorderColor);
            mBorderPath.reset();
            mBorderPath.addRoundRect(mDrawRoundBorderRect, mPathRadii, Path.Direction.CW);
            canvas.drawPath(mBorderPath, mPaintBorder);
        }
        //restore to previous state
        canvas.restore();
    }

    /**
     * PorterDuff CLEAR wipes every pixel of the given canvas, and invalidate then has onDraw
     * repaint this view. The switch back to SRC only affects the temporary paint.
     */
    public void clear(Canvas canvas) {
        Paint tmpPaint = new Paint();
        tmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(tmpPaint);
        tmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //改变了控件的宽高
        if (mViewWidth != w || mViewHeight != h) {
            mViewWidth = w;
            mViewHeight = h;

            //更新数据
            update();

            invalidate();
        }
    }
}
