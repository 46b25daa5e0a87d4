// Stand-in for MPAndroidChart 3.0.x Easing: the easing option the app passes to animateX.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only EaseInSine exists here.
         */
        EaseInSine
    }
}
