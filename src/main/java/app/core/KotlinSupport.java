package app.core;

/**
 * Kotlin intrinsics and collection calls used from Java; each member hands on to the library call it stands for.
 */
public final class KotlinSupport {
    private KotlinSupport() {
    }

    public static <T> java.util.List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static <T> java.util.List<T> singletonList(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static <T> java.util.List<T> listOfSingle(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** createListBuilder(). */
    public static java.util.List createList() {
        return kotlin.collections.CollectionsKt.createListBuilder(10);
    }

    /** ListBuilder.build(): freezes the list; an empty one gives the shared empty list. */
    public static java.util.List toList(java.util.List list) {
        return kotlin.collections.CollectionsKt.build(list);
    }

}
