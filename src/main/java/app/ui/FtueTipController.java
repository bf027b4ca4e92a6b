/*
 * Drives several separate UI jobs through one set of untyped public fields, and each role casts
 * those fields to the types it needs. As a state-keyed table, reset() allocates the arrays,
 * addEntry() fills them and build() snapshots them. As a reply bar, the long constructor wraps an
 * EditText with icon buttons, a hint panel and a popup, and showMentionHint(), insertMention() and
 * clear() drive that bar. showBanners() reads the fields as a container plus banner slots. The
 * OkHttp callbacks read them as the parts of a members-page request, whose results are posted to a
 * GroupDetailActivity's main handler.
 */
package app.ui;

import app.core.Comment;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.ftui.FtuiIconButton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import ft.DialogHelper;
import app.core.ListenerSource;
import app.core.StringUtils;
import app.core.Task;
import me.velrator.friendstime.R;
import app.core.StringExtensions;

public final class FtueTipController implements Callback {
    /**
     * Starts a table whose only entry is the given value under the wildcard state set; as the
     * first entry it also becomes the default.
     */
    public FtueTipController(TipEntry entry) {
        reset();
        addEntry(StateSet.WILD_CARD, entry);
    }

    /**
     * Leaves every field null and count at zero; call reset() before addEntry(), because
     * addEntry() reads the array length.
     */
    public FtueTipController() {
    }

    /**
     * Removes a view from its parent only when that parent is a ViewGroup; a null view or one
     * without a parent is left alone, and any exception from removal is swallowed.
     */
    public static void detachView(View v) {
        if (v != null) {
            try {
                ViewParent parent = v.getParent();
                ViewGroup vg = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (vg != null) {
                    vg.removeView(v);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // The fields hold different objects depending on which role this instance serves.
    public int count;
    /**
     * Table role: the default TipEntry. Reply bar and banners: a Context. Network callback: the
     * GroupDetailActivity whose mainHandler receives the results.
     */
    public Object context;
    /**
     * Table role: int[][] state sets. Reply bar: the EditText. Banners: the string handed to
     * CallSender. Network callback: the MaterialButton passed to the posted tasks.
     */
    public Object input;
    /**
     * Table role: a TipEntry[] parallel to input. Reply bar: a zw1. Banners: the ViewGroup that
     * receives the card and pill. Network callback: the GroupDetailActivity handed to the failure
     * task.
     */
    public Object container;
    public Object callback;
    public Object popup;
    public Object hintView;
    public Object panel;

    public FtueTipController(
            Context context,
            EditText input,
            zw1 container,
            boolean ftueHintPrefix,
            zw1 onShowLanguageSelector,
            ListenerSource confirmCallback,
            int showCloseButton
    ) {

        zw1 function0 = null;

        // Bit 0x10 of the flags leaves function0 null, so no icon button is built from
        // onShowLanguageSelector. Example: flags 0x18 set both 0x10 and 8, so that button is
        // skipped and the close icon is shown whatever ftueHintPrefix says.
        boolean useDefaultSelector = (showCloseButton & 0x10) != 0;
        if (!useDefaultSelector) {
            function0 = onShowLanguageSelector;
        }

        Object listAdapterCallback;
        // Bit 64 replaces the supplied confirmCallback with a new ListAdapterCallback(22).
        if ((showCloseButton & 64) != 0) {
            listAdapterCallback = new ListAdapterCallback(22);
        } else {
            listAdapterCallback = confirmCallback;
        }

        // Bit 8 forces the close icon on; otherwise ftueHintPrefix decides. Bit 32 decides whether
        // the hint panel is inserted into the layout at all.
        boolean showClose = (showCloseButton & 8) != 0 ? true : ftueHintPrefix;
        int compactPadding = (showCloseButton & 32) != 0 ? 1 : 0;

        this.context = context;

        this.input = input;
        this.container = container;
        this.callback = listAdapterCallback;

        // The popup gets a TipAction of kind 0 bound to this controller, and both icon buttons
        // below send their clicks through this same helper.
        PopupHelper helper = new PopupHelper(context, new TipAction(this, 0));
        this.popup = helper;

        TextView hint = AppUtils2.newTextView(2132017820, context);
        hint.setTextColor(ContextCompat.getColor(context, 2131099698));
        ShapeFactory.applyWeightedParams(0, -2, 1.0f, hint);
        this.hintView = hint;

        // The hint panel starts GONE and holds the hint text plus a close glyph at least 48dp
        // square whose click is a ViewAction of kind 0x1A; showMentionHint() shows the panel and
        // clear() hides it.
        LinearLayout panel = ShapeFactory.newLinearLayout(context, 0, 16);
        panel.setPadding(ConfirmDialog.dp(12, context), 0, ConfirmDialog.dp(4, context), 0);
        panel.setBackgroundColor(ContextCompat.getColor(context, 2131099690));
        panel.setVisibility(View.GONE);
        panel.addView(hint);
        TextView closeButton = new TextView(context);
        closeButton.setText("\u2715");
        TextViewCompat.setTextAppearance(closeButton, 2132017825);
        closeButton.setTextColor(ContextCompat.getColor(context, 2131099697));
        closeButton.setGravity(0x11);
        closeButton.setMinimumWidth(ConfirmDialog.dp(48, context));
        closeButton.setMinimumHeight(ConfirmDialog.dp(48, context));
        closeButton.setContentDescription(context.getString(2131965993));
        closeButton.setClickable(true);
        closeButton.setFocusable(true);
        closeButton.setOnClickListener(new ViewAction(0x1A, this));
        panel.addView(closeButton);
        this.panel = panel;
        // Buttons are added only when the EditText sits directly in a LinearLayout; otherwise the
        // panel and popup are built but never attached here.
        ViewParent parent = input.getParent();
        if (!(parent instanceof LinearLayout)) {
            parent = null;
        }

        LinearLayout parentLayout = (LinearLayout) parent;
        if (parentLayout != null) {
            // Inserting at the input's own index pushes the input right; bumping the index after
            // the first button puts the close icon between that button and the input, giving the
            // order: first button, close icon, input.
            int indexOfChild = parentLayout.indexOfChild(input);
            if (function0 != null) {
                FtuiIconButton sgNavButton = new FtuiIconButton(context);
                sgNavButton.setImageResource(2131231101);
                sgNavButton.setButtonStyle(0);
                sgNavButton.setContentDescription(context.getString(2131965983));
                sgNavButton.setOnClickListener(new ClickAction22(helper, function0, 15));
                parentLayout.addView(sgNavButton, indexOfChild);
                indexOfChild++;
            }
            if (showClose) {
                TipAction closeAction = new TipAction(this, 1);
                FtuiIconButton closeIcon = new FtuiIconButton(context);
                closeIcon.setImageResource(2131231241);
                closeIcon.setButtonStyle(0);
                closeIcon.setContentDescription(context.getString(2131965982));
                closeIcon.setOnClickListener(new ClickAction22(helper, closeAction, 14));
                parentLayout.addView(closeIcon, indexOfChild);
            }
            // The panel and the popup root go above the input row only when the row's parent is a
            // vertical LinearLayout.
            ViewParent grandParent = parentLayout.getParent();
            if (!(grandParent instanceof LinearLayout)) {
                grandParent = null;
            }
            LinearLayout container2 = (LinearLayout) grandParent;
            if (container2 != null && container2.getOrientation() == LinearLayout.VERTICAL) {
                int innerIndex = container2.indexOfChild(parentLayout);
                if (compactPadding != 0) {
                    container2.addView(panel, innerIndex, new LinearLayout.LayoutParams(-1, -2));
                }
                // The row's index is read again after the optional panel insert, so the popup root
                // lands between the panel and the row. Example: with children [A, row], the panel
                // goes to 1, the row moves to 2, and the root is placed at 2; reusing innerIndex
                // would put the root above the panel.
                container2.addView((LinearLayout) helper.root, container2.indexOfChild(parentLayout), new LinearLayout.LayoutParams(-1, -2));
            }
        }
    }

    /**
     * Appends a state set and its value to the parallel arrays in input and container. The first
     * entry, and any entry with an empty state set, also replaces the default held in context, so
     * the latest such entry is the default.
     */
    public void addEntry(int[] stateSet, TipEntry value) {
        int indexX = this.count;
        if (indexX == 0 || stateSet.length == 0) {
            this.context = value;
        }

        // Full arrays grow by 10 slots. Example: with count 10 and length 10, both arrays are
        // copied into new arrays of length 20.
        if (indexX >= ((int[][]) this.input).length) {
            int newlen = indexX + 10;
            int[][] temp_intArray = new int[newlen][];
            System.arraycopy(this.input, 0, temp_intArray, 0, indexX);
            this.input = temp_intArray;

            TipEntry[] temp_ftueHintPrefixArray = new TipEntry[newlen];
            System.arraycopy((TipEntry[]) this.container, 0, temp_ftueHintPrefixArray, 0, indexX);
            this.container = temp_ftueHintPrefixArray;
        }

        ((int[][]) this.input)[this.count] = stateSet;
        ((TipEntry[]) this.container)[this.count] = value;
        this.count++;
    }

    /**
     * Returns null when no entry was added; otherwise it returns a TipSnapshot built from this
     * controller's current fields.
     */
    public TipSnapshot build() {
      if (count == 0) {
          return null;}
      return new TipSnapshot(this);
    }

    /**
     * Installs a fresh default TipEntry and new 10-slot arrays; count is not touched here.
     */
    public void reset() {
        this.context = new TipEntry();
        this.input = new int[10][];
        this.container = new TipEntry[10];
    }

    /**
     * Rebuilds up to three banners: a what's-new card, a remote request whose result goes to
     * DispatchCallback2, and a daily tip pill. Banner views attached by an earlier call are
     * detached first, so repeat calls do not stack duplicates.
     */
    public void showBanners() {
        detachView((View) this.popup);
        String ftuePillText = null;
        this.popup = null;

        detachView((View) this.hintView);
        this.hintView = null;
        detachView((View) this.panel);
        this.panel = null;

        // The pill's default slot is index 1, used when no anchor view exists.
        int insertAfter = 1;
        if (!TipPrefs.skipWhatsNew) {
            Context context = (Context) this.context;
            int currentVersionCode = 1332;
            SharedPreferences prefs = TipPrefs.prefs(context);
            // A stored value of -1 marks a first run, so the current code is only saved and no
            // card appears. The card appears only when the stored code is lower than the current
            // one, and this method does not update the stored code when it shows the card.
            int lastSeenVersionCode = prefs.getInt("whatsnew_last_seen_version_code", -1);
            if (lastSeenVersionCode == -1) {
                prefs.edit().putInt("whatsnew_last_seen_version_code", currentVersionCode).apply();
            } else if (currentVersionCode > lastSeenVersionCode) {
                Context cardContext = (Context) this.context;
                View card = LayoutInflater.from(cardContext).inflate(R.layout.card_ftue_whatsnew, (ViewGroup) this.container, false);
                TextView title = (TextView) card.findViewById(2131363054);
                View dismissButton = (ImageButton) card.findViewById(2131363052);
                MaterialButton actionButton = (MaterialButton) card.findViewById(2131363053);
                title.setText(cardContext.getString(2131956594, new Object[]{"5.57.825"}));
                dismissButton.setOnClickListener(new PillClick(this, card, 0));
                actionButton.setOnClickListener(new WhatsNewClick(this, 0));
                card.setAlpha(0.0f);
                card.setTranslationY(-8.0f);
                AppUtils2.startDecelerated(card.animate().alpha(1.0f).translationY(0.0f).setDuration(300L));
                // The card goes at index 1 of the container and is kept in popup so the next call
                // can detach it.
                this.popup = card;
                ((ViewGroup) this.container).addView(card, 1);
            }
        }

        if (!TipPrefs.skipRemote) {
            // Each call bumps count and hands the new value to DispatchCallback2 as a generation
            // number, together with this controller.
            this.count++;
            int generation = this.count;
            DispatchCallback2 onResult = new DispatchCallback2(this, generation, 4);
            try {
                CallSender request = new CallSender((String) this.input);
                ActionCallback actionCallback = new ActionCallback(onResult, this, 8);
                request.send(null, 0, new OkCallback(1, actionCallback));
            } catch (Throwable sendError) {
                // If building or sending the request throws, the result handler is invoked at once
                // with 100 and w81.b.
                onResult.invoke(100, w81.b);
            }
        }

        Context context = (Context) this.context;
        String today = TipPrefs.today();
        // The tip text is built only when the check of the stored dismissal date against today's
        // date returns false.
        if (!bn2.b(TipPrefs.prefs(context).getString("tip_dismissed_date", null), today)) {
            // tipTexts maps the value of tipIndex() to a string resource id.
            int idx = ((Number) TipPrefs.tipTexts.get(TipPrefs.tipIndex())).intValue();
            // If the language check throws, the device counts as English and the id is kept.
            boolean isEnglish = true;
            try {
                isEnglish = DeviceInfo.isEnglish(context);
            } catch (Throwable ignored) {
            }
            int resId = idx;
            // On devices that are not English, two specific tip ids are swapped for alternate
            // resources; every other id is used as it is.
            if (!isEnglish) {
                if (idx == 2131961878) {
                    resId = 2131962146;
                } else if (idx == 2131961872) {
                    resId = 2131961875;
                }
            }

            ftuePillText = BooleanHashUtils.concat("\ud83d\udca1 ", context.getString(resId));
        }

        if (ftuePillText != null) {
            View pillView = LayoutInflater.from((Context) this.context).inflate(R.layout.pill_ftue_tip, (ViewGroup) this.container, false);
            TextView label = (TextView) pillView.findViewById(2131363045);
            ImageButton closeBtn = (ImageButton) pillView.findViewById(2131363043);
            label.setText(ftuePillText);
            closeBtn.setOnClickListener(new PillClick(this, pillView, 1));
            pillView.setAlpha(0.0f);
            pillView.setTranslationY(-8.0f);
            AppUtils2.startDecelerated(pillView.animate().alpha(1.0f).translationY(0.0f).setDuration(300L));
            this.panel = pillView;
            // The pill goes right after hintView or, failing that, after the card. Example: a card
            // at index 1 puts the pill at 2; with no anchor it goes at 1, clamped to the child
            // count, so an empty container gets it at 0.
            View anchor = (View) this.hintView;
            if (anchor == null) {
                anchor = (View) this.popup;
            }

            if (anchor != null) {
                insertAfter = ((ViewGroup) this.container).indexOfChild(anchor) + 1;
            }
            ViewGroup containerGroup = (ViewGroup) this.container;
            int maxIndex = containerGroup.getChildCount();
            if (insertAfter > maxIndex) {
                insertAfter = maxIndex;}
            containerGroup.addView(pillView, insertAfter);

            // Showing the pill records today's date and the tip index that was shown.
            TipPrefs.prefs((Context) this.context).edit().putString("tip_last_shown_date", TipPrefs.today()).putInt("tip_last_index", TipPrefs.tipIndex()).apply();
        }
    }

    public void insertMention(Comment user) {
        EditText box = (EditText) this.input;
        Context context = (Context) this.context;
        String name = user.username;

        Integer userId = user.userId;
        if (userId != null && userId.intValue() > 0 && !StringUtils.isBlank(name)) {
            String mention = DialogHelper.concat("@", name, " ");
            Editable editable = box.getText();
            String text = "";
            String current = text;
            // A null Editable is treated as empty text.
            if (editable != null) {
                text = editable.toString();
                if (text == null) {
                    text = "";
                }
                current = text;
            }
            if (!StringExtensions.startsWith(current, mention, false)) {
                box.setText(mention + current);
            }
            try {
                int index = 0;
                CharSequence value = box.getText();
                if (value != null) {
                    index = value.length();
                }
                // Selection errors are swallowed so that focusing still happens.
                box.setSelection(index);
            } catch (Throwable ignored) {
            }
        }
        // Focus and the keyboard request happen even when no mention was inserted.
        box.requestFocus();

        String serviceName = "input_method";
        Object serviceObject = context.getSystemService(serviceName);
        InputMethodManager imm = serviceObject instanceof InputMethodManager ? (InputMethodManager) serviceObject : null;
        if (imm != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            imm.showSoftInput((View) box, 1);
        }
    }

    /**
     * Resets the reply bar: it empties the text, hides the popup, zeroes count (which holds the
     * target user's id set by showMentionHint()) and hides the hint panel. It needs the reply-bar
     * constructor, because popup and panel are cast directly.
     */
    public void clear() {
        Editable text = ((EditText) this.input).getText();
        if (text != null) {
            text.clear();
        }
        ((PopupHelper) this.popup).hide();
        this.count = 0;
        ((LinearLayout) this.panel).setVisibility(8);
    }

    /**
     * Handles only users with a positive id, which is kept in count until clear(). The hint shows
     * the username, or displayName when the username is blank. insertMention() checks userId on
     * its own, so a user with a positive id but no positive userId gets the hint without a
     * mention.
     */
    public void showMentionHint(Comment user) {
        if (user.id > 0) {
            this.count = user.id;
            TextView hintView = (TextView) this.hintView;
            Context context = (Context) this.context;
            String name = user.username;
            if (StringUtils.isBlank(name)) {
                name = user.displayName;
            }

            hintView.setText(context.getString(2131956218, new Object[]{name}));
            ((LinearLayout) this.panel).setVisibility(0);
            this.insertMention(user);
        }
    }

    /**
     * OkHttp calls this off the main thread, so the kind-28 failure Task is posted to the
     * activity's mainHandler with the button and the activity held in container.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        final MaterialButton button = (MaterialButton) this.input;
        final GroupDetailActivity activity = (GroupDetailActivity) this.container;
        GroupDetailActivity owner = (GroupDetailActivity) this.context;
        owner.mainHandler.post(new Task(owner, button, activity, 28));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Reads the body as a string and parses one members page, then posts either a
        // MembersUpdate or the same kind-28 failure task that onFailure posts.
        GroupDetailActivity activity = (GroupDetailActivity) this.context;
        final MaterialButton button = (MaterialButton) this.input;

        MembersPage page = null;
        try {
            String body;
            try {
                // A missing body becomes an empty string, which fails JSON parsing and takes the
                // failure path.
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                    if (body == null) {
                        body = "";
                    }
                } else {
                    body = "";
                }
            } catch (Throwable readError) {
                // Closes the response, keeping the read error as the primary failure.
                app.core.StreamUtils.closeFinally(response, readError);
                // After closing, the read error is rethrown. Exceptions end in a null page
                // below; other Throwables propagate.
                throw readError;
            }

            // The response is closed on this path too, before parsing.
            response.close();
            JSONObject json = new JSONObject(body);
            // A missing success key counts as success; only an explicit false leaves page null.
            // Missing has_more and next_offset default to false and 0.
            if (json.optBoolean("success", true)) {
                JSONArray arr = json.optJSONArray("members");
                List members = GroupDetailActivity.parseMembers(activity, arr);
                boolean hasMore = json.optBoolean("has_more", false);
                int nextOffset = json.optInt("next_offset", 0);
                page = new MembersPage(members, hasMore, nextOffset);
            }
        } catch (Exception ignored) {
            page = null;
        }

        // page is null when success is false, when the body does not parse, or when parseMembers
        // throws an Exception.
        if (page == null) {
            final GroupDetailActivity failureTarget = (GroupDetailActivity) this.container;
            activity.mainHandler.post(new Task(activity, button, failureTarget, 28));
            return;
        }

        List members = (List) page.first;
        boolean hasMore = ((Boolean) page.second).booleanValue();
        int nextOffset = ((Number) page.third).intValue();
        // The rest of the update's state comes from the fields: panel as the list layout, callback
        // as the MemberList, count, popup as a string and hintView as a HashSet.
        activity.mainHandler.post((Runnable) (new MembersUpdate(activity,
                (LinearLayout) this.panel,
                button,
                members,
                (MemberList) this.callback,
                hasMore,
                nextOffset,
                this.count,
                (String) this.popup,
                (HashSet) this.hintView
        )));
    }
}
