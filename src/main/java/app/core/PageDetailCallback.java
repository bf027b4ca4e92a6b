/*
 * Handles two-argument results for a PageDetailActivity, with mode choosing the branch. Most modes
 * do no work themselves: they wrap the arguments in a task and post it to the activity's
 * mainHandler, so the UI changes run on that handler's thread. Modes 0 and 3 reuse PageStateTask,
 * telling it apart by its own mode 0 or 1. Mode 5 differs from the others: it edits a feed row's
 * views directly during the call.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.PageDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PageDetailCallback implements ResultCallback4 {
   public final int mode;
   public final PageDetailActivity activity;

   public PageDetailCallback(PageDetailActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int mode = this.mode;
      UnitValue unit = UnitValue.INSTANCE;
      PageDetailActivity activity = this.activity;
      switch (mode) {
         case 0: {
            Boolean flag = (Boolean)first;
            activity.mainHandler.post(new PageStateTask(activity, flag, 0));
            return unit;
         }
         case 1: {
            boolean success = (Boolean)first;
            String message = (String)second;
            activity.mainHandler.post(new ShowResultRunnable(activity, success, message, 12));
            return unit;
         }
         case 2: {
            ApiResult2 apiResult = (ApiResult2)first;
            PermissionResult permission = (PermissionResult)second;
            // Only the permission result is carried into the posted task; the first argument is
            // cast but not passed on.
            activity.mainHandler.post(new ActivityTask4(activity, permission, 24));
            return unit;
         }
         case 3: {
            Boolean flag = (Boolean)first;
            activity.mainHandler.post(new PageStateTask(activity, flag, 1));
            return unit;
         }
         case 4: {
            List list = (List)first;
            activity.mainHandler.post(new PageItemsRenderer(activity, list, 0));
            return unit;
         }
         case 5: {
            ListItemHolder3 holder = (ListItemHolder3)first;
            Post post = (Post)second;
            TextView handleText = holder.authorHandleText;
            PageBundle pageData = activity.pageData;
            // Row changes need loaded page data and a feed item already recorded in seenKeys under
            // the post's key; otherwise the row is left untouched.
            if (pageData != null) {
               PageFeedItem item = (PageFeedItem)activity.seenKeys.get(PageDetailActivity.postKey(post));
               if (item != null) {
                  // For posts that belong to this page, the avatar, name and handle views lose
                  // their click listener and clickability.
                  if (post.pageId == pageData.page.id) {
                     for (View view : (List<View>)CollectionsKt.arrayListOf(new View[]{holder.avatarImage, holder.authorNameText, handleText})) {
                        view.setOnClickListener(null);
                        view.setClickable(false);
                     }
                  }

                  // Page posts show a prefixed page label in the handle slot and hide the meta
                  // line. Their menu button opens a ClickDispatcher5 bound to this page and feed
                  // item.
                  if (Intrinsics.areEqual(post.postType, "page_post")) {
                     DrawableFactory.setPrefixedText(handleText, "📄 ", activity.getString(2131965400));
                     holder.metaLine.setVisibility(View.GONE);
                     holder.menuButton.setOnClickListener(new ClickDispatcher5(activity, pageData, item, 7));
                  }
               }
            }
            return unit;
         }
         default: {
            // Every mode above 5, and any other unlisted value, uses this branch.
            Boolean success = (Boolean)first;
            String message = (String)second;
            activity.mainHandler.post(new DispatchTask2(activity, success, message, 27));
            return unit;
         }
      }
   }
}
