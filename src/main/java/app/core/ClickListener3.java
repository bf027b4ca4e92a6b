/*
 * Passes a click on a bio link row to the adapter's edit listener for kind 0, or its delete
 * listener for any other kind. In both cases it sends the bound item and the holder's position.
 */
package app.core;

import android.view.View;

public final class ClickListener3 implements View.OnClickListener {
	 public final int kind;
    public final ItemViewHolder20 holder;
    public final BioLinkEditAdapter callbacks;
    public final BioLink item;

 public ClickListener3(ItemViewHolder20 holder, BioLinkEditAdapter callbacks ,BioLink item , int i){
		this.kind = i;
		this.holder = holder;
		this.callbacks = callbacks;
		this.item = item;
	
 }

    @Override              
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ItemViewHolder20 viewHolder = this.holder;
                BioLinkEditAdapter adapter = this.callbacks;
                BioLink bioLink = this.item;
                // The position is read when the click happens, not when the row was bound, so it
                // follows later moves in the list.
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, which the holder reports while detached or
                // waiting for layout; in that case the click is dropped and no listener runs.
                if (bindingAdapterPosition != -1) {
                    adapter.editListener.invoke(bioLink, Integer.valueOf(bindingAdapterPosition));
                }
                break;
            }
            default: {
                ItemViewHolder20 viewHolder = this.holder;
                BioLinkEditAdapter adapter = this.callbacks;
                BioLink bioLink = this.item;
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    adapter.deleteListener.invoke(bioLink, Integer.valueOf(bindingAdapterPosition));
                    break;
                }
                break;
            }
        }
    }
}
