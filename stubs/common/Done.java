// Stands in for Kotlin's Unit: the value a call returns when it has nothing to return.
package common;

public final class Done {
    public static final Done INSTANCE = new Done();
}
