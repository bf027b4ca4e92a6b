package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class ListSorter {
    private ListSorter() {
    }

    public static <T extends Comparable<? super T>> void sort(java.util.List<T> list) {
        kotlin.collections.CollectionsKt.sort(list);
    }

    public static <T> void sortWith(java.util.Comparator<? super T> comparator, java.util.List<T> list) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }

}
