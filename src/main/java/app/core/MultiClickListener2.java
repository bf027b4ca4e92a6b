/*
 * Routes a click to one of seventeen behaviours chosen by kind, with the five Object slots holding
 * the views, activities, holders and callbacks that behaviour needs. Each constructor sets kind
 * and fills the slots, but the constructors place their arguments in different slot orders, so a
 * caller must pick the one whose order matches the casts of the chosen case. onClick switches on
 * kind and casts the slots back to concrete types. It then validates input, updates views, starts
 * an activity or sends a form request whose callback handles the reply. Several cases use a shared
 * flag, a disabled button or a set of ids so that repeated clicks do not repeat the action.
 */
package app.core;
import app.ui.FriendItem;


import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.PageReviewSubmitActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.FormBuilders;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 15 have their own case, and any other value falls
     * to the default, which handles the two-checkbox check.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Despite its name this slot is not always a view. Depending on kind it carries a
     * ValueTransform, a boolean array, a String, a list or a holder.
     */
    public final Object view;
    public final Object quaternary;

    /**
     * Stores the arguments as primary, secondary, tertiary, quaternary and then view, in that
     * order; the other constructors map positions differently.
     */
    public MultiClickListener2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
        this.quaternary = obj4;
        this.view = obj5;
    }

    /**
     * Here the third argument, a TextView, is stored in view, and the fourth and fifth go to
     * tertiary and quaternary.
     */
    public MultiClickListener2(Object obj, KeyEvent.Callback callback, TextView textView, KeyEvent.Callback callback2, Object obj2, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = callback;
        this.view = textView;
        this.tertiary = callback2;
        this.quaternary = obj2;
    }

    /**
     * Fixes kind 9, and the arguments are exactly what the date-picker case reads, with the label
     * that shows the picked date in view.
     */
    public MultiClickListener2(Context context, Calendar calendar, ResultHolder2 resultHolder2, TextView textView, LifeEventsActivity lifeEventsActivity) {
        this.kind = 9;
        this.primary = context;
        this.secondary = calendar;
        this.tertiary = resultHolder2;
        this.view = textView;
        this.quaternary = lifeEventsActivity;
    }

    /**
     * The leading TextView goes to view, and the remaining four fill primary through quaternary in
     * order.
     */
    public MultiClickListener2(TextView textView, Object obj, Object obj2, ActionHost themedActivity, Object obj3, int i) {
        this.kind = i;
        this.view = textView;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = themedActivity;
        this.quaternary = obj3;
    }

    /**
     * Fixes kind 0, the encryption self-test case. The button is stored in quaternary and the
     * second activity in tertiary, matching the casts in that case.
     */
    public MultiClickListener2(SheetDialog alertDialogImpl, ChatActivity chatActivity, MaterialButton materialButton, ChatActivity chatActivity2, TextView textView) {
        this.kind = 0;
        this.primary = alertDialogImpl;
        this.secondary = chatActivity;
        this.quaternary = materialButton;
        this.tertiary = chatActivity2;
        this.view = textView;
    }

    /**
     * Fixes kind 14, the parental email request, whose String in quaternary is used as the bearer
     * token.
     */
    public MultiClickListener2(EditText editText, TextView textView, RegisterActivity registerActivity, TextView textView2, String str) {
        this.kind = 14;
        this.primary = editText;
        this.view = textView;
        this.secondary = registerActivity;
        this.tertiary = textView2;
        this.quaternary = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch casts its slots back to concrete types, so a listener built with slots of
        // other types fails with a ClassCastException only when it is clicked.
        switch (this.kind) {
            case 0: {
                AppCompatDialog dialog = (SheetDialog) this.primary;
                ChatActivity activity = (ChatActivity) this.secondary;
                MaterialButton materialButton = (MaterialButton) this.quaternary;
                ChatActivity callerActivity = (ChatActivity) this.tertiary;
                TextView textView = (TextView) this.view;
                int none = ChatActivity.NONE;
                E2EEManager e2EEManager = E2EEManager.INSTANCE;
                // When the encryption manager is not ready and reports status 2 or 3, the dialog
                // closes and an automatic unlock attempt replaces the self-test. Not ready with
                // any other status still goes on to the self-test below.
                if (!e2EEManager.isReady()) {
                    boolean pending = E2eePrompts.pending;
                    int entsperrStatus = e2EEManager.getEntsperrStatus();
                    if (entsperrStatus == 2 || entsperrStatus == 3) {
                        dialog.dismiss();
                        E2eePrompts.tryAutoUnlock(activity, new ChatActionHandler(activity, 29), true);
                        return;
                    }
                }
                // The button is disabled and relabelled before the asynchronous self-test starts,
                // so further taps do nothing while it runs. The callback is given the button and
                // the text view to report the result.
                materialButton.setEnabled(false);
                materialButton.setText(activity.getString(2131952727));
                e2EEManager.runSelfTest(callerActivity, activity.userId, new ActivityCallbacks(activity, materialButton, textView, callerActivity, 1));
                return;
            }
            case 1: {
                EditText editText = (EditText) this.primary;
                Context context = (Context) this.secondary;
                BooleanHolder booleanHolder = (BooleanHolder) this.tertiary;
                Dialog dialog = (Dialog) this.quaternary;
                final ValueTransform valueTransform = (ValueTransform) this.view;
                // A missing Editable is treated like empty input, which then fails the length
                // check below.
                Editable text = editText.getText();
                String valueOf;
                if (text != null) {
                    valueOf = text.toString();
                } else {
                    valueOf = null;
                }
                // Surrounding whitespace and one leading hash sign are removed first, so " #1a2B3c
                // " becomes "1a2B3c".
                String hexValue = StringsKt.removePrefix(StringsKt.trim(valueOf != null ? valueOf : "").toString(), "#");
                // Accepts exactly six hex digits and turns them into an opaque ARGB color.
                Integer num = null;
                if (hexValue.length() == 6) {
                    boolean allHex = true;
                    for (int i2 = 0; i2 < hexValue.length(); i2++) {
                        char charAt = hexValue.charAt(i2);
                        // Colon, 'g' and 'G' follow '9', 'f' and 'F', so these half-open ranges
                        // reject any character outside 0-9, a-f and A-F. A sign such as '-' is
                        // therefore refused here even though a radix parse would accept it.
                        if (('0' > charAt || charAt >= ':') && ('a' > charAt || charAt >= 'g') && ('A' > charAt || charAt >= 'G')) {
                            allHex = false;
                            break;
                        }
                    }
                    if (allHex) {
                        Integer parsedInt = StringsKt.toIntOrNull(hexValue, 16);
                        if (parsedInt != null) {
                            // Keeps the low 24 bits and sets the alpha byte to FF, so "1a2B3c"
                            // gives 0xFF1A2B3C.
                            num = Integer.valueOf((parsedInt.intValue() & 16777215) | ViewCompat.MEASURED_STATE_MASK);
                        }
                    }
                }
                // Invalid input leaves the dialog open, shows a warning and moves focus back to
                // the field for correction.
                if (num == null) {
                    String message = context.getString(2131959017);
                    UiMessages.showWarning(context, message);
                    editText.requestFocus();
                    return;
                } else if (booleanHolder.value) {
                    return;
                } else {
                    booleanHolder.value = true;
                    try {
                        // A failing dismiss is ignored so the chosen color is still delivered.
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    try {
                        // Errors from the callback are swallowed, and because the flag is already
                        // set, the color is not delivered again.
                        valueTransform.invoke(num);
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
            }
            case 2: {
                ComposerActivity composerActivity = (ComposerActivity) this.primary;
                String str = (String) this.secondary;
                ViewGroup viewGroup = (ChipGroup) this.tertiary;
                Chip chip = (Chip) this.quaternary;
                View view2 = (View) this.view;
                AppCompatEditText etContent = composerActivity.etContent;
                // Reading the field before it is assigned throws an uninitialised-property
                // exception.
                if (etContent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etContent");
                    throw null;
                }
                Editable text2 = etContent.getText();
                String str3;
                if (text2 == null || (str3 = text2.toString()) == null) {
                    str3 = "";
                }
                // A space is prefixed only when the current text is non-empty and does not already
                // end in a space or newline. For example, "hello" with tag "fun" appends " #fun",
                // while empty text appends "#fun".
                String insertion = HashUtils.concat(str3.length() <= 0 || StringsKt.endsWith(str3, ' ', false) || StringsKt.endsWith(str3, '\n', false) ? "" : " ", "#", str);
                TextView etContent2 = composerActivity.etContent;
                if (etContent2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etContent");
                    throw null;
                }
                etContent2.append(insertion);
                // Removing the chip means each suggested tag can be inserted once. When the group
                // has no chips left, the view held in the view slot is hidden too.
                viewGroup.removeView(chip);
                if (viewGroup.getChildCount() == 0) {
                    view2.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                FindFriendAdapter adapter = (FindFriendAdapter) this.primary;
                FriendItem user = (FriendItem) this.secondary;
                ChatViewHolder3 holder = (ChatViewHolder3) this.tertiary;
                Context ctx = (Context) this.quaternary;
                FindFriendsFragment fragment = (FindFriendsFragment) this.view;
                Set addedIds = adapter.addedIds;
                int userId = user.userId;
                // A user already added through this adapter, or still pending, is ignored, so
                // repeat taps send nothing.
                if (!addedIds.contains(userId) && !adapter.pendingIds.contains(userId)) {
                    try {
                        View materialButton2 = holder.acceptButton;
                        if (materialButton2 != null) {
                            // Haptic feedback is optional, and any failure from it is ignored.
                            materialButton2.performHapticFeedback(3);
                        }
                    } catch (Throwable ignored) {
                    }
                    MaterialButton materialButton3 = holder.acceptButton;
                    ViewEffects.cancelViewAnimation(materialButton3);
                    // The id is recorded, and the button disabled and relabelled, before the
                    // request goes out. This is what lets the check above stop duplicate adds
                    // while the request is in flight.
                    addedIds.add(userId);
                    materialButton3.setEnabled(false);
                    materialButton3.setText(ctx.getString(2131959440));
                    // The fragment's client must be set up before this click, otherwise an
                    // uninitialised-property exception is thrown.
                    FriendsApiClient friendsApiClient = fragment.client;
                    if (friendsApiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    UiUpdateAction action = new UiUpdateAction(fragment, adapter, user, holder, ctx, 1);
                    // The body carries the single field target_user_id with the user's id.
                    FormBody body = FormUtils.buildWithInt(userId, new FormBody.Builder(), "target_user_id");
                    // The answer reaches the action as (success, message).
                    new FriendsApi(friendsApiClient.token).postAuthorized("https://app.example/ajax/api_friends.php?action=add", body, action);
                }
                return;
            }
            case 4: {
                BooleanHolder done = (BooleanHolder) this.primary;
                TaggedHolder dialog = (TaggedHolder) this.secondary;
                Activity activity = (Activity) this.tertiary;
                FriendItem user = (FriendItem) this.quaternary;
                String prefillText = (String) this.view;
                // The shared flag makes this run once: the first click dismisses the dialog and
                // opens the chat, and later clicks do nothing.
                if (!done.value) {
                    done.value = true;
                    dialog.dismiss();
                    Handler handler = MainThread.handler;
                    try {
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("user_id", user.userId);
                        intent.putExtra("display_name", user.displayName);
                        intent.putExtra("username", user.username);
                        String profilePic = user.profilePic;
                        // A missing profile picture is sent as an empty string rather than null.
                        intent.putExtra("profile_pic", profilePic != null ? profilePic : "");
                        intent.putExtra("prefill_text", prefillText);
                        activity.startActivity(intent);
                    } catch (Throwable ignored) {
                        // If the chat screen cannot be started, a message is shown instead of
                        // letting the exception escape.
                        AppHelpers2.showMessage(activity, 2131961603, activity);
                    }
                }
                return;
            }
            case 5: {
                TaggedHolder dialog = (TaggedHolder) this.primary;
                ArrayList friends = (ArrayList) this.secondary;
                Context context = (GroupChatSettingsActivity) this.tertiary;
                GroupChatSettingsActivity activity = (GroupChatSettingsActivity) this.quaternary;
                boolean[] checked = (boolean[]) this.view;
                // The picker dialog closes before the selection is read.
                dialog.dismiss();
                // Walks indices 0 to size - 1 of the friend list. The checked array is read at the
                // same indices, so it must run parallel to the list and be at least as long.
                IntRangeValue indices = new IntRangeValue(0, friends.size() - 1, 1);
                ArrayList selected = new ArrayList<>();
                Iterator iterator = indices.iterator();
                while (((IntRangeIterator) iterator).hasRemaining) {
                    Object next = iterator.next();
                    if (checked[((Number) next).intValue()]) {
                        selected.add(next);
                    }
                }
                // With nothing checked, only a warning is shown and no request is sent.
                if (selected.isEmpty()) {
                    String message = context.getString(2131954456);
                    UiMessages.showWarning(context, message);
                } else {
                    // One counter starts at zero and the other at the number of selected friends.
                    // Every request's callback gets the same pair, so the counters are shared
                    // across the whole batch.
                    AtomicInteger atomicInteger = new AtomicInteger(0);
                    AtomicInteger atomicInteger2 = new AtomicInteger(selected.size());
                    int size = selected.size();
                    int i = 0;
                    // One add request is sent per selected friend. The requests are enqueued
                    // asynchronously, so their replies may arrive in any order.
                    while (i < size) {
                        Object o = selected.get(i);
                        i++;
                        int index = ((Number) o).intValue();
                        ChatGroupApi chatGroupApi = activity.client;
                        if (chatGroupApi == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        int groupId = activity.groupId;
                        int userId = ((FriendItem) friends.get(index)).userId;
                        ActivityCallbacks callback = new ActivityCallbacks(atomicInteger, atomicInteger2, activity, context, 4);
                        // Each body carries group_id and the selected friend's user_id.
                        FormBody body = FormUtils.buildWithInt(userId,
                                new FormBody.Builder().add("group_id", String.valueOf(groupId)), "user_id");
                        Request.Builder builder = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_chat_groups.php?action=add");
                        // The group API token is sent in the Authorization header with the Bearer
                        // prefix.
                        Request request = AppHelpers2.buildPostRequest("Bearer ", chatGroupApi.token, builder, "Authorization", body);
                        chatGroupApi.getClient().newCall(request).enqueue(new MultiCallback(callback, new ContextHolder(chatGroupApi.context), groupId, 2));
                    }
                }
                return;
            }
            case 6: {
                TextView inviteButton = (TextView) this.view;
                GroupDetailActivity activity = (GroupDetailActivity) this.primary;
                FriendItem user = (FriendItem) this.secondary;
                GroupDetailActivity hostActivity = (GroupDetailActivity) this.tertiary;
                TaggedHolder dialog = (TaggedHolder) this.quaternary;
                // The button animates and is disabled at once, so one tap sends one invite. The
                // action receives the button along with the dialog and the user.
                ViewEffects.animatePress(inviteButton);
                inviteButton.setEnabled(false);
                GroupApi groupApi = activity.client;
                if (groupApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int groupId = activity.groupId;
                int userId = user.userId;
                UiUpdateAction action = new UiUpdateAction(activity, hostActivity, user, dialog, inviteButton, 2);
                // The form holds group_id and the invited user's user_id.
                FormBody body = FormUtils.buildWithInt(userId, new FormBody.Builder().add("group_id", String.valueOf(groupId)),
                        "user_id");
                ApiHelpers.sendRequestWithDefaults(groupApi.client, "https://app.example/ajax/api_group.php?action=invite", groupApi.endpoint, body, new DispatchLambda(19, action), 32);
                return;
            }
            case 7: {
                EditText questionInput = (EditText) this.primary;
                ViewGroup container = (LinearLayout) this.secondary;
                GroupExtrasActivity activity = (GroupExtrasActivity) this.tertiary;
                View submitBtn = (MaterialButton) this.quaternary;
                CompoundButton multipleCheck = (CheckBox) this.view;
                int none = GroupExtrasActivity.NONE;
                // The question stays empty when the field has no text, which the first validation
                // check rejects.
                String question = "";
                Editable text3 = questionInput.getText();
                String rawQuestion;
                String trimmedQuestion;
                if (text3 != null && (rawQuestion = text3.toString()) != null) {
                    trimmedQuestion = StringsKt.trim(rawQuestion).toString();
                } else {
                    trimmedQuestion = null;
                }
                if (trimmedQuestion != null) {
                    question = trimmedQuestion;
                }
                // Every child of the container is visited, but only EditText children yield an
                // option; other views are skipped.
                IntRangeValue until = RangeUtils.until(0, container.getChildCount());
                ArrayList options = new ArrayList<>();
                Iterator iterator = until.iterator();
                while (((IntRangeIterator) iterator).hasRemaining) {
                    View childAt = container.getChildAt(((IntRangeIterator) iterator).nextInt());
                    EditText optionInput;
                    if (childAt instanceof EditText) {
                        optionInput = (EditText) childAt;
                    } else {
                        optionInput = null;
                    }
                    Editable optionText;
                    String rawOption;
                    String option;
                    if (optionInput != null && (optionText = optionInput.getText()) != null && (rawOption = optionText.toString()) != null) {
                        option = StringsKt.trim(rawOption).toString();
                    } else {
                        option = null;
                    }
                    if (option != null) {
                        options.add(option);
                    }
                }
                // Options that are empty after trimming are dropped, so blank rows never count
                // towards the limits.
                ArrayList nonEmptyOptions = new ArrayList<>();
                int size = options.size();
                int i2 = 0;
                while (i2 < size) {
                    Object next = options.get(i2);
                    i2++;
                    if (((String) next).length() > 0) {
                        nonEmptyOptions.add(next);
                    }
                }
                // Checks run in order: a question is required, then 2 to 10 non-empty options. For
                // example, rows "Yes", " " and "No" leave two options and pass.
                if (question.length() == 0) {
                    String message = activity.getString(2131965556);
                    UiMessages.showWarning(activity, message);
                } else if (nonEmptyOptions.size() < 2) {
                    String message = activity.getString(2131965555);
                    UiMessages.showWarning(activity, message);
                } else if (nonEmptyOptions.size() > 10) {
                    String message = activity.getString(2131965551);
                    UiMessages.showWarning(activity, message);
                } else if (!activity.submitting) {
                    activity.submitting = true;
                    submitBtn.setEnabled(false);
                    GroupExtrasApi pollClient = activity.client;
                    if (pollClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int groupId = activity.groupId;
                    boolean isMultiple = multipleCheck.isChecked();
                    ActionCallback6 callback = new ActionCallback6(activity, submitBtn, 2);
                    FormBody.Builder builder = FormBuilders.addIntAndString(groupId, new FormBody.Builder(), "group_id", "question",
                            question).add("is_multiple", isMultiple ? "1" : "0");
                    int optionCount = nonEmptyOptions.size();
                    int i3 = 0;
                    while (i3 < optionCount) {
                        Object next = nonEmptyOptions.get(i3);
                        i3++;
                        // Each option is added as a repeated options[] field, in the order its row
                        // appears in the container, after is_multiple set to "1" or "0" from the
                        // checkbox.
                        builder.add("options[]", (String) next);
                    }
                    // The request goes to the create_poll action of the group extras client. Its
                    // JSON reply reaches the callback holding the activity and the submit button.
                    pollClient.sendRequest(pollClient.buildUrl("create_poll"), builder.build(), false, activity.jsonHandler(new JsonResponseHandler3(callback, pollClient, 25)));
                }
                return;
            }
            case 8: {
                FaqRow faqItem = (FaqRow) this.primary;
                ActionHost host = (HelpSupportActivity) this.secondary;
                View answerView = (TextView) this.view;
                View expandIcon = (TextView) this.tertiary;
                View row = (View) this.quaternary;
                // The expanded flag is flipped first, and the code below uses the old value to
                // decide whether it is opening or closing.
                boolean wasExpanded = faqItem.expanded;
                faqItem.expanded = !wasExpanded;
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                boolean reducedMotion = MotionPrefs.isReducedMotion(host);
                float expandedRotation = 180.0F;
                // With reduced motion the change is instant. Visibility switches to GONE (8) or
                // VISIBLE (0), alpha is reset, and the icon jumps to 0 or 180 degrees.
                if (reducedMotion) {
                    answerView.setVisibility(wasExpanded ? 8 : 0);
                    answerView.setAlpha(1.0f);
                    expandIcon.setRotation(wasExpanded ? 0.0f : expandedRotation);
                } else {
                    expandIcon.animate().rotation(wasExpanded ? 0.0f : expandedRotation).setDuration(180L).start();
                    // Any running answer animation is cancelled, so a quick second tap starts from
                    // the current state instead of competing with it.
                    answerView.animate().cancel();
                    if (!wasExpanded) {
                        answerView.setAlpha(0.0f);
                        // The answer starts 6 dp above its place (for example -12 px at density
                        // 2.0) and fully transparent, then slides down and fades in over 180 ms.
                        answerView.setTranslationY(-(6.0f * host.getResources().getDisplayMetrics().density));
                        answerView.setVisibility(View.VISIBLE);
                        answerView.animate().alpha(1.0f).translationY(0.0f).setDuration(180L).start();
                    } else {
                        // Collapsing fades the answer out over 140 ms, and what happens to its
                        // visibility afterwards is left to the end action.
                        answerView.animate().alpha(0.0f).setDuration(140L).withEndAction(new AnimationEndAction(answerView, 18)).start();
                    }
                }
                // The accessibility state description follows the new expanded flag.
                ViewCompat.setStateDescription(row, row.getContext().getString(faqItem.expanded ? 2131965884 : 2131965883));
                return;
            }
            case 9: {
                Context context3 = (Context) this.primary;
                Calendar calendar = (Calendar) this.secondary;
                ResultHolder2 pick = (ResultHolder2) this.tertiary;
                TextView dateText = (TextView) this.view;
                LifeEventsActivity activity = (LifeEventsActivity) this.quaternary;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month is
                // zero-based, as DatePickerDialog expects, and the chosen date goes to a listener
                // holding the result holder, the date label and the activity.
                new DatePickerDialog(context3, new LifeEventDateListener(pick, dateText, activity), calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            }
            case 10: {
                SerializableInt startPos = (SerializableInt) this.primary;
                SerializableInt endPos = (SerializableInt) this.secondary;
                EditText input = (EditText) this.tertiary;
                FriendItem user = (FriendItem) this.quaternary;
                ResultHolder2 popupHolder = (ResultHolder2) this.view;
                // A negative start or end means no mention range is being tracked, so the click
                // does nothing.
                if (startPos.value >= 0 && endPos.value >= 0) {
                    Editable editable = input.getText();
                    if (editable != null) {
                        String replacement = AppHelpers2.concat3("@", user.username, " ");
                        int start = startPos.value;
                        // Replaces the typed fragment with the full handle and a trailing space.
                        // For example, text "hi @jo" with start 3, end 6 and username "joe"
                        // becomes "hi @joe ".
                        editable.replace(start, endPos.value, replacement);
                        // The cursor goes just after the inserted text, clamped to the text
                        // length; in that example it lands at 3 + 5 = 8.
                        input.setSelection(RangesKt.coerceIn(replacement.length() + start, 0, input.getText().length()));
                        // The popup is kept in a holder that may still be empty, so it is
                        // dismissed only when present.
                        PopupWindow popupWindow = (PopupWindow) popupHolder.value;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
                return;
            }
            case 11: {
                RatingBar ratingBar = (RatingBar) this.primary;
                PageReviewSubmitActivity activity = (PageReviewSubmitActivity) this.secondary;
                Button submitBtn = (Button) this.tertiary;
                EditText reviewInput = (EditText) this.quaternary;
                CompoundButton recommendCheck = (CheckBox) this.view;
                // The rating is truncated to a whole number, so 3.5 stars is sent as 3, and
                // anything below 1 is refused with a warning.
                int rating = (int) ratingBar.getRating();
                if (rating < 1) {
                    String message = activity.getString(2131956962);
                    UiMessages.showWarning(activity, message);
                } else if (submitBtn.isEnabled()) {
                    CharSequence originalText = submitBtn.getText();
                    submitBtn.setEnabled(false);
                    submitBtn.setText(activity.getString(2131956959));
                    PagesClient pagesClient = activity.client;
                    if (pagesClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int pageId = activity.pageId;
                    String reviewText = FormUtils.safeText(reviewInput);
                    boolean isRecommended = recommendCheck.isChecked();
                    SwitchedInvoker invoker = new SwitchedInvoker(activity, submitBtn, originalText, 3);
                    // POSTs page_id, rating, review_text and is_recommended ("1" or "0") to the
                    // review submit endpoint.
                    pagesClient.request("https://app.example/ajax/api_pages.php?action=review_submit", "POST",
                            FormBuilders.addIntAndString(rating, new FormBody.Builder().add("page_id", String.valueOf(pageId)),
                                    "rating", "review_text", reviewText).add("is_recommended", isRecommended ? "1" : "0").build(),
                            new JsonResponseHandler(27, invoker));
                }
                return;
            }
            case 12: {
                PopupWindow popup = (PopupWindow) this.primary;
                Comment comment = (Comment) this.secondary;
                String reaction = (String) this.tertiary;
                PostDetailActivity activity = (PostDetailActivity) this.quaternary;
                PostViewHolder6 vh = (PostViewHolder6) this.view;
                int none = PostDetailActivity.NONE;
                // The reaction popup is closed before the action is handled.
                popup.dismiss();
                // Choosing the reaction the comment already has sends "remove", so the same choice
                // toggles it off; any other reaction is sent as is.
                activity.handleCommentAction(vh, comment, Intrinsics.areEqual(comment.myReaction, reaction) ? "remove" : reaction);
                return;
            }
            case 13: {
                ListState2 state = (ListState2) this.primary;
                PostItem item = (PostItem) this.secondary;
                Button toggleBtn = (Button) this.tertiary;
                Context ctx = (Context) this.quaternary;
                ArrayList resetTargets = (ArrayList) this.view;
                Set inFlight = ReportReasonUi.inFlight;
                // The dirty flag picks the direction. When it is set, the items collapse and the
                // post id leaves the shared set; otherwise they expand and the id is added.
                if (state.dirty) {
                    ReportReasonUi.collapseItems(state, resetTargets, toggleBtn, ctx);
                    inFlight.remove(item.postId);
                } else {
                    ReportReasonUi.expandItems(state, toggleBtn, ctx);
                    inFlight.add(item.postId);
                }
                // The spoken announcement is chosen from the flag as it stands after the collapse
                // or expand call.
                toggleBtn.announceForAccessibility(ctx.getString(state.dirty ? 2131964326 : 2131964325));
                return;
            }
            case 14: {
                EditText emailInput = (EditText) this.primary;
                TextView statusText = (TextView) this.view;
                Context activity = (RegisterActivity) this.secondary;
                TextView submitBtn = (TextView) this.tertiary;
                String token = (String) this.quaternary;
                // The email defaults to empty, which the address pattern rejects.
                String email = "";
                Editable text6 = emailInput.getText();
                if (text6 != null) {
                    String raw = text6.toString();
                    if (raw != null) {
                        String trimmed = StringsKt.trim(raw).toString();
                        if (trimmed != null) {
                            email = trimmed;
                        }
                    }
                }
                // An invalid address only updates the status text and its color, and the button
                // stays enabled.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    statusText.setText(activity.getString(2131961143));
                    statusText.setTextColor(ContextCompat.getColor(activity, 2131099696));
                } else {
                    // The button is disabled and dimmed to 60% opacity while the request runs. The
                    // callback gets the button and the status text to update them.
                    submitBtn.setEnabled(false);
                    submitBtn.setAlpha(0.6f);
                    submitBtn.setText(activity.getString(2131961152));
                    ExecutorFactory supplier = new ExecutorFactory(13);
                    // A new lazily built HTTP client is created on every valid click and used for
                    // this single request.
                    SynchronizedLazy lazyClient = new SynchronizedLazy(supplier);
                    ScreenCallback screenCallback = new ScreenCallback(activity, submitBtn, statusText, 2);
                    // The body holds the single field parental_email with the trimmed address.
                    FormBody body = FormBuilders.buildSingle(null, 1, null, "parental_email", email);
                    Request request = AppHelpers2.buildPostRequest("Bearer ", token,
                            AppHelpers5.newRequestBuilder("https://app.example/ajax/api_parental_consent.php?action=request"),
                            "Authorization", body);
                    ((OkHttpClient) lazyClient.getValue()).newCall(request).enqueue(new ResponseCallback2(screenCallback, 23));
                }
                return;
            }
            case 15: {
                View optionView = (TextView) this.view;
                ResultHolder2 selectedStyle = (ResultHolder2) this.primary;
                TextStyle style = (TextStyle) this.secondary;
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.tertiary;
                String text7 = (String) this.quaternary;
                int none = StoryCreateActivity.NONE;
                optionView.performHapticFeedback(3);
                // The chosen style is stored in the shared holder before any sticker changes.
                selectedStyle.value = style;
                StoryStickerOverlay overlay = storyCreateActivity.stickerOverlay;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                    throw null;
                }
                // The sticker list is copied so that removing the last sticker below does not
                // change the list being inspected.
                List stickers = CollectionsKt.toList(overlay.stickerViews);
                if (!stickers.isEmpty()) {
                    // Only the most recent sticker is replaced, and only if it is a text sticker.
                    PlacedSticker last = (PlacedSticker) CollectionsKt.last(stickers);
                    if (last.type.equals("text")) {
                        StoryStickerOverlay overlay2 = storyCreateActivity.stickerOverlay;
                        if (overlay2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                            throw null;
                        }
                        overlay2.removeView(last.view);
                        // The view and its list entry are removed together, keeping the overlay
                        // and its sticker list in step.
                        overlay2.stickerViews.remove(last);
                    }
                }
                // The text is added as a new sticker in the chosen style whether or not one was
                // removed, so the sticker count grows by one when the last sticker was not text.
                storyCreateActivity.addTextSticker(text7, style);
                return;
            }
            default: {
                CompoundButton firstCheck = (CheckBox) this.primary;
                CompoundButton secondCheck = (CheckBox) this.secondary;
                View errorText = (TextView) this.view;
                Dialog dialog = (Dialog) this.tertiary;
                ValueTransform onAccept = (ValueTransform) this.quaternary;
                // Both checkboxes must be ticked; otherwise the error text is shown and the dialog
                // stays open.
                if (firstCheck.isChecked() && secondCheck.isChecked()) {
                    try {
                        // A failing dismiss is ignored so the accept callback still runs.
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    try {
                        // The callback is invoked with a fresh FormDefaults, and any exception it
                        // throws is swallowed.
                        onAccept.invoke(new FormDefaults());
                    } catch (Throwable ignored) {
                    }
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
