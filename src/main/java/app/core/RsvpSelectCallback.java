/*
 * Implements one Action whose invoke runs one of several unrelated UI callbacks, picked by kind.
 * Each constructor records a kind and stores its captured values in the shared slots first to
 * fourth and number. invoke later casts those slots back to the types its branch expects, so a
 * slot holding the wrong type fails only when invoked, with a ClassCastException. The branches
 * cover choosing an approved age, sending a chat message, opening chats, toggling group members,
 * event RSVP, an event input dialog, changing the live-location duration, cycling a battery
 * setting, starting domain verification and adding a story to a highlight. Kind 10 returns a
 * Boolean; every other branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.StoriesFeedActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.ActivityHolder;
import ft.DialogHelper;
import app.ui.HomeFragment;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RsvpSelectCallback implements Action {
    /**
     * Selects the branch in invoke. Kinds 0, 1 and 3 to 10 have their own cases; kind 2 and any
     * other value fall to the default story-highlight branch.
     */
    public final int kind;
    /**
     * Which value sits in first, second, third, fourth and number differs per kind; each
     * constructor shows the layout its branch reads back.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int number;
    public final Object fourth;

    /**
     * Kind 9: number is the current battery stop-at value, which the branch advances to the next
     * option.
     */
    public RsvpSelectCallback(int value, LiveLocPrefs liveLocPrefs, Action onChanged, LinearLayout container, Activity activity) {
        this.kind = 9;
        this.number = value;
        this.first = liveLocPrefs;
        this.second = onChanged;
        this.third = container;
        this.fourth = activity;
    }

    /**
     * Generic form: the caller picks the kind and must fill each slot with the type that kind's
     * branch casts it to.
     */
    public RsvpSelectCallback(int number, int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.number = number;
        this.fourth = fourth;
    }

    /**
     * Kind 6: the event id goes into number and the title into fourth, for the input dialog the
     * branch opens.
     */
    public RsvpSelectCallback(Activity activity, GroupApi groupApi, int eventId, String title, GroupDetailAction2 detailAction) {
        this.kind = 6;
        this.first = activity;
        this.second = groupApi;
        this.number = eventId;
        this.fourth = title;
        this.third = detailAction;
    }

    /**
     * The caller gives the kind. name goes into fourth, target into second, callback into third
     * and position into number.
     */
    public RsvpSelectCallback(Activity activity, String name, Object target, int position, ResultCallback callback, int kind) {
        this.kind = kind;
        this.first = activity;
        this.fourth = name;
        this.second = target;
        this.number = position;
        this.third = callback;
    }

    /**
     * Kind 8: number carries the new live-location duration sent to the server.
     */
    public RsvpSelectCallback(Context context, LocationState shareState, int value, Activity activity, Action onDone) {
        this.kind = 8;
        this.first = context;
        this.second = shareState;
        this.number = value;
        this.third = activity;
        this.fourth = onDone;
    }

    /**
     * Kind 10: pageId goes into number and is sent as page_id when verification starts.
     */
    public RsvpSelectCallback(EditText domainInput, ActivityHolder activityHolder, RadioGroup methodGroup, EditText mailboxInput, int pageId) {
        this.kind = 10;
        this.first = domainInput;
        this.second = activityHolder;
        this.third = methodGroup;
        this.fourth = mailboxInput;
        this.number = pageId;
    }

    /**
     * The caller gives the kind; text goes into fourth. Used for layouts whose branch reads a
     * string from the fourth slot.
     */
    public RsvpSelectCallback(Object first, Object second, int number, String text, Object third, int kind) {
        this.kind = kind;
        this.fourth = text;
        this.first = first;
        this.number = number;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 3: the user id goes into number, and the three strings are passed to the chat screen as
     * intent extras.
     */
    public RsvpSelectCallback(FamilyActivity familyActivity, int userId, String displayName, String username, String profilePic) {
        this.kind = 3;
        this.first = familyActivity;
        this.number = userId;
        this.fourth = displayName;
        this.second = username;
        this.third = profilePic;
    }

    /**
     * Kind 4: number is the row index whose flag in selected is flipped.
     */
    public RsvpSelectCallback(boolean[] selected, int index, LinearLayout container, ArrayList members, GroupChatSettingsActivity activity) {
        this.kind = 4;
        this.first = selected;
        this.number = index;
        this.second = container;
        this.third = members;
        this.fourth = activity;
    }

    /**
     * All fields are final, so calling invoke again reruns the same branch with the same captured
     * values. For kind 4, a second call flips the flag back.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CancellableTask cancellableTask = (CancellableTask) this.first;
                AdminAgeVerificationActivity adminAgeVerificationActivity = (AdminAgeVerificationActivity) this.second;
                TaggedHolder taggedHolder = (TaggedHolder) this.third;
                int id = this.number;
                String name = (String) this.fourth;
                Bitmap bitmap = cancellableTask.bitmap;
                // Approval needs a loaded, unrecycled ID image. Otherwise a warning shows and no
                // age dialog opens.
                if (bitmap == null || bitmap.isRecycled()) {
                    MessageBanner.showWarning(adminAgeVerificationActivity, "Das Ausweisbild ist nicht geladen — ohne Sicht auf das Dokument wird nicht genehmigt.");
                    return UnitValue.INSTANCE;
                } else {
                    // The dialog title and subtitle combine the request number and the name. The
                    // window is null-checked below because getWindow may return null.
                    TaggedHolder createDialog = DialogFactory.createDialog(adminAgeVerificationActivity, "Verifiziertes Alter", StringConcat.joinWithNumber("Antrag #", " · @", name, id), true);
                    Window window = ((SheetDialog) createDialog.second).getWindow();
                    if (window != null) {
                        try {
                            // FLAG_SECURE: keep the document out of screenshots
                            window.setFlags(8192, 8192);
                        } catch (Throwable ignored) {
                        }
                    }
                    // Ages are offered in the order 18, 16, 21, 14, and only 18 carries the
                    // "Standard" tag. Each option's task receives the request id, the chosen age,
                    // the holder, the name and the activity.
                    for (Number option : (List<? extends Number>) CollectionsKt.arrayListOf(new Integer[]{18, 16, 21, 14})) {
                        int intValue = option.intValue();
                        TaggedHolder.addOption(createDialog, 2131231351, TextHelpers.withSuffix(intValue, "+"), false, null, intValue == 18 ? "Standard" : null, new DispatchTask6(id, intValue, taggedHolder, name, adminAgeVerificationActivity), 12);
                    }
                    createDialog.showDialog();
                    return UnitValue.INSTANCE;
                }
            }
            case 1: {
                ChatActivity chatActivity = (ChatActivity) this.first;
                String text = (String) this.fourth;
                ReplyOptions replyOptions = (ReplyOptions) this.second;
                int value = this.number;
                DeferredAction6 deferredAction = (DeferredAction6) this.third;
                MessageApi client = chatActivity.client;
                // client is a late-initialised property: reading it before assignment throws
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // Sends text to the chat's userId with the reply options, the number value and the
                // deferred action.
                PqSendHelper.sendPlaintext(client, chatActivity.userId, text, replyOptions, value, true, true, deferredAction);
                return UnitValue.INSTANCE;
            }
            case 3: {
                FamilyActivity familyActivity = (FamilyActivity) this.first;
                int userId = this.number;
                String displayName = (String) this.fourth;
                String username = (String) this.second;
                String profilePic = (String) this.third;
                // Ids of zero or below do nothing, so no chat opens and the partner set is left
                // unchanged.
                if (userId > 0) {
                    if (userId > 0) {
                        // SetsKt.plus builds a new set with the id added, and that new set
                        // replaces the static chatPartnerIds field.
                        ParentalLockManager.chatPartnerIds = SetsKt.plus(ParentalLockManager.chatPartnerIds, userId);
                    }
                    // A failure to start the chat is swallowed, but the id has already been added
                    // to the partner set.
                    try {
                        Intent intent = new Intent(familyActivity, ChatActivity.class);
                        intent.putExtra("user_id", userId);
                        intent.putExtra("username", username);
                        intent.putExtra("display_name", displayName);
                        intent.putExtra("profile_pic", profilePic);
                        familyActivity.startActivity(intent);
                    } catch (Throwable ignored) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                boolean[] selected = (boolean[]) this.first;
                int index = this.number;
                LinearLayout linearLayout = (LinearLayout) this.second;
                ArrayList members = (ArrayList) this.third;
                GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) this.fourth;
                // Flips the flag at index, then rebuilds every member row from the updated flags.
                // index must lie within the bounds of selected.
                selected[index] = !selected[index];
                GroupChatSettingsActivity.populateMemberRows(linearLayout, members, groupChatSettingsActivity, selected);
                return UnitValue.INSTANCE;
            }
            case 5: {
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) this.first;
                EventDetails eventDetails = (EventDetails) this.second;
                String[] statuses = (String[]) this.third;
                int index = this.number;
                CallInviteViewHolder callInviteViewHolder = (CallInviteViewHolder) this.fourth;
                // The status string is chosen by the captured index, so index must be valid for
                // statuses.
                String status = statuses[index];
                View view = callInviteViewHolder.inviteButton;
                SessionManager sessionManager = groupEventsActivity.session;
                // session is late-initialised: reading it before assignment throws
                // UninitializedPropertyAccessException.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without an auth token nothing is sent and the button stays enabled.
                if (authToken != null) {
                    // The button is disabled before the request is queued. The TaggedHolder
                    // callback (tag 7) receives the same view, the event and the status.
                    view.setEnabled(false);
                    FormBody.Builder builder = new FormBody.Builder();
                    // The POST form carries two fields: event_id from the event and the chosen
                    // status.
                    FormBody formBody = RequestUtils.buildFormBody(eventDetails.id, builder, "event_id", "status", status);
                    Request request = DrawableFactory.buildPostRequest("Bearer ", authToken, TextHelpers.parseUrl("https://app.example/ajax/api_group.php?action=event_rsvp"), "Authorization", formBody);
                    HttpClientProvider.INSTANCE.getDefaultClient(groupEventsActivity).newCall(request).enqueue(new TaggedHolder(groupEventsActivity, view, eventDetails, status, 7));
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                Activity activity = (Activity) this.first;
                GroupApi groupApi = (GroupApi) this.second;
                int eventId = this.number;
                String title = (String) this.fourth;
                GroupDetailAction2 detailAction = (GroupDetailAction2) this.third;
                // No dialog is shown while the activity is finishing or destroyed, because its
                // window is then going away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String string = activity.getString(2131965492);
                    String message = RequestUtils.formatString(2131965493, activity, string);
                    String string2 = activity.getString(2131965505);
                    string2.getClass();
                    // The dialog's handler, DispatchLambda7 (tag 5), is built with the event id,
                    // the activity, the group api, the detail action and the title.
                    app.ui.DialogBuilder2.showInputDialog(activity, string, null, message, null, string2, activity.getString(2131954616), null, false, false, false, 100, false, null, new DispatchLambda7(eventId, 5, activity, groupApi, detailAction, title), 30612);
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                String displayName = (String) this.fourth;
                Fragment homeFragment = (HomeFragment) this.first;
                int userId = this.number;
                String username = (String) this.second;
                String profilePic = (String) this.third;
                String firstName = "";
                String trimmedWord = null;
                // The first name is the first space-separated word, trimmed; "Anna Lena Berg"
                // gives "Anna". For " Anna" the first piece is empty, so the blank check below
                // falls back to the full display name.
                String firstWord = (String) CollectionsKt.firstOrNull(StringsKt.split(displayName, new String[]{" "}, false, 0));
                if (firstWord != null) {
                    trimmedWord = StringsKt.trim(firstWord).toString();
                }
                if (trimmedWord != null) {
                    firstName = trimmedWord;
                }
                if (StringExtensions.isBlank(firstName)) {
                    firstName = displayName;
                }
                Intent intent = new Intent(homeFragment.requireContext(), ChatActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("display_name", displayName);
                intent.putExtra("username", username);
                // The profile picture extra is added only when it is non-null and non-blank.
                if (profilePic != null && !StringExtensions.isBlank(profilePic)) {
                    intent.putExtra("profile_pic", profilePic);
                }
                // The prefill text is a string resource formatted with the first name.
                intent.putExtra("prefill_text", homeFragment.getString(2131954821, firstName));
                homeFragment.startActivity(intent);
                return UnitValue.INSTANCE;
            }
            case 8: {
                Context context = (Context) this.first;
                LocationState shareState = (LocationState) this.second;
                int value = this.number;
                Activity activity3 = (Activity) this.third;
                Action action = (Action) this.fourth;
                LiveLocationApi liveLocationApi = LiveLocationApi.INSTANCE;
                // context.getClass() throws a NullPointerException right here if the context is
                // null, before any request is made.
                context.getClass();
                // The new duration is set on the server; on failure a message shows, and action runs either
                // way (ResultHandler 13), as the pause toggle does (MultiActionTask).
                ResultHandler done = new ResultHandler(activity3, action, 13);
                // Of the reply, only the success flag reaches the handler; the expiry timestamp
                // and paused state are not used.
                liveLocationApi.updateLiveLocationSettings(context, shareState.id, value, null,
                        (TripleParamFunction) (ok, expiresTs, paused) -> done.invoke(ok));
                return UnitValue.INSTANCE;
            }
            case 9: {
                int current = this.number;
                LiveLocPrefs liveLocPrefs = (LiveLocPrefs) this.first;
                Action action = (Action) this.second;
                LinearLayout linearLayout = (LinearLayout) this.third;
                Activity activity = (Activity) this.fourth;
                List list = TimeOptions.shortDurations;
                // An unknown current value gives -1, which restarts at the first option. With five
                // options, index 4 becomes (4 + 1) % 5 = 0. The list must not be empty, because
                // the modulo divides by its size.
                int indexOf = list.indexOf(current);
                // step to the next option, wrapping around to the first
                int nextIn = ((Number) list.get((indexOf < 0 ? 0 : indexOf + 1) % list.size())).intValue();
                // Stores the chosen duration under battery_stop_at; apply writes it to disk
                // asynchronously.
                liveLocPrefs.prefs.edit().putInt("battery_stop_at", list.contains(Integer.valueOf(nextIn)) ? nextIn : 0).apply();
                // The change listener runs first; then populateSettings redraws the container so
                // it shows the new value.
                if (action != null) {
                    action.invoke();
                }
                SettingsBuilder.populateSettings(linearLayout, activity, liveLocPrefs, action);
                return UnitValue.INSTANCE;
            }
            case 10: {
                EditText domainInput = (EditText) this.first;
                ActivityHolder activityHolder = (ActivityHolder) this.second;
                RadioGroup radioGroup = (RadioGroup) this.third;
                EditText mailboxInput = (EditText) this.fourth;
                int pageId = this.number;
                // The input is trimmed and lower-cased with Locale.ROOT, so the device language
                // cannot change how letters in the host are cased.
                String text = domainInput.getText().toString();
                text.getClass();
                String trimmed = StringsKt.trim(text).toString();
                Locale locale = Locale.ROOT;
                String lowerCase = trimmed.toLowerCase(locale);
                lowerCase.getClass();
                // reduce a pasted URL or address to its bare host
                String withoutPath = StringExtensions.substringBefore(StringExtensions.substringBefore(StringsKt.substringAfter(lowerCase, "://", lowerCase), '/'), '?');
                String host = StringsKt.trimEnd(StringsKt.removePrefix(StringsKt.substringAfter(withoutPath, '@', withoutPath), "www."), '.');
                // A host that fails DOMAIN_PATTERN is emptied, which triggers the domain error
                // just below.
                if (!ApprovalParser.DOMAIN_PATTERN.matches(host)) {
                    host = "";
                }
                // radio button ids start at 1000; the second one selects mail verification
                boolean byMail = radioGroup.getCheckedRadioButtonId() - 1000 == 1;
                String textOrEmpty = CommonHelpers.getTextOrEmpty(mailboxInput);
                // The domain is checked first, so only the domain error shows when both fields are
                // wrong.
                if (host.length() == 0) {
                    domainInput.setError(activityHolder.getString(2131960386));
                    return false;
                }
                if (byMail) {
                    textOrEmpty.getClass();
                    String address = StringsKt.trim(textOrEmpty).toString().toLowerCase(locale);
                    address.getClass();
                    int atIndex = StringsKt.indexOf(address, '@', 0, false);
                    if (atIndex <= 0 || host.length() <= 0 || !address.substring(atIndex + 1).equals(host)) {
                        mailboxInput.setError(activityHolder.getString(2131960403));
                        return false;
                    }
                    // The local part must be 1 to 64 characters, each a lowercase letter, a digit,
                    // a dot, an underscore, a plus or a hyphen.
                    Pattern compile = Pattern.compile("^[a-z0-9._+-]{1,64}$");
                    compile.getClass();
                    if (!compile.matcher(address.substring(0, atIndex)).matches()) {
                        mailboxInput.setError(activityHolder.getString(2131960403));
                        return false;
                    }
                }
                ResponseCallback responseCallback = activityHolder.callback;
                // The target is cast to OrgActivity. Its current requestSeq is read before loading
                // starts and is passed to VerifyCallback together with the method and the host.
                int requestSeq = ((OrgActivity) responseCallback.target).requestSeq;
                responseCallback.setLoading(true);
                OrgApiClient apiClient = activityHolder.apiClient;
                String method = byMail ? "mail" : "dns";
                // DNS verification sends an empty mailbox. Mail verification sends the raw field
                // text, while the checks above used its trimmed, lower-cased form.
                String mailbox = byMail ? textOrEmpty : "";
                VerifyCallback verifyCallback = new VerifyCallback(activityHolder, requestSeq, byMail, host);
                // All five parameters are always sent under action verify_start; the mailbox is
                // empty for DNS.
                Pair2[] params = new Pair2[5];
                params[0] = new Pair2("action", "verify_start");
                params[1] = new Pair2("page_id", String.valueOf(pageId));
                params[2] = new Pair2("domain", host);
                params[3] = new Pair2("method", method);
                params[4] = new Pair2("mailbox", mailbox);
                // The JSON reply is handled by JsonResponseHandler (tag 4), which wraps the verify
                // callback.
                apiClient.postOrg(params, new JsonResponseHandler(4, verifyCallback));
                return true;
            }
            // Adds the story identified by number to the highlight. text goes to the
            // StoryHighlightApi constructor, and ScreenCallback (tag 6) gets both activity slots
            // and the highlight.
            default: {
                String text = (String) this.fourth;
                StoryHighlight2 highlight = (StoryHighlight2) this.first;
                int value = this.number;
                StoriesFeedActivity storiesFeedActivity = (StoriesFeedActivity) this.second;
                StoriesFeedActivity storiesFeedActivity2 = (StoriesFeedActivity) this.third;
                new StoryHighlightApi(text).addStory(highlight.highlightId, value, new ScreenCallback(storiesFeedActivity, storiesFeedActivity2, highlight, 6));
                return UnitValue.INSTANCE;
            }
        }
    }
}
