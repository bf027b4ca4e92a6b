/*
 * Performs one action on a stop of a tour being edited, chosen by mode and applied at the stop's
 * index in the activity's stops list. Modes 0 and 1 move the stop up or down one place, and mode 2
 * deletes it; each then calls rebuildItems. Any other mode builds and returns the stop's editing
 * card. The card holds a labelled single-line text field tied to a change watcher, plus a row of
 * up, down and remove buttons. Those buttons carry new instances of this class in modes 0, 1 and
 * 2.
 */
package app.core;

import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.TourActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TourStepAction implements Action {
    public final TourActivity activity;
    /**
     * Zero-based position in tourActivity.stops; labels and descriptions show it as index + 1.
     */
    public final int index;
    /**
     * 0 moves up, 1 moves down, 2 removes; every other value builds the card and returns it
     * instead of the unit value.
     */
    public final int mode;

    public TourStepAction(TourActivity tourActivity, int index, int mode) {
        this.mode = mode;
        this.activity = tourActivity;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        int index = this.index;
        TourActivity tourActivity = this.activity;
        switch (mode) {
            case 0:
                List upModes = TourUtils.travelModes;
                ArrayList<String> upStops = tourActivity.stops;
                // The moved result is copied into a new ArrayList that replaces the stops field.
                // The card passes index > 0 as the up button's enabled flag, the condition that
                // keeps index - 1 a valid position.
                tourActivity.stops = new ArrayList<>(TourUtils.moveItem(upStops, index, index - 1));
                tourActivity.rebuildItems();
                return unit;
            case 1:
                List downModes = TourUtils.travelModes;
                ArrayList<String> downStops = tourActivity.stops;
                // The card passes index < size - 1 as the down button's enabled flag, the
                // condition that keeps index + 1 inside the list.
                tourActivity.stops = new ArrayList<>(TourUtils.moveItem(downStops, index, index + 1));
                tourActivity.rebuildItems();
                return unit;
            case 2:
                // Unlike the moves, removal edits the list object in place. The remove button's
                // flag is false when only one stop is left.
                tourActivity.stops.remove(index);
                tourActivity.rebuildItems();
                return unit;
            default:
                // One-based stop number for the label and descriptions: index 0 shows as stop 1.
                int number = index + 1;
                PageScaffold cardUi = tourActivity.ui;
                if (cardUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                ViewGroup card = cardUi.createCard();
                EditText editText = new EditText(tourActivity);
                // The field starts with the stop's current text, so index must be below the list
                // size here.
                editText.setText(tourActivity.stops.get(index));
                editText.setHint(tourActivity.getString(R.string.tour_stop_hint));
                // 16385 is plain text input combined with sentence capitalization.
                editText.setInputType(16385);
                editText.setMaxLines(1);
                editText.setSingleLine(true);
                // Each stop's text is capped at 100 characters.
                editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(100)});
                PageScaffold textUi = tourActivity.ui;
                if (textUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                editText.setTextColor(textUi.textColor());
                PageScaffold hintUi = tourActivity.ui;
                if (hintUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                editText.setHintTextColor(hintUi.hintColor());
                editText.setContentDescription(tourActivity.getString(R.string.cd_tour_stop, Integer.valueOf(number)));
                PageScaffold heightUi = tourActivity.ui;
                if (heightUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                editText.setMinimumHeight(heightUi.dp(48));
                // The watcher receives the index captured now together with the activity.
                editText.addTextChangedListener(new TourStopWatcher(index, tourActivity));
                String label = tourActivity.getString(R.string.cd_tour_stop, Integer.valueOf(number));
                label.getClass();
                PageScaffold labelUi = tourActivity.ui;
                if (labelUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The visible label and the field's content description use the same stop-number
                // string.
                card.addView(tourActivity.createLabel(13.0f, labelUi.hintColor(), label, false));
                card.addView(editText);
                LinearLayout linearLayout = new LinearLayout(tourActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                PageScaffold paddingUi = tourActivity.ui;
                if (paddingUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                linearLayout.setPadding(0, paddingUi.dp(6), 0, 0);
                // Each button gets fresh params: an equal share of the row, 4 dp apart.
                kotlin.jvm.functions.Function0<LinearLayout.LayoutParams> buttonParamsFactory = () -> {
                    // -2 is WRAP_CONTENT, so each button's height follows its content.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    params.setMarginEnd(paddingUi.dp(4));
                    return params;
                };
                String upDescription = tourActivity.getString(R.string.cd_tour_stop_move_up, Integer.valueOf(number));
                upDescription.getClass();
                linearLayout.addView(TourActivity.createActionButton(tourActivity, "↑", upDescription, index > 0, new TourStepAction(tourActivity, index, 0)), (ViewGroup.LayoutParams) buttonParamsFactory.invoke());
                String downDescription = tourActivity.getString(R.string.cd_tour_stop_move_down, Integer.valueOf(number));
                downDescription.getClass();
                linearLayout.addView(TourActivity.createActionButton(tourActivity, "↓", downDescription, index < tourActivity.stops.size() - 1, new TourStepAction(tourActivity, index, 1)), (ViewGroup.LayoutParams) buttonParamsFactory.invoke());
                String removeDescription = tourActivity.getString(R.string.cd_tour_stop_remove, Integer.valueOf(number));
                removeDescription.getClass();
                linearLayout.addView(TourActivity.createActionButton(tourActivity, "✕", removeDescription, tourActivity.stops.size() > 1, new TourStepAction(tourActivity, index, 2)), (ViewGroup.LayoutParams) buttonParamsFactory.invoke());
                card.addView(linearLayout);
                // This branch returns the card view itself, so this mode yields a ViewGroup rather
                // than the unit value.
                return card;
        }
    }
}
