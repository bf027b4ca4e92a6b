/*
 * Abstract file system over ByteSource2 paths: subclasses implement the primitive operations, and
 * delete, exists and metadataOrThrow are derived from deleteFile and metadataOrNull. The static
 * initializer fixes the shared SYSTEM instance once, when the class loads.
 */
package app.core;

import java.util.List;
import java.util.Objects;

abstract public class FileSystem {

    public static final SystemFileSystem SYSTEM;

    abstract public ByteSink source(ByteSource2 path);

    abstract public void copy(ByteSource2 source, ByteSource2 target);

    abstract public void createDirectory(ByteSource2 path);

    abstract public void deleteFile(ByteSource2 path);

    abstract public List list(ByteSource2 path);

    abstract public FileMetadata metadataOrNull(ByteSource2 path);

    abstract public SharedFile openHandle(ByteSource2 path);

    abstract public ByteSink appendingSink(ByteSource2 path);

    abstract public Source openSymlink(ByteSource2 path);

    static {
        SystemFileSystem fileSystem;
        try {
            // Probing for java.nio.file.Files picks the NIO-based implementation where that API is
            // present and falls back to SystemFileSystem otherwise.
            Class.forName("java.nio.file.Files");
            fileSystem = new NioFileSystem();
        } catch (ClassNotFoundException e) {
            fileSystem = new SystemFileSystem();
        }
        SYSTEM = fileSystem;
        String separator = ByteSource2.DIRECTORY_SEPARATOR;
        String property = System.getProperty("java.io.tmpdir");
        MultiTypeHelper.fromPath(property);
        new ClassLoaderFileSystem(Objects.requireNonNull(ClassLoaderFileSystem.class.getClassLoader()));
    }

    public void delete(ByteSource2 path) {
        deleteFile(path);
    }

    public boolean exists(ByteSource2 path) {
        // A path counts as existing exactly when metadataOrNull returns a value.
        return metadataOrNull(path) != null;
    }

    public FileMetadata metadataOrThrow(ByteSource2 path) {
        FileMetadata metadata = metadataOrNull(path);
        if (metadata != null) {
            return metadata;
        }
        // The null return is reached only if throwFileNotFound returns without throwing.
        MultiHandler.throwFileNotFound(path, "no such file: ");
        return null;
    }
}
