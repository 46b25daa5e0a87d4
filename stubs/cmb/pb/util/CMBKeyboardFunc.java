// Stand-in for China Merchants Bank's CMBKeyboardFunc (payment secure keyboard, not available here):
// handles no URL, so the WebView goes on as for any other link.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}
