/*
 * Serves MainActivity in two roles. As a window-insets listener, it sizes the top and bottom bars
 * to the system insets and pads the content sideways. As the callback for a fetched NavConfig, it
 * persists the config, re-applies the theme and nav script when the config changed, starts a
 * background fetch of a newer nav script, and then calls the pending AssetLoaderTask. The
 * preferences file nac holds both the saved config and the cached nav script version.
 */
package app.net

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ir.bravalia.app.MainActivity

/**
 * Insets listener and nav-config callback for [MainActivity].
 *
 * [target] is the content container when used as the insets listener ([onApplyWindowInsets]),
 * and the pending [AssetLoaderTask] (or null) when used as the config callback ([invoke]).
 */
class NavConfigSync(private val activity: MainActivity, private val target: Any?) : OnApplyWindowInsetsListener, (Any?) -> Any? {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val content = target as LinearLayout?

        val s = activity
        val systemBarsAndCutout = 135
        val bars = insets.impl.getInsets(systemBarsAndCutout)
        val bottomExtra = insets.impl.getInsets(8)
        val topLp = s.topBar.layoutParams as LinearLayout.LayoutParams
        topLp.height = bars.top
        s.topBar.layoutParams = topLp
        val bottomLp = s.bottomBar.layoutParams as LinearLayout.LayoutParams
        // The bottom bar takes the larger bottom of the two inset sets; reassigning layoutParams
        // is what makes the new heights take effect.
        bottomLp.height = Math.max(bars.bottom, bottomExtra.bottom)
        s.bottomBar.layoutParams = bottomLp

        // Only left and right padding change, so the existing vertical padding is kept; content
        // must be non-null here.
        content!!.setPadding(bars.left, content.paddingTop, bars.right, content.paddingBottom)

        // Inset heights in dp
        s.insetTop = (bars.top / s.resources.displayMetrics.density).toInt()
        // Pixels are divided by density and truncated, e.g. 126 px at density 2.75 gives 45.
        s.insetBottom = (bars.bottom / s.resources.displayMetrics.density).toInt()
        return insets
    }

    override fun invoke(paramObject: Any?): Any? {
        val s = activity
        val taskHolder = target as AssetLoaderTask?
        val result = paramObject as NavConfig?
        if (!s.isFinishing && !s.isDestroyed) {
            if (result != null) {
                // Compares the rev of the incoming config with that of the current one, both
                // defaulting to 0; s.config must already be set. Example: incoming 5 against
                // current 4 re-applies theme and nav script.
                val prevRev = result.config.optInt("rev", 0)
                val newRev: Int = s.config!!.config.optInt("rev", 0)
                var isRevved: Boolean
                if (prevRev != newRev) {
                    isRevved = true
                } else {
                    val persistedPrefs = s.getSharedPreferences("nac", Context.MODE_PRIVATE)
                    isRevved = !persistedPrefs.contains("config") // nothing saved yet also counts as a change
                }
                val persistedPrefs2 = s.getSharedPreferences("nac", Context.MODE_PRIVATE)
                // The incoming config is saved and installed whether or not it changed.
                persistedPrefs2.edit().putString("config", result.config.toString()).apply()
                s.config = result

                if (isRevved) { // Re-apply the changed config to the running page
                    s.applyThemeColors()
                    s.applyNavJs()
                }

                val updateInfo = result.config.optJSONObject("assets") // Fetch a newer nav script when the server announces one
                if (updateInfo != null) {
                    val navJsVer = updateInfo.optString("ver")
                    val navJsUrl = updateInfo.optString("nav_js")
                    if (!navJsVer.isBlank()) {
                        if (navJsUrl.startsWith("https://")) {
                            val persistedPrefs3 = s.getSharedPreferences("nac", Context.MODE_PRIVATE)
                            val cachedVer = persistedPrefs3.getString("navjs_ver", "")
                            // Skipped when the announced version equals the cached navjs_ver;
                            // otherwise UrlFetchTask runs on the executor with NavJsSaver as its
                            // callback.
                            if (cachedVer != navJsVer) {
                                ApiClient.runAsync(
                                    UrlFetchTask(navJsUrl, navJsVer),
                                    NavJsSaver(s, persistedPrefs3, navJsVer)
                                )
                            }
                        }
                    }
                }
            }
            // Runs even when result is null, as long as the activity is alive.
            taskHolder?.call()
        }
        return Unit
    }

}
