/*
 * Defines a constant set of the two top-level media types "image" and "video".
 */
package app.core;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class MediaTypeFilter {
    public static final Set SUPPORTED_MEDIA_TYPES = SetsKt.setOf(new String[]{"image", "video"});
}
