/*
 * Connects one list row's views to click handlers. Each handler is a ComposerOptionClick built
 * with this holder and an index from 0 to 6, and the index tells the shared handler which part was
 * tapped. The row and the label always get a handler. The five optional action views get one only
 * when the layout contains them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder15 extends RecyclerView.ViewHolder {
    /**
     * This is assigned before any listener is created, so it is already set on any holder that a
     * ComposerOptionClick receives.
     */
    public final ResultCallback2 callback;
    public final ShapeableImageView thumbnail;
    public final TextView label;

    public ItemViewHolder15(View view, ResultCallback2 callback) {
        super(view);
        this.callback = callback;
        View thumbnailView = view.findViewById(2131362495);
        this.thumbnail = (ShapeableImageView) thumbnailView;
        View labelView = view.findViewById(2131362508);
        this.label = (TextView) labelView;
        ComposerOptionClick rowClick = new ComposerOptionClick(this, 0);
        view.setOnClickListener(rowClick);
        ComposerOptionClick labelClick = new ComposerOptionClick(this, 1);
        this.label.setOnClickListener(labelClick);
        View action2View = view.findViewById(2131362492);
        // findViewById returns null when the layout lacks this view, so layouts without some
        // action buttons still bind. Each index below is attached only if its view exists.
        if (action2View != null) {
            ComposerOptionClick action2Click = new ComposerOptionClick(this, 2);
            action2View.setOnClickListener(action2Click);
        }
        View action3View = view.findViewById(2131362494);
        if (action3View != null) {
            ComposerOptionClick action3Click = new ComposerOptionClick(this, 3);
            action3View.setOnClickListener(action3Click);
        }
        View action4View = view.findViewById(2131362491);
        if (action4View != null) {
            ComposerOptionClick action4Click = new ComposerOptionClick(this, 4);
            action4View.setOnClickListener(action4Click);
        }
        View action5View = view.findViewById(2131362490);
        if (action5View != null) {
            ComposerOptionClick action5Click = new ComposerOptionClick(this, 5);
            action5View.setOnClickListener(action5Click);
        }
        View action6View = view.findViewById(2131362493);
        if (action6View != null) {
            ComposerOptionClick action6Click = new ComposerOptionClick(this, 6);
            action6View.setOnClickListener(action6Click);
        }
    }
}
