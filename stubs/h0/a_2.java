// Stands in for Kotlin's Function0: a call with no argument.
package h0;

public interface a_2 {
    Object a();
}
