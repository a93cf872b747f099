// Stands in for AndroidX's LocaleListCompat; b is the empty list.
package x;

import android.os.LocaleList;

public final class d_2 {
    public static final d_2 b = new d_2(new g(LocaleList.getEmptyLocaleList()));
    public final g a;

    public d_2(g locales) {
        this.a = locales;
    }
}
