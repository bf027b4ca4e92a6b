/*
 * Maps one argument to a result through a small function chosen by kind, which is fixed when the
 * object is built. The text styles rewrite a string char by char or code point by code point, add
 * combining marks, or wrap it between fixed decorations. Other kinds turn a byte into two hex
 * digits, join a list, format a timed map entry, shorten self-test strings, encode bytes with
 * SealedSenderKern.b64e, or return a random request code. A few kinds only check a Boolean
 * argument and return VoidValue.INSTANCE. Any unlisted kind falls through to the random code.
 */
package app.ui;
import app.core.TextJoin;


import app.core.ChatAdapter;
import android.os.Handler;

import androidx.activity.result.ActivityResultRegistry;
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager;
import androidx.camera.camera2.pipe.compat.RetryingCameraStateOpener;
import androidx.camera.camera2.pipe.core.PruningProcessingQueue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SealedSenderKern;
import me.velrator.friendstime.SelfTestActivity;
import ft.DialogHelper;
import app.core.ListUtils2;
import app.core.TestResult;
import app.core.TimedValue;
import app.core.ValueTransform;
import app.core.TextConcat;
import kotlin.text.StringsKt;

// Small functions selected by kind: text styles, hex bytes, list and entry formatting.
public final class TextStyleFunction implements ValueTransform {
    public final int kind;

    public TextStyleFunction(int i) {
        this.kind = i;
    }

    @Override // app.ui.ResultCallback2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Boolean) obj).getClass();
                int stepCount = ProfileSetupActivity.stepCount;
                return VoidValue.INSTANCE;
            case 4:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                Object key = entry.getKey();
                long time = ((TimedValue) entry.getValue()).time;
                Object value = ((TimedValue) entry.getValue()).value;
                // The entry prints as key:time:value with a null value shown as empty, e.g. key
                // "a", time 5 and a null value give "a:5:".
                if (value == null) {
                    value = "";
                }
                return key + ":" + time + ":" + value;
            case 5:
                Boolean bool = (Boolean) obj;
                return VoidValue.INSTANCE;
            case 7:
                byte b = ((Byte) obj).byteValue();
                // Masking with 255 turns the signed byte into 0..255, so -1 prints as "ff" rather
                // than a negative number, and %02x pads small values, e.g. 10 gives "0a".
                String str = String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(b & 255)}, 1));
                str.getClass();
                return str;
            case 8:
                byte b2 = ((Byte) obj).byteValue();
                String str2 = String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(b2 & 255)}, 1));
                str2.getClass();
                return str2;
            case 9:
                List<String> list = (List) obj;
                list.getClass();
                // Elements are separated by two spaces, e.g. ["a", "b"] gives "a  b".
                return ListUtils2.joinToString(list, "  ", null, null, 0, null, 62);
            case 10:
                ((Boolean) obj).getClass();
                Handler handler = ChatAdapter.handler;
                return VoidValue.INSTANCE;
            case 13:
                // Letters and digits to their circled forms.
                String s = (String) obj;
                int i = SchriftzauberActivity.styleCount;
                s.getClass();
                StringBuilder sb = new StringBuilder(s.length() * 2);
                int length = s.length();
                for (int i2 = 0; i2 < length; i2++) {
                    int iCharAt = s.charAt(i2);
                    // Only ASCII A–Z, a–z and 0–9 change; e.g. 'A' (65) becomes 65 + 9333 = 9398
                    // and '1' (49) becomes 49 + 9263 = 9312. '0' is set directly to 9450 rather
                    // than offset. Every other char is copied as it is.
                    if (65 <= iCharAt && iCharAt < 91) {
                        iCharAt += 9333;
                    } else if (97 <= iCharAt && iCharAt < 123) {
                        iCharAt += 9327;
                    } else if (iCharAt == 48) {
                        iCharAt = 9450;
                    } else if (49 <= iCharAt && iCharAt < 58) {
                        iCharAt += 9263;
                    }
                    sb.appendCodePoint(iCharAt);
                }
                return sb.toString();
            case 14:
                String s2 = (String) obj;
                int i3 = SchriftzauberActivity.styleCount;
                s2.getClass();
                return SchriftzauberActivity.withCombining(822, s2);
            case 15:
                String s3 = (String) obj;
                int i4 = SchriftzauberActivity.styleCount;
                s3.getClass();
                return SchriftzauberActivity.withCombining(818, s3);
            case 16:
                // Thin space between code points.
                String s9 = (String) obj;
                int i5 = SchriftzauberActivity.styleCount;
                String str3 = ShapeFactory.requireString(s9, s9);
                StringBuilder sb2 = new StringBuilder(str3.length() * 2);
                int i6 = 0;
                while (i6 < str3.length()) {
                    int iCodePointAt = str3.codePointAt(i6);
                    // The separator goes in only once the builder holds text, so none appears
                    // before the first or after the last code point. Stepping by charCount keeps
                    // surrogate pairs together, e.g. "ab" gives "a", a thin space, then "b".
                    if (sb2.length() > 0) {
                        sb2.append('\u2009');
                    }
                    sb2.appendCodePoint(iCodePointAt);
                    i6 += Character.charCount(iCodePointAt);
                }
                return sb2.toString();
            case 17:
                String s4 = (String) obj;
                int i7 = SchriftzauberActivity.styleCount;
                return TextJoin.wrap("✦ ", ShapeFactory.requireString(s4, s4), " ✦");
            case 18:
                String s5 = (String) obj;
                int i8 = SchriftzauberActivity.styleCount;
                return TextJoin.wrap("「", ShapeFactory.requireString(s5, s5), "」");
            case 19:
                String s6 = (String) obj;
                int i9 = SchriftzauberActivity.styleCount;
                return TextJoin.wrap("⋆｡°✩ ", ShapeFactory.requireString(s6, s6), " ✩°｡⋆");
            case 20:
                // Mathematical italic letters; 'h' uses the separate Planck constant sign.
                String s7 = (String) obj;
                int i10 = SchriftzauberActivity.styleCount;
                s7.getClass();
                Map<Character, Integer> mapSingletonMap = Collections.singletonMap('h', 8462);
                mapSingletonMap.getClass();
                return SchriftzauberActivity.mapAlphabet(s7, 119860, 119886, null, mapSingletonMap);
            case 25:
                return SealedSenderKern.INSTANCE.b64e((byte[]) obj);
            case 26:
                CategoryItem categoryItem = (CategoryItem) obj;
                categoryItem.getClass();
                // Returns the item's first value cast to CharSequence.
                return (CharSequence) categoryItem.first;
            case 27:
                String s8 = (String) obj;
                int i11 = SelfTestActivity.testCount;
                s8.getClass();
                // Returns the text before the first ':' or the whole string when there is none,
                // e.g. "net:ok" gives "net" and "net" stays "net".
                return StringsKt.substringBefore(s8, ':', s8);
            case 28:
                TestResult testResult = (TestResult) obj;
                int i12 = SelfTestActivity.testCount;
                testResult.getClass();
                // The detail is cut to its first 70 characters, so a name "dns" with a longer
                // detail gives "dns: " followed by 70 characters.
                return TextConcat.concat(testResult.name, ": ", StringsKt.take(testResult.detail, 70));
            default:
                obj.getClass();
                // ActivityResultRegistry's request code generator: a random int from 0x10000 up.
                return Integer.valueOf(kotlin.random.Random.Default.nextInt(2147418112) + 65536);
        }
    }

    public TextStyleFunction(int i, Object obj) {
        this.kind = i;
    }
}
