// Stands in for AppCompat's AppCompatDelegateImpl: its context.
package f;

import android.content.Context;

public final class B_2 extends o_2 {
    public final Context k;

    public B_2(Context context) {
        this.k = context;
    }
}
