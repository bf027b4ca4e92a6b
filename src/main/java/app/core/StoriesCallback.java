/*
 * Handles values delivered for one story in the viewer screen, switching on a fixed mode. Mode 0
 * and any other value both post a StoryRunnable2 to the main handler with the delivered list, but
 * pass the story and list in opposite orders, which selects different constructors. Mode 1 sends a
 * network request instead.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.StoriesViewerActivity;

import okhttp3.FormBody;
import okhttp3.Request;

public final class StoriesCallback implements ValueTransform {
   public final int mode;
   public final StoriesViewerActivity activity;
   public final Story data;

   public StoriesCallback(StoriesViewerActivity activity, Story data, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.data = data;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      UnitValue result = UnitValue.INSTANCE;
      Story data = this.data;
      StoriesViewerActivity activity = this.activity;
      StoryRunnable2 task;
      StoriesClient client;
      switch(mode){
      case 0:
         // The cast does not check element types, and the list is passed on unchanged.
         List items = (List)value;
         activity.mainHandler.post(new StoryRunnable2(activity, items, data));
         return result;
      // Mode 1 posts the comment with the story id to share_to_feed under the client's bearer
      // token; ChannelCallback 26 shows the outcome.
      case 1:
         String comment = (String)value;
         client = activity.client;
         int storyId = data.storyId;
         ChannelCallback decryptor = new ChannelCallback(26, activity);
         // The helper receives the story id, the field names story_id and comment, and the
         // delivered text.
         FormBody body = AppHelpers2.buildFormBody(storyId, new FormBody.Builder(), "story_id", "comment", comment);
         Request.Builder builder = StringBuilders.newRequestBuilder("https://social.example/ajax/api_stories.php?action=share_to_feed");
         Request request = AppHelpers2.buildPostRequest("Bearer ", client.accessToken, builder, "Authorization", body);
         client.getHttpClient().newCall(request).enqueue(new ApiResponseHandler3(3, decryptor));
         break;
      default:
         List list = (List)value;
         task = new StoryRunnable2(activity, data, list);
         activity.mainHandler.post(task);
      }

      // Every mode returns Unit; mode 1 reaches this line only through its break.
      return result;
   }
}
