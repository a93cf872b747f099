/*
 * Bridge for page JavaScript. Bridge calls arrive on a non-UI thread, so both methods post their
 * work onto ApiClient.mainHandler. enter posts MainActionRunnable mode 4, which dismisses the
 * welcome screen, and link posts TaskRunnable mode 2 carrying its string.
 */
package app.net;

import android.webkit.JavascriptInterface;

import app.startup.TaskRunnable;

import ir.bravalia.app.MainActivity;

public final class JsInterface {
    public final MainActivity activity;

    public JsInterface(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public final void enter() {
        ApiClient.mainHandler.post(new MainActionRunnable(this.activity, 4));
    }

    @JavascriptInterface
    public final void link(String url) {
        ApiClient.mainHandler.post(new TaskRunnable(this.activity, 2, url));
    }
}
