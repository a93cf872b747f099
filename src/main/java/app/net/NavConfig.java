/*
 * Wraps the parsed config JSON and reads color settings from its named sections. Every color
 * accessor goes through getSection, so a missing section acts like an empty one. Each accessor
 * hands AppUtils.parseColor a fixed default color along with the raw string.
 */
package app.net;

import android.graphics.Color;

import org.json.JSONObject;

import util.AppUtils;

public final class NavConfig {
    public final JSONObject config;

    public NavConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * Never returns null. A missing or non-object section yields a fresh empty object, so
     * optString on it returns an empty string instead of throwing.
     */
    public final JSONObject getSection(String name) {
        var v = config.optJSONObject(name);
        return v != null ? v : new JSONObject();
    }

    public final int loadingColor() {
        var loading = getSection("loading");
        return AppUtils.parseColor(Color.WHITE, loading.optString("color1"));
    }

    public final int welcomeColor() {
        var welcome = getSection("welcome");
        return AppUtils.parseColor(Color.BLACK, welcome.optString("color1"));
    }

    public final int statusBarColor() {
        var colors = getSection("colors");
        return AppUtils.parseColor(Color.WHITE, colors.optString("status_bar"));
    }

    public final int navBarColor() {
        var colors = getSection("colors");
        return AppUtils.parseColor(Color.WHITE, colors.optString("nav_bar"));
    }

    @Override
    public final String toString() {
        return config.toString();
    }
}
