// Stands in for Kotlin's string functions; hands on to kotlin.text.StringsKt.
package p0;

import kotlin.text.StringsKt;

public final class h_2 {
    public static boolean H(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String I(String host) {
        return StringsKt.removePrefix(host, "www.");
    }

    public static CharSequence L(CharSequence text) {
        return StringsKt.trim(text);
    }
}
