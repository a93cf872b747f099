// Stands in for AndroidX's enabled-changed hook of a back callback: tells its dispatcher.
package androidx.activity;

import common.Done;

public final class B_2 implements h0.a_2 {
    public final C_2 dispatcher;

    public B_2(C_2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Object a() {
        dispatcher.c();
        return Done.INSTANCE;
    }
}
