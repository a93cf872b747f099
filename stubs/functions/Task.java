// Kotlin's Function0 under its readable name: a Task is a Function0 whose invoke() is call().
package functions;

import kotlin.jvm.functions.Function0;

public interface Task extends Function0<Object> {
    Object call();

    @Override
    default Object invoke() {
        return call();
    }
}
