/*
 * Moves files and reads file metadata through the java.nio.file API, building each Path from a
 * ByteSource2's UTF-8 bytes. Checked exceptions from either method escape unwrapped through a
 * generic rethrow.
 */
package app.core;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends SystemFileSystem {
    @Override
    public final void move(ByteSource2 source, ByteSource2 target) {
        try {
            source.getClass();
            target.getClass();
            try {
                Path sourcePath = Paths.get(source.bytes.utf8(), new String[0]);
                sourcePath.getClass();
                Path targetPath = Paths.get(target.bytes.utf8(), new String[0]);
                targetPath.getClass();
                // The move is done as one atomic file-system operation that may replace an
                // existing target. There is no fallback to copy-and-delete.
                Files.move(sourcePath, targetPath, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (NoSuchFileException e) {
                FileNotFoundException fileNotFoundException = new FileNotFoundException(e.getMessage());
                throw fileNotFoundException;
            } catch (UnsupportedOperationException e) {
                // A rejected atomic move is reported through MultiHandler.throwIo with a fixed
                // message.
                MultiHandler.throwIo("atomic move not supported");
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        return "NioSystemFileSystem";
    }

    // Returns null for a zero timestamp.
    public static Long toEpochMillisOrNull(FileTime fileTime) {
        // Only an exact 0 maps to null. Any other value, including a negative time before 1970, is
        // returned boxed.
        long toMillis = fileTime.toMillis();
        if (toMillis != 0) {
            return Long.valueOf(toMillis);
        }
        return null;
    }

    @Override
    public final FileMetadata metadata(ByteSource2 source) {
        try {
            source.getClass();
            Path path = Paths.get(source.bytes.utf8(), new String[0]);
            path.getClass();
            BasicFileAttributes basicFileAttributes = null;
            try {
                // NOFOLLOW_LINKS describes a symlink itself rather than the file it points to.
                basicFileAttributes = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            } catch (FileSystemException e) {
            }
            if (basicFileAttributes == null) {
                return null;
            }
            boolean isSymbolicLink = basicFileAttributes.isSymbolicLink();
            Path linkTarget = null;
            if (isSymbolicLink) {
                // The link target is read only for symlinks and kept as raw path text, which may
                // be relative.
                linkTarget = Files.readSymbolicLink(path);
            }
            boolean isRegularFile = basicFileAttributes.isRegularFile();
            boolean isDirectory = basicFileAttributes.isDirectory();
            ByteSource2 symlinkTarget;
            if (linkTarget != null) {
                String separator = ByteSource2.SEPARATOR;
                symlinkTarget = MultiTypeHelper.fromPath(linkTarget.toString());
            } else {
                symlinkTarget = null;
            }
            // size is always filled in, even for directories and links, with whatever the
            // attributes report.
            Long size = Long.valueOf(basicFileAttributes.size());
            FileTime creationTime = basicFileAttributes.creationTime();
            // Each timestamp becomes null when the attribute is null or its millisecond value is
            // 0. For example, a creation time reported as 0 gives a null createdAt.
            Long createdAt = creationTime != null ? toEpochMillisOrNull(creationTime) : null;
            FileTime lastModifiedTime = basicFileAttributes.lastModifiedTime();
            Long modifiedAt = lastModifiedTime != null ? toEpochMillisOrNull(lastModifiedTime) : null;
            FileTime lastAccessTime = basicFileAttributes.lastAccessTime();
            Long accessedAt = lastAccessTime != null ? toEpochMillisOrNull(lastAccessTime) : null;
            return new FileMetadata(isRegularFile, isDirectory, symlinkTarget, size, createdAt, modifiedAt, accessedAt);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
