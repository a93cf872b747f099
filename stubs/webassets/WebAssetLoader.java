// Stands in for AndroidX WebKit's WebViewAssetLoader: its route matchers, tried in order.
package webassets;

import java.util.ArrayList;

public final class WebAssetLoader {
    public final ArrayList<RouteMatcher> matchers;

    public WebAssetLoader(ArrayList<RouteMatcher> matchers) {
        this.matchers = matchers;
    }
}
