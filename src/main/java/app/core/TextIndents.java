/*
 * Provides two static helpers that strip shared leading indentation or a leading '|' margin from
 * multi-line text. Both split the text into lines, drop a blank first or last line, rewrite each
 * kept line and join the result with newlines. The output builder is sized to the input length.
 * trimIndent makes two passes: it first measures the smallest indent among non-blank lines, then
 * removes that many characters from each kept line. trimMargin works line by line, cutting leading
 * whitespace plus one '|' where a line starts that way.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.ui.AppUtils2;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class TextIndents extends AppUtils2 {
    public static String trimIndent(String text) {
        List<String> lines = StringsKt.lines(text);
        ArrayList arrayList = new ArrayList();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Blank lines are left out of the measurement so that an empty or whitespace-only line
            // cannot force the minimum indent to zero.
            if (!StringUtils.isBlank((String) next)) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            String line = (String) it2.next();
            // Counts leading whitespace characters. A line made only of whitespace yields -1,
            // which is then replaced by the line's full length.
            int length = line.length();
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                }
                if (!AppUtils5.isWhitespaceChar(line.charAt(i))) {
                    break;
                }
                i++;
            }
            if (i == -1) {
                i = line.length();
            }
            arrayList2.add(Integer.valueOf(i));
        }
        // Takes the smallest indent. With no non-blank lines it stays null and becomes 0, so
        // nothing is removed.
        Comparable comparable = null;
        Iterator it3 = arrayList2.iterator();
        if (it3.hasNext()) {
            comparable = (Comparable) it3.next();
            while (it3.hasNext()) {
                Comparable comparable2 = (Comparable) it3.next();
                int order = comparable.compareTo(comparable2);
                if (order > 0) {
                    comparable = comparable2;
                }
            }
        }
        Integer num = (Integer) comparable;
        int minIndent = num != null ? num.intValue() : 0;
        int length2 = text.length();
        lines.size();
        int size = lines.size() - 1;
        ArrayList arrayList3 = new ArrayList();
        int i2 = 0;
        for (Object obj : lines) {
            int i3 = i2 + 1;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String line = (String) obj;
            // Blank first and last lines are dropped
            String reindented = (i2 == 0 || i2 == size) && StringUtils.isBlank(line) ? null : StringsKt.drop(line, minIndent);
            if (reindented != null) {
                arrayList3.add(reindented);
            }
            i2 = i3;
        }
        StringBuilder sb = new StringBuilder(length2);
        CollectionsKt.joinTo(arrayList3, sb, "\n", "", "", -1, "...", null);
        return sb.toString();
    }

    public static String trimMargin(String text) {
        // The marker is fixed as '|', which is not blank, so this check always passes and the
        // exception below is not reached.
        if (!StringUtils.isBlank("|")) {
            List<String> lines = StringsKt.lines(text);
            int length = text.length();
            lines.size();
            int size = lines.size() - 1;
            ArrayList arrayList = new ArrayList();
            int i = 0;
            for (Object obj : lines) {
                int i2 = i + 1;
                if (i >= 0) {
                    String line = (String) obj;
                    // Middle lines are always processed, and so are first or last lines with
                    // content. A blank first or last line becomes null and is left out.
                    if (i != 0 && i != size || !StringUtils.isBlank(line)) {
                        int length2 = line.length();
                        int i3 = 0;
                        while (true) {
                            if (i3 >= length2) {
                                i3 = -1;
                                break;
                            }
                            if (!AppUtils5.isWhitespaceChar(line.charAt(i3))) {
                                break;
                            }
                            i3++;
                        }
                        // Example: "   |  foo" has whitespace up to index 3, where '|' sits, so
                        // the result is "  foo" and the spaces after the marker are kept. A line
                        // without the marker, or made only of whitespace, is kept unchanged with
                        // its indentation.
                        String stripped = (i3 == -1 || !StringsKt.startsWith(line, "|", i3, false)) ? null : line.substring("|".length() + i3);
                        if (stripped != null) {
                            line = stripped;
                        }
                    } else {
                        line = null;
                    }
                    if (line != null) {
                        arrayList.add(line);
                    }
                    i = i2;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            StringBuilder sb = new StringBuilder(length);
            // Kept lines are joined with "\n" only, so a trailing newline in the input does not
            // survive.
            CollectionsKt.joinTo(arrayList, sb, "\n", "", "", -1, "...", null);
            return sb.toString();
        }
        MultiTypeHandler.throwIllegalArgumentMessage("marginPrefix must be non-blank string.");
        return null;
    }
}
