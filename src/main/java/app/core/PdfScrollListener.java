/*
 * Runs on every scroll of the page list, turns the top row's position into a one-based page number
 * and writes it, with the renderer's page count, into the admin PDF status text.
 */
package app.core;

import android.graphics.pdf.PdfRenderer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminPdfActivity;
import me.velrator.friendstime.R;

/** Keeps the admin PDF's status line at "page n of count" for the first visible page. */
public final class PdfScrollListener extends RecyclerView.OnScrollListener {
    public final AdminPdfActivity activity;
    public final PdfRenderer renderer;

    public PdfScrollListener(AdminPdfActivity activity, PdfRenderer renderer) {
        this.activity = activity;
        this.renderer = renderer;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Without a LinearLayoutManager there is no first-visible lookup, so the text stays as it
        // is.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        // The lookup returns -1 when no row is shown, and nothing is written then.
        if (first >= 0) {
            // Rows count from 0: top row 0 of a 12-page file reads as page 1 of 12.
            activity.statusText.setText(activity.getString(R.string.admin_pdf_page_count, first + 1, renderer.getPageCount()));
        }
    }
}
