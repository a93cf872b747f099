// Stands in for AndroidX's OnBackPressedDispatcher: the last enabled callback handles back, else the
// activity's own back; from API 33 it is registered with the window's back dispatcher while any callback is enabled.
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.net.ActivityHolder;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    public final ArrayList<ActivityHolder> callbacks = new ArrayList<>();
    public final Runnable fallback;
    public OnBackInvokedDispatcher invoker;
    private OnBackInvokedCallback registered;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(androidx.activity.ComponentActivity owner, ActivityHolder callback) {
        if (owner.lifecycleRegistry.state == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            return;
        }
        callbacks.add(callback);
        callback.backCallback = new B_2(this);
        updateEnabledCallbacks();
    }

    public void onBackPressed() {
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            ActivityHolder callback = callbacks.get(index);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }

    /** Called when a callback's enabled state changes. */
    public void updateEnabledCallbacks() {
        boolean anyEnabled = false;
        for (ActivityHolder callback : callbacks) {
            anyEnabled |= callback.enabled;
        }
        if (invoker == null || anyEnabled == (registered != null)) {
            return;
        }
        if (anyEnabled) {
            registered = this::onBackPressed;
            invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, registered);
        } else {
            invoker.unregisterOnBackInvokedCallback(registered);
            registered = null;
        }
    }
}
