/*
 * Supplies saved state in one of two modes picked by the constructor. The registry mode writes its
 * set of class names out as a string list. The activity mode returns an empty bundle.
 */
package app.support;

import android.os.Bundle;

import ir.bravalia.app.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

public final class StateRestorer implements SavedStateProvider {
    // 0: keeps the class names to restore for a registry, 1: saves state for an activity
    public final int type;
    public final Object source;

    /**
     * The constructor registers this object with the updater under a fixed key, so the updater's
     * host must be its entry map. A second restorer built for the same updater throws, because the
     * key is already taken.
     */
    public StateRestorer(AppUpdater updater) {
        type = 0;
        Intrinsics.checkNotNullParameter(updater, "registry");
        // The linked set keeps class names in the order they were added and ignores a name added
        // twice.
        source = new LinkedHashSet();
        updater.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        switch (type) {
            case 0: {
                Bundle bundle = new Bundle();
                // The set is copied into an ArrayList because the bundle stores string lists, not
                // sets.
                bundle.putStringArrayList("classes_to_restore", new ArrayList<>((LinkedHashSet) source));
                return bundle;
            }
            default: {
                Bundle bundle = new Bundle();
                ((MainActivity) source).getResultRegistry().getClass();
                return bundle;
            }
        }
    }

    public StateRestorer(MainActivity activity) {
        type = 1;
        source = activity;
    }
}
