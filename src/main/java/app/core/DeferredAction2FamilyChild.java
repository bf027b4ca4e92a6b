package app.core;

import org.json.JSONObject;

import me.velrator.friendstime.FamilyActivity;

/**
 * Case 24 of DeferredAction2.invoke(), moved out unchanged (the slots passed in as field, data, msg).
 * It was written for another version of FamilyActivity (a child dialog through FamilyAction, which
 * exists nowhere; FamilyActivity has no such dialog); nothing in the tree creates that kind. Left out
 * of the build.
 */
final class DeferredAction2FamilyChild {
    private DeferredAction2FamilyChild() {
    }

    static Object confirmChildAction(Object field, Object data, Object msg) {
        {
           FamilyActivity activity = (FamilyActivity) field;
           JSONObject payload = (JSONObject) data;
           JSONObject m = (JSONObject) msg;
           int childId = payload.optInt("id");
           String name = m.optString("name");
           String title = activity.getString(2131962971);
           String body = activity.getString(2131962972);
           String actionLabel = activity.getString(2131962989);
           FamilyAction action = new FamilyAction(activity, childId, 1);
           FileTransferUtils.showChoiceDialog(
              activity,
              title,
              name,
              null,
              body,
              KtUtils.listOf(new Tuple2(actionLabel, action)),
              activity.getString(2131962975),
              new FamilyAction(activity, childId, 2),
              904
           );
           return UnitValue.INSTANCE;
        }
    }
}
