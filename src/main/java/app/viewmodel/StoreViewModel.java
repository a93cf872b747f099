/*
 * A view model that owns an l_2 store and empties it when b is invoked, throwing
 * ClassCastException whenever the store still counts entries.
 */
package app.viewmodel;

import androidx.lifecycle.I_2;

import app.util.ObjectPool;

import o.l_2;

public class StoreViewModel extends I_2 {

    public static final ObjectPool DEFAULT_CAPACITY = new ObjectPool(3);
    public final l_2 store = new l_2();


    @Override
    public final void b() {
        l_2 entries = store;
        int size = entries.c;
        if (size > 0) {
            // Any stored entry fails its cast here.
            entries.b[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = entries.b;
        // Nulls each slot below the count and resets the count, leaving the store empty.
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        entries.c = 0;
    }
}
