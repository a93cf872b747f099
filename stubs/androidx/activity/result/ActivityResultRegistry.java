// Stands in for AndroidX's ActivityResultRegistry: a request code per key, the launched keys, the
// callbacks of started owners, and the results that arrive while no callback is there.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import androidx.lifecycle.LifecycleRegistry;

import result.ResultData;

public final class ActivityResultRegistry {
    public final HashMap<Integer, String> rcToKey = new HashMap<>();
    public final HashMap<String, Integer> keyToRc = new HashMap<>();
    public final LinkedHashMap<String, LifecycleContainer> keyToLifecycleContainers = new LinkedHashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final HashMap<String, b.d_2> keyToCallback = new HashMap<>();
    public final HashMap<String, Object> parsedPendingResults = new HashMap<>();
    /**
     * Request codes and pending results live only in memory here; the AndroidX registry also saves
     * them, with the launched keys, into the instance state and restores them when the activity is
     * recreated.
     */
    public final HashMap<String, ResultData> pendingResults = new HashMap<>();
    public final Activity activity;
    private final Random random = new Random();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** Gives the key a request code of its own, unless it has one. */
    public void registerKey(String key) {
        if (keyToRc.containsKey(key)) {
            return;
        }
        int code = random.nextInt(0x7fff0000) + 0x10000;
        while (rcToKey.containsKey(code)) {
            code = random.nextInt(0x7fff0000) + 0x10000;
        }
        rcToKey.put(code, key);
        keyToRc.put(key, code);
    }

    /** An activity result: to the key's callback when it waits for one, else kept until its owner starts. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        b.d_2 entry = keyToCallback.get(key);
        if (entry != null && entry.callback != null && launchedKeys.remove(key)) {
            entry.callback.onActivityResult(entry.contract.parseResult(resultCode, data));
        } else {
            parsedPendingResults.remove(key);
            pendingResults.put(key, new ResultData(resultCode, data));
        }
        return true;
    }

    public void launch(String key, androidx.fragment.app.m_2 contract, Intent input) {
        Integer code = keyToRc.get(key);
        if (code == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with key " + key);
        }
        launchedKeys.add(key);
        try {
            activity.startActivityForResult(contract.createIntent(input), code);
        } catch (RuntimeException e) {
            launchedKeys.remove(key);
            throw e;
        }
    }

    public void unregister(String key) {
        if (!launchedKeys.contains(key)) {
            Integer code = keyToRc.remove(key);
            if (code != null) {
                rcToKey.remove(code);
            }
        }
        keyToCallback.remove(key);
        parsedPendingResults.remove(key);
        pendingResults.remove(key);
        LifecycleContainer container = keyToLifecycleContainers.remove(key);
        if (container != null) {
            container.lifecycle.observers.removeAll(container.observers);
        }
    }

    /** A key's observers on its owner's lifecycle. */
    public static final class LifecycleContainer {
        public final LifecycleRegistry lifecycle;
        public final ArrayList<LifecycleRegistry.Observer> observers = new ArrayList<>();

        public LifecycleContainer(LifecycleRegistry lifecycle) {
            this.lifecycle = lifecycle;
        }
    }
}
