/*
 * Shows a list fetched for the live camera screen in one of two ways, chosen by the constructor
 * that built it: products become a sheet of tappable rows, top gifters become a text line laid
 * over the screen. run drops the task once the activity is finishing or destroyed and otherwise
 * dispatches on the gifters flag. Because it builds and changes views, it must run on the UI
 * thread. The gifter line is found again by its view tag on every poll, so repeated tasks update
 * one view instead of stacking new ones.
 */
package app.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

/**
 * A list that a host's request brought back (LiveCameraTask2), shown on the live camera screen.
 * (activity, list): the host's products (LiveProduct, kind 17): a sheet to pin one of them in the
 * stream (ActionClickListener13 kind 22); null means the load failed. (list, activity): the top
 * gifters of the stream (Gifter, kind 18, every 12 s): a line at the top of the screen with the
 * first three; null (failed poll) leaves the line as it is.
 */
public final class LiveListTask implements Runnable {
    /**
     * Marks the gifter line inside the content frame so later polls find and reuse it.
     */
    private static final String GIFTERS_TAG = "live_top_gifters";

    public final LiveCameraActivity activity;
    public final List list;
    public final boolean gifters;

    /** The host's products, for the pin sheet. */
    public LiveListTask(LiveCameraActivity activity, List products) {
        this.activity = activity;
        this.list = products;
        this.gifters = false;
    }

    /** The stream's top gifters. */
    public LiveListTask(List gifters, LiveCameraActivity activity) {
        this.activity = activity;
        this.list = gifters;
        // This flag alone routes run to showGifters; the argument order is what selects this
        // constructor, as both take the same two types.
        this.gifters = true;
    }

    @Override
    public void run() {
        LiveCameraActivity a = this.activity;
        // A reply that arrives after the screen closed is dropped, so no dialog or view is
        // attached to a closing screen.
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        if (this.gifters) {
            showGifters(a);
        } else {
            showProducts(a);
        }
    }

    private void showProducts(LiveCameraActivity a) {
        // Null and empty differ here: null is a failed load, empty is a host without products, and
        // each gets its own toast.
        if (this.list == null) {
            Toast.makeText(a, R.string.live_products_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.list.isEmpty()) {
            Toast.makeText(a, R.string.live_products_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The one sheet is handed to every row's listener below, so it must exist before the rows
        // are built.
        SheetDialog sheet = new SheetDialog(a);
        LinearLayout column = new LinearLayout(a);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = a.dp(16);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(a);
        title.setText(R.string.live_products_title);
        title.setTextSize(18f);
        title.setPadding(0, 0, 0, a.dp(8));
        column.addView(title);
        for (Object o : this.list) {
            // Every element must be a LiveProduct, or the cast throws ClassCastException.
            LiveProduct product = (LiveProduct) o;
            TextView row = new TextView(a);
            String price = product.priceFormatted;
            // For name "Mug" and price "9,99 €" the row reads "Mug · 9,99 €"; a null or empty
            // price leaves just "Mug".
            row.setText(price == null || price.isEmpty() ? product.name : product.name + " \u00b7 " + price);
            row.setTextSize(16f);
            row.setPadding(0, a.dp(12), 0, a.dp(12));
            row.setOnClickListener(new ActionClickListener13(sheet, a, product, 22));
            column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The scroll view keeps the rows reachable when there are more products than fit on
        // screen.
        ScrollView scroll = new ScrollView(a);
        scroll.addView(column);
        sheet.setContentView(scroll);
        sheet.show();
    }

    private void showGifters(LiveCameraActivity a) {
        if (this.list == null) {
            return;
        }
        // The overlay goes into the activity's content frame, above its own layout, which is why
        // FrameLayout params are used below.
        ViewGroup content = a.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView line = content.findViewWithTag(GIFTERS_TAG);
        // An empty list hides the line but keeps it, so a later non-empty poll shows it again.
        if (this.list.isEmpty()) {
            if (line != null) {
                line.setVisibility(View.GONE);
            }
            return;
        }
        // Created only on the first non-empty poll: white text on a translucent black band, 96 dp
        // below the top and 12 dp from the start edge.
        if (line == null) {
            line = new TextView(a);
            line.setTag(GIFTERS_TAG);
            line.setTextColor(0xFFFFFFFF);
            line.setBackgroundColor(0x66000000);
            int pad = a.dp(6);
            line.setPadding(pad, pad / 2, pad, pad / 2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            lp.topMargin = a.dp(96);
            lp.leftMargin = a.dp(12);
            content.addView(line, lp);
        }
        StringBuilder text = new StringBuilder("\ud83c\udfc6");
        // At most three names: with five gifters A (50), B (20), C (5), D and E, the text is the
        // leading symbol, then "A (50) · B (20) · C (5)"; with one gifter only "A (50)" follows
        // it.
        int shown = Math.min(3, this.list.size());
        for (int i = 0; i < shown; i++) {
            // Every element must be an app.ui.Gifter, or the cast throws.
            app.ui.Gifter gifter = (app.ui.Gifter) this.list.get(i);
            text.append(i == 0 ? " " : " \u00b7 ").append(gifter.name).append(" (").append(gifter.amount).append(")");
        }
        line.setText(text);
        line.setVisibility(View.VISIBLE);
    }
}
