// Stands in for AndroidX's back-dispatch constants.
package androidx.activity;

public final class o_2 {
    /** The API level from which back goes through the window's OnBackInvokedDispatcher. */
    public static final int s = 33;
}
