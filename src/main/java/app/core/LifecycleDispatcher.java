/*
 * Activity lifecycle callbacks whose work depends on the kind passed in, so one class serves
 * several registrations. Kind 0 applies display aids on resume, 1 closes admin screens on create,
 * 2 starts the biometric relock, 3 records breadcrumbs, 4 tracks the chat partner for the parental
 * lock, and 5 records the screen for cold-start monitoring. Any other kind keeps a weak reference
 * for connection warnings. All state lives in static fields of those other classes, and the
 * started, stopped, destroyed and save-state callbacks do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import me.velrator.friendstime.AppRelockActivity;
import me.velrator.friendstime.ChatActivity;

public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
   // selects which of the lifecycle behaviours this instance performs
   public final int kind;

   public LifecycleDispatcher(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
      switch(this.kind) {
      case 0:
         break;
      case 1:
         // closes admin screens for users without staff, admin or team access
         try {
            String name = activity.getClass().getName();
            if(AppUtils3.isAdminActivity(name)) {
               boolean allowed;
               try {
                  SessionManager session = new SessionManager(activity);
                  if(!session.isStaff() && !session.isAdmin() && !AdminAccess.isTeamMember(activity)) {
                     allowed = false;
                  } else {
                     allowed = true;
                  }
               } catch (Throwable e) {
                  // Any failure while checking access counts as no access, so the screen is closed
                  // rather than left open.
                  allowed = false;
               }

               if(AppUtils3.isAdminActivity(name) && !allowed) {
                  activity.finish();
               }
            }
         } catch (Throwable e) {
            ;
         }
         break;
      default:
         return;
      }
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      switch(this.kind) {
      case 0:
      case 1:
      case 2:
      case 3:
         break;
      case 4:
         if(activity instanceof ChatActivity) {
            // Pausing a chat resets the partner id to 0 until the next resume sets it again.
            ParentalLockManager.activePartnerId = 0;
         }
         break;
      default: {
         Reference<?> ref = ConnectionErrors.lastActivityRef;
         // The reference is cleared only while it still points at this activity, so a reference
         // already taken by a different activity stays.
         if((ref != null ? (Activity)ref.get() : null) == activity) {
            ConnectionErrors.lastActivityRef = null;
         }
      }
      case 5:
         return;
      }
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      int partnerId = 0;
      switch(this.kind) {
      case 0:
         // Each aid sits in its own try, so a failing color filter does not stop the readable
         // font.
         try {
            Window window = activity.getWindow();
            UiUtils.applyColorBlindFilter(activity, window);
         } catch (Throwable e) {
            ;
         }

         try {
            TextSpacingHelper.applyReadableFont(activity);
         } catch (Throwable e) {
            ;
         }
         return;
      case 1:
         break;
      case 2:
         if(activity instanceof AppRelockActivity) {
            // Resuming the relock screen itself clears the flag, so its own resume cannot start
            // another relock.
            BiometricGate.biometricAllowed = false;
            break;
         }

         if(BiometricGate.biometricAllowed) {
            if(BiometricGate.locked) {
               break;
            }

            try {
               // Sensitive screens are skipped without clearing the flag, so the relock can still
               // fire on the next other screen that resumes.
               if(BiometricGate.sensitiveActivityNames.contains(activity.getClass().getSimpleName())) {
                  break;
               }

               BiometricGate.biometricAllowed = false;
               if(!BiometricGate.isBiometricLoginEnabled(activity)) {
                  break;
               }

               // Locked is set before the screen starts, so resumes that arrive while it opens
               // find it set and do nothing.
               BiometricGate.locked = true;
               activity.startActivity(new Intent(activity, AppRelockActivity.class).addFlags(65536));
            } catch (Throwable e) {
               // If starting fails, locked is reset so the gate does not stay locked with no
               // relock screen shown.
               BiometricGate.locked = false;
            }
         }
         break;
      case 3: {
         ErrorReporter.currentScreen = activity.getClass().getSimpleName();
         String message = "screen-resumed:" + ErrorReporter.currentScreen;
         long now = System.currentTimeMillis();
         // Each entry looks like "[123|Home] screen-resumed:Home", where the number is the time in
         // epoch milliseconds.
         ErrorReporter.breadcrumbs.addLast("[" + now + "|" + ErrorReporter.currentScreen + "] " + message);

         // keep only the latest 50 breadcrumbs
         while(ErrorReporter.breadcrumbs.size() > 50) {
            ErrorReporter.breadcrumbs.pollFirst();
         }
         return;
      }
      case 4: {
         if(activity instanceof ChatActivity) {
            Intent intent = ((ChatActivity)activity).getIntent();
            int groupId;
            if(intent != null) {
               groupId = intent.getIntExtra("group_id", 0);
            } else {
               groupId = 0;
            }

            // Only one-to-one chats count: group_id 7 gives 0, while group_id 0 with user_id 42
            // gives 42; any other activity leaves 0.
            if(groupId <= 0 && intent != null) {
               partnerId = intent.getIntExtra("user_id", 0);
            }
         }

         ParentalLockManager.activePartnerId = partnerId;
         return;
      }
      case 5:
         ColdStartMonitor.currentScreen = activity.getClass().getSimpleName();
         return;
      default:
         // The weak reference lets the activity be collected once it is gone, and
         // showOfflineWarning runs on each resume while warningShown is set.
         ConnectionErrors.lastActivityRef = new WeakReference<>(activity);
         if(ConnectionErrors.warningShown) {
            ConnectionErrors.showOfflineWarning(activity);
         }
         return;
      }
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityStarted(Activity activity) {
   }

   @Override
   public final void onActivityStopped(Activity activity) {
   }
}
