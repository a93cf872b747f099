// Stands in for AndroidX WebKit's AssetsPathHandler: serves the app's assets through its helper.
package webassets;

import android.content.Context;

import assethelp.ContextAssets;

public final class AssetsRouteHandler {
    public final ContextAssets helper;

    public AssetsRouteHandler(Context context) {
        this.helper = new ContextAssets(context);
    }
}
