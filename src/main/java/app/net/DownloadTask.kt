/*
 * Downloads a URL into the given File on a background thread, posting percentage progress to a
 * ProgressBar and label on the main thread. When the download ends, it posts an UpdateInstallTask
 * with the outcome. Any existing file is deleted first, and redirects are followed manually. Any
 * exception skips ahead to the catch block, which disconnects and posts UpdateInstallTask with
 * false.
 */
package app.net

import android.widget.ProgressBar
import android.widget.TextView
import app.startup.DispatchRunnable
import app.support.AppUpdater
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import org.json.JSONObject

class DownloadTask(
    private val file: File,
    private val url: String,
    private val info: JSONObject,
    private val progressBar: ProgressBar,
    private val label: TextView,
    private val listener: AppUpdater,
    private val completion: dialog.PromptDialog
) : Runnable {
    override fun run() {
        var path = file
        var info = info
        val buffer = ByteArray(32768)
        var openConn: HttpURLConnection? = null
        try {
            path.delete()
            var httpConn = java.net.URL(url).openConnection() as HttpURLConnection
            openConn = httpConn
            httpConn.instanceFollowRedirects = true
            httpConn.connectTimeout = 20000
            httpConn.readTimeout = 30000
            httpConn.setRequestProperty("User-Agent", ApiClient.userAgent())
            // Follow up to five redirects by hand
            for (attempt in (0 until 5)) {
                val code: Int = httpConn.responseCode
                if (code !in 300..399) break
                val loc = httpConn.getHeaderField("Location") ?: break
                httpConn.disconnect()
                // Location is resolved against the starting url, so a relative header becomes
                // absolute; openConn tracks the newest connection so the catch block disconnects
                // that one.
                httpConn = java.net.URL(java.net.URL(url), loc).openConnection() as HttpURLConnection
                openConn = httpConn
                httpConn.connectTimeout = 20000
                httpConn.readTimeout = 30000
                httpConn.setRequestProperty("User-Agent", ApiClient.userAgent())
            }
            val rawTotal = httpConn.contentLength.toLong()
            // contentLength is -1 when the server omits it; the apk_size field of info is then
            // used, and if neither is positive no progress is posted.
            val total = if (rawTotal > 0L) rawTotal else info.optLong("apk_size", -1L)
            val code: InputStream = httpConn.inputStream
            code.use { input ->
                java.io.FileOutputStream(path).use { out ->
                    var downloaded = 0L
                    var lastPct = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        downloaded += n
                        if (total > 0) {
                            // Example: 50,000 of 200,000 bytes gives 25; the clamp matters when
                            // apk_size understates the real size. A post is made only when the
                            // percentage changes, so there are at most 101 posts.
                            var pct = (downloaded * 100 / total).toInt()
                            if (pct < 0) pct = 0
                            else if (pct > 100) pct = 100
                            if (pct != lastPct) {
                                lastPct = pct
                                ApiClient.mainHandler.post(DispatchRunnable(progressBar, pct, label, 1))
                            }
                        }
                    }
                }
            }
            httpConn.disconnect()
            // Files of 10,000 bytes or less are reported as failed even when the transfer
            // completed.
            val ok = path.length() > 10000L
            ApiClient.mainHandler.post(UpdateInstallTask(listener, completion, ok, path, info))
        } catch (e: Exception) {
            openConn?.disconnect()
            ApiClient.mainHandler.post(UpdateInstallTask(listener, completion, false, path, info))
        }
    }
}
