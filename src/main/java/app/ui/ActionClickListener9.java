/*
 * A single click listener serves many screens: each constructor stores an action code and five
 * untyped references, and onClick switches on the code, casts those references back to the types
 * that branch expects, and runs that screen's click logic. Branches either check form input and
 * show an error, change view state directly, or build a form body and enqueue a network request
 * whose result goes to a callback object built inside the branch. Which slot holds which value
 * depends on the constructor that was used, so a branch must read the slots its constructor wrote;
 * a mismatch only shows up as a ClassCastException on click. Codes 0 through 17 have their own
 * branches, and every other code runs the default consent-checkbox branch.
 */
package app.ui;



import app.core.Comment;
import app.core.MotionPrefs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.PageReviewSubmitActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.ApiClient3;
import app.core.DateSetListener;
import ft.DialogHelper;
import app.core.FormUtils;
import app.core.IntHolder;
import app.core.E2eePrompts;
import app.core.LazyValue;
import app.core.ListUtils2;
import app.core.PollApi;
import app.core.ResponseCallback;
import app.core.StringUtils;
import app.core.ToggleState;
import app.core.TaggedHolder;
import app.core.StringConcat;
import app.core.MapUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.core.IndexRange;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.Toasts;
import app.core.Requests;
import app.core.PagesClient;

// Shared click listener; {@code action} selects which captured values are used and how.
public final class ActionClickListener9 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Three constructors fix it (0, 10, 16); the others take it
     * from the caller.
     */
    public final int action;
    /**
     * The five slots below are typed Object because each branch casts them to different types;
     * their meaning is defined per branch, not per field.
     */
    public final Object target;
    public final Object payload;
    public final Object host;
    public final Object label;
    public final Object owner;

    /**
     * Wiring for the date picker in branch 10. The parameter order matches the casts there:
     * context, starting date, selection holder, date text and owning activity.
     */
    public ActionClickListener9(Context context, Calendar calendar, MenuAnchor menuAnchor, TextView tvBirthDate, LifeEventsActivity lifeEventsActivity) {
        this.action = 10;
        this.target = context;
        this.payload = calendar;
        this.host = menuAnchor;
        this.label = tvBirthDate;
        this.owner = lifeEventsActivity;
    }

    /**
     * Wiring for branch 16. The parameter order differs from the field order: the status text goes
     * into label and the activity into payload, which is where branch 16 reads them.
     */
    public ActionClickListener9(EditText emailInput, TextView statusText, RegisterActivity activity, TextView sendButton, String token) {
        this.action = 16;
        this.target = emailInput;
        this.label = statusText;
        this.payload = activity;
        this.host = sendButton;
        this.owner = token;
    }

    /**
     * The first argument goes into label, which suits branches that read label as a TextView, such
     * as 6 and 17.
     */
    public ActionClickListener9(TextView view, Object target, Object payload, AppCompatActivity host, Object owner, int action) {
        this.action = action;
        this.label = view;
        this.target = target;
        this.payload = payload;
        this.host = host;
        this.owner = owner;
    }

    /**
     * Wiring for the self-test branch 0. The button is stored in owner and the second activity in
     * host, matching the casts in that branch.
     */
    public ActionClickListener9(AlertDialogHost dialog, ChatActivity activity, MaterialButton selfTestButton, ChatActivity hostActivity, TextView statusText) {
        this.action = 0;
        this.target = dialog;
        this.payload = activity;
        this.owner = selfTestButton;
        this.host = hostActivity;
        this.label = statusText;
    }

    /**
     * Activity, Dialog and View all implement KeyEvent.Callback, so payload and host can take an
     * activity or a view here without extra casts at the call site.
     */
    public ActionClickListener9(Object target, KeyEvent.Callback payload, TextView view, KeyEvent.Callback host, Object owner, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.label = view;
        this.host = host;
        this.owner = owner;
    }

    /**
     * The fully generic form. Note the argument order target, payload, host, owner, label: owner
     * comes before label, unlike the field declarations.
     */
    public ActionClickListener9(Object target, Object payload, Object host, Object owner, Object label, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.host = host;
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is used only by branch 15, which disables it. All other branches act on
        // the captured references.
        switch (this.action) {
            case 0: {
                AppCompatDialog dialog = (AlertDialogHost) this.target;
                ChatActivity activity = (ChatActivity) this.payload;
                MaterialButton selfTestButton = (MaterialButton) this.owner;
                ChatActivity hostActivity = (ChatActivity) this.host;
                TextView statusText = (TextView) this.label;
                E2EEManager manager = E2EEManager.INSTANCE;
                // When the manager is not ready and reports status 2 or 3, the dialog is closed
                // and the password prompt opens instead of the test. Any other status falls
                // through and the self test runs.
                if (!manager.isReady()) {
                    int entsperrStatus = manager.getEntsperrStatus();
                    if (entsperrStatus == 2 || entsperrStatus == 3) {
                        dialog.dismiss();
                        E2eePrompts.showPasswordPrompt(activity, new ChatEventHandler(activity, 28), true);
                        return;
                    }
                }
                // The button is disabled before the test starts, so a second tap cannot start a
                // second run. ProgressCallback gets the same button and status text so it can
                // update them.
                selfTestButton.setEnabled(false);
                selfTestButton.setText(activity.getString(2131952727));
                manager.runSelfTest(hostActivity, activity.selfTestScope,
                        new ProgressCallback(activity, selfTestButton, statusText, hostActivity, 1));
                return;
            }
            case 1: {
                EditText hexInput = (EditText) this.target;
                Context context = (Context) this.payload;
                BooleanHolder done = (BooleanHolder) this.host;
                Dialog dialog = (Dialog) this.owner;
                ValueTransform onResult = (ValueTransform) this.label;
                // Worked example: " #1a2B3c " is trimmed to "#1a2B3c", and the prefix strip gives
                // "1a2B3c". That passes the six-digit check, parses to 0x1A2B3C and becomes
                // 0xFF1A2B3C. "#fff" leaves color null, so an error toast appears and the field
                // takes focus.
                Editable text = hexInput.getText();
                String raw;
                if (text != null) {
                    raw = text.toString();
                } else {
                    raw = null;
                }
                String hex = StringUtils.removePrefix(StringUtils.trim(raw != null ? raw : "").toString(), "#");
                Integer color = null;
                // Only exactly six hex digits are accepted; the result is made fully opaque
                parse: {
                    if (hex.length() == 6) {
                        for (int i = 0; i < hex.length(); i++) {
                            char ch = hex.charAt(i);
                            // The per-character scan rejects anything that is not a hex digit,
                            // including a sign or space, before the parser sees the string. A
                            // failed scan leaves the labelled block with color still null.
                            if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F')) {
                                break parse;
                            }
                        }
                        Integer parsed = IntParser.parseOrNull(16, hex);
                        if (parsed != null) {
                            // Masking to 24 bits first discards anything above the RGB bytes, and
                            // the OR then sets the alpha byte to full.
                            color = parsed.intValue() & 0xffffff | 0xff000000;
                        }
                    }
                }
                if (color == null) {
                    Toasts.showError(context, context.getString(2131958931));
                    hexInput.requestFocus();
                } else if (!done.value) {
                    done.value = true;
                    // Dismissal and the result callback are guarded separately, so a failing
                    // dismiss does not stop the colour from being delivered.
                    try {
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    try {
                        onResult.invoke(color);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 2: {
                ComposerActivity composer = (ComposerActivity) this.target;
                String tag = (String) this.payload;
                ViewGroup tagGroup = (ChipGroup) this.host;
                Chip tagChip = (Chip) this.owner;
                View tagsRow = (View) this.label;
                // etContent is a late-initialised field. If it is still unset, the branch throws
                // instead of appending to nothing; the same check is repeated before the append.
                AppCompatEditText content = composer.etContent;
                if (content == null) {
                    Checks.throwUninitialized("etContent");
                    throw null;
                }
                Editable text = content.getText();
                String current;
                if (text == null || (current = text.toString()) == null) {
                    current = "";
                }
                // A space separates the hashtag unless the text is empty or already ends in whitespace
                String hashtag = StringConcat.join(current.length() <= 0 || StringUtils.endsWith(current, ' ')
                        || StringUtils.endsWith(current, '\n') ? "" : " ", "#", tag);
                TextView contentView = composer.etContent;
                if (contentView == null) {
                    Checks.throwUninitialized("etContent");
                    throw null;
                }
                contentView.append(hashtag);
                // Removing the chip stops the same suggestion from being appended twice. Once the
                // group has no chips left, the whole row is set to GONE.
                tagGroup.removeView(tagChip);
                if (tagGroup.getChildCount() == 0) {
                    tagsRow.setVisibility(8);
                }
                return;
            }
            case 3: {
                FriendState state = (FriendState) this.target;
                FriendItem friend = (FriendItem) this.payload;
                FriendViewHolder holder = (FriendViewHolder) this.host;
                Context context = (Context) this.owner;
                GroupHolder groupHolder = (GroupHolder) this.label;
                Set requested = state.requestedIds;
                int friendId = friend.id;
                // A friend already requested or already linked is ignored, so repeated taps do
                // nothing. The id is added to the requested set before the request is sent, which
                // makes any later tap a no-op even while the request is still in flight.
                if (!requested.contains(friendId) && !state.existingIds.contains(friendId)) {
                    // Haptic feedback is best effort; a failure here must not block the request
                    // that follows.
                    try {
                        View button = holder.addButton;
                        if (button != null) {
                            button.performHapticFeedback(3);
                        }
                    } catch (Throwable ignored) {
                    }
                    MaterialButton addButton = holder.addButton;
                    ClickFeedback.ensureNotNull(addButton);
                    requested.add(friendId);
                    addButton.setEnabled(false);
                    addButton.setText(context.getString(2131959354));
                    FriendsApi client = groupHolder.client;
                    if (client == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    MultiTaskFunction onResult = new MultiTaskFunction(groupHolder, state, friend, holder, context, 1);
                    // The body carries only target_user_id and is POSTed. The outcome reaches
                    // MultiTaskFunction through ResultAdapter, with the state, friend, holder and
                    // context needed to update the row.
                    FormBody body = FormUtils.addIntAndBuild(friendId, new FormBody.Builder(), "target_user_id");
                    HttpCalls.enqueue(HttpCalls.newCall("https://app.example/ajax/api_friends.php?action=add",
                            client.httpClient, "POST", body), new ResultAdapter(onResult, 2));
                }
                return;
            }
            case 4: {
                BooleanHolder opened = (BooleanHolder) this.target;
                TaggedHolder sheet = (TaggedHolder) this.payload;
                Activity activity = (Activity) this.host;
                FriendItem friend = (FriendItem) this.owner;
                String prefillText = (String) this.label;
                // The opened flag lets only the first tap close the sheet and launch the chat
                // screen. Later taps on the same listener do nothing.
                if (!opened.value) {
                    opened.value = true;
                    sheet.close();
                    try {
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("user_id", friend.id);
                        intent.putExtra("display_name", friend.displayName);
                        intent.putExtra("username", friend.username);
                        String profilePic = friend.profilePic;
                        // A missing profile picture is passed as an empty string, so the extra is
                        // never null. The prefill text is passed as given.
                        intent.putExtra("profile_pic", profilePic == null ? "" : profilePic);
                        intent.putExtra("prefill_text", prefillText);
                        activity.startActivity(intent);
                    } catch (Throwable ignored) {
                        // If starting the activity throws, a toast is shown instead and the
                        // exception is not rethrown.
                        DialogHelper.toast(activity, 2131961491, activity);
                    }
                }
                return;
            }
            case 5: {
                TaggedHolder sheet = (TaggedHolder) this.target;
                ArrayList friends = (ArrayList) this.payload;
                Context context = (GroupChatSettingsActivity) this.host;
                GroupChatSettingsActivity activity = (GroupChatSettingsActivity) this.owner;
                boolean[] checked = (boolean[]) this.label;
                sheet.close();
                // The checked array is indexed by position in friends, so it must be at least as
                // long as that list. Only the positions whose flag is true are collected.
                IndexRange indices = ArrayLists.indicesOf(friends);
                ArrayList selected = new ArrayList<>();
                Iterator iterator = indices.iterator();
                while (iterator.hasNext()) {
                    Object index = iterator.next();
                    if (checked[((Number) index).intValue()]) {
                        selected.add(index);
                    }
                }
                // No selection gives an error toast and no requests. Example: friends A, B, C with
                // flags false, true, true give selected [1, 2]. Two POSTs are sent, and both
                // callbacks share completed starting at 0 and remaining starting at 2.
                if (selected.isEmpty()) {
                    Toasts.showError(context, context.getString(2131954446));
                } else {
                    AtomicInteger completed = new AtomicInteger(0);
                    AtomicInteger remaining = new AtomicInteger(selected.size());
                    int size = selected.size();
                    int i = 0;
                    while (i < size) {
                        Object o = selected.get(i);
                        i++;
                        int index = ((Number) o).intValue();
                        // The client is checked on each pass, so an unset client throws on the
                        // first selected friend before anything is sent.
                        GroupChatClient client = activity.client;
                        if (client == null) {
                            Checks.throwUninitialized("client");
                            throw null;
                        }
                        int groupId = activity.groupId;
                        int userId = ((FriendItem) friends.get(index)).id;
                        ProgressCallback callback = new ProgressCallback(completed, remaining, activity, context, 4);
                        // Each request sends group_id and user_id with a bearer Authorization
                        // header built from the client token. TaggedCallback also gets the client
                        // and group id alongside the shared-counter callback.
                        FormBody body = FormUtils.addIntAndBuild(userId,
                                new FormBody.Builder().add("group_id", String.valueOf(groupId)), "user_id");
                        Request.Builder builder = Requests.builderFor("https://app.example/ajax/api_chat_groups.php?action=add");
                        Request request = DialogHelper.authorizedRequest("Bearer ", client.token, builder, "Authorization", body);
                        client.httpClient().newCall(request).enqueue(new TaggedCallback(callback, client, groupId, 2));
                    }
                }
                return;
            }
            case 6: {
                TextView inviteButton = (TextView) this.label;
                GroupDetailActivity activity = (GroupDetailActivity) this.target;
                FriendItem friend = (FriendItem) this.payload;
                GroupDetailActivity hostActivity = (GroupDetailActivity) this.host;
                TaggedHolder sheet = (TaggedHolder) this.owner;
                // The invite button gets tap feedback and is disabled before the request, so it
                // cannot send a duplicate invite. Re-enabling it, if needed, is left to the
                // MultiTaskFunction result handler, which receives the button.
                ClickFeedback.tap(inviteButton);
                inviteButton.setEnabled(false);
                ApiClient2 client = activity.client;
                if (client == null) {
                    Checks.throwUninitialized("client");
                    throw null;
                }
                int groupId = activity.groupId;
                int userId = friend.id;
                MultiTaskFunction onResult = new MultiTaskFunction(activity, hostActivity, friend, sheet, inviteButton, 2);
                // The body carries group_id and user_id. The result goes through
                // CallbackDispatcher to MultiTaskFunction along with the friend and sheet.
                FormBody body = FormUtils.addIntAndBuild(userId,
                        new FormBody.Builder().add("group_id", String.valueOf(groupId)), "user_id");
                APIClient.post(client.httpClient, "https://app.example/ajax/api_group.php?action=invite", client.token, body,
                        new CallbackDispatcher(20, onResult), 32);
                return;
            }
            case 7: {
                EditText nameInput = (EditText) this.target;
                EditText ibanInput = (EditText) this.payload;
                GroupExpensesActivity activity = (GroupExpensesActivity) this.host;
                AppCompatDialog dialog = (AlertDialog) this.owner;
                DoneCallback onDone = (DoneCallback) this.label;
                String name = FormUtils.textOf(nameInput);
                String iban = IbanValidator.normalize(ibanInput.getText().toString());
                // The checks run in order: an empty name is reported first, then an IBAN that
                // fails validation after normalising. Only input that passes both is saved.
                if (name.length() == 0) {
                    Toasts.showError(activity, activity.getString(2131964457));
                } else if (!IbanValidator.isValid(iban)) {
                    Toasts.showError(activity, activity.getString(2131964456));
                } else {
                    // The normalised IBAN and name are written to a private SharedPreferences file
                    // under keys iban and iban_name. apply() writes in the background, so the
                    // dialog can close right away.
                    activity.getSharedPreferences("ft_gx_local", 0).edit().putString("iban", iban)
                            .putString("iban_name", name).apply();
                    dialog.dismiss();
                    Toasts.showSuccess(activity, activity.getString(2131964464));
                    // Expenses are re-rendered from the group data already held, only if it has
                    // been loaded. onDone is optional and may be null.
                    JSONObject groupData = activity.groupData;
                    if (groupData != null) {
                        activity.bindExpenses(groupData);
                    }
                    if (onDone != null) {
                        onDone.invoke();
                    }
                }
                return;
            }
            case 8: {
                EditText questionInput = (EditText) this.target;
                ViewGroup optionsContainer = (LinearLayout) this.payload;
                GroupExtrasActivity activity = (GroupExtrasActivity) this.host;
                View createButton = (MaterialButton) this.owner;
                CompoundButton multipleCheck = (CheckBox) this.label;
                Editable text = questionInput.getText();
                String raw;
                String question;
                // A null text or string is treated as an empty question, so it fails the empty
                // check below instead of throwing.
                if (text != null && (raw = text.toString()) != null) {
                    question = StringUtils.trim(raw).toString();
                } else {
                    question = null;
                }
                if (question == null) {
                    question = "";
                }
                IndexRange range = FtUtils.intRangeUntil(0, optionsContainer.getChildCount());
                ArrayList options = new ArrayList<>();
                Iterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    // The range iterator is cast to IntStepIterator to read plain ints. Children
                    // that are not EditText are skipped, so labels or buttons inside the container
                    // are not taken as options.
                    View child = optionsContainer.getChildAt(((IntStepIterator) iterator).nextInt());
                    EditText optionInput;
                    if (child instanceof EditText) {
                        optionInput = (EditText) child;
                    } else {
                        optionInput = null;
                    }
                    Editable optionText;
                    String optionRaw;
                    String option;
                    if (optionInput != null && (optionText = optionInput.getText()) != null
                            && (optionRaw = optionText.toString()) != null) {
                        option = StringUtils.trim(optionRaw).toString();
                    } else {
                        option = null;
                    }
                    if (option != null) {
                        options.add(option);
                    }
                }
                // Empty options are dropped after trimming. Example: fields "A", "  ", "B" give
                // ["A", "", "B"] and then ["A", "B"], which passes the two-option minimum.
                ArrayList nonEmptyOptions = new ArrayList<>();
                int size = options.size();
                int i = 0;
                while (i < size) {
                    Object o = options.get(i);
                    i++;
                    if (((String) o).length() > 0) {
                        nonEmptyOptions.add(o);
                    }
                }
                // The question must be non-empty and the option count must be between 2 and 10;
                // each failure has its own message. The creatingPoll flag then stops a second
                // submit while one is pending.
                if (question.length() == 0) {
                    Toasts.showError(activity, activity.getString(2131965444));
                } else if (nonEmptyOptions.size() < 2) {
                    Toasts.showError(activity, activity.getString(2131965443));
                } else if (nonEmptyOptions.size() > 10) {
                    Toasts.showError(activity, activity.getString(2131965439));
                } else if (!activity.creatingPoll) {
                    activity.creatingPoll = true;
                    createButton.setEnabled(false);
                    PollApi client = activity.client;
                    if (client == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    int groupId = activity.groupId;
                    boolean multiple = multipleCheck.isChecked();
                    DispatchCallback onResult = new DispatchCallback(activity, createButton, 1);
                    // The form sends group_id, question, is_multiple as "1" or "0", and one
                    // options[] entry per option, in the order of the input views.
                    FormBody.Builder builder = FormBuilders.addIntAndString(groupId, new FormBody.Builder(), "group_id",
                            "question", question).add("is_multiple", multiple ? "1" : "0");
                    int optionCount = nonEmptyOptions.size();
                    int j = 0;
                    while (j < optionCount) {
                        Object o = nonEmptyOptions.get(j);
                        j++;
                        builder.add("options[]", (String) o);
                    }
                    client.post(PollApi.endpoint("create_poll"), builder.build(), new GroupApiCallback(onResult, client, 21));
                }
                return;
            }
            case 9: {
                ExpandState state = (ExpandState) this.target;
                AppCompatActivity activity = (HelpSupportActivity) this.payload;
                View answer = (TextView) this.label;
                View arrow = (TextView) this.host;
                View header = (View) this.owner;
                // The state is flipped first, and wasExpanded drives all the visuals, so the arrow
                // and answer always move toward the new state.
                boolean wasExpanded = state.expanded;
                state.expanded = !wasExpanded;
                float expandedRotation = 180.0F;
                // With reduced motion, visibility and rotation are set at once. Alpha is reset to
                // 1 because an earlier fade-out may have left the answer at 0.
                if (MotionPrefs.reduceMotion(activity)) {
                    answer.setVisibility(wasExpanded ? 8 : 0);
                    answer.setAlpha(1.0F);
                    arrow.setRotation(wasExpanded ? 0.0F : expandedRotation);
                } else {
                    arrow.animate().rotation(wasExpanded ? 0.0F : expandedRotation).setDuration(180L).start();
                    // Cancelling any running fade stops an animation from a quick earlier tap from
                    // fighting the new one.
                    answer.animate().cancel();
                    if (!wasExpanded) {
                        answer.setAlpha(0.0F);
                        // When expanding, the answer starts transparent and 6 dp above its place,
                        // then slides down while fading in over 180 ms. On a density-3 screen the
                        // start offset is -18 px.
                        answer.setTranslationY(-(6.0F * activity.getResources().getDisplayMetrics().density));
                        answer.setVisibility(0);
                        answer.animate().alpha(1.0F).translationY(0.0F).setDuration(180L).start();
                    } else {
                        // When collapsing, the answer fades over 140 ms and HideAction hides it
                        // only when the fade ends, so it stays laid out while fading.
                        answer.animate().alpha(0.0F).setDuration(140L).withEndAction(new HideAction(answer, 18)).start();
                    }
                }
                // The header's accessibility state text is chosen from the state after the flip,
                // so screen readers hear the new expanded or collapsed state.
                ViewCompat.setStateDescription(header, header.getContext().getString(state.expanded ? 2131965772 : 2131965771));
                return;
            }
            case 10: {
                Context context = (Context) this.target;
                Calendar calendar = (Calendar) this.payload;
                MenuAnchor selectedDate = (MenuAnchor) this.host;
                TextView dateText = (TextView) this.label;
                LifeEventsActivity activity = (LifeEventsActivity) this.owner;
                // The picker opens at the calendar's year, month and day of month (Calendar fields
                // 1, 2 and 5). DateSetListener receives the holder, text view and activity to
                // record the chosen date.
                new DatePickerDialog(context, new DateSetListener(selectedDate, dateText, activity), calendar.get(1),
                        calendar.get(2), calendar.get(5)).show();
                return;
            }
            case 11: {
                IntHolder start = (IntHolder) this.target;
                IntHolder end = (IntHolder) this.payload;
                EditText input = (EditText) this.host;
                FriendItem friend = (FriendItem) this.owner;
                MenuAnchor popupHolder = (MenuAnchor) this.label;
                // A negative start or end means no mention range is active, and then nothing
                // changes.
                if (start.value >= 0 && end.value >= 0) {
                    Editable text = input.getText();
                    if (text != null) {
                        String mention = DialogHelper.concat("@", friend.username, " ");
                        int from = start.value;
                        // Example: in "hi @jo" with start 3 and end 6, picking username "john"
                        // gives "hi @john ". The cursor moves to 3 + 9 = 12, clamped to the text
                        // length.
                        text.replace(from, end.value, mention);
                        input.setSelection(FtUtils.coerceInInt(mention.length() + from, 0, input.getText().length()));
                        // The popup is stored in the holder and may be null; it is dismissed only
                        // after a successful insert.
                        PopupWindow popup = (PopupWindow) popupHolder.value;
                        if (popup != null) {
                            popup.dismiss();
                        }
                    }
                }
                return;
            }
            case 12: {
                RatingBar ratingBar = (RatingBar) this.target;
                PageReviewSubmitActivity activity = (PageReviewSubmitActivity) this.payload;
                Button submitButton = (Button) this.host;
                EditText reviewInput = (EditText) this.owner;
                CompoundButton recommendCheck = (CheckBox) this.label;
                // The rating is truncated, so 3.5 stars sends 3 and anything below one star gives
                // an error.
                int rating = (int) ratingBar.getRating();
                if (rating < 1) {
                    Toasts.showError(activity, activity.getString(2131956937));
                } else if (submitButton.isEnabled()) {
                    CharSequence originalText = submitButton.getText();
                    submitButton.setEnabled(false);
                    submitButton.setText(activity.getString(2131956934));
                    PagesClient client = activity.client;
                    if (client == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    int pageId = activity.pageId;
                    String review = FormUtils.textOf(reviewInput);
                    boolean recommended = recommendCheck.isChecked();
                    ReviewCallback onResult = new ReviewCallback(activity, submitButton, originalText, 3);
                    // The body sends page_id, rating, review_text and is_recommended as "1" or
                    // "0".
                    client.request("https://app.example/ajax/api_pages.php?action=review_submit", "POST",
                            FormBuilders.addIntAndString(rating, new FormBody.Builder().add("page_id", String.valueOf(pageId)),
                                    "rating", "review_text", review).add("is_recommended", recommended ? "1" : "0").build(),
                            new ResponseHandler2(27, onResult));
                }
                return;
            }
            case 13: {
                PopupWindow popup = (PopupWindow) this.target;
                Comment comment = (Comment) this.payload;
                String reaction = (String) this.host;
                PostDetailActivity activity = (PostDetailActivity) this.owner;
                ReplyInfo replyInfo = (ReplyInfo) this.label;
                // The popup is dismissed first. For example, if myReaction is "like", picking
                // "like" sends "remove" and picking "love" sends "love".
                popup.dismiss();
                // Picking the value that is already set sends "remove" instead
                activity.setReaction(replyInfo, comment, Checks.areEqual(comment.myReaction, reaction) ? "remove" : reaction);
                return;
            }
            case 14: {
                ToggleState state = (ToggleState) this.target;
                PageItem page = (PageItem) this.payload;
                Button likeButton = (Button) this.host;
                Context context = (Context) this.owner;
                ArrayList pages = (ArrayList) this.label;
                // likedIds is a static set shared through ToggleHelper. It is updated alongside
                // the per-item state, so other screens reading it see the same like status.
                Set likedIds = ToggleHelper.likedIds;
                if (state.liked) {
                    ToggleHelper.unlike(state, pages, likeButton, context);
                    likedIds.remove(page.id);
                } else {
                    ToggleHelper.like(state, likeButton, context);
                    likedIds.add(page.id);
                }
                // The announcement is read after the helper call, so it reflects whatever state
                // the helper left.
                likeButton.announceForAccessibility(context.getString(state.liked ? 2131964214 : 2131964213));
                return;
            }
            case 15: {
                EditText answerInput = (EditText) this.target;
                Context activity = (RecommendationsActivity) this.payload;
                String token = (String) this.host;
                Question question = (Question) this.owner;
                AlertDialog dialog = (AlertDialog) this.label;
                String answer = FormUtils.textOf(answerInput);
                // An empty answer shows an error on the field and sends nothing. Otherwise the
                // clicked view is disabled to prevent resubmits, and it is passed to
                // CallbackDispatcher3 together with the dialog.
                if (answer.length() == 0) {
                    answerInput.setError(activity.getString(2131960997));
                } else {
                    view.setEnabled(false);
                    // Parameters are action=answer, the question id as text, and the answer. They
                    // go to the recommendations path with the token.
                    CategoryItem[] params = new CategoryItem[3];
                    params[0] = new CategoryItem("action", "answer");
                    String questionId = String.valueOf(question.id);
                    params[1] = new CategoryItem("id", questionId);
                    params[2] = new CategoryItem("answer", answer);
                    ApiClient3.post(activity, token, "/ajax/api_recommendations.php", MapUtils.of(params),
                            new CallbackDispatcher3(activity, view, dialog, 25));
                }
                return;
            }
            case 16: {
                EditText emailInput = (EditText) this.target;
                TextView statusText = (TextView) this.label;
                Context activity = (RegisterActivity) this.payload;
                TextView sendButton = (TextView) this.host;
                String token = (String) this.owner;
                Editable text = emailInput.getText();
                String raw;
                String email;
                // A null text, string or trimmed result becomes an empty string, which then fails
                // the email pattern instead of throwing.
                if (text == null || (raw = text.toString()) == null || (email = StringUtils.trim(raw).toString()) == null) {
                    email = "";
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    statusText.setText(activity.getString(2131961031));
                    statusText.setTextColor(ContextCompat.getColor(activity, 2131099696));
                } else {
                    // While the request runs, the button is disabled, dimmed to 60% opacity and
                    // relabelled. SwitchFunction2 receives the button and status text to report
                    // the outcome.
                    sendButton.setEnabled(false);
                    sendButton.setAlpha(0.6F);
                    sendButton.setText(activity.getString(2131961040));
                    ClientFactory clientFactory = new ClientFactory(11);
                    // A new lazy client holder is created on each valid click, and getValue builds
                    // the client right before the request is enqueued.
                    LazyValue lazyClient = new LazyValue(clientFactory);
                    SwitchFunction2 onResult = new SwitchFunction2(activity, sendButton, statusText, 1);
                    // The body has the single field parental_email. It is sent with a bearer
                    // Authorization header from the given token.
                    FormBody body = FormBuilders.singleField(null, 1, null, "parental_email", email);
                    Request request = DialogHelper.authorizedRequest("Bearer ", token,
                            Requests.builderFor("https://app.example/ajax/api_parental_consent.php?action=request"),
                            "Authorization", body);
                    ((OkHttpClient) lazyClient.getValue()).newCall(request).enqueue(new ResponseCallback(onResult, 23));
                }
                return;
            }
            case 17: {
                View styleButton = (TextView) this.label;
                MenuAnchor selectedMode = (MenuAnchor) this.target;
                StoryMode mode = (StoryMode) this.payload;
                StoryCreateActivity activity = (StoryCreateActivity) this.host;
                String text = (String) this.owner;
                styleButton.performHapticFeedback(3);
                // The chosen mode is recorded in the holder before the overlay is touched, so the
                // mode changes even if no sticker is replaced.
                selectedMode.value = mode;
                StoryStickerOverlay overlay = activity.stickerOverlay;
                if (overlay == null) {
                    Checks.throwUninitialized("stickerOverlay");
                    throw null;
                }
                // Only the last sticker is checked. Earlier text stickers stay. The last sticker
                // is removed from both the view tree and the stickers list, keeping the two in
                // step before applyStyle adds the new one.
                List stickers = ListUtils2.toList(overlay.stickers);
                if (!stickers.isEmpty()) {
                    StoryInfo last = (StoryInfo) ListUtils2.last(stickers);
                    // A trailing text sticker is replaced rather than stacked
                    if (last.type.equals("text")) {
                        StoryStickerOverlay currentOverlay = activity.stickerOverlay;
                        if (currentOverlay == null) {
                            Checks.throwUninitialized("stickerOverlay");
                            throw null;
                        }
                        currentOverlay.removeView(last.view);
                        currentOverlay.stickers.remove(last);
                    }
                }
                activity.applyStyle(text, mode);
                return;
            }
            default: {
                CompoundButton termsCheck = (CheckBox) this.target;
                CompoundButton privacyCheck = (CheckBox) this.payload;
                View termsError = (TextView) this.label;
                Dialog dialog = (Dialog) this.host;
                ValueTransform onResult = (ValueTransform) this.owner;
                // Both boxes must be checked; otherwise the error view becomes VISIBLE and the
                // dialog stays open.
                if (termsCheck.isChecked() && privacyCheck.isChecked()) {
                    // Dismissal and the result callback are guarded separately, so a failing
                    // dismiss still lets onResult receive a new SubscriptionHelper.
                    try {
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    try {
                        onResult.invoke(new SubscriptionHelper());
                    } catch (Throwable ignored) {
                    }
                } else {
                    termsError.setVisibility(0);
                }
                return;
            }
        }
    }
}
