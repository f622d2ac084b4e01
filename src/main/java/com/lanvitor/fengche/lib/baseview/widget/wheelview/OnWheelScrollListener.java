package com.lanvitor.fengche.lib.baseview.widget.wheelview;

/**
 * Told when a drag of the wheel starts, as it moves, and when it ends.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

    /**
     * @param fraction the items scrolled so far in this drag (negative: upwards)
     * @param now      the drag's offset in pixels since it started
     */
    void onScrollingDoing(WheelView wheel, int fraction, float now);
}
