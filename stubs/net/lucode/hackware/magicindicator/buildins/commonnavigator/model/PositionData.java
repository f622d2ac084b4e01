// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by the registry here; own code written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one tab title sits inside the navigator. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
