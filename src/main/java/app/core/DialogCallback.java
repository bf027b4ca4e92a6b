/*
 * Runs one of two actions, chosen by a kind fixed in the constructor and cast from shared untyped
 * fields. Kind 0 builds the option list for a family entry and shows a dialog whose choice goes to
 * MultiActionCallback with the matching keys and the entry's id. Any other kind either opens the
 * caption settings, or starts an on-device speech model download and shows a banner saying whether
 * it started. Both bodies return UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONObject;

// Shared callback body: the family action dialog and the on-device speech
// model download, selected by kind.
public final class DialogCallback implements Action {
  /**
   * 0 for the family dialog, otherwise the speech download. flagA and flagB mean different things
   * in each case.
   */
  private final int kind;
  private final boolean flagB;
  private final Object holder;
  private final Object payload;
  private final boolean flagA;

  public DialogCallback(FamilyActivity holder, JSONObject json, boolean isZuteilung, boolean hasFoto) {
      this.kind = 0;
      this.holder = holder; this.payload = json; this.flagA = isZuteilung; this.flagB = hasFoto;
  }

  @Override
  public Object invoke() {
      switch (kind) {
          case 0: {
              FamilyActivity act = (FamilyActivity) holder;
              JSONObject json = (JSONObject) payload;
              boolean isZuteilung = flagA;
              boolean hasFoto = flagB;
              // optInt gives 0 when the entry has no id.
              int id = json.optInt("id");
              // The two lists are filled in step, so the label at an index and the key at the same
              // index describe one option.
              List<String> labels = new ArrayList<>(), keys = new ArrayList<>();
              // An assignment always offers unlink, with its own label. Otherwise unlink appears
              // only without a photo, and dispute is always last. For example, isZuteilung false
              // with hasFoto true offers only dispute.
              if (isZuteilung) {
                  labels.add(act.getString(2131963056)); keys.add("unlink");
              } else if (!hasFoto) {
                  labels.add(act.getString(2131963037)); keys.add("unlink");
              }
              labels.add(act.getString(2131962990)); keys.add("dispute");
              // Keys, labels and the id go to the callback together so the picked option can be
              // matched to its key.
              FileTransferUtils.showOptionDialog(act,
                act.getString(2131963023),
                labels, -1, act.getString(2131962975),
                new MultiActionCallback(keys, act, labels, id, 6));
              return UnitValue.INSTANCE;
          }
          default: {
              boolean handled = flagA;
              boolean flag = flagB;
              LiveCaptionManager manager = (LiveCaptionManager) holder;
              String message = (String) payload;
              // A handled call does nothing, not even opening the caption settings.
              if (!handled) {
                  // With flag false, the caption settings open directly and no download is tried.
                  if (flag) {
                      CommunityNotesController helper = manager.speech;
                      Context context = manager.act;
                      boolean started = false;
                      // Below API 33 started stays false, so the failure toast is shown and the
                      // caption settings are opened instead.
                      if (Build.VERSION.SDK_INT >= 33) {
                          try {
                              // Blank language -> the helper's default language.
                              String language = StringUtils.isBlank(message) ? helper.getLanguageTag() : message;
                              // The previous download recognizer is destroyed before the field is
                              // replaced; PendingAction 1 destroys this one after a minute.
                              helper.destroyPendingRecognizer();
                              // Keeping the recognizer in the helper's field is what lets the next
                              // call and the delayed action find it.
                              SpeechRecognizer recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(helper.activity);
                              helper.badge = recognizer;
                              // The recognizer intent is built for the chosen language tag.
                              recognizer.triggerModelDownload(helper.createRecognizerIntent(language, null));
                              ((Handler) helper.dataSource).postDelayed(new PendingAction(helper, 1), 60000L);
                              started = true;
                          } catch (Throwable t) {
                              LogHelper.log("triggerModelDownload: ", t.getMessage(), "FT_CALL_CC_ASR");
                          }
                      }
                      // On success the caption settings are not opened.
                      if (started) {
                          MessageBanner.showWithDefaults(context, context.getString(2131963327), null, 0L, 12);
                          return UnitValue.INSTANCE;
                      }
                      MessageBanner.showWithDefaults(context, context.getString(2131963326), null, 0L, 12);
                      manager.openCaptionSettings();
                  } else {
                      manager.openCaptionSettings();
                  }
              }
              return UnitValue.INSTANCE;
          }
      }
  }

  public DialogCallback(boolean handled, boolean flag, LiveCaptionManager manager, String message) {
      this.kind = 1;
      this.flagA = handled;
      this.flagB = flag;
      this.holder = manager;
      this.payload = message;
  }
}
