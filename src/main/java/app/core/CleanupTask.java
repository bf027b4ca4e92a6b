/*
 * Branches on mode. The two activity-free kinds change only shared state and return. The image
 * branches read the source uri through the activity and end by posting one task to the UI thread
 * with requestCode and the outcome. Mode 0 turns decode and write errors into a null bitmap and a
 * zero count. The listing branch turns stream and metadata errors into a failed flag. Either way
 * the result is still posted.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MetadataShieldActivity;
import kotlin.io.CloseableKt;

/**
 * Work for MetadataShieldActivity. Mode 0 writes a re-encoded copy and counts the metadata left in
 * it. Any other mode lists the metadata of the source. Both hand their results to the UI thread.
 * Two small jobs without an activity share the class: {@link #KIND_ADMIN_CLEANUP} (16, on its own
 * thread after the admin rights were dropped) clears the stored state of the admin report poll, and
 * {@link #KIND_SESSION_SYNC_DONE} (24, 5 s after a session reset) lets the next session check run.
 */
public final class CleanupTask implements Runnable {

   public final int mode;
   public final MetadataShieldActivity activity;
   public final Uri uri;
   public final int requestCode;

   public static final int KIND_ADMIN_CLEANUP = 16;
   public static final int KIND_SESSION_SYNC_DONE = 24;

   /**
    * Used for the activity-free kinds. activity and uri stay null, so only modes 16 and 24 may run
    * on an instance built here, because both image branches dereference activity and uri.
    */
   public CleanupTask(int mode) {
      this(null, null, 0, mode);
   }

   public CleanupTask(MetadataShieldActivity activity, Uri uri, int requestCode, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.uri = uri;
      this.requestCode = requestCode;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      Uri uri = this.uri;
      MetadataShieldActivity activity = this.activity;
      switch(mode) {
      case KIND_ADMIN_CLEANUP: {
         // The report poll keeps its last counts in "ft_admin_meldungen_v1"; without rights they
         // are stale, and a later return to the team starts from a fresh baseline.
         android.content.Context app = AppContextHolder.appContext;
         // AppContextHolder.appContext may be null; then nothing is cleared.
         if(app != null) {
            // commit() writes synchronously, so the prefs are empty by the time run returns. Mode
            // 0 opens the file private to the app.
            app.getSharedPreferences("ft_admin_meldungen_v1", 0).edit().clear().commit();
         }
         return;
      }
      case KIND_SESSION_SYNC_DONE:
         // Ends the pending session check (see BlockedAccountCallback), so the next invalid answer
         // may start a new one.
         SessionState.isSyncing = false;
         return;
      // Passes 2560 to decodeSampledBitmap and runs the result through applyExifOrientation. It
      // then writes a fresh JPEG at quality 92 to clean_shield.jpg in the cache dir, replacing any
      // earlier copy.
      case 0:
         Bitmap cleaned;
         File cleanFile = null;
         int foundCount = 0;
         try {
            Bitmap decoded = activity.decodeSampledBitmap(uri, 2560);
            if(decoded != null) {
               cleaned = activity.applyExifOrientation(uri, decoded);
               File file = new File(activity.getCacheDir(), "clean_shield.jpg");
               FileOutputStream out = new FileOutputStream(file);
               try {
                  cleaned.compress(Bitmap.CompressFormat.JPEG, 92, out);
               } catch (Throwable error) {
                  // If compress fails, closeFinally closes the stream, keeping the compress error
                  // primary and adding any close failure as suppressed. The error is rethrown to
                  // the outer catch, which posts a null bitmap and a count of 0.
                  CloseableKt.closeFinally(out, error);
                  throw error;
               }

               // Closed only on the success path, so the file is complete before it is reopened
               // for counting.
               out.close();

               // Re-read the written file to count the metadata fields still present
               try {
                  FileInputStream in = new FileInputStream(file);
                  try {
                     ExifInterface exif = new ExifInterface(in);
                     // The count starts at 1 when a GPS position is still readable, else 0. Make
                     // and DateTime each add 1 when non-blank, so the range is 0 to 3. For
                     // example, no GPS, a Make and a blank DateTime give 1.
                     foundCount = exif.getLatLong(new float[2]) ? 1 : 0;
                     String make = exif.getAttribute("Make");
                     if(make != null && !StringsKt.isBlank(make)) {
                        foundCount++;
                     }

                     String dateTime = exif.getAttribute("DateTime");
                     if(dateTime != null && !StringsKt.isBlank(dateTime)) {
                        foundCount++;
                     }
                  } catch (Throwable error) {
                     CloseableKt.closeFinally(in, error);
                     throw error;
                  }

                  in.close();
               } catch (Throwable ignored) {
               }

               // Reached even if the recount failed: increments made before the error stay in
               // foundCount, and the written file is still handed over.
               cleanFile = file;
            } else {
               foundCount = 0;
               cleaned = null;
            }
         } catch (Throwable error) {
            foundCount = 0;
            cleaned = null;
         }

         // cleanFile is non-null only after the JPEG was fully written. cleaned and foundCount are
         // reset together on every failure path, so a nonzero count only comes with a bitmap.
         activity.runOnUiThread(new DispatchTask9(activity, this.requestCode, cleaned, cleanFile, foundCount, 3));
         return;
      default:
         // The listing branch passes 720 instead of 2560 for the preview. The preview is decoded
         // before the stream opens, whatever the metadata read later does.
         Bitmap preview = activity.decodeSampledBitmap(uri, 720);
         ArrayList entries = new ArrayList<>();
         boolean failed;
         try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            // A null stream from the resolver is reported as failed with an empty entry list.
            if(in == null) {
               failed = true;
            } else {
               try {
                  ExifInterface exif = new ExifInterface(in);
                  float[] latLong = new float[2];
                  if(exif.getLatLong(latLong)) {
                     String label = activity.getString(2131956899);
                     // Five decimals, so latitude 48.137154 and longitude 11.576124 become
                     // "48.13715, 11.57612".
                     String value = String.format("%.5f, %.5f", Arrays.copyOf(new Object[]{Float.valueOf(latLong[0]), Float.valueOf(latLong[1])}, 2));
                     entries.add(new Pair2(label, value));
                  }

                  String make = exif.getAttribute("Make");
                  if(make != null) {
                     if(StringUtils.isBlank(make)) {
                        make = null;
                     }

                     if(make != null) {
                        String model = exif.getAttribute("Model");
                        if(model != null) {
                           model = StringsKt.trim(model).toString();
                        }

                        if(model == null) {
                           model = "";
                        }

                        String label = activity.getString(2131956898);
                        // Joins trimmed Make and Model with a space and trims again. A missing
                        // Model leaves just the Make: " X " with no Model gives "X".
                        String device = StringsKt.trim(StringsKt.trim(make).toString() + " " + model).toString();
                        entries.add(new Pair2(label, device));
                     }
                  }

                  // DateTimeOriginal wins, and DateTime is read only when that tag is absent. So a
                  // DateTimeOriginal that StringUtils.isBlank rejects yields no date row at all.
                  String taken = exif.getAttribute("DateTimeOriginal");
                  if(taken == null) {
                     taken = exif.getAttribute("DateTime");
                  }

                  if(taken != null) {
                     if(StringUtils.isBlank(taken)) {
                        taken = null;
                     }

                     if(taken != null) {
                        String label = activity.getString(2131956900);
                        entries.add(new Pair2(label, taken));
                     }
                  }

                  // Altitude is listed as the raw tag string, without any conversion.
                  String altitude = exif.getAttribute("GPSAltitude");
                  if(altitude != null) {
                     if(StringUtils.isBlank(altitude)) {
                        altitude = null;
                     }

                     if(altitude != null) {
                        String label = activity.getString(2131956897);
                        entries.add(new Pair2(label, altitude));
                     }
                  }

                  String software = exif.getAttribute("Software");
                  if(software != null) {
                     if(StringUtils.isBlank(software)) {
                        software = null;
                     }

                     if(software != null) {
                        String label = activity.getString(2131965825);
                        entries.add(new Pair2(label, software));
                     }
                  }
               } catch (Throwable error) {
                  // Errors close the stream and reach the outer catch. Rows added before the error
                  // stay in entries, so a failed report can still carry some of them.
                  CloseableKt.closeFinally(in, error);
                  throw error;
               }

               in.close();
               failed = false;
            }
         } catch (Throwable error) {
            failed = true;
         }

         // Rows keep the order of the reads above: position, device, date, altitude, software,
         // each only when present.
         activity.runOnUiThread(new ExifReportTask(activity, this.requestCode, preview, entries, failed));
      }
   }
}
