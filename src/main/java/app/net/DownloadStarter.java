/*
 * Sends every WebView download request to the activity to open outside the app. Only the URL is
 * used; the user agent, content disposition, MIME type and content length are ignored.
 */
package app.net;

import android.net.Uri;
import android.webkit.DownloadListener;

import ir.bravalia.app.MainActivity;

public final class DownloadStarter implements DownloadListener {
    public final MainActivity activity;

    public DownloadStarter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.activity.openExternally(Uri.parse(url));
    }
}
