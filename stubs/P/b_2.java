// Stands in for AndroidX's ProfileInstaller result hand-off: the diagnostics callback a result goes to.
package P;

public final class b_2 {
    public final g b;

    public b_2(g diagnostics) {
        this.b = diagnostics;
    }
}
