package app.core;

import java.io.File;

/** A file that a store hands out through takeFile; subclasses decide how often. */
public abstract class FileBase {
    public final File file;

    public FileBase(File file) {
        this.file = file;
    }

    /** The file, or null when it may not be handed out (any more). */
    public abstract File takeFile();
}
