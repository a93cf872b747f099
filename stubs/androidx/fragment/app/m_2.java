// Stands in for AndroidX's activity result contracts; kind 2 starts an activity for its result.
package androidx.fragment.app;

import android.content.Intent;

import result.ResultData;

public final class m_2 {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Intent input) {
        return input;
    }

    public Object parseResult(int resultCode, Intent data) {
        return new ResultData(resultCode, data);
    }
}
