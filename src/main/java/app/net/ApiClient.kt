/*
 * Holds the shared networking pieces: a three-thread executor with a main-thread Handler for
 * posting results back, a builder for REST-style API URLs, and two blocking HttpURLConnection
 * helpers. Both helpers catch every exception and report failure as false or null instead of
 * throwing, and both send the same User-Agent.
 */
package app.net

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.startup.TaskRunnable
import java.net.HttpURLConnection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

/** HTTP helpers and the shared background executor. */

object ApiClient {

    /**
     * At most three submitted tasks run at once; further ones wait in the queue.
     */
    @JvmField val executor: ExecutorService = Executors.newFixedThreadPool(3)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic fun buildApiUrl(route: String, query: String): String {
        // The base comes from the nac.api system property when set, with trailing slashes trimmed.
        // Example: route /config with query a=1 gives base/?rest_route=/nac/v1/config&a=1;
        // Uri.encode leaves / unescaped, and an empty query adds nothing.
        val s = System.getProperty("nac.api", "https://www.app-host.example").trimEnd('/')
        val q = if (query.isNotEmpty()) "&$query" else ""
        return "$s/?rest_route=" + Uri.encode("/nac/v1$route", "/") + q
    }

    @JvmStatic fun runAsync(task: () -> Any?, callback: (Any?) -> Any?) {
        // The task and callback are wrapped in TaskRunnable together with the value 3 and queued
        // on the shared pool.
        executor.execute(TaskRunnable(task, 3, callback))
    }

    fun userAgent(): String = "ExampleApp/1.0.3 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    /** Small JSON POST; returns true on 2xx. Silent on error (best-effort). */
    @JvmStatic fun postJson(url: String, body: JSONObject): Boolean = try {
        val conn = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        conn.connectTimeout = 10_000
        conn.readTimeout = 10_000
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.setRequestProperty("Accept", "application/json")
        conn.setRequestProperty("User-Agent", userAgent())
        try {
            conn.outputStream.use { it.write(body.toString().toByteArray(charset("UTF-8"))) }
            val code = conn.responseCode
            code in 200..299
        } finally {
            conn.disconnect()
        }
    } catch (e: Exception) {
        false
    }

    @JvmStatic fun fetchText(timeout: Int, url: String): String? {
        return try {
            val conn = java.net.URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = timeout
            conn.readTimeout = timeout
            conn.useCaches = false
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("User-Agent", userAgent())
            try {
                val code = conn.responseCode
                // This return still runs the finally block, so the connection is disconnected on
                // non-2xx too; the timeout, in milliseconds, covers both connect and read.
                if (code !in 200..299) return null
                conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }
}
