package app.core;


import app.ui.DialogHelper2;
import android.widget.TextView;

import me.velrator.friendstime.FtMailActivity;

// Actions on a text view of the mail screen: mode 0 copies its text, mode 1 clears it and
// refreshes the list, other modes run a mail action with progress.
public final class MailViewAction implements Action {
  public final int mode;
  public final FtMailActivity activity;
  public final TextView view;

  public MailViewAction(int mode, TextView view, FtMailActivity activity) {
    this.mode = mode;
    this.activity = activity;
    this.view = view;
  }

  /**
   * Without an explicit mode, this constructor fixes mode 1, which clears the text.
   */
  public MailViewAction(TextView view, FtMailActivity activity) {
    this.mode = 1;
    this.view = view;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    UnitValue obj = UnitValue.INSTANCE;
    TextView view = this.view;
    FtMailActivity activity = this.activity;
    switch (this.mode) {
      case 0:
        RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
        CharSequence text = view.getText();
        // A null text throws here, before anything is copied.
        text.getClass();

        activity.copyToClipboard(text, true);
        break;
      case 1:
        RegexPattern htmlTagPattern2 = FtMailActivity.HTML_TAG_PATTERN;
        view.setText("");
        activity.refreshList(false);
        break;
      // Every mode other than 0 and 1, negative ones included, lands here.
      default:
        RegexPattern htmlTagPattern3 = FtMailActivity.HTML_TAG_PATTERN;

        // The action object and a dialog helper built from this view are passed together to
        // runWithProgress.
        final MailActionLambda mailActionLambda = new MailActionLambda(activity, 7);
        DialogHelper2 dialogHelper2 = new DialogHelper2(view, activity);
        activity.runWithProgress(mailActionLambda, dialogHelper2);
        break;
    }
    return obj;
  }
}
