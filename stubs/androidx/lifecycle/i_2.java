// Stands in for AndroidX's saved-state handle recreation hook: a class the registry records by name
// and builds again, through its no-argument constructor, when the owner is recreated.
package androidx.lifecycle;

public final class i_2 {
}
