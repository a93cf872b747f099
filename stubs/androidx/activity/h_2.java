// Stands in for AndroidX's back-invoker observer: once the activity is created (API 33+), the
// dispatcher goes through the window's OnBackInvokedDispatcher.
package androidx.activity;

import android.os.Build;

import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;

public final class h_2 implements t_2.Observer {
    public final C_2 dispatcher;
    public final f.i_2 activity;

    public h_2(C_2 dispatcher, f.i_2 activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(m_2 state) {
        if (state == m_2.CREATED && Build.VERSION.SDK_INT >= o_2.s) {
            dispatcher.invoker = activity.getOnBackInvokedDispatcher();
            dispatcher.updateEnabledCallbacks();
        }
    }
}
