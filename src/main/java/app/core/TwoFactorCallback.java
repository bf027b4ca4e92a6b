/*
 * Takes a two-argument result and posts a UI task to the activity's handler, so the work runs on
 * that handler's thread. mode picks how the two arguments are cast and which task is built. Every
 * path returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.TwoFactorActivity;

public final class TwoFactorCallback implements BinaryCallback {
	public final int mode;
	public final TwoFactorActivity activity;

	public TwoFactorCallback(TwoFactorActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public Object invoke(Object first, Object second) {
        TwoFactorActivity activity = this.activity;
		switch (mode) {
			case 0: {
				TwoFactorSetup setup = (TwoFactorSetup) first;
				String text = (String) second;
				activity.getHandler().post(new UiTaskRunnable2(activity, setup, text, 11));
				return UnitValue.INSTANCE;
			}
			case 1: {
				boolean enabled = (Boolean) first;
				String text = (String) second;
				activity.getHandler().post(new TwoFactorRunnable(activity, text, enabled));
				return UnitValue.INSTANCE;
			}
			case 2: {
				// In this mode the text argument is read but not passed on.
				Boolean result = (Boolean) first;
				String text = (String) second;
				activity.getHandler().post(new TaskRunnable10(activity, result, 22));
				return UnitValue.INSTANCE;
			}
			// Covers every mode other than 0, 1 and 2; it passes the flag before the text, the
			// reverse of mode 1.
			default: {
				boolean enabled = (Boolean) first;
				String text = (String) second;
				activity.getHandler().post(new TwoFactorRunnable(activity, enabled, text));
				return UnitValue.INSTANCE;
			}
		}
	}

}
