/*
 * Handles a downloaded nav script once the activity is known to be alive. If the text passes a
 * basic check, it is written to nac-nav.js in the app's files directory and its version is
 * recorded under navjs_ver. The activity then receives the script and applies it. Because the
 * version is stored only after the write, a failed write never records a version.
 */
package app.net;

import android.content.SharedPreferences;

import kotlin.Unit;

import functions.ResultHandler;

import ir.bravalia.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import util.AppUtils;

public final class NavJsSaver implements ResultHandler {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    public final String version;

    public NavJsSaver(MainActivity activity, SharedPreferences prefs, String version) {
        this.activity = activity;
        this.prefs = prefs;
        this.version = version;
    }

    @Override
    public final Object saveScript(Object body) {
        SharedPreferences prefs = this.prefs;
        String version = this.version;
        // A null body fails the check below, so nothing is written or applied.
        String script = (String) body;
        int i = MainActivity.DEFAULT_FLAGS;
        MainActivity activity = this.activity;
        // Only a plausible nav script is cached to disk and applied
        if (!activity.isFinishing() && !activity.isDestroyed() && script != null && script.length() > 1000
                && StringsKt.indexOf(script, "NacNav", 0, false) >= 0) {
            try {
                File file = new File(activity.getFilesDir(), "nac-nav.js");
                Charset charset = Charsets.UTF_8;
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    // On a write failure the stream is closed with that error attached and the
                    // error rethrown. An exception then falls to the outer catch, which drops it
                    // and skips the version and apply steps.
                    AppUtils.writeText(stream, script, charset);
                } catch (Throwable e) {
                    AppUtils.closeFinally(stream, e);
                    throw e;
                }
                AppUtils.closeFinally(stream, null);
                // Stored only after the file is complete, so the saved version names a fully
                // written script.
                prefs.edit().putString("navjs_ver", version).apply();
                activity.navScript = script;
                activity.applyNavJs();
            } catch (Exception e) {
            }
        }
        // Returns the same marker whether or not anything was saved.
        return Unit.INSTANCE;
    }
}
