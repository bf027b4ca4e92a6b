/*
 * Holds one search preview row's image and three text views, plus the owning adapter. The views
 * are looked up by id once, at construction, so later binds read cached fields instead of
 * searching the view tree again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ItemViewHolder18 extends RecyclerView.ViewHolder {
   public final SearchResultsAdapter adapter;
   @NonNull
   public final ShapeableImageView image;
   @NonNull
   public final TextView title;
   @NonNull
   public final TextView subtitle;
   @NonNull
   public final TextView footer;

   public ItemViewHolder18(SearchResultsAdapter adapter, @NonNull View view) {
      super(view);
      this.adapter = adapter;
      View imageView = view.findViewById(R.id.preview_image);
      // Calling getClass() on each lookup fails fast with NullPointerException when the layout
      // lacks that id, instead of storing null in a field marked non-null.
      imageView.getClass();
      this.image = (ShapeableImageView)imageView;
      View titleView = view.findViewById(R.id.preview_title);
      titleView.getClass();
      this.title = (TextView)titleView;
      View textView = view.findViewById(R.id.preview_text);
      textView.getClass();
      this.subtitle = (TextView)textView;
      View urlView = view.findViewById(R.id.preview_url);
      urlView.getClass();
      this.footer = (TextView)urlView;
   }
}
