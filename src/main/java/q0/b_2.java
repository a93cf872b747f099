/*
 * Reads the saved or bundled config into a NavConfig, says whether the WebView offers a feature, and
 * is the base of the per-API-level controllers that make the system bar icons light or dark.
 */
package q0;

import androidx.webkit.internal.WebViewFeatureInternal;

import app.net.NavConfig;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public abstract class b_2 {

    /** Dark icons over a light status bar when light is true. */
    public abstract void setAppearanceLightStatusBars(boolean light);

    /** Dark icons over a light navigation bar when light is true. */
    public abstract void setAppearanceLightNavigationBars(boolean light);

    public static boolean isFeatureSupported(String feature) {
        return new WebViewFeatureInternal(feature).isSupportedByWebView();
    }

    /**
     * A saved, bundled or fetched config: null for no text, blank text, bad JSON, or JSON without a
     * navbar section.
     */
    public static NavConfig parseConfig(String text) {
        if (text == null || StringsKt.isBlank(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return json.has("navbar") ? new NavConfig(json) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
