package app.core;

import android.util.Base64;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.NativePQ;

import org.json.JSONObject;

/**
 * Runs one of several small transforms, picked by caseIndex. Any index not listed, including
 * negative ones, falls through to the Base64 branch. (R8 had merged some CameraX and lifecycle
 * library lambdas into this group as kinds 4-8, 13-19, 27 and 28; nothing in the app creates
 * those kinds, and the libraries bring their own, so they are not kept here.)
 */
public final class IndexedFunction implements ValueTransform {
    public final int caseIndex;

    public IndexedFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                obj.getClass();
                // Cases 0 and 2 ignore the value and return a fixed true or false. getClass()
                // still throws on null.
                return Boolean.TRUE;

            case 1:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                return (CharSequence) entry.getKey();

            case 2:
                obj.getClass();
                return Boolean.FALSE;

            case 3:
                Pair2 pair = (Pair2) obj;
                pair.getClass();
                Object first = pair.first;
                Object second = pair.second;
                // Neither part is URL-encoded. The leading "&" lets results be concatenated
                // directly, e.g. ("a",1),("b",2) gives "&a=1&b=2".
                return "&" + first + "=" + second;

            case 9: {
                obj.getClass();
                byte value = ((Byte) obj).byteValue();
                // Formatter prints a negative Byte as unsigned, so -1 gives "ff" and 10 gives
                // "0a", the same output as cases 11 and 12.
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
            }

            case 10: {
                Map.Entry entry2 = (Map.Entry) obj;
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                entry2.getClass();
                try {
                    // The value must be a String. Only the value is encoded, so spaces become "+".
                    // The key is inserted as is.
                    return entry2.getKey() + "=" + URLEncoder.encode((String) entry2.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by the JVM, so this rethrow is not expected to
                    // run.
                    throw sneakyThrow(e);
                }
            }

            case 11: {
                byte value = ((Byte) obj).byteValue();
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                // Masking with 255 turns byte -1 into 255, printed "ff". %02x pads 10 to "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(value & 255)}, 1));
            }

            case 12: {
                byte value = ((Byte) obj).byteValue();
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(value & 255)}, 1));
            }

            case 20:
                obj.getClass();
                return ((TestResult) obj).name;

            case 21:
                obj.getClass();
                // Yields 3 when istHybridPaket accepts the string, otherwise 2.
                return NativePQ.INSTANCE.istHybridPaket((String) obj) ? 3 : 2;

            case 22:
                return "  at " + ((StackTraceElement) obj);

            case 23:
                obj.getClass();
                // Keeps group 1 and hides the rest, e.g. a match whose group 1 is "token" becomes
                // "token=***".
                return ((RegexGroupList) ((RegexMatchResult) obj).getGroups()).get(1) + "=***";

            case 24: {
                String[] parts = (String[]) obj;
                boolean resumed = FamilyActivity.resumed;
                parts.getClass();
                // Needs at least two elements, or indexing throws. ["9","17"] becomes "9–17".
                return StringConcat.concat(parts[0], "\u2013", parts[1]);
            }

            case 25: {
                JSONObject json = (JSONObject) obj;
                boolean resumed = FamilyActivity.resumed;
                return unit;
            }

            case 26: {
                Boolean flag = (Boolean) obj;
                return unit;
            }

            default:
                obj.getClass();
                // Flag 2 is Base64.NO_WRAP, so the result has no line breaks.
                return Base64.encodeToString((byte[]) obj, 2);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
