/*
 * Extra values handed to a view model when it is created, by key.
 */
package app.extras;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    public final Map<Object, Object> map = new LinkedHashMap<>();
}
