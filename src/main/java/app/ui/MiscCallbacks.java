package app.ui;

import app.core.OutputPrefix;

import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.camera2.adapter.ZslControlImpl;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.RingBuffer;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.work.impl.model.WorkSpec;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.WorkspaceActivity;
import app.core.Timing;

/**
 * Unrelated callback interfaces share this class. Each method serves only the interface it
 * implements.
 */
public final class MiscCallbacks implements ResolvingDataSource.Resolver, Function, OnApplyWindowInsetsListener, KeyReader, RingBuffer.OnRemoveCallback {
    public static void throwIoException(Object obj, String str) {
        // The message is str followed by obj's string form. The checked IOException is thrown
        // without being declared.
        throw sneakyThrow(new IOException(new StringBuilder(str).append(obj).toString()));
    }

    public static void throwNullPointer(String a) {
        throw new NullPointerException(a);
    }

    public static void throwIllegalState(String a, Object b, Object c, Object d) {
        StringBuilder sb = new StringBuilder(a).append(b).append(c).append(d);
        throw new IllegalStateException(sb.toString());
    }

    public Object apply(Object obj) {
        return WorkSpec.a((List) obj);
    }

    @Override
    public Timing read(SerializedKey serializedKey) throws GeneralSecurityException {
        // Only this exact type URL is accepted; any other key type is rejected before parsing.
        if (!serializedKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            ErrorThrower.throwIllegalArgument("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
            return null;
        } else {
            try {
                XChaCha20Key protoKey = XChaCha20Key.parseFrom((ProtoBytes) serializedKey.value, ProtoRegistry.empty());
                if (protoKey.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } else {
                    OutputPrefix outputPrefix = (OutputPrefix) serializedKey.outputPrefixType;
                    int ordinal = outputPrefix.ordinal();
                    KeyVariant variant;
                    // Maps the prefix ordinal: 1 gives TINK, 2 and 4 give CRUNCHY, 3 gives
                    // NO_PREFIX. Any other ordinal throws.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal == 4) {
                                    variant = KeyVariant.CRUNCHY;
                                } else {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.getNumber());
                                }
                            } else {
                                variant = KeyVariant.NO_PREFIX;
                            }
                        } else {
                            variant = KeyVariant.CRUNCHY;
                        }
                    } else {
                        variant = KeyVariant.TINK;
                    }
                    byte[] keyValue = protoKey.getKeyValue().toByteArray();
                    return KeyFactory2.create(variant, new CallbackDispatcher5(17, KeyBytes.copyOf(keyValue)), (Integer) serializedKey.idRequirement);
                }
            } catch (DecodeException e) {
                Log2.securityError("Parsing XChaCha20Poly1305Key failed");
                return null;
            }
        }
    }

    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int stable = WorkspaceActivity.initToken;
        view.getClass();
        windowInsetsCompat.getClass();
        // Pads the view by the combined system-bar and keyboard insets, so content stays clear of
        // both.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        insets.getClass();
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }

    public void onRemove(Object imageProxy) {
        ZslControlImpl.e((ImageProxy) imageProxy);
    }

    public DataSpec resolveDataSpec(DataSpec dataSpec) throws IOException {
        DataSpec dataSpec2 = dataSpec;
        dataSpec2.getClass();
        String urlString = dataSpec2.uri.toString();
        urlString.getClass();
        Set entries = AllowedUrls.entries;
        // A URL that is not allowed throws, which fails the media load instead of fetching it.
        if (!AllowedUrls.isAllowed(urlString)) {
            String host = dataSpec2.uri.getHost();
            boolean enabled = UriHelper.enabled;
            UriHelper.logBlocked(host, "exo");
            throw new BlockedUrlException(host);
        }
        return dataSpec2;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
