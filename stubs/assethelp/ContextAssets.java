// Stands in for AndroidX WebKit's AssetHelper: the context whose assets are read, and a MIME type per file name.
package assethelp;

import android.content.Context;

import java.net.URLConnection;

public final class ContextAssets {
    public final Context context;

    public ContextAssets(Context context) {
        this.context = context;
    }

    public static String guessMimeType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type == null ? "text/plain" : type;
    }
}
