// Stands in for AppCompat's locale tag parsing.
package f;

import android.os.LocaleList;

public final class k_2 {
    public static LocaleList a(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
