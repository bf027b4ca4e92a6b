/*
 * Accepts files whose name starts with the stored prefix, compared case-sensitively, for uses such
 * as File.listFiles.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class NamePrefixFilter implements FileFilter {
    public final String $prefix;

    public NamePrefixFilter(String str) {
        this.$prefix = str;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String str = this.$prefix;
        String name = file.getName();
        name.getClass();
        return StringsKt.startsWith(name, str, false);
    }
}
