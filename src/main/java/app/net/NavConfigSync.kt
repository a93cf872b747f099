package app.net

import C.o0_2
import C.t_2
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import ir.bravalia.app.MainActivity

/**
 * Insets listener and nav-config callback for [MainActivity].
 *
 * [target] is the content container when used as the insets listener ([a]), and the pending
 * [AssetLoaderTask] (or null) when used as the config callback ([invoke]).
 */
class NavConfigSync(private val activity: MainActivity, private val target: Any?) : t_2, (Any?) -> Any? {

    override fun a(view: View, insets: o0_2): o0_2 {
        val topW = target as LinearLayout?

        val s = activity
        val cd = 135
        val bars = insets.a.f(cd)
        val bottomExtra = insets.a.f(8)
        val topLp = s.topBar.layoutParams as LinearLayout.LayoutParams
        topLp.height = bars.b
        s.topBar.layoutParams = topLp
        val bottomLp = s.bottomBar.layoutParams as LinearLayout.LayoutParams
        bottomLp.height = Math.max(bars.d, bottomExtra.d)
        s.bottomBar.layoutParams = bottomLp

        topW!!.setPadding(bars.a, topW.paddingTop, bars.c, topW.paddingBottom)

        // Inset heights in dp
        s.insetTop = (bars.b / s.resources.displayMetrics.density).toInt()
        s.insetBottom = (bars.d / s.resources.displayMetrics.density).toInt()
        return insets
    }

    override fun invoke(paramObject: Any?): Any? {
        val s = activity
        val taskHolder = target as AssetLoaderTask?
        val result = paramObject as NavConfig?
        if (!s.isFinishing && !s.isDestroyed) {
            if (result != null) {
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
                persistedPrefs2.edit().putString("config", result.config.toString()).apply()
                s.config = result

                if (isRevved) { // Re-apply the changed config to the running page
                    s.applyThemeColors()
                    s.installDocumentStartScript()
                    s.web.evaluateJavascript(
                        "window.__nacNav&&window.__nacNav.update(" + s.config!!.getSection("navbar") + ")",
                        null
                    )
                }

                val updateInfo = result.config.optJSONObject("assets") // Fetch a newer nav script when the server announces one
                if (updateInfo != null) {
                    val navJsVer = updateInfo.optString("ver")
                    val navJsUrl = updateInfo.optString("nav_js")
                    if (!navJsVer.isBlank()) {
                        if (navJsUrl.startsWith("https://")) {
                            val persistedPrefs3 = s.getSharedPreferences("nac", Context.MODE_PRIVATE)
                            val cachedVer = persistedPrefs3.getString("navjs_ver", "")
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
            taskHolder?.call()
        }
        return Unit
    }

}
