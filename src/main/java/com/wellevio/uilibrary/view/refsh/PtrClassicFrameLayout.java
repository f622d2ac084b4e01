/*
 * Each constructor runs the superclass one and then installs the classic default header.
 */
package com.wellevio.uilibrary.view.refsh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * A PtrFrameLayout with the classic header (arrow, state text and last update time).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull and refresh states;
        // without this it would be placed but never update.
        addPtrUIHandler(header);
    }
}
