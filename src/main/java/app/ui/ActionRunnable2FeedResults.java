/*
 * Rebuilds a feed screen's content layout from three JSON arrays held in the runnable's slots:
 * groups, channels and posts. Each non-empty array adds a section header followed by one row per
 * JSON object. Each row gets a ClickListener2 carrying the item id, the screen and a kind: 0 for
 * groups, 1 for channels and 2 for posts. Nothing is touched unless the screen is added and has a
 * content layout, and the layout is hidden when no section was added.
 */
package app.ui;

import android.widget.LinearLayout;

import app.core.ListUtils;
import app.core.ListUtils2;
import app.core.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Case 1 of ActionRunnable2.run(), moved out unchanged (slots read from the runnable). It was written
 * for another version of the feed search screen (FeedScreen and its ClickListener2 kinds exist nowhere);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class ActionRunnable2FeedResults {
    private ActionRunnable2FeedResults() {
    }

    /**
     * Slot order is fixed: first is the screen, second the groups, third the channels and fourth
     * the posts; a null array skips its section.
     */
    static void showFeedResults(ActionRunnable2 self) {
        Object fourth = self.fourth;
        Object third = self.third;
        Object second = self.second;
        Object first = self.first;
                FeedScreen feedScreen = (FeedScreen) first;
                JSONArray groups = (JSONArray) second;
                JSONArray channels = (JSONArray) third;
                JSONArray posts = (JSONArray) fourth;
                LinearLayout layout;
                // The layout is read only after isAdded() holds; when either check fails the
                // method returns without setting contentShown or changing any view.
                if (feedScreen.isAdded() && (layout = feedScreen.contentLayout) != null) {
                    feedScreen.contentShown = true;
                    boolean hasContent = false;
                    // Clearing first means a second call replaces the earlier rows instead of
                    // adding more below them.
                    layout.removeAllViews();
                    if (groups != null && groups.length() > 0) {
                        hasContent = true;
                        String header = feedScreen.getString(2131959365);
                        layout.addView(feedScreen.createSectionHeader(header));
                        int length = groups.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject group = groups.optJSONObject(index);
                            // Entries that are not JSON objects are skipped without a row.
                            if (group != null) {
                                int id = group.optInt("", 0);
                                String name = group.optString("name");
                                if (StringUtils.isBlank(name)) {
                                    name = feedScreen.getString(2131959368);
                                }
                                String category = group.optString("category");
                                String avatar = group.optString("avatar");
                                // optString turns a JSON null into the text "null" and a missing
                                // key into an empty string, so the three checks together map a
                                // missing, blank or null avatar to null.
                                if (avatar == null || StringUtils.isBlank(avatar) || avatar.equals("null")) {
                                    avatar = null;
                                }
                                int likes = group.optInt("likes_count", 0);
                                String[] parts = new String[2];
                                // A blank category becomes null so that listOfNonNull drops it; a
                                // group with no category gets only its likes text as subtitle.
                                if (StringUtils.isBlank(category)) {
                                    category = null;
                                }
                                parts[0] = category;
                                parts[1] = HttpUrls.concat(likes, "");
                                String subtitle = ListUtils2.join(ListUtils.listOfNonNull(parts), "", null, null, 0, null, 62);
                                layout.addView(feedScreen.createItemRow(avatar, "", name, subtitle, false, new ClickListener2(id, feedScreen, 0)));
                            }
                        }
                    }
                    if (channels != null && channels.length() > 0) {
                        hasContent = true;
                        String header = feedScreen.getString(2131959364);
                        layout.addView(feedScreen.createSectionHeader(header));
                        int length = channels.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject channel = channels.optJSONObject(index);
                            if (channel != null) {
                                int id = channel.optInt("", 0);
                                String name = channel.optString("name");
                                if (StringUtils.isBlank(name)) {
                                    name = feedScreen.getString(2131959367);
                                }
                                int members = channel.optInt("members_count", 0);
                                String avatar = channel.optString("avatar");
                                if (avatar == null || StringUtils.isBlank(avatar) || avatar.equals("null")) {
                                    avatar = null;
                                }
                                // The member count is passed as the format argument of the string
                                // resource.
                                String membersText = feedScreen.getString(2131959375, Integer.valueOf(members));
                                layout.addView(feedScreen.createItemRow(avatar, "", name, membersText, false, new ClickListener2(id, feedScreen, 1)));
                            }
                        }
                    }
                    if (posts != null && posts.length() > 0) {
                        String header = feedScreen.getString(2131959366);
                        layout.addView(feedScreen.createSectionHeader(header));
                        int length = posts.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject post = posts.optJSONObject(index);
                            if (post != null) {
                                int id = post.optInt("", 0);
                                String name = post.optString("display_name");
                                // The name falls back in order: display_name, then username, then
                                // a string resource when both are blank.
                                if (StringUtils.isBlank(name)) {
                                    String username = post.optString("username");
                                    if (StringUtils.isBlank(username)) {
                                        name = feedScreen.getString(2131959369);
                                    } else {
                                        name = username;
                                    }
                                }
                                String rawContent = post.optString("content");
                                // Content is trimmed before the blank test, so whitespace-only
                                // content also takes the fallback string.
                                String content = StringUtils.trim(rawContent).toString();
                                if (StringUtils.isBlank(content)) {
                                    content = feedScreen.getString(2131959376);
                                }
                                String avatar = post.optString("profile_pic");
                                if (avatar == null || StringUtils.isBlank(avatar) || avatar.equals("null")) {
                                    avatar = null;
                                }
                                int likes = post.optInt("likes_count", 0);
                                int comments = post.optInt("comments_count", 0);
                                // Unlike the group and channel subtitles, this one is built from
                                // the likes and comments counts and then handed to appendAndBuild
                                // with a newline and the content.
                                String subtitle = AppUtils2.appendAndBuild(new StringBuilder("").append(likes).append("").append(comments), "\n", content);
                                // Post rows are the only ones created with true as the fifth
                                // argument.
                                layout.addView(feedScreen.createItemRow(avatar, "", name, subtitle, true, new ClickListener2(id, feedScreen, 2)));
                            }
                        }
                        // As in the other sections, a non-empty array counts as content even if
                        // none of its entries was an object and no row was added.
                        hasContent = true;
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE, so an empty result takes the layout
                    // out of the screen's arrangement.
                    layout.setVisibility(hasContent ? 0 : 8);
                }
                return;
    }
}
