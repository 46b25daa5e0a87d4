// Stand-in for MPAndroidChart 3.0.x Description. The app only switches it off, and it has no text here,
// so nothing is drawn for it.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
