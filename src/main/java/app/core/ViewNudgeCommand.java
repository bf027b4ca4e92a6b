/*
 * Accessibility command that shifts a ColorPickerView's color by a fixed step, chosen by the
 * action code. Codes 0 and 1 add +12 and -12 to the first nudgeHsv argument, and codes 2 and 3 add
 * +0.05 and -0.05 to the second. Code 4 adds 0.05 to the third argument, and any other code
 * subtracts 0.05 from it.
 */
package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class ViewNudgeCommand implements AccessibilityViewCommand {
    public final int action;
    public final ColorPickerView target;

    public ViewNudgeCommand(ColorPickerView colorPickerView, int i) {
    	this.action = i;
		this.target = colorPickerView;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
    	int i = this.action;
		ColorPickerView p = this.target;
		switch (i) {
			case 0:
			{
				// getClass() serves only as a null check on the view.
				view.getClass();
				p.nudgeHsv(12.0f, 0.0f, 0.0f);
				// Each branch returns true so the accessibility framework treats the action as
				// handled.
				return true;
			}
			case 1:
			{
				view.getClass();
				p.nudgeHsv(-12.0f, 0.0f, 0.0f);
				return true;
			}
			case 2:
			{
				view.getClass();
				p.nudgeHsv(0.0f, 0.05f, 0.0f);
				return true;
			}
			case 3:
			{
				view.getClass();
				p.nudgeHsv(0.0f, -0.05f, 0.0f);
				return true;
			}
			case 4:
			{
				view.getClass();
				p.nudgeHsv(0.0f, 0.0f, 0.05f);
				return true;
			}
			default:
			{
				view.getClass();
				p.nudgeHsv(0.0f, 0.0f, -0.05f);
				return true;
			}
		}
	}
}
