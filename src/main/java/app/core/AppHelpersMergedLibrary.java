package app.core;

/**
 * Merged library parts of AppHelpers, moved out unchanged and left out of the build; nothing of the
 * app uses them and the libraries are on the classpath:
 * - the ScopeOwner constructor (nothing calls it), kept here as a factory;
 * - isNotClassFile, merged okio code (ResourceFileSystem's path filter), used only by the left-out
 *   merged okio copies ClassLoaderFileSystem and ClasspathJarScanner;
 * - case 2 of convert, a merged LiveKit protobuf enum converter (PacketType exists nowhere); nothing
 *   creates that kind;
 * - command, the SharingStrategy side (a merged kotlinx.coroutines SharingStarted copy whose
 *   FlowWrapper/FlowOperator are left out); nothing uses AppHelpers as a SharingStrategy.
 */
final class AppHelpersMergedLibrary {
    private AppHelpersMergedLibrary() {
    }

    /**
     * The scopeOwner argument is not kept.
     */
    static AppHelpers create(ScopeOwner scopeOwner, int i) {
        return new AppHelpers(i);
    }

    // Checks the last path segment for a ".class" extension.
    public static final boolean isNotClassFile(FilePath filePath) {
        ByteSequence name = filePath.bytes;
        int index = ByteSequence.lastIndexOf(name, PathSeparators.SLASH);
        if (index == -1) {
            index = ByteSequence.lastIndexOf(filePath.bytes, PathSeparators.BACKSLASH);
        }
        // The name is the part after the last '/' or, failing that, the last '\'. A two-byte path
        // with a volume letter has no name part, so it becomes empty.
        if (index != -1) {
            name = ByteSequence.substring(name, index + 1, 0, 2);
        } else if (filePath.volumeLetter() != null && name.size() == 2) {
            name = ByteSequence.EMPTY;
        }
        return !StringChecks.endsWith(name.utf8(), ".class", true);
    }

    static Object convertPacketType(AppHelpers self, Object obj) {
                PacketType packetType = PacketType.forNumber(((Integer) obj).intValue());
                if (packetType == null) {
                    packetType = PacketType.UNRECOGNIZED;
                }
                return packetType;
    }

    static Collector command(AppHelpers self, ValueHolder holder) {
        // Same result for every kind; the holder is wrapped and passed to a FlowOperator.
        FlowWrapper flowWrapper = new FlowWrapper(holder, null, 23);
        return new FlowOperator(3, flowWrapper);
    }
}
