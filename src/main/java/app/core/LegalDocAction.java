/*
 * Wraps one of several actions on a LegalDocActivity behind the Action interface; kind is fixed at
 * construction and chooses the branch that invoke runs.
 */
package app.core;


import app.ui.VoidResult;
import me.velrator.friendstime.LegalDocActivity;

public final class LegalDocAction implements Action {
  public final int kind;
  public final LegalDocActivity activity;

  public LegalDocAction(LegalDocActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    LegalDocActivity legalDocActivity = this.activity;
    // Kind 0 returns the activity's private "ft_legal_reader" preferences; kinds 1 and 2 both
    // reload the document; any other value forces language "de" and clears lastRenderKey before
    // reloading.
    switch (this.kind) {
      case 0: {
        float[] textScales = LegalDocActivity.TEXT_SCALES;
        return legalDocActivity.getSharedPreferences("ft_legal_reader", 0);
      }
      case 1: {
        float[] textScales = LegalDocActivity.TEXT_SCALES;
        legalDocActivity.loadDocument();
        return VoidResult.INSTANCE;
      }
      case 2: {
        float[] textScales = LegalDocActivity.TEXT_SCALES;
        legalDocActivity.loadDocument();
        return VoidResult.INSTANCE;
      }
      default:
        legalDocActivity.forcedLang = "de";
        legalDocActivity.lastRenderKey = null;
        legalDocActivity.loadDocument();
        return VoidResult.INSTANCE;
    }
  }
}
