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

import androidx.activity.result.ActivityResultRegistry;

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
                ActivityResultRegistry registry = (ActivityResultRegistry) target;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                Object result = ((j_2) payload).b;
                // registry.rcToKey maps the request code to a key, and a code with no key drops the
                // result.
                String key = registry.rcToKey.get(code);
                if (key == null) {
                    return;
                }
                d_2 entry = registry.keyToCallback.get(key);
                b_2 callback = entry == null ? null : entry.callback;
                if (!(callback == null)) {
                    // The result reaches the callback only if the key was still pending in
                    // registry.launchedKeys, so a second delivery for the same key is ignored.
                    if (registry.launchedKeys.remove(key)) {
                        callback.onActivityResult(result);
                        return;
                    }
                    return;
                } else {
                    // With no callback registered, the key leaves registry.pendingResults and the
                    // result is stored in registry.parsedPendingResults under it, replacing any
                    // earlier one.
                    registry.pendingResults.remove(key);
                    registry.parsedPendingResults.put(key, result);
                    return;
                }
            default:
                registry = (ActivityResultRegistry) target;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                IntentSender.SendIntentException e = (IntentSender.SendIntentException) payload;
                Intrinsics.checkNotNullParameter(e, "$e");
                registry.dispatchResult(code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e));
                return;
        }
    }
}
