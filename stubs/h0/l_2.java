// Stands in for Kotlin's Function1: a call with one argument.
package h0;

public interface l_2 {
    Object b(Object value);
}
