/*
 * Groups several unrelated single-method callbacks in one class. They are a media data-source
 * resolver that rejects disallowed URLs, a WorkManager result mapper, a window-insets listener
 * that pads a view, and a ring-buffer hook that closes removed images. Static helpers that build
 * and throw exceptions come with them.
 */
package app.ui;

import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.RingBuffer;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.work.impl.model.WorkSpec;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.WorkspaceActivity;
import app.core.StreamWriteException;
import app.core.UrlSafety;
import app.core.WebSecurity;

public final class MiscCallbacks implements ResolvingDataSource.Resolver, Function, OnApplyWindowInsetsListener, RingBuffer.OnRemoveCallback {
    /**
     * Throws an IOException whose message is str followed by obj, without declaring it, through
     * sneakyThrow. For example, (5, "bad ") gives "bad 5".
     */
    public static void throwIoException(Object obj, String str) {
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
        return WorkSpec.WORK_INFO_MAPPER.apply((List) obj);
    }

    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int stable = WorkspaceActivity.initToken;
        view.getClass();
        windowInsetsCompat.getClass();
        // Padding by the union of system-bar and IME insets keeps the content clear of the bars
        // and the keyboard. The insets are returned as received, so they are not consumed.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        insets.getClass();
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsetsCompat;
    }

    public void onRemove(Object imageProxy) {
        // An image dropped from the ring buffer is closed, as ZslControlImpl's callback does.
        ((ImageProxy) imageProxy).close();
    }

    public DataSpec resolveDataSpec(DataSpec dataSpec) throws IOException {
        DataSpec dataSpec2 = dataSpec;
        dataSpec2.getClass();
        String urlString = dataSpec2.uri.toString();
        urlString.getClass();
        Set entries = UrlSafety.blockedSchemes;
        // A disallowed URL is recorded against its host with the tag exo, and a throw aborts the
        // request before it is opened. An allowed spec passes through unchanged.
        if (!UrlSafety.isAllowedUrl(urlString)) {
            String host = dataSpec2.uri.getHost();
            boolean enabled = WebSecurity.enabled;
            WebSecurity.recordBlock(host, "exo");
            throw new StreamWriteException(host);
        }
        return dataSpec2;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
