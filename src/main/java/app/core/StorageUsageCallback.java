/*
 * An OkHttp callback whose mode selects how a storage-pool reply is handled; every result leaves
 * through the activity's handler. Mode 0 reads the raw body, or takes the network exception, and
 * posts it in a LocationRunnable. Any other mode parses a JSON reply, merges its by_category
 * entries into per-bucket totals and posts the JSON and totals together in a UiTaskRunnable2.
 * Failures outside mode 0 produce nothing.
 */
package app.core;

import ft.LocationRunnable;
import java.io.IOException;
import java.util.LinkedHashMap;

import me.velrator.friendstime.StoragePoolActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class StorageUsageCallback implements Callback {
    public final int mode;

    public final StoragePoolActivity activity;

    public StorageUsageCallback(final StoragePoolActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(final Call call, final IOException ex) {
        // Only mode 0 reacts to a network failure. Every other mode returns without posting
        // anything.
        switch (this.mode) {
            case 0:
                StoragePoolActivity storagePoolActivity = this.activity;
                // The exception is passed with tag 29, while onResponse passes the body string
                // with tag 28.
                storagePoolActivity.handler.post(new LocationRunnable(storagePoolActivity, ex, 29));
                return;
            default:
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        Object o = null;

        switch (this.mode) {
            case 0: {
                final StoragePoolActivity storagePoolActivity = this.activity;
                // string stays null when there is no body or reading it throws, and that null is
                // still posted below.
                String string = null;
                try {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        string = body.string();
                    }
                } catch (Throwable ignored) {
                }
                // The response is closed after the read attempt, whether or not string() threw.
                response.close();
                storagePoolActivity.handler.post(new LocationRunnable(storagePoolActivity, string, 28));
                return;
            }
            default:
                try {
                    final ResponseBody body2 = response.body();
                    if (body2 != null) {
                        o = body2.string();
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                // Missing, empty or whitespace-only bodies end here with nothing posted.
                if (o == null || StringsKt.isBlank((String)o)) {
                    return;
                }
                // Malformed responses are ignored.
                try {
                    final JSONObject jsonObject = new JSONObject((String)o);
                    // A missing or false success flag also ends handling without a post.
                    if (!jsonObject.optBoolean("success")) {
                        return;
                    }
                    final LinkedHashMap linkedHashMap = new LinkedHashMap();
                    JSONArray optJSONArray;
                    // A missing by_category is treated as an empty array, so a successful reply
                    // still posts an empty map.
                    if ((optJSONArray = jsonObject.optJSONArray("by_category")) == null) {
                        optJSONArray = new JSONArray();
                    }
                    for (int length = optJSONArray.length(), i = 0; i < length; ++i) {
                        // If an element is not an object, getJSONObject throws. The catch then
                        // drops the whole reply, even if earlier entries were merged.
                        final JSONObject object = optJSONArray.getJSONObject(i);
                        final String optString = object.optString("category");
                        String s;
                        // This acts as a string switch, with each hash match confirmed by equals.
                        // photo, sound and video keep their names, and every other category,
                        // including the empty string optString gives when the key is absent, goes
                        // to file.
                        if (optString != null) {
                            final int hashCode = optString.hashCode();
                            if (hashCode != 106642994) {
                                if (hashCode != 109627663) {
                                    if (hashCode != 112202875 || !optString.equals("video")) {
                                        s = "file";
                                    }
                                    else {
                                        s = "video";
                                    }
                                }
                                else if (optString.equals("sound")) {
                                    s = "sound";
                                }
                                else {
                                    s = "file";
                                }
                            }
                            else if (optString.equals("photo")) {
                                s = "photo";
                            }
                            else {
                                s = "file";
                            }
                        }
                        else {
                            s = "file";
                        }
                        // Entries in the same bucket add up. For example, two file entries (count
                        // 2, bytes 100) and (count 3, bytes 50) become CategoryStat(5, 150). The
                        // LinkedHashMap keeps buckets in first-seen order.
                        final CategoryStat categoryStat = (CategoryStat)linkedHashMap.get(s);
                        linkedHashMap.put(s, new CategoryStat(((categoryStat != null) ? categoryStat.count : 0) + object.optInt("count"), ((categoryStat != null) ? categoryStat.bytes : 0L) + object.optLong("bytes")));
                    }
                    final StoragePoolActivity storagePoolActivity2 = this.activity;
                    // The whole parsed object and the bucket map are posted together with tag 1.
                    storagePoolActivity2.handler.post(new UiTaskRunnable2(storagePoolActivity2, jsonObject, linkedHashMap, 1));
                } catch (Throwable ignored) {
                }
                return;
        }
    }
}
