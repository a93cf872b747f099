// Stands in for the support library's web-message listener adapter: a message posted by a page
// reaches the listener that Y.j_2 (kind 0) holds.
package q0;

import android.net.Uri;
import android.webkit.WebView;

import Y.j_2;

public final class a_2 {
    public final j_2 listener;

    public interface Listener {
        void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame);
    }

    public a_2(j_2 listener) {
        this.listener = listener;
    }

    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame) {
        ((Listener) listener.b).onPostMessage(view, message, sourceOrigin, isMainFrame);
    }
}
