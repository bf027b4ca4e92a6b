package app.ui;

import app.core.Platform;
import app.core.UnsafeMemory;
import app.core.Utf8Processor;
import app.core.UnpairedSurrogateException;

/**
 * Static UTF-8 length and partial-sequence helpers.
 */
public abstract class Utf8Util {
  // Variant 1 only when both unsafe operation sets are available and not running on Android
  public static final Utf8Processor implementation =
      UnsafeMemory.unalignedAccess && UnsafeMemory.unsafeAvailable && !Platform.isAndroid()
          ? new Utf8Processor(1)
          : new Utf8Processor(0);

  /**
   * Returns the packed state of an incomplete sequence ending at {@code limit}, or {@code -1} if a
   * byte is out of range.
   */
  public static int partialCodePoint(byte[] bytes, int index, int limit) {
    // index must be at least 1. limit - index counts the bytes following the first one, and only
    // 0, 1 or 2 are accepted.
    byte byte1 = bytes[index - 1];
    switch (limit - index) {
      case 0:
        return byte1 > -12 ? -1 : byte1;
      case 1:
        return partialCodePoint(byte1, bytes[index]);
      case 2:
        return partialCodePoint(byte1, bytes[index], bytes[index + 1]);
      default:
        throw new AssertionError();
    }
  }

  /**
   * Counts UTF-8 bytes without encoding. For "aé€" it returns 1 + 2 + 3 = 6, and a surrogate pair
   * counts 4. Unpaired surrogates throw UnpairedSurrogateException.
   */
  public static int encodedLength(String sequence) {
    int utf16Length = sequence.length();
    int generalLength = 0;
    int i = 0;

    // This loop optimizes for pure ASCII.
    while (i < utf16Length && sequence.charAt(i) < 0x80) {
      i++;
    }

    int utf8Length = utf16Length;
    // This loop optimizes for chars less than 0x800.
    for (; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      if (c < 0x800) {
        // (0x7f - c) >>> 31 is 1 exactly when c is above 0x7F, adding the second byte.
        utf8Length += ((0x7f - c) >>> 31); // branch free!
      } else {
        int length = sequence.length();
        for (; i < length; i++) {
          char c2 = sequence.charAt(i);
          if (c2 < 0x800) {
            generalLength += ((0x7f - c2) >>> 31);
          } else {
            generalLength += 2;
            if ('\ud800' <= c2 && c2 <= '\udfff') {
              // Check that we have a well-formed surrogate pair.
              if (Character.codePointAt(sequence, i) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                throw new UnpairedSurrogateException(i, length);
              }
              i++; // Skip over the second surrogate.
            }
          }
        }
        utf8Length += generalLength;
        break;
      }
    }
    if (utf8Length < utf16Length) {
      // The sum wrapped past the int range.
      throw new IllegalArgumentException(
          "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
    }
    return utf8Length;
  }

  /** Packs two bytes, or returns {@code -1} if either byte is out of range. */
  public static int partialCodePoint(int byte1, int byte2) {
    return (byte1 <= -12 && byte2 <= -65) ? byte1 ^ (byte2 << 8) : -1;
  }

  /** Packs three bytes, or returns {@code -1} if any byte is out of range. */
  public static int partialCodePoint(int byte1, int byte2, int byte3) {
    if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
      return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    } else {
      return -1;
    }
  }
}
