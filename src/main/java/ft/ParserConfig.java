/*
 * Drives live location cards: per-user location states, poll intervals and request bookkeeping sit
 * in shared static collections with no locking, and each card view is filled from them. tick walks
 * the weakly held card views, drops collected ones, rebinds every visible card, schedules its next
 * run one second later on the main handler, and asks the server for a fresh location once
 * shouldRequest finds the poll interval has passed. bindCard builds status text through
 * describeStatus and transportLabel, styles chips, puts an SOS frame around the card and adds or
 * removes an SOS banner at the top of the host activity. Avatars for map markers come from Coil,
 * with a small in-memory cache, a one-minute pause after a failure, and a capped list of waiting
 * callbacks per URL.
 */
package ft;

import app.core.*;
import app.ui.AppUtils2;
import app.core.AppUtils6;
import app.core.ArrayUtils;
import app.core.BitmapCacheAction;
import app.core.DialogFactory;
import app.core.DispatchClickListener;
import app.core.HashUtils;
import app.core.ImageCacheTarget;
import app.core.LiveLocationApi;
import app.core.LiveLocationClickListener;
import app.core.LiveLocationManager;
import app.core.MapLinkClickListener;
import app.core.MapStylePrefs;
import app.core.Pair2;
import app.core.PeriodicTask;
import app.core.RegexPattern;
import app.core.SerializableInt;
import app.core.TaskRunnable11;
import app.core.ValueTransform;
import app.core.ViewUtils;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.SignalSocket;
import app.core.TextConcat;
import app.core.ValueTriple;
import app.core.LocationMapHelper;
import app.core.BaseOptions;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ParserConfig {
   /**
    * Matches a whole marker text of the form "[LIVELOC:" followed by one to nine digits and "]",
    * capturing the digits as group one.
    */
   public static final RegexPattern livelocPattern = new RegexPattern("^\\[LIVELOC:(\\d{1,9})]$");
   /**
    * Latest known state per user id; bindCard and tick read it, and a missing entry makes the card
    * show a waiting hint instead of a location.
    */
   public static final HashMap<Integer, LocationState> locationsByUser = new HashMap<>();
   /**
    * Per-user poll base; shouldRequest multiplies it by 3000 ms, and zero or absent means the
    * socket-derived interval is used.
    */
   public static final HashMap<Integer, Integer> pollIntervals = new HashMap<>();
   /**
    * Ids with a location fetch in flight; requestLocation only fetches when adding the id
    * succeeds, so a second call while pending does nothing.
    */
   public static final HashSet<Integer> pendingRequests = new HashSet<>();
   /**
    * Elapsed-realtime stamp of the last fetch per id; refreshUserView removes an entry so the next
    * poll check passes at once.
    */
   public static final HashMap<Integer, Long> lastRequestTimes = new HashMap<>();
   /**
    * Card views held weakly so detached cards can be collected; tick prunes cleared references,
    * and each view's plain tag is its user id.
    */
   public static final ArrayList<WeakReference<View>> boundViews = new ArrayList<>();
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Runnable that tick posts with a one-second delay while a visible card still needs updates.
    */
   public static final PeriodicTask tickRunnable = new PeriodicTask(4);
   /**
    * Set when tickRunnable is posted; while it stays true, tick will not post it again.
    */
   public static boolean tickScheduled;
   /**
    * Decoded circular avatar bitmaps by URL, limited to eight entries by clearing the whole map
    * when full.
    */
   public static final HashMap<String, Bitmap> avatarCache = new HashMap<>();
   /**
    * Callbacks waiting on an avatar download, keyed by URL; the presence of a list marks the
    * download as in flight.
    */
   public static final HashMap<String, ArrayList<ValueTransform>> pendingAvatars = new HashMap<>();
   /**
    * Elapsed-realtime time of the last failed download per URL, used to hold back retries for 60
    * seconds.
    */
   public static final HashMap<String, Long> avatarFailTimes = new HashMap<>();
   /**
    * User ids whose SOS banner was dismissed; bindCard builds no banner for them.
    */
   public static final HashSet<Integer> sosDismissed = new HashSet<>();
   /**
    * User ids whose SOS banner has already posted its one-time announcement runnable.
    */
   public static final HashSet<Integer> sosShown = new HashSet<>();
   /**
    * Sentinel saved in a card's tag when the card had no background, so a saved "nothing" can be
    * told apart from no saved value at all.
    */
   public static final Object placeholderTag = new Object();
   /**
    * Map style preferences, created on the first map bind and reused for all cards after that.
    */
   public static MapStylePrefs mapPrefs;

   /**
    * Unwraps a context through ContextWrapper base contexts, at most eight levels, and returns the
    * first Activity found only if it is neither finishing nor destroyed; a dead activity stops the
    * search and yields null, as does a chain with no activity or a null context.
    */
   public static Activity findActivity(Context context) {
      int depth = 0;
      while (context != null && depth++ < 8) {
         if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               return activity;
            }
            break;
         }
         // A context that is not a wrapper ends the chain here, since it has no base context to
         // unwrap.
         context = context instanceof ContextWrapper ? ((ContextWrapper)context).getBaseContext() : null;
      }
      return null;
   }

   public static Bitmap loadAvatar(final Context context, final String url, ValueTransform onLoaded) {
      if (StringsKt.startsWith(url, "https://", false)) {
         Bitmap cached = avatarCache.get(url);
         if (cached != null) {
            return cached;
         }

         // Failed downloads are not retried for a minute
         final Long failedAt = avatarFailTimes.get(url);
         if (failedAt != null && SystemClock.elapsedRealtime() - failedAt < 60000L) {
            return null;
         }

         // Only the first caller for a URL creates the waiter list and starts the download; later
         // callers join the list while it holds fewer than eight callbacks, and further ones are
         // dropped.
         ArrayList<ValueTransform> waiters = pendingAvatars.get(url);
         if (waiters == null) {
            pendingAvatars.put(url, CollectionsKt.arrayListOf(new ValueTransform[]{onLoaded}));
            Context appContext = context.getApplicationContext();
            float density = appContext.getResources().getDisplayMetrics().density;
            // Target size is 48 dp in pixels, passed to coerceInt with the bounds 48 and 256; at
            // density 2.0 the raw value is 96.
            int size = AppUtils6.coerceInt((int)(48.0F * density), 48, 256);

            try {
               coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(appContext);
               request.data(url);
               request.size(size, size);
               // Hardware bitmaps are disabled and the result is cropped to a circle before
               // ImageCacheTarget receives it.
               request.allowHardware(false);
               request.transformations(new coil.transform.CircleCropTransformation());
               request.target(new ImageCacheTarget(url, url));
               coil.Coil.imageLoader(appContext).enqueue(request.build());
            } catch (Throwable e) {
               // If building or enqueueing the request throws, the URL is treated as a failed
               // download at once, so the pending entry is cleared and the retry pause begins.
               onAvatarLoaded(url, null);
            }
         } else if (waiters.size() < 8) {
            waiters.add(onLoaded);
         }
      }

      return null;
   }

   /**
    * Completes an avatar download: removes the waiter list, then on success caches the bitmap and
    * posts the waiters to the main thread; on failure it records the failure time and the waiters
    * are dropped without being called.
    */
   public static void onAvatarLoaded(String url, Bitmap bitmap) {
      ArrayList<ValueTransform> callbacks = pendingAvatars.remove(url);
      if (bitmap == null) {
         avatarFailTimes.put(url, SystemClock.elapsedRealtime());
         // Keeps the failure map small by wiping it once it passes 50 entries, which also ends the
         // retry pause for every URL in it.
         if (avatarFailTimes.size() > 50) {
            avatarFailTimes.clear();
         }
      } else {
         // Clearing at eight entries before the put keeps the cache at eight bitmaps or fewer, at
         // the cost of dropping all earlier avatars at once.
         if (avatarCache.size() >= 8) {
            avatarCache.clear();
         }

         avatarCache.put(url, bitmap);
         avatarFailTimes.remove(url);
         if (callbacks != null) {
            // All waiters are handed over in one runnable together with the bitmap, so they run on
            // the main looper no matter which thread delivered the result.
            mainHandler.post(new TaskRunnable11(callbacks, bitmap, 5));
         }
      }
   }

   /**
    * Builds the status line and optional detail line for a state at nowMs. An inactive share, or
    * one with a positive expiry and no time left, yields only an ended message with a null detail.
    * Otherwise the status depends on pause, viewer, lock error and age of the fix, and the detail
    * gives the remaining share time.
    */
   public static Pair2<String, String> describeStatus(Context context, LocationState state, long nowMs) {
      int battery = state.battery;
      boolean coarse = state.coarse;
      int accu = state.accuracyM;
      String lockErr = state.lockErr;
      long remaining = state.computeRemainingSeconds(nowMs);
      // An expiresTs of zero or less means the share has no end time, so only the active flag can
      // end it.
      boolean expired = !state.active || state.expiresTs > 0L && remaining <= 0L;
      String statusLine;
      String detailLine;
      if (expired) {
         statusLine = context.getString(2131964199);
         detailLine = null;
      } else {
         long etaSeconds = state.computeEtaSeconds(nowMs);
         // Age of the fetched data in seconds; a negative age, for example after a clock step,
         // counts as zero.
         long elapsed = (nowMs - state.fetchedAtMs) / 1000L;
         // Example: etaSeconds 400 fetched 50 s ago gives an effective age of 350, while a fetch
         // 200 s ago gives 200.
         long effectiveEta = etaSeconds - (elapsed < 0L ? 0L : elapsed);
         if (effectiveEta < 0L) {
            effectiveEta = 0L;
         }

         String label;
         // Paused, or a sender whose id is in the service's viewer set, share the same label and
         // skip all lock and age checks.
         if (state.paused) {
            label = context.getString(2131964007);
         } else if (state.isSender && LiveLocationService.viewerIds.contains(state.id)) {
            label = context.getString(2131964007);
         } else if (lockErr.equals("locked")) {
            label = context.getString(2131963991);
         } else if (!lockErr.equals("stale") && !lockErr.equals("missing")) {
            if (lockErr.length() > 0) {
               label = context.getString(2131964277);
            } else if (etaSeconds < 0L) {
               label = context.getString(2131964229);
            } else if (etaSeconds < 60L) {
               StringBuilder builder = new StringBuilder(context.getString(2131963975, Integer.valueOf((int)etaSeconds)));
               if (coarse) {
                  builder.append(" \u00b7 ").append(context.getString(2131963985));
               } else if (accu > 0) {
                  builder.append(" \u00b7 ").append(context.getString(2131963974, Integer.valueOf(accu)));
               }

               if (!coarse && accu > 500) {
                  builder.append(" \u00b7 ").append(context.getString(2131958466));
               }

               int id = 0;
               String src = state.source;
               // Switches on the string's hash and then checks equals, so only the exact source
               // "ft", "ps", "gps" or "net" adds a label; any other source adds none.
               switch (src.hashCode()) {
                  case 3278:
                     if (src.equals("ft")) {
                        id = 2131955465;
                     }
                     break;
                  case 3587:
                     if (src.equals("ps")) {
                        id = 2131955466;
                     }
                     break;
                  case 102570:
                     if (src.equals("gps")) {
                        id = 2131964014;
                     }
                     break;
                  case 108957:
                     if (src.equals("net")) {
                        // Network fixes with accuracy from 1 to 20 m get a different label than
                        // coarser or unknown network fixes.
                        id = 1 <= accu && accu < 21 ? 2131955467 : 2131964015;
                     }
               }

               if (id != 0) {
                  builder.append(" \u00b7 ").append(context.getString(id));
               }

               // Battery is shown only from 0 to 100; negative values mean unknown and are left
               // out.
               if (battery >= 0 && battery < 101) {
                  builder.append(" \u00b7 ").append(context.getString(2131963977, battery));
               }

               label = builder.toString();
            } else if (effectiveEta >= 300L && etaSeconds < 3600L) {
               label = context.getString(2131964004, (int)((etaSeconds + 59L) / 60L));
            } else if (etaSeconds >= 3600L && effectiveEta >= 300L) {
               label = context.getString(2131964005, (int)(etaSeconds / 3600L));
            } else {
               label = context.getString(2131964227, (int)(etaSeconds / 60L));
            }
         } else {
            label = context.getString(2131963990);
         }

         statusLine = label;
         // A negative remaining time, which this branch can reach only when there is no expiry,
         // gets a fixed detail text instead of a countdown.
         if (remaining < 0L) {
            detailLine = context.getString(2131964203);
         } else if (remaining < 3600L) {
            // Under an hour the countdown is in minutes rounded up, so 3599 s shows 60 and 1 s
            // shows 1.
            detailLine = context.getString(2131964202, (int)((remaining + 59L) / 60L));
         } else {
            // From an hour on it is hours and minutes: 5400 s gives h = 1, m = 30.
            int h = (int)(remaining / 3600L);
            int m = (int)(remaining % 3600L / 60L);
            detailLine = context.getString(2131964201, h, m);
         }
      }

      return new Pair2<>(statusLine, detailLine);
   }

   /**
    * Decides whether the poll interval for a user has passed since the last fetch. A user with no
    * recorded fetch has a last time of 0, so the check passes as long as elapsed realtime exceeds
    * the interval.
    */
   public static boolean shouldRequest(int id, long nowMs) {
      Integer taktBase = pollIntervals.get(id);
      int base = taktBase != null ? taktBase : 0;
      long interval;
      if (base == 0) {
         try {
            // With no per-user base the interval comes from the socket's takt with 5000 and 10000
            // ms; if that call throws, 5000 ms is used.
            interval = SignalSocket.INSTANCE.takt(5000L, 10000L);
         } catch (Throwable e) {
            interval = 5000L;
         }
      } else {
         // A base of 4 gives 12000 ms; a base of 15 would give 45000 ms and is capped at 30000 ms.
         interval = base * 3000L;
         if (interval > 30000L) {
            interval = 30000L;
         }
      }

      long lastAt = lastRequestTimes.get(id) != null ? lastRequestTimes.get(id) : 0L;
      return nowMs - lastAt >= interval;
   }

   /**
    * Starts a fetch only for positive ids not already pending, stamps the time first so
    * shouldRequest waits a full interval, and hands the result to a BitmapCacheAction built with
    * the id.
    */
   public static void requestLocation(int id, Context context) {
      if (id > 0 && pendingRequests.add(id)) {
         lastRequestTimes.put(id, SystemClock.elapsedRealtime());
         LiveLocationApi apiClient = LiveLocationApi.INSTANCE;
         Context appCtx = context.getApplicationContext();
         apiClient.fetchLiveLocation(appCtx, id, -1L, new BitmapCacheAction(id, 3));
      }
   }

   /**
    * Shows the formatted coordinates, then either the distance to the state's destination when
    * both destination values are numbers, or the distance from the device's last known location;
    * with neither it shows coordinates alone.
    */
   public static String describeDistance(Context context, LocationState state) {
      StringBuilder builder = new StringBuilder(AppUtils6.formatCoordinates(context, state.lat, state.lng));
      double dstLat = state.dstLat;
      double dstLng = state.dstLng;
      if (!Double.isNaN(dstLat) && !Double.isNaN(dstLng)) {
         builder.append(" \u00b7 ");
         String dst = AppUtils6.formatDistance(
            AppUtils2.haversineDistance(state.lat, state.lng, dstLat, dstLng));
         builder.append(context.getString(2131965610, dst));
      } else {
         double[] lastLoc = AppUtils6.lastKnownLocation(context);
         if (lastLoc != null) {
            builder.append(" \u00b7 ");
            String distance = AppUtils6.formatDistance(
               AppUtils2.haversineDistance(lastLoc[0], lastLoc[1], state.lat, state.lng));
            builder.append(context.getString(2131965609, distance));
         }
      }

      return builder.toString();
   }

   /**
    * Maps a transport mode to an emoji glyph and localized name; an unknown mode yields an empty
    * string, which callers use to skip the line.
    */
   public static String transportLabel(Context context, int speedKmh, String mode) {
      String modeText;
      String modeName;
      switch (mode) {
         case "car":
            modeName = context.getString(2131958456);
            modeText = "\ud83d\ude97";
            break;
         case "run":
            modeName = context.getString(2131958458);
            modeText = "\ud83c\udfc3";
            break;
         case "bike":
            modeName = context.getString(2131958455);
            modeText = "\ud83d\udeb4";
            break;
         case "walk":
            modeName = context.getString(2131958461);
            modeText = "\ud83d\udeb6";
            break;
         case "still":
            modeName = context.getString(2131958459);
            modeText = "\ud83d\udccd";
            break;
         case "train":
            modeName = context.getString(2131958460);
            modeText = "\ud83d\ude86";
            break;
         default:
            return "";
      }

      // Speed is appended only from 1 to 2000 km/h and never for "still", so 0 or a negative speed
      // shows just the glyph and name.
      if (!mode.equals("still") && 1 <= speedKmh && speedKmh < 2001) {
         return modeText + " " + modeName + " \u00b7 " + context.getString(2131958464, speedKmh);
      } else {
         return HashUtils.concat(modeText, " ", modeName);
      }
   }

   /**
    * True only when the view itself is VISIBLE, attached, and its window is visible; a hidden
    * parent does not count.
    */
   public static boolean isViewVisible(View view) {
      return view.getVisibility() == 0 && view.isAttachedToWindow() && view.getWindowVisibility() == 0;
   }

   /**
    * Forces an immediate fetch for a user if at least one of their cards is visible; invisible
    * cards alone trigger nothing.
    */
   public static void refreshUserView(int id) {
      if (id > 0 && (boundViews == null || !boundViews.isEmpty())) {
         View matched = null;

         for (WeakReference<View> ref : boundViews) {
            View view = ref.get();
            if (view != null) {
               Object tag = view.getTag();
               Integer tagId = tag instanceof Integer ? (Integer)tag : null;
               if (tagId != null && tagId == id && isViewVisible(view)) {
                  matched = view;
                  break;
               }
            }
         }

         if (matched != null) {
            // Clearing the last request time is what forces the fetch; requestLocation still does
            // nothing if one is already pending.
            lastRequestTimes.remove(id);

            // The second pass takes the first card with this id, visible or not, only to borrow
            // its context, and returns after one request.
            for (WeakReference<View> ref : boundViews) {
               View v = ref.get();
               if (v != null) {
                  Object tag = v.getTag();
                  Integer tagId = tag instanceof Integer ? (Integer)tag : null;
                  if (tagId != null && tagId == id) {
                     v = ref.get();
                     if (v != null) {
                        requestLocation(id, v.getContext());
                     }

                     return;
                  }
               }
            }
         }
      }
   }

   /**
    * Rebinds every card tagged with this user id whose own visibility is VISIBLE, without checking
    * window attachment as tick does.
    */
   public static void refreshViews(int userId) {
      Iterator<WeakReference<View>> it = boundViews.iterator();

      while (it.hasNext()) {
         View view = it.next().get();
         if (view != null && Intrinsics.areEqual(view.getTag(), userId) && view.getVisibility() == 0) {
            bindCard(view, userId);
         }
      }
   }

   /**
    * Fills one card from the state of user id. The title, status, detail, coordinates, ETA chip
    * and mode chip views are required, and if any is missing the method returns without changing
    * anything; the icon, map, accuracy line, both buttons, shadow and heading are optional. Every
    * call resets visibility, text and listeners, so calling it again with new state is enough to
    * refresh the card.
    */
   public static void bindCard(View view, int id) {
      Context context = view.getContext();
      TextView txtTitle = (TextView)view.findViewById(2131363842);
      if (txtTitle != null) {
         TextView txtStatus = (TextView)view.findViewById(2131363840);
         if (txtStatus != null) {
            TextView txtDetail = (TextView)view.findViewById(2131363837);
            if (txtDetail != null) {
               TextView txtCoords = (TextView)view.findViewById(2131363836);
               if (txtCoords != null) {
                  TextView txtEta = (TextView)view.findViewById(2131363838);
                  if (txtEta != null) {
                     TextView txtMode = (TextView)view.findViewById(2131363841);
                     if (txtMode != null) {
                        ImageView icon = (ImageView)view.findViewById(2131363831);
                        FtMapView mapView = (FtMapView)view.findViewById(2131363835);
                        TextView txtAcc = (TextView)view.findViewById(2131363834);
                        TextView btnMore = (TextView)view.findViewById(2131363839);
                        TextView btnAction = (TextView)view.findViewById(2131363830);
                        // The dark-theme flag is a Boolean tag on the card, stored under the title
                        // view's id as key; a missing tag means light colors.
                        Object darkValue = view.getTag(2131363842);
                        Boolean darkTag = darkValue instanceof Boolean ? (Boolean)darkValue : null;
                        boolean isDark = darkTag != null ? darkTag : false;
                        int textColor = ContextCompat.getColor(context, isDark ? 2131099819 : 2131099697);
                        int secColor = ContextCompat.getColor(context, isDark ? 2131100105 : 2131099698);
                        int primaryColor = ContextCompat.getColor(context, isDark ? 2131099819 : 2131099696);
                        txtTitle.setTextColor(textColor);
                        txtStatus.setTextColor(secColor);
                        txtDetail.setTextColor(secColor);
                        txtCoords.setTextColor(secColor);
                        if (icon != null) {
                           icon.setColorFilter(primaryColor);
                        }

                        // Chips are restyled only when their color changes, since styleChip keeps
                        // the last color in the chip's tag.
                        styleChip(txtEta, textColor);
                        styleChip(txtMode, textColor);
                        if (btnMore != null) {
                           styleChip(btnMore, textColor);
                        }

                        if (btnAction != null) {
                           styleChip(btnAction, textColor);
                        }

                        if (txtAcc != null) {
                           txtAcc.setTextColor(secColor);
                        }

                        LocationState state = locationsByUser.get(id);
                        long now = SystemClock.elapsedRealtime();
                        String statusLine;
                        String detailLine = null;
                        String waitingLine = null;
                        boolean hasLocation = false;
                        boolean showActions = false;
                        boolean targetMode = false;
                        boolean locked = false;
                        SerializableInt actionId = new SerializableInt(0);
                        // Without state, a positive id with no poll base or with a fetch pending
                        // gets one hint, and a polled id with no pending fetch or a non-positive
                        // id gets the other.
                        if (state == null) {
                           int hint;
                           if (id > 0) {
                              Integer interval = pollIntervals.get(id);
                              hint = (interval != null ? interval : 0) <= 0 || pendingRequests.contains(id)
                                 ? 2131964206
                                 : 2131964225;
                           } else {
                              hint = 2131964225;
                           }
                           statusLine = context.getString(hint);
                        } else {
                           long rem = state.computeRemainingSeconds(now);
                           // Same expiry rule as describeStatus, computed here so the extra lines
                           // below are added only for live shares.
                           boolean expired = !state.active || state.expiresTs > 0L && rem <= 0L;
                           Pair2<String, String> status = describeStatus(context, state, now);
                           statusLine = status.first;
                           if (!expired) {
                              long etaSeconds = state.computeEtaSeconds(now);
                              detailLine = status.second;
                              if (state.sosTest) {
                                 statusLine = context.getString(2131964300) + "\n" + statusLine;
                              }

                              hasLocation = state.hasFix;
                              waitingLine = context.getString(state.e2ee ? 2131960785 : 2131963992);
                              String send;
                              // The transport line goes on top only for an unpaused fix at most
                              // 180 s old, and only when transportLabel knows the mode.
                              if (state.hasFix
                                 && !state.paused
                                 && 0L <= etaSeconds && etaSeconds < 181L
                                 && (send = transportLabel(context, state.speedKmh, state.mode)).length() > 0) {
                                 statusLine = send + "\n" + statusLine;
                              }

                              // Receivers with a fix see either how far away the sender is or,
                              // when isWithinRange says the two are close, a nearby message; it
                              // needs the device's own active location, whose third value is
                              // passed on as an int.
                              if (!state.isSender && state.hasFix && !state.paused) {
                                 kotlin.Triple myFix = LiveLocationManager.getActiveLocation();
                                 if (myFix != null) {
                                    double dist = AppUtils2.haversineDistance(((Number)myFix.getFirst()).doubleValue(), ((Number)myFix.getSecond()).doubleValue(), state.lat, state.lng);
                                    if (!AlertDialogHelper.isWithinRange(((Number)myFix.getThird()).intValue(), dist, state.accuracyM)) {
                                       String distStr = AlertDialogHelper.formatDistance(dist);
                                       StringBuilder distInfo = new StringBuilder(context.getString(2131963986, distStr));
                                       // Speed is turned from km/h into m/s, so 36 km/h becomes
                                       // 10; an unknown negative speed is passed as -1.
                                       long travelSeconds = AlertDialogHelper.estimateTravelSeconds(dist, state.speedKmh >= 0 ? (float)state.speedKmh / 3.6F : -1.0F, state.mode);
                                       if (travelSeconds > 0L) {
                                          distInfo.append(" \u00b7 ");
                                          // Travel time rounds up to whole minutes with a floor of
                                          // one: 61 s shows 2 and 1 s shows 1.
                                          int etaMin = (int)((travelSeconds + 59L) / 60L);
                                          if (etaMin < 1) {
                                             etaMin = 1;
                                          }

                                          distInfo.append(context.getString(2131963994, etaMin));
                                       }

                                       statusLine = statusLine + "\n" + distInfo;
                                    } else {
                                       statusLine = statusLine + "\n" + context.getString(2131963976);
                                    }
                                 }
                              }

                              // Receivers get a low-battery line for known levels under 20.
                              if (!state.isSender && state.battery >= 0 && state.battery < 20) {
                                 statusLine = statusLine + "\n" + context.getString(2131963978, state.battery);
                              }

                              if (state.isSender) {
                                 // For the sender, a nonzero location status code adds a warning
                                 // line and is kept in actionId for the action button; with a
                                 // coarse fix only codes 5 to 8 count, and lower codes reset
                                 // actionId to 0 so no button shows.
                                 int loc = LocationMapHelper.getLocationStatus(context);
                                 actionId.value = loc;
                                 if (loc != 0 && (!state.coarse || loc == 5 || loc == 6 || loc == 7 || loc == 8)) {
                                    int r;
                                    switch (loc) {
                                       case 1:
                                          r = 2131958470;
                                          break;
                                       case 2:
                                          r = 2131958471;
                                          break;
                                       case 3:
                                          r = 2131958484;
                                          break;
                                       case 4:
                                          r = 2131958474;
                                          break;
                                       case 5:
                                          r = 2131958476;
                                          break;
                                       case 6:
                                          r = 2131958486;
                                          break;
                                       case 7:
                                          r = 2131958490;
                                          break;
                                       case 8:
                                          r = 2131958492;
                                          break;
                                       default:
                                          r = 0;
                                    }

                                    statusLine = statusLine + "\n" + context.getString(r);
                                 } else {
                                    actionId.value = 0;
                                 }

                                 // The share counts as watched if the state says so or the service
                                 // holds a viewer expiry later than now for this id.
                                 boolean watched = state.watching;
                                 if (!watched) {
                                    Long expiry = (Long)LiveLocationService.viewerExpiry.get(state.id);
                                    watched = (expiry != null ? expiry : 0L) > SystemClock.elapsedRealtime();
                                 }

                                 if (watched) {
                                    statusLine = statusLine + "\n" + context.getString(2131964016);
                                 }

                                 // The sender always gets the more button and mode chip.
                                 boolean pausedOrViewed = state.paused || LiveLocationService.viewerIds.contains(state.id);
                                 showActions = true;
                                 targetMode = true;
                                 // A sender that is not paused or viewed, whose fix is missing or
                                 // older than 180 s and that has no entry in the service's live
                                 // shares, gets a warning line and the ETA chip.
                                 if (!pausedOrViewed && !(etaSeconds >= 0L && etaSeconds <= 180L)
                                    && !LiveLocationService.liveShares.containsKey(state.id)) {
                                    statusLine = statusLine + "\n" + context.getString(2131964215);
                                    locked = true;
                                 }
                              }
                           } else {
                              // An ended share with end reason "arrived" replaces the ended
                              // message with an arrival message.
                              if (state.endReason.equals("arrived")) {
                                 statusLine = context.getString(2131964291);
                              }

                              if (state.isSender) {
                                 // The service's last message is shown to the sender only within
                                 // two minutes of alertSentAt.
                                 String lastMessage = SystemClock.elapsedRealtime() - LiveLocationService.alertSentAt < 120000L
                                    ? LiveLocationService.lastMessage
                                    : "";
                                 if (lastMessage.length() > 0) {
                                    statusLine = statusLine + "\n" + lastMessage;
                                 }
                              }
                           }
                        }

                        txtStatus.setText((CharSequence)statusLine);
                        txtDetail.setText(detailLine != null ? detailLine : "");
                        // Visibility 0 is VISIBLE and 8 is GONE, so the detail line disappears
                        // whenever describeStatus returned none.
                        txtDetail.setVisibility(detailLine != null ? 0 : 8);
                        if (txtAcc != null) {
                           txtAcc.setText(waitingLine != null ? waitingLine : "");
                           txtAcc.setVisibility(waitingLine != null ? 0 : 8);
                        }

                        txtCoords.setVisibility(hasLocation ? 0 : 8);
                        txtEta.setVisibility(locked ? 0 : 8);
                        txtMode.setVisibility(targetMode ? 0 : 8);
                        if (btnAction != null) {
                           btnAction.setVisibility(actionId.value != 0 ? 0 : 8);
                           if (actionId.value != 0) {
                              int title;
                              // Codes 3, 4 and 6 have their own titles, 7 and 8 share one, and
                              // every other nonzero code (1, 2, 5) uses the default title.
                              switch (actionId.value) {
                                 case 3:
                                    title = 2131958483;
                                    break;
                                 case 4:
                                    title = 2131958473;
                                    break;
                                 case 6:
                                    title = 2131958485;
                                    break;
                                 case 7:
                                 case 8:
                                    title = 2131958491;
                                    break;
                                 default:
                                    title = 2131958469;
                              }

                              btnAction.setText(title);
                           }

                           // The listener shares the same SerializableInt as actionId, together
                           // with the state, and is removed when no action applies.
                           btnAction.setOnClickListener(actionId.value != 0 ? new DispatchClickListener(actionId, state, 3) : null);
                        }

                        if (btnMore != null) {
                           btnMore.setVisibility(showActions ? 0 : 8);
                           btnMore.setOnClickListener(showActions && state != null ? new LiveLocationClickListener(id, 0) : null);
                        }

                        // SOS counts as live only for a real, non-test SOS on an active share that
                        // has no end time or still has time left.
                        final boolean sosActive = state != null && state.sos && !state.sosTest && state.active && (state.expiresTs <= 0L || state.computeRemainingSeconds(now) > 0L);
                        String baseTitle = sosActive ? HashUtils.concat(context.getString(2131964279), " \u00b7 ", context.getString(2131964205)) : context.getString(2131964205);
                        txtTitle.setText(baseTitle);
                        if (sosActive) {
                           txtTitle.setTextColor(-2937041);
                           if (icon != null) {
                              icon.setColorFilter(-2937041);
                           }
                        }

                        // A live SOS test replaces the title and color; sosActive excludes tests,
                        // so the two title styles never both apply.
                        if (state != null && state.sosTest && state.active && (state.expiresTs <= 0L || state.computeRemainingSeconds(now) > 0L)) {
                           txtTitle.setText(context.getString(2131964298) + " \u00b7 " + context.getString(2131964205));
                           txtTitle.setTextColor(-5084672);
                        }

                        // The card's original background is kept in a tag while the SOS frame is shown
                        Object placeholder = placeholderTag;
                        Context ctx = view.getContext();
                        Object oldBg = view.getTag(2131363840);
                        // On the first SOS bind the current background, or the sentinel if there
                        // was none, is saved under the status view's id key so it can be restored
                        // later.
                        if (sosActive) {
                           if (oldBg == null) {
                              view.setTag(2131363840, view.getBackground() != null ? view.getBackground() : placeholder);
                           }

                           Drawable current = view.getBackground();
                           GradientDrawable drawable = !(current instanceof GradientDrawable) ? null : (GradientDrawable)current;
                           // A GradientDrawable already on the card is reused only if the card is
                           // marked "sos" under the accuracy view's id key; any other drawable is
                           // replaced by a new rounded one.
                           if (drawable == null || !Intrinsics.areEqual(view.getTag(2131363834), "sos")) {
                              drawable = null;
                           }

                           if (drawable == null) {
                              drawable = new GradientDrawable();
                              float density = ctx.getResources().getDisplayMetrics().density;
                              drawable.setCornerRadius(12.0F * density);
                              drawable.setColor(450047791);
                              view.setTag(2131363834, "sos");
                           }

                           float density = ctx.getResources().getDisplayMetrics().density;
                           // The stroke width is set again on each bind from the current density,
                           // and the background is set only if it changed, to avoid needless
                           // redraws.
                           drawable.setStroke((int)(3.0F * density), -2937041);
                           if (view.getBackground() != drawable) {
                              view.setBackground(drawable);
                           }
                        } else if (oldBg != null) {
                           view.setBackground(oldBg == placeholder ? null : (oldBg instanceof Drawable ? (Drawable)oldBg : null));
                           view.setTag(2131363840, null);
                           view.setTag(2131363834, null);
                        }

                        Activity activity = findActivity(context);
                        if (activity != null) {
                           // The banner lives in the activity's top FrameLayout, found by a fixed
                           // id, so it sits above the whole screen rather than inside the card.
                           FrameLayout root = (FrameLayout)activity.findViewById(16908290);
                           if (root != null) {
                              // At most one banner exists, found by its string tag, and it carries
                              // the SOS user's id under the title view's id key.
                              View bar = root.findViewWithTag("ft_liveloc_sos_bar");
                              int activeId = state != null ? state.id : 0;
                              if (sosActive && activeId > 0 && !sosDismissed.contains(activeId)) {
                                 // The sender's own card and a missing owner name both use an
                                 // empty name, which the message replaces with an ellipsis.
                                 String name = state == null || state.isSender ? "" : state.ownerName;
                                 String msg = context.getString(2131964280, name.length() == 0 ? "\u2026" : name);
                                 String m = msg;
                                 // A banner for the same user only has its text updated when it
                                 // changed; a banner for another user is removed and a new one
                                 // built.
                                 if (bar != null && Intrinsics.areEqual(bar.getTag(2131363842), (Object)activeId)) {
                                    TextView txt = (TextView)bar.findViewWithTag("txt");
                                    if (txt != null && !Intrinsics.areEqual(txt.getText().toString(), msg)) {
                                       txt.setText(msg);
                                    }
                                 } else {
                                    if (bar != null) {
                                       root.removeView(bar);
                                    }

                                    float density = ctx.getResources().getDisplayMetrics().density;
                                    LinearLayout wrap = new LinearLayout(ctx);
                                    wrap.setTag("ft_liveloc_sos_bar");
                                    wrap.setTag(2131363842, activeId);
                                    wrap.setOrientation(LinearLayout.HORIZONTAL);
                                    wrap.setGravity(Gravity.CENTER_VERTICAL);
                                    wrap.setBackgroundColor(-7471104);
                                    int pad = (int)(16.0F * density);
                                    wrap.setPadding(pad, (int)(12.0F * density), pad, (int)(12.0F * density));
                                    wrap.setElevation(12.0F * density);
                                    // The banner is a live region that also carries the message as
                                    // its content description, so accessibility services can
                                    // announce changes.
                                    ViewCompat.setAccessibilityLiveRegion(wrap, 2);
                                    wrap.setContentDescription(m);
                                    TextView txt = new TextView(ctx);
                                    txt.setTag("txt");
                                    txt.setText(m);
                                    txt.setTextColor(-1);
                                    txt.setTextSize(15.0F);
                                    txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
                                    txt.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                                    TextView btn = new TextView(ctx);
                                    btn.setText(context.getString(2131964278));
                                    btn.setTextColor(-4776932);
                                    btn.setTextSize(14.0F);
                                    btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
                                    int bp = (int)(14.0F * density);
                                    int bv = (int)(8.0F * density);
                                    GradientDrawable btnBg = ViewUtils.paddedBackground(btn, bp, bv, bp, bv);
                                    btnBg.setCornerRadius(8.0F * density);
                                    btnBg.setColor(-1);
                                    btn.setBackground(btnBg);
                                    btn.setClickable(true);
                                    btn.setFocusable(true);
                                    // The button's listener gets the user id, the root and the
                                    // banner, so it can take the banner off the same root it was
                                    // added to.
                                    btn.setOnClickListener(new SosBarAction(activeId, root, wrap, state, context, 2));
                                    LinearLayout textCol = new LinearLayout(ctx);
                                    textCol.setOrientation(LinearLayout.VERTICAL);
                                    textCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                                    txt.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                    TextView hint = new TextView(ctx);
                                    hint.setText(context.getString(2131964750));
                                    hint.setTextColor(-1);
                                    hint.setTextSize(13.0F);
                                    hint.setPadding(0, (int)(4.0F * density), 0, 0);
                                    textCol.addView(txt);
                                    textCol.addView(hint);
                                    TextView divider = AppUtils6.buildRetryButton(ctx);
                                    divider.setBackgroundColor(divider.getContext().getColor(2131100983));
                                    divider.setTextColor(-7471104);
                                    LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(-2, -2);
                                    divLp.setMarginStart(bv);
                                    divLp.setMarginEnd(bv);
                                    divider.setLayoutParams(divLp);
                                    btn.setTextColor(-7471104);
                                    wrap.addView(textCol);
                                    wrap.addView(divider);
                                    wrap.addView(btn);
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                                    lp.gravity = Gravity.TOP;
                                    FrameLayout host = root;
                                    WindowInsets ins = host.getRootWindowInsets();
                                    // The top margin equals the status bar inset, so the banner
                                    // sits below the status bar; with no insets yet it starts at
                                    // the top.
                                    lp.topMargin = ins != null
                                       ? WindowInsetsCompat.toWindowInsetsCompat(ins).getInsets(WindowInsetsCompat.Type.statusBars()).top
                                       : 0;
                                    host.addView(wrap, lp);
                                    // The announcement runnable is posted only the first time a
                                    // banner is built for this user id during the process.
                                    if (sosShown.add(activeId)) {
                                       wrap.post(new TaskRunnable11(wrap, msg, 6));
                                    }
                                 }
                              } else if (bar != null && activeId > 0 && Intrinsics.areEqual(bar.getTag(2131363842), (Object)activeId)) {
                                 root.removeView(bar);
                              }
                           }
                        }

                        // The locked placeholder applies to an active end-to-end encrypted share
                        // with no fix whose lock error is exactly "locked".
                        boolean showLocked = state != null && state.active && state.e2ee && !state.hasFix && state.lockErr.equals("locked");
                        boolean compact = AppUtils6.isListMode(ctx);
                        TextView txtShadow = (TextView)view.findViewById(2131363832);
                        TextView txtHeading = (TextView)view.findViewById(2131363833);
                        // The distance line starts hidden on each bind and is shown again only in
                        // compact mode with a location.
                        if (txtShadow != null) {
                           txtShadow.setVisibility(View.GONE);
                        }

                        if (txtShadow != null) {
                           txtShadow.setTextColor(secColor);
                        }

                        if (txtHeading != null) {
                           txtHeading.setTextColor(textColor);
                           AppUtils6.setModeLabel(txtHeading, compact);
                           // A tap on the heading switches between map and list mode and binds the card again.
                           txtHeading.setOnClickListener(v -> {
                              boolean listMode = !AppUtils6.isListMode(v.getContext());
                              AppUtils6.setListMode(v.getContext(), listMode);
                              // The listener rebinds through refreshViews, so every card of this
                              // user picks up the new mode, not just the tapped one.
                              refreshViews(id);
                           });
                        }

                        if (hasLocation && state != null) {
                           double lat = state.lat;
                           double lng = state.lng;
                           String coords;
                           if (!state.isSender) {
                              // Only receivers get a label before the coordinates and a map link
                              // on tap; the sender sees bare numbers.
                              coords = TextConcat.join(context.getString(2131964000), " \u00b7 ");
                           } else {
                              coords = "";
                           }

                           // Locale.US keeps a dot as the decimal mark whatever the device
                           // language, and five decimals are enough to place a point to about a
                           // metre.
                           String text = coords.concat(String.format(Locale.US, "%.5f, %.5f", lat, lng));
                           txtCoords.setText(text);
                           if (state.isSender) {
                              txtCoords.setOnClickListener(null);
                           } else {
                              txtCoords.setOnClickListener(new MapLinkClickListener(lat, lng));
                           }

                           if (mapView != null && compact) {
                              mapView.setVisibility(View.GONE);
                              if (txtShadow != null) {
                                 txtShadow.setText(describeDistance(context, state));
                                 txtShadow.setVisibility(View.VISIBLE);
                              }
                           } else if (mapView != null) {
                              // The map gets its corner radius and zoom only the first time; the
                              // "ft" tag marks it as set up so later binds keep its zoom.
                              if (!Intrinsics.areEqual(mapView.getTag(), "ft")) {
                                 mapView.setTag("ft");
                                 mapView.setCornerRadiusDp(10.0F);
                                 mapView.setZoom(15);
                              }

                              mapView.setVisibility(View.VISIBLE);
                              MapStylePrefs prefs = mapPrefs;
                              if (prefs == null) {
                                 prefs = new MapStylePrefs(ctx);
                                 mapPrefs = prefs;
                              }

                              mapView.setStyle(prefs.getMapStyle());
                              mapView.setShowAccuracy(prefs.prefs.getBoolean("accuracy_circle", true));
                              Bitmap avatarBmp = null;
                              // Avatar markers need the preference on and a non-empty avatar URL;
                              // on a cache miss null is set now and the callback is registered for
                              // when the download completes.
                              if (prefs.prefs.getBoolean("avatar_marker", true) && state.ownerAvatar.length() > 0) {
                                 avatarBmp = loadAvatar(ctx, state.ownerAvatar, new BitmapCacheAction(id, 2));
                              }

                              mapView.setMarkerImage(avatarBmp);
                              mapView.animateTo(lat, lng, state.accuracyM, id);
                              long eta = state.computeEtaSeconds(now);
                              // The mode icon is shown on the marker only for fixes no more than
                              // 180 s old, just like the transport line.
                              String markerMode = 0L <= eta && eta < 181L ? state.mode : "";
                              mapView.setMarkerMode(markerMode);
                           }

                           // Cards with a location open with mode 1, the locked placeholder with
                           // mode 2, and other cards are made unclickable.
                           view.setOnClickListener(new LiveLocationClickListener(id, 1));
                        } else {
                           if (showLocked) {
                              if (mapView != null) {
                                 mapView.setVisibility(View.GONE);
                              }

                              String lockedText = context.getString(2131964281);
                              txtCoords.setText(lockedText);
                              txtCoords.setOnClickListener(null);
                              view.setOnClickListener(new LiveLocationClickListener(id, 2));
                           } else {
                              if (mapView != null) {
                                 mapView.setVisibility(View.GONE);
                              }

                              view.setOnClickListener(null);
                              view.setClickable(false);
                           }
                        }

                        // The ETA chip is tappable only when it is shown; the mode chip only when
                        // target mode is on.
                        if (locked && state != null) {
                           txtEta.setOnClickListener(new LiveLocationClickListener(id, 3));
                        } else {
                           txtEta.setOnClickListener(null);
                        }

                        if (targetMode) {
                           txtMode.setOnClickListener(new LiveLocationClickListener(id, 4));
                        } else {
                           txtMode.setOnClickListener(null);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Gives a chip text color and a rounded outline, both drawn from one color; the color is kept
    * in the chip's plain tag so an unchanged color skips the work. The chip's plain tag is thus a
    * color and not a user id.
    */
   public static void styleChip(TextView tv, int color) {
      Object tag = tv.getTag();
      if (!Intrinsics.areEqual(tag, color)) {
         tv.setTag(Integer.valueOf(color));
         tv.setTextColor(color);
         float density = tv.getResources().getDisplayMetrics().density;
         // Only the RGB part of the color is kept; the stroke adds alpha 0x66, and the fill adds
         // the alpha bits of its own constant.
         int colorRgb = color & 16777215;
         // The stroke is one dp, at least one pixel: density 0.75 gives 0, raised to 1.
         int strokePx = (int)(1.0F * density);
         if (strokePx < 1) {
            strokePx = 1;
         }

         GradientDrawable drawable = new GradientDrawable();
         drawable.setCornerRadius(10.0F * density);
         drawable.setStroke(strokePx, 0x66000000 | colorRgb);
         drawable.setColor(335544320 | colorRgb);
         tv.setBackground(drawable);
      }
   }

   /**
    * Runs one polling round over all card views. Each visible card with an integer tag is bound
    * again and may request a fetch, while cards that are hidden or have a non-integer tag are
    * skipped but kept in the list.
    */
   public static void tick() {
      long now = SystemClock.elapsedRealtime();
      Iterator<WeakReference<View>> it = boundViews.iterator();

      while (it.hasNext()) {
         WeakReference<View> ref = it.next();
         View view = ref.get();
         if (view == null) {
            // Removing through the iterator drops references whose views were collected, without
            // breaking the loop.
            it.remove();
         } else {
            Object tag = view.getTag();
            Integer tagInt = tag instanceof Integer ? (Integer)tag : null;
            if (tagInt != null) {
               int id = tagInt.intValue();
               if (isViewVisible(view)) {
                  bindCard(view, id);
                  LocationState state = locationsByUser.get(tagInt);
                  // A card with no state yet, or with an active share, keeps the timer going; only
                  // one post is made while tickScheduled stays true, and any earlier pending post
                  // is removed first.
                  if ((state == null || state.active) && !tickScheduled) {
                     tickScheduled = true;
                     mainHandler.removeCallbacks(tickRunnable);
                     mainHandler.postDelayed(tickRunnable, 1000L);
                  }

                  // Fetches run only for missing or active states whose interval has passed;
                  // requestLocation further ignores non-positive ids and ids already pending.
                  if ((state == null || state.active) && shouldRequest(id, now)) {
                     Context ctx = view.getContext();
                     requestLocation(id, ctx);
                  }
               }
            }
         }
      }
   }
}
