package app.core;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.OrgActivity;

/**
 * Runs one OrgActivity action for a page id, chosen by type. 0 refreshes the links tab, 1 opens
 * the new-meeting form, 2 loads rooms, 3 shows a confirmation dialog, and any other value selects
 * the page.
 */
public final class OrgActionRunnable implements Action {
    public final int type;

    public final OrgActivity activity;

    public final int id;

    /**
     * The page id comes before the type in the argument list.
     */
    public OrgActionRunnable(OrgActivity orgActivity, int i, int i2) {
        this.type = i2;
        this.activity = orgActivity;
        this.id = i;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        OrgActivity orgActivity = this.activity;
        UnitValue uvUnit = UnitValue.INSTANCE;
        int pageId = this.id;
        switch (i) {
            case 0:
                // Redraws only if the same page is still open on the links tab, so a late callback
                // neither switches tabs nor touches another page.
                if (orgActivity.pageId == pageId && Intrinsics.areEqual(orgActivity.currentTab, "f2_links")) {
                    orgActivity.showTab("f2_links");
                }
                return uvUnit;
            case 1: {
                int i2 = OrgActivity.emptyFlag;
                CreateMeetingAction createMeetingAction = new CreateMeetingAction(orgActivity, pageId);
                LinearLayout linearLayout = DialogFactory.createLayout(orgActivity);
                String string2 = orgActivity.getString(2131960297);
                string2.getClass();
                EditText titleInput = DialogFactory.createEditText(160, orgActivity, string2, false);
                String string3 = orgActivity.getString(2131960314);
                string3.getClass();
                EditText detailInput = DialogFactory.createEditText(200, orgActivity, string3, false);
                String string4 = orgActivity.getString(2131960312);
                string4.getClass();
                EditText bodyInput = DialogFactory.createEditText(4000, orgActivity, string4, true);
                String string5 = orgActivity.getString(2131960308);
                string5.getClass();
                CheckBox allDayCheckbox = DialogFactory.createCheckBox(orgActivity, string5);
                // Start and end live in mutable holders shared by both pickers, the all-day toggle
                // and the submit handler, so a change made by one is seen by all.
                ElapsedTime startTime = new ElapsedTime();
                // Start at the next full hour, end one hour later.
                long startMillis = startTime.millis = (System.currentTimeMillis() / 3600000L + 1L) * 3600000L;
                ElapsedTime endTime = new ElapsedTime();
                endTime.millis = startMillis + 3600000L;
                MaterialButton startButton = new MaterialButton(orgActivity, null, 2130969181);
                startButton.setText("");
                startButton.setMinHeight(DialogFactory.dp(48, orgActivity));
                MaterialButton endButton = new MaterialButton(orgActivity, null, 2130969181);
                endButton.setText("");
                endButton.setMinHeight(DialogFactory.dp(48, orgActivity));
                TextView timeRange = new TextView(orgActivity);
                TextViewCompat.setTextAppearance(timeRange, 2132017820);
                timeRange.setText("");
                timeRange.setTextColor(ContextCompat.getColor(orgActivity, 2131099696));
                timeRange.setVisibility(8);
                TimePickerListener startListener = new TimePickerListener(orgActivity, startTime, allDayCheckbox, endTime, startButton, endButton, timeRange);
                startButton.setOnClickListener(startListener);
                TimePickerListener endListener = new TimePickerListener(orgActivity, endTime, allDayCheckbox, startButton, startTime, endButton, timeRange);
                endButton.setOnClickListener(endListener);
                AllDayToggleListener checkListener = new AllDayToggleListener(orgActivity, startTime, allDayCheckbox, startButton, endTime, endButton, timeRange);
                allDayCheckbox.setOnCheckedChangeListener(checkListener);
                DialogFactory.bindPickers(orgActivity, startTime, allDayCheckbox, startButton, endTime, endButton, timeRange);
                // Views are added in the order they appear in the dialog.
                linearLayout.addView(titleInput, DialogFactory.createParams(8, orgActivity));
                linearLayout.addView(startButton, DialogFactory.createParams(8, orgActivity));
                linearLayout.addView(endButton, DialogFactory.createParams(4, orgActivity));
                linearLayout.addView(allDayCheckbox, DialogFactory.createParams(0, orgActivity));
                linearLayout.addView(timeRange, DialogFactory.createParams(0, orgActivity));
                linearLayout.addView(detailInput, DialogFactory.createParams(8, orgActivity));
                linearLayout.addView(bodyInput, DialogFactory.createParams(8, orgActivity));
                String string6 = orgActivity.getString(2131960316);
                string6.getClass();
                String string7 = orgActivity.getString(2131960302);
                string7.getClass();
                DialogFactory.showConfirmDialog(orgActivity, string6, linearLayout, string7,
                        new EventFormHandler(titleInput, allDayCheckbox, startTime, endTime, orgActivity, timeRange, createMeetingAction, detailInput, bodyInput));
                return uvUnit;
            }
            case 2: {
                int i3 = OrgActivity.emptyFlag;
                orgActivity.loadRoomsList(pageId);
                return uvUnit;
            }
            case 3: {
                int i4 = OrgActivity.emptyFlag;
                String string1 = orgActivity.getString(2131960300);
                string1.getClass();
                String param2 = orgActivity.getString(2131960299);
                param2.getClass();
                DialogFactory.showActionDialog(orgActivity, string1, param2, orgActivity.getString(2131960301), 120, new OrgDialogAction(orgActivity, pageId, 2));
                return uvUnit;
            }
            default: {
                int i5 = OrgActivity.emptyFlag;
                orgActivity.selectPage(pageId, false);
                return uvUnit;
            }
        }
    }
}
