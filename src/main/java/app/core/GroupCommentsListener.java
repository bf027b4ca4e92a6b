package app.core;

/** Told by the group comments sheet after a comment was posted, with the id of its post. */
public interface GroupCommentsListener {
    void invoke(int postId);
}
