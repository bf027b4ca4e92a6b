/*
 * Handles clicks for group, hashtag, help, highlight, home-feed, imprint-review, journal, legal,
 * lexicon, life-event, link, live-camera and clip views through one listener. Each case casts
 * first and second to the types it expects, so a router built with objects that don't match its
 * kind throws ClassCastException on the click. Most cases start a screen and pass an id or slug
 * from second as an Intent extra. Others change state on the host object, such as the mic toggle
 * that updates three audio paths and the UI, or the highlight case that posts a form through
 * OkHttp without blocking.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import app.core.Contributor;
import app.core.GroupDiscoverItem;
import app.core.LegalUtils;
import app.core.LegalConsentDoc;
import app.core.LegalDocument;
import app.core.LinktreeField;
import app.core.PostItem;
import app.core.RelatedTag;
import app.core.SupportTicket;
import app.core.TapFeedback;
import app.core.TrendingHashtag;
import app.core.ValueTransform;
import app.core.ViewFeedback;


import app.core.GroupCategory;

import app.core.GroupsTabsFragment;


import app.core.Action;
import app.core.EventItem3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LexikonTermActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.SupportTicketActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.webrtc.MediaStreamTrack;
import app.core.GroupItem;
import app.core.ImprintCase;
import app.core.LazyValue;
import app.core.LiveCameraAction;
import app.core.LiveCameraTask;
import app.core.ResponseCallback;
import app.core.Ticket;
import app.core.ChatMessage;
import app.core.SheetDialog;
import app.core.Story;
import app.core.Hashtag;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs
 * for the two captured objects.
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * kind picks the branch in onClick. Kinds 0 to 28 have their own cases (12 and 25 were moved
     * out to ClickRouterIdea/ClickRouterReport), and every other value falls to the default clip
     * branch.
     */
    public final int kind;
    /**
     * The type of first depends on kind, and some cases take the host here while others take the
     * clicked item.
     */
    public final Object first;
    /**
     * The type of second depends on kind, in the same way as first.
     */
    public final Object second;

    /**
     * Arguments come in the order first, second, kind, so swapping the two objects for a kind
     * gives a ClassCastException on click, not at construction.
     */
    public ClickRouter(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                GroupsTabsFragment fragment = (GroupsTabsFragment) first;
                GroupCategory cat = (GroupCategory) second;
                // Clicks that arrive after the fragment is no longer added are ignored.
                if (fragment.isAdded()) {
                    // The chosen category is stored (groupCount/groupName) before the header is updated. Then the tab at
                    // index 1 is selected; if getTabAt returns null, the selection is skipped.
                    fragment.groupCount = cat.id;
                    fragment.groupName = cat.name;
                    fragment.updateHeader();
                    TabLayout layout = fragment.tabs;
                    if (layout == null) {
                        // throwUninitializedPropertyAccessException always throws, so the
                        // following throw null is never reached. The same pair recurs for every
                        // late-initialised view below.
                        Intrinsics.throwUninitializedPropertyAccessException("tabs");
                        throw null;
                    }
                    TabLayout.Tab t = layout.getTabAt(1);
                    if (t != null) t.select();
                }
            }
            break;

            case 1:
            {
                GroupsTabsFragment fragment = (GroupsTabsFragment) first;
                GroupItem g = (GroupItem) second;
                // This opens the same detail screen as case 2, but takes the id from a GroupItem's
                // groupId. It has no isAdded check, so requireContext decides what happens when
                // the fragment is detached.
                fragment.startActivity(new Intent(fragment.requireContext(), GroupDetailActivity.class).putExtra("group_id", g.groupId));
            }
            break;

            case 2:
            {
                Fragment fragment = (GroupsTabsFragment) first;
                GroupDiscoverItem row = (GroupDiscoverItem) second;
                // requireContext throws IllegalStateException if the fragment is detached. Cases 2
                // and 3 both open the same detail screen under "group_id", one from a discover row
                // and one from a group item.
                Intent intent = new Intent(fragment.requireContext(), GroupDetailActivity.class)
                        .putExtra("group_id", row.id);
                fragment.startActivity(intent);
                return;
            }

            case 3:
            {
                Context activity = (HashtagDetailActivity) first;
                Contributor contributor = (Contributor) second;
                ViewFeedback.light(view);
                // Light feedback is given first, then the profile opens with the contributor's id
                // as "user_id".
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", contributor.contributorId));
                return;
            }

            case 4:
            {
                Context activity = (HashtagDetailActivity) first;
                RelatedTag related = (RelatedTag) second;
                ViewFeedback.light(view);
                // Opens a new hashtag screen on top of the current one for the related tag.
                activity.startActivity(new Intent(activity, HashtagDetailActivity.class).putExtra("tag", related.tag));
                return;
            }

            case 5:
            {
                Context activity = (HashtagDetailActivity) first;
                PostItem post = (PostItem) second;
                // Opens comments for the post under "post_id", with no haptic feedback, unlike
                // cases 3 and 4.
                Intent intent = new Intent(activity, CommentsActivity.class);
                intent.putExtra("post_id", post.id);
                activity.startActivity(intent);
                return;
            }

            case 6:
            {
                View v = (View) first;
                HelpFaqActivity act = (HelpFaqActivity) second;
                // Strings come from the context of the view held in first, not the clicked view.
                // Any exception while building or starting the chooser is swallowed, so the tap
                // then has no visible effect.
                try {
                    Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
                    mail.putExtra(Intent.EXTRA_SUBJECT, v.getContext().getString(R.string.faq_support_email_subject));
                    act.startActivity(Intent.createChooser(mail, v.getContext().getString(R.string.faq_support_email_label)));
                } catch (Exception e) {
                }
            }
            break;

            case 7:
            {
                Context activity = (HelpSupportActivity) first;
                SupportTicket ticket = (SupportTicket) second;
                TapFeedback.perform(view);
                activity.startActivity(new Intent(activity, SupportTicketActivity.class).putExtra("ticket_id", ticket.id));
                return;
            }

            case 8:
            {
                HighlightCreateActivity act = (HighlightCreateActivity) first;
                String token = (String) second;
                // The ids of the stories ticked in the picker, which together with the title
                // decide whether anything is sent.
                Set ids = act.getSelectedIds();
                AppCompatEditText inp = act.titleInput;
                if (inp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleInput");
                    throw null;
                }
                Editable text = inp.getText();
                // The title is trimmed, so input of only spaces counts as empty. A null Editable
                // also ends up as an empty title.
                final String title = (text != null) ? StringsKt.trim(text.toString()).toString() : null;
                String title2 = (title != null) ? title : "";
                // Nothing happens, and no message is shown, unless the title is non-empty and at
                // least one story is selected.
                if (title2.length() != 0 && !ids.isEmpty()) {
                    // The set's first element in iteration order decides the cover, so a different
                    // set type could pick a different cover.
                    int firstId = ((Number) CollectionsKt.first(ids)).intValue();
                    String coverUrl = null;
                    for (Object item : act.getStories()) {
                        // The picker lists the user's recent stories (Story2); the cover is the
                        // picture of that story.
                        app.core.Story2 r = (app.core.Story2) item;
                        // If no listed story has that id, coverUrl stays null and the cover_url
                        // field is left out of the form.
                        if (r.id == firstId) {
                            coverUrl = r.mediaUrl;
                            break;
                        }
                    }
                    View btn = act.createBtn;
                    if (btn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                        throw null;
                    }
                    // The button is disabled and relabelled before the request goes out, so more
                    // taps do nothing while it stays disabled.
                    btn.setEnabled(false);
                    TextView tv = act.createBtn;
                    if (tv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                        throw null;
                    }
                    tv.setText(act.getString(R.string.loading));
                    // The same client the highlight screen loads its stories with.
                    app.core.ServiceFactory2 supplier = new app.core.ServiceFactory2(17);
                    LazyValue client = new LazyValue(supplier);
                    // The ids are copied to a list here, so the request uses the selection as it
                    // stood at the tap.
                    Iterable storyIds = CollectionsKt.toList(ids);
                    // Gets the response through ResponseCallback, and holds the activity and the
                    // trimmed title.
                    app.ui.DispatchCallback onResult = new app.ui.DispatchCallback(act, title2, 5);
                    // The form always carries the trimmed title.
                    FormBody.Builder fb = ShapeFactory.formBuilder(null, 1, null, "title", title2);
                    if (coverUrl != null && !StringsKt.isBlank(coverUrl)) fb.add("cover_url", coverUrl);
                    // Each id is added as a repeated "story_ids[]" field, so ids 4 and 9 become
                    // story_ids[]=4 and story_ids[]=9.
                    for (Number id : (Iterable<Number>) storyIds) fb.add("story_ids[]", String.valueOf(id.intValue()));
                    // The user's token goes in a Bearer Authorization header. The call is then
                    // enqueued, so onClick returns at once and the result comes later through
                    // ResponseCallback.
                    Request req = ShapeFactory.buildRequest(fb, HttpUrls.requestBuilder("https://app.example/ajax/api_stories.php?action=highlight_create_multi").header("Authorization", "Bearer ".concat(token)));
                    ((OkHttpClient) client.getValue()).newCall(req).enqueue(new ResponseCallback(28, onResult));
                }
            }
            break;

            case 9:
            {
                FloatingActionButton fab = (FloatingActionButton) first;
                HomeFragment host = (HomeFragment) second;
                try {
                    // Any failure of the haptic call is ignored so that the scroll still happens.
                    fab.performHapticFeedback(3);
                } catch (Throwable ignored) {
                }
                RecyclerView recycler = host.recycler;
                // Scrolls the feed back to the top, then hides the button that triggered it.
                recycler.smoothScrollToPosition(0);
                fab.hide();
                return;
            }

            case 10:
            {
                HomeFragment f = (HomeFragment) first;
                Context c = (Context) second;
                // The context comes from second. The story screen starts through the fragment's
                // reloadLauncher, not startActivity.
                f.reloadLauncher.launch(new Intent(c, StoryCreateActivity.class));
            }
            break;

            case 11:
            {
                Fragment fragment = (HomeFragment) first;
                TrendingHashtag hashtag = (TrendingHashtag) second;
                // requireContext throws if the fragment is no longer attached.
                Intent intent = new Intent(fragment.requireContext(), HashtagDetailActivity.class);
                intent.putExtra("tag", hashtag.tag);
                fragment.startActivity(intent);
                return;
            }

            case 13:
            {
                ImageTextViewHolder holder = (ImageTextViewHolder) first;
                ImprintReviewActivity act = (ImprintReviewActivity) second;
                ArrayList cases = act.items;
                // The row's press feedback is reset before the position is checked, so it is
                // cleared even when the click then does nothing.
                ClickFeedback.reset(holder.container);
                int pos = holder.getBindingAdapterPosition();
                // A position of -1 means the holder is not bound to a row. The size check ignores
                // taps on rows whose data is gone from the list.
                if (pos != -1 && pos < cases.size()) {
                    Object item = cases.get(pos);
                    // getClass makes a null entry throw NullPointerException before the cast.
                    item.getClass();
                    app.core.ReviewCaseItem imprintCase = (app.core.ReviewCaseItem) item;
                    Intent i = new Intent(act, ImprintReviewCaseActivity.class);
                    // The review-case screen gets both the case id and its name, so it can show
                    // the name without loading it first.
                    i.putExtra("imr_case_id", imprintCase.id);
                    i.putExtra("imr_case_name", imprintCase.name);
                    act.startActivity(i);
                }
            }
            break;

            case 14:
            {
                JournalActivity act = (JournalActivity) first;
                // The query is stored before reload, so the reload uses the new search text.
                act.searchQuery = (String) second;
                act.reload();
            }
            break;

            case 15:
            {
                Context context = (Context) first;
                // The consent documents list (LegalAdapter) passes a LegalConsentDoc.
                LegalConsentDoc item = (LegalConsentDoc) second;
                String key = item.slug;
                // The title is null and the icon depends on the slug: "terms" gets one icon and
                // every other slug another. A null slug throws at equals.
                LegalUtils.openDoc(context, key, null, key.equals("terms") ? "\ud83d\udcc4" : "\ud83d\udd10", null);
                return;
            }

            case 16:
            {
                Context c = (Context) first;
                LegalDocument l = (LegalDocument) second;
                // Unlike case 15, the document's own title and icon are passed on.
                LegalUtils.openDoc(c, l.slug, l.title, l.icon, null);
            }
            break;

            case 17:
            {
                LegalDocActivity act = (LegalDocActivity) first;
                View v = (View) second;
                float[] sizes = LegalDocActivity.TEXT_SCALES;
                // Scrolls the document to the clicked view with offset 0.
                act.scrollToView(v, 0);
            }
            break;

            case 18:
            {
                Context ctx = (Context) first;
                app.core.TransitionSpec l = (app.core.TransitionSpec) second;
                // getClass makes a null context throw before any lookup.
                ctx.getClass();
                app.core.LexikonItem entry = l.target;
                String slug = entry.slug;
                String term = entry.term;
                // Slugs that are no valid lexicon slug (LexiconApi.slugPattern) are ignored, so such a
                // link does nothing.
                if (app.core.LexiconApi.slugPattern.matches(slug)) {
                    // The term is capped at its first 200 characters before it goes into the
                    // intent.
                    Intent i = new Intent(ctx, LexikonTermActivity.class).putExtra("lexikon_slug", slug).putExtra("lexikon_term", StringsKt.take(term, 200));
                    i.getClass();
                    // When ctx is not an Activity, a flag is added to the intent before it is
                    // started.
                    if (!(ctx instanceof Activity)) i.addFlags(268435456);
                    ctx.startActivity(i);
                }
            }
            break;

            case 19:
            {
                Context ctx = (Context) first;
                app.core.LexikonRelated term = (app.core.LexikonRelated) second;
                String slug = term.slug;
                String tw = term.term;
                // Applies the same slug check and 200-character cap as case 18, for a related-term
                // row. This case adds no flag for a non-Activity context.
                if (app.core.LexiconApi.slugPattern.matches(slug)) {
                    Intent intent = new Intent(ctx, LexikonTermActivity.class).putExtra("lexikon_slug", slug).putExtra("lexikon_term", StringsKt.take(tw, 200));
                    intent.getClass();
                    ctx.startActivity(intent);
                }
            }
            break;

            case 20:
                // Deleting is left to the activity's confirmDelete, which gets the event from this
                // row.
                LifeEventsActivity.confirmDelete((LifeEventsActivity) first, (EventItem3) second);
                break;

            case 21:
            {
                ValueTransform callback = (ValueTransform) first;
                LinktreeField field = (LinktreeField) second;
                // Only the field's key reaches the callback.
                callback.invoke(field.key);
                return;
            }

            case 22:
            {
                LiveCameraActivity act = (LiveCameraActivity) first;
                LiveCameraTask r = (LiveCameraTask) second;
                // Any pending post of r on the activity's handler is removed before r runs now, so
                // it does not run a second time from that queue.
                act.handler.removeCallbacks(r);
                r.run();
            }
            break;

            case 23:
            {
                LiveCameraActivity act = (LiveCameraActivity) first;
                MaterialButton btn = (MaterialButton) second;
                // Flips the mute flag first. Every step below reads it, so the three audio paths
                // and the UI all follow the new value.
                act.micMuted ^= true;
                // Each audio path has its own try, so a failure in one still lets the others and
                // the UI update run.
                try {
                    final LocalTrackHolder holder = act.localTrackHolder;
                    if (holder != null) {
                        final boolean v = !act.micMuted;
                        AudioInput input = holder.audioInput;
                        // The audio input is active exactly when the mic is not muted.
                        if (input != null) input.active = v;
                    }
                } catch (Throwable t) {
                }
                try {
                    app.core.CallRoom k = act.rtcConnection;
                    if (k != null) {
                        // The room's mic is on exactly when the activity is not muted.
                        boolean v = k.micEnabled = !act.micMuted;
                        MediaStreamTrack track = k.audioTrack;
                        if (track != null) track.setEnabled(v);
                    }
                } catch (Throwable t) {
                }
                try {
                    final app.core.LiveVideoManager cc = act.callSession;
                    if (cc != null) {
                        // The call session gets the same unmuted state as the two paths above.
                        cc.setMicrophoneEnabled(!act.micMuted);
                    }
                } catch (Throwable t) {
                }
                // The button icon and tint always follow micMuted, even if an audio update above
                // threw.
                btn.setIcon(ContextCompat.getDrawable(act, (act.micMuted) ? (R.drawable.ic_mic_off) : R.drawable.ic_mic_on));
                btn.setBackgroundTintList(ColorStateList.valueOf(act.getColor((act.micMuted) ? R.color.ft_bad : R.color.ft_pink_glow)));
                // The badge is updated only if the layout holds that view. Otherwise it is
                // skipped.
                ImageView iconBadge = (ImageView) act.findViewById(R.id.buttonMic);
                if (iconBadge != null) {
                    iconBadge.setImageResource((act.micMuted) ? (R.drawable.ic_mic_off) : R.drawable.ic_mic_on);
                    iconBadge.setColorFilter(act.getColor((act.micMuted) ? R.color.ft_warn : R.color.ft_ok));
                    iconBadge.setBackgroundResource((act.micMuted) ? (R.drawable.bg_live_slim) : R.drawable.bg_live_glow);
                }
                String msg = act.getString((act.micMuted) ? (R.string.live_mic_off) : R.string.live_mic_on);
                msg.getClass();
                ToastHelper.show(act, msg, null, 0L, 12);
            }
            break;

            case 24:
            {
                LiveCameraActivity act = (LiveCameraActivity) first;
                app.core.StageRequest p = (app.core.StageRequest) second;
                int i = LiveCameraActivity.flag;
                // A null view gets no haptic feedback, but the profile still opens.
                if (view != null) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                try {
                    act.startActivity(new Intent(act, ProfileActivity.class).putExtra("user_id", p.userId));
                } catch (Throwable t) {
                    // If starting the profile screen throws, an error message is shown instead.
                    HttpUrls.toastError(act, R.string.live_cam_failed, act);
                }
            }
            break;

            case 26:
            {
                LiveCameraActivity act = (LiveCameraActivity) first;
                ChoiceItem c = (ChoiceItem) second;
                int i = LiveCameraActivity.flag;
                // The chosen label is stored on the activity and shown in the input, then
                // refreshCategory runs with the new value.
                String label = act.category = c.label;
                TextView catTV = act.categoryInput;
                if (catTV == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryInput");
                    throw null;
                }
                catTV.setText(label);
                act.refreshCategory();
            }
            break;

            case 27:
            {
                LiveCameraActivity act = (LiveCameraActivity) first;
                Action cb = (Action) second;
                AppCompatDialog dialog = act.openDialog;
                // The open dialog, if any, is dismissed before the callback runs.
                if (dialog != null) dialog.dismiss();
                cb.invoke();
            }
            break;

            case 28:
            {
                ChatMessage m = (ChatMessage) first;
                LiveCameraActivity act = (LiveCameraActivity) second;
                // Taps on the user's own messages do nothing.
                if (!m.isOwn) {
                    EditText chatInput = act.chatInput;
                    if (chatInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                        throw null;
                    }
                    // Appends a mention with a trailing space, so username "user1" adds "@user1 ".
                    chatInput.append("@" + m.username + " ");
                    EditText chatInput2 = act.chatInput;
                    if (chatInput2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                        throw null;
                    }
                    // Puts the cursor after the inserted mention.
                    chatInput2.setSelection(chatInput2.getText().length());
                    EditText chatInput3 = act.chatInput;
                    if (chatInput3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                        throw null;
                    }
                    chatInput3.requestFocus();
                    // The keyboard is requested only if the service really is an
                    // InputMethodManager. Otherwise focus alone is set.
                    Object imObj = act.getSystemService("input_method");
                    InputMethodManager im = (imObj instanceof InputMethodManager) ? (InputMethodManager) imObj : null;
                    if (im != null) {
                        EditText chatInput4 = act.chatInput;
                        if (chatInput4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                            throw null;
                        }
                        im.showSoftInput(chatInput4, 1);
                    }
                }
            }
            break;

            default:
            {
                // Kinds without their own case open a clip. pendingRefresh is set before the start
                // and reset only if the start throws.
                LiveClipActivity act = (LiveClipActivity) first;
                app.core.LiveClipInfo c = (app.core.LiveClipInfo) second;
                act.pendingRefresh = true;
                try {
                    // The clip screen gets the clip's id as "clip_id".
                    act.startActivity(new Intent(act, LiveClipActivity.class).putExtra("clip_id", c.clipId));
                } catch (Throwable t) {
                    act.pendingRefresh = false;
                    String msg = act.getString(R.string.live_clip_failed);
                    msg.getClass();
                    ToastHelper.showError(act, msg);
                }
            }
            break;
        }
    }
}
