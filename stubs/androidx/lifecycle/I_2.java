// Stands in for AndroidX's ViewModel: b() is called when the model is cleared.
package androidx.lifecycle;

public abstract class I_2 {
    public abstract void b();
}
