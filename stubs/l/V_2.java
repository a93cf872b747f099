// Stands in for AppCompat's text helper font callback: a retrieved font goes to its text view.
package l;

import android.graphics.Typeface;
import android.widget.TextView;

public final class V_2 {
    public final TextView view;

    public V_2(TextView view) {
        this.view = view;
    }

    public void b(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
