// Stands in for AndroidX's SafeIterableMap: entries linked in the order they were put.
package collection;

public final class LinkedEntryMap {
    public MapEntry start;
    public MapEntry end;
    public int size;
}
