/*
 * A file filter whose rule is chosen by kind. Kind 0 accepts regular files ending in .json, kind 1
 * any entry ending in .bin, and kind 2 anything not starting with q_. Other kinds accept names
 * that start with doc_ and end in .json.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class FileNameFilter implements FileFilter {
    public final int kind;

    public FileNameFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                if (file.isFile()) {
                    String name = file.getName();
                    name.getClass();
                    // Matching is case-sensitive because ignoreCase is false, so data.JSON is
                    // rejected.
                    if (StringsKt.endsWith(name, ".json", false)) {
                        return true;
                    }
                }
                return false;
            case 1:
                String name2 = file.getName();
                name2.getClass();
                // Unlike kind 0, there is no isFile check here, so a directory named x.bin also
                // passes.
                return StringsKt.endsWith(name2, ".bin", false);
            case 2:
                String name3 = file.getName();
                name3.getClass();
                return !StringsKt.startsWith(name3, "q_", false);
            default:
                String name4 = file.getName();
                name4.getClass();
                if (StringsKt.startsWith(name4, "doc_", false)) {
                    String name5 = file.getName();
                    name5.getClass();
                    if (StringsKt.endsWith(name5, ".json", false)) {
                        return true;
                    }
                }
                return false;
        }
    }
}
