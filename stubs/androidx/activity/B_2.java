// Stands in for AndroidX's enabled-changed hook of a back callback: tells its dispatcher.
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class B_2 implements Function0<Object> {
    public final OnBackPressedDispatcher dispatcher;

    public B_2(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        dispatcher.updateEnabledCallbacks();
        return Unit.INSTANCE;
    }
}
