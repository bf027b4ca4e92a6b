/*
 * Builds and normalizes filesystem paths as raw bytes and accepts both "/" and "\" as separators.
 * rootLength measures the root prefix of a path, covering "/", a single "\", UNC "\\host" and
 * drive "C:\" forms. resolve joins a relative child onto a base and passes the joined bytes to
 * buildPath. buildPath consumes its buffer, keeps the root, drops "." and empty segments and folds
 * "..". The separator constants are built once, statically, and compared by value.
 */
package app.core;

import java.util.ArrayList;

public abstract class PathUtil {
    public static final ByteBlock SLASH;
    public static final ByteBlock BACKSLASH;
    public static final ByteBlock SLASHES;
    public static final ByteBlock DOT;
    public static final ByteBlock DOT_DOT;

    static {
        ByteBlock empty = ByteBlock.EMPTY;
        SLASH = FileTransferUtils.fromUtf8("/");
        BACKSLASH = FileTransferUtils.fromUtf8("\\");
        SLASHES = FileTransferUtils.fromUtf8("/\\");
        DOT = FileTransferUtils.fromUtf8(".");
        DOT_DOT = FileTransferUtils.fromUtf8("..");
    }

    /**
     * Returns -1 for an empty or relative path. Otherwise it returns the length of the root, where
     * bytes 47, 92 and 58 are "/", "\" and ":". For example, "/a" gives 1, "\a" gives 1, "\\srv\x"
     * gives 5 (the next "\" after position 2), "\\srv" gives 4 (the whole size), "C:\a" gives 3,
     * and "C:a" gives -1.
     */
    public static final int rootLength(ByteSource2 path) {
        boolean isLetter;
        ByteBlock bytes = path.bytes;
        if (bytes.size() == 0) {
            return -1;
        }
        if (bytes.getByte(0) != 47) {
            if (bytes.getByte(0) == 92) {
                if (bytes.size() > 2 && bytes.getByte(1) == 92) {
                    ByteBlock backslash = BACKSLASH;
                    int index = bytes.indexOf(2, backslash.internalArray());
                    if (index == -1) {
                        return bytes.size();
                    }
                    return index;
                }
                return 1;
            }
            // Drive letter followed by ":\"
            if (bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92) {
                char c = (char) bytes.getByte(0);
                // The bounds '{' and '[' are the characters just after 'z' and 'Z', so this checks
                // for an ASCII letter.
                if (!('a' <= c && c < '{') && !('A' <= c && c < '[')) {
                    isLetter = false;
                } else {
                    isLetter = true;
                }
                if (isLetter) {
                    return 3;
                }
            }
            return -1;
        }
        return 1;
    }

    /**
     * A child with a root or a volume letter replaces the base entirely. The separator used for
     * the join is the base's, else the child's, else the platform's. For example, base "a\b" and
     * child "c/d" join as "a\b\c/d", and buildPath then writes "a\b\c\d", because it takes the
     * first separator byte it finds.
     */
    public static final ByteSource2 resolve(ByteSource2 base, ByteSource2 child, boolean normalize) {
        if (rootLength(child) != -1 || child.volumeLetter() != null) {
            return child;
        }
        ByteBlock separator = findSeparator(base);
        if (separator == null) {
            separator = findSeparator(child);
            if (separator == null) {
                separator = stringToSeparator(ByteSource2.DIRECTORY_SEPARATOR);
            }
        }
        Buffer2 buffer = new Buffer2();
        buffer.writeByteString(base.bytes);
        // With an empty base no separator is written, so the result is just the normalized child.
        if (buffer.size > 0) {
            buffer.writeByteString(separator);
        }
        buffer.writeByteString(child.bytes);
        return buildPath(buffer, normalize);
    }

    /**
     * Prefers "/" whenever it occurs anywhere, even if a "\" comes earlier, and returns null when
     * the path has neither.
     */
    public static final ByteBlock findSeparator(ByteSource2 path) {
        ByteBlock bytes = path.bytes;
        ByteBlock slash = SLASH;
        if (ByteBlock.indexOfDefault(bytes, slash) != -1) {
            return slash;
        }
        ByteBlock pathBytes = path.bytes;
        ByteBlock backslash = BACKSLASH;
        if (ByteBlock.indexOfDefault(pathBytes, backslash) != -1) {
            return backslash;
        }
        return null;
    }

    /**
     * Reads the buffer to its end, so the caller's buffer is empty afterwards.
     */
    public static final ByteSource2 buildPath(Buffer2 buffer, boolean normalize) {
        ByteBlock segment;
        Buffer2 result = new Buffer2();
        ByteBlock separator = null;
        int leadingSlashes = 0;
        // Consume the leading separators, remembering the first kind seen
        while (true) {
            if (!buffer.rangeEquals(0L, SLASH)) {
                ByteBlock backslash = BACKSLASH;
                if (!buffer.rangeEquals(0L, backslash)) {
                    break;
                }
            }
            byte readByte = buffer.readByte();
            if (separator == null) {
                separator = byteToSeparator(readByte);
            }
            leadingSlashes++;
        }
        // UNC form needs two or more leading separators with the first one a backslash. Both
        // separators are written back as the root, and the host segment is later shielded from
        // "..".
        boolean isUnc = leadingSlashes >= 2 && RuntimeChecks.areEqual(separator, BACKSLASH);
        ByteBlock slashes = SLASHES;
        if (isUnc) {
            result.writeByteString(separator);
            result.writeByteString(separator);
        } else if (leadingSlashes > 0) {
            result.writeByteString(separator);
        } else {
            // The position of the first separator also sets the drive prefix length below.
            long index = buffer.indexOfElement(slashes);
            if (separator == null) {
                if (index == -1) {
                    separator = stringToSeparator(ByteSource2.DIRECTORY_SEPARATOR);
                } else {
                    separator = byteToSeparator(buffer.getByte(index));
                }
            }
            // A drive prefix is kept only when the separator is a backslash. For example, "C:\x"
            // copies 3 bytes ("C:\") and "C:x" copies 2 bytes. In "C:/x" the "C:" is treated as an
            // ordinary segment.
            if (RuntimeChecks.areEqual(separator, BACKSLASH) && buffer.size >= 2 && buffer.getByte(1L) == 58) {
                char drive = (char) buffer.getByte(0L);
                if (('a' <= drive && drive < '{') || ('A' <= drive && drive < '[')) {
                    if (index == 2) {
                        result.write(buffer, 3L);
                    } else {
                        result.write(buffer, 2L);
                    }
                }
            }
        }
        // Any root written so far makes the path absolute, and that stops ".." from climbing above
        // it.
        boolean absolute = result.size > 0;
        ArrayList arrayList = new ArrayList();
        ByteBlock dot;
        while (true) {
            boolean exhausted = buffer.exhausted();
            dot = DOT;
            if (exhausted) {
                break;
            }
            // Each segment runs up to the next separator of either kind, and that separator byte
            // is then read and dropped.
            long end = buffer.indexOfElement(slashes);
            if (end == -1) {
                segment = buffer.readByteString(buffer.size);
            } else {
                segment = buffer.readByteString(end);
                buffer.readByte();
            }
            ByteBlock dotDot = DOT_DOT;
            if (RuntimeChecks.areEqual(segment, dotDot)) {
                // At an absolute root with no segments yet, ".." is dropped whether or not
                // normalizing, so "/.." becomes "/".
                if (absolute && arrayList.isEmpty()) {
                    continue;
                }
                // When normalizing, ".." removes the last segment unless the path is relative and
                // that segment is itself "..". For example, "a/../.." becomes "..", while
                // "/a/../.." becomes "/".
                if (normalize && (absolute || !arrayList.isEmpty() && !RuntimeChecks.areEqual(CollectionUtils.last(arrayList), dotDot))) {
                    if (isUnc && arrayList.size() == 1) {
                        continue;
                    }
                    ListUtils.removeLast(arrayList);
                    continue;
                }
                arrayList.add(segment);
                continue;
            }
            // "." and the empty segments left by doubled or trailing separators are always
            // dropped.
            if (!RuntimeChecks.areEqual(segment, dot) && !RuntimeChecks.areEqual(segment, ByteBlock.EMPTY)) {
                arrayList.add(segment);
            }
        }
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            if (index > 0) {
                result.writeByteString(separator);
            }
            result.writeByteString((ByteBlock) arrayList.get(index));
        }
        // A path that normalizes to nothing, such as "a/..", comes out as ".".
        if (result.size == 0) {
            result.writeByteString(dot);
        }
        return new ByteSource2(result.readByteString(result.size));
    }

    /**
     * Maps byte 47 to the slash and 92 to the backslash. Any other byte goes to the argument-error
     * helper with a "not a directory separator" message.
     */
    public static final ByteBlock byteToSeparator(byte b) {
        if (b != 47) {
            if (b != 92) {
                MultiTypeHandler.throwIllegalArgumentMessage(ViewUtils.formatWithPrefix(b, "not a directory separator: "));
                return null;
            }
            return BACKSLASH;
        }
        return SLASH;
    }

    public static final ByteBlock stringToSeparator(String str) {
        if (RuntimeChecks.areEqual(str, "/")) {
            return SLASH;
        }
        if (RuntimeChecks.areEqual(str, "\\")) {
            return BACKSLASH;
        }
        MultiTypeHandler.throwIllegalArgumentMessage(CommonUtils.concatTwo("not a directory separator: ", str));
        return null;
    }
}
