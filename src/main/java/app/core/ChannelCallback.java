package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import ft.ShowRouteMessage;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

/**
 * The result of one request, handed to the screen or callback in {@link #target}; {@link #kind}
 * picks what the values mean and where they go. Most kinds take three values (TripleParamFunction);
 * kind 14 takes two (ResultCallback4). Results that arrive on a network thread are moved onto the
 * target's main thread before any view is touched.
 */
public final class ChannelCallback implements TripleParamFunction, ResultCallback4 {
    public final int kind;
    public final Object target;

    public ChannelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private static boolean isGone(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /** The server's "message", else its "error", else null (blank counts as missing). */
    private static String serverMessage(JSONObject json) {
        if (json == null) {
            return null;
        }
        String message = json.optString("message", "");
        if (StringUtils.isBlank(message) || message.equals("null")) {
            message = json.optString("error", "");
        }
        return StringUtils.isBlank(message) || message.equals("null") ? null : message;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 2: {
                // Share card: (profile, posts, error) of api_profile.php?action=show.
                ShareCardController controller = (ShareCardController) this.target;
                controller.activity.runOnUiThread(new ChatTypersRunnable(controller, first, third, 11));
                return UnitValue.INSTANCE;
            }
            case 4: {
                // Premium subscription: (success, message, new coin balance). ActionTask kind 3
                // clears the purchase flag and reloads the shop or shows the message.
                CoinShopActivity activity = (CoinShopActivity) this.target;
                boolean success = first instanceof Boolean && (Boolean) first;
                String message = (String) second;
                activity.runOnUiThread(() -> new ActionTask(activity, message, success, 3).invoke());
                return UnitValue.INSTANCE;
            }
            case 8: {
                // Repost: (success, new post id, error).
                Activity activity = (Activity) this.target;
                boolean success = first instanceof Boolean && (Boolean) first;
                String error = (String) third;
                activity.runOnUiThread(() -> {
                    if (isGone(activity)) {
                        return;
                    }
                    if (success) {
                        MessageBanner.showSuccess(activity, activity.getString(R.string.feed_repost_done));
                    } else {
                        MessageBanner.showError(activity, error != null && !StringsKt.isBlank(error) ? error : activity.getString(R.string.feed_repost_failed));
                    }
                });
                return UnitValue.INSTANCE;
            }
            case 26: {
                // A story shared to the feed (StoriesCallback 1): (success, message, is_reel); the
                // message is the server's or the default text ApiResponseHandler3 3 put in.
                Activity activity = (Activity) this.target;
                boolean success = first instanceof Boolean && (Boolean) first;
                String message = (String) second;
                activity.runOnUiThread(() -> {
                    if (isGone(activity) || message == null || StringsKt.isBlank(message)) {
                        return;
                    }
                    if (success) {
                        MessageBanner.showSuccess(activity, message);
                    } else {
                        MessageBanner.showError(activity, message);
                    }
                });
                return UnitValue.INSTANCE;
            }
            case 9: {
                // Edit history of a group post: (versions, has_history, error); ActionRunnable2
                // kind 13 shows it and clears pendingReview.
                GroupDetailActivity activity = (GroupDetailActivity) this.target;
                boolean hasHistory = second instanceof Boolean && (Boolean) second;
                activity.runOnUiThread(new ActionRunnable2(activity, first, (String) third, hasHistory, 13));
                return UnitValue.INSTANCE;
            }
            case 12:
            case 13: {
                // Live chat form post (already on the main thread): (success, HTTP ok, reply) to a
                // two-value (success, error) callback.
                ResultCallback4 callback = (ResultCallback4) this.target;
                boolean success = first instanceof Boolean && (Boolean) first;
                JSONObject reply = third instanceof JSONObject ? (JSONObject) third : null;
                callback.invoke(success, success ? null : serverMessage(reply));
                return UnitValue.INSTANCE;
            }
            case 19: {
                // Page shop: (products, shop_enabled, is_owner); PageItemsRenderer draws the
                // products (any mode but 0), or the retry state for a null list.
                PageDetailActivity activity = (PageDetailActivity) this.target;
                activity.runOnUiThread(new PageItemsRenderer(activity, (List) first, 1));
                return UnitValue.INSTANCE;
            }
            case 20: {
                // Moment created: (moment, error code, message), exactly one of moment and error
                // code set; the caller's callback gets (success, error text).
                ResultCallback4 callback = (ResultCallback4) this.target;
                boolean success = first != null;
                String error = null;
                if (!success) {
                    error = third != null ? (String) third : (String) second;
                }
                callback.invoke(success, error);
                return UnitValue.INSTANCE;
            }
            case 21: {
                // Next page of profile posts: (profile, posts, error); ShowRouteMessage kind 2
                // appends the posts and clears needsRefresh.
                ProfileActivity activity = (ProfileActivity) this.target;
                activity.handler.post(new ShowRouteMessage(activity, second, 2));
                return UnitValue.INSTANCE;
            }
            case 22: {
                // Voice channels of a group: (channels, my_role or error message, can_manage);
                // ActivityTask kind 21 rebuilds the fragment's list.
                VoiceChannelFragment fragment = (VoiceChannelFragment) this.target;
                boolean canManage = third instanceof Boolean && (Boolean) third;
                fragment.mainHandler.post(new ActivityTask(fragment, (List) first, (String) second, canManage));
                return UnitValue.INSTANCE;
            }
            case 23:
                return decryptPush((Context) this.target, (String) first, (byte[]) second, (byte[]) third);
            case 14:
                return invoke(first, second);
            default:
                throw new IllegalArgumentException("ChannelCallback: no kind " + this.kind);
        }
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (this.kind == 14) {
            // Moderator reply in a live stream: (sent message, error).
            LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.target;
            String error = (String) second;
            activity.runOnUiThread(() -> {
                if (isGone(activity)) {
                    return;
                }
                if (first != null && error == null) {
                    MessageBanner.showSuccess(activity, activity.getString(R.string.fti_live_mod_reply_sent));
                } else {
                    MessageBanner.showError(activity, error != null && !StringsKt.isBlank(error) ? error : activity.getString(R.string.fti_live_mod_reply_failed));
                }
            });
            return UnitValue.INSTANCE;
        }
        return invoke(first, second, null);
    }

    /**
     * Opens a push envelope addressed to this device's hybrid key [fpr]: the private key blob
     * that PushKeyManager.ensureKeyPair stored (AES-GCM under the keystore key, AAD
     * "ft-push-priv-v1|fpr", IV first) is unwrapped into ML-KEM secret key (2400 bytes), X25519
     * secret key (32) and X25519 public key (32), and the envelope is opened with them under
     * [aad]. Null when the key is not this device's or anything fails.
     */
    private static byte[] decryptPush(Context context, String fpr, byte[] envelope, byte[] aad) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("ft_push_hybrid", 0);
        String storedFpr = prefs.getString("fpr", null);
        String privBlob = prefs.getString("priv", null);
        if (storedFpr == null || privBlob == null || !storedFpr.equals(fpr)) {
            return null;
        }
        byte[] packed = null;
        try {
            SecretKey wrapKey = PushKeyManager.getOrCreateKey(false);
            if (wrapKey == null) {
                return null;
            }
            byte[] blob = Base64.decode(privBlob, 2);
            // GCM IVs of the keystore cipher are 12 bytes.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, wrapKey, new GCMParameterSpec(128, blob, 0, 12));
            cipher.updateAAD(("ft-push-priv-v1|" + fpr).getBytes(TextEncodings.ENCODING));
            packed = cipher.doFinal(blob, 12, blob.length - 12);
            if (packed.length != 2464) {
                return null;
            }
            byte[] dkM = Arrays.copyOfRange(packed, 0, 2400);
            byte[] skX = Arrays.copyOfRange(packed, 2400, 2432);
            byte[] pkX = Arrays.copyOfRange(packed, 2432, 2464);
            try {
                return KombiCipher.openBlob(64, "push", envelope, dkM, skX, aad, pkX);
            } finally {
                Arrays.fill(dkM, (byte) 0);
                Arrays.fill(skX, (byte) 0);
            }
        } catch (Throwable e) {
            return null;
        } finally {
            if (packed != null) {
                Arrays.fill(packed, (byte) 0);
            }
        }
    }
}
