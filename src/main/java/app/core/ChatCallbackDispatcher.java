/*
 * Holds one of three callback bodies and runs it when invoke receives the result. The kind set by
 * the constructor picks the body. Each constructor stores its arguments in seven shared untyped
 * fields, and invoke casts them back by kind, so a constructor's assignments must match the casts
 * in its case. Kind 0 sends a send outcome to the outcome callback, a delayed retry or a
 * main-thread task. Kind 1 marks or discards an uploaded file and reports an id with a uri or an
 * error text. Any other kind rolls back the read-receipts preference on a rejected change and
 * updates the switch.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.widget.SwitchCompat;

import me.velrator.friendstime.ChatActivity;
import app.ui.AppUtils;

// Callback bodies for a chat send outcome, a media upload result and the
// read-receipts toggle, selected by kind.
public final class ChatCallbackDispatcher implements UnaryCallback {
      /**
       * Fixed per constructor: 0 is the send outcome, 1 is the media upload, and any other value
       * falls to the read-receipts body in the default case.
       */
      private final int kind;
      private final Object extra;
      private final Object host;
      private final boolean flag;
      private final Object source;
      private final Object helper;
      private final Object action;

      /**
       * Read-receipts variant (kind 2): the switch goes in action, the settings in helper, the
       * state in host and the toggle state in extra.
       */
      public ChatCallbackDispatcher(Context context, boolean enabled, SwitchCompat toggle, ReadReceiptsSettings settings,
                                    SettingsState state, ToggleState toggleState) {
          this.kind = 2;
          this.source = context;
          this.flag = enabled;
          this.action = toggle;
          this.helper = settings;
          this.host = state;
          this.extra = toggleState;
      }

      @Override
      public Object invoke(Object arg) {
          switch (kind) {
              case 0: {
                  DeferredAction6 onOutcome = (DeferredAction6) source;
                  Action onDraftCleared = (Action) action;
                  ReplyOptions options = (ReplyOptions) helper;
                  ChatActivity activity = (ChatActivity) host;
                  String plainBody = (String) extra;
                  boolean localEchoAdded = flag;
                  SendOutcome result = (SendOutcome) arg;
                  if (result instanceof SendOutcomeSuccess) {
                      SendOutcomeSuccess success = (SendOutcomeSuccess) result;
                      onOutcome.invoke(success.messageId, null);
                      // The draft-cleared action runs only for a positive id, and anything it
                      // throws is swallowed after the outcome has already been reported.
                      if (success.messageId > 0 && onDraftCleared != null) {
                          try {
                              onDraftCleared.invoke();
                          } catch (Throwable ignored) {}
                      }
                  } else if (result instanceof SendOutcomeFailure) {
                      SendOutcomeFailure failure = (SendOutcomeFailure) result;
                      int retryDelay = failure.retryDelay;
                      // A positive delay with retries allowed defers the report. For example,
                      // retryDelay 5 with retryDisabled false starts RetryCountdownTask, while
                      // retryDelay 0 reports the error at once.
                      if (retryDelay > 0 && !options.retryDisabled) {
                          // Retry after a countdown; the deferred call reports the failure if given up.
                          int retryCount = failure.retryCount;
                          RetrySendCallback retry = new RetrySendCallback(onOutcome, options, onDraftCleared, plainBody, activity, localEchoAdded);
                          DeferredCall giveUp = new DeferredCall(onOutcome, result, 22);
                          activity.mainHandler.post(new RetryCountdownTask(activity, giveUp, retryDelay, retryCount, retry));
                      } else {
                          // Only failures flagged storeError leave their error on the activity;
                          // the outcome callback then gets id 0 and the error.
                          if (failure.storeError) {
                              activity.lastSendError = failure.error;
                          }
                          onOutcome.invoke(0, failure.error);
                      }
                  } else {
                      // Any outcome that is neither success nor failure, null included since
                      // instanceof is false for it, is handed to SendOutcomeTask on the main
                      // handler.
                      activity.mainHandler.post(new SendOutcomeTask(activity, result, plainBody, options, onOutcome, localEchoAdded));
                  }
                  return UnitValue.INSTANCE;
              }
              case 1: {
                  MediaUpload upload = (MediaUpload) source;
                  boolean viewOnce = flag;
                  TriCallback onResult = (TriCallback) helper;
                  Action onE2eeOff = (Action) action;
                  ChatActivity activity = (ChatActivity) host;
                  DraftState draft = (DraftState) extra;
                  UploadResult result = (UploadResult) arg;
                  String error = result.errorCode;
                  int mediaId = result.mediaId;
                  // Only a positive media id counts as sent; zero or negative ids discard the
                  // upload and take the error branches.
                  if (mediaId > 0) {
                      MediaUploads.markSent(mediaId, upload, viewOnce);
                      String uri;
                      // View-once media is reported with a fixed marker uri instead of the uri of
                      // the local file.
                      if (viewOnce) {
                          uri = "me-once:sent";
                      } else {
                          uri = Uri.fromFile(upload.file).toString();
                      }
                      onResult.invoke(mediaId, uri, null);
                  } else {
                      MediaUploads.discard(upload);
                      // media_e2ee_off runs the e2ee-off action with no message. no_key shows the
                      // key prompt. Every other code reports a formatted error.
                      if (AppUtils.equals(error, "media_e2ee_off")) {
                          onE2eeOff.invoke();
                      } else if (AppUtils.equals(error, "no_key")) {
                          String keyOwner = result.detail;
                          String message;
                          // The owner-specific text is used when detail is present; a null owner,
                          // or a null formatted string, falls back to the generic text.
                          if (keyOwner == null || (message = activity.getString(2131962890, keyOwner)) == null) {
                              message = activity.getString(2131962891);
                          }
                          activity.showKeyPrompt(message, new IndexedAction(8, onE2eeOff), new DraftCallback(draft, 3));
                      } else {
                          // Prefer the server message, then the error code, then "?".
                          String detail = result.message;
                          // A blank message counts as absent. For example, message "  " with a
                          // null code gives "?", and message "Too large" replaces any code.
                          if (detail != null && StringUtils.isBlank(detail)) {
                              detail = null;
                          }
                          if (detail != null) {
                              error = detail;
                          } else if (error == null) {
                              error = "?";
                          }
                          // A failed upload is reported as id 0 with a null uri and the formatted
                          // error text.
                          onResult.invoke(0, null, activity.getString(2131962881, error));
                      }
                  }
                  return UnitValue.INSTANCE;
              }
              default: {
                  Context context = (Context) source;
                  boolean enabled = flag;
                  SwitchCompat toggle = (SwitchCompat) action;
                  ReadReceiptsSettings settings = (ReadReceiptsSettings) helper;
                  SettingsState state = (SettingsState) host;
                  ToggleState toggleState = (ToggleState) extra;
                  Boolean success = (Boolean) arg;
                  // The flag is read through the application context, and it both gates the
                  // rollback below and goes to the toggle task.
                  boolean accountKnown = context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0)
                          .getBoolean("read_receipts_account_known", false);
                  // Server rejected the change: restore the previous local value.
                  if (AppUtils.equals(success, Boolean.FALSE) && accountKnown) {
                      // Writes the opposite of enabled: a rejected attempt to switch on (enabled
                      // true) stores false again.
                      context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                              .putBoolean("read_receipts_enabled", !enabled).apply();
                  }
                  // View.post runs the task on the UI thread, so the switch is updated there
                  // rather than on the callback's thread.
                  toggle.post(new ReadReceiptsToggleTask(settings, success, state, enabled, accountKnown, toggleState, toggle));
                  return UnitValue.INSTANCE;
              }
          }
      }

      /**
       * Send-outcome variant (kind 0); localEchoAdded is kept in flag and handed to both the retry
       * callback and SendOutcomeTask.
       */
      public ChatCallbackDispatcher(DeferredAction6 onSent, ReplyOptions options, Action onDraftCleared,
                                    String plainBody, ChatActivity activity, boolean localEchoAdded) {
          this.kind = 0;
          this.source = onSent;
          this.action = onDraftCleared;
          this.helper = options;
          this.host = activity;
          this.extra = plainBody;
          this.flag = localEchoAdded;
      }

      /**
       * Media-upload variant (kind 1); viewOnce decides both how the upload is marked sent and
       * which uri is reported.
       */
      public ChatCallbackDispatcher(MediaUpload upload, boolean viewOnce, TriCallback onResult, Action onE2eeOff,
                                    ChatActivity activity, DraftState draft) {
          this.kind = 1;
          this.source = upload;
          this.flag = viewOnce;
          this.helper = onResult;
          this.action = onE2eeOff;
          this.host = activity;
          this.extra = draft;
      }
}
