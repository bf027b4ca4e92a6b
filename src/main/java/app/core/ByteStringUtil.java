/*
 * Byte-level helpers over a buffer made of linked segments, where the last segment links back to
 * the head. One helper compares bytes that may span segment boundaries. Another reads the line
 * that ends at a known newline offset, dropping a CR before it. A third matches the buffer's start
 * against a set of options encoded as a trie in an int array. None of these helpers keeps state
 * beyond the hex digit table.
 */
package app.core;

public abstract class ByteStringUtil {
    /**
     * Index n holds the ASCII code of lowercase hex digit n, so index 10 gives 'a'.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        bytes.getClass();
        HEX_DIGITS = bytes;
    }

    /**
     * Compares bytes[1] up to bytes[indexB - 1] with the segment data starting at indexA; bytes[0]
     * is never checked here. When indexA reaches a segment's limit, it continues from the next
     * segment's pos. For example, with indexB 3, two bytes are compared.
     */
    public static final boolean rangeEquals(BufferSegment segment, int indexA, byte[] bytes, int indexB) {
        byte[] bytes2;
        int i = segment.limit;
        byte[] bytes3 = segment.data;
        BufferSegment current = segment;
        for (int j = 1; j < indexB; ++j) {
            if (indexA == i) {
                current = current.next;
                current.getClass();
                bytes2 = current.data;
                indexA = current.pos;
                i = current.limit;
            } else {
                bytes2 = bytes3;
            }
            if (bytes2[indexA] != bytes[j]) {
                return false;
            }
            ++indexA;
            bytes3 = bytes2;
        }
        return true;
    }

    /**
     * offset is the position of the LF. If the byte before it is 13 (CR), offset - 1 bytes are
     * read and both terminators are skipped. For "ab\r\n" with offset 3, it reads "ab" and skips
     * 2.
     */
    public static final String readUtf8Line(Buffer2 buffer2, long offset) {
        if ((offset > 0L) && (buffer2.getByte(offset - 1L) == 13)) {
            String line2 = buffer2.readString(offset - 1L, Charsets.UTF_8);
            buffer2.skip(2L);
            return line2;
        }
        String line1 = buffer2.readString(offset, Charsets.UTF_8);
        buffer2.skip(1L);
        return line1;
    }

    // Walks the options trie over the buffer's segments; returns the matched option index,
    // -1 for no match, or -2 when the buffer ends inside a possible match and selectTruncated is set.
    public static final int select(Buffer2 buffer2, ArrayViewList options, boolean selectTruncated) {
        options.getClass();
        BufferSegment head = buffer2.head;
        if (head != null) {
            byte[] segmentData = head.data;
            int segmentPos = head.pos;
            int segmentLimit = head.limit;
            int[] trie = options.indices;
            BufferSegment current = head;
            // prefixIndex remembers the last option that was fully matched on the path so far. A
            // mismatch later falls back to it.
            int prefixIndex = -1;
            int trieIndex = 0;
            SEGMENT_LOOP:
            while (true) {
                // Each trie node starts with two ints: its size field and the option that ends at
                // this node, or -1.
                int trieBits = trie[trieIndex];
                int possiblePrefix = trie[trieIndex + 1];
                trieIndex += 2;
                if (possiblePrefix != -1) {
                    prefixIndex = possiblePrefix;
                }
                // current becomes null once the walk has wrapped back to the head. Breaking out
                // here reports that the input ran out.
                if (current == null) {
                    break;
                }
                int nextPos;
                int nextStep;
                // A negative size marks a scan node: -size literal bytes must follow in order, and
                // one next step comes after them.
                if (trieBits < 0) {
                    int scanLimit = trieBits * -1 + trieIndex;
                    while (true) {
                        nextPos = segmentPos + 1;
                        int byteValue = segmentData[segmentPos] & 0xff;
                        int nextTrieIndex = trieIndex + 1;
                        if (byteValue != trie[trieIndex]) {
                            return prefixIndex;
                        }
                        boolean scanComplete = nextTrieIndex == scanLimit;
                        if (nextPos == segmentLimit) {
                            current.getClass();
                            current = current.next;
                            current.getClass();
                            nextPos = current.pos;
                            segmentData = current.data;
                            segmentLimit = current.limit;
                            // Reaching the head again means the buffer is exhausted. If the scan
                            // was incomplete, the result is truncated. If it was complete, current
                            // is set to null so the next pass records the node's option and stops.
                            if (current == head) {
                                if (!scanComplete) {
                                    break SEGMENT_LOOP;
                                }
                                current = null;
                            }
                        }
                        if (scanComplete) {
                            nextStep = trie[nextTrieIndex];
                            break;
                        }
                        segmentPos = nextPos;
                        trieIndex = nextTrieIndex;
                    }
                } else {
                    nextPos = segmentPos + 1;
                    int byteValue = segmentData[segmentPos] & 0xff;
                    int selectLimit = trieIndex + trieBits;
                    while (true) {
                        // No candidate byte matched, so the longest option already matched is
                        // returned.
                        if (trieIndex == selectLimit) {
                            return prefixIndex;
                        }
                        if (byteValue == trie[trieIndex]) {
                            nextStep = trie[trieIndex + trieBits];
                            if (nextPos == segmentLimit) {
                                current = current.next;
                                current.getClass();
                                nextPos = current.pos;
                                segmentData = current.data;
                                segmentLimit = current.limit;
                                if (current == head) {
                                    current = null;
                                }
                            }
                            break;
                        }
                        trieIndex++;
                    }
                }
                // A next step of zero or more is a final option index. A negative step is the
                // negated trie position of the next node.
                if (nextStep >= 0) {
                    return nextStep;
                }
                trieIndex = -nextStep;
                segmentPos = nextPos;
            }

            // The buffer ended before the trie reached a result.
            if (selectTruncated) {
                return -2;
            }

            return prefixIndex;
        } else {
            // An empty buffer can match nothing.
            if (!selectTruncated) {
                return -1;
            }

            return -2;
        }
    }
}
