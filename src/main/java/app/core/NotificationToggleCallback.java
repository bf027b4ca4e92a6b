/*
 * Handles a notification switch toggle by looking up the row for key and passing the rows, the
 * parser, the activity and the holder to NotificationSettingsActivity.postAreaSettings. mode
 * decides the order in which the two row maps are passed. Nothing is posted when rows has no entry
 * for key.
 */
package app.core;

import java.util.HashMap;

import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.ftui.FtuiSwitchRow;

public final class NotificationToggleCallback implements UnaryCallback {
	public final int mode;
	public final HashMap<String, FtuiSwitchRow> rows;
	public final String key;
	public final HashMap<String, FtuiSwitchRow> otherRows;
	public final NotificationAreasParser parser;
	public final NotificationSettingsActivity activity;
	public final BooleanHolder holder;

	public NotificationToggleCallback(HashMap<String, FtuiSwitchRow> rows, String key, HashMap<String, FtuiSwitchRow> otherRows, NotificationAreasParser parser, NotificationSettingsActivity activity, BooleanHolder holder, int mode) {
		this.mode = mode;
		this.rows = rows;
		this.key = key;
		this.otherRows = otherRows;
		this.parser = parser;
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public Object invoke(Object checked) {
		// The argument must be a Boolean, or the cast throws.
		boolean b = (Boolean) checked;
		switch (mode) {
			case 0: {
				int state = NotificationSettingsActivity.DEFAULT_STATE;
				FtuiSwitchRow partR = rows.get(key);
				if (partR != null) {
					// Mode 0 passes otherRows first and rows second, and sends the negated checked
					// value.
					NotificationSettingsActivity.postAreaSettings(otherRows, rows, parser, activity, holder, key, partR, !b);
				}
				return UnitValue.INSTANCE;
			}
			default: {
				int state = NotificationSettingsActivity.DEFAULT_STATE;
				FtuiSwitchRow partR = rows.get(key);
				if (partR != null) {
					// Every mode other than 0 passes the maps in the opposite order from mode 0.
					NotificationSettingsActivity.postAreaSettings(rows, otherRows, parser, activity, holder, key, partR, !b);
				}
				return UnitValue.INSTANCE;
			}
		}
	}
}
