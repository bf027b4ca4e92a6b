package app.ui;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

/**
 * Accepts files whose name contains the substring, as decided by StringsKt.contains with
 * false.
 */
public final class NameFilter implements FileFilter {
    public final String substring;

    public NameFilter(String substring) {
        this.substring = substring;
    }

    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        name.getClass();
        return StringsKt.contains(name, this.substring, false);
    }
}
