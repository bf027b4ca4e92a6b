/*
 * One shared click handler serves many screens. The kind chosen at construction selects a branch
 * of onClick, and owner and payload carry that branch's host screen and clicked item, cast to the
 * types the branch expects. Many branches start a screen with an Intent that holds the item's id,
 * slug or tag. Others change state on the owner, such as the group filter, the journal mood or the
 * live camera's microphone, or send a form request that creates a highlight. A kind paired with
 * the wrong owner or payload types fails with a ClassCastException at click time, not at
 * construction.
 */
package app.core;

import app.ui.HomeFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LexikonTermActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.SupportTicketActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.webrtc.MediaStreamTrack;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;

public final class ClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick; any value that no case matches runs the default branch.
     */
    public final int kind;
    /**
     * The types of payload and owner depend on kind. The first constructor stores its Context in
     * payload and its second argument in owner, while the other constructor keeps the given order.
     */
    public final Object payload;
    public final Object owner;

    /**
     * Java's overload resolution prefers this more specific signature whenever the first
     * argument's static type is Context. The context then lands in payload and launcher in owner,
     * the reverse of the argument order used by the other constructor.
     */
    public ClickListener(Context context, Object launcher, int i) {
        this.kind = i;
        this.payload = context;
        this.owner = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects the first constructor, with the Context as payload and the groups
                // fragment as owner.
                Fragment fragment = (GroupsTabsFragment) this.owner;
                Context context = (Context) this.payload;
                fragment.startActivity(new Intent(context, GroupInvitesActivity.class));
                return;
            }
            case 1: {
                GroupsTabsFragment fragment = (GroupsTabsFragment) this.owner;
                GroupCategory category = (GroupCategory) this.payload;
                // A click that arrives after the fragment is detached changes nothing.
                if (fragment.isAdded()) {
                    // The category becomes the filter of the search tab (as the filter sheet sets
                    // it): its id is sent with the search request and its name shown in the header.
                    fragment.groupCount = category.id;
                    fragment.groupName = category.name;
                    fragment.updateHeader();
                    fragment.loadGroups();
                    // Switch to the second tab, index 1, so the newly filtered results are
                    // visible; getTabAt returns null if there are fewer tabs.
                    TabLayout tabs = fragment.tabs;
                    TabLayout.Tab tab = tabs.getTabAt(1);
                    if (tab != null) {
                        tab.select();
                    }
                }
                return;
            }
            case 2: {
                Fragment fragment = (GroupsTabsFragment) this.owner;
                GroupDiscoverItem row = (GroupDiscoverItem) this.payload;
                // requireContext throws IllegalStateException if the fragment is detached. Cases 2
                // and 3 both open the same detail screen under "group_id", one from a discover row
                // and one from a group item.
                Intent intent = new Intent(fragment.requireContext(), GroupDetailActivity.class)
                        .putExtra("group_id", row.id);
                fragment.startActivity(intent);
                return;
            }
            case 3: {
                Fragment fragment = (GroupsTabsFragment) this.owner;
                GroupItem group = (GroupItem) this.payload;
                Intent intent = new Intent(fragment.requireContext(), GroupDetailActivity.class)
                        .putExtra("group_id", group.groupId);
                fragment.startActivity(intent);
                return;
            }
            case 4: {
                // Kinds 4 and 5 both give light view feedback and then, from the hashtag detail
                // screen, open either a profile by contributor id or another hashtag screen by
                // tag.
                Context activity = (HashtagDetailActivity) this.owner;
                Contributor contributor = (Contributor) this.payload;
                ViewFeedback.light(view);
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", contributor.contributorId));
                return;
            }
            case 5: {
                Context activity = (HashtagDetailActivity) this.owner;
                RelatedTag related = (RelatedTag) this.payload;
                ViewFeedback.light(view);
                activity.startActivity(new Intent(activity, HashtagDetailActivity.class).putExtra("tag", related.tag));
                return;
            }
            case 6: {
                Context activity = (HashtagDetailActivity) this.owner;
                PostItem post = (PostItem) this.payload;
                // A post in the hashtag feed opens its comments, with no feedback call, unlike
                // kinds 4 and 5.
                Intent intent = new Intent(activity, CommentsActivity.class);
                intent.putExtra("post_id", post.id);
                activity.startActivity(intent);
                return;
            }
            case 7: {
                View anchor = (View) this.owner;
                Context activity = (HelpFaqActivity) this.payload;
                // Any exception while building or starting the mail chooser is swallowed, so the
                // click then does nothing. The subject and chooser title are string resources read
                // through the anchor view's context.
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO",
                            Uri.parse("mailto:support@app.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", anchor.getContext().getString(2131965880));
                    activity.startActivity(Intent.createChooser(intent, anchor.getContext().getString(2131956701)));
                } catch (Exception ignored) {
                }
                return;
            }
            case 8: {
                Context activity = (HelpSupportActivity) this.owner;
                SupportTicket ticket = (SupportTicket) this.payload;
                TapFeedback.perform(view);
                activity.startActivity(new Intent(activity, SupportTicketActivity.class).putExtra("ticket_id", ticket.id));
                return;
            }
            case 9: {
                HighlightCreateActivity activity = (HighlightCreateActivity) this.owner;
                String token = (String) this.payload;
                // Builds a highlight from the checked stories. Example: title input " Trip " and
                // selected ids {4, 7} give the form title=Trip, story_ids[]=4 and story_ids[]=7,
                // plus cover_url when the first id the set yields has a story with a non-blank
                // media URL.
                Set selectedIds = activity.getSelectedIds();
                AppCompatEditText titleInput = activity.titleInput;
                Editable text = titleInput.getText();
                String title = text != null ? StringsKt.trim(text.toString()).toString() : null;
                // Null text yields an empty title, which the next check rejects.
                if (title == null) {
                    title = "";
                }
                // Nothing is sent and no message is shown when the title is empty or no story is
                // selected.
                if (title.length() == 0 || selectedIds.isEmpty()) {
                    return;
                }
                // Das Cover stammt von der ersten ausgewählten Story.
                int coverId = ((Number) CollectionsKt.first(selectedIds)).intValue();
                Story2 cover = null;
                // If no loaded story has that id, cover stays null and cover_url is left out of
                // the form.
                for (Object item : activity.getStories()) {
                    if (((Story2) item).id == coverId) {
                        cover = (Story2) item;
                        break;
                    }
                }
                String coverUrl = cover != null ? cover.mediaUrl : null;
                TextView createBtn = activity.createBtn;
                // The button is disabled and creating is set before the request, so further taps
                // on the disabled button fire no second click.
                createBtn.setEnabled(false);
                activity.creating = true;
                createBtn.setText(activity.getString(2131956707));
                // The HTTP client is fetched only when getValue is called below.
                LazyValue client = new LazyValue(() -> HttpClientProvider2.instance.getDefaultClient(activity.getApplicationContext()));
                // The set is copied to a list, so the ids are sent in the set's iteration order.
                Iterable storyIds = CollectionsKt.toList(selectedIds);
                ActionCallback6 onDone = new ActionCallback6((Object) activity, (Object) title, 6);
                FormBody.Builder form = DrawableFactory.newFormBuilder(null, 1, null, "title", title);
                if (coverUrl != null && !StringsKt.isBlank(coverUrl)) {
                    form.add("cover_url", coverUrl);
                }
                for (Number id : (Iterable<Number>) storyIds) {
                    form.add("story_ids[]", String.valueOf(id.intValue()));
                }
                // The caller's token goes into a Bearer Authorization header. The response is
                // handled on OkHttp's callback thread by ResponseCallback3 with kind 26, which
                // wraps onDone.
                Request request = DrawableFactory.postForm(form,
                        AppHelpers5.newRequestBuilder("https://app.example/ajax/api_stories.php?action=highlight_create_multi")
                                .header("Authorization", "Bearer ".concat(token)));
                ((OkHttpClient) client.getValue()).newCall(request).enqueue(new ResponseCallback3(26, onDone));
                return;
            }
            case 10: {
                FloatingActionButton fab = (FloatingActionButton) this.owner;
                HomeFragment host = (HomeFragment) this.payload;
                // A failing haptic call is swallowed so the scroll to the top still runs; the
                // button hides right after the scroll starts.
                try {
                    fab.performHapticFeedback(3);
                } catch (Throwable ignored) {
                }
                RecyclerView recycler = host.recycler;
                recycler.smoothScrollToPosition(0);
                fab.hide();
                return;
            }
            case 11: {
                HomeFragment host = (HomeFragment) this.owner;
                Context context = (Context) this.payload;
                // Started through host.reloadLauncher instead of startActivity, so the result goes
                // back to whatever that launcher registered.
                host.reloadLauncher.launch(new Intent(context, StoryCreateActivity.class));
                return;
            }
            case 12: {
                Fragment fragment = (HomeFragment) this.owner;
                TrendingHashtag hashtag = (TrendingHashtag) this.payload;
                Intent intent = new Intent(fragment.requireContext(), HashtagDetailActivity.class);
                intent.putExtra("tag", hashtag.tag);
                fragment.startActivity(intent);
                return;
            }
            case 13: {
                IdeaRow row = (IdeaRow) this.owner;
                IdeasAdapter adapter = (IdeasAdapter) this.payload;
                // The upvote button: the feedback gets the inverted current flag, so it shows the
                // state after this tap. The vote itself is left to the adapter callback with the
                // idea id.
                ViewFeedback.toggle(view, !row.iUpvoted);
                adapter.onUpvote.invoke(row.ideaId);
                return;
            }
            case 14: {
                app.ui.ImageTextViewHolder holder = (app.ui.ImageTextViewHolder) this.owner;
                ImprintReviewActivity activity = (ImprintReviewActivity) this.payload;
                ArrayList cases = activity.items;
                // The container's click feedback is reset first, even when the position later
                // proves invalid.
                app.ui.ClickFeedback.reset(holder.container);
                // getBindingAdapterPosition returns -1 when the holder is not bound. Together with
                // the size check, this keeps a stale row from indexing past the current list.
                int position = holder.getBindingAdapterPosition();
                if (position != -1 && position < cases.size()) {
                    ReviewCaseItem item = (ReviewCaseItem) cases.get(position);
                    Intent intent = new Intent(activity, ImprintReviewCaseActivity.class);
                    intent.putExtra("imr_case_id", item.id);
                    intent.putExtra("imr_case_name", item.name);
                    activity.startActivity(intent);
                }
                return;
            }
            case 15: {
                JournalActivity activity = (JournalActivity) this.owner;
                // The tapped chip's mood is stored first, because renderMoodChips redraws every
                // chip from selectedMood.
                activity.selectedMood = (String) this.payload;
                activity.renderMoodChips();
                return;
            }
            case 16: {
                Context context = (Context) this.payload;
                // The consent documents list passes a LegalConsentDoc.
                LegalConsentDoc item = (LegalConsentDoc) this.owner;
                // The slug serves as both the document key and the icon test: "terms" gets the
                // first icon string and any other slug the second, while the title is passed as
                // null.
                String key = item.slug;
                LegalUtils.openDoc(context, key, null, key.equals("terms") ? "\ud83d\udcc4" : "\ud83d\udd10", null);
                return;
            }
            case 17: {
                Context context = (Context) this.payload;
                LegalDocument document = (LegalDocument) this.owner;
                // Unlike kind 16, this passes the document's own title and icon.
                LegalUtils.openDoc(context, document.slug, document.title, document.icon, null);
                return;
            }
            case 18: {
                LegalDocActivity activity = (LegalDocActivity) this.owner;
                View section = (View) this.payload;
                activity.scrollToView(section, 0);
                return;
            }
            case 19: {
                Context context = (Context) this.payload;
                TransitionSpec spec = (TransitionSpec) this.owner;
                LexikonItem entry = spec.target;
                String slug = entry.slug;
                String term = entry.term;
                // Only valid lexicon slugs (LexiconApi.slugPattern) open a screen. Clicking any
                // other slug does nothing.
                if (LexiconApi.slugPattern.matches(slug)) {
                    // The term extra is cut to at most 200 characters, so a 250-character term
                    // arrives as its first 200.
                    Intent intent = new Intent(context, LexikonTermActivity.class).putExtra("lexikon_slug", slug)
                            .putExtra("lexikon_term", StringsKt.take(term, 200));
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context such as an application context.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return;
            }
            case 20: {
                Context activity = (LexikonTermActivity) this.owner;
                LexikonRelated related = (LexikonRelated) this.payload;
                String slug = related.slug;
                String term = related.term;
                // This uses the same slug check and 200-character cut as kind 19, but the owner is
                // an Activity, so no task flag is added.
                if (LexiconApi.slugPattern.matches(slug)) {
                    Intent intent = new Intent(activity, LexikonTermActivity.class).putExtra("lexikon_slug", slug)
                            .putExtra("lexikon_term", StringsKt.take(term, 200));
                    activity.startActivity(intent);
                }
                return;
            }
            case 21:
                LifeEventsActivity.confirmDelete((LifeEventsActivity) this.owner, (EventItem3) this.payload);
                return;
            case 22: {
                ValueTransform callback = (ValueTransform) this.owner;
                LinktreeField field = (LinktreeField) this.payload;
                // The owner is a callback, and this branch passes it only the field's key.
                callback.invoke(field.key);
                return;
            }
            case 23: {
                LiveCameraActivity activity = (LiveCameraActivity) this.owner;
                ViewAnimationTask task = (ViewAnimationTask) this.payload;
                // Removing the task from the handler first keeps an already scheduled run from
                // firing again after this immediate run.
                activity.mainHandler.removeCallbacks(task);
                task.run();
                return;
            }
            case 24: {
                LiveCameraActivity activity = (LiveCameraActivity) this.owner;
                MaterialButton button = (MaterialButton) this.payload;
                // The microphone flag is flipped first, and every later step reads the new value.
                // Example: true becomes false, so capture is paused, the RTC track is disabled,
                // and the off icon and message are shown.
                activity.micEnabled ^= true;
                // Each of the three audio paths is updated in its own try block, so an error in
                // one still lets the others and the UI update run.
                try {
                    LiveStreamer streamer = activity.streamer;
                    if (streamer != null) {
                        boolean muted = !activity.micEnabled;
                        AudioCapture capture = streamer.audioCapture;
                        if (capture != null) {
                            capture.paused = muted;
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    CallRoom rtc = activity.rtcSession;
                    if (rtc != null) {
                        // rtc.micEnabled is updated even when no audio track exists yet.
                        boolean enabled = rtc.micEnabled = activity.micEnabled;
                        MediaStreamTrack track = rtc.audioTrack;
                        if (track != null) {
                            track.setEnabled(enabled);
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    LiveVideoManager broadcaster = activity.broadcaster;
                    if (broadcaster != null) {
                        broadcaster.setMicrophoneEnabled(activity.micEnabled);
                    }
                } catch (Throwable ignored) {
                }
                // The button, the optional indicator and the banner all reflect the new state;
                // findViewById returns null when the layout has no such view.
                boolean micOn = activity.micEnabled;
                button.setIcon(ContextCompat.getDrawable(activity, micOn ? 2131231339 : 2131231340));
                button.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(activity.micEnabled ? 2131099856 : 2131099869)));
                ImageView indicator = (ImageView) activity.findViewById(2131363677);
                if (indicator != null) {
                    indicator.setImageResource(activity.micEnabled ? 2131231339 : 2131231340);
                    indicator.setColorFilter(activity.getColor(activity.micEnabled ? 2131100983 : 2131100040));
                    indicator.setBackgroundResource(activity.micEnabled ? 2131231422 : 2131231423);
                }
                String message = activity.getString(activity.micEnabled ? 2131958034 : 2131958033);
                MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
                return;
            }
            case 25: {
                LiveCameraActivity activity = (LiveCameraActivity) this.owner;
                StageRequest request = (StageRequest) this.payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                try {
                    // A failure to start the profile screen is caught and reported as a string
                    // error instead of ending the activity.
                    activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", request.userId));
                } catch (Throwable e) {
                    ViewUtils.showStringError(activity, 2131958122, activity);
                }
                return;
            }
            case 27: {
                LiveCameraActivity activity = (LiveCameraActivity) this.owner;
                StreamCategory category = (StreamCategory) this.payload;
                // The chosen category is stored and shown in the input, then refreshStartButton
                // re-evaluates the start button with it.
                String name = activity.selectedCategory = category.name;
                TextView categoryInput = activity.categoryInput;
                categoryInput.setText(name);
                activity.refreshStartButton();
                return;
            }
            case 28: {
                LiveCameraActivity activity = (LiveCameraActivity) this.owner;
                Action action = (Action) this.payload;
                // Any open confirmation sheet is closed before the action runs.
                PickerSheet sheet = activity.confirmSheet;
                if (sheet != null) {
                    sheet.close();
                }
                action.invoke();
                return;
            }
            default: {
                // Every kind not listed above lands here, with owner treated as a chat message.
                // Tapping someone else's message appends a mention: username "mia" adds "@mia "
                // after any existing text, moves the cursor to the end and opens the keyboard. Own
                // messages do nothing.
                ChatMessage message = (ChatMessage) this.owner;
                LiveCameraActivity activity = (LiveCameraActivity) this.payload;
                if (!message.isOwn) {
                    EditText chatInput = activity.chatInput;
                    chatInput.append("@" + message.username + " ");
                    chatInput.setSelection(chatInput.getText().length());
                    chatInput.requestFocus();
                    Object service = activity.getSystemService("input_method");
                    InputMethodManager manager = service instanceof InputMethodManager ? (InputMethodManager) service : null;
                    if (manager != null) {
                        manager.showSoftInput(chatInput, 1);
                    }
                }
                return;
            }
        }
    }

    /**
     * Used for all other argument types, this stores owner and then payload in the order given.
     */
    public ClickListener(Object owner, Object payload, int i) {
        this.kind = i;
        this.owner = owner;
        this.payload = payload;
    }
}
