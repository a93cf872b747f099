// Stands in for AndroidX's ColorUtils scratch buffer: one double[] per thread.
package u;

public final class a_2 {
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();
}
