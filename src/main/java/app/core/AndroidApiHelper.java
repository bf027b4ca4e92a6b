/*
 * Static one-line wrappers around newer Android platform calls for jobs, package installs, rounded
 * window corners, text shaping, fonts and surface transactions. Each wrapper forwards its
 * arguments to a single framework method or constructor and adds no logic of its own.
 */
package app.core;

import android.app.job.JobInfo;
import android.content.pm.PackageInstaller;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class AndroidApiHelper {

	public static void setJobExpedited(JobInfo.Builder b) {
		// Marks the job as expedited on the builder and sets nothing else.
		b.setExpedited(true);
	}

	public static void setRequireUserAction(PackageInstaller.SessionParams p) {
		// Sessions built from these params are marked as not requiring user action.
		p.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
	}

	public static RoundedCorner createRoundedCorner(int position, int radiusPx, int centerX, int centerY) {
		return new RoundedCorner(position, radiusPx, centerX, centerY);
	}

	public static void setRoundedCornerOnBuilder(WindowInsets.Builder builder, int position, RoundedCorner corner) {
		builder.setRoundedCorner(position, corner);
	}

	public static PositionedGlyphs shapeDefaultGlyphs(Paint paint) {
		// Shapes the single-character string " " with the given paint, using text and context
		// range 0 to 1, left-to-right and origin 0,0. getFontFromGlyphs can then read the font of
		// the glyph at index 0.
		return android.graphics.text.TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0f, 0f, false, paint);
	}

	public static Font getFontFromGlyphs(PositionedGlyphs glyphs) {
		return glyphs.getFont(0);
	}

	public static Font.Builder createFontBuilder(Font font) {
		return new Font.Builder(font);
	}

	public static void applyTransactionOnDraw(AttachedSurfaceControl target, SurfaceControl.Transaction transaction) {
		target.applyTransactionOnDraw(transaction);
	}

	public static void doNothing() {
	}
}
