/*
 * Runs one editing command on the profile cover crop screen, picked by the action code fixed at
 * construction. The commands are undo or redo on the drawing view, two rotation calls, toggling
 * drawing mode, and building and showing the text-tool sheet or the sticker sheet. Each invoke
 * reads and writes the activity's public fields when it runs, so the activity's views must exist
 * by then; a null drawing view or a null panel is skipped rather than failing. Every path returns
 * UnitValue.INSTANCE except an unmatched text style, which returns null. Any code outside 0 to 5,
 * negative ones included, opens the sticker sheet.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.StoryDrawingView;
import app.ui.Unreachable;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

/**
 * Pairs one activity with one code. The same instance can be invoked many times, and each call
 * acts on the activity's state at that moment.
 */
public final class CoverCropAction implements Action {

    /**
     * Chooses the branch in invoke: 0 undo, 1 redo, 2 applyRotation(90, false), 3 applyRotation(0,
     * true), 4 drawing toggle, 5 text sheet, anything else the sticker sheet.
     */
    public final int action;

    public final ProfileCoverCropActivity activity;

    public CoverCropAction(ProfileCoverCropActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        ProfileCoverCropActivity profileCoverCropActivity = this.activity;
        switch (i) {
            case 0:
                // Undo and redo do nothing until the activity has created its drawing view.
                StoryDrawingView storyDrawingView = profileCoverCropActivity.drawingView;
                if (storyDrawingView != null) {
                    storyDrawingView.undo();
                }
                return unit;
            case 1:
                StoryDrawingView storyDrawingView2 = profileCoverCropActivity.drawingView;
                if (storyDrawingView2 != null) {
                    storyDrawingView2.redo();
                }
                return unit;
            case 2:
                // The rotation itself happens in applyRotation; these two branches only choose its
                // arguments.
                profileCoverCropActivity.applyRotation(90.0f, false);
                return unit;
            case 3:
                profileCoverCropActivity.applyRotation(0.0f, true);
                return unit;
            case 4:
                // Toggles drawing mode and swaps the visible tool rows.
                StoryDrawingView storyDrawingView3 = profileCoverCropActivity.drawingView;
                // Without a drawing view the whole toggle is skipped, so drawingMode never flips
                // while the view is missing.
                if (storyDrawingView3 != null) {
                    // drawingMode is stored before the visibility updates below, which all read
                    // the new value.
                    boolean z = !profileCoverCropActivity.drawingMode;
                    profileCoverCropActivity.drawingMode = z;
                    storyDrawingView3.setDrawingEnabled(z);
                    View view = profileCoverCropActivity.drawingTools;
                    if (view != null) {
                        // 0 is View.VISIBLE and 8 is View.GONE. Drawing tools show only in drawing
                        // mode, and crop controls and the toolbar show only outside it.
                        view.setVisibility(profileCoverCropActivity.drawingMode ? 0 : 8);
                    }
                    View view2 = profileCoverCropActivity.cropControls;
                    if (view2 != null) {
                        view2.setVisibility(profileCoverCropActivity.drawingMode ? 8 : 0);
                    }
                    View view3 = profileCoverCropActivity.toolBar;
                    if (view3 != null) {
                        view3.setVisibility(profileCoverCropActivity.drawingMode ? 8 : 0);
                    }
                    View view4 = profileCoverCropActivity.removeButton;
                    if (view4 != null) {
                        // The remove button needs both crop mode and a selected item. For example,
                        // leaving drawing mode with selectedItem null keeps it gone.
                        view4.setVisibility(!profileCoverCropActivity.drawingMode && profileCoverCropActivity.selectedItem != null ? 0 : 8);
                    }
                    // The banner text is chosen from the new drawingMode value, so it reports the
                    // mode just entered.
                    MessageBanner.showWithDefaults(profileCoverCropActivity, profileCoverCropActivity.getString(profileCoverCropActivity.drawingMode ? 2131956996 : 2131956995), null, 0L, 12);
                }
                return unit;
            case 5:
                // Text tool sheet: input field, style chips and cancel/apply buttons.
                float f = profileCoverCropActivity.getResources().getDisplayMetrics().density;
                TaggedHolder sheet = DialogFactory.createSheet(profileCoverCropActivity, profileCoverCropActivity.getString(2131953117), null, true);
                // The second element of the sheet pair is the dialog itself. It is kept for the
                // window and behavior settings applied just before showing.
                SheetDialog bottomSheetDialog = (SheetDialog) sheet.second;
                EditText editText = new EditText(profileCoverCropActivity);
                editText.setHint(profileCoverCropActivity.getString(2131953115));
                TextViewCompat.setTextAppearance(editText, 2132017819);
                editText.setTextColor(-1639425);
                editText.setHintTextColor(-7620924);
                editText.setMaxLines(2);
                int i3 = (int) (14.0f * f);
                int i4 = (int) (12.0f * f);
                editText.setPadding(i3, i4, i3, i4);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(i3);
                drawable.setColor(438490094);
                drawable.setStroke((int) (1.0f * f), 857920494);
                editText.setBackground(drawable);
                // The chosen style lives in a mutable holder that starts at CLASSIC. Every chip
                // listener and the apply listener get this same holder, so apply sees whichever
                // chip was picked last.
                ResultHolder2 selectedStyle = new ResultHolder2();
                selectedStyle.value = TextStyle.CLASSIC;
                LinearLayout linearLayout = new LinearLayout(profileCoverCropActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Every chip is added to this list, and the list is passed to each chip's click
                // listener along with the shared holder.
                ArrayList arrayList = new ArrayList();
                for (TextStyle textStyle : TextStyles.styles) {
                    TextView textView = new TextView(profileCoverCropActivity);
                    String str;
                    // Labels are chosen by ordinal, so reordering TextStyle changes which label a
                    // style gets. An ordinal past 12 makes invoke return null, and the sheet is
                    // never shown.
                    switch (textStyle.ordinal()) {
                        case 0:
                            str = "Classic";
                            break;
                        case 1:
                            str = "Modern";
                            break;
                        case 2:
                            str = "Neon";
                            break;
                        case 3:
                            str = "Marker";
                            break;
                        case 4:
                            str = "Typewriter";
                            break;
                        case 5:
                            str = "3D";
                            break;
                        case 6:
                            str = "Bubble";
                            break;
                        case 7:
                            str = "Gradient";
                            break;
                        case 8:
                            str = "Elegant";
                            break;
                        case 9:
                            str = "Script";
                            break;
                        case 10:
                            str = "Casual";
                            break;
                        case 11:
                            str = "Caps";
                            break;
                        case 12:
                            str = "Fein";
                            break;
                        default:
                            Unreachable.noBranchMatched();
                            return null;
                    }
                    textView.setText(str);
                    TextViewCompat.setTextAppearance(textView, 2132017820);
                    Context context = textView.getContext();
                    textView.setTextColor(ContextCompat.getColor(context, 2131099819));
                    int i5 = (int) (6.0f * f);
                    textView.setPadding(i4, i5, i4, i5);
                    textView.setGravity(Gravity.CENTER);
                    Context context2 = textView.getContext();
                    // The minimum height is 48 dp rounded to the nearest pixel. At density 2.75,
                    // 48 × 2.75 + 0.5 = 132.5, which truncates to 132 px.
                    textView.setMinimumHeight((int) ((48.0f * context2.getResources().getDisplayMetrics().density) + 0.5f));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMarginEnd(i5);
                    textView.setLayoutParams(layoutParams);
                    GradientDrawable drawable2 = new GradientDrawable();
                    drawable2.setCornerRadius((int) (24.0f * f));
                    // Only the chip equal to the current selection gets the first color. When the
                    // sheet is built, that chip is CLASSIC.
                    drawable2.setColor(textStyle == selectedStyle.value ? -14494738 : 872415231);
                    textView.setBackground(drawable2);
                    // Each chip carries its own style as its tag.
                    textView.setTag(textStyle);
                    textView.setOnClickListener(new ClickDispatcher5(selectedStyle, textStyle, arrayList, 20));
                    arrayList.add(textView);
                    linearLayout.addView(textView);
                }
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(profileCoverCropActivity);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                horizontalScrollView.addView(linearLayout);
                LinearLayout linearLayout2 = new LinearLayout(profileCoverCropActivity);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                View cancelButton = ProfileCoverCropActivity.createChipButton(
                        profileCoverCropActivity,
                        f,
                        profileCoverCropActivity.getString(2131953118),
                        false
                );
                // Cancel and apply split the row by weights 1.0 and 1.2. Apply takes 1.2/2.2 of
                // the width left after cancel's 8 dp right margin.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                layoutParams2.rightMargin = (int) (8.0f * f);
                cancelButton.setLayoutParams(layoutParams2);
                // Cancel only dismisses the sheet; the typed text and chosen style are dropped.
                View.OnClickListener content = v -> sheet.dismiss();
                cancelButton.setOnClickListener(content);
                linearLayout2.addView(cancelButton);
                View applyButton = ProfileCoverCropActivity.createChipButton(
                        profileCoverCropActivity,
                        f,
                        profileCoverCropActivity.getString(2131953114),
                        true
                );
                applyButton.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.2f));
                // Apply receives the input field, the activity, the style holder and the sheet.
                // The code 3 selects ClickActionListener's branch.
                ClickActionListener content2 = new ClickActionListener(editText, profileCoverCropActivity, selectedStyle, sheet, 3);
                applyButton.setOnClickListener(content2);
                linearLayout2.addView(applyButton);
                // The order of these add calls sets the top-to-bottom layout: input field, header,
                // style row, then the button row.
                sheet.addWithMargins(editText, 4, 0);
                sheet.addHeader(profileCoverCropActivity.getString(2131953116));
                sheet.addWithMargins(horizontalScrollView, 0, 4);
                sheet.addWithMargins(linearLayout2, 10, 0);
                // These window and behavior tweaks are best effort: any throw is swallowed and the
                // sheet still shows. Soft input mode 16 is SOFT_INPUT_ADJUST_RESIZE, which lets
                // the window resize when the keyboard opens.
                try {
                    Window window = bottomSheetDialog.getWindow();
                    if (window != null) {
                        window.setSoftInputMode(16);
                    }
                    bottomSheetDialog.getBehavior().setSkipCollapsed(true);
                    bottomSheetDialog.getBehavior().setState(3);
                } catch (Throwable unused) {
                }
                sheet.show();
                return unit;
            default:
                // Sticker sheet: a grid of emoji buttons.
                float f2 = profileCoverCropActivity.getResources().getDisplayMetrics().density;
                // There are 40 fixed sticker strings. In 6 columns they fill 6 full rows, and a
                // seventh row holds the last 4.
                Iterable listOf = CollectionsKt.arrayListOf(new String[]{
                        "\uD83D\uDE00", "\uD83D\uDE02", "\uD83E\uDD70", "\uD83D\uDE0E", "\uD83E\uDD29", "\uD83D\uDE1C", "\uD83E\uDD73", "\uD83D\uDE2D",
                        "\u2764\ufe0f", "\uD83D\uDD25", "\u2728", "\u2b50", "\uD83D\uDCAF", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4C",
                        "\uD83C\uDF89", "\uD83C\uDF82", "\u2600\ufe0f", "\uD83C\uDF08", "\uD83D\uDCAA", "\uD83D\uDC40", "\uD83E\uDEF6", "\uD83D\uDE31",
                        "\uD83E\uDD2F", "\uD83D\uDE34", "\uD83E\uDD14", "\uD83D\uDE48", "\uD83D\uDE07", "\uD83E\uDD17", "\uD83D\uDC99", "\uD83D\uDC9C",
                        "\uD83D\uDDA4", "\uD83C\uDF55", "\u2615", "\uD83C\uDF40", "\uD83C\uDF38", "\u26a1", "\uD83D\uDCA5", "\uD83D\uDE80"
                });
                TaggedHolder sheet2 = DialogFactory.createSheet(profileCoverCropActivity, profileCoverCropActivity.getString(2131953113), profileCoverCropActivity.getString(2131953112), true);
                GridLayout gridLayout = new GridLayout(profileCoverCropActivity);
                gridLayout.setColumnCount(6);
                int i6 = (int) (2.0f * f2);
                gridLayout.setPadding(i6, i6, i6, i6);
                // A cell is the screen width minus 40 dp, split into 6 columns, but never smaller
                // than 40 dp. For example, 1080 px at density 3.0 gives (1080 − 120) / 6 = 160 px.
                int widthPixels = profileCoverCropActivity.getResources().getDisplayMetrics().widthPixels;
                int i7 = (int) (40.0f * f2);
                int i8 = (widthPixels - i7) / 6;
                if (i8 >= i7) {
                    i7 = i8;
                }
                for (String str2 : (Iterable<String>) listOf) {
                    TextView textView2 = new TextView(profileCoverCropActivity);
                    textView2.setText(str2);
                    textView2.setTextSize(24.0f);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setClickable(true);
                    textView2.setFocusable(true);
                    GradientDrawable drawable3 = new GradientDrawable();
                    drawable3.setCornerRadius((int) (12.0f * f2));
                    drawable3.setColor(438490094);
                    drawable3.setStroke((int) (1.0f * f2), 857920494);
                    textView2.setBackground(drawable3);
                    GridLayout.LayoutParams layoutParams3 = new GridLayout.LayoutParams();
                    // Each tile is square and 6 dp narrower than its cell, which leaves room for
                    // the 3 dp margin on each side.
                    layoutParams3.width = i7 - ((int) (6.0f * f2));
                    layoutParams3.height = layoutParams3.width;
                    int i9 = (int) (3.0f * f2);
                    layoutParams3.setMargins(i9, i9, i9, i9);
                    textView2.setLayoutParams(layoutParams3);
                    // Each tile's listener gets the activity, the tile's own string and the sheet.
                    // The code 21 selects ClickDispatcher5's branch.
                    ClickDispatcher5 clickListener = new ClickDispatcher5(profileCoverCropActivity, str2, sheet2, 21);
                    textView2.setOnClickListener(clickListener);
                    gridLayout.addView(textView2);
                }
                // The grid is added to the sheet only after all tiles are in it, and the sheet is
                // shown last.
                sheet2.addWithMargins(gridLayout, 2, 8);
                sheet2.show();
                return unit;
        }
    }
}
