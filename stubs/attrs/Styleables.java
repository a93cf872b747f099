// Stands in for AppCompat's R.styleable: the compound button attributes (button, buttonCompat, buttonTint, buttonTintMode).
package attrs;

import ir.bravalia.app.R;

public final class Styleables {
    public static final int[] compoundButton = R.styleable.CompoundButton;
}
