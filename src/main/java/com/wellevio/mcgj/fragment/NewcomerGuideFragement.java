/*
 * Shows one guide picture in a transparent full-screen dialog. newInstance stores the drawable,
 * gravity and size in the arguments. The layout params, click listener and margins live only in
 * fields, so they must be set before the view is created and are not restored if the system
 * recreates the fragment. onCreateView places the picture and wires the tap, and onStart stretches
 * the window and clears its background.
 */
package com.wellevio.mcgj.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.wellevio.mcgj.R;

/**
 * Newcomer guide: a full-screen see-through dialog that shows one guide picture over the page.
 * The picture sits where its layout params put it (constrained to R.id.root_view), or, for the
 * sized form, at the given gravity, size and margins. A tap anywhere calls the click listener, or
 * dismisses the guide when none is set.
 */
public class NewcomerGuideFragement extends DialogFragment {
    /**
     * These keys are written in newInstance and read back in onCreateView.
     */
    private static final String ARG_DRAWABLE = "drawable_res";
    private static final String ARG_GRAVITY = "gravity";
    private static final String ARG_WIDTH = "width";
    private static final String ARG_HEIGHT = "height";

    /**
     * When set, these replace the gravity, size and margins completely.
     */
    private ConstraintLayout.LayoutParams mDrawableSrcLayoutParams;
    private View.OnClickListener mOnClickListener;
    private int mTopMargin;
    private int mLeftMargin;

    public static NewcomerGuideFragement newInstance(int drawableRes) {
        // NO_GRAVITY leaves both masked parts 0, so the picture is centred on both axes at its own
        // size.
        return newInstance(drawableRes, Gravity.NO_GRAVITY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static NewcomerGuideFragement newInstance(int drawableRes, int gravity, int width, int height) {
        NewcomerGuideFragement fragment = new NewcomerGuideFragement();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, drawableRes);
        args.putInt(ARG_GRAVITY, gravity);
        args.putInt(ARG_WIDTH, width);
        args.putInt(ARG_HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDrawableSrcLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
        mDrawableSrcLayoutParams = layoutParams;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Both margins are in pixels and are used only when no layout params were supplied.
     */
    public void setTopMargin(int topMargin) {
        mTopMargin = topMargin;
    }

    public void setLeftMargin(int leftMargin) {
        mLeftMargin = leftMargin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, with the title bar removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_newcomer_guide, container, false);
        ImageView guideImage = (ImageView) root.findViewById(R.id.iv_newcomer_guide);
        Bundle args = getArguments();
        guideImage.setImageResource(args.getInt(ARG_DRAWABLE));
        ConstraintLayout.LayoutParams lp = mDrawableSrcLayoutParams;
        if (lp == null) {
            lp = new ConstraintLayout.LayoutParams(args.getInt(ARG_WIDTH), args.getInt(ARG_HEIGHT));
            int gravity = args.getInt(ARG_GRAVITY);
            // Masking splits the gravity: BOTTOM | RIGHT constrains only the bottom and right
            // edges, pinning the picture to that corner.
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (vertical == Gravity.BOTTOM) {
                lp.bottomToBottom = R.id.root_view;
            } else if (vertical == Gravity.TOP) {
                lp.topToTop = R.id.root_view;
            } else {
                lp.topToTop = R.id.root_view;
                lp.bottomToBottom = R.id.root_view;
            }
            if (horizontal == Gravity.RIGHT) {
                lp.rightToRight = R.id.root_view;
            } else if (horizontal == Gravity.LEFT) {
                lp.leftToLeft = R.id.root_view;
            } else {
                lp.leftToLeft = R.id.root_view;
                lp.rightToRight = R.id.root_view;
            }
            // A margin only acts on a constrained side, so topMargin does nothing with bottom
            // gravity.
            lp.topMargin = mTopMargin;
            lp.leftMargin = mLeftMargin;
        }
        guideImage.setLayoutParams(lp);
        // The picture has no listener of its own, so a tap on it reaches the root. A set listener
        // replaces dismissal and must dismiss the dialog itself if needed.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart. A transparent background shows the page underneath, and
        // MATCH_PARENT covers the whole screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
