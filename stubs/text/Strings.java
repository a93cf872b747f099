// Stands in for Kotlin's string functions; hands on to kotlin.text.StringsKt.
package text;

import kotlin.text.StringsKt;

public final class Strings {
    public static CharSequence trim(String text) {
        return StringsKt.trim(text);
    }
}
