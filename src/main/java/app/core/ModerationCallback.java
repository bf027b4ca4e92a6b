/*
 * Serves three roles, chosen by the constructor: a most-significant-bit-first reader over a
 * ByteBuffer, a similar reader over a byte array, and an OkHttp callback for the admin moderation
 * screen. data holds the buffer, the array or the activity, and each method casts it to the type
 * it expects, so a method works only on an instance built with the matching constructor. bitPos
 * and bitOffset change meaning with the role: bit cursor and end bit for a ByteBuffer, byte index
 * and bit-within-byte for an array, and a forwarded value and list selector for the callback.
 * Results are posted to the activity's Handler instead of being applied on the network thread.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminModerationActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared holder: bit reader over a ByteBuffer or a byte array, and the response
 * callback that loads reports or verifications for the moderation screen.
 */
public final class ModerationCallback implements Callback {
    public int bitPos;
    public int bitOffset;
    public final Object data;

    public ModerationCallback(ByteBuffer byteBuffer) {
        this.data = byteBuffer;
        // Both values are absolute bit indices: reading starts at position*8 and stops at limit*8.
        this.bitPos = byteBuffer.position() * 8;
        this.bitOffset = byteBuffer.limit() * 8;
    }

    public int bitsRemaining() {
        // For a 4-byte array at bitPos 1 and bitOffset 3, (4-1)*8-3 = 21 bits remain.
        return ((((byte[])this.data).length - this.bitPos) * 8) - this.bitOffset;
    }

    public boolean readBit() {
        return this.readBits(1) == 1L;
    }

    // Reads n bits from the ByteBuffer, most significant bit first.
    public long readBits(int n) {
        ByteBuffer byteBuffer = (ByteBuffer)this.data;
        int bitOffset = this.bitOffset;
        int bitPos = this.bitPos;
        // Requires only one remaining bit for the current byte; a read that crosses into the next
        // byte checks again in the recursive call.
        if (bitOffset - bitPos > 0) {
            int current = byteBuffer.get(bitPos / 8);
            // Turns the signed byte into a value from 0 to 255.
            if (current < 0) {
                current += 256;
            }
            int startPos = this.bitPos;
            int shift = startPos % 8;
            int available = 8 - shift;
            long l;
            if (n <= available) {
                // Shifting left and masking drops the bits already consumed, and shifting right
                // keeps n bits. For example, byte 10110000 at bit 1 with n=3 gives 01100000 >> 5 =
                // 3 (bits 011).
                l = (current << shift & 0xff) >> available - n + shift;
                this.bitPos = startPos + n;
            } else {
                int rest = n - available;
                // The read crosses a byte: the rest of this byte becomes the high part, and the
                // remaining bits come from the following bytes.
                long high = this.readBits(available) << rest;
                l = this.readBits(rest) + high;
            }
            // Moves the buffer position to the byte after the last partly read bit.
            byteBuffer.position((int)Math.ceil((double)this.bitPos / 8.0));
            return l;
        }
        Failures.invalidState("No more bits to read");
        return 0L;
    }

    // Reads 1 to 32 bits from the byte array, most significant bit first.
    public int readBitsInt(int n) {
        byte[] byArray = (byte[])this.data;
        int result = 0;
        // Accepts 1 to 32 bits, and no more than remain; any other n goes to the argument-error
        // helper.
        if (n >= 1 && n <= 32 && n <= this.bitsRemaining()) {
            int bitOffset = this.bitOffset;
            if (bitOffset > 0) {
                int available = 8 - bitOffset;
                int count = Math.min(n, available);
                int shift = available - count;
                int bitPos = this.bitPos;
                // Takes what is left of a partly read byte. For example, bitOffset 3 and n=10 read
                // the low 5 bits with mask 00011111, leaving n=5.
                result = (255 >> 8 - count << shift & byArray[bitPos]) >> shift;
                n -= count;
                // Finishing a byte moves to the next one, which keeps bitOffset within 0..7.
                if ((this.bitOffset += count) == 8) {
                    this.bitOffset = 0;
                    this.bitPos = bitPos + 1;
                }
            }
            if (n > 0) {
                // Whole bytes are appended 8 bits at a time. bitOffset is 0 here because the first
                // step either finished its byte or used up all of n.
                for (; n >= 8; n -= 8) {
                    int bitPos = this.bitPos;
                    result = result << 8 | byArray[bitPos] & 0xff;
                    this.bitPos = bitPos + 1;
                }
                if (n > 0) {
                    int shift = 8 - n;
                    // Takes the top n bits of the next byte. Continuing the example, mask 11111000
                    // and shift 3 yield 5 more bits, 10 in total, and bitOffset becomes 5.
                    int value = (byArray[this.bitPos] & 255 >> shift << shift) >> shift | result << n;
                    this.bitOffset += n;
                    return value;
                }
            }
            return result;
        }
        MultiTypeHandler.throwIllegalArgumentMessage(String.valueOf(n));
        return 0;
    }

    public int readExpGolomb() {
        int n = 0;
        // Unsigned Exp-Golomb code: counts the zero bits before the first 1.
        while (!this.readBit()) {
            ++n;
        }
        if (n > 0) {
            int n2 = (int)this.readBits(n);
            // The value is the n suffix bits plus 2^n-1. For example, bits 00101 give 1 + 3 = 4,
            // and a lone 1 gives 0.
            n = n2 += (1 << n) - 1;
            return n;
        }
        return 0;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        AdminModerationActivity activity = (AdminModerationActivity)this.data;
        Handler handler = activity.handler;
        int bitPos = this.bitPos;
        // Posts the exception to the activity's handler as task kind 10, together with bitPos.
        handler.post(new AdminTaskRunnable(bitPos, activity, iOException, 10));
    }

    @Override
    public void onResponse(Call call, Response response) {
        int bitOffset = this.bitOffset;
        int bitPos = this.bitPos;
        AdminModerationActivity activity = (AdminModerationActivity)this.data;
        Handler handler = activity.handler;
        String body = null;
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // Any error while reading the body is swallowed, which leaves body null and leads
                // to the empty-body task.
                body = responseBody.string();
            }
        }
        catch (Throwable throwable) {
        }
        // The response is closed after the read attempt, whether or not it succeeded.
        response.close();
        int index = 0;
        if (body != null && !StringsKt.isBlank(body)) {
            try {
                JSONObject object = new JSONObject(body);
                if (!object.optBoolean("success")) {
                    handler.post(new AdminTaskRunnable(bitPos, activity, object, 7));
                } else {
                    // bitOffset 0 selects reports, and any other value selects verifications. A
                    // missing array counts as empty, so an empty list is still posted as kind 8.
                    JSONArray array = object.optJSONArray(bitOffset == 0 ? "reports" : "verifications");
                    if (array == null) {
                        array = new JSONArray();
                    }
                    ArrayList list = new ArrayList();
                    int length = array.length();
                    for (; index < length; index++) {
                        JSONObject jSONObject = array.getJSONObject(index);
                        if (bitOffset == 0) {
                            // The title comes from the reported type and id, the subtitle from the
                            // reporter name and creation time, and the body from the reason; the
                            // report id is kept as well.
                            Report2 report2 = new Report2("\uD83D\uDEA9 " + jSONObject.optString("reported_type") + " #" + jSONObject.optInt("reported_id"), "von @" + jSONObject.optString("reporter_name") + " \u00b7 " + jSONObject.optString("created_at"), jSONObject.optString("reason"), jSONObject.optInt("id"));
                            list.add(report2);
                        } else {
                            // A missing reason falls back to a fixed placeholder text.
                            Verification verification = new Verification("\u2713 " + jSONObject.optString("display_name"), "@" + jSONObject.optString("username") + " \u00b7 " + jSONObject.optString("created_at"), jSONObject.optString("reason", "(kein Grund angegeben)"), jSONObject.optInt("id"));
                            list.add(verification);
                        }
                    }
                    handler.post(new AdminTaskRunnable(bitPos, activity, list, 8));
                }
            }
            catch (Throwable throwable) {
                // JSON errors, including an array element that is not an object, are posted as
                // kind 9.
                handler.post(new AdminTaskRunnable(bitPos, activity, throwable, 9));
            }
            return;
        }
        // A null or blank body posts a separate task of kind 0.
        handler.post(new UiDispatchTask2(bitPos, activity, 0));
    }

    public ModerationCallback(byte[] bytes) {
        this.data = bytes;
    }

    public ModerationCallback(int bitPos, int bitOffset, String data) {
        this.bitPos = bitPos;
        this.bitOffset = bitOffset;
        this.data = data;
    }

    /**
     * Callback role: bitOffset picks the list type, and bitPos is passed unchanged to every posted
     * task.
     */
    public ModerationCallback(AdminModerationActivity activity, int bitPos, int bitOffset) {
        this.data = activity;
        this.bitPos = bitPos;
        this.bitOffset = bitOffset;
    }
}
