// Stands in for AndroidX's ActivityResultRegistry: a request code per key, the launched keys, the
// callbacks of started owners, and the results that arrive while no callback is there.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import result.ResultData;

public final class m_2 {
    public final HashMap<Integer, String> a = new HashMap<>();
    public final HashMap<String, Integer> b = new HashMap<>();
    public final LinkedHashMap<String, b.e_2> c_2 = new LinkedHashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    public final HashMap<String, b.d_2> e = new HashMap<>();
    public final HashMap<String, Object> f = new HashMap<>();
    public final HashMap<String, ResultData> g = new HashMap<>();
    public final Activity activity;
    private final Random random = new Random();

    public m_2(Activity activity) {
        this.activity = activity;
    }

    /** Gives the key a request code of its own, unless it has one. */
    public void d(String key) {
        if (b.containsKey(key)) {
            return;
        }
        int code = random.nextInt(0x7fff0000) + 0x10000;
        while (a.containsKey(code)) {
            code = random.nextInt(0x7fff0000) + 0x10000;
        }
        a.put(code, key);
        b.put(key, code);
    }

    /** An activity result: to the key's callback when it waits for one, else kept until its owner starts. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        b.d_2 entry = e.get(key);
        if (entry != null && entry.a != null && d.remove(key)) {
            entry.a.a(entry.b.parseResult(resultCode, data));
        } else {
            f.remove(key);
            g.put(key, new ResultData(resultCode, data));
        }
        return true;
    }

    public void launch(String key, androidx.fragment.app.m_2 contract, Intent input) {
        Integer code = b.get(key);
        if (code == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with key " + key);
        }
        d.add(key);
        try {
            activity.startActivityForResult(contract.createIntent(input), code);
        } catch (RuntimeException e) {
            d.remove(key);
            throw e;
        }
    }

    public void unregister(String key) {
        if (!d.contains(key)) {
            Integer code = b.remove(key);
            if (code != null) {
                a.remove(code);
            }
        }
        e.remove(key);
        f.remove(key);
        g.remove(key);
        b.e_2 container = c_2.remove(key);
        if (container != null) {
            container.a.observers.removeAll(container.b);
        }
    }
}
