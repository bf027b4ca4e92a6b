/*
 * Builds the views for a group's challenges, leaderboard and market inside one vertical container,
 * and sends their requests through a GroupExtrasApi made from the application context and the
 * token string. Each load bumps a shared request counter and calls onEmpty only while the
 * container is still empty. It then hands the reply to a dispatcher tagged with that request id
 * and a variant. Join, check-in and listing-status calls are gated by sets of pending ids, so each
 * item has at most one such request in flight. The create and sell forms are toggles: one call
 * inserts the card, the next removes it. Work from other threads reaches the views through
 * runOnMainThread.
 */
package app.core;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.ftui.FtuiBadge;

import okhttp3.FormBody;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class GroupExtrasSection {
   public final GroupExtrasActivity activity;
   public final GroupExtrasApi api;
   public final int groupId;
   public final String groupName;
   public final LinearLayout container;
   public final SwipeRefreshLayout refreshLayout;
   /**
    * Bound to the main looper, so anything posted through runOnMainThread touches views on the UI
    * thread.
    */
   public final Handler mainHandler;
   /**
    * Fixed pattern and US locale, so parsing lastDate does not depend on the device language.
    */
   public final SimpleDateFormat dateFormat;
   public final GroupExtrasAction onEmpty;
   public final GroupExtrasCallback2 callback;
   public final GroupExtrasAction onFailure;
   /**
    * Ids of challenges with a join or check-in in flight. Adding an id that is already present
    * makes submitChallengeAction return early, and card buttons render disabled while their id is
    * here.
    */
   public final HashSet pendingChallengeIds;
   public boolean busy;
   /**
    * Pre-incremented by every load method; the new value travels with the reply handler, so
    * replies can be matched to the load that asked for them.
    */
   public int requestCounter;
   /**
    * Starts at 366. It caps the duration shown under the date buttons and sets how far ahead the
    * picker reaches (maxDays + 365 days past the anchor).
    */
   public int maxDays;
   /**
    * Starts empty, which fails to parse, so the create form then anchors its dates on today.
    */
   public String lastDate;
   /**
    * Read only through a clamped periodIndex, so any index maps to one of the three period names.
    */
   public final List periods;
   public int periodIndex;
   /**
    * Same gate as pendingChallengeIds, but keyed by listing id for status changes.
    */
   public final HashSet pendingListingIds;
   /**
    * Non-null exactly while the create form is shown; toggleCreatePanel uses it as its on/off
    * state.
    */
   public LinearLayout createPanel;
   public LinearLayout sellPanel;
   public boolean sellPending;
   /**
    * The photo view and both buttons exist only after the sell form is built, which is why
    * clearImage null-checks each one.
    */
   public ImageView photoView;
   public MaterialButton pickButton;
   public MaterialButton removeButton;
   public Uri imageUri;
   public String imagePath;

   public GroupExtrasSection(GroupExtrasActivity activity, String authTokenCsv, int groupId, String groupName, LinearLayout container, SwipeRefreshLayout refreshLayout, GroupExtrasAction onEmpty, GroupExtrasCallback2 callback, GroupExtrasAction onFailure) {
      super();
      this.activity = activity;
      this.groupId = groupId;
      this.groupName = groupName;
      this.container = container;
      this.refreshLayout = refreshLayout;
      this.onEmpty = onEmpty;
      this.callback = callback;
      this.onFailure = onFailure;
      // Throws a NullPointerException if the activity has no application context yet, before any
      // field used by the API is set.
      Context applicationContext = Objects.requireNonNull(activity.getApplicationContext());
      GroupExtrasApi api = new GroupExtrasApi(applicationContext, authTokenCsv);
      this.api = api;
      Looper mainLooper = Looper.getMainLooper();
      Handler handler = new Handler(mainLooper);
      this.mainHandler = handler;
      Locale locale = Locale.US;
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
      this.dateFormat = simpleDateFormat;
      HashSet hashSet = new HashSet();
      this.pendingChallengeIds = hashSet;
      this.maxDays = 366;
      this.lastDate = "";
      String[] periodNames = new String[]{"week", "month", "alltime"};
      List periodList = ArraysKt.asList(periodNames);
      this.periods = periodList;
      HashSet hashSet2 = new HashSet();
      this.pendingListingIds = hashSet2;
   }

   /**
    * Static helper shared by the start and end date buttons. The dialog opens on the year, month
    * and day of the selected calendar. Its listener receives both calendars, both buttons and the
    * duration view, so a pick can rewrite all the labels.
    */
   public static final void showDatePicker(GroupExtrasSection section, Calendar anchor, Calendar startDate, Calendar endDate, MaterialButton startButton, MaterialButton endButton, TextView durationView, Calendar selected, Calendar minDate) {
      try {
         DatePickerDialog dialog = new DatePickerDialog(section.activity, new DatePickerListener(selected, startDate, endDate, startButton, section, endButton, durationView), selected.get(1), selected.get(2), selected.get(5));
         // half a day of slack so the minimum day itself stays selectable
         dialog.getDatePicker().setMinDate(minDate.getTimeInMillis() - 43200000L);
         Calendar maxDate = (Calendar) anchor.clone();
         // The DATE field adds whole days: with maxDays at 366 the last selectable day is 731 days
         // after the anchor.
         maxDate.add(5, section.maxDays + 365);
         dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
         dialog.show();
      } catch (Exception e) {
         MessageBanner.showError(section.activity, section.resolveString(2131954408));
      }
   }

   public static final void updateDateLabels(MaterialButton startButton, GroupExtrasSection section, Calendar start, MaterialButton endButton, Calendar end, TextView durationView) {
      startButton.setText(section.formatString(2131954326, DateFormat.getDateInstance(2).format(start.getTime())));
      endButton.setText(section.formatString(2131954310, DateFormat.getDateInstance(2).format(end.getTime())));
      // number of days covered, both ends included
      int days = (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 8.64E07) + 1;
      String durationText;
      // An end before the start gives zero or fewer days, so a separate message replaces the
      // count.
      if (days < 1) {
         durationText = section.resolveString(2131954296);
      } else {
         int maxDays = section.maxDays;
         // The shown count is clamped: a 400-day span displays as maxDays, which is 366 by
         // default.
         durationText = section.formatString(2131954313, days > maxDays ? maxDays : days);
      }

      durationView.setText(durationText);
   }

   /**
    * Mimics a default argument: when bit 1 of mask is set, topDp is forced to 0. Callers passing
    * mask 2 keep their top margin; the photo row passes 3 and so gets 0. The bottom margin is
    * always 0.
    */
   public static LinearLayout.LayoutParams marginParams$default(GroupExtrasSection section, int topDp, int mask) {
      if ((mask & 1) != 0) {
         topDp = 0;
      }

      return section.verticalMarginParams(topDp, 0);
   }

   /**
    * WRAP_CONTENT in both directions; returned as LinearLayout params so callers can also set
    * start or end margins on it.
    */
   public static LinearLayout.LayoutParams wrapContentParams() {
      return new LinearLayout.LayoutParams(-2, -2);
   }

   public final void addInfoRow(String label, String value) {
      LinearLayout row = FtUtils.createHeaderLayout(this.activity, label, value);
      LinearLayout.LayoutParams params = marginParams$default(this, 8, 2);
      this.container.addView(row, params);
   }

   public final LinearLayout buildChallengeCard(ChallengeData challenge) {
      LinearLayout card = this.createCard();
      int challengeId = challenge.challengeId;
      String creatorName = challenge.creatorName;
      String state = challenge.state;
      int progress = challenge.progress;
      boolean joined = challenge.joined;
      int goal = challenge.goal;
      // A tag built from the challenge id, e.g. ch_42, so the card for a given challenge can be
      // told apart among the container's children.
      card.setTag("ch_" + challengeId);
      String title = "🏆 ".concat(challenge.title);
      GroupExtrasActivity activity = this.activity;
      TextView titleView = FtUtils.createStyledText(activity, title, 2132017825);
      titleView.setTextColor(ContextCompat.getColor(activity, 2131099697));
      card.addView(titleView);
      String description = challenge.description;
      // A blank description adds no view at all; a long one is cut to six lines.
      if (!StringUtils.isBlank(description)) {
         TextView descriptionView = FtUtils.createStyledText(activity, description, 2132017819);
         descriptionView.setTextColor(ContextCompat.getColor(activity, 2131099697));
         descriptionView.setMaxLines(6);
         card.addView(descriptionView, marginParams$default(this, 4, 2));
      }

      int participants = challenge.participants;
      String participantsText;
      // Only exactly one participant uses the singular string. Zero and larger counts go through
      // the formatted plural string.
      if (participants == 1) {
         participantsText = this.resolveString(2131954323);
      } else {
         participantsText = this.formatString(2131954324, participants);
      }

      String progressTargetText = this.formatString(2131954312, goal);
      String endsText;
      // Only "ended" and "upcoming" are special. Any other state is treated as running and shows
      // daysLeft.
      if (state.equals("ended")) {
         endsText = this.resolveString(2131954311);
      } else if (state.equals("upcoming")) {
         int startsIn = challenge.startsIn;
         // A start in one day or less, including 0 or a negative value, collapses to one fixed
         // message.
         if (startsIn <= 1) {
            endsText = this.resolveString(2131954328);
         } else {
            endsText = this.formatString(2131954327, startsIn);
         }
      } else {
         int daysLeft = challenge.daysLeft;
         if (daysLeft <= 1) {
            endsText = this.resolveString(2131954319);
         } else {
            endsText = this.formatString(2131954304, daysLeft);
         }
      }

      List metaItems = ArraysKt.asList(new String[]{participantsText, progressTargetText, endsText});
      // Joins the three parts with a middle dot, e.g. participants · target · time left, with no
      // limit on the number of items.
      String metaText = CollectionsKt.joinToString(metaItems, " · ", "", "", -1, "...", null);
      card.addView(this.createText(metaText), marginParams$default(this, 6, 2));
      if (!StringUtils.isBlank(creatorName)) {
         card.addView(this.createText(this.formatString(2131965531, creatorName)), marginParams$default(this, 2, 2));
      }

      // Progress, streak and the bar appear only for members. The bar runs 0 to 100, so percent is
      // expected already scaled.
      if (joined) {
         LinearLayout progressRow = new LinearLayout(activity);
         progressRow.setOrientation(LinearLayout.HORIZONTAL);
         progressRow.setGravity(Gravity.CENTER_VERTICAL);
         TextView progressText = FtUtils.createStyledText(activity, this.formatString(2131954325, progress, goal), 2132017820);
         progressText.setTextColor(ContextCompat.getColor(activity, 2131099697));
         ViewUtils.addWeightedView(0, -2, 1.0F, progressRow, progressText);
         progressRow.addView(this.createText(this.formatString(2131954329, challenge.streak)));
         card.addView(progressRow, marginParams$default(this, 10, 2));
         ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
         progressBar.setMax(100);
         progressBar.setProgress(challenge.percent);
         progressBar.setIndeterminate(false);
         progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, 2131099694)));
         progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, 2131099719)));
         progressBar.setContentDescription(this.formatString(2131954325, progress, goal));
         LinearLayout.LayoutParams progressLayout = new LinearLayout.LayoutParams(-1, this.dp(8));
         progressLayout.topMargin = this.dp(6);
         card.addView(progressBar, progressLayout);
      }

      LinearLayout actionsRow = new LinearLayout(activity);
      actionsRow.setOrientation(LinearLayout.HORIZONTAL);
      actionsRow.setGravity(Gravity.CENTER_VERTICAL);
      boolean hasActions = true;
      HashSet pending = this.pendingChallengeIds;
      // At most one action is shown. Join wins over check-in. The done-today badge appears only
      // when neither button applies and the state is exactly "active".
      if (challenge.canJoin) {
         View joinButton = FtUtils.createOutlinedButton(activity, this.resolveString(2131954316));
         // The button is still drawn while a request is pending, but disabled, so the card keeps
         // its layout across a rebuild.
         joinButton.setEnabled(!pending.contains(challengeId));
         joinButton.setOnClickListener(new SelectionClickListener(this, challenge, 0));
         actionsRow.addView(joinButton, wrapContentParams());
      } else if (challenge.canCheckin) {
         View checkinButton = FtUtils.createOutlinedButton(activity, this.resolveString(2131954298));
         checkinButton.setEnabled(!pending.contains(challengeId));
         checkinButton.setOnClickListener(new SelectionClickListener(this, challenge, 1));
         actionsRow.addView(checkinButton, wrapContentParams());
      } else if (joined && challenge.doneToday && state.equals("active")) {
         FtuiBadge doneTodayBadge = new FtuiBadge(activity);
         doneTodayBadge.setText(this.resolveString(2131954306));
         doneTodayBadge.setTone(Severity.OK);
         actionsRow.addView(doneTodayBadge, wrapContentParams());
      } else {
         hasActions = false;
      }

      // The completed badge can sit beside an action. It gets an 8dp start margin only when
      // something precedes it in the row.
      if (joined && progress >= goal) {
         FtuiBadge doneBadge = new FtuiBadge(activity);
         doneBadge.setText(this.resolveString(2131954315));
         doneBadge.setTone(Severity.GOLD);
         ViewGroup.MarginLayoutParams doneParams = wrapContentParams();
         doneParams.setMarginStart(hasActions ? this.dp(8) : 0);
         actionsRow.addView(doneBadge, doneParams);
         hasActions = true;
      }

      // An empty row is left out, so cards without actions do not gain a blank 12dp gap.
      if (hasActions) {
         card.addView(actionsRow, marginParams$default(this, 12, 2));
      }

      return card;
   }

   public final LinearLayout createCard() {
      GroupExtrasActivity activity = this.activity;
      LinearLayout card = FtUtils.createVerticalLayout(activity);
      card.setBackground(FtUtils.createCardBackground(activity, 18, 0, 12));
      card.setPadding(this.dp(16), this.dp(14), this.dp(16), this.dp(14));
      return card;
   }

   public final void submitChallengeAction(ChallengeData challenge, boolean join) {
      Integer key = challenge.challengeId;
      // Set.add returns false when the id is already present, so a second tap during a pending
      // request sends nothing.
      if (!this.pendingChallengeIds.add(key)) {
         return;
      }

      int challengeId = challenge.challengeId;
      ActionCallback5 onResult = new ActionCallback5(this, challenge, join);
      GroupExtrasApi api = this.api;
      FormBody body = FormUtils.addIntAndBuild(challengeId, new FormBody.Builder(), "challenge_id");
      // The same form body, carrying only challenge_id, goes to "challenge_join" when join is true
      // and to "challenge_checkin" otherwise. ActionCallback5 receives the challenge and the flag
      // to handle the reply.
      api.sendRequest(api.buildUrl(join ? "challenge_join" : "challenge_checkin"), body, false, new DispatchCallback(api, onResult, 19));
   }

   /**
    * Forgets the chosen image and puts the sell form's photo controls back to their empty state.
    * It is safe to call when the form was never built, since each view is checked for null.
    */
   public final void clearImage() {
      this.imageUri = null;
      this.imagePath = null;
      ImageView photoView = this.photoView;
      if (photoView != null) {
         photoView.setImageDrawable(null);
         photoView.setVisibility(View.GONE);
      }

      View removeButton = this.removeButton;
      if (removeButton != null) {
         removeButton.setVisibility(View.GONE);
      }

      MaterialButton pickButton = this.pickButton;
      if (pickButton != null) {
         pickButton.setText(this.resolveString(2131954369));
      }

   }

   public final int dp(int value) {
      // Adding 0.5 rounds to the nearest pixel. At density 2.75, 14dp is 38.5 + 0.5 = 39.0, so
      // 39px.
      return (int)(value * this.activity.getResources().getDisplayMetrics().density + 0.5F);
   }

   public final EditText createInputField(int maxLength, String hint, boolean multiline) {
      GroupExtrasActivity activity = this.activity;
      EditText input = new EditText(activity);
      input.setHint(hint);
      input.setMinimumHeight(FtUtils.dpToPxRounded(48, activity));
      TextViewCompat.setTextAppearance(input, 2132017819);
      input.setHintTextColor(ContextCompat.getColor(activity, 2131099698));
      input.setBackground(ContextCompat.getDrawable(activity, 2131231043));
      input.setPadding(this.dp(14), this.dp(10), this.dp(14), this.dp(10));
      // Single-line and multiline fields get different input types. Only multiline fields get
      // three minimum lines and their own gravity.
      input.setInputType(multiline ? 147457 : 16385);
      // The length filter replaces any existing filters and hard-caps typed or pasted text at
      // maxLength characters.
      input.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
      boolean singleLine = true;
      if (multiline) {
         input.setMinLines(3);
         input.setGravity(8388659);
         singleLine = false;
      }

      input.setSingleLine(singleLine);
      return input;
   }

   public final void loadChallenges() {
      // The first load gets id 1. Incrementing before the request means each call, even a repeat
      // of the same section, gets a fresh id.
      int requestId = ++this.requestCounter;
      // onEmpty runs only when nothing is shown yet, so a refresh over existing content does not
      // blank it first.
      if (this.container.getChildCount() == 0) {
         this.onEmpty.invoke();
      }

      // The dispatcher variant picks the reply handler: 0 here for challenges, 1 for market and 2
      // for leaderboard.
      TripleArgDispatcher onResult = new TripleArgDispatcher(this, requestId, 0);
      GroupExtrasApi api = this.api;
      Pair2[] query = new Pair2[1];
      query[0] = new Pair2("group_id", String.valueOf(this.groupId));
      api.sendRequest(api.buildUrl("challenges", query), null, false, new DispatchCallback(api, onResult, 17));
   }

   public final void loadLeaderboard() {
      int requestId = ++this.requestCounter;
      if (this.container.getChildCount() == 0) {
         this.onEmpty.invoke();
      }

      Pair2[] query = new Pair2[2];
      int periodIndex = this.periodIndex;
      List periods = this.periods;
      // The index is clamped into the list: 5 gives "alltime" and -1 gives "week".
      String period = (String)periods.get(AppUtils6.coerceInt(periodIndex, 0, periods.size() - 1));
      TripleArgDispatcher onResult = new TripleArgDispatcher(this, requestId, 2);
      GroupExtrasApi api = this.api;
      query[0] = new Pair2("group_id", String.valueOf(this.groupId));
      query[1] = new Pair2("period", period);
      // The chosen period name also goes to KeyCallback, so the reply is paired with the period
      // that was requested.
      api.sendRequest(api.buildUrl("leaderboard", query), null, false, new KeyCallback(api, onResult, period, 13));
   }

   public final void loadMarket() {
      int requestId = ++this.requestCounter;
      if (this.container.getChildCount() == 0) {
         this.onEmpty.invoke();
      }

      TripleArgDispatcher onResult = new TripleArgDispatcher(this, requestId, 1);
      GroupExtrasApi api = this.api;
      Pair2[] query = new Pair2[1];
      query[0] = new Pair2("group_id", String.valueOf(this.groupId));
      api.sendRequest(api.buildUrl("market", query), null, false, new DispatchCallback(api, onResult, 16));
   }

   public final TextView createText(CharSequence text) {
      GroupExtrasActivity activity = this.activity;
      TextView view = new TextView(activity);
      TextViewCompat.setTextAppearance(view, 2132017820);
      if (text != null) {
         view.setText(text);
      }

      view.setTextColor(ContextCompat.getColor(activity, 2131099698));
      return view;
   }

   public final String resolveString(int resId) {
      return this.activity.getString(resId);
   }

   public final String formatString(int resId, Object... args) {
      return this.activity.getString(resId, Arrays.copyOf(args, args.length));
   }

   public final void updateListingStatus(Listing listing, String status) {
      int listingId = listing.id;
      Integer key = listingId;
      if (!this.pendingListingIds.add(key)) {
         return;
      }

      SwitchedInvoker onResult = new SwitchedInvoker(this, listing, status, 1);
      GroupExtrasApi api = this.api;
      FormBody.Builder builder = new FormBody.Builder();
      Pair2[] query = new Pair2[1];
      int groupId = this.groupId;
      // group_id is sent both in the form body and in the query string. The status string is
      // passed through unchecked.
      FormBody body = FormUtils.buildIdForm(listingId, builder.add("group_id", String.valueOf(groupId)), "listing_id", "status", status);
      query[0] = new Pair2("group_id", String.valueOf(groupId));
      api.sendRequest(api.buildUrl("market_status", query), body, false, new DispatchCallback(onResult, api, 18));
   }

   public final void toggleCreatePanel() {
      View panel = this.createPanel;
      Calendar base = null;
      // Second call: the form is detached from whatever ViewGroup holds it and the field is
      // cleared. Anything typed is discarded.
      if (panel != null) {
         ViewParent parent = panel.getParent();
         ViewGroup group;
         if (parent instanceof ViewGroup) {
            group = (ViewGroup)parent;
         } else {
            group = null;
         }

         if (group != null) {
            group.removeView(panel);
         }

         this.createPanel = null;
         return;
      }

      LinearLayout form = this.createCard();
      String heading = this.resolveString(2131954322);
      GroupExtrasActivity activity = this.activity;
      TextView headingView = new TextView(activity);
      TextViewCompat.setTextAppearance(headingView, 2132017825);
      headingView.setText(heading);
      headingView.setTextColor(ContextCompat.getColor(activity, 2131099697));
      form.addView(headingView);
      EditText titleInput = this.createInputField(255, this.resolveString(2131954331), false);
      EditText descriptionInput = this.createInputField(2000, this.resolveString(2131954305), true);
      form.addView(titleInput, this.verticalMarginParams(10, 6));
      form.addView(descriptionInput, this.verticalMarginParams(0, 6));
      String lastDate = this.lastDate;
      // start from noon of the last chosen date; an unparseable date falls back to today
      try {
         Calendar parsed = Calendar.getInstance();
         Date date = this.dateFormat.parse(lastDate);
         if (date != null) {
            parsed.setTime(date);
            parsed.set(11, 12);
            parsed.set(12, 0);
            parsed.set(13, 0);
            parsed.set(14, 0);
            base = parsed;
         }
      } catch (Exception e) {
      }

      // The fallback sets only the hour to noon. Minutes and seconds keep the current time, unlike
      // the parsed path.
      if (base == null) {
         base = Calendar.getInstance();
         base.set(11, 12);
      }

      // Both dates are clones of one base, the end 30 days later. These two Calendar objects are
      // shared by both date listeners and the create button, which all see later picks.
      Calendar startDate = (Calendar)base.clone();
      Calendar endDate = (Calendar)base.clone();
      endDate.add(5, 30);
      EditText goalInput = FtUtils.createEditText(activity, this.resolveString(2131954314));
      goalInput.setBackground(ContextCompat.getDrawable(activity, 2131231043));
      goalInput.setPadding(this.dp(14), this.dp(10), this.dp(14), this.dp(10));
      goalInput.setInputType(2);
      // Four characters at most, so the typed goal is capped at 9999. It starts filled with 30.
      goalInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(4)});
      goalInput.setSingleLine(true);
      goalInput.setText("30");
      TextView durationView = this.createText("");
      LinearLayout dateRow = new LinearLayout(activity);
      dateRow.setOrientation(LinearLayout.HORIZONTAL);
      dateRow.setGravity(Gravity.CENTER_VERTICAL);
      MaterialButton startButton = FtUtils.createSecondaryButton(activity, "");
      MaterialButton endButton = FtUtils.createSecondaryButton(activity, "");
      startButton.setOnClickListener(new DateRangeClickListener(startDate, base, this, endDate, startButton, endButton, durationView, 0));
      // Both listeners get the same calendars and views but in a different order, with variant 0
      // for the start button and 1 for the end button.
      endButton.setOnClickListener(new DateRangeClickListener(endDate, startDate, this, base, startButton, endButton, durationView, 1));
      ViewGroup.MarginLayoutParams startParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      startParams.setMarginEnd(this.dp(8));
      dateRow.addView(startButton, startParams);
      dateRow.addView(endButton, new LinearLayout.LayoutParams(0, -2, 1.0F));
      form.addView(dateRow, this.verticalMarginParams(4, 6));
      form.addView(goalInput, this.verticalMarginParams(4, 4));
      form.addView(durationView, this.verticalMarginParams(0, 8));
      // Fills the button texts and duration once before display; later updates come from the
      // picker listener.
      updateDateLabels(startButton, this, startDate, endButton, endDate, durationView);
      LinearLayout buttonRow = new LinearLayout(activity);
      buttonRow.setOrientation(LinearLayout.HORIZONTAL);
      buttonRow.setGravity(8388629);
      MaterialButton cancelButton = FtUtils.createSecondaryButton(activity, this.resolveString(2131954616));
      cancelButton.setOnClickListener(new SectionClickListener(this, 6));
      MaterialButton createButton = FtUtils.createOutlinedButton(activity, this.resolveString(2131954330));
      // The create listener keeps references to the inputs and both calendars, so it reads their
      // values at tap time, not at build time.
      createButton.setOnClickListener(new FormSubmitClickListener(titleInput, this, startDate, endDate, goalInput, createButton, descriptionInput, 4));
      ViewGroup.MarginLayoutParams cancelParams = wrapContentParams();
      cancelParams.setMarginEnd(this.dp(8));
      buttonRow.addView(cancelButton, cancelParams);
      buttonRow.addView(createButton, wrapContentParams());
      form.addView(buttonRow, marginParams$default(this, 4, 2));
      this.createPanel = form;
      ViewGroup container = this.container;
      // When the container already has children, the form goes at index 1, just below the first
      // child; in an empty container it becomes the only child.
      container.addView(form, container.getChildCount() > 0 ? 1 : 0, this.verticalMarginParams(0, 12));
   }

   public final void toggleSellPanel() {
      View panel = this.sellPanel;
      if (panel != null) {
         ViewParent parent = panel.getParent();
         ViewGroup group;
         if (parent instanceof ViewGroup) {
            group = (ViewGroup)parent;
         } else {
            group = null;
         }

         if (group != null) {
            group.removeView(panel);
         }

         // Closing the sell form also drops the chosen image, so the next open starts with no
         // photo.
         this.sellPanel = null;
         this.clearImage();
         return;
      }

      LinearLayout form = this.createCard();
      String heading = this.resolveString(2131954385);
      GroupExtrasActivity activity = this.activity;
      TextView headingView = FtUtils.createStyledText(activity, heading, 2132017825);
      headingView.setTextColor(ContextCompat.getColor(activity, 2131099697));
      form.addView(headingView);
      EditText titleInput = this.createInputField(255, this.resolveString(2131954401), false);
      EditText descriptionInput = this.createInputField(5000, this.resolveString(2131954375), true);
      form.addView(titleInput, this.verticalMarginParams(10, 6));
      form.addView(descriptionInput, this.verticalMarginParams(0, 6));
      List kinds = GroupExtrasApi.LISTING_KINDS;
      // Mutable holder for the chosen kind, starting at 0. The selection callback also receives
      // LISTING_KINDS and the price field.
      SerializableInt selectedKind = new SerializableInt(0);
      SegmentedControl kindSelector = new SegmentedControl(activity);
      kindSelector.buildSegments(ArraysKt.asList(new String[]{this.resolveString(2131954402), this.resolveString(2131954404), this.resolveString(2131954403), this.resolveString(2131954405)}), 0, null);
      EditText priceInput = FtUtils.createEditText(activity, this.resolveString(2131954388));
      priceInput.setBackground(ContextCompat.getDrawable(activity, 2131231043));
      priceInput.setPadding(this.dp(14), this.dp(10), this.dp(14), this.dp(10));
      priceInput.setInputType(8194);
      // Accepts digits plus both '.' and ',', so either decimal separator can be typed, up to 12
      // characters.
      priceInput.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
      priceInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(12)});
      priceInput.setSingleLine(true);
      kindSelector.setOnSelectionChanged(new SelectionCallback(selectedKind, kinds, priceInput, 26));
      form.addView(kindSelector, this.verticalMarginParams(4, 6));
      form.addView(priceInput, this.verticalMarginParams(0, 4));
      form.addView(this.createText(this.resolveString(2131954389)), this.verticalMarginParams(0, 10));
      ImageView photo = new ImageView(activity);
      photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
      photo.setVisibility(View.GONE);
      photo.setContentDescription(this.resolveString(2131954380));
      photo.setBackground(FtUtils.createRoundedBackground(activity, 14, ContextCompat.getColor(activity, 2131099692), ContextCompat.getColor(activity, 2131099719)));
      photo.setClipToOutline(true);
      // The photo view and both buttons are kept in fields so clearImage and other handlers can
      // update them after this method returns.
      this.photoView = photo;
      LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(-1, this.dp(140));
      photoParams.bottomMargin = this.dp(6);
      form.addView(photo, photoParams);
      LinearLayout photoRow = new LinearLayout(activity);
      photoRow.setOrientation(LinearLayout.HORIZONTAL);
      photoRow.setGravity(Gravity.CENTER_VERTICAL);
      MaterialButton pickButton = FtUtils.createSecondaryButton(activity, this.resolveString(2131954369));
      // SectionClickListener variant 3 is the pick button, 4 remove, 5 sell cancel and 6 create
      // cancel.
      pickButton.setOnClickListener(new SectionClickListener(this, 3));
      // A text button (the theme's borderless style), as the lesser action beside "pick".
      MaterialButton removeButton = new MaterialButton(activity, null, android.R.attr.borderlessButtonStyle);
      removeButton.setText(this.resolveString(2131954395));
      removeButton.setVisibility(View.GONE);
      removeButton.setOnClickListener(new SectionClickListener(this, 4));
      this.pickButton = pickButton;
      this.removeButton = removeButton;
      ViewGroup.MarginLayoutParams pickParams = wrapContentParams();
      pickParams.setMarginEnd(this.dp(8));
      photoRow.addView(pickButton, pickParams);
      photoRow.addView(removeButton, wrapContentParams());
      form.addView(photoRow, marginParams$default(this, 0, 3));
      form.addView(this.createText(this.resolveString(2131954379)), this.verticalMarginParams(2, 10));
      LinearLayout buttonRow = new LinearLayout(activity);
      buttonRow.setOrientation(LinearLayout.HORIZONTAL);
      buttonRow.setGravity(8388629);
      MaterialButton cancelButton = FtUtils.createSecondaryButton(activity, this.resolveString(2131954616));
      cancelButton.setOnClickListener(new SectionClickListener(this, 5));
      MaterialButton submitButton = FtUtils.createOutlinedButton(activity, this.resolveString(2131954400));
      // Like the create form, submission reads title, kind, price and description only when the
      // button is tapped.
      submitButton.setOnClickListener(new FormSubmitClickListener(titleInput, kinds, selectedKind, priceInput, this, submitButton, descriptionInput));
      ViewGroup.MarginLayoutParams cancelParams = wrapContentParams();
      cancelParams.setMarginEnd(this.dp(8));
      buttonRow.addView(cancelButton, cancelParams);
      buttonRow.addView(submitButton, wrapContentParams());
      form.addView(buttonRow, marginParams$default(this, 4, 2));
      this.sellPanel = form;
      ViewGroup container = this.container;
      container.addView(form, container.getChildCount() > 0 ? 1 : 0, this.verticalMarginParams(0, 12));
   }

   public final void runOnMainThread(Action block) {
      // Handler.post always queues, so the block runs on a later loop turn even when called from
      // the main thread.
      UiTaskRunnable4 task = new UiTaskRunnable4(this, block, 1);
      this.mainHandler.post(task);
   }

   public final LinearLayout.LayoutParams verticalMarginParams(int topDp, int bottomDp) {
      // Full width and wrap-content height, with both margins given in dp and converted through
      // dp().
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.topMargin = this.dp(topDp);
      params.bottomMargin = this.dp(bottomDp);
      return params;
   }
}
