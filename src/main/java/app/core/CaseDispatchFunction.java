/*
 * Bundles many small one-argument functions into one class: the caseIndex fixed at construction
 * picks the branch invoke runs, and each branch casts its argument to the type it expects.
 * Branches format stack frames, colors, bytes and query fragments, read fields from entries and
 * participants, trim or strip HTML from strings, test trace lines, and post a call poll for some
 * signals. Indices without their own case, such as 10, 11, 20 and 21, fall into the default
 * branch, which treats the argument as HTML text.
 */
package app.core;

import kotlin.Unit;
import android.content.Context;
import android.os.Handler;
import android.text.Html;

import androidx.core.view.ViewCompat;

import java.util.Arrays;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.AdminTeamMeldungenJob;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.CallNotifier;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ChatAppearanceActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.SignalSocket;

public final class CaseDispatchFunction implements ValueTransform {
    public final int caseIndex;

    public CaseDispatchFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                StackTraceElement element = (StackTraceElement) obj;
                int flag = AccentColorPickerActivity.initialFlag;
                // Renders a frame as an indented trace line, for example "  at
                // Foo.run(Foo.java:12)".
                return "  at " + element;
            case 1:
                // Keeps the low 24 bits of the value, ORs in MEASURED_STATE_MASK over the top
                // byte, and returns the signed decimal string; 0x00FF00 becomes 0xFF00FF00,
                // printed as "-16711936".
                return String.valueOf(((Integer) obj).intValue() & 16777215 | ViewCompat.MEASURED_STATE_MASK);
            case 2:
                StackTraceElement element2 = (StackTraceElement) obj;
                return "  at " + element2;
            case 3:
                Boolean bool = (Boolean) obj;
                int none = AccountSettingsActivity.NONE;
                return Unit.INSTANCE;
            case 4:
                LoadingIndicator indicator = (LoadingIndicator) obj;
                int zero = AdminFirmenAntraegeActivity.zeroValue;
                indicator.getClass();
                indicator.cancel();
                return Unit.INSTANCE;
            case 5:
                ScreenEntry screen = (ScreenEntry) obj;
                screen.getClass();
                return screen.group;
            case 6:
                ScreenEntry screen2 = (ScreenEntry) obj;
                screen2.getClass();
                return screen2.title;
            case 7:
                TeamStanding team = (TeamStanding) obj;
                TeamStanding teamStanding = AdminAccess.adminState;
                return Unit.INSTANCE;
            case 8:
                NamedCount count = (NamedCount) obj;
                int jobId = AdminTeamMeldungenJob.JOB_ID;
                count.getClass();
                return count.formatLabel();
            case 9:
                NamedCount count2 = (NamedCount) obj;
                int jobId2 = AdminTeamMeldungenJob.JOB_ID;
                count2.getClass();
                return count2.formatLabel();
            case 12:
                String text = (String) obj;
                text.getClass();
                // Kotlin's trim removes leading and trailing whitespace, so "  abc " becomes
                // "abc".
                return StringsKt.trim(text).toString();
            case 13:
                String line = (String) obj;
                line.getClass();
                return !StringUtils.isBlank(line);
            case 14:
                String traceLine = (String) obj;
                traceLine.getClass();
                // Matching is case-sensitive; "  at a.B.c(B.java:1)", "\"main\" prio=5" and "
                // native: #00 pc" all pass, while an empty line does not.
                return StringsKt.contains(traceLine, " at ", false) || StringsKt.startsWith(traceLine, "\"main\"", false) || StringsKt.contains(traceLine, "#", false) || StringsKt.startsWith(traceLine, "  native:", false);
            case 15:
                SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                signal.getClass();
                // A poll for incoming calls is posted for every notification signal, but for call
                // signals only when s is nonzero.
                if (Intrinsics.valueOf(signal.getKind(), "notification") || (Intrinsics.valueOf(signal.getKind(), "call") && signal.getS() != 0)) {
                    // Posting instead of calling defers pollIncomingCalls to the handler's thread,
                    // so invoke returns Unit right away.
                    CallNotifier.mainHandler.post(CallNotifier::pollIncomingCalls);
                }
                return Unit.INSTANCE;
            case 16:
                Context context = (Context) obj;
                context.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                return Boolean.valueOf(MotionUtils.isReducedMotion(context));
            case 17:
                String html = (String) obj;
                int blogFlag = BlogDetailActivity.initialFlag;
                html.getClass();
                try {
                    // Parses the HTML and trims the resulting text, so "<b> hi </b>" gives "hi";
                    // on any failure the original string is returned unchanged.
                    html = StringsKt.trim(Html.fromHtml(html, 63).toString()).toString();
                } catch (Throwable ignored) {
                }
                return html;
            case 18:
                CallHistoryParticipant participant = (CallHistoryParticipant) obj;
                participant.getClass();
                String name = participant.name;
                // The username is used whenever StringUtils.isBlank reports the display name as
                // blank.
                return StringUtils.isBlank(name) ? participant.username : name;
            case 19:
                Boolean bool2 = (Boolean) obj;
                bool2.getClass();
                return Unit.INSTANCE;
            case 22:
                ChatMessage3 item = (ChatMessage3) obj;
                int chatNone = ChatActivity.NONE;
                item.getClass();
                // True only for messages with a positive id; pending local rows carry id 0 or less.
                return Boolean.valueOf(item.id > 0);
            case 23:
                Boolean value = (Boolean) obj;
                int chatNone2 = ChatActivity.NONE;
                value.getClass();
                return Unit.INSTANCE;
            case 24:
                // Formats one byte as two lowercase hex digits; Formatter treats a negative Byte
                // as unsigned, so -1 gives "ff" and 10 gives "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 25:
                StackTraceElement element3 = (StackTraceElement) obj;
                int defaultValue = ChatAppearanceActivity.defaultValue;
                return "  at " + element3;
            case 26:
                Boolean value2 = (Boolean) obj;
                value2.getClass();
                Handler handler = MainHandler.handler;
                return Unit.INSTANCE;
            case 27:
                return CoinShopActivity.formatThousands((Integer) obj);
            case 28:
                Pair2 pair = (Pair2) obj;
                pair.getClass();
                // Builds one query fragment such as "&q=cat" from a pair; the parts are joined as
                // given, with no encoding applied here.
                return "&" + pair.first + "=" + pair.second;
            default:
                String str = (String) obj;
                str.getClass();
                try {
                    // The same HTML-to-text conversion as case 17 serves every unlisted index, so
                    // an unknown index given a non-String argument fails on the cast.
                    str = StringsKt.trim(Html.fromHtml(str, 63).toString()).toString();
                } catch (Throwable ignored) {
                }
                return str;
        }
    }

    public CaseDispatchFunction(int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
    }
}
