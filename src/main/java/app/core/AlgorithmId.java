/*
 * Runs one two-argument callback whose behaviour the fixed kind chooses: joining strings,
 * combining context elements, filling navigation extras into an intent, starting screens for the
 * session's user, sizing values, wrapping ML-KEM encapsulation and decapsulation, or building a
 * camera encoder-profile adapter. Each branch casts both arguments to its own types, so a call
 * with the wrong kind fails with ClassCastException, and the getClass calls throw
 * NullPointerException on a null argument. Branches that only change an intent return
 * UnitValue.INSTANCE, and the screen-opening branches other than 13 and 14 return a Boolean
 * telling whether they acted.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.camera.camera2.adapter.EncoderProfilesProviderAdapter;
import androidx.camera.core.impl.Quirks;

import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RoomVoiceActivity;
import me.velrator.friendstime.W5137RechteActivity;
import ft.SearchIndex;
import kotlin.Lazy;

public final class AlgorithmId implements ResultCallback4 {
   /**
    * Branch selector read on each invoke; any value outside 0 to 28 behaves like kind 27.
    */
   public final int kind;

   public AlgorithmId(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int index;
      boolean handled;
      switch (kind) {
         // Unboxing rejects a null or non-Boolean first argument; otherwise the result is always
         // the unit value.
         case 0: {
            ((Boolean) first).booleanValue();
            index = BioLinksEditActivity.DEFAULT_INDEX;
            return UnitValue.INSTANCE;
         }
         case 1: {
            String text = (String) first;
            KeyedEntry element = (KeyedEntry) second;
            text.getClass();
            element.getClass();
            // Works as a fold accumulator: empty text means no element yet, so no separator is
            // added. For example, "" and A give "A", then "A" and B give "A, B".
            if (text.length() == 0) {
               return element.toString();
            }

            return text + ", " + element;
         }
         case 2: {
            View view = (View) first;
            Comment comment = (Comment) second;
            // Only null-checks the view and the comment; nothing else happens.
            view.getClass();
            comment.getClass();
            return UnitValue.INSTANCE;
         }
         case 3: {
            ContextChain context = (ContextChain) first;
            KeyedEntry element = (KeyedEntry) second;
            ContextChain result = element;
            context.getClass();
            result.getClass();
            // Removing the element's key first means an existing entry with the same key is
            // replaced by the new element rather than kept twice.
            ContextChain minusKey = context.minusKey(element.getKey());
            EmptyContext empty = EmptyContext.instance;
            // If nothing else remains, the element alone is the combined context.
            if (minusKey == empty) {
               return result;
            } else {
               // Keep the continuation interceptor as the outermost element.
               FileTransferUtils interceptorKey = FileTransferUtils.signatureFactory;
               ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(interceptorKey);
               // With no interceptor present, the new element is simply linked in front of the
               // remaining entries.
               if (interceptor == null) {
                  return new ContextLink(element, minusKey);
               } else {
                  ContextChain rest = minusKey.minusKey(interceptorKey);
                  if (rest == empty) {
                     // Only the interceptor and the element remain, so they form a single link.
                     return new ContextLink(interceptor, result);
                  } else {
                     context = new ContextLink(element, rest);
                     return new ContextLink(interceptor, context);
                  }
               }

            }
         }
         case 4: {
            Boolean flag = (Boolean) first;
            flag.booleanValue();
            return flag;
         }
         case 5: {
            // Kinds 5 and 6 are identical and delegate the combination to the context's plus.
            ContextChain combined = ((ContextChain) first).plus(((KeyedEntry) second));
            return combined;
         }
         case 6: {
            ContextChain combined = ((ContextChain) first).plus(((KeyedEntry) second));
            return combined;
         }
         case 7: {
            String cameraId = (String) first;
            Quirks quirks = (Quirks) second;
            // The fallback's default provider factory: the adapter over the camera's encoder profiles.
            return new EncoderProfilesProviderAdapter(cameraId, quirks);
         }
         case 8: {
            Activity activity = (Activity) first;
            SessionStore session = (SessionStore) second;
            activity.getClass();
            session.getClass();
            // Opens the app-rights flow in manual mode, which also confirms when no right is missing.
            activity.startActivity(new Intent(activity, W5137RechteActivity.class).putExtra("manuell", true));
            // Reports the request as handled at once; startActivity only queues the new screen.
            return Boolean.TRUE;
         }
         case 9: {
            Intent intent = (Intent) first;
            SessionStore session = (SessionStore) second;
            intent.getClass();
            session.getClass();
            // The session is only null-checked; the intent is changed in place and not started
            // here.
            intent.putExtra("open", "password");
            intent.putExtra("scroll_to", "security");
            return UnitValue.INSTANCE;
         }
         case 10: {
            Intent intent = (Intent) first;
            SessionStore session = (SessionStore) second;
            intent.getClass();
            session.getClass();
            // Same security section as kind 9, but opening the device list instead of the password
            // entry.
            intent.putExtra("open", "devices");
            intent.putExtra("scroll_to", "security");
            return UnitValue.INSTANCE;
         }
         case 11: {
            Intent intent = (Intent) first;
            SessionStore session = (SessionStore) second;
            intent.getClass();
            session.getClass();
            // Kinds 11 and 20 set identical extras.
            intent.putExtra("scroll_to", "privacy");
            return UnitValue.INSTANCE;
         }
         case 12: {
            Activity activity = (Activity) first;
            SessionStore session = (SessionStore) second;
            activity.getClass();
            session.getClass();
            handled = false;
            int userid = session.getUserId();
            // A non-positive id means there is no user to show, so a message appears and false is
            // returned. Kinds 12, 16 and 17 share this guard and message resource.
            if (userid > 0) {
               handled = true;
               Intent intent = new Intent((Context) activity, ProfileActivity.class);
               activity.startActivity(intent.putExtra("user_id", userid));
            } else {
               ViewUtils.showMessage(activity, 2131953942, activity);
            }

            return handled;
         }
         case 13:
         case 14: {
            Activity extraActivity = (Activity) first;
            SessionStore apiClient = (SessionStore) second;
            extraActivity.getClass();
            apiClient.getClass();
            Lazy features = SearchIndex.featureList;
            // Kinds 13 and 14 are identical; the result is whatever openSettings returns.
            return SearchIndex.openSettings(extraActivity);
         }
         case 15: {
            Intent intent = (Intent) first;
            SessionStore session = (SessionStore) second;
            intent.getClass();
            session.getClass();
            intent.putExtra("scroll_to", "notifications");
            return UnitValue.INSTANCE;
         }
         case 16: {
            Activity activity = (Activity) first;
            SessionStore session = (SessionStore) second;
            activity.getClass();
            session.getClass();
            handled = false;
            int userId = session.getUserId();
            if (userId > 0) {
               String name = session.getDisplayName();
               // Alongside the id it passes own=true and the session's display name.
               activity.startActivity(new Intent(activity, KudosActivity.class).putExtra("user_id", userId).putExtra("own", true).putExtra("name", name));
               handled = true;
            } else {
               ViewUtils.showMessage(activity, 2131953942, activity);
            }

            return handled;
         }
         case 17: {
            Activity activity = (Activity) first;
            SessionStore apiClient = (SessionStore) second;
            activity.getClass();
            apiClient.getClass();

            handled = false;
            int id = apiClient.getUserId();
            if (id > 0) {
               handled = true;
               // Same extras as kind 16, but opening the life-events screen.
               Intent intent = (new Intent((Context) activity, LifeEventsActivity.class)).putExtra("user_id", id).putExtra("own", true).putExtra("name", apiClient.getDisplayName());
               activity.startActivity(intent);
            } else {
               ViewUtils.showMessage(activity, 2131953942, activity);
            }

            return handled;
         }
         case 18: {
            Intent intent = (Intent) first;
            SessionStore session = (SessionStore) second;
            intent.getClass();
            session.getClass();
            intent.putExtra("start_mode", "feed");
            return UnitValue.INSTANCE;
         }
         case 19: {
            Context context = (Activity) first;
            SessionStore session = (SessionStore) second;
            context.getClass();
            session.getClass();
            // The page title comes from a string resource, and the path is passed to WebPages.open
            // as given.
            String title = context.getString(2131954908);
            title.getClass();
            WebPages.open(context, "/kuendigung.php", title);
            return Boolean.TRUE;
         }
         case 20: {
            Intent intent = (Intent) first;
            SessionStore session = (SessionStore) second;
            intent.getClass();
            session.getClass();
            intent.putExtra("scroll_to", "privacy");
            return UnitValue.INSTANCE;
         }
         case 21: {
            String key = (String) first;
            int size = ((Integer) second).intValue();
            key.getClass();
            // Returns the given integer itself, boxed; the key matters only for its null check.
            return size;
         }
         case 22: {
            String key = (String) first;
            Bitmap bitmap = (Bitmap) second;
            key.getClass();
            bitmap.getClass();
            // Measures a bitmap by getByteCount; for example, a 100×100 ARGB_8888 bitmap gives 40
            // 000.
            return bitmap.getByteCount();
         }
         case 23: {
            byte[] data = (byte[]) first;
            byte[] key = (byte[]) second;
            data.getClass();
            key.getClass();
            SynchronizedLazy random = MlKem.secureRandom;
            // Repackages the two halves of the MlKem result as a Pair2, in the same order.
            BytePair result = MlKem.encapsulateWithSeed(data, key);
            byte[] left = (byte[]) result.first;
            byte[] right = (byte[]) result.second;

            return new Pair2(left, right);
         }
         case 24: {
            byte[] data = (byte[]) first;
            byte[] key = (byte[]) second;
            data.getClass();
            key.getClass();
            SynchronizedLazy random = MlKem.secureRandom;
            // Returns the MlKem decapsulation result unchanged.
            return MlKem.decapsulate(data, key);
         }
         case 25: {
            byte[] data = (byte[]) first;
            byte[] key = (byte[]) second;
            data.getClass();
            key.getClass();
            // Deterministic variant through MlKemCore, repackaged the same way as kind 23.
            BytePair result = MlKemCore.encapsulateDeterministic(data, key);
            byte[] left = (byte[]) result.first;
            byte[] right = (byte[]) result.second;
            return new Pair2(left, right);
         }
         case 26: {
            byte[] data = (byte[]) first;
            byte[] key = (byte[]) second;
            data.getClass();
            key.getClass();
            // Returns the MlKemCore decapsulation result unchanged.
            return MlKemCore.decapsulate(data, key);
         }
         case 27: {
            ((Boolean) first).booleanValue();
            return UnitValue.INSTANCE;
         }
         case 28: {
            ((Boolean) first).booleanValue();
            index = ProfileActivity.FLAG_NONE;
            return UnitValue.INSTANCE;
         }
         default: {
            ((Boolean) first).booleanValue();
            return UnitValue.INSTANCE;
         }
      }
   }
}
