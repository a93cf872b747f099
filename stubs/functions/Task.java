// Stands in for Kotlin's Function0 under its readable name: a Task is an h0.a_2 whose a() is call().
package functions;

public interface Task extends h0.a_2 {
    Object call();

    @Override
    default Object a() {
        return call();
    }
}
