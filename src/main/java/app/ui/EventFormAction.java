/*
 * Carries the state of one form or request callback and, in invoke, acts on the result it
 * receives, picking one of four behaviours by kind. Each constructor fixes kind and stores its
 * arguments in the nine untyped slots, and invoke casts them back in the same order, so what a
 * slot holds depends on kind. Kinds 0 and 1 handle a mail-screen server response, update
 * FtMailActivity and return VoidValue. Kinds 2 and 3 validate the input of an AlertDialog for a
 * meeting or a room event, and return Boolean true only when the input passed and was handed on.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import app.core.ApiCallback;
import app.core.ApiClient;
import app.core.KeyValuePair;
import app.core.ListUtils2;
import app.core.StringUtils;
import app.core.CreateMeetingAction;
import app.core.DateFormats;
import app.core.ElapsedTime;
import app.core.MailSectionBuilder;
import app.core.OrgApiClient;
import app.core.OrgSectionRenderer;
import app.core.Pair2;
import app.core.RegexPattern;
import app.core.Room;
import app.core.MailSync;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;

public final class EventFormAction implements ValueTransform {
    /**
     * Set by the constructor: 0 for a mail send result, 1 for a rule save result, 2 for the
     * meeting dialog, and 3 for the room-event dialog.
     */
    public final int kind;
    /**
     * The slots are typed Object, so a value of the wrong type for the kind fails with
     * ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Serializable third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;

    /**
     * Kind 1 handles the result of saving a mail rule (MailCallback kind 2) on the mail screen.
     */
    public EventFormAction(EditText editText, EditText editText2, LinearLayout linearLayout, MaterialCheckBox materialCheckBox, MenuAnchor menuAnchor, MenuAnchor menuAnchor2, MenuAnchor menuAnchor3, MenuAnchor menuAnchor4, FtMailActivity ftMailActivity) {
        this.kind = 1;
        this.fourth = ftMailActivity;
        this.first = editText;
        this.second = editText2;
        this.third = menuAnchor;
        this.fifth = menuAnchor2;
        this.sixth = materialCheckBox;
        this.eighth = menuAnchor3;
        this.ninth = menuAnchor4;
        this.seventh = linearLayout;
    }

    /**
     * Kind 3 builds a room event. arrayList holds the Room choices that match the radio buttons,
     * and settingsHolder supplies the OrgActivity and the page id for the request.
     */
    public EventFormAction(EditText editText, ArrayList arrayList, RadioGroup radioGroup, ElapsedTime errorMessageHolder, ElapsedTime errorMessageHolder2, Activity activity, TextView textView, SettingsHolder settingsHolder, EditText editText2) {
        this.kind = 3;
        this.first = editText;
        this.third = arrayList;
        this.second = radioGroup;
        this.fourth = errorMessageHolder;
        this.fifth = errorMessageHolder2;
        this.sixth = activity;
        this.eighth = textView;
        this.ninth = settingsHolder;
        this.seventh = editText2;
    }

    /**
     * Kind 2 validates a meeting dialog. The checkbox marks an all-day meeting, and the two time
     * holders give the start and end in milliseconds.
     */
    public EventFormAction(EditText editText, CheckBox checkBox, ElapsedTime errorMessageHolder, ElapsedTime errorMessageHolder2, Activity activity, TextView textView, CreateMeetingAction scheduleCallback, EditText editText2, EditText editText3) {
        this.kind = 2;
        this.first = editText;
        this.second = checkBox;
        this.third = errorMessageHolder;
        this.fourth = errorMessageHolder2;
        this.fifth = activity;
        this.sixth = textView;
        this.eighth = scheduleCallback;
        this.ninth = editText2;
        this.seventh = editText3;
    }

    /**
     * Kind 0 handles the reply to a mail send. hashMap and arrayList hold the sent fields and
     * draft items, and the strings hold the offline notice, the generic failure text, the success
     * notice and the fallback error text.
     */
    public EventFormAction(Context context, HashMap hashMap, ArrayList arrayList, FtMailActivity ftMailActivity, String str, String str2, JSONObject jSONObject, String str3, String str4) {
        this.kind = 0;
        this.first = context;
        this.second = hashMap;
        this.third = arrayList;
        this.fourth = ftMailActivity;
        this.fifth = str;
        this.sixth = str2;
        this.seventh = jSONObject;
        this.eighth = str3;
        this.ninth = str4;
    }

    /**
     * Casts the slots back according to kind. The result argument is a MailResponse for kinds 0
     * and 1 and the AlertDialog for kinds 2 and 3.
     */
    @Override
    public final Object invoke(Object result) {
        int i = this.kind;
        // Kinds 0 and 1 return this unit value; kinds 2 and 3 return a Boolean.
        VoidValue voidValue = VoidValue.INSTANCE;
        String str2 = "";
        Object obj = this.ninth;
        Object obj2 = this.eighth;
        Object obj3 = this.seventh;
        Object obj4 = this.sixth;
        Object obj5 = this.fifth;
        Object obj6 = this.fourth;
        Object obj7 = this.third;
        Object obj8 = this.second;
        Object obj9 = this.first;
        switch (i) {
            case 0:
                Context context = (Context) obj9;
                HashMap hashMap = (HashMap) obj8;
                ArrayList arrayList = (ArrayList) obj7;
                FtMailActivity ftMailActivity = (FtMailActivity) obj6;
                AtomicBoolean atomicBoolean = ftMailActivity.closing;
                String title2 = (String) obj5;
                String title3 = (String) obj4;
                JSONObject draft = (JSONObject) obj3;
                String str3 = (String) obj2;
                String str4 = (String) obj;
                app.core.MailResponse apiResponse = (app.core.MailResponse) result;
                List list = FtMailActivity.SHARED_ITEMS;
                apiResponse.getClass();
                // A network failure without success queues the send through MailSync, so the mail
                // is kept for a later attempt instead of being lost.
                if (apiResponse.networkError && !apiResponse.success) {
                    AtomicBoolean running = MailSync.running;
                    context.getClass();
                    MailSync.enqueueOperation(context, "send", hashMap, Collections.emptyList(), arrayList, 0L, Collections.emptyList());
                    // If the activity is closing, finishing or destroyed, its own notice view
                    // cannot be used, so a Toast on the context shows the queued notice instead.
                    if (atomicBoolean.get() || ftMailActivity.isFinishing() || ftMailActivity.isDestroyed()) {
                        Toast.makeText(context, title2, Toast.LENGTH_LONG).show();
                    } else {
                        FtMailActivity.showNotice(ftMailActivity, title2, null, null, 14);
                        // While the activity is still alive, the queued mail counts as handled, so
                        // the compose view is closed as it would be after a success.
                        ftMailActivity.closeCompose(true);
                    }
                } else {
                    ArrayList arrayList3 = ftMailActivity.draftItems;
                    // The remaining cases are success, or failure without a network error. A
                    // closing activity only gets a Toast, and only on failure.
                    if (atomicBoolean.get() || ftMailActivity.isFinishing() || ftMailActivity.isDestroyed()) {
                        if (!apiResponse.success) {
                            if (!apiResponse.networkError) {
                                JSONObject jSONObject = apiResponse.body;
                                String optString = jSONObject != null ? jSONObject.optString("message") : null;
                                if (optString == null) {
                                    optString = "";
                                }
                                // org.json's optString returns the text "null" for a JSON null, so
                                // that value is treated as no message.
                                if (!optString.equals("null")) {
                                    str2 = optString;
                                }
                                // Example: a body of {"message":"null"} leaves str2 empty, which
                                // is blank, so the fallback text str4 is shown.
                                title3 = StringUtils.isBlank(str2) ? str4 : str2;
                            }
                            Toast.makeText(context, title3, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!apiResponse.success) {
                            ftMailActivity.showMessage(ftMailActivity.errorMessage(apiResponse));
                            // The draft item list is replaced by the snapshot taken before
                            // sending, and the draft fields are restored, so the user can retry
                            // without retyping.
                            arrayList3.clear();
                            arrayList3.addAll(arrayList);
                            ftMailActivity.restoreDraft(draft);
                        } else {
                            FtMailActivity.showNotice(ftMailActivity, str3, null, null, 10);
                            View view2 = ftMailActivity.listeSeite;
                            if (view2 == null) {
                                // listeSeite is set later than construction; reading it before
                                // then throws here.
                                Intrinsics.throwUninitializedPropertyAccessException("listeSeite");
                                throw null;
                            }
                            // 0 is View.VISIBLE, so the list is reloaded only while the list page
                            // is showing.
                            if (view2.getVisibility() == 0) {
                                ftMailActivity.refreshList();
                            }
                        }
                    }
                }
                return voidValue;
            case 1:
                FtMailActivity ftMailActivity2 = (FtMailActivity) obj6;
                TextView textView = (EditText) obj9;
                TextView textView2 = (EditText) obj8;
                MenuAnchor menuAnchor = (MenuAnchor) obj7;
                MenuAnchor menuAnchor2 = (MenuAnchor) obj5;
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) obj4;
                MenuAnchor menuAnchor3 = (MenuAnchor) obj2;
                MenuAnchor menuAnchor4 = (MenuAnchor) obj;
                LinearLayout linearLayout = (LinearLayout) obj3;
                app.core.MailResponse apiResponse2 = (app.core.MailResponse) result;
                List list2 = FtMailActivity.SHARED_ITEMS;
                apiResponse2.getClass();
                if (apiResponse2.success) {
                    String string = ftMailActivity2.getString(R.string.calendar_event_created_ft);
                    string.getClass();
                    ftMailActivity2.showMessage(string);
                    // Success resets the whole form: both text fields, both anchors and the
                    // checkbox, and then the labels; the rules list is loaded again.
                    textView.setText("");
                    textView2.setText("");
                    menuAnchor.value = "";
                    menuAnchor2.value = "";
                    materialCheckBox.setChecked(false);
                    FtMailActivity.updateDateLabels(menuAnchor3, ftMailActivity2, menuAnchor, menuAnchor4, menuAnchor2);
                    // The rules list (FtMailAction 3) is loaded again under the progress bar.
                    ftMailActivity2.runWithProgress(new FtMailAction(ftMailActivity2, 3), new MailSectionBuilder(linearLayout, ftMailActivity2, 0));
                } else {
                    // On failure the form keeps its input, so the user can correct it and save
                    // again.
                    ftMailActivity2.showMessage(ftMailActivity2.errorMessage(apiResponse2));
                }
                return voidValue;
            case 2:
                boolean z2 = false;
                EditText editText = (EditText) obj9;
                CheckBox checkBox = (CheckBox) obj8;
                ElapsedTime tagHolder = (ElapsedTime) obj7;
                ElapsedTime groupHolder = (ElapsedTime) obj6;
                Activity activity = (Activity) obj5;
                TextView errorText = (TextView) obj4;
                CreateMeetingAction callback = (CreateMeetingAction) obj2;
                EditText subTopic = (EditText) obj;
                EditText description = (EditText) obj3;
                ((AlertDialog) result).getClass();
                // Surrounding whitespace is removed, so a topic of only spaces reaches validation
                // as empty.
                String obj10 = StringsKt.trim(editText.getText().toString()).toString();
                // millis must be set before the dialog is confirmed; a null value throws when
                // unboxed below.
                Long l = tagHolder.millis;
                // For an all-day meeting, the start and end are each passed through startOfDay,
                // the start with mode 0 and the end with mode 1.
                if (checkBox.isChecked()) {
                    l = Long.valueOf(DialogHelper2.startOfDay(0, l.longValue()));
                }
                Long l2 = groupHolder.millis;
                if (checkBox.isChecked()) {
                    l2 = Long.valueOf(DialogHelper2.startOfDay(1, l2.longValue()));
                }
                RegexPattern jsonParser = FormatUtils.EMPTY_PARSER;
                // The ordinal chooses the outcome: 0 is valid input, 1 is a missing topic shown on
                // the field, and 2 and 3 each show a time error text under the form.
                int ordinal = FormatUtils.validate(obj10, l.longValue(), l2.longValue()).ordinal();
                if (ordinal == 0) {
                    callback.invoke(obj10, FormBuilders.textOf(subTopic), FormBuilders.textOf(description), l.longValue(), l2.longValue(), checkBox.isChecked());
                    z2 = true;
                } else if (ordinal == 1) {
                    editText.setError(activity.getString(R.string.topic_required_error));
                } else if (ordinal == 2) {
                    errorText.setText(activity.getString(2131960228));
                    errorText.setVisibility(View.VISIBLE);
                } else if (ordinal == 3) {
                    errorText.setText(activity.getString(2131960231));
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    // Any other ordinal throws, so a new error value cannot slip through silently.
                    ErrorThrower.throwNoWhenBranch();
                    return null;
                }
                // true only after the callback has received the trimmed topic, the subtopic, the
                // description, both times and the all-day flag.
                return Boolean.valueOf(z2);
            default:
                EditText editText2 = (EditText) obj9;
                ArrayList arrayList5 = (ArrayList) obj7;
                RadioGroup radioGroup = (RadioGroup) obj8;
                ElapsedTime errorMessageHolder = (ElapsedTime) obj6;
                ElapsedTime errorMessageHolder2 = (ElapsedTime) obj5;
                Activity activity2 = (Activity) obj4;
                TextView errorText2 = (TextView) obj2;
                SettingsHolder settingsHolder = (SettingsHolder) obj;
                EditText subTopic2 = (EditText) obj3;
                ((AlertDialog) result).getClass();
                String obj11 = StringsKt.trim(editText2.getText().toString()).toString();
                // Radio button ids are matched to list positions by subtracting one, so id 1
                // selects element 0. An id with no matching element, such as -1 when nothing is
                // checked, gives null, and false is returned with no message shown.
                Room radioOption = (Room) ListUtils2.getOrNull(radioGroup.getCheckedRadioButtonId() - 1, arrayList5);
                z2 = false;
                if (radioOption != null) {
                    Long l3 = errorMessageHolder.millis;
                    Long l4 = errorMessageHolder2.millis;
                    RegexPattern jsonParser2 = FormatUtils.EMPTY_PARSER;
                    // Only the title error from validate is used here; the two time rules are
                    // checked directly below.
                    if (FormatUtils.validate(obj11, l3.longValue(), l4.longValue()) == ScheduleError.TITLE) {
                        editText2.setError(activity2.getString(R.string.topic_required_error));
                        z2 = false;
                    } else if (errorMessageHolder2.millis <= errorMessageHolder.millis) {
                        errorText2.setText(activity2.getString(2131960228));
                        errorText2.setVisibility(View.VISIBLE);
                    } else if (errorMessageHolder2.millis - errorMessageHolder.millis > 43200000L) {
                        errorText2.setText(activity2.getString(R.string.the_maximum_duration_of_an_activity_is_12_hours));
                        errorText2.setVisibility(View.VISIBLE);
                    } else {
                        Integer num = radioOption.id;
                        String j = FormBuilders.textOf(subTopic2);
                        Long startTimestamp = l3;
                        Long endTimestamp = l4;
                        OrgActivity orgActivity = settingsHolder.activity;
                        int pageId = settingsHolder.pageId;
                        int roomId = num.intValue();
                        int requestCode = OrgActivity.REQUEST_CODE;
                        // The loading state is switched on before the request is posted, and
                        // OrgSectionRenderer (kind 19) receives the outcome.
                        orgActivity.showLoading(true);
                        OrgApiClient apiClient = orgActivity.client;
                        if (apiClient == null) {
                            // client is set later than construction; calling this before it is set
                            // throws here.
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        OrgSectionRenderer apiCallback = new OrgSectionRenderer(orgActivity, 19);
                        RegexPattern jsonParser3 = FormatUtils.EMPTY_PARSER;
                        // The start and end go out formatted by DateFormats.dateTimeFormat,
                        // together with the device's time zone id. all_day is always sent as "0"
                        // and location as an empty string.
                        apiClient.postMeetings(new Pair2[]{new Pair2("action", "event_create"), new Pair2("page_id", String.valueOf(pageId)), new Pair2("room_id", String.valueOf(roomId)), new Pair2("title", obj11), new Pair2("location", ""), new Pair2("description", j), new Pair2("start", DateFormats.dateTimeFormat.format(new java.util.Date(startTimestamp.longValue()))), new Pair2("end", DateFormats.dateTimeFormat.format(new java.util.Date(endTimestamp.longValue()))), new Pair2("all_day", "0"), new Pair2("tz", TimeZone.getDefault().getID())}, apiCallback);
                        // true here means only that the request was posted; the server's answer
                        // reaches OrgSectionRenderer.
                        z2 = true;
                    }
                }
                return Boolean.valueOf(z2);
        }
    }
}
