package app.core;

import org.json.JSONObject;

/**
 * One message sent to a page the user runs, as the owner's inbox shows it: the sender (name,
 * username, avatar), the page, the text and time, and the owner's reply once there is one.
 * {@code reply} and {@code handled} change when the owner answers or dismisses it.
 */
public final class PageMessage {
    public final int id;
    public final String name;
    public final String username;
    public final String avatarUrl;
    public final String pageName;
    public final String text;
    public final String createdAt;
    public String reply;
    public boolean handled;

    public PageMessage(int id, String name, String username, String avatarUrl, String pageName, String text,
            String createdAt, String reply, boolean handled) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.pageName = pageName;
        this.text = text;
        this.createdAt = createdAt;
        this.reply = reply;
        this.handled = handled;
    }

    /** An entry of api_pages.php?action=messages_list; null without a positive id. */
    public static PageMessage fromJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        int id = o.optInt("id", o.optInt("message_id"));
        if (id <= 0) {
            return null;
        }
        String reply = o.isNull("reply_content") ? null : o.optString("reply_content", null);
        String avatar = o.isNull("profile_pic") ? null : o.optString("profile_pic", null);
        boolean handled = o.optBoolean("handled", o.optInt("is_read", 0) == 1) || (reply != null && !reply.isEmpty());
        return new PageMessage(id, o.optString("name", o.optString("sender_name", "")), o.optString("username", ""),
                avatar, o.optString("page_name", ""), o.optString("content", ""), o.optString("created_at", ""),
                reply, handled);
    }
}
