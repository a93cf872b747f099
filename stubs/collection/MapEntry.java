// Stands in for AndroidX's SafeIterableMap entry.
package collection;

public final class MapEntry {
    public final String key;
    public final Object value;
    public MapEntry next;
    public MapEntry previous;

    public MapEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
