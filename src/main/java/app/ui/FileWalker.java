/*
 * Yields the entries of one directory level, children first and the root last, one per nextFile
 * call, then null. For a root holding a and b the calls return a, b, root, null.
 */
package app.ui;

import java.io.File;

public final class FileWalker extends WalkEntry {
    public boolean childrenListed;
    public File[] children;
    public int index;
    public boolean rootReturned;

    @Override
    public final File nextFile() {
        // listFiles runs once; a null result (not a directory, or an I/O error) sets
        // childrenListed so it is not retried and only root is returned.
        if (!this.childrenListed && this.children == null) {
            File[] fileArrListFiles = this.root.listFiles();
            this.children = fileArrListFiles;
            if (fileArrListFiles == null) {
                this.childrenListed = true;
            }
        }
        File[] fileArr = this.children;
        if (fileArr != null) {
            int i = this.index;
            if (i < fileArr.length) {
                this.index = i + 1;
                return fileArr[i];
            }
        }
        if (this.rootReturned) {
            return null;
        }
        this.rootReturned = true;
        return this.root;
    }

    public FileWalker(File file) {
        super(file);
    }
}
