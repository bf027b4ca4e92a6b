package app.core;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.WikiArticleActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Serves two roles. With type 3 it writes JSON into a JsonStringWriter through the print methods.
 * Otherwise it is an OkHttp callback whose type chooses the target class.
 */
public class CallbackHandler implements Callback {
    public int type;
    public final Object target;
    public boolean enabled;

    /**
     * The print methods all cast target to JsonStringWriter, so they are used only with instances
     * from this constructor.
     */
    public CallbackHandler(JsonStringWriter writer) {
        this.type = 3;
        this.target = writer;
        this.enabled = true;
    }

    public void markNotFirst() {
        this.enabled = false;
    }

    public void printByte(byte b) {
        ((JsonStringWriter) this.target).write(String.valueOf((long) b));
    }

    public void printChar(char c) {
        JsonStringWriter writer = (JsonStringWriter) this.target;
        // Capacity for one more character is reserved before the direct array write.
        writer.ensureAdditionalCapacity(writer.size, 1);
        ((char[]) writer.buffer)[writer.size++] = c;
    }

    public void printInt(int value) {
        ((JsonStringWriter) this.target).write(String.valueOf((long) value));
    }

    public void printLong(long value) {
        ((JsonStringWriter) this.target).write(String.valueOf(value));
    }

    public void printRaw(String value) {
        ((JsonStringWriter) this.target).write(value);
    }

    public void printShort(short value) {
        ((JsonStringWriter) this.target).write(String.valueOf((long) value));
    }

    // Writes the value in double quotes, escaping the characters that need it
    public void printQuoted(String value) {
        JsonStringWriter writer = (JsonStringWriter) this.target;
        // The two extra characters are the opening and closing quotes.
        int needed = value.length() + 2;
        writer.ensureAdditionalCapacity(writer.size, needed);
        char[] chars = (char[]) writer.buffer;
        int start = writer.size;
        int first = start + 1;
        chars[start] = '"';
        int length = value.length();
        // Fast path: the whole string is copied first, then scanned. If nothing needs escaping,
        // only the closing quote is added.
        value.getChars(0, length, chars, first);
        int end = length + first;
        for (int pos = first; pos < end; pos++) {
            char ch = chars[pos];
            byte[] markers = JsonEscapes.ESCAPE_MARKERS;
            // Characters at or beyond the marker table's length are never escaped.
            if (ch < markers.length && markers[ch] != 0) {
                // Rewrite the rest of the string from the first character needing an escape
                int total = value.length();
                // index maps back to the source string: buffer position pos holds value[pos -
                // first], so rewriting starts exactly at the first escaped character.
                for (int index = pos - first; index < total; index++) {
                    // Two characters are reserved per step, enough for a plain character or a
                    // backslash pair. Every write fetches writer.buffer again after a capacity
                    // check, rather than using chars.
                    writer.ensureAdditionalCapacity(pos, 2);
                    char current = value.charAt(index);
                    byte[] escapeMarkers = JsonEscapes.ESCAPE_MARKERS;
                    int next;
                    if (current < escapeMarkers.length) {
                        byte marker = escapeMarkers[current];
                        if (marker != 0) {
                            // Marker 1 means the full text in ESCAPE_STRINGS is used. Any other
                            // non-zero marker is the character written after a backslash.
                            if (marker == 1) {
                                String escaped = JsonEscapes.ESCAPE_STRINGS[current];
                                writer.ensureAdditionalCapacity(pos, escaped.length());
                                char[] escapedTarget = (char[]) writer.buffer;
                                escaped.getChars(0, escaped.length(), escapedTarget, pos);
                                pos = writer.size = escaped.length() + pos;
                                continue;
                            }
                            char[] shortTarget = (char[]) writer.buffer;
                            shortTarget[pos] = '\\';
                            shortTarget[pos + 1] = (char) marker;
                            pos += 2;
                            writer.size = pos;
                            continue;
                        }
                        char[] plainTarget = (char[]) writer.buffer;
                        next = pos + 1;
                        plainTarget[pos] = current;
                    } else {
                        char[] plainTarget = (char[]) writer.buffer;
                        next = pos + 1;
                        plainTarget[pos] = current;
                    }
                    pos = next;
                }
                writer.ensureAdditionalCapacity(pos, 1);
                ((char[]) writer.buffer)[pos] = '"';
                writer.size = pos + 1;
                return;
            }
        }
        chars[end] = '"';
        writer.size = end + 1;
    }

    /**
     * No-ops: this writer produces output with no indentation or spacing.
     */
    public void endIndent() {
    }

    public void writeSpace() {
    }

    @Override
    public void onFailure(Call call, IOException error) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                AboutFragment aboutFragment = (AboutFragment) target;
                // OkHttp runs callbacks off the main thread, so UI work is posted to each target's
                // handler.
                aboutFragment.uiHandler.post(new ActivityTask(aboutFragment, this.enabled, error, 0));
                return;
            }
            case 2:
                // Failures for type 2 are ignored.
                return;
            case 4: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) target;
                liveCameraActivity.mainHandler.post(new LiveCameraTask4(liveCameraActivity, 22));
                return;
            }
            // Every other type treats target as a WikiArticleActivity.
            default: {
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) target;
                wikiArticleActivity.handler.post(new WikiTask(wikiArticleActivity, this.enabled, 0));
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int type = this.type;
        String str = "";
        Object target = this.target;
        boolean ok = false;
        switch (type) {
            case 0: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // A body that cannot be read leaves str empty, and the empty text is still
                        // posted.
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                } catch (Exception unused) {
                }
                response.close();
                AboutFragment aboutFragment = (AboutFragment) target;
                aboutFragment.uiHandler.post(new ActivityTask(aboutFragment, str, this.enabled, 1));
                return;
            }
            case 2: {
                ChatActivity chatActivity = (ChatActivity) target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    JSONObject json = new JSONObject(str);
                    response.close();
                    if (json.optBoolean("success")) {
                        String displayName = json.optString("display_name");
                        // Blank fields and the literal text "null" are both treated as missing.
                        if (!StringUtils.isBlank(displayName) && !displayName.equals("null")) {
                            ok = true;
                        }
                        if (!ok) {
                            displayName = null;
                        }
                        String username = json.optString("username");
                        if (StringUtils.isBlank(username) || username.equals("null")) {
                            username = null;
                        }
                        String profilePic = json.optString("profile_pic");
                        if (StringUtils.isBlank(profilePic) || profilePic.equals("null")) {
                            profilePic = null;
                        }
                        Set set = PeerNameCache.pendingLookups;
                        Context applicationContext = chatActivity.getApplicationContext();
                        // The cached name is the display name, or the username when there is none.
                        PeerNameCache.storeName(applicationContext, chatActivity.userId, displayName != null ? displayName : username);
                        Handler handler = chatActivity.mainHandler;
                        boolean enabled = this.enabled;
                        handler.post(new ActionRunnable5(chatActivity, displayName, username, enabled, profilePic, 4));
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 4: {
                // Only the HTTP status matters here, and the body is never read.
                if (response.isSuccessful()) {
                    ok = true;
                }
                response.close();
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) target;
                liveCameraActivity.mainHandler.post(new ScreenUpdateTask(ok, liveCameraActivity, this.enabled, 1));
                return;
            }
            default: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    response.close();
                    JSONObject result = new JSONObject(str);
                    if (result.optBoolean("success")) {
                        ok = true;
                    }
                } catch (Exception unused) {
                    ok = false;
                }
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) target;
                wikiArticleActivity.handler.post(new ScreenUpdateTask(wikiArticleActivity, ok, this.enabled, 7));
                return;
            }
        }
    }

    public CallbackHandler(int type, Object target, boolean enabled) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * The no-argument form is type 1 with no target.
     */
    public CallbackHandler() {
        this(1, null, false);
    }

    /**
     * Type 6 keeps a JSONObject as target.
     */
    public CallbackHandler(JSONObject target, boolean enabled) {
        this.type = 6;
        this.enabled = enabled;
        this.target = target;
    }
}
