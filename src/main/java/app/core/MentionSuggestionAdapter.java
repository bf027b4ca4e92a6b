package app.core;
import app.ui.FriendItem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import me.velrator.friendstime.R;

/**
 * Adapter for the @mention suggestion list.
 */
public final class MentionSuggestionAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public final SerializableInt primaryCallback;
    public final SerializableInt secondaryCallback;
    public final EditText inputField;
    public final ResultHolder2 listener;

    /**
     * items must hold FriendItem objects, since each one is cast at bind time; the two callbacks,
     * the input field and the listener are handed to every row's click listener.
     */
    public MentionSuggestionAdapter(ArrayList items, SerializableInt primaryCallback, SerializableInt onMemberClick, EditText inputField, ResultHolder2 listener) {
        this.items = items;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = onMemberClick;
        this.inputField = inputField;
        this.listener = listener;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DrawableFactory.inflaterFor(parent).inflate(R.layout.item_mention_suggestion, parent, false);
        return new ItemViewHolder11(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any element that is not a FriendItem throws ClassCastException here, when the row is
        // bound rather than when the list is built.
        FriendItem item = (FriendItem) items.get(position);
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.tvUsername)).setText("@" + item.username);
        ((TextView) itemView.findViewById(R.id.tvName)).setText(item.displayName);
        ShapeableImageView ivAvatar = (ShapeableImageView) itemView.findViewById(R.id.ivAvatar);
        String avatarUrl = item.profilePic;
        // A null or blank URL shows the bundled placeholder and starts no avatar load.
        if (avatarUrl == null || AppUtils6.isBlank(avatarUrl)) {
            ivAvatar.setImageResource(2131755010);
        } else {
            ViewUtils.loadAvatar(ivAvatar, avatarUrl);
        }
        ImageView ivOnline = (ImageView) itemView.findViewById(R.id.ivOnline);
        // GONE rather than INVISIBLE, so the indicator takes no space. Both states are set because
        // row views are reused.
        ivOnline.setVisibility(item.isOnline ? View.VISIBLE : View.GONE);
        // A new listener is built on each bind so it captures this row's item; 10 is passed
        // through as its mode.
        itemView.setOnClickListener(new MultiClickListener2(this.primaryCallback, this.secondaryCallback, this.inputField, item, this.listener, 10));
    }
}
