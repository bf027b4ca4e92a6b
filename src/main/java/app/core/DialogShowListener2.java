/*
 * Wires up an AlertDialog's positive button once the dialog is on screen. The button gets a
 * MultiClickListener that holds both text inputs, both dashboard references and the dialog, so
 * that listener decides what happens on a click.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.AdminDashboardActivity;

public final class DialogShowListener2
implements DialogInterface.OnShowListener
{
	public final AlertDialog dialog;
	public final EditText nameInput;
	public final AdminDashboardActivity dashboard;
	public final EditText valueInput;
	public final AdminDashboardActivity parentDashboard;

	public DialogShowListener2(AlertDialog dialog, EditText nameInput, AdminDashboardActivity dashboard, EditText valueInput, AdminDashboardActivity parentDashboard) {
		this.dialog = dialog;
		this.nameInput = nameInput;
		this.dashboard = dashboard;
		this.valueInput = valueInput;
		this.parentDashboard = parentDashboard;
	}

	@Override
	public void onShow(DialogInterface dlg)
	{
		AlertDialog dialog = this.dialog;
		// The button exists only after the dialog is shown, which is why this runs in onShow; -1
		// is DialogInterface.BUTTON_POSITIVE, and setting a listener on the button itself replaces
		// the default handler that dismisses the dialog on click.
		View positiveButton = dialog.getButton(-1);
		positiveButton.setOnClickListener(new MultiClickListener(positiveButton, nameInput, dashboard, valueInput, parentDashboard, dialog, 1));
	}
}
