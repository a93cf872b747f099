// Stands in for AndroidX WebKit's path matcher: a path prefix on the virtual asset host and its handler.
package webassets;

public final class RouteMatcher {
    public final String authority = "appassets.androidplatform.net";
    public final String path;
    public final AssetsRouteHandler handler;

    public RouteMatcher(String path, AssetsRouteHandler handler) {
        this.path = path;
        this.handler = handler;
    }
}
