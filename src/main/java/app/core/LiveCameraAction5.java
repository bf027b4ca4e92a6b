/*
 * Runs one guest-related action of the live camera screen, picked by the variant fixed at
 * construction, so one class can serve as the callback for several menu items. The object carries
 * the activity plus the guest's id and name. invoke switches on the variant and hands off to
 * activity methods, confirm dialogs, a diagnostic report or the gift picker sheet. Every branch
 * that returns gives UnitValue.INSTANCE, and no field changes after construction, so one instance
 * can be invoked again and again.
 */
package app.core;


import ft.DeleteCallback;
import ft.DialogHelper;
import app.ui.ToastHelper;
import android.os.Bundle;

import java.util.LinkedHashMap;

import me.velrator.friendstime.LiveCameraActivity;

import org.webrtc.SurfaceViewRenderer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveCameraAction5 implements NoArgFunction {
    /**
     * Selects the branch in invoke: 0 to 7 each have a case, and any other value falls to the
     * default, which invites the guest with an empty set.
     */
    public final int variant;
    public final LiveCameraActivity activity;
    public final int guestId;
    public final String guestName;

    public LiveCameraAction5(LiveCameraActivity activity, int guestId, String guestName, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.guestId = guestId;
        this.guestName = guestName;
    }

    @Override // app.core.NoArgFunction
    public final Object invoke() {
        int variant = this.variant;
        String guestName = this.guestName;
        int guestId = this.guestId;
        LiveCameraActivity activity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        switch (variant) {
            case 0: {
                int companion = LiveCameraActivity.INSTANCE;
                activity.showGuestActionSheet(guestId, guestName);
                return unit;
            }
            case 1: {
                int companion = LiveCameraActivity.INSTANCE;
                activity.showKickOrBanMenu(guestId, guestName);
                return unit;
            }
            case 2: {
                // writes a diagnostic line about this guest to the live log and exports it
                LinkedHashMap guestViews = activity.guestViews;
                // Slot is the guest's 1-based place in the insertion order of guestViews; indexOf
                // gives -1 for a guest not in the map, so slot becomes 0 and is printed as "?".
                // Example: keys 12 and 40 with guestId 40 give index 1, slot 2.
                int slot = CollectionsKt.toList(guestViews.keySet()).indexOf(guestId) + 1;
                // True only when the stored mute state is exactly Boolean.FALSE; a missing entry
                // or TRUE leaves it false, and then "an" is printed.
                boolean cameraOff = Intrinsics.areEqual(activity.peerMuteStates.get(guestId), Boolean.FALSE);
                LinkedHashMap peerRenderers = activity.peerRenderers;
                boolean hasTrack = peerRenderers.containsKey(guestId);
                SurfaceViewRenderer surfaceViewRenderer = (SurfaceViewRenderer) peerRenderers.get(guestId);
                // Visibility 0 is View.VISIBLE; a guest without a renderer counts as not visible.
                boolean rendererVisible = surfaceViewRenderer != null && surfaceViewRenderer.getVisibility() == 0;
                boolean hasTile = guestViews.containsKey(guestId);
                boolean mutedForViewers = activity.hiddenGuestIds.contains(guestId);
                boolean meshActive = activity.webrtcSession != null;
                StringBuilder builder = CommonHelpers.builderStartingWith(guestId, "guestId=", " name=");
                builder.append(StringChecks.isBlank(guestName) ? "?" : guestName);
                builder.append(" slot=");
                builder.append(slot >= 1 ? String.valueOf(slot) : "?");
                builder.append(" cam=");
                builder.append(!cameraOff ? "an" : "aus");
                builder.append(" track=");
                TextHelpers.appendStringAndBoolean(builder, hasTrack ? "verbunden" : "wartet", " rendererVisible=", rendererVisible, " tile=");
                builder.append(hasTile).append(" mutedForViewers=").append(mutedForViewers).append(" meshActive=");
                String summary = builder.append(meshActive).toString();
                // The line is logged and exported and the toast shown before the session check
                // below, so a missing session still leaves the exported log but throws before the
                // report is sent.
                LiveDiagnostics.event("guest" + guestId, summary);
                LiveDiagnostics.exportLog(activity);
                String string = activity.getString(2131957985);
                string.getClass();
                ToastHelper.showToast(activity, string, null, 0L, 12);
                SessionStore sessionStore = activity.session;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                LiveDiagnostics.sendReport(activity, sessionStore.getAuthToken(), new LiveCameraTask2(activity, 5));
                return unit;
            }
            case 3: {
                int companion = LiveCameraActivity.INSTANCE;
                Object[] formatArgs = {guestName};
                String message = activity.getString(2131958142, formatArgs);
                message.getClass();
                // kickGuest runs only inside the callback handed to the dialog; invoke itself
                // returns at once.
                DialogHelper.showConfirmDialog(activity, message, activity.getString(2131958141), activity.getString(2131958140), true, (Action) () -> {
                    // confirmed: the guest leaves the stage
                    activity.kickGuest(guestId, null);
                    return UnitValue.INSTANCE;
                });
                return unit;
            }
            case 4: {
                int messageRes;
                // A stream id of 0 or below skips the picker and only shows the resource toast at
                // the end.
                if (activity.streamId <= 0) {
                    messageRes = 2131957968;
                } else {
                    // Stays 0 if reading the session throws; since the guest id must also be
                    // positive, a 0 here never matches a guest.
                    int ownUserId = 0;
                    try {
                        SessionStore sessionStore = activity.session;
                        if (sessionStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        ownUserId = sessionStore.getUserId();
                    } catch (Throwable unused) {
                    }
                    if (guestId > 0 && guestId != ownUserId) {
                        // Preset so that if anything in the try block throws, control falls
                        // through to the toast below with this message; success returns early
                        // without it.
                        messageRes = 2131957965;
                        try {
                            String string = activity.getString(2131957966, guestName);
                            string.getClass();
                            ToastHelper.showToast(activity, string, null, 0L, 12);
                            int streamId = activity.streamId;
                            GiftPickerSheet giftPickerSheet = new GiftPickerSheet();
                            Bundle bundle = new Bundle();
                            bundle.putInt("stream_id", streamId);
                            if (guestId > 0) {
                                bundle.putInt("recipient_user_id", guestId);
                            }
                            // The name argument is left out when null or blank, while the
                            // recipient id is set for the positive ids that reach here.
                            if (guestName != null && !StringChecks.isBlank(guestName)) {
                                bundle.putString("recipient_name", guestName);
                            }
                            giftPickerSheet.setArguments(bundle);
                            giftPickerSheet.show(activity.getSupportFragmentManager(), "gift_guest");
                            return unit;
                        } catch (Throwable unused2) {
                        }
                    } else {
                        messageRes = 2131958087;
                    }
                }
                AppHelpers5.showResToast(activity, messageRes, activity);
                return unit;
            }
            case 5: {
                int companion = LiveCameraActivity.INSTANCE;
                // A blank name is replaced by a string resource before it goes into the confirm
                // dialog; DeleteCallback receives the activity, the guest id and 26.
                if (StringChecks.isBlank(guestName)) {
                    guestName = activity.getString(2131957982);
                    guestName.getClass();
                }
                PromptHelper.showConfirmDialog(activity, guestName, new DeleteCallback(activity, guestId, 26));
                return unit;
            }
            // Same call as case 1, so both variants open the kick or ban menu.
            case 6: {
                int companion = LiveCameraActivity.INSTANCE;
                activity.showKickOrBanMenu(guestId, guestName);
                return unit;
            }
            case 7: {
                int companion = LiveCameraActivity.INSTANCE;
                activity.sendGuestInvite(guestId, guestName);
                return unit;
            }
            default: {
                int companion = LiveCameraActivity.INSTANCE;
                activity.inviteGuest(guestId, guestName, java.util.Collections.emptySet());
                return unit;
            }
        }
    }

    /**
     * Takes the name before the id, unlike the first constructor; both store the same four fields.
     */
    public LiveCameraAction5(LiveCameraActivity activity, String guestName, int guestId, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.guestName = guestName;
        this.guestId = guestId;
    }
}
