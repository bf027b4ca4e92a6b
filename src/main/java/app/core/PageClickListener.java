/*
 * Click handler for one Page in PagesFragment. Mode 0 opens PageDetailActivity for that page, and
 * any other mode gives haptic feedback and asks the fragment to load the page's details.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.PageDetailActivity;

public final class PageClickListener implements View.OnClickListener {
    public final int mode;
    public final PagesFragment fragment;
    public final Page page;

    public PageClickListener(PagesFragment pagesFragment, Page page, int i) {
        this.mode = i;
        this.fragment = pagesFragment;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Page page = this.page;
        PagesFragment pagesFragment = this.fragment;
        switch (i) {
            case 0:
                // requireContext throws if the fragment is not attached; the page id travels to
                // the new activity as the page_id extra.
                Intent intent = new Intent(pagesFragment.requireContext(), (Class<?>) PageDetailActivity.class);
                intent.putExtra("page_id", page.pageId);
                pagesFragment.startActivity(intent);
                break;
            default:
                // A null view skips the feedback, but the details still load.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                pagesFragment.loadDetails(page);
                break;
        }
    }
}
