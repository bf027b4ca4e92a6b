/*
 * Read-only file system over a ClassLoader's resources. Each lookup turns the path into a string
 * relative to ROOT and tries it under each (file system, base path) pair from roots, in list
 * order. metadataOrNull and openHandle return the first hit, and list merges children from all
 * pairs. openSource bypasses roots and reads through classLoader.getResource. Every write
 * operation throws IOException without declaring it.
 */
package app.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Schreibgeschuetztes Dateisystem ueber die Ressourcen eines {@link ClassLoader}s.
 * Jeder Eintrag in {@link #roots} ist ein Paar aus Dateisystem und Wurzelpfad.
 */
public final class ClassLoaderFileSystem extends FileSystem {
    /**
     * Its value is cast to a List of Pair2, where first is a FileSystem and second is that
     * system's base path.
     */
    public final SynchronizedLazy roots;
    /**
     * Every path handed out by list is resolved under this root.
     */
    public static final ByteSource2 ROOT = PathFactory.fromString("/");

    public final FileSystem delegate;
    public final ClassLoader classLoader;

    /**
     * Erzeugt ein Dateisystem ueber die Ressourcen von classLoader;
     * als Grundlage dient {@link FileSystem#SYSTEM}.
     */
    public ClassLoaderFileSystem(ClassLoader classLoader) {
        super();
        // getClass() fails fast with NullPointerException if FileSystem.SYSTEM is null.
        final FileSystem result = FileSystem.SYSTEM;
        result.getClass();
        this.classLoader = classLoader;
        this.delegate = result;
        roots = new SynchronizedLazy(new ClasspathJarScanner(4, this));
    }

    @Override
    public void createDirectory(ByteSource2 dir) {
        try {
            // The checked IOException escapes through sneakyThrow, so callers see it although the
            // method declares nothing.
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void atomicMove(ByteSource2 source, ByteSource2 target) {
        try {
            // A null argument raises NullPointerException here, and sneakyThrow rethrows it
            // unchanged.
            source.getClass();
            target.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FileMetadata metadataOrNull(ByteSource2 path) {
        path.getClass();
        // Paths rejected by AppHelpers.isNotClassFile yield null without consulting any root.
        if (AppHelpers.isNotClassFile(path)) {
            ByteSource2 byteSource2A = PathUtils.resolve(ROOT, path, true);

            // The relative UTF-8 string is the key appended to each root's base path.
            ByteSource2 relativePath = byteSource2A.relativeTo(ROOT);

            String string = relativePath.bytes.utf8();
            // The first root with non-null metadata wins, so list order sets priority when roots
            // overlap.
            for (Pair2 pair : (List<Pair2>) roots.getValue()) {
                FileMetadata metadata = ((FileSystem) pair.first).metadataOrNull(((ByteSource2) pair.second).resolve(string));
                if (metadata == null)
                    continue;
                return metadata;
            }
        }
        return null;
    }

    @Override
    public ByteSink appendingSink(ByteSource2 file) {
        try {
            file.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ByteSink sink(ByteSource2 file) {
        try {
            file.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void delete(ByteSource2 path) {
        try {
            path.getClass();
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List list(ByteSource2 dir) {
        dir.getClass();
        ByteSource2 byteSource2A = PathUtils.resolve(ROOT, dir, true);

        ByteSource2 byteSource2C = byteSource2A.relativeTo(ROOT);

        String string = byteSource2C.bytes.utf8();
        // LinkedHashSet drops duplicate paths from overlapping roots and keeps first-seen order.
        LinkedHashSet linkedHashSet = new LinkedHashSet<ByteSource2>();
        // Set once any root lists the directory without an IOException. A root that lacks the
        // directory is skipped silently.
        boolean bl = false;
        for (final Pair2 pair : (List<Pair2>) roots.getValue()) {
            final FileSystem fileSystem = (FileSystem) pair.first;

            final ByteSource2 file = (ByteSource2) pair.second;
            try {
                // laesst javac das Fangen der vom Dateisystem undeklariert geworfenen IOException zu
                if (false) {
                    throw (IOException) null;
                }
                Iterable children = fileSystem.list(file.resolve(string));
                ArrayList kept = new ArrayList<>();
                for (Object child : children) {
                    if (AppHelpers.isNotClassFile((ByteSource2) child)) {
                        kept.add(child);
                    }
                }
                // The second argument is only a fallback initial capacity.
                ArrayList mapped = new ArrayList<>(IterableUtils.collectionSizeOrDefault(kept, 10));
                for (Object child : kept) {
                    String prefix = file.bytes.utf8();
                    // The root's base prefix is stripped and separators normalized, e.g. child
                    // "C:\r\a\b" under base "C:\r" gives "\a\b", then "/a/b".
                    String relative = StringUtils.removePrefix(((ByteSource2) child).bytes.utf8(), prefix).replace('\\', '/');
                    mapped.add(ROOT.resolve(relative));
                }

                CollectionAddUtils.addAll(linkedHashSet, mapped);
                bl = true;
            } catch (IOException ignored) {
            }
        }
        // An empty directory present in some root still returns an empty list, not an error.
        if (bl) {
            return CollectionUtils.toList(linkedHashSet);
        }
        // The directory was missing from every root, so this throws. The return after it only
        // satisfies the compiler.
        IoErrors.throwFileNotFound(dir, "file not found: ");
        return null;
    }

    @Override
    public SharedFile openHandle(ByteSource2 file) {
        if (AppHelpers.isNotClassFile(file)) {
            String string = PathUtils.resolve(ROOT, file, true).relativeTo(ROOT).bytes.utf8();
            for (Pair2 pair : (List<Pair2>) roots.getValue()) {
                FileSystem fileSystem = (FileSystem) pair.first;
                ByteSource2 root = (ByteSource2) pair.second;
                try {
                    // laesst javac das Fangen der vom Dateisystem undeklariert geworfenen Ausnahme zu
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    // Returns the handle from the first root that has the file. A
                    // FileNotFoundException moves on to the next root.
                    return fileSystem.openHandle(root.resolve(string));
                } catch (FileNotFoundException ignored) {
                }
            }
            IoErrors.throwFileNotFound(file, "file not found: ");
            return null;
        }
        IoErrors.throwFileNotFound(file, "file not found: ");
        return null;
    }

    @Override
    public Source openSource(ByteSource2 file) {
        try {
            file.getClass();
            if (AppHelpers.isNotClassFile(file)) {
                String string = PathUtils.resolve(ROOT, file, false).relativeTo(ROOT).bytes.utf8();
                // Unlike the other reads, this asks classLoader directly, and PathUtils.resolve
                // gets false instead of true.
                URL resource = classLoader.getResource(string);
                if (resource != null) {
                    URLConnection connection = resource.openConnection();
                    // Turning caches off makes the jar connection open its own JarFile rather than
                    // share a cached one with other readers.
                    if (connection instanceof JarURLConnection) {
                        ((JarURLConnection) connection).setUseCaches(false);
                    }
                    InputStream inputStream = connection.getInputStream();
                    return SourceUtils.fromInputStream(inputStream);
                }
                IoErrors.throwFileNotFound(file, "file not found: ");
                return null;
            }
            IoErrors.throwFileNotFound(file, "file not found: ");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Wirft eine Ausnahme weiter, ohne dass sie deklariert sein muss. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, propagates as is. The
        // declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
