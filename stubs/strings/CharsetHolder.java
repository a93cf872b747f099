// Stands in for Kotlin's Charsets; hands on to kotlin.text.Charsets.
package strings;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class CharsetHolder {
    public static final Charset UTF_8 = Charsets.UTF_8;
}
