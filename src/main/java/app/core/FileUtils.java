package app.core;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

/**
 * Kotlin's file extensions ({@code kotlin.io.FilesKt}) as the Java code calls them; each member
 * hands on to the stdlib function it stands for.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }

    /** {@code parent.resolve(name)}. */
    public static File ensureDirectory(String name, File parent) {
        return FilesKt.resolve(parent, name);
    }

    public static String getExtension(File file) {
        return FilesKt.getExtension(file);
    }

    /** {@code source.copyTo(target)}, as the move fallback after a failed rename. */
    public static File moveFile(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8192);
    }

    public static File copyTo(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8192);
    }

    public static File copyFile(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8192);
    }

    public static byte[] readBytes(File file) {
        return FilesKt.readBytes(file);
    }

    public static String readText(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }

    public static void writeBytes(File file, byte[] bytes) {
        FilesKt.writeBytes(file, bytes);
    }

    public static void writeText(File file, String text, Charset charset) {
        FilesKt.writeText(file, text, charset);
    }

    /** {@code file.writeText(text)} in UTF-8. */
    public static void writeText(String text, File file) {
        FilesKt.writeText(file, text, kotlin.text.Charsets.UTF_8);
    }
}
