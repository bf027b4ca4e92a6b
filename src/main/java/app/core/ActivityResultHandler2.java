/*
 * Routes activity results to the ComposerActivity it was built with, picking the branch by kind.
 * Kinds 0 and 1 take a single Uri and ignore null; kind 2 takes a list of Uris and ignores an
 * empty one; kind 3 reads a gallery result carrying either a list of Uri strings or one data Uri;
 * any other kind takes an edited image's output path and swaps it in as the composer image. Each
 * branch casts value to the type it expects, so a value of another type throws ClassCastException.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ComposerActivity;

public final class ActivityResultHandler2 implements ActivityResultCallback {
   /**
    * Fixed per instance; values other than 0 to 3 go to the default branch.
    */
   public final int kind;
   public final ComposerActivity activity;

   public ActivityResultHandler2(ComposerActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object value) {
      ComposerActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            Uri uri = (Uri) value;
            if (uri != null) {
               activity.handleImageUri(uri);
            }
            return;
         }
         case 1: {
            Uri uri = (Uri) value;
            if (uri != null) {
               activity.handleMediaUri(uri);
            }
            return;
         }
         case 2: {
            List uris = (List) value;
            if (!uris.isEmpty()) {
               activity.handleUris(uris);
            }
            return;
         }
         case 3: {
            ActivityResult result = (ActivityResult) value;
            // -1 is Activity.RESULT_OK, so cancelled results do nothing.
            if (result.getResultCode() == -1) {
               Intent data = result.getData();
               // Starts as the shared empty list, so a missing intent or missing extras end
               // without calling handleUris.
               List uris = EmptyListHolder.INSTANCE;
               if (data != null) {
                  // The string-list extra wins; getData is read only when that list is null or
                  // empty.
                  ArrayList<String> uriStrings = data.getStringArrayListExtra("ft_gallery_uris");
                  if (uriStrings != null && !uriStrings.isEmpty()) {
                     ArrayList list = new ArrayList<>();
                     uris = list;
                     int size = uriStrings.size();

                     for (int index = 0; index < size; ++index) {
                        String uriString = uriStrings.get(index);
                        Uri uri = null;
                        try {
                           uri = Uri.parse(uriString);
                        } catch (Throwable ignored) {
                        }

                        // A string whose parse throws leaves uri null and is skipped, so three
                        // strings with one bad entry still deliver two Uris.
                        if (uri != null) {
                           list.add(uri);
                        }
                     }
                  } else {
                     Uri single = data.getData();
                     if (single != null) {
                        uris = CoreUtils.singletonList(single);
                     }
                  }
               }

               if (!uris.isEmpty()) {
                  activity.handleUris(uris);
               }
            }
            return;
         }
         default: {
            ActivityResult result = (ActivityResult) value;
            if (result.getResultCode() == -1) {
               Intent data = result.getData();
               String outputPath;
               if (data != null) {
                  outputPath = data.getStringExtra("extra_output_path");
               } else {
                  outputPath = null;
               }

               // A missing or blank path leaves the current image untouched.
               if (outputPath != null && !StringsKt.isBlank(outputPath)) {
                  File file = new File(outputPath);
                  // A missing or zero-length file is also ignored, keeping the previous image.
                  if (file.exists() && file.length() > 0L) {
                     // Vorherige Datei löschen, wenn sie durch eine andere ersetzt wird
                     File previous = activity.imageFile;
                     // Comparing absolute paths keeps a result that points at the current file
                     // from deleting it.
                     if (previous != null && !CoreUtils.equal(previous.getAbsolutePath(), file.getAbsolutePath())) {
                        previous.delete();
                     }

                     activity.imageFile = file;
                     activity.imageUri = Uri.fromFile(file);
                     ImageView preview = activity.imgPreview;
                     Uri uri = Uri.fromFile(file);
                     activity.loadPreview(1080, preview, uri);
                     activity.refreshComposer();
                  }
               }
            }
            return;
         }
      }

   }
}
