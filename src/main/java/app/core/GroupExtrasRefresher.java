/*
 * Applies a finished load of a group's polls, files or wiki pages to GroupExtrasActivity. Every
 * kind follows one pattern: drop the result if loadId no longer matches the activity's
 * requestCounter, stop the pull-to-refresh spinner, then either show an error when items is null
 * or clear the content container and rebuild it from scratch. A rebuild holds an optional create
 * or upload control, then an info row for an empty list or one view per item. The activity's swipe
 * and content fields must be set before invoke runs.
 */
package app.core;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupExtrasActivity;
import app.ui.FtUtils;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Renders the result of one load into the activity. kind 0 lists PollData2 cards, kind 1 lists
 * GxFile rows, and any other kind lists GxWikiItem rows. canCreate means something different for
 * each kind.
 */
public final class GroupExtrasRefresher implements Action {
    public final int kind;
    /**
     * Copy of the activity's requestCounter taken when the load started; a later mismatch marks
     * this result as stale.
     */
    public final int loadId;
    public final GroupExtrasActivity activity;
    /**
     * Null means the load failed and leads to the error view, while an empty list is a success
     * with nothing to show. Elements are cast to PollData2, GxFile or GxWikiItem by kind, so an
     * element of the wrong type throws ClassCastException.
     */
    public final List items;
    /**
     * Read only when items is null, as the message for showError.
     */
    public final String errorMessage;
    public final boolean canCreate;

    /**
     * The argument order differs from the field order: the first int is loadId and the last int is
     * kind.
     */
    public GroupExtrasRefresher(int i, GroupExtrasActivity groupExtrasActivity, List list, String str, boolean z, int i2) {
        this.kind = i2;
        this.loadId = i;
        this.activity = groupExtrasActivity;
        this.items = list;
        this.errorMessage = str;
        this.canCreate = z;
    }

    @Override
    public final Object invoke() {
        // These three values choose the GroupExtrasClickListener behavior of each button: 2 for
        // the new-poll button, 1 for the file upload button and 0 for the new wiki page button.
        final int i = 0;
        final int i2 = 1;
        final int i3 = 2;
        List list = this.items;
        String errorMessage = this.errorMessage;
        boolean canCreate = this.canCreate;
        UnitValue unitValue = UnitValue.INSTANCE;
        final GroupExtrasActivity groupExtrasActivity = this.activity;
        int i4 = this.loadId;
        switch (this.kind) {
            case 0:
                // Stale check: if a newer refresh has moved requestCounter from 3 to 4, a late
                // result carrying loadId 3 returns here without touching the UI, spinner included.
                if (i4 == groupExtrasActivity.requestCounter) {
                    SwipeRefreshLayout swipeRefreshLayout = groupExtrasActivity.swipe;
                    // An unset swipe throws UninitializedPropertyAccessException out of invoke,
                    // and nothing here catches it.
                    if (swipeRefreshLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    // The spinner stops before the branch, so it clears on both success and
                    // failure.
                    swipeRefreshLayout.setRefreshing(false);
                    if (list == null) {
                        // The error view gets a GroupExtrasAction built with kind 4 here; the file
                        // and wiki branches pass 3 and 5.
                        groupExtrasActivity.showError(errorMessage, new GroupExtrasAction(groupExtrasActivity, 4));
                    } else {
                        ViewGroup viewGroup = groupExtrasActivity.content;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // Every earlier view, the poll form included, is detached here, which is
                        // why the form is added back below and not simply kept.
                        viewGroup.removeAllViews();
                        if (canCreate) {
                            String string = groupExtrasActivity.getString(2131965547);
                            // The button is built with a theme style attribute, and its click
                            // listener uses selector 2 from above.
                            MaterialButton materialButton = new MaterialButton(groupExtrasActivity, null, 2130969182);
                            materialButton.setText(string);
                            materialButton.setOnClickListener(new GroupExtrasClickListener(groupExtrasActivity, i3));
                            ViewGroup viewGroup2 = groupExtrasActivity.content;
                            if (viewGroup2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            viewGroup2.addView(materialButton, groupExtrasActivity.paddedParams(0, 12));
                            // An open new-poll form survives the refresh: it is removed from any
                            // parent still holding it, because addView throws
                            // IllegalStateException for a View that already has a parent, and then
                            // appended after the create button.
                            View view = groupExtrasActivity.newPollForm;
                            if (view != null) {
                                ViewParent parent = view.getParent();
                                ViewGroup viewGroup3 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                                if (viewGroup3 != null) {
                                    viewGroup3.removeView(view);
                                }
                                ViewGroup viewGroup4 = groupExtrasActivity.content;
                                if (viewGroup4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                viewGroup4.addView(view, groupExtrasActivity.paddedParams(0, 12));
                            }
                        } else {
                            // Without create permission the form reference is dropped, so a later
                            // refresh that allows creation starts without a form.
                            groupExtrasActivity.newPollForm = null;
                        }
                        // An empty list shows a two-string info row instead of cards; the create
                        // button and the form stay above it.
                        if (list.isEmpty()) {
                            String string2 = groupExtrasActivity.getString(2131965566);
                            String string3 = groupExtrasActivity.getString(2131965565);
                            groupExtrasActivity.addInfoRow(string2, string3);
                        } else {
                            for (Object obj : list) {
                                ViewGroup viewGroup5 = groupExtrasActivity.content;
                                if (viewGroup5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                // Each poll becomes a card built by the activity, added in list
                                // order with the same paddedParams arguments as the button.
                                viewGroup5.addView(groupExtrasActivity.buildPollCard((PollData2) obj), groupExtrasActivity.paddedParams(0, 12));
                            }
                        }
                    }
                }
                return unitValue;
            // File branch: the same stale check, spinner stop and error handling as for polls,
            // then an upload control or a notice, then one row per GxFile.
            case 1:
                if (i4 == groupExtrasActivity.requestCounter) {
                    SwipeRefreshLayout swipeRefreshLayout2 = groupExtrasActivity.swipe;
                    if (swipeRefreshLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipeRefreshLayout2.setRefreshing(false);
                    if (list == null) {
                        groupExtrasActivity.showError(errorMessage, new GroupExtrasAction(groupExtrasActivity, 3));
                    } else {
                        // For files, canCreate is stored as canUploadFiles and decides whether the button
                        // and its hint line are shown.
                        groupExtrasActivity.canUploadFiles = canCreate;
                        ViewGroup viewGroup6 = groupExtrasActivity.content;
                        if (viewGroup6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup6.removeAllViews();
                        // Cleared before the rebuild so the activity doesn't keep a button that
                        // was just removed; it is set again only when upload is allowed.
                        groupExtrasActivity.submitButton = null;
                        if (groupExtrasActivity.canUploadFiles) {
                            // While an upload is in progress the button shows the busy label and
                            // is disabled, so a refresh during an upload can't start a second one.
                            String string4 = groupExtrasActivity.getString(groupExtrasActivity.submitting ? 2131962104 : 2131962100);
                            final MaterialButton materialButton2 = new MaterialButton(groupExtrasActivity, null, 2130969182);
                            materialButton2.setText(string4);
                            materialButton2.setEnabled(!groupExtrasActivity.submitting);
                            materialButton2.setOnClickListener(new GroupExtrasClickListener(groupExtrasActivity, i2));
                            groupExtrasActivity.submitButton = materialButton2;
                            ViewGroup viewGroup7 = groupExtrasActivity.content;
                            if (viewGroup7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            viewGroup7.addView(materialButton2, groupExtrasActivity.paddedParams(0, 6));
                            ViewGroup viewGroup8 = groupExtrasActivity.content;
                            if (viewGroup8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            // A hint line sits under the upload button; without upload rights a
                            // different notice line takes its place.
                            String string5 = groupExtrasActivity.getString(2131962102);
                            TextView textView = new TextView(groupExtrasActivity);
                            TextViewCompat.setTextAppearance(textView, 2132017820);
                            // setText is skipped for a null string, so the TextView stays empty.
                            if (string5 != null) {
                                textView.setText(string5);
                            }
                            textView.setTextColor(ContextCompat.getColor(groupExtrasActivity, 2131099698));
                            viewGroup8.addView(textView, groupExtrasActivity.paddedParams(0, 12));
                        } else {
                            ViewGroup viewGroup9 = groupExtrasActivity.content;
                            if (viewGroup9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            String string6 = groupExtrasActivity.getString(2131965543);
                            TextView textView2 = new TextView(groupExtrasActivity);
                            TextViewCompat.setTextAppearance(textView2, 2132017820);
                            if (string6 != null) {
                                textView2.setText(string6);
                            }
                            // The notice uses the same text appearance and color as the upload
                            // hint.
                            textView2.setTextColor(ContextCompat.getColor(groupExtrasActivity, 2131099698));
                            viewGroup9.addView(textView2, groupExtrasActivity.paddedParams(0, 10));
                        }
                        if (list.isEmpty()) {
                            String string7 = groupExtrasActivity.getString(2131965541);
                            String string8 = groupExtrasActivity.getString(2131965540);
                            groupExtrasActivity.addInfoRow(string7, string8);
                        } else {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                GxFile gxFile = (GxFile) it.next();
                                // Each file row is a horizontal layout: an icon text on the left,
                                // then a vertical column with the name and a details line.
                                LinearLayout linearLayout = new LinearLayout(groupExtrasActivity);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                linearLayout.setBackground(FtUtils.createCardBackground(groupExtrasActivity, 16, 0, 12));
                                linearLayout.setPadding(groupExtrasActivity.dp(14), groupExtrasActivity.dp(12), groupExtrasActivity.dp(14), groupExtrasActivity.dp(12));
                                linearLayout.setMinimumHeight(groupExtrasActivity.dp(56));
                                // Rows are clickable and focusable and carry a content description
                                // formatted with the file name; ClickHandler4 with kind 25
                                // receives the file, and wiki rows use kind 24.
                                linearLayout.setClickable(true);
                                linearLayout.setFocusable(true);
                                GroupExtrasActivity groupExtrasActivity2 = groupExtrasActivity;
                                linearLayout.setContentDescription(groupExtrasActivity2.getString(2131965537, new Object[]{gxFile.name}));
                                linearLayout.setOnClickListener(new ClickHandler4(groupExtrasActivity2, gxFile, 25));
                                TextView textView3 = new TextView(groupExtrasActivity2);
                                String lowerCase = gxFile.type.toLowerCase(Locale.ROOT);
                                String lowerCase2 = gxFile.name.toLowerCase(Locale.ROOT);
                                // The icon comes from the first test that matches, checking MIME
                                // type and file name in this order: PDF, image, spreadsheet, word
                                // or text document, presentation, zip, then a paperclip as
                                // fallback. Example: type image/png with name scan.pdf gets the
                                // PDF icon because PDF is tested first; type
                                // application/octet-stream with name data.csv gets the chart icon.
                                textView3.setText(StringsKt.contains(lowerCase, "pdf", false) || StringsKt.endsWith(lowerCase2, ".pdf", false) ? "📄" : StringsKt.startsWith(lowerCase, "image", false) ? "🖼️" : StringsKt.contains(lowerCase, "sheet", false) || StringsKt.contains(lowerCase, "excel", false) || StringsKt.endsWith(lowerCase2, ".xls", false) || StringsKt.endsWith(lowerCase2, ".xlsx", false) || StringsKt.endsWith(lowerCase2, ".csv", false) ? "📊" : StringsKt.contains(lowerCase, "word", false) || StringsKt.endsWith(lowerCase2, ".doc", false) || StringsKt.endsWith(lowerCase2, ".docx", false) || StringsKt.endsWith(lowerCase2, ".txt", false) ? "📝" : StringsKt.contains(lowerCase, "presentation", false) || StringsKt.endsWith(lowerCase2, ".ppt", false) || StringsKt.endsWith(lowerCase2, ".pptx", false) ? "📽️" : StringsKt.contains(lowerCase, "zip", false) || StringsKt.endsWith(lowerCase2, ".zip", false) ? "🗜️" : "📎");
                                textView3.setTextSize(24.0f);
                                textView3.setPadding(0, 0, groupExtrasActivity2.dp(12), 0);
                                linearLayout.addView(textView3);
                                LinearLayout createVerticalLayout = FtUtils.createVerticalLayout(groupExtrasActivity2);
                                String str = gxFile.name;
                                // A blank file name falls back to a placeholder string for
                                // display, while the content description above still uses the raw
                                // name.
                                if (StringUtils.isBlank(str)) {
                                    str = groupExtrasActivity2.getString(2131965539);
                                }
                                TextView createStyledText = FtUtils.createStyledText(groupExtrasActivity2, str, 2132017819);
                                createStyledText.setTextColor(ContextCompat.getColor(groupExtrasActivity2, 2131099697));
                                createStyledText.setMaxLines(2);
                                // Two lines with a middle ellipsis keep both the start of a long
                                // name and its extension visible.
                                createStyledText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                createVerticalLayout.addView(createStyledText);
                                long j = gxFile.size;
                                // A size of zero or less becomes an empty string instead of a
                                // formatted 0 B.
                                String str2 = j > 0 ? Formatter.formatShortFileSize(groupExtrasActivity2, j) : "";
                                String[] strArr = new String[3];
                                strArr[0] = str2;
                                strArr[1] = gxFile.uploaderName;
                                strArr[2] = DialogFactory.formatOrDefault(groupExtrasActivity2, gxFile.createdAt, "");
                                // Size, uploader name and formatted creation time go to
                                // joinNonEmpty in that order to build the second line; the time
                                // falls back to an empty string.
                                TextView createStyledText2 = FtUtils.createStyledText(groupExtrasActivity2, GroupExtrasActivity.joinNonEmpty(ArraysKt.asList(strArr)), 2132017820);
                                createStyledText2.setTextColor(ContextCompat.getColor(groupExtrasActivity2, 2131099698));
                                createVerticalLayout.addView(createStyledText2);
                                // Width 0 with weight 1 lets the text column take the width left
                                // after the icon; -2 is WRAP_CONTENT for the height.
                                linearLayout.addView(createVerticalLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                                ViewGroup viewGroup10 = groupExtrasActivity.content;
                                if (viewGroup10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                // File and wiki rows pass 8 as the second paddedParams argument,
                                // where the poll cards and the buttons pass 12.
                                viewGroup10.addView(linearLayout, groupExtrasActivity.paddedParams(0, 8));
                            }
                        }
                    }
                }
                return unitValue;
            // Wiki branch: the same stale check and error path, then an optional new-page button
            // and one card per GxWikiItem.
            default:
                if (i4 == groupExtrasActivity.requestCounter) {
                    SwipeRefreshLayout swipeRefreshLayout3 = groupExtrasActivity.swipe;
                    if (swipeRefreshLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipeRefreshLayout3.setRefreshing(false);
                    if (list == null) {
                        groupExtrasActivity.showError(errorMessage, new GroupExtrasAction(groupExtrasActivity, 5));
                    } else {
                        // For wiki pages canCreate is stored as editable, which decides whether
                        // the new-page button is shown.
                        groupExtrasActivity.editable = canCreate;
                        ViewGroup viewGroup11 = groupExtrasActivity.content;
                        if (viewGroup11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup11.removeAllViews();
                        if (groupExtrasActivity.editable) {
                            String string9 = groupExtrasActivity.getString(2131965587);
                            final MaterialButton materialButton3 = new MaterialButton(groupExtrasActivity, null, 2130969182);
                            materialButton3.setText(string9);
                            materialButton3.setOnClickListener(new GroupExtrasClickListener(groupExtrasActivity, i));
                            ViewGroup viewGroup12 = groupExtrasActivity.content;
                            if (viewGroup12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                            viewGroup12.addView(materialButton3, groupExtrasActivity.paddedParams(0, 12));
                        }
                        if (list.isEmpty()) {
                            String string10 = groupExtrasActivity.getString(2131965584);
                            String string11 = groupExtrasActivity.getString(2131965582);
                            groupExtrasActivity.addInfoRow(string10, string11);
                        } else {
                            Iterator it2 = list.iterator();
                            while (it2.hasNext()) {
                                GxWikiItem gxWikiItem = (GxWikiItem) it2.next();
                                // Each wiki card is a vertical layout with a bold title line over
                                // a version and update-time line, appended in list order.
                                LinearLayout createVerticalLayout2 = FtUtils.createVerticalLayout(groupExtrasActivity);
                                createVerticalLayout2.setBackground(FtUtils.createCardBackground(groupExtrasActivity, 16, 0, 12));
                                createVerticalLayout2.setPadding(groupExtrasActivity.dp(16), groupExtrasActivity.dp(12), groupExtrasActivity.dp(16), groupExtrasActivity.dp(12));
                                createVerticalLayout2.setMinimumHeight(groupExtrasActivity.dp(56));
                                createVerticalLayout2.setClickable(true);
                                createVerticalLayout2.setFocusable(true);
                                createVerticalLayout2.setOnClickListener(new ClickHandler4(groupExtrasActivity, gxWikiItem, 24));
                                TextView createStyledText3 = FtUtils.createStyledText(groupExtrasActivity, gxWikiItem.title, 2132017819);
                                createStyledText3.setTextColor(ContextCompat.getColor(groupExtrasActivity, 2131099697));
                                // Keeps the current typeface family and only adds bold.
                                createStyledText3.setTypeface(createStyledText3.getTypeface(), Typeface.BOLD);
                                createVerticalLayout2.addView(createStyledText3);
                                // The second line joins a label formatted with the item's version
                                // and the updated time, which is an empty string when
                                // formatOrDefault falls back to its default.
                                String string12 = groupExtrasActivity.getString(2131965594, new Object[]{gxWikiItem.version});
                                String updatedLabel = DialogFactory.formatOrDefault(groupExtrasActivity, gxWikiItem.updatedAt, "");
                                TextView createStyledText4 = FtUtils.createStyledText(groupExtrasActivity, GroupExtrasActivity.joinNonEmpty(ArraysKt.asList(new String[]{string12, updatedLabel})), 2132017820);
                                createStyledText4.setTextColor(ContextCompat.getColor(groupExtrasActivity, 2131099698));
                                createVerticalLayout2.addView(createStyledText4);
                                ViewGroup viewGroup13 = groupExtrasActivity.content;
                                if (viewGroup13 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                                viewGroup13.addView(createVerticalLayout2, groupExtrasActivity.paddedParams(0, 8));
                            }
                        }
                    }
                }
                return unitValue;
        }
    }
}
