/*
 * Carries out startup work picked by mode for a given context. Mode 0, which TaskRunnable
 * schedules, only hands mode 1 to a fresh executor so P.g.s runs on a worker thread. Mode 2 posts
 * install and open events to the /event endpoint. The default mode moves stored app locales into
 * the platform locale service once on API 33 and later, then sets f.o_2.f_3.
 */
package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import app.net.ApiClient;

import f.B_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import util.AppUtils;

public final class StartupRunnable implements Runnable {

    public final int mode;

    public final Context context;

    public StartupRunnable(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }


    @Override
    public final void run() {
        Context context = this.context;
        switch (this.mode) {
            case 0:
                // Core size 0, maximum 1 and keep-alive 0 give a single worker that exits once
                // idle, and the unbounded queue never rejects the task.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new StartupRunnable(context, 1));
                return;
            case 1:
                P.g.s(context, new P.e_2(), P.g.a, false);
                return;
            case 2:
                Intrinsics.checkNotNull(context);
                SharedPreferences storePrefs = context.getSharedPreferences("nac", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(storePrefs, "getSharedPreferences(...)");
                boolean installSent = storePrefs.getBoolean("install_sent", false);
                // The flag in prefs "nac" is written only when postJson returns true, so a failed
                // install send is retried on a later run.
                if (!installSent) {
                    ExecutorService executor = ApiClient.executor;
                    boolean sent = ApiClient.postJson(ApiClient.buildApiUrl("/event", ""),
                            AppUtils.buildEventJson(context, "install", ""));
                    if (sent) {
                        SharedPreferences.Editor edit = storePrefs.edit();
                        edit.putBoolean("install_sent", true).apply();
                    }
                }
                // The open event is posted on every run, and its outcome is not checked.
                ExecutorService executor = ApiClient.executor;
                ApiClient.postJson(ApiClient.buildApiUrl("/event", ""),
                        AppUtils.buildEventJson(context, "open", ""));
                return;
            default:
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED, and the component is enabled at the
                    // end, so this body runs only until that first migration.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        x.d_2 locales;
                        // Take the locales from the first live delegate whose context has a locale service.
                        lookup: {
                            if (Build.VERSION.SDK_INT >= 33) {
                                Iterator iterator = f.o_2.g.iterator();
                                while (true) {
                                    o.g entries = (o.g) iterator;
                                    Object localeManager;
                                    if (entries.hasNext()) {
                                        // Cleared weak references and delegates without a context
                                        // are skipped.
                                        f.o_2 delegate = (f.o_2) ((WeakReference) entries.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((B_2) delegate).k;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    // The first delegate with a context ends the search: its
                                    // locale service supplies the list, while a null service, like
                                    // running out of entries, falls back to x.d_2.b.
                                    if (localeManager != null) {
                                        LocaleList list = f.l_2.a(localeManager);
                                        locales = new x.d_2(new x.g(list));
                                        break lookup;
                                    }
                                    break;
                                }
                                locales = x.d_2.b;
                            } else {
                                locales = f.o_2.c;
                                if (locales == null) {
                                    locales = x.d_2.b;
                                }
                            }
                        }
                        // Only an empty current list is replaced, using the value r.e_2.e returns,
                        // converted by f.k_2.a.
                        if (locales.a.isEmpty()) {
                            String saved = r.e_2.e(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                f.l_2.b(systemService, f.k_2.a(saved));
                            }
                        }
                        // The arguments are the enabled state and DONT_KILL_APP, so enabling the
                        // component does not stop the app.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every default-mode run, including below API 33 where the locale steps are
                // skipped.
                f.o_2.f_3 = true;
        }
    }

}
