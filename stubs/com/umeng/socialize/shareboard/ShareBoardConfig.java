// Stand-in for Umeng socialize's ShareBoardConfig (share SDK, not available here): the share board's look,
// unused since no board opens.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setTitleVisibility(boolean visible) {
    }

    public void setCancelButtonText(String text) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setMenuItemBackgroundColor(int color) {
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    }
}
