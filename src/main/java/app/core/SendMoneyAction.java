/*
 * Runs one search-screen action on SendMoneyActivity, chosen by kind. 0 starts a search or clears
 * results depending on query length, 1 focuses the search field and asks for the keyboard, and 2
 * empties the search field. Any other kind returns the default HTTP client for the application
 * context. Only that last branch returns something other than UnitValue.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;


import me.velrator.friendstime.SendMoneyActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SendMoneyAction implements Action {
    public final int kind;
    public final SendMoneyActivity activity;

    public SendMoneyAction(SendMoneyActivity sendMoneyActivity, int i) {
        this.kind = i;
        this.activity = sendMoneyActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        SendMoneyActivity sendMoneyActivity = this.activity;
        switch (i) {
            case 0:
                // Only search once the query has at least two characters
                if (sendMoneyActivity.query.length() >= 2) {
                    sendMoneyActivity.async(sendMoneyActivity.query);
                } else {
                    sendMoneyActivity.clearResults();
                }
                return unitValue;
            case 1:
                View view = sendMoneyActivity.searchInput;
                if (view != null) {
                    view.requestFocus();
                    // Focus is requested first, so it sticks even if getting the input manager or
                    // showing the keyboard throws; such exceptions are swallowed.
                    try {
                        Object systemService = sendMoneyActivity.getSystemService("input_method");
                        // A service of any other type becomes null, which skips the keyboard
                        // request rather than failing the cast.
                        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                        if (inputMethodManager != null) {
                            TextInputEditText textInputEditText = sendMoneyActivity.searchInput;
                            if (textInputEditText != null) {
                                // Flag 1 is SHOW_IMPLICIT, a request the input method may decline.
                                inputMethodManager.showSoftInput(textInputEditText, 1);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                                throw null;
                            }
                        }
                    } catch (Exception unused) {
                    }
                    return unitValue;
                }
                // Reached only when searchInput was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                throw null;
            case 2:
                TextView textView = sendMoneyActivity.searchInput;
                if (textView != null) {
                    textView.setText("");
                    return unitValue;
                }
                Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                throw null;
            default:
                int initialState = SendMoneyActivity.INITIAL_STATE;
                // The client is built from the application context, which outlives this activity.
                Context applicationContext = sendMoneyActivity.getApplicationContext();
                applicationContext.getClass();
                return HttpClientProvider2.instance.getDefaultClient(applicationContext);
        }
    }
}
