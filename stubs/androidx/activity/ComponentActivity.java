// Stands in for AndroidX's ComponentActivity/AppCompatActivity: drives the lifecycle, the saved-state
// registry, the activity result registry and the back dispatcher from the platform Activity's calls.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

import app.support.AppUpdater;
import app.support.SavedStateProvider;

import collection.MapEntry;

import f.h_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ComponentActivity extends Activity {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    public final SavedState savedStateRegistryController = new SavedState();
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
    private final ArrayList<h_2> contextListeners = new ArrayList<>();
    private OnBackPressedDispatcher backDispatcher;

    /** The saved-state controller: its savedStateRegistry is restored before onCreate and saved with the activity. */
    public static final class SavedState {
        static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
        public final AppUpdater savedStateRegistry = new AppUpdater();

        void restore(Bundle savedInstanceState) {
            savedStateRegistry.restoredState = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY);
            savedStateRegistry.hasTintMode = true;
        }

        void save(Bundle outState) {
            Bundle state = new Bundle();
            if (savedStateRegistry.restoredState != null) {
                state.putAll((Bundle) savedStateRegistry.restoredState);
            }
            for (MapEntry entry = ((collection.LinkedEntryMap) savedStateRegistry.host).start; entry != null; entry = entry.next) {
                state.putBundle(entry.key, ((SavedStateProvider) entry.value).saveState());
            }
            if (!state.isEmpty()) {
                outState.putBundle(KEY, state);
            }
        }
    }

    public final void addOnContextAvailableListener(h_2 listener) {
        contextListeners.add(listener);
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (backDispatcher == null) {
            backDispatcher = new OnBackPressedDispatcher(super::onBackPressed);
        }
        return backDispatcher;
    }

    public final ActivityResultRegistry getResultRegistry() {
        return activityResultRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedStateRegistryController.restore(savedInstanceState);
        for (h_2 listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        // The lifecycle reaches CREATED here, inside the subclass's super.onCreate call; in
        // AndroidX, ON_CREATE is dispatched only after the whole onCreate has returned.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // In AndroidX, ComponentActivity first moves its lifecycle to CREATED before saving; this
        // stub leaves the state where it is.
        super.onSaveInstanceState(outState);
        savedStateRegistryController.save(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }
}
