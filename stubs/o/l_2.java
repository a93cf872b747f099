// Stands in for AndroidX's ArraySet storage: its items b, of which the first c count.
package o;

import java.util.Iterator;

public final class l_2 implements Iterable<Object> {
    public Object[] b = new Object[4];
    public int c;

    @Override
    public Iterator<Object> iterator() {
        return new g(this);
    }
}
