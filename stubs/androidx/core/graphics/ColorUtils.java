// Stands in for AndroidX's ColorUtils scratch buffer: one double[] per thread.
package androidx.core.graphics;

public final class ColorUtils {
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();
}
