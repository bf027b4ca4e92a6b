/*
 * Click handler for the blog detail screen whose behaviour is fixed by a mode chosen at
 * construction. Mode 0 toggles a like, mode 1 opens a report dialog, mode 2 closes the screen,
 * mode 3 shares the post link, and any other mode opens that link. Every mode except 2 runs the
 * press animation on the clicked view first. All modes read what they need (token, post id, post
 * URL) from the activity at click time, not when the listener is built.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BlogDetailActivity;

import okhttp3.FormBody;

public final class BlogDetailClickListener
   implements View.OnClickListener {
  public final int mode;
  public final BlogDetailActivity activity;

  public BlogDetailClickListener(BlogDetailActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View $this$setSafeClickListener) {
    int mode = this.mode;
    String title = null;
    BlogDetailActivity activity = this.activity;
    switch (mode) {
      case 0:
        int i = BlogDetailActivity.STABLE;
        $this$setSafeClickListener.getClass();
        LazyValue holder = ViewEffects.handlerHolder;
        MotionUtils.animatePress($this$setSafeClickListener);
        String token = activity.authToken;
        // With a null or blank token no request is sent; the user sees a banner built from a
        // string resource instead.
        if (token != null && !StringsKt.isBlank(token)) {
          FormBody.Builder builder = new FormBody.Builder();
          // Posts a form with a single post_id field to the "like_toggle" action; the reply is
          // handled by BlogDetailCallback in its mode 3.
          activity.sendRequest("like_toggle", DrawableFactory.buildForm(activity.postId, builder, "post_id"),
              new BlogDetailCallback(activity, 3));
          break;
        }
        String str = activity.getString(2131955505);
        str.getClass();
        MessageBanner.show(activity, str);
        break;
      case 1:
        int i1 = BlogDetailActivity.STABLE;
        $this$setSafeClickListener.getClass();
        LazyValue holder1 = ViewEffects.handlerHolder;
        MotionUtils.animatePress($this$setSafeClickListener);
        int v = activity.postId;
        String action = activity.getString(2131965981);
        action.getClass();
        String name = activity.getString(2131965980);
        name.getClass();
        // The report is filed under content type "blog" with the post id and two string resources
        // as its texts.
        ReportHelper.showReportDialog(v, activity, "blog", action, name);
        break;
      case 2:
        int i2 = BlogDetailActivity.STABLE;
        // Mode 2 only closes the activity, with no press animation.
        activity.finish();
        break;
      case 3:
        int i3 = BlogDetailActivity.STABLE;
        $this$setSafeClickListener.getClass();
        LazyValue holder3 = ViewEffects.handlerHolder;
        MotionUtils.animatePress($this$setSafeClickListener);
        String url = activity.postUrl;
        // Without a post URL the click shares nothing.
        if (url != null) {
          CharSequence cSummary = ((TextView) activity.findViewById(2131362147)).getText();
          if (cSummary != null) {
            String summary = cSummary.toString();
            if (summary != null) {
              // The title is the text of the summary view when it is non-blank; a null or blank
              // text, such as "   ", falls back to a string resource.
              if (!StringUtils.isBlank(summary)) {
                title = summary;
              }
              if (title == null) {
                String fallback = activity.getString(2131952486);
                fallback.getClass();
                title = fallback;
              }
            } else {
              String fallback = activity.getString(2131952486);
              fallback.getClass();
              title = fallback;
            }
          } else {
            String fallback = activity.getString(2131952486);
            fallback.getClass();
            title = fallback;
          }
          // The shared text is the title, a newline, then the URL.
          ShareHelper.share(activity, url, title, HashUtils.concat(title, "\n", url));
        }
        break;
      default:
        int i4 = BlogDetailActivity.STABLE;
        $this$setSafeClickListener.getClass();
        LazyValue holder4 = ViewEffects.handlerHolder;
        MotionUtils.animatePress($this$setSafeClickListener);
        String link = activity.postUrl;
        // A null link leaves the click with only its press animation.
        if (link != null) {
          UrlRouter.routeUrl(activity, link);
        }
    }
  }
}
