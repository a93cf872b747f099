// Stands in for AppCompat's "androidx:appcompat" saved-state provider; the delegate keeps nothing in it.
package Q;

import android.os.Bundle;

import app.support.SavedStateProvider;

import androidx.activity.ComponentActivity;

public final class a_2 implements SavedStateProvider {
    public final ComponentActivity activity;

    public a_2(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
