/*
 * Applies one UI update to WikiArticleActivity, chosen by kind. Kind 0 refreshes the bookmark
 * icon. Kinds 1 to 4 show an empty-state screen with a title and message resource pair, always
 * passing true. Kind 5 flips the bookmark flag and refreshes the icon. Any other kind flips the
 * flag, refreshes the icon and shows an error banner. Only kind 4 and the default branch check
 * whether the activity is finishing or destroyed first.
 */
package app.core;

import me.velrator.friendstime.WikiArticleActivity;

public final class WikiArticleTask implements Runnable {
    public final int kind;
    public final WikiArticleActivity activity;

    public WikiArticleTask(WikiArticleActivity wikiArticleActivity, int i) {
        this.kind = i;
        this.activity = wikiArticleActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                WikiArticleActivity wikiArticleActivity = this.activity;
                int i = WikiArticleActivity.DEFAULT_VALUE;
                wikiArticleActivity.updateBookmarkIcon();
                return;
            // Kinds 1 and 2 show the same title and message pair.
            case 1:
                WikiArticleActivity wikiArticleActivity2 = this.activity;
                String string = wikiArticleActivity2.getString(2131966461);
                string.getClass();
                String string2 = wikiArticleActivity2.getString(2131966462);
                string2.getClass();
                wikiArticleActivity2.showEmptyState(string, string2, true);
                return;
            case 2:
                WikiArticleActivity wikiArticleActivity3 = this.activity;
                String string3 = wikiArticleActivity3.getString(2131966461);
                string3.getClass();
                String string4 = wikiArticleActivity3.getString(2131966462);
                string4.getClass();
                wikiArticleActivity3.showEmptyState(string3, string4, true);
                return;
            case 3:
                WikiArticleActivity wikiArticleActivity4 = this.activity;
                String string5 = wikiArticleActivity4.getString(2131966466);
                string5.getClass();
                String string6 = wikiArticleActivity4.getString(2131966467);
                string6.getClass();
                wikiArticleActivity4.showEmptyState(string5, string6, true);
                return;
            case 4:
                WikiArticleActivity wikiArticleActivity5 = this.activity;
                // Skipped while the activity is finishing or destroyed, so no empty state is drawn
                // on a dying screen.
                if (!wikiArticleActivity5.isFinishing() && !wikiArticleActivity5.isDestroyed()) {
                    String string7 = wikiArticleActivity5.getString(2131960287);
                    string7.getClass();
                    String string8 = wikiArticleActivity5.getString(2131966465);
                    string8.getClass();
                    wikiArticleActivity5.showEmptyState(string7, string8, true);
                    return;
                }
                return;
            case 5:
                WikiArticleActivity wikiArticleActivity6 = this.activity;
                // The flag is flipped before updateBookmarkIcon so the icon reflects the new
                // value.
                wikiArticleActivity6.bookmarked = !wikiArticleActivity6.bookmarked;
                wikiArticleActivity6.updateBookmarkIcon();
                return;
            default:
                WikiArticleActivity wikiArticleActivity7 = this.activity;
                // Flips bookmarked and refreshes the icon, then shows the error banner, all only
                // while the activity is still alive.
                if (!wikiArticleActivity7.isFinishing() && !wikiArticleActivity7.isDestroyed()) {
                    wikiArticleActivity7.bookmarked = !wikiArticleActivity7.bookmarked;
                    wikiArticleActivity7.updateBookmarkIcon();
                    String string9 = wikiArticleActivity7.getString(2131966438);
                    string9.getClass();
                    MessageBanner.showError(wikiArticleActivity7, string9);
                    return;
                }
                return;
        }
    }
}
