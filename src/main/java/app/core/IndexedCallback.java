package app.core;

/**
 * Capture-free callbacks, the kind picks which one:
 * 2: result of a hashtag-screen like request (PostRepository.likePost). The screen has already
 *    updated the post optimistically and redraws nothing on the reply, so the result is dropped.
 * 24: the "may delete any comment" check of a CommentsSection's ReactionPopup. A comments section
 *    knows no moderator rights, so it answers false; delete then stays with the comment's author
 *    and comments the server marks deletable.
 */
public final class IndexedCallback implements ResultCallback3, Action {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(ResultPayload result) {
        // Kind 2: the optimistic like state stays as it is, whatever the server answered.
    }

    @Override
    public Object invoke() {
        // Kind 24: no extra delete right.
        return Boolean.FALSE;
    }
}
