// Stands in for the support library's WebView feature checks: a feature is there when the provider says so.
package Y;

public final class m_2 {
    public static final m_2 c = new m_2("WEB_MESSAGE_LISTENER");
    public final String name;

    public m_2(String name) {
        this.name = name;
    }

    public boolean b() {
        return n_2.features.contains(name);
    }
}
