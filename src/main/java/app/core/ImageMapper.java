/*
 * Builds a fetcher for one kind of image source, chosen by the type fixed at construction: URIs,
 * bitmaps, byte buffers, drawables or files.
 */
package app.core;


import app.ui.Checks;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;

public final class ImageMapper implements MediaFactory2 {
  public final int type;

  public ImageMapper(int type) {
      this.type = type;
  }

  @Override
  public final Converter create(Object data, CacheOptions options) {
      switch (type) {
          case 0:
              // Types 0 and 3 and the default type return null for URIs they don't accept.
              return CloseUtil.isSupportedUri((Uri) data) ? new UriFetcher((Uri) data, options, 0) : null;
          case 1:
              Bitmap bitmap = (Bitmap) data;
              return new DrawableFetcher(bitmap, options, 0);
          case 2:
              return new DrawableFetcher((ByteBuffer) data, options, 1);
          case 3:
              // Type 3 accepts only the content scheme and the default type only android.resource,
              // and each passes its own mode to UriFetcher.
              return Checks.valueOf(((Uri) data).getScheme(), "content") ? new UriFetcher((Uri) data, options, 1) : null;
          case 4:
              return new DrawableFetcher((Drawable) data, options, 2);
          case 5:
              return new FileFetcher((File) data);
          default:
              return Checks.valueOf(((Uri) data).getScheme(), "android.resource") ? new UriFetcher((Uri) data, options, 2) : null;
      }
  }
}
