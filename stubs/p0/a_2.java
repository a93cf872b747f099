// Stands in for Kotlin's Charsets; hands on to kotlin.text.Charsets.
package p0;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
}
