/*
 * Holds one of two unrelated behaviours, depending on how it was built. The seven-argument
 * constructor wires a reply bar around an EditText: optional buttons beside the input, plus a
 * hidden header with a close control and a MediaPreviewCard above the input row; show,
 * insertMention and clear then drive that state, with count holding the reply target. With the
 * empty constructor, a caller fills the fields and passes the object to OkHttp as the Callback for
 * a group member page. In that use, a failed call and an unusable response both post the same
 * TaskRunnable13 to GroupDetailActivity's main handler, while a parsed page posts a
 * GroupDetailRefresh.
 */
package app.core;



import app.ui.FtUtils;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.ftui.FtuiIconButton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import android.view.View;
import android.view.Gravity;
import kotlin.io.CloseableKt;

/**
 * Reply bar shown above a comment input, with a closable header and optional
 * extra buttons next to the input. The same fields are also used to handle a
 * group member page response.
 */
public final class MentionPicker implements Callback {

    /**
     * These fields are typed Object and mean different things per use. In reply-bar use, count
     * holds the id of the comment being replied to. In the member-page callback it holds the
     * offset. Every cast below must match the use.
     */
    public int count;
    public Object context;
    /**
     * Reply-bar use: the EditText being edited; member-page use: the MaterialButton handed on to
     * the posted tasks.
     */
    public Object input;
    public Object callback;
    public Object listener;
    /**
     * Reply-bar use: the MediaPreviewCard; member-page use: the HashSet passed to
     * GroupDetailRefresh.
     */
    public Object popup;
    public Object headerText;
    /**
     * Reply-bar use: the header panel that show makes visible and clear hides; member-page use:
     * the container LinearLayout.
     */
    public Object panel;
    /** Member-page use: the query (token) the next page is loaded with. */
    public Object activeQuery;

    /**
     * Bits of i override arguments: 8 forces z true, 16 discards action2, 32 enables the header
     * panel and 64 replaces fragmentAction with a ClickListener2(22); e.g. i = 40 (8 + 32) adds
     * the suggestion button and the header whatever z was.
     */
    public MentionPicker(Context context, EditText editText, Action action, boolean z, Action action2, FragmentAction fragmentAction, int i) {
        if ((i & 16) != 0) {
            action2 = null;
        }
        Object listener = (i & 64) != 0 ? new ClickListener2(22) : fragmentAction;
        // Throws if editText is null, before any view is built.
        editText.getClass();
        boolean z2 = false;
        if ((i & 8) != 0) {
            z = true;
        }
        if ((i & 32) != 0) {
            z2 = true;
        }
        this.context = context;
        this.input = editText;
        this.callback = action;
        this.listener = listener;
        MediaPreviewCard mediaPreviewCard = new MediaPreviewCard(context, new SuggestionListener(this, 0));
        this.popup = mediaPreviewCard;
        TextView headerLabel = ViewUtils.newTextView(2132017820, context);
        headerLabel.setTextColor(ContextCompat.getColor(context, 2131099698));
        DrawableFactory.setLinearParams(0, -2, 1.0f, headerLabel);
        this.headerText = headerLabel;
        LinearLayout headerPanel = DrawableFactory.newLinearLayout(context, 0, 16);
        headerPanel.setPadding(FtUtils.dpToPxRounded(12, context), 0, FtUtils.dpToPxRounded(4, context), 0);
        headerPanel.setBackgroundColor(ContextCompat.getColor(context, 2131099690));
        headerPanel.setVisibility(View.GONE);
        headerPanel.addView(headerLabel);
        TextView textView = new TextView(context);
        textView.setText("✕");
        TextViewCompat.setTextAppearance(textView, 2132017825);
        textView.setTextColor(ContextCompat.getColor(context, 2131099697));
        textView.setGravity(Gravity.CENTER);
        textView.setMinimumWidth(FtUtils.dpToPxRounded(48, context));
        textView.setMinimumHeight(FtUtils.dpToPxRounded(48, context));
        textView.setContentDescription(context.getString(2131966105));
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new ViewClickHandler(26, this));
        headerPanel.addView(textView);
        this.panel = headerPanel;
        ViewParent parent = editText.getParent();
        // Buttons, header and preview card are attached only when the input sits directly in a
        // LinearLayout; otherwise the views are built but never attached.
        LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        if (linearLayout != null) {
            int iIndexOfChild = linearLayout.indexOfChild(editText);
            if (action2 != null) {
                FtuiIconButton ftuiIconButton = new FtuiIconButton(context);
                ftuiIconButton.setImageResource(2131231101);
                ftuiIconButton.setButtonStyle(0);
                ftuiIconButton.setContentDescription(context.getString(2131966095));
                ftuiIconButton.setOnClickListener(new ClickDispatcher11(mediaPreviewCard, action2, 15));
                linearLayout.addView(ftuiIconButton, iIndexOfChild);
                // The index is advanced so the second button goes after the first; both stay
                // before the input, giving the order action2 button, suggestion button, input.
                iIndexOfChild++;
            }
            if (z) {
                SuggestionListener suggestionListener = new SuggestionListener(this, 1);
                FtuiIconButton ftuiIconButton2 = new FtuiIconButton(context);
                ftuiIconButton2.setImageResource(2131231242);
                ftuiIconButton2.setButtonStyle(0);
                ftuiIconButton2.setContentDescription(context.getString(2131966094));
                ftuiIconButton2.setOnClickListener(new ClickDispatcher11(mediaPreviewCard, suggestionListener, 14));
                linearLayout.addView(ftuiIconButton2, iIndexOfChild);
            }
            ViewParent parent2 = linearLayout.getParent();
            LinearLayout linearLayout2 = parent2 instanceof LinearLayout ? (LinearLayout) parent2 : null;
            // Orientation 1 is vertical; the header and preview card are stacked above the input
            // row only when the grandparent is a vertical LinearLayout.
            if (linearLayout2 != null && linearLayout2.getOrientation() == 1) {
                int iIndexOfChild2 = linearLayout2.indexOfChild(linearLayout);
                if (z2) {
                    linearLayout2.addView(headerPanel, iIndexOfChild2, new LinearLayout.LayoutParams(-1, -2));
                }
                // The row's index is read again here: if the header was just inserted at the row's
                // old index k, the row moved to k + 1, and inserting the card there gives header,
                // card, row from top to bottom.
                linearLayout2.addView((LinearLayout) mediaPreviewCard.layout, linearLayout2.indexOfChild(linearLayout), new LinearLayout.LayoutParams(-1, -2));
            }
        }
    }

    public void insertMention(Comment r) {
        EditText editText = (EditText) this.input;
        r.getClass();
        String str = r.username;
        Integer num = r.parentId;
        // Only replies (positive parentId) whose username is not blank get an @mention; any other
        // comment just focuses the input.
        if (num != null && num.intValue() > 0 && !StringUtils.isBlank(str)) {
            String strConcat3 = AppHelpers2.concat3("@", str, " ");
            Editable text = editText.getText();
            String string;
            if (text == null || (string = text.toString()) == null) {
                string = "";
            }
            // The prefix is added once, and the startsWith check is case-sensitive; e.g. text "hi"
            // with username ann becomes "@ann hi", and a second call leaves it unchanged.
            if (!StringsKt.startsWith(string, strConcat3, false)) {
                editText.setText(strConcat3.concat(string));
            }
            // Moves the caret to the end; a failure to set the selection is ignored.
            try {
                CharSequence text2 = editText.getText();
                editText.setSelection(text2 != null ? text2.length() : 0);
            } catch (Throwable unused) {
            }
        }
        editText.requestFocus();
        Context ctx = (Context) this.context;
        Object systemService = ctx.getSystemService("input_method");
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager != null) {
            // Flag 1 is SHOW_IMPLICIT, a soft request to show the keyboard.
            inputMethodManager.showSoftInput(editText, 1);
        }
    }

    public void clear() {
        Editable text = ((EditText) this.input).getText();
        if (text != null) {
            text.clear();
        }
        ((MediaPreviewCard) this.popup).clearMedia();
        // A count of 0 means no reply target; show only stores positive ids.
        this.count = 0;
        ((LinearLayout) this.panel).setVisibility(View.GONE);
    }

    public void show(Comment r) {
        r.getClass();
        int i = r.id;
        // A comment without a positive id is ignored, leaving the current reply target and header
        // unchanged.
        if (i <= 0) {
            return;
        }
        this.count = i;
        TextView textView = (TextView) this.headerText;
        Context ctx = (Context) this.context;
        String str = r.username;
        // The header names the user by username, falling back to displayName when the username is
        // blank.
        textView.setText(ctx.getString(2131956243, StringUtils.isBlank(str) ? r.displayName : str));
        ((LinearLayout) this.panel).setVisibility(View.VISIBLE);
        insertMention(r);
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        call.getClass();
        iOException.getClass();
        GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.context;
        MaterialButton materialButton = (MaterialButton) this.input;
        GroupDetailActivity groupDetailActivity2 = (GroupDetailActivity) this.callback;
        // A network failure takes the same path as an unparseable or unsuccessful response in
        // onResponse.
        groupDetailActivity.mainHandler.post(new TaskRunnable13(groupDetailActivity, materialButton, groupDetailActivity2, 28));
    }

    @Override
    public void onResponse(Call call, Response response) {
        MaterialButton materialButton = (MaterialButton) this.input;
        GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.context;
        call.getClass();
        response.getClass();
        ValueTriple page = null;
        try {
            String body;
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                    if (body == null) {
                        body = "";
                    }
                } else {
                    body = "";
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            response.close();
            JSONObject object = new JSONObject(body);
            // A missing success flag counts as success; has_more defaults to false and next_offset
            // to 0 when absent.
            if (object.optBoolean("success", true)) {
                page = new ValueTriple(GroupDetailActivity.parseMembers(groupDetailActivity, object.optJSONArray("members")),
                        object.optBoolean("has_more", false), object.optInt("next_offset", 0));
            }
        } catch (Exception ignored) {
        }
        if (page == null) {
            GroupDetailActivity groupDetailActivity2 = (GroupDetailActivity) this.callback;
            groupDetailActivity.mainHandler.post(new TaskRunnable13(groupDetailActivity, materialButton, groupDetailActivity2, 28));
            return;
        }
        List members = (List) page.first;
        boolean hasMore = (Boolean) page.second;
        int nextOffset = ((Number) page.third).intValue();
        Handler handler = groupDetailActivity.mainHandler;
        LinearLayout container = (LinearLayout) this.panel;
        MemberCallback binder = (MemberCallback) this.listener;
        // The offset this request was made with is passed along with next_offset, so the refresh
        // gets both.
        int offset = this.count;
        String query = (String) this.activeQuery;
        HashSet seen = (HashSet) this.popup;
        handler.post(new GroupDetailRefresh(groupDetailActivity, container, materialButton, members, binder, hasMore, nextOffset, offset, query, seen));
    }

    /**
     * Leaves all fields null; the caller sets the fields it uses.
     */
    public MentionPicker() {
    }
}
