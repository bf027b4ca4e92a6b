/*
 * Immutable file or folder entry compared by value across all seven fields. The hash chains id,
 * name, size, owner, isFolder and ext with multiplier 31 through helper functions and adds canEdit
 * last, so equal items always hash alike. toString lists the fields in the same order inside
 * "FileItem(...)".
 */
package app.core;

public final class FileItem {
    public final int id;
    public final String name;
    public final long size;
    public final String owner;
    public final boolean isFolder;
    public final String ext;
    public final boolean canEdit;

    public FileItem(int id, String name, long size, String owner, boolean isFolder, String ext, boolean canEdit) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.owner = owner;
        this.isFolder = isFolder;
        this.ext = ext;
        this.canEdit = canEdit;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FileItem) {
                FileItem item = (FileItem) other;
                // The string fields are compared with this object's equals, so name, owner and ext
                // must not be null here.
                if (this.id == item.id && this.name.equals(item.name) && this.size == item.size && this.owner.equals(item.owner) && this.isFolder == item.isFolder && this.ext.equals(item.ext) && this.canEdit == item.canEdit) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The order of the fields in this chain decides the hash value. Reordering keeps equal
        // items hashing alike, but it changes every hash.
        return Boolean.hashCode(this.canEdit) + HashUtils.hashStringTimes(CommonUtils.hashBoolean(HashUtils.hashStringTimes(AppHelpers5.hashLongTimes(this.size, HashUtils.hashStringTimes(Integer.hashCode(this.id) * 31, 31, this.name), 31), 31, this.owner), 31, this.isFolder), 31, this.ext);
    }

    @Override
    public final String toString() {
        int id = this.id;
        String name = this.name;
        long size = this.size;
        String owner = this.owner;
        boolean isFolder = this.isFolder;
        String ext = this.ext;
        boolean canEdit = this.canEdit;
        // The builder starts with the id and name parts, and the remaining fields are appended
        // below in declaration order.
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(id, "FileItem(id=", ", name=", name, ", size=");
        newBuilderFive.append(size);
        newBuilderFive.append(", owner=");
        newBuilderFive.append(owner);
        newBuilderFive.append(", isFolder=");
        newBuilderFive.append(isFolder);
        newBuilderFive.append(", ext=");
        newBuilderFive.append(ext);
        newBuilderFive.append(", canEdit=");
        newBuilderFive.append(canEdit);
        newBuilderFive.append(")");
        return newBuilderFive.toString();
    }
}
