// Stands in for AndroidX's emoji loader callback: the failure goes on to the app's callback, and the
// loading executor is shut down.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import util.AppUtils;

public final class k_2 {
    public final AppUtils callback;
    public final ThreadPoolExecutor executor;

    public k_2(AppUtils callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void a(Throwable error) {
        try {
            callback.onLoadFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
