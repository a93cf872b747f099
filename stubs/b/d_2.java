// Stands in for AndroidX's result registry entry: a key's callback with its contract.
package b;

public final class d_2 {
    public final b_2 callback;
    public final androidx.fragment.app.m_2 contract;

    public d_2(b_2 callback, androidx.fragment.app.m_2 contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
