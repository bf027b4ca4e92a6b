package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter of the thread list in MessagesFragment. A tap opens the chat (ViewClickListener), a long
 * press opens the pin/read/delete sheet (ChatLongClickListener). The preview shows the decrypted
 * text from decryptedCache when there is one.
 */
public final class ThreadListAdapter extends RecyclerView.Adapter<ItemViewHolder13> {
    public final List<MessageThread> items;
    public final Map<Integer, String> decryptedCache;
    /** Thread keys (user id, or minus the group id) of muted chats. */
    public Set mutedIds = Collections.emptySet();
    /** Runs after a row action (delete, clear, mark read) changed the list. */
    public FragmentActionTask listener;
    public int lastClickedPosition;

    public ThreadListAdapter(List<MessageThread> items, Map<Integer, String> decryptedCache) {
        this.items = items;
        this.decryptedCache = decryptedCache;
    }

    /** Key used by ChatPersonalization: the user id, or minus the group id for group chats. */
    public static int threadKey(MessageThread thread) {
        return thread.groupId > 0 ? -thread.groupId : thread.userId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder13 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder13(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ItemViewHolder13 holder, int position) {
        MessageThread thread = items.get(position);
        int key = threadKey(thread);
        holder.name.setText(thread.displayName);
        holder.time.setText(thread.lastAtRelative);
        String decrypted = thread.lastId > 0 ? decryptedCache.get(thread.lastId) : null;
        holder.preview.setText(decrypted != null ? decrypted : thread.lastMessage);
        if (thread.unreadCount > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(String.valueOf(thread.unreadCount));
            // Muted chats keep their count, drawn faded.
            holder.unread.setAlpha(mutedIds != null && mutedIds.contains(key) ? 0.5f : 1f);
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        if (thread.profilePic != null) {
            ViewUtils.loadAvatar(holder.avatar, thread.profilePic);
        } else {
            holder.avatar.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new ViewClickListener(holder, true, key, thread));
        holder.itemView.setOnLongClickListener(new ChatLongClickListener(holder, key, thread, this));
    }
}
