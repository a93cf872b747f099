// Stands in for AppCompat's LocaleManager calls (API 33+).
package f;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class l_2 {
    public static LocaleList a(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void b(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
