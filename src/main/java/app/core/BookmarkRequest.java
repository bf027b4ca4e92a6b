package app.core;

import me.velrator.friendstime.BookmarksActivity;

/**
 * The bookmarks screen with the auth token that its collection requests send.
 */
public final class BookmarkRequest {
   public final BookmarksActivity activity;
   public final String text;

   public BookmarkRequest(BookmarksActivity activity, String text) {
      super();
      this.activity = activity;
      this.text = text;
   }
}
