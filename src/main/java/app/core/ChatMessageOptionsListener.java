/*
 * Handles a tap on one option in a chat message's options sheet, with kind choosing the branch.
 * The branches can reopen the message menu, show a reply preview, open a follow-up sheet whose
 * items depend on whether the message is the user's own, or open a sheet of five report reasons.
 * Others copy the text, send it off in a network request, or open an input dialog prefilled with
 * it. The copy, request and input branches take the text from the activity's cachedLabels entry
 * for the message id when one exists, and otherwise use the message's msg field. The two
 * constructors store the same four values and differ only in parameter order.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.view.View;

import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageOptionsListener implements View.OnClickListener {
    public final int kind;
    public final SheetDialog dialog;
    public final ChatActivity activity;
    public final ChatMessage3 message;

    public ChatMessageOptionsListener(SheetDialog sheetDialog, ChatActivity chatActivity, ChatMessage3 chatMessage, int kind) {
        this.kind = kind;
        this.dialog = sheetDialog;
        this.activity = chatActivity;
        this.message = chatMessage;
    }

    public ChatMessageOptionsListener(ChatActivity chatActivity, ChatMessage3 chatMessage, SheetDialog sheetDialog, int kind) {
        this.kind = kind;
        this.activity = chatActivity;
        this.message = chatMessage;
        this.dialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        SheetDialog dialog = this.dialog;
        ChatActivity activity = this.activity;
        ChatMessage3 message = this.message;
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                activity.showMessageMenu(message);
                return;
            case 1:
                // Here the preview is shown before the sheet is dismissed; the other branches
                // dismiss first.
                activity.showReplyPreview(message);
                dialog.dismiss();
                return;
            case 2: {
                dialog.dismiss();
                // One action of kind 6 backs every item in this sheet; del wraps it again with
                // kind 0, and ActionCallback2 wraps del with kind 0 for own messages and kind 1
                // for others.
                ChatActionHandler2 action = new ChatActionHandler2(activity, message, 6);
                MessageActionInvoker del = new MessageActionInvoker(activity, message, action, 0);
                // The subtitle string depends on whether the message is the user's own; the title
                // is the same in both cases.
                TaggedHolder sheet = DialogFactory.createSheet(activity, activity.getString(2131952820), message.mine ? activity.getString(2131952818) : activity.getString(2131952819), true);
                // Own messages get two items, the first backed by a MessageActionInvoker of kind
                // 1; other messages get only one item, with the same label as the own-message
                // second item.
                if (message.mine) {
                    String string = activity.getString(2131952816);
                    TaggedHolder.addItem(sheet, 2131231325, string, true, null, null, new MessageActionInvoker(activity, message, action, 1), 24);
                    String string2 = activity.getString(2131952817);
                    TaggedHolder.addItem(sheet, 2131231770, string2, false, null, null, new ActionCallback2(del, 0), 28);
                } else {
                    String string3 = activity.getString(2131952817);
                    TaggedHolder.addItem(sheet, 2131231770, string3, false, null, null, new ActionCallback2(del, 1), 28);
                }
                sheet.showDialog();
                return;
            }
            case 3: {
                dialog.dismiss();
                // labels, reasons and icons are parallel arrays read with the same index, so all
                // three must keep five entries in matching order; the loop bound below is fixed at
                // 5.
                String[] labels = {activity.getString(2131952882), activity.getString(2131952877), activity.getString(2131952880), activity.getString(2131952884), activity.getString(2131952881)};
                String[] reasons = {"spam", "harassment", "hate_speech", "inappropriate", "other"};
                int[] icons = {2131231338, 2131231783, 2131231348, 2131231263, 2131231332};
                TaggedHolder sheet = DialogFactory.createSheet(activity, activity.getString(2131952883), null, true);
                int i = 0;
                while (i < 5) {
                    // Each item's DeferredAction2 of kind 15 carries the reason code string, not
                    // the shown label, together with the message.
                    TaggedHolder.addItem(sheet, icons[i], labels[i], false, null, null, new DeferredAction2(15, reasons[i], activity, message), 28);
                    i++;
                }
                sheet.showDialog();
                return;
            }
            case 4: {
                Object systemService = activity.getSystemService("clipboard");
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                String cached = (String) activity.cachedLabels.get(message.id);
                // With no cached entry for the message id, the raw msg field is what gets copied.
                ClipData clip = ClipData.newPlainText("message", cached == null ? message.msg : cached);
                // The sensitive extra is only attempted on API level 33 and up, and any exception
                // while setting it is swallowed so the copy itself still goes ahead.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Mark the clip as sensitive so the system hides its preview.
                    try {
                        PersistableBundle extras = new PersistableBundle();
                        extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                        clip.getDescription().setExtras(extras);
                    } catch (Throwable ignored) {
                    }
                }
                clipboardManager.setPrimaryClip(clip);
                String copied = activity.getString(2131952804);
                MessageBanner.showSuccess(activity, copied);
                dialog.dismiss();
                return;
            }
            case 5: {
                String body = (String) activity.cachedLabels.get(message.id);
                if (body == null) {
                    body = message.msg;
                }
                dialog.dismiss();
                // A message whose cipherVersion is "me-e2ee-v1" skips straight to the warning
                // notice below and never sends a request.
                if (!Intrinsics.areEqual(message.cipherVersion, "me-e2ee-v1")) {
                    // A non-null body that matches NetworkClient.markerPattern also falls through
                    // to the warning notice; a null body or one without a match goes on to the
                    // blank check.
                    if (body == null || !NetworkClient.markerPattern.containsMatch(body)) {
                        // Blank text gets its own warning and no request is sent.
                        if (StringUtils.isBlank(body)) {
                            MessageBanner.showWarning(activity, activity.getString(2131952790));
                            return;
                        }
                        String translating = activity.getString(2131952789);
                        // A short progress banner, 1200 ms, is shown before the request is queued.
                        MessageBanner.showWithDefaults(activity, translating, null, 1200L, 4);
                        MessageApi translator = activity.client;
                        // client is late-initialised; reading it before the activity assigns it
                        // throws.
                        if (translator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        // The callback is built with the body and kind 2; the GET request carries
                        // the client's authToken, and the response reaches the callback through
                        // JsonResponseCallback6 of kind 0.
                        ChatActivityCallback2 callback = new ChatActivityCallback2(activity, body, 2);
                        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest("https://app.example/ajax/api_messages.php?action=threads", translator.authToken), new JsonResponseCallback6(0, callback));
                        return;
                    }
                }
                // Shared notice for the cipher-version and marker cases, shown as a WARN for 4500
                // ms.
                String notice = activity.getString(2131962883);
                MessageBanner.showInternal(activity, notice, NoticeType.WARN, 4500L);
                return;
            }
            default: {
                dialog.dismiss();
                String cached = (String) activity.cachedLabels.get(message.id);
                // editBody is both the dialog's prefilled text and an argument to the confirm
                // action, which also receives the message.
                String editBody = cached == null ? message.msg : cached;
                String title = activity.getString(2131952736);
                String hint = activity.getString(2131952734);
                String confirm = activity.getString(2131952904);
                FileTransferUtils.showInputDialog(activity, title, null, hint, editBody, confirm, activity.getString(2131952661), "\u270f\ufe0f", false, true, true, 0, false, null, new ActionLambda4(activity, editBody, message, 14), 30980);
                return;
            }
        }
    }
}
