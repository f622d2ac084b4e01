package com.wellevio.mcgj.view.rangebar;

/**
 * Enum definitions for the different colored components used by the RangeBar
 */
public enum Component {
    /**
     * One constant per separately colored RangeBar element.
     */
    BAR_COLOR,
    CONNECTING_LINE_COLOR,
    THUMB_COLOR_NORMAL,
    THUMB_COLOR_PRESSED
}
