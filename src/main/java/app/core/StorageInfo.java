package app.core;

import java.util.ArrayList;
import java.util.Set;

/**
 * The org storage listing of one folder (api_org files answer) that the files tab shows and that
 * uploads are checked against: the entries (folders first, then files), the breadcrumb path, the
 * folder files go to (kind, the answer's folder_id), whether the user may manage the folder, the
 * largest file accepted, the allowed file types (lower-case extensions; empty allows all) and the
 * quota and used bytes.
 */
public final class StorageInfo {
    /** Folder and file rows of this folder. */
    public final ArrayList files;
    /** Path from the root to this folder, as Breadcrumb entries. */
    public final ArrayList crumbs;
    /** Id of the folder that uploads go to. */
    public final int kind;
    /** Id of the folder that uploads go to; 0 means no folder, so no upload card. */
    public final int uploadRight;
    public final boolean manage;
    /** Largest accepted file in bytes; 0 or less means the default limit. */
    public final long maxBytes;
    /** Allowed lower-case file extensions; empty means every type. */
    public final Set<String> allowedTypes;
    public final long quotaBytes;
    public final long usedBytes;

    public StorageInfo(int kind, long maxBytes, Set<String> allowedTypes) {
        this(new ArrayList(), new ArrayList(), kind, false, maxBytes, allowedTypes, 0L, 0L);
    }

    public StorageInfo(ArrayList files, ArrayList crumbs, int folderId, boolean manage, long maxBytes,
                       Set<String> allowedTypes, long quotaBytes, long usedBytes) {
        this.files = files;
        this.crumbs = crumbs;
        this.kind = folderId;
        this.uploadRight = folderId;
        this.manage = manage;
        this.maxBytes = maxBytes;
        this.allowedTypes = allowedTypes;
        this.quotaBytes = quotaBytes;
        this.usedBytes = usedBytes;
    }
}
