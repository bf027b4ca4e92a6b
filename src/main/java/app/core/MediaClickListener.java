/*
 * Handles taps on a media item, choosing the behaviour by id. Id 0 opens an http or file URL in
 * the photo viewer. Id 1 opens it in the in-app video player, or in an external player if that
 * launch throws. Any other id shares file URLs inside the cache's me_media folder through a
 * FileProvider chooser, and opens http URLs with a plain VIEW intent.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import kotlin.text.StringsKt;

import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.VideoPlayerActivity;

public final class MediaClickListener implements View.OnClickListener {
 public final int id;
 public final String url;
 public final MediaViewHolder holder;

 public MediaClickListener(String url, MediaViewHolder holder, int id) {
   this.id = id;
   this.url = url;
   this.holder = holder;
 }

  @Override
  public final void onClick(View it) {
    int id = this.id;
    RecyclerView.ViewHolder holder = this.holder;
    String url = this.url;
    switch (id) {
      case 0:
        // The prefix check is case-sensitive, and "http" also matches https. Other schemes such as
        // content: do nothing on click.
        if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "file:", false)) {
          Context context = holder.itemView.getContext();
          Intent intent = new Intent(context, PhotoViewerActivity.class);
          // The photo viewer takes an array of URLs and a start index. A one-element array with
          // index 0 shows just this image.
          intent.putExtra("urls", new String[]{url});
          intent.putExtra("start_index", 0);
          context.startActivity(intent);
        }
        return;
      case 1:
        if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "file:", false)) {
          Context context = holder.itemView.getContext();
          try {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("video_url", url);
            context.startActivity(intent);
          } catch (Exception e) {
            // Fall back to any external video player
            Intent intent = new Intent("android.intent.action.VIEW");
            // An exception from this fallback launch is not caught.
            intent.setDataAndType(Uri.parse(url), "video/*");
            context.startActivity(intent);
          }
        }
        return;
      default:
        if (StringsKt.startsWith(url, "file:", false)) {
          Context context = holder.itemView.getContext();
          try {
            String path = Uri.parse(url).getPath();
            if (path != null) {
              File file = new File(path);
              File cacheDir = context.getCacheDir();
              File mediaDir = new File(cacheDir, "me_media").getCanonicalFile();
              // Both sides are canonicalised, which resolves symlinks and .. segments before the
              // prefix test. The appended separator stops a sibling folder such as me_media2 from
              // matching.
              String canonicalPath = file.getCanonicalFile().getPath();
              // Only files inside the private media cache may be shared
              if (StringsKt.startsWith(canonicalPath, mediaDir.getPath() + File.separator, false) && file.isFile()) {
                // The registry of received media (MediaE2ee.receivedMedia) only supplies a MIME type. A file not listed there is still shared.
                Iterator iterator = ft.MediaE2ee.receivedMedia.values().iterator();
                ft.CachedMediaFile entry = null;
                while (iterator.hasNext()) {
                  ft.CachedMediaFile candidate = (ft.CachedMediaFile) iterator.next();
                  // Entries are matched by canonical file, and the first match wins.
                  if (Intrinsics.areEqual(candidate.file.getCanonicalFile(), file.getCanonicalFile())) {
                    entry = candidate;
                    break;
                  }
                }
                // getUriForFile throws IllegalArgumentException when no provider path covers the
                // file, and the catch below swallows it silently.
                Uri uriForFile = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", file);
                String mimeType = null;
                if (entry != null) {
                  mimeType = entry.mime;
                  // A blank registered MIME type counts as absent, so the extension lookup runs
                  // next.
                  if (StringUtils.isBlank(mimeType)) {
                    mimeType = null;
                  }
                }
                if (mimeType == null) {
                  MimeTypeMap singleton = MimeTypeMap.getSingleton();
                  // MimeTypeMap expects a lower-case extension without the dot. For example,
                  // PHOTO.JPG gives jpg, which maps to image/jpeg.
                  String extension = kotlin.io.FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                  mimeType = singleton.getMimeTypeFromExtension(extension);
                }
                Intent intent = new Intent("android.intent.action.VIEW")
                        .setDataAndType(uriForFile, mimeType == null ? "application/octet-stream" : mimeType)
                        .addFlags(1);
                if (!(context instanceof Activity)) {
                  // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
                  // (268435456). The chooser gets it too, because the chooser is the intent
                  // actually launched.
                  intent.addFlags(268435456);
                }
                // A null title gives the system's default chooser title.
                Intent chooser = Intent.createChooser(intent, null);
                if (!(context instanceof Activity)) {
                  chooser.addFlags(268435456);
                }
                context.startActivity(chooser);
                return;
              }
            }
          } catch (Throwable e) {}
        } else if (StringsKt.startsWith(url, "http", false)) {
          Context context = holder.itemView.getContext();
          Uri uri = Uri.parse(url);
          // Remote links open in whichever app handles VIEW for the URL. No exception handling
          // surrounds this launch.
          context.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
        return;
    }
  }
}
