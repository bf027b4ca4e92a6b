package app.core;


import android.widget.TextView;

import me.velrator.friendstime.FtMailActivity;

// Actions on a text view of the mail screen: mode 0 copies its text, mode 1 clears it and
// refreshes the list, other modes clear the offline cache with progress.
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

        // Clears the offline cache of the account with progress; afterwards the usage shown in
        // this view is counted again.
        final MailActionLambda mailActionLambda = new MailActionLambda(activity, 7);
        ValueTransform recount = result -> {
            activity.runWithProgress(new MailActionLambda(activity, 4), new QuotaTextCallback(1, view, activity));
            return UnitValue.INSTANCE;
        };
        activity.runWithProgress(mailActionLambda, recount);
        break;
    }
    return obj;
  }
}
