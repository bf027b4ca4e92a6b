/*
 * Action for the marketplace create screen with two modes. Mode 0 reports whether the form holds
 * any input. Any other mode returns the streaming HTTP client for the activity.
 */
package app.core;

import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MarketplaceCreateActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceCreateValidator implements Action {
    public final int mode;
    public final MarketplaceCreateActivity activity;

    public MarketplaceCreateValidator(MarketplaceCreateActivity marketplaceCreateActivity, int mode) {
        this.mode = mode;
        this.activity = marketplaceCreateActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        MarketplaceCreateActivity activity = this.activity;
        switch (mode) {
            case 0:
                // true as soon as any field holds text or an image is attached
                AppCompatEditText titleInput = activity.titleInput;
                // Each input must be initialised, or an uninitialized-property exception is
                // thrown. The checks stop at the first non-blank field, so a later uninitialised
                // input only throws when every earlier one is blank.
                if (titleInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleInput");
                    throw null;
                }
                Editable text = titleInput.getText();
                // Null or whitespace-only text counts as empty and moves the check on to the next
                // field.
                if (text == null || StringsKt.isBlank(text)) {
                    AppCompatEditText descInput = activity.descriptionInput;
                    if (descInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descriptionInput");
                        throw null;
                    }
                    Editable text2 = descInput.getText();
                    if (text2 == null || StringsKt.isBlank(text2)) {
                        AppCompatEditText priceInput = activity.priceInput;
                        if (priceInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("priceInput");
                            throw null;
                        }
                        Editable text3 = priceInput.getText();
                        if (text3 == null || StringsKt.isBlank(text3)) {
                            AppCompatEditText locationInput = activity.cityInput;
                            if (locationInput == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cityInput");
                                throw null;
                            }
                            Editable text4 = locationInput.getText();
                            // The image is consulted only after all four text fields are blank.
                            // For example, all fields blank with no image gives false, while all
                            // fields blank with an image set gives true.
                            if ((text4 == null || StringsKt.isBlank(text4)) && activity.imageFile == null) {
                                return false;
                            }
                        }
                    }
                }
                // Reached as soon as any of the four fields has non-blank text, or when they are
                // all blank but an image file is set.
                return true;
            default:
                WeakReference reference = MarketplaceCreateActivity.currentActivity;
                // Mode 0 returns a Boolean, but this branch returns the client object, so callers
                // must know which mode they built.
                return HttpClientProvider2.instance.getStreamingClient(activity);
        }
    }
}
