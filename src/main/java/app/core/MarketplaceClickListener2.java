/*
 * Click handler for the marketplace create screen, where kind chooses between two buttons: kind 0
 * opens an image picker, and any other kind validates the form and uploads it as a multipart POST.
 * The title is checked first and then, for sell listings, the price; the first failing field gets
 * an inline error, focus and a warning. A valid form disables the submit button, records the
 * form's formId in the static submittingFormId and enqueues the request. The static deliver method
 * then routes the answer on the main thread to the form that is still open, or parks it for a
 * recreated screen.
 */
package app.core;


import app.ui.Session;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MarketplaceCreateActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class MarketplaceClickListener2 implements View.OnClickListener {
   public final MarketplaceCreateActivity activity;

   public final int kind;

   public MarketplaceClickListener2(MarketplaceCreateActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      switch (kind) {
         case 0 -> {
            // Both branches begin with ViewFeedback.perform on the clicked view before any other
            // work.
            ViewFeedback.perform(view);
            try {
               // If the gallery intent cannot be built or launched, the catch falls back to
               // pickImageLauncher; a failure there too is swallowed, so the click then does
               // nothing.
               ActivityResultLauncher launcher = this.activity.resultLauncher;
               launcher.launch(AppHelpers.createGalleryIntent(this.activity, "image", 0, 24, false));
            } catch (Exception e) {
               // Fall back to the system content picker
               try {
                  this.activity.pickImageLauncher.launch("image/*");
               } catch (Exception ignored) {}
            }
            return;
         }
         default -> {
            MarketplaceCreateActivity screen = this.activity;
            ViewFeedback.perform(view);
            TextInputEditText titleInput = screen.titleInput;
            Editable titleText = titleInput.getText();
            String category = "";
            String rawTitle;
            String title;
            // Any null along the chain, such as a missing Editable, yields an empty title, which
            // then fails the length check below.
            if (titleText == null || (rawTitle = titleText.toString()) == null || (title = StringsKt.trim(rawTitle).toString()) == null) {
               title = "";
            }
            TextInputEditText priceInput = screen.priceInput;
            Editable priceEditable = priceInput.getText();
            String rawPrice;
            String priceText;
            if (priceEditable == null || (rawPrice = priceEditable.toString()) == null || (priceText = StringsKt.trim(rawPrice).toString()) == null) {
               priceText = "";
            }
            String listingKind = screen.getKind();
            Double parsedPrice;
            double price;
            // Price is parsed only for sell listings; every other kind, and a sell listing whose
            // text parsePrice rejects, uses 0.0.
            if (listingKind.equals("sell") && (parsedPrice = MarketplaceCreateActivity.parsePrice(priceText)) != null) {
               price = parsedPrice;
            } else {
               price = 0.0;
            }
            // Errors from an earlier attempt are cleared on both fields first, so only the field
            // that fails this time shows one.
            TextInputLayout titleLayout = MarketplaceCreateActivity.findInputLayout(titleInput);
            if (titleLayout != null) {
               titleLayout.setError(null);
            }
            TextInputLayout priceLayout = MarketplaceCreateActivity.findInputLayout(priceInput);
            if (priceLayout != null) {
               priceLayout.setError(null);
            }
            if (title.length() == 0) {
               TextInputLayout layout = MarketplaceCreateActivity.findInputLayout(titleInput);
               if (layout != null) {
                  layout.setError(screen.getString(2131955963));
               }
               screen.focusInput(titleInput);
               String message = screen.getString(2131955964);
               Notices.showWarning(screen, message);
            } else if (listingKind.equals("sell") && price <= 0.0) {
               TextInputLayout layout = MarketplaceCreateActivity.findInputLayout(priceInput);
               if (layout != null) {
                  layout.setError(screen.getString(2131955959));
               }
               screen.focusInput(priceInput);
               // A non-empty but unparsable price gets its own message
               String message = screen.getString(priceText.length() > 0 && MarketplaceCreateActivity.parsePrice(priceText) == null
                       ? 2131959281 : 2131955960);
               Notices.showWarning(screen, message);
            } else {
               SessionStore session = screen.formHelper;
               String token = session.getToken();
               // Without a session token the screen is closed and no request is built.
               if (token == null) {
                  screen.finish();
               } else {
                  // The loading state and the disabled button keep a second tap from enqueueing
                  // another upload while this one runs.
                  screen.setLoading(true);
                  TextView submitBtn = screen.submitButton;
                  submitBtn.setEnabled(false);
                  submitBtn.setText(screen.getString(2131959279));
                  MultipartBody.Builder builder = new MultipartBody.Builder()
                          .setType(MultipartBody.FORM).addFormDataPart("title", title);
                  AppCompatEditText descInput = screen.descriptionInput;
                  Editable descText = descInput.getText();
                  String rawDescription;
                  String description;
                  if (descText == null || (rawDescription = descText.toString()) == null
                          || (description = StringsKt.trim(rawDescription).toString()) == null) {
                     description = "";
                  }
                  // Locale.US fixes the decimal point and two decimal places whatever the device
                  // locale: 12.5 becomes "12.50", never "12,50".
                  builder = builder.addFormDataPart("description", description)
                          .addFormDataPart("price", String.format(Locale.US, "%.2f", price));
                  // The form has no currency field: listings are priced in "EUR".
                  builder = builder.addFormDataPart("currency", "EUR");
                  AppCompatEditText locationInput = screen.cityInput;
                  Editable locationText = locationInput.getText();
                  String rawLocation;
                  String location;
                  if (locationText == null || (rawLocation = locationText.toString()) == null
                          || (location = StringsKt.trim(rawLocation).toString()) == null) {
                     location = "";
                  }
                  builder = builder.addFormDataPart("location", location);
                  // The form has no category field, so category stays "".
                  builder = builder.addFormDataPart("category", category);
                  String negotiable;
                  // The negotiable checkbox is read only for sell listings; other kinds always
                  // send "0".
                  if (listingKind.equals("sell")) {
                     CompoundButton negotiableSwitch = screen.negotiableCheckBox;
                     if (negotiableSwitch.isChecked()) {
                        negotiable = "1";
                     } else {
                        negotiable = "0";
                     }
                  } else {
                     negotiable = "0";
                  }
                  builder = builder.addFormDataPart("negotiable", negotiable)
                          .addFormDataPart("listing_kind", listingKind).addFormDataPart("shipping", "pickup");
                  String condition = screen.currencyCode;
                  // item_condition is sent only when it is one of ItemConditionList.CONDITIONS. An
                  // unknown value is left out entirely.
                  if (condition != null && ItemConditionList.CONDITIONS.contains(condition)) {
                     builder.addFormDataPart("item_condition", condition);
                  }
                  int pageId = screen.pageId;
                  // page_id is sent only for a positive id; 0 or a negative value leaves the part
                  // out.
                  if (pageId > 0) {
                     builder.addFormDataPart("page_id", String.valueOf(pageId));
                  }
                  File imageFile = screen.imageFile;
                  if (imageFile != null) {
                     builder.addFormDataPart("image", imageFile.getName(),
                             RequestBody.create(imageFile, MediaType.parse("image/*")));
                  }
                  Request request = HttpRequests.newBuilder("https://social.example/ajax/api_marketplace.php?action=create")
                          .header("Authorization", "Bearer ".concat(token)).post(builder.build()).build();
                  // The form's id and the static submittingFormId are set before enqueueing, so
                  // they are already in place when a callback fires.
                  String submitToken = screen.formId;
                  screen.submitting = true;
                  MarketplaceCreateActivity.submittingFormId = submitToken;
                  // enqueue runs the call in the background and returns at once; both callbacks
                  // arrive off the main thread, which is why they go through deliver.
                  HttpClients.get(screen).newCall(request).enqueue(new okhttp3.Callback() {
                     @Override
                     public void onFailure(okhttp3.Call call, java.io.IOException e) {
                        deliver(submitToken, null);
                     }

                     @Override
                     public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        String body;
                        try {
                           // Any HTTP status with a readable body is passed on as text; only a
                           // transport failure or an error while reading the body becomes null,
                           // which deliver treats as failure. The response is closed in finally on
                           // both paths.
                           body = response.body() != null ? response.body().string() : "";
                        } catch (java.io.IOException e) {
                           body = null;
                        } finally {
                           response.close();
                        }
                        deliver(submitToken, body);
                     }
                  });
               }
            }
            return;
         }
      }
   }

   /**
    * The submit answer (body, or null when the request failed) for form submitToken. The form
    * that is still open gets it on the main thread (handleSubmitResponse / onSubmitFailed); when
    * the screen was recreated meanwhile, it is kept in resultFormId/resultMessage for the new
    * instance, which picks it up in onCreate.
    */
   static void deliver(String submitToken, String body) {
      // Posting to the main looper puts the static-field checks and the form's UI updates on the
      // main thread.
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         MarketplaceCreateActivity form = MarketplaceCreateActivity.findActiveForm(submitToken);
         // With no open form for this id, the result is parked in the static fields, overwriting
         // any result parked earlier.
         if (form == null) {
            MarketplaceCreateActivity.resultFormId = submitToken;
            MarketplaceCreateActivity.resultMessage = body;
            return;
         }
         // submittingFormId is cleared only when it still names this submission, so a later
         // submission's marker is left alone.
         if (MarketplaceCreateActivity.submittingFormId != null && MarketplaceCreateActivity.submittingFormId.equals(submitToken)) {
            MarketplaceCreateActivity.submittingFormId = null;
         }
         if (body != null) {
            form.handleSubmitResponse(body);
         } else {
            form.onSubmitFailed();
         }
      });
   }
}
