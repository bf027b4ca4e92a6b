/*
 * Age gate for adult-only features. When the session belongs to a user under 18 and the feature
 * key is in a fixed set, it explains the lock in a dialog and tells the caller to stop.
 * featureLabel turns a key into the readable feature name used in that dialog.
 */
package app.core;


import app.ui.FtUtils;
import android.content.Context;

import java.util.Set;

import me.velrator.friendstime.R;
import kotlin.collections.SetsKt;

public abstract class LiveSessionHelper {
    public static final Set restrictedFeatures;

    /**
     * Returns false, showing nothing, when the user is not under 18 or the feature is not
     * restricted. Otherwise it returns true even if the dialog cannot be shown, in which case a
     * warning banner takes its place.
     */
    public static boolean showLockedFeatureNotice(Context context, SessionStore sessionStore, String feature) {
        context.getClass();
        sessionStore.getClass();
        feature.getClass();
        if (!sessionStore.isUnder18() || !restrictedFeatures.contains(feature)) {
            return false;
        }
        try {
            String title = context.getString(R.string.age_lock_title);
            title.getClass();
            String featureLabel = featureLabel(context, feature);
            // A key without a label falls back to the generic message.
            String message = featureLabel != null ? context.getString(R.string.age_lock_msg, featureLabel) : null;
            if (message == null) {
                message = context.getString(R.string.age_lock_msg_generic);
                message.getClass();
            }
            String hint = context.getString(R.string.age_lock_hint);
            hint.getClass();
            FtUtils.showOptionsDialog(context, title, message, hint, null, "🔒", false, false, null, new ExecutorFactory(2), 384);
        } catch (Throwable unused) {
            String error = context.getString(R.string.live_err_with_detail);
            error.getClass();
            MessageBanner.showWarning(context, error);
        }
        return true;
    }

    /**
     * Returns null for an unknown key. Aliases share a label: coins with wallet, and live with
     * streaming.
     */
    public static String featureLabel(Context context, String feature) {
        switch (feature) {
            case "shop":
                return context.getString(R.string.age_lock_feat_shop);
            case "checkout":
                return context.getString(R.string.age_lock_feat_checkout);
            case "marketplace":
                return context.getString(R.string.age_lock_feat_marketplace);
            case "payout":
                return context.getString(R.string.age_lock_feat_payout);
            case "coins":
            case "wallet":
                return context.getString(R.string.age_lock_feat_wallet);
            case "events_tickets":
                return context.getString(R.string.age_lock_feat_events);
            case "live":
            case "streaming":
                return context.getString(R.string.age_lock_feat_streaming);
            case "ads":
                return context.getString(R.string.age_lock_feat_ads);
            default:
                return null;
        }
    }

    static {
        // Ten keys: four are set directly and six are copied into slots 4 to 9. Each one has a
        // case in featureLabel.
        String[] features = new String[10];
        features[0] = "live";
        features[1] = "shop";
        features[2] = "marketplace";
        features[3] = "wallet";
        System.arraycopy(new String[]{"payout", "checkout", "events_tickets", "ads", "coins", "streaming"}, 0, features, 4, 6);
        restrictedFeatures = SetsKt.setOf(features);
    }
}
