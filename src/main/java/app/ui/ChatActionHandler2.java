package app.ui;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.core.ApiClient;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

import okhttp3.OkHttpClient;
import app.core.DeferredAction;
import ft.DialogHelper;
import app.core.EventDetails;
import app.core.ListUpdateTask;
import app.core.ViewClickListener;
import app.core.ChatMessage3;

public final class ChatActionHandler2 implements bx1 {
    public final int mode;
    public final ChatActivity activity;

    public ChatActionHandler2(ChatActivity chatActivity, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                int initMarker = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity = this.activity;
                int partnerId = (Integer) obj;
                int peersMarker = ChatPeers.initMarker;
                int partnerIdUser = ChatPeers.peerUserId(activity.chatKey, activity.chatMeta);
                if (partnerId == partnerIdUser) {
                    activity.mainHandler.post(new Notify(activity, 0));
                }
                return ab6.a;
            case 1:
                int initMarker1 = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity2 = this.activity;
                ChatMessage3 message = (ChatMessage3) obj;
                message.getClass();
                activity2.handleMessage(message);
                return ab6.a;
            case 2:
                int initMarker2 = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity3 = this.activity;
                ChatMessage3 message2 = (ChatMessage3) obj;
                message2.getClass();
                String messageType = message2.cipherVersion;
                boolean isE2ee = message2.id < 0 && message2.encrypted && (bn2.b(messageType, "v4-sealed") || bn2.b(messageType, "v4-sealed-hybrid"));
                if (isE2ee) {
                    OkHttpClient okHttpClient = ApiClient.httpClient;
                    if (message2.id <= -1000000000) {
                        activity3.hideKeyboard();
                        String identityStatus = ApiClient.sealStatus(message2.id);
                        boolean canFlipCard = bn2.b(identityStatus, "unclear");
                        ArrayList<qj4> actions = new ArrayList();
                        if (canFlipCard && message2.mine) {
                            String string = activity3.getString(2131963988);
                            string.getClass();
                            ChatPayload listener = new ChatPayload(activity3, message2, 0);
                            actions.add(new qj4(string, listener));
                        }
                        JsonParser jsonParser = JsonParsers.DEFAULT;
                        String body = message2.msg;
                        boolean isCryptoAddressOrLink = body != null && x16.n0(body, "\u0001ft-", false);
                        if (!message2.mine) {
                            String contactKey = ApiClient.contactKey(message2.id);
                            int contactState;
                            if (contactKey == null) {
                                contactState = 0;
                            } else {
                                synchronized (ApiClient.contactLock) {
                                    ContactRegistry registry = ApiClient.contactRegistry;
                                    LinkedHashMap contacts;
                                    ContactEntry entry;
                                    if (registry != null && (contacts = registry.contacts) != null
                                            && (entry = (ContactEntry) contacts.get(contactKey)) != null) {
                                        contactState = entry.state;
                                    } else {
                                        contactState = 0;
                                    }
                                }
                            }
                            if (contactState == 1) {
                                String string2 = activity3.getString(2131952737);
                                string2.getClass();
                                ChatPayload listener2 = new ChatPayload(activity3, message2, 1);
                                actions.add(new qj4(string2, listener2));
                            }
                        }
                        if (!canFlipCard && !isCryptoAddressOrLink && ApiClient.isEligible(activity3.chatKey)) {
                            String string3 = activity3.getString(2131959869);
                            string3.getClass();
                            ChatPayload listener3 = new ChatPayload(activity3, message2, 2);
                            actions.add(new qj4(string3, listener3));
                        }
                        Set set = MediaMessages.TYPES;
                        boolean isMedia = MediaMessages.isMedia(message2.msg);
                        if (isMedia) {
                            String cachedPath = (String) activity3.decryptedCache.get(message2.id);
                            if (cachedPath != null) {
                                SealedFile sealedFile = SealedFiles.parse(SealedFiles.isValid(cachedPath) ? cachedPath : null);
                                if (sealedFile != null) {
                                    // only local, non-thumbnail files can be opened
                                    if (!x16.n0(sealedFile.uri, "file:", false) || p16.r0(sealedFile.uri, ".tn.jpg", false)) {
                                        sealedFile = null;
                                    }
                                    if (sealedFile != null) {
                                        String kind = sealedFile.kind;
                                        int labelRes;
                                        switch (kind.hashCode()) {
                                            case 100313435:
                                                if (kind.equals("image")) {
                                                    labelRes = 2131962788;
                                                } else {
                                                    labelRes = 2131962787;
                                                }
                                                break;
                                            case 112202875:
                                                if (kind.equals("video")) {
                                                    labelRes = 2131962789;
                                                } else {
                                                    labelRes = 2131962787;
                                                }
                                                break;
                                            case 112386354:
                                                if (kind.equals("voice")) {
                                                    labelRes = 2131962790;
                                                } else {
                                                    labelRes = 2131962787;
                                                }
                                                break;
                                            default:
                                                labelRes = 2131962787;
                                                break;
                                        }
                                        String string5 = activity3.getString(labelRes);
                                        string5.getClass();
                                        DeferredAction listener4 = new DeferredAction(activity3, sealedFile, 18);
                                        actions.add(new qj4(string5, listener4));
                                    }
                                }
                            }
                        }
                        if (!isMedia && !isCryptoAddressOrLink) {
                            String string6 = activity3.getString(2131963975);
                            string6.getClass();
                            ChatPayload listener5 = new ChatPayload(activity3, message2, 3);
                            actions.add(new qj4(string6, listener5));
                        }
                        if (!message2.mine) {
                            String string7 = activity3.getString(2131963980);
                            string7.getClass();
                            ChatPayload listener6 = new ChatPayload(activity3, message2, 4);
                            actions.add(new qj4(string7, listener6));
                        }
                        String string8 = activity3.getString(2131963976);
                        string8.getClass();
                        ChatPayload listener7 = new ChatPayload(activity3, message2, 5);
                        actions.add(new qj4(string8, listener7));
                        AlertDialog.Builder title = new AlertDialog.Builder(activity3, 2132017950).setTitle(activity3.getString(2131963973));
                        ArrayList labels = new ArrayList(mo0.E0(actions, 10));
                        int size = actions.size();
                        for (int i5 = 0; i5 < size; i5++) {
                            qj4 item = (qj4) actions.get(i5);
                            labels.add((String) item.b);
                        }
                        title.setItems((CharSequence[]) labels.toArray(new String[0]), new ActionListClickListener(actions, 0)).setNegativeButton(activity3.getString(2131959546), null).show();
                        return ab6.a;
                    }
                }
                if (message2.id > 0) {
                    activity3.hideKeyboard();
                    AlertDialogHost sheet = new AlertDialogHost(activity3, 2132017950);
                    View sheetView = activity3.getLayoutInflater().inflate(R.layout.bottomsheet_reaction_picker, null);
                    sheet.setContentView(sheetView);
                    for (qj4 reaction : (List<qj4>) lo0.y0(new qj4(Integer.valueOf(R.id.rp_heart), "\u2764\ufe0f"), new qj4(Integer.valueOf(R.id.rp_laughing), "\ud83d\ude02"), new qj4(Integer.valueOf(R.id.rp_surprised), "\ud83d\ude2e"), new qj4(Integer.valueOf(R.id.rp_crying), "\ud83d\ude22"), new qj4(Integer.valueOf(R.id.rp_thumbs), "\ud83d\udc4d"), new qj4(Integer.valueOf(R.id.rp_fire), "\ud83d\udd25"))) {
                        int viewId = ((Number) reaction.b).intValue();
                        String emoji = (String) reaction.c;
                        TextView posButton = (TextView) sheetView.findViewById(viewId);
                        if (posButton != null) {
                            posButton.setOnClickListener(new ViewClickListener(activity3, sheet, message2, emoji, 3));
                        }
                        TextView longPressButton = (TextView) sheetView.findViewById(viewId);
                        if (longPressButton != null) {
                            longPressButton.setOnLongClickListener(new ReactionLongClickListener(sheet, activity3, message2, 2));
                        }
                    }
                    TextView fireButton = (TextView) sheetView.findViewById(R.id.rp_fire);
                    ViewParent fireParent = fireButton != null ? fireButton.getParent() : null;
                    ViewGroup row = fireParent instanceof ViewGroup ? (ViewGroup) fireParent : null;
                    if (row != null) {
                        row.addView(PermissionRequester.createActionView(activity3, 44, new SheetCallback(sheet, activity3, message2, 0)));
                    }
                    try {
                        View findViewById = sheetView.findViewById(activity3.getResources().getIdentifier("rp_more", "id", activity3.getPackageName()));
                        if (findViewById != null) {
                            findViewById.setOnClickListener(new SheetClickListener(sheet, activity3, message2, 0));
                        }
                    } catch (Throwable unused) {
                    }
                    sheet.show();
                }
                return ab6.a;
            case 3:
                ChatActivity.applyChoice(this.activity, (Integer) obj);
                return ab6.a;
            case 4:
                int initMarker4 = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity5 = this.activity;
                String url = (String) obj;
                url.getClass();
                List allowedHosts = AppWebActivity.allowedHosts;
                if (!BasePacketizer.tryOpen(activity5, url)) {
                    DialogHelper.showError(activity5, 2131952810, activity5);
                }
                return ab6.a;
            case 5:
                int initMarker5 = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity6 = this.activity;
                int uid = (Integer) obj;
                if (uid > 0) {
                    try {
                        activity6.startActivity(new Intent(activity6, ProfileActivity.class).putExtra("user_id", uid));
                    } catch (Throwable th) {
                        DialogHelper.showError(activity6, 2131952697, activity6);
                    }
                }
                return ab6.a;
            case 6:
                int initMarker6 = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity7 = this.activity;
                EventDetails event = (EventDetails) obj;
                event.getClass();
                try {
                    Intent putExtra = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI).putExtra("title", event.title).putExtra("beginTime", event.startMillis).putExtra("endTime", event.startMillis + 3600000L);
                    putExtra.getClass();
                    String desc = event.description;
                    if (!p16.D0(desc)) {
                        putExtra.putExtra("description", desc);
                    }
                    activity7.startActivity(putExtra);
                    String string9 = activity7.getString(2131952760);
                    string9.getClass();
                    ToastHelper.show(activity7, string9, null, 0L, 12);
                } catch (Throwable th2) {
                    DialogHelper.showAlert(activity7, 2131952755, activity7);
                }
                return ab6.a;
            case 7:
                int initMarker7 = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity8 = this.activity;
                ChatMessage3 message4 = (ChatMessage3) obj;
                message4.getClass();
                activity8.startCall(!bn2.b(message4.callType, "video") ? "audio" : "video", null);
                return ab6.a;
            case 8:
                ChatActivity activity9 = this.activity;
                GroupE2EE.Zustand result = (GroupE2EE.Zustand) obj;
                if (result != null) {
                    activity9.groupState = result;
                    activity9.mainHandler.post(new UiTask(3, activity9));
                } else {
                    int initMarker8 = ChatActivity.REQUEST_RECORD_AUDIO;
                }
                return ab6.a;
            default:
                int initMarker9 = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity activity10 = this.activity;
                List list = (List) obj;
                ab6 unitValue = ab6.a;
                if (list != null && !list.isEmpty()) {
                    activity10.mainHandler.post(new ListUpdateTask(activity10, list, 2));
                }
                return unitValue;
        }
    }
}
