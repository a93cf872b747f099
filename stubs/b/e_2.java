// Stands in for AndroidX's result registry lifecycle container: a key's observers on its owner's lifecycle.
package b;

import androidx.lifecycle.t_2;

import java.util.ArrayList;

public final class e_2 {
    public final t_2 lifecycle;
    public final ArrayList<t_2.Observer> observers = new ArrayList<>();

    public e_2(t_2 lifecycle) {
        this.lifecycle = lifecycle;
    }
}
