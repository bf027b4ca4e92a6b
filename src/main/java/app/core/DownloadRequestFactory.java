package app.core;

import java.util.Locale;
import java.util.Set;

/** Checks a file picked for the org storage before it is uploaded. */
public final class DownloadRequestFactory {
    /** Characters that may not stand in an uploaded file's name (path separators, controls, reserved). */
    public static final RegexPattern unsafeNamePattern = new RegexPattern("[\\\\/:*?\"<>|\\p{Cntrl}]");

    private DownloadRequestFactory() {
    }

    /**
     * NONE when a file of this name and size may be uploaded; EMPTY for no bytes, TOO_LARGE above
     * maxBytes, TYPE_NOT_ALLOWED when its extension is not among allowedTypes (an empty or null set
     * allows every type).
     */
    public static StorageUnit buildRequest(String name, long size, long maxBytes, Set<String> allowedTypes) {
        if (size <= 0) {
            return StorageUnit.EMPTY;
        }
        if (maxBytes > 0 && size > maxBytes) {
            return StorageUnit.TOO_LARGE;
        }
        if (allowedTypes != null && !allowedTypes.isEmpty()) {
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
            if (!allowedTypes.contains(ext)) {
                return StorageUnit.TYPE_NOT_ALLOWED;
            }
        }
        return StorageUnit.NONE;
    }
}
