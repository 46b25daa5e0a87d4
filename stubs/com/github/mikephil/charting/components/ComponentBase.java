// Stand-in for MPAndroidChart 3.0.x ComponentBase: a chart part that can be switched off and has a text colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
