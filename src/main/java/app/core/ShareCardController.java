package app.core;

import android.app.Activity;

/** The profile share-card sheet under the name its callers use: it is {@link ImageLoadHost}. */
public class ShareCardController extends ImageLoadHost {
    public ShareCardController(Activity activity) {
        super(activity);
    }
}
