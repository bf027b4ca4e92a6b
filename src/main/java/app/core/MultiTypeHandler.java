package app.core;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;

import java.io.EOFException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.BookmarksActivity;

/**
 * One class sits behind several single-method interfaces. kind picks the behaviour inside each
 * method, and a kind a method does not list takes that method's default branch.
 */
public final class MultiTypeHandler implements AccessibilityViewCommand, OnApplyWindowInsetsListener, SuspendAction, KeyDeriver, ListenerSet.Event, BundledChunkExtractor.ManifestFormatMerger {
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * T is erased, so this cast is never checked and the original Throwable is thrown unchanged,
     * checked or not. The return type only lets callers write "throw rethrowUnchecked(e)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }

    public static void throwUnsupportedOperation() {
        throw new ExceptionWithCode(false);
    }

    /**
     * The message is prefix followed by index: ("Index: ", 3) gives "Index: 3".
     */
    public static void throwIllegalArgumentWithIndex(int index, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(index);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Despite its name, suffix starts the message, followed by the fragment's toString and the
     * fixed text.
     */
    public static void throwAlreadyAttached(Fragment fragment, String suffix) {
        StringBuilder sb = new StringBuilder(suffix);
        sb.append(fragment.toString());
        sb.append(" is already attached to a FragmentManager.");
        throw new IllegalStateException(sb.toString());
    }

    /**
     * A null value throws NullPointerException from toString instead of IllegalStateException.
     */
    public static void throwIllegalStateObject(Object value) {
        throw new IllegalStateException(value.toString());
    }

    public static void throwIoWithValue(Object value, String prefix) throws IOException {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IOException(sb.toString());
    }

    /**
     * Example: ("Wrong type ", 5, "id") gives: Wrong type 5 for key "id".
     */
    public static void throwIllegalArgumentForKey(Object value, String prefix, Object key) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(" for key \"");
        sb.append(key);
        sb.append('\"');
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The caller's builder is changed by the append before the throw.
     */
    public static void appendAndThrowIllegalArgument(StringBuilder sb, int value) {
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwAssertion(Object value) {
        throw new AssertionError(value);
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    // Throws the checked EOFException without declaring it
    public static void throwEofUnchecked() {
        try {
            throw new EOFException();
        } catch (Throwable ignored) {
            throw rethrowUnchecked(ignored);
        }
    }

    /**
     * A null value throws NullPointerException from toString instead.
     */
    public static void throwIllegalArgumentObject(Object value) {
        throw new IllegalArgumentException(value.toString());
    }

    /**
     * Returns the AES-CMAC primitive only when isNotFipsMode(1) is true; otherwise control goes to
     * throwGeneralSecurity. The argument must be a LinkedScope, or the cast throws
     * ClassCastException.
     */
    @Override
    public Object perform2(AppHelpers4 adapter) {
        final LinkedScope input = (LinkedScope) adapter;
        AesCmacPrimitive result = null;
        AesCmacPrimitive primitive = new AesCmacPrimitive();
        int mode = 1;
        boolean passes = CommonUtils.isNotFipsMode(mode);
        if (!passes) {
            MultiHandler.throwGeneralSecurity("Can not use AES-CMAC in FIPS-mode.");
        } else {
            result = primitive;
        }
        return result;
    }

    /**
     * Parses a serialized key by kind: 5 is AES-CMAC, 6 AES-EAX, 7 AES-GCM, and any other kind
     * AES-GCM-SIV. The type URL must match exactly, and a mismatch raises
     * IllegalArgumentException, not GeneralSecurityException. Each branch rejects versions other
     * than 0 before checking any size, so a bad version is reported even when sizes are also
     * wrong.
     */
    @Override
    public AppHelpers4 create(SerializedKey template)
            throws GeneralSecurityException {
        AppHelpers4 result = null;
        switch (this.kind) {
            case 5:
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        VersionedParams key =
                                VersionedParams.parseFrom(
                                        (ByteString2) template.value, RegistryHolder.getInstance());
                        if (key.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Attachment paramsBuilder = new Attachment('\0', 3);
                        paramsBuilder.params = null;
                        paramsBuilder.data = null;
                        paramsBuilder.extra = Mention.CMAC_DEFAULT;
                        // The CMAC key size comes from the length of the stored key bytes.
                        paramsBuilder.setKeySize(key.getKeyValue().size());
                        int tagSize = key.getParams().getTagSize();
                        // Tag sizes 10 through 16 are accepted, so 9 or 17 throws.
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException(MessageBuilder.withInt(tagSize, "Invalid tag size for AesCmacParameters: "));
                        }
                        paramsBuilder.data = tagSize;
                        // Replaces the default variant set above with the one matching the
                        // template's output prefix.
                        paramsBuilder.extra = CmacVariants.fromOutputPrefix((OutputPrefix) template.outputPrefix);
                        dm parameters = paramsBuilder.buildCmacParameters();
                        Attachment keyBuilder = new Attachment('\0', 2);
                        keyBuilder.data = null;
                        keyBuilder.extra = null;
                        keyBuilder.params = parameters;
                        byte[] keyBytes = key.getKeyValue().toByteArray();
                        keyBuilder.data = new ResponseCallback3(16, y40.a(keyBytes));
                        keyBuilder.extra = (Integer) template.idRequirement;
                        result = keyBuilder.buildCmacKey();
                    } catch (yn2 | IllegalArgumentException e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesCmacKey failed");
                    }
                } else {
                    throwIllegalArgumentMessage("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                break;
            case 6:
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        dn key = dn.D((ByteString2) template.value, RegistryHolder.getInstance());
                        if (key.B() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Mention variant = Mention.EAX_NO_PREFIX;
                        int keySizeBytes = key.z().size();
                        // InvalidAlgorithmParameterException is a GeneralSecurityException and is
                        // not caught here, so it reaches the caller with its own message.
                        if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(keySizeBytes)));
                        }
                        int ivSizeBytes = key.A().getIvSize();
                        // EAX accepts 12- or 16-byte IVs. The tag size is fixed at 16 below.
                        if (ivSizeBytes != 12 && ivSizeBytes != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                    Integer.valueOf(ivSizeBytes)));
                        }
                        OutputPrefix prefixType = (OutputPrefix) template.outputPrefix;
                        // The mapping depends on OutputPrefix declaration order: ordinal 1 gives
                        // the TINK variant, 2 and 4 the CRUNCHY variant, 3 keeps NO_PREFIX, and 0
                        // or any other value throws. Reordering that enum changes which variant a
                        // key gets.
                        switch (prefixType.ordinal()) {
                            case 1:
                                variant = Mention.EAX_TINK;
                                break;
                            case 2:
                                variant = Mention.EAX_CRUNCHY;
                                break;
                            case 3:
                                break;
                            case 4:
                                variant = Mention.EAX_CRUNCHY;
                                break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        // Arguments are key size, IV size and tag size in bytes, then the variant.
                        // For example, a 32-byte key with a 16-byte IV gives (32, 16, 16,
                        // variant).
                        hn eaxParams = new hn(keySizeBytes, ivSizeBytes, 16, variant);
                        Attachment keyBuilder = new Attachment('\0', 4);
                        keyBuilder.data = null;
                        keyBuilder.extra = null;
                        keyBuilder.params = eaxParams;
                        byte[] keyBytesRaw = key.z().toByteArray();
                        keyBuilder.data = new ResponseCallback3(16, y40.a(keyBytesRaw));
                        keyBuilder.extra = (Integer) template.idRequirement;
                        result = keyBuilder.buildEaxKey();
                    } catch (yn2 e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesEaxcKey failed");
                    }
                } else {
                    throwIllegalArgumentMessage("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                break;
            case 7:
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        vn key = vn.B((ByteString2) template.value, RegistryHolder.getInstance());
                        int version = key.z();
                        if (version != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Mention variant = Mention.GCM_NO_PREFIX;
                        int keySize = key.y().size();
                        if (keySize != 16 && keySize != 24 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(keySize)));
                        }
                        OutputPrefix prefixType = (OutputPrefix) template.outputPrefix;
                        // Same ordinal mapping as the EAX branch.
                        switch (prefixType.ordinal()) {
                            case 1:
                                variant = Mention.GCM_TINK;
                                break;
                            case 2:
                                variant = Mention.GCM_CRUNCHY;
                                break;
                            case 3:
                                break;
                            case 4:
                                variant = Mention.GCM_CRUNCHY;
                                break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        // GCM here always uses a 12-byte IV and a 16-byte tag; only the key size
                        // comes from the stored key.
                        zn gcmParams = new zn(keySize, 12, 16, variant);
                        Attachment paramsBuilder = new Attachment('\0', 5);
                        paramsBuilder.data = null;
                        paramsBuilder.extra = null;
                        paramsBuilder.params = gcmParams;
                        byte[] keyBytesRaw = key.y().toByteArray();
                        paramsBuilder.data = new ResponseCallback3(16, y40.a(keyBytesRaw));
                        paramsBuilder.extra = (Integer) template.idRequirement;
                        result = paramsBuilder.buildGcmKey();
                    } catch (yn2 e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesGcmKey failed");
                    }
                } else {
                    throwIllegalArgumentMessage("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                break;
            default:
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        eo key = eo.B((ByteString2) template.value, RegistryHolder.getInstance());
                        if (key.z() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Mention variant = Mention.GCM_SIV_NO_PREFIX;
                        int keySize = key.y().size();
                        // GCM-SIV accepts only 16- or 32-byte keys. 24 bytes, accepted by the GCM
                        // and EAX branches, is rejected here.
                        if (keySize != 16 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(keySize)));
                        }
                        OutputPrefix prefixType = (OutputPrefix) template.outputPrefix;
                        // Same ordinal mapping as the EAX branch.
                        switch (prefixType.ordinal()) {
                            case 1:
                                variant = Mention.GCM_SIV_TINK;
                                break;
                            case 2:
                                variant = Mention.GCM_SIV_CRUNCHY;
                                break;
                            case 3:
                                break;
                            case 4:
                                variant = Mention.GCM_SIV_CRUNCHY;
                                break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        io_2 sivParams = new io_2(keySize, variant);
                        Attachment paramsBuilder = new Attachment('\0', 6);
                        paramsBuilder.data = null;
                        paramsBuilder.extra = null;
                        paramsBuilder.params = sivParams;
                        byte[] keyBytesRaw = key.y().toByteArray();
                        paramsBuilder.data = new ResponseCallback3(16, y40.a(keyBytesRaw));
                        paramsBuilder.extra = (Integer) template.idRequirement;
                        result = paramsBuilder.buildGcmSivKey();
                    } catch (yn2 e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesGcmSivKey failed");
                    }
                } else {
                    throwIllegalArgumentMessage("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                break;
        }
        return result;
    }

    /**
     * Delegates format merging to the library's default merger.
     */
    @Override
    public Format merge(Format manifestFormat, Format sampleFormat) {
        return BundledChunkExtractor.ManifestFormatMerger.a(manifestFormat, sampleFormat);
    }

    /**
     * Kinds 11 to 14 treat the receiver as AudioOutput.Listener and fire one event each. Any other
     * kind treats it as AudioOutputProvider.Listener, and a receiver of the other type throws
     * ClassCastException.
     */
    @Override
    public void invoke(Object receiver) {
        switch (this.kind) {
            case 11:
                ((AudioOutput.Listener) receiver).onUnderrun();
                return;
            case 12:
                ((AudioOutput.Listener) receiver).onReleased();
                return;
            case 13:
                ((AudioOutput.Listener) receiver).onOffloadDataRequest();
                return;
            case 14:
                ((AudioOutput.Listener) receiver).onOffloadPresentationEnded();
                return;
            default:
                break;
        }
        ((AudioOutputProvider.Listener) receiver).onFormatSupportChanged();
    }

    /**
     * Every kind performs the same long click. The result is performLongClick's: true only if a
     * listener consumed it.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        boolean sent;
        switch (this.kind) {
            case 2:
                int code = AccentColorPickerActivity.initialFlag;
                // The dereference makes a null view throw NullPointerException first.
                view.getClass();
                sent = view.performLongClick();
                break;
            case 18:
                int noFilter = BookmarksActivity.NO_FILTER;
                view.getClass();
                sent = view.performLongClick();
                break;
            case 19:
                view.getClass();
                sent = view.performLongClick();
                break;
            default:
                view.getClass();
                sent = view.performLongClick();
                break;
        }
        return sent;
    }

    /**
     * kind 3 pads only the top and bottom for the system bars and returns the insets unconsumed,
     * so child views still receive them. Other kinds pad all four sides and consume the insets so
     * that no child pads again.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.kind) {
            case 3: {
                int i = AdminWebViewActivity.REQUEST_CODE;
                view.getClass();
                windowInsets.getClass();
                Insets insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                insetsSystemBars.getClass();
                view.setPadding(0, insetsSystemBars.top, 0, insetsSystemBars.bottom);
                return windowInsets;
            }
            default: {
                view.getClass();
                windowInsets.getClass();
                Insets insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                insetsSystemBars.getClass();
                Insets insetsIme = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                insetsIme.getClass();
                int left = insetsSystemBars.left;
                int top = insetsSystemBars.top;
                int right = insetsSystemBars.right;
                int bottom = insetsSystemBars.bottom;
                int imeBottom = insetsIme.bottom;
                // Keep content above the keyboard when it is taller than the navigation bar
                int maxBottom = Math.max(bottom, imeBottom);
                // Example: a 48 px navigation bar with an open 900 px keyboard gives bottom
                // padding 900. With the keyboard closed the IME inset is 0, so 48 is used.
                view.setPadding(left, top, right, maxBottom);
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }

    /** A when over a sealed or enum value met none of its branches (Kotlin's NoWhenBranchMatchedException). */
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
