/*
 * Takes six untyped arguments from a meeting form, casts them to title, location, description,
 * start and end in milliseconds, and an all-day flag, and posts an event_create form to the
 * organisation meetings endpoint through the activity's API client. The activity enters its
 * loading state first, and the response is handed to an OrgSectionRenderer built on that activity
 * with argument 1.
 */
package app.core;

import java.util.TimeZone;

import me.velrator.friendstime.OrgActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CreateMeetingAction implements SixArgFunction {
    public final OrgActivity activity;
    public final int pageId;

    public CreateMeetingAction(OrgActivity orgActivity, int i) {
        this.activity = orgActivity;
        this.pageId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        String title = (String) obj;
        String location = (String) obj2;
        String description = (String) obj3;
        // Unboxing throws if obj4, obj5 or obj6 is null, and the casts throw if any argument has a
        // different type.
        long startMs = (Long) obj4;
        long endMs = (Long) obj5;
        boolean allDay = (Boolean) obj6;
        title.getClass();
        location.getClass();
        description.getClass();
        OrgActivity orgActivity = this.activity;
        orgActivity.setLoading(true);
        OrgApiClient orgApiClient = orgActivity.client;
        // client is a late-initialised property, so if it is unset the Kotlin intrinsic throws and
        // the throw null after it is never reached.
        if (orgApiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        OrgSectionRenderer orgSectionRenderer = new OrgSectionRenderer(orgActivity, 1);
        Pair2 pair = new Pair2("action", "event_create");
        Pair2 pair2 = new Pair2("page_id", String.valueOf(this.pageId));
        Pair2 pair3 = new Pair2("title", title);
        Pair2 pair4 = new Pair2("location", location);
        Pair2 pair5 = new Pair2("description", description);
        // start and end are sent as "yyyy-MM-dd HH:mm:ss" text (DateFormats.dateTimeFormat), not as raw
        // milliseconds.
        Pair2 pair6 = new Pair2("start", DateFormats.dateTimeFormat.format(new java.util.Date(startMs)));
        Pair2 pair7 = new Pair2("end", DateFormats.dateTimeFormat.format(new java.util.Date(endMs)));
        // The all-day flag is sent as the text 1 or 0, not true or false.
        Pair2 pair8 = new Pair2("all_day", allDay ? "1" : "0");
        // tz carries the device's default time zone ID, such as Europe/Berlin, next to the
        // formatted start and end.
        Pair2 pair9 = new Pair2("tz", TimeZone.getDefault().getID());
        Pair2[] params = new Pair2[]{pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9};
        orgApiClient.post("https://app.example/ajax/api_org_meetings.php", OrgApiClient.buildForm(params), orgSectionRenderer);
        // Returns the Unit singleton, so the outcome of the request reaches only the renderer and
        // never the caller.
        return UnitValue.INSTANCE;
    }
}
