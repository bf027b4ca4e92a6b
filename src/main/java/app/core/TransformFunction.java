/*
 * Function object whose selector chooses one small conversion. The conversions cover map-entry
 * keys, Base64 encoding and decoding, hex formatting of colours and bytes, key and pair strings,
 * list joining, dismissing a loading indicator, and decorative text styles for
 * SchriftzauberActivity. Several selectors only check the type of the value and return Unit.
 */
package app.core;

import android.os.Handler;
import android.util.Base64;


import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.SchriftzauberActivity;

/**
 * One function object per selector; invoke casts value to the type its case expects, so a value of
 * another type throws ClassCastException. The merged CameraX / savedstate lambdas of selectors 7,
 * 8, 11 to 13, 15, 21 and 22 stand in TransformFunctionCamera (left out of the build).
 */
public final class TransformFunction implements ValueTransform {
    /**
     * Fixed at construction; invoke switches on it on every call.
     */
    public final int selector;

    public TransformFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public Object invoke(Object value) {
        int selector = this.selector;
        int index = 0;
        int flags;
        boolean active;
        String text;
        switch (selector) {
            case 0:
                Map.Entry entry = (Map.Entry) value;
                flags = PostDetailActivity.stableFlags;
                // The entry key is returned unchanged, typed as CharSequence.
                return (CharSequence) entry.getKey();
            case 1:
                // Flag 2 is Base64.NO_WRAP, so the encoded result is a single line; case 2 decodes
                // with flag 0.
                return Base64.encodeToString((byte[]) value, 2);
            case 2:
                text = (String) value;
                return Base64.decode(text, 0);
            case 3:
                // WorkManager's last-cancel-all time: a missing value counts as 0.
                return value != null ? (Long) value : Long.valueOf(0L);
            case 4:
                // The mask 0xFFFFFF drops the alpha byte; for example, 0xFF336699 becomes
                // "#336699".
                return String.format("#%06X", Arrays.copyOf(new Object[]{((Integer) value).intValue() & 16777215}, 1));
            case 5:
                // Selectors 5, 6, 9, 10 and 20 do no conversion: the cast only rejects a value of
                // the wrong type, and Unit is returned.
                AuthResult result = (AuthResult) value;
                active = PrivacyConsentActivity.gateActive;
                return UnitValue.INSTANCE;
            case 6:
                AuthResult otherResult = (AuthResult) value;
                active = PrivacyConsentActivity.gateActive;
                return UnitValue.INSTANCE;
            case 9:
                text = (String) value;
                flags = ProfileActivity.FLAG_NONE;
                return UnitValue.INSTANCE;
            case 10:
                Boolean flag = (Boolean) value;
                return UnitValue.INSTANCE;
            case 14:
                Map.Entry pairEntry = (Map.Entry) value;
                Object key = pairEntry.getKey();
                long first = ((LongPair) pairEntry.getValue()).first;
                Object second = ((LongPair) pairEntry.getValue()).second;
                // A null second part becomes an empty string; for example, key "a" with first 5
                // and second null gives "a:5:".
                Object suffix = second == null ? "" : second;
                return key + ":" + first + ":" + suffix;
            case 16:
                LoadingIndicator indicator = (LoadingIndicator) value;
                // Called only for its side effect, so it returns Unit.
                indicator.dismiss();
                return UnitValue.INSTANCE;
            case 17:
                // & 255 turns the signed byte into the range 0–255, so -1 prints "ff" and 10
                // prints "0a". Case 18 does exactly the same.
                return String.format("%02x", Arrays.copyOf(new Object[]{((Byte) value).byteValue() & 255}, 1));
            case 18:
                return String.format("%02x", Arrays.copyOf(new Object[]{((Byte) value).byteValue() & 255}, 1));
            case 19:
                List list = (List) value;
                // Joins with two spaces and no prefix or postfix. A limit of -1 means no
                // truncation, so the "..." marker is never appended.
                return CollectionsKt.joinToString(list, "  ", "", "", -1, "...", null);
            case 20:
                Boolean enabled = (Boolean) value;
                Handler handler = ChatStatusUi.mainHandler;
                return UnitValue.INSTANCE;
            case 23:
                flags = SchriftzauberActivity.DEFAULT_INDEX;
                text = (String) value;
                // Maps ASCII letters and digits to their circled Unicode forms
                StringBuilder circled = new StringBuilder(text.length() * 2);
                int length = text.length();

                for (; index < length; ++index) {
                    int ch = text.charAt(index);
                    if (65 <= ch && 90 >= ch) {
                        ch += 9333;
                        circled.appendCodePoint(ch);
                    } else if (97 <= ch && 122 >= ch) {
                        ch += 9327;
                        circled.appendCodePoint(ch);
                    } else if (ch == 48) {
                        // '0' maps to a fixed code point instead of an offset like the other
                        // digits.
                        circled.appendCodePoint(9450);
                    } else if (49 <= ch && 57 >= ch) {
                        ch += 9263;
                        circled.appendCodePoint(ch);
                    } else {
                        // Every other unit is copied unchanged, including spaces and surrogate
                        // halves.
                        circled.append((char) ch);
                    }
                }

                return circled.toString();
            case 24:
                flags = SchriftzauberActivity.DEFAULT_INDEX;
                text = (String) value;
                // Cases 24 and 25 differ only in the code point passed to interleaveCodePoint.
                return SchriftzauberActivity.interleaveCodePoint(822, text);
            case 25:
                flags = SchriftzauberActivity.DEFAULT_INDEX;
                text = (String) value;
                return SchriftzauberActivity.interleaveCodePoint(818, text);
            case 26:
                flags = SchriftzauberActivity.DEFAULT_INDEX;
                text = (String) value;
                text = DrawableFactory.normalize(text, text);
                // Separates the code points with thin spaces
                StringBuilder spaced = new StringBuilder(text.length() * 2);
                int codePoint;

                // Steps by code point, so a surrogate pair stays together. For example, "ab"
                // becomes "a", a thin space, then "b", with no space at the start or end.
                for (; index < text.length(); index += Character.charCount(codePoint)) {
                    codePoint = text.codePointAt(index);
                    if (spaced.length() > 0) {
                        spaced.append('\u2009');
                    }

                    spaced.appendCodePoint(codePoint);
                }

                return spaced.toString();
            case 27:
                flags = SchriftzauberActivity.DEFAULT_INDEX;
                text = (String) value;
                // Cases 27, 28 and the default case wrap the normalized text in fixed decorative
                // marks on both sides.
                return AppHelpers2.concat3("\u2726 ", DrawableFactory.normalize(text, text), " \u2726");
            case 28:
                flags = SchriftzauberActivity.DEFAULT_INDEX;
                text = (String) value;
                return AppHelpers2.concat3("「", DrawableFactory.normalize(text, text), "」");
            default:
                flags = SchriftzauberActivity.DEFAULT_INDEX;
                text = (String) value;
                return AppHelpers2.concat3("\u22c6｡°\u2729 ", DrawableFactory.normalize(text, text), " \u2729°｡\u22c6");
        }
    }

    /**
     * Keeps only the selector; the activity argument is not stored.
     */
    public TransformFunction(SchriftzauberActivity activity, int selector) {
        this.selector = selector;
    }
}
