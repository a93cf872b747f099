/*
 * Builds a CreationExtras whose map starts with every entry of another instance.
 */
package app.extras;

import kotlin.jvm.internal.Intrinsics;

/**
 * MutableExtras is a [CreationExtras] that starts with a copy of other
 * extras.
 */
public final class MutableExtras extends CreationExtras {

    /**
     * Sole constructor for MutableExtras. Copies the entries of the given
     * extras.
     *
     * @param initialExtras existing [CreationExtras]
     */
    public MutableExtras(CreationExtras initialExtras) {
        // initialExtras goes to Intrinsics.checkNotNullParameter with its parameter name before its
        // map is read.
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        map.putAll(initialExtras.map);
    }

}
