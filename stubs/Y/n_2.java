// Stands in for the WebView provider behind the support library (the device's WebView APK): it says
// what a current WebView supports, and keeps per WebView the message listeners and document-start
// scripts registered with it, where a run can read them.
package Y;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class n_2 {
    public static final n_2 a = new n_2();
    /**
     * Fixed to two features in this stub, whereas a real WebView APK reports the features its own
     * version supports.
     */
    public static final Set<String> features = new HashSet<>(Arrays.asList("WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT"));
    private final WeakHashMap<WebView, Provider> providers = new WeakHashMap<>();

    public synchronized Provider createWebView(WebView webView) {
        Provider provider = providers.get(webView);
        if (provider == null) {
            provider = new Provider();
            providers.put(webView, provider);
        }
        return provider;
    }

    public static final class Provider implements WebViewProviderBoundaryInterface {
        public final ArrayList<Listener> listeners = new ArrayList<>();
        public final ArrayList<Script> scripts = new ArrayList<>();

        @Override
        public void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, q0.a_2 listener) {
            // This only records the listener, while a real WebView also injects a JavaScript
            // object of that name into frames of matching origins and passes their posted messages
            // to the listener.
            listeners.add(new Listener(jsObjectName, allowedOriginRules, listener));
        }

        @Override
        public ScriptHandlerBoundaryInterface addDocumentStartJavaScript(String script, String[] allowedOriginRules) {
            Script handle = new Script(script, allowedOriginRules);
            scripts.add(handle);
            return handle;
        }

        public final class Script implements ScriptHandlerBoundaryInterface {
            public final String script;
            public final String[] origins;

            Script(String script, String[] origins) {
                this.script = script;
                this.origins = origins;
            }

            @Override
            public void remove() {
                scripts.remove(this);
            }
        }
    }

    public static final class Listener {
        public final String name;
        public final String[] origins;
        public final q0.a_2 listener;

        Listener(String name, String[] origins, q0.a_2 listener) {
            this.name = name;
            this.origins = origins;
            this.listener = listener;
        }
    }
}
