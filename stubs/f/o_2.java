// Stands in for AppCompat's AppCompatDelegate statics: the live delegates (weak references), the
// requested app locales, and whether the locales were synced with the platform.
package f;

public abstract class o_2 {
    public static final o.l_2 g = new o.l_2();
    public static x.d_2 c;
    public static boolean f_3;
}
