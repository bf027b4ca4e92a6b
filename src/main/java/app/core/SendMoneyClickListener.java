/*
 * Click handler for the send-money screen, with the action chosen by mode. Mode 0 closes the
 * activity, mode 1 clears the chosen recipient and resets the form, and any other mode validates
 * the amount and asks for confirmation. Every branch first plays the press animation on the
 * clicked view. The send branch reads the activity's sendLocked flag, selectedRecipient, balance
 * and input fields, and passes a SendMoneyAction2 to the options dialog as its confirm action.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.Locale;

import me.velrator.friendstime.SendMoneyActivity;
import app.ui.FtUtils;
import app.ui.ToastHelper;
import kotlin.text.StringsKt;

public final class SendMoneyClickListener implements View.OnClickListener {

  public final int mode;
  public final SendMoneyActivity activity;

  public SendMoneyClickListener(SendMoneyActivity activity, int id) {
    this.mode = id;
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    switch (mode) {
      case 0: {
        SendMoneyActivity host = this.activity;
        MotionUtils.animatePress(view);
        host.finish();
        return;
      }
      case 1: {
        SendMoneyActivity host = this.activity;
        MotionUtils.animatePress(view);
        // With selectedRecipient null, later send clicks do nothing until a recipient is chosen
        // again, because the send branch requires it.
        host.selectedRecipient = null;
        LinearLayout selectedWrap = host.selectedWrap;
        host.collapseView(selectedWrap);
        LinearLayout sendBlock = host.sendBlock;
        host.collapseView(sendBlock);
        TextView amountInput = host.amountInput;
        amountInput.setText("");
        TextView noteInput = host.noteInput;
        noteInput.setText("");
        return;
      }
      default: {
        SendMoneyActivity host = this.activity;
        MotionUtils.animatePress(view);
        // Once sendLocked is true, clicks on this branch only animate and do nothing else, which
        // stops duplicate confirmation dialogs.
        if (!host.sendLocked) {
          View sendBtn = host.sendBtn;
          if (sendBtn.isEnabled()) {
            app.ui.FriendItem recipient = host.selectedRecipient;
            if (recipient != null) {
              AppCompatEditText amountInput = host.amountInput;
              Editable amountText = amountInput.getText();
              double amount;
              String rawAmount = amountText != null ? amountText.toString() : null;
              // Text that does not parse, such as "abc", becomes 0.0 and is then rejected by the
              // minimum check.
              if (rawAmount != null) {
                // Accept a comma as decimal separator.
                Double parsed = StringsKt.toDoubleOrNull(rawAmount.replace(',', '.'));
                amount = parsed != null ? parsed : 0.0;
              } else {
                amount = 0.0;
              }
              // The checks run in order: below 0.5, above 500.0, then above the balance. For
              // example, 600 with a balance of 1000 is refused by the 500 limit before the balance
              // is compared. Exactly 0.5 and exactly 500.0 both pass.
              if (amount < 0.5) {
                ToastHelper.showToast(host, host.getString(2131961678));
              } else if (amount > 500.0) {
                ToastHelper.showToast(host, host.getString(2131961677));
              } else if (amount > host.balance) {
                ToastHelper.showToast(host, host.getString(2131961676));
              } else {
                AppCompatEditText noteInput = host.noteInput;
                Editable noteText = noteInput.getText();
                String rawNote;
                String note;
                // A field with no text gives an empty note; otherwise surrounding whitespace is
                // trimmed.
                if (noteText == null || (rawNote = noteText.toString()) == null
                    || (note = StringsKt.trim(rawNote).toString()) == null) {
                  note = "";
                }
                String title = host.getString(2131961675);
                String message = host.getString(2131961674, recipient.displayName,
                    String.format(Locale.GERMAN, "",
                        Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1)));
                String confirmLabel = host.getString(2131961681);
                String cancelLabel = host.getString(2131951925);
                // amount is a primitive and note an immutable string, so later edits to the input
                // fields cannot change the values this confirm action received.
                SendMoneyAction2 onConfirm =
                    new SendMoneyAction2(host, recipient, amount, note);
                FtUtils.showOptionsDialog(host, title, message, confirmLabel, cancelLabel, "",
                    false, false, null, onConfirm, 448);
                // The lock is set as soon as the dialog is requested, so a second click during the
                // 1500 ms delay cannot open another dialog.
                host.sendLocked = true;
                View sendButton = host.sendBtn;
                sendButton.postDelayed(new SendMoneyDelayedTask(host, 0), 1500L);
              }
            }
          }
        }
        return;
      }
    }
  }


}
