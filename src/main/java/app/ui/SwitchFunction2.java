package app.ui;
import app.core.RoomEntry;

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
import app.core.CollectionHelpers;
import app.core.ResultAction;
import app.core.StorySticker;
import app.core.RequestHelpers;

/**
 * One callback class serves several call sites. kind selects the branch and fixes what first,
 * second and third must hold. Each construction must pass objects that match the casts of its
 * kind. A mismatch only fails, with ClassCastException, when invoke runs.
 */
public final class SwitchFunction2 implements TwoArgCallback {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchFunction2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * text is stored in second and item in third, the reverse of the parameter order. This matches
     * the casts in case 0.
     */
    public SwitchFunction2(ContentViewHolder holder, Object item, String text, int kind) {
        this.kind = kind;
        this.first = holder;
        this.third = item;
        this.second = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // These run from OkHttp callbacks, which run off the main thread. Views are therefore
        // touched only through actions posted to a main-thread handler.
        switch (this.kind) {
            case 0: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.first;
                String text = (String) this.second;
                ItemModel item = (ItemModel) this.third;
                // obj must be a non-null Boolean here; a null fails when it is unboxed.
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                new Handler(Looper.getMainLooper()).post(new PostedAction(holder, success, text, item, message, 20));
                return UnitValue.INSTANCE;
            }
            case 1: {
                RegisterActivity activity = (RegisterActivity) this.first;
                TextView firstView = (TextView) this.second;
                TextView secondView = (TextView) this.third;
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                activity.handler.post(new PostedAction(success, activity, firstView, secondView, message, 23));
                return UnitValue.INSTANCE;
            }
            case 2: {
                ResetPasswordActivity activity = (ResetPasswordActivity) this.first;
                MaterialButton button = (MaterialButton) this.second;
                TextView view = (TextView) this.third;
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                activity.mainHandler.post(new PostedAction(button, activity, view, success, message, 24));
                return UnitValue.INSTANCE;
            }
            case 3: {
                RoomDetailActivity activity = (RoomDetailActivity) this.first;
                String text = (String) this.second;
                RoomEntry entry = (RoomEntry) this.third;
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                activity.uiHandler.post(new PostedAction(activity, success, text, entry, message, 25));
                return UnitValue.INSTANCE;
            }
            case 4: {
                HostScreen screen = (HostScreen) this.first;
                ActionTarget target = (ActionTarget) this.second;
                ActionItem item = (ActionItem) this.third;
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                screen.handler.post(new PostedAction(screen, success, target, item, message, 26));
                return UnitValue.INSTANCE;
            }
            case 5: {
                StoriesFeedActivity activity = (StoriesFeedActivity) this.first;
                StoriesFeedActivity otherActivity = (StoriesFeedActivity) this.second;
                FeedStory story = (FeedStory) this.third;
                boolean success = (Boolean) obj;
                String message = (String) obj2;
                activity.handler.post(new PostedAction(success, otherActivity, activity, story, message, 27));
                return UnitValue.INSTANCE;
            }
            case 6: {
                StoriesViewerActivity activity = (StoriesViewerActivity) this.first;
                StorySticker sticker = (StorySticker) this.third;
                String text = (String) this.second;
                // In this branch obj is an int count. A negative count only posts the viewer
                // action and sends no request.
                int count = (Integer) obj;
                if (count < 0) {
                    activity.mainHandler.post(new ViewerAction(activity, 1));
                } else {
                    ApiClient client = activity.client;
                    // If the client was never set, this branch ends by throwing instead of sending
                    // the request.
                    if (client == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    int stickerId = sticker.id;
                    ResultAction onResult = new ResultAction(activity, text, count, 28);
                    Request.Builder builder = RequestHelpers.withUrl("https://app.example/ajax/story_stickers.php?action=responses&sticker_id=",
                            stickerId, new Request.Builder());
                    Request request = RequestHelpers.buildWithHeader("Bearer ", client.token, builder, "Authorization");
                    // The reply arrives asynchronously at onResult, which carries text and the
                    // count from the first call.
                    client.httpClient().newCall(request).enqueue(new ApiCallback(3, onResult));
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity) this.first;
                HighlightDraft draft = (HighlightDraft) this.third;
                String name = (String) this.second;
                // obj is a nullable id here. Only a positive id continues to createHighlight with
                // the selected items; null, zero or negative ids post the message instead.
                Integer highlightId = (Integer) obj;
                String message = (String) obj2;
                if (highlightId != null) {
                    if (highlightId.intValue() > 0) {
                        activity.createHighlight(draft, highlightId, CollectionHelpers.toList(activity.selectedIds), 0, 0,
                                new SwitchFunction2(activity, name, highlightId, 8));
                        return UnitValue.INSTANCE;
                    }
                }
                activity.handler.post(new HighlightAction(activity, message, 1));
                return UnitValue.INSTANCE;
            }
            case 8: {
                StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity) this.first;
                String name = (String) this.second;
                Integer highlightId = (Integer) this.third;
                // Both values must be non-null Integers; a null fails on unboxing.
                int current = (Integer) obj;
                int total = (Integer) obj2;
                activity.handler.post(new ProgressAction(activity, total, name, current, highlightId));
                return UnitValue.INSTANCE;
            }
            // Every kind not listed above lands here, including negative values, and expects a
            // FileTask, File and Context.
            default: {
                FileTask task = (FileTask) this.first;
                File file = (File) this.second;
                Context context = (Context) this.third;
                FileResult result = (FileResult) obj;
                String message = (String) obj2;
                task.handler.post(new FileAction(task, file, result, context, message, 6));
                return UnitValue.INSTANCE;
            }
        }
    }
}
