/*
 * Drives the app's custom views directly under Robolectric at xxhdpi density, so the pixel sizes
 * asserted hold for that density. layout() gives a view an exact size before its geometry is read,
 * and fingers() builds two-pointer MotionEvents. Each test then checks the state the view ends in:
 * the crop frame's rectangle and aspect, a sticker's rotation, scale and position, and the seek
 * fractions the waveform reports.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own drawing views: the cover crop frame and the voice message seek bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact measure specs make the measured size equal the requested one; laying out at the origin
     * then fixes the bounds the view's geometry comes from.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void coverCropFrameKeepsItsAspectInsideTheView() {
        CoverCropOverlayView crop = new CoverCropOverlayView(context, Robolectric.buildAttributeSet().build());
        layout(crop, 1080, 1920);
        // At 1080x1920 the frame is 960 px wide with 60 px on each side and 960 * 9/16 = 540 px
        // high, centred vertically: (1920 - 540) / 2 = 690 down to 1230.
        assertEquals(new RectF(60f, 690f, 1020f, 1230f), crop.cropRect);
        // Too tall for a wide view: the frame takes 70 % of the height instead, still 16:9.
        layout(crop, 2000, 800);
        RectF r = crop.cropRect;
        // 70 % of 800 is 560 px high, so 560 * 16/9 ≈ 995.6 px wide, centred on 2000 / 2 = 1000.
        assertEquals(560f, r.height(), 0.01f);
        assertEquals(560f * 16f / 9f, r.width(), 0.01f);
        assertEquals(1000f, r.centerX(), 0.01f);
        crop.setAspect(1f);
        assertEquals(r.height(), crop.cropRect.height(), 0.01f);
        assertEquals(crop.cropRect.height(), crop.cropRect.width(), 0.01f);
        // A negative aspect ends with the default 16:9, not the 1 set just before.
        crop.setAspect(-2f);
        assertEquals(16f / 9f, crop.getAspect(), 0f);
    }

    /**
     * Pointer 0 keeps default coordinates at the origin and pointer 1, id 1, sits at (x2, y2). The
     * fingers' distance and angle are therefore exactly those of (x2, y2).
     */
    private static MotionEvent fingers(int action, float x2, float y2) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = x2;
        at[1].y = y2;
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void stickerTurnsAndGrowsAsFarAsTheTwoFingers() throws Exception {
        // As the cover editor adds an emoji (ActionClickListener7).
        StoryStickerOverlay overlay = new StoryStickerOverlay(context, null);
        overlay.setEditable(true);
        overlay.addSticker(new org.json.JSONObject().put("emoji", "\u2b50"), "emoji");
        View sticker = overlay.stickerViews.get(0).view;
        // On screen the fingers, 600 px apart, turn to 30 degrees 900 px apart, then to 60 degrees
        // 1200 px apart, then spread to 1500 px. The sticker gets each event in its own frame,
        // already turned and scaled by the events before.
        float c = (float) Math.cos(Math.toRadians(30)), s = (float) Math.sin(Math.toRadians(30));
        // No ACTION_DOWN comes first, so the gesture starts with both fingers down.
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600f, 0f));
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 900f * c, 900f * s));
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1200f * c, 1200f * s));
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1500f / sticker.getScaleX(), 0f));
        // Two 30-degree turns add up to 60. The last move lies at 0 degrees in the sticker's own
        // frame, so it changes the distance but not the angle.
        assertEquals(60f, sticker.getRotation(), 0.01f);
        assertEquals(1500f / 900f, sticker.getScaleX(), 0.001f);
    }

    @Test
    public void stickerDragGoesOnFromTheFingerLeftAfterAPinch() throws Exception {
        StoryStickerOverlay overlay = new StoryStickerOverlay(context, null);
        overlay.setEditable(true);
        overlay.addSticker(new org.json.JSONObject().put("emoji", "\u2b50"), "emoji");
        View sticker = overlay.stickerViews.get(0).view;
        float x = sticker.getX();
        // One finger down at 0, a second at 300; the first lifts and the second moves on 20 px.
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0));
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300f, 0f));
        // ACTION_POINTER_UP without index bits lifts pointer index 0, the first finger, leaving
        // the one at 300.
        sticker.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 300f, 0f));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300f, 0f, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 320f, 0f, 0));
        // Only the 20 px the remaining finger moved count; its first move, to the 300 where it
        // already was, moves nothing.
        assertEquals(x + 20f, sticker.getX(), 0.01f);
    }

    @Test
    public void voiceSeekBarSeeksByTouchAndHoldsAgainstPlayback() {
        VoiceSeekWaveformView wave = new VoiceSeekWaveformView(context, Robolectric.buildAttributeSet().build());
        wave.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        // With an unspecified width and at most 500 px of height, the view picks its own size, 360
        // x 84 px at this density.
        assertEquals(360, wave.getMeasuredWidth());
        assertEquals(84, wave.getMeasuredHeight());
        layout(wave, 400, 84);
        List<Float> seeks = new ArrayList<>();
        // setOnSeek takes a Kotlin function, so the Java lambda returns Unit.INSTANCE.
        wave.setOnSeek(f -> { seeks.add(f); return kotlin.Unit.INSTANCE; });
        long t = SystemClock.uptimeMillis();
        wave.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 40f, 0));
        // Playback progress is ignored while the finger is down.
        wave.setPlayProgress(0.9f);
        wave.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500f, 40f, 0));
        wave.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300f, 40f, 0));
        // Fractions are x divided by the laid-out width of 400: the down at 100 gives 0.25, the
        // move to 500 is clamped to 1, and the up at 300 gives 0.75 twice. The 0.9 playback
        // progress adds nothing.
        assertEquals(List.of(0.25f, 1f, 0.75f, 0.75f), seeks);
        assertEquals(false, wave.getSeeking());
    }
}
