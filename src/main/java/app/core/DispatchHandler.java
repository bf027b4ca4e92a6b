package app.core;

import android.os.Handler;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * One class backs two callbacks of the app: kind 0 is the "move down" accessibility action of a
 * bio-link row (BioLinkEditAdapter), kind 10 the pull-to-refresh of SwipeRefreshHelper. The meaning
 * of first, second and third depends on the callback, so the creator must pass matching objects.
 * (R8 had merged lambdas of AndroidX transition, CameraX, WorkManager and media3 into this class
 * as well; the app never built those forms and the libraries keep their own.)
 */
public final class DispatchHandler implements AccessibilityViewCommand, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchHandler(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        Handler handler = (Handler) this.first;
        HideBannerTask hideBannerTask = (HideBannerTask) this.second;
        // Removing before reposting keeps at most one pending hide task. Each refresh restarts the
        // 30000 ms delay.
        handler.removeCallbacks(hideBannerTask);
        handler.postDelayed(hideBannerTask, 30000L);
        ((Action) this.third).invoke();
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) this.first;
        BioLinkEditAdapter adapter = (BioLinkEditAdapter) this.second;
        view.getClass();
        int bindingAdapterPosition = vh.getBindingAdapterPosition();
        // Moves the item one step down. This is skipped when the holder has no position (-1) or is
        // already last. With 5 items, position 3 calls invoke(3, 4) and position 4 does nothing.
        if (bindingAdapterPosition != -1 && bindingAdapterPosition < adapter.items.size() - 1) {
            ((ResultCallback4) this.third).invoke(Integer.valueOf(bindingAdapterPosition), Integer.valueOf(bindingAdapterPosition + 1));
        }
        // Reports the command as handled even when no move happened.
        return true;
    }
}
