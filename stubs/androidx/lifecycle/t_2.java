// Stands in for AndroidX's LifecycleRegistry: the owner's state, told to each observer as it changes.
package androidx.lifecycle;

import java.util.ArrayList;

public final class t_2 {
    public m_2 c_2 = m_2.INITIALIZED;
    public final ArrayList<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onStateChanged(m_2 state);
    }

    public void a(Observer observer) {
        observers.add(observer);
        // A late observer is brought up to the owner's current state at once.
        if (c_2.compareTo(m_2.CREATED) >= 0) {
            observer.onStateChanged(c_2);
        }
    }

    public void b(m_2 state) {
        c_2 = state;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onStateChanged(state);
        }
    }
}
