/*
 * Supplies one of two image caches for an image loader builder. Kind 0 creates a new memory cache
 * from the builder's context on every call. Every other kind returns a disk cache that is built
 * once, stored in a static field and returned again on later calls.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.StatFs;

import java.io.File;

public final class ImageCacheSupplier implements Action {
   public final int kind;
   public final ImageLoaderBuilder host;

   public ImageCacheSupplier(ImageLoaderBuilder host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      ImageLoaderBuilder host = this.host;
      switch(kind) {
      case 0:
         return (new MemoryCacheFactory(host.build)).createCache();
      default:
         FileTransferUtils lock = FileTransferUtils.uiFactory;
         Context context = host.build;
         ImageDiskCache cache;
         // The static field is read and written only while holding this lock, so concurrent first
         // calls build a single disk cache.
         synchronized(lock) {
            cache = FileTransferUtils.cachedLogger;
            if (cache == null) {
               SystemFileSystem fileSystem = FileSystemHolder.INSTANCE;
               kotlinx.coroutines.CoroutineDispatcher dispatcher = Defaults.defaultFirst;
               Pool scope = Pool.instance;
               Bitmap.Config[] bitmapConfigs = CloseUtil.VALID_TRANSFORMATION_CONFIGS;
               // The call throws rather than continuing when the context reports no cache
               // directory.
               File cacheDir = context.getCacheDir();
               if (cacheDir == null) {
                  throw new IllegalStateException("cacheDir == null");
               }

               cacheDir.mkdirs();
               // The disk cache lives in an image_cache subdirectory of the app cache directory.
               File imageDir = FileUtils.ensureDirectory("image_cache", cacheDir);
               String separator = StoragePath.separator;
               StoragePath directory = StoragePaths.of(imageDir);
               double ratio = 0.02;
               long size;
               if (ratio > 0.0) {
                  // The size stays at 10 MiB when reading the volume size throws. For example, a
                  // volume of 64,000,000,000 bytes gives 1,280,000,000, which is clamped to
                  // 262144000; a 200,000,000-byte volume gives 4,000,000, which is raised to
                  // 10485760.
                  size = 10485760L;

                  // 2% of the volume holding the cache, kept between 10 MiB and 250 MiB
                  try {
                     File dir = directory.toFile();
                     dir.mkdir();
                     String absolutePath = dir.getAbsolutePath();
                     StatFs stats = new StatFs(absolutePath);
                     size = RangeUtils.coerceIn((long)(ratio * (double)stats.getBlockCountLong() * (double)stats.getBlockSizeLong()), 10485760L, 262144000L);
                  } catch (Exception ignored) {
                  }
               } else {
                  size = 0L;
               }

               cache = new ImageDiskCache(size, scope, fileSystem, directory);
               FileTransferUtils.cachedLogger = cache;
            }
         }

         return cache;
      }
   }
}
