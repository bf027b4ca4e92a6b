/*
 * Supplies four actions for the event-creation screen through one Action, chosen by mode: a
 * has-content check, a streaming HTTP client, form submission and category loading. Each branch
 * reads from or calls into the EventCreateActivity given at construction.
 */
package app.core;

import android.content.Context;
import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.EventCreateActivity;
import app.ui.AppUtils;

public final class EventCreateCallback implements Action {

    /**
     * 0 checks content, 1 returns the client, 2 submits, and any other value loads categories.
     */
    public final int mode;
    public final EventCreateActivity activity;

    public EventCreateCallback(EventCreateActivity eventCreateActivity, int i) {
        this.mode = i;
        this.activity = eventCreateActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        EventCreateActivity eventCreateActivity = this.activity;
        switch (i) {
            case 0: {
                // Fields are checked in the order name, description, location, then imageFile, and
                // the first non-blank one short-circuits to true. Example: all three texts blank
                // with an image picked gives true; blank texts and no image give false.
                AppCompatEditText appCompatEditText = eventCreateActivity.nameInput;
                Editable text = appCompatEditText.getText();
                // The form has content once any text field is filled or an image is picked.
                boolean hasContent = true;
                if (text == null || AppUtils.isBlank(text)) {
                    AppCompatEditText appCompatEditText2 = eventCreateActivity.descInput;
                    Editable text2 = appCompatEditText2.getText();
                    if (text2 == null || AppUtils.isBlank(text2)) {
                        AppCompatEditText appCompatEditText3 = eventCreateActivity.locationInput;
                        Editable text3 = appCompatEditText3.getText();
                        if ((text3 == null || AppUtils.isBlank(text3)) && eventCreateActivity.imageFile == null) {
                            hasContent = false;
                        }
                    }
                }
                // Returned boxed as a Boolean, since invoke returns Object.
                return hasContent;
            }
            case 1: {
                WeakReference weakReference2 = EventCreateActivity.activeInstance;
                HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
                Context applicationContext = eventCreateActivity.getApplicationContext();
                // The client object itself is the result of this action, obtained with the
                // application context rather than the activity.
                return httpClientProvider2.getStreamingClient(applicationContext);
            }
            case 2: {
                WeakReference weakReference3 = EventCreateActivity.activeInstance;
                eventCreateActivity.submitForm();
                // Submit and load return UnitValue.INSTANCE as a no-value result.
                return UnitValue.INSTANCE;
            }
            default: {
                WeakReference weakReference4 = EventCreateActivity.activeInstance;
                eventCreateActivity.loadCategories();
                return UnitValue.INSTANCE;
            }
        }
    }
}
