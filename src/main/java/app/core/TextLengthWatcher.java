/*
 * Acts only after the text changes, updating its one TextView according to mode. Modes 0, 3 and
 * any other value show the view only when AuthHelper.isCommonMailDomain accepts the text. Mode 1
 * writes a character count out of 80. Mode 2 writes a count out of 280 and switches color once
 * that limit is reached.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class TextLengthWatcher implements TextWatcher {
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		int i = this.mode;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		int i = this.mode;
	}

	public final TextView view;
	public final int mode;

	public TextLengthWatcher(TextView view, int mode) {
		this.mode = mode;
		this.view = view;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int length = 0;
		switch (mode) {
			case 0:
				String text = s != null ? s.toString() : null;
				// Visibility 0 is VISIBLE and 8 is GONE. Null text is checked as an empty string.
				this.view.setVisibility(AuthHelper.isCommonMailDomain(text != null ? text : "") ? 0 : 8);
				break;
			case 1:
				TextView counterView = this.view;
				if (s != null) {
					length = s.length();
				}

				// A null Editable leaves length at 0, so the counter shows 0/80.
				counterView.setText(length + "/80");
				break;
			case 2:
				if (s != null) {
					length = s.length();
				}

				TextView lengthView = this.view;
				StringBuilder builder = new StringBuilder();
				lengthView.setText(builder.append(length).append(" / 280").toString());

				TextView colorView = this.view;
				// The color changes at 280 or more characters, while 279 keeps the other color.
				colorView.setTextColor(length >= 280 ? -1096636 : -7620924);
				break;
			case 3:
			default:
				String current = s != null ? s.toString() : null;

				TextView hintView = this.view;
				String value = current != null ? current : "";
				hintView.setVisibility(AuthHelper.isCommonMailDomain(value) ? 0 : 8);
		}
	}

}
