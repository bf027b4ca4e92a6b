/*
 * A single static dispatcher takes the live camera activity, a kind number and one argument whose
 * type depends on the kind. Many kinds only wrap the argument in a runnable posted to the UI
 * thread or the activity's main handler. Other kinds build dialogs from the activity's guest and
 * participant maps, check poll input and POST it with the session token, or show a YouTube overlay
 * and report it to the server. Every path returns the shared VoidValue.
 */
package app.ui;

import app.core.ChatMessage;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.SignalSocket;
import okhttp3.FormBody;
import okhttp3.Request;
import org.json.JSONArray;
import ft.DialogHelper;
import app.core.ListUtils2;
import app.core.ViewState2;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.RuntimeChecks;
import app.core.StringExt;
import app.core.EmptyItems;
import app.core.ValueTransform;

/**
 * Kinds 0-3, 5-7, 9, 12-18 and 20 of LiveCameraCallback.invoke(), moved out unchanged (activity,
 * kind and argument passed in): written for another version of LiveCameraActivity (LiveUserRunnable,
 * LiveUpdate, LivePairRunnable, LiveActionRunnable, AudioController, RouteSelectAction, CropRect,
 * CropSide, LiveFlagRunnable, PollCreatedCallback, DialogSetup, LiveUserAction, UserProfileSheet,
 * StreamEvent, LiveListRunnable, EmbedParser, YoutubeEmbed and LiveHttpCallback exist nowhere);
 * nothing creates app.ui.LiveCameraCallback. Left out of the build.
 */
final class LiveCameraCallbackOther {
    /**
     * The private constructor means the class is only used through its static method.
     */
    private LiveCameraCallbackOther() {
    }

    /**
     * The argument is cast to the type that the chosen kind expects, so a mismatched argument
     * fails with a ClassCastException at the cast.
     */
    static Object invoke(LiveCameraActivity activity, int kind, Object p1) {
        VoidValue voidValue = VoidValue.INSTANCE;
        LiveCameraActivity liveCameraActivity = activity;
        switch (kind) {
            case 0: {
                String realUserId = (String) p1;
                // Cases 0 and 5 build the same runnable from the user id and differ only in the
                // last argument, 0 here and 1 there.
                liveCameraActivity.runOnUiThread(new LiveUserRunnable(realUserId, liveCameraActivity, 0));
                return voidValue;
            }
            case 1: {
                LiveUpdate stars = (LiveUpdate) p1;
                // getClass() on the argument throws NullPointerException for a null value before
                // anything is posted; the same check appears in the other cases.
                stars.getClass();
                liveCameraActivity.runOnUiThread(new LivePairRunnable(liveCameraActivity, stars, 3));
                return voidValue;
            }
            case 2: {
                SignalSocket.Signal signal = (SignalSocket.Signal) p1;
                signal.getClass();
                // Posting happens only for a "live_guest_state" signal whose ref equals the
                // current positive stream id, so signals for other streams or before a stream
                // exists are ignored.
                if (RuntimeChecks.areEqual(signal.getKind(), "live_guest_state") && liveCameraActivity.streamId > 0 && signal.getRef() == liveCameraActivity.streamId) {
                    liveCameraActivity.mainHandler.post(new LiveActionRunnable(liveCameraActivity, 15));
                }
                return voidValue;
            }
            case 3: {
                // The unboxed number is not used to build the list; it is handed on to every
                // RouteSelectAction created below.
                int intValue = (Integer) p1;
                LiveCameraActivity liveCameraActivity2 = activity;
                AudioController uc = liveCameraActivity2.audioController();
                // Without an audio controller, no list, toast or dialog is shown.
                if (uc != null) {
                    List list;
                    try {
                        // Guests from the audio tracks and the participant list, one entry per id.
                        Iterable keySet = liveCameraActivity2.guestTracks.keySet();
                        ArrayList arrayList = new ArrayList<>(CollectionSizes.sizeOrDefault(keySet, 10));
                        for (Number number : (Iterable<Number>) keySet) {
                            int guestId = number.intValue();
                            Integer num = guestId;
                            String guestName = (String) liveCameraActivity2.guestNames.get(guestId);
                            // A missing or blank guest name is replaced by a fallback string
                            // resource, so every menu item has a label.
                            if (guestName == null || StringExt.isBlank(guestName)) {
                                guestName = liveCameraActivity2.getString(2131957957);
                            }
                            arrayList.add(new CategoryItem(num, guestName));
                        }
                        Iterable values = liveCameraActivity2.participants.values();
                        ArrayList arrayList2 = new ArrayList<>();
                        for (Object next2 : values) {
                            int participantId = ((ViewState2) next2).userId;
                            // Only participants with a positive id other than the current user are
                            // offered.
                            if (participantId > 0 && participantId != liveCameraActivity2.myUserId) {
                                arrayList2.add(next2);
                            }
                        }
                        ArrayList arrayList3 = new ArrayList<>(CollectionSizes.sizeOrDefault(arrayList2, 10));
                        int size = arrayList2.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            ViewState2 te2 = (ViewState2) arrayList2.get(i2);
                            Integer num2 = te2.userId;
                            String participantName = te2.name;
                            if (StringExt.isBlank(participantName)) {
                                participantName = liveCameraActivity2.getString(2131957957);
                            }
                            arrayList3.add(new CategoryItem(num2, participantName));
                        }
                        // Guests come first and participants after them. The HashSet keeps only
                        // the first item for each id, so guest 7 "A" and participant 7 "B" leave
                        // just (7, "A").
                        ArrayList merged = ListUtils2.concat(arrayList, arrayList3);
                        HashSet hashSet = new HashSet<>();
                        ArrayList arrayList4 = new ArrayList<>();
                        list = arrayList4;
                        int size1 = merged.size();
                        for (int i3 = 0; i3 < size1; i3++) {
                            Object next4 = merged.get(i3);
                            if (hashSet.add(((Number) ((CategoryItem) next4).first).intValue())) {
                                arrayList4.add(next4);
                            }
                        }
                    } catch (Throwable unused) {
                        // Any failure while collecting the items becomes an empty list, which then
                        // leads to the info toast instead of a dialog.
                        list = EmptyItems.LIST;
                    }
                    // An empty list shows an info toast in place of an empty picker.
                    if (list.isEmpty()) {
                        String string = liveCameraActivity2.getString(2131958319);
                        ToastHelper.showInfo(liveCameraActivity2, string);
                    } else {
                        try {
                            TaggedHolder gf = DialogFactory.create(liveCameraActivity2, liveCameraActivity2.getString(2131958321), liveCameraActivity2.getString(2131958320), true);
                            String string3 = liveCameraActivity2.getString(2131958321);
                            gf.setHeader(string3);
                            for (CategoryItem categoryItem : (List<CategoryItem>) list) {
                                int intValue4 = ((Number) categoryItem.first).intValue();
                                String str2 = (String) categoryItem.second;
                                // Each item carries the audio controller, the id and name of that
                                // entry, and the number passed in, so tapping it acts on that one
                                // id.
                                TaggedHolder.addItem(gf, 2131231348, str2, false, null, null, new RouteSelectAction(liveCameraActivity2, uc, intValue4, str2, intValue, 2), 28);
                            }
                            gf.show();
                        } catch (Throwable th2) {
                            // A failure while building or showing the picker is reported with an
                            // error toast.
                            HttpUrls.toast(liveCameraActivity2, 2131958316, liveCameraActivity2);
                        }
                    }
                }
                return voidValue;
            }
            case 5: {
                String realUserId = (String) p1;
                liveCameraActivity.runOnUiThread(new LiveUserRunnable(realUserId, liveCameraActivity, 1));
                return voidValue;
            }
            case 6: {
                CropRect cropInfo = (CropRect) p1;
                cropInfo.getClass();
                String label = null;
                try {
                    // A selectedId of 0 means nothing was chosen. The id is matched against the
                    // first side, then the second, and no match leaves label null.
                    int selected = cropInfo.selectedId;
                    if (selected != 0) {
                        CropSide first = cropInfo.first;
                        if (selected == first.id) {
                            label = first.label;
                        } else {
                            CropSide second = cropInfo.second;
                            if (selected == second.id) {
                                label = second.label;
                            }
                        }
                    }
                } catch (Throwable unused) {
                    // An exception while reading the crop sides ends the call quietly, without any
                    // toast.
                    return voidValue;
                }
                Context context = activity;
                try {
                    // A non-blank label gives a success toast with the label filled in; a null or
                    // blank label gives the error toast.
                    if (label != null && !StringExt.isBlank(label)) {
                        String string = context.getString(2131958325, label);
                        ToastHelper.showSuccess(context, string);
                    } else {
                        String string = context.getString(2131958318);
                        ToastHelper.showError(context, string, null, 0L, 12);
                    }
                } catch (Throwable unused) {
                }
                return voidValue;
            }
            case 7: {
                boolean pushPreviewToRemote = (Boolean) p1;
                // The boolean is passed unchanged to the runnable on the main handler.
                liveCameraActivity.mainHandler.post(new LiveFlagRunnable(2, liveCameraActivity, pushPreviewToRemote));
                return voidValue;
            }
            case 9: {
                List options = (List) p1;
                options.getClass();
                // The first element, trimmed, is the question. An empty list gives "", which fails
                // the first check below.
                String question = StringExt.trim((String) (options.size() > 0 ? options.get(0) : "")).toString();
                // The remaining elements are trimmed and blank ones dropped, so [" Q ", "a", " ",
                // "b"] gives question "Q" and options ["a", "b"].
                Iterable rest = ListUtils2.drop(options, 1);
                ArrayList arrayList5 = new ArrayList<>(CollectionSizes.sizeOrDefault(rest, 10));
                for (String option : (Iterable<String>) rest) {
                    arrayList5.add(StringExt.trim(option).toString());
                }
                ArrayList arrayList6 = new ArrayList<>();
                int size = arrayList5.size();
                for (int i2 = 0; i2 < size; i2++) {
                    Object obj3 = arrayList5.get(i2);
                    if (((String) obj3).length() > 0) {
                        arrayList6.add(obj3);
                    }
                }
                int i3;
                // The checks run in order: an empty question, then fewer than two options, then a
                // missing token. Each picks its own message for the toast at the end.
                if (question.length() == 0) {
                    i3 = 2131958091;
                } else if (arrayList6.size() < 2) {
                    i3 = 2131958090;
                } else {
                    Session session = liveCameraActivity.session;
                    if (session == null) {
                        // An unset session field throws here instead of sending a request without
                        // credentials.
                        RuntimeChecks.throwUninitialized("session");
                        throw null;
                    }
                    String token = session.getToken();
                    if (token != null) {
                        JSONArray jSONArray = new JSONArray();
                        // At most the first four options are sent, as one JSON array string in the
                        // "options" field; "question" and "stream_id" come from the form helper.
                        Iterator it6 = ListUtils2.take(arrayList6, 4).iterator();
                        while (it6.hasNext()) {
                            jSONArray.put((String) it6.next());
                        }
                        FormBody.Builder builder = new FormBody.Builder();
                        FormBody.Builder builderAdd = AppUtils2.addFormFields(liveCameraActivity.streamId, builder, "stream_id", "question", question);
                        String string4 = jSONArray.toString();
                        FormBody.Builder builderAdd2 = builderAdd.add("options", string4);
                        int durationSec = liveCameraActivity.pollDurationSec;
                        // duration_sec is added only when the activity's poll duration is
                        // positive; otherwise the field is left out.
                        if (durationSec > 0) {
                            builderAdd2.add("duration_sec", String.valueOf(durationSec));
                        }
                        // The early return skips the error toast. The outcome is left to
                        // PollCreatedCallback, which also receives the question text.
                        liveCameraActivity.postWithAuth("https://app.example/ajax/api_live_polls.php?action=create", builderAdd2.build(), token,
                                new PollCreatedCallback(liveCameraActivity, question, 1));
                        return voidValue;
                    }
                    i3 = 2131958065;
                }
                HttpUrls.toast(liveCameraActivity, i3, liveCameraActivity);
                return voidValue;
            }
            case 12: {
                ((Boolean) p1).getClass();
                liveCameraActivity.mainHandler.post(new LiveActionRunnable(liveCameraActivity, 3));
                return voidValue;
            }
            case 13: {
                ViewState2 te3 = (ViewState2) p1;
                te3.getClass();
                // The participant map is searched for the entry whose user id matches the tapped
                // item, because its key is needed, not just the value.
                int i4 = te3.userId;
                LiveCameraActivity liveCameraActivity10 = activity;
                Iterable entries = liveCameraActivity10.participants.entrySet();
                Map.Entry entry = null;
                for (Object next5 : entries) {
                    if (((ViewState2) ((Map.Entry) next5).getValue()).userId == i4) {
                        entry = (Map.Entry) next5;
                        break;
                    }
                }
                if (entry != null) {
                    String str3 = (String) entry.getKey();
                    // The current user's own entry ("u" plus myUserId) and local participants get
                    // no menu, and only a key that parses to a positive id goes on.
                    if (str3 != null && !str3.equals("u" + liveCameraActivity10.myUserId) && !te3.local) {
                        int videoId = LiveCameraActivity.parseUserId(str3);
                        if (videoId > 0) {
                            String name = te3.name;
                            Session session2 = liveCameraActivity10.session;
                            if (session2 == null) {
                                RuntimeChecks.throwUninitialized("session");
                                throw null;
                            }
                            String token2 = session2.getToken();
                            String string5;
                            // A blank name is replaced only in the menu title; the action objects
                            // below still receive the original name.
                            if (StringExt.isBlank(name)) {
                                string5 = liveCameraActivity10.getString(2131957957);
                            } else {
                                string5 = name;
                            }
                            boolean zIsModeratorOrAbove = FtUtils.isModeratorOrAbove();
                            DialogSetup dialogSetupProfile = new DialogSetup(liveCameraActivity10, videoId, 2);
                            app.core.UiActionTask actionTask = new app.core.UiActionTask(token2, liveCameraActivity10, videoId, name, 15);
                            LiveUserAction userAction = new LiveUserAction(liveCameraActivity10, videoId, name, 4);
                            LiveUserAction userAction2 = new LiveUserAction(liveCameraActivity10, name, videoId, 5);
                            LiveUserAction userAction3 = new LiveUserAction(liveCameraActivity10, videoId, name, 6);
                            DialogSetup dialogSetup = new DialogSetup(liveCameraActivity10, videoId, 3);
                            // The menu flags the member as pinned only when pinnedUserId is set
                            // and equals the tapped user id.
                            boolean z2 = i4 != 0;
                            Integer num3 = liveCameraActivity10.pinnedUserId;
                            DialogBuilder2.showUserMenu(liveCameraActivity10, string5, true, true, true, zIsModeratorOrAbove, dialogSetupProfile, actionTask, userAction, userAction2, userAction3, true, dialogSetup, null, z2,
                                    num3 != null && num3.intValue() == i4, new DialogSetup(liveCameraActivity10, i4, 4), 16384);
                        }
                    }
                }
                return voidValue;
            }
            case 14: {
                ViewState2 te4 = (ViewState2) p1;
                te4.getClass();
                Iterable entries = liveCameraActivity.participants.entrySet();
                Map.Entry entry2 = null;
                for (Object next6 : entries) {
                    // The lookup and the checks match case 13, but this case opens the profile
                    // sheet with the name and avatar instead of a menu.
                    if (((ViewState2) ((Map.Entry) next6).getValue()).userId == te4.userId) {
                        entry2 = (Map.Entry) next6;
                        break;
                    }
                }
                if (entry2 != null) {
                    String str4 = (String) entry2.getKey();
                    if (str4 != null && !str4.equals("u" + liveCameraActivity.myUserId) && !te4.local) {
                        int videoId2 = LiveCameraActivity.parseUserId(str4);
                        if (videoId2 > 0) {
                            UserProfileSheet.show(videoId2, liveCameraActivity, te4.name, te4.avatar);
                        }
                    }
                }
                return voidValue;
            }
            case 15: {
                StreamEvent streamEvent = (StreamEvent) p1;
                streamEvent.getClass();
                // Cases 15 and 16 hand their argument to LivePairRunnable on the main handler,
                // told apart by kinds 4 and 6.
                liveCameraActivity.mainHandler.post(new LivePairRunnable(streamEvent, liveCameraActivity, 4));
                return voidValue;
            }
            case 16: {
                ChatMessage chatMessage5 = (ChatMessage) p1;
                liveCameraActivity.mainHandler.post(new LivePairRunnable(chatMessage5, liveCameraActivity, 6));
                return voidValue;
            }
            case 17: {
                List receivedBitmaps = (List) p1;
                // Cases 17 and 18 both post a LiveListRunnable; they differ only in the
                // constructor argument order, list after activity versus list first.
                liveCameraActivity.mainHandler.post(new LiveListRunnable(liveCameraActivity, receivedBitmaps));
                return voidValue;
            }
            case 18: {
                List bitmaps = (List) p1;
                liveCameraActivity.mainHandler.post(new LiveListRunnable(bitmaps, liveCameraActivity));
                return voidValue;
            }
            case 20: {
                String url = (String) p1;
                url.getClass();
                // A URL with no recognised YouTube id skips all overlay work and shows the error
                // toast in the else branch.
                String strY = LiveCameraActivity.extractYoutubeId(url);
                if (strY != null) {
                    ImageView imageView = liveCameraActivity.overlayImage;
                    if (imageView == null) {
                        RuntimeChecks.throwUninitialized("overlayImage");
                        throw null;
                    }
                    // The image overlay is hidden (GONE), and any error from blanking the web view
                    // is ignored, so the embed below still goes ahead.
                    imageView.setVisibility(8);
                    try {
                        WebView webView = liveCameraActivity.overlayYoutubeWeb;
                        if (webView == null) {
                            RuntimeChecks.throwUninitialized("overlayYoutubeWeb");
                            throw null;
                        }
                        webView.loadUrl("about:blank");
                    } catch (Throwable unused2) {
                    }
                    WebView webView2 = liveCameraActivity.overlayYoutubeWeb;
                    if (webView2 == null) {
                        RuntimeChecks.throwUninitialized("overlayYoutubeWeb");
                        throw null;
                    }
                    webView2.setVisibility(4);
                    FrameLayout frameLayout = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout == null) {
                        RuntimeChecks.throwUninitialized("overlayYoutubeContainer");
                        throw null;
                    }
                    // The container is cleared to a transparent background, the embed is attached,
                    // and then it fades in from alpha 0 to 1 over 400 ms after being made visible.
                    frameLayout.setBackgroundColor(0);
                    EmbedParser embedParser = YoutubeEmbed.parser;
                    FrameLayout frameLayout2 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout2 == null) {
                        RuntimeChecks.throwUninitialized("overlayYoutubeContainer");
                        throw null;
                    }
                    YoutubeEmbed.attach(frameLayout2, strY);
                    FrameLayout frameLayout3 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout3 == null) {
                        RuntimeChecks.throwUninitialized("overlayYoutubeContainer");
                        throw null;
                    }
                    frameLayout3.setAlpha(0.0f);
                    FrameLayout frameLayout4 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout4 == null) {
                        RuntimeChecks.throwUninitialized("overlayYoutubeContainer");
                        throw null;
                    }
                    frameLayout4.setVisibility(0);
                    FrameLayout frameLayout5 = liveCameraActivity.overlayYoutubeContainer;
                    if (frameLayout5 == null) {
                        RuntimeChecks.throwUninitialized("overlayYoutubeContainer");
                        throw null;
                    }
                    frameLayout5.animate().alpha(1.0f).setDuration(400L).start();
                    liveCameraActivity.findViewById(2131363693).setVisibility(0);
                    Session session3 = liveCameraActivity.session;
                    if (session3 == null) {
                        RuntimeChecks.throwUninitialized("session");
                        throw null;
                    }
                    String token3 = session3.getToken();
                    // The overlay is already on screen locally, and the server is told about it
                    // only when a session token exists; without one, nothing is sent.
                    if (token3 != null) {
                        FormBody.Builder builder = new FormBody.Builder();
                        // The form holds the stream id and the extracted video id, and is sent as
                        // a Bearer-authorized POST to the overlay endpoint.
                        FormBody body = DialogHelper.buildForm(liveCameraActivity.streamId, builder, "stream_id", "video_id", strY);
                        Request requestT = ShapeFactory.authorizedPost("Bearer ", token3,
                                HttpUrls.requestBuilder("https://app.example/ajax/api_live.php?action=set_overlay_youtube"),
                                "Authorization", body);
                        // The call is enqueued asynchronously, and its result is handled by
                        // LiveHttpCallback with kind 14.
                        liveCameraActivity.httpClient.newCall(requestT).enqueue(new LiveHttpCallback(liveCameraActivity, 14));
                    }
                } else {
                    HttpUrls.toast(liveCameraActivity, 2131958263, liveCameraActivity);
                }
                return voidValue;
            }
        }
        // Kinds not listed above, such as 4, 8, 10, 11 and 19, do nothing and return the same
        // VoidValue.
        return voidValue;
    }
}
