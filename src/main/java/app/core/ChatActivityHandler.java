package app.core;

import android.content.Intent;
import android.os.Handler;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SignalSocket;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

public final class ChatActivityHandler implements ValueTransform {
    public final int kind;
    public final ChatActivity activity;

    public ChatActivityHandler(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ViewGroup viewGroup = null;
        MediaItem2 attachment = null;
        switch (this.kind) {
            case 0:
                ChatActivity chatActivity = this.activity;
                Handler mainHandler = chatActivity.mainHandler;
                SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                int i = ChatActivity.NONE;
                String str = signal.getKind();
                switch (str.hashCode()) {
                    case -858798729:
                        if (str.equals("typing")) {
                            int i2 = 0;
                            try {
                                SessionStore sessionStore = chatActivity.session;
                                if (sessionStore != null) {
                                    i2 = sessionStore.getUserId();
                                }
                            } catch (Throwable unused) {
                            }
                            RegexPattern tokenPattern = TokenUtil.TOKEN_PATTERN;
                            int from = signal.getFrom();
                            int ref = signal.getRef();
                            int userId = chatActivity.userId;
                            int groupId = chatActivity.groupId;
                            if (from > 0 && (i2 <= 0 || from != i2)
                                    && (groupId > 0 ? ref == groupId : userId > 0 && ref == 0 && from == userId)) {
                                mainHandler.post(new TaskRunnable4(chatActivity, signal, 10));
                            }
                        }
                        break;
                    case 184302292:
                        if (str.equals("liveloc") && signal.getFrom() == chatActivity.userId && signal.getRef() > 0) {
                            mainHandler.post(new SignalDispatchTask(signal, 0));
                        }
                        break;
                    case 954925063:
                        if (str.equals("message")) {
                            RegexPattern tokenPattern2 = TokenUtil.TOKEN_PATTERN;
                            int from2 = signal.getFrom();
                            int ref2 = signal.getRef();
                            int userId2 = chatActivity.userId;
                            int groupId2 = chatActivity.groupId;
                            if (groupId2 > 0 ? ref2 == groupId2 : userId2 > 0 && ref2 == 0 && (from2 == userId2 || from2 == 0)) {
                                mainHandler.post(new ChatActionRunnable(chatActivity, 3));
                            }
                        }
                        break;
                    case 2129195940:
                        if (str.equals("liveloc_watch") && signal.getRef() > 0) {
                            mainHandler.post(new SignalDispatchTask(signal, 1));
                        }
                        break;
                }
                return UnitValue.INSTANCE;
            case 1:
                ChatActivity chatActivity2 = this.activity;
                int intValue = ((Integer) obj).intValue();
                int i3 = ChatActivity.NONE;
                if (intValue == ChatNotifier.chatKey(chatActivity2.userId, chatActivity2.groupId)) {
                    chatActivity2.mainHandler.post(new ChatActionRunnable(chatActivity2, 0));
                }
                return UnitValue.INSTANCE;
            case 2:
                ChatActivity chatActivity3 = this.activity;
                ChatMessage3 message = (ChatMessage3) obj;
                int i4 = ChatActivity.NONE;
                chatActivity3.decryptMessage(message);
                return UnitValue.INSTANCE;
            case 3:
                ChatActivity chatActivity4 = this.activity;
                ChatMessage3 m = (ChatMessage3) obj;
                int i5 = ChatActivity.NONE;
                String version = m.cipherVersion;
                if (m.id < 0 && m.encrypted && (Intrinsics.areEqual(version, "v4-sealed") || Intrinsics.areEqual(version, "v4-sealed-hybrid"))) {
                    OkHttpClient okHttpClient = AppNetwork.httpClient;
                    if (m.id <= -1000000000) {
                        chatActivity4.vibrateShort();
                        boolean isUnclear = Intrinsics.areEqual(AppNetwork.sealedState(m.id), "unclear");
                        ArrayList actions = new ArrayList();
                        int i6 = 0;
                        if (isUnclear && m.mine) {
                            String string = chatActivity4.getString(2131964100);
                            actions.add(new Pair2(string, new ChatActionHandler2(chatActivity4, m, 0)));
                        }
                        RegexPattern regexPattern = MessageCodec.EMPTY_PATTERN;
                        String body = m.msg;
                        boolean hasFtMarker = body != null && StringsKt.startsWith(body, "\u0001ft-", false);
                        if (!m.mine) {
                            String sealedKey = AppNetwork.sealedKey(m.id);
                            if (sealedKey != null) {
                                synchronized (AppNetwork.lock) {
                                    MessageCache messageCache = AppNetwork.messageCache;
                                    LinkedHashMap linkedHashMap;
                                    SealedEntry sealedEntry = null;
                                    if (messageCache != null && (linkedHashMap = messageCache.items) != null) {
                                        sealedEntry = (SealedEntry) linkedHashMap.get(sealedKey);
                                    }
                                    if (sealedEntry != null) {
                                        i6 = sealedEntry.onceMode;
                                    }
                                }
                            }
                            if (i6 == 1) {
                                String string2 = chatActivity4.getString(2131952737);
                                actions.add(new Pair2(string2, new ChatActionHandler2(chatActivity4, m, 1)));
                            }
                        }
                        if (!isUnclear && !hasFtMarker && AppNetwork.isTrustedPeer(chatActivity4.userId)) {
                            String string3 = chatActivity4.getString(2131959958);
                            actions.add(new Pair2(string3, new ChatActionHandler2(chatActivity4, m, 2)));
                        }
                        Set<String> set = MediaEnvelope.mediaTypes;
                        boolean isMedia = MediaEnvelope.isDescriptor(m.msg);
                        if (isMedia) {
                            String payload = (String) chatActivity4.cachedLabels.get(m.id);
                            if (payload != null) {
                                MediaItem2 parsed = TextNormalizer.parseAttachment(!TextNormalizer.hasAttachmentTag(payload) ? null : payload);
                                if (parsed != null) {
                                    if (StringsKt.startsWith(parsed.url, "file:", false) && !StringsKt.endsWith(parsed.url, ".tn.jpg", false)) {
                                        attachment = parsed;
                                    }
                                    if (attachment != null) {
                                        int labelRes;
                                        switch (attachment.kind) {
                                            case "image":
                                                labelRes = 2131962900;
                                                break;
                                            case "video":
                                                labelRes = 2131962901;
                                                break;
                                            case "voice":
                                                labelRes = 2131962902;
                                                break;
                                            default:
                                                labelRes = 2131962899;
                                                break;
                                        }
                                        String saveLabel = chatActivity4.getString(labelRes);
                                        actions.add(new Pair2(saveLabel, new ActionCallback(chatActivity4, attachment, 18)));
                                    }
                                }
                            }
                        }
                        if (!isMedia && !hasFtMarker) {
                            String string4 = chatActivity4.getString(2131964087);
                            actions.add(new Pair2(string4, new ChatActionHandler2(chatActivity4, m, 3)));
                        }
                        if (!m.mine) {
                            String string5 = chatActivity4.getString(2131964092);
                            actions.add(new Pair2(string5, new ChatActionHandler2(chatActivity4, m, 4)));
                        }
                        String string6 = chatActivity4.getString(2131964088);
                        actions.add(new Pair2(string6, new ChatActionHandler2(chatActivity4, m, 5)));
                        String string7 = chatActivity4.getString(2131964085);
                        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
                        Iterator it = actions.iterator();
                        while (it.hasNext()) {
                            labels.add((String) ((Pair2) it.next()).first);
                        }
                        String cancelName = chatActivity4.getString(2131959635);
                        FileTransferUtils.showOptionDialogDefault(chatActivity4, string7, labels, 0, cancelName, new ItemInvoker(new ArrayList<>(actions), 0), 8);
                        return UnitValue.INSTANCE;
                    }
                }
                if (m.id > 0) {
                    chatActivity4.vibrateShort();
                    SheetDialog sheetDialog = new SheetDialog(chatActivity4, 2132017950);
                    View inflate = chatActivity4.getLayoutInflater().inflate(R.layout.bottomsheet_reaction_picker, (ViewGroup) null);
                    sheetDialog.setContentView(inflate);
                    for (Pair2 pair2 : (List<Pair2>) CollectionsKt.arrayListOf(new Pair2(2131365045, "\u2764\ufe0f"), new Pair2(2131365046, "\ud83d\ude02"), new Pair2(2131365050, "\ud83d\ude2e"), new Pair2(2131365048, "\ud83d\ude22"), new Pair2(2131365049, "\ud83d\udc4d"), new Pair2(2131365044, "\ud83d\udd25"))) {
                        int intValue2 = ((Integer) pair2.first).intValue();
                        String str3 = (String) pair2.second;
                        TextView textView = (TextView) inflate.findViewById(intValue2);
                        if (textView != null) {
                            textView.setOnClickListener(new ViewClickRouter(chatActivity4, sheetDialog, m, str3, 2));
                        }
                        TextView textView2 = (TextView) inflate.findViewById(intValue2);
                        if (textView2 != null) {
                            textView2.setOnLongClickListener(new LongClickHandler3(sheetDialog, chatActivity4, m, 2));
                        }
                    }
                    TextView textView3 = (TextView) inflate.findViewById(2131365044);
                    ViewParent parent = textView3 != null ? textView3.getParent() : null;
                    if (parent instanceof ViewGroup) {
                        viewGroup = (ViewGroup) parent;
                    }
                    if (viewGroup != null) {
                        viewGroup.addView(EmojiUtils.createAddButton(chatActivity4, 44, new ChatDialogAction(sheetDialog, chatActivity4, m, 0)));
                    }
                    try {
                        View findViewById = inflate.findViewById(chatActivity4.getResources().getIdentifier("rp_more", "id", chatActivity4.getPackageName()));
                        if (findViewById != null) {
                            findViewById.setOnClickListener(new ChatMessageOptionsListener(sheetDialog, chatActivity4, m, 0));
                        }
                    } catch (Throwable unused2) {
                    }
                    sheetDialog.show();
                }
                return UnitValue.INSTANCE;
            case 4:
                ChatActivity.jumpToMessage(this.activity, ((Integer) obj).intValue());
                return UnitValue.INSTANCE;
            case 5:
                ChatActivity chatActivity5 = this.activity;
                String safeUrl = (String) obj;
                int i7 = ChatActivity.NONE;
                if (!UrlRouter.openExternal(chatActivity5, safeUrl)) {
                    AppHelpers2.showChatToast(chatActivity5, 2131952810, chatActivity5);
                }
                return UnitValue.INSTANCE;
            case 6:
                ChatActivity chatActivity6 = this.activity;
                int intValue3 = ((Integer) obj).intValue();
                int i9 = ChatActivity.NONE;
                if (intValue3 > 0) {
                    try {
                        chatActivity6.startActivity(new Intent(chatActivity6, (Class<?>) ProfileActivity.class).putExtra("user_id", intValue3));
                    } catch (Throwable unused3) {
                        AppHelpers2.showChatToast(chatActivity6, 2131952697, chatActivity6);
                    }
                }
                return UnitValue.INSTANCE;
            case 7:
                ChatActivity chatActivity7 = this.activity;
                ChatEvent event = (ChatEvent) obj;
                int i10 = ChatActivity.NONE;
                try {
                    Intent data = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI);
                    String title = event.title;
                    String note = event.note;
                    long j = event.eventAtMs;
                    Intent putExtra = data.putExtra("title", title).putExtra("beginTime", j).putExtra("endTime", j + 3600000);
                    if (!StringChecks.isBlank(note)) {
                        putExtra.putExtra("description", note);
                    }
                    chatActivity7.startActivity(putExtra);
                    String string8 = chatActivity7.getString(2131952760);
                    MessageBanner.showWithDefaults(chatActivity7, string8, null, 0L, 12);
                } catch (Throwable unused4) {
                    AppHelpers2.showLongChatMessage(chatActivity7, 2131952755, chatActivity7);
                }
                return UnitValue.INSTANCE;
            case 8:
                ChatActivity chatActivity8 = this.activity;
                ChatMessage3 item = (ChatMessage3) obj;
                int i11 = ChatActivity.NONE;
                chatActivity8.startCall(Intrinsics.areEqual(item.callType, "video") ? "video" : "audio", null);
                return UnitValue.INSTANCE;
            case 9:
                ChatActivity chatActivity9 = this.activity;
                ChatMessage3 item2 = (ChatMessage3) obj;
                int i12 = ChatActivity.NONE;
                if (item2.id > 0 && !chatActivity9.isActivityGone()) {
                    chatActivity9.showReplyPreview(item2);
                }
                return UnitValue.INSTANCE;
            default:
                ChatActivity chatActivity10 = this.activity;
                GroupE2EE.Zustand zustand = (GroupE2EE.Zustand) obj;
                int i13 = ChatActivity.NONE;
                if (zustand != null) {
                    chatActivity10.e2eeState = zustand;
                    chatActivity10.mainHandler.post(new ChatActionRunnable(chatActivity10, 18));
                }
                return UnitValue.INSTANCE;
        }
    }
}
