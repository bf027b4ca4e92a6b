/*
 * Builds the accessibility description of a TextInputLayout's edit field. When a node is
 * initialised, it merges the current text, hint, helper text, placeholder, error and counter limit
 * into the node's text, hint, error and max-length properties. It also orders traversal after the
 * prefix view or the start icon. Both callbacks end by forwarding to the delegate returned by the
 * layout's d.activeDelegate(), so that delegate can add to what is set here.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override  // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        TextInputLayout layout = this.inputLayout;
        EditText editText = layout.getEditText();
        CharSequence maxLengthText = null;
        CharSequence text = editText == null ? null : editText.getText();
        CharSequence hint = layout.getHint();
        CharSequence helperText = layout.getHelperText();
        CharSequence error = layout.getError();
        CharSequence placeholderText = layout.getPlaceholderText();
        int counterMaxLength = layout.getCounterMaxLength();
        CharSequence counterOverflowDescription = layout.getCounterOverflowDescription();
        boolean textEmpty = TextUtils.isEmpty(text);
        boolean hintEmpty = TextUtils.isEmpty(hint);
        boolean hintExpanded = layout.w0;
        boolean errorEmpty = TextUtils.isEmpty(error);
        // An error is reported when either the error text or the counter overflow description is
        // non-empty, and the error text wins when both are set.
        boolean showError = !(errorEmpty && TextUtils.isEmpty(counterOverflowDescription));
        String hintText = "";
        if(!hintEmpty) {
            hintText = hint.toString();
        }
        // Helper text is appended only when the indicator's captionState is 2 and it has a helper
        // view with non-empty text. For example, hint "Name" and helper "Required" give "Name,
        // Required".
        if(!TextUtils.isEmpty(helperText)) {
            InputBehaviour indicator = layout.l;
            if(indicator.captionState == 2 && indicator.helperTextView != null && !TextUtils.isEmpty(indicator.helperText)) {
                hintText = TextUtils.isEmpty(hintText) ? helperText.toString() : hintText + ", " + helperText;
            }
        }
        StartIconLayout startLayout = layout.c;
        View prefixView = startLayout.prefixTextView;
        // Visibility 0 is View.VISIBLE. A shown prefix becomes the node's label and is read before
        // the field; otherwise the start icon comes first.
        if(prefixView.getVisibility() == 0) {
            info.setLabelFor(prefixView);
            info.setTraversalAfter(prefixView);
        }
        else {
            info.setTraversalAfter(startLayout.startIconView);
        }
        // The node text takes the typed text first, then the combined hint, then the placeholder.
        // With an empty hint and a null placeholder, no text is set.
        if(!textEmpty) {
            info.setText(text);
        }
        else if(TextUtils.isEmpty(hintText)) {
            if(placeholderText != null) {
                info.setText(placeholderText);
            }
        }
        else {
            info.setText(hintText);
            // While w0 is false, the placeholder is appended to the hint, so "Name" becomes "Name,
            // optional".
            if(!hintExpanded && placeholderText != null) {
                info.setText(hintText + ", " + placeholderText);
            }
        }
        if(!TextUtils.isEmpty(hintText)) {
            // API 26 and later have a separate hint property. On older versions the hint is folded
            // into the text, so text "Bob" and hint "Name" read as "Bob, Name".
            if(Build.VERSION.SDK_INT >= 26) {
                info.setHintText(hintText);
            }
            else {
                if(!textEmpty) {
                    hintText = text + ", " + hintText;
                }
                info.setText(hintText);
            }
            info.setShowingHintText(textEmpty);
        }
        // The limit is reported only when the text length equals counterMaxLength exactly. With a
        // limit of 20, a 20-character text gives 20 and a 19-character text gives -1.
        if(text != null && text.length() == counterMaxLength) {
            maxLengthText = text;
        }
        info.setMaxTextLength(maxLengthText == null ? -1 : counterMaxLength);
        if(showError) {
            if(!errorEmpty) {
                counterOverflowDescription = error;
            }
            info.setError(counterOverflowDescription);
        }
        layout.d.activeDelegate().onInitializeAccessibilityNodeInfo(info);
    }

    @Override  // androidx.core.view.AccessibilityDelegateCompat
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        // Events get the base population first, and then the active delegate may add to them.
        this.inputLayout.d.activeDelegate().onPopulateAccessibilityEvent(event);
    }
}
