/*
 * Holds the five views of a product row: image, name, seller, description and add-to-cart button.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ItemViewHolder16 extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final TextView detail;
    public final ShapeableImageView image;
    public final TextView subtitle;
    public final TextView title;

    public ItemViewHolder16(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.product_image);
        // getClass() on the lookup result throws a NullPointerException if the layout lacks this
        // id. The cast throws if the view has another type, so a layout change breaks binding at
        // holder creation.
        findViewById.getClass();
        this.image = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.product_name);
        findViewById2.getClass();
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.sold_by);
        findViewById3.getClass();
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.product_description);
        findViewById4.getClass();
        this.detail = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.btn_add_to_cart);
        findViewById5.getClass();
        this.actionButton = (MaterialButton) findViewById5;
    }
}
