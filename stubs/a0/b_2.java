// Stands in for Kotlin's synchronized lazy: the initializer runs once, on the first getValue().
package a0;

import h0.a_2;

public final class b_2 {
    private a_2 initializer;
    private Object value;

    public b_2(a_2 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}
