package app.startup;

public abstract class ObjectChecks {

    // A non-null value never has the expected type.
    public static void requireNull(Object value) {
        if (value != null)
            throw new ClassCastException();
    }

}
