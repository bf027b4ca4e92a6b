/*
 * Draws a backdrop and a twinkling star field for a list of ConstellationStar entries, and turns
 * taps into selection. onSizeChanged builds the backdrop and dust, then layoutStars fills
 * positions, links and shaders, which are kept index-aligned with stars. drawStars lays the stars
 * out again when the counts differ, and draws no stars while the lists disagree. The animator
 * started on attach only advances phase and invalidates. onTouchEvent sets selectedIndex, which
 * drawStars reads to draw the label and ring.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ConstellationActivity;

/**
 * Star field: stars are placed on a sunflower spiral (golden angle), r=sqrt((i+.6)/n)·R.
 * Links: each star to its nearest neighbour within 0.33·min(w,h) (thin hairline).
 * Stars: soft radial glow + white core, with a per-star sin phase twinkle driven by
 * one ValueAnimator; a seeded dust background and a radial cloud gradient stay static.
 * Interaction: a tap selects the nearest star (36dp hit radius) and shows its name;
 * tapping the selected star again dispatches its id.
 */
public final class ConstellationView extends android.view.View {
	public ConstellationView(
			@NonNull ConstellationActivity activity,
			@NonNull ConstellationActivity context,
			@NonNull LambdaDispatcher2 onSelect) {
		super(context);
		this.activity = activity;
		selectionListener = onSelect;
		// Being clickable makes the base onTouchEvent accept ACTION_DOWN, so the ACTION_UP that
		// onTouchEvent handles is delivered.
		setClickable(true);
		dustPaint.setColor(getContext().getColor(2131099816));
		linePaint.setStrokeWidth(1.0f * density);
		linePaint.setColor(0x2266A9FF);
		starPaint.setColor(0xFFFFFFFF);
		labelPaint.setTextSize(density * 11.0f);
		labelBgPaint.setColor(0xAA0B1430);
	}

	public final ConstellationActivity activity;
	public final LambdaDispatcher2 selectionListener;
	/**
	 * Field initialisers run after super(context), so getResources works here and density is ready
	 * when the constructor body sets stroke width and text size.
	 */
	public final float density = getResources().getDisplayMetrics().density;

	public List<ConstellationStar> stars = EmptyCollections.LIST;
	public final ArrayList<float[]> positions = new ArrayList<>();   // x, y, radius(px)
	/**
	 * Per star, the index of its linked neighbour, or -1 when it has none.
	 */
	public int[] links = new int[0];
	public final ArrayList<Shader> shaders = new ArrayList<>();
	public int selectedIndex = -1;

	public final Paint bgPaint = newPaint(Paint.Style.FILL);
	public final Paint dustPaint = newPaint(Paint.Style.FILL);
	public final Paint linePaint = newPaint(Paint.Style.STROKE);
	public final Paint glowPaint = newPaint(Paint.Style.FILL);
	public final Paint starPaint = newPaint(Paint.Style.FILL);
	public final Paint labelPaint = HashUtils.paintWithColor(1, -1642753);
	public final Paint labelBgPaint = newPaint(Paint.Style.FILL);
	public final ArrayList<float[]> dust = new ArrayList<>();
	public float phase;
	public android.animation.ValueAnimator animator;
	public boolean sized;

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cloud: radial gradient, slightly above centre.
		bgPaint.setShader(new RadialGradient(
				w * 0.5f,
				h * 0.42f,
				(float) Math.hypot(w, h),
				new int[]{0xFF16224A, 0xFF0B1024, 0xFF070B18},
				new float[]{0f, 0.55f, 1f},
				Shader.TileMode.CLAMP));
		dust.clear();
		// A fixed seed makes the same 90 dust specks land in the same relative places after every
		// size change.
		long seed = 987654321L;
		for (int i = 0; i < 90; i++) {
			// Masking to 31 bits keeps the seed non-negative, so seed % 10_000 is 0..9999 and each
			// fraction lies in [0, 1); a remainder of 2500 puts x at a quarter of the width.
			seed = (seed * 1103515245L + 12345L) & 0x7fffffffL;
			float x = (seed % 10_000) / 10_000f * w;
			seed = (seed * 1103515245L + 12345L) & 0x7fffffffL;
			float y = (seed % 10_000) / 10_000f * h;
			seed = (seed * 1103515245L + 12345L) & 0x7fffffffL;
			float r = 0.4f + (seed % 10_000) / 10_000f * 1.1f;
			dust.add(new float[]{x, y, r * density});
		}
		// Dust is drawn only once this is set, because the dust list is empty before the first
		// size.
		sized = true;
		layoutStars(w, h);
	}

	public final void layoutStars(int w, int h) {
		positions.clear();
		links = new int[0];
		shaders.clear();
		final int n = stars.size();
		// The emptied lists are what drawStars detects to skip stars while there is no size or no
		// star.
		if (n == 0 || w == 0 || h == 0) return;
		float cx = w * 0.5f;
		float cy = h * 0.46f;
		float maxR = Math.min(w, h) * 0.46f;
		// Golden angle in radians.
		final float golden = 2.399963f;
		for (int i = 0; i < n; i++) {
			ConstellationStar star = stars.get(i);
			// Square-root spacing gives stars roughly equal area; with n = 10, star 0 sits at
			// sqrt(0.06) ≈ 0.24 of maxR and star 9 at sqrt(0.96) ≈ 0.98.
			float r = maxR * (float) Math.sqrt((i + 0.6f) / n);
			// For non-negative ids the userId term adds up to 12 × 0.11 = 1.32 rad of rotation per
			// star.
			float a = golden * i + (star.userId % 13) * 0.11f;
			// Core radius in dp is 2, plus 2.2 when highlighted, plus up to 2.6 shrinking with
			// index: star 0 gets 4.6 dp (6.8 highlighted), and later stars approach 2 dp.
			float radius = (2.0f + (star.highlighted ? 2.2f : 0f) + (1f - i / (float) n) * 2.6f) * density;
			positions.add(new float[]{
					cx + r * (float) Math.cos(a),
					cy + r * (float) Math.sin(a),
					radius});
		}
		// Affinity: nearest neighbour within 0.33·min(w,h).
		float threshold = Math.min(w, h) * 0.33f;
		int[] nearest = new int[n];
		for (int i = 0; i < n; i++) nearest[i] = -1;
		// Each star keeps only its own nearest neighbour, so links need not be mutual; with a
		// single star bestJ stays -1 and no link appears.
		for (int i = 0; i < n; i++) {
			float[] p = positions.get(i);
			float best = Float.MAX_VALUE;
			int bestJ = -1;
			for (int j = 0; j < n; j++) {
				if (j == i) continue;
				float[] q = positions.get(j);
				float d = (float) Math.hypot(p[0] - q[0], p[1] - q[1]);
				if (d < best) {
					best = d;
					bestJ = j;
				}
			}
			// At 1080 × 1920 px the threshold is 0.33 × 1080 ≈ 356 px; a nearest star farther than
			// that leaves the entry at -1.
			if (bestJ >= 0 && best < threshold) nearest[i] = bestJ;
		}
		links = nearest;
		// Star glow shaders (colour per star, alpha baked with star.brightness).
		for (int i = 0; i < n; i++) {
			ConstellationStar star = stars.get(i);
			float[] p = positions.get(i);
			int rgb = star.highlighted ? 0xFFD877 : 0x89C4FF;
			// Glow alpha is half of brightness × 255, passed to AppUtils6.coerceInt with bounds 0
			// and 255; brightness 1.0 gives 127, placed in the top byte of the inner colour.
			int alpha = AppUtils6.coerceInt((int) (star.brightness * 255f * 0.50f), 0, 255);
			shaders.add(new RadialGradient(
					p[0], p[1], p[2] * 4.5f,
					new int[]{(alpha << 24) | rgb, 0x00000000},
					null,
					Shader.TileMode.CLAMP));
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// No twinkle at all when animation is system-disabled.
		MotionCheck accessibility = MotionSettings.reducedMotionCheck;
		if (accessibility != null) {
			try {
				// A true result leaves animator null, so phase stays 0 and each star keeps a fixed
				// twinkle of 0.85 + 0.15·sin(i).
				if (accessibility.invoke(getContext())) return;
			} catch (Throwable ignored) {
				// Best-effort; a failing check keeps the twinkle alive.
			}
		}
		try {
			if (android.provider.Settings.Global.getFloat(
					getContext().getContentResolver(),
					android.provider.Settings.Global.ANIMATOR_DURATION_SCALE,
					1f) == 0f) return;
		} catch (Throwable ignored) {
			// Best-effort; an unreadable scale keeps the twinkle alive.
		}
		// One full sine period per cycle lets sin(phase + i) wrap smoothly on each repeat.
		android.animation.ValueAnimator a = android.animation.ValueAnimator.ofFloat(0f, (float) (Math.PI * 2.0));
		a.setDuration(5200L);  // one twinkle cycle
		a.setRepeatCount(android.animation.ValueAnimator.INFINITE);
		a.addUpdateListener(anim -> {
			phase = (float) anim.getAnimatedValue();
			invalidate();
		});
		a.start();
		animator = a;
	}

	@Override
	public final void onDetachedFromWindow() {
		// Cancelling stops the endless animation from invalidating a detached view; a later attach
		// starts a new animator.
		if (animator != null) animator.cancel();
		animator = null;
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(@NonNull Canvas canvas) {
		// Drawing the star field is best-effort cosmetics, so a paint failure
		// must never surface as a crash from inside onDraw.
		try { drawStars(canvas); } catch (Throwable ignored) { }
	}

	public final void drawStars(@NonNull Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0) return;
		// Background cloud.
		canvas.drawRect(0, 0, w, h, bgPaint);
		if (sized) {
			for (float[] d : dust) canvas.drawCircle(d[0], d[1], d[2], dustPaint);
		}
		// Catches a stars list replaced after the last size change; layoutStars rebuilds links and
		// shaders as well.
		if (positions.size() != stars.size()) layoutStars(w, h);
		// All four lists must line up by index before any is read, which also covers a layout that
		// returned early.
		if (stars.isEmpty() || positions.size() != stars.size() || links.length != stars.size() || shaders.size() != stars.size()) {
			return;
		}
		// Links first (hairline, no animation).
		for (int i = 0; i < stars.size(); i++) {
			int j = links[i];
			if (j < 0) continue;
			float[] p = positions.get(i);
			float[] q = positions.get(j);
			canvas.drawLine(p[0], p[1], q[0], q[1], linePaint);
		}
		// Stars with per-star twinkle phase.
		for (int i = 0; i < stars.size(); i++) {
			ConstellationStar star = stars.get(i);
			float[] p = positions.get(i);
			// Twinkle stays between 0.70 and 1.0; adding the index offsets each star's phase, so
			// stars do not pulse together.
			float twinkle = 0.85f + 0.15f * (float) Math.sin(phase + i);
			// Core alpha has bounds 40 and 255, so dim stars stay visible; brightness 0.5 at
			// twinkle 0.85 gives 108.
			int alpha = AppUtils6.coerceInt((int) (star.brightness * twinkle * 255f), 40, 255);
			// Glow halo.
			glowPaint.setShader(shaders.get(i));
			// Paint alpha scales the alpha already baked into the gradient, so the halo pulses
			// with the core.
			glowPaint.setAlpha(AppUtils6.coerceInt((int) (255f * twinkle), 0, 255));
			canvas.drawCircle(p[0], p[1], p[2] * 4.5f, glowPaint);
			// White core.
			starPaint.setAlpha(alpha);
			canvas.drawCircle(p[0], p[1], p[2], starPaint);
		}
		starPaint.setAlpha(255);
		// Selected-star label below the star, plus a ring around it.
		if (selectedIndex >= 0 && selectedIndex < stars.size()) {
			ConstellationStar selected = stars.get(selectedIndex);
			float[] p = positions.get(selectedIndex);
			// Names longer than 18 characters become their first 17 plus an ellipsis, so a
			// 25-character name shows as 18 characters.
			String name = selected.name.length() > 18 ? selected.name.substring(0, 17) + "…" : selected.name;
			float textW = labelPaint.measureText(name);
			float tx = AppUtils6.coerceFloat(p[0] - textW / 2f, activity.dp(6), w - textW - activity.dp(6));
			// ty is the text baseline, 16 dp below the star's lower edge, capped 8 dp above the
			// view's bottom.
			float ty = p[1] + p[2] + activity.dp(16);
			if (ty > h - activity.dp(8)) ty = h - activity.dp(8);
			canvas.drawRoundRect(tx - activity.dp(8), ty - activity.dp(13), tx + textW + activity.dp(8), ty + activity.dp(5), activity.dp(9), activity.dp(9), labelBgPaint);
			labelPaint.setAlpha(255);
			canvas.drawText(name, tx, ty, labelPaint);
			starPaint.setStyle(Paint.Style.STROKE);
			starPaint.setStrokeWidth(1.5f * density);
			starPaint.setAlpha(220);
			canvas.drawCircle(p[0], p[1], p[2] + activity.dp(6), starPaint);
			// starPaint is shared with the cores, so fill style and full alpha are restored for
			// the next frame.
			starPaint.setStyle(Paint.Style.FILL);
			starPaint.setAlpha(255);
		}
	}

	@Override
	public final boolean onTouchEvent(@NonNull MotionEvent event) {
		// Only the finger lift is handled, and only while positions match stars, so a tap before
		// layout falls through to the base view.
		if (event.getAction() == MotionEvent.ACTION_UP && !stars.isEmpty() && positions.size() == stars.size()) {
			float tx = event.getX();
			float ty = event.getY();
			int best = -1;
			float bestDistance = Float.MAX_VALUE;
			for (int i = 0; i < stars.size(); i++) {
				float[] p = positions.get(i);
				float d = (float) Math.hypot(tx - p[0], ty - p[1]);
				if (d < bestDistance) {
					bestDistance = d;
					best = i;
				}
			}
			// A hit must lie within 36 dp of the nearest star. The first tap selects that star.
			// Tapping the already selected star passes its userId to selectionListener and leaves
			// the selection as it is.
			if (best >= 0 && bestDistance < activity.dp(36)) {
				if (selectedIndex == best) {
					Integer userId = stars.get(best).userId;
					selectionListener.invoke(userId);
				} else {
					selectedIndex = best;
					invalidate();
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@NonNull
	private static Paint newPaint(Paint.Style style) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(style);
		return paint;
	}
}
