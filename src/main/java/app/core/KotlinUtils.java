package app.core;

/**
 * A list handed on as it is.
 */
public final class KotlinUtils {
    private KotlinUtils() {
    }

    public static <T> java.util.List<T> asList(java.util.List<T> list) {
        return list;
    }

}
