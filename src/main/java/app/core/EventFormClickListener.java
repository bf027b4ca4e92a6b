/*
 * Handles the confirm button of two different forms, chosen by which constructor built the
 * listener: the first saves edits to an event, the second schedules a live stream. Both trim and
 * validate the title and report a failed check through a message helper. Both then dim and disable
 * the pressed control, build an OkHttp form body from the inputs, and send it with a callback
 * object built with that control. The Object-typed fields hold different types in each form, and
 * onClick casts them back according to the selector.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventFormClickListener implements View.OnClickListener {
    /**
     * 0 means the event editor and 1 the live scheduler; only the constructors set it, each
     * filling the shared fields with its own types.
     */
    public final int HttpMethod2;
    public final Object categoryPager;
    public final EditText dialogCta;
    public final EditText eventDescriptionInput;
    public final KeyEvent.Callback eventLocationInput;
    public final ResultHolder2 facebookLink;
    public final Object inviteButton;
    public final Object searchField;
    public final Object selectedEvent;
    public final Object selectedMonth;
    public final Object selectedYear;
    public final Object websiteLink;

    /**
     * Event editor: editText is the title, editText2 the description and editText3 the location.
     * The ResultHolder2 holds the privacy value, the SerializableInt the category id, and the
     * LinkedHashMap maps feature keys to CheckBoxes.
     */
    public EventFormClickListener(EditText editText, Context context, EventDetailActivity eventDetailActivity, FtuiPill ftuiPill, EditText editText2, EditText editText3, EventDetail eventDetail, ResultHolder2 resultHolder2, SerializableInt serializableInt, LinkedHashMap linkedHashMap, Dialog dialog) {
        this.HttpMethod2 = 0;
        this.dialogCta = editText;
        this.selectedMonth = context;
        this.selectedYear = eventDetailActivity;
        this.inviteButton = ftuiPill;
        this.eventDescriptionInput = editText2;
        this.eventLocationInput = editText3;
        this.selectedEvent = eventDetail;
        this.facebookLink = resultHolder2;
        this.searchField = serializableInt;
        this.categoryPager = linkedHashMap;
        this.websiteLink = dialog;
    }

    @Override
    public final void onClick(View view) {
        String str;
        int i;
        switch (this.HttpMethod2) {
            case 0:
                EventDetailActivity eventDetailActivity = (EventDetailActivity) this.selectedYear;
                FtuiPill ftuiPill = (FtuiPill) this.inviteButton;
                EditText editText = (EditText) this.eventLocationInput;
                EventDetail eventDetail = (EventDetail) this.selectedEvent;
                SerializableInt serializableInt = (SerializableInt) this.searchField;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.categoryPager;
                Dialog dialog = (Dialog) this.websiteLink;
                int i2 = EventDetailActivity.STATE_IDLE;
                view.getClass();
                Context context = (Context) this.selectedMonth;
                SynchronizedLazy keContainer = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                // The title is trimmed before the emptiness check, so a whitespace-only title
                // counts as empty and no request is sent.
                String title = StringsKt.trim(this.dialogCta.getText().toString()).toString();
                if (title.length() == 0) {
                    String string = eventDetailActivity.getString(R.string.event_title_required);
                    string.getClass();
                    MessageBanner.showWarning(context, string);
                } else {
                    // The pill is disabled and dimmed before sending, then handed to
                    // ActivityCallbacks together with the dialog and context.
                    ftuiPill.setEnabled(false);
                    ftuiPill.setAlpha(0.6f);
                    EventDetailContext client = eventDetailActivity.apiClient;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int i3 = eventDetailActivity.eventId;
                    String j = JsonFieldReader.read(this.eventDescriptionInput);
                    String j2 = JsonFieldReader.read(editText);
                    String str2 = eventDetail.startTime;
                    String str3 = (String) this.facebookLink.value;
                    int i4 = serializableInt.value;
                    // Copies each CheckBox's checked state into a new LinkedHashMap sized by
                    // mapCapacity, keeping the original key order for the form fields.
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap<>(MapsKt.mapCapacity(linkedHashMap.size()));
                    for (Map.Entry entry : ((Set<Map.Entry>) linkedHashMap.entrySet())) {
                        linkedHashMap2.put(entry.getKey(), ((CheckBox) entry.getValue()).isChecked());
                    }
                    ActivityCallbacks callbacks = new ActivityCallbacks(eventDetailActivity, ftuiPill, dialog, context, 3);
                    // These checks throw NullPointerException for a null description, location or
                    // privacy value before any request is built.
                    j.getClass();
                    j2.getClass();
                    str3.getClass();
                    MultipartBody.Builder addFormDataPart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("event_id", String.valueOf(i3)).addFormDataPart("name", title).addFormDataPart("description", j).addFormDataPart("location", j2).addFormDataPart("start_time", str2).addFormDataPart("privacy", str3);
                    // category_id is sent only for a positive id; 0 or less sends no category.
                    if (i4 > 0) {
                        addFormDataPart.addFormDataPart("category_id", String.valueOf(i4));
                    }
                    for (Map.Entry entry : ((Set<Map.Entry>) linkedHashMap2.entrySet())) {
                        String str4 = (String) entry.getKey();
                        boolean booleanValue = (Boolean) entry.getValue();
                        List featureKeys = AccessibilityFeatures.FEATURE_KEYS;
                        str4.getClass();
                        // Each feature key becomes a field with an a11y_ prefix, e.g. step_free
                        // gives a11y_step_free, except sign_language, which maps to
                        // a11y_sign_lang. The value is "1" when the box was checked and "0"
                        // otherwise.
                        if (str4.equals("sign_language")) {
                            str = "a11y_sign_lang";
                        } else {
                            str = "a11y_".concat(str4);
                        }
                        addFormDataPart.addFormDataPart(str, booleanValue ? "1" : "0");
                    }
                    // POSTs the multipart form to the event update action with client.activity and
                    // client.text; the response goes through LambdaDispatcher2 to the callbacks.
                    ApiHelpers.sendRequest(client.activity, "https://app.example/ajax/api_event.php?action=update", client.text, "POST", addFormDataPart.build(), true, new LambdaDispatcher2(23, callbacks));
                }
                break;
            default:
                Activity activity2 = (Activity) this.eventLocationInput;
                Calendar calendar = (Calendar) this.selectedMonth;
                String str5 = "1";
                ResultHolder2 resultHolder22 = (ResultHolder2) this.selectedYear;
                BooleanHolder booleanHolder = (BooleanHolder) this.inviteButton;
                BooleanHolder booleanHolder2 = (BooleanHolder) this.selectedEvent;
                StreamInfo liveStream = (StreamInfo) this.searchField;
                TaggedHolder taggedHolder = (TaggedHolder) this.categoryPager;
                Action onScheduled = (Action) this.websiteLink;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                Editable text2 = this.dialogCta.getText();
                // A null Editable is treated as an empty title, which then fails the blank check.
                String title2 = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
                if (title2 == null) {
                    title2 = "";
                }
                if (StringUtils.isBlank(title2)) {
                    i = R.string.live_schedule_title_required;
                } else {
                    // Example with now at N ms: N + 60000 is rejected as past, N + 120000 is
                    // accepted, and anything after N + 7776000000 is rejected as too far.
                    long timeInMillis = calendar.getTimeInMillis();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The scheduled time must lie between 2 minutes and 90 days from now
                    if (timeInMillis < currentTimeMillis + 120000) {
                        i = R.string.live_schedule_time_past;
                    } else if (timeInMillis > currentTimeMillis + 7776000000L) {
                        i = R.string.live_schedule_time_far;
                    } else {
                        Editable text3 = this.eventDescriptionInput.getText();
                        String description = text3 != null ? StringsKt.trim(text3.toString()).toString() : null;
                        if (description == null) {
                            description = "";
                        }
                        // Title, description and category are capped at 200, 1000 and 50
                        // characters; a blank category is sent as Allgemein.
                        FormBody.Builder builder = new FormBody.Builder().add("title", StringsKt.take(title2, 200)).add("description", StringsKt.take(description, 1000));
                        String category = StringsKt.take((String) this.facebookLink.value, 50);
                        FormBody.Builder add = builder.add("category", StringUtils.isBlank(category) ? "Allgemein" : category).add("visibility", (String) resultHolder22.value);
                        FormBody.Builder add2 = add.add("record", booleanHolder.value ? "1" : "0");
                        // scheduled_at is in whole seconds, and the division drops the
                        // milliseconds: 1234567890 ms becomes 1234567.
                        FormBody.Builder add3 = add2.add("is_mature", !booleanHolder2.value ? "0" : str5).add("scheduled_at", String.valueOf(timeInMillis / 1000));
                        // stream_id is sent only for an existing stream with a positive id.
                        if (liveStream != null && liveStream.id > 0) {
                            add3.add("stream_id", String.valueOf(liveStream.id));
                        }
                        FormBody build = add3.build();
                        view.setEnabled(false);
                        view.setAlpha(0.6f);
                        Handler handler = ScheduleDialogs.mainHandler;
                        ScheduleDialogs.postScheduleRequest(activity2, "schedule", build, new LiveShareHandler(view, activity2, liveStream, taggedHolder, onScheduled, title2, timeInMillis));
                        return;
                    }
                }
                // Reached only when a check fails; i then holds the string resource of that check,
                // while the success path returned above.
                ViewUtils.showMessage(activity2, i, activity2);
                return;
        }
    }

    /**
     * Live scheduler: editText is the title and editText2 the description. The first ResultHolder2
     * is the category and the second the visibility, and the two BooleanHolders are the record and
     * mature flags.
     */
    public EventFormClickListener(EditText editText, Activity activity, Calendar calendar, EditText editText2, ResultHolder2 resultHolder2, ResultHolder2 resultHolder22, BooleanHolder booleanHolder, BooleanHolder booleanHolder2, StreamInfo streamInfo, TaggedHolder taggedHolder, Action action) {
        this.HttpMethod2 = 1;
        this.dialogCta = editText;
        this.eventLocationInput = activity;
        this.selectedMonth = calendar;
        this.eventDescriptionInput = editText2;
        this.facebookLink = resultHolder2;
        this.selectedYear = resultHolder22;
        this.inviteButton = booleanHolder;
        this.selectedEvent = booleanHolder2;
        this.searchField = streamInfo;
        this.categoryPager = taggedHolder;
        this.websiteLink = action;
    }
}
