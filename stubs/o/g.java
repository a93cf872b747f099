// Stands in for AndroidX's ArraySet iterator.
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * There is no remove(), which ArraySet's iterator supports.
 */
public final class g implements Iterator<Object> {
    public final l_2 set;
    private int index;

    public g(l_2 set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        return index < set.c;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return set.b[index++];
    }
}
