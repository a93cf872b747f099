// Stands in for AndroidX's Lifecycle, for its State, in the order a lifecycle climbs.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
