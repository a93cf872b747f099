/*
 * Runs one of several small jobs chosen by kind, reading its two objects with the casts that kind
 * expects. The jobs schedule startup work, tear down or drive a WebView on MainActivity, forward
 * values and run queued runnables. Kinds 3 and 4 work as a pair: kind 3 computes a value and posts
 * a new kind 4 runnable to ApiClient.mainHandler, which hands that value to the object passed as
 * second.
 */
package app.startup;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.net.ApiClient;
import app.net.InitTask;

import ir.bravalia.app.MainActivity;

import java.util.Random;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import l.V_2;

public final class TaskRunnable implements Runnable {
    
    public final int kind;
    public final Object first;
    
    public final Object second;
    public TaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    
    @Override
    public final void run() {
        Object result = null;
        switch (this.kind) {
            case 0:
                ((ProfileInstallerInitializer) this.first).getClass();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = P.l_2.a(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so the random part is 0 to 999 and the startup work
                // runs 5000 to 5999 ms after posting, on the main looper.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new StartupRunnable((Context) second, 0), delay + 5000);
                return;
            case 1:
                ViewGroup viewGroup = ((MainActivity) this.first).rootLayout;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                WebView webView = (WebView) second;
                // The view leaves the layout first, so destroy is never called on a WebView still
                // in the hierarchy.
                viewGroup.removeView(webView);
                webView.destroy();
                return;
            case 2:
                MainActivity mainActivity = (MainActivity)this.first;
                String url = (String) second;
                // Everything below runs only while the current screen is "welcome"; otherwise the
                // URL is dropped.
                boolean welcome = Intrinsics.areEqual(mainActivity.currentScreen, "welcome");
                if (welcome) {
                    mainActivity.markWelcomeSeen();
                    String link = url == null ? "" : url;
                    Context context = mainActivity.getApplicationContext();
                    // The link is reported even when there is none, with null sent as an empty
                    // string.
                    ApiClient.executor.execute(new InitTask(context, "welcome_link", link, 0));
                    int blank = 1;
                    // blank stays 1 for a null or blank (StringsKt.isBlank) URL, and then nothing
                    // is loaded.
                    if (url != null && !StringsKt.isBlank(url)) {
                        blank = 0;
                    }
                    if (blank == 0) {
                        Uri uri = Uri.parse(url);
                        Intrinsics.checkNotNull(uri);
                        // A URL that shouldOverrideUrl claims is not loaded into the WebView.
                        if (!mainActivity.shouldOverrideUrl(uri)) {
                            WebView view = mainActivity.web;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("web");
                                throw null;
                            }
                            view.loadUrl(url);
                        }
                    }
                    // The overlay is dismissed whether or not a URL was loaded.
                    mainActivity.dismissOverlay();
                }
                return;
            case 3:
                try {
                    result = ((Function0) this.first).invoke();
                } catch (Throwable e) {
                    // A failure is delivered as a null result.
                }
                // Falls through to the post below, with result still null if invoke() threw.
                break;
            case 4:
                ((Function1) this.first).invoke(second);
                return;
            case 5:
                ComponentActivity holder = (ComponentActivity) this.first;
                OnBackPressedDispatcher component = (OnBackPressedDispatcher) second;
                int i = androidx.activity.o_2.s;
                androidx.activity.h_2 task = new androidx.activity.h_2(component, holder);
                holder.lifecycleRegistry.addObserver(task);
                return;
            case 6:
                Runnable runnable = (Runnable) second;
                f.m_2 queue = (f.m_2) this.first;
                queue.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // queue.a runs in finally, so it happens even when the runnable throws.
                    queue.a();
                }
            default:
                ((V_2) this.first).b((Typeface) second);
                return;
        }
        ApiClient.mainHandler.post(new TaskRunnable((Function1) second, 4, result));
    }

}
