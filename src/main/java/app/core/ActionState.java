/*
 * Immutable value holding a url, subject, text and optional post, with equality, hashing and a
 * printable form built over all four fields.
 */
package app.core;

public final class ActionState {
    public final String url;
    public final String subject;
    public final String text;
    public final PostItem post;

    public ActionState(String url, String subject, String text, PostItem postItem) {
        // Calling getClass on null throws NullPointerException, so url and text must be non-null;
        // subject and post are not checked here.
        url.getClass();
        text.getClass();
        this.url = url;
        this.subject = subject;
        this.text = text;
        this.post = postItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionState)) {
            return false;
        }
        ActionState actionState = (ActionState) obj;
        return Intrinsics.areEqual(this.url, actionState.url) && this.subject.equals(actionState.subject) && Intrinsics.areEqual(this.text, actionState.text) && Intrinsics.areEqual(this.post, actionState.post);
    }

    @Override
    public final int hashCode() {
        // The hash starts from url times 31 and folds in subject and text through
        // HashUtils.combine with multiplier 31. The post's hash is then added, or 0 when there is
        // no post.
        int combine = HashUtils.combine(HashUtils.combine(this.url.hashCode() * 31, 31, this.subject), 31, this.text);
        PostItem postItem = this.post;
        return combine + (postItem == null ? 0 : postItem.hashCode());
    }

    @Override
    public final String toString() {
        // The printed form is labelled Target(...) rather than with the class name, which matters
        // when reading logs.
        StringBuilder fieldString = HashUtils.buildFieldString("Target(url=", this.url, ", subject=", this.subject, ", text=");
        fieldString.append(this.text);
        fieldString.append(", post=");
        fieldString.append(this.post);
        fieldString.append(")");
        return fieldString.toString();
    }
}
