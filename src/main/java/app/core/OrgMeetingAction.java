/*
 * One Action type whose id picks what happens when invoke runs against the organiser meeting
 * screen. The activity creates instances with fixed ids and invokes them later, for example as
 * button handlers or as the follow-up of another action. Most cases change the activity's flags
 * and room, then return UnitValue.INSTANCE. Ids 16 and 17 return the audio and camera flags
 * instead. The ended flag links the cases: the exit cases set it, 12 clears it, and 18 and the
 * default case show the ended notice only while it is false.
 */
package app.core;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.OrgMeetingActivity;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Aktionen der Veranstalter-Meeting-Ansicht; {@link #id} wählt die auszuführende Aktion.
 */
public final class OrgMeetingAction implements Action {

    public final int id;

    public final OrgMeetingActivity activity;

    public OrgMeetingAction(OrgMeetingActivity orgMeetingActivity, int id) {
        this.id = id;
        this.activity = orgMeetingActivity;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        boolean fallbackEnabled = false;
        switch (id) {
            case 0: {
                OrgMeetingActivity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                // Setting ended before releasing keeps cases 18 and the default case from showing
                // the ended notice after a deliberate exit.
                activity.ended = true;
                activity.releaseResources();
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 1: {
                OrgMeetingActivity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.fetchMeetingInfo();
                return UnitValue.INSTANCE;
            }
            case 2: {
                Activity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 3: {
                OrgMeetingActivity activity = this.activity;
                // Flips the microphone flag. The room gets the new value only when it exists, and
                // the labels are refreshed either way.
                activity.audioEnabled = activity.audioEnabled ? false : true;
                LiveVideoManager liveVideoManager = activity.room;
                if (liveVideoManager != null) {
                    liveVideoManager.setMicrophoneEnabled(activity.audioEnabled);
                }
                activity.updateToggleLabels();
                return UnitValue.INSTANCE;
            }
            case 4: {
                OrgMeetingActivity activity = this.activity;
                boolean wasEnabled = activity.cameraEnabled;
                boolean nowEnabled = !wasEnabled;
                // Switching the camera off is always allowed. Switching it on needs CAMERA to be
                // granted (0), or else it asks with request code 4712 and changes nothing.
                if (wasEnabled || ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                    activity.cameraEnabled = nowEnabled;
                    // After the first successful enable, connecting stays true, so later toggles
                    // go straight to setCameraEnabled.
                    if (wasEnabled || activity.connecting) {
                        LiveVideoManager liveVideoManager = activity.room;
                        if (liveVideoManager != null) {
                            liveVideoManager.setCameraEnabled(nowEnabled);
                        }
                    } else {
                        // The first enable marks connecting and launches CameraRampJob in the
                        // manager's scope instead of calling setCameraEnabled. If the room is
                        // null, connecting is still set.
                        activity.connecting = true;
                        LiveVideoManager liveVideoManager = activity.room;
                        if (liveVideoManager != null) {
                            BuildersKt.launch(liveVideoManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraRampJob(liveVideoManager));
                        }
                    }
                    ConfigItem configItem = (ConfigItem) activity.participants.get(activity.lastStatus);
                    if (configItem != null) {
                        // The item becomes enabled when the camera was on or the item has no
                        // listener; otherwise it gets false. For example, enabling the camera with
                        // a listener present gives false.
                        configItem.enabled = wasEnabled || configItem.listener == null ? true : fallbackEnabled;
                    }
                    activity.updateToggleLabels();
                    activity.refreshView();
                } else {
                    activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 4712);
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                OrgMeetingActivity activity = this.activity;
                // Publishing is restarted only while the camera flag is on.
                if (activity.cameraEnabled) {
                    LiveVideoManager liveVideoManager = activity.room;
                    if (liveVideoManager != null) {
                        liveVideoManager.restartPublishing();
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                LiveVideoManager liveVideoManager = this.activity.room;
                if (liveVideoManager != null) {
                    // Toggles the speaker based on the manager's current speakerOn value.
                    liveVideoManager.setSpeakerOn(!liveVideoManager.speakerOn);
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                OrgMeetingActivity activity = this.activity;
                Meeting meeting = activity.meetingInfo;
                // Treats a missing meeting as unlocked. The first option's string depends on this
                // flag, and the callback receives the same flag.
                boolean locked = meeting != null && meeting.locked;
                List optionsList = CollectionsKt.arrayListOf(new String[]{activity.getString(locked ? 2131960418 : 2131960417), activity.getString(2131960414), activity.getString(2131960439), activity.getString(2131960415)});
                String title = activity.getString(2131960427);
                title.getClass();
                String string = activity.getString(2131960516);
                string.getClass();
                FileTransferUtils.showOptionDialogDefault(activity, title, optionsList, 0, string, new ActionCallback7(5, activity, locked), 8);
                return UnitValue.INSTANCE;
            }
            case 8: {
                OrgMeetingActivity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.fetchMeetingInfo();
                return UnitValue.INSTANCE;
            }
            case 9: {
                OrgMeetingActivity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                // Any Throwable from routing is swallowed, so a bad URL leaves the screen open.
                try {
                    RegexPattern regexPattern = UrlRouter.PAGE_PATTERN;
                    UrlRouter.routeUrl(activity, activity.webUrl);
                    return UnitValue.INSTANCE;
                } catch (Throwable ignored) {
                    return UnitValue.INSTANCE;
                }
            }
            case 10: {
                Activity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 11: {
                Activity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 12: {
                OrgMeetingActivity activity = this.activity;
                // Clearing ended lets the ended notice appear again for the new fetch.
                activity.ended = false;
                activity.fetchMeetingInfo();
                return UnitValue.INSTANCE;
            }
            case 13: {
                Activity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 14: {
                OrgMeetingActivity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                // The follow-up action with id 15 marks ended, releases resources and finishes the
                // activity.
                activity.sendAction("end", new OrgMeetingAction(activity, 15));
                return UnitValue.INSTANCE;
            }
            case 15: {
                OrgMeetingActivity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.ended = true;
                activity.releaseResources();
                activity.finish();
                return UnitValue.INSTANCE;
            }
            // Returns the flag as a boxed Boolean, not UnitValue.
            case 16:
                return this.activity.audioEnabled;
            case 17:
                return this.activity.cameraEnabled;
            case 18: {
                OrgMeetingActivity activity = this.activity;
                // Shows the notice only when the organiser never joined and the meeting has not
                // ended.
                if (!activity.joined && !activity.ended) {
                    String string = activity.getString(2131960423);
                    string.getClass();
                    OrgMeetingActivity.showEnded(activity, string);
                }
                return UnitValue.INSTANCE;
            }
            case 19: {
                OrgMeetingActivity activity = this.activity;
                int unsetValue = OrgMeetingActivity.UNSET_VALUE;
                activity.refreshView();
                return UnitValue.INSTANCE;
            }
            // Any id outside 0 to 19 lands here and shows the ended notice unless the meeting has
            // already ended.
            default: {
                OrgMeetingActivity activity = this.activity;
                if (!activity.ended) {
                    String string = activity.getString(2131960423);
                    string.getClass();
                    OrgMeetingActivity.showEnded(activity, string);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
