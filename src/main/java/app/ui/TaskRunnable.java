/*
 * Carries small pieces of work between background threads and the main thread for many unrelated
 * screens: each instance holds a kind number and up to four argument slots, and run() sends it to
 * one handler that casts the slots back. Several kinds do blocking network or storage work first
 * and then post a new runnable to a handler for the UI step; for example, kind 25 fetches country
 * options and posts kind 26 with the finished map. Many UI kinds check that their activity is not
 * finishing or destroyed before they touch views, but not all of them do. The fields are final and
 * are set once in a constructor, so an instance can be posted and run with no further setup.
 */
package app.ui;
import app.core.Attachment;
import app.core.DeviceRegistry;
import app.core.FailureResult;
import app.core.FeedBaseEntity;
import app.core.JsonOkResult;
import app.core.LinkHelper;
import app.core.LinkTask;
import app.core.MediaPreviewCard;
import app.core.MessageBanner;
import app.core.NetGoalsUi;
import app.core.Poke;
import app.core.SessionStore;
import app.core.StringUtils;
import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import app.core.UploadProgress;
import app.core.Action;

import app.core.AuthResult;
import app.core.CountdownButtonTimer;


import app.core.MapUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.AttachmentLoader;
import ft.DialogHelper;
import app.core.ErrorResult;
import app.core.ImageLoader2;
import app.core.LabelInfo;
import app.core.ApiException3;
import app.core.StringHelpers;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.ChatPersonalization;
import app.core.SessionManager;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * One runnable for many unrelated tasks. kind selects the branch in run(), and first to fourth
 * hold that branch's arguments, each cast back to the type the branch expects. Pairing a kind with
 * the wrong argument types fails with ClassCastException when the runnable runs, not when it is
 * built. A kind without a case here throws IllegalStateException; the cases that nothing creates
 * stand in TaskRunnableOther (left out of the build).
 */
public final class TaskRunnable implements Runnable {
   public final int kind;
   /**
    * The slots are plain Objects whose meaning changes with kind; for example, first is the
    * activity for kind 0 but the uploaded File for kind 8, so each handler's casts define its
    * contract.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * This typed constructor is used for the suggestion-list update and always sets kind 3. It
    * stores the RecyclerView in fourth and the popup holder in third, which is the order
    * updateSuggestions reads them, although the parameter list names the RecyclerView before the
    * holder.
    */
   public TaskRunnable(ArrayList first, List second, RecyclerView fourth, MenuAnchor third) {
      this.kind = 3;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.third = third;
   }

   /**
    * Reads the stored moments, applies one insert or edit, saves them, then deletes removed photos
    * and uploads new ones. Stage updates go to callback on the main handler. The final LabelInfo
    * is always posted to resultCallback, whatever fails, and it is null only on full success.
    */
   // A finishing or destroyed activity takes no more results.
   private static boolean isGone(Activity activity) {
      // Used by kinds 12, 15 and 17; the other handlers repeat the same two checks inline or use
      // their own activity checks.
      return activity.isFinishing() || activity.isDestroyed();
   }

   /**
    * The casts follow the slot order: second is the Context, first is the save request, third is
    * the progress callback and fourth is the result callback.
    */
   private final void saveMoment() {
      // PlaceMoments does the whole save on this thread (self-test, stored moments, one insert or
      // edit, removed photos deleted, new ones uploaded); stage updates go to the progress
      // callback and the final LabelInfo (null only on full success) to the result callback, both
      // on the main handler.
      app.core.PlaceMoments.saveMoment((Context) this.second, (app.core.SaveRequest) this.first, (ValueTransform) this.third, (app.core.ResultCallback4) this.fourth);
   }

   /**
    * Main-thread end of a recommendation action (kind 23). It re-enables the button, then turns an
    * error result, or a JSON reply that is neither success nor ok, into an error toast. Only an
    * accepted reply dismisses the dialog, shows success and reloads the list.
    */
   private final void onRecommendationResult() {
      RecommendationsActivity activity = (RecommendationsActivity) this.first;
      View button = (View) this.second;
      Admin result = (Admin) this.third;
      AppCompatDialog dialog = (AlertDialog) this.fourth;
      // Returning here also leaves the button disabled, which does not matter because the screen
      // is going away.
      if (activity.isFinishing() || activity.isDestroyed()) {
         return;
      }

      button.setEnabled(true);
      if (result instanceof ErrorResult) {
         String message = ((ErrorResult) result).message;
         if (message == null) {
            // An ErrorResult without a message falls back to a string resource.
            message = activity.getString(2131960659);
         }

         ToastHelper.showError(activity, message);
         return;
      }

      if (result instanceof SuccessResult) {
         JSONObject json = ((SuccessResult) result).json;
         // Either flag set to true counts as accepted. For a rejection the text falls back from
         // message to error to a fixed text; for example, {"error":"x"} shows x, and {} shows the
         // fixed text.
         if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            String message = json.optString("message", "");
            if (StringHelpers.isBlank(message)) {
               message = json.optString("error", "");
            }

            ToastHelper.showError(activity, StringHelpers.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
            return;
         }

         dialog.dismiss();
         String text = activity.getString(2131960999);
         ToastHelper.showSuccess(activity, text);
         activity.loadRecommendations();
         return;
      }

      // Reached only when the result is neither an ErrorResult nor a SuccessResult.
      ErrorThrower.noBranchMatched();
   }


   /**
    * Kind 25 makes a blocking HTTP call, so it must run off the main thread. A failed request
    * returns silently and posts nothing, which leaves the spinner as it was.
    */
   private final void loadCountryOptions() {
      Context context = (Context) this.first;
      RegOhneMailActivity activity = (RegOhneMailActivity) this.second;
      String fallback = (String) this.third;
      Spinner spinner = (Spinner) this.fourth;

      Response response;
      try {
         Request request = new Request.Builder().url("https://api.example/ajax/api_age_country.php?action=options").build();
         response = app.core.HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(request).execute();
      } catch (Throwable throwable) {
         return;
      }

      try {
         ResponseBody body = response.body();
         String text = body != null ? body.string() : null;
         // A null body becomes an empty string, which JSONObject rejects; the catch below then
         // closes the response and returns.
         JSONObject object = new JSONObject(text == null ? "" : text);
         JSONObject countries = object.optJSONObject("countries");
         if (countries != null) {
            // The map starts with an entry whose code is empty and whose label is a string
            // resource, so the spinner's first choice is this entry; the server's countries are
            // added after it. Kind 26 casts this map to LinkedHashMap.
            CategoryItem[] entries = new CategoryItem[1];
            entries[0] = new CategoryItem("", activity.getString(2131965148));
            Map map = MapUtils.mutableMapOf(entries);
            Iterator<String> iterator = countries.keys();
            while (iterator.hasNext()) {
               String code = iterator.next();
               map.put(code, countries.optString(code));
            }

            String suggestion = object.optString("suggestion");
            // A blank server suggestion falls back to the caller's value; for example, suggestion
            // "" with fallback "AT" selects "AT".
            String selected = StringHelpers.isBlank(suggestion) ? fallback : suggestion;
            // The spinner update runs as kind 26 on the activity's handler. When the reply has no
            // countries object, nothing is posted at all.
            activity.handler.post(new TaskRunnable(activity, map, selected, spinner, 26));
         }
      } catch (Throwable throwable) {
         try {
            // Closes the response on the failure path; any error from closing is dropped as well.
            ResourceUtils.closeFinally(response, throwable);
         } catch (Throwable ignored) {
         }
         return;
      }

      try {
         // On the success path the response is closed here after the body has been read.
         response.close();
      } catch (Throwable ignored) {
      }
   }

   /**
    * Skips the fill once the user has picked a country (countryChosen is set), so a late server
    * answer does not replace a manual choice.
    */
   private final void applyCountryOptions() {
      RegOhneMailActivity activity = (RegOhneMailActivity) this.first;
      LinkedHashMap countries = (LinkedHashMap) this.second;
      String selected = (String) this.third;
      Spinner spinner = (Spinner) this.fourth;
      if (!activity.isFinishing() && !activity.isDestroyed() && !activity.countryChosen) {
         RegOhneMailActivity.fillCountrySpinner(activity, spinner, countries, selected);
      }
   }

   /**
    * Finishes a registration (kind 27). Success with a token and a user object stores the login,
    * the age flags and the e2ee password, registers for push, and switches to the verify screen.
    * Any other outcome shows the event's message.
    */
   private final void onRegisterResult() {
      RegisterActivity activity = (RegisterActivity) this.first;
      AuthResult event = (AuthResult) this.second;
      String credential = (String) this.third;
      String enteredEmail = (String) this.fourth;
      activity.setLoading(false);
      String token = event.token;
      if (event.success && token != null) {
         JSONObject user = event.user;
         if (user != null) {
            SessionManager session = activity.session;
            // session behaves as a late-initialised property: reading it unset throws
            // UninitializedPropertyAccessException. The same check is repeated before each of the
            // four uses.
            if (session == null) {
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            int id = user.optInt("id");
            String username = user.optString("username");
            String email = ShapeFactory.readString(username, "email", user);
            String firstname = user.optString("firstname");
            String role = ShapeFactory.readStringOrDefault(firstname, user, "role", "user");
            String profilePic = user.optString("profile_pic");
            // A blank picture value and the literal text "null" both count as no picture.
            if (StringHelpers.isBlank(profilePic) || profilePic.equals("null")) {
               profilePic = null;
            }

            session.saveLogin(id, token, username, email, firstname, role, profilePic);
            SessionManager session1 = activity.session;
            if (session1 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            session1.updateAgeFlags(user);
            SessionManager session2 = activity.session;
            if (session2 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            session2.saveE2eePassword(credential);
            SessionManager session3 = activity.session;
            if (session3 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            // Removes the stored marker that says the e2ee self-test is done, so it no longer
            // reads as done after this registration.
            session3.prefs.edit().remove("e2ee_selftest_v1_done").apply();
            app.core.PushKeyManager.register(activity.getApplicationContext(), token);
            JSONObject meta = event.raw;
            String userEmail = user.optString("email");
            if (StringHelpers.isBlank(userEmail) || userEmail.equals("null")) {
               userEmail = null;
            }

            // The email from the server's user object wins; the address typed into the form is the
            // fallback when that value is blank or "null".
            activity.setEmail(userEmail != null ? userEmail : enteredEmail);
            // Without meta, the mail is treated as sent and no newsletter is marked pending.
            activity.setMailSent(meta != null ? meta.optBoolean("verify_mail_sent", true) : true);
            activity.newsletterPending = meta != null ? meta.optBoolean("newsletter_pending", false) : false;
            // The referral status stays "none" unless meta supplies a non-null value.
            String referral = "none";
            if (meta != null) {
               String value = meta.optString("referral", "none");
               if (value != null) {
                  referral = value;
               }
            }

            activity.setRefStatus(referral);
            activity.setNeedsParental(user.optBoolean("needs_parental_consent", false));
            activity.showVerifyScreen(token);
            return;
         }
      }

      // Also reached when success is true but the token or the user object is missing.
      activity.showError(event.message);
   }

   /**
    * Unlike kind 26, this checks only isFinishing and has no guard for a manual country choice, so
    * it always refills a live screen's spinner.
    */
   private final void applyRegisterCountries() {
      RegisterActivity activity = (RegisterActivity) this.first;
      LinkedHashMap countries = (LinkedHashMap) this.second;
      String selected = (String) this.third;
      Spinner spinner = (Spinner) this.fourth;
      if (!activity.isFinishing()) {
         activity.populateCountrySpinner(activity, spinner, countries, selected);
      }
   }

   /**
    * Handles the result of a request to close a live stream (kind 0), with the outcome carried in
    * holders. The stream counts as closed when the call succeeded or when the server reports
    * nothing_open or not_open, so a repeated close still ends the stream locally.
    */
   private final void onStreamCloseResult() {
      LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.first;
      BooleanHolder closed = (BooleanHolder) this.second;
      MenuAnchor errorCode = (MenuAnchor) this.third;
      MenuAnchor errorMessage = (MenuAnchor) this.fourth;
      // Cleared before anything else, so another close can be requested whatever the outcome.
      activity.closeRequestPending = false;
      if (closed.value || Intrinsics.areEqual(errorCode.value, "nothing_open") || Intrinsics.areEqual(errorCode.value, "not_open")) {
         activity.onStreamClosed();
         LiveStreamPlayerActivity.finishStream(activity);
         String text = activity.getString(2131958814);
         ToastHelper.showMessage(activity, text, null, 0L, 12);
      } else {
         String message;
         // A blank server message falls back to a string resource.
         if (!StringHelpers.isBlank((CharSequence) errorMessage.value)) {
            message = (String) errorMessage.value;
         } else {
            message = activity.getString(2131958891);
         }

         ToastHelper.showError(activity, message);
      }
   }

   /**
    * Kind 1. Full success hands off to handleLoginResponse. A 2FA demand that comes with a pending
    * token opens a code dialog. Any other failure shows the message, and a ban also opens the
    * blocked screen.
    */
   private final void onLoginResult() {
      LoginActivity activity = (LoginActivity) this.first;
      AuthResult event = (AuthResult) this.second;
      String credential = (String) this.third;
      String login = (String) this.fourth;
      activity.setLoading(false);
      if (event.success && event.token != null && event.user != null) {
         activity.handleLoginResponse(event, credential);
      } else {
         // If 2FA is required but no pending token came back, control falls through to the
         // ordinary error path below.
         if (event.twofaRequired) {
            String twoFactorToken = event.pendingToken;
            if (twoFactorToken != null) {
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  EditText codeInput = new EditText(activity);
                  // Input type 2 is the number class. The length filter limits the code to six
                  // characters.
                  codeInput.setInputType(2);
                  codeInput.setHint(activity.getString(2131958408));
                  codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                  codeInput.setGravity(Gravity.CENTER);
                  // Converts 20 dp to pixels; for example, at density 3.0 this is 60 px on the
                  // sides, and the top gets half of that, 30 px.
                  int padding = (int) (activity.getResources().getDisplayMetrics().density * 20.0F);
                  FrameLayout layout = new FrameLayout(activity);
                  layout.setPadding(padding, padding / 2, padding, 0);
                  layout.addView(codeInput);
                  // The dialog is not cancelable, so only its buttons close it. The positive
                  // listener receives the input field, the pending token and the credential so it
                  // can finish the 2FA step.
                  new AlertDialogBuilder(activity, 0).setTitle(activity.getString(2131963319)).setMessage(activity.getString(2131963318)).setView(layout)
                        .setCancelable(false).setPositiveButton(activity.getString(2131951926), new ActionClickListener8(codeInput, activity, twoFactorToken, credential, 5))
                        .setNegativeButton(activity.getString(2131951925), null).show();
               }

               // Returns even when the activity is gone, so a 2FA reply never falls through to the
               // error message.
               return;
            }
         }

         boolean blocked = event.isBanned();
         String message = event.message;
         if (blocked) {
            activity.showError(message);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               // The ban reason and its end are read only when a ban object exists; otherwise null
               // is passed for both.
               Intent intent = Checks.blockedIntent(activity, event.ban != null ? event.ban.optString("reason") : null, login, event.ban != null ? event.ban.optString("until_human") : null);
               activity.startActivity(intent);
            }
         } else {
            activity.showError(message);
         }
      }
   }

   /**
    * Kind 2 first restores the buy button to its saved text. A non-blank url means the purchase
    * continues on a web page, which opens after the user confirms the link; otherwise the error,
    * or a default text, is shown.
    */
   private final void onPurchaseResult() {
        MarketplaceDetailActivity activity = (MarketplaceDetailActivity) this.first;
        CharSequence buttonText = (CharSequence) this.second;
        String url = (String) this.third;
        String error = (String) this.fourth;
        if (!activity.isActive()) {
            return;
        }
        MaterialButton buyButton = activity.buyButton;
        buyButton.setEnabled(true);
        buyButton.setText(buttonText);
        if (url != null && !StringsKt.isBlank(url)) {
            LinkHelper.confirmOpenLink(activity, url, null, new LinkTask(activity, url, 1));
            return;
        }
        MessageBanner.showError(activity, error != null ? error : activity.getString(R.string.md_buy_failed));
   }

   /**
    * Rewrites the shared suggestion list in place and then notifies the adapter. At most the first
    * 8 results are kept; for example, 12 results show 8.
    */
   private final void updateSuggestions() {
      ArrayList suggestions = (ArrayList) this.first;
      Collection results = (List) this.second;
      RecyclerView recycler = (RecyclerView) this.fourth;
      MenuAnchor popupRef = (MenuAnchor) this.third;
      suggestions.clear();
      if (results != null && !results.isEmpty()) {
         suggestions.addAll(CollectionsKt.take(results, 8));
      }

      RecyclerView.Adapter adapter = recycler.getAdapter();
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

      // When results are null or empty, the list ends up empty and the popup is dismissed, if one
      // is held.
      if (suggestions.isEmpty()) {
         PopupWindow popup = (PopupWindow) popupRef.value;
         if (popup != null) {
            popup.dismiss();
         }
      }
   }


   private final void runPublicKeyTask() {
      // Both key tasks, kinds 5 and 6, only pass their slots to NativePQ on the thread that runs
      // this runnable.
      NativePQ.runWithPublicKey((String) this.first, (String) this.second, (String) this.third, (TwoArgCallback) this.fourth);
   }

   private final void runPrivateKeyTask() {
      NativePQ.runWithPrivateKey((String) this.first, (String) this.second, (PrivateKey) this.third, (ValueTransform) this.fourth);
   }

   /**
    * Kind 7 runs some time after it was scheduled, so stillWanted is asked again first. Only
    * Boolean.TRUE shows the banner; null or false skips it.
    */
   private final void showHintIfNeeded() {
        Action stillWanted = (Action) this.first;
        Context context = (Context) this.second;
        View anchor = (View) this.third;
        List goals = (List) this.fourth;
        if (Boolean.TRUE.equals(stillWanted.invoke())) {
            try {
                // Any throwable from showing the banner is swallowed, so the hint cannot take down
                // the screen.
                NetGoalsUi.showGoalsBanner(context, anchor, goals);
            } catch (Throwable ignored) {
            }
        }
   }

   /**
    * Kind 8 deletes the uploaded file first, even when the activity is gone, and only then
    * reports. A non-null result means success and reloads the first page.
    */
   private final void onPageUploadFinished() {
      File file = (File) this.first;
      PageDetailActivity activity = (PageDetailActivity) this.second;
      String result = (String) this.third;
      String error = (String) this.fourth;

      try {
         file.delete();
      } catch (Throwable ignored) {
      }

      if (!activity.isFinishing() && !activity.isDestroyed()) {
         if (result != null) {
            String text = activity.getString(2131965617);
            ToastHelper.showSuccess(activity, text);
            activity.loadFirstPage();
         } else {
            String message = null;
            if (error != null) {
               // An error that is blank or the literal "null" falls back to the default message,
               // and so does a null error.
               if (!StringHelpers.isBlank(error) && !error.equals("null")) {
                  message = error;
               }

               if (message == null) {
                  message = activity.getString(2131965614);
               }
            } else {
               message = activity.getString(2131965614);
            }

            ToastHelper.showError(activity, message);
         }
      }
   }

   private final void onPasskeyLoginResponse() {
        String body = (String) this.first;
        PasskeyLoginActivity activity = (PasskeyLoginActivity) this.second;
        MaterialButton button = (MaterialButton) this.third;
        TextView status = (TextView) this.fourth;
        try {
            // A null body is parsed as an empty object, which has no success flag and so takes the
            // failure branch.
            JSONObject object = new JSONObject(body != null ? body : "{}");
            if (!object.optBoolean("success")) {
                button.setEnabled(true);
                button.setText(activity.getString(R.string.passkey_login_button));
                status.setText(activity.getString(R.string.passkey_login_failed, object.optString("message")));
                return;
            }
            String token = object.optString("token");
            JSONObject user = object.optJSONObject("user");
            // Without a user object, the login is saved with id 0 and empty names.
            int id = user != null ? user.optInt("id", 0) : 0;
            String username = user != null ? user.optString("username", "") : "";
            String email = user != null ? user.optString("email") : "";
            String firstname = user != null ? user.optString("firstname", username) : username;
            String picture = user != null ? user.optString("profile_pic", "") : "";
            // The role is always saved as "user" on this path. The picture is treated as missing
            // when it is blank or "null".
            new SessionStore(activity).saveLogin(id, token, username, email, firstname, "user",
                    StringUtils.isBlank(picture) || picture.equals("null") ? null : picture);
            Context appContext = activity.getApplicationContext();
            DeviceRegistry.INSTANCE.ensureRegistered(appContext, token);
            // A failure in the e2ee follow-up does not stop the sign-in.
            try {
                E2EEManager.INSTANCE.nachLogin(appContext, null);
            } catch (Throwable ignored) {
            }
            MessageBanner.showSuccess(activity, activity.getString(R.string.passkey_login_done));
            Intent intent = new Intent(activity, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the login screens from the back stack, so
            // Back from the main screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Throwable parseError) {
            // An unreadable answer only restores the button.
            button.setEnabled(true);
            button.setText(activity.getString(R.string.passkey_login_button));
        }
   }

   /**
    * Kind 10, a server rejection: restores the button and puts the server's message into the
    * status line.
    */
   private final void onPasskeyServerError() {
      MaterialButton button = (MaterialButton) this.first;
      PasskeyLoginActivity activity = (PasskeyLoginActivity) this.second;
      TextView status = (TextView) this.third;
      JSONObject response = (JSONObject) this.fourth;
      button.setEnabled(true);
      button.setText(activity.getString(2131960538));
      status.setText(activity.getString(2131960548, response.optString("message")));
   }

   /**
    * Kind 11, a network failure: the same restore, with the exception text (or an empty string) in
    * the status line.
    */
   private final void onPasskeyNetworkError() {
      MaterialButton button = (MaterialButton) this.first;
      PasskeyLoginActivity activity = (PasskeyLoginActivity) this.second;
      TextView status = (TextView) this.third;
      Throwable error = (IOException) this.fourth;
      button.setEnabled(true);
      button.setText(activity.getString(2131960538));
      String message = error.getMessage();
      status.setText(activity.getString(2131960543, message != null ? message : ""));
   }

   /**
    * Kind 12 shows the unlock prompt only while the activity is alive; both actions are passed
    * unchanged to the dialog helper.
    */
   private final void showUnlockDialog() {
        Activity activity = (Activity) this.first;
        String title = (String) this.second;
        Action onDismiss = (Action) this.third;
        Action retry = (Action) this.fourth;
        if (isGone(activity)) {
            return;
        }
        ft.DialogHelper.showOptionsDialog(activity, title, activity.getString(R.string.unlock_prompt_message),
                activity.getString(R.string.unlock_prompt_confirm), activity.getString(android.R.string.cancel),
                "\ud83d\udd13", false, false, onDismiss, retry, 0);
   }


   /**
    * Kind 14 only delegates, so the whole save runs on the thread that runs this runnable.
    */
   private final void runSaveMoment() {
      saveMoment();
   }

   private final void onPokeResult() {
        PokesActivity activity = (PokesActivity) this.first;
        Poke poke = (Poke) this.second;
        FeedBaseEntity result = (FeedBaseEntity) this.third;
        String action = (String) this.fourth;
        // The id is released before the lifecycle check, so it never stays marked.
        activity.getHandledIds().remove(poke.id);
        if (isGone(activity)) {
            return;
        }
        if (result instanceof FailureResult) {
            String message = ((FailureResult) result).message;
            MessageBanner.showError(activity, message != null ? message : activity.getString(R.string.poke_action_failed));
            return;
        }
        // Any result that is not a FailureResult is cast to JsonOkResult; a result of another type
        // would throw ClassCastException here.
        JSONObject json = ((JsonOkResult) result).json;
        // Uses the same accept rule as the recommendation reply: either success or ok counts. The
        // rejection text falls back from message to error to a string resource.
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            String message = json.optString("message", "");
            if (StringUtils.isBlank(message)) {
                message = json.optString("error", "");
            }
            MessageBanner.showError(activity, StringUtils.isBlank(message) ? activity.getString(R.string.poke_action_rejected) : message);
            return;
        }
        // Only a poke-back shows a success message; every accepted action removes the row.
        if (action.equals("back")) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.poke_back_done));
        }
        ArrayList<Poke> pokes = activity.pokes;
        // The row is found with indexOf, so a poke that was already removed is skipped. The
        // removal is reported with its old position so the list can animate it.
        int position = pokes.indexOf(poke);
        if (position >= 0) {
            pokes.remove(position);
            activity.callback.notifyItemRemoved(position);
        }
        // Once the last poke is gone, the empty-state placeholder replaces the list.
        if (pokes.isEmpty()) {
            activity.ui.showPlaceholder(R.drawable.ic_empty_state, activity.getString(R.string.pokes_empty_title),
                    activity.getString(R.string.pokes_empty_text));
        }
   }

   /**
    * Kind 16 loads the chosen image on the calling thread, then posts a BackgroundTask3 carrying
    * the card, the result and the uri to the activity's handler.
    */
   private final void loadAttachment() {
        Context context = (Context) this.first;
        Uri uri = (Uri) this.second;
        PostDetailActivity activity = (PostDetailActivity) this.third;
        MediaPreviewCard card = (MediaPreviewCard) this.fourth;
        app.ui.ResponseHandler5 result = app.core.MediaUtils.loadCommentImage(context, uri);
        activity.handler.post(new app.core.BackgroundTask3(activity, card, result, uri, 16));
   }

   private final void onAttachmentLoaded() {
        PostDetailActivity activity = (PostDetailActivity) this.first;
        MediaPreviewCard card = (MediaPreviewCard) this.second;
        app.ui.ResponseHandler5 result = (app.ui.ResponseHandler5) this.third;
        Uri uri = (Uri) this.fourth;
        if (isGone(activity)) {
            return;
        }
        // The card is collapsed first, both before it shows the media and before an error is
        // shown.
        card.setExpanded(false);
        // MediaUtils.loadCommentImage builds the result as (attachment, error string id).
        Attachment attachment = (Attachment) result.payload;
        if (attachment != null) {
            card.setMedia(attachment, uri);
        } else {
            MessageBanner.showError(activity, activity.getString((Integer) result.target));
        }
   }


   /**
    * Dispatches on kind. Kinds 4, 13, 18 and 21 have no case, so they throw at the default branch,
    * as does any other unlisted number.
    */
   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            onStreamCloseResult();
            return;
         case 1:
            onLoginResult();
            return;
         case 2:
            onPurchaseResult();
            return;
         case 3:
            updateSuggestions();
            return;
         case 5:
            runPublicKeyTask();
            return;
         case 6:
            runPrivateKeyTask();
            return;
         case 7:
            showHintIfNeeded();
            return;
         case 8:
            onPageUploadFinished();
            return;
         case 9:
            onPasskeyLoginResponse();
            return;
         case 10:
            onPasskeyServerError();
            return;
         case 11:
            onPasskeyNetworkError();
            return;
         case 12:
            showUnlockDialog();
            return;
         case 14:
            runSaveMoment();
            return;
         case 15:
            onPokeResult();
            return;
         case 16:
            loadAttachment();
            return;
         case 17:
            onAttachmentLoaded();
            return;
         // Kind 19, a translation reply: restores the button, then opens a dialog only when
         // success is set and the translation is not blank. Otherwise it shows the server message
         // or a default, and JSON that cannot be parsed shows a separate default.
         case 19: {
            PostDetailActivity activity = (PostDetailActivity) this.first;
            TextView button = (TextView) this.second;
            CharSequence buttonText = (CharSequence) this.third;
            String body = (String) this.fourth;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               button.setEnabled(true);
               button.setText(buttonText);
               try {
                  JSONObject object = new JSONObject(body);
                  String translation = object.optString("translation");
                  if (object.optBoolean("success") && !StringHelpers.isBlank(translation)) {
                     String title = activity.getString(2131956223);
                     String close = activity.getString(2131956212);
                     // No confirm action: the close button only dismisses the dialog.
                     ConfirmDialog.show(activity, title, translation, close, null, "\ud83c\udf10", false, false, null, null, 448);
                     return;
                  }

                  // optString with a default returns the resource text only when message is
                  // absent; a present but empty message is shown as it is.
                  String message = object.optString("message", activity.getString(2131962133));
                  ToastHelper.showError(activity, message);
               } catch (Exception exception) {
                  String text = activity.getString(2131960594);
                  ToastHelper.showError(activity, text);
               }
            }
            return;
         }
         // Kind 20 loads the profile image from the url, or clears the image when the url is null,
         // and hides the progress bar 600 ms later rather than at once.
         case 20: {
            Activity activity = (ProfileActivity) this.first;
            String url = (String) this.second;
            ImageView image = (ImageView) this.third;
            ProgressBar progress = (ProgressBar) this.fourth;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               if (url != null) {
                  ImageLoader2.load(image, url);
               } else {
                  image.setImageDrawable(null);
               }

               image.postDelayed(() -> progress.setVisibility(View.GONE), 600L);
            }
            return;
         }
         case 23:
            onRecommendationResult();
            return;
         case 25:
            loadCountryOptions();
            return;
         case 26:
            applyCountryOptions();
            return;
         case 27:
            onRegisterResult();
            return;
         case 28:
            applyRegisterCountries();
            return;
         // Kind 22 asks, on a background thread, whether a review may be submitted; any failure
         // leaves canSubmit false. An existing review sets rated in prefs and suppresses the
         // prompt; with no review, can_submit decides.
         case 22: {
            String token = (String) this.first;
            Context context = (Context) this.second;
            SharedPreferences prefs = (SharedPreferences) this.third;
            MainActivity activity = (MainActivity) this.fourth;
            boolean canSubmit = false;
            try {
               Request request = new Request.Builder()
                     .url("https://api.example/ajax/api_reviews.php?action=mine")
                     .header("Authorization", "Bearer " + token).get().build();
               Response response = app.core.HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(request).execute();
               boolean result;
               try {
                  // A missing body is read as "{}", which has no success flag and so yields false.
                  String text = "{}";
                  ResponseBody body = response.body();
                  if (body != null) {
                     String value = body.string();
                     if (value != null) {
                        text = value;
                     }
                  }

                  JSONObject object = new JSONObject(text);
                  if (object.optBoolean("success")) {
                     if (object.optJSONObject("review") == null) {
                        result = object.optBoolean("can_submit", false);
                     } else {
                        prefs.edit().putBoolean("rated", true).apply();
                        result = false;
                     }
                  } else {
                     result = false;
                  }
               } catch (Throwable throwable) {
                  // Closes the response with the error attached, then rethrows to the outer catch,
                  // which drops it.
                  ResourceUtils.closeFinally(response, throwable);
                  throw throwable;
               }

               response.close();
               canSubmit = result;
            } catch (Throwable ignored) {
            }

            if (canSubmit) {
               // The review prompt task runs on the main looper 4 seconds later, and only when the
               // server allowed a submission.
               new Handler(Looper.getMainLooper()).postDelayed(new UiTask(activity, prefs, 10), 4000L);
            }
            return;
         }
         case 24:
            checkRegistrationStatus();
            return;
         // Resend result for the verification mail (ActionDispatcher 3, CallbackDispatcher3 27). The
         // button is restored first and disabled again below if a cooldown applies.
         case 29: {
            RegisterActivity activity = (RegisterActivity) this.first;
            TextView resendButton = (TextView) this.second;
            AuthResult event = (AuthResult) this.third;
            TextView status = (TextView) this.fourth;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               resendButton.setEnabled(true);
               resendButton.setAlpha(1.0F);
               resendButton.setText(activity.getString(2131965787));
               JSONObject meta = event.raw;
               boolean success = event.success;
               boolean failed = event.isNetworkError;
               boolean positive = true;
               String message;
               // A network failure or a missing meta object goes straight to the generic failure
               // message and its negative colour.
               if (!failed && meta != null) {
                  if (meta.optBoolean("already_verified", false)) {
                     message = activity.getString(2131965782);
                  } else if (meta.optBoolean("throttled", false)) {
                     if (meta.optBoolean("limit_reached", false)) {
                        message = activity.getString(2131965789);
                     } else {
                        // retry_after in seconds is rounded up to whole minutes: 61 s gives 2 and
                        // the default of 300 gives 5. The floor of 1 covers zero or negative
                        // values; for example, 0 gives 59/60 = 0, which then becomes 1.
                        int minutes = (meta.optInt("retry_after", 300) + 59) / 60;
                        if (minutes < 1) {
                           minutes = 1;
                        }
                        message = activity.getString(2131965790, Integer.valueOf(minutes));
                     }
                     // Throttled replies, limit or not, are shown with the negative colour.
                     positive = false;
                  } else if (success && meta.optBoolean("sent", false)) {
                     message = activity.getString(2131965791);
                  } else {
                     message = activity.getString(2131965788);
                     positive = false;
                  }
               } else {
                  message = activity.getString(2131965788);
                  positive = false;
               }

               status.setText(message);
               status.setTextColor(positive ? ContextCompat.getColor(activity, 2131099694)
                     : ContextCompat.getColor(activity, 2131099822));
               status.setVisibility(View.VISIBLE);
               // cooldown in seconds before the resend button is enabled again
               int cooldown = 300;
               JSONObject resendMeta = event.raw;
               // A positive retry_after is used as the cooldown, capped at 86400 seconds; for
               // example, 90000 gives 86400 and 120 gives 120. Without one, a failure or an unsent
               // mail gives no cooldown, while a throttled reply or a successful send keeps 300. A
               // reply that is already verified, or has no meta, gives no cooldown.
               if (resendMeta != null && !resendMeta.optBoolean("already_verified", false)) {
                  int retryAfter = resendMeta.optInt("retry_after", 0);
                  if (retryAfter > 0) {
                     cooldown = 86400;
                     if (retryAfter <= 86400) {
                        cooldown = retryAfter;
                     }
                  } else if (!resendMeta.optBoolean("throttled", false) && (!success || !resendMeta.optBoolean("sent", false))) {
                     cooldown = 0;
                  }
               } else {
                  cooldown = 0;
               }

               String label = activity.getString(2131965787);
               // With a cooldown, the button is disabled and dimmed again, and the timer counts
               // down from cooldown seconds converted to milliseconds.
               if (cooldown > 0) {
                  Context context = resendButton.getContext();
                  resendButton.setEnabled(false);
                  resendButton.setAlpha(0.6F);
                  new CountdownButtonTimer(resendButton, context, label, cooldown * 1000L).start();
               }
            }
            return;
         }
         default:
            throw new IllegalStateException("TaskRunnable: unknown kind " + this.kind);
      }
   }

   /**
    * Kind 24 asks whether registration without mail is enabled and bypasses the HTTP cache. It
    * always posts the answer to the given handler. A failed call, a non-2xx status, an empty body
    * or bad JSON all report false.
    */
   private void checkRegistrationStatus() {
      Context context = (Context) this.first;
      Handler handler = (Handler) this.second;
      AppCompatActivity target = (AppCompatActivity) this.third;
      LinearLayout container = (LinearLayout) this.fourth;
      boolean enabled = false;
      try {
         Request request = new Request.Builder().url("https://api.example/ajax/reg_ohne_mail.php?action=status")
               .cacheControl(CacheControl.FORCE_NETWORK).get().build();
         Response response = app.core.HttpClientProvider2.INSTANCE.getDefaultClient(context.getApplicationContext()).newCall(request).execute();
         boolean result;
         try {
            if (response.isSuccessful()) {
               ResponseBody body = response.body();
               String text = body != null ? body.string() : null;
               // An empty body fails to parse, and that failure ends in the outer catch with
               // enabled still false.
               result = new JSONObject(text == null ? "" : text).optBoolean("enabled", false);
            } else {
               result = false;
            }
         } catch (Throwable throwable) {
            // Closes the response with the error attached, then rethrows so the outer catch keeps
            // enabled false.
            ResourceUtils.closeFinally(response, throwable);
            throw throwable;
         }

         response.close();
         enabled = result;
      } catch (Throwable ignored) {
      }

      handler.post(new ScheduleCallback(target, enabled, container, 23));
   }

   /**
    * General constructor, with kind given last. Nothing checks that the kind has a case, or that
    * the slot types match it, until run() is called.
    */
   public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

}
