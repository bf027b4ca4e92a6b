/*
 * Runs the submit step of one of six forms, chosen by mode, when handed the form's
 * LoadingIndicator or, in mode 4, a lookup result. Each constructor fills input and the seven
 * untyped slots, and invoke casts those slots back to the views, activities and holders its case
 * expects, so a slot holding the wrong type for its mode fails with ClassCastException. Each form
 * case reads and trims its fields and stops with a banner on the first failed check. Otherwise it
 * calls setActive(false) on the indicator and sends a request whose callback is handed the
 * indicator. Some cases also check a busy flag first, and then a repeated submit does nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.ShopManageActivity;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import ft.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHandler3 implements ValueTransform {
    /**
     * Typed as KeyEvent.Callback so it can hold either a view or an Activity: an EditText in modes
     * 0, 1 and 3, the activity in modes 2 and 4, and a TextInputEditText in the shop case.
     */
    public final KeyEvent.Callback first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    /**
     * The form's first text field: the title in mode 0, the subject in mode 1, the colour in mode
     * 2 (cast to TextInputEditText), the first field in mode 3 and the product name in the shop
     * case.
     */
    public final EditText input;
    /**
     * Selects the case in invoke; any value other than 0 to 4 runs the shop product case.
     */
    public final int mode;

    /**
     * Slot order differs from parameter order: editText2 goes to first, editText3 and editText4 to
     * second and third, the activity to fourth and the three radio buttons to fifth through
     * seventh, matching the casts in case 0.
     */
    public ActionHandler3(EditText editText, EditText editText2, GroupReadingActivity groupReadingActivity, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, EditText editText3, EditText editText4) {
        this.mode = 0;
        this.input = editText;
        this.first = editText2;
        this.fourth = groupReadingActivity;
        this.fifth = radioButton;
        this.sixth = radioButton2;
        this.seventh = radioButton3;
        this.second = editText3;
        this.third = editText4;
    }

    /**
     * Arguments fill first through seventh in order and mode is stored as given, so the caller
     * must pass the types that the chosen case casts to.
     */
    public ActionHandler3(EditText editText, KeyEvent.Callback callback, KeyEvent.Callback callback2, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int mode) {
        this.mode = mode;
        this.input = editText;
        this.first = callback;
        this.second = callback2;
        this.third = obj;
        this.fourth = obj2;
        this.fifth = obj3;
        this.sixth = obj4;
        this.seventh = obj5;
    }

    /**
     * Mode 4 layout. The editor in input is only passed on to LiveClipHelper.setLoadingState. It is never
     * read as form text.
     */
    public ActionHandler3(Activity activity, TaggedHolder taggedHolder, String str, BooleanHolder booleanHolder, ProgressBar progressBar, TextView textView, BooleanHolder booleanHolder2, EditText editText) {
        this.mode = 4;
        this.first = activity;
        this.second = taggedHolder;
        this.third = str;
        this.fourth = booleanHolder;
        this.fifth = progressBar;
        this.sixth = textView;
        this.seventh = booleanHolder2;
        this.input = editText;
    }

    /**
     * Returns UnitValue.INSTANCE on every path that does not throw; outcomes reach the screen only
     * through banners and the callbacks handed to the requests.
     */
    @Override
    public final Object invoke(Object argument) {
        EditText editText = this.input;
        UnitValue unitValue = UnitValue.INSTANCE;
        int currentMode = this.mode;
        KeyEvent.Callback callback = this.first;
        Object seventhValue = this.seventh;
        Object sixthValue = this.sixth;
        Object fifthValue = this.fifth;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        switch (currentMode) {
            case 0:
                EditText editText2 = (EditText) callback;
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) fourthValue;
                RadioButton radioButton = (RadioButton) fifthValue;
                RadioButton radioButton2 = (RadioButton) sixthValue;
                RadioButton radioButton3 = (RadioButton) seventhValue;
                EditText editText3 = (EditText) secondValue;
                EditText editText4 = (EditText) thirdValue;
                LoadingIndicator loadingIndicator = (LoadingIndicator) argument;
                int defaultId = GroupReadingActivity.DEFAULT_ID;
                // getClass() throws NullPointerException on a null argument before any field is
                // read; the other form cases start with the same check.
                loadingIndicator.getClass();
                String title = StringsKt.trim(editText.getText().toString()).toString();
                // A total that does not parse becomes 0, so it fails the range check below instead
                // of throwing.
                Integer parseDecimalInt = NumberParser2.parseDecimalInt(editText2.getText().toString());
                int intValue = parseDecimalInt != null ? parseDecimalInt : 0;
                // Totals from 1 to 5000 inclusive are accepted: 5000 passes, while 0 or 5001 shows
                // the invalid-input banner and nothing is sent.
                if (title.length() == 0 || intValue < 1 || intValue > 5000) {
                    String invalidText = groupReadingActivity.getString(2131964618);
                    MessageBanner.showError(groupReadingActivity, invalidText);
                } else {
                    // kind is "series" when the first button is checked, otherwise "book"; for
                    // unit the second button wins over the third, and with neither checked the
                    // unit is "chapter".
                    String kind = radioButton.isChecked() ? "series" : "book";
                    String unit = radioButton2.isChecked() ? "page" : radioButton3.isChecked() ? "episode" : "chapter";
                    // Reached only after validation passes, so a rejected form leaves the
                    // indicator as it was.
                    loadingIndicator.setActive(false);
                    GroupReadingApi groupReadingApi = groupReadingActivity.client;
                    if (groupReadingApi != null) {
                        ActivityCallback2 activityCallback2 = new ActivityCallback2(groupReadingActivity, loadingIndicator, 0);
                        Pair2[] pair2Arr = new Pair2[6];
                        String author = DrawableFactory.textOf(editText3);
                        String note = DrawableFactory.textOf(editText4);
                        // Null checks on the two extra texts; empty strings pass and are still put
                        // into the pairs.
                        author.getClass();
                        note.getClass();
                        pair2Arr[0] = new Pair2("title", title);
                        pair2Arr[1] = new Pair2("author", author);
                        pair2Arr[2] = new Pair2("kind", kind);
                        pair2Arr[3] = new Pair2("unit", unit);
                        pair2Arr[4] = new Pair2("total", String.valueOf(intValue));
                        pair2Arr[5] = new Pair2("note", note);
                        groupReadingApi.postAction("create", pair2Arr, activityCallback2);
                    } else {
                        // throwUninitializedPropertyAccessException throws, so the throw null
                        // after it is never reached; this path is taken when the activity's client
                        // has not been set before a submit.
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                }
                return unitValue;
            case 1:
                EditText editText5 = (EditText) callback;
                // Two slots hold HelpSupportActivity: the one in second is used for banners and
                // handed to the response callbacks, while the one in third supplies the strings,
                // the guard flags, the attachment and the client.
                HelpSupportActivity helpSupportActivity = (HelpSupportActivity) secondValue;
                HelpSupportActivity helpSupportActivity2 = (HelpSupportActivity) thirdValue;
                MaterialButton materialButton = (MaterialButton) fourthValue;
                ProgressTarget progressTarget = (ProgressTarget) fifthValue;
                ResultHolder2 resultHolder2 = (ResultHolder2) sixthValue;
                ResultHolder2 resultHolder22 = (ResultHolder2) seventhValue;
                LoadingIndicator loadingIndicator2 = (LoadingIndicator) argument;
                loadingIndicator2.getClass();
                String subject = StringsKt.trim(editText.getText().toString()).toString();
                String messageText = DrawableFactory.textOf(editText5);
                // The subject is trimmed but the message comes from DrawableFactory.textOf; if
                // either is empty, a warning is shown and nothing is sent.
                if (subject.length() == 0 || messageText.length() == 0) {
                    String missingText = helpSupportActivity2.getString(2131955591);
                    MessageBanner.showWarning(helpSupportActivity, missingText);
                } else if (!helpSupportActivity2.refreshRequested) {
                    // A pending reload takes priority over sending and shows a busy warning
                    // instead.
                    if (helpSupportActivity2.pendingReload) {
                        String busyText = helpSupportActivity2.getString(2131961820);
                        MessageBanner.showWarning(helpSupportActivity, busyText);
                    } else {
                        loadingIndicator2.setActive(false);
                        String sendingText = helpSupportActivity2.getString(2131955605);
                        // Any Throwable from setting the status text is swallowed so that the send
                        // still goes ahead.
                        try {
                            loadingIndicator2.messageView.setText(sendingText);
                        } catch (Throwable ignored) {
                        }
                        // A non-null currentFilter selects the multipart upload; null sends a
                        // plain form post.
                        AttachmentData attachment = helpSupportActivity2.currentFilter;
                        if (attachment != null) {
                            // The flag, the disabled button and the zeroed progress are all set
                            // before the upload starts, so a repeated submit stops at the
                            // refreshRequested check above.
                            helpSupportActivity2.refreshRequested = true;
                            materialButton.setEnabled(false);
                            progressTarget.setProgress(0);
                            SupportApi supportApi = helpSupportActivity2.client;
                            if (supportApi != null) {
                                ActivityCallback2 activityCallback22 = new ActivityCallback2(helpSupportActivity2, progressTarget, 9);
                                DispatchLambda2 dispatchLambda2 = new DispatchLambda2(helpSupportActivity2, materialButton, loadingIndicator2, resultHolder22, helpSupportActivity, progressTarget, 5);
                                Pair2[] pair2Arr2 = new Pair2[4];
                                // category and priority must be non-null Strings in the two
                                // ResultHolder2 values: a null fails the getClass() check with
                                // NullPointerException and any other type fails the cast.
                                String category = (String) resultHolder2.value;
                                String priority = (String) resultHolder22.value;
                                category.getClass();
                                priority.getClass();
                                pair2Arr2[0] = new Pair2("subject", subject);
                                pair2Arr2[1] = new Pair2("message", messageText);
                                pair2Arr2[2] = new Pair2("category", category);
                                pair2Arr2[3] = new Pair2("priority", priority);
                                // The four text fields go as form parts next to the file part
                                // named "attachment", and the priority string is also passed to
                                // the ResponseHandler.
                                AttachmentLoader.upload(supportApi.apiClient, "https://app.example/ajax/api_support.php?action=create", supportApi.token, java.util.Arrays.asList(pair2Arr2), "attachment", attachment, activityCallback22, new ResponseHandler(dispatchLambda2, priority, 26));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                        } else {
                            SupportApi supportApi2 = helpSupportActivity2.client;
                            if (supportApi2 != null) {
                                String category = (String) resultHolder2.value;
                                String priority = (String) resultHolder22.value;
                                category.getClass();
                                priority.getClass();
                                // Without an attachment, subject and message go onto the FormBody
                                // builder and DrawableFactory.addFields appends category and
                                // priority before the authorized request is sent.
                                SupportApi.sendAuthorizedRequest(supportApi2, "https://app.example/ajax/api_support.php?action=create", DrawableFactory.addFields(new FormBody.Builder().add("subject", subject).add("message", messageText), "category", category, "priority", priority), new ResponseHandler(new SupportFormCallback(helpSupportActivity2, loadingIndicator2, resultHolder22, helpSupportActivity), priority, 25), 8);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                        }
                    }
                }
                return unitValue;
            case 2:
                TextInputEditText textInputEditText = (TextInputEditText) editText;
                LinktreeActivity linktreeActivity = (LinktreeActivity) callback;
                TextInputEditText textInputEditText2 = (TextInputEditText) secondValue;
                TextInputEditText textInputEditText3 = (TextInputEditText) thirdValue;
                TextInputEditText textInputEditText4 = (TextInputEditText) fourthValue;
                TextInputEditText textInputEditText5 = (TextInputEditText) fifthValue;
                TextInputEditText textInputEditText6 = (TextInputEditText) sixthValue;
                TextInputEditText textInputEditText7 = (TextInputEditText) seventhValue;
                LoadingIndicator loadingIndicator3 = (LoadingIndicator) argument;
                List list = LinktreeActivity.ICONS;
                loadingIndicator3.getClass();
                Editable text = textInputEditText.getText();
                // getText() may return null; each field is trimmed and a null becomes "", so later
                // steps only see strings.
                String trim = text != null ? StringsKt.trim(text.toString()).toString() : null;
                if (trim == null) {
                    trim = "";
                }
                // An empty colour passes; a non-empty one must match HEX_COLOR, or the warning at
                // the end of this case is shown. For example "  " trims to "" and passes.
                if (trim.length() <= 0 || LinktreeActivity.HEX_COLOR.matches(trim)) {
                    // beginRequest() decides whether this submit may go ahead; when it returns
                    // false, nothing is shown or sent.
                    if (linktreeActivity.beginRequest()) {
                        loadingIndicator3.setActive(false);
                        String savingText = linktreeActivity.getString(2131959165);
                        LinkTreeApi linkTreeApi = linktreeActivity.client;
                        if (linkTreeApi != null) {
                            Editable text2 = textInputEditText2.getText();
                            String trim2 = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
                            if (trim2 == null) {
                                trim2 = "";
                            }
                            Editable text3 = textInputEditText3.getText();
                            String trim3 = text3 != null ? StringsKt.trim(text3.toString()).toString() : null;
                            if (trim3 == null) {
                                trim3 = "";
                            }
                            // An empty colour is left out of the request rather than sent as an empty string.
                            String color = trim.length() == 0 ? null : trim;
                            Editable text4 = textInputEditText4.getText();
                            String trim4 = text4 != null ? StringsKt.trim(text4.toString()).toString() : null;
                            if (trim4 == null) {
                                trim4 = "";
                            }
                            Editable text5 = textInputEditText5.getText();
                            String trim5 = text5 != null ? StringsKt.trim(text5.toString()).toString() : null;
                            if (trim5 == null) {
                                trim5 = "";
                            }
                            Editable text6 = textInputEditText6.getText();
                            String trim6 = text6 != null ? StringsKt.trim(text6.toString()).toString() : null;
                            if (trim6 == null) {
                                trim6 = "";
                            }
                            Editable text7 = textInputEditText7.getText();
                            String trim7 = text7 != null ? StringsKt.trim(text7.toString()).toString() : null;
                            if (trim7 == null) {
                                trim7 = "";
                            }
                            // The profile's active and public flags are never sent from this form,
                            // so the server keeps them unchanged.
                            java.util.LinkedHashMap<String, String> profileFields = new java.util.LinkedHashMap<>();
                            profileFields.put("display_name", trim2);
                            profileFields.put("bio", trim3);
                            if (color != null) {
                                profileFields.put("theme_color", color);
                            }
                            profileFields.put("slug", trim4);
                            profileFields.put("seo_title", trim5);
                            profileFields.put("seo_description", trim6);
                            profileFields.put("support_url", trim7);
                            // savingText is fetched here and handed to the callback; this case
                            // does not show it itself.
                            LinktreeLoadCallback profileSaved = new LinktreeLoadCallback(linktreeActivity, loadingIndicator3, savingText, 1);
                            // The update_profile request and the callback both run inside the
                            // runnable given to runInBackground, and the callback receives
                            // whatever execute returns.
                            LinkTreeApi.runInBackground(() -> profileSaved.invoke(linkTreeApi.execute("update_profile", LinkTreeApi.buildFormBody(profileFields))));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                    }
                } else {
                    String invalidColorText = linktreeActivity.getString(2131959017);
                    MessageBanner.showWarning(linktreeActivity, invalidColorText);
                }
                return unitValue;
            case 3:
                EditText editText6 = (EditText) callback;
                // The LinktreeActivity in second serves as the Context for banners and for the
                // progress string.
                Context context = (LinktreeActivity) secondValue;
                ActivityActionFunction activityActionFunction = (ActivityActionFunction) thirdValue;
                LinkTreeApi linkTreeApi2 = (LinkTreeApi) fourthValue;
                ResultHolder2 resultHolder23 = (ResultHolder2) fifthValue;
                BooleanHolder booleanHolder = (BooleanHolder) sixthValue;
                LinktreeAction2 linktreeAction2 = (LinktreeAction2) seventhValue;
                LoadingIndicator loadingIndicator4 = (LoadingIndicator) argument;
                loadingIndicator4.getClass();
                String firstField = StringsKt.trim(editText.getText().toString()).toString();
                String secondField = DrawableFactory.textOf(editText6);
                // The missing-fields text comes from activityActionFunction with the key
                // "fields_missing", not from a string resource.
                if (firstField.length() == 0 || secondField.length() == 0) {
                    MessageBanner.showWarning(context, (CharSequence) activityActionFunction.invoke("fields_missing"));
                } else if (!SheetUtils.sheetShowing) {
                    SheetUtils.sheetShowing = true;
                    loadingIndicator4.setActive(false);
                    String progressText = context.getString(2131959167);
                    String selection = (String) resultHolder23.value;
                    linkTreeApi2.getClass();
                    // linkTreeApi2 and the selection taken from resultHolder23 must be non-null,
                    // or these getClass() checks throw.
                    selection.getClass();
                    LinkTreeApi.runInBackground(new TaskRunnable8(new DispatchLambda2(context, booleanHolder, loadingIndicator4, progressText, linktreeAction2, activityActionFunction, 7), linkTreeApi2, firstField, secondField, selection, 7));
                }
                return unitValue;
            case 4: {
                Activity hostActivity = (Activity) callback;
                TaggedHolder taggedHolder = (TaggedHolder) secondValue;
                String lookupKey = (String) thirdValue;
                BooleanHolder loadingState = (BooleanHolder) fourthValue;
                ProgressBar progressBar = (ProgressBar) fifthValue;
                TextView statusView = (TextView) sixthValue;
                BooleanHolder loadingState2 = (BooleanHolder) seventhValue;
                // Here the argument is the lookup result rather than a LoadingIndicator, and it
                // may be null.
                LiveClip lookupResult = (LiveClip) argument;
                // If the activity is finishing or destroyed, the result is dropped and not even
                // the loading state is touched.
                if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                    // The loading state is cleared with false before either outcome, using the
                    // editor held in input.
                    LiveClipHelper.setLoadingState(loadingState, progressBar, statusView, loadingState2, hostActivity, this.input, false);
                    // A null result dismisses the holder's dialog and opens an options dialog; a
                    // non-null one dismisses it, shows a success banner and opens the clip options
                    // for lookupKey.
                    if (lookupResult == null) {
                        taggedHolder.dismissDialog();
                        String dialogTitle = hostActivity.getString(2131955653);
                        String dialogMessage = hostActivity.getString(2131955652);
                        // dialogMessage is also passed to getStringOrDefault as its default.
                        DialogHelper.showOptionsDialog(hostActivity, dialogTitle, dialogMessage, AppHelpers2.getStringOrDefault(2131955634, hostActivity, dialogMessage), null, "\u23f3", false, false, null, new ClickListener2(20), 448);
                    } else {
                        taggedHolder.dismissDialog();
                        String successText = hostActivity.getString(2131958318);
                        MessageBanner.showSuccess(hostActivity, successText);
                        LiveClipHelper.showClipOptions(hostActivity, lookupResult, lookupKey);
                    }
                }
                return unitValue;
            }
            // Any mode outside 0 to 4 runs this shop product form.
            default:
                TextInputEditText textInputEditText8 = (TextInputEditText) callback;
                TextInputEditText textInputEditText9 = (TextInputEditText) secondValue;
                TextInputEditText textInputEditText10 = (TextInputEditText) thirdValue;
                TextInputEditText textInputEditText11 = (TextInputEditText) fourthValue;
                CheckBox checkBox = (CheckBox) fifthValue;
                ShopManageActivity shopManageActivity = (ShopManageActivity) sixthValue;
                ProductItem productItem = (ProductItem) seventhValue;
                LoadingIndicator loadingIndicator5 = (LoadingIndicator) argument;
                loadingIndicator5.getClass();
                Editable nameEditable = editText.getText();
                String productName;
                // A null name becomes ""; the trimmed value itself is never null.
                if (nameEditable == null || (productName = StringsKt.trim(nameEditable.toString()).toString()) == null) {
                    productName = "";
                }
                Editable priceEditable = textInputEditText8.getText();
                String priceText;
                if (priceEditable != null) {
                    // A comma decimal separator becomes a dot before parsing, so " 12,5 " becomes
                    // "12.5".
                    priceText = StringsKt.trim(priceEditable.toString()).toString().replace(',', '.');
                } else {
                    priceText = "";
                }
                Double parseDoubleOrNull = NumberParser.parseDoubleOrNull(priceText);
                // An unparsable price becomes 0.0, which the price check below rejects.
                double doubleValue = parseDoubleOrNull != null ? parseDoubleOrNull.doubleValue() : 0.0d;
                Editable stockEditable = textInputEditText9.getText();
                Integer parseIntRadix = stockEditable != null ? NumberParser2.parseIntRadix(10, StringsKt.trim(stockEditable.toString()).toString()) : null;
                // Stock is parsed in base 10 and falls back to 0 when the field is null or the
                // text does not parse.
                int intValue2 = parseIntRadix != null ? parseIntRadix.intValue() : 0;
                Editable categoryEditable = textInputEditText10.getText();
                String productCategory = categoryEditable != null ? StringsKt.trim(categoryEditable.toString()).toString() : "";
                String description = "";
                Editable descriptionEditable = textInputEditText11.getText();
                if (descriptionEditable != null) {
                    description = StringsKt.trim(descriptionEditable.toString()).toString();
                }
                boolean isChecked = checkBox.isChecked();
                // The name is checked before the price, so only the first failing field's warning
                // is shown; category, stock and description are never rejected.
                if (productName.length() == 0) {
                    String missingNameText = shopManageActivity.getString(2131956327);
                    MessageBanner.showWarning(shopManageActivity, missingNameText);
                } else if (doubleValue <= 0.0d) {
                    String invalidPriceText = shopManageActivity.getString(2131961670);
                    MessageBanner.showWarning(shopManageActivity, invalidPriceText);
                } else {
                    loadingIndicator5.setActive(false);
                    // A pending image, if there is one, is attached as a product_image part in
                    // both the add and the edit request.
                    File file = shopManageActivity.getPendingImage();
                    ShopApiClient shopApiClient = shopManageActivity.apiClient;
                    // A null productItem means a new product posted to action=add; otherwise the
                    // request goes to action=edit and also carries that item's product_id.
                    if (productItem == null) {
                        if (shopApiClient != null) {
                            int pageId = shopManageActivity.getPageId();
                            ShopActionHandler shopActionHandler = new ShopActionHandler(shopManageActivity, loadingIndicator5, 0);
                            // The price is sent with two decimals in Locale.US, so 12.5 goes out
                            // as "12.50" with a dot whatever the device locale.
                            MultipartBody.Builder addFormDataPart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("page_id", String.valueOf(pageId)).addFormDataPart("name", productName).addFormDataPart("description", description).addFormDataPart("price", String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(doubleValue)}, 1))).addFormDataPart("category", productCategory).addFormDataPart("stock", String.valueOf(intValue2)).addFormDataPart("status", isChecked ? "active" : "inactive");
                            if (file != null) {
                                addFormDataPart.addFormDataPart("product_image", file.getName(), RequestBody.Companion.create(file, MediaType.Companion.parse("image/*")));
                            }
                            shopApiClient.request("https://app.example/ajax/api_page_shop_manage.php?action=add", "POST", addFormDataPart.build(), new JsonCallback(16, shopActionHandler));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                    } else if (shopApiClient != null) {
                        int pageId = shopManageActivity.getPageId();
                        int productId = productItem.productId;
                        ShopActionHandler shopActionHandler = new ShopActionHandler(shopManageActivity, loadingIndicator5, 1);
                        MultipartBody.Builder addFormDataPart2 = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("page_id", String.valueOf(pageId)).addFormDataPart("product_id", String.valueOf(productId)).addFormDataPart("name", productName).addFormDataPart("description", description).addFormDataPart("price", String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(doubleValue)}, 1))).addFormDataPart("category", productCategory).addFormDataPart("stock", String.valueOf(intValue2)).addFormDataPart("status", isChecked ? "active" : "inactive");
                        if (file != null) {
                            addFormDataPart2.addFormDataPart("product_image", file.getName(), RequestBody.Companion.create(file, MediaType.Companion.parse("image/*")));
                        }
                        shopApiClient.request("https://app.example/ajax/api_page_shop_manage.php?action=edit", "POST", addFormDataPart2.build(), new JsonCallback(15, shopActionHandler));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                }
                return unitValue;
        }
    }
}
