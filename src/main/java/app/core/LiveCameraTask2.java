/*
 * Bundles many small callbacks for the live camera activity into one class, and the branch number
 * fixed at construction picks which case of invoke runs on each call. Each case casts the argument
 * to the type it expects, so a value of the wrong type for that branch fails with
 * ClassCastException. Cases read and change the activity's shared state, such as guest maps,
 * stream id, session and overlay views. They then post work to the main thread, show banners or
 * dialogs, or send authenticated form posts. Every case returns the unit singleton except case 10,
 * which returns a Boolean.
 */
package app.core;


import app.ui.DialogBuilder2;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.SignalSocket;

import okhttp3.FormBody;

import org.json.JSONArray;
import android.view.View;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveCameraTask2 implements ValueTransform {
    /**
     * Picks the case in invoke; 0 to 20 each have their own case, and any other value takes the
     * default diagnostics case.
     */
    public final int branch;
    public final LiveCameraActivity activity;

    public LiveCameraTask2(LiveCameraActivity liveCameraActivity, int i) {
        this.branch = i;
        this.activity = liveCameraActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // str and str2 start empty so the default case logs the text bare when no frame relay
        // exists; z2 starts true and is cleared only when the relay has no router.
        String str = "";
        String str2 = str;
        // str3 and obj2 stay null unless case 6 finds the winner's side; case 13 reuses obj2 for
        // the matching map entry.
        String str3 = null;
        Object obj2 = null;
        boolean z2 = true;
        LiveCameraActivity liveCameraActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.branch) {
            case 0:
                String str4 = (String) obj;
                // runOnUiThread runs the notifier at once when already on the UI thread and queues
                // it otherwise; case 5 sends the same kind of text with mode 1 instead of 0.
                liveCameraActivity.runOnUiThread(new LiveCameraNotifier(str4, liveCameraActivity, 0));
                return unitValue;
            case 1:
                ThermalLevel thermalLevel = (ThermalLevel) obj;
                // getClass() here and in later cases serves only as a null check: a null argument
                // throws NullPointerException before any work is done.
                thermalLevel.getClass();
                liveCameraActivity.runOnUiThread(new DispatchTask7(liveCameraActivity, thermalLevel, 5));
                return unitValue;
            case 2:
                SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                signal.getClass();
                // Only a guest-state signal for the current stream matters, and a streamId of 0 or
                // below never matches. Example: streamId 42 with ref 42 posts task 15, while ref
                // 41 is ignored.
                if (Intrinsics.areEqual(signal.getKind(), "live_guest_state") && liveCameraActivity.streamId > 0 && signal.getRef() == liveCameraActivity.streamId) {
                    liveCameraActivity.mainHandler.post(new LiveCameraTask4(liveCameraActivity, 15));
                }
                return unitValue;
            case 3:
                // This integer is captured by every guest item below and handed to the chosen
                // item's action.
                int intValue = ((Integer) obj).intValue();
                ScoreOverlay orCreateDialog = liveCameraActivity.getOrCreateDialog();
                // When no overlay can be obtained, the case does nothing.
                if (orCreateDialog != null) {
                    List buildList;
                    try {
                        // Guest slot keys are gathered first and remote guests second, so after
                        // de-duplication a slot's name wins over a guestMap name for the same
                        // user.
                        Iterable slotIds = liveCameraActivity.guestSlots.keySet();
                        ArrayList slotEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(slotIds, 10));
                        for (Number number : (Iterable<Number>) slotIds) {
                            int userId = number.intValue();
                            String name = (String) liveCameraActivity.guestNames.get(userId);
                            // A missing or blank name falls back to a string resource; guests
                            // below get the same fallback.
                            if (name == null || StringsKt.isBlank(name)) {
                                name = liveCameraActivity.getString(2131957982);
                                name.getClass();
                            }
                            slotEntries.add(new Pair2(Integer.valueOf(userId), name));
                        }
                        Iterable guests = liveCameraActivity.guestMap.values();
                        guests.getClass();
                        ArrayList remoteGuests = new ArrayList();
                        for (Object guest : guests) {
                            int guestId = ((IndexedEntry) guest).id;
                            // Ids of 0 or below and the local slot's own id are left out, so the
                            // local user is never offered as a choice.
                            if (guestId > 0 && guestId != liveCameraActivity.localSlotId) {
                                remoteGuests.add(guest);
                            }
                        }
                        ArrayList guestEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(remoteGuests, 10));
                        for (Object guest : remoteGuests) {
                            IndexedEntry entry = (IndexedEntry) guest;
                            Integer guestId = Integer.valueOf(entry.id);
                            String guestName = entry.name;
                            if (StringUtils.isBlank(guestName)) {
                                guestName = liveCameraActivity.getString(2131957982);
                                guestName.getClass();
                            }
                            guestEntries.add(new Pair2(guestId, guestName));
                        }
                        ArrayList combined = CollectionUtils.plus(slotEntries, guestEntries);
                        // Keep only the first entry per user id
                        HashSet seenIds = new HashSet();
                        ArrayList distinct = new ArrayList();
                        buildList = distinct;
                        for (Object candidate : combined) {
                            // Example: slot pair (7, A) followed by guest pair (7, B) keeps only
                            // (7, A), because HashSet.add returns false the second time.
                            if (seenIds.add(Integer.valueOf(((Number) ((Pair2) candidate).first).intValue()))) {
                                distinct.add(candidate);
                            }
                        }
                    } catch (Throwable unused) {
                        // Any failure while gathering gives an empty list, which leads to the
                        // warning banner instead of a dialog.
                        buildList = EmptyItems.INSTANCE;
                    }
                    // With no guests to choose from, only a warning is shown and no dialog is
                    // built.
                    if (buildList.isEmpty()) {
                        String string = liveCameraActivity.getString(2131958344);
                        string.getClass();
                        MessageBanner.showWarning(liveCameraActivity, string);
                    } else {
                        try {
                            TaggedHolder tF = DialogFactory.createDialog(liveCameraActivity, liveCameraActivity.getString(2131958346), liveCameraActivity.getString(2131958345), true);
                            String string2 = liveCameraActivity.getString(2131958346);
                            string2.getClass();
                            // The dialog's title resource is repeated as a header above the items.
                            tF.addHeader(string2);
                            ListIterator listIterator = buildList.listIterator();
                            while (listIterator.hasNext()) {
                                Pair2 pair2 = (Pair2) listIterator.next();
                                int iValue2 = ((Number) pair2.first).intValue();
                                String str5 = (String) pair2.second;
                                // Each item's action captures that guest's id and name plus the
                                // integer argument, so tapping an item acts on that one guest.
                                TaggedHolder.addItem(tF, 2131231350, str5, false, null, null, new DispatchTask6(liveCameraActivity, orCreateDialog, iValue2, str5, intValue, 2), 28);
                            }
                            tF.show();
                        } catch (Throwable unused) {
                            // A failure while building or showing the dialog shows a toast
                            // instead.
                            AppHelpers5.showResToast(liveCameraActivity, 2131958341, liveCameraActivity);
                        }
                    }
                }
                return unitValue;
            case 4:
                int intValue2 = ((Integer) obj).intValue();
                // The field is set before saving so the grid refresh below uses the new value even
                // when saving fails.
                liveCameraActivity.maxColumns = intValue2;
                try {
                    // Stored under layout_mode in the private ft_live preferences; apply writes
                    // asynchronously, and any error is ignored.
                    liveCameraActivity.getSharedPreferences("ft_live", 0).edit().putInt("layout_mode", intValue2).apply();
                } catch (Throwable unused2) {
                }
                liveCameraActivity.refreshViewerGrid(false);
                return unitValue;
            case 5:
                String str6 = (String) obj;
                liveCameraActivity.runOnUiThread(new LiveCameraNotifier(str6, liveCameraActivity, 1));
                return unitValue;
            case 6:
                LivePkState livePkState = (LivePkState) obj;
                livePkState.getClass();
                // Any error while reading the state or showing a banner is swallowed.
                try {
                    // A winnerUserId of 0 means no winner; otherwise the left side is checked
                    // before the right. Example: winner 5 with left side 5 named N shows the
                    // success banner built with N, while winner 9 matching neither side shows the
                    // neutral banner.
                    int iI = livePkState.winnerUserId;
                    if (iI != 0) {
                        LivePkSide livePkSide = livePkState.left;
                        if (iI == livePkSide.userId) {
                            str3 = livePkSide.name;
                            obj2 = str3;
                        } else {
                            LivePkSide livePkSide2 = livePkState.right;
                            if (iI == livePkSide2.userId) {
                                str3 = livePkSide2.name;
                                obj2 = str3;
                            }
                        }
                    }
                    // A matched side with a blank name is treated the same as no winner.
                    if (obj2 != null && !StringUtils.isBlank(str3)) {
                        String string3 = liveCameraActivity.getString(2131958350, obj2);
                        string3.getClass();
                        MessageBanner.showSuccess(liveCameraActivity, string3);
                    } else {
                        String string4 = liveCameraActivity.getString(2131958343);
                        string4.getClass();
                        MessageBanner.showWithDefaults(liveCameraActivity, string4, null, 0L, 12);
                    }
                } catch (Throwable unused3) {
                }
                return unitValue;
            case 7:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                // Posted to the main handler so the notice task runs on the main thread with the
                // flag.
                liveCameraActivity.mainHandler.post(new DelayedNoticeTask(2, liveCameraActivity, zBooleanValue));
                return unitValue;
            case 8:
                Throwable th = (Throwable) obj;
                th.getClass();
                String str7 = liveCameraActivity.logTag;
                // The error is logged with the activity's tag and a fixed prefix; nothing else is
                // done.
                AppHelpers5.logError("LiveCompositor: ", th.getMessage(), str7);
                return unitValue;
            case 9:
                // The list holds the poll: element 0 is the question and the rest are answer
                // options.
                List list = (List) obj;
                list.getClass();
                // An empty list gives an empty question, which fails the first check below.
                String strObj = StringsKt.trim(list.size() > 0 ? (String) list.get(0) : str).toString();
                Iterable iterableDrop = CollectionsKt.drop(list, 1);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableDrop, 10));
                Iterator itL = iterableDrop.iterator();
                while (itL.hasNext()) {
                    arrayList.add(StringsKt.trim((String) itL.next()).toString());
                }
                ArrayList arrayList2 = new ArrayList();
                Iterator itL2 = arrayList.iterator();
                while (itL2.hasNext()) {
                    Object next = itL2.next();
                    // Options that are empty after trimming are dropped before they are counted.
                    if (((String) next).length() > 0) {
                        arrayList2.add(next);
                    }
                }
                int iL;
                // Checks run in order: empty question, then fewer than two options, then no token,
                // and each failure picks its own string resource for the toast. Example: [" Q ",
                // "a", " ", "b"] gives question Q and options [a, b], which passes.
                if (strObj.length() == 0) {
                    iL = 2131958116;
                } else if (arrayList2.size() < 2) {
                    iL = 2131958115;
                } else {
                    SessionManager sessionManager = liveCameraActivity.session;
                    if (sessionManager == null) {
                        // Reading the session before it is set throws instead of sending.
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String strJ = sessionManager.getToken();
                    if (strJ == null) {
                        iL = 2131958090;
                    } else {
                        // At most four answer options are sent
                        JSONArray jSONArray = new JSONArray();
                        Iterator itL3 = CollectionsKt.take(arrayList2, 4).iterator();
                        while (itL3.hasNext()) {
                            jSONArray.put((String) itL3.next());
                        }
                        String options = jSONArray.toString();
                        options.getClass();
                        // The form carries stream_id, question and the options as one JSON array
                        // string, e.g. ["a","b"].
                        FormBody.Builder formBuilder = Strings.addFields(liveCameraActivity.streamId, new FormBody.Builder(), "stream_id", "question", strObj).add("options", options);
                        int durationSec = liveCameraActivity.pollDurationSec;
                        // duration_sec is sent only when positive and is omitted for 0 or below.
                        if (durationSec > 0) {
                            formBuilder.add("duration_sec", String.valueOf(durationSec));
                        }
                        // Returns right after queuing the request, so the toast below is reached
                        // only after a failed check.
                        liveCameraActivity.postCall("https://api.example/ajax/api_live_polls.php?action=create", formBuilder.build(), strJ, new LiveResultCallback(liveCameraActivity, strObj, 1));
                        return unitValue;
                    }
                }
                AppHelpers5.showResToast(liveCameraActivity, iL, liveCameraActivity);
                return unitValue;
            case 10:
                ChatMessage chatMessage = (ChatMessage) obj;
                chatMessage.getClass();
                int i2 = chatMessage.id;
                // Reports whether this message is listed as a blocked sender's line. Ids of 0 or
                // below, and an empty message list, give false.
                if (i2 > 0) {
                    ArrayList chatMessages = liveCameraActivity.chatMessages;
                    if (chatMessages == null || !chatMessages.isEmpty()) {
                        int size = chatMessages.size();
                        for (int k = 0; k < size; k++) {
                            ChatMessage chatMessage2 = (ChatMessage) chatMessages.get(k);
                            // Only entries flagged blockedSender with the same id count, and the
                            // first match returns true at once.
                            if (chatMessage2.blockedSender && chatMessage2.id == i2) {
                                return Boolean.TRUE;
                            }
                        }
                        return Boolean.FALSE;
                    }
                }
                return Boolean.FALSE;
            case 11:
                ValueTransform valueTransform = (ValueTransform) obj;
                valueTransform.getClass();
                // The given callback is handed to resetGoal unchanged.
                liveCameraActivity.resetGoal(valueTransform);
                return unitValue;
            case 12:
                ((Boolean) obj).getClass();
                // The boolean argument is only null-checked, so either value posts the same task.
                liveCameraActivity.mainHandler.post(new LiveCameraTask4(liveCameraActivity, 3));
                return unitValue;
            case 13:
                IndexedEntry indexedEntry = (IndexedEntry) obj;
                indexedEntry.getClass();
                // Finds the first guestMap entry whose value has the same id; if none matches, the
                // case ends silently.
                int i3 = indexedEntry.id;
                Iterator it2 = liveCameraActivity.guestMap.entrySet().iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    if (((IndexedEntry) ((Map.Entry) next2).getValue()).id == i3) {
                        obj2 = next2;
                        break;
                    }
                }
                Map.Entry entry = (Map.Entry) obj2;
                if (entry != null) {
                    String str8 = (String) entry.getKey();
                    // Guest keys look like "u<id>"; the local slot is skipped
                    if (str8 != null && !str8.equals("u" + liveCameraActivity.localSlotId) && !indexedEntry.isLocal) {
                        // The user id comes from the map key rather than the entry, and it must be
                        // positive.
                        int iL0 = LiveCameraActivity.parseFirstInt(str8);
                        if (iL0 > 0) {
                            String str9 = indexedEntry.name;
                            SessionManager sessionManager2 = liveCameraActivity.session;
                            if (sessionManager2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            String strJ2 = sessionManager2.getToken();
                            String str10;
                            // The blank-name fallback is used only as the sheet title; the actions
                            // receive the name as it came.
                            if (StringUtils.isBlank(str9)) {
                                str10 = liveCameraActivity.getString(2131957982);
                                str10.getClass();
                            } else {
                                str10 = str9;
                            }
                            // Moderation items depend on UiUtils.canModerate, and each action
                            // object captures the key-derived user id.
                            boolean zCanModerate = UiUtils.canModerate();
                            LiveCameraAction liveCameraAction = new LiveCameraAction(liveCameraActivity, iL0, 2);
                            UiActionTask uiActionTask = new UiActionTask(strJ2, liveCameraActivity, iL0, str9, 15);
                            LiveCameraAction5 liveCameraAction5 = new LiveCameraAction5(liveCameraActivity, iL0, str9, 4);
                            LiveCameraAction5 liveCameraAction52 = new LiveCameraAction5(liveCameraActivity, str9, iL0, 5);
                            LiveCameraAction5 liveCameraAction53 = new LiveCameraAction5(liveCameraActivity, iL0, str9, 6);
                            LiveCameraAction liveCameraAction2 = new LiveCameraAction(liveCameraActivity, iL0, 3);
                            // This flag and the pinned check both use the entry's id, while the
                            // actions use the id parsed from the key; a null pinnedUserId counts
                            // as not pinned.
                            boolean z4 = i3 != 0;
                            Integer num = liveCameraActivity.pinnedUserId;
                            DialogBuilder2.showActionSheet(liveCameraActivity, str10, true, true, true, zCanModerate, liveCameraAction, uiActionTask, liveCameraAction5, liveCameraAction52, liveCameraAction53, true, liveCameraAction2, null, z4, num != null && num.intValue() == i3, new LiveCameraAction(liveCameraActivity, i3, 4), 16384);
                        }
                    }
                }
                return unitValue;
            case 14:
                IndexedEntry indexedEntry2 = (IndexedEntry) obj;
                indexedEntry2.getClass();
                Object obj3 = null;
                // Uses the same lookup and filters as case 13, but opens the profile sheet with
                // the entry's name and avatar.
                Iterator it3 = liveCameraActivity.guestMap.entrySet().iterator();
                while (it3.hasNext()) {
                    Object next3 = it3.next();
                    if (((IndexedEntry) ((Map.Entry) next3).getValue()).id == indexedEntry2.id) {
                        obj3 = next3;
                        break;
                    }
                }
                Map.Entry entry2 = (Map.Entry) obj3;
                if (entry2 != null) {
                    String str11 = (String) entry2.getKey();
                    if (str11 != null && !str11.equals("u" + liveCameraActivity.localSlotId) && !indexedEntry2.isLocal) {
                        int iL02 = LiveCameraActivity.parseFirstInt(str11);
                        if (iL02 > 0) {
                            ProfileSheet.show(iL02, liveCameraActivity, indexedEntry2.name, indexedEntry2.avatarUrl);
                        }
                    }
                }
                return unitValue;
            case 15:
                EmptyBase emptyBase = (EmptyBase) obj;
                emptyBase.getClass();
                liveCameraActivity.mainHandler.post(new DispatchTask7(emptyBase, liveCameraActivity, 6));
                return unitValue;
            case 16:
                ChatMessage chatMessage3 = (ChatMessage) obj;
                liveCameraActivity.mainHandler.post(new DispatchTask7(chatMessage3, liveCameraActivity, 8));
                return unitValue;
            case 17:
                List list2 = (List) obj;
                // The argument order differs from case 18, which calls the other LiveListTask
                // constructor.
                liveCameraActivity.mainHandler.post(new LiveListTask(liveCameraActivity, list2));
                return unitValue;
            case 18:
                List list3 = (List) obj;
                liveCameraActivity.mainHandler.post(new LiveListTask(list3, liveCameraActivity));
                return unitValue;
            case 19:
                ValueTransform valueTransform2 = (ValueTransform) obj;
                valueTransform2.getClass();
                // Cached guest info and its pending flag are cleared before updateGuestInfo runs,
                // and once it returns, the callback always gets true.
                liveCameraActivity.guestInfo = null;
                liveCameraActivity.guestInfoPending = false;
                liveCameraActivity.updateGuestInfo();
                valueTransform2.invoke(Boolean.TRUE);
                return unitValue;
            case 20:
                String str12 = (String) obj;
                str12.getClass();
                // When no id is extracted, only a toast is shown and the overlay is left as it
                // was.
                String strY = LiveCameraActivity.extractYoutubeId(str12);
                if (strY != null) {
                    // The still image overlay is hidden so only the video placeholder shows.
                    ImageView imageView = liveCameraActivity.overlayImageView;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayImage");
                        throw null;
                    }
                    imageView.setVisibility(View.GONE);
                    try {
                        WebView webView = liveCameraActivity.overlayYoutubeWeb;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("overlayYoutubeWeb");
                            throw null;
                        }
                        // Loading about:blank clears whatever page the web view still holds;
                        // errors here are ignored.
                        webView.loadUrl("about:blank");
                    } catch (Throwable unused4) {
                    }
                    WebView webView2 = liveCameraActivity.overlayYoutubeWeb;
                    if (webView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayYoutubeWeb");
                        throw null;
                    }
                    // INVISIBLE hides the web view but keeps its layout space.
                    webView2.setVisibility(View.INVISIBLE);
                    FrameLayout frameLayout = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayYoutubeContainer");
                        throw null;
                    }
                    // The container is made transparent, the placeholder is built into it, and it
                    // then fades in from alpha 0 to 1 over 400 ms.
                    frameLayout.setBackgroundColor(0);
                    FrameLayout frameLayout2 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayYoutubeContainer");
                        throw null;
                    }
                    YoutubePlaceholder.buildVideoPlaceholder(frameLayout2, strY);
                    FrameLayout frameLayout3 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayYoutubeContainer");
                        throw null;
                    }
                    frameLayout3.setAlpha(0.0f);
                    FrameLayout frameLayout4 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayYoutubeContainer");
                        throw null;
                    }
                    frameLayout4.setVisibility(View.VISIBLE);
                    FrameLayout frameLayout5 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayYoutubeContainer");
                        throw null;
                    }
                    frameLayout5.animate().alpha(1.0f).setDuration(400L).start();
                    liveCameraActivity.findViewById(2131363693).setVisibility(View.VISIBLE);
                    SessionManager sessionManager3 = liveCameraActivity.session;
                    if (sessionManager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String strJ3 = sessionManager3.getToken();
                    // Without a token, the overlay still shows locally but nothing is sent to the
                    // server.
                    if (strJ3 != null) {
                        FormBody overlayBody = Strings.addIdAndText(liveCameraActivity.streamId, new FormBody.Builder(), "stream_id", "video_id", strY);
                        // Sent as a bearer-authorized form post with stream_id and video_id; the
                        // reply goes to callback mode 14.
                        liveCameraActivity.httpClient.newCall(DrawableFactory.buildAuthRequest("Bearer ", strJ3, AppHelpers5.newRequestBuilder("https://api.example/ajax/api_live.php?action=set_overlay_youtube"), "Authorization", overlayBody)).enqueue(new LiveCallbacks(liveCameraActivity, 14));
                    }
                } else {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958288, liveCameraActivity);
                }
                return unitValue;
            default:
                // Any other branch logs a send-side diagnostic line built from the given text.
                String str13 = (String) obj;
                str13.getClass();
                VideoFrameRelay videoFrameRelay = liveCameraActivity.bridgeController;
                if (videoFrameRelay != null) {
                    // Frame counter is sampled every five seconds
                    long andSet = videoFrameRelay.frameCount.getAndSet(0L) / 5;
                    // gpu is reported false when the relay has no router.
                    if (videoFrameRelay.router == null) {
                        z2 = false;
                    }
                    FrameRouter frameRouter = liveCameraActivity.eglRenderThread;
                    if (frameRouter != null) {
                        // Copied and dropped counts from the render thread are appended only when
                        // that thread exists.
                        str = " kopiert=" + frameRouter.copied.get() + " verworfen=" + frameRouter.dropped.get();
                        str2 = str;
                    }
                    // Example: 30 fps, a router present and counts 10 and 2 give " bridge=30fps
                    // gpu=true kopiert=10 verworfen=2".
                    str = " bridge=" + andSet + "fps gpu=" + z2 + str;
                    str2 = str;
                }
                // With no relay, the suffix stays empty and the text is logged unchanged.
                LiveDiagnostics.log("lk-send", str13.concat(str2));
                return unitValue;
        }
    }
}
