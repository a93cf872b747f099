/*
 * Passes a file-picker activity result to the WebView's pending file-chooser callback. The
 * activity holds that callback in the shared fileChooserCallback field, where ChromeClient stores
 * it.
 */
package app.net;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import ir.bravalia.app.MainActivity;

import result.ResultCallback;
import result.ResultData;
import swipe.ChildScrollCallback;
import swipe.RefreshListener;

public final class FileChooserCallback implements RefreshListener, ChildScrollCallback, ResultCallback {
    public final MainActivity activity;

    public FileChooserCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // ResultCallback
    public void onFileChosen(Object obj) {
        int i;
        ResultData res = (ResultData) obj;
        i = MainActivity.DEFAULT_FLAGS;
        MainActivity mainActivity = this.activity;
        // The callback is taken and the field cleared before delivery, so each chooser request is
        // answered at most once and the next request starts with an empty field.
        ValueCallback valueCallback = mainActivity.fileChooserCallback;
        mainActivity.fileChooserCallback = null;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(res.resultCode, res.data));
        }
    }
}
