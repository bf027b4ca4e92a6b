/*
 * Handles taps for several unrelated screens from one listener. The kind passed at construction
 * picks a branch, and that branch casts the four generic slots to the types it expects. The
 * branches cast a poll vote with an immediate local count update, send a friend request, confirm a
 * camera reset, add a text sticker, pick an emoji, share a reel, or resend a verification email.
 * The poll, friend and reel-share branches read the session's auth token first and make no network
 * call without one. Otherwise they enqueue the request and hand the result to a callback object
 * built from the same screen state.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 poll vote, 1 friend request, 2 camera reset dialog, 3 text
     * sticker, 4 emoji pick, 5 reel share, and any other value resend verification.
     */
    private final int kind;

    /**
     * What these four slots hold depends on kind. Each branch casts them, so a kind paired with
     * the wrong arguments fails with ClassCastException on the first tap.
     */
    private final Object owner;
    private final Object target;
    private final Object extra;
    private final Object payload;

    public ClickActionListener(Object owner, Object target, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedAdapter feedAdapter = (FeedAdapter) this.owner;
                ListItemHolder3 postViewHolder = (ListItemHolder3) this.target;
                Post data = (Post) this.extra;
                int optionId = ((PollOption) this.payload).id;
                Poll poll = data.poll;
                // Nothing happens for a post without a poll, a signed-out session or an expired
                // poll.
                if (poll != null) {
                    List<PollOption> options = poll.options;
                    String token = feedAdapter.session.getAuthToken();
                    if (token != null) {
                        if (!poll.isExpired()) {
                            // Copies every option before any count changes, so the callback gets
                            // the pre-vote numbers even though the live option objects are edited
                            // below.
                            ArrayList<PollOption> previousOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
                            Iterator it2 = options.iterator();
                            while (it2.hasNext()) {
                                PollOption option = (PollOption) it2.next();
                                previousOptions.add(new PollOption(option.id, option.label, option.position, option.votes));
                            }

                            Integer oldMyVoteOptionId = poll.myOptionId;
                            int oldTotalVotes = poll.totalVotes;

                            // Changing a vote takes one from the old option, never below zero, and
                            // keeps the total; a first vote adds one to the total. Example: with A
                            // at 3, B at 5, total 8 and my vote on A, tapping B gives A 2, B 6,
                            // total 8. With no earlier vote, tapping B gives B 6, total 9.
                            if (oldMyVoteOptionId != null) {
                                PollOption oldOption = null;
                                Iterator it4 = options.iterator();
                                while (it4.hasNext()) {
                                    PollOption current = (PollOption) it4.next();
                                    if (current.id == oldMyVoteOptionId.intValue()) {
                                        oldOption = current;
                                        break;
                                    }
                                }
                                if (oldOption != null) {
                                    oldOption.votes = Math.max(0, oldOption.votes - 1);
                                }
                            } else {
                                poll.totalVotes = oldTotalVotes + 1;
                            }

                            PollOption newOption = null;
                            Iterator it3 = options.iterator();
                            while (it3.hasNext()) {
                                PollOption current = (PollOption) it3.next();
                                if (current.id == optionId) {
                                    newOption = current;
                                    break;
                                }
                            }

                            // Tapping the option already chosen removes one and adds it back, so
                            // the counts end unchanged.
                            if (newOption != null) {
                                newOption.votes++;
                            }
                            poll.myOptionId = optionId;

                            // Redraws the poll from the locally updated counts before the request
                            // leaves, so the tap shows at once.
                            feedAdapter.bindPoll(postViewHolder, (PostItem) data);
                            // The callback receives the pre-vote copies, the old vote id and the
                            // old total alongside the poll and the new option id.
                            SlotUpdateCallback slotUpdateCallback = new SlotUpdateCallback(feedAdapter, poll, optionId, postViewHolder, data, previousOptions, oldMyVoteOptionId, oldTotalVotes);

                            int pollId = poll.id;
                            // The vote goes out on the app's shared client.
                            OkHttpClient voteClient = (OkHttpClient) HttpClient.lazyClient.getValue();

                            // The form body carries poll_id and option_id, and the request adds a
                            // Bearer Authorization header.
                            FormBody formBody = DrawableFactory.addIdAndBuild(optionId,
                                    new FormBody.Builder().add("poll_id", String.valueOf(pollId)), "option_id");
                            Request voteRequest = DrawableFactory.buildAuthRequest("Bearer ", token,
                                    AppHelpers5.newRequestBuilder("https://app.example/ajax/api_polls.php?action=vote"),
                                    "Authorization", formBody);
                            // The result reaches the callback asynchronously through
                            // ResponseCallback variant 21.
                            voteClient.newCall(voteRequest).enqueue(new ResponseCallback(21, slotUpdateCallback));
                        }
                    }
                }
                return;
            case 1:
                FeedAdapter feedAdapter2 = (FeedAdapter) this.owner;
                ListingViewHolder3 listingViewHolder = (ListingViewHolder3) this.target;
                FriendCardAdapter friendCardAdapter = (FriendCardAdapter) this.extra;
                FriendItem memberItem = (FriendItem) this.payload;
                // Without a token the tap is ignored entirely: no feedback, no animation and no
                // request.
                String token2 = feedAdapter2.session.getAuthToken();
                if (token2 != null) {
                    // Haptic feedback is best effort; any failure is swallowed so it can't stop
                    // the request.
                    try {
                        View view2 = listingViewHolder.actionButton;
                        if (view2 != null) {
                            view2.performHapticFeedback(3);
                        }
                    } catch (Throwable unused) {
                    }

                    MaterialButton materialButton = listingViewHolder.actionButton;
                    // The button shrinks to 90% over 90 ms, and ViewAnimationTask4 variant 7 runs
                    // when the shrink ends.
                    materialButton.animate().scaleX(0.90f).scaleY(0.90f).setDuration(90L)
                            .withEndAction(new ViewAnimationTask4(materialButton, 7)).start();
                    // The button is disabled and shows an ellipsis, so repeat taps can't send a
                    // second request while this one is pending.
                    materialButton.setEnabled(false);
                    materialButton.setText("\u2026");
                    int userId = memberItem.userId;
                    // ActivityCallbacks variant 6 gets the response together with the holder, the
                    // card adapter and the member item; the request POSTs target_user_id with the
                    // token.
                    ActivityCallbacks callback = new ActivityCallbacks(feedAdapter2, listingViewHolder, friendCardAdapter, memberItem, 6);
                    Request request = RequestUtils.buildRequest("https://app.example/ajax/api_friends.php?action=add", token2, "POST",
                            DrawableFactory.addIdAndBuild(userId, new FormBody.Builder(), "target_user_id"));
                    HttpClient.enqueueRequest(request, new ResponseDispatcher(callback, 2));
                }
                return;
            case 2:
                ProfileActivity profileActivity = (ProfileActivity) this.owner;
                MaterialButton materialButton2 = (MaterialButton) this.target;
                ProgressBar progressBar = (ProgressBar) this.extra;
                ImageView imageView = (ImageView) this.payload;
                int i = ProfileActivity.FLAG_NONE;
                String string = profileActivity.getString(R.string.camera_reset_title);
                string.getClass();
                String string2 = profileActivity.getString(R.string.camera_reset_body);
                string2.getClass();
                // The same title resource is passed twice, once as the dialog title and once as
                // the third text argument.
                String string3 = profileActivity.getString(R.string.camera_reset_title);
                string3.getClass();
                // Only opens the dialog. ActionTask4 variant 6 is passed as its action, along with
                // the button, the progress bar, the activity and the image view.
                FtUtils.showOptionsDialog(profileActivity, string, string2, string3, null, "\ud83d\udd04", false, false, null, new ActionTask4(materialButton2, progressBar, profileActivity, imageView, 6), 464);
                return;
            case 3:
                EditText editText = (EditText) this.owner;
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) this.target;
                ResultHolder2 resultHolder = (ResultHolder2) this.extra;
                TaggedHolder taggedHolder = (TaggedHolder) this.payload;
                int i2 = ProfileCoverCropActivity.defaultMode;
                if (view != null) {
                    view.performHapticFeedback(3);
                }

                // An empty string adds no sticker, but the dialog still closes.
                String txt = DrawableFactory.readText(editText);
                if (txt.length() > 0) {
                    try {
                        StoryStickerOverlay overlay = profileCoverCropActivity.stickerOverlay;
                        if (overlay != null) {
                            // The sticker is described as JSON with the text and the chosen
                            // style's enum name and is added under type text. Any exception from
                            // building or adding it is swallowed.
                            JSONObject json = new JSONObject()
                                    .put("text", txt)
                                    .put("style", ((TextStyle) resultHolder.value).name());
                            json.getClass();
                            overlay.addSticker(json, "text");
                        }
                    } catch (Throwable unused2) {
                    }
                }
                // Dismissed in every case, including empty text, a missing overlay or a failed
                // add.
                taggedHolder.dismissDialog();
                return;
            case 4:
                String epick = (String) this.owner;
                Context ctx = (Context) this.target;
                ResultHolder2 target2 = (ResultHolder2) this.extra;
                ValueTransform callback2 = (ValueTransform) this.payload;
                // Hands the emoji string, context, holder and callback to the shared emoji
                // selection helper.
                EmojiUtils.selectEmoji(ctx, target2, callback2, epick);
                return;
            case 5:
                ReelsFragment reelsFragment = (ReelsFragment) this.owner;
                Reel reel = (Reel) this.target;
                ReelsAdapter reelsAdapter = (ReelsAdapter) this.extra;
                PostViewHolder2 postReelViewHolder = (PostViewHolder2) this.payload;

                view.getClass();
                ViewAnimations.pressBounce(view);
                String shareUrl = ReelsFragment.shareUrlFor(reel);
                int i5 = reel.reelId;
                String str = reel.caption;
                // A non-blank caption is followed by a blank line before the share message.
                // Example: caption Hi gives Hi, two newlines, then the message with the URL; a
                // blank caption gives the message alone.
                String string5 = !StringUtils.isBlank(str) ? str.concat("\n\n") : "";
                String string6 = reelsFragment.getString(R.string.share_dialog_title);
                string6.getClass();
                String shareText = CommonUtils.joinStrings(string5, reelsFragment.getString(R.string.share_message_template, shareUrl));
                Activity activity2 = reelsFragment.getActivity();
                // With no usable activity (fragment detached or activity finishing), a plain-text
                // share chooser is started from the row's own context instead of the shared
                // helper.
                if (activity2 == null || activity2.isFinishing()) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.SUBJECT", string6);
                    intent2.putExtra("android.intent.extra.TEXT", shareText);
                    View view2 = postReelViewHolder.itemView;
                    view2.getClass();
                    view2.getContext().startActivity(Intent.createChooser(intent2, reelsFragment.getString(R.string.action_share)));
                } else {
                    ActionHelper.shareLink(activity2, shareUrl, string6, shareText);
                }
                // Live reels and reels without a positive id are shared but not counted on the
                // server.
                if (reel.isLive || i5 <= 0) {
                    return;
                }
                ReelsFragment fragment = reelsAdapter.state;
                SessionStore sessionStore = fragment.session;
                // An unset session throws here, after the share sheet has already opened.
                if (sessionStore == null) {
                    Intrinsics.throwUninitialized("session");
                    throw null;
                }
                String token3 = sessionStore.getAuthToken();
                if (token3 != null) {
                    // The share count rises locally and the row is rebound before the request is
                    // sent. When signed out, this whole block is skipped and the count stays as it
                    // was.
                    reel.sharesCount++;
                    ReelsAdapter.bindViewCount(postReelViewHolder, reel);
                    FormBody shareBody = DrawableFactory.addIdAndBuild(i5, new FormBody.Builder(), "post_id");
                    Request request2 = DrawableFactory.buildAuthRequest("Bearer ", token3,
                            AppHelpers5.newRequestBuilder("https://app.example/ajax/api_posts.php?action=share_post"), "Authorization",
                            shareBody);
                    Context shareCtx = postReelViewHolder.itemView.getContext();
                    shareCtx.getClass();
                    // Uses the default client for the row's context. TaggedHolder variant 16 gets
                    // the response with the reel, holder, fragment and adapter.
                    HttpClientProvider2.instance.getDefaultClient(shareCtx).newCall(request2).enqueue(new TaggedHolder(reel, postReelViewHolder, fragment, reelsAdapter, 16));
                }
                return;
            default:
                RegisterActivity registerActivity = (RegisterActivity) this.owner;
                String email = (String) this.target;
                TextView textView = (TextView) this.extra;
                TextView textView2 = (TextView) this.payload;
                // The enabled state is the guard. The first tap disables and dims the link and
                // shows the sent text before the resend call, so later taps on it do nothing.
                if (textView.isEnabled()) {
                    textView.setEnabled(false);
                    textView.setAlpha(0.6f);
                    textView.setText(registerActivity.getString(R.string.auth_resend_sent));
                    registerActivity.authApi.resendVerification(new ActionDispatcher(registerActivity, textView, textView2, 3), email);
                }
        }
    }
}
