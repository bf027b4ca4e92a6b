/*
 * Immutable description of an update that is ready to install: version code, version name and the
 * local file. Equality and hashing cover all three.
 */
package app.core;

import java.io.File;

public final class ReadyUpdate {
    public final int versionCode;
    public final String versionName;
    public final File file;

    public ReadyUpdate(int versionCode, String versionName, File file) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ReadyUpdate)) {
                return false;
            }
            ReadyUpdate other = (ReadyUpdate) obj;
            // The version name and file must be non-null, because equals is called on this
            // object's values.
            if (this.versionCode != other.versionCode || !this.versionName.equals(other.versionName) || !this.file.equals(other.file)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the version code times 31 with the version name, then adds the file's hash
        // last.
        return this.file.hashCode() + DataHelpers.hashWithString(Integer.hashCode(this.versionCode) * 31, 31, this.versionName);
    }

    @Override
    public final String toString() {
        return BuilderHelpers.beginWithInt(this.versionCode, "ReadyUpdate(versionCode=", ", versionName=", this.versionName, ", file=").append(this.file).append(")").toString();
    }
}
