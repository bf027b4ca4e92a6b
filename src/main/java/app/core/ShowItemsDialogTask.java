/*
 * Runnable that works on a LiveCameraActivity with a list of entries, in one of two ways chosen by
 * mode. Mode 0 passes the list to updateItems. Any other mode builds a dialog: an empty list gets
 * a single icon row, and otherwise each entry becomes a row with a round avatar, a bold label and
 * a pill button. Each row and button is wired to listeners that receive the dialog holder,
 * activity, entry id and label. Any throwable during the build is turned into a toast.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import me.velrator.friendstime.LiveCameraActivity;
import app.ui.AppUtils;
import android.view.Gravity;
import android.graphics.Typeface;

public final class ShowItemsDialogTask implements Runnable {
    public final int mode;
    public final LiveCameraActivity activity;
    public final ArrayList items;

    public ShowItemsDialogTask(LiveCameraActivity activity, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int i = LiveCameraActivity.defaultIndex;
                this.activity.updateItems(this.items);
                return;
            }
            default: {
                int i = LiveCameraActivity.defaultIndex;
                LiveCameraActivity liveCameraActivity2 = this.activity;
                ArrayList items = this.items;
                // Building views on a finishing or destroyed activity is skipped entirely, and no
                // toast is shown in that case either.
                if (!liveCameraActivity2.isFinishing() && !liveCameraActivity2.isDestroyed()) {
                    try {
                        float density = liveCameraActivity2.getResources().getDisplayMetrics().density;
                        // The message depends on the list: a fixed text when it is empty,
                        // otherwise a format filled with the entry count, so 3 entries put 3 into
                        // the placeholder.
                        TaggedHolder taggedHolder = DialogFactory.createDialog(liveCameraActivity2, liveCameraActivity2.getString(2131958259),
                                items.isEmpty() ? liveCameraActivity2.getString(2131958089)
                                : liveCameraActivity2.getString(2131958257, Integer.valueOf(items.size())), true);
                        if (items.isEmpty()) {
                            String string3 = liveCameraActivity2.getString(2131958008);
                            // The empty-state row gets icon 2131231371 and runs LiveCameraAction2
                            // with code 8 on click. The dialog is then shown with that row alone.
                            TaggedHolder.addIconRow(taggedHolder, 2131231371, string3, false, null, liveCameraActivity2.getString(2131958009), new LiveCameraAction2(liveCameraActivity2, 8), 12);
                            taggedHolder.showDialog();
                        } else {
                            int size = items.size();
                            int index = 0;
                            // Indexed loop over a size read once. Each entry must be a ValueTriple
                            // whose first value is a Number used as the id, second the label text
                            // and third a string for loadAvatar; otherwise the cast fails into the
                            // catch block.
                            while (index < size) {
                                Object next = items.get(index);
                                index++;
                                ValueTriple entry = (ValueTriple) next;
                                int intValue = ((Number) entry.first).intValue();
                                String string3 = (String) entry.second;
                                String str2 = (String) entry.third;
                                LinearLayout linearLayout2 = new LinearLayout(liveCameraActivity2);
                                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                                // Sizes are dp times density, truncated by the int cast. At
                                // density 2.625 the 52 dp minimum height becomes 136 px, and the
                                // 10 and 8 dp paddings become 26 and 21 px.
                                linearLayout2.setMinimumHeight((int) (density * 52.0f));
                                int i3 = (int) (density * 10.0f);
                                int i4 = (int) (density * 8.0f);
                                linearLayout2.setPadding(i3, i4, i3, i4);
                                linearLayout2.setClickable(true);
                                linearLayout2.setFocusable(true);
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setColor(438490094);
                                gradientDrawable.setCornerRadius((int) (density * 14.0f));
                                gradientDrawable.setStroke((int) (density * 1.0f), 857920494);
                                linearLayout2.setBackground(gradientDrawable);
                                // -1 and -2 give MATCH_PARENT width and WRAP_CONTENT height; the 8
                                // dp bottom margin spaces the rows apart.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                                layoutParams.bottomMargin = i4;
                                linearLayout2.setLayoutParams(layoutParams);
                                int avatarSize = (int) (density * 32.0f);
                                ShapeableImageView shapeableImageView = new ShapeableImageView(liveCameraActivity2, null, 0);
                                // The avatar is a 32 dp square with a 12 dp end margin before the
                                // label.
                                ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                                layoutParams2.setMarginEnd((int) (density * 12.0f));
                                shapeableImageView.setLayoutParams(layoutParams2);
                                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                shapeableImageView.setImageResource(2131230850);
                                float cornerRadius = avatarSize / 2.0f;
                                // Fully rounded avatar: all four corners use half the avatar size.
                                com.google.android.material.shape.ShapeAppearanceModel shapeModel = com.google.android.material.shape.ShapeAppearanceModel.builder()
                                        .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, cornerRadius).build();
                                shapeableImageView.setShapeAppearanceModel(shapeModel);
                                // A blank avatar string is treated as absent, so no load starts
                                // and the placeholder image set above stays.
                                if (StringUtils.isBlank(str2)) {
                                    str2 = null;
                                }
                                if (str2 != null) {
                                    AppUtils6.loadAvatar(shapeableImageView, str2);
                                }
                                linearLayout2.addView(shapeableImageView);
                                TextView textView = new TextView(liveCameraActivity2);
                                TextViewCompat.setTextAppearance(textView, 2132017819);
                                // A blank entry label falls back to the dialog's title string.
                                String label = !StringUtils.isBlank(string3) ? string3 : liveCameraActivity2.getString(2131958259);
                                textView.setText(label);
                                textView.setTextColor(-1639425);
                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                                // Zero width with weight 1 lets the label take all leftover space,
                                // pushing the button to the row's end.
                                textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                                linearLayout2.addView(textView);
                                TextView textView2 = new TextView(liveCameraActivity2);
                                TextViewCompat.setTextAppearance(textView2, 2132017825);
                                textView2.setText(liveCameraActivity2.getString(2131958006));
                                textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
                                textView2.setTextColor(textView2.getContext().getColor(2131099798));
                                textView2.setGravity(Gravity.CENTER);
                                textView2.setMinHeight((int) (density * 48.0f));
                                textView2.setMinWidth((int) (96.0f * density));
                                int horizontalPadding = (int) (density * 16.0f);
                                textView2.setPadding(horizontalPadding, i3, horizontalPadding, i3);
                                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-14494738, -15419226});
                                // A 999 dp radius, far larger than the button's height, gives the
                                // button fully rounded ends.
                                gradient.setCornerRadius((int) (density * 999.0f));
                                textView2.setBackground(gradient);
                                textView2.setClickable(true);
                                textView2.setFocusable(true);
                                // The button listener uses code 0 and the row click uses code 1,
                                // both with the same holder, id and label. The raw entry label is
                                // passed, not the fallback shown on screen.
                                textView2.setOnClickListener(new LiveCameraClickListener2(taggedHolder, liveCameraActivity2, intValue, string3, 0));
                                linearLayout2.addView(textView2);
                                linearLayout2.setOnClickListener(new LiveCameraClickListener2(taggedHolder, liveCameraActivity2, intValue, string3, 1));
                                linearLayout2.setOnLongClickListener(new ChatLongClickListener(taggedHolder, liveCameraActivity2, intValue, string3));
                                // Each row is added to the holder in list order; the dialog is
                                // shown only after the loop ends.
                                TaggedHolder.addToHolder(taggedHolder, linearLayout2, 0, 0, 6);
                            }
                            taggedHolder.showDialog();
                        }
                    } catch (Throwable th) {
                        // Any failure while building, including a bad entry cast, ends in toast
                        // 2131958260 and no dialog.
                        AppHelpers5.showResToast(liveCameraActivity2, 2131958260, liveCameraActivity2);
                    }
                }
                return;
            }
        }
    }
}
