// Stands in for AndroidX's ActivityResultLauncher of a registered key.
package b;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

import result.Launcher;

public final class g extends Launcher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final androidx.fragment.app.m_2 contract;

    public g(ActivityResultRegistry registry, String key, androidx.fragment.app.m_2 contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public void launch(Intent input) {
        registry.launch(key, contract, input);
    }
}
