/*
 * Passes its two files and its string unchanged to the nn0 constructor and adds nothing.
 */
package app.core;

import java.io.File;

public final class PairedFile extends nn0 {
    public PairedFile(File file, File file2, String str) {
        super(file, file2, str);
    }
}
