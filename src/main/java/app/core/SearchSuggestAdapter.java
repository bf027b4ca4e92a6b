/*
 * RecyclerView adapter for search suggestions. It keeps the caller's list by reference, so
 * getItemCount follows that list's current size. Each row, inflated from item_search_suggest,
 * shows title, detail and an optional extra view, plus a leading icon. The icon is an avatar image
 * for user, page and group suggestions, a # glyph for hashtags and a magnifier glyph for any other
 * type. Tapping a row hands the fragment and the suggestion to ClickDispatcher2.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import android.view.View;

public final class SearchSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SearchFragment listener;
    public final List<Suggestion> items;

    public SearchSuggestAdapter(SearchFragment searchFragment, ArrayList<Suggestion> arrayList) {
        arrayList.getClass();
        this.listener = searchFragment;
        this.items = arrayList;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ProfileRowHolder profileRowHolder = (ProfileRowHolder) holder;
        profileRowHolder.getClass();
        TextView textView = profileRowHolder.label;
        ShapeableImageView shapeableImageView = profileRowHolder.avatar;
        Suggestion suggestion = this.items.get(i);
        profileRowHolder.subtitle.setText(suggestion.title);
        profileRowHolder.detail.setText(suggestion.detail);
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden extra takes up no space.
        profileRowHolder.extra.setVisibility(suggestion.extraVisible ? 0 : 8);
        String type = suggestion.type;
        // A null type makes the string switch throw NullPointerException.
        switch (type) {
            case "user":
            case "page":
            case "group":
                shapeableImageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                // The placeholder is set first so a recycled row never keeps an earlier avatar,
                // including when avatarUrl is null or blank and no load starts.
                shapeableImageView.setImageResource(R.drawable.ic_avatar);
                String avatarUrl = suggestion.avatarUrl;
                if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                    AppUtils6.loadAvatar(shapeableImageView, avatarUrl);
                    break;
                }
                break;
            case "hashtag":
                shapeableImageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("#");
                break;
            default:
                shapeableImageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("🔍");
                break;
        }
        // A new listener on each bind ties the click to this position's suggestion and replaces
        // the one left from the row's earlier use.
        profileRowHolder.itemView.setOnClickListener(new ClickDispatcher2(this.listener, suggestion, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, since every row uses the same layout. It is inflated without
        // attaching, so RecyclerView can add it itself.
        return new ProfileRowHolder(Objects.requireNonNull(DrawableFactory.inflaterFor(viewGroup).inflate(R.layout.item_search_suggest, viewGroup, false)));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
