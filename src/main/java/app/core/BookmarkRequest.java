package app.core;

import me.velrator.friendstime.BookmarksActivity;

/**
 * Pairs the bookmarks screen with one message id; both fields are final.
 */
public final class BookmarkRequest {
   public final BookmarksActivity activity;
   public final String messageId;

   public BookmarkRequest(BookmarksActivity activity, String messageId) {
      super();
      this.activity = activity;
      this.messageId = messageId;
   }
}
