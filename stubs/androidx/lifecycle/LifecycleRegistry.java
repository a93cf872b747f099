// Stands in for AndroidX's LifecycleRegistry: the owner's state, told to each observer as it changes.
package androidx.lifecycle;

import java.util.ArrayList;

public final class LifecycleRegistry {
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    public final ArrayList<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onStateChanged(Lifecycle.State state);
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
        // A late observer is brought up through each state to the owner's current one at once.
        for (Lifecycle.State state : Lifecycle.State.values()) {
            if (state.compareTo(Lifecycle.State.CREATED) >= 0 && state.compareTo(this.state) <= 0) {
                observer.onStateChanged(state);
            }
        }
    }

    public void setCurrentState(Lifecycle.State state) {
        this.state = state;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onStateChanged(state);
        }
    }
}
