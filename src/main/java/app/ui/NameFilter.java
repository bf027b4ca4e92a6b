package app.ui;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files whose name contains the substring, as decided by StringMatcher.contains with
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
        return StringMatcher.contains(name, this.substring, false);
    }
}
