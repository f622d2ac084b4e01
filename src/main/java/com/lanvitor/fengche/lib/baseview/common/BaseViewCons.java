package com.lanvitor.fengche.lib.baseview.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Constants of the base view library.
 */
public class BaseViewCons {

    /** Year and month, as the month pickers read and write them, e.g. "2017-05". */
    public static final SimpleDateFormat FORMAT_M = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
}
