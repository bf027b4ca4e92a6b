/*
 * Two-argument result callback for organisation meeting requests. It takes an ApiResponse3 plus a
 * payload whose type depends on the mode (Ticket, String, List or Meeting) and hands both,
 * together with the activity, to an ActionLambda2 that runs through runOnUi. invoke returns
 * UnitValue at once, so the caller never waits for the UI work.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.OrgMeetingActivity;

public final class OrgMeetingCallback implements ResultCallback4 {
    /**
     * Selects the payload type: 0 Ticket, 1 String, 2 List, any other value Meeting; a mismatched
     * payload throws ClassCastException.
     */
    public final int mode;
    public final OrgMeetingActivity activity;

    public OrgMeetingCallback(OrgMeetingActivity orgMeetingActivity, int i) {
        this.mode = i;
        this.activity = orgMeetingActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        OrgMeetingActivity orgMeetingActivity = this.activity;
        // The first argument is cast before the switch, so it must be an ApiResponse3 in every
        // mode.
        ApiResponse3 apiResponse = (ApiResponse3) obj;
        switch (i) {
            case 0:
                Ticket ticket = (Ticket) obj2;
                int i2 = OrgMeetingActivity.UNSET_VALUE;
                // getClass acts as a null check: a null response throws NullPointerException here,
                // before anything is posted to the UI thread.
                apiResponse.getClass();
                orgMeetingActivity.runOnUi(new ActionLambda2(ticket, orgMeetingActivity, apiResponse, 24));
                return unitValue;
            case 1:
                String str = (String) obj2;
                int i3 = OrgMeetingActivity.UNSET_VALUE;
                apiResponse.getClass();
                // Unlike the other modes, the String case uses the ActionLambda2 constructor
                // without a trailing int.
                orgMeetingActivity.runOnUi(new ActionLambda2(str, orgMeetingActivity, apiResponse));
                return unitValue;
            case 2:
                List list = (List) obj2;
                int i4 = OrgMeetingActivity.UNSET_VALUE;
                apiResponse.getClass();
                orgMeetingActivity.runOnUi(new ActionLambda2(list, orgMeetingActivity, apiResponse, 22));
                return unitValue;
            default:
                Meeting meeting = (Meeting) obj2;
                int i5 = OrgMeetingActivity.UNSET_VALUE;
                apiResponse.getClass();
                // Here the activity comes before the payload in the argument order, unlike cases 0
                // and 2.
                orgMeetingActivity.runOnUi(new ActionLambda2((Object) orgMeetingActivity, (Object) meeting, (Object) apiResponse, 19));
                return unitValue;
        }
    }
}
