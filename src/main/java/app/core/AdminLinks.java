package app.core;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;

import me.velrator.friendstime.AdminSchirmActivity;

import org.json.JSONObject;

/**
 * Opens the target ("open" object) of an admin screen row: another admin screen by its id with
 * its parameters, or else a link.
 */
public final class AdminLinks {
    private AdminLinks() {
    }

    public static void open(Activity activity, JSONObject target, String title) {
        String screenId = target.optString("screen");
        if (AdminSchirmActivity.ID_PATTERN.matches(screenId)) {
            Intent intent = new Intent(activity, AdminSchirmActivity.class)
                    .putExtra("admin_schirm_id", screenId)
                    .putExtra("admin_schirm_title", target.optString("title", title));
            JSONObject params = target.optJSONObject("params");
            if (params != null) {
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, params.optString(key));
                }
                intent.putExtra("admin_schirm_params", map);
            }
            activity.startActivity(intent);
            return;
        }
        String url = target.optString("url");
        // org.json returns the text "null" for a JSON null, so that counts as no link.
        if (!url.isEmpty() && !url.equals("null")) {
            activity.startActivity(DeepLinkRouter.createWebFallbackIntent(activity, url, title));
        }
    }
}
