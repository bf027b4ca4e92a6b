/*
 * Turns a three-argument result callback into one of four screen reactions, chosen by kind, using
 * the target, payload and flag captured at construction. Kind 0 reports a page load on a family
 * screen and passes the body to a loader. Kind 1 hands a challenge result to a section's main
 * thread. Kind 2 reports an approved or rejected request on the live camera screen. Any other kind
 * posts a relationship save result to an edit screen's handler. Every branch returns the shared
 * unit value.
 */
package app.core;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RelationshipEditActivity;

import org.json.JSONObject;

/**
 * Callback mit drei Parametern; {@code kind} wählt die Variante.
 */
public final class ActionCallback5 implements TripleParamFunction {
    /**
     * Selects the branch in invoke. The first constructor fixes it to 1, the second takes it from
     * the caller, and any value other than 0, 1 or 2 falls into the default branch.
     */
    public final int kind;
    /**
     * target, payload and flag are cast per kind inside invoke, so a combination that does not fit
     * the kind fails with a ClassCastException when the callback runs, not when it is built.
     */
    public final Object target;
    public final Object payload;
    public final boolean flag;

    /**
     * Builds the kind-1 variant. target is the section that receives the task, payload is the
     * challenge captured now, and flag is the updated state passed on unchanged.
     */
    public ActionCallback5(GroupExtrasSection section, ChallengeData challenge, boolean updated) {
        this.kind = 1;
        this.target = section;
        this.payload = challenge;
        this.flag = updated;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
        case 0:
            {
                FamilyActivity familyActivity = (FamilyActivity) target;
                boolean showToast = flag;
                ValueTransform loadPage = (ValueTransform) payload;

                boolean success = (Boolean) obj;
                JSONObject body = (JSONObject) obj2;
                String errorMessage = (String) obj3;

                // Nothing is shown and the body is not loaded when the activity is already
                // finishing or destroyed.
                if (familyActivity.isFinishing() || familyActivity.isDestroyed()) {
                    return UnitValue.INSTANCE;
                }

                // Failed response handling
                if (!success) {
                    String msg = errorMessage;
                    // A blank message falls back to the generic page-load error text.
                    if (StringUtils.isBlank(msg)) {
                        msg = familyActivity.getString(R.string.error_load_page);
                    }
                    MessageBanner.showWarning(familyActivity, msg);
                    return UnitValue.INSTANCE;
                }

                // Success: show message (if any)
                if (showToast && !StringUtils.isBlank(errorMessage)) {
                    MessageBanner.showSuccess(familyActivity, errorMessage);
                }

                // Antwort-Body weiterreichen
                loadPage.invoke(body);
                return UnitValue.INSTANCE;
            }

        case 1:
            {
                GroupExtrasSection section = (GroupExtrasSection) target;
                ChallengeData challenge = (ChallengeData) payload;
                boolean updated = flag;

                ChallengeData result = (ChallengeData) obj;
                String timeLeft = (String) obj3;

                // The result is handed to the main thread through runOnMainThread together with the
                // challenge at creation time.
                section.runOnMainThread(new MultiActionTask(section, challenge, result, timeLeft, updated));

                return UnitValue.INSTANCE;
            }

        case 2:
            {
                LiveCameraActivity activity = (LiveCameraActivity) target;
                boolean approved = flag;
                StageRequest request = (StageRequest) payload;

                boolean success = (Boolean) obj;
                JSONObject bodyJson = (JSONObject) obj2;
                String errorMessage = (String) obj3;

                // Failure -> errorMessage oder Fallback-Text
                if (!success) {
                    String msg = errorMessage;
                    // Unlike kind 0, only a null message falls back to the common error text here,
                    // so an empty string is shown as is. The request list is reloaded on failure
                    // as well as on success.
                    if (msg == null) msg = activity.getString(R.string.common_error);
                    MessageBanner.showError(activity, msg);
                    activity.refreshRequests();
                    return UnitValue.INSTANCE;
                }

                // Success -> unterschiedliche Meldung für angenommen / abgelehnt
                if (approved) {
                    MessageBanner.showSuccess(activity,
                        activity.getString(R.string.lcam_request_approved, request.name));
                    activity.sendGuestInvite(request.userId, request.name);
                } else {
                    MessageBanner.showWithDefaults(activity,
                        activity.getString(R.string.lcam_request_rejected, request.name),
                        null, 0L, 12);
                }

                activity.refreshRequests();
                return UnitValue.INSTANCE;
            }

        default:
            {
                // Ergebnis auf dem UI-Thread weiterverarbeiten
                RelationshipEditActivity activity = (RelationshipEditActivity) target;
                boolean showNotification = flag;
                RelatedPerson person = (RelatedPerson) payload;

                final boolean success = (Boolean) obj;
                final RelationshipInfo newRelationship = (RelationshipInfo) obj2;
                final String message = (String) obj3;
                // The save result is not handled here. It is wrapped with the person, the new
                // relationship and the notification flag, then posted to the activity's handler.
                activity.handler.post(new RelationshipSaveTask(
                    activity, success, message, showNotification,
                    person, newRelationship));

                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * General constructor for kinds 0, 2 and the default. payload must match the kind: a
     * ValueTransform for 0, a StageRequest for 2 and a RelatedPerson otherwise.
     */
    public ActionCallback5(ActionHost themedActivity, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = themedActivity;
        this.flag = flag;
        this.payload = payload;
    }
}
