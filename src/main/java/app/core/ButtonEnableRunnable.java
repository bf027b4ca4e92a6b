/*
 * Holds a button and a mode for deferred running: modes 0 and 1 both re-enable the button, and any
 * other mode hands the button to MaterialButton.a.
 */
package app.core;

import com.google.android.material.button.MaterialButton;

public final class ButtonEnableRunnable implements Runnable {
  public final MaterialButton button;
  public final int mode;

  public ButtonEnableRunnable(MaterialButton materialButton, int i) {
    mode = i;
    button = materialButton;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        button.setEnabled(true);
        break;
      case 1:
        button.setEnabled(true);
        break;
      default:
        MaterialButton.a(button);
        break;
    }
  }
}
