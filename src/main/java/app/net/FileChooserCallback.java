/*
 * Passes a file-picker activity result to the WebView's pending file-chooser callback. The
 * activity holds that callback in the shared fileChooserCallback field, where ChromeClient stores
 * it. Also reloads the page on pull-to-refresh, allows the pull only while the page is at its top,
 * and sends the NacApp bridge's messages ({"e": name, "m": value}) as events.
 */
package app.net;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ir.bravalia.app.MainActivity;

import org.json.JSONObject;

import result.ResultCallback;
import result.ResultData;
import kotlin.text.StringsKt;
import swipe.ChildScrollCallback;
import swipe.RefreshLayout;
import swipe.RefreshListener;

public final class FileChooserCallback implements RefreshListener, ChildScrollCallback, ResultCallback, q0.a_2.Listener {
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

    @Override // RefreshListener
    public void onRefresh() {
        this.activity.web.reload();
    }

    @Override // ChildScrollCallback
    public boolean canChildScrollUp(RefreshLayout parent, View child) {
        return this.activity.web.getScrollY() > 0;
    }

    @Override // q0.a_2.Listener
    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame) {
        try {
            JSONObject json = new JSONObject(message);
            String name = json.optString("e");
            if (!StringsKt.isBlank(name)) {
                ApiClient.executor.execute(new InitTask(this.activity.getApplicationContext(), name, json.optString("m"), 0));
            }
        } catch (Exception e) {
            // not a bridge message
        }
    }
}
