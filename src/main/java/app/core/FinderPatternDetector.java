/*
 * Confirms candidate alignment-pattern centres in a bit grid. A horizontal scan supplies three run
 * lengths (light, dark, light) that end at a column. handlePossibleCenter checks the same pattern
 * vertically through the middle of the dark run. A candidate that agrees in size is stored in
 * possibleCenters, and a second sighting close to a stored one returns the average of the two. The
 * stateCounts scratch array is cleared and refilled on every call, so calls on one detector must
 * not overlap.
 */
package app.core;

import java.util.ArrayList;

public final class FinderPatternDetector {
    public final BitGrid matrix;
    public final ArrayList possibleCenters;
    public final int originX;
    public final int originY;
    public final int searchWidth;
    public final int searchHeight;
    public final float expectedModuleSize;
    public final int[] stateCounts;

    public FinderPatternDetector(BitGrid matrix, int originX, int originY, int searchWidth, int searchHeight, float expectedModuleSize) {
        this.matrix = matrix;
        this.possibleCenters = new ArrayList(5);
        this.originX = originX;
        this.originY = originY;
        this.searchWidth = searchWidth;
        this.searchHeight = searchHeight;
        this.expectedModuleSize = expectedModuleSize;
        this.stateCounts = new int[3];
    }

    /**
     * Accepts the runs only if each lies strictly within half a module of expectedModuleSize. For
     * example, with size 4 the runs 3, 5, 3 pass, but a run of 2 fails because |4 - 2| = 2 is not
     * below 2.
     */
    public final boolean matchesModuleSize(int[] stateCounts) {
        float moduleSize = this.expectedModuleSize;
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCounts[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    /**
     * startY is the scanned row and startX the column just past the third run. Returns a merged
     * centre when the candidate matches a stored one. Returns null when the candidate fails the
     * vertical check, or when it passes and is stored as new.
     */
    public final AlignmentCenter handlePossibleCenter(int startY, int startX, int[] stateCount) {
        int index = 0;
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        // Steps back over the last light run and half the dark run. For example, startX 20 with
        // runs 3, 4, 3 gives 20 - 3 - 2 = 15.0.
        float centerX = startX - stateCount[2] - stateCount[1] / 2.0f;
        int column = (int) centerX;
        // Any vertical run longer than twice the horizontal dark run stops the walk and leads to
        // rejection, which bounds the work spent on false candidates.
        int maxCount = stateCount[1] * 2;
        BitGrid matrix = this.matrix;
        int maxRow = matrix.height;
        int[] counts = this.stateCounts;
        counts[0] = 0;
        counts[1] = 0;
        counts[2] = 0;

        // Walk up from the row through the dark centre, then the light ring above it
        int row;
        for (row = startY; row >= 0 && matrix.isSet(column, row); row--) {
            int count = counts[1];
            if (count > maxCount) {
                break;
            }
            count++;
            counts[1] = count;
        }
        float centerY = Float.NaN;
        // Reaching the top edge while still in the dark run means there is no upper light ring, so
        // the candidate is rejected.
        if (row >= 0 && counts[1] <= maxCount) {
            for (; row >= 0 && !matrix.isSet(column, row); row--) {
                int count = counts[0];
                if (count > maxCount) {
                    break;
                }
                count++;
                counts[0] = count;
            }
            if (counts[0] <= maxCount) {
                // Walk down from the row through the dark centre, then the light ring below it
                int lowerRow;
                for (lowerRow = startY + 1; lowerRow < maxRow && matrix.isSet(column, lowerRow); lowerRow++) {
                    int count = counts[1];
                    if (count > maxCount) {
                        break;
                    }
                    count++;
                    counts[1] = count;
                }
                // Reaching the bottom edge inside the dark run rejects the candidate in the same
                // way.
                if (lowerRow != maxRow && counts[1] <= maxCount) {
                    for (; lowerRow < maxRow && !matrix.isSet(column, lowerRow); lowerRow++) {
                        int count = counts[2];
                        if (count > maxCount) {
                            break;
                        }
                        count++;
                        counts[2] = count;
                    }
                    // The vertical total v must differ from the horizontal total t by less than
                    // 40%, that is |v - t| * 5 < 2t. For t = 12, any v from 8 to 16 passes.
                    int bottomCount = counts[2];
                    // The vertical run must be close in total length to the horizontal one
                    if (bottomCount <= maxCount && Math.abs(counts[0] + counts[1] + bottomCount - total) * 5 < total * 2 && matchesModuleSize(counts)) {
                        // The vertical centre is the row after the lower ring, minus that ring and
                        // half the dark run. For example, lowerRow 30 with runs 3 and 4 gives 30 -
                        // 3 - 2 = 25.0.
                        centerY = lowerRow - counts[2] - counts[1] / 2.0f;
                    }
                }
            }
        }
        if (!Float.isNaN(centerY)) {
            // The module size is the mean horizontal run, so runs 3, 4, 3 give about 3.33.
            float moduleSize = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
            ArrayList list = this.possibleCenters;
            int size = list.size();
            while (index < size) {
                Object obj = list.get(index);
                index++;
                AlignmentCenter center = (AlignmentCenter) obj;
                float centerModuleSize = center.moduleSize;
                float knownX = center.x;
                float knownY = center.y;
                // A stored centre within one module in both axes counts as the same pattern only
                // if the two module sizes differ by at most 1 or by at most the stored size.
                if (Math.abs(centerY - knownY) <= moduleSize && Math.abs(centerX - knownX) <= moduleSize) {
                    float abs = Math.abs(moduleSize - centerModuleSize);
                    if (!(abs <= 1.0f) && !(abs <= centerModuleSize)) {
                        continue;
                    }
                    // Same centre seen before: return the average of both estimates
                    float averageX = (knownX + centerX) / 2.0f;
                    float averageY = (knownY + centerY) / 2.0f;
                    float averageModuleSize = (center.moduleSize + moduleSize) / 2.0f;
                    return new AlignmentCenter(averageX, averageY, averageModuleSize);
                }
            }
            // This is a first sighting, so it is stored for a later call to merge with, and null
            // is returned.
            list.add(new AlignmentCenter(centerX, centerY, moduleSize));
        }
        return null;
    }
}
