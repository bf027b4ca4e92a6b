/*
 * Builds the app's dialogs, bottom sheets and empty or warning states in code, and holds helpers
 * that parse server JSON (tracks, text entities), parse a binary record stream, track daily screen
 * time and compute retry backoff. Screen time is shared between recordScreenTime and
 * getTodayMinutes through the "ft_wellbeing" preferences keys today_date, today_ms and hist, and
 * through the static fields of UsageTracker. Group moderation edits are sent as form posts
 * whose responses go to a ResultHandler wrapping a CallbackDispatcher. Instances carry an int kind
 * that picks a branch in the interface methods createCrypto and onResponse, and preset instances
 * are exposed as static constants. Most UI builders swallow every Throwable, so a failure shows no
 * dialog instead of crashing.
 */
package app.ui;



import app.core.ViewAnimationTask4;
import app.core.MotionSettings;
import app.core.ViewUtils;
import app.core.ChatPreExchangeState;
import app.core.ArrayUtils;
import app.core.ObuPacket;
import app.core.RegexPattern;
import app.core.UsageTracker;
import app.core.AppContextHolder;
import app.core.AppUtils3;
import app.core.Track;
import app.core.ShimmerView;
import kotlin.collections.IntIterator;

import app.core.IntRangeIterator;
import app.core.MathUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import app.core.ImageLoader2;
import app.core.ListUtils2;
import app.core.SortComparator;
import app.core.StringUtils;
import app.core.Severity;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.RegexMatch;
import app.core.IndexRange;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.EmptyListHolder;
import app.core.UrlValidator;
import app.core.GroupApi;
import app.core.ActivityLaunchTask;
import app.core.FileTransferUtils;
import app.core.GroupDetailAction2;
import app.core.RequestState2;
import ft.ObuType;
import com.google.android.material.shape.ShapePath;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class DialogBuilder2 implements Callback, EngineProvider, SdpObserver {

    /**
     * A shared preset instance. Its kind reaches createCrypto and onResponse, where every value
     * except 24 takes the default branch.
     */
    public static final DialogBuilder2 KIND_3 = new DialogBuilder2(3);
    public static final DialogBuilder2 KIND_4 = new DialogBuilder2(4);
    /**
     * These are exactly the values that getDurationLabel maps to dedicated strings. Any other
     * value gets the generic label with the number filled in.
     */
    public static final int[] INTERVAL_SECONDS = {0, 30, 60, 5 * 60, 15 * 60, 60 * 60};
    public static final DialogBuilder2 KIND_8 = new DialogBuilder2(8);
    public static final DialogBuilder2 KIND_9 = new DialogBuilder2(9);
    public static final DialogBuilder2 KIND_11 = new DialogBuilder2(11);
    public static final DialogBuilder2 KIND_12 = new DialogBuilder2(12);
    public static final DialogBuilder2 KIND_14 = new DialogBuilder2(14);
    /**
     * Fixed at construction. Only createCrypto (24 gives KeyAgreement, anything else gives Mac)
     * and onResponse read it.
     */
    public final int kind;

    /**
     * Defaults kind to 26, which takes the default branch in createCrypto and onResponse.
     */
    public DialogBuilder2() {
        this.kind = 26;
        System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels with round-half-up. At density 1.5, wDp 15 gives 22.5 + 0.5 = 23 px,
     * where dpToPx would truncate to 22. A negative wDp becomes -1 (MATCH_PARENT). A negative
     * radius leaves the view's corner radius untouched.
     */
    public static ShimmerView createRoundedView(Context ctx, int wDp, int hDp, float radiusDp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        ShimmerView view = new ShimmerView(ctx);
        if (radiusDp >= 0.0f) {
            view.setCornerRadius(radiusDp * density);
        }
        int w = wDp < 0 ? -1 : (int) ((wDp * density) + 0.5f);
        view.setLayoutParams(new LinearLayout.LayoutParams(w, (int) ((hDp * density) + 0.5f)));
        return view;
    }

    /**
     * Builds an action sheet and shows it at once. Each row calls the Action passed for
     * it when tapped. Rows are added in a fixed order, and the boolean arguments decide which rows
     * appear. The last two rows pass true and size 24 to addItem, while the others pass false and
     * 28.
     */
    public static void showActionSheet(Activity activity, String title, boolean showDelete, boolean showBlock, boolean showReport, boolean enableReport, app.core.Action onDelete, app.core.Action onBlock, app.core.Action onReportUser, app.core.Action onReportMessage, app.core.Action onCancel, boolean showUnblock, app.core.Action onUnblock, String unblockLabel, boolean hasFriendship, boolean isBlockLoading, app.core.Action onFriendshipAction, int flags) {
        app.core.Action onUnblock2;
        app.core.Action onFriendshipAction2;
        boolean isBlockLoading2;
        // Each set bit in flags replaces the matching argument with its default.
        boolean showUnblock2 = (flags & 4096) != 0 ? false : showUnblock;
        if ((flags & 8192) != 0) {
            onUnblock2 = null;
        } else {
            onUnblock2 = onUnblock;
        }
        if ((flags & 16384) != 0) {
            // With this bit set, the caller's label is replaced by a string resource. It is read
            // before the finishing check, so the lookup happens even when no sheet is shown.
            unblockLabel = activity.getString(2131956749);
        }
        boolean hasFriendship2 = (flags & 32768) != 0 ? false : hasFriendship;
        if ((65536 & flags) != 0) {
            isBlockLoading2 = false;
        } else {
            isBlockLoading2 = isBlockLoading;
        }
        if ((131072 & flags) != 0) {
            onFriendshipAction2 = null;
        } else {
            onFriendshipAction2 = onFriendshipAction;
        }
        // Showing a window on a finishing or destroyed activity fails on Android, so nothing is
        // built in that case.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // A blank or null title falls back to a resource string.
            if (StringUtils.isBlank(title)) {
                title = activity.getString(2131956748);
            }
            TaggedHolder sheet = DialogFactory.createSheet(activity, title, activity.getString(2131956750), true);
            String string = activity.getString(2131956494);
            // This row is added unconditionally; no flag hides it.
            TaggedHolder.addItem(sheet, 2131231366, string, false, null, null, onDelete, 28);
            if (hasFriendship2) {
                // The label switches on isBlockLoading2, while the tap action stays
                // onFriendshipAction2.
                String string2 = activity.getString(isBlockLoading2 ? 2131956752 : 2131956746);
                TaggedHolder.addItem(sheet, 2131231335, string2, false, null, null, onFriendshipAction2, 28);
            }
            if (showDelete) {
                String string3 = activity.getString(2131956747);
                TaggedHolder.addItem(sheet, 2131231294, string3, false, null, null, onBlock, 28);
            }
            if (showBlock) {
                String string4 = activity.getString(2131963316);
                TaggedHolder.addItem(sheet, 2131231292, string4, false, null, null, onReportUser, 28);
            }
            if (showUnblock2) {
                String string5 = activity.getString(2131956751);
                TaggedHolder.addItem(sheet, 2131231304, string5, false, null, null, onUnblock2, 28);
            }
            if (showReport) {
                // This row takes its text straight from unblockLabel, which is either the caller's
                // string or the resource chosen under bit 16384.
                TaggedHolder.addItem(sheet, 2131231323, unblockLabel, true, null, null, onReportMessage, 24);
            }
            if (enableReport) {
                String string6 = activity.getString(2131956753);
                TaggedHolder.addItem(sheet, 2131231781, string6, true, null, null, onCancel, 24);
            }
            // show() runs only after every row is added. Rows added later would not be part of
            // this call.
            sheet.show();
        }
    }

    /**
     * Builds a custom Dialog card, top to bottom: an optional round preview label, the title, an
     * optional subtitle, one EditText, an optional show/hide toggle, and a button row. The whole
     * build sits in a try that swallows everything, so an exception leaves no dialog. The submit
     * listener and the dismiss listener get the same BooleanHolder instance, so state one of them
     * writes is visible to the other.
     */
    public static void showInputDialog(Context context, String title, String subtitle, String initialValue, String hint, String confirmText, String placeholderText, String previewLabel, boolean centerSubtitle, boolean useV2Design, boolean isPassword, int maxChars, boolean multiLine, ZeroArgFunction onCancel, ValueTransform resultCallback, int flags) {
        ZeroArgFunction onCancel2 = null;
        String subtitle2;
        // Each set bit in flags replaces the matching argument with its default.
        if ((flags & 4) != 0) {
            subtitle2 = null;
        } else {
            subtitle2 = subtitle;
        }
        // hint2 starts as "" rather than null, so when bit 16 is set the later setText and
        // setSelection(hint2.length()) work on an empty string.
        String hint2 = "";
        String initialValue2;
        if ((flags & 8) != 0) {
            initialValue2 = "";
        } else {
            initialValue2 = initialValue;
        }
        if ((flags & 16) == 0) {
            hint2 = hint;
        }
        String placeholderText2;
        if ((flags & 64) != 0) {
            placeholderText2 = context.getString(2131956581);
        } else {
            placeholderText2 = placeholderText;
        }
        String previewLabel2;
        if ((flags & 128) != 0) {
            previewLabel2 = null;
        } else {
            previewLabel2 = previewLabel;
        }
        if ((flags & 256) != 0) {
            centerSubtitle = false;
        }
        boolean useV2Design2 = (flags & 512) != 0 ? false : useV2Design;
        boolean isPassword2 = (flags & 1024) != 0 ? false : isPassword;
        if ((flags & 2048) != 0) {
            maxChars = 0;
        }
        boolean multiLine2 = (flags & 4096) != 0 ? false : multiLine;
        // Numeric input is the default: it applies unless bit 8192 is set, and only when
        // multiLine2 has not already chosen the masked branch below.
        boolean useNumberInput = (flags & 8192) == 0;
        if ((flags & 16384) == 0) {
            onCancel2 = onCancel;
        }
        try {
            int cyan;
            // centerSubtitle only picks the accent colour here. The same flag is later passed as
            // useLightText to createDialogButton.
            if (centerSubtitle) {
                cyan = ContextCompat.getColor(context, 2131099696);
            } else {
                cyan = ContextCompat.getColor(context, 2131099694);
            }
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setPadding(dpToPixels(24, context), dpToPixels(26, context), dpToPixels(24, context), dpToPixels(18, context));
            ll.setBackground(ConfirmDialog.roundedBackground(context, 24, 0, 12));
            // The preview is a 56 dp circle. Its fill is the accent colour at alpha 34 of 255,
            // with a 2 dp stroke in the full accent colour.
            if (previewLabel2 != null && !StringsKt.isBlank(previewLabel2)) {
                TextView avatar = new TextView(context);
                avatar.setText(previewLabel2);
                avatar.setTextSize(26.0f);
                avatar.setGravity(Gravity.CENTER);
                int size = dpToPixels(56, context);
                LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(size, size);
                avatarLp.gravity = Gravity.CENTER_HORIZONTAL;
                avatarLp.bottomMargin = dpToPixels(14, context);
                avatar.setLayoutParams(avatarLp);
                GradientDrawable avatarBg = new GradientDrawable();
                avatarBg.setShape(GradientDrawable.OVAL);
                avatarBg.setColor(ColorUtils.setAlphaComponent(cyan, 34));
                avatarBg.setStroke(dpToPixels(2, context), cyan);
                avatar.setBackground(avatarBg);
                ll.addView(avatar);
            }
            TextView titleTv = ConfirmDialog.styledText(context, title, 2132017826);
            titleTv.setGravity(Gravity.CENTER);
            ll.addView(titleTv);
            if (subtitle2 != null && !StringsKt.isBlank(subtitle2)) {
                TextView descTv = ConfirmDialog.styledText(context, subtitle2, 2132017819);
                descTv.setTextColor(ContextCompat.getColor(context, 2131099699));
                descTv.setGravity(Gravity.CENTER);
                descTv.setLineSpacing((float) dpToPixels(3, context), 1.0f);
                LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(-1, -2);
                descLp.topMargin = dpToPixels(8, context);
                descTv.setLayoutParams(descLp);
                ll.addView(descTv);
            }
            EditText et = ConfirmDialog.inputField(context, initialValue2);
            // The field's text starts as hint2 with the cursor at its end. initialValue2 is shown
            // as the grey hint.
            et.setText(hint2);
            et.setSelection(hint2.length());
            et.setHint(initialValue2);
            et.setHintTextColor(ContextCompat.getColor(context, 2131099698));
            et.setTextColor(ContextCompat.getColor(context, 2131099697));
            et.setBackground(ContextCompat.getDrawable(context, 2131231043));
            // The first matching branch sets the input type. 129 is text with password variation,
            // masked by the transformation method. 2 is the number class. 147457 is text with
            // sentence caps and multi-line, shown as 3 to 6 lines from the top start. 16385 is
            // single-line text with sentence caps.
            if (multiLine2) {
                et.setInputType(129);
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et.setMaxLines(1);
            } else if (useNumberInput) {
                et.setInputType(2);
                et.setMaxLines(1);
            } else if (useV2Design2) {
                et.setInputType(147457);
                et.setMinLines(3);
                et.setMaxLines(6);
                et.setGravity(8388659);
            } else {
                et.setInputType(16385);
                et.setMaxLines(1);
            }
            // maxChars of 0 or less adds no filter, so the length is unlimited. Bit 2048 forces
            // this case.
            if (maxChars > 0) {
                et.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxChars)});
            }
            LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(-1, -2);
            etLp.topMargin = dpToPixels(16, context);
            etLp.bottomMargin = dpToPixels(18, context);
            et.setLayoutParams(etLp);
            ll.addView(et);
            // Adds the show/hide toggle only beside the masked field. The -12 dp top margin pulls
            // it up under the field, and the 48 dp minimum height keeps a usable touch target.
            // ClickListenerAdapter kind 4 (the show/hide toggle) gets the field and this view, so it can change both.
            if (multiLine2) {
                TextView eye = new TextView(context);
                TextViewCompat.setTextAppearance(eye, 2132017823);
                eye.setText(context.getString(2131956585));
                eye.setTextColor(cyan);
                eye.setGravity(8388629);
                eye.setClickable(true);
                eye.setFocusable(true);
                eye.setMinimumHeight(ConfirmDialog.dp(48, context));
                eye.setPadding(dpToPixels(4, context), 0, dpToPixels(4, context), 0);
                LinearLayout.LayoutParams eyeLp = new LinearLayout.LayoutParams(-1, -2);
                eyeLp.topMargin = -dpToPixels(12, context);
                eye.setLayoutParams(eyeLp);
                eye.setOnClickListener(new ft.ClickListenerAdapter(et, eye, context, 4));
                ll.addView(eye);
            }
            BooleanHolder submitCallback = new BooleanHolder();
            Dialog dialog = new Dialog(context);
            // FEATURE_NO_TITLE (1) must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(1);
            // The window is later stretched to full width, so this 22 dp side padding keeps the
            // card off the screen edges.
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.setPadding(dpToPixels(22, context), 0, dpToPixels(22, context), 0);
            FrameLayout.LayoutParams wrapperLp = new FrameLayout.LayoutParams(-1, -2);
            wrapperLp.gravity = Gravity.CENTER;
            wrapper.addView(ll, wrapperLp);
            dialog.setContentView(wrapper);
            dialog.setCancelable(true);
            AppUtils3.applySecureFlag(context, dialog.getWindow());
            // For the masked field, FLAG_SECURE (8192) keeps the window out of screenshots and
            // recents. A failure to set it is ignored and the dialog still shows.
            if (multiLine2) {
                Window dw = dialog.getWindow();
                if (dw != null) {
                    try {
                        dw.setFlags(8192, 8192);
                    } catch (Throwable th) {
                    }
                }
            }
            // A transparent window background leaves only the card's own rounded background
            // visible.
            Window dw2 = dialog.getWindow();
            if (dw2 != null) {
                GradientDrawable transparentBg = new GradientDrawable();
                transparentBg.setColor(0);
                dw2.setBackgroundDrawable(transparentBg);
            }
            Window dw3 = dialog.getWindow();
            if (dw3 != null) {
                dw3.setLayout(-1, -2);
            }
            Window dw4 = dialog.getWindow();
            if (dw4 != null) {
                // SOFT_INPUT_STATE_VISIBLE (4) asks for the keyboard to open when the dialog gains
                // focus.
                dw4.setSoftInputMode(4);
            }
            // This listener runs on every dismissal, including back press and tap-outside, since
            // the dialog is cancelable.
            dialog.setOnDismissListener(new InputDismissListener(submitCallback, onCancel2, 2));
            LinearLayout btnRow = new LinearLayout(context);
            btnRow.setOrientation(LinearLayout.HORIZONTAL);
            btnRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // The cancel button exists only for a non-blank placeholderText2. Its listener just
            // dismisses, which then goes through the dismiss listener above.
            if (placeholderText2 != null && !StringsKt.isBlank(placeholderText2)) {
                TextView cancel = createDialogButton(context, centerSubtitle, placeholderText2, false);
                LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(0, -2, 1.0f);
                lpCancel.rightMargin = dpToPixels(8, context);
                cancel.setLayoutParams(lpCancel);
                cancel.setOnClickListener(new DialogDismissListener2(dialog, 8));
                btnRow.addView(cancel);
            }
            TextView confirm = createDialogButton(context, centerSubtitle, confirmText, true);
            // With both buttons present, the weights are 1 and 1.2, so confirm takes 1.2 / 2.2,
            // about 55% of the row. Alone it has weight 1 and fills the row.
            confirm.setLayoutParams(new LinearLayout.LayoutParams(0, -2, (placeholderText2 != null && !StringsKt.isBlank(placeholderText2)) ? 1.2f : 1.0f));
            confirm.setOnClickListener(new SubmitClickListener(et, isPassword2, context, submitCallback, dialog, resultCallback));
            btnRow.addView(confirm);
            ll.addView(btnRow);
            // Shown only after every view and listener is attached, so no listener is missing at
            // first display.
            dialog.show();
        } catch (Throwable th) {
        }
    }

    /**
     * Builds a pill-shaped text button with a 48 dp minimum touch height. A primary button gets a
     * left-to-right gradient with 16 dp corners. With useLightText, that gradient runs from the
     * accent colour to the accent blended 25% toward a second colour; without it, both ends come
     * from two other resources. A secondary button gets the shared rounded background and a muted
     * text colour.
     */
    public static final TextView createDialogButton(Context context, boolean useLightText, String label, boolean isPrimary) {
        TextView btn = new TextView(context);
        TextViewCompat.setTextAppearance(btn, 2132017825);
        btn.setText(label);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(dpToPixels(12, context), dpToPixels(13, context), dpToPixels(12, context), dpToPixels(13, context));
        btn.setMinimumHeight(ConfirmDialog.dp(48, context));
        btn.setClickable(true);
        btn.setFocusable(true);
        if (isPrimary) {
            btn.setTextColor(useLightText ? ContextCompat.getColor(context, 2131100982) : context.getColor(2131099797));
            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            int cyan = ContextCompat.getColor(context, 2131099696);
            gd.setColors(useLightText ? new int[]{cyan, ColorUtils.blendARGB(cyan, ContextCompat.getColor(context, 2131099682), 0.25f)} : new int[]{context.getColor(2131099813), context.getColor(2131099693)});
            gd.setCornerRadius((float) dpToPixels(16, context));
            btn.setBackground(gd);
        } else {
            btn.setTextColor(ContextCompat.getColor(context, 2131099699));
            btn.setBackground(ConfirmDialog.roundedBackground(context, 16, ContextCompat.getColor(context, 2131099692), 8));
        }
        return btn;
    }

    /**
     * Shows a bottom-anchored sheet listing SheetOption rows and a cancel row. A tap on a row
     * passes that row's zero-based position in options to the listener through DialogClickListener4
     * and the dialog. The cancel label always comes from a resource. Any exception while building
     * ends silently with no sheet.
     */
    public static void showOptionsSheet(Context context, String title, String hint, ArrayList options, ValueTransform listener) {
        String cancelLabel = context.getString(2131954017);
        try {
            // Masking uiMode with UI_MODE_NIGHT_MASK (48) and comparing it to UI_MODE_NIGHT_YES
            // (32) detects dark mode. It only changes alpha values below.
            boolean isDark = (context.getResources().getConfiguration().uiMode & 48) == 32;
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setPadding(dpToPx(16, context), dpToPx(10, context), dpToPx(16, context), dpToPx(20, context));
            ll.setBackground(ContextCompat.getDrawable(context, 2131231049));
            View handle = ConfirmDialog.sheetHandle(context);
            LinearLayout.LayoutParams hLp = new LinearLayout.LayoutParams(dpToPx(36, context), dpToPx(4, context));
            hLp.gravity = Gravity.CENTER_HORIZONTAL;
            hLp.bottomMargin = dpToPx(14, context);
            handle.setLayoutParams(hLp);
            ll.addView(handle);
            TextView titleTv = ConfirmDialog.styledText(context, title, 2132017826);
            titleTv.setPadding(dpToPx(4, context), 0, dpToPx(4, context), 0);
            ll.addView(titleTv);
            if (hint != null && !StringUtils.isBlank(hint)) {
                TextView descTv = ConfirmDialog.styledText(context, hint, 2132017820);
                descTv.setPadding(dpToPx(4, context), dpToPx(2, context), dpToPx(4, context), 0);
                ll.addView(descTv);
            }
            // The dialog is created before the rows because every row's click listener needs it.
            Dialog dialog = new Dialog(context);
            int index = 0;
            for (Object item : options) {
                int nextIndex = index + 1;
                // index can only go negative after int overflow. In that case the helper throws,
                // and the throw null after it just ends the flow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                SheetOption opt = (SheetOption) item;
                GradientDrawable bg;
                // A selected row gets an accent fill at alpha 31 in dark mode or 20 in light mode,
                // with a 1 dp accent stroke at alpha 64. Other rows share the plain rounded
                // background.
                if (opt.selected) {
                    int col = ContextCompat.getColor(context, 2131099696);
                    int fillColor = ColorUtils.setAlphaComponent(col, isDark ? 31 : 20);
                    int strokeColor = ColorUtils.setAlphaComponent(col, 64);
                    bg = new GradientDrawable();
                    bg.setShape(GradientDrawable.RECTANGLE);
                    bg.setCornerRadius(ConfirmDialog.dpFloat(context, 16.0f));
                    bg.setColor(fillColor);
                    bg.setStroke(ConfirmDialog.dp(1, context), strokeColor);
                } else {
                    bg = ConfirmDialog.roundedBackground(context, 16, ContextCompat.getColor(context, 2131099692), 8);
                }
                TextView row = new TextView(context);
                TextViewCompat.setTextAppearance(row, 2132017819);
                // The row text is the prefix, three spaces, then the label.
                row.setText(opt.prefix + "   " + opt.label);
                row.setTextColor(opt.selected ? ContextCompat.getColor(context, 2131099696) : ContextCompat.getColor(context, 2131099697));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dpToPx(16, context), dpToPx(14, context), dpToPx(16, context), dpToPx(14, context));
                row.setClickable(true);
                row.setFocusable(true);
                int rippleColor = ContextCompat.getColor(context, 2131099694);
                // Keeps the RGB of the colour (mask 0xFFFFFF) and forces alpha to 0x44 (1140850688
                // is 0x44000000). An opaque colour thus yields a light ripple over bg.
                ColorStateList rippleCs = ColorStateList.valueOf((rippleColor & 16777215) | 1140850688);
                row.setBackground(new RippleDrawable(rippleCs, bg, null));
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(-1, -2);
                rowLp.topMargin = dpToPx(8, context);
                row.setLayoutParams(rowLp);
                row.setOnClickListener(new app.core.DialogClickListener4(dialog, listener, index));
                ll.addView(row);
                index = nextIndex;
            }
            // cancelLabel comes from getString and so is never null. The check only skips a blank
            // resource.
            if (cancelLabel != null && !StringsKt.isBlank(cancelLabel)) {
                TextView cancel = new TextView(context);
                TextViewCompat.setTextAppearance(cancel, 2132017819);
                cancel.setText(cancelLabel);
                cancel.setTextColor(ContextCompat.getColor(context, 2131099699));
                cancel.setGravity(Gravity.CENTER);
                cancel.setPadding(dpToPx(16, context), dpToPx(14, context), dpToPx(16, context), dpToPx(14, context));
                cancel.setClickable(true);
                cancel.setFocusable(true);
                // In dark mode the ripple is white at alpha 0x22 (587202559 is 0x22FFFFFF). In
                // light mode it is black at alpha 0x18 (402653184 is 0x18000000).
                ColorStateList rippleCs2 = ColorStateList.valueOf(isDark ? 587202559 : 402653184);
                GradientDrawable bg22 = new GradientDrawable();
                bg22.setColor(0);
                bg22.setCornerRadius(dpToPx(16, context));
                cancel.setBackground(new RippleDrawable(rippleCs2, bg22, null));
                LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(-1, -2);
                cancelLp.topMargin = dpToPx(10, context);
                cancel.setLayoutParams(cancelLp);
                cancel.setOnClickListener(new DialogDismissListener2(dialog, 4));
                ll.addView(cancel);
            }
            // Wrapping in a ScrollView lets long option lists scroll inside the sheet. Overscroll
            // mode 2 (NEVER) turns off the edge glow.
            ScrollView sc = new ScrollView(context);
            sc.setFillViewport(false);
            sc.setOverScrollMode(2);
            sc.addView(ll, new ViewGroup.LayoutParams(-1, -2));
            // Must come before setContentView, as in showInputDialog.
            dialog.requestWindowFeature(1);
            dialog.setContentView(sc, new ViewGroup.LayoutParams(-1, -2));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window dw = dialog.getWindow();
            if (dw != null) {
                GradientDrawable transparentBg = new GradientDrawable();
                transparentBg.setColor(0);
                dw.setBackgroundDrawable(transparentBg);
            }
            Window dw2 = dialog.getWindow();
            if (dw2 != null) {
                dw2.setLayout(-1, -2);
            }
            Window dw3 = dialog.getWindow();
            if (dw3 != null) {
                // Gravity 80 (BOTTOM) combined with the full-width, wrap-height layout makes the
                // dialog sit like a bottom sheet.
                dw3.setGravity(Gravity.BOTTOM);
            }
            // DialogShowListener kind 1 slides the content layout in once the dialog is shown.
            dialog.setOnShowListener(new app.core.DialogShowListener(context, ll, 1));
            dialog.show();
        } catch (Throwable th) {
        }
    }

    /**
     * Shows the group's word filters (the sheet of ActivityLaunchTask, which this hands on to): a
     * first row to add a filter, then one row per filter; a tap on a filter asks to delete it.
     */
    public static void showWordFilters(Activity activity, GroupApi apiClient, int groupId, String sessionToken, List filters, GroupDetailAction2 modSettingsCallback) {
        ActivityLaunchTask.showWordFilters(activity, apiClient, groupId, sessionToken, filters, modSettingsCallback);
    }

    /**
     * Exact matches on the INTERVAL_SECONDS values return dedicated strings. Any other value,
     * including negatives, goes into the generic format string. For example, 120 gives that string
     * formatted with 120.
     */
    public static String getDurationLabel(int seconds, Activity activity) {
        if (seconds == 0) {
            return activity.getString(2131965377);
        } else if (seconds == 30) {
            return activity.getString(2131965374);
        } else if (seconds == 60) {
            return activity.getString(2131965373);
        } else if (seconds == 300) {
            return activity.getString(2131965375);
        } else if (seconds == 900) {
            return activity.getString(2131965371);
        } else if (seconds != 3600) {
            return activity.getString(2131965376, Integer.valueOf(seconds));
        } else {
            return activity.getString(2131965372);
        }
    }

    /**
     * Reads at most 1000 entries. An entry is skipped if it is not an object, has an id of 0 or
     * less, or has a url that UrlValidator rejects. Returns a shared empty list for null input,
     * which callers must not modify.
     */
    public static List parseTracks(JSONArray jsonArray) {
        if (jsonArray == null) {
            return EmptyListHolder.INSTANCE;
        }
        IndexRange range = FtUtils.intRangeUntil(0, Math.min(jsonArray.length(), 1000));
        ArrayList list = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (((IntRangeIterator) iterator).hasRemaining) {
            JSONObject item = jsonArray.optJSONObject(((IntIterator) iterator).nextInt());
            Track track = null;
            if (item != null) {
                int id = item.optInt("id");
                String url = item.optString("url");
                if (id > 0 && UrlValidator.isValid(url)) {
                    Intrinsics.areEqual(item.optString("kind"), "house");
                    String rawTitle = item.optString("title");
                    // Text fields are capped: title and artist at 190 chars, license at 80,
                    // attribution at 300. A blank title becomes withPrefix(id, "#").
                    String title = StringsKt.take(rawTitle, 190);
                    if (StringUtils.isBlank(title)) {
                        title = AppUtils2.withPrefix(id, "#");
                    }
                    String rawArtist = item.optString("artist");
                    String artist = StringsKt.take(rawArtist, 190);
                    // Clamps duration to 0..86400 seconds, so a missing or negative value becomes
                    // 0 and anything over a day becomes 86400.
                    int duration = FtUtils.coerceInInt(item.optInt("duration_sec"), 0, 86400);
                    String rawLicense = item.optString("license_label");
                    // license_label wins. The plain license key is read only when license_label is
                    // blank or missing.
                    if (StringUtils.isBlank(rawLicense)) {
                        rawLicense = item.optString("license");
                    }
                    String license = StringsKt.take(rawLicense, 80);
                    String rawAttribution = item.optString("attribution");
                    String attribution = StringsKt.take(rawAttribution, 300);
                    item.optBoolean("own");
                    track = new Track(id, duration, title, artist, license, attribution, url);
                }
            }
            if (track != null) {
                list.add(track);
            }
        }
        return list;
    }

    /**
     * Locale.US keeps the digits ASCII, so the result works as a stable preference value and as a
     * hist key that sorts by date. It uses the device's default time zone.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Returns whole minutes for today: the stored total, counted only if stored under today's
     * date, plus the time of the monitor session still running. For example, today_ms 150000 plus
     * a 90000 ms session gives 240000 ms, which is 4 minutes since the division floors. startedAt
     * is compared with SystemClock.elapsedRealtime, so it must be recorded on that clock.
     */
    public static int getTodayMinutes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ft_wellbeing", 0);
        String today = getTodayDate();
        // A missing date key defaults to today, so a stored total without a date is still counted.
        String storedDate = sharedPreferences.getString("today_date", today);
        if (storedDate == null) {
            storedDate = today;
        }
        long todayMs = storedDate.equals(today) ? sharedPreferences.getLong("today_ms", 0L) : 0L;
        long currentMonitorMs = UsageTracker.startedAt;
        if (currentMonitorMs > 0) {
            long elapsedRealtime = SystemClock.elapsedRealtime() - currentMonitorMs;
            // A clock reading earlier than startedAt gives a negative span, which is counted as 0.
            if (elapsedRealtime <= 0) {
                elapsedRealtime = 0;
            }
            // Running sessions longer than six hours are not counted.
            if (elapsedRealtime > 21600000) {
                elapsedRealtime = 0;
            }
            todayMs += elapsedRealtime;
        }
        return (int) (todayMs / 60000);
    }

    /**
     * Matching ignores surrounding whitespace and case. Lower-casing with Locale.ROOT avoids
     * locale-specific case rules such as the Turkish dotless i. Null becomes "" and UNBEKANNT is
     * skipped in the scan, so anything unmatched, including null, returns UNBEKANNT.
     */
    public static RequestState2 fromLabel(String label) {
        String key;
        String trimmed;
        if (label != null && (trimmed = StringsKt.trim(label).toString()) != null) {
            key = trimmed.toLowerCase(Locale.ROOT);
        } else {
            key = null;
        }
        if (key == null) {
            key = "";
        }
        RequestState2[] values = RequestState2.values();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            RequestState2 type = values[i];
            if (type != RequestState2.UNBEKANNT && type.wireValue.equals(key)) {
                return type;
            }
        }
        return RequestState2.UNBEKANNT;
    }

    /**
     * Negative input counts as 0. 3725000 ms is 3725 s, which gives "1:02:05". 65000 ms gives
     * "1:05", with minutes unpadded in the short form and seconds always two digits.
     */
    public static String formatDuration(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
        }
        return String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
    }

    /**
     * Adds a word to the group's word filter (api_group.php add_word_filter, sent by
     * ActivityLaunchTask); matchMode "substring" matches any part of a word, else whole words.
     */
    public static void addWordFilter(Activity activity, GroupApi apiClient, int groupId, String sessionToken, String word, String matchMode, GroupDetailAction2 modSettingsCallback) {
        ActivityLaunchTask.addWordFilter(activity, apiClient, groupId, sessionToken, word, matchMode, modSettingsCallback);
    }

    /**
     * Replaces everything in the layout with one EmptyStateView, centered in a vertical layout.
     * Whatever views were there before are removed.
     */
    public static void showEmptyState(LinearLayout linearLayout, int iconRes, String title, CharSequence text, String actionLabel, ZeroArgFunction clickListener) {
        linearLayout.removeAllViews();
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        EmptyStateView view = new EmptyStateView((Context) Objects.requireNonNull(linearLayout.getContext()), null, 6);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        view.bind(iconRes, title, text, actionLabel, clickListener);
        linearLayout.addView(view);
    }

    /**
     * Inserts a hidden container of skeleton rows right after view in its parent and returns it.
     * The caller must make it visible, since it starts GONE (8). Returns null if the parent is not
     * a ViewGroup or the insert fails.
     */
    public static LinearLayout addSkeletonPlaceholders(View view, int count) {
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup == null) {
            return null;
        }
        Context ctx = view.getContext();
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, dpToPx(8, ctx), 0, 0);
        container.setVisibility(View.GONE);
        container.setClickable(false);
        LayoutInflater infl = LayoutInflater.from(ctx);
        // The row count is clamped to 1..12, so 0 still gives one row and 50 gives twelve. A row
        // that fails to inflate is skipped, not fatal.
        int rows = FtUtils.coerceInInt(count, 1, 12);
        for (int idx = 0; idx < rows; idx++) {
            try {
                container.addView(infl.inflate(R.layout.item_search_skeleton, container, false));
            } catch (Throwable th) {
            }
        }
        // Places the container directly after view. The clamp keeps the index within childCount
        // for addView.
        int anchorIdx = viewGroup.indexOfChild(view) + 1;
        int childC = viewGroup.getChildCount();
        if (anchorIdx > childC) {
            anchorIdx = childC;
        }
        try {
            if (viewGroup instanceof FrameLayout) {
                viewGroup.addView(container, anchorIdx, new FrameLayout.LayoutParams(-1, -2));
            } else if (viewGroup instanceof LinearLayout) {
                // In a LinearLayout, height 0 with weight 1 makes the container take the space
                // left over.
                viewGroup.addView(container, anchorIdx, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            } else {
                viewGroup.addView(container, anchorIdx);
            }
            return container;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Exponential backoff with jitter. The delay starts at 2 s and doubles once per attempt
     * (attempt clamped to 0..30) until it reaches 900000 ms (15 min). The result is half that
     * delay plus up to another half, scaled by jitter in 0..1 (NaN counts as 0). Attempt 3 gives
     * 16000 ms, so jitter 0.5 returns 8000 + 4000 = 12000. From attempt 9 on, the delay caps at
     * 900000, giving 450000..900000.
     */
    public static long computeBackoffDelay(double jitter, int attempt) {
        int steps = FtUtils.coerceInInt(attempt, 0, 30);
        long delay = 2000;
        for (int i = 0; i < steps && delay < 900000; i++) {
            delay *= 2;
        }
        if (delay > 900000) {
            delay = 900000;
        }
        double fraction = Double.isNaN(jitter) ? 0.0d : FtUtils.coerceInDouble(jitter, 0.0d, 1.0d);
        long half = delay / 2;
        return FtUtils.coerceInLong(half + (long) (half * fraction), 1L, 900000L);
    }

    /**
     * Chooses a status message for a hybrid setup response. "self_setup" or "self_needs_update"
     * selects SELBST, which takes priority. Otherwise "peer_update" or "peer_needs_update" selects
     * PARTNER. Otherwise the scope is ALLGEMEIN. A null json gives ALLGEMEIN. Before returning, it
     * calls NativePQ.setPflichtZuletzt(true) and, unless the scope is PARTNER, nachholenX25519
     * with the application context. Failures in either call are ignored.
     */
    public static String getSetupStatusText(DialogBuilder2 builder, Context appContext, JSONObject json) {
        boolean selfUpdate = json != null && json.optBoolean("self_setup") || (json != null && json.optBoolean("self_needs_update"));
        boolean peerUpdate = (json != null && json.optBoolean("peer_update")) || (json != null && json.optBoolean("peer_needs_update"));
        ChatPreExchangeState partner = ChatPreExchangeState.PARTNER;
        ChatPreExchangeState scope = selfUpdate ? ChatPreExchangeState.SELBST : peerUpdate ? partner : ChatPreExchangeState.ALLGEMEIN;
        try {
            NativePQ.INSTANCE.setPflichtZuletzt(true);
        } catch (Throwable th) {
        }
        if (scope != partner) {
            try {
                NativePQ pq = NativePQ.INSTANCE;
                Context applicationContext = appContext.getApplicationContext();
                pq.nachholenX25519(applicationContext);
            } catch (Throwable th) {
            }
        }
        // The strings are chosen by ordinal, so reordering the ChatPreExchangeState constants would change
        // which message each scope gets.
        int ordinal = scope.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Unreachable.fail();
                    return null;
                }
                return appContext.getString(2131954807);
            }
            return appContext.getString(2131954808);
        }
        return appContext.getString(2131954809);
    }

    /**
     * Truncates rather than rounds: 3 dp at density 1.5 is 4.5, which becomes 4 px. dpToPixels
     * below computes exactly the same.
     */
    public static int dpToPx(int dp, Context ctx) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    public static int dpToPixels(int dp, Context ctx) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Clears the group and shows a single FtuiEmptyState with the given tone. With a null or empty
     * actionLabel, the action is set with a null handler, so a tap cannot fire onAction. Inside a
     * FrameLayout the state is centered with gravity 17.
     */
    public static FtuiEmptyState showFtuiEmptyState(ViewGroup viewGroup, int iconRes, CharSequence title, CharSequence text, CharSequence actionLabel, Severity noticeTone, ZeroArgFunction onAction) {
        viewGroup.removeAllViews();
        if (viewGroup instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) viewGroup;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
        }
        FtuiEmptyState ftuiEmptyState = new FtuiEmptyState((Context) Objects.requireNonNull(viewGroup.getContext()));
        ftuiEmptyState.setTone(noticeTone);
        ftuiEmptyState.setIconRes(iconRes);
        ftuiEmptyState.setTitle(title);
        ftuiEmptyState.setText(text);
        ftuiEmptyState.setAction(actionLabel, (actionLabel == null || actionLabel.length() == 0) ? null : onAction);
        ViewGroup.LayoutParams layoutParams = viewGroup instanceof FrameLayout ? new FrameLayout.LayoutParams(-1, -2, 17) : new ViewGroup.LayoutParams(-1, -2);
        viewGroup.addView(ftuiEmptyState, layoutParams);
        return ftuiEmptyState;
    }

    /**
     * Flag bits 16 and 64 drop the action label and the handler. The result always uses the INFO
     * tone.
     */
    public static FtuiEmptyState showFtuiInfoState(ViewGroup viewGroup, int iconRes, String title, String text, String actionLabel, ZeroArgFunction onAction, int flags) {
        if ((flags & 16) != 0) {
            actionLabel = null;
        }
        if ((flags & 64) != 0) {
            onAction = null;
        }
        return showFtuiEmptyState(viewGroup, iconRes, title, text, actionLabel, Severity.INFO, onAction);
    }

    /**
     * Each null argument falls back to a resource string. The icon is fixed and the tone is WARN.
     * Note that text comes before title in the parameter list.
     */
    public static FtuiEmptyState showWarningState(ViewGroup viewGroup, CharSequence text, CharSequence title, String actionLabel, ZeroArgFunction onAction) {
        Context ctx = viewGroup.getContext();
        if (title == null) {
            title = ctx.getString(2131960198);
        }
        if (text == null) {
            text = ctx.getString(2131962133);
        }
        if (actionLabel == null) {
            actionLabel = ctx.getString(2131960196);
        }
        return showFtuiEmptyState(viewGroup, 2131231150, title, text, actionLabel, Severity.WARN, onAction);
    }

    /**
     * Bit 4 clears the title, and the null actionLabel passed on also falls back to its default in
     * showWarningState.
     */
    public static FtuiEmptyState showWarningStateShort(ViewGroup viewGroup, String text, String title, ZeroArgFunction onAction, int flags) {
        if ((flags & 4) != 0) {
            title = null;
        }
        return showWarningState(viewGroup, text, title, null, onAction);
    }

    /**
     * Does nothing if the view is already VISIBLE (0) and fully opaque. If the reduced-motion
     * lookup fails, the motion is treated as not reduced. Cancelling first stops a running
     * fade-out, whose end action then does not run, so it cannot hide the view after this fade
     * starts. The fade runs from alpha 0 to 1 over 180 ms.
     */
    public static void fadeIn(DialogBuilder2 builder, View v) {
        if (v.getVisibility() == 0 && v.getAlpha() >= 1.0f) {
            return;
        }
        Context ctx = v.getContext();
        boolean reducedMotion = false;
        try {
            reducedMotion = MotionSettings.isReducedMotion(ctx);
        } catch (Throwable th) {
        }
        if (reducedMotion) {
            v.setAlpha(1.0f);
            v.setVisibility(View.VISIBLE);
        } else {
            v.animate().cancel();
            v.setAlpha(0.0f);
            v.setVisibility(View.VISIBLE);
            ViewUtils.startAnimation(v.animate().alpha(1.0f).setDuration(180L));
        }
    }

    /**
     * A view that is not VISIBLE just has its alpha reset to 1, so a later fadeIn still works.
     * Reduced motion hides it at once as GONE (8) with alpha restored. Otherwise it fades to 0
     * over 140 ms and ViewAnimationTask4 runs when the fade completes.
     */
    public static void fadeOut(DialogBuilder2 builder, View v) {
        if (v.getVisibility() != 0) {
            v.setAlpha(1.0f);
            return;
        }
        Context ctx = v.getContext();
        boolean reducedMotion = false;
        try {
            reducedMotion = MotionSettings.isReducedMotion(ctx);
        } catch (Throwable th) {
        }
        if (reducedMotion) {
            v.setVisibility(View.GONE);
            v.setAlpha(1.0f);
        } else {
            v.animate().cancel();
            v.animate().alpha(0.0f).setDuration(140L).withEndAction(new ViewAnimationTask4(v, 9)).start();
        }
    }

    /**
     * The frame code is bits 3 to 6 of the header byte, masked with 0b01111000 and shifted, giving
     * 0..15. For example, 0x2C gives 44 & 120 = 40, and 40 >>> 3 = 5. A code with no ObuType
     * entry returns RESERVED.
     */
    public static ObuType fromHeaderByte(byte b) {
        int code = (b & 120) >>> 3;
        Iterator it = Arrays.asList(ObuType.ALL).iterator();
        Object next = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            if (((ObuType) candidate).code == code) {
                next = candidate;
                break;
            }
        }
        ObuType frameType = (ObuType) next;
        return frameType == null ? ObuType.RESERVED : frameType;
    }

    /**
     * Splits bytes into records laid out as a 1- or 2-byte header, a varint length, then that many
     * value bytes. Input that is truncated or malformed ends parsing and returns the records read
     * so far, never throwing. For example, [0x08, 0x02, 0xAA, 0xBB] has bit 2 of 0x08 clear, so
     * the header is one byte, length 2, and the value is AA BB. The record then holds [0x08],
     * [0x02], [AA, BB] and parsing ends at index 4.
     */
    public static ArrayList parseRecords(byte[] bytes) {
        ArrayList records = new ArrayList<>();
        int idx = 0;
        while (idx < bytes.length) {
            ArrayList fieldBytes = new ArrayList<>();
            byte b = bytes[idx];
            fieldBytes.add(Byte.valueOf(b));
            // A second header byte follows when bit 2 is set.
            if (((b >>> 2) & 1) == 1) {
                if (idx + 1 >= bytes.length) {
                    return records;
                }
                fieldBytes.add(Byte.valueOf(bytes[idx + 1]));
            }
            byte[] fieldSpecBytes = ListUtils2.toByteArray(fieldBytes);
            int offset = idx + fieldSpecBytes.length;
            // Length is a little-endian base-128 varint.
            long length = 0;
            int shift = 0;
            byte lengthByte;
            do {
                // At most 10 length bytes are read, and reading stops at the end of the array.
                if (shift >= 10 || offset + shift >= bytes.length) {
                    return records;
                }
                lengthByte = bytes[offset + shift];
                length |= (lengthByte & 0x7fL) << (shift * 7);
                shift++;
            } while ((lengthByte & 128) != 0);
            // nameBytes holds the raw varint bytes just read, one byte per shift step.
            byte[] nameBytes = ArrayUtils.slice(bytes, ft.ImageLoader.untilRange(offset, Integer.valueOf(shift).intValue() + offset));
            int valueOffset = offset + nameBytes.length;
            // A varint that spills into the sign bit gives a negative length. Bounding length by
            // the bytes left also means the int cast below cannot truncate.
            if (length < 0 || length > bytes.length - valueOffset) {
                return records;
            }
            byte[] valueBytes = ArrayUtils.slice(bytes, ft.ImageLoader.untilRange(valueOffset, (int) length + valueOffset));
            idx = valueOffset + valueBytes.length;
            records.add(new ObuPacket(fieldSpecBytes, nameBytes, valueBytes));
        }
        return records;
    }

    /**
     * Prefers giftIdText parsed as a base-10 int greater than 0. Otherwise it requires the link's
     * fragment to be exactly "gift-" and 1 to 10 digits, so "#gift-42" yields 42. A 10-digit value
     * beyond int range fails to parse. Returns 0 when neither source gives a positive id.
     */
    public static int parseGiftId(String giftIdText, String link) {
        if (giftIdText != null) {
            String trimmed = StringsKt.trim(giftIdText).toString();
            if (trimmed != null) {
                Number number = StringsKt.toIntOrNull(trimmed, 10);
                if (number != null) {
                    int giftId = number.intValue();
                    if (giftId > 0) {
                        return giftId;
                    }
                }
            }
        }
        if (link != null) {
            // With no '#' the fragment is empty and the pattern cannot match.
            String fragment = StringsKt.substringAfter(link, '#', "");
            Pattern patternCompile = Pattern.compile("^gift-(\\d{1,10})$");
            Matcher matcher = patternCompile.matcher(fragment);
            RegexMatch match = RegexPattern.findMatch(matcher, 0, fragment);
            if (match != null) {
                Integer parsed = StringsKt.toIntOrNull((String) match.groupValues().get(1), 10);
                if (parsed != null) {
                    int giftId2 = parsed.intValue();
                    if (giftId2 > 0) {
                        return giftId2;
                    }
                }
            }
        }
        return 0;
    }

    public static boolean isHybridRequired(JSONObject json) {
        return json != null && Intrinsics.areEqual(json.optString("code"), "hybrid_required");
    }

    /**
     * True when the kind, source or section marks a library context. Otherwise true only when url
     * resolves to the library page path. kind must not be null, since equalsIgnoreCase is called
     * on it. The app's own host prefix is stripped first.
     */
    public static boolean isLibraryPage(String kind, String source, String section, String url) {
        if (kind.equalsIgnoreCase("library_gift") || (source != null && StringsKt.contains(source, "library_gift", false)) || (section != null && StringsKt.contains(section, "library", false))) {
            return true;
        }
        String path = null;
        if (url != null && !StringUtils.isBlank(url)) {
            String trimmed = StringsKt.trim(url).toString();
            if (StringsKt.startsWith(trimmed, "https://app.example/", false)) {
                trimmed = StringsKt.removePrefix(trimmed, "https://app.example");
            } else if (StringsKt.startsWith(trimmed, "https://www.app.example/", false)) {
                trimmed = StringsKt.removePrefix(trimmed, "https://www.app.example");
            }
            // A link to another host stays absolute and fails the single "/" test. "//" is
            // rejected so that protocol-relative links cannot pass as paths. The fragment and then
            // the query are cut, so "/meine_bibliothek.php?tab=2#top" becomes
            // "/meine_bibliothek.php".
            if (StringsKt.startsWith(trimmed, "/", false) && !StringsKt.startsWith(trimmed, "//", false)) {
                path = StringUtils.substringBefore(StringsKt.substringBefore(trimmed, '#', trimmed), '?');
            }
        }
        if (path == null) {
            return false;
        }
        return path.equals("/meine_bibliothek.php");
    }

    /**
     * Returns null, not an empty list, when the key is missing, JSON null or not an array, so
     * callers can tell "no entity data" from "no entities". Reads at most 60 items, skipping
     * non-objects.
     */
    public static ArrayList parseEntities(JSONObject json) {
        JSONArray entities;
        if (!json.has("entities") || json.isNull("entities") || (entities = json.optJSONArray("entities")) == null) {
            return null;
        }
        ArrayList list = new ArrayList<>(Math.min(entities.length(), 60));
        int max = Math.min(entities.length(), 60);
        for (int i = 0; i < max; i++) {
            JSONObject item = entities.optJSONObject(i);
            if (item != null) {
                String type = item.optString("type", "");
                // A missing offset defaults to -1, which highlightEntities never highlights
                // because it requires start >= 0.
                int offset = item.optInt("offset", -1);
                int length = item.optInt("length", 0);
                String text = item.optString("text", "");
                int userId = item.optInt("user_id", 0);
                String username = item.optString("username", "");
                // org.json returns the string "null" for a JSON null value, so these literal
                // "null" values are turned back into "".
                if (Intrinsics.areEqual(username, "null")) {
                    username = "";
                }
                String tag = item.optString("tag", "");
                if (Intrinsics.areEqual(tag, "null")) {
                    tag = "";
                }
                String url = item.optString("url", "");
                if (Intrinsics.areEqual(url, "null")) {
                    url = "";
                }
                list.add(new TextEntity(offset, length, userId, type, text, username, tag, url));
            }
        }
        return list;
    }

    public static void highlightEntities(TextView textView, String str, List list) {
        String text = "";
        CharSequence display = text;
        if (list == null) {
            // Without entities the plain text is shown, with no touch handling (as for text
            // that gets no span below).
            textView.setText(str != null ? str : display);
            textView.setOnTouchListener(null);
            return;
        }
        Context ctx = textView.getContext();
        if (str != null) {
            text = str;
            display = text;
        }
        if (!list.isEmpty() && text.length() != 0) {
            SpannableString spannable = new SpannableString(display);
            int linkCol = ctx.getColor(2131099694);
            boolean anySpan = false;
            int lastSpanEnd = 0;
            for (TextEntity entity : (List<TextEntity>) ListUtils2.sortedWith(list, new SortComparator(13))) {
                int start = entity.offset;
                String type = entity.type;
                String expected = entity.text;
                int length = entity.length;
                int end = start + length;
                // Spans must not overlap and must still match the text they were created for.
                if (start >= lastSpanEnd && length > 0 && end <= text.length() && (expected.length() <= 0 || text.substring(start, end).equals(expected))) {
                    EntityAction action = null;
                    // The switch on hashCode is only a fast path. Each case still checks equals,
                    // so a hash collision cannot pick the wrong type.
                    switch (type.hashCode()) {
                        case 116079:
                            if (type.equals("url")) {
                                String url = entity.url;
                                if (StringsKt.startsWith(url, "https://", true) || StringsKt.startsWith(url, "http://", true)) {
                                    action = new EntityAction(entity, 3);
                                }
                            }
                            break;
                        case 697547724:
                            if (type.equals("hashtag") && !StringUtils.isBlank(entity.tag)) {
                                action = new EntityAction(entity, 2);
                            }
                            break;
                        case 950345194:
                            if (type.equals("mention")) {
                                // A positive userId wins over username, giving action kind 0. A
                                // non-blank username alone gives kind 1. Otherwise there is no
                                // span.
                                if (entity.userId > 0) {
                                    action = new EntityAction(entity, 0);
                                } else if (!StringUtils.isBlank(entity.username)) {
                                    action = new EntityAction(entity, 1);
                                }
                            }
                            break;
                    }
                    if (action != null) {
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not
                        // absorbed into the span.
                        spannable.setSpan(new app.core.ActionClickableSpan(action, ctx, linkCol, !type.equals("url")), start, end, 33);
                        lastSpanEnd = end;
                        anySpan = true;
                    }
                }
            }
            // With no span applied, the plain string is shown and the touch listener below is
            // cleared.
            if (anySpan) {
                display = spannable;
            }
        }
        textView.setText(display);
        // The touch listener is set only for spanned text and removed otherwise, so a listener
        // from earlier spanned text does not stay on this view.
        if (display instanceof Spanned) {
            textView.setOnTouchListener(new app.core.TouchEffectListener(1));
            return;
        }
        textView.setOnTouchListener(null);
    }

    /**
     * Saves the group's moderation settings (api_group.php save_mod_settings, sent by
     * FileTransferUtils). Flag bits 32, 64 and 128 leave joinApproval, postApproval and
     * slowModeSeconds out, so only the settings given are changed.
     */
    public static void saveModSettings(Activity activity, GroupApi apiClient, int groupId, String sessionToken, GroupDetailAction2 modSettingsCallback, Boolean joinApproval, Boolean postApproval, Integer slowModeSeconds, int flags) {
        FileTransferUtils.saveGroupModSettings(activity, apiClient, groupId, sessionToken, modSettingsCallback, joinApproval, postApproval, slowModeSeconds, flags);
    }

    /**
     * A null view is ignored. Otherwise it delegates to fadeIn or fadeOut with this instance.
     */
    public void setVisibleAnimated(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            fadeIn(this, view);
        } else {
            fadeOut(this, view);
        }
    }

    /**
     * When tileView sits in a LinearLayout, it and otherTile act as a pair with at most one shown.
     * Showing tileView hides otherTile at once (GONE, no animation) and then fades tileView in.
     * Hiding tileView fades it out and fades otherTile in if it is not already visible.
     */
    public void animateLayoutVisibility(LinearLayout tileView, View otherTile, boolean visible) {
        if (tileView == null) {
            return;
        }
        boolean isSecondColumn = tileView.getParent() instanceof LinearLayout;
        if (visible) {
            if (isSecondColumn && otherTile != null) {
                otherTile.setVisibility(View.GONE);
            }
            fadeIn(this, tileView);
            return;
        }
        fadeOut(this, tileView);
        if (isSecondColumn && otherTile != null && otherTile.getVisibility() != 0) {
            fadeIn(this, otherTile);
        }
    }

    /**
     * Kind 24 returns a KeyAgreement and every other kind returns a Mac, both for the algorithm
     * named. A null provider uses the default provider lookup. An unknown algorithm throws
     * NoSuchAlgorithmException to the caller.
     */
    @Override
    public Object createCrypto(String algo, Provider provider) throws NoSuchAlgorithmException {
        switch (kind) {
            case 24:
                if (provider == null) {
                    return KeyAgreement.getInstance(algo);
                }
                return KeyAgreement.getInstance(algo, provider);
            default:
                if (provider == null) {
                    return Mac.getInstance(algo);
                }
                return Mac.getInstance(algo, provider);
        }
    }

    /**
     * Adds deltaMs to today's stored total. It is synchronized on this instance, so calls through
     * the same instance cannot interleave the read and the write. Deltas of 0 or less, or over six
     * hours, are dropped. On the first call of a new day, the stored total is moved into the hist
     * JSON under its date and today's total restarts at deltaMs. apply() writes in the background.
     */
    public synchronized void recordScreenTime(Context context, long deltaMs) throws JSONException {
        long baseMs = 0;
        if (deltaMs > 0 && deltaMs <= 21600000) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ft_wellbeing", 0);
            String today = getTodayDate();
            String storedDate = sharedPreferences.getString("today_date", today);
            if (storedDate == null) {
                storedDate = today;
            }
            long storedMs = sharedPreferences.getLong("today_ms", 0L);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (storedDate.equals(today)) {
                // When the date key was missing, it defaulted to today, so it is written here to
                // pin the running total to today.
                if (!sharedPreferences.contains("today_date")) {
                    editor.putString("today_date", today);
                }
                baseMs = storedMs;
            } else {
                JSONObject history;
                try {
                    // Unreadable history JSON is replaced by an empty object rather than failing
                    // the update.
                    String histJson = sharedPreferences.getString("hist", "{}");
                    history = new JSONObject(histJson != null ? histJson : "{}");
                } catch (Throwable unused) {
                    history = new JSONObject();
                }
                if (storedMs > 0) {
                    // Adds to any total already stored for that date instead of overwriting it.
                    history.put(storedDate, history.optLong(storedDate, 0L) + storedMs);
                }
                Iterator<String> keys = history.keys();
                ArrayList<String> sorted = new ArrayList<>();
                keys.forEachRemaining(sorted::add);
                // Keep only the 14 most recent days.
                if (sorted.size() > 14) {
                    // The keys are yyyy-MM-dd strings, so sorting them as strings sorts by date
                    // and the oldest come first. With 16 keys, the two oldest are removed.
                    CollectionsKt.sort(sorted);
                    int toRemove = sorted.size() - 14;
                    for (int i = 0; i < toRemove; i++) {
                        history.remove(sorted.get(i));
                    }
                }
                editor.putString("hist", history.toString());
                editor.putString("today_date", today);
            }
            // After a day change baseMs stays 0, so the new day starts at deltaMs. The old total
            // is kept only in hist.
            editor.putLong("today_ms", baseMs + deltaMs);
            editor.apply();
        }
    }


    /**
     * Only for a "hybrid_required" response, and only when AppContextHolder.appContext is set, replaces
     * message and error with the setup status text. That call also triggers the NativePQ calls in
     * getSetupStatusText. Returns the same object, possibly modified. On any failure the json is
     * returned without further changes.
     */
    public JSONObject withErrorMessage(JSONObject json) {
        if (isHybridRequired(json)) {
            try {
                Context context = AppContextHolder.appContext;
                if (context != null) {
                    String setupStatusText = getSetupStatusText(this, context, json);
                    return json.put("message", setupStatusText).put("error", setupStatusText);
                }
            } catch (Throwable unused) {
            }
        }
        return json;
    }

    /**
     * The SdpObserver callbacks take no action for any kind.
     */
    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        int kind = this.kind;
    }

    /**
     * Every branch only closes the response (the fire-and-forget requests need no answer), so kind
     * does not change the outcome here.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 20:
                response.close();
                return;
            case 21:
                response.close();
                return;
            default:
                response.close();
                return;
        }
    }

    @Override
    public void onSetFailure(String error) {
    }

    @Override
    public void onSetSuccess() {
    }

    /**
     * Appends a straight segment from the path's current point to (length, 0). center and
     * interpolation do not affect it.
     */
    public void applyPosition(float length, float center, float interpolation, ShapePath path) {
        path.lineTo(length, 0.0f);
    }

    /**
     * Used by the static presets. The kind passed here decides the branches in createCrypto and
     * onResponse.
     */
    public DialogBuilder2(int kindArg) {
        this.kind = kindArg;
    }

}
