// Stands in for AndroidX's LifecycleRegistry: the owner's state, told to each observer as it changes.
package androidx.lifecycle;

import java.util.ArrayList;

public final class LifecycleRegistry {
    public m_2 state = m_2.INITIALIZED;
    public final ArrayList<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onStateChanged(m_2 state);
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
        // A late observer is brought up through each state to the owner's current one at once.
        for (m_2 state : m_2.values()) {
            if (state.compareTo(m_2.CREATED) >= 0 && state.compareTo(this.state) <= 0) {
                observer.onStateChanged(state);
            }
        }
    }

    public void setCurrentState(m_2 state) {
        this.state = state;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onStateChanged(state);
        }
    }
}
