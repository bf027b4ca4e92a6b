/*
 * Fixed-size bit set that packs bit i into words[i / 32] at position i % 32. It offers single-bit
 * get and set, forward searches for the next set or clear bit, a check that a range holds no set
 * bits, in-place reversal of bit order, and a textual dump. Equality and hashing look at size and
 * the whole word array, and clone copies that array so the copy is independent. size is fixed at
 * construction, and the searches clamp their answers to it.
 */
package app.core;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    public int size;
    public int[] words;

    public BitVector(int size) {
        this.size = size;
        // Rounds up to whole words, so size 33 needs 2 words, size 32 needs 1 and size 0 needs
        // none.
        this.words = new int[(size + 31) / 32];
    }

    public final boolean get(int index) {
        return (this.words[index / 32] & (1 << (index & 31))) != 0;
    }

    public final int nextSetBit(int index) {
        int size = this.size;
        if (index >= size) {
            return size;
        }
        int wordIndex = index / 32;
        // -(1 << b) has bits b..31 set, so bits below index in the starting word are ignored; for
        // index 35, b is 3 and the mask is ...11111000.
        int word = (-(1 << (index & 31))) & this.words[wordIndex];
        while (word == 0) {
            wordIndex++;
            int[] words = this.words;
            if (wordIndex == words.length) {
                return size;
            }
            word = words[wordIndex];
        }
        // Math.min keeps the answer at or below size, and size is the result when no set bit
        // remains.
        return Math.min(Integer.numberOfTrailingZeros(word) + (wordIndex * 32), size);
    }

    public final int nextClearBit(int index) {
        int size = this.size;
        if (index >= size) {
            return size;
        }
        int wordIndex = index / 32;
        // Inverting the word turns the search for a clear bit into a search for a set bit. Padding
        // bits past size are then set, which is why the result is clamped to size below.
        int word = (-(1 << (index & 31))) & (~this.words[wordIndex]);
        while (word == 0) {
            wordIndex++;
            int[] words = this.words;
            if (wordIndex == words.length) {
                return size;
            }
            word = ~words[wordIndex];
        }
        return Math.min(Integer.numberOfTrailingZeros(word) + (wordIndex * 32), size);
    }

    @Override
    public final Object clone() {
        int[] wordsCopy = (int[]) this.words.clone();
        int size = this.size;
        // The no-arg constructor avoids allocating an array that would be replaced straight away.
        BitVector copy = new BitVector();
        copy.words = wordsCopy;
        copy.size = size;
        return copy;
    }

    public final boolean isRangeClear(int startIndex, int endIndex) {
        // An invalid range is handed to ViewActionDispatcher.throwIllegalArgument, with false as
        // the result if that call returns. endIndex is exclusive.
        if (endIndex < startIndex || startIndex < 0 || endIndex > this.size) {
            ViewActionDispatcher.throwIllegalArgument();
            return false;
        }
        if (endIndex != startIndex) {
            int lastIndex = endIndex - 1;
            int firstWord = startIndex / 32;
            int lastWord = lastIndex / 32;
            for (int wordIndex = firstWord; wordIndex <= lastWord; wordIndex++) {
                int lowBit = wordIndex > firstWord ? 0 : startIndex & 31;
                // When highBit is 31, 2 << 31 is 0 in int arithmetic, so the mask becomes -(1 <<
                // lowBit), which still covers bits lowBit..31; for lowBit 3 and highBit 5 the mask
                // is 64 - 8 = 56.
                int highBit = wordIndex < lastWord ? 31 : lastIndex & 31;
                // mask covering bits lowBit..highBit of this word
                if (((2 << highBit) - (1 << lowBit) & this.words[wordIndex]) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Moves bit i to size - 1 - i. Reversing the word order and each word reverses all wordCount *
     * 32 bits, and the padding then lands at the bottom of word 0, which the shift below removes;
     * for size 40, bit 0 goes to 63 and then to 63 - 24 = 39.
     */
    public final void reverse() {
        int[] reversed = new int[this.words.length];
        int size = this.size;
        int lastWord = ((size + 31) / 32) - 1;
        int wordCount = lastWord + 1;
        int index = 0;
        while (index < wordCount) {
            reversed[lastWord - index] = Integer.reverse(this.words[index]);
            index++;
        }
        int totalBits = wordCount * 32;
        if (size != totalBits) {
            // shift the reversed bits down so they start at bit 0
            int shift = totalBits - size;
            int carry = reversed[0] >>> shift;
            int position = 1;
            while (position < wordCount) {
                int next = reversed[position];
                // Here shift is between 1 and 31, because size lies strictly between totalBits -
                // 32 and totalBits. So 32 - shift never reaches 32, and the high bits of each word
                // come from the low bits of the next.
                reversed[position - 1] = carry | (next << (32 - shift));
                position++;
                carry = next >>> shift;
            }
            reversed[lastWord] = carry;
        }
        this.words = reversed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitVector)) {
            return false;
        }
        BitVector other = (BitVector) obj;
        return this.size == other.size && Arrays.equals(this.words, other.words);
    }

    public final void set(int index) {
        int[] words = this.words;
        int wordIndex = index / 32;
        // Only the array length bounds index here, not size.
        words[wordIndex] = words[wordIndex] | (1 << (index & 31));
    }

    @Override
    public final int hashCode() {
        return (this.size * 31) + Arrays.hashCode(this.words);
    }

    @Override
    public final String toString() {
        int size = this.size;
        // Capacity is one mark per bit plus one space per group of 8.
        StringBuilder builder = new StringBuilder((size / 8) + size + 1);
        for (int index = 0; index < size; index++) {
            // Each group of 8 starts with a space, so size 10 gives a space, 8 marks, a space and
            // 2 marks.
            if ((index & 7) == 0) {
                builder.append(' ');
            }
            builder.append(get(index) ? 'X' : '.');
        }
        return builder.toString();
    }

    /**
     * Leaves words null; only clone uses it, and clone assigns both fields straight away.
     */
    public BitVector() {
    }
}
