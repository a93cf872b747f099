// Stands in for Kotlin's reader functions; hands on to kotlin.io.TextStreamsKt.
package f0;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class a_2 {
    public static String A(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
