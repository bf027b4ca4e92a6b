package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.List;

import me.velrator.friendstime.GroupExtrasActivity;

import okhttp3.FormBody;

/**
 * The submit buttons of the group extras forms (GroupExtrasSection); kind selects the form.
 * Kind 2, the sell panel: checks title and price, then uploads the listing (with the picked photo)
 * on its own thread (TaskRunnable7 kind 3). Kind 4, the create-challenge panel: checks title, date
 * range and goal, then sends challenge_create; the answer is shown by ButtonAction kind 16.
 */
public final class FormSubmitClickListener implements View.OnClickListener {
    public final int kind;
    public final TextView titleInput;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final EditText descriptionInput;

    /** The create-challenge form (kind 4): dates, goal field and create button. */
    public FormSubmitClickListener(TextView titleInput, GroupExtrasSection section, Calendar startDate, Calendar endDate,
            EditText goalInput, MaterialButton createButton, EditText descriptionInput, int kind) {
        this.kind = kind;
        this.titleInput = titleInput;
        this.first = section;
        this.second = startDate;
        this.third = endDate;
        this.fourth = goalInput;
        this.fifth = createButton;
        this.descriptionInput = descriptionInput;
    }

    /** The sell panel (kind 2): price types, chosen type, price field and submit button. */
    public FormSubmitClickListener(EditText titleInput, List priceTypes, SerializableInt selectedType, EditText priceInput,
            GroupExtrasSection section, MaterialButton submitButton, EditText descriptionInput) {
        this.kind = 2;
        this.titleInput = titleInput;
        this.first = section;
        this.second = priceTypes;
        this.third = selectedType;
        this.fourth = priceInput;
        this.fifth = submitButton;
        this.descriptionInput = descriptionInput;
    }

    private static String trimmed(TextView view) {
        Editable text = view instanceof EditText ? ((EditText) view).getText() : null;
        CharSequence value = text != null ? text : view.getText();
        return value != null ? value.toString().trim() : "";
    }

    @Override
    public final void onClick(View view) {
        GroupExtrasSection section = (GroupExtrasSection) this.first;
        MaterialButton button = (MaterialButton) this.fifth;
        String title = trimmed(this.titleInput);
        String description = trimmed(this.descriptionInput);
        if (this.kind == 2) {
            List priceTypes = (List) this.second;
            int index = ((SerializableInt) this.third).value;
            // When no type matches the index, the price type falls back to "fixed".
            String priceType = index >= 0 && index < priceTypes.size() ? (String) priceTypes.get(index) : null;
            if (priceType == null) {
                priceType = "fixed";
            }
            // Free items always send "0", whatever the price field holds.
            String price = priceType.equals("free") ? "0" : trimmed((EditText) this.fourth);
            if (title.length() == 0) {
                MessageBanner.showWarning(section.activity, section.resolveString(2131954374));
                return;
            }
            // An empty price is accepted. Otherwise it must be a plain number such as "1234567",
            // "12.5" or "12,50", or dot-grouped thousands with optional comma decimals such as
            // "1.234.567,89".
            if (price.length() > 0 && !ViewUtils.matchesRegex("^\\d{1,7}([.,]\\d{1,2})?$", price)
                    && !ViewUtils.matchesRegex("^\\d{1,3}(\\.\\d{3})+(,\\d{1,2})?$", price)) {
                MessageBanner.showWarning(section.activity, section.resolveString(2131954360));
                return;
            }
            // The flag is set before the thread starts, so repeat taps are dropped while an upload
            // runs; ft.ErrorTask kind 11 clears it with the answer.
            if (section.sellPending) {
                return;
            }
            section.sellPending = true;
            button.setEnabled(false);
            new Thread(new TaskRunnable7(section.imageUri, section.imagePath, section, title, description, price,
                    priceType, button, 3)).start();
            return;
        }
        Calendar startDate = (Calendar) this.second;
        Calendar endDate = (Calendar) this.third;
        EditText goalInput = (EditText) this.fourth;
        // Rounding to whole days absorbs days an hour short or long, where truncating could lose a
        // day. The count is inclusive: the 1st to the 3rd is 3 days; an end before the start gives
        // less than 1 and is rejected.
        long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();
        int days = (int) Math.round(diff / 86400000.0d) + 1;
        Integer goalValue = NumberParser.parseIntOrNull(10, trimmed(goalInput));
        int goal = goalValue != null ? goalValue : -1;
        GroupExtrasActivity activity = section.activity;
        if (title.length() == 0) {
            MessageBanner.showWarning(activity, section.resolveString(2131954311));
            return;
        }
        if (days < 1) {
            MessageBanner.showWarning(activity, section.resolveString(2131954286));
            return;
        }
        if (days > section.maxDays) {
            MessageBanner.showWarning(activity, section.resolveString(2131954322));
            return;
        }
        if (goal < 1 || goal > days) {
            MessageBanner.showWarning(activity, section.formatString(2131954287, days));
            return;
        }
        // ButtonAction kind 16 clears busy and enables the button again with the answer.
        if (section.busy) {
            return;
        }
        section.busy = true;
        button.setEnabled(false);
        int groupId = section.groupId;
        FormBody body = new FormBody.Builder()
                .add("group_id", String.valueOf(groupId))
                .add("title", title)
                .add("description", description)
                .add("start_date", section.dateFormat.format(startDate.getTime()))
                .add("end_date", section.dateFormat.format(endDate.getTime()))
                .add("goal", String.valueOf(goal))
                .build();
        GroupExtrasApi api = section.api;
        TripleParamFunction onResult = (challenge, status, message) -> {
            section.runOnMainThread(new ButtonAction(section, button, challenge, message, 16));
            return UnitValue.INSTANCE;
        };
        // group_id is sent both in the form body and in the URL.
        api.sendRequest(api.buildUrl("challenge_create", new Pair2("group_id", String.valueOf(groupId))), body, false,
                new DispatchCallback(api, onResult, 19));
    }
}
