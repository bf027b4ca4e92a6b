/*
 * Serves three unrelated roles chosen by the constructor, which sets kind and gives the shared
 * fields a different meaning in each case. As a JSON reader it walks a source string with a moving
 * position. It skips whitespace, classifies characters through the kotlinx lexer tables, and
 * decodes strings, escapes, longs and null, reusing a string buffer for escaped text and keeping a
 * one-slot cache for a string read ahead. Every parse failure goes through fail and
 * throwJsonError, which add the reader's path and throw. As a nearby card it checks a per-day
 * dismissal in shared preferences, then either requests nearby data with a bearer token or removes
 * its card view; as a product card it fills a layout and wires the buy and add-to-basket clicks.
 */
package app.core;


import app.ui.AppUtils;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public class NearbyCardController {
    // 0: live stream product card, 1: nearby card, 2: JSON reader
    public final int kind;

    /**
     * Kind 2: the path tracker whose path() goes into error messages; kind 1: the Context; kind 0:
     * the player activity.
     */
    public final Object stack;
    /**
     * Kind 2: a string read ahead by nextQuotedName, handed out once by consumePeekedString or
     * nextString; kind 1: the bearer token; kind 0: the FrameLayout container.
     */
    public Object peekedString;
    /**
     * Kind 2: the StringBuilder that collects escaped or split strings and is emptied after each
     * use; kind 1: the parent ViewGroup of the card; kind 0: the ItemAction.
     */
    public final Object buffer;

    /**
     * Kind 2: index of the next unread character, or -1 once expectChar has run off the end; kind
     * 0 sets it to -1; kind 1 stores the constructor's int.
     */
    public int position;

    /**
     * Kind 2: the JSON text; kind 1: the CardView, if any, that removeCardView detaches from
     * buffer, null once removed.
     */
    public Object source;


    // Bit 2 of defaults: use the current position; bit 4: no hint.
    public static void fail(NearbyCardController nearbyCardController, String message, int position, String hint, int defaults) {
        if ((defaults & 2) != 0) {
            position = nearbyCardController.position;
        }
        if ((defaults & 4) != 0) {
            hint = "";
        }
        nearbyCardController.throwJsonError(position, message, hint);
        throw null;
    }

    /**
     * Called with position one past the character that failed to match. When a quote was expected,
     * it rewinds one step and reads that token with nextString, restoring position in finally even
     * if the read throws, so a bare null gets its own message and hint. Any other case reports the
     * expected token class as unexpected, pointing at position - 1.
     */
    public void failExpectedString(char ch) {
        String str;
        int i = this.position;
        if (i > 0 && ch == '\"') {
            int quotePosition = i - 1;
            try {
                this.position = quotePosition;
                str = nextString();
            } finally {
                this.position = i;
            }
            if (Intrinsics.areEqual(str, "null")) {
                throwJsonError(this.position - 1, "Expected string literal but 'null' literal was found", "Use 'coerceInputValues = true' in 'Json {}' builder to coerce nulls if property has a default value.");
                throw null;
            }
        }
        throwUnexpectedToken(kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(ch), true);
        throw null;
    }

    public int readUnicodeEscape(int start, CharSequence charSequence) {
        int end = start + 4;
        if (end < charSequence.length()) {
            int high = (hexDigitValue(start, charSequence) << 12) + (hexDigitValue(start + 1, charSequence) << 8) + (hexDigitValue(start + 2, charSequence) << 4);
            ((StringBuilder)this.buffer).append((char) (hexDigitValue(start + 3, charSequence) + high));
            return end;
        }
        // Too short: record where the escape began before reporting EOF.
        this.position = start;
        if (end >= charSequence.length()) {
            fail(this, "Unexpected EOF during unicode escape", 0, null, 6);
            throw null;
        }
        return readUnicodeEscape(this.position, charSequence);
    }

    /**
     * Peeks without consuming: moves position onto the next non-whitespace character and reports
     * whether it can start a value, meaning it is not a comma, colon or closing bracket or brace.
     * At end of input position rests at the length, and -1 means the reader had already run out.
     */
    public boolean hasNextValue() {
        int i = this.position;
        if (i == -1) {
            return false;
        }
        String str = (String) this.source;
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                this.position = i;
                return charAt != ',' && charAt != ':' && charAt != ']' && charAt != '}';
            }
            i++;
        }
        this.position = i;
        return false;
    }

    /**
     * Matches literal at position case-insensitively, provided literal is lower case. OR-ing a
     * source char with a space (0x20) lowercases ASCII letters, so 'T' (0x54) becomes 't' (0x74).
     * It fails before comparing if too few characters remain, and on success moves position past
     * the literal.
     */
    public void consumeLiteral(int position, String literal) {
        String str = (String) this.source;
        if (str.length() - position < literal.length()) {
            fail(this, "Unexpected end of boolean literal", 0, null, 6);
            throw null;
        }
        int length = literal.length();
        for (int i = 0; i < length; i++) {
            if (literal.charAt(i) != (str.charAt(position + i) | ' ')) {
                fail(this, "Expected valid boolean literal prefix, but had '" + nextString() + '\'', 0, null, 6);
                throw null;
            }
        }
        this.position = literal.length() + position;
    }

    /**
     * Reads a quoted string after expectChar consumes the opening quote. The fast path finds the
     * next quote and, if no backslash comes before it, returns the text between them. Otherwise
     * the loop below decodes escapes into the shared buffer and scans on for the real closing
     * quote, because the first quote found may itself be escaped, as in the source text "a\"b",
     * which decodes to a"b.
     */
    public String readString() {
        StringBuilder sb = (StringBuilder) this.buffer;
        String str = (String) this.source;
        expectChar('\"');
        int start = this.position;
        int closingQuote = StringsKt.indexOf(str, '\"', start, false);
        if (closingQuote != -1) {
            int index = start;
            while (index < closingQuote) {
                // A backslash before the first quote found: the result is now built piece by
                // piece, starting from the beginning of the content.
                if (str.charAt(index) == '\\') {
                    int segmentStart = this.position;
                    boolean usedBuffer = false;
                    char charAt = str.charAt(index);
                    for (; charAt != '\"'; charAt = str.charAt(index)) {
                        if (charAt == '\\') {
                            int escapedChar = 0;
                            // Flush the plain run before the escape, then step over the backslash.
                            sb.append((CharSequence) str, segmentStart, index);
                            index++;
                            int escapeIndex = checkIndex(index);
                            if (escapeIndex == -1) {
                                fail(this, "Expected escape sequence to continue, got EOF", 0, null, 6);
                                throw null;
                            }
                            char escaped = str.charAt(escapeIndex);
                            index = escapeIndex + 1;
                            if (escaped == 'u') {
                                index = readUnicodeEscape(index, str);
                            } else {
                                // ESCAPE_2_CHAR maps the letter after the backslash to its
                                // character, and entries left at 0 count as invalid; letters above
                                // 'u' never reach the table and stay 0, so they fail too.
                                if  (escaped < 'u') {
                                    escapedChar = kotlinx.serialization.json.internal.CharMappings.ESCAPE_2_CHAR[escaped];
                                }
                                if (escapedChar == 0) {
                                    fail(this, "Invalid escaped char '" + escaped + '\'', 0, null, 6);
                                    throw null;
                                }
                                sb.append((char) escapedChar);
                            }
                            // Resume the plain run after the escape; running out of input here
                            // means the string never closed.
                            segmentStart = checkIndex(index);
                            if (segmentStart == -1) {
                                fail(this, "Unexpected EOF", segmentStart, null, 4);
                                throw null;
                            }
                        } else {
                            // A plain character, so scanning goes on; only on reaching the end of
                            // input is the run flushed and the missing closing quote reported.
                            index++;
                            if (index < str.length()) {
                                continue;
                            }
                            sb.append((CharSequence) str, segmentStart, index);
                            segmentStart = checkIndex(index);
                            if (segmentStart == -1) {
                                fail(this, "Unexpected EOF", segmentStart, null, 4);
                                throw null;
                            }
                        }
                        index = segmentStart;
                        usedBuffer = true;
                    }
                    String result;
                    if (!usedBuffer) {
                        result = str.subSequence(segmentStart, index).toString();
                    } else {
                        sb.append((CharSequence) str, segmentStart, index);
                        result = sb.toString();
                        // Empty the shared buffer so the next string read starts clean.
                        sb.setLength(0);
                    }
                    // Step past the closing quote.
                    this.position = index + 1;
                    return result;
                }
                index++;
            }
            this.position = closingQuote + 1;
            String substring = str.substring(start, closingQuote);
            return substring;
        }
        // No closing quote anywhere: nextString is tried on what follows before the
        // expected-string error is raised at the resulting position.
        nextString();
        throwUnexpectedToken((byte) 1, false);
        throw null;
    }

    /**
     * Despite its name, this consumes: position moves past the first non-whitespace character and
     * that character's token class is returned. At end of input, or when position is -1, position
     * becomes the length and 10 is returned. peekTokenType is the variant that leaves position on
     * the character.
     */
    public byte peekToken() {
        String str = (String) this.source;
        int i = this.position;
        while (true) {
            if (i == -1 || i >= str.length()) {
                break;
            }
            int next = i + 1;
            char charAt = str.charAt(i);
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                this.position = next;
                return kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(charAt);
            }
            i = next;
        }
        this.position = str.length();
        return (byte) 10;
    }

    /**
     * peekToken has already stepped past the character, so a mismatch is reported with consumed
     * set to true and the error points back at it.
     */
    public byte consumeToken(byte b) {
        byte token = peekToken();
        if (token == b) {
            return token;
        }
        throwUnexpectedToken(b, true);
        throw null;
    }

    /**
     * Skips whitespace and consumes one character, which must be c. Position is advanced before
     * the comparison, which is why failExpectedString works from position - 1. Running off the end
     * sets position to -1, which skipWhitespace and hasNextValue treat as exhausted.
     */
    public void expectChar(char c) {
        int i = this.position;
        if (i == -1) {
            failExpectedString(c);
            throw null;
        }
        String str = (String) this.source;
        while (true) {
            if (i < str.length()) {
                int next = i + 1;
                char charAt = str.charAt(i);
                if (charAt == ' ' || charAt == '\n' || charAt == '\r' || charAt == '\t') {
                    i = next;
                } else {
                    this.position = next;
                    if (charAt != c) {
                        failExpectedString(c);
                        throw null;
                    }
                    return;
                }
            } else {
                this.position = -1;
                failExpectedString(c);
                throw null;
            }
        }
    }

    /**
     * Parses an integer, optionally in quotes, with an optional sign and exponent, and leaves
     * position just past it. Digits accumulate as a negative number so that Long.MIN_VALUE fits.
     * For 12 the value goes 0, -1, -12 and is negated at the end to return 12; for
     * -9223372036854775808 the accumulated MIN_VALUE is returned unchanged.
     */
    public long readLong() {
        int start = checkIndex(skipWhitespace());
        String str = (String) this.source;
        if (start >= str.length() || start == -1) {
            fail(this, "EOF", 0, null, 6);
            throw null;
        }
        // Quoted numbers are accepted, and a matching closing quote is then required after the
        // digits.
        boolean quoted = false;
        if (str.charAt(start) == '\"') {
            start++;
            if (start == str.length()) {
                fail(this, "EOF", 0, null, 6);
                throw null;
            }
            quoted = true;
        }
        int pos = start;
        boolean negative = false;
        boolean hasExponent = false;
        boolean positiveExponent = false;
        long value = 0;
        long exponent = 0;
        // Scanning stops at end of input or at the first character outside the cases below, such
        // as a comma or brace.
        while (pos != str.length()) {
            char charAt = str.charAt(pos);
            // Only the first e or E starts an exponent; after it, - and + set the exponent's sign.
            if ((charAt == 'e' || charAt == 'E') && !hasExponent) {
                if (pos == start) {
                    fail(this, "Unexpected symbol " + charAt + " in numeric literal", 0, null, 6);
                    throw null;
                }
                pos++;
                hasExponent = true;
                positiveExponent = true;
            } else if (charAt == '-' && hasExponent) {
                if (pos == start) {
                    fail(this, "Unexpected symbol '-' in numeric literal", 0, null, 6);
                    throw null;
                }
                pos++;
                positiveExponent = false;
            } else if (charAt == '+' && hasExponent) {
                if (pos == start) {
                    fail(this, "Unexpected symbol '+' in numeric literal", 0, null, 6);
                    throw null;
                }
                pos++;
                positiveExponent = true;
            } else if (charAt == '-') {
                if (pos != start) {
                    fail(this, "Unexpected symbol '-' in numeric literal", 0, null, 6);
                    throw null;
                }
                negative = true;
                pos++;
            } else if (kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(charAt) == 0) {
                pos++;
                int digit = charAt - '0';
                if (digit < 0 || digit >= 10) {
                    fail(this, "Unexpected symbol '" + charAt + "' in numeric literal", 0, null, 6);
                    throw null;
                } else if (hasExponent) {
                    exponent = (exponent * 10) + digit;
                } else {
                    // An overflow past Long.MIN_VALUE is caught when it turns the value positive.
                    value = (value * 10) - digit;
                    if (value > 0) {
                        fail(this, "Numeric value overflow", 0, null, 6);
                        throw null;
                    }
                }
            } else {
                break;
            }
        }
        boolean hasDigits = pos != start;
        // A literal with nothing scanned, or with only a leading minus, is not a number.
        if (start == pos || (negative && start == pos - 1)) {
            fail(this, "Expected numeric literal", 0, null, 6);
            throw null;
        } else if (quoted) {
            if (!hasDigits) {
                fail(this, "EOF", 0, null, 6);
                throw null;
            } else if (str.charAt(pos) == '\"') {
                pos++;
            } else {
                fail(this, "Expected closing quotation mark", 0, null, 6);
                throw null;
            }
        }
        this.position = pos;
        // Exponents go through double arithmetic on the negative accumulator and must give a whole
        // number in long range. For example, 1e3 gives -1 * 1000 = -1000, returned as 1000, while
        // 15e-1 gives -1.5 and fails.
        if (hasExponent) {
            double d = (double) value;
            double pow;
            if (!positiveExponent) {
                pow = Math.pow(10.0, -(double) exponent);
            } else if (positiveExponent) {
                pow = Math.pow(10.0, (double) exponent);
            } else {
                MultiTypeHandler.throwUnsupportedOperation();
                return 0;
            }
            double scaled = d * pow;
            if (scaled > 9.223372036854776E18d || scaled < -9.223372036854776E18d) {
                fail(this, "Numeric value overflow", 0, null, 6);
                throw null;
            }
            double floor = Math.floor(scaled);
            if (floor == scaled) {
                value = (long) scaled;
            } else {
                fail(this, "Can't convert " + scaled + " to Long", 0, null, 6);
                throw null;
            }
        }
        // The accumulator already holds the negative result.
        if (negative) {
            return value;
        }
        // Long.MIN_VALUE has no positive counterpart, so 9223372036854775808 overflows.
        if (value != Long.MIN_VALUE) {
            return -value;
        }
        fail(this, "Numeric value overflow", 0, null, 6);
        throw null;
    }


    /**
     * Hands out the read-ahead string once and clears it, so the next call reads from the source
     * again.
     */
    public String consumePeekedString() {
        String str = (String) this.peekedString;
        if (str != null) {
            this.peekedString = null;
            return str;
        }
        return readString();
    }

    /**
     * Returns the read-ahead string if there is one. Otherwise it skips whitespace and reads
     * either a quoted string through readString or an unquoted run of class-0 characters such as
     * digits, leaving position just past the run. Any other starting character, or end of input,
     * fails.
     */
    public String nextString() {
        String result;
        StringBuilder sb = (StringBuilder) this.buffer;
        String src = (String) this.source;
        String peeked = (String) this.peekedString;
        if (peeked != null) {
            this.peekedString = null;
            return peeked;
        }
        int end = skipWhitespace();
        if (end >= src.length() || end == -1) {
            fail(this, "EOF", end, null, 4);
            throw null;
        }
        byte tokenClass = kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(src.charAt(end));
        if (tokenClass == 1) {
            return consumePeekedString();
        }
        if (tokenClass != 0) {
            fail(this, "Expected beginning of the string, but got " + src.charAt(end), 0, null, 6);
            throw null;
        }
        boolean usedBuffer = false;
        // Reaching the end of input mid-run flushes the run and returns it from the buffer, with
        // position at the end.
        while (kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(src.charAt(end)) == 0) {
            end++;
            if (end >= src.length()) {
                sb.append((CharSequence) src, this.position, end);
                int next = checkIndex(end);
                if (next == -1) {
                    this.position = end;
                    sb.append((CharSequence) src, 0, 0);
                    result = sb.toString();
                    sb.setLength(0);
                    return result;
                }
                end = next;
                usedBuffer = true;
            }
        }
        if (!usedBuffer) {
            result = src.subSequence(this.position, end).toString();
        } else {
            int start = this.position;
            sb.append((CharSequence) src, start, end);
            result = sb.toString();
            sb.setLength(0);
        }
        this.position = end;
        return result;
    }

    /**
     * Builds the message followed by " at path: " and the reader's path, adds the hint on a new
     * line when it is non-empty, and throws the error built from that text, the source and the
     * index.
     */
    public void throwJsonError(int index, String message, String hint) {
        String concat;
        if (hint.length() == 0) {
            concat = "";
        } else {
            concat = "\n".concat(hint);
        }
        StringBuilder sb = HashUtils.builderOf(message, " at path: ");
        sb.append(((MultiCallback) this.stack).path());
        sb.append(concat);
        throw  AppUtils.jsonInputError(sb.toString(), (String)this.source, index);
    }

    /**
     * consumed means position is already past the offending character, so that character is shown
     * from position - 1; at end of input, or for a negative index, EOF is shown instead.
     */
    public void throwUnexpectedToken(byte expectedToken, boolean consumed) {
        String str = (String) this.source;
        int pos = this.position;
        String expected = kotlinx.serialization.json.internal.AbstractJsonLexerKt.tokenDescription(expectedToken);
        int errorIndex = consumed ? pos - 1 : pos;
        fail(this, CommonUtils.concatFive("Expected ", expected, ", but had '", pos == str.length() ? "EOF" : errorIndex >= 0 ? String.valueOf(str.charAt(errorIndex)) : "EOF", "' instead"), errorIndex, null, 4);
        throw null;
    }

    /**
     * Maps one hex digit to 0..15 by ASCII ranges: '7' (55) - 48 = 7, 'c' (99) - 87 = 12, 'C' (67)
     * - 55 = 12. Anything else fails.
     */
    public int hexDigitValue(int i, CharSequence charSequence) {
        int charAt = charSequence.charAt(i);
        if (48 <= charAt && charAt < 58) {
            return charAt - 48;
        }
        if (97 <= charAt && charAt < 103) {
            return charAt - 87;
        }
        if (65 <= charAt && charAt < 71) {
            return charAt - 55;
        }
        fail(this, "Invalid toHexChar char '" + ((char) charAt) + "' in unicode escape", 0, null, 6);
        throw null;
    }

    /**
     * Returns i when it lies below the source length and -1 otherwise, the end-of-input marker
     * that callers test for.
     */
    public int checkIndex(int i) {
        if (i < ((String) this.source).length()) {
            return i;
        }
        return -1;
    }

    /**
     * Moves position onto the next non-whitespace character, or to the length, and returns it; -1
     * is passed through unchanged.
     */
    public int skipWhitespace() {
        int i = this.position;
        if (i == -1) {
            return i;
        }
        String str = (String) this.source;
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                break;
            }
            i++;
        }
        this.position = i;
        return i;
    }

    /**
     * Whitespace is skipped either way, but the comma is consumed only when it comes next.
     */
    public boolean consumeComma() {
        int pos = skipWhitespace();
        if (pos < ((String) this.source).length() && pos != -1 && ((String) this.source).charAt(pos) == ',') {
            this.position++;
            return true;
        }
        return false;
    }

    /**
     * Matches the exact lower-case word null at the next non-whitespace position. A match directly
     * followed by a class-0 character is rejected, so a longer word that starts with null is not
     * taken. When advance is false the match is only a test, and position stays on the n.
     */
    public boolean consumeNull(boolean advance) {
        int start = checkIndex(skipWhitespace());
        String src = (String) this.source;
        int length = src.length() - start;
        if (length < 4 || start == -1) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if ("null".charAt(i) != src.charAt(start + i)) {
                return false;
            }
        }
        if (length <= 4 || kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(src.charAt(start + 4)) != 0) {
            if (advance) {
                this.position = start + 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the reader at position 0 over source, with a new path tracker whose eight entries
     * start null and whose indices start at -1, and an empty shared buffer.
     */
    public NearbyCardController(String source) {
        kind = 2;
        MultiCallback path = new MultiCallback();
        Object[] entries = new Object[8];
        path.target = entries;
        int[] indices = new int[8];
        for (int i = 0; i < 8; i++) {
            indices[i] = -1;
        }
        path.extra = indices;
        path.durationMillis = -1;
        this.stack = path;
        this.buffer = new StringBuilder();
        this.source = source;
    }
    /**
     * Nearby-card setup: Context, bearer token, parent view group and an int kept in position.
     */
    public NearbyCardController(Context context, String stack, ViewGroup buffer, int position) {
        kind = 1;
        this.stack = context;
        this.peekedString =  stack;
        this.buffer = buffer;
        this.position = position;
    }


    /**
     * Product-card setup; position is set to -1.
     */
    public NearbyCardController(LiveStreamPlayerActivity behavior, FrameLayout container, ItemAction itemAction) {
        this.kind = 0;
        this.stack = behavior;
        this.peekedString = container;
        this.buffer = itemAction;
        position = -1;
    }

    /**
     * Fills a product row with its name, price and image, and shows a grey circle when the image
     * URL is null or blank. Both buttons get a ClickDispatcher7 holding this controller and the
     * product, with 0 passed for the buy button and 1 for add to basket.
     */
    public void bindCard(LinearLayout card, final LiveProduct product) {
        TextView tvName = card.findViewById(R.id.tv_product_name);
        TextView tvPrice = card.findViewById(R.id.tv_product_price);
        ShapeableImageView ivImage = card.findViewById(R.id.iv_product_image);
        tvName.setText(product.name);
        tvPrice.setText(product.priceFormatted);

        // Load product image
        String imgUrl = product.image;
        if (imgUrl != null && !StringsKt.isBlank(imgUrl)) {
            AppUtils6.loadAvatar(ivImage, imgUrl);
        } else {
            ivImage.setImageResource(R.drawable.circle_grey_bg);
        }

        card.findViewById(R.id.ll_buy_button).setOnClickListener(new ClickDispatcher7(this, product, 0));
        ((MaterialButton) card.findViewById(R.id.btn_add_to_basket)).setOnClickListener(new ClickDispatcher7(this, product, 1));
    }

    /**
     * Only the JSON reader has a custom form, which shows the whole source and the current
     * position.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 2:
                StringBuilder sb = new StringBuilder("JsonReader(source='");
                sb.append((String)this.source);
                sb.append("', currentPosition=");
                return CommonUtils.appendIntChar(sb, this.position, ')');
            default:
                return super.toString();
        }
    }

    /**
     * The card counts as dismissed when the stored dismissal date equals today's date string. Any
     * exception while reading the preference, including stack not being a Context, yields false,
     * so the card still loads.
     */
    public boolean isDismissedToday() {
        try {
            String stored = ((Context)this.stack).getSharedPreferences("ft_home_cards", Context.MODE_PRIVATE)
                    .getString("dismiss_nearby_today", "");
            return Intrinsics.areEqual(stored, todayDate());
        } catch (Throwable ignored) { return false; }
    }

    /**
     * Locale.US keeps the yyyy-MM-dd digits ASCII, so stored and computed dates compare equal
     * whatever the device locale; on failure it returns the fixed marker x.
     */
    public static String todayDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date now = new Date(java.lang.System.currentTimeMillis());
            String format = sdf.format(now);
            return format;
        } catch (Throwable ignored) { return "x"; }
    }
    /**
     * When the card is dismissed for today it is removed and no request is made. Otherwise an
     * asynchronous request carries an Authorization header of Bearer plus the stored token, is
     * sent through the default client for the Context, and passes its response to an
     * ApiResponseHandler2 built with 6 and this controller.
     */
    public void loadNearbyCards() {
        if (isDismissedToday()) { removeCardView(); return; }

        String token = (String) this.peekedString;
        ApiResponseHandler2 handler = new ApiResponseHandler2(6, this);
        Request request = ViewUtils.authorizedRequest("Bearer ", token,
                AppHelpers5.newRequestBuilder("https://api.example/ajax/api_profile.php?action=nearby"), "Authorization");
        HttpClientProvider.getDefaultClient((Context) this.stack).newCall(request).enqueue(new ApiCallback(1, handler));
    }

    /**
     * Detaches the card view held in source and clears the field, so repeated calls do nothing.
     */
    public void removeCardView() {
        if (this.source != null) {
            ((ViewGroup)this.buffer).removeView((CardView)this.source);
            this.source = null;

        }
    }

    /**
     * Lookahead that never moves the reader, because finally restores position and clears the
     * read-ahead string even when parsing throws. It expects token class 6, then a quoted name
     * equal to name, then token class 5, and returns the quoted string after that, or null at the
     * first mismatch.
     */
    public String nextNameIs(String name) {
        int p = this.position;
        try {
            if (peekToken() != 6)         return null;
            String n = nextQuotedName();  if (!Intrinsics.areEqual(n, name))         return null;
            this.peekedString = null;     if (peekToken()  != 5) return null;
            return nextQuotedName();
        } finally { this.position = p; this.peekedString = null; }
    }
    /**
     * Like peekToken, but it leaves position on the non-whitespace character instead of past it.
     * At end of input it still returns 10, and position becomes -1.
     */
    public byte peekTokenType() {
        int index;
        String str = (String) this.source;
        int candidate = this.position;
        while (true) {
            index = checkIndex(candidate);
            if (index == -1) {
                break;
            }
            char charAt = str.charAt(index);
            if (charAt != '\t' && charAt != '\n' && charAt != '\r' && charAt != ' ') {
                this.position = index;
                return kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(charAt);
            }
            candidate = index + 1;
        }
        this.position = index;
        return 10;
    }


    /**
     * Reads the next string only if a quote comes next, and keeps it as the read-ahead so that a
     * following consumePeekedString or nextString returns it again instead of reading it twice.
     */
    public String nextQuotedName() {
        if (peekTokenType() != 1) return null;
        String s = consumePeekedString();
        this.peekedString = s;
        return s;
    }
}
