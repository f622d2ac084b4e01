package com.wellevio.mcgj.view.picassoTransform;

/**
 * Rounds the corners of a Picasso image: the old module's transformation, reached under this
 * package; the one-argument form takes one radius (px) for both axes.
 */
public class PicassoRoundTransform extends com.wellevio.mcgj.android.sdk.old.view.picassoTransform.PicassoRoundTransform {
    public PicassoRoundTransform() {
        super();
    }

    public PicassoRoundTransform(float radius) {
        super(radius, radius);
    }

    public PicassoRoundTransform(float radiusX, float radiusY) {
        super(radiusX, radiusY);
    }
}
