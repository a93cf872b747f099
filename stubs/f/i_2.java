// Stands in for AndroidX's ComponentActivity/AppCompatActivity: drives the lifecycle, the saved-state
// registry, the activity result registry and the back dispatcher from the platform Activity's calls.
package f;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.C_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;

import app.support.AppUpdater;
import app.support.SavedStateProvider;

import collection.MapEntry;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class i_2 extends Activity {
    public final t_2 a = new t_2();
    public final SavedState d = new SavedState();
    public final AtomicInteger h = new AtomicInteger();
    public final androidx.activity.m_2 i = new androidx.activity.m_2(this);
    private final ArrayList<h_2> contextListeners = new ArrayList<>();
    private C_2 backDispatcher;

    /** The saved-state controller: its registry b is restored before onCreate and saved with the activity. */
    public static final class SavedState {
        static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
        public final AppUpdater b = new AppUpdater();

        void restore(Bundle savedInstanceState) {
            b.restoredState = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY);
            b.hasTintMode = true;
        }

        void save(Bundle outState) {
            Bundle state = new Bundle();
            if (b.restoredState != null) {
                state.putAll((Bundle) b.restoredState);
            }
            for (MapEntry entry = ((collection.LinkedEntryMap) b.host).start; entry != null; entry = entry.next) {
                state.putBundle(entry.key, ((SavedStateProvider) entry.value).saveState());
            }
            if (!state.isEmpty()) {
                outState.putBundle(KEY, state);
            }
        }
    }

    public final void f(h_2 listener) {
        contextListeners.add(listener);
    }

    public final C_2 g() {
        if (backDispatcher == null) {
            backDispatcher = new C_2(super::onBackPressed);
        }
        return backDispatcher;
    }

    public final androidx.activity.m_2 getResultRegistry() {
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        d.restore(savedInstanceState);
        for (h_2 listener : contextListeners) {
            listener.a(this);
        }
        super.onCreate(savedInstanceState);
        a.b(m_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        a.b(m_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        a.b(m_2.RESUMED);
    }

    @Override
    protected void onPause() {
        a.b(m_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        a.b(m_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        a.b(m_2.DESTROYED);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        d.save(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!i.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        g().b();
    }
}
