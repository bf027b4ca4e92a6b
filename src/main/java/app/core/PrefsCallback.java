package app.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import me.velrator.friendstime.SoundLibraryActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of api_sounds.php?action=my_prefs for the sound library: reads the sound chosen for each
 * slot (slot key to name and preview url) and then loads the list of sounds, whose callback
 * (CallbackDispatcher6 kind 4) rebuilds the slot rows with this map. A failed request or an
 * unreadable answer shows the screen's retry bar.
 */
public final class PrefsCallback implements Callback {
    public final SoundLibraryActivity activity;
    public final String token;

    public PrefsCallback(SoundLibraryActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        SoundLibraryActivity activity = this.activity;
        activity.handler.post(activity::showErrorSnackbar);
    }

    @Override
    public void onResponse(Call call, Response response) {
        SoundLibraryActivity activity = this.activity;
        String text = null;
        try {
            ResponseBody body = response.body();
            text = body != null ? body.string() : null;
        } catch (Throwable t) {
            activity.handler.post(activity::showErrorSnackbar);
            return;
        } finally {
            response.close();
        }
        LinkedHashMap<String, ValuePair<String, String>> chosen = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(text == null ? "{}" : text);
            if (!json.optBoolean("success", true)) {
                activity.handler.post(activity::showErrorSnackbar);
                return;
            }
            // Either an object keyed by slot or an array of entries that name their slot.
            JSONObject prefs = json.optJSONObject("prefs");
            if (prefs != null) {
                Iterator<String> keys = prefs.keys();
                while (keys.hasNext()) {
                    String slot = keys.next();
                    JSONObject entry = prefs.optJSONObject(slot);
                    if (entry != null) chosen.put(slot, pairOf(entry));
                }
            } else {
                JSONArray list = json.optJSONArray("prefs");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject entry = list.optJSONObject(i);
                        if (entry == null) continue;
                        String slot = entry.optString("slot", "");
                        if (!slot.isEmpty()) chosen.put(slot, pairOf(entry));
                    }
                }
            }
        } catch (Throwable t) {
            activity.handler.post(activity::showErrorSnackbar);
            return;
        }
        Request request = new Request.Builder()
                .url("https://app.example/ajax/api_sounds.php?action=list")
                .addHeader("Authorization", "Bearer " + token)
                .build();
        HttpClientProvider.getClient(activity).newCall(request)
                .enqueue(new app.ui.CallbackDispatcher6(activity, chosen, 4));
    }

    /** Name and preview url of the sound an entry names; blank or "null" values read as none. */
    private static ValuePair<String, String> pairOf(JSONObject entry) {
        String name = entry.optString("sound_name", entry.optString("name", ""));
        String url = entry.optString("preview_url", entry.optString("url", ""));
        return new ValuePair<>(name.isBlank() || name.equals("null") ? null : name,
                url.isBlank() || url.equals("null") ? null : url);
    }
}
