package app.core;

import java.util.Set;

public abstract class MediaTypeFilter {
    /**
     * Matching against this set is by exact string, so only bare "image" and "video" qualify.
     */
    public static final Set SUPPORTED_MEDIA_TYPES = ArrayHelpers.toSet(new String[]{"image", "video"});
}
