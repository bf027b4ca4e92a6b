/*
 * Handles taps and deferred actions for chat, live-stream, feed and onboarding screens from one
 * class whose behaviour is picked by an integer tag. onClick switches on kind and casts the
 * untyped slots first, second and third, plus index, to whatever that branch needs, so the
 * constructor that sets kind must receive matching objects. invoke switches on the separate mode
 * field and opens a group, page, profile or post screen for a PostItem through the FeedAdapter's
 * Context. The kind-based fields serve only onClick and the mode-based fields serve only invoke.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroundingActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.RegOhneMailActivity;

import okhttp3.FormBody;

import org.json.JSONObject;
import app.ui.FtUtils;
import app.ui.HomeFragment;

public final class ClickAction2 implements View.OnClickListener, Action {
    // Selects which of the click behaviours in onClick runs.
    public int kind;
    /**
     * Untyped payload slots whose meaning depends on kind; each onClick branch casts them, so a
     * wrong type passed to a constructor fails with a ClassCastException on click, not at
     * construction.
     */
    public Object first, second, third;
    /**
     * Position, id or string resource id, depending on the branch.
     */
    public int index;


    /**
     * These three general constructors differ only in argument order; each stores every slot and
     * the caller's kind unchanged.
     */
    public ClickAction2(Object first, Object second, int index, Object third, int kind) {
        this.kind = kind;this.first = first;
        this.second = second;
        this.index = index;
        this.third = third;
    }

    public ClickAction2(Object first, Object second, Object third, int index, int kind) {
        this.kind = kind;this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    public ClickAction2(AppCompatActivity first, int index, Object second, Object third, int kind) {
        this.kind = kind;this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    /**
     * Fixes kind 0: the parameter named second becomes first and the one named first becomes
     * second, and case 0 casts second to Context.
     */
    public ClickAction2(ChatActivity second, int index, ActionCallback third, ChatActivity first) {
        this.kind = 0;this.first = second;
        this.index = index;
        this.third = third;
        this.second = first;
    }

    /**
     * Fixes kind 1, the chat info banner.
     */
    public ClickAction2(String second, ChatActivity first, String third, int index) {
        this.kind = 1;this.second = second;
        this.first = first;
        this.third = third;
        this.index = index;
    }

    /**
     * Fixes kind 3, the one-shot dialog choice.
     */
    public ClickAction2(int index, Flag first, Dialog second, ValueTransform third) {
        this.kind = 3;this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    @Override
public final void onClick(View v) {
            switch (kind) {
                case 0: {
                    ChatActivity self = (ChatActivity) first;
                    ActionCallback onAccepted = (ActionCallback) third;
                    Context ctx = (android.content.Context) second;
                    ChatPersonalization p = self.personalization;
                    String nickname = p.getNickname(index);
                    // A missing or blank nickname shows an error banner and returns, so nothing is
                    // cleared and the callback is not run.
                    if (nickname == null || StringsKt.isBlank(nickname)) {
                        String msg = ctx.getString(2131959579);
                        MessageBanner.showError(ctx, msg, null, 0L, 12);
                        return;
                    }
                    p.clearNickname(index);
                    // The callback runs after the nickname is cleared and before the confirmation
                    // banner.
                    onAccepted.invoke();
                    String msg = ctx.getString(2131959623);
                    MessageBanner.show(self, msg);
                    return;
                }
                case 1: {
                    ChatActivity self = (ChatActivity) first;
                    String text = (String) second;
                    String encrypted = (String) third;
                    String encB64 = text;
                    String displayName = self.peerName;
                    // A non-blank second slot selects the format that takes four arguments (third,
                    // second, peer name, index); otherwise the format without the second slot is
                    // used.
                    String msg = !StringUtils.isBlank(encB64)
                            ? self.getString(2131954564, encrypted, encB64, displayName, Integer.valueOf(index))
                            : self.getString(2131954563, encrypted, displayName, Integer.valueOf(index));
                    try { MessageBanner.show(self, msg); } catch (Throwable ignored) {}
                    return;
                }
                case 2: {
                    String audioUrl = (String) first;
                    ChatAdapter adapter = (ChatAdapter) second;
                    FallViewHolder holder = (FallViewHolder) third;
                    // Case-sensitive prefix test; "https…" passes because it starts with "http",
                    // while a relative path or "content:" value is silently ignored.
                    if (!StringsKt.startsWith(audioUrl, "http", false) && !StringsKt.startsWith(audioUrl, "file:", false)) {
                        return;
                    }
                    adapter.playVoice(holder, audioUrl, index, audioUrl);
                    return;
                }
                case 3: {
                    Flag h = (Flag) first;
                    Dialog dlg = (Dialog) second;
                    ValueTransform cb = (ValueTransform) third;
                    // The Flag makes this act once: the first click sets it and later clicks
                    // return early. If several listeners share one Flag, only the first click
                    // among them acts.
                    if (h.value) return;
                    h.value = true;
                    try { dlg.dismiss(); } catch (Throwable ignored) {}
                    // Dismissal and callback are guarded separately, so a failed dismiss still
                    // delivers index.
                    try { cb.invoke(index); } catch (Throwable ignored) {}
                    return;
                }
                case 4: {
                    GroundingActivity self = (GroundingActivity) first;
                    GradientDrawable accentRound = (GradientDrawable) second;
                    View view = (View) third;
                    Set<Integer> set = self.checkedSet;
                    // Toggles index in the activity's shared set. For example, with index 2 absent
                    // it is added and the first colour and first state description are applied; a
                    // second tap removes it and applies the other pair.
                    boolean wasChecked = set.contains(Integer.valueOf(index));
                    if (wasChecked) {
                        set.remove(Integer.valueOf(index));
                    } else {
                        set.add(Integer.valueOf(index));
                    }
                    int bgColor = AppUtils4.colorRes(!wasChecked ? 2131099814 : 2131099816);
                    accentRound.setColor(bgColor);
                    ViewCompat.setStateDescription(view, self.getString(!wasChecked ? 2131965845 : 2131965846));
                    return;
                }
                case 5: {
                    Context ctx = (Context) first;
                    HomeFragment self = (HomeFragment) second;
                    CallInfo call = (CallInfo) third;
                    final Context fCtx = ctx;
                    String text = self.getString(2131954809);
                    // The call is named by the people in it.
                    String text2 = self.getString(2131954808, new Object[]{android.text.TextUtils.join(", ", call.participantNames)});
                    String text3 = self.getString(2131954807);
                    String button3Text = self.getString(2131954784);
                    final int fIndex = index;
                    // The options dialog gets a fresh ActionTask8 that carries the fragment,
                    // context and index for the chosen action.
                    FtUtils.showOptionsDialog(fCtx, text, text2, text3, button3Text, "📞", false, false, null, new ActionTask8(self, fCtx, fIndex, 11), 384);
                    return;
                }
                case 6: {
                    TaggedHolder panel = (TaggedHolder) first;
                    LiveCameraActivity self = (LiveCameraActivity) second;
                    ValueHolder titleRef = (ValueHolder) third;
                    int i = LiveCameraActivity.REQUEST_CODE;
                    if (v != null) v.performHapticFeedback(3);
                    // The panel is dismissed before the title is read and the stream is started.
                    panel.dismiss();
                    CharSequence eventTitle = (CharSequence) titleRef.getValue();
                    // A blank or null title falls back to a string resource; the stream starts
                    // with an empty extras map.
                    String defTitle = StringUtils.isBlank(eventTitle) ? self.getString(2131958248) : (String) eventTitle;
                    self.startStream(index, defTitle, EmptyMap.INSTANCE);
                    return;
                }
                case 7: {
                    LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) first;
                    JSONObject rec = (JSONObject) second;
                    String streamerText = (String) third;
                    int i = LiveStreamPlayerActivity.REQUEST_CODE;
                    // Unlike case 8, the name comes from the JSON record; optString yields an
                    // empty string when the key is absent.
                    String streamerName = rec.optString("streamer_name");
                    self.showLiveActions(index, streamerName, streamerText);
                    return;
                }
                case 8: {
                    LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) first;
                    String streamerText = (String) second;
                    String name = (String) third;
                    int i = LiveStreamPlayerActivity.REQUEST_CODE;
                    if (v != null) try { v.performHapticFeedback(3); } catch (Throwable ignored) {}
                    self.showLiveActions(index, streamerText, name);
                    return;
                }
                case 9: {
                    FeedAdapter adapter = (FeedAdapter) first;
                    Post post = (Post) second;
                    ListingViewHolder2 holder = (ListingViewHolder2) third;
                    String sessionId = adapter.session.getAuthToken();
                    // Without a session token or a positive event id, the tap opens the event
                    // instead of sending an RSVP.
                    if (sessionId == null || StringsKt.isBlank(sessionId) || post.eventId <= 0) {
                        adapter.openEvent(index);
                        return;
                    }
                    try { View h = holder.actionButton; if (h != null) h.performHapticFeedback(3); } catch (Throwable ignored) {}
                    // The button is disabled and shows an ellipsis while the request runs, which
                    // blocks repeat taps; RsvpCallback receives the result through the
                    // ResponseDispatcher.
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setText("…");
                    Context ctx = adapter.context;
                    int eventId = post.eventId;
                    RsvpCallback callback = new RsvpCallback(adapter, holder, 2);
                    // For event id 42 this posts event_id=42 and status=attending, authenticated
                    // with the session token.
                    FormBody form = new FormBody.Builder().add("event_id", String.valueOf(eventId)).add("status", "attending").build();
                    ApiHelpers.sendRequestWithDefaults(ctx, "https://app.example/ajax/api_event.php?action=rsvp", sessionId, form, new ResponseDispatcher(callback, 1), 32);
                    return;
                }
                // Any kind outside 0–9 opens the legal document screen.
                default: {
            Context ctx = (Context) first;
            String path = (String) second;
            String title = (String) third;
            int i = RegOhneMailActivity.REQUEST_CODE;
            // index is a string resource id used for the title and third goes in the icon extra;
            // the web URL is the path plus ".php" under a fixed legal base, so the path "terms"
            // ends in "/legal/terms.php".
            ctx.startActivity(new Intent(ctx, (Class<?>) LegalDocActivity.class).putExtra("slug", path).putExtra("title", ctx.getString(index)).putExtra("icon", title).putExtra("web_url", "https://app.example/legal/" + path + ".php"));
                }
            }
}

    // ---- Members of the second class of this name (merged from ClickAction2.2.java)

    // 0 opens the group, page or author; 1 opens the post detail screen.
    public int mode;
    /**
     * The post whose ids and display fields drive navigation in invoke.
     */
    public PostItem post;
    /**
     * Feed adapter whose context field launches every screen in invoke.
     */
    public FeedAdapter context;
    /**
     * In mode 0 these flags choose the target screen; in mode 1 they choose which extras are
     * added.
     */
    public boolean fromGroup;
    public boolean fromPage;
    public boolean withContext;

    /**
     * Fixes mode 1, opening the post detail screen.
     */
    public ClickAction2(FeedAdapter adapterContext, PostItem post, boolean fromGroup, boolean fromPage, boolean withContext) {
        this.mode = 1;
        this.context = adapterContext;
        this.post = post;
        this.fromGroup = fromGroup;
        this.fromPage = fromPage;
        this.withContext = withContext;
    }

    /**
     * Fixes mode 0, opening the group, page or author.
     */
    public ClickAction2(boolean fromGroup, PostItem post, FeedAdapter adapterContext, boolean fromPage, boolean withContext) {
        this.mode = 0;
        this.fromGroup = fromGroup;
        this.post = post;
        this.context = adapterContext;
        this.fromPage = fromPage;
        this.withContext = withContext;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                // A group is opened only when fromGroup is set and groupId is positive; otherwise
                // the page is tried, then the profile.
                if (!this.fromGroup || this.post.groupId <= 0) {
                    if (this.fromPage || this.withContext) {
                        int i = this.post.pageId;
                        String str = this.post.pageSlug;
                        // A page opens only for a positive pageId, and only when fromPage or
                        // withContext is set. For example, fromGroup true with groupId 0, fromPage
                        // true and pageId 7 opens page 7; a pageId of 0 falls through to the
                        // author's profile.
                        if (i > 0) {
                            Context context = this.context.context;
                            Intent intent = new Intent(context, PageDetailActivity.class);
                            intent.putExtra("page_id", i);
                            // The slug extra is added only when non-blank, so the page screen must
                            // cope with its absence.
                            if (str != null && !StringsKt.isBlank(str)) {
                                intent.putExtra("slug", str);
                            }
                            context.startActivity(intent);
                            return UnitValue.INSTANCE;
                        }
                    }
                    Context context2 = this.context.context;
                    Intent intent2 = new Intent(context2, ProfileActivity.class);
                    intent2.putExtra("user_id", this.post.userId);
                    context2.startActivity(intent2);
                } else {
                    Context context3 = this.context.context;
                    Intent intent3 = new Intent(context3, GroupDetailActivity.class);
                    intent3.putExtra("group_id", this.post.groupId);
                    context3.startActivity(intent3);
                }
                return UnitValue.INSTANCE;
            // Any mode other than 0 opens the post detail screen.
            default:
                Context context4 = this.context.context;
                Intent intent4 = new Intent(context4, PostDetailActivity.class);
                intent4.putExtra("post_id", this.post.postId);
                intent4.putExtra("post_type", this.post.postType);
                // The group and page ids are added only when their flags are set, independent of
                // whether the ids are positive.
                if (this.fromGroup) {
                    intent4.putExtra("group_id", this.post.groupId);
                }
                if (this.fromPage) {
                    intent4.putExtra("page_id", this.post.pageId);
                }
                // withContext copies the post's author, content, media and counters into ctx_
                // extras; nullable strings are replaced by empty strings.
                if (this.withContext) {
                    intent4.putExtra("ctx_user_id", this.post.userId);
                    intent4.putExtra("ctx_username", this.post.username);
                    intent4.putExtra("ctx_display_name", this.post.displayName);
                    intent4.putExtra("ctx_name_style", this.post.nameStyle);
                    intent4.putExtra("ctx_profile_pic", this.post.profilePic != null ? this.post.profilePic : "");
                    intent4.putExtra("ctx_content", this.post.content);
                    intent4.putExtra("ctx_image_url", this.post.imageUrl != null ? this.post.imageUrl : "");
                    intent4.putExtra("ctx_video_url", this.post.videoUrl != null ? this.post.videoUrl : "");
                    // The poster extra is sent only when videoPosterKnown is true, so its absence
                    // differs from an empty poster.
                    if (this.post.videoPosterKnown) {
                        intent4.putExtra("ctx_video_poster", this.post.videoPoster != null ? this.post.videoPoster : "");
                    }
                    intent4.putExtra("ctx_time_ago", this.post.timeAgo);
                    intent4.putExtra("ctx_likes_count", this.post.likesCount);
                    intent4.putExtra("ctx_liked_by_me", this.post.likedByMe);
                    intent4.putExtra("ctx_comments_count", this.post.commentsCount);
                    intent4.putExtra("ctx_is_own", this.post.isOwn);
                    intent4.putExtra("ctx_is_verified", this.post.isVerified);
                    intent4.putExtra("ctx_context_label", this.post.contextLabel != null ? this.post.contextLabel : "");
                }
                // Every path returns UnitValue.INSTANCE after starting an activity.
                context4.startActivity(intent4);
                return UnitValue.INSTANCE;
        }
    }
}
