/*
 * Opens the system file picker for a page's file input. The WebView's callback is stored on the
 * activity until FileChooserCallback answers it with the picker's result.
 */
package app.net;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ir.bravalia.app.MainActivity;

import result.Launcher;

public final class ChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        ValueCallback valueCallback2 = mainActivity.fileChooserCallback;
        // An earlier request that is still pending is answered with null first, so its callback is
        // not left waiting when the new one replaces it.
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        mainActivity.fileChooserCallback = valueCallback;
        try {
            Launcher launcher = mainActivity.resultLauncher;
            Intent createIntent = fileChooserParams.createIntent();
            launcher.launch(createIntent);
            return true;
        } catch (Exception unused) {
            mainActivity.fileChooserCallback = null;
            return false;
        }
    }
}
