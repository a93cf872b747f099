// Stands in for AndroidX's LocaleListCompat platform wrapper.
package x;

import android.os.LocaleList;

public final class g {
    public final LocaleList list;

    public g(LocaleList list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
