package app.core;

import kotlin.jvm.functions.Function0;

import me.velrator.friendstime.FamilyActivity;

/**
 * Posts a trusted_update for one user: mode 0 sets get_alerts from {@code enabled},
 * other modes set get_reports from it; the other flag is sent as "0".
 */
public final class TrustedUpdateAction implements Function0 {
  public final int mode;
  public final String userId;
  public final boolean enabled;
  public final FamilyActivity activity;

  public TrustedUpdateAction(int mode, String userId, FamilyActivity activity, boolean enabled) {
    this.mode = mode;
    this.activity = activity;
    this.userId = userId;
    this.enabled = enabled;
  }

  @Override
  public Object invoke() {
    switch (mode) {
      case 0:
        // enabled becomes the string "1" or "0". The alerts update uses FamilyActionHandler 8, and the
        // reports update uses 7.
        activity.postAction(
            "trusted_update",
            MapUtils.mapOf(
                new ParamPair("id", userId),
                new ParamPair("get_reports", "0"),
                new ParamPair("get_alerts", enabled ? "1" : "0")),
            true,
            new FamilyActionHandler(activity, 8));
        return UnitValue.INSTANCE;
      default:
        activity.postAction(
            "trusted_update",
            MapUtils.mapOf(
                new ParamPair("id", userId),
                new ParamPair("get_reports", enabled ? "1" : "0"),
                new ParamPair("get_alerts", "0")),
            true,
            new FamilyActionHandler(activity, 7));
        return UnitValue.INSTANCE;
    }
  }
}
