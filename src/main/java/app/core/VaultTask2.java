/*
 * A Runnable bound to a VaultActivity and a token whose mode picks one of four jobs. Mode 0 copies
 * the token to the clipboard, while modes 1 and 2 show a banner formatted with the token, and mode
 * 2 also refreshes the screen. Any other mode fetches the vault config and file listing, loads or
 * checks the KEM private key, and decrypts metadata of post-quantum entries into entryCache. It
 * then posts a VaultListTask to mainHandler with either the results or the error. That last mode
 * can wait up to 20 seconds on a latch while the key loads.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.VaultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class VaultTask2 implements Runnable {
   public final int mode;
   public final VaultActivity activity;
   public final String token;

   public VaultTask2(VaultActivity activity, String token, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.token = token;
   }

   public final void run() {
      switch(this.mode) {
      case 0: {
         Context ctx = this.activity;
         String token = this.token;
         int defaultMode = VaultActivity.DEFAULT_MODE;
         ClipboardManager clipboard = ctx.getSystemService(ClipboardManager.class);
         // Without a clipboard service the copy is skipped, but the success banner still shows.
         if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("FriendsTime", token));
         }

         String message = ctx.getString(2131964036);
         MessageBanner.showSuccess(ctx, message);
         break;
      }
      case 1: {
         Context ctx = this.activity;
         String token = this.token;
         int defaultMode = VaultActivity.DEFAULT_MODE;
         // The token is the only format argument of the string resource.
         String message = ctx.getString(2131964056, new Object[]{token});
         MessageBanner.showWarning(ctx, message);
         break;
      }
      case 2: {
         VaultActivity ctx = this.activity;
         String token = this.token;
         int defaultMode = VaultActivity.DEFAULT_MODE;
         String message = ctx.getString(2131964057, new Object[]{token});
         MessageBanner.showSuccess(ctx, message);
         // Only mode 2 reloads the screen after its banner.
         ctx.refresh();
         break;
      }
      default: {
         VaultActivity ctx = this.activity;
         String token = this.token;
         int defaultMode = VaultActivity.DEFAULT_MODE;

         try {
            byte[] magic = VaultCrypto.MAGIC;
            JSONObject config = VaultCrypto.apiGet(ctx, token, "action=config");
            boolean pq = config.optBoolean("pq", false);
            String publicKey = VaultCrypto.optStringOrEmpty(config, "my_kem_public_key");
            String kemPublicKey = publicKey;
            // A blank key becomes null, so the later checks treat it as absent.
            if (StringChecks.isBlank(publicKey)) {
               kemPublicKey = null;
            }

            ctx.x25519PublicKey = VaultCrypto.decodeKey(VaultCrypto.optStringOrEmpty(config, "my_x25519_public_key"));
            ctx.hybridRequired = config.optBoolean("hybrid_pflicht", false);
            // keyVersion is replaced only by a positive my_id, so a zero or missing value keeps
            // the previous version.
            if (config.optInt("my_id", 0) > 0) {
               ctx.keyVersion = config.optInt("my_id");
            }

            // Wait up to 20 seconds for the KEM private key to be loaded
            if (pq && ctx.key == null) {
               CountDownLatch latch = new CountDownLatch(1);
               E2EEManager manager = E2EEManager.INSTANCE;
               TimeUnit seconds = TimeUnit.SECONDS;
               manager.kemPrivateKey(ctx, (ResultCallback4) (loadedKey, keyError) -> {
                  // The stored key (null when there is none) becomes the screen's key; the wait
                  // ends either way.
                  if (loadedKey != null) {
                     ctx.key = (byte[]) loadedKey;
                  }
                  latch.countDown();
                  return UnitValue.INSTANCE;
               });
               // If the callback has not fired after 20 seconds, the task goes on with ctx.key
               // still null, and the timeout raises no error.
               latch.await(20L, seconds);
            }

            byte[] key = ctx.key;
            if (pq && key != null && kemPublicKey != null) {
               // This check runs only when pq is on and both keys are present. A stored key of any
               // length other than 2400 bytes aborts the whole load, and the catch below reports
               // it as an error.
               if (key.length != 2400) {
                  throw new KeyMissingException("no_key");
               }

               // Drop the local key if its embedded public part does not match the server's
               if (!VaultCrypto.sha256Hex(ArraysKt.copyOfRange(key, 1152, 2336)).equals(VaultCrypto.sha256Hex((byte[])VaultCrypto.decoder.invoke(kemPublicKey)))) {
                  // With the key cleared, no entries are decrypted below, but the listing still
                  // loads.
                  ctx.key = null;
               }
            }

            JSONObject listing = VaultCrypto.apiGet(ctx, token, "action=list");
            // A response without success set to true stops the load, and its message field becomes
            // the error text.
            if (!listing.optBoolean("success")) {
               Exception failure = new Exception(VaultCrypto.optStringOrEmpty(listing, "message"));
               throw failure;
            }

            // The list is flat: a header row followed by the own files, then a header followed by
            // the shared files. The boolean marks own versus shared rows, and a section with no
            // items gets no header.
            ArrayList entries = new ArrayList();
            JSONArray files = listing.optJSONArray("files");
            JSONArray shared = listing.optJSONArray("shared");
            if (files != null && files.length() > 0) {
               String ownHeader = ctx.getString(2131964042);
               entries.add(new ParsedResponse(ownHeader, null, true));

               int length = files.length();
               for(int i = 0; i < length; ++i) {
                  JSONObject file = files.getJSONObject(i);
                  entries.add(new ParsedResponse(null, file, true));
               }
            }

            if (shared != null && shared.length() > 0) {
               String sharedHeader = ctx.getString(2131964059);
               entries.add(new ParsedResponse(sharedHeader, null, false));

               int length = shared.length();
               for(int i = 0; i < length; ++i) {
                  JSONObject file = shared.getJSONObject(i);
                  entries.add(new ParsedResponse(null, file, false));
               }
            }

            // ctx.key is read again after the possible mismatch reset, so a cleared key skips
            // decryption entirely.
            byte[] privateKey = ctx.key;
            if (privateKey != null) {
               Iterator iterator = entries.iterator();

               while(iterator.hasNext()) {
                  Object next = iterator.next();
                  JSONObject payload = ((ParsedResponse)next).payload;
                  // Header rows carry no payload.
                  if (payload == null) {
                     continue;
                  }

                  byte[] magicBytes = VaultCrypto.MAGIC;
                  String uuid = VaultCrypto.optStringOrEmpty(payload, "uuid");
                  JSONObject myWrap = payload.optJSONObject("my_wrap");
                  // An entry is unwrapped only when it is post-quantum, has my_wrap, reports
                  // wrap_state ok and is not yet in entryCache, so a cached uuid is never
                  // recomputed.
                  if (myWrap != null && payload.optBoolean("pq") && !ctx.entryCache.containsKey(uuid) && Intrinsics.areEqual(payload.optString("wrap_state"), "ok")) {
                     // A failure to unwrap or parse one entry leaves it out of the cache and moves
                     // on to the next.
                     try {
                        HashMap cache = ctx.entryCache;
                        byte[] fileKey = VaultCrypto.unwrapKey(privateKey, uuid, myWrap, ctx.keyVersion);
                        JSONObject meta = payload.getJSONObject("meta");
                        cache.put(uuid, VaultCrypto.parseFileMeta(uuid, meta, fileKey));
                     } catch (Throwable ignored) {
                     }
                  }
               }
            }

            // The UI update goes through mainHandler and carries the pq flag, the KEM public key,
            // the built entries and the token.
            ctx.mainHandler.post(new VaultListTask(ctx, pq, kemPublicKey, entries, token));
         } catch (Throwable error) {
            // Any failure above, including the key length check and JSON errors, is posted as the
            // error variant instead.
            ctx.mainHandler.post(new VaultListTask(ctx, error));
         }
      }
      }

   }
}
