/*
 * Wraps a chat row's root view so a RecyclerView adapter can recycle it, holding no other state.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatViewHolder2 extends RecyclerView.ViewHolder {
    public ChatViewHolder2(View root) {
        super(root);
    }
}
