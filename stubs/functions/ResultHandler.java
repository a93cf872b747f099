// Stands in for Kotlin's Function1 under its readable name: a ResultHandler is an h0.l_2 whose b() is saveScript().
package functions;

public interface ResultHandler extends h0.l_2 {
    Object saveScript(Object body);

    @Override
    default Object b(Object value) {
        return saveScript(value);
    }
}
