// Kotlin's Function1 under its readable name: a ResultHandler is a Function1 whose invoke() is saveScript().
package functions;

import kotlin.jvm.functions.Function1;

public interface ResultHandler extends Function1<Object, Object> {
    Object saveScript(Object body);

    @Override
    default Object invoke(Object value) {
        return saveScript(value);
    }
}
