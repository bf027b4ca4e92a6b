package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.velrator.friendstime.WikiArticleActivity;

public final class WikiArticleClickListener implements View.OnClickListener {
    public final WikiArticleActivity activity;
    public final int mode;

    public WikiArticleClickListener(WikiArticleActivity wikiArticleActivity, int i) {
        this.mode = i;
        this.activity = wikiArticleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final WikiArticleActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = WikiArticleActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            case 1:
                int i2 = WikiArticleActivity.DEFAULT_VALUE;
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                if (activity.tocItems.isEmpty()) {
                    String emptyMessage = activity.getString(2131966452);
                    emptyMessage.getClass();
                    MessageBanner.showWarning(activity, emptyMessage);
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String dialogTitle = activity.getString(2131966453);
                    TextView titleView = activity.titleView;
                    if (titleView == null) {
                        Intrinsics.throwUninitializedPropertyAccess("titleView");
                        throw null;
                    }
                    CharSequence titleText = titleView.getText();
                    TaggedHolder dialog = DialogFactory.createDialog(activity, dialogTitle, titleText != null ? titleText.toString() : null, true);
                    for (TocHeading heading : (List<TocHeading>) activity.tocItems) {
                        int level = heading.level;
                        String label = heading.text;
                        if (level >= 3) {
                            label = CommonUtils.concatTwo("", label);
                        }
                        TaggedHolder.addItem(dialog, 2131231387, label, false, null, null, new LinkOpener(activity, heading, 7), 28);
                    }
                    dialog.showDialog();
                }
                break;
            case 2:
                int i3 = WikiArticleActivity.DEFAULT_VALUE;
                activity.submitFeedback(true);
                break;
            case 3:
                int i4 = WikiArticleActivity.DEFAULT_VALUE;
                activity.submitFeedback(false);
                break;
            default:
                int articleId = activity.articleId;
                String firstText = activity.getString(2131960562);
                firstText.getClass();
                String secondText = activity.getString(2131960563);
                secondText.getClass();
                Analytics.logEvent(articleId, activity, "wiki", firstText, secondText);
        }
    }
}
