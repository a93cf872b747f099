// Stands in for AndroidX's emoji font loader. The emoji font service is the device's: loading on
// the executor f reports that this host has none.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class p_2 {
    public final Object d = new Object();
    public final String authority;
    public Executor f;

    public p_2(String authority) {
        this.authority = authority;
    }

    public void a(k_2 callback) {
        Executor executor;
        synchronized (d) {
            executor = f;
        }
        executor.execute(() -> callback.a(new IllegalStateException("No emoji font service answers at " + authority)));
    }
}
