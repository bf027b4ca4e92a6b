/*
 * Wraps one deferred UI action as a kind code plus four untyped slots, filled by one of five
 * constructors and read back by invoke. invoke casts the slots to the types the case for that kind
 * expects and runs it, calling into an activity or helper for admin review, chat reminders, game
 * drafts, mail compose and outbox, group logs and polls, live clips, map settings or org files.
 * Cases 6 and 14 take shared static locks (ReminderStore.lock, MailSync.queueLock,
 * OfflineMailCache.lock) around read-modify-write of stored lists. The constructor used must put
 * each value in the slot its case reads; the specialised constructors fix kind 7, 9 or 13 and do
 * this themselves.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.camera.camera2.adapter.CameraFactoryAdapter;
import androidx.camera.camera2.adapter.CameraFactoryProvider;
import androidx.camera.camera2.impl.CameraInteropStateCallbackRepository;
import androidx.camera.camera2.pipe.core.DurationNs;
import androidx.camera.core.impl.CameraThreadConfig;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminModulWartungActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SpotlightFrameLayout;
import me.velrator.ftui.FtuiEmptyState;

import org.json.JSONArray;
import org.json.JSONObject;
import ft.DialogHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred UI action with up to four captured values; {@link #kind} selects what {@link #invoke()} does.
 */
public final class ButtonAction implements app.core.Action {
    /**
     * Chooses the branch of invoke and is set once by a constructor. A value without its own case
     * runs the default branch.
     */
    public final int kind;
    /**
     * The four slots are untyped Objects, so a value of the wrong type for the kind fails with
     * ClassCastException only when invoke runs, not when the action is built.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Side-effect kinds return UnitValue.INSTANCE. Kinds 7, 8 and 9 return a ComposeRequest (the game draft), or null
     * after showing a validation message. Kinds 4, 5 and 12 return what the delegate returns.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Stays null. Cases 7, 8 and 9 return it after a validation message, so callers must treat
        // null as no draft.
        Object obj = null;
        // Each case reads the slots in its own order, and that order differs from case to case.
        // Cases 7, 9 and 13 rely on the slot placement done by their dedicated constructors.
        switch (kind) {
            case 0:
                SerializableInt intBox = (SerializableInt) this.first;
                AdminDashboardActivity adminDashboardActivity = (AdminDashboardActivity) this.second;
                ResultHolder2 firstResult = (ResultHolder2) this.third;
                ResultHolder2 secondResult = (ResultHolder2) this.fourth;
                // Shared countdown: each invoke lowers the boxed counter by one, and only the call
                // that reaches exactly zero posts the follow-up task. For a counter of 2, the
                // first call leaves 1 and does nothing; the second leaves 0 and posts. Further
                // calls go negative and never post again.
                int i3 = intBox.value - 1;
                intBox.value = i3;
                // The task goes through mainHandler, so the two result holders are handled on the
                // main thread and not on the caller's thread.
                if (i3 == 0) adminDashboardActivity.mainHandler.post(new ActionTask5(adminDashboardActivity, firstResult, secondResult, 8));
                return app.core.UnitValue.INSTANCE;
            case 1:
                // The protected-image loader of the admin case dialogs (SecureImagePreview); its
                // bitmap is set once the case image has loaded.
                SecureImagePreview imageLoadTask = (SecureImagePreview) this.first;
                AdminImageSafetyActivity adminImageSafetyActivity = (AdminImageSafetyActivity) this.second;
                ImageSafetyCase fall2 = (ImageSafetyCase) this.third;
                TaggedHolder dialogBuilder = (TaggedHolder) this.fourth;
                UnitValue unit = app.core.UnitValue.INSTANCE;
                Bitmap bitmap = imageLoadTask.bitmap;
                // A missing or recycled bitmap means the reviewer has not seen the image, so only
                // the warning is shown and no approval dialog opens.
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The message text embeds the case's fallId between the two fixed parts. The
                    // confirm callback gets the activity, the case and the dialog builder, so the
                    // approval runs only after the user confirms.
                    DialogHelper.showOptionsDialog(adminImageSafetyActivity, "Bild freigeben?", StringBuilders.buildString3(fall2.fallId, "Fall #", ": Das Bild bleibt online. Die Entscheidung wird mit deinem Konto protokolliert."), "Freigeben", "Abbrechen", "✅", false, false, null, new AdminImageSafetyAction2(adminImageSafetyActivity, fall2, dialogBuilder, 2), 448);
                } else {
                    MessageBanner.showWarning(adminImageSafetyActivity, "Das Bild ist nicht geladen — ohne Sicht auf das Bild wird nicht freigegeben.");
                }
                return unit;
            case 2:
                AdminModulWartungActivity adminModulWartungActivity = (AdminModulWartungActivity) this.first;
                ModuleItem moduleItem = (ModuleItem) this.second;
                String str = (String) this.third;
                LoadingIndicator loadingIndicator = (LoadingIndicator) this.fourth;
                int i5 = AdminModulWartungActivity.DEFAULT_VALUE;
                // Turns maintenance on (the true flag) for the module, with the captured string
                // and loading indicator. The request and UI updates happen inside setMaintenance.
                adminModulWartungActivity.setMaintenance(moduleItem, true, str, loadingIndicator);
                return app.core.UnitValue.INSTANCE;
            case 3:
                AdminPanelActivity adminPanelActivity = (AdminPanelActivity) this.first;
                Pair2[] pair2Arr = new Pair2[4];
                Report report = (Report) this.second;
                String str2 = (String) this.third;
                String str3 = (String) this.fourth;
                // Builds the four form fields of the resolve request: report id and source from
                // the Report, and decision and reason from the third and fourth slots.
                pair2Arr[0] = new Pair2("id", report.reportId);
                pair2Arr[1] = new Pair2("source", report.source);
                pair2Arr[2] = new Pair2("decision", str2);
                pair2Arr[3] = new Pair2("reason", str3);
                // Sent as admin action "report_resolve"; the result is handled entirely by
                // postAdminAction.
                adminPanelActivity.postAdminAction("report_resolve", MapUtils.mapOf(pair2Arr));
                return app.core.UnitValue.INSTANCE;
            case 6:
                SheetDialog bottomSheetDialog = (SheetDialog) this.first;
                ChatActivity chatActivity = (ChatActivity) this.second;
                ChatMessage3 chatMessage3 = (ChatMessage3) this.third;
                String str4 = (String) this.fourth;
                int i7 = ChatActivity.NONE;
                // The sheet is closed before the reminder work, so it disappears even when the
                // later save fails.
                bottomSheetDialog.dismiss();
                int i8 = chatActivity.userId;
                int i9 = chatActivity.groupId;
                String str5 = chatActivity.chatTitle;
                int i10 = chatMessage3.id;
                str5.getClass();
                str4.getClass();
                // Acts as a toggle keyed on (user id, group id, message id): an existing reminder
                // is removed and a success message shown, otherwise a new one is created below.
                TaskItem taskItemFindReminder = ReminderStore.findReminder(chatActivity, i8, i9, i10);
                if (taskItemFindReminder != null) {
                    ReminderStore.removeReminder(chatActivity, taskItemFindReminder.id);
                    String string = chatActivity.getString(2131964519);
                    string.getClass();
                    MessageBanner.showSuccess(chatActivity, string);
                } else {
                    boolean z2 = false;
                    // A new reminder needs a positive message id, a positive user or group id, and
                    // non-blank text. If any is missing, z2 stays false and the same failure toast
                    // as a failed save is shown.
                    if (i10 > 0 && (i8 > 0 || i9 > 0) && !StringUtils.isBlank(str4)) {
                        // Loading, appending and saving all happen under ReminderStore.lock. Another
                        // holder of the same lock therefore cannot save between this load and this
                        // save and lose its change.
                        synchronized (ReminderStore.lock) {
                            ArrayList arrayListLoadReminders = ReminderStore.loadReminders(chatActivity);
                            // The list is capped at 100 entries; at 100 nothing is added and the
                            // failure toast appears.
                            if (arrayListLoadReminders.size() < 100) {
                                long jCurrentTimeMillis = System.currentTimeMillis();
                                // Id from the creation time, offset by the current list size
                                long reminderId = (jCurrentTimeMillis * 1000) + (arrayListLoadReminders.size() % 1000);
                                // With a positive group id the reminder is stored with user id 0,
                                // so it belongs to the group chat. A negative group id is clamped
                                // to 0.
                                int i11 = i9 > 0 ? 0 : i8;
                                int i12 = i9 < 0 ? 0 : i9;
                                // The chat title is cut to at most 80 characters.
                                String reminderTitle = StringsKt.take(str5, 80);
                                String string2 = StringsKt.trim(str4).toString();
                                // Text longer than 200 characters is cut to 199, trailing
                                // whitespace is dropped and one ellipsis character (8230) is
                                // added, so the stored text is at most 200 characters.
                                if (string2.length() > 200) {
                                    string2 = StringsKt.trimEnd(StringsKt.take(string2, 199)).toString() + (char) 8230;
                                }
                                arrayListLoadReminders.add(new TaskItem(reminderId, i11, i12, reminderTitle, i10, string2, jCurrentTimeMillis, false));
                                // z2 takes the result of the save, so a failed write shows the
                                // same failure toast as a rejected input.
                                z2 = ReminderStore.saveReminders(chatActivity, arrayListLoadReminders);
                            }
                        }
                    }
                    if (z2) {
                        String string3 = chatActivity.getString(2131964520);
                        string3.getClass();
                        MessageBanner.showSuccess(chatActivity, string3);
                    } else {
                        AppHelpers2.showChatToast(chatActivity, 2131964510, chatActivity);
                    }
                }
                return app.core.UnitValue.INSTANCE;
            case 7:
                Editable text = ((EditText) this.second).getText();
                // Trimmed title; a null Editable becomes the empty string on the next line.
                String title = (text == null || (title = text.toString()) == null) ? null : StringsKt.trim(title).toString();
                if (title == null) title = "";
                // Converts the chosen calendar time to whole seconds, so it can be compared with
                // the current time in seconds.
                Long lValueOf = Long.valueOf(((Calendar) this.third).getTimeInMillis() / 1000);
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                int i;
                // Two checks run in order: an empty title gets one message; otherwise a start less
                // than 360 seconds ahead gets another. With now = 1000, a chosen 1300 is rejected
                // (300 < 360) and 1360 is accepted.
                if (title.length() != 0) {
                    if (lValueOf.longValue() - currentTimeMillis >= 360) {
                        // SerializableInt.value indexes placeholderNames directly; a value outside the
                        // array throws ArrayIndexOutOfBoundsException.
                        String string4 = AppUtils3.placeholderNames[((SerializableInt) this.first).value];
                        // Successful draft: title, start time in seconds and the selected
                        // placeholder name. The other two parts are null.
                        return new ComposeRequest(title, null, lValueOf, string4, null);
                    }
                    i = 2131959715;
                } else {
                    i = 2131959735;
                }
                // The message is shown on the activity captured in the fourth slot.
                ViewUtils.showMessage((Activity) this.fourth, i, (Activity) this.fourth);
                // Each validation failure shows its message and returns null. Callers get a
                // ComposeRequest only on success.
                return obj;
            case 8:
                Editable text2 = ((EditText) this.first).getText();
                // Question and solution are both read and trimmed the same way; a null Editable
                // gives the empty string.
                String question = (text2 == null || (question = text2.toString()) == null) ? null : StringsKt.trim(question).toString();
                if (question == null) question = "";
                Editable text3 = ((EditText) this.second).getText();
                String solution = (text3 == null || (solution = text3.toString()) == null) ? null : StringsKt.trim(solution).toString();
                if (solution == null) solution = "";
                int errorRes;
                // The question must be non-empty, and the solution must contain at least one
                // letter or digit. The loop returns at the first such character, so "?!" fails and
                // "a?" passes.
                if (question.length() != 0) {
                    String hint = "";
                    for (int i13 = 0; i13 < solution.length(); i13++) {
                        if (Character.isLetterOrDigit(solution.charAt(i13))) {
                            // The whole trimmed solution is sent, not only its letters or digits.
                            Pair2 solutionPair = new Pair2("solution", solution);
                            // The hint is optional: with no text it stays empty and is still sent
                            // as a "hint" field.
                            Editable text4 = ((EditText) this.fourth).getText();
                            if (text4 != null) {
                                String string6 = text4.toString();
                                if (string6 != null) {
                                    hint = StringsKt.trim(string6).toString();
                                }
                            }
                            // A riddle draft has no time or placeholder; its extra fields are the
                            // solution and hint pairs, in that order.
                            return new ComposeRequest(question, null, null, null, CollectionsKt.arrayListOf(new Pair2[]{solutionPair, new Pair2("hint", hint)}));
                        }
                    }
                    // The solution had no letter or digit; an empty question takes the other
                    // message in the else branch.
                    errorRes = 2131959721;
                } else {
                    errorRes = 2131959716;
                }
                // Validation messages for this kind go to the activity in the third slot.
                ViewUtils.showMessage((Activity) this.third, errorRes, (Activity) this.third);
                return obj;
            case 9:
                ArrayList arrayList = (ArrayList) this.second;
                // Reads every statement editor in list order, trimmed, with a null text turned
                // into the empty string.
                int capacity = CollectionsKt.collectionSizeOrDefault(arrayList, 10);
                ArrayList arrayList2 = new ArrayList(capacity);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Editable text5 = ((EditText) it.next()).getText();
                    String statement = (text5 == null || (statement = text5.toString()) == null) ? null : StringsKt.trim(statement).toString();
                    if (statement == null) statement = "";
                    arrayList2.add(statement);
                }
                // Default message, used when the list is empty, when any statement is empty, or
                // when the statements are not exactly three distinct values.
                int i14 = 2131959722;
                if (!arrayList2.isEmpty()) {
                    Iterator it2 = arrayList2.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            // The first empty statement leaves the loop with the default message.
                            if (((String) it2.next()).length() == 0) break;
                        } else {
                            int capacity2 = CollectionsKt.collectionSizeOrDefault(arrayList2, 10);
                            ArrayList arrayList3 = new ArrayList(capacity2);
                            Iterator it3 = arrayList2.iterator();
                            while (it3.hasNext()) {
                                // Lower-cased with Locale.ROOT so the duplicate check ignores case
                                // the same way on every device locale.
                                String lowerCase = ((String) it3.next()).toLowerCase(Locale.ROOT);
                                lowerCase.getClass();
                                arrayList3.add(lowerCase);
                            }
                            // All three statements must differ (ignoring case)
                            if (CollectionsKt.toSet(arrayList3).size() == 3) {
                                int i15 = ((SerializableInt) this.first).value;
                                // The chosen lie index must point at one of the three statements
                                // (0, 1 or 2). Outside that range the other message is picked
                                // before the break.
                                if (i15 >= 0 && i15 < 3) {
                                    ArrayList arrayList4 = new ArrayList();
                                    Iterator it4 = arrayList2.iterator();
                                    while (it4.hasNext()) {
                                        // Each statement becomes a repeated "statements[]" field
                                        // in editor order, keeping its original case.
                                        arrayList4.add(new Pair2("statements[]", (String) it4.next()));
                                    }
                                    // The lie index is sent as text, for example "2" for the third
                                    // statement.
                                    arrayList4.add(new Pair2("lie_idx", String.valueOf(((SerializableInt) this.first).value)));
                                    String description = "";
                                    Editable text6 = ((EditText) this.fourth).getText();
                                    if (text6 != null) {
                                        String string7 = text6.toString();
                                        if (string7 != null) {
                                            // The optional description from the fourth slot
                                            // becomes the request title; with no text it stays
                                            // empty.
                                            description = StringsKt.trim(string7).toString();
                                        }
                                    }
                                    return new ComposeRequest(description, null, null, null, arrayList4);
                                }
                                i14 = 2131959718;
                            }
                            // Leaves the scan after the distinctness check, with i14 set to the
                            // message chosen above.
                            break;
                        }
                    }
                }
                // Shown on the activity in the third slot; then null is returned.
                ViewUtils.showMessage((Activity) this.third, i14, (Activity) this.third);
                return obj;
            case 10:
                PopupWindow popupWindow = (PopupWindow) this.first;
                Activity activity = (Activity) this.second;
                Comment comment = (Comment) this.third;
                ReactionPopup reactionPopup = (ReactionPopup) this.fourth;
                // Anything thrown by dismiss is swallowed, so the emoji picker still opens.
                try {
                    popupWindow.dismiss();
                } catch (Throwable th) {
                }
                // The picked emoji is handled by ReactionPick, which holds the comment and the
                // reaction popup.
                EmojiUtils.showPicker(activity, new ReactionPick(comment, reactionPopup));
                return app.core.UnitValue.INSTANCE;
            case 11:
                FtMailActivity mailActivity = (FtMailActivity) this.second;
                ArrayList arrayList5 = mailActivity.composeItems;
                ArrayList arrayList6 = (ArrayList) this.third;
                JSONObject jSONObject = (JSONObject) this.fourth;
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                // The first slot's target is run and must return Boolean true. On false nothing is
                // changed and the compose screen stays closed.
                if (((Boolean) ((DeferredAction2) ((CallbackHandler2) this.first).target).invoke()).booleanValue()) {
                    // Replaces the activity's compose items with the captured list, shows a toast,
                    // then opens compose with the JSON from the fourth slot. The list is refilled
                    // before showCompose is called.
                    arrayList5.clear();
                    arrayList5.addAll(arrayList6);
                    String string8 = mailActivity.getString(2131954259);
                    string8.getClass();
                    mailActivity.showToastText(string8);
                    mailActivity.showCompose(jSONObject);
                }
                return app.core.UnitValue.INSTANCE;
            case 12:
                FtMailActivity ftMailActivity = (FtMailActivity) this.first;
                JSONObject jSONObject2 = (JSONObject) this.second;
                String str7 = (String) this.fourth;
                ResultHolder2 colorHolder = (ResultHolder2) this.third;
                RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                List list = MailClient.folderNames;
                // Without a label JSON object, the id sent is the empty string.
                String labelId = jSONObject2 != null ? jSONObject2.optString("id") : null;
                if (labelId == null) labelId = "";
                // Saves the label through a multipart "label_save" call with id, name and the
                // color currently held in the holder. The value of that call is returned to the
                // caller instead of UnitValue.
                return MailClient.postMultipartSimple(ftMailActivity, "label_save", MapUtils.mapOf(new Pair2[]{new Pair2("id", labelId), new Pair2("name", str7), new Pair2("color", colorHolder.value)}), null, 24);
            case 13:
                BooleanHolder changedFlag = (BooleanHolder) this.first;
                ResultHolder2 bodyHolder = (ResultHolder2) this.third;
                FtMailActivity ftMailActivity2 = (FtMailActivity) this.second;
                BooleanHolder closeFlag = (BooleanHolder) this.fourth;
                RegexPattern regexPattern3 = FtMailActivity.HTML_TAG_PATTERN;
                // The draft is discarded at once only when nothing was changed and the body is
                // blank. Any change, or any body text, opens a confirmation dialog first.
                if (!changedFlag.value) {
                    Object bodyValue = bodyHolder.value;
                    bodyValue.getClass();
                    if (StringUtils.isBlank((CharSequence) bodyValue)) {
                        FtMailActivity.discardCompose(closeFlag, bodyHolder, ftMailActivity2);
                        return app.core.UnitValue.INSTANCE;
                    }
                }
                String string9 = ftMailActivity2.getString(2131954124);
                string9.getClass();
                String string10 = ftMailActivity2.getString(2131954125);
                string10.getClass();
                String confirmLabel = ftMailActivity2.getString(2131954124);
                confirmLabel.getClass();
                // The same string serves as dialog title and confirm label. The confirm callback
                // gets the same flag, holder and activity that discardCompose would use.
                DialogHelper.showOptionsDialog(ftMailActivity2, string9, string10, confirmLabel, ftMailActivity2.getString(2131954104), null, true, false, null, new ft.ListUpdate(closeFlag, bodyHolder, ftMailActivity2, 8), 416);
                return app.core.UnitValue.INSTANCE;
            case 14:
                FtMailActivity ftMailActivity3 = (FtMailActivity) this.first;
                String str9 = (String) this.second;
                List list2 = (List) this.third;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.fourth;
                RegexPattern regexPattern4 = FtMailActivity.HTML_TAG_PATTERN;
                AtomicBoolean atomicBoolean = MailSync.running;
                Context applicationContext = ftMailActivity3.getApplicationContext();
                applicationContext.getClass();
                // Without a positive account id the queue is not touched, removedFromQueue stays
                // false and the server path is taken.
                int i16 = MailSync.getAccountId(applicationContext);
                boolean removedFromQueue = false;
                if (i16 > 0) {
                    // The in-flight check and the queue rewrite run under one MailSync.queueLock, so
                    // code taking the same lock cannot start sending this item between them. An
                    // item already in flight stays queued and takes the server path below.
                    synchronized (MailSync.queueLock) {
                        // Only an item not in inFlightIds is removed from the local outbox queue.
                        if (!MailSync.inFlightIds.contains(str9)) {
                            JSONArray jSONArrayReadQueue = OfflineMailCache.readQueue(i16, applicationContext);
                            JSONArray jSONArray = new JSONArray();
                            int length = jSONArrayReadQueue.length();
                            // Rebuilds the queue without the entry whose "k" equals the id.
                            // Entries that are not JSON objects are also left out of the new
                            // array.
                            for (int i17 = 0; i17 < length; i17++) {
                                JSONObject jSONObjectOptJSONObject = jSONArrayReadQueue.optJSONObject(i17);
                                if (jSONObjectOptJSONObject != null) {
                                    if (Intrinsics.areEqual(jSONObjectOptJSONObject.optString("k"), str9)) {
                                        removedFromQueue = true;
                                    } else {
                                        jSONArray.put(jSONObjectOptJSONObject);
                                    }
                                }
                            }
                            // The queue is written back only when an entry was removed.
                            if (removedFromQueue) {
                                OfflineMailCache.writeQueue(applicationContext, i16, jSONArray);
                            }
                        }
                    }
                }
                // When the item was taken from the local queue, no server call is made; the listed
                // messages are put back into the offline cache and the list is refreshed.
                if (removedFromQueue) {
                    List list3 = OfflineMailCache.retentionDays;
                    int i18 = ftMailActivity3.accountId;
                    list2.getClass();
                    HashSet hashSet = new HashSet();
                    // The folder indexes are updated under OfflineMailCache.lock, so other code
                    // using that lock does not interleave with these record writes.
                    synchronized (OfflineMailCache.lock) {
                        Iterator it5 = list2.iterator();
                        while (it5.hasNext()) {
                            JSONObject jSONObject3 = (JSONObject) it5.next();
                            String strOptString = jSONObject3.optString("folder");
                            // A blank folder is taken from the id up to the first '.'. For
                            // example, id "x.42" gives folder "x". Messages whose folder is not in
                            // MailClient.folderNames are skipped.
                            if (StringUtils.isBlank(strOptString)) {
                                String strOptString2 = jSONObject3.optString("id");
                                strOptString2.getClass();
                                strOptString = StringsKt.substringBefore(strOptString2, '.', strOptString2);
                            }
                            // Each kept message is stored in its folder's index under its id,
                            // replacing any record with the same id, and the folder is noted for
                            // the change notice.
                            if (MailClient.folderNames.contains(strOptString)) {
                                OfflineMailCache.loadIndex(ftMailActivity3, i18, strOptString).records.put(jSONObject3.optString("id"), jSONObject3);
                                hashSet.add(strOptString);
                            }
                        }
                    }
                    // The change notice is sent after the lock is released and carries only the
                    // folders that got records.
                    OfflineMailCache.notifyChanged(ftMailActivity3, i18, hashSet);
                    String string11 = ftMailActivity3.getString(2131954283);
                    string11.getClass();
                    FtMailActivity.showToast(ftMailActivity3, string11, null, null, 14);
                    // During a sync the whole list is reloaded; otherwise only the current view
                    // is.
                    if (ftMailActivity3.syncing) ftMailActivity3.reloadList(); else ftMailActivity3.reloadCurrent();
                } else {
                    // The item was not in the local queue (or was in flight, or there was no
                    // account), so the request is sent to the server with a progress display,
                    // using the captured parameter map.
                    ftMailActivity3.runWithProgress(new CallbackDispatcher(linkedHashMap, ftMailActivity3, 18), new MailActionHandler(ftMailActivity3, 8));
                }
                return app.core.UnitValue.INSTANCE;
            case 15:
                MaterialButton hapticButton = (MaterialButton) this.first;
                FtueOverlay ftueOverlay = (FtueOverlay) this.second;
                TutorialStep tutorialStep = (TutorialStep) this.third;
                View view = (View) this.fourth;
                try {
                    // Haptic failure is ignored so the step still advances.
                    hapticButton.performHapticFeedback(1);
                } catch (Throwable th2) {
                }
                boolean z3 = FtueTutorial.tutorialActive;
                Activity overlayActivity = ftueOverlay.activity;
                // The step is recorded as done before the fade begins.
                FtueTutorial.markStepDone(tutorialStep.number, overlayActivity);
                // After the fade the spotlight is taken off and the next open step is shown (or
                // the tutorial ends).
                ((SpotlightFrameLayout) view).animate().alpha(0.0f).setDuration(160L).withEndAction(() -> {
                    FtueOverlay.removeFromParent(view);
                    ftueOverlay.showNextStep();
                }).start();
                return app.core.UnitValue.INSTANCE;
            case 16:
                GroupExtrasSection groupExtrasSection = (GroupExtrasSection) this.first;
                com.google.android.material.button.MaterialButton materialButton = (com.google.android.material.button.MaterialButton) this.second;
                ChallengeData g5Challenge = (ChallengeData) this.third;
                String str10 = (String) this.fourth;
                UnitValue unit2 = app.core.UnitValue.INSTANCE;
                // The busy flag and the button are reset on both outcomes, so the form can be
                // submitted again.
                groupExtrasSection.busy = false;
                materialButton.setEnabled(true);
                GroupExtrasActivity groupExtrasActivity = groupExtrasSection.activity;
                // A null challenge means failure: the given error text is shown, or a fallback
                // string when none is given.
                if (g5Challenge == null) {
                    MessageBanner.showError(groupExtrasActivity, str10 == null ? groupExtrasSection.resolveString(2131954302) : str10);
                } else {
                    MessageBanner.showSuccess(groupExtrasActivity, groupExtrasSection.resolveString(2131954303));
                    // On success the create panel is detached from its parent if it has one, its
                    // field is cleared and the challenge list is reloaded.
                    View view2 = groupExtrasSection.createPanel;
                    if (view2 != null) {
                        ViewParent viewParent = view2.getParent();
                        ViewGroup viewGroup = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
                        if (viewGroup != null) {
                            viewGroup.removeView(view2);
                        }
                    }
                    groupExtrasSection.createPanel = null;
                    groupExtrasSection.loadChallenges();
                }
                return unit2;
            case 17:
                List list4 = (List) this.first;
                Activity activity2 = (Activity) this.second;
                String str11 = (String) this.third;
                String str12 = (String) this.fourth;
                // A null list means the load failed: the given error text is shown, or a fallback
                // when it is null, and no sheet opens.
                if (list4 == null) {
                    if (str11 == null) {
                        str11 = activity2.getString(2131965679);
                        str11.getClass();
                    }
                    MessageBanner.showError(activity2, str11);
                } else {
                    // The sheet uses a fixed title and the fourth-slot string as subtitle.
                    TaggedHolder sheet = DialogFactory.createSheet(activity2, activity2.getString(2131965695), str12, true);
                    // An empty log shows one text row and no entries.
                    if (list4.isEmpty()) {
                        String string12 = activity2.getString(2131965682);
                        string12.getClass();
                        sheet.addTextRow(string12);
                    } else {
                        String string13 = activity2.getString(2131965683);
                        string13.getClass();
                        sheet.addTextRow(string13);
                        Iterator it6 = list4.iterator();
                        while (it6.hasNext()) {
                            GroupLogEntry groupLogEntry = (GroupLogEntry) it6.next();
                            String str13 = groupLogEntry.actorName;
                            String str14 = groupLogEntry.note;
                            String str15 = groupLogEntry.targetName;
                            String str16 = groupLogEntry.action;
                            // A blank actor name is replaced by a placeholder string.
                            String actor = str13;
                            if (StringUtils.isBlank(str13)) {
                                String string14 = activity2.getString(2131965724);
                                string14.getClass();
                                actor = string14;
                            }
                            // Known action codes are mapped to readable labels; any other code is
                            // shown as the raw code.
                            String str17 = str16;
                            switch (str16) {
                                case "update_group_settings":
                                    str17 = activity2.getString(2131965694);
                                    str17.getClass();
                                    break;
                                case "demote_to_member":
                                    str17 = activity2.getString(2131965681);
                                    str17.getClass();
                                    break;
                                case "pin_post":
                                    str17 = activity2.getString(2131965688);
                                    str17.getClass();
                                    break;
                                case "create_invite_link":
                                    str17 = activity2.getString(2131965684);
                                    str17.getClass();
                                    break;
                                case "mute":
                                    str17 = activity2.getString(2131965687);
                                    str17.getClass();
                                    break;
                                case "warn":
                                    str17 = activity2.getString(2131965697);
                                    str17.getClass();
                                    break;
                                case "promote_to_admin":
                                    str17 = activity2.getString(2131965689);
                                    str17.getClass();
                                    break;
                                case "approve_post":
                                    str17 = activity2.getString(2131965680);
                                    str17.getClass();
                                    break;
                                case "unpin_post":
                                    str17 = activity2.getString(2131965696);
                                    str17.getClass();
                                    break;
                                case "revoke_invite_link":
                                    str17 = activity2.getString(2131965686);
                                    str17.getClass();
                                    break;
                                case "reject_post":
                                    str17 = activity2.getString(2131965690);
                                    str17.getClass();
                                    break;
                                case "join_via_token":
                                    str17 = activity2.getString(2131965685);
                                    str17.getClass();
                                    break;
                            }
                            // Headline for the row, formatted from the actor and the action label.
                            String string15 = activity2.getString(2131965693, actor, str17);
                            string15.getClass();
                            // The detail line is target (if not blank), time, and note (if not
                            // blank), joined by " · ". A row with all three reads "target · time ·
                            // note"; one with only a time shows just the time.
                            ArrayList arrayList7 = new ArrayList();
                            if (!StringUtils.isBlank(str15)) {
                                String string16 = activity2.getString(2131965692, str15);
                                string16.getClass();
                                arrayList7.add(string16);
                            }
                            arrayList7.add(DialogFactory.formatTime(activity2, groupLogEntry.createdAt, ""));
                            if (!StringUtils.isBlank(str14)) {
                                String string17 = activity2.getString(2131965691, str14);
                                string17.getClass();
                                arrayList7.add(string17);
                            }
                            // Icon per action code. Unknown codes, and "update_group_settings"
                            // (which has no case here), keep the notification icon.
                            int i19 = R.drawable.ic_notification;
                            switch (str16) {
                                case "demote_to_member":
                                    i19 = R.drawable.ic_users_multi;
                                    break;
                                case "pin_post":
                                    i19 = R.drawable.ic_messages;
                                    break;
                                case "create_invite_link":
                                    i19 = R.drawable.ic_link;
                                    break;
                                case "mute":
                                    i19 = R.drawable.ic_plus;
                                    break;
                                case "warn":
                                    i19 = R.drawable.ic_plus;
                                    break;
                                case "promote_to_admin":
                                    i19 = R.drawable.ic_users_multi;
                                    break;
                                case "approve_post":
                                    i19 = R.drawable.ic_messages;
                                    break;
                                case "unpin_post":
                                    i19 = R.drawable.ic_messages;
                                    break;
                                case "revoke_invite_link":
                                    i19 = R.drawable.ic_link;
                                    break;
                                case "reject_post":
                                    i19 = R.drawable.ic_messages;
                                    break;
                                case "join_via_token":
                                    i19 = R.drawable.ic_link;
                                    break;
                            }
                            View rowView = DialogFactory.createRow(activity2, i19, string15, null, CollectionsKt.joinToString(arrayList7, " · ", "", "", -1, "...", null), null, 24);
                            // Rows are made neither clickable nor focusable, so the log is
                            // read-only.
                            rowView.setClickable(false);
                            rowView.setFocusable(false);
                            TaggedHolder.addView(sheet, rowView, 0, 0, 6);
                        }
                    }
                    // The sheet is shown only after all rows are added.
                    sheet.showDialog();
                }
                return app.core.UnitValue.INSTANCE;
            case 18:
                GroupExtrasActivity groupExtrasActivity2 = (GroupExtrasActivity) this.first;
                PollData2 pollOption2 = (PollData2) this.second;
                PollData2 pollOption22 = (PollData2) this.third;
                String str18 = (String) this.fourth;
                UnitValue unit3 = app.core.UnitValue.INSTANCE;
                // The poll id is taken out of selectedIds on both outcomes, so the poll can be
                // acted on again.
                groupExtrasActivity2.selectedIds.remove(pollOption2.id);
                // A null updated poll means failure; the given error, or a fallback, is shown and
                // the card is left as it is.
                if (pollOption22 == null) {
                    if (str18 == null) {
                        str18 = groupExtrasActivity2.getString(2131965562);
                        str18.getClass();
                    }
                    MessageBanner.showError(groupExtrasActivity2, str18);
                } else {
                    ViewGroup content = groupExtrasActivity2.content;
                    // content must be initialised; a null field throws through
                    // Intrinsics.throwUninitializedPropertyAccessException.
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    // The card is found by tag "poll_" plus the id, for example "poll_7". If no
                    // such view exists, nothing is replaced.
                    View pollView = content.findViewWithTag("poll_" + pollOption2.id);
                    if (pollView != null) {
                        content = groupExtrasActivity2.content;
                        if (content == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        int iIndexOfChild = content.indexOfChild(pollView);
                        if (iIndexOfChild >= 0) {
                            ViewGroup.LayoutParams layoutParams = pollView.getLayoutParams();
                            ViewGroup view3 = groupExtrasActivity2.content;
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            // The old card is removed and the new one inserted at the same index
                            // with the old layout params, so the list order and sizing stay the
                            // same.
                            view3.removeViewAt(iIndexOfChild);
                            ViewGroup view4 = groupExtrasActivity2.content;
                            if (view4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            view4.addView(groupExtrasActivity2.buildPollCard(pollOption22), iIndexOfChild, layoutParams);
                        }
                    }
                }
                return unit3;
            case 19:
                GroupExtrasActivity groupExtrasActivity3 = (GroupExtrasActivity) this.first;
                com.google.android.material.button.MaterialButton materialButton2 = (com.google.android.material.button.MaterialButton) this.second;
                Integer num = (Integer) this.third;
                String str19 = (String) this.fourth;
                UnitValue unit4 = app.core.UnitValue.INSTANCE;
                // The submitting flag and the button are reset on both outcomes.
                groupExtrasActivity3.submitting = false;
                materialButton2.setEnabled(true);
                // A null poll id means failure: the given error, or a fallback, is shown.
                if (num == null) {
                    if (str19 == null) {
                        str19 = groupExtrasActivity3.getString(2131965548);
                        str19.getClass();
                    }
                    MessageBanner.showError(groupExtrasActivity3, str19);
                } else {
                    String string18 = groupExtrasActivity3.getString(2131965549);
                    string18.getClass();
                    MessageBanner.showSuccess(groupExtrasActivity3, string18);
                    // On success the new-poll form is detached from its parent if attached, its
                    // field is cleared and the polls are reloaded.
                    View view5 = groupExtrasActivity3.newPollForm;
                    if (view5 != null) {
                        ViewParent viewParent2 = view5.getParent();
                        ViewGroup viewGroup2 = viewParent2 instanceof ViewGroup ? (ViewGroup) viewParent2 : null;
                        if (viewGroup2 != null) {
                            viewGroup2.removeView(view5);
                        }
                    }
                    groupExtrasActivity3.newPollForm = null;
                    groupExtrasActivity3.loadPolls();
                }
                return unit4;
            case 20:
                PopupWindow popupWindow2 = (PopupWindow) this.first;
                Context context2 = (Context) this.second;
                String str20 = (String) this.third;
                GroupDetailCallback groupDetailCallback = (GroupDetailCallback) this.fourth;
                // Errors from dismiss are ignored so the picker still opens.
                try {
                    popupWindow2.dismiss();
                } catch (Throwable th3) {
                }
                // The picked emoji goes to JsonResponseHandler3 (kind 29) with the captured string
                // and group callback.
                EmojiUtils.showPicker(context2, new JsonResponseHandler3(str20, groupDetailCallback, 29));
                return app.core.UnitValue.INSTANCE;
            case 21:
                androidx.fragment.app.FragmentActivity fragmentActivity = (androidx.fragment.app.FragmentActivity) this.first;
                String str21 = (String) this.second;
                LiveCreatorInfo liveCreatorInfo = (LiveCreatorInfo) this.third;
                String str22 = (String) this.fourth;
                // Nothing is shown unless FollowListLoader.isAlive reports the activity as usable.
                if (FollowListLoader.isAlive(fragmentActivity)) {
                    TaggedHolder sheet2 = DialogFactory.createSheet(fragmentActivity, str22, null, true);
                    String string19 = fragmentActivity.getString(2131960590);
                    string19.getClass();
                    // Two options: the first gets the activity and creator info, the second also
                    // the captured string.
                    TaggedHolder.addOption(sheet2, 2131231368, string19, false, null, null, new ActionCallbackHolder(fragmentActivity, liveCreatorInfo, 24), 28);
                    String string20 = fragmentActivity.getString(2131960589);
                    string20.getClass();
                    TaggedHolder.addOption(sheet2, 2131231190, string20, true, null, null, new ft.ListUpdate(fragmentActivity, str21, liveCreatorInfo, 24), 24);
                    sheet2.showDialog();
                }
                return app.core.UnitValue.INSTANCE;
            case 22:
                TaggedHolder dialogBuilder2 = (TaggedHolder) this.first;
                LiveClip liveClip = (LiveClip) this.second;
                Activity activity3 = (Activity) this.third;
                String str23 = (String) this.fourth;
                // The dialog is closed first on both paths.
                dialogBuilder2.dismissDialog();
                // Clip options open only for a ready clip; otherwise a message is shown instead.
                if (liveClip.ready) {
                    List list5 = LiveClipHelper.durationOptions;
                    LiveClipHelper.showClipOptions(activity3, liveClip, str23);
                } else {
                    ViewUtils.showMessage(activity3, 2131958328, activity3);
                }
                return app.core.UnitValue.INSTANCE;
            case 23:
                TaggedHolder dialogBuilder3 = (TaggedHolder) this.first;
                Activity activity4 = (Activity) this.second;
                String str24 = (String) this.third;
                String str25 = (String) this.fourth;
                // The dialog is closed before sharing, so it is gone even if sharing fails.
                dialogBuilder3.dismissDialog();
                // Any throwable from the string lookup or from shareLink is caught and turned into
                // a message, so the action never throws.
                try {
                    String string21 = activity4.getString(2131958324);
                    string21.getClass();
                    // The support message (or, without one, the stream url) under the request title.
                    ShareHelper.shareLink(activity4, str24, string21, str25);
                } catch (Throwable th4) {
                    AppHelpers2.showMessage(activity4, 2131958321, activity4);
                }
                return app.core.UnitValue.INSTANCE;
            case 24:
                ((VoiceChannelListener) this.first).onMessageReceived((String) this.second, (String) this.third, (RemoteVideoTrack) this.fourth);
                return app.core.UnitValue.INSTANCE;
            case 25:
                LiveLocationMapActivity liveLocationMapActivity = (LiveLocationMapActivity) this.first;
                app.ui.MapSource tileSource = (app.ui.MapSource) this.second;
                FtMapView ftMapView = (FtMapView) this.third;
                LinearLayout linearLayout = (LinearLayout) this.fourth;
                int i20 = LiveLocationMapActivity.DEFAULT_VALUE;
                MapStylePrefs mapPrefs = liveLocationMapActivity.getSettings();
                String styleId = tileSource.id;
                mapPrefs.getClass();
                // The chosen style id is saved under "map_style" with apply and set on the map
                // right away. The menu is then rebuilt with the same container, activity and map.
                mapPrefs.prefs.edit().putString("map_style", styleId).apply();
                ftMapView.setStyle(styleId);
                LiveLocationMapActivity.buildMenu(linearLayout, liveLocationMapActivity, ftMapView);
                return app.core.UnitValue.INSTANCE;
            case 26:
                LiveLocationMapActivity liveLocationMapActivity2 = (LiveLocationMapActivity) this.first;
                String str26 = (String) this.second;
                LinearLayout linearLayout2 = (LinearLayout) this.third;
                FtMapView ftMapView2 = (FtMapView) this.fourth;
                int i21 = LiveLocationMapActivity.DEFAULT_VALUE;
                MapStylePrefs mapPrefs2 = liveLocationMapActivity2.getSettings();
                mapPrefs2.getClass();
                str26.getClass();
                // Only values in MOVING_ACTIVITIES are saved as "motion_override"; any other value
                // is saved as the empty string.
                mapPrefs2.prefs.edit().putString("motion_override", ActivityTracker.MOVING_ACTIVITIES.contains(str26) ? str26 : "").apply();
                ConcurrentHashMap concurrentHashMap = LiveLocationService.activeRequests;
                // If the location service is running and has a collector, its detectedActivity is
                // set to the chosen value even when that value was not saved. No service, no
                // collector, or any throwable leaves it as it is.
                try {
                    LiveLocationService liveLocationService = LiveLocationService.instance;
                    if (liveLocationService != null) {
                        ActivityTracker activityTracker = liveLocationService.pointCollector;
                        if (activityTracker != null) {
                            activityTracker.detectedActivity = str26;
                        }
                    }
                } catch (Throwable th5) {
                }
                // The menu is rebuilt after the change with the same container, activity and map.
                LiveLocationMapActivity.buildMenu(linearLayout2, liveLocationMapActivity2, ftMapView2);
                return app.core.UnitValue.INSTANCE;
            case 27:
                ShimmerView shimmerView = (ShimmerView) this.first;
                FtuiEmptyState ftuiEmptyState = (FtuiEmptyState) this.second;
                ResultHolder2 resultHolder = (ResultHolder2) this.third;
                LinearLayout linearLayout3 = (LinearLayout) this.fourth;
                int i22 = MemoriesActivity.DEFAULT_VALUE;
                // Hides both the loading shimmer and the empty state, so only the network error
                // shows.
                shimmerView.setVisibility(View.GONE);
                ftuiEmptyState.setVisibility(View.GONE);
                // The retry action (ActionLambda2 kind 11) gets the container, the shimmer and the
                // result holder. The container is made visible only after the error content is
                // added.
                UiUtils.showNetworkError(linearLayout3, new ActionLambda2(linearLayout3, shimmerView, resultHolder, 11));
                linearLayout3.setVisibility(View.VISIBLE);
                return app.core.UnitValue.INSTANCE;
            case 28:
                OrgActivity orgActivity = (OrgActivity) this.first;
                String str27 = (String) this.second;
                ApiResponse3 apiResponse3 = (ApiResponse3) this.third;
                FileItem fileItem = (FileItem) this.fourth;
                int i23 = OrgActivity.EMPTY_FLAG;
                // Progress is hidden first on every path. The file opens only when a link is given
                // and it points at the app's own host (UrlSafety). Otherwise the response message
                // is shown, or a fallback when it is blank.
                orgActivity.setProgressVisible(false);
                if (str27 == null || !UrlSafety.isTrustedUrl(str27, false)) {
                    String str28 = apiResponse3.message;
                    if (StringUtils.isBlank(str28)) {
                        String string22 = orgActivity.getString(2131960321);
                        string22.getClass();
                        str28 = string22;
                    }
                    MessageBanner.showError(orgActivity, str28);
                } else {
                    // The link opens in the app that views or downloads it (ACTION_VIEW).
                    AppUtils3.openExternalLink(orgActivity, str27);
                }
                return app.core.UnitValue.INSTANCE;
            default:
                // Any kind without its own case above runs this branch. It updates the meeting
                // participant with the three values and the flag false.
                OrgMeetingActivity.updateParticipant((OrgMeetingActivity) this.first, (String) this.second, (String) this.third, (RemoteVideoTrack) this.fourth, false);
                return app.core.UnitValue.INSTANCE;
        }
    }

    /**
     * Puts obj2 in the fourth slot and the result holder in the third, so arguments (a, b, c, h)
     * give first = a, second = b, third = h, fourth = c.
     */
    public ButtonAction(KeyEvent.Callback callback, Object obj, Object obj2, ResultHolder2 resultHolder, int i2) {
        this.kind = i2;
        this.first = callback;
        this.second = obj;
        this.fourth = obj2;
        this.third = resultHolder;
    }

    /**
     * General form: the four values go to the slots in argument order, and the kind is given by
     * the caller.
     */
    public ButtonAction(Object obj, Object obj2, Object obj3, Object obj4, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Fixes kind 13 and places the values where that case reads them: the flags in first and
     * fourth, the activity in second, the body holder in third.
     */
    public ButtonAction(BooleanHolder changedFlag, ResultHolder2 bodyHolder, FtMailActivity ftMailActivity, BooleanHolder closeFlag) {
        this.kind = 13;
        this.first = changedFlag;
        this.third = bodyHolder;
        this.second = ftMailActivity;
        this.fourth = closeFlag;
    }

    /**
     * Fixes kind 9: statement editors in second, the activity for messages in third, the lie-index
     * box in first, the description editor in fourth.
     */
    public ButtonAction(ArrayList arrayList, Activity activity, SerializableInt intBox, EditText editText) {
        this.kind = 9;
        this.second = arrayList;
        this.third = activity;
        this.first = intBox;
        this.fourth = editText;
    }

    /**
     * Fixes kind 7: title editor in second, start calendar in third, activity for messages in
     * fourth, placeholder index box in first.
     */
    public ButtonAction(EditText editText, Calendar calendar, Activity activity, SerializableInt intBox) {
        this.kind = 7;
        this.second = editText;
        this.third = calendar;
        this.fourth = activity;
        this.first = intBox;
    }
}
