package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Views of screens that hold a rule of their own. */
@RunWith(RobolectricTestRunner.class)
public class ScreenViewsTest {

    @Test
    public void imprintPageFitsCentredAndPansOnlyWithinItsEdges() {
        ImprintZoomView view = new ImprintZoomView(RuntimeEnvironment.getApplication(), null, 0);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        view.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        float[] v = new float[9];
        view.matrix.getValues(v);
        // fitted to the width (scale 2), centred in the height
        assertEquals(2f, v[Matrix.MSCALE_X], 0.001f);
        assertEquals(300f, v[Matrix.MTRANS_Y], 0.001f);
        // zoomed to 4x and dragged too far right: the page edge stays at the view edge, and the
        // page still shorter than the view stays centred
        view.matrix.postScale(2f, 2f);
        view.matrix.postTranslate(500f, 0f);
        ImprintZoomView.keepInBounds(view);
        view.matrix.getValues(v);
        assertEquals(0f, v[Matrix.MTRANS_X], 0.001f);
        assertEquals(200f, v[Matrix.MTRANS_Y], 0.001f);
        view.matrix.postTranslate(-2000f, 0f);
        ImprintZoomView.keepInBounds(view);
        view.matrix.getValues(v);
        assertEquals(400f - 800f, v[Matrix.MTRANS_X], 0.001f);
    }
}
