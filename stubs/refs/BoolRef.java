// Stands in for Kotlin's Ref.BooleanRef: a boolean handed on by reference.
package refs;

public final class BoolRef {
    public boolean value;

    public BoolRef(boolean value) {
        this.value = value;
    }
}
