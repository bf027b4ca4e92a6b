/*
 * Builds cache keys from Uris. android.resource URIs get a configuration suffix, so the same
 * resource loaded under different UI modes is cached separately.
 */
package app.core;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

public final class UriCacheKeyFactory implements KeyResolver {
    @Override
    public final String resolveKey(Object obj, CacheOptions cacheOptions) {
        Uri uri = (Uri) obj;
        if (EqualityChecks.areEqual(uri.getScheme(), "android.resource")) {
            String string = uri.toString();
            Configuration configuration = cacheOptions.context.getResources().getConfiguration();
            Bitmap.Config[] configArr = CloseUtil.VALID_TRANSFORMATION_CONFIGS;
            // uiMode is masked with 48, so masked bits of 32 give the URI string followed by
            // "-32". Any other scheme uses the plain URI string.
            return string + "-" + (configuration.uiMode & 48);
        }
        return uri.toString();
    }
}
