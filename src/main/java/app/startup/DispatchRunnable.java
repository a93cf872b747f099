/*
 * Packages one deferred action as a Runnable whose stored kind selects what run does with target,
 * code and payload: forward them to a nested handler, show progress on a bar and its label,
 * deliver or park an activity result, or report an intent sender failure as a result.
 */
package app.startup;

import android.content.Intent;
import android.content.IntentSender;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b_2;
import b.d_2;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import Y.j_2;

public final class DispatchRunnable implements Runnable {
    
    public final int type;
    public final Object target;
    
    public final int code;
    public final Object payload;
    
    /**
     * The kind comes last in the argument list but is stored as type, which run switches on.
     */
    public DispatchRunnable(Object target, int code, Object payload, int kind) {
        this.type = kind;

        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((P.b_2) target).b.n(code, (Serializable) payload);
                return;
            case 1:
                ((ProgressBar) target).setIndeterminate(false);
                ProgressBar progressBar = (ProgressBar) target;
                progressBar.setProgress(code);
                ((TextView) payload).setText("در حال دانلود… " + code + "٪");
                return;
            case 2:
                androidx.activity.m_2 registry = (androidx.activity.m_2) target;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                Object result = ((j_2) payload).b;
                // registry.a maps the request code to a key, and a code with no key drops the
                // result.
                String key = (String) registry.a.get(code);
                if (key == null) {
                    return;
                }
                d_2 entry = (d_2) registry.e.get(key);
                b_2 callback = entry == null ? null : entry.a;
                if (!(callback == null)) {
                    // The result reaches the callback only if the key was still pending in
                    // registry.d, so a second delivery for the same key is ignored.
                    if (registry.d.remove(key)) {
                        callback.a(result);
                        return;
                    }
                    return;
                } else {
                    // With no callback registered, the key leaves registry.g and the result is
                    // stored in registry.f under it, replacing any earlier one.
                    registry.g.remove(key);
                    registry.f.put(key, result);
                    return;
                }
            default:
                registry = (androidx.activity.m_2) target;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                IntentSender.SendIntentException e = (IntentSender.SendIntentException) payload;
                Intrinsics.checkNotNullParameter(e, "$e");
                registry.a(code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e));
                return;
        }
    }
}
