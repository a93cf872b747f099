// Stands in for AndroidX's ProfileInstaller (ART profiles are the device's): an instance is the
// diagnostics callback that logs each result; s() reports what it found for the app's baseline profile.
package P;

import android.content.Context;
import android.util.Log;

import app.startup.DispatchRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class g {
    public static final int RESULT_NOT_WRITABLE = 4;
    public static final int RESULT_BASELINE_PROFILE_NOT_FOUND = 6;
    public static final g a = new g();

    public void n(int code, Serializable data) {
        Log.d("ProfileInstaller", "result " + code + (data == null ? "" : ": " + data));
    }

    /** Without a baseline profile in the assets there is nothing to install; with one, the device's profile folder is not ours to write. */
    public static void s(Context context, Executor executor, g diagnostics, boolean forceWriteProfile) {
        int code;
        try (InputStream profile = context.getAssets().open("dexopt/baseline.prof")) {
            code = RESULT_NOT_WRITABLE;
        } catch (IOException e) {
            code = RESULT_BASELINE_PROFILE_NOT_FOUND;
        }
        executor.execute(new DispatchRunnable(new b_2(diagnostics), code, null, 0));
    }
}
