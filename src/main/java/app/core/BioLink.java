/*
 * Holds one profile link as an immutable value (id, label, URL, optional icon slug and sort
 * position), with value equality over all five fields and a copy helper that replaces chosen
 * fields but always keeps the id. SUPPORTED_PLATFORMS is a separate list of platform keys that
 * this class never reads itself.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class BioLink {

    /**
     * Kotlin's arrayListOf returns a mutable ArrayList, here holding 18 lowercase keys; "twitter"
     * and "x" are separate entries.
     */
    public static final List<String> SUPPORTED_PLATFORMS = CollectionsKt.arrayListOf(new String[]{"instagram", "tiktok", "youtube", "twitter", "x", "facebook", "twitch", "threads", "snapchat", "linkedin", "github", "mastodon", "bluesky", "telegram", "discord", "web", "email", "whatsapp"});

    public final int id;

    public final String label;

    public final String url;

    public final String iconSlug;

    public final int position;

    /**
     * Arguments come in the order label, id, url, position, iconSlug, which differs from the field
     * order, so positional calls must follow this signature.
     */
    public BioLink(String label, int id, String url, int position, String iconSlug) {
        this.id = id;
        this.label = label;
        this.url = url;
        this.iconSlug = iconSlug;
        this.position = position;
    }

    /**
     * The id always comes from bioLink and cannot be changed here; e.g. mask 10 (2 + 8) keeps
     * label and iconSlug and takes the passed url and position. label and url must end up non-null
     * or getClass throws NullPointerException.
     */
    public static BioLink copy$default(BioLink bioLink, String label, String url, String iconSlug, int position, int mask) {
        int id = bioLink.id;
        // Each set bit in mask keeps the existing value of that field.
        if ((mask & 2) != 0) {
            label = bioLink.label;
        }
        if ((mask & 4) != 0) {
            url = bioLink.url;
        }
        if ((mask & 8) != 0) {
            iconSlug = bioLink.iconSlug;
        }
        if ((mask & 16) != 0) {
            position = bioLink.position;
        }
        bioLink.getClass();
        label.getClass();
        url.getClass();
        return new BioLink(label, id, url, position, iconSlug);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // iconSlug is compared with Objects.equals because it may be null, while label and url
            // call equals directly.
            return (obj instanceof BioLink) && this.id == ((BioLink) obj).id && this.label.equals(((BioLink) obj).label) && this.url.equals(((BioLink) obj).url) && java.util.Objects.equals(this.iconSlug, ((BioLink) obj).iconSlug) && this.position == ((BioLink) obj).position;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the same five fields that equals compares, so equal links give equal hashes.
        return Integer.hashCode(this.position) + HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHash(Integer.hashCode(this.id) * 31, 31, this.label), 31, this.url), 31, this.iconSlug);
    }

    public final String toString() {
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "BioLink(id=", ", label=", this.label, ", url=");
        AppHelpers5.appendAll4(builder, this.url, ", iconSlug=", this.iconSlug, ", position=");
        return ViewUtils.appendAndFinish(builder, ")", this.position);
    }
}
