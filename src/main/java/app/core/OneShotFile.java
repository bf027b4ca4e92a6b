package app.core;

import java.io.File;

/**
 * Hands out the wrapped file only once; every later call returns null.
 */
public final class OneShotFile extends FileBase {

    public boolean consumed = false;

    public OneShotFile(File f) {
        super(f);
    }

    @Override
    public File takeFile() {
        if (consumed) return null;
        // The flag is set before returning, so only the first call gets the file.
        consumed = true;
        return file;
    }
}
