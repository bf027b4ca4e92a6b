package app.core;

import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
   public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

   public static KeyStoreHelper getClient(String keyUri) throws GeneralSecurityException {
      for (KeyStoreHelper client : (CopyOnWriteArrayList<KeyStoreHelper>) clients) {
         boolean supported;
         synchronized (client) {
            supported = keyUri.toLowerCase(Locale.US).startsWith("android-keystore://");
         }

         if (supported) {
            return client;
         }
      }

      throw new GeneralSecurityException(TextConcat.concat("No KMS client does support: ", keyUri));
   }
}
