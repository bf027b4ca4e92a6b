/*
 * Applies one personalization setting in a chat and confirms it to the user. With enabled false,
 * the setting's until-time is set to Long.MAX_VALUE; with enabled true, it is set to 0. The
 * optional banner callback then runs and a confirmation banner appears. Both kind branches run
 * identical code, so kind does not change the result, and a settingId of 0 makes the action do
 * nothing.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalizationToggleAction implements Action {
    public final int kind;
    public final int settingId;
    public final boolean enabled;
    public final ChatActivity activity;

    public PersonalizationToggleAction(int settingId, boolean enabled, ChatActivity activity, int kind) {
        this.kind = kind;
        this.settingId = settingId;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        // This 0 is the until-time written when enabled is true.
        long clearValue = 0L;
        int settingId = this.settingId;
        boolean enabled = this.enabled;
        switch (this.kind) {
            case 0:
                // A zero id returns at once without touching personalization; the inner check
                // repeats the same test.
                if (settingId != 0) {
                    ChatActivity activity = this.activity;
                    ChatPersonalization personalization = activity.personalization;
                    // personalization is late-initialised; invoking before the activity sets it
                    // throws.
                    if (personalization == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    if (settingId != 0) {
                        // Example: settingId 5 with enabled false calls setUntil(5,
                        // Long.MAX_VALUE); with enabled true it calls setUntil(5, 0).
                        personalization.setUntil(settingId, !enabled ? Long.MAX_VALUE : clearValue);
                    }
                    // banner may be null, in which case no refresh runs but the message still
                    // shows.
                    ActionCallback banner = activity.banner;
                    if (banner != null) {
                        banner.invoke();
                    }
                    // The message string is chosen by the same enabled flag that chose the
                    // until-time.
                    String message = !enabled ? activity.getString(2131952842) : activity.getString(2131952841);
                    MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
                }
                return unitValue;
            default:
                if (settingId != 0) {
                    ChatActivity activity = this.activity;
                    ChatPersonalization personalization = activity.personalization;
                    if (personalization == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    if (settingId != 0) {
                        personalization.setUntil(settingId, !enabled ? Long.MAX_VALUE : clearValue);
                    }
                    ActionCallback banner = activity.banner;
                    if (banner != null) {
                        banner.invoke();
                    }
                    String message = !enabled ? activity.getString(2131952842) : activity.getString(2131952841);
                    MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
                }
                return unitValue;
        }
    }
}
