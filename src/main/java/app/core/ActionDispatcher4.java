/*
 * Routes one result of background work to a PageDetailActivity, with the reaction chosen by the
 * action code fixed at construction. Most branches cast the result to the type their code expects
 * and post a task to the activity's mainHandler, so the UI work runs later on the main thread. The
 * edit branch instead launches at once on the calling thread. Every branch returns
 * UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.PageDetailActivity;

public final class ActionDispatcher4 implements UnaryCallback {
    public final int action;
    public final PageDetailActivity activity;

    public ActionDispatcher4(PageDetailActivity pageDetailActivity, int i) {
        this.action = i;
        this.activity = pageDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        PageDetailActivity pageDetailActivity = this.activity;
        switch (this.action) {
            case 0:
                // Codes 0 to 3 post a PageDetailNotifier carrying the Boolean, but codes 1 and 2
                // swap: code 1 posts variant 2 and code 2 posts variant 1.
                pageDetailActivity.mainHandler.post(new PageDetailNotifier(pageDetailActivity, ((Boolean) obj).booleanValue(), 0));
                return unit;
            case 1:
                pageDetailActivity.mainHandler.post(new PageDetailNotifier(pageDetailActivity, ((Boolean) obj).booleanValue(), 2));
                return unit;
            case 2:
                pageDetailActivity.mainHandler.post(new PageDetailNotifier(pageDetailActivity, ((Boolean) obj).booleanValue(), 1));
                return unit;
            case 3:
                pageDetailActivity.mainHandler.post(new PageDetailNotifier(pageDetailActivity, ((Boolean) obj).booleanValue(), 3));
                return unit;
            case 4:
                PageDetailActivity pageDetailActivity2 = this.activity;
                PageReviewsBundle reviews = (PageReviewsBundle) obj;
                // Code 4, code 6 and the default differ only in payload type and task variant: 25,
                // 26 and 23.
                pageDetailActivity2.mainHandler.post(new ActivityTask4(pageDetailActivity2, reviews, 25));
                return unit;
            case 5:
                String str = (String) obj;
                pageDetailActivity.mainHandler.post(new PageDetailTask(pageDetailActivity, 1));
                return unit;
            case 6:
                PageDetailActivity pageDetailActivity3 = this.activity;
                PageBundle page = (PageBundle) obj;
                pageDetailActivity3.mainHandler.post(new ActivityTask4(pageDetailActivity3, page, 26));
                return unit;
            case 7:
                Intent intent = (Intent) obj;
                PageDetailActivity pageDetailActivity4 = this.activity;
                // A missing post id extra reads as 0, giving the key "p:0". Existing content is
                // added only when the cached post has both a non-blank label and non-blank
                // content.
                int intExtra = intent.getIntExtra("edit_post_id", 0);
                PageFeedItem post = (PageFeedItem) pageDetailActivity4.seenKeys.get("p:" + intExtra);
                if (post != null) {
                    String content = post.content;
                    if (!StringUtils.isBlank(post.label) && !StringUtils.isBlank(content)) {
                        intent.putExtra("existing_content", content);
                    }
                }
                pageDetailActivity4.settingsLauncher.launch(intent);
                return unit;
            default:
                PageDetailActivity pageDetailActivity5 = this.activity;
                PageExtras extras = (PageExtras) obj;
                // Any code other than 0 to 7 treats the result as PageExtras.
                pageDetailActivity5.mainHandler.post(new ActivityTask4(pageDetailActivity5, extras, 23));
                return unit;
        }
    }
}
