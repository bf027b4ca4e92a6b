/*
 * Saves the page edit dialog. An empty trimmed name stops the save with an error on the name
 * field; otherwise the clicked view is disabled and the fields are posted to the pages update
 * action. Whether handler is set picks the client and the body. With a PagesApiOption, pagesClient
 * sends a form-encoded body that also carries website and location. Without one, the activity's
 * client sends a multipart body with only id, name, description and category. Both paths report to
 * one SaveResultHandler of kind 6 through a PageUpdateCallback, kind 1 or kind 0.
 */
package ft;

import app.core.*;
import app.ui.Checks;
import app.core.DispatchCallback;
import app.core.FormUtils;
import app.core.GroupItem;
import app.core.HttpRequests;
import app.ui.MenuAnchor;
import app.core.NumberParsing;
import app.core.ResponseCallback;
import app.core.StringHelpers;
import app.ui.UiTask2;
import app.core.MarketplaceBundle;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.UiUtils;
import app.core.Toasts;
import app.core.MotionPrefs;
import app.core.PagesClient;

/** Case 3 of ft.DialogSaveListener (moved out unchanged; nothing creates that kind). Parameters: its constructor's, plus the clicked view. */
final class DialogSaveListenerKind3 {
    /**
     * titleField is the name, detailField the description, extraField the category, textField the
     * website and state the location; payload supplies the error string, owner the clients, and
     * source the page id.
     */
    static void onClick(View view, EditText titleField, PageDetailActivity payload, PagesApiOption handler, PageDetailActivity owner, PageDetails source, EditText detailField, EditText extraField, EditText textField, EditText state, android.app.AlertDialog dialog) {
                    PageDetailActivity activity3 = (PageDetailActivity) payload;
                    PagesApiOption pageHandler = (PagesApiOption) handler;
                    PageDetailActivity ownerActivity = (PageDetailActivity) owner;
                    PageDetails sourceItem = (PageDetails) source;
                    EditText websiteInput = (EditText) textField;
                    EditText locationInput2 = (EditText) state;
                    android.app.AlertDialog editDialog2 = (android.app.AlertDialog) dialog;
                    String title4 = UiUtils.trimmedText(titleField);
                    // Nothing is sent and the dialog stays open; the name field takes focus so its
                    // error shows.
                    if (title4.length() == 0) {
                        titleField.setError(activity3.getString(2131959285));
                        titleField.requestFocus();
                        return;
                    }
                    // Disabling the clicked view before any request keeps a second tap from
                    // sending the update twice; the view is also handed to the result handler.
                    view.setEnabled(false);
                    SaveResultHandler callback2 = new SaveResultHandler(ownerActivity, editDialog2, activity3, view, 6);
                    // A null handler selects the multipart path below, which leaves out website
                    // and location.
                    if (pageHandler != null) {
                        PagesClient pagesClient = ownerActivity.pagesClient;
                        if (pagesClient == null) {
                            Checks.throwUninitialized("pagesClient");
                            throw null;
                        }
                        int pageId2 = sourceItem.page.id;
                        String description2 = UiUtils.trimmedText(detailField);
                        String category2 = UiUtils.trimmedText(extraField);
                        String website = UiUtils.trimmedText(websiteInput);
                        String location2 = StringHelpers.trim(locationInput2.getText().toString()).toString();
                        description2.getClass();
                        category2.getClass();
                        website.getClass();
                        location2.getClass();
                        // addIdAndName writes the page id under "page_id" and the name under
                        // "page_name"; addFields then appends website_url and location, both
                        // trimmed and possibly empty.
                        FormBody.Builder formBuilder = FormUtils.addIdAndName(pageId2, new FormBody.Builder(), "page_id", "page_name", title4)
                                .add("description", description2)
                                .add("category", category2);
                        // This form-encoded path uses PageUpdateCallback kind 1; the multipart
                        // path below uses kind 0.
                        pagesClient.request("https://social.example/ajax/api_pages.php?action=update", "POST", UiUtils.addFields(formBuilder, "website_url", website, "location", location2), new PageUpdateCallback(callback2, 1));
                        return;
                    }
                    PageClient apiClient3 = ownerActivity.client;
                    if (apiClient3 == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    // Only id, name, description and category are sent here; the website and
                    // location fields are never read on this path.
                    int pageId3 = sourceItem.page.id;
                    String description3 = UiUtils.trimmedText(detailField);
                    String category3 = StringHelpers.trim(extraField.getText().toString()).toString();
                    description3.getClass();
                    category3.getClass();
                    MultipartBody.Builder builder2 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("page_id", String.valueOf(pageId3))
                            .addFormDataPart("page_name", title4)
                            .addFormDataPart("description", description3)
                            .addFormDataPart("category", category3);
                    // The request carries the client's session and reports to the same
                    // SaveResultHandler as the form-encoded path.
                    HttpRequests.send(apiClient3.httpClient, "https://social.example/ajax/api_pages.php?action=update", apiClient3.session, "POST", builder2.build(), new PageUpdateCallback(callback2, 0));
                    return;
    }
}
