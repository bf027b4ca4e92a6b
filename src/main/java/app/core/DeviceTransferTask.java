/*
 * Runs one step of the device transfer screen, chosen by mode. Case 0 asks the server to open a
 * channel and checks the returned id. It then creates a random secret and turns channel and secret
 * into a QR bitmap, which it passes to activity.uiHandler. Cases 1, 6, 8 and any unlisted mode
 * send the same cancel request for activity.channel and drop any failure. The other cases update
 * the screen through the activity, only while it is not closing. They read lateinit views that
 * throw if the layout has not bound them yet.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.DeviceTransferActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceTransferTask implements Runnable {

   public final int mode;
   public final DeviceTransferActivity activity;

   /**
    * type selects the branch in run, and every branch uses activity.
    */
   public DeviceTransferTask(DeviceTransferActivity activity, int type) {
      this.mode = type;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int type = this.mode;
      DeviceTransferActivity activity = this.activity;
      switch(type) {
      case 0:
         // Starts empty, so a response without success fails the check below, since length 0 is
         // not 32.
         String channel = "";
         try {
            JSONObject response = activity.postAction("open", java.util.Collections.emptyMap());
            if(response.optBoolean("success")) {
               channel = response.optString("channel");
            }

            // Kotlin null check: a null channel throws here and is caught below as a failed open.
            channel.getClass();
            // The channel id must be 32 lowercase hex characters
            boolean valid = false;
            if(channel.length() == 32) {
               valid = true;
               for(int index = 0; index < channel.length(); ++index) {
                  char ch = channel.charAt(index);
                  // ':' is the char after '9' and 'g' the one after 'f', so only '0'..'9' and
                  // 'a'..'f' pass. An uppercase 'A' rejects the id.
                  if(('0' > ch || ch >= ':') && ('a' > ch || ch >= 'g')) {
                     valid = false;
                     break;
                  }
               }
            }

            if(!valid) {
               activity.showMessage(activity.getString(2131964182));
            } else {
               // A fresh 32-byte secret per open. Here it goes only into the QR payload, not into
               // the open request, and it is passed with the channel to the task posted to
               // uiHandler.
               SecureRandom random = new SecureRandom();
               byte[] secret = new byte[32];
               random.nextBytes(secret);
               // The QR is rendered here, with 720 passed to renderQrBitmap, so the posted task
               // receives a finished bitmap.
               Bitmap qrBitmap = ResultKt.renderQrBitmap(QrEncoder.encode(TransferPayload.build(channel, secret)), 720);
               activity.uiHandler.post(new ft.ErrorTask(activity, channel, secret, qrBitmap, 1));
            }
         } catch (Exception e) {
            // Only the exception's class name is logged, not its message. The user sees a fixed
            // error string.
            Log.w("DeviceTransfer", "open: " + e.getClass().getSimpleName());
            activity.showMessage(activity.getString(2131964173));
         }
         return;
      case 1:
         try {
            // The cancel result is ignored, and any exception is dropped, so this step never fails
            // the caller. Cases 6, 8 and default repeat it exactly.
            Map params = Collections.singletonMap("channel", activity.channel);
            params.getClass();
            activity.postAction("cancel", params);
         } catch (Exception ignored) {
         }
         return;
      case 2:
         // Skipped while the activity is closing, so a finishing screen's views are not touched.
         // Cases 3, 4, 5, 7 and 9 use the same guard.
         if(!activity.isClosing()) {
            TextView textView = activity.status;
            if(textView == null) {
               // status is lateinit: this throws UninitializedPropertyAccessException when it was
               // never set, so the throw null after it is not reached.
               Intrinsics.throwUninitializedPropertyAccessException("status");
               throw null;
            } else {
               String text = activity.getString(2131964157);
               textView.setText(text);
            }
         }
         return;
      case 3:
         if(!activity.isClosing()) {
            // Hides number and both confirm buttons and sets status. The same string resource is
            // then repeated in an info banner, and btnAbbrechen is relabelled and shown.
            View view = activity.number;
            if(view == null) {
               Intrinsics.throwUninitializedPropertyAccessException("number");
               throw null;
            } else {
               view.setVisibility(View.GONE);
               view = activity.btnStimmt;
               if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btnStimmt");
                  throw null;
               } else {
                  view.setVisibility(View.GONE);
                  view = activity.btnStimmtNicht;
                  if(view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("btnStimmtNicht");
                     throw null;
                  } else {
                     view.setVisibility(View.GONE);
                     TextView textView = activity.status;
                     if(textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                     } else {
                        textView.setText(activity.getString(2131964166));
                        TextView hintText = activity.hint;
                        if(hintText == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("hint");
                           throw null;
                        } else {
                           hintText.setText("");
                           textView = activity.btnAbbrechen;
                           if(textView == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("btnAbbrechen");
                              throw null;
                           } else {
                              textView.setText(activity.getString(2131964181));
                              View cancelButton = activity.btnAbbrechen;
                              if(cancelButton == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("btnAbbrechen");
                                 throw null;
                              } else {
                                 cancelButton.setVisibility(View.VISIBLE);
                                 String message = activity.getString(2131964166);
                                 MessageBanner.showInfo(activity, message);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         return;
      case 4:
         if(!activity.isClosing()) {
            View button = activity.btnStimmt;
            if(button == null) {
               Intrinsics.throwUninitializedPropertyAccessException("btnStimmt");
               throw null;
            } else {
               // Only enables the buttons and leaves their visibility alone, so buttons hidden by
               // case 3 stay hidden.
               button.setEnabled(true);
               button = activity.btnStimmtNicht;
               if(button == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("btnStimmtNicht");
                  throw null;
               } else {
                  button.setEnabled(true);
               }
            }
         }
         return;
      case 5:
         // Cases 5 and 7 do the same thing: hide the QR and show the status string also used by
         // case 2.
         if(!activity.isClosing()) {
            ImageView imageView = activity.qr;
            if(imageView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("qr");
               throw null;
            } else {
               imageView.setVisibility(View.GONE);
               TextView statusView = activity.status;
               if(statusView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("status");
                  throw null;
               } else {
                  String cancelText = activity.getString(2131964157);
                  statusView.setText(cancelText);
               }
            }
         }
         return;
      case 6:
         try {
            Map params = Collections.singletonMap("channel", activity.channel);
            params.getClass();
            activity.postAction("cancel", params);
         } catch (Exception ignored) {
         }
         return;
      case 7:
         if(!activity.isClosing()) {
            ImageView qrView = activity.qr;
            if(qrView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("qr");
               throw null;
            } else {
               qrView.setVisibility(View.GONE);
               TextView statusText = activity.status;
               if(statusText == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("status");
                  throw null;
               } else {
                  String waitText = activity.getString(2131964157);
                  statusText.setText(waitText);
               }
            }
         }
         return;
      case 8:
         try {
            Map params = Collections.singletonMap("channel", activity.channel);
            params.getClass();
            activity.postAction("cancel", params);
         } catch (Exception ignored) {
         }
         return;
      case 9:
         if(!activity.isClosing()) {
            // showSending is reached only while the activity is not closing.
            activity.showSending();
         }
         return;
      // Any mode without its own case, including values above 9, sends the cancel like cases 1, 6
      // and 8.
      default:
         try {
            Map params = Collections.singletonMap("channel", activity.channel);
            params.getClass();
            activity.postAction("cancel", params);
         } catch (Exception ignored) {
         }
      }

   }
}
