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

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void coverCropFrameKeepsItsAspectInsideTheView() {
        CoverCropOverlayView crop = new CoverCropOverlayView(context, Robolectric.buildAttributeSet().build());
        layout(crop, 1080, 1920);
        assertEquals(new RectF(60f, 690f, 1020f, 1230f), crop.cropRect);
        // Too tall for a wide view: the frame takes 70 % of the height instead, still 16:9.
        layout(crop, 2000, 800);
        RectF r = crop.cropRect;
        assertEquals(560f, r.height(), 0.01f);
        assertEquals(560f * 16f / 9f, r.width(), 0.01f);
        assertEquals(1000f, r.centerX(), 0.01f);
        crop.setAspect(1f);
        assertEquals(r.height(), crop.cropRect.height(), 0.01f);
        assertEquals(crop.cropRect.height(), crop.cropRect.width(), 0.01f);
        crop.setAspect(-2f);
        assertEquals(16f / 9f, crop.getAspect(), 0f);
    }

    @Test
    public void voiceSeekBarSeeksByTouchAndHoldsAgainstPlayback() {
        VoiceSeekWaveformView wave = new VoiceSeekWaveformView(context, Robolectric.buildAttributeSet().build());
        wave.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(360, wave.getMeasuredWidth());
        assertEquals(84, wave.getMeasuredHeight());
        layout(wave, 400, 84);
        List<Float> seeks = new ArrayList<>();
        wave.setOnSeek(f -> { seeks.add(f); return kotlin.Unit.INSTANCE; });
        long t = SystemClock.uptimeMillis();
        wave.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 40f, 0));
        // Playback progress is ignored while the finger is down.
        wave.setPlayProgress(0.9f);
        wave.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500f, 40f, 0));
        wave.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300f, 40f, 0));
        assertEquals(List.of(0.25f, 1f, 0.75f, 0.75f), seeks);
        assertEquals(false, wave.getSeeking());
    }
}
