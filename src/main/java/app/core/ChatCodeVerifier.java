/*
 * Checks a scanned text against one chat's expected ids and the local safety number, then hands
 * the outcome to the UI. Parsing builds a ModerationCallback only when every format check passes,
 * and any failure leaves it null, which maps to UNGUELTIG. A parsed code is then compared first on
 * its two ids and only then on its digits. The chosen SafetyNumberResult is posted through
 * ChatStatusUi.mainHandler in a TaskRunnable12, together with the activity, text view, approve
 * button and state.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import kotlin.text.StringsKt;

import me.velrator.friendstime.ChatActivity;

/**
 * Prüft einen eingelesenen Code im Format „ftsn1:&lt;chat&gt;:&lt;nummer&gt;:&lt;60 Ziffern&gt;“ gegen den
 * erwarteten Chat, die erwartete Nummer und die eigene Sicherheitsnummer.
 */
public final class ChatCodeVerifier implements ValueTransform {
    public final int expectedNumber;
    public final int expectedChat;
    public final StateFlags state;
    public final ChatActivity activity;
    public final TextView textView;
    public final MaterialButton btnApprove;

    /**
     * The first int becomes expectedNumber and the second becomes expectedChat, so callers must
     * pass them in that order.
     */
    public ChatCodeVerifier(int i, int i2, TextView textView, MaterialButton materialButton,
                     StateFlags stateFlags, ChatActivity chatActivity) {
        this.expectedNumber = i;
        this.expectedChat = i2;
        this.state = stateFlags;
        this.activity = chatActivity;
        this.textView = textView;
        this.btnApprove = materialButton;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Fails fast with a NullPointerException if the scanner delivers null.
        str.getClass();
        String str2 = this.state.source.fallbackKey; // the 60-digit safety number
        // Trimming lets surrounding whitespace or a trailing newline from the scan pass the prefix
        // check and the 60-character length check.
        String code = StringsKt.trim(str).toString();
        ModerationCallback parsed = null;
        parse:
        if (StringsKt.startsWith(code, "ftsn1:", false)) {
            // Drops the six-character prefix and splits the rest on every colon. For example,
            // "12:3:<60 digits>" gives three parts, while any extra colon gives more parts and the
            // code is rejected.
            List parts = StringsKt.split(code.substring(6), new char[]{':'}, false, 0);
            if (parts.size() == 3) {
                Integer chat = StringsKt.toIntOrNull((String) parts.get(0));
                if (chat != null) {
                    Integer number = StringsKt.toIntOrNull((String) parts.get(1));
                    if (number != null) {
                        String digits = (String) parts.get(2);
                        // Both ids must be positive, so zero or negative values are treated as
                        // invalid, the same as non-numeric ones.
                        if (chat > 0 && number > 0 && digits.length() == 60) {
                            // Der letzte Teil darf nur aus Ziffern bestehen.
                            for (int i = 0; i < digits.length(); i++) {
                                char c = digits.charAt(i);
                                if (c < '0' || c > '9') {
                                    // Leaves the whole labelled block with parsed still null, so
                                    // any non-digit character yields UNGUELTIG.
                                    break parse;
                                }
                            }
                            parsed = new ModerationCallback(chat, number, digits);
                        }
                    }
                }
            }
        }
        // With expectedChat 12 and expectedNumber 3, a code with ids 12 and 3 whose digits equal
        // fallbackKey gives PASST. The same ids with different digits give NUMMER_ANDERS. Any id
        // mismatch gives FALSCHER_CHAT whatever the digits are.
        SafetyNumberResult result = parsed == null ? SafetyNumberResult.UNGUELTIG : parsed.bitPos != this.expectedChat || parsed.bitOffset != this.expectedNumber ? SafetyNumberResult.FALSCHER_CHAT : ((String) parsed.data).equals(str2) ? SafetyNumberResult.PASST : SafetyNumberResult.NUMMER_ANDERS;
        SafetyNumberResult shownResult = result;
        // The views are not touched here; they are passed to the runnable that is posted to the
        // handler.
        ChatStatusUi.mainHandler.post(new TaskRunnable12(this.activity, shownResult, this.expectedChat, this.state, this.textView, this.btnApprove));
        return UnitValue.INSTANCE;
    }
}
