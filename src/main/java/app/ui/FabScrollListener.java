package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Shows the home feed's scroll-to-top button once the list has scrolled past its first few items
 * and hides it again near the top.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final FloatingActionButton fab;

    public FabScrollListener(LinearLayoutManager layoutManager, FloatingActionButton fab) {
        this.layoutManager = layoutManager;
        this.fab = fab;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first > 3) {
            if (!fab.isShown()) fab.show();
        } else if (fab.isShown()) {
            fab.hide();
        }
    }
}
