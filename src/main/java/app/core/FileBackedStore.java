/*
 * An abstract file-based store that only passes its file up to FileBase.
 */
package app.core;

import java.io.File;

public abstract class FileBackedStore extends FileBase {
    public FileBackedStore(File file) {
        super(file);
    }
}
