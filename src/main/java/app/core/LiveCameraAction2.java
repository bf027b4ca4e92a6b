/*
 * Dispatches the live-camera screen's host actions by a case index fixed at construction, so a
 * single class backs many buttons and menu rows. Each invoke call reads and changes fields of the
 * shared LiveCameraActivity. These fields cover stream id, participant count, grid and host slot,
 * chat list and session token. Depending on the case, it rebuilds the video grid, shows banners,
 * option sheets or dialogs, or sends authorised OkHttp requests whose replies go to callback
 * objects. Case 6 builds an options dialog whose rows are new LiveCameraAction2 instances for
 * cases 12 to 21, and case 25 chains to case 28.
 */
package app.core;


import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveDiagActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

/**
 * An Action whose invoke result is always UnitValue.INSTANCE; all of its behaviour is side effects
 * on the activity.
 */
public final class LiveCameraAction2 implements Action {

    /**
     * Selects the branch of invoke; values above 28 fall through to the default branch, which
     * opens the invite dialog.
     */
    public final int caseIndex;
    /**
     * The screen every branch reads and mutates; invoke touches views, so it belongs on the main
     * thread.
     */
    public final LiveCameraActivity activity;

    /**
     * Keeps the activity and case index without checking them; the index is only looked at when
     * invoke runs.
     */
    public LiveCameraAction2(LiveCameraActivity liveCameraActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = liveCameraActivity;
    }

    /**
     * Runs the branch for caseIndex; most branches break to the shared return at the end, and a
     * few return early with the same value.
     */
    @Override
    public final Object invoke() {
        // Filled by the invite branches; if getDisplayName throws, the invite dialog gets this
        // initial value unchanged.
        String displayName = "";
        switch (this.caseIndex) {
            // Stop live: flags are cleared and local state reset before the network call, so the
            // UI stops even if the request fails.
            case 0:
                activity.isLive = false;
                activity.keepAlive = false;
                LiveDiagnostics.INSTANCE.event("stream", "ended via stopLive (host) stream=" + activity.streamId + " guests=" + activity.guestViews.size());
                activity.resetLiveState();
                String authToken = activity.session.getAuthToken();
                // With no token the server is never told, and the screen simply finishes.
                if (authToken == null) {
                    activity.finish();
                    break;
                } else {
                    // Sends the stream id both in the query and as a form field; LiveCallbacks
                    // with code 15 handles the reply, and the activity is not finished in this
                    // branch.
                    activity.httpClient.newCall(new Request.Builder().url("https://live-app.example/ajax/api_live_chunk.php?action=stop&stream_id=" + activity.streamId).addHeader("Authorization", "Bearer " + authToken).post(new FormBody.Builder().add("stream_id", String.valueOf(activity.streamId)).build()).build()).enqueue(new LiveCallbacks(activity, 15));
                    break;
                }
            // Start live: selects the ingest path (LiveKit stage, RTMP preview or default stream)
            // and sets the matching activity flags.
            case 1:
                // Skips setup on a screen that is closing, because the steps below touch views and
                // preferences.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                try {
                    int effectsUserId = activity.localSlotId;
                    // && binds tighter than ||, so the filter is on when the global flag is set,
                    // or when the local id is positive and in the test set; an id of 0 never
                    // qualifies by itself.
                    LiveUtils.filterEnabled = LiveUiConfig.useOutgoingLiveEffects || effectsUserId > 0 && LiveUiConfig.outgoingEffectsTestUserIds.contains(effectsUserId);
                    // loadSavedEffect is called twice, once for the id and once for the strength;
                    // a throw from either, or from applyColorFilter, is swallowed so the stream
                    // still starts.
                    String effectName = BeautyEffects.loadSavedEffect(activity).effectId;
                    LiveUtils.applyColorFilter(BeautyEffects.loadSavedEffect(activity).strength, effectName);
                } catch (Throwable ignored) {
                }
                boolean rtmpsMax;
                try {
                    // Mode 0 is Context.MODE_PRIVATE; a missing key or a failing read both count
                    // as the switch being off.
                    rtmpsMax = activity.getSharedPreferences("ft_live_video", 0).getBoolean("rtmps_max", false);
                } catch (Throwable ignored) {
                    rtmpsMax = false;
                }
                // The same preference value is stored in isPrivate and decides the branch below.
                activity.isPrivate = rtmpsMax;
                if (!rtmpsMax) {
                    int liveKitUserId = activity.localSlotId;
                    // Uses the same rule as the filter: a global flag, or a positive local id
                    // found in the LiveKit test set.
                    boolean useLiveKit = LiveUiConfig.useLivekitCohost || liveKitUserId > 0 && LiveUiConfig.livekitTestUserIds.contains(liveKitUserId);
                    activity.canManageStage = useLiveKit;
                    if (useLiveKit) {
                        LiveDiagnostics.INSTANCE.event("livekit", "decision useLiveKit=true uid=" + activity.localSlotId + " global=" + LiveUiConfig.useLivekitCohost + " testIds=" + LiveUiConfig.livekitTestUserIds.size());
                        int layoutMode;
                        try {
                            // The stored layout mode is copied straight into maxColumns; a read
                            // failure falls back to 0.
                            layoutMode = activity.getSharedPreferences("ft_live", 0).getInt("layout_mode", 0);
                        } catch (Throwable ignored) {
                            layoutMode = 0;
                        }
                        try {
                            activity.maxColumns = layoutMode;
                            // Hides the camera preview and mode row, because the LiveKit stage
                            // draws into an overlay container.
                            activity.preview.setVisibility(View.GONE);
                            try {
                                View modeRow = activity.findViewById(R.id.modeRow);
                                if (modeRow != null) {
                                    modeRow.setVisibility(View.GONE);
                                }
                            } catch (Throwable ignored) {
                            }
                            // Builds the overlay only once; on later starts the existing container
                            // is reused.
                            if (activity.overlayContainer == null) {
                                ViewParent parent = activity.preview.getParent();
                                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                                if (viewGroup != null) {
                                    FrameLayout frameLayout = new FrameLayout(activity);
                                    frameLayout.setBackgroundColor(activity.getColor(R.color.bg));
                                    // Inserts just after the preview, with the index clamped to
                                    // [0, childCount]. For example, a preview at index 2 of 4
                                    // children gives index 3. The -1 sizes are MATCH_PARENT.
                                    viewGroup.addView(frameLayout, AppUtils6.coerceInt(viewGroup.indexOfChild(activity.preview) + 1, 0, viewGroup.getChildCount()), new ViewGroup.LayoutParams(-1, -1));
                                    activity.overlayContainer = frameLayout;
                                }
                            }
                        } catch (Throwable th) {
                            // Any failure while preparing the stage is logged, and the stage flags
                            // set above keep their values.
                            Log.e(activity.LOG_TAG, "prepareLiveKitStage", th);
                        }
                    } else {
                        int rtmpUserId = activity.localSlotId;
                        // Uses the same global-or-test-id rule as above, applied to RTMP ingest;
                        // the result is stored before the diagnostic log reads it.
                        boolean useRtmp = LiveUiConfig.useRtmpIngest || rtmpUserId > 0 && LiveUiConfig.rtmpTestUserIds.contains(rtmpUserId);
                        activity.isRtmpMode = useRtmp;
                        LiveDiagnostics.INSTANCE.event("rtmp", "decision useRtmp=" + useRtmp + " uid=" + activity.localSlotId + " global=" + LiveUiConfig.useRtmpIngest + " testIds=" + LiveUiConfig.rtmpTestUserIds.size());
                        if (activity.isRtmpMode) {
                            activity.startRtmpPreview();
                            break;
                        } else {
                            activity.startDefaultStream();
                            break;
                        }
                    }
                } else {
                    // The user switch forces RTMP and turns off stage management, whatever the
                    // LiveKit or RTMP settings are.
                    activity.canManageStage = false;
                    activity.isRtmpMode = true;
                    String networkType = "andere";
                    try {
                        // Finds the active transport only for the diagnostic line; a null
                        // capability means no network, and any exception keeps the default label.
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        if (networkCapabilities == null) {
                            networkType = "keins";
                        } else if (networkCapabilities.hasTransport(1)) {
                            networkType = "wlan";
                        } else if (networkCapabilities.hasTransport(0)) {
                            networkType = "mobil";
                        } else if (networkCapabilities.hasTransport(3)) {
                            networkType = "lan";
                        }
                    } catch (Throwable ignored) {
                    }
                    LiveDiagnostics.INSTANCE.event("rtmp", "decision rtmpsMax=true (Nutzer-Schalter) netz=" + networkType);
                    activity.startRtmpPreview();
                    break;
                }
                // Reached only after the LiveKit branch; the other start paths break earlier.
                break;
            case 2:
                activity.showGuestRequestSheet();
                break;
            // Invite: the display name is fetched defensively, and the invite dialog gets the
            // stream id and fixed flags true and false.
            case 3:
                try {
                    displayName = activity.session.getDisplayName();
                } catch (Throwable ignored) {
                }
                FriendInviteHelper.showInviteDialog(activity, activity.streamId, displayName, true, false);
                break;
            case 4:
                activity.showHostMenu();
                break;
            case 5:
                activity.showHostMenu();
                break;
            // Builds the scrollable options dialog: a mic-protection row of four choices followed
            // by rows that each start another case of this class.
            case 6:
                ScrollView scrollView = new ScrollView(activity);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(activity.dpToPx(16), activity.dpToPx(8), activity.dpToPx(16), activity.dpToPx(8));
                TextView textView = new TextView(activity);
                TextViewCompat.setTextAppearance(textView, R.style.FT_LabelSublabel);
                textView.setText(activity.getString(R.string.live_option_mic_protection));
                Context titleContext = textView.getContext();
                textView.setTextColor(ContextCompat.getColor(titleContext, R.color.text_primary));
                textView.setPadding(activity.dpToPx(6), activity.dpToPx(6), activity.dpToPx(6), 0);
                linearLayout.addView(textView);
                LinearLayout optionRow = new LinearLayout(activity);
                optionRow.setOrientation(LinearLayout.HORIZONTAL);
                // Option 0 is labelled "1:1", and options 1 to 3 are labelled from the numbers 2,
                // 3 and 4 joined with "×"; each ClickListener4 receives its option index.
                for (int option = 0; option < 4; option++) {
                    TextView optionView = new TextView(activity);
                    TextViewCompat.setTextAppearance(optionView, R.style.FT_ButtonText);
                    optionView.setText(option == 0 ? "1:1" : AppHelpers5.concatIntString(option + 1, "×"));
                    Context colorContext = optionView.getContext();
                    optionView.setTextColor(ContextCompat.getColor(colorContext, R.color.text_muted));
                    optionView.setPadding(activity.dpToPx(16), activity.dpToPx(8), activity.dpToPx(16), activity.dpToPx(8));
                    Context widthContext = optionView.getContext();
                    // Sets a 48dp minimum, rounded to the nearest pixel. At density 2.75 this
                    // gives 48 × 2.75 + 0.5 = 132.5, truncated to 132 px.
                    optionView.setMinimumWidth((int) ((48 * widthContext.getResources().getDisplayMetrics().density) + 0.5f));
                    Context heightContext = optionView.getContext();
                    optionView.setMinimumHeight((int) ((48 * heightContext.getResources().getDisplayMetrics().density) + 0.5f));
                    optionView.setGravity(Gravity.CENTER);
                    optionView.setOnClickListener(new ClickListener4(activity, option, 0));
                    optionRow.addView(optionView);
                }
                linearLayout.addView(optionRow);
                String switchHostLabel = activity.getString(R.string.live_option_switch_host);
                // The option rows map to cases 13 to 21, and the last row maps to case 12 (focus
                // the comment field).
                LiveCameraActivity.addOptionItem(linearLayout, activity, switchHostLabel, new LiveCameraAction2(activity, 13));
                String zoomLabel = activity.getString(R.string.live_option_zoom);
                LiveCameraActivity.addOptionItem(linearLayout, activity, zoomLabel, new LiveCameraAction2(activity, 14));
                String flashlightLabel = activity.getString(R.string.live_option_flashlight);
                LiveCameraActivity.addOptionItem(linearLayout, activity, flashlightLabel, new LiveCameraAction2(activity, 15));
                String guestLimitLabel = activity.getString(R.string.live_option_guest_limit);
                LiveCameraActivity.addOptionItem(linearLayout, activity, guestLimitLabel, new LiveCameraAction2(activity, 16));
                String layoutLabel = activity.getString(R.string.live_option_layout);
                LiveCameraActivity.addOptionItem(linearLayout, activity, layoutLabel, new LiveCameraAction2(activity, 17));
                String layoutOrderLabel = activity.getString(R.string.live_option_layout_order);
                LiveCameraActivity.addOptionItem(linearLayout, activity, layoutOrderLabel, new LiveCameraAction2(activity, 18));
                String layoutDetailLabel = activity.getString(R.string.live_option_layout_detail);
                LiveCameraActivity.addOptionItem(linearLayout, activity, layoutDetailLabel, new LiveCameraAction2(activity, 19));
                String giftLabel = activity.getString(R.string.live_option_gift);
                LiveCameraActivity.addOptionItem(linearLayout, activity, giftLabel, new LiveCameraAction2(activity, 20));
                String debugCommentsLabel = activity.getString(R.string.live_option_debug_comments);
                LiveCameraActivity.addOptionItem(linearLayout, activity, debugCommentsLabel, new LiveCameraAction2(activity, 21));
                String focusCommentLabel = activity.getString(R.string.live_option_focus_comment_field);
                LiveCameraActivity.addOptionItem(linearLayout, activity, focusCommentLabel, new LiveCameraAction2(activity, 12));
                scrollView.addView(linearLayout);
                String optionsTitle = activity.getString(R.string.live_options_title);
                String closeLabel = activity.getString(R.string.action_close);
                // The dialog handle is kept in optionsDialog so other code on the activity can
                // reach the open dialog.
                activity.optionsDialog = DialogFactory.showViewDialog(activity, optionsTitle, scrollView, null, closeLabel, null, null, false, null, new ResultMapper(21), 968);
                break;
            case 7:
                activity.toggleCamera();
                break;
            case 8:
                try {
                    displayName = activity.session.getDisplayName();
                } catch (Throwable ignored) {
                }
                FriendInviteHelper.showInviteDialog(activity, activity.streamId, displayName, true, false);
                break;
            // Opens the diagnostics screen; if starting it throws, shows the diagnose page in the
            // app web view instead, and a second failure is ignored.
            case 9:
                try {
                    activity.startActivity(new Intent(activity, LiveDiagActivity.class));
                } catch (Exception e) {
                    try {
                        String diagTitle = activity.getString(R.string.title_live_diag);
                        AppUtils3.openWebPage(activity, "/ajax/live_diagnose.php", diagTitle);
                    } catch (Exception ignored) {
                    }
                }
                return UnitValue.INSTANCE;
            case 10:
                String testMessage = activity.getString(R.string.live_cohost_test_message);
                LiveCameraActivity.sendTestMessage(activity, testMessage);
                break;
            case 11:
                activity.toggleCamera();
                break;
            case 12:
                // If the comment input is not in the layout, nothing happens.
                View commentInput = activity.findViewById(R.id.liveCommentInput);
                if (commentInput != null) {
                    commentInput.requestFocus();
                    Object inputService = activity.getSystemService("input_method");
                    ((InputMethodManager) inputService).showSoftInput(commentInput, 1);
                    break;
                }
                break;
            // Moves the host to the next tile and wraps around. With participantCount 2 there are
            // 3 tiles, and hostUserId 2 becomes (2 + 1) % 3 = 0; the banner then gets 1 and 3 as
            // its arguments.
            case 13:
                int tileCount = activity.participantCount + 1;
                activity.hostUserId = (activity.hostUserId + 1) % tileCount;
                activity.rebuildVideoGrid();
                MessageBanner.showWithDefaults(activity, activity.getString(R.string.live_option_switch_host_msg, Integer.valueOf(activity.hostUserId + 1), Integer.valueOf(tileCount)), null, 0L, 12);
                break;
            case 14:
                // With no preview view yet, only starts the preview and asks the user to wait; the
                // mapping is left as it was.
                if (activity.cameraPreviewView == null) {
                    activity.startCameraPreview();
                    MessageBanner.showWithDefaults(activity, activity.getString(R.string.live_zoom_wait), null, 0L, 12);
                    break;
                } else {
                    // Flips the zoom mapping and restarts the preview so the new mapping is used,
                    // then names the active mapping in the banner.
                    activity.useWideZoomMapping = !activity.useWideZoomMapping;
                    activity.startCameraPreview();
                    String mappingName = activity.getString(activity.useWideZoomMapping ? R.string.live_zoom_mapping_70 : R.string.live_zoom_mapping_default);
                    MessageBanner.showWithDefaults(activity, activity.getString(R.string.live_zoom_profile_iphone, mappingName), null, 0L, 12);
                    break;
                }
            case 15:
                activity.toggleCamera();
                break;
            // Toggles the pending tile count and redraws the grid.
            case 16:
                int gridTileCount = activity.participantCount + 1;
                // -1 while set; otherwise 1 when more than one tile is shown, else 0
                activity.pendingTileCount = activity.pendingTileCount < 0 ? (gridTileCount > 1 ? 1 : 0) : -1;
                activity.rebuildVideoGrid();
                break;
            case 17:
                // Flips between the two layouts, redraws, and names the new layout in a banner.
                activity.isCompactLayout = !activity.isCompactLayout;
                activity.rebuildVideoGrid();
                MessageBanner.showWithDefaults(activity, activity.isCompactLayout ? activity.getString(R.string.live_option_layout_pip) : activity.getString(R.string.live_option_layout_single), null, 0L, 12);
                break;
            case 18:
                // Lists one option per slot from the range built from 0 and participantCount + 1,
                // so the host can pick a slot.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    IndexRange slotRange = AppUtils6.untilRange(0, activity.participantCount + 1);
                    ArrayList slotLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(slotRange, 10));
                    Iterator slotIterator = slotRange.iterator();
                    while (slotIterator.hasNext()) {
                        int slot = ((Number) slotIterator.next()).intValue();
                        String slotLabel;
                        // The host slot always gets the host label; other slots below 4 take a
                        // name from LiveLabels.slotNames, and higher slots are formatted with
                        // their number.
                        if (slot == activity.hostUserId) {
                            slotLabel = activity.getString(R.string.live_layout_order_host);
                        } else if (slot >= 0 && slot < 4) {
                            slotLabel = LiveLabels.slotNames[slot];
                        } else {
                            slotLabel = activity.getString(R.string.live_layout_slot, Integer.valueOf(slot));
                        }
                        slotLabels.add(slotLabel);
                    }
                    try {
                        TaggedHolder orderSheet = DialogFactory.createOptionSheet(activity, activity.getString(R.string.live_layout_order_title), activity.getString(R.string.live_layout_order_hint), true);
                        int index = 0;
                        for (Object label : slotLabels) {
                            int position = index + 1;
                            // The index goes negative only if the int counter overflows, and that
                            // case throws through the Kotlin helper.
                            if (index >= 0) {
                                String labelText = (String) label;
                                final int slotIndex = index;
                                boolean isHost = slotIndex == activity.hostUserId;
                                int iconRes = isHost ? R.drawable.ic_check : R.drawable.ic_dot_outline;
                                // Marks the host row with a check icon and a highlight colour;
                                // each row passes its slot index to a LiveCameraAction of kind 5,
                                // and the detail text shows the position counted from 1.
                                TaggedHolder.addOption(orderSheet, iconRes, labelText, false, isHost ? -14494738 : null, activity.getString(R.string.live_layout_order_detail, Integer.valueOf(position)), new LiveCameraAction(activity, slotIndex, 5), 4);
                                index = position;
                            } else {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                        orderSheet.showDialog();
                    } catch (Throwable ignored) {
                    }
                    return UnitValue.INSTANCE;
                }
                break;
            case 19:
                int participantCount = activity.participantCount;
                int gridMode = activity.gridMode;
                // Cycles gridMode through -1 (auto) and then 0 up to participantCount. With
                // participantCount 2 the order is -1, 0, 1, 2, -1. The banner shows gridMode + 1
                // as the column count.
                activity.gridMode = gridMode >= participantCount ? -1 : gridMode + 1;
                activity.rebuildVideoGrid();
                MessageBanner.showWithDefaults(activity, activity.gridMode < 0 ? activity.getString(R.string.live_grid_mode_auto) : activity.getString(R.string.live_grid_mode_columns, Integer.valueOf(activity.gridMode + 1)), null, 0L, 12);
                break;
            case 20:
                // Adds 17 to giftCount2 on each tap and writes the new total into the viewers text
                // view.
                activity.giftCount2 += 17;
                TextView viewersView = activity.viewersView;
                viewersView.setText(String.valueOf(activity.giftCount2));
                return UnitValue.INSTANCE;
            case 21:
                // Appends a generated comment for layout testing. With 4 messages, the comment
                // number is 5, the name index is 5 % 5 = 0, and the ids are 905 and 205.
                ArrayList chatMessages = activity.chatMessages;
                int messageCount = chatMessages.size();
                int commentNumber = messageCount + 1;
                String[] demoNames = {"Jonas", "Sara", "Ben", "Nina", "Leon"};
                String demoUser = TextHelpers.joinIntString(commentNumber, "u");
                String demoName = demoNames[commentNumber % 5];
                String commentText = activity.getString(R.string.live_debug_comment, Integer.valueOf(commentNumber));
                chatMessages.add(new ChatMessage(messageCount + 901, messageCount + 201, 0, demoUser, demoName, null, commentText, "", false, false, false, false, false, false, "", false, false, 0, 0));
                try {
                    // Notifies the adapter of just the new last row and scrolls to it; adapter or
                    // list failures are ignored because the message is already stored.
                    activity.chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                    activity.chatList.scrollToPosition(chatMessages.size() - 1);
                } catch (Throwable ignored) {
                }
                break;
            case 22:
                try {
                    // Offers reconnect delays of 0, 5, 10, 30 and 60 seconds; the one equal to
                    // retryCount is highlighted and labelled selected, and 0 uses the off label
                    // and close icon.
                    TaggedHolder reconnectSheet = DialogFactory.createOptionSheet(activity, activity.getString(R.string.live_reconnect_auto), activity.getString(R.string.live_reconnect_hint), true);
                    for (Number delayOption : CollectionsKt.arrayListOf(new Integer[]{0, 5, 10, 30, 60})) {
                        int delaySeconds = delayOption.intValue();
                        boolean isSelected = delaySeconds == activity.retryCount;
                        int delayIcon = delaySeconds == 0 ? R.drawable.ic_x_close : R.drawable.ic_refresh;
                        String delayLabel = delaySeconds == 0 ? activity.getString(R.string.live_reconnect_off) : activity.getString(R.string.live_reconnect_seconds, Integer.valueOf(delaySeconds));
                        // Each row passes its delay in seconds to a LiveCameraAction of kind 8.
                        TaggedHolder.addOption(reconnectSheet, delayIcon, delayLabel, false, isSelected ? -14494738 : null, isSelected ? activity.getString(R.string.common_selected) : null, new LiveCameraAction(activity, delaySeconds, 8), 4);
                    }
                    reconnectSheet.showDialog();
                } catch (Throwable th) {
                    // Any failure while building the sheet shows the unavailable toast instead.
                    AppHelpers5.showResToast(activity, R.string.live_reconnect_unavailable, activity);
                }
                break;
            case 23:
                // Requests the opposite of isRecording; LockStateCallback receives the same
                // requested value for handling the reply.
                boolean followersOnly = !activity.isRecording;
                String chatModeToken = activity.session.getAuthToken();
                if (chatModeToken == null) {
                    AppHelpers5.showResToast(activity, R.string.live_cohost_unavailable, activity);
                } else {
                    // followers_only is sent as "1" or "0"; without a token only a toast is shown
                    // and nothing is sent.
                    activity.postForm("https://live-app.example/ajax/api_live_chat.php?action=set_chat_mode", new FormBody.Builder().add("stream_id", String.valueOf(activity.streamId)).add("followers_only", followersOnly ? "1" : "0").build(), chatModeToken, new LockStateCallback(1, activity, followersOnly));
                }
                return UnitValue.INSTANCE;
            case 24:
                String pollToken = activity.session.getAuthToken();
                if (pollToken == null) {
                    AppHelpers5.showResToast(activity, R.string.live_cohost_unavailable, activity);
                } else {
                    // Closes the poll whose id is taken from pendingCount; the reply goes to
                    // LiveCameraCallback code 2.
                    activity.postForm("https://live-app.example/ajax/api_live_polls.php?action=close", new FormBody.Builder().add("stream_id", String.valueOf(activity.streamId)).add("poll_id", String.valueOf(activity.pendingCount)).build(), pollToken, new LiveCameraCallback(activity, 2));
                }
                return UnitValue.INSTANCE;
            case 25:
                try {
                    // Poll sheet: a manual-options row that leads to case 28, then one row per
                    // preset duration.
                    TaggedHolder pollSheet = DialogFactory.createOptionSheet(activity, activity.getString(R.string.live_poll_options), activity.getString(R.string.live_poll_options_hint), true);
                    String manualLabel = activity.getString(R.string.live_poll_manual_options);
                    TaggedHolder.addOption(pollSheet, R.drawable.ic_manual, manualLabel, false, null, activity.getString(R.string.live_poll_manual_options_hint), new LiveCameraAction2(activity, 28), 12);
                    Iterator durationIterator = CollectionsKt.arrayListOf(new Integer[]{30, 60, 120, 300}).iterator();
                    while (durationIterator.hasNext()) {
                        final int durationSeconds = ((Number) durationIterator.next()).intValue();
                        // Durations of 60 seconds or more are shown in whole minutes, so 120 shows
                        // 2 and 300 shows 5, while 30 stays in seconds.
                        String durationLabel = durationSeconds >= 60 ? activity.getString(R.string.live_poll_duration_minutes, Integer.valueOf(durationSeconds / 60)) : activity.getString(R.string.live_poll_duration_seconds, Integer.valueOf(durationSeconds));
                        // Each duration row passes its seconds to a LiveCameraAction of kind 7.
                        TaggedHolder.addOption(pollSheet, R.drawable.ic_refresh, durationLabel, false, null, null, new LiveCameraAction(activity, durationSeconds, 7), 28);
                    }
                    pollSheet.showDialog();
                } catch (Throwable th) {
                    // If the sheet cannot be built, opens the composer directly with the same
                    // reset that case 28 does.
                    activity.chunkIndex3 = 0;
                    activity.openPollComposer();
                }
                break;
            case 26:
                String questionToken = activity.session.getAuthToken();
                if (questionToken == null) {
                    AppHelpers5.showResToast(activity, R.string.live_cohost_unavailable, activity);
                } else {
                    // Fetches open questions with a GET request; LiveCallbacks code 9 handles the
                    // reply, and without a token only a toast appears.
                    activity.httpClient.newCall(new Request.Builder().url("https://live-app.example/ajax/api_live_chat.php?action=question_list&stream_id=" + activity.streamId + "&status=open").addHeader("Authorization", "Bearer " + questionToken).build()).enqueue(new LiveCallbacks(activity, 9));
                }
                return UnitValue.INSTANCE;
            case 27:
                // Builds a viewer map only when a stream id is set; otherwise nothing is shown.
                if (activity.streamId > 0) {
                    // Keyed by user id, so later sources overwrite the entry for the same user
                    // while its first insertion position is kept.
                    LinkedHashMap viewerMap = new LinkedHashMap<>();
                    for (Map.Entry<Integer, String> entry : activity.labelCache.entrySet()) {
                        int labelUserId = ((Number) entry.getKey()).intValue();
                        String labelName = entry.getValue();
                        // Cached labels and guests skip ids of 0 or below and the local user;
                        // blank names become the generic guest label.
                        if (labelUserId > 0 && labelUserId != activity.localSlotId) {
                            if (StringUtils.isBlank(labelName)) {
                                labelName = activity.getString(R.string.live_guest_generic);
                            }
                            viewerMap.put(labelUserId, new LabelPair(labelName, ""));
                        }
                    }
                    for (Object guest : activity.guestMap.values()) {
                        IndexedEntry guestEntry = (IndexedEntry) guest;
                        int guestUserId = guestEntry.id;
                        if (guestUserId > 0 && guestUserId != activity.localSlotId) {
                            String guestName = guestEntry.name;
                            if (StringUtils.isBlank(guestName)) {
                                guestName = activity.getString(R.string.live_guest_generic);
                            }
                            viewerMap.put(guestUserId, new LabelPair(guestName, ""));
                        }
                    }
                    // Stage requests only skip the local user, and their name and avatar are
                    // stored as given.
                    for (StageRequest stageRequest : activity.availableGuests) {
                        int requestUserId = stageRequest.userId;
                        if (requestUserId != activity.localSlotId) {
                            viewerMap.put(requestUserId, new LabelPair(stageRequest.name, stageRequest.avatar));
                        }
                    }
                    String token = activity.session.getAuthToken();
                    if (token == null) {
                        // Without a token, shows only the locally gathered users; the false flag
                        // goes to showGuestRequests.
                        activity.showGuestRequests(viewerMap, false);
                        return UnitValue.INSTANCE;
                    } else {
                        Request.Builder builder = new Request.Builder();
                        String url = "https://live-app.example/ajax/api_live.php?action=viewer_list&stream_id=" + activity.streamId;
                        builder.url(url);
                        builder.addHeader("Authorization", "Bearer " + token);
                        Request request = builder.build();
                        // The server list is requested, and GfPoly gets the local map so the reply
                        // can be combined with it.
                        activity.httpClient.newCall(request).enqueue(new GfPoly(activity, viewerMap, 24));
                    }
                }
                return UnitValue.INSTANCE;
            case 28:
                // Resets chunkIndex3 to 0 before opening the poll composer; case 25 uses the same
                // two steps as its fallback.
                activity.chunkIndex3 = 0;
                activity.openPollComposer();
                break;
            // Any other index opens the same invite dialog as cases 3 and 8.
            default:
                try {
                    displayName = activity.session.getDisplayName();
                } catch (Throwable ignored) {
                }
                FriendInviteHelper.showInviteDialog(activity, activity.streamId, displayName, true, false);
                break;
        }
        // Shared exit for the branches that break out of the switch.
        return UnitValue.INSTANCE;
    }
}
