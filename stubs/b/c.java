// Stands in for AndroidX's result registry lifecycle observer: the key's callback is there while its
// owner is started, results kept meanwhile reach it on start, and the key goes when the owner is destroyed.
package b;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.LifecycleRegistry;

import result.ResultData;

public final class c implements LifecycleRegistry.Observer {
    public final ActivityResultRegistry registry;
    public final String key;
    public final b_2 callback;
    public final androidx.fragment.app.m_2 contract;

    public c(ActivityResultRegistry registry, String key, b_2 callback, androidx.fragment.app.m_2 contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(androidx.lifecycle.Lifecycle.State state) {
        switch (state) {
            case STARTED:
                registry.keyToCallback.put(key, new d_2(callback, contract));
                if (registry.parsedPendingResults.containsKey(key)) {
                    callback.onActivityResult(registry.parsedPendingResults.remove(key));
                }
                ResultData pending = registry.pendingResults.remove(key);
                if (pending != null) {
                    callback.onActivityResult(contract.parseResult(pending.resultCode, pending.data));
                }
                return;
            case CREATED:
                registry.keyToCallback.remove(key);
                return;
            case DESTROYED:
                registry.unregister(key);
                return;
            default:
        }
    }
}
