/*
 * Small helpers the app shares: config colours, the event body, writing and closing streams, the
 * emoji font config, and (as an instance) the callback told when emoji font loading fails.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class AppUtils {
    public volatile Throwable loadError;

    /** The colour that text names as Color.parseColor reads it, or the default for blank or unreadable text. */
    public static int parseColor(int defaultColor, String text) {
        if (text == null || StringsKt.isBlank(text)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** One event: its name and value, with the app version and the device as the User-Agent names them. */
    public static JSONObject buildEventJson(Context context, String name, String value) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        try {
            return new JSONObject().put("event", name).put("value", value).put("app_version", version)
                    .put("android", Build.VERSION.RELEASE).put("model", Build.MODEL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeText(OutputStream stream, String text, Charset charset) throws IOException {
        stream.write(text.getBytes(charset));
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** A config for the emoji font from a system font provider, or null where none is installed. */
    public static androidx.emoji2.text.q_2 createEmojiConfig(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            if (info.providerInfo != null && (info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new androidx.emoji2.text.q_2(new androidx.emoji2.text.p_2(info.providerInfo.authority));
            }
        }
        return null;
    }

    public void onLoadFailed(Throwable error) {
        loadError = error;
        Log.w("EmojiCompat", "Emoji font loading failed", error);
    }
}
