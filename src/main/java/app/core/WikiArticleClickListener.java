/*
 * Click listener for a wiki article screen, with mode choosing the action. Mode 0 closes the
 * activity, and 1 opens a table-of-contents dialog. Modes 2 and 3 send positive and negative
 * feedback, and any other mode opens a report dialog for the article. The contents dialog lists
 * each heading in tocItems, with the article title as its subtitle. Picking an entry scrolls the
 * content view to that heading's first text match.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.velrator.friendstime.WikiArticleActivity;
import me.velrator.friendstime.WikiHeading;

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
                // getClass() serves only as a null check on the clicked view.
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                // The press animation runs before either branch, so the tap gets feedback even
                // when no headings exist.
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
                    // A null title text is passed as null, not turned into a string.
                    TaggedHolder dialog = DialogFactory.createDialog(activity, dialogTitle, titleText != null ? titleText.toString() : null, true);
                    for (WikiHeading heading : (List<WikiHeading>) activity.tocItems) {
                        int level = heading.getLevel();
                        String label = heading.getText();
                        if (level >= 3) {
                            label = CommonUtils.concatTwo("", label);
                        }
                        // Each row's action captures its own heading, so its scroll target is
                        // fixed per row; the icon resource and trailing arguments are the same for
                        // every row.
                        TaggedHolder.addItem(dialog, 2131231387, label, false, null, null, (Action) () -> {
                            // Scrolls to the line where the heading's text first shows; without a
                            // match or a layout nothing moves. 24 px above keeps it off the edge.
                            int index = activity.contentView.getText().toString().indexOf(heading.getText());
                            android.text.Layout layout = activity.contentView.getLayout();
                            if (index >= 0 && layout != null) {
                                int top = layout.getLineTop(layout.getLineForOffset(index)) + activity.contentView.getTop();
                                activity.scroll.smoothScrollTo(0, top - 24);
                            }
                            return UnitValue.INSTANCE;
                        }, 28);
                    }
                    dialog.showDialog();
                }
                break;
            case 2:
                int i3 = WikiArticleActivity.DEFAULT_VALUE;
                // The boolean tells the two feedback buttons apart: mode 2 sends true, and mode 3
                // sends false.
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
                // Passes the article id and two string resources to the shared report dialog under
                // the "wiki" category.
                ReportHelper.showReportDialog(articleId, activity, "wiki", firstText, secondText);
        }
    }
}
