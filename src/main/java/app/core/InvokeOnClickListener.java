/*
 * Click listener that calls the stored Action's invoke on every click; all three mode branches, 0,
 * 1 and any other, do the same, so mode does not change the outcome.
 */
package app.core;

import android.view.View;

public final class InvokeOnClickListener implements View.OnClickListener {

  public final int mode;
  public final Action action;

  public InvokeOnClickListener(final Action action, final int mode) {
    this.mode = mode;
    this.action = action;
  }

  @Override
  public void onClick(final View view) {
    switch (this.mode) {
      case 0: {
        this.action.invoke();
        return;
      }
      case 1: {
        this.action.invoke();
        return;
      }
      default: {
        this.action.invoke();
        return;
      }
    }
  }
}
