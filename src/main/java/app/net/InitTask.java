/*
 * Runnable with two jobs chosen by mode. Mode 0 posts an event built from a context and two
 * strings to the API's /event endpoint. Any other mode starts emoji font loading with a given
 * executor and reports failure through the callback. The three Object fields are cast differently
 * per mode, so callers must pass matching types in that order.
 */
package app.net;

import android.content.Context;

import assethelp.ContextAssets;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import util.AppUtils;

public final class InitTask implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public InitTask(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ExecutorService executor = ApiClient.executor;
                String url = ApiClient.buildApiUrl("/event", "");
                Context context = (Context) this.first;
                // Here the first field is the Context, and the second and third are the strings
                // passed to AppUtils.buildEventJson.
                ApiClient.postJson(url, AppUtils.buildEventJson(context, (String) this.second, (String) this.third));
                return;
            default:
                ContextAssets compat = (ContextAssets) this.first;
                AppUtils callback = (AppUtils) this.second;
                ThreadPoolExecutor params = (ThreadPoolExecutor) this.third;
                try {
                    androidx.emoji2.text.q_2 provider = AppUtils.createEmojiConfig(compat.context);
                    // A missing provider is turned into an exception so it takes the same failure
                    // path as any other error.
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.p_2 emojiCompat = (androidx.emoji2.text.p_2) provider.a;
                    synchronized (emojiCompat.d) {
                        // The executor is assigned while holding the object's own lock, before
                        // loading is started on the next line.
                        emojiCompat.f = params;
                    }
                    provider.a.a(new androidx.emoji2.text.k_2(callback, params));
                } catch (Throwable th) {
                    // On any failure the callback is told and the executor is shut down, since no
                    // loading follows to use it.
                    callback.onLoadFailed(th);
                    params.shutdown();
                }
                return;
        }
    }
}
