package app.core;

import java.util.TimeZone;

import me.velrator.friendstime.OrgActivity;

/**
 * Arguments arrive as title, location, description, start ms, end ms and all-day flag. Unboxing a
 * null obj4, obj5 or obj6 throws NullPointerException.
 */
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
        long startMs = (Long) obj4;
        long endMs = (Long) obj5;
        boolean allDay = (Boolean) obj6;
        // The null checks run before setLoading(true), so a rejected argument never turns loading
        // on.
        title.getClass();
        location.getClass();
        description.getClass();
        OrgActivity orgActivity = this.activity;
        orgActivity.setLoading(true);
        OrgApiClient orgApiClient = orgActivity.client;
        if (orgApiClient == null) {
            nn2.r0("client");
            throw null;
        }
        OrgSectionRenderer orgSectionRenderer = new OrgSectionRenderer(orgActivity, 1);
        FormParam pair = new FormParam("action", "event_create");
        FormParam pair2 = new FormParam("page_id", String.valueOf(this.pageId));
        FormParam pair3 = new FormParam("title", title);
        FormParam pair4 = new FormParam("location", location);
        FormParam pair5 = new FormParam("description", description);
        // start and end are sent as text produced by DateFormats.formatTimestamp, not as raw
        // milliseconds.
        FormParam pair6 = new FormParam("start", DateFormats.formatTimestamp(startMs));
        FormParam pair7 = new FormParam("end", DateFormats.formatTimestamp(endMs));
        FormParam pair8 = new FormParam("all_day", allDay ? "1" : "0");
        // The device's default zone id, such as "Europe/Berlin", goes along with start and end.
        FormParam pair9 = new FormParam("tz", TimeZone.getDefault().getID());
        FormParam[] params = new FormParam[]{pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9};
        orgApiClient.post("https://app.example/ajax/api_org_meetings.php", OrgApiClient.buildForm(params), orgSectionRenderer);
        return UnitValue.INSTANCE;
    }
}
