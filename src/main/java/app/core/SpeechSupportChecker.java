/*
 * Receives the on-device speech recognition support report and turns it into a Befund posted to
 * the session. An error report becomes an unsuccessful Befund whose status is chosen from the
 * error code. A support report is first cleaned of blank language tags. It then yields either an
 * unsuccessful Befund listing languages still being installed, or a successful one that picks the
 * installed language closest to the host's tag and lists all installed ones.
 */
package app.core;

import android.speech.RecognitionSupport;
import android.speech.RecognitionSupportCallback;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Turns on-device recognition support into exactly one Befund for resultCallback. The
 * recognizer is destroyed on both the error path and the success path.
 */
public final class SpeechSupportChecker implements RecognitionSupportCallback {

    public final SpeechRecognizer recognizer;
    public final CommunityNotesController host;
    public final SpeechSession resultCallback;

    public SpeechSupportChecker(SpeechRecognizer recognizer, CommunityNotesController host, SpeechSession resultCallback) {
        this.recognizer = recognizer;
        this.host = host;
        this.resultCallback = resultCallback;
    }

    public void onError(int errorCode) {
        try {
            // A failure to destroy the recognizer is swallowed so the result is still posted.
            this.recognizer.destroy();
        } catch (Throwable e) {
        }

        CommunityNotesController controller = this.host;
        String localeTag = controller.getLanguageTag();
        String errorMsg = controller.activity.getString(2131952598, String.valueOf(errorCode));
        errorMsg.getClass();
        // Codes 12 and 13 map to KEIN_SPRACHPAKET; every other code maps to KEIN_ERKENNER. The
        // code itself is also formatted into the message text.
        SpeechPackStatus errorCodeResult = (errorCode == 12 || errorCode == 13) ? SpeechPackStatus.KEIN_SPRACHPAKET : SpeechPackStatus.KEIN_ERKENNER;
        EmptyList emptyList = EmptyList.INSTANCE;
        Befund result = new Befund(false, localeTag, emptyList, errorMsg, errorCodeResult, 32);
        this.resultCallback.postResult(result);
    }

    public void onSupportResult(RecognitionSupport supportInfo) {
        EmptyList emptyList = EmptyList.INSTANCE;
        supportInfo.getClass();

        try {
            this.recognizer.destroy();
        } catch (Throwable e) {
        }

        List installedLanguages;
        try {
            // Any throw while reading or filtering the list, including a null list, falls back to
            // the empty list instead of failing the whole report.
            List rawList = supportInfo.getInstalledOnDeviceLanguages();
            rawList.getClass();
            ArrayList filtered = new ArrayList();
            Iterator it = rawList.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                String str = (String) item;
                str.getClass();
                // Blank tags are dropped so they can never be chosen or appear in the joined
                // lists.
                if (!StringUtils.isBlank(str)) {
                    filtered.add(item);
                }
            }
            installedLanguages = filtered;
        } catch (Throwable e) {
            installedLanguages = emptyList;
        }

        List pendingLanguages;
        try {
            List rawList = supportInfo.getPendingOnDeviceLanguages();
            rawList.getClass();
            ArrayList filtered = new ArrayList();
            Iterator it = rawList.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                String str = (String) item;
                str.getClass();
                if (!StringUtils.isBlank(str)) {
                    filtered.add(item);
                }
            }
            pendingLanguages = filtered;
        } catch (Throwable e) {
            pendingLanguages = emptyList;
        }

        // With nothing installed, the result carries an empty language tag and the pending list.
        // The status is SPRACHPAKET_LAEDT when something is pending and KEIN_SPRACHPAKET
        // otherwise.
        if (installedLanguages.isEmpty()) {
            String pendingText = "";
            if (!pendingLanguages.isEmpty()) {
                // A negative limit in joinToString means the list is never truncated, so the "..."
                // marker never appears.
                String pendingList = CollectionsKt.joinToString(pendingLanguages, ", ", "", "", -1, "...", null);
                pendingText = " ".concat(this.host.activity.getString(2131952601, pendingList));
            }

            String resultText = CommonHelpers.append(this.host.activity.getString(2131952597), pendingText);
            Befund errorResult = new Befund(false, "", emptyList, resultText, pendingLanguages.isEmpty() ? SpeechPackStatus.KEIN_SPRACHPAKET : SpeechPackStatus.SPRACHPAKET_LAEDT, pendingLanguages);
            this.resultCallback.postResult(errorResult);
        } else {
            String baseLang = this.host.getLanguageTag();

            Object exactMatch = null;
            Iterator it = installedLanguages.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                // The first choice is a case-insensitive exact match of the host's tag, so "en-us"
                // matches "en-US".
                if (StringsKt.equals((String) item, baseLang, true)) {
                    exactMatch = item;
                    break;
                }
            }

            String selectedLang = (String) exactMatch;
            if (selectedLang == null) {
                // Fall back to an installed language with the same base language
                String prefix = StringsKt.substringBefore(baseLang, '-', baseLang).toLowerCase(Locale.ROOT);
                prefix.getClass();
                Object prefixMatch = null;
                Iterator it2 = installedLanguages.iterator();
                while (it2.hasNext()) {
                    Object item = it2.next();
                    String langPrefix = StringUtils.substringBefore((String) item, '-').toLowerCase(Locale.ROOT);
                    langPrefix.getClass();
                    if (langPrefix.equals(prefix)) {
                        prefixMatch = item;
                        break;
                    }
                }
                selectedLang = (String) prefixMatch;

                if (selectedLang == null) {
                    // With no exact or prefix match, the first installed language is used; it
                    // exists because the list is non-empty in this branch.
                    selectedLang = (String) CollectionsKt.first(installedLanguages);
                }
            }

            String installedList = CollectionsKt.joinToString(installedLanguages, ", ", "", "", -1, "...", null);
            String text = this.host.activity.getString(2131952602, installedList);
            Objects.requireNonNull(text);
            // The success result has no status value. The list named in the text and the list
            // stored in the result are the same filtered list.
            Befund successResult = new Befund(true, selectedLang, installedLanguages, text, null, 48);
            this.resultCallback.postResult(successResult);
        }
    }
}
