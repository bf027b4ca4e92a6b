/*
 * A single function object whose behaviour is chosen by the integer type given at construction.
 * invoke casts its argument to whatever that case expects and returns a value derived from it:
 * styled text, sort keys, Base64 or hex text, labels, stack-trace lines or a link offset. Several
 * cases only read a static constant and return the unit value. A type with no case of its own
 * falls to the default, which expects a Boolean, and an argument of the wrong class fails with
 * ClassCastException.
 */
package app.core;

import android.util.Base64;


import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SealedSenderKern;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.StartNavigationActivity;
import me.velrator.friendstime.StoriesFeedActivity;

public final class DispatchingMapper implements ValueMapper, ValueTransform {
    public final int type;

    /**
     * Fixed for the life of the object; 9, 19 to 21, 23, 24, negatives and anything above 28 reach
     * the default branch.
     */
    public DispatchingMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer offset = null;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.type) {
            case 0:
                String text = (String) obj;
                int defaultIndex = SchriftzauberActivity.DEFAULT_INDEX;
                // Only 'h' is overridden, mapped to code point 8462; every other character goes
                // through applyAlphabet with the bounds 119860 and 119886 as given.
                Map replacements = Collections.singletonMap('h', 8462);
                return SchriftzauberActivity.applyAlphabet(text, 119860, 119886, null, replacements);
            // 1 to 4: MessageCache's sort keys of a sealed-sender message, its time and then its id.
            case 1:
                SealedEntry entry = (SealedEntry) obj;
                return entry.timestamp;
            case 2:
                SealedEntry entry2 = (SealedEntry) obj;
                return entry2.id;
            case 3:
                SealedEntry entry3 = (SealedEntry) obj;
                return entry3.timestamp;
            case 4:
                SealedEntry entry4 = (SealedEntry) obj;
                return entry4.id;
            case 5:
                // Turns bytes into text like case 25, but through SealedSenderKern's own encoder.
                return SealedSenderKern.INSTANCE.b64e((byte[]) obj);
            case 6:
                Pair2 pair = (Pair2) obj;
                // Only the first element of the pair is returned, cast to CharSequence; the second
                // is not read.
                return (CharSequence) pair.first;
            case 7:
                String line = (String) obj;
                int selfTestValue = SelfTestActivity.DEFAULT_VALUE;
                // Keeps the text before the first colon, and with no colon returns the whole line:
                // "net: ok" gives "net" and "ready" gives "ready".
                return StringsKt.substringBefore(line, ':', line);
            case 8:
                ProgressLabel progressLabel = (ProgressLabel) obj;
                int selfTestValue2 = SelfTestActivity.DEFAULT_VALUE;
                // The message is cut to its first 70 characters, so key "sync" with a
                // 200-character message gives "sync: " followed by 70 characters.
                return HashUtils.concat(progressLabel.key, ": ", StringsKt.take(progressLabel.message, 70));
            case 10:
                // Needs no cast: true for null and false for any other argument.
                return Boolean.valueOf(obj == null);
            case 11:
                AuthResult authResult = (AuthResult) obj;
                Set screens = SettingsFragment.TOP_LEVEL_SCREENS;
                // Cases 11, 12 and 13 cast their argument, so a wrong class still throws, and read
                // the settings screen set, but they return the unit value without using either.
                return unit;
            case 12:
                CardItem currencyState = (CardItem) obj;
                Set screens2 = SettingsFragment.TOP_LEVEL_SCREENS;
                return unit;
            case 13:
                AuthResult authResult2 = (AuthResult) obj;
                Set screens3 = SettingsFragment.TOP_LEVEL_SCREENS;
                return unit;
            case 14:
                ShareTarget shareTarget = (ShareTarget) obj;
                int zeroValue = ShareTargetActivity.ZERO_VALUE;
                return shareTarget.title;
            case 15:
                PageResult shareTargetResult = (PageResult) obj;
                int zeroValue2 = ShareTargetActivity.ZERO_VALUE;
                // Reads the title through the result's target, so a result whose target is null
                // throws NullPointerException.
                return shareTargetResult.target.title;
            case 16:
                FeedBaseEntity entity = (FeedBaseEntity) obj;
                return unit;
            case 17:
                StackTraceElement stackTraceElement = (StackTraceElement) obj;
                int unset = StartNavigationActivity.UNSET;
                // Concatenation calls the element's toString, giving a line such as "  at
                // Foo.bar(Foo.java:10)"; case 22 builds the same line without reading the
                // constant.
                return "  at " + stackTraceElement;
            case 18:
                Story story = (Story) obj;
                int storiesValue = StoriesFeedActivity.DEFAULT_VALUE;
                return String.valueOf(story.storyId);
            case 22:
                StackTraceElement stackTraceElement2 = (StackTraceElement) obj;
                return "  at " + stackTraceElement2;
            case 25:
                byte[] bytes = (byte[]) obj;
                // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; case 26 decodes with
                // flag 0, Base64.DEFAULT, which accepts both wrapped and unwrapped input.
                return Base64.encodeToString(bytes, 2);
            case 26:
                String encoded = (String) obj;
                return Base64.decode(encoded, 0);
            case 27:
                kotlin.text.MatchResult match = (kotlin.text.MatchResult) obj;
                // Trailing punctuation is stripped before the checks. A match is kept only if it
                // is at least 10 chars and passes isTrusted. The offset is the start of the match
                // plus the trimmed length: a start of 12 and a length of 20 give 32.
                String trimmed = StringsKt.trimEnd(match.getValue(), '.', ',', ')', '!', '?', ';', ':');
                if (trimmed.length() >= 10 && NewsSourcesCache.isTrusted(trimmed)) {
                    int start = match.getRange().getFirst();
                    offset = trimmed.length() + start;
                }
                // Stays null when the trimmed match is too short or not trusted, so callers must
                // handle a missing offset.
                return offset;
            case 28:
                // Masking with 0xff turns the signed byte into 0 to 255 before formatting, so -1
                // becomes "ff", and %02x pads 10 to "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) obj).byteValue() & 0xff)}, 1));
            default:
                // Any type without its own case ends here: the empty default callback of
                // WebRtcSignalingClient's calls, which takes the Boolean result and ignores it.
                Boolean ignored = (Boolean) obj;
                return unit;
        }
    }

    public DispatchingMapper(int type, Object obj) {
        this.type = type;
    }
}
