// Stands in for AndroidX's HandlerCompat.createAsync on API 28+.
package P;

import android.os.Handler;
import android.os.Looper;

public final class l_2 {
    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
