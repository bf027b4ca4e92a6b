/*
 * Packs the arguments for one of three deferred actions into shared untyped fields, and the
 * constructor that ran decides which action that is. invoke casts the fields back according to the
 * mode and always returns the unit value. Mode 0 forwards a chat send to the activity. Mode 1
 * counts down a shared counter and fires its callback at most once. Mode 2 saves a preference,
 * then rebuilds a settings layout.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import me.velrator.friendstime.ChatActivity;

public final class DeferredAction7 implements Function0 {
  public final int mode;
  /**
   * The four slots hold different types in each mode. Each constructor's assignments decide what
   * invoke casts them back to, so swapping slots in a constructor breaks the casts.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final boolean flag;
  public final Function0 callback;

  /** mode 0 */
  public DeferredAction7(DeferredAction6 deferredAction6, ReplyOptions replyOptions, Function0 function0, String stringLike, ChatActivity chatActivity, boolean flag) {
    mode = 0;
    first = chatActivity;
    second = stringLike;
    third = replyOptions;
    fourth = deferredAction6;
    this.flag = flag;
    callback = function0;
  }

  /** mode 1 */
  public DeferredAction7(
      SerializableInt serializableInt,
      BooleanHolder booleanHolder,
      boolean flag,
      BooleanHolder booleanHolder2,
      Context context,
      Function0 function0) {
    mode = 1;
    first = serializableInt;
    second = booleanHolder;
    this.flag = flag;
    third = booleanHolder2;
    fourth = context;
    callback = function0;
  }

  /** mode 2 */
  public DeferredAction7(PlacesStore placesStore, boolean flag, Function0 function0, LinearLayout linearLayout, Activity activity, LiveLocPrefs liveLocPrefs) {
    mode = 2;
    first = placesStore;
    this.flag = flag;
    callback = function0;
    second = linearLayout;
    third = activity;
    fourth = liveLocPrefs;
  }

  @Override
  public Object invoke() {
    UnitValue unitValue = UnitValue.INSTANCE;
    switch (mode) {
      // A null callback reaches sendWithClient as null; otherwise it is adapted to an Action that
      // calls it.
      case 0:
        ((ChatActivity) first).sendWithClient(
            (String) second,
            ReplyOptions.copyWith((ReplyOptions) third, 15),
            (DeferredAction6) fourth,
            flag,
            callback == null ? null : (Action) callback::invoke);
        return unitValue;
      case 1:
        {
          SerializableInt remaining = (SerializableInt) first;
          BooleanHolder done = (BooleanHolder) second;
          BooleanHolder shouldNotify = (BooleanHolder) third;
          // runs the callback once, when the last pending call arrives
          if (--remaining.value <= 0 && !done.value) {
            // done is set before the callback runs, so a later call cannot fire it again. Example:
            // with remaining at 2, the first call leaves 1 and does nothing, the second reaches 0
            // and fires, and a third drops to -1 but finds done already true.
            done.value = true;
            if (flag && shouldNotify.value) {
              LiveLocationManager.showInterruptedNotification((Context) fourth);
            }
            try {
              // Exceptions from the callback are swallowed, so the call that finished the count
              // still returns normally.
              callback.invoke();
            } catch (Throwable ignored) {
            }
          }
          return unitValue;
        }
      default:
        ((PlacesStore) first).prefs.edit().putBoolean("city_only", !flag).apply();
        if (callback != null) {
          callback.invoke();
        }
        // The settings are rebuilt with the same callback, which has already run once just above
        // if it is non-null.
        SettingsBuilder.populateSettings(
            (LinearLayout) second,
            (Activity) third,
            (LiveLocPrefs) fourth,
            callback == null ? null : (Action) callback::invoke);
        return unitValue;
    }
  }
}
