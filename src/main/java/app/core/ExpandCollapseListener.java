/*
 * Click handler for a post view holder with two behaviours, set by the constructor used: the
 * one-argument form toggles the caption's length, and the adapter form opens or closes the
 * holder's side menu. holder is the only state it reads or changes.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class ExpandCollapseListener implements View.OnClickListener {
    public final PostViewHolder2 holder;
    public final int kind;

    public ExpandCollapseListener(PostViewHolder2 postViewHolder2) {
        this.kind = 0;
        this.holder = postViewHolder2;
    }

    public ExpandCollapseListener(ReelsAdapter reelsAdapter, PostViewHolder2 postViewHolder2) {
        this.kind = 1;
        this.holder = postViewHolder2;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder2 holder = this.holder;
        switch (this.kind) {
            case 0: {
                // Toggles the caption between three lines and its full length.
                TextView caption = holder.caption;
                // The current max line count is the toggle state; any value other than 3 counts as
                // expanded and collapses back to 3 lines with a trailing ellipsis.
                if (caption.getMaxLines() == 3) {
                    caption.setMaxLines(Integer.MAX_VALUE);
                    caption.setEllipsize(null);
                } else {
                    caption.setMaxLines(3);
                    caption.setEllipsize(TextUtils.TruncateAt.END);
                }
                return;
            }
            default:
                // menuOpen holds the menu state; closing is left to ReelsAdapter.closeMenu.
                if (holder.menuOpen) {
                    ReelsAdapter.closeMenu(holder);
                } else {
                    // Set before the animation starts, so a second tap while it runs takes the
                    // close path.
                    holder.menuOpen = true;
                    View panel = holder.menuPanel;
                    panel.setVisibility(View.VISIBLE);
                    // The panel starts 40 px to the left and fully transparent, then slides in and
                    // fades to opaque over 240 ms while the toggle turns 90 degrees.
                    panel.setTranslationX(-40.0F);
                    panel.setAlpha(0.0F);
                    panel.animate().translationX(0.0F).alpha(1.0F).setDuration(240L).start();
                    holder.menuToggle.animate().rotation(90.0F).setDuration(240L).start();
                }
                return;
        }
    }
}
