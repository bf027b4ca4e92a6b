/*
 * Action run on a chat message in the live camera screen, chosen by caseIndex. Case 0 pins the
 * message through ChatMessageParser using the session's auth token, and ActivityCallback2 handles
 * the outcome. Any other value opens a report sheet with nine reasons. Each reason row carries a
 * ListUpdate bound to the activity, the message and the reason key. Every path returns
 * Unit.INSTANCE.
 */
package app.core;


import java.util.List;

import me.velrator.friendstime.LiveCameraActivity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveCameraReportAction implements Action {
    /**
     * 0 pins the message; any other value opens the report sheet.
     */
    public final int caseIndex;
    public final LiveCameraActivity activity;
    public final ChatMessage target;
    public LiveCameraReportAction(LiveCameraActivity activity, ChatMessage chatMessage, int i) {
        this.caseIndex = i;
        this.activity = activity;
        this.target = chatMessage;
    }
    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                final ChatMessage message = this.target;
                final LiveCameraActivity activity = this.activity;
                final SessionManager session = activity.session;
                String token;
                // A session that was never assigned raises UninitializedPropertyAccessException
                // instead of being treated as logged out.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                token = session.getAuthToken();
                // With no auth token the pin is skipped without any message to the user.
                if (token != null){
                    new ChatMessageParser(token).pin(message.id, new ActivityCallback2(activity, message, 29));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            default: {
                final ChatMessage message2 = this.target;
                final LiveCameraActivity activity2 = this.activity;
                // Reporting requires a live activity and a message that is not deleted and has
                // positive message and user ids.
                if (activity2.isFinishing() || activity2.isDestroyed() || message2.deleted || message2.id <= 0 || message2.userId <= 0) {
                    return Unit.INSTANCE;
                }
                final SessionManager session2 = activity2.session;
                int userId;
                if (session2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                userId = message2.userId;
                final int userId2 = session2.getUserId();
                // Users cannot report their own messages.
                if (userId == userId2){
                    return Unit.INSTANCE;
                }
                // Each Triple holds the reason key, its localized label and an icon drawable id.
                // The sheet shows the reasons in list order.
                final List reasons = CollectionsKt.arrayListOf(new kotlin.Triple[]{new kotlin.Triple("spam", activity2.getString(2131958881), 2131231338), new kotlin.Triple("harassment", activity2.getString(2131958874), 2131231332), new kotlin.Triple("hate_speech", activity2.getString(2131958875), 2131231325), new kotlin.Triple("violence", activity2.getString(2131958886), 2131231774), new kotlin.Triple("nudity", activity2.getString(2131958879), 2131231389), new kotlin.Triple("misinformation", activity2.getString(2131958878), 2131231317), new kotlin.Triple("inappropriate", activity2.getString(2131958877), 2131231783), new kotlin.Triple("illegal", activity2.getString(2131958876), 2131231348), new kotlin.Triple("other", activity2.getString(2131958880), 2131231315)});
                try {
                    final TaggedHolder tf = DialogFactory.createSheet(activity2, activity2.getString(2131962089), activity2.getString(2131962091), true);
                    String string = activity2.getString(2131958641);
                    tf.setCancelText(string);
                    for (final kotlin.Triple triple : (List<kotlin.Triple>) reasons) {
                        final String s = (String) triple.getFirst();
                        final Object c = triple.getSecond();
                        int intValue = ((Number) triple.getThird()).intValue();
                        // The handler receives the reason key rather than the displayed label.
                        TaggedHolder.addItem(tf, intValue, (String) c, false, null, null, new ft.ListUpdate(activity2, message2, s, 25), 28);
                    }
                    tf.show();
                    return Unit.INSTANCE;
                }
                catch (Throwable e) {
                    Strings.showMessage(activity2, 2131958873, activity2);
                    return Unit.INSTANCE;
                }
            }
        }
    }
}
