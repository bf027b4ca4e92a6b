/*
 * Runs one of several deferred UI actions, chosen by kind, against the activity or holder stored
 * in target, with requestCode, option, text and payload as that branch's arguments. Each typed
 * constructor fixes kind and the static types of its fields. The two generic constructors leave
 * kind to the caller, who must pass objects whose runtime types match the casts in the chosen
 * branch, or invoke throws ClassCastException. Several branches only open a dialog, sheet or form
 * and hand the user's choice to a separate callback object. The others change activity state
 * directly or build a section of views, and invoke returns the shared UnitValue token on every
 * path.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.OrgActivity;
import app.ui.ActivityHolder;
import app.ui.DialogHelper2;
import android.view.View;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;

/**
 * Deferred action; {@code kind} selects which body {@link #invoke()} runs.
 */
public final class DispatchTask6 implements Action {
    /**
     * Selects the branch in invoke. Fixed constructors set 0, 3, 4, 5 and 7; the generic ones pass
     * it in. Values outside 0 to 7, and 3 (moved out to DispatchTask6Kind3), reach the default
     * branch.
     */
    public final int kind;
    /**
     * The activity or holder that each branch casts to its own type; in the default branch it is
     * an OrgDetail and may be null.
     */
    public final Object target;
    public final int requestCode;
    /**
     * Usually a String, but kind 5 stores a RoomList, kind 6 a MemberInfo and the default branch
     * an ActivityHolder here.
     */
    public final Object text;
    /**
     * Meaning depends on the branch: the number shown before the plus sign in kind 0, the round
     * length in seconds in kind 2, the org id compared in kind 4; the others pass it on to their
     * callbacks.
     */
    public final int option;
    /**
     * Second argument object of the branch, for example the sheet in kind 0, the overlay in kind
     * 2, the raw response in kind 5 or the completion handler in the default branch.
     */
    public final Object payload;

    /**
     * Kind 0: approval prompt for request requestCode, with text as the handle shown after the at
     * sign.
     */
    public DispatchTask6(int requestCode, int option, TaggedHolder payload, String text, AdminAgeVerificationActivity target) {
        this.kind = 0;
        this.target = target;
        this.requestCode = requestCode;
        this.text = text;
        this.option = option;
        this.payload = payload;
    }

    /**
     * Together with the Activity-first constructor, this is the only way to reach kinds 1, 2, 6
     * and the default branch, because no typed constructor sets them.
     */
    public DispatchTask6(int requestCode, Object target, int option, Object text, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.requestCode = requestCode;
        this.option = option;
        this.payload = payload;
    }

    public DispatchTask6(int requestCode, OrgActivity target, int option, String text, String payload) {
        this.kind = 4;
        this.requestCode = requestCode;
        this.target = target;
        this.option = option;
        this.text = text;
        this.payload = payload;
    }

    public DispatchTask6(int requestCode, int option, Object target, String text, LiveStreamPlayerActivity payload) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
        this.requestCode = requestCode;
        this.option = option;
        this.text = text;
    }

    public DispatchTask6(Activity target, Object payload, int requestCode, String text, int option, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.requestCode = requestCode;
        this.text = text;
        this.option = option;
    }

    /**
     * Kind 5: the room-list reply for the meeting form; text holds the parsed list, or null when
     * loading failed, and payload holds the raw response whose message is shown on failure.
     */
    public DispatchTask6(OrgActivity target, int requestCode, RoomList text, ApiResponse3 payload, int option) {
        this.kind = 5;
        this.target = target;
        this.requestCode = requestCode;
        this.text = text;
        this.payload = payload;
        this.option = option;
    }

    /**
     * Kind 7: confirmation for a GuardEvent, with text passed on to the confirm dialog.
     */
    public DispatchTask6(ActivityHolder target, GuardEvent payload, String text, int requestCode, int option) {
        this.kind = 7;
        this.target = target;
        this.payload = payload;
        this.text = text;
        this.requestCode = requestCode;
        this.option = option;
    }

    @Override
    public final Object invoke() {
        // Shared return value, also returned by the early exit in kind 4.
        final UnitValue token = UnitValue.INSTANCE;
        switch (kind) {
            case 0: {
                AdminAgeVerificationActivity activity = (AdminAgeVerificationActivity) this.target;
                String text = (String) this.text;
                TaggedHolder sheet = (TaggedHolder) this.payload;
                // Builds the German confirmation text from the request number, the handle and
                // option; for example, requestCode 12, text "anna" and option 18 give "Antrag #12
                // wird GENEHMIGT: @anna wird als 18+ verifiziert ...".
                final StringBuilder sb = new StringBuilder("Antrag #");
                sb.append(requestCode);
                sb.append(" wird GENEHMIGT: @");
                sb.append(text);
                sb.append(" wird als ");
                sb.append(option);
                sb.append("+ verifiziert und benachrichtigt. Der Schritt wird im Prüfprotokoll festgehalten.");
                // Approval is carried out by ActionCallback4 from the dialog, not here.
                FileTransferUtils.showInputDialog(activity, "Antrag genehmigen?", sb.toString(),
                        "Notiz fürs Prüfprotokoll (optional)", null, "Genehmigen", null, "\u2705",
                        false, true, true, 500, false, null,
                        new ActionCallback4(requestCode, option, sheet, text, activity), 29008);
                break;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                AdminClient ref = (AdminClient) this.payload;
                String text = (String) this.text;
                // If the activity is finishing or destroyed, this branch does nothing.
                if (AppUtils5.isActivityAlive(activity)) {
                    // The sheet's text under the title comes from ChoiceOptions.summary for the
                    // current option.
                    String title = activity.getString(2131965666);
                    TaggedHolder sheet = DialogFactory.createSheet(activity, title,
                            ChoiceOptions.summary(option, activity), true);
                    int[] values = ChoiceOptions.VALUES;
                    // Reads the first four entries of VALUES and adds one item for each; every
                    // ShareDialogAction carries both the current option and the value of its own
                    // item.
                    for (int i = 0; i < 4; i++) {
                        int value = values[i];
                        String label = ChoiceOptions.label(value, activity);
                        TaggedHolder.addItem(sheet, 2131231370, label, false, null, null,
                                new ShareDialogAction(activity, ref, requestCode, text, option, value, 0), 28);
                    }
                    sheet.show();
                }
                break;
            }
            case 2: {
                LiveCameraActivity activity = (LiveCameraActivity) this.target;
                ScoreOverlay overlay = (ScoreOverlay) this.payload;
                String text = (String) this.text;
                try {
                    // A positive cached id wins; zero or a negative id means it is not cached yet,
                    // so the session is asked instead.
                    int selfId = activity.cachedUserId;
                    if (selfId <= 0) {
                        selfId = activity.session.getUserId();
                    }
                    String selfName;
                    try {
                        // Any failure while reading the name falls back to a resource string
                        // instead of aborting the whole setup.
                        selfName = activity.session.getDisplayName();
                    } catch (Throwable e) {
                        selfName = activity.getString(2131958028);
                    }
                    String avatar = null;
                    try {
                        avatar = activity.session.getAvatarUrl();
                    } catch (Throwable e) {
                        // The avatar is optional.
                    }
                    // Resets the overlay's flags and bonus scores before the new state is applied,
                    // so nothing from an earlier round carries over.
                    overlay.active = true;
                    overlay.homeBonus = 0;
                    overlay.awayBonus = 0;
                    overlay.introShown = false;
                    overlay.resultShown = false;
                    LivePkSide self = new LivePkSide(selfId, 0, selfName, avatar);
                    // The opponent is built from requestCode and text and has no avatar.
                    LivePkSide opponent = new LivePkSide(requestCode, 0, text, null);
                    long now = System.currentTimeMillis();
                    // At least 30 seconds.
                    int seconds = option >= 30 ? option : 30;
                    // The end time is now plus the clamped seconds: option 10 gives now + 30000 ms
                    // and option 90 gives now + 90000 ms, while the unclamped option is still
                    // passed as its own argument.
                    overlay.applyState(new LivePkState("running", self, opponent, seconds * 1000L + now, option, 0));
                    MessageBanner.showSuccess(activity, activity.getString(2131958348, text));
                } catch (Throwable e) {
                    // Any throwable in the setup above, including one from applyState, ends in
                    // this single message instead of a crash.
                    ViewUtils.showMessage(activity, 2131958341, activity);
                }
                break;
            }
            case 4: {
                OrgActivity activity = (OrgActivity) this.target;
                String id = (String) this.text;
                String name = (String) this.payload;
                int tabRequestId = activity.tabRequestId;
                ArrayList tabs = activity.tabs;
                // Acts only when the reply belongs to the latest tab request and the activity
                // still shows the org given by option; otherwise the stale result is dropped.
                if (requestCode == tabRequestId && activity.orgId == option) {
                    // Skip entries that are already present.
                    int size = tabs.size();
                    for (int i = 0; i < size; i++) {
                        if (Objects.equals(((TabEntry) tabs.get(i)).id, id)) {
                            // Returning here also skips renderTabs, because the list did not
                            // change.
                            return token;
                        }
                    }
                    tabs.add(new TabEntry(id, name));
                    // Redraws the tabs after the append, so the new entry appears last.
                    activity.renderTabs();
                }
                break;
            }
            case 5: {
                OrgActivity activity = (OrgActivity) this.target;
                RoomList rooms = (RoomList) this.text;
                ApiResponse3 response = (ApiResponse3) this.payload;
                // Loading ends before the request check, so even a stale reply clears the
                // indicator.
                activity.setLoading(false);
                if (requestCode == activity.roomRequestId) {
                    // A null list means the load failed; the response message is shown, or a
                    // fallback string when that message is blank.
                    if (rooms == null) {
                        String message = response.message;
                        if (StringChecks.isBlank(message)) {
                            message = activity.getString(2131960524);
                        }
                        MessageBanner.showError(activity, message);
                    } else {
                        ArrayList items = rooms.rooms;
                        // Three outcomes. Empty and not creatable shows info. Empty but creatable
                        // asks for a room name, then OrgActivityAction kind 1 creates the room.
                        // Otherwise the form opens.
                        if (items.isEmpty() && !rooms.canManage) {
                            MessageBanner.showInfo(activity, activity.getString(2131960430));
                        } else if (items.isEmpty()) {
                            String title = activity.getString(2131960434);
                            String message = activity.getString(2131960433);
                            DialogHelper2.showTextInputDialog(activity, title, message, activity.getString(2131960430), 80,
                                    new OrgActivityAction(activity, option, 1));
                        } else {
                            CreateMeetingAction callback = new CreateMeetingAction(activity, option);
                            LinearLayout layout = DialogHelper2.createVerticalLayout(activity);
                            EditText titleInput = OrgActionRunnable.createEditText(160, activity,
                                    activity.getString(2131960297), false);
                            EditText bodyInput = OrgActionRunnable.createEditText(4000, activity,
                                    activity.getString(2131960312), true);
                            // Names are added in the same order as items, so a radio position
                            // matches the room at that index in items; collectionSizeOrDefault
                            // returns items.size() here because items is an ArrayList.
                            ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                            int size = items.size();
                            for (int i = 0; i < size; i++) {
                                names.add(((Room) items.get(i)).name);
                            }
                            RadioGroup group = DialogHelper2.createRadioGroup(activity, names, 0);
                            // Start at the next full hour, end one hour later.
                            ElapsedTime start = new ElapsedTime();
                            // Integer division drops the elapsed part of the hour: 10:25 becomes
                            // 10:00, plus one gives 11:00, and exactly 11:00:00.000 still moves on
                            // to 12:00. These are hours of epoch time, that is UTC hours.
                            long startMillis = start.millis = (System.currentTimeMillis() / 3600000L + 1L) * 3600000L;
                            ElapsedTime end = new ElapsedTime();
                            end.millis = startMillis + 3600000L;
                            MaterialButton startButton = UiUtils.createSecondaryButton(activity, "");
                            // Converts 48 dp to pixels and rounds by adding 0.5 before truncation;
                            // for example, density 1.33 gives 63.84, then 64.34, then 64.
                            startButton.setMinHeight((int) (activity.getResources().getDisplayMetrics().density * 48.0F
                                    + 0.5F));
                            MaterialButton endButton = UiUtils.createSecondaryButton(activity, "");
                            endButton.setMinHeight((int) (activity.getResources().getDisplayMetrics().density * 48.0F
                                    + 0.5F));
                            TextView errorView = DialogHelper2.createTextView(activity, "");
                            errorView.setTextColor(ContextCompat.getColor(activity, 2131099696));
                            // Hidden at first; the same view is handed to both time listeners,
                            // refreshSlider and EventFormHandler.
                            errorView.setVisibility(View.GONE);
                            // Each button opens the picker on its own holder. The two
                            // TimeSliderListener calls pass the same objects in different orders,
                            // so each call binds to a different constructor; keep each order as it
                            // is.
                            startButton.setOnClickListener(v -> pickTime(activity, start, new TimeSliderListener(end, start, startButton, activity,
                                    endButton, errorView)));
                            endButton.setOnClickListener(v -> pickTime(activity, end, new TimeSliderListener(end, startButton, activity, start,
                                    endButton, errorView)));
                            // Called once before the dialog opens, with the initial start and end
                            // holders and the same buttons and error view the listeners use.
                            DialogFactory.refreshSlider(activity, start, startButton, end, endButton, errorView);
                            // The order of the addView calls is the order on screen: title, rooms
                            // label, room choice, start, end, error, body.
                            layout.addView(titleInput, DialogFactory.marginParams(8, activity));
                            String label = activity.getString(2131960432);
                            layout.addView(DialogHelper2.createTextView(activity, label), DialogFactory.marginParams(8, activity));
                            layout.addView(group, DialogFactory.marginParams(0, activity));
                            layout.addView(startButton, DialogFactory.marginParams(8, activity));
                            layout.addView(endButton, DialogFactory.marginParams(4, activity));
                            layout.addView(errorView, DialogFactory.marginParams(0, activity));
                            layout.addView(bodyInput, DialogFactory.marginParams(8, activity));
                            String dialogTitle = activity.getString(2131960428);
                            String positive = activity.getString(2131960302);
                            // Submitting hands every input, the time holders and the callback to
                            // EventFormHandler, which keeps the dialog open while it rejects the form.
                            EventFormHandler submit = new EventFormHandler(titleInput, items, group, start, end, activity, errorView,
                                            callback, bodyInput);
                            DialogFactory.showFormDialog(activity, dialogTitle, layout, null, positive,
                                    activity.getString(android.R.string.cancel), null, false, null, (ValueTransform) dialog -> {
                                        // Compares against Boolean.TRUE, so a null result also
                                        // leaves the dialog open.
                                        if (Boolean.TRUE.equals(submit.invoke())) {
                                            ((androidx.appcompat.app.AlertDialog) dialog).dismiss();
                                        }
                                        return UnitValue.INSTANCE;
                                    }, 0);
                        }
                    }
                }
                break;
            }
            case 6: {
                ActivityHolder holder = (ActivityHolder) this.target;
                MemberInfo entry = (MemberInfo) this.text;
                List list = (List) this.payload;
                // The list order sets the choice index that ActionCallback4 kind 4 receives.
                List choices = CollectionsKt.listOf(new CharSequence[]{holder.getString(2131960442),
                        holder.getString(2131960478), holder.getString(2131960452)});
                // The member's name goes to the choice dialog, and ActionCallback4 also receives
                // requestCode, option, the entry and the list from payload.
                FileTransferUtils.showChoiceDialog(holder.activity, entry.name, choices, 0,
                        holder.getString(2131960298),
                        new ActionCallback4(requestCode, holder, option, entry, 4, list), 8);
                break;
            }
            case 7: {
                ActivityHolder holder = (ActivityHolder) this.target;
                GuardEvent event = (GuardEvent) this.payload;
                String text = (String) this.text;
                // Passes the event's label and text to the confirm dialog, together with a
                // ConfirmAction of kind 4 to run.
                holder.showConfirmDialog(event.label, text, holder.getString(2131960394),
                        new ConfirmAction(holder, requestCode, event, option, 4));
                break;
            }
            // Handles every kind not listed above. Unlike kinds 6 and 7, target must be
            // an OrgDetail and text an ActivityHolder.
            default: {
                OrgDetail state = (OrgDetail) this.target;
                ActivityHolder holder = (ActivityHolder) this.text;
                OrgActionHandler done = (OrgActionHandler) this.payload;
                // A null state renders nothing, but done still runs below, so the caller's
                // completion step happens either way.
                if (state != null) {
                    OrgDetail2 info = state.org;
                    boolean canModerate = state.canAdmin;
                    boolean isSelf = state.canVerify;
                    ViewGroup container = holder.container;
                    container.addView(holder.createHeader(holder.getString(2131960457)));
                    String badge = holder.formatDetail(info);
                    String verifiedContact = info.domain;
                    String secondaryInfo = info.applyUrl;
                    String primaryInfo = info.legalName;
                    String notice = info.stateNote;
                    // A small badge appears only when formatDetail gives non-blank text: bold 11
                    // sp, at least 18 by 18 dp, 5 dp side padding on a rounded background,
                    // wrap-content size (-2) and 4 dp above and below.
                    if (!StringChecks.isBlank(badge)) {
                        Activity activity = holder.activity;
                        String badgeLabel = holder.getString(2131960493, badge);
                        TextView view = new TextView(activity);
                        view.setText(badgeLabel);
                        view.setTextSize(11.0F);
                        view.setTypeface(view.getTypeface(), Typeface.BOLD);
                        view.setTextColor(ContextCompat.getColor(activity, 2131100983));
                        view.setGravity(Gravity.CENTER);
                        view.setIncludeFontPadding(false);
                        view.setMinWidth(ViewFactory.dp(18, activity));
                        view.setMinHeight(ViewFactory.dp(18, activity));
                        view.setPadding(ViewFactory.dp(5, activity), 0, ViewFactory.dp(5, activity), 0);
                        view.setBackground(ViewFactory.roundedBackground(activity,
                                ContextCompat.getColor(activity, 2131099696), null));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.topMargin = holder.dp(4);
                        params.bottomMargin = holder.dp(4);
                        view.setLayoutParams(params);
                        container.addView(view);
                    }
                    if (!StringChecks.isBlank(notice)) {
                        container.addView(holder.createRow(holder.getString(2131960471, notice), false));
                    }
                    // Picks a row by enum position, not by name: ordinals 2 and 3 share one row,
                    // ordinal 6 gets another and the rest get none, so reordering the enum's
                    // constants changes which states show which row.
                    int ordinal = info.state.ordinal();
                    if (ordinal != 2 && ordinal != 3) {
                        if (ordinal == 6) {
                            container.addView(holder.createRow(holder.getString(2131960498), false));
                        }
                    } else {
                        container.addView(holder.createRow(holder.getString(2131960501), false));
                    }
                    addDetails(holder, info);
                    if (!StringChecks.isBlank(primaryInfo)) {
                        container.addView(holder.createText(holder.getString(2131960400, primaryInfo)));
                    }
                    if (!StringChecks.isBlank(secondaryInfo)) {
                        container.addView(holder.createText(holder.getString(2131960401, secondaryInfo)));
                    }
                    // The verification block appears only when at least one of the two flags is
                    // set, and only while the org is enabled.
                    if ((isSelf || canModerate) && info.enabled) {
                        container.addView(holder.createHeader(holder.getString(2131960384)));
                        PendingVerification request = state.pending;
                        // Checks three cases in order: verified with a non-blank domain, an open
                        // request seen with isSelf, and isSelf with neither. A verified org with a
                        // blank domain falls through to the later cases, and a moderator without
                        // isSelf then sees only the status row.
                        if (info.verified && !StringChecks.isBlank(verifiedContact)) {
                            container.addView(holder.createRow(
                                    "\u2713 ".concat(holder.getString(2131960391, verifiedContact)), false));
                            if (canModerate) {
                                CheckBox box = holder.createCheckBox(holder.getString(2131960399), info.joinByDomain);
                                // Only moderators get this toggle; the listener receives the box
                                // itself along with requestCode and option.
                                box.setOnClickListener(new ClickActionListener2(holder, requestCode, box, option));
                                container.addView(box);
                            }
                            if (isSelf) {
                                container.addView(holder.createButton(holder.getString(2131960388), false,
                                        new ConfirmAction(holder, info, requestCode, option, 5)));
                            }
                        } else if (request != null && isSelf) {
                            Object[] formatArgs = {request.domain};
                            String destination = request.txtHost;
                            String hint = request.mailbox;
                            container.addView(holder.createRow(holder.getString(2131960459, formatArgs), false));
                            int attemptsLeft = request.triesLeft;
                            // A negative count, for example -1, hides the attempts line, while 0
                            // still shows it.
                            if (attemptsLeft >= 0) {
                                container.addView(holder.createText(
                                        holder.getString(2131960460, Integer.valueOf(attemptsLeft))));
                            }
                            // "mail" asks for a code in an input field and confirms with it, and
                            // any other method shows the host and confirms without input; method
                            // is dereferenced here, so it must not be null.
                            if (request.method.equals("mail")) {
                                if (!StringChecks.isBlank(hint)) {
                                    container.addView(holder.createText(hint));
                                }
                                EditText codeInput = holder.createInput(6, 2, holder.getString(2131960373));
                                container.addView(codeInput, ActivityHolder.rowParams(holder));
                                container.addView(holder.createButton(holder.getString(2131960371), true,
                                        new ConfirmAction(codeInput, holder, requestCode, option, 2)));
                            } else {
                                if (!StringChecks.isBlank(destination)) {
                                    container.addView(holder.createText(holder.getString(2131960380, destination)));
                                }
                                container.addView(holder.createButton(holder.getString(2131960371), true,
                                        new VerificationAction(holder, requestCode, option, 4)));
                            }
                            // Shown for both methods; it uses VerificationAction kind 5, while the
                            // confirm button above uses VerificationAction kind 4 or ConfirmAction
                            // kind 2.
                            container.addView(holder.createButton(holder.getString(2131960502), false,
                                    new VerificationAction(holder, requestCode, option, 5)));
                        } else if (isSelf) {
                            container.addView(holder.createRow(holder.getString(2131960387), false));
                            container.addView(holder.createButton(holder.getString(2131960390), true,
                                    new OrgAuditAction(holder, requestCode, 1)));
                        } else {
                            container.addView(holder.createRow(holder.getString(2131960387), false));
                        }
                    }
                }
                // Runs after rendering, or at once when state is null.
                done.invoke();
                break;
            }
        }
        return token;
    }

    /** The org's name with its kind, as one row of the section. */
    private static void addDetails(ActivityHolder holder, OrgDetail2 info) {
        holder.container.addView(holder.createItem(info.name, info.kindLabel, null));
    }

    /**
     * Picks a date, then the time of day, starting from the holder's time; the chosen time goes to
     * onPicked (a TimeSliderListener, which moves the holders and relabels the buttons).
     */
    private static void pickTime(Activity activity, ElapsedTime time, ValueTransform onPicked) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The picker opens on the holder's current date, read in the device's default time zone.
        calendar.setTimeInMillis(time.millis);
        new android.app.DatePickerDialog(activity, new DateTimePickerListener(calendar, true, onPicked, activity),
                calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
    }
}
