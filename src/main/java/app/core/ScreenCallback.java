/*
 * Adapts a two-argument result callback to ten different screens, picking the branch by the mode
 * fixed at construction and reading first, second and third as that branch's captured objects.
 * Most branches cast the arguments as a success flag and message, or a value and message, and post
 * a runnable to a main-thread handler so the screen is updated on the UI thread. Mode 7 starts a
 * network request instead, and mode 8 starts a run of story additions whose completion re-enters
 * this class as mode 9.
 */
package app.core;
import app.ui.FriendItem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;

import okhttp3.Request;

public final class ScreenCallback implements ResultCallback4 {
   /**
    * Selects the branch in invoke: values 0 to 9 have their own cases and any other value falls
    * into the voice-message branch.
    */
   public final int mode;
   /**
    * Untyped captured objects whose types depend on mode, so a mismatch only shows up as a
    * ClassCastException inside invoke.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   public ScreenCallback(Object first, Object second, Object third, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      int mode = this.mode;
      UnitValue result = UnitValue.INSTANCE;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch(mode){
      case 0: {
         ProfileActivity activity = (ProfileActivity)first;
         ImageView imageView = (ImageView)second;
         ProgressBar progressBar = (ProgressBar)third;
         String text = (String)arg1;
         // Only arg1 is used here, and runOnUiThread runs the task at once when already on the UI
         // thread.
         activity.runOnUiThread(new BackgroundTask3(activity, text, imageView, progressBar, 19));
         return result;
      }
      case 1: {
         RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)first;
         String text = (String)second;
         ProfileHeaderAdapter adapter = (ProfileHeaderAdapter)third;
         // Unboxing throws NullPointerException if arg1 is null, so callers in this mode must pass
         // a Boolean.
         boolean success = (Boolean)arg1;
         String message = (String)arg2;
         (new Handler(Looper.getMainLooper())).post(new ActionRunnable5(holder, success, text, adapter, message, 22));
         return result;
      }
      case 2: {
         RegisterActivity activity = (RegisterActivity)first;
         TextView view = (TextView)second;
         TextView otherView = (TextView)third;
         boolean success = (Boolean)arg1;
         String message = (String)arg2;
         activity.handler.post(new ActionRunnable5(success, activity, view, otherView, message, 25));
         return result;
      }
      case 3: {
         ResetPasswordActivity activity = (ResetPasswordActivity)first;
         MaterialButton button = (MaterialButton)second;
         TextView view = (TextView)third;
         boolean success = (Boolean)arg1;
         String message = (String)arg2;
         activity.mainHandler.post(new ActionRunnable5(button, activity, view, success, message, 26));
         return result;
      }
      case 4: {
         RoomDetailActivity activity = (RoomDetailActivity)first;
         String text = (String)second;
         RoomMember member = (RoomMember)third;
         boolean success = (Boolean)arg1;
         String message = (String)arg2;
         activity.uiHandler.post(new ActionRunnable5(activity, success, text, member, message, 27));
         return result;
      }
      case 5: {
         SearchFragment fragment = (SearchFragment)first;
         FriendItem item = (FriendItem)second;
         ItemViewHolder32 holder = (ItemViewHolder32)third;
         boolean success = (Boolean)arg1;
         String message = (String)arg2;
         fragment.mainHandler.post(new ActionRunnable5(fragment, success, item, holder, message, 28));
         return result;
      }
      case 6: {
         StoriesFeedActivity activity = (StoriesFeedActivity)first;
         StoriesFeedActivity otherActivity = (StoriesFeedActivity)second;
         StoryHighlight2 highlight = (StoryHighlight2)third;
         boolean success = (Boolean)arg1;
         String message = (String)arg2;
         // Two activities are captured: the task is built with second, and first only supplies the
         // handler it is posted on.
         activity.handler.post(new HighlightResultTask(success, otherActivity, highlight, message));
         return result;
      }
      case 7: {
         StoriesViewerActivity activity = (StoriesViewerActivity)first;
         PlacedSticker sticker = (PlacedSticker)second;
         String text = (String)third;
         // A negative count is treated as failure and posts StoriesViewerTask2 in mode 1, while
         // zero or more goes on to fetch the sticker's responses.
         int count = (Integer)arg1;
         if(count < 0) {
            activity.mainHandler.post(new StoriesViewerTask2(activity, 1));
         } else {
            StoriesClient client = activity.client;
            int stickerId = sticker.serverId;
            CallbackAction action = new CallbackAction(activity, text, count, 1);
            // The sticker's server id is appended to the responses endpoint and the access token
            // is sent as a Bearer Authorization header; the text and count travel in
            // CallbackAction for when the response handler fires.
            Request.Builder builder = AppHelpers2.buildUrl("https://social.example/ajax/story_stickers.php?action=responses&sticker_id=", stickerId, new Request.Builder());
            Request request = AppHelpers2.buildGetRequest("Bearer ", client.accessToken, builder, "Authorization");
            client.getHttpClient().newCall(request).enqueue(new ApiResponseHandler3(1, action));
         }
         return result;
      }
      case 8: {
         StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity)first;
         StoryHighlightApi api = (StoryHighlightApi)second;
         String name = (String)third;
         Integer highlightId = (Integer)arg1;
         String message = (String)arg2;
         // A null id or one of zero or less both fall through to posting the message with
         // TaskRunnable10 in mode 5.
         if(highlightId != null) {
            if(highlightId.intValue() > 0) {
               // Copying through a set drops duplicate selected ids, and the two zeros are the
               // starting added and failed counts. onDone is mode 9 with the activity, name and id
               // captured; for example 3 added and 1 failed reach it as done 3 and total 4.
               final ScreenCallback onDone = new ScreenCallback(activity, name, highlightId, 9);
               // The stories are added one after another; the screen reports (added, failed).
               activity.addStories(api, highlightId.intValue(), new java.util.ArrayList(CollectionsKt.toSet(activity.selectedIds)), 0, 0,
                       (added, failed) -> {
                          onDone.invoke(added, Integer.valueOf(added.intValue() + failed.intValue()));
                          return kotlin.Unit.INSTANCE;
                       });
               return result;
            }
         }

         activity.handler.post(new TaskRunnable10(activity, message, 5));
         return result;
      }
      case 9: {
         StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity)first;
         String name = (String)second;
         Integer highlightId = (Integer)third;
         // Both values are unboxed; the mode 8 lambda always passes non-null Integers.
         int done = (Integer)arg1;
         int total = (Integer)arg2;
         activity.handler.post(new HighlightResultTask(activity, total, name, done, highlightId));
         return result;
      }
      default: {
         // Every mode outside 0 to 9 lands here, where arg1 is read as the recorded voice message
         // and arg2 as a message string.
         VoiceRecorderSheet sheet = (VoiceRecorderSheet)first;
         File file = (File)second;
         Context context = (Context)third;
         VoiceMessage voiceMessage = (VoiceMessage)arg1;
         String message = (String)arg2;
         sheet.getHandler().post(new DispatchTask10(sheet, file, voiceMessage, context, message, 5));
         return result;
      }
      }
   }
}
