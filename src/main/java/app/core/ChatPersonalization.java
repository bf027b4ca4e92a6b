package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per-chat personalisation kept in the "chat_personalization_v1" preferences: background,
 * bubble colours and sizes, sender colours, mute and personalisation-off times, starred, struck
 * and hidden message ids. Keys are scoped to a chat: a positive id gives "p{id}_", any other id
 * "g{-id}_" (id 0 holds the defaults for all chats), followed by the setting's name.
 */
public final class ChatPersonalization {
    public final Context context;
    private SharedPreferences preferences;

    public ChatPersonalization(Context context) {
        this.context = context;
    }

    public SharedPreferences prefs() {
        if (this.preferences == null) {
            this.preferences = this.context.getSharedPreferences("chat_personalization_v1", 0);
        }
        return this.preferences;
    }

    public SharedPreferences getPrefs() {
        return prefs();
    }

    public SharedPreferences getPreferences() {
        return prefs();
    }

    public static String key(int chatId, String name) {
        return (chatId > 0 ? "p" + chatId : "g" + (-chatId)) + "_" + name;
    }

    public static String keyFor(int chatId, String name) {
        return key(chatId, name);
    }

    public static String scopedKey(int chatId, String name) {
        return key(chatId, name);
    }

    public static String prefKey(int chatId, String name) {
        return key(chatId, name);
    }

    public static String buildKey(int chatId, String name) {
        return key(chatId, name);
    }

    /** The colour chosen for one member (slot) of a conversation. */
    public static String slotKey(int conversationId, int slot) {
        return key(conversationId, "color_" + slot);
    }

    public static String colorKey(int groupId, int userId) {
        return slotKey(groupId, userId);
    }

    public static String backgroundKey(int chatId) {
        return key(chatId, "bg_image_uri");
    }

    /** A chat's integer setting, else the all-chats default (id 0), else the given default. */
    public int intSetting(int chatId, int defaultValue, String name) {
        SharedPreferences prefs = prefs();
        return prefs.getInt(key(chatId, name), prefs.getInt(key(0, name), defaultValue));
    }

    public int myBubbleColor(int chatId) {
        return intSetting(chatId, 0, "my_bubble_color");
    }

    public int theirBubbleColor(int chatId) {
        return intSetting(chatId, 0, "their_bubble_color");
    }

    /** Stores a chat's integer setting (chat 0: the default of all chats) and tells listeners. */
    public void setIntSetting(int chatId, String name, int value) {
        prefs().edit().putInt(key(chatId, name), value).apply();
        notifyChanged(chatId);
    }

    public void setMyBubbleColor(int chatId, int color) {
        setIntSetting(chatId, "my_bubble_color", color);
    }

    public void setTheirBubbleColor(int chatId, int color) {
        setIntSetting(chatId, "their_bubble_color", color);
    }

    /** The bubble shape: 0 rounded, 1 square, 2 pill. */
    public void setBubbleShape(int chatId, int shape) {
        setIntSetting(chatId, "bubble_shape", shape);
    }

    /** The message text size in sp ("font_size_dp", read by the chat as sp). */
    public void setTextSize(int chatId, int sizeSp) {
        setIntSetting(chatId, "font_size_dp", sizeSp);
    }

    /** The chat's own notification sound ("custom_sound_uri"), as ChatSoundAction stores it. */
    public void setSoundUri(int chatId, String uri) {
        prefs().edit().putString(scopedKey(chatId, "custom_sound_uri"), uri).apply();
    }

    /** The shown name of the chat's own notification sound ("custom_sound_label"). */
    public void setSoundName(int chatId, String name) {
        prefs().edit().putString(scopedKey(chatId, "custom_sound_label"), name).apply();
    }

    /** A chat's string setting, else the all-chats default (id 0), else the given default. */
    public String getString(int chatId, String name, String defaultValue) {
        SharedPreferences prefs = prefs();
        String value = prefs.getString(key(chatId, name), null);
        return value != null ? value : prefs.getString(key(0, name), defaultValue);
    }

    /** The solid chat background colour; 0 when none is set. */
    public int backgroundColor(int chatId) {
        return intSetting(chatId, 0, "bg_color");
    }

    /** The name of the chat background gradient; "" when none is set. */
    public String backgroundGradient(int chatId) {
        return getString(chatId, "bg_gradient", "");
    }

    /** The chat's wallpaper file, else the all-chats one; null when neither is set. */
    public String backgroundImageUrl(int chatId) {
        SharedPreferences prefs = prefs();
        String value = prefs.getString(key(chatId, "bg_image_uri"), null);
        return value != null ? value : prefs.getString(key(0, "bg_image_uri"), null);
    }

    /** Whether new bubbles of a chat animate in ("bubble_animation"; on unless turned off). */
    public boolean bubbleAnimationEnabled(int chatId) {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(key(chatId, "bubble_animation"), prefs.getBoolean(key(0, "bubble_animation"), true));
    }

    /** Whether a chat's bubbles are tinted with the chosen colours ("bubble_tint"; off by default). */
    public boolean bubbleTintEnabled(int chatId) {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(key(chatId, "bubble_tint"), prefs.getBoolean(key(0, "bubble_tint"), false));
    }

    /** The member colours of a group chat, by user id. */
    public Map<Integer, Integer> senderColors(int groupId) {
        String prefix = key(groupId, "color_");
        LinkedHashMap<Integer, Integer> colors = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof Integer) {
                try {
                    colors.put(Integer.parseInt(entry.getKey().substring(prefix.length())), (Integer) entry.getValue());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return colors;
    }

    public long getMuteUntil(int chatId) {
        return prefs().getLong(key(chatId, "mute_until"), 0L);
    }

    public void setMuteUntil(int chatId, long until) {
        prefs().edit().putLong(key(chatId, "mute_until"), until).apply();
    }

    public boolean isMutedIndefinitely(int chatId) {
        return getMuteUntil(chatId) == Long.MAX_VALUE;
    }

    /** Personalisation of a chat is off until the stored time (Long.MAX_VALUE: until turned on again; 0: on). */
    public void setUntil(int chatId, long until) {
        prefs().edit().putLong(key(chatId, "personalization_off_until"), until).apply();
    }

    public boolean isPersonalized(int chatId) {
        return prefs().getLong(key(chatId, "personalization_off_until"), 0L) <= System.currentTimeMillis();
    }

    public boolean isEnabled(int chatId) {
        return isPersonalized(chatId);
    }

    /** Records that a chat's look changed, so preference listeners redraw it. */
    public void notifyChanged(int chatId) {
        prefs().edit().putLong(key(chatId, "changed_at"), System.currentTimeMillis()).apply();
    }

    private Set<Integer> idSet(int chatId, String name) {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        String stored = prefs().getString(key(chatId, name), "");
        if (stored != null) {
            for (String part : stored.split(",")) {
                try {
                    if (part.trim().length() != 0) {
                        ids.add(Integer.parseInt(part.trim()));
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ids;
    }

    /** Ids stored comma-joined under scopedKey(chatId, "starred_ids"). */
    public Set<Integer> getStarredIds(int chatId) {
        return idSet(chatId, "starred_ids");
    }

    public Set<Integer> getStruckIds(int chatId) {
        return idSet(chatId, "struck_ids");
    }

    public Set<Integer> hiddenFor(int chatId) {
        return idSet(chatId, "hidden_ids");
    }

    /** Whether personalisation is on for a chat (the name the chat menus use). */
    public boolean isEnabledFor(int chatId) {
        return isPersonalized(chatId);
    }

    public void setMutedUntil(int chatId, long until) {
        setMuteUntil(chatId, until);
    }

    /** Whether a chat is muted now (until a time still ahead, or indefinitely). */
    public boolean isMuted(int chatId) {
        return getMuteUntil(chatId) > System.currentTimeMillis();
    }

    /** Pins or unpins a chat in the chat list ("is_pinned"). */
    public void setFlag(int chatId, boolean pinned) {
        prefs().edit().putBoolean(key(chatId, "is_pinned"), pinned).apply();
    }

    /** The pinned list entries, as "id:priority" keys, in the order they were pinned. */
    public LinkedHashSet<String> pinnedKeys() {
        Set<String> stored = prefs().getStringSet("pinned_keys", null);
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        if (stored != null) {
            keys.addAll(stored);
        }
        return keys;
    }

    /** The nickname given to a chat partner; "" when none is set. */
    public String getNickname(int chatId) {
        return prefs().getString(key(chatId, "nickname"), "");
    }

    public void clearNickname(int chatId) {
        prefs().edit().remove(key(chatId, "nickname")).apply();
        notifyChanged(chatId);
    }

    /** The starred message ids of a chat (the list the chat's starred sheet shows). */
    public Set<Integer> getMessageIds(int chatId) {
        return getStarredIds(chatId);
    }

    /**
     * Removes a chat's wallpaper setting; a wallpaper file kept in the app's own files is deleted
     * with it.
     */
    public void clearBackgroundImage(int chatId) {
        String path = prefs().getString(key(chatId, "bg_image_uri"), null);
        try {
            if (path != null && path.startsWith(context.getFilesDir().getAbsolutePath())) {
                new java.io.File(path).delete();
            }
        } catch (Throwable ignored) {
        }
        prefs().edit().remove(key(chatId, "bg_image_uri")).apply();
        notifyChanged(chatId);
    }

    public void setBubbleColor(int chatId, int color) {
        setMyBubbleColor(chatId, color);
    }

    public void setTextColor(int chatId, int color) {
        setIntSetting(chatId, "text_color", color);
    }

    public void setAccentColor(int chatId, int color) {
        setIntSetting(chatId, "accent_color", color);
    }

    public void setFontSize(int chatId, int sizeSp) {
        setTextSize(chatId, sizeSp);
    }

    /**
     * Applies a preset theme: its background colour and gradient replace any wallpaper image,
     * and its bubble colours are stored for both sides.
     */
    public void applyTheme(int chatId, ThemeChoice theme) {
        clearBackgroundImage(chatId);
        prefs().edit()
                .putInt(key(chatId, "bg_color"), theme.backgroundColor)
                .putString(key(chatId, "bg_gradient"), theme.backgroundGradient)
                .putInt(key(chatId, "my_bubble_color"), theme.myBubbleColor)
                .putInt(key(chatId, "their_bubble_color"), theme.theirBubbleColor)
                .apply();
        notifyChanged(chatId);
    }
}
