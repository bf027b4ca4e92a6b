/*
 * Action whose invoke runs one of several unrelated operations, chosen by the mode fixed at
 * construction, on a payload whose type depends on that mode. Modes 0 to 3 tear down or flush
 * real-time session objects, or size an array. Any other mode lists the roots a class loader
 * serves resources from: plain directories first, then every jar found through its manifest. Each
 * jar is opened by parsing its ZIP end record and central directory into an in-memory entry tree.
 * Checked exceptions from that work escape unchanged through rethrowUnchecked.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import livekit.org.webrtc.DataChannel;
import app.ui.FtUtils;

public final class ClasspathJarScanner extends ArityLambda implements Action {

    /**
     * Selects the branch in invoke; the payload must have the type that branch casts to, or invoke
     * throws ClassCastException.
     */
    public final int mode;
    public final Object payload;

    public ClasspathJarScanner(int mode, Object payload) {
        super(0);
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            int mode = this.mode;
            UnitValue unitValue = UnitValue.INSTANCE;
            Object payload = this.payload;
            switch (mode) {
                case 0: {
                    // The observer is unregistered first, then the channel is closed and disposed;
                    // dispose is the last use of the channel.
                    DataChannel channel = ((DataChannelWrapper) payload).dataChannel;
                    channel.unregisterObserver();
                    channel.close();
                    channel.dispose();
                    return unitValue;
                }
                case 1:
                    // Returns a new array with one slot per collector, every slot starting null.
                    return new Pair2[((Collector[]) payload).length];
                case 2:
                    ((LocalParticipantFlow) payload).session.flush();
                    return unitValue;
                case 3: {
                    PeerFactoryHolder holder = (PeerFactoryHolder) payload;
                    // Disposal happens at most once: the flag is set before dispose, so a later
                    // call only logs a warning.
                    if (holder.disposed) {
                        LoggingFlags minLevel = AppUtils4.logLevel;
                        LoggingFlags warn = LoggingFlags.WARN;
                        // Logs only when WARN is at or above the configured minimum level in the
                        // enum's order.
                        if (warn.compareTo(minLevel) >= 0) {
                            FtUtils.logToLogcat(warn, null, "Calling dispose multiple times on PeerConnectionFactory?");
                        }
                    } else {
                        String name = Thread.currentThread().getName();
                        // Disposal is allowed only on a thread whose name starts with
                        // LK_RTC_THREAD; on any other thread the factory stays undisposed and the
                        // flag stays false.
                        if (StringPrefixUtils.startsWith(name, "LK_RTC_THREAD", false)) {
                            holder.disposed = true;
                            holder.factory.dispose();
                        } else {
                            MultiTypeHandler.throwIllegalStateMessage("PeerConnectionFactory must be disposed on the RTC thread!");
                            return null;
                        }
                    }
                    return unitValue;
                }
                default: {
                    ClassLoaderFileSystem loaderFs = (ClassLoaderFileSystem) payload;
                    ClassLoader classLoader = loaderFs.classLoader;
                    BaseFileSystem delegate = loaderFs.delegate;
                    ArrayList fileRoots = new ArrayList();
                    // Each URL from getResources("") is a classpath root; only file: URLs become
                    // roots here, each paired with the delegate file system.
                    for (URL cur : Collections.list(classLoader.getResources(""))) {
                        Pair2 rootPair = null;
                        if (RuntimeChecks.areEqual(cur.getProtocol(), "file")) {
                            String separator = ByteSource2.SEPARATOR;
                            ByteSource2 root = MultiTypeHelper.fromFile(new File(cur.toURI()));
                            rootPair = new Pair2(delegate, root);
                        }
                        if (rootPair != null) fileRoots.add(rootPair);
                    }
                    ArrayList jarRoots = new ArrayList();
                    // Jars are found through their META-INF/MANIFEST.MF entries, so a jar without
                    // a manifest is not listed.
                    for (URL cur : Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                        Pair2 jarRootPair = null;
                        String urlString = cur.toString();
                        if (StringPrefixUtils.startsWith(urlString, "jar:file:", false)) {
                            // Example: for jar:file:/libs/a.jar!/META-INF/MANIFEST.MF the '!' is
                            // located and substring(4, bang) keeps file:/libs/a.jar, the jar's own
                            // file. URLs without '!' are skipped.
                            int bang = StringUtils.indexOfFrom(6, urlString, "!");
                            if (bang != -1) {
                                String separator2 = ByteSource2.SEPARATOR;
                                ByteSource2 jarFilePath = MultiTypeHelper.fromFile(new File(URI.create(urlString.substring(4, bang))));
                                SharedFile file = delegate.openHandle(jarFilePath);
                                ArchiveFileSystem zipFs;
                                try {
                                    long fileSize = file.size();
                                    // An end record with no comment is 22 bytes long, so it starts
                                    // no later than 22 bytes before the end; a file shorter than
                                    // that cannot be a ZIP.
                                    long eocdPos = fileSize - 22L;
                                    if (eocdPos < 0L) {
                                        throw new IOException("not a zip: size=" + file.size());
                                    }
                                    // A comment of up to 65535 bytes may follow the record, so the
                                    // search stops 22 + 65535 = 65558 bytes before the end, or at
                                    // 0 for smaller files.
                                    long eocdEarliestPos = Math.max(fileSize - 65558L, 0L);
                                    BufferedSourceCache eocdSrc;
                                    int diskNumber;
                                    int diskWithCentral;
                                    long entryNum;
                                    long diskEntryNum;
                                    // Scan backwards for the end of central directory signature.
                                    while (true) {
                                        FileSource fileSrc = file.openSlice(eocdPos);
                                        eocdSrc = new BufferedSourceCache(fileSrc);
                                        try {
                                            // On a match the source stays open so the remaining
                                            // fields can be read from it below; on a miss it is
                                            // closed and the next earlier byte is tried.
                                            if (eocdSrc.readInt() == 101010256) {
                                                diskNumber = eocdSrc.readShort() & 65535;
                                                diskWithCentral = eocdSrc.readShort() & 65535;
                                                entryNum = eocdSrc.readShort() & 65535;
                                                diskEntryNum = eocdSrc.readShort() & 65535;
                                                break;
                                            }
                                        } catch (Throwable util) {
                                            eocdSrc.close();
                                            throw util;
                                        }
                                        eocdSrc.close();
                                        eocdPos += -1L;
                                        if (eocdPos < eocdEarliestPos) {
                                            throw new IOException("not a zip: end of central directory signature not found");
                                        }
                                    }
                                    TimeRange eocdInfo;
                                    int commentLen;
                                    try {
                                        // Only single-disk archives are accepted: both entry
                                        // counts must agree and both disk numbers must be 0.
                                        if (entryNum != diskEntryNum || diskNumber != 0 || diskWithCentral != 0) {
                                            throw new IOException("unsupported zip: spanned");
                                        }
                                        // Skips the 4-byte central directory size, reads the
                                        // offset as an unsigned 32-bit value, then consumes the
                                        // comment.
                                        eocdSrc.skip(4L);
                                        long centralDirectoryOffset = eocdSrc.readInt() & 0xffffffffL;
                                        commentLen = eocdSrc.readShort() & 65535;
                                        eocdInfo = new TimeRange(entryNum, centralDirectoryOffset, commentLen);
                                        eocdSrc.skipBytes(commentLen);
                                    } catch (Throwable eocdThrowable) {
                                        eocdSrc.close();
                                        throw eocdThrowable;
                                    }
                                    eocdSrc.close();
                                    // Zip64 end of central directory locator, if present.
                                    long zip64LocatorPos = eocdPos - 20L;
                                    if (zip64LocatorPos > 0L) {
                                        FileSource locatorFileSrc = file.openSlice(zip64LocatorPos);
                                        BufferedSourceCache locatorSrc = new BufferedSourceCache(locatorFileSrc);
                                        try {
                                            if (locatorSrc.readInt() == 117853008) {
                                                int locatorDirNum = locatorSrc.readInt();
                                                long zip64EocdPos = locatorSrc.readLong();
                                                int locatorDiskCount = locatorSrc.readInt();
                                                // The locator must name directory disk 0 and a total
                                                // of exactly one disk.
                                                if (locatorDiskCount != 1 || locatorDirNum != 0)
                                                    throw new IOException("unsupported zip: spanned");
                                                FileSource zip64FileSrc = file.openSlice(zip64EocdPos);
                                                BufferedSourceCache zip64Src = new BufferedSourceCache(zip64FileSrc);
                                                TimeRange zip64Info;
                                                try {
                                                    int zip64EocdSig = zip64Src.readInt();
                                                    if (zip64EocdSig != 101075792)
                                                        throw new IOException("bad zip: expected " + ZipRecentsUtil.hexWithPrefix(101075792) + " but was " + ZipRecentsUtil.hexWithPrefix(zip64EocdSig));
                                                    // Skips the 8-byte record size and the two 2-byte
                                                    // version fields.
                                                    zip64Src.skip(12L);
                                                    int diskNumber2 = zip64Src.readInt();
                                                    int diskWithCentral2 = zip64Src.readInt();
                                                    long entryNum2 = zip64Src.readLong();
                                                    long diskEntryNum2 = zip64Src.readLong();
                                                    if (entryNum2 != diskEntryNum2 || diskNumber2 != 0 || diskWithCentral2 != 0)
                                                        throw new IOException("unsupported zip: spanned");
                                                    // Skips the 8-byte central directory size to reach
                                                    // the 64-bit offset.
                                                    zip64Src.skip(8L);
                                                    long centralDirectoryOffset2 = zip64Src.readLong();
                                                    // The 64-bit count and offset replace the 32-bit
                                                    // ones, while the comment length still comes from
                                                    // the classic record.
                                                    zip64Info = new TimeRange(entryNum2, centralDirectoryOffset2, commentLen);
                                                } catch (Throwable zip64Throwable) {
                                                    try {
                                                        zip64Src.close();
                                                    } catch (Throwable zip64CloseThrowable) {
                                                        AppUtils3.addSuppressedCompat(zip64Throwable, zip64CloseThrowable);
                                                    }
                                                    throw zip64Throwable;
                                                }
                                                zip64Src.close();
                                                eocdInfo = zip64Info;
                                            }
                                        } catch (Throwable locatorThrowable) {
                                            try {
                                                locatorSrc.close();
                                            } catch (Throwable locatorCloseThrowable) {
                                                AppUtils3.addSuppressedCompat(locatorThrowable, locatorCloseThrowable);
                                            }
                                            throw locatorThrowable;
                                        }
                                        locatorSrc.close();
                                    }
                                    ArrayList validEntries = new ArrayList();
                                    FileSource dirFileSource = file.openSlice(eocdInfo.centralDirectoryOffset);
                                    BufferedSourceCache dirSource = new BufferedSourceCache(dirFileSource);
                                    try {
                                        long entryCount = eocdInfo.entryCount;
                                        // Reads exactly entryCount records in sequence, starting
                                        // at the central directory offset.
                                        for (long index = 0L; index < entryCount; index += 1L) {
                                            ZipEntryInfo entry = ZipRecentsUtil.readCentralDirectoryEntry(dirSource);
                                            // An entry whose local header would lie at or past the
                                            // central directory rejects the whole jar.
                                            if (entry.localHeaderOffset >= eocdInfo.centralDirectoryOffset)
                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                            ByteSource2 rootPath = ClassLoaderFileSystem.ROOT;
                                            // Only entries for which AppHelpers.isNotClassFile
                                            // returns true go into the tree.
                                            if (AppHelpers.isNotClassFile(entry.fileName))
                                                validEntries.add(entry);
                                        }
                                    } catch (Throwable entryThrowable) {
                                        try {
                                            dirSource.close();
                                        } catch (Throwable writeThrowable) {
                                            AppUtils3.addSuppressedCompat(entryThrowable, writeThrowable);
                                        }
                                        throw entryThrowable;
                                    }
                                    dirSource.close();
                                    // ArchiveFileSystem receives the jar path, the delegate and
                                    // this tree, not the handle, which is closed right after.
                                    LinkedHashMap entriesByPath = ZipRecentsUtil.buildZipTree(validEntries);
                                    zipFs = new ArchiveFileSystem(jarFilePath, delegate, entriesByPath);
                                } catch (Throwable paramThrowable) {
                                    // On any failure the handle is closed, close errors are
                                    // attached as suppressed, and the original exception is
                                    // rethrown, ending the whole scan.
                                    if (file != null) {
                                        try {
                                            file.close();
                                        } catch (Throwable fileCloseThrowable) {
                                            AppUtils3.addSuppressedCompat(paramThrowable, fileCloseThrowable);
                                        }
                                    }
                                    throw paramThrowable;
                                }
                                // A failure to close after a successful read is ignored.
                                try {
                                    file.close();
                                } catch (Throwable fileThrowable) {
                                }
                                ByteSource2 base3 = ClassLoaderFileSystem.ROOT;
                                // Each jar is exposed from the root path of its archive file
                                // system.
                                jarRootPair = new Pair2(zipFs, base3);
                            }
                        }
                        if (jarRootPair != null) jarRoots.add(jarRootPair);
                    }
                    // Directory roots come before jar roots, and each list keeps class loader
                    // order.
                    return CollectionUtils.concatLists(fileRoots, jarRoots);
                }
            }
        } catch (Throwable t) {
            // Checked exceptions such as IOException leave invoke as they are, without wrapping.
            throw rethrowUnchecked(t);
        }
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
