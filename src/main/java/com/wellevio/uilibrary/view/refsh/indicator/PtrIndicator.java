package com.wellevio.uilibrary.view.refsh.indicator;

/**
 * The pull's position (offset, header height, refresh line) as the ultra-ptr frame tracks it.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
