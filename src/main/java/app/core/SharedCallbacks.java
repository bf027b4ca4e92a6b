package app.core;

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

/**
 * One stateless object that implements several single-method interfaces. Each method works on its
 * own, and no method depends on another.
 */
public final class SharedCallbacks implements ResolvingDataSource.Resolver, Function, OnApplyWindowInsetsListener, KeyDeriver, RingBuffer.OnRemoveCallback {

   @Override
   public Object apply(Object collection) {
      return WorkSpec.a((List) collection);
   }

   @Override
   public AppHelpers4 create(ParamsSerialization serialization) throws GeneralSecurityException {
      // Only serialized XChaCha20Poly1305 keys are accepted. Any other type URL is rejected before
      // parsing.
      if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
         MultiTypeHandler.throwIllegalArgumentMessage("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
         return null;
      } else {
         try {
            XChaCha20Poly1305Key key = XChaCha20Poly1305Key.parseFrom((ProtoBytes) serialization.value, RegistryHolder.getInstance());
            // A key with a version other than 0 is refused even when it parses.
            if (key.getVersion() != 0) {
               throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            PrefixType prefixType = (PrefixType) serialization.prefixType;
            int ordinal = prefixType.ordinal();
            Mention prefix;
            // Prefix mapping by ordinal: 1 gives TINK, 2 and 4 give CRUNCHY, 3 gives NO_PREFIX.
            // Any other value throws.
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     if (ordinal != 4) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                     }

                     prefix = Mention.CRUNCHY;
                  } else {
                     prefix = Mention.NO_PREFIX;
                  }
               } else {
                  prefix = Mention.CRUNCHY;
               }
            } else {
               prefix = Mention.TINK;
            }

            byte[] keyBytes = key.getKeyValue().toByteArray();
            // The id requirement is passed through unchanged from the serialization.
            return KeyCreator.createKey(prefix, new ResponseCallback3(16, Bytes.of(keyBytes)), (Integer) serialization.idRequirement);
         } catch (InvalidProtocolBufferException e) {
            MultiHandler.throwGeneralSecurity("Parsing XChaCha20Poly1305Key failed");
            return null;
         }
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat statusBarInsets) {
      int i = WorkspaceActivity.DEFAULT_TAB;
      // The padding covers the system bars and the keyboard, so content stays above the IME when
      // it opens.
      Insets insets = statusBarInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
      view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
      // The insets are returned without being consumed, so child views still receive them.
      return statusBarInsets;
   }

   @Override
   public void onRemove(Object obj) {
      ZslControlImpl.e((ImageProxy) obj);
   }

   @Override
   public DataSpec resolveDataSpec(DataSpec dataSpec) {
      try {
         String url = dataSpec.uri.toString();
         Set allowedHosts = UrlSafety.allowedHosts;
         // Media URLs that are not allowed are recorded and rejected
         if (!UrlSafety.isAllowedUrl(url)) {
            // The host can be null for URIs without one. It is recorded under the "exo" tag before
            // the load is refused.
            String host = dataSpec.uri.getHost();
            boolean enabled = WebSecurity.enabled;
            WebSecurity.recordBlock(host, "exo");
            throw new StreamWriteException(host);
         }
         return dataSpec;
      } catch (Throwable thrown) {
         // The original throwable is rethrown unchanged, including checked exceptions the
         // interface does not declare.
         throw rethrow(thrown);
      }
   }

   /**
    * Because of generic erasure, the cast does nothing at runtime, so any Throwable propagates as
    * is. The return type lets callers write "throw rethrow(t)" to satisfy the compiler.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
   }

   /**
    * Throws a checked IOException without declaring it. The value is appended to the message, so
    * "bad: " with 5 becomes "bad: 5".
    */
   public static void throwIo(Object value, String message) {
      try {
         throw new IOException(new StringBuilder(message).append(value).toString());
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static void throwNull(String message) {
      throw new NullPointerException(message);
   }

   /**
    * The three values are appended in order after the message. A null value appears as "null".
    */
   public static void throwIllegalState(String message, Object first, Object second, Object third) {
      String msg = new StringBuilder(message).append(first).append(second).append(third).toString();
      throw new IllegalStateException(msg.toString());
   }
}
