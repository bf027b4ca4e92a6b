package app.core;

/**
 * The app's list builder (Kotlin's createListBuilder() and build()).
 */
public final class KotlinHelpers {
    private KotlinHelpers() {
    }

    /** createListBuilder(). */
    public static <E> MutableListBuilder<E> newListBuilder() {
        return new MutableListBuilder<>();
    }

    /** builder.build(): the built, read-only list. */
    public static <E> java.util.List<E> buildList(MutableListBuilder<E> builder) {
        return builder.build();
    }

}
