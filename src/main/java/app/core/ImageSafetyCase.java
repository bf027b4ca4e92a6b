package app.core;

import java.util.ArrayList;

/**
 * One reported image of the admin image-safety queue (api_admin_image_safety.php?action=list).
 * The screens read its parts under several names; each alias below holds the same value as the
 * field it is listed with.
 */
public final class ImageSafetyCase {
    public final int id;
    /** Aliases of {@link #id}. */
    public final int caseId;
    public final int fallId;
    public final int postId;
    /** The queue state ("block", "review", ...); also read as {@link #action}. */
    public final String status;
    public final String action;
    /** The readable state; also read as {@link #verdict} and {@link #label}. */
    public final String statusLabel;
    public final String verdict;
    public final String label;
    /** 0..3; 0 when the AI gave none. */
    public final int severity;
    public final ArrayList categories;
    /** The AI's explanation; also read as {@link #aiReason} and {@link #summary}. */
    public final String explanation;
    public final String aiReason;
    public final String summary;
    /** The AI's signals; also read as {@link #hints}. */
    public final ArrayList signals;
    public final ArrayList hints;
    /** Which AI judged it; also read as {@link #aiSource}. */
    public final String aiLabel;
    public final String aiSource;
    /** The upload had a GPS position (removed); also read as {@link #gpsRemoved}. */
    public final boolean hadGps;
    public final boolean gpsRemoved;
    /** The place can be recognised in the image; also read as {@link #locationVisible}. */
    public final boolean locationRisk;
    public final boolean locationVisible;
    /** When the case came in; also read as {@link #receivedAt}. */
    public final String createdAt;
    public final String receivedAt;
    /** The uploader; also read as {@link #uploaderName}. */
    public final String username;
    public final String uploaderName;
    public final boolean canApprove;
    /** The moderator may remove the post; also read as {@link #canRemovePost}. */
    public final boolean canRemove;
    public final boolean canRemovePost;

    public ImageSafetyCase(int id, int postId, String status, String statusLabel, int severity, ArrayList categories,
            String explanation, ArrayList signals, String aiLabel, boolean hadGps, boolean locationRisk,
            String createdAt, String username, boolean canApprove, boolean canRemove) {
        this.id = id;
        this.caseId = id;
        this.fallId = id;
        this.postId = postId;
        this.status = status;
        this.action = status;
        this.statusLabel = statusLabel;
        this.verdict = statusLabel;
        this.label = statusLabel;
        this.severity = severity;
        this.categories = categories;
        this.explanation = explanation;
        this.aiReason = explanation;
        this.summary = explanation;
        this.signals = signals;
        this.hints = signals;
        this.aiLabel = aiLabel;
        this.aiSource = aiLabel;
        this.hadGps = hadGps;
        this.gpsRemoved = hadGps;
        this.locationRisk = locationRisk;
        this.locationVisible = locationRisk;
        this.createdAt = createdAt;
        this.receivedAt = createdAt;
        this.username = username;
        this.uploaderName = username;
        this.canApprove = canApprove;
        this.canRemove = canRemove;
        this.canRemovePost = canRemove;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ImageSafetyCase && ((ImageSafetyCase) obj).id == id
                && ((ImageSafetyCase) obj).postId == postId && java.util.Objects.equals(((ImageSafetyCase) obj).status, status);
    }

    @Override
    public int hashCode() {
        return (id * 31 + postId) * 31 + (status == null ? 0 : status.hashCode());
    }

    @Override
    public String toString() {
        return "ImageSafetyCase(id=" + id + ", postId=" + postId + ", status=" + status + ")";
    }
}
