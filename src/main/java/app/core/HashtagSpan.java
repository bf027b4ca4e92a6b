/*
 * Clickable text span whose kind selects both the tap action and the drawn style. Kind 0 opens
 * HashtagDetailActivity for the tag. Kind 1 searches friends for the tag using the session's
 * token. Any other kind, including the 2 set by the two-argument constructor, asks for
 * confirmation before opening the tag as a link. updateDrawState uses one colour for every kind:
 * kinds 0 and 1 are bold without underline, and the others are underlined.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.velrator.friendstime.HashtagDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HashtagSpan extends ClickableSpan {

    public final int kind;

    public final ReelsFragment fragment;

    public final String tag;

    public HashtagSpan(String str, ReelsFragment reelsFragment) {
        super();
        // The two-argument form always gets the link behaviour.
        this.kind = 2;
        this.tag = str;
        this.fragment = reelsFragment;
    }

    public final void onClick(View view) {
        int kind = this.kind;
        ReelsFragment fragment = this.fragment;
        String tag = this.tag;
        switch (kind) {
            case 0:
                // Any failure starting the activity is swallowed, such as requireContext throwing
                // on a detached fragment, so the tap then does nothing.
                try {
                    Intent intent = new Intent(fragment.requireContext(), HashtagDetailActivity.class);
                    intent.putExtra("tag", tag);
                    fragment.startActivity(intent);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                SessionStore sessionManager = fragment.session;
                if (sessionManager == null) {
                    // Throws when session was never set; the null assignment after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    sessionManager = null;
                }
                String token = sessionManager.getAuthToken();
                // Without a token the tap is ignored.
                if (token != null) {
                    ResponseHandler handler = new ResponseHandler(fragment, tag, 10);
                    String encode;
                    try {
                        // Encoding keeps spaces, '#' or '&' from breaking the query string; for
                        // example "a b" becomes "a+b".
                        encode = URLEncoder.encode(tag, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Java requires every platform to support UTF-8, so this branch should not
                        // run; rethrow passes the checked exception on without a throws clause.
                        throw rethrow(e);
                    }
                    RequestUtils.enqueue(RequestUtils.buildGetRequest("https://social.example/ajax/api_friends.php?action=search&q=" + encode, token), new ApiResponseParser(15, handler));
                }
                return;
            default:
                Context context2 = view.getContext();
                // view is dereferenced only here, so link-kind spans need a non-null view.
                LinkHelper.confirmOpenLink(context2, tag, null, new LinkCallback(fragment, tag, 3));
                return;
        }
    }

    public final void updateDrawState(TextPaint textPaint) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                super.updateDrawState(textPaint);
                // Every kind uses the same colour; only bold and underline differ.
                textPaint.setColor(-14694184);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                break;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setColor(-14694184);
                textPaint.setUnderlineText(false);
                textPaint.setFakeBoldText(true);
                break;
            default:
                super.updateDrawState(textPaint);
                textPaint.setColor(-14694184);
                textPaint.setUnderlineText(true);
                break;
        }
    }

    /**
     * kind drives both onClick and updateDrawState; any value other than 0 or 1 behaves as the
     * link kind.
     */
    public HashtagSpan(ReelsFragment reelsFragment, String str, int i) {
        super();
        this.kind = i;
        this.fragment = reelsFragment;
        this.tag = str;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to an erased type parameter lets the compiler accept the throw;
        // callers write "throw rethrow(e)" so the branch visibly ends.
        throw (T) thrown;
    }
}
