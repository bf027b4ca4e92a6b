/*
 * Deferred action for the mail screen. It reads a message id from the JSON message, then passes
 * the activity's runWithProgress a preview loader and a draft action. Both modes run the same
 * steps and differ only in the mode given to the loader and the draft action.
 */
package app.core;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;

public final class MailLoadAction implements Action {

  public final int mode;
  public final FtMailActivity activity;
  public final String mailId;
  public final JSONObject message;
  public final String body;

  public MailLoadAction(FtMailActivity ftmailactivity, String id,
      JSONObject jsonobject, String body, int i) {
    this.mode = i;
    this.activity = ftmailactivity;
    this.mailId = id;
    this.message = jsonobject;
    this.body = body;
  }

  @Override
  public final Object invoke() {
    switch (mode) {
    case 0: {
        // The unit value is returned to satisfy the Action contract; the Companion reference plays
        // no part in the result.
        UnitValue unitValue = UnitValue.INSTANCE;
        FtMailActivity.Companion companion = FtMailActivity.Companion;
        String mailId = this.mailId;
        JSONObject msg = this.message;
        String body = this.body;
        FtMailActivity ftMailActivity = this.activity;
        // readField gets the mail id, the key and the message; its result goes to the loader along
        // with the mail id.
        String messageId = DrawableFactory.readField(mailId, "id", msg);
        ftMailActivity.runWithProgress(new PreviewLoader(ftMailActivity, mailId, messageId, 0), new MailDraftAction(ftMailActivity, body, 0));
        return unitValue;
      }
    default: {
        UnitValue unitValue2 = UnitValue.INSTANCE;
        FtMailActivity.Companion companion2 = FtMailActivity.Companion;
        String mailId2 = this.mailId;
        JSONObject msg2 = this.message;
        String body2 = this.body;
        FtMailActivity ftMailActivity2 = this.activity;
        String messageId2 = DrawableFactory.readField(mailId2, "id", msg2);
        ftMailActivity2.runWithProgress(new PreviewLoader(ftMailActivity2, mailId2, messageId2, 1), new MailDraftAction(ftMailActivity2, body2, 1));
        return unitValue2;
      }
    }
  }
}
