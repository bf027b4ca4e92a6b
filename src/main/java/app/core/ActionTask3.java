/*
 * Runs one of eight deferred UI actions, picked by kind when invoke is called. The actions are: a
 * reason prompt for a security setting, pinning a chat message, loading a mail body, publishing a
 * live replay, storing a visibility choice, a product result banner, an organisation result
 * banner, and opening a feed post's media. The constructors only store values. Each case casts
 * target, payload and extra to the types it needs, so a kind must be paired with slots of matching
 * types or invoke throws ClassCastException. flag carries a per-case boolean, such as whether the
 * message is already pinned or whether a video opens in the plain player.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.ReelsActivity;
import me.velrator.friendstime.VideoPlayerActivity;

import okhttp3.FormBody;

import org.json.JSONObject;
import ft.DialogHelper;
import kotlin.collections.CollectionsKt;

/**
 * Deferred UI task; the {@code kind} discriminator picks which body runs,
 * and the captured values live in the generic slots below.
 */
public final class ActionTask3 implements Action {

    /**
     * Values 0 to 6 each select their own case in invoke. Any other value falls to the default
     * case, which opens a post's media.
     */
    public final int kind;

    /** Slot for kinds that need a primary captured object. */
    public final Object target;
    /** Slot for kinds that need a secondary captured object. */
    public final Object payload;
    /** Slot for kinds that need a tertiary captured object. */
    public final Object extra;

    /** Boolean capture. */
    public final boolean flag;

    /**
     * Fixes kind to 5, the product result banner: flag picks success or error, payload supplies
     * the product name and extra an optional error text.
     */
    public ActionTask3(boolean flag, Activity target, LiveProduct payload, String extra) {
        this.kind = 5;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The three generic constructors differ only in parameter order and store every argument
     * unchanged, so the caller must pass a kind whose casts fit the slot types.
     */
    public ActionTask3(Object target, Object payload, Object extra, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.flag = flag;
    }

    public ActionTask3(Object target, boolean flag, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * target is typed as ActionHost here, but invoke still casts it to whatever type the chosen
     * case expects.
     */
    public ActionTask3(ActionHost target, Object payload, boolean flag, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public Object invoke() {
        // Every case breaks to the shared return, so callers get UnitValue.INSTANCE whatever the
        // kind.
        UnitValue result = UnitValue.INSTANCE;
        switch (kind) {
            case 0: {
                // Asks for the reason of a security setting change (the first step of its confirmation).
                final AdminSicherheitActivity self = (AdminSicherheitActivity) target;
                final Switch2 setting = (Switch2) payload;
                final String newValue = (String) extra;
                // The label is computed once and used both in the dialog message and in the
                // callback, so the later confirmation step sees the same text.
                String label = self.categoryLabel(setting.key, setting.name);
                String title = self.getString(2131966568);
                String message = self.getString(2131966567, label);
                String confirmText = self.getString(2131966487);
                String cancelText = self.getString(2131965167);
                // The entered reason goes to ActionCallback8 together with the setting, the
                // requested value and flag; this case itself only shows the dialog.
                FileTransferUtils.showInputDialog(self, title, message, confirmText, null, cancelText, null, "\ud83d\udee1\ufe0f",
                        false, true, false, 300, false, null,
                        new ActionCallback8(self, label, newValue, setting, flag), 30032);
                break;
            }
            case 1: {
                // Pins or unpins a chat message after closing the sheet.
                AppCompatDialog dialog = (SheetDialog) target;
                final ChatActivity self = (ChatActivity) payload;
                final ChatMessage3 msg = (ChatMessage3) extra;
                // The sheet closes first, so it goes away even when draftStore is null and no
                // request is sent.
                dialog.dismiss();
                int messageId = msg.id;
                // flag is the current pinned state: true sends "unpin", false sends "pin", and pin
                // hands the resulting state to the completion action.
                boolean pin = !flag;
                ApiService chatApi = self.draftStore;
                if (chatApi != null) {
                    ChatActivityAction onDone = new ChatActivityAction(1, self, pin);
                    if (!flag) {
                        chatApi.sendPinAction("pin", messageId, onDone);
                    } else {
                        chatApi.sendPinAction("unpin", messageId, onDone);
                    }
                }
                break;
            }
            // Passes the message JSON and its container to loadMessageBody with a fixed true, and
            // flag as the last argument.
            case 2: {
                ((FtMailActivity) target).loadMessageBody(
                        (JSONObject) payload, (LinearLayout) extra, true, flag);
                break;
            }
            case 3: {
                // Publishes a live replay, optionally visible to friends only.
                final LiveCameraActivity self = (LiveCameraActivity) target;
                final OwnReplay replay = (OwnReplay) payload;
                final Action onError = (Action) extra;
                final int replayId = replay.id;
                // visibility stays null unless flag is set, and null leaves the field out of the
                // form; for example, flag false posts only replay_id.
                final String visibility = flag ? "friends" : null;
                final AdminClickAction onFailure =
                        new AdminClickAction(11, onError);
                final String token = self.session.getAuthToken();
                // Without an auth token no request is made and the failure action runs at once
                // instead of being handed to the request callback.
                if (token == null) {
                    onFailure.invoke();
                    break;
                }
                FormBody.Builder form = new FormBody.Builder()
                        .add("replay_id", String.valueOf(replayId));
                if (visibility != null) form.add("sichtbarkeit", visibility);
                self.postForm("https://social-host.example/ajax/api_live_replay.php?action=publish",
                        form.build(), token, new CallbackDispatcher7(self, onFailure, 13));
                break;
            }
            case 4: {
                final ResultHolder2 visibility = (ResultHolder2) target;
                final Activity activity = (Activity) payload;
                // flag true stores "public" and false stores "friends"; the value is set before
                // addVisibilityRow receives the holder.
                visibility.value = flag ? "public" : "friends";
                ScheduleDialogs.addVisibilityRow(activity, (LinearLayout) extra, visibility);
                break;
            }
            case 5: {
                Activity activity = (Activity) target;
                LiveProduct p = (LiveProduct) payload;
                String errorMessage = (String) extra;
                // On success the product name is formatted into the message. On failure a
                // caller-supplied text wins, and a null extra falls back to a generic string
                // resource.
                if (flag) {
                    MessageBanner.showSuccess(activity,
                            activity.getString(2131958581, p.name));
                } else {
                    MessageBanner.showError(activity,
                            errorMessage != null ? errorMessage
                                    : activity.getString(2131956805));
                }
                break;
            }
            case 6: {
                final OrgActivity self = (OrgActivity) target;
                final ApiResponse3 resp = (ApiResponse3) payload;
                final String message = (String) extra;
                // Progress is hidden before either banner, so it clears on both outcomes.
                self.setProgressVisible(false);
                final String msg;
                // Success text prefers a non-blank server message, then the caller's extra, then a
                // default resource; for example, a blank resp.message with null extra shows the
                // default.
                if (resp.success) {
                    msg = StringUtils.isBlank(resp.message)
                            ? (message != null ? message : self.getString(2131960360))
                            : resp.message;
                    MessageBanner.showSuccess(self, msg);
                    // The current tab is reloaded only after success, and only when flag asks for
                    // it.
                    if (flag) {
                        self.showTab(self.currentTab);
                    }
                } else {
                    // On failure the default string differs by whether resp.code is null.
                    msg = StringUtils.isBlank(resp.message)
                            ? self.getString(resp.code == null ? 2131960524 : 2131960321)
                            : resp.message;
                    MessageBanner.showError(self, msg);
                }
                break;
            }
            default: {
                // Opens a post's media in the video player, reels or the photo viewer.
                Post post = (Post) target;
                FeedAdapter holder = (FeedAdapter) payload;
                Context ctx = holder.context;
                RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) extra;

                // post.images holds the ImageItem media entries that PostRepository parses.
                List<ImageItem> images = (List) post.images;
                String singleImage = post.imageUrl;

                // Set once a video screen starts. If it is still false afterwards, the photo path
                // runs, so a video-looking post with no usable URL still falls back to its images.
                boolean handledByViewer = false;
                ImageItem first = (ImageItem) CollectionsKt.firstOrNull(images);
                // Only the first media entry decides isVideo; a video later in the list does not
                // count here.
                boolean isVideo = Intrinsics.valueOf(first != null
                        ? first.mediaType : null, "video");
                // Counts image entries. More than one image makes even a post with a video hint
                // open as a gallery.
                int imageCount = 0;
                if (images != null && !images.isEmpty()) {
                    for (ImageItem m : images) {
                        if (m.mediaType.equals("image")) imageCount++;
                    }
                }
                // Trace: not isVideo, blank videoUrl, imageUrl set, hasVideo false and
                // findVideoUrl null gives false, so photos open. A non-blank videoUrl with no
                // imageUrl keeps it true whatever the image count. hasVideo true with blank
                // videoUrl and two images gives false, because imageCount > 1.
                boolean looksLikeVideo = true;
                if (!isVideo) {
                    String postVideoUrl = post.videoUrl;
                    if ((postVideoUrl == null || StringsKt.isBlank(postVideoUrl)
                            || singleImage != null && !StringsKt.isBlank(singleImage))
                            && (!post.hasVideo && MediaUrls.findVideoUrl(post) == null || imageCount > 1)) {
                        looksLikeVideo = false;
                    }
                }
                if (looksLikeVideo) {
                    // Uses the first entry's URL when that entry is a video with a URL; otherwise
                    // findVideoUrl searches the post and may still return null.
                    String videoUrl = isVideo && first != null && first.url != null
                            ? first.url : MediaUrls.findVideoUrl(post);
                    if (videoUrl != null && !StringsKt.isBlank(videoUrl)) {
                        // flag true opens the plain player with only the URL. flag false opens
                        // reels seeded under start_ keys with the post's id, author, caption,
                        // counts and like state.
                        if (flag) {
                            Intent vi = new Intent(ctx, VideoPlayerActivity.class);
                            vi.putExtra("video_url", videoUrl);
                            ctx.startActivity(vi);
                            handledByViewer = true;
                        } else {
                            Intent i = new Intent(ctx, ReelsActivity.class);
                            i.putExtra("start_post_id", post.postId);
                            i.putExtra("start_video_url", videoUrl);
                            i.putExtra("start_mode", "feed");
                            i.putExtra("start_user_id", post.userId);
                            i.putExtra("start_username", post.username);
                            i.putExtra("start_display_name", post.displayName);
                            // A missing profile picture is sent as an empty string rather than
                            // null.
                            i.putExtra("start_avatar", post.profilePic != null
                                    ? post.profilePic : "");
                            i.putExtra("start_caption", post.content);
                            i.putExtra("start_likes", post.likesCount);
                            i.putExtra("start_comments", post.commentsCount);
                            i.putExtra("start_liked", post.likedByMe);
                            i.putExtra("start_verified", post.isVerified);
                            i.putExtra("start_is_own", post.isOwn);
                            String previewImg = MediaUrls.findPreviewImage(post);
                            // start_thumbnail is added only when a preview image was found.
                            if (previewImg != null) i.putExtra("start_thumbnail", previewImg);
                            ctx.startActivity(i);
                            handledByViewer = true;
                        }
                    }
                }

                if (!handledByViewer) {
                    // Only entries of type "image" are collected. The single imageUrl is used only
                    // when the list yields none, so a post with two image entries ignores
                    // imageUrl.
                    ArrayList<String> urls = new ArrayList<>();

                    if (images != null) for (ImageItem m : images) {
                        if (m.mediaType.equals("image")) {
                            urls.add(m.url);
                        }
                    }
                    if (urls.isEmpty() && singleImage != null && !StringsKt.isBlank(singleImage)) {
                        urls.add(singleImage);
                    }

                    // With no URLs at all, nothing opens and the action has no visible effect.
                    if (!urls.isEmpty()) {
                        Intent i = new Intent(ctx, PhotoViewerActivity.class);
                        i.putExtra("urls", (String[]) urls.toArray(new String[0]));
                        // The viewer always starts at the first URL.
                        i.putExtra("start_index", 0);
                        // The shared-element transition needs an Activity. If building it fails,
                        // for example because vh is not a ListItemHolder3, the viewer still opens
                        // without the animation.
                        Activity a = ctx instanceof Activity ? (Activity) ctx : null;
                        if (a != null) {
                            try {
                                ActivityOptionsCompat opts = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    a, ((ListItemHolder3) vh).singleImage, "post_image_shared");
                                ((Activity) ctx).startActivity(i, opts.toBundle());
                            } catch (Throwable t) {
                                ((Activity) ctx).startActivity(i);
                            }
                        } else {
                            // A context that is not an Activity starts the viewer with no
                            // shared-element transition.
                            ctx.startActivity(i);
                        }
                    }
                }
                break;
            }
        }
        return result;
    }
}
