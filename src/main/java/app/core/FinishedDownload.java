/*
 * Download state for a completed download: the file on disk and the version name it belongs to.
 * Two instances are equal only when both the file and the version name are equal.
 */
package app.core;

import java.io.File;

public final class FinishedDownload extends DownloadState {
    public final File file;
    public final String versionName;

    public FinishedDownload(String versionName, File file) {
        this.file = file;
        this.versionName = versionName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FinishedDownload) {
                FinishedDownload download = (FinishedDownload) obj;
                if (this.file.equals(download.file) && this.versionName.equals(download.versionName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same two fields as equals, with file weighted by 31.
        return this.versionName.hashCode() + (this.file.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Fertig(datei=" + this.file + ", versionName=" + this.versionName + ")";
    }
}
