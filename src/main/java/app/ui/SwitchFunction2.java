/*
 * Adapts many asynchronous result callbacks to one TwoArgCallback. The constructor captures up to
 * three objects, and kind decides how they are cast and what is done with the result pair. Most
 * kinds unpack a success-and-message pair or similar and post a task to a handler held by the
 * captured screen, passing along the captured objects. Kind 6 may start a follow-up request, and
 * kind 7 may start adding stories to a highlight. Every branch returns UnitValue.INSTANCE.
 */
package app.ui;
import app.core.ActionRunnable5;
import app.core.ApiResponseHandler3;
import app.core.AppHelpers2;
import app.core.CallbackAction;
import app.core.DispatchTask10;
import app.core.HighlightResultTask;
import app.core.ItemViewHolder32;
import app.core.PlacedSticker;
import app.core.ProfileHeaderAdapter;
import app.core.RoomMember;
import app.core.ScreenCallback;
import app.core.SearchFragment;
import app.core.StoriesClient;
import app.core.StoriesViewerTask2;
import app.core.StoryHighlight2;
import app.core.StoryHighlightApi;
import app.core.TaskRunnable10;
import app.core.VoiceMessage;
import app.core.VoiceRecorderSheet;
import app.ui.FriendItem;

import app.core.UnitValue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;

import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;

import okhttp3.Request;
import app.core.ApiCallback;
import app.core.ApiClient;
import app.core.StorySticker;
import app.core.RequestHelpers;
import kotlin.collections.CollectionsKt;

public final class SwitchFunction2 implements TwoArgCallback {
    /**
     * Fixed per instance. Values 0 to 8 have their own branches, and any other value is handled as
     * the voice-message case.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Each branch casts first, second and third to its own types, so callers must pass the objects
     * in the slot order that kind expects.
     */
    public SwitchFunction2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores text in second and item in third, the reverse of the parameter order, which matches
     * case 0 casting second to String and third to the adapter.
     */
    public SwitchFunction2(RecyclerView.ViewHolder holder, Object item, String text, int kind) {
        this.kind = kind;
        this.first = holder;
        this.third = item;
        this.second = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
         RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)first;
         String text = (String)second;
         ProfileHeaderAdapter adapter = (ProfileHeaderAdapter)third;
         // Unboxing here means the caller must pass a non-null Boolean.
         boolean success = (Boolean)obj;
         String message = (String)obj2;
         (new Handler(Looper.getMainLooper())).post(new ActionRunnable5(holder, success, text, adapter, message, 22));
         return UnitValue.INSTANCE;
            }
            case 1: {
         RegisterActivity activity = (RegisterActivity)first;
         TextView view = (TextView)second;
         TextView otherView = (TextView)third;
         boolean success = (Boolean)obj;
         String message = (String)obj2;
         activity.handler.post(new ActionRunnable5(success, activity, view, otherView, message, 25));
         return UnitValue.INSTANCE;
            }
            case 2: {
         ResetPasswordActivity activity = (ResetPasswordActivity)first;
         MaterialButton button = (MaterialButton)second;
         TextView view = (TextView)third;
         boolean success = (Boolean)obj;
         String message = (String)obj2;
         activity.mainHandler.post(new ActionRunnable5(button, activity, view, success, message, 26));
         return UnitValue.INSTANCE;
            }
            case 3: {
         RoomDetailActivity activity = (RoomDetailActivity)first;
         String text = (String)second;
         RoomMember member = (RoomMember)third;
         boolean success = (Boolean)obj;
         String message = (String)obj2;
         activity.uiHandler.post(new ActionRunnable5(activity, success, text, member, message, 27));
         return UnitValue.INSTANCE;
            }
            case 4: {
         SearchFragment fragment = (SearchFragment)first;
         FriendItem item = (FriendItem)second;
         ItemViewHolder32 holder = (ItemViewHolder32)third;
         boolean success = (Boolean)obj;
         String message = (String)obj2;
         fragment.mainHandler.post(new ActionRunnable5(fragment, success, item, holder, message, 28));
         return UnitValue.INSTANCE;
            }
            case 5: {
         StoriesFeedActivity activity = (StoriesFeedActivity)first;
         StoriesFeedActivity otherActivity = (StoriesFeedActivity)second;
         StoryHighlight2 highlight = (StoryHighlight2)third;
         boolean success = (Boolean)obj;
         String message = (String)obj2;
         // Both captured slots are StoriesFeedActivity: first supplies the handler and second is
         // handed to the task.
         activity.handler.post(new HighlightResultTask(success, otherActivity, highlight, message));
         return UnitValue.INSTANCE;
            }
            case 6: {
         StoriesViewerActivity activity = (StoriesViewerActivity)first;
         PlacedSticker sticker = (PlacedSticker)second;
         String text = (String)third;
         int count = (Integer)obj;
         // A negative count skips the request and only posts StoriesViewerTask2 with kind 1.
         if(count < 0) {
            activity.mainHandler.post(new StoriesViewerTask2(activity, 1));
         } else {
            StoriesClient client = activity.client;
            int stickerId = sticker.serverId;
            CallbackAction action = new CallbackAction(activity, text, count, 1);
            // Builds a GET for this sticker's responses, authorized with the client's access token
            // as a Bearer header. The call is enqueued so its result reaches a CallbackAction
            // carrying text and count.
            Request.Builder builder = AppHelpers2.buildUrl("https://social.example/ajax/story_stickers.php?action=responses&sticker_id=", stickerId, new Request.Builder());
            Request request = AppHelpers2.buildGetRequest("Bearer ", client.accessToken, builder, "Authorization");
            client.getHttpClient().newCall(request).enqueue(new ApiResponseHandler3(1, action));
         }
         return UnitValue.INSTANCE;
            }
            case 7: {
         StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity)first;
         StoryHighlightApi api = (StoryHighlightApi)second;
         String name = (String)third;
         Integer highlightId = (Integer)obj;
         String message = (String)obj2;
         // A null id and a non-positive id both fall through to posting TaskRunnable10 with the
         // message.
         if(highlightId != null) {
            if(highlightId.intValue() > 0) {
               // selectedIds goes through toSet, which drops duplicates and keeps first-seen
               // order. The ArrayList copy means later selection changes do not affect this run.
               final ScreenCallback onDone = new ScreenCallback(activity, name, highlightId, 9);
               // The stories are added one after another; the screen reports (added, failed).
               activity.addStories(api, highlightId.intValue(), new java.util.ArrayList(CollectionsKt.toSet(activity.selectedIds)), 0, 0,
                       (added, failed) -> {
                          // Reports done and attempted totals: for example, 3 added and 1 failed
                          // reach onDone as (3, 4).
                          onDone.invoke(added, Integer.valueOf(added.intValue() + failed.intValue()));
                          return kotlin.Unit.INSTANCE;
                       });
               // Returns early, so the error post below only runs when the id was missing or not
               // positive.
               return UnitValue.INSTANCE;
            }
         }

         activity.handler.post(new TaskRunnable10(activity, message, 5));
         return UnitValue.INSTANCE;
            }
            case 8: {
         StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity)first;
         String name = (String)second;
         Integer highlightId = (Integer)third;
         int done = (Integer)obj;
         int total = (Integer)obj2;
         activity.handler.post(new HighlightResultTask(activity, total, name, done, highlightId));
         return UnitValue.INSTANCE;
            }
            // Any kind above 8 lands here, so its captured objects must be the recorder sheet, the
            // file and a Context.
            default: {
         VoiceRecorderSheet sheet = (VoiceRecorderSheet)first;
         File file = (File)second;
         Context context = (Context)third;
         VoiceMessage voiceMessage = (VoiceMessage)obj;
         String message = (String)obj2;
         sheet.getHandler().post(new DispatchTask10(sheet, file, voiceMessage, context, message, 5));
         return UnitValue.INSTANCE;
            }
        }
    }
}
