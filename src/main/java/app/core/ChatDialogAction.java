/*
 * Handles a choice from a chat message's bottom sheet, chosen by the index given at construction,
 * and every branch dismisses the sheet before acting on the stored message. Index 0 opens an emoji
 * picker whose pick becomes the reaction. Index 1 toggles a reminder for the message. Any other
 * index opens a dialog listing the message's readers. The reminder and reader branches open
 * nothing further when the message id is not positive, and the reader branch also stops when the
 * activity is finishing or destroyed.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;

import me.velrator.friendstime.ChatActivity;

public final class ChatDialogAction implements Action {
    public final SheetDialog dialog;
    public final ChatActivity activity;
    public final ChatMessage3 message;
    public final int index;

    public ChatDialogAction(SheetDialog bottomSheetDialog, ChatActivity chatActivity, ChatMessage3 chatMessage3, int i) {
        this.index = i;
        this.dialog = bottomSheetDialog;
        this.activity = chatActivity;
        this.message = chatMessage3;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        UnitValue unit = UnitValue.INSTANCE;
        ChatMessage3 chatMessage3 = this.message;
        AppCompatDialog appCompatDialog = this.dialog;
        switch (i) {
            case 0:
                appCompatDialog.dismiss();
                ChatActivity chatActivity = this.activity;
                // The picked emoji is sent as the reaction to the message.
                EmojiUtils.showPicker(chatActivity, emoji -> {
                    chatActivity.setReaction(chatMessage3, (String) emoji);
                    return unit;
                });
                return unit;
            case 1:
                appCompatDialog.dismiss();
                ChatActivity chatActivity2 = this.activity;
                int userId = chatActivity2.userId;
                int groupId = chatActivity2.groupId;
                String peerName = chatActivity2.peerName;
                int messageId = chatMessage3.id;
                // Only messages with a positive id get reminders; a reminder is identified by
                // three keys together: the user, the group and this message id.
                if (messageId > 0) {
                    if (ReminderUtils.hasReminder(chatActivity2, userId, groupId, messageId)) {
                        // an existing reminder is removed and its alarm cancelled
                        int reminderId = ReminderUtils.computeReminderId(userId, groupId, messageId);
                        ArrayList reminders = ReminderUtils.loadReminders(chatActivity2);
                        ArrayList remaining = new ArrayList();
                        int size = reminders.size();
                        int j = 0;
                        while (j < size) {
                            Object reminder = reminders.get(j);
                            j++;
                            if (((Reminder) reminder).id != reminderId) {
                                remaining.add(reminder);
                            }
                        }
                        ReminderUtils.saveReminders(chatActivity2, remaining);
                        // Cancelling the alarm is best effort. A missing AlarmManager or
                        // PendingIntent is skipped and any error is swallowed, so the success
                        // banner still shows once the reminder is gone from storage.
                        try {
                            AlarmManager alarmManager = null;
                            Object systemService = chatActivity2.getSystemService("alarm");
                            if (systemService instanceof AlarmManager) {
                                alarmManager = (AlarmManager) systemService;
                            }
                            if (alarmManager != null) {
                                PendingIntent pendingIntent = ReminderUtils.createPendingIntent(chatActivity2, reminderId, false);
                                if (pendingIntent != null) {
                                    alarmManager.cancel(pendingIntent);
                                    pendingIntent.cancel();
                                }
                            }
                        } catch (Throwable unused) {
                        }
                        String string = chatActivity2.getString(2131963122);
                        MessageBanner.showSuccess(chatActivity2, string);
                    } else {
                        // The time is read once, when the dialog is built, and the same value goes
                        // to both DelayedAction options instead of a time taken at the tap.
                        long currentTimeMillis = System.currentTimeMillis();
                        ReminderRequest request = new ReminderRequest(userId, groupId, messageId, chatActivity2, peerName);
                        // The dialog offers four choices with the same icon: two DelayedAction
                        // options (indexes 0 and 1) built from the shared request and start time,
                        // and two ReminderPickAction options (indexes 0 and 1) built from the
                        // request alone.
                        TaggedHolder dialogBuilderQ = DialogFactory.createDialog(chatActivity2, chatActivity2.getString(2131963133), chatActivity2.getString(2131963132), true);
                        String string2 = chatActivity2.getString(2131963118);
                        TaggedHolder.addOption(dialogBuilderQ, 2131231223, string2, false, null, null, new DelayedAction(request, currentTimeMillis, 0), 28);
                        String string3 = chatActivity2.getString(2131963119);
                        TaggedHolder.addOption(dialogBuilderQ, 2131231223, string3, false, null, null, new DelayedAction(request, currentTimeMillis, 1), 28);
                        String string4 = chatActivity2.getString(2131963134);
                        TaggedHolder.addOption(dialogBuilderQ, 2131231223, string4, false, null, null, new ReminderPickAction(request, 0), 28);
                        String string5 = chatActivity2.getString(2131963126);
                        TaggedHolder.addOption(dialogBuilderQ, 2131231223, string5, false, null, null, new ReminderPickAction(request, 1), 28);
                        dialogBuilderQ.showDialog();
                    }
                }
                return unit;
            default:
                appCompatDialog.dismiss();
                ChatActivity chatActivity3 = this.activity;
                ChatGroupApi chatGroupApiCreateSealedAddress = chatActivity3.createSealedAddress();
                int i5 = chatMessage3.id;
                if (!chatActivity3.isFinishing() && !chatActivity3.isDestroyed() && i5 > 0) {
                    float density = chatActivity3.getResources().getDisplayMetrics().density;
                    TaggedHolder dialogBuilderQ2 = DialogFactory.createDialog(chatActivity3, chatActivity3.getString(2131954740), null, true);
                    LinearLayout linearLayout = new LinearLayout(chatActivity3);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // placeholder rows shown while the list loads
                    for (int i6 = 0; i6 < 3; i6++) {
                        float rowDensity = chatActivity3.getResources().getDisplayMetrics().density;
                        View view = new View(chatActivity3);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (56 * rowDensity));
                        int i7 = (int) (16 * rowDensity);
                        int i8 = (int) (4 * rowDensity);
                        layoutParams.setMargins(i7, i8, i7, i8);
                        view.setLayoutParams(layoutParams);
                        view.setBackground(DialogFactory.createRoundedBackground(view, 14.0f));
                        view.setImportantForAccessibility(2);
                        linearLayout.addView(view);
                    }
                    TaggedHolder.addContent(dialogBuilderQ2, linearLayout, 0, 0, 6);
                    // The dialog is shown before any fetch starts, so the placeholders are visible
                    // while waiting. The handler receives the dialog, the placeholder layout, the
                    // message id and the density.
                    dialogBuilderQ2.showDialog();
                    ListResultHandler listResultHandler = new ListResultHandler(chatActivity3, dialogBuilderQ2, linearLayout, i5, density);
                    // When no group API is available, the handler is invoked at once with null
                    // instead of waiting on a fetch.
                    if (chatGroupApiCreateSealedAddress != null) {
                        // The fetch is keyed by the activity's group id, while the message id
                        // reaches only the handler, which CallbackDispatcher14 wraps together with
                        // the activity.
                        chatGroupApiCreateSealedAddress.fetchReadReceipts(chatActivity3.groupId, new CallbackDispatcher14(chatActivity3, listResultHandler));
                    } else {
                        listResultHandler.invoke(null);
                    }
                }
                return unit;
        }
    }
}
