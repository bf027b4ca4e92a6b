/*
 * Builds the MAC primitive for a key set held by a TaskDispatcher. createPrimitive walks every
 * entry list stored as values of the dispatcher's first map. It compares each ContentBinder key's
 * own output prefix with the prefix recorded on its entry, and stops with a
 * GeneralSecurityException at the first mismatch. If no key fails, the whole dispatcher is wrapped
 * in a PrefixedMacWrapper. One shared manager is exposed through the static instance field.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

public final class MacKeyManager implements SerializerProvider {
   public static final Logger logger = Logger.getLogger(MacKeyManager.class.getName());
   public static final byte[] zeroByte = {0};
   public static final MacKeyManager instance = new MacKeyManager();

   // checks that every MAC key carries the output prefix of its entry
   @Override
   public final Object createPrimitive(TaskDispatcher dispatcher) throws GeneralSecurityException {
      Iterator entryLists = ((ConcurrentMap) dispatcher.first).values().iterator();

      while (entryLists.hasNext()) {
         Iterator entries = ((List) entryLists.next()).iterator();

         while (entries.hasNext()) {
            KeyEntry entry = (KeyEntry) entries.next();
            // Entries whose key is not a ContentBinder are skipped without any prefix check.
            if (entry.key instanceof ContentBinder) {
               ContentBinder macKey = (ContentBinder) entry.key;
               byte[] prefixBytes = entry.outputPrefix;
               // A null entry prefix is passed on as null. Otherwise a copy of the bytes is
               // wrapped, so the comparison value does not share the entry's array.
               ByteArrayValue expectedPrefix = ByteArrayValue.of(prefixBytes == null ? null : Arrays.copyOf(prefixBytes, prefixBytes.length));
               if (!expectedPrefix.equals(macKey.getOutputPrefix())) {
                  // The message names the key's parameters, the prefix the key reports, and the
                  // prefix the entry expects.
                  StringBuilder message = new StringBuilder("Mac Key with parameters ");
                  message.append(macKey.getMedia());
                  message.append(" has wrong output prefix (");
                  message.append(macKey.getOutputPrefix());
                  message.append(") instead of (");
                  message.append(expectedPrefix);
                  message.append(")");
                  throw new GeneralSecurityException(message.toString());
               }
            }
         }
      }

      // Reached only after every ContentBinder key in every list has matched its entry prefix.
      return new PrefixedMacWrapper(dispatcher);
   }

   @Override
   public final Class getPrimitiveClass() {
      return StreamCipher2.class;
   }

   @Override
   public final Class getKeyClass() {
      return StreamCipher2.class;
   }
}
