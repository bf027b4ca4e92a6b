/*
 * Requests one page's details with an authenticated GET, optionally paging older posts with a
 * before-cursor, and hands the reply to a PokeResponseListener. The tag goes along with each
 * request.
 */
package app.core;

import java.net.URLEncoder;

import me.velrator.friendstime.PageDetailActivity;

public final class PageLoader {
    public final PageDetailActivity activity;
    public final String tag;

    public PageLoader(PageDetailActivity pageDetailActivity, String str) {
        this.activity = pageDetailActivity;
        this.tag = str;
    }

    /**
     * Kotlin-style default-argument entry: bit 2 of i2 drops str and bit 4 drops the callback,
     * whatever was passed.
     */
    public static void loadPage$default(PageLoader pageLoader, int i, String str, ActionDispatcher4 actionDispatcher4, ValueTransform valueTransform, int i2) {
        try {
            if ((i2 & 2) != 0) {
                str = null;
            }
            ActionDispatcher4 callback = (i2 & 4) != 0 ? null : actionDispatcher4;
            // A null or blank cursor adds nothing. Otherwise the cursor is URL-encoded as UTF-8;
            // for example page 7 with "a b" gives "...page_id=7&posts_before=a+b".
            String str2 = (str == null || StringUtils.isBlank(str)) ? "" : "&posts_before=" + URLEncoder.encode(str, "UTF-8");
            // The reply (the first value) goes on to the page listener.
            PokeResponseListener listener = new PokeResponseListener(callback, valueTransform, 10);
            ResultCallback onReply = (reply, unused) -> listener.invoke(reply);
            AuthRequests.getAuthenticated(pageLoader.activity, "https://app.example/ajax/api_pages.php?action=show&page_id=" + i + str2, pageLoader.tag,
                    onReply);
        } catch (Throwable thrown) {
            // Checked exceptions from URLEncoder, and any other throwable, reach the caller
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged without declaring checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
