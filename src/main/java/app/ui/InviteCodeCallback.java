/*
 * Checks a text code against the chat and owner ids and the local safety number taken from
 * repo.source.fallbackKey. The code is parsed into a ModerationCallback, classified as one of four
 * SafetyNumberResult values, and the outcome is posted as TaskRunnable12 to
 * ChatStatusUi.mainHandler together with the views to update. invoke returns VoidValue.INSTANCE.
 */
package app.ui;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import me.velrator.friendstime.ChatActivity;
import app.core.ChatStatusUi;
import app.core.ModerationCallback;
import app.core.SafetyNumberResult;
import app.core.StateFlags;
import app.core.TaskRunnable12;
import app.core.ValueTransform;
import kotlin.text.StringsKt;

public final class InviteCodeCallback implements ValueTransform {
    public final ChatActivity activity;
    public final int chatId;
    public final MaterialButton sendButton;
    public final TextView statusView;
    public final StateFlags repo;
    public final int ownerId;

    /**
     * The first int is stored as chatId and the second as ownerId.
     */
    public InviteCodeCallback(int i, int i2, TextView textView, MaterialButton materialButton, StateFlags chatMessage4, ChatActivity chatActivity) {
        this.chatId = i;
        this.ownerId = i2;
        this.repo = chatMessage4;
        this.activity = chatActivity;
        this.statusView = textView;
        this.sendButton = materialButton;
    }

    @Override
    public final Object invoke(Object obj) {
        String raw = (String) obj;
        int id = this.chatId;
        int creatorId = this.ownerId;
        ChatActivity chatActivity = this.activity;
        TextView textView = this.statusView;
        MaterialButton materialButton = this.sendButton;
        StateFlags repo = this.repo;
        String localId = repo.source.fallbackKey;
        String trimmed = StringsKt.trim(raw).toString();
        // Expected form: "ftsn1:<number>:<number>:<60 digits>"
        ModerationCallback parsed = null;
        parse: {
            if (StringsKt.startsWith(trimmed, "ftsn1:", false)) {
                // After dropping the 6-character prefix the rest must split into exactly three
                // colon-separated parts; a fourth colon makes the code invalid.
                List parts = StringsKt.split(trimmed.substring(6), new char[]{':'}, false, 0);
                if (parts.size() == 3) {
                    Integer first = StringsKt.toIntOrNull((String) parts.get(0));
                    if (first != null) {
                        Integer second = StringsKt.toIntOrNull((String) parts.get(1));
                        if (second != null) {
                            String digits = (String) parts.get(2);
                            // Both numbers must be positive and the third part exactly 60
                            // characters: "ftsn1:5:12:" followed by 60 digits passes, while 0 as a
                            // number or 59 digits does not.
                            if (first > 0 && second > 0 && digits.length() == 60) {
                                for (int i = 0; i < digits.length(); i++) {
                                    char ch = digits.charAt(i);
                                    // ':' follows '9' in ASCII, so this rejects anything outside
                                    // '0' to '9'; one bad character leaves parsed null.
                                    if ('0' > ch || ch >= ':') {
                                        break parse;
                                    }
                                }
                                parsed = new ModerationCallback(first, second, digits);
                            }
                        }
                    }
                }
            }
        }
        SafetyNumberResult matchState;
        // Checks run in order: bad syntax gives UNGUELTIG, then bitPos must equal ownerId and
        // bitOffset chatId, and only then are the digits compared with localId.
        if (parsed == null) {
            matchState = SafetyNumberResult.UNGUELTIG;
        } else if (parsed.bitPos != creatorId || parsed.bitOffset != id) {
            matchState = SafetyNumberResult.FALSCHER_CHAT;
        } else {
            // Calling equals on the parsed digits means a null localId yields NUMMER_ANDERS rather
            // than an exception.
            matchState = ((String) parsed.data).equals(localId)
                    ? SafetyNumberResult.PASST : SafetyNumberResult.NUMMER_ANDERS;
        }
        // invoke does no view work itself; the views change when the main handler runs
        // TaskRunnable12.
        ChatStatusUi.mainHandler.post(new TaskRunnable12(chatActivity, matchState, creatorId, repo, textView, materialButton));
        return VoidValue.INSTANCE;
    }
}
