/*
 * Value record for an uploaded file's metadata. `equals`, `hashCode` and `toString` cover all
 * eight fields, and `url` is the only field handled as nullable.
 */
package app.core;

public final class GxFile {
    public final long   size;
    public final int    fileId;
    public final int    uploaderId;
    public final String createdAt;
    public final String name;
    public final String type;
    public final String uploaderName;
    public final String url;

    public GxFile(int fileId, String name, long j, String str, String str2, int id, String str3, String str4) {
        this.fileId = fileId;
        this.name = name;
        this.size = j;
        this.type = str;
        this.createdAt = str2;
        this.uploaderId = id;
        this.uploaderName = str3;
        this.url = str4;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GxFile) {
                GxFile other = (GxFile) obj;
                // The cheap int and name checks run first so most unequal pairs exit early.
                if (this.fileId != other.fileId || !this.name.equals(other.name)) {
                    return false;
                }
                // `name`, `type`, `createdAt` and `uploaderName` are compared by calling `equals`
                // on this object's values, so these fields are taken to be non-null.
                if (this.size != other.size || !this.type.equals(other.type) || !this.createdAt.equals(other.createdAt) || this.uploaderId != other.uploaderId || !this.uploaderName.equals(other.uploaderName)) {
                    return false;
                }
                String str = this.url;
                String str2 = other.url;
                // Two null urls count as equal.
                if (str != null ? str.equals(str2) : str2 == null) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the same order as `equals` through the HashUtils helpers with
        // multiplier 31, starting from `fileId`'s hash times 31.
        int combineString = HashUtils.combineString(Integer.hashCode(this.fileId) * 31, 31, this.name);
        int combined = HashUtils.combineString(HashUtils.combineString(HashUtils.combineLong(this.size, combineString, 31), 31, this.type), 31, this.createdAt);
        int withUploader = HashUtils.combineString(HashUtils.combineInt(this.uploaderId, combined, 31), 31, this.uploaderName);
        String url = this.url;
        // `url` is added last; a null url contributes 0, consistent with two null urls being
        // equal.
        return withUploader + (url == null ? 0 : url.hashCode());
    }

    public final String toString() {
        // Output takes the form "GxFile(id=…, name=…, size=…, …, url=…)" with the fields in
        // declaration order of `equals`.
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.fileId, "GxFile(id=", ", name=", this.name, ", size=");
        newBuilderFive.append(this.size);
        newBuilderFive.append(", type=");
        newBuilderFive.append(this.type);
        newBuilderFive.append(", createdAt=");
        newBuilderFive.append(this.createdAt);
        newBuilderFive.append(", uploaderId=");
        newBuilderFive.append(this.uploaderId);
        newBuilderFive.append(", uploaderName=");
        newBuilderFive.append(this.uploaderName);
        newBuilderFive.append(", url=");
        newBuilderFive.append(this.url);
        newBuilderFive.append(")");
        return newBuilderFive.toString();
    }
}
