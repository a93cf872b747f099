// Stands in for AppCompat's "androidx:appcompat" saved-state provider; the delegate keeps nothing in it.
package Q;

import android.os.Bundle;

import app.support.SavedStateProvider;

import f.i_2;

public final class a_2 implements SavedStateProvider {
    public final i_2 activity;

    public a_2(i_2 activity) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
