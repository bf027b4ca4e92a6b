/*
 * Click listener bound to a list position: a click passes the stored index to the callback. The id
 * chooses a branch, but both branches do the same thing.
 */
package app.core;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {

	public final int id;
	public final ValueTransform callback;
	public final int index;

	public IndexClickListener(int index, int id, ValueTransform callback) {
		super();
		this.id = id;
		this.callback = callback;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		int id = this.id;
		int index = this.index;
		ValueTransform callback = this.callback;
		switch (id) {
			case 0:
				callback.invoke(index);
				return;
			default:
				callback.invoke(index);
				return;
		}
	}
}
