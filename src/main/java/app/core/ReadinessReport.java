/*
 * Builds status lines, each a level plus text, for call readiness, HTTP reachability, chat lock
 * state, server sample checks and translation completeness. Every text goes through localize,
 * which asks the shared volatile resolver by resource id. It falls back to the built-in German
 * text when no resolver is set, when the resolver returns null or when it throws.
 * parsePlaceholders and compareFormats form a separate path: they extract printf-style arguments
 * from two texts and judge how well a translation's placeholders match its original.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import app.ui.CollectionSizes;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReadinessReport {
    /**
     * Assigned from outside and read once per localize call; while it is null, every text stays in
     * its German fallback.
     */
    public static volatile TextResolver resolver;
    public static final RegexPattern parser = new RegexPattern("");

    /**
     * Sorts problems into blockers, which turn the result into WARN, and notes, which keep it OK
     * but are listed in parentheses. A null fullScreenAllowed counts as unknown and is not a
     * blocker. A FEHLT channel is only a note. Blockers take precedence, so notes are dropped
     * whenever any blocker exists.
     */
    public static StatusLine callReadiness(boolean notificationsOn, CallChannelState channelState, Boolean fullScreenAllowed, boolean micGranted, boolean batteryExempt) {
        ArrayList blockers = new ArrayList();
        if (!notificationsOn) {
            blockers.add(localize(2131963825, "Benachrichtigungen aus"));
        }
        if (channelState == CallChannelState.AUS) {
            blockers.add(localize(2131963822, "Kanal „Eingehende Anrufe“ abgeschaltet"));
        }
        if (channelState == CallChannelState.LEISE) {
            blockers.add(localize(2131963823, "Kanal „Eingehende Anrufe“ zeigt keine Pop-ups"));
        }
        if (Intrinsics.areEqual(fullScreenAllowed, Boolean.FALSE)) {
            blockers.add(localize(2131963824, "Vollbild-Anrufe nicht erlaubt"));
        }
        ArrayList notes = new ArrayList();
        if (!micGranted) {
            notes.add(localize(2131963854, "Mikrofon wird beim ersten Anruf gefragt"));
        }
        if (!batteryExempt) {
            notes.add(localize(2131963852, "Akku-Optimierung aktiv"));
        }
        if (channelState == CallChannelState.FEHLT) {
            notes.add(localize(2131963853, "Anruf-Kanal wird beim ersten Anruf angelegt"));
        }
        if (!blockers.isEmpty()) {
            // A limit of -1 joins every entry, so nothing is cut off with the ellipsis.
            String joined = CollectionsKt.joinToString(blockers, ", ", "", "", -1, "...", null);
            Object[] args = {joined};
            // The joined list is also passed as a format argument, so a resolved translation can
            // place it within its own wording.
            return new StatusLine(StatusLevel.WARN, localize(2131963801, StringJoin.join3("Anrufe klingeln evtl. nicht: ", joined, " — Einstellungen → Anruf-Bereitschaft"), args));
        }
        if (notes.isEmpty()) {
            return new StatusLine(StatusLevel.OK, localize(2131957255, "bereit"));
        }
        String joinedNotes = CollectionsKt.joinToString(notes, ", ", "", "", -1, "...", null);
        Object[] noteArgs = {joinedNotes};
        return new StatusLine(StatusLevel.OK, localize(2131963887, StringJoin.join3("bereit (", joinedNotes, ")"), noteArgs));
    }

    /**
     * Checks cases in order, and the first match wins. Code 0 means no response and uses the
     * caller's text; 200 is OK only with data. A 401 is OK while logged out but WARN when logged
     * in. 403 and 429 are INFO, while 404 and every code from 500 up are BAD. All other codes,
     * such as 302 or 400, fall to INFO with the code shown.
     */
    public static StatusLine httpStatus(int code, boolean hasData, boolean loggedIn, long elapsed, String unreachableText) {
        if (code == 0) {
            return new StatusLine(StatusLevel.BAD, unreachableText);
        }
        if (code == 200 && hasData) {
            return new StatusLine(StatusLevel.OK, localize(2131963888, "antwortet (" + elapsed + "", Long.valueOf(elapsed)));
        }
        if (code == 200) {
            return new StatusLine(StatusLevel.WARN, localize(2131963889, "antwortet, aber nicht mit Daten"));
        }
        if (code == 401 && !loggedIn) {
            return new StatusLine(StatusLevel.OK, localize(2131963886, "erreichbar (Anmeldung nötig)"));
        }
        if (code == 401) {
            return new StatusLine(StatusLevel.WARN, localize(2131963897, "Sitzung abgelaufen — bitte neu anmelden"));
        }
        if (code == 403) {
            return new StatusLine(StatusLevel.INFO, localize(2131963883, "erreichbar, für dieses Konto nicht freigeschaltet"));
        }
        if (code == 404) {
            return new StatusLine(StatusLevel.BAD, localize(2131963835, ""));
        }
        if (code == 429) {
            return new StatusLine(StatusLevel.INFO, localize(2131963884, "erreichbar (gerade gedrosselt)"));
        }
        if (code >= 500) {
            return new StatusLine(StatusLevel.BAD, localize(2131963896, IntText.surround(code, "Server-Störung (", ")"), Integer.valueOf(code)));
        }
        return new StatusLine(StatusLevel.INFO, localize(2131963885, IntText.surround(code, "erreichbar (Antwort ", ")"), Integer.valueOf(code)));
    }

    /**
     * Login is checked first, so logged out is always INFO whatever state holds. Next, unlocked
     * wins over state. State 2 or 3 gives the locked WARN, 4 gives the failed WARN, and any other
     * value shows as still unlocking (INFO).
     */
    public static StatusLine chatLockStatus(int state, boolean loggedIn, boolean unlocked) {
        return !loggedIn ? new StatusLine(StatusLevel.INFO, localize(2131963850, "nicht geprüft (Anmeldung nötig)")) : unlocked ? new StatusLine(StatusLevel.OK, localize(2131963816, "entsperrt — verschlüsselte Chats lassen sich lesen")) : (state == 2 || state == 3) ? new StatusLine(StatusLevel.WARN, localize(2131963815, "gesperrt — zum Lesen verschlüsselter Chats ist dein Passwort nötig")) : state == 4 ? new StatusLine(StatusLevel.WARN, localize(2131963814, "konnte nicht entsperrt werden — Einzelheiten in der Sicherheits-Prüfung")) : new StatusLine(StatusLevel.INFO, localize(2131963813, "wird gerade entsperrt …"));
    }

    /*
     * Returns the format arguments of a printf-style text, or null if a placeholder is malformed.
     */
    public static List parsePlaceholders(String str) {
        Character ch;
        // A text without any percent sign has no arguments and yields an empty list, not null.
        if (StringsKt.indexOf(str, '%', 0, false) < 0) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        MultiIterable matches = RegexPattern.findAll(parser, str);
        SequenceIterator it = new SequenceIterator(matches);
        int index = 0;
        // index keeps the last used position so a '<' flag can reuse it. sequential counts only
        // placeholders without an explicit position, so explicit ones do not advance it.
        int sequential = 0;
        while (it.hasNext()) {
            RegexMatchResult match = (RegexMatchResult) it.next();
            String conversionText = (String) ((RegexGroupList) match.getGroups()).get(5);
            // An empty conversion group rejects the whole text.
            if (conversionText.length() == 0) {
                return null;
            }
            if (!conversionText.equals("%") && !conversionText.equals("")) {
                // Folds conversions into classes by their first letter, ignoring case. All
                // floating forms become 'f', and d, o, x and X become 'd'. Any other letter leaves
                // ch null and rejects the text further down.
                switch (conversionText.charAt(0)) {
                    case 'A':
                    case 'E':
                    case 'G':
                    case 'a':
                    case 'e':
                    case 'f':
                    case 'g':
                        ch = 'f';
                        break;
                    case 'B':
                    case 'b':
                        ch = 'b';
                        break;
                    case 'C':
                    case 'c':
                        ch = 'c';
                        break;
                    case 'X':
                    case 'd':
                    case 'o':
                    case 'x':
                        ch = 'd';
                        break;
                    case 'H':
                    case 'h':
                        ch = 'h';
                        break;
                    case 'S':
                    case 's':
                        ch = 's';
                        break;
                    case 'T':
                    case 't':
                        ch = 't';
                        break;
                    default:
                        ch = null;
                        break;
                }
                if (ch != null) {
                    char conversion = ch.charValue();
                    String flags = (String) ((RegexGroupList) match.getGroups()).get(2);
                    // These conversions take no numeric flags; a space, plus, zero, comma or
                    // parenthesis among the flags makes the text invalid.
                    if (conversion == 'b' || conversion == 'c' || conversion == 'h' || conversion == 's') {
                        for (int pos = 0; pos < flags.length(); pos++) {
                            if (StringsKt.contains(" +0,(", flags.charAt(pos), false)) {
                                return null;
                            }
                        }
                    }
                    if (((CharSequence) ((RegexGroupList) match.getGroups()).get(1)).length() > 0) {
                        // Group 1 ends in one marker character, which is dropped before the digits
                        // are parsed. For %2$s %s, the first match gets position 2 and the second,
                        // counted sequentially, gets position 1.
                        String digits = StringsKt.dropLast((String) ((RegexGroupList) match.getGroups()).get(1), 1);
                        Integer intOrNull = NumberParser.parseIntRadix(10, digits);
                        if (intOrNull == null) {
                            return null;
                        }
                        index = intOrNull.intValue();
                    } else if (StringsKt.contains(flags, '<', false)) {
                        // A '<' before any argument has no earlier position to refer to.
                        if (index == 0) {
                            return null;
                        }
                    } else {
                        sequential++;
                        index = sequential;
                    }
                    // An explicit position of 0 is not added and falls through to the rejection at
                    // the end of the loop.
                    if (index > 0) {
                        arrayList.add(new FormatArg(conversion, index));
                        continue;
                    }
                }
            } else if (((CharSequence) ((RegexGroupList) match.getGroups()).get(1)).length() <= 0
                    && ((CharSequence) ((RegexGroupList) match.getGroups()).get(2)).length() <= 0
                    && ((CharSequence) ((RegexGroupList) match.getGroups()).get(4)).length() <= 0) {
                // A literal %% is accepted only with groups 1, 2 and 4 empty; anything attached to
                // it rejects the text.
                continue;
            }
            // Reached for unknown conversions, zero positions and decorated %% escapes.
            return null;
        }
        return arrayList;
    }

    /**
     * Each entry's second value is a numeric code, where 0 is shown with the no-answer text. An
     * empty list gives "not checked", and a list whose codes are all 0 gives "no connection".
     * Otherwise 404, 500 and 501 count as wrong answers and yield BAD, taking precedence. Codes 0
     * and 502 to 504 count as brief disturbance and yield WARN, and anything else is OK. Example:
     * codes 200, 0, 503 have no wrong answer but two disturbed, giving WARN with 1 of 3 reachable.
     */
    public static StatusLine serverCheckResult(List list) {
        if (list.isEmpty()) {
            return new StatusLine(StatusLevel.INFO, localize(2131963848, "nicht geprüft"));
        }
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Only searches for the first nonzero code; the classification below then runs
                // once over the whole list and returns.
                if (((Number) ((ValuePair) it.next()).second).intValue() != 0) {
                    ArrayList wrongAnswers = new ArrayList();
                    Iterator it2 = list.iterator();
                    while (true) {
                        boolean matches = true;
                        if (!it2.hasNext()) {
                            break;
                        }
                        Object next = it2.next();
                        int code = ((Number) ((ValuePair) next).second).intValue();
                        if (code != 404 && code != 500 && code != 501) {
                            matches = false;
                        }
                        if (matches) {
                            wrongAnswers.add(next);
                        }
                    }
                    ArrayList disturbed = new ArrayList();
                    Iterator it3 = list.iterator();
                    while (true) {
                        boolean matches = true;
                        if (!it3.hasNext()) {
                            break;
                        }
                        Object next = it3.next();
                        int code = ((Number) ((ValuePair) next).second).intValue();
                        // Keeps code 0 and codes 502, 503 and 504.
                        if (code != 0 && (code <= 501 || code >= 505)) {
                            matches = false;
                        }
                        if (matches) {
                            disturbed.add(next);
                        }
                    }
                    int size = list.size();
                    String noAnswer = localize(2131963845, "keine Antwort");
                    if (!wrongAnswers.isEmpty()) {
                        // At most three offenders are listed, each rendered through a LabelMapper
                        // that is given the no-answer text.
                        String joined = CollectionsKt.joinToString(CollectionsKt.take(wrongAnswers, 3), ", ", "", "", -1, "...", new LabelMapper(noAnswer, 4));
                        Object[] args = {Integer.valueOf(wrongAnswers.size()), Integer.valueOf(size), joined};
                        return new StatusLine(StatusLevel.BAD, localize(2131963788, wrongAnswers.size() + "" + size + " antworten falsch: " + joined, args));
                    }
                    if (!disturbed.isEmpty()) {
                        String joined = CollectionsKt.joinToString(CollectionsKt.take(disturbed, 3), ", ", "", "", -1, "...", new LabelMapper(noAnswer, 4));
                        // The first count is the number of samples that were not disturbed.
                        Object[] args = {Integer.valueOf(size - disturbed.size()), Integer.valueOf(size), joined};
                        return new StatusLine(StatusLevel.WARN, localize(2131963790, (size - disturbed.size()) + "" + size + " erreichbar, kurz gestört: " + joined, args));
                    }
                    // When nothing is wrong or disturbed, every sample is listed, not just three.
                    String joined = CollectionsKt.joinToString(list, ", ", "", "", -1, "...", new DispatchingMapper(6));
                    Object[] args = {Integer.valueOf(size), Integer.valueOf(size), joined};
                    return new StatusLine(StatusLevel.OK, localize(2131963789, size + "" + size + " Stichproben erreichbar: " + joined, args));
                }
            }
        }
        return new StatusLine(StatusLevel.INFO, localize(2131963849, "nicht geprüft (keine Verbindung)"));
    }

    /**
     * Reads the volatile field once into a local, so a concurrent reset to null cannot slip in
     * between the check and the call. A null result, or any Throwable from the resolver, returns
     * the fallback. args go only to the resolver; the fallback is returned as given.
     */
    public static String localize(int id, String fallback, Object... args) {
        try {
            TextResolver current = resolver;
            if (current != null) {
                String text = (String) current.invoke(id, args);
                if (text != null) {
                    return text;
                }
                return fallback;
            }
            return fallback;
        } catch (Throwable unused) {
            return fallback;
        }
    }

    /**
     * Checks in order. Nothing counted (total 0 or less) gives INFO, and any broken placeholder
     * gives BAD. The base language is always OK. After that, the untranslated share and mismatched
     * placeholders decide between OK and WARN.
     */
    public static StatusLine translationStatus(int total, int untranslated, int broken, int mismatched, String language, String brokenDetail, boolean isBaseLanguage) {
        if (total <= 0) {
            return new StatusLine(StatusLevel.INFO, localize(2131963847, "konnte nicht geprüft werden"));
        }
        if (broken > 0) {
            // brokenDetail is appended after localizing, so it is never translated, and it is left
            // out when blank.
            return new StatusLine(StatusLevel.BAD, (broken == 1 ? localize(2131963829, language + ": " + broken + "", language, Integer.valueOf(broken)) : localize(2131963828, language + ": " + broken + " Texte mit kaputtem Platzhalter (Absturzgefahr)", language, Integer.valueOf(broken))) + (!StringUtils.isBlank(brokenDetail) ? ": ".concat(brokenDetail) : ""));
        }
        if (isBaseLanguage) {
            return new StatusLine(StatusLevel.OK, localize(2131963827, IntText.surround(total, "Deutsch (Grundsprache) — ", " Texte"), Integer.valueOf(total)));
        }
        // The untranslated share in thousandths, computed in long so untranslated * 1000 cannot
        // overflow. 10 of 1000 gives 10, which still counts as nearly complete; 11 of 1000 gives
        // 11, which does not.
        long perMille = (((long) untranslated) * 1000) / ((long) total);
        String mismatchText = mismatched > 0 ? localize(2131963833, IntText.surround(mismatched, ", ", " mit abweichendem Platzhalter"), Integer.valueOf(mismatched)) : "";
        // Fully translated with no mismatch is OK; fully translated with mismatches is WARN.
        if (untranslated == 0 && mismatched == 0) {
            return new StatusLine(StatusLevel.OK, localize(2131963830, language + ": vollständig (" + total + " Texte)", language, Integer.valueOf(total)));
        }
        if (untranslated == 0) {
            return new StatusLine(StatusLevel.WARN, localize(2131963831, HashUtils.concat(language, ": vollständig", mismatchText), language, mismatchText));
        }
        // Up to 10 per mille untranslated stays OK only when no placeholder differs; otherwise the
        // text falls through to WARN.
        if (perMille <= 10 && mismatched == 0) {
            return new StatusLine(StatusLevel.OK, localize(2131963826, language + ": fast vollständig (" + untranslated + "" + total + " noch auf Deutsch)", language, Integer.valueOf(untranslated), Integer.valueOf(total)));
        }
        return new StatusLine(StatusLevel.WARN, localize(2131963832, BuilderUtils.finish(new StringBuilder().append(language).append(": ").append(untranslated).append("").append(total), " Texten noch auf Deutsch", mismatchText), language, Integer.valueOf(untranslated), Integer.valueOf(total), mismatchText));
    }

    /*
     * Compares the placeholders of a translation with those of the original text.
     */
    public static PlaceholderMatch compareFormats(String original, String translated) {
        // An original without arguments, or one that cannot be parsed, yields GLEICH for any
        // translation. A translation that cannot be parsed is KAPUTT.
        List originalArgs = parsePlaceholders(original);
        PlaceholderMatch same = PlaceholderMatch.GLEICH;
        if (originalArgs == null || originalArgs.isEmpty()) {
            return same;
        }
        List translatedArgs = parsePlaceholders(translated);
        PlaceholderMatch broken = PlaceholderMatch.KAPUTT;
        if (translatedArgs == null) {
            return broken;
        }
        HashMap map = new HashMap();
        Iterator it = originalArgs.iterator();
        while (it.hasNext()) {
            FormatArg arg = (FormatArg) it.next();
            // putIfAbsent keeps the first conversion seen when the original uses a position more
            // than once.
            map.putIfAbsent(Integer.valueOf(arg.position), Character.valueOf(arg.conversion));
        }
        Set keys = map.keySet();
        Integer maxKey = (Integer) CollectionsKt.maxOrNull((Iterable<Comparable>) keys);
        int maxPosition = maxKey != null ? maxKey.intValue() : 0;
        Iterator it2 = translatedArgs.iterator();
        boolean differs = false;
        while (it2.hasNext()) {
            FormatArg arg = (FormatArg) it2.next();
            int position = arg.position;
            // A position beyond the original's highest one is KAPUTT. A position at or below it
            // that the original lacks is not checked.
            if (position > maxPosition) {
                return broken;
            }
            Character ch = (Character) map.get(Integer.valueOf(position));
            if (ch != null) {
                char expected = ch.charValue();
                char actual = arg.conversion;
                // A translation may use s, b or h for any argument. Any other change is tolerated
                // only when the original was 's' or when 'd' became 'c', and then gives
                // ABWEICHEND. Every other change, e.g. original %d with translated %f, is KAPUTT.
                if (expected != actual && actual != 's' && actual != 'b' && actual != 'h') {
                    if (expected != 's' && (expected != 'd' || actual != 'c')) {
                        return broken;
                    }
                    differs = true;
                }
            }
        }
        ArrayList positions = new ArrayList(CollectionSizes.sizeOrDefault(translatedArgs, 10));
        Iterator it3 = translatedArgs.iterator();
        while (it3.hasNext()) {
            positions.add(Integer.valueOf(((FormatArg) it3.next()).position));
        }
        Set usedPositions = CollectionsKt.toSet(positions);
        Set originalPositions = map.keySet();
        // An original position the translation never uses also gives ABWEICHEND; e.g. original
        // %1$d %2$s against translation %2$s.
        if (!originalPositions.isEmpty()) {
            Iterator it4 = originalPositions.iterator();
            while (it4.hasNext()) {
                if (!usedPositions.contains((Integer) it4.next())) {
                    differs = true;
                    break;
                }
            }
        }
        if (differs) {
            return PlaceholderMatch.ABWEICHEND;
        }
        return same;
    }
}
