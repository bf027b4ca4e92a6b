/*
 * A RecyclerView holder that keeps only the item view it is given.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyHolder2 extends RecyclerView.ViewHolder
{
    public EmptyHolder2(View view) {
        super(view);
    }
}
