// Stands in for AndroidX's result registry lifecycle container: a key's observers on its owner's lifecycle.
package b;

import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;

public final class e_2 {
    public final LifecycleRegistry lifecycle;
    public final ArrayList<LifecycleRegistry.Observer> observers = new ArrayList<>();

    public e_2(LifecycleRegistry lifecycle) {
        this.lifecycle = lifecycle;
    }
}
