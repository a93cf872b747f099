// Stands in for AndroidX's Lifecycle.State, in the order a lifecycle climbs.
package androidx.lifecycle;

public enum m_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
