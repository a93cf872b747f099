// Stands in for AndroidX's back-invoker observer: once the activity is created (API 33+), the
// dispatcher goes through the window's OnBackInvokedDispatcher.
package androidx.activity;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public final class h_2 implements LifecycleRegistry.Observer {
    public final OnBackPressedDispatcher dispatcher;
    public final androidx.activity.ComponentActivity activity;

    public h_2(OnBackPressedDispatcher dispatcher, androidx.activity.ComponentActivity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(Lifecycle.State state) {
        if (state == Lifecycle.State.CREATED && Build.VERSION.SDK_INT >= o_2.s) {
            dispatcher.invoker = activity.getOnBackInvokedDispatcher();
            dispatcher.updateEnabledCallbacks();
        }
    }
}
