// Stands in for AndroidX's ActivityResultCallback under its readable name: a ResultCallback is a b.b_2.
package result;

public interface ResultCallback extends b.b_2 {
    void onFileChosen(Object result);

    @Override
    default void onActivityResult(Object result) {
        onFileChosen(result);
    }
}
