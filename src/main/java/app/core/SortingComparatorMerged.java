package app.core;

/**
 * Case 13 and the default case of SortingComparator.compare(), moved out unchanged (the type read
 * from the comparator). Merged LiveKit SDK code: case 13 orders participants by the audio level
 * held in their delegated state (RequestArgs), the default case orders SortKeyHolder elements;
 * neither class exists in the tree and nothing creates those types. Left out of the build.
 */
final class SortingComparatorMerged {
    private SortingComparatorMerged() {
    }

    static int compareByAudioLevel(Object left, Object right) {
        return Analytics.compare(((Number) ((RequestArgs) left).state.getValueTracked(RequestArgs.keys[3])).floatValue(),
                               ((Number) ((RequestArgs) right).state.getValueTracked(RequestArgs.keys[3])).floatValue());
    }

    static int compareBySortKey(Object left, Object right) {
        // Any type value without its own case lands here and expects SortKeyHolder elements.
        return Analytics.compare(((SortKeyHolder) left).key, ((SortKeyHolder) right).key);
    }
}
