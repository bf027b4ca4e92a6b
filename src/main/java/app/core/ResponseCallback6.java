/*
 * Response handler that copies the JSON of a successful JsonOkResult into a shared ResultHolder2
 * and then runs onDone. Both mode values run the same code.
 */
package app.core;

import me.velrator.friendstime.AdminDashboardActivity;

import org.json.JSONObject;

public final class ResponseCallback6 implements ValueTransform {
  public final int mode;
  public final ResultHolder2 result;
  public final Action onDone;

  public ResponseCallback6(ResultHolder2 resultHolder2, Action actionThunk2, int i) {
      this.mode = i;
      this.result = resultHolder2;
      this.onDone = actionThunk2;
  }

  @Override
  public final Object invoke(Object obj) {
      UnitValue unitValue = UnitValue.INSTANCE;
      Action actionThunk2 = this.onDone;
      ResultHolder2 resultHolder2 = this.result;
      FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
      switch (mode) {
          case 0:
              // A null response throws NullPointerException here, and then onDone does not run.
              feedBaseEntity.getClass();
              // Only a JsonOkResult whose json has "success" or "ok" set to true replaces
              // result.value; any other result leaves the previous value in place.
              if (feedBaseEntity instanceof JsonOkResult) {
                  JsonOkResult jsonOkResult = (JsonOkResult) feedBaseEntity;
                  JSONObject jSONObject = jsonOkResult.json;
                  if (jSONObject.optBoolean("success", false) || jSONObject.optBoolean("ok", false)) {
                      resultHolder2.value = jsonOkResult.json;
                  }
              }
              // onDone runs after every response that gets this far, whether or not a value was
              // stored, so it cannot assume result.value changed.
              actionThunk2.invoke();
              return unitValue;
          default:
              feedBaseEntity.getClass();
              if (feedBaseEntity instanceof JsonOkResult) {
                  JsonOkResult jsonOkResult2 = (JsonOkResult) feedBaseEntity;
                  JSONObject jSONObject2 = jsonOkResult2.json;
                  if (jSONObject2.optBoolean("success", false) || jSONObject2.optBoolean("ok", false)) {
                      resultHolder2.value = jsonOkResult2.json;
                  }
              }
              actionThunk2.invoke();
              return unitValue;
      }
  }
}
