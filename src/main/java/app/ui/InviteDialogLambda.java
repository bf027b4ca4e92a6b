/*
 * Runs a two-step load before showing a question dialog. An instance built with a zw1 callback
 * (kind 0) receives the first load's success flag, list and error message; on success it calls
 * FriendDialogUtils.loadQuestionList for status "active" with a new list-carrying instance (kind
 * 1), which receives the second result and builds the dialog from both lists. The items field
 * holds the callback or the first list depending on kind, and position and editable pass unchanged
 * from step to step. Both steps skip all UI work once the activity is finishing or destroyed.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.Iterator;
import java.util.List;
import app.core.ActionTask8;
import app.core.ClickHandler;
import app.core.LiveCameraInvoker;
import app.core.QuestionItem;
import app.core.TextLengthWatcher;
import app.core.ListUtils2;
import app.core.TaggedHolder;
import app.core.DialogFactory;

public final class InviteDialogLambda implements ChatResult {
    /**
     * Used for the second step: list is the result of the first load and becomes items.
     */
    public InviteDialogLambda(Activity activity, int position, boolean editable, List list) {
        this.kind = 1;
        this.activity = activity;
        this.position = position;
        this.editable = editable;
        this.items = list;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object obj = this.items;
        switch (kind) {
            case 0:
                zw1 callback = (zw1) obj;
                boolean success = ((Boolean) arg0).booleanValue();
                List list = (List) arg1;
                // Arguments arrive as Object and are cast to Boolean, List and String, so other
                // types fail with ClassCastException; a null list fails at getClass().
                String errorMessage = (String) arg2;
                list.getClass();
                Activity activity = this.activity;
                boolean isFinishing = activity.isFinishing();
                if (isFinishing || activity.isDestroyed()) {
                    return voidValue;
                }
                // A failed load shows a 3-second info toast and then runs the optional callback;
                // no dialog opens.
                if (!success) {
                    String string = activity.getString(2131955844);
                    string.getClass();
                    ToastHelper.show(activity, string, ToastLevel.INFO, 3000L);
                    if (callback != null) {
                        callback.invoke();
                    }
                } else if (errorMessage == null || !list.isEmpty()) {
                    Handler handler = FriendDialogUtils.mainHandler;
                    FriendDialogUtils.loadQuestionList(activity, this.position, "active", new InviteDialogLambda(activity, this.position, this.editable, list));
                } else {
                    ToastHelper.showMessage(activity, errorMessage);
                }
                return voidValue;
            default:
                int position = this.position;
                boolean editable = this.editable;
                List list2 = (List) obj;
                ((Boolean) arg0).booleanValue();
                List list3 = (List) arg1;
                String message = (String) arg2;
                list3.getClass();
                Activity activity2 = this.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return voidValue;
                }
                int largeGap = 12;
                int smallGap = 8;
                Handler handler2 = FriendDialogUtils.mainHandler;
                // First entry of the "active" list, or null when it is empty; it gets its own
                // header and row and decides whether the edit action is added.
                QuestionItem friendInfo = (QuestionItem) ListUtils2.firstOrNull(list3);
                try {
                    // The subtitle picks one of three strings by the size of the first list:
                    // empty, exactly one, or a count format, so 4 items fills the format with 4.
                    String string2 = list2.isEmpty() ? activity2.getString(2131955831) : list2.size() == 1 ? activity2.getString(2131955847) : activity2.getString(2131955840, Integer.valueOf(list2.size()));
                    string2.getClass();
                    TaggedHolder dialog = DialogFactory.create(activity2, activity2.getString(2131955857), string2, true);
                    LinearLayout linearLayout = new LinearLayout(activity2);
                    linearLayout.setOrientation(1);
                    Context context = linearLayout.getContext();
                    context.getClass();
                    int paddingStart = FriendDialogUtils.dpToPx(12, context);
                    Context context2 = linearLayout.getContext();
                    context2.getClass();
                    int paddingTop = FriendDialogUtils.dpToPx(10, context2);
                    Context context3 = linearLayout.getContext();
                    context3.getClass();
                    int paddingEnd = FriendDialogUtils.dpToPx(12, context3);
                    Context context4 = linearLayout.getContext();
                    context4.getClass();
                    linearLayout.setPadding(paddingStart, paddingTop, paddingEnd, FriendDialogUtils.dpToPx(10, context4));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(234881023);
                    Context context5 = linearLayout.getContext();
                    context5.getClass();
                    gradientDrawable.setCornerRadius(FriendDialogUtils.dpToPx(14, context5));
                    Context context6 = linearLayout.getContext();
                    context6.getClass();
                    gradientDrawable.setStroke(FriendDialogUtils.dpToPx(1, context6), 857920494);
                    linearLayout.setBackground(gradientDrawable);
                    EditText editText = new EditText(activity2);
                    editText.setHint(activity2.getString(2131955861));
                    TextViewCompat.setTextAppearance(editText, 2132017819);
                    editText.setHintTextColor(-7620924);
                    editText.setTextColor(-1639425);
                    editText.setBackground(null);
                    Context context7 = editText.getContext();
                    context7.getClass();
                    editText.setMinHeight(FriendDialogUtils.dpToPx(52, context7));
                    editText.setMaxLines(4);
                    editText.setPadding(0, 0, 0, 0);
                    // The 280-character filter and the initial "0 / 280" counter use the same
                    // limit, so changing one means changing the other; the counter view is handed
                    // to a TextLengthWatcher on the edit text.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
                    TextView textView = new TextView(activity2);
                    textView.setText("0 / 280");
                    TextViewCompat.setTextAppearance(textView, 2132017820);
                    textView.setTextColor(-7620924);
                    textView.setGravity(8388613);
                    editText.addTextChangedListener(new TextLengthWatcher(textView, 2));
                    linearLayout.addView(editText, new LinearLayout.LayoutParams(-1, -2));
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                    dialog.addWithMargins(linearLayout, 2, 8);
                    String string3 = activity2.getString(2131955855);
                    string3.getClass();
                    View sendButton = FriendDialogUtils.createOptionButton(activity2, string3);
                    // The send handler receives the edit text itself along with the activity,
                    // position, dialog and editable flag.
                    sendButton.setOnClickListener(new ClickHandler(editText, activity2, position, dialog, editable));
                    dialog.addWithMargins(sendButton, 0, largeGap);
                    if (friendInfo != null) {
                        String string4 = activity2.getString(2131955846);
                        string4.getClass();
                        dialog.addHeader(string4);
                        // This row passes true as the fourth argument, while rows for the first
                        // list below pass false.
                        dialog.addWithMargins(FriendDialogUtils.buildQuestionRow(activity2, friendInfo, editable, true, dialog), 0, smallGap);
                    }
                    String string5 = activity2.getString(2131955848);
                    string5.getClass();
                    dialog.addHeader(string5);
                    // An empty first list shows a single placeholder text instead of rows.
                    if (list2.isEmpty()) {
                        TextView textView2 = new TextView(activity2);
                        textView2.setText(activity2.getString(2131955842));
                        TextViewCompat.setTextAppearance(textView2, 2132017820);
                        textView2.setTextColor(-7620924);
                        textView2.setPadding(FriendDialogUtils.dpToPx(4, activity2), FriendDialogUtils.dpToPx(6, activity2), FriendDialogUtils.dpToPx(4, activity2), FriendDialogUtils.dpToPx(10, activity2));
                        dialog.addWithMargins(textView2, 0, 4);
                    } else {
                        Iterator it = list2.iterator();
                        while (it.hasNext()) {
                            // Rows keep the first list's order, each added with smallGap.
                            dialog.addWithMargins(FriendDialogUtils.buildQuestionRow(activity2, (QuestionItem) it.next(), editable, false, dialog), 0, smallGap);
                        }
                    }
                    String string6 = activity2.getString(2131955851);
                    string6.getClass();
                    // This action is always added; it carries a LiveCameraInvoker with the
                    // activity, position and editable flag.
                    TaggedHolder.addAction(dialog, 2131231313, string6, false, null, activity2.getString(2131955852), new LiveCameraInvoker(activity2, position, editable, 1), largeGap);
                    // The second action appears only when editing is allowed and an active item
                    // exists, and it is bound to that item through ActionTask8.
                    if (editable && friendInfo != null) {
                        String string7 = activity2.getString(2131955835);
                        string7.getClass();
                        TaggedHolder.addAction(dialog, 2131231323, string7, true, null, null, new ActionTask8(activity2, position, friendInfo, 20), 24);
                    }
                    // show() is the last step inside try, so if any view creation throws, no
                    // half-built dialog is shown.
                    dialog.show();
                } catch (Throwable error) {
                    AppUtils2.showResourceMessage(activity2, 2131958476, activity2);
                }
                return voidValue;
        }
    }

    /**
     * Used for the first step: callback may be null and is run only after a failed load.
     */
    public InviteDialogLambda(Activity activity, zw1 callback, int position, boolean editable) {
        this.kind = 0;
        this.activity = activity;
        this.items = callback;
        this.position = position;
        this.editable = editable;
    }

    public final Activity activity;
    public final boolean editable;
    public final int kind;
    /**
     * Holds a zw1 for kind 0 and a List for kind 1; invoke casts it according to kind.
     */
    public final Object items;
    public final int position;
}
