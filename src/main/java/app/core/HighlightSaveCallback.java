/*
 * Passes control from one step of adding stories to a highlight to the next. When a step reports
 * its boolean result, the count grows by one if that result is true, and the activity's addStories
 * runs again one position further along the covers list. The activity, highlight state, index,
 * covers and final callback pass through unchanged.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.StoryHighlightCreateActivity;

public final class HighlightSaveCallback implements ResultCallback4 {
   public final int baseCount;
   public final StoryHighlightCreateActivity activity;
   public final StoryHighlightApi highlightState;
   public final int index;
   public final List covers;
   public final int offset;
   public final ScreenCallback onDone;

   public HighlightSaveCallback(int baseCount, StoryHighlightCreateActivity activity, StoryHighlightApi highlightState, int index, List covers, int offset, ScreenCallback onDone) {
      this.baseCount = baseCount;
      this.activity = activity;
      this.highlightState = highlightState;
      this.index = index;
      this.covers = covers;
      this.offset = offset;
      this.onDone = onDone;
   }

   @Override
   public final Object invoke(Object ok, Object coverUrl) {
      // ok must be a non-null Boolean, or this line throws.
      int okCount = ((Boolean) ok).booleanValue() ? 1 : 0;
      String url = (String) coverUrl;
      int created = this.baseCount + okCount;
      // The offset advances whether or not the step succeeded, so a failed cover is skipped, not
      // retried. Example: baseCount 2, offset 3, ok true gives addStories offset 4, count 3.
      int nextOffset = this.offset + 1;
      ScreenCallback onDone = this.onDone;
      this.activity.addStories(this.highlightState, this.index, this.covers, nextOffset, created, (added, failed) -> {
         onDone.invoke(added, failed);
         return kotlin.Unit.INSTANCE;
      });
      return UnitValue.INSTANCE;
   }
}
