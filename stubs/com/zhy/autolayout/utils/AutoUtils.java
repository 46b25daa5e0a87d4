// Stand-in for AutoLayout's AutoUtils: the screen width in pixels of one unit of the design width.
package com.zhy.autolayout.utils;

import android.content.res.Resources;

public class AutoUtils {

    /** The width, in design units, that the screens were drawn for. */
    private static final int DESIGN_WIDTH = 1080;

    public static float getPercentWidth1px() {
        // The design width is fixed here; AutoLayout reads it from the manifest's design_width
        // meta-data.
        return Resources.getSystem().getDisplayMetrics().widthPixels * 1.0f / DESIGN_WIDTH;
    }
}
