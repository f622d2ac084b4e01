/*
 * Circular spinner image view that draws an androidx CircularProgressDrawable and fills QMUI's
 * refresh-view role. While the user pulls, onPull grows the arc and rotates it in proportion to
 * the drag. doRefresh starts the drawable's own animation and stop ends it; while that animation
 * runs, pull updates are ignored. The view measures as a square of mCircleDiameter pixels.
 */
package com.wellevio.mcgj.android.sdk.uikit.refreshlayout;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.qmuiteam.qmui.skin.defaultAttr.IQMUISkinDefaultAttrProvider;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class McgjRefreshView extends AppCompatImageView implements QMUIPullRefreshLayout.IRefreshView, IQMUISkinDefaultAttrProvider {

    private static final int MAX_ALPHA = 255;
    /**
     * TRIM_RATE limits the arc to 85% of the circle at a full pull; TRIM_OFFSET sets the rotation
     * per unit of pull.
     */
    private static final float TRIM_OFFSET = 0.4f;
    private static final float TRIM_RATE = 0.85f;
    /**
     * Empty skin attribute map shared by every instance and returned as this view's QMUI skin
     * defaults.
     */
    private static SimpleArrayMap<String, Integer> sDefaultSkinAttrs = new SimpleArrayMap<>(4);
    static final int CIRCLE_DIAMETER = 40;
    static final int CIRCLE_DIAMETER_LARGE = 56;

    private CircularProgressDrawable mProgress;
    /**
     * Side length in pixels, the dp diameter times display density; for example, 40dp at density
     * 3.0 gives 120.
     */
    private int mCircleDiameter;

    public McgjRefreshView(Context context) {
        super(context);
        mProgress = new CircularProgressDrawable(context);
        setColorSchemeColors(ContextCompat.getColor(context, R.color.ui_base_pull_refresh_view_C8C8CC));
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mProgress.setAlpha(MAX_ALPHA);
        mProgress.setArrowScale(0.8f);
        setImageDrawable(mProgress);
        mCircleDiameter = (int) (getResources().getDisplayMetrics().density * CIRCLE_DIAMETER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored, so the view is always exactly mCircleDiameter square.
        setMeasuredDimension(mCircleDiameter, mCircleDiameter);
    }

    @Override
    public void onPull(int currentOffset, int refreshOffset, int pullAngle) {
        // Once refreshing has started, pull updates are dropped so they don't overwrite the
        // running animation.
        if (mProgress.isRunning()) {
            return;
        }
        // For example, currentOffset 60 and refreshOffset 120 give 0.5, so the arc ends at 0.425
        // and the rotation is 0.2; a pullAngle of 30 adds 0.4*30/120 = 0.1, giving 0.3. This
        // relies on refreshOffset being nonzero.
        float originalDragPercent = currentOffset / (float) refreshOffset;
        float dragPercent = TRIM_RATE * originalDragPercent;
        float startRotation = TRIM_OFFSET * originalDragPercent;
        if (pullAngle > 0) {
            startRotation += TRIM_OFFSET * pullAngle / refreshOffset;
        }
        // The arrow stays hidden while pulling; only the trimmed arc is drawn.
        mProgress.setArrowEnabled(false);
        mProgress.setStartEndTrim(0f, dragPercent);
        mProgress.setProgressRotation(startRotation);
    }

    /**
     * One of {@link CircularProgressDrawable#LARGE} or {@link CircularProgressDrawable#DEFAULT}.
     *
     * @param size can only be LARGE or DEFAULT
     */
    public void setSize(int size) {
        // Any other value returns at once and the current size is kept.
        if (size != CircularProgressDrawable.LARGE && size != CircularProgressDrawable.DEFAULT) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (size == CircularProgressDrawable.LARGE) {
            // onMeasure reads this stored diameter.
            mCircleDiameter = (int) (CIRCLE_DIAMETER_LARGE * metrics.density);
        } else {
            mCircleDiameter = (int) (CIRCLE_DIAMETER * metrics.density);
        }
        // Re-set the drawable after changing its style
        setImageDrawable(null);
        mProgress.setStyle(size);
        setImageDrawable(mProgress);
    }

    @Override
    public void stop() {
        mProgress.stop();
    }

    @Override
    public void doRefresh() {
        mProgress.start();
    }

    /**
     * Set the colors used in the progress animation from color resources.
     *
     * @param colorResIds color resource ids
     */
    public void setColorSchemeResources(int... colorResIds) {
        final Context context = getContext();
        // Resolves each resource id to a color int for the current context, keeping the order,
        // then passes the array on.
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = ContextCompat.getColor(context, colorResIds[i]);
        }
        setColorSchemeColors(colorRes);
    }

    /**
     * Set the colors used in the progress animation.
     *
     * @param colors Colors that can be used by the progress view
     */
    public void setColorSchemeColors(int... colors) {
        // The drawable cycles through these colors; the constructor calls this with a single
        // color.
        mProgress.setColorSchemeColors(colors);
    }

    @Override
    public SimpleArrayMap<String, Integer> getDefaultSkinAttrs() {
        return sDefaultSkinAttrs;
    }
}
