/*
 * Manages the app's UnifiedPush registration, keeping the distributor package, token and
 * activation time in the ft_up_push preferences. register sends REGISTER to a distributor,
 * blocking one that stayed pending over ten minutes while the notifier config is not in up mode.
 * unregister tells the distributor and clears local state. pickDistributor prefers the stored
 * distributor among unblocked receivers. handleBroadcast accepts only intents with the stored
 * token: it stores messages, sends new endpoints to the server and saves the returned url and
 * topic, and after endpoint, unregister and failure events starts a background thread.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.ui.AppUtils;
import app.ui.ResultPair;
import kotlin.collections.CollectionsKt;

/**
 * Abstract and holding only static methods, so it is used without an instance.
 */
public abstract class UnifiedPushHelper {

  /**
   * Keys kept here: dist, token, seit, and one nein_ flag per blocked distributor package.
   */
  private static final String PREF_UP = "ft_up_push";

  /** Registers with the given UnifiedPush distributor. */
  public static void register(Context c, String dist) {
    Context a = c.getApplicationContext();
    SharedPreferences up = a.getSharedPreferences(PREF_UP, Context.MODE_PRIVATE);
    // Loop guard: a distributor that has been pending longer than this window
    // gets blocked, unless UnifiedPush is the active notifier mode.
    final long STICKY_MS = 600000L; // 10 minutes
    // Read before any write, so cSince is the time stored by an earlier register call.
    String cDist = up.getString("dist", null);
    long cSince = up.getLong("seit", 0);
    // Only a repeat register for the same distributor with a nonzero seit is checked. For example,
    // seit 11 minutes ago outside up mode blocks and unregisters, while 5 minutes ago goes on.
    if (Objects.equals(cDist, dist) && cSince > 0) {
      SessionState2 __ec = ConfigLoader.loadRecord(a);
      // A missing record counts as not being in up mode.
      boolean upActive = __ec != null && "up".equals(__ec.art);
      if (!upActive && (System.currentTimeMillis() - cSince) > STICKY_MS) {
        blockDistributor(a, dist);
        unregister(a);
        return;
      }
    }
    // Reuse the stored token or create one.
    String token = up.getString("token", null);
    // The token outlives a change of distributor; only unregister removes it, so the next register
    // creates a fresh UUID.
    if (token == null) {
      token = UUID.randomUUID().toString();
      up.edit().putString("token", token).apply();
    }
    // Stamp the moment this distributor became active; keep it across reconnects
    // of the same distributor.
    if (!Objects.equals(up.getString("dist", null), dist)) {
      // A different distributor overwrites dist and starts a new window from now.
      up.edit().putString("dist", dist).putLong("seit", System.currentTimeMillis()).apply();
    } else if (cSince == 0) {
      up.edit().putLong("seit", System.currentTimeMillis()).apply();
    }
    try {
      a.sendBroadcast(new Intent("org.unifiedpush.android.distributor.REGISTER")
        .setPackage(dist)
        .putExtra("token", token)
        .putExtra("application", a.getPackageName())
        // Advertise support for byte messages.
        .putStringArrayListExtra("features",
          CollectionsKt.arrayListOf(new String[]{"org.unifiedpush.android.distributor.feature.BYTES_MESSAGE"}))
        .putExtra("pi", PendingIntent.getBroadcast(a,
          0, new Intent("org.unifiedpush.dummy_app").setPackage(a.getPackageName()), PendingIntent.FLAG_IMMUTABLE)));
    } catch (Throwable t) { ViewUtils.logError("register broadcast failed: ", "UpPush", t); }
  }

  /** Unregisters from the current distributor and clears the stored registration. */
  public static void unregister(Context c) {
    Context a = c.getApplicationContext();
    SharedPreferences up = a.getSharedPreferences(PREF_UP, Context.MODE_PRIVATE);
    String dist = up.getString("dist", null), token = up.getString("token", null);
    // The distributor is told only when both package and token are known; local state is cleared
    // either way.
    if (dist != null && token != null) {
      try {
        a.sendBroadcast(new Intent("org.unifiedpush.android.distributor.UNREGISTER")
          .setPackage(dist).putExtra("token", token));
      } catch (Throwable ignored) {}
    }
    // Dropping seit too means a later register of the same distributor skips the pending-window
    // check.
    up.edit().remove("dist").remove("token").remove("seit").apply();
    // Clear the notifier config only when it is in "up" mode.
    SessionState2 __ec = ConfigLoader.loadRecord(a);
    if ("up".equals(__ec != null ? __ec.art : null)) ConfigLoader.clearConfig(a);
  }

  /**
   * No method here removes a nein_ flag, and unregister leaves them in place, so a block lasts
   * across registrations.
   */
  public static void blockDistributor(Context c, String d) {
    c.getApplicationContext().getSharedPreferences(PREF_UP, Context.MODE_PRIVATE)
      .edit().putBoolean("nein_" + d, true).apply();
  }

  /** Auswahl: gespeicherter Verteiler gewinnt, sonst erster Nicht-Blockierter. */
  public static String pickDistributor(Context c) {
    List<String> dists;
    try {
      PackageManager pm = c.getPackageManager();
      List<ResolveInfo> rs;
      // API 33 and later take the ResolveInfoFlags overload; older releases use the int flags
      // form.
      if (Build.VERSION.SDK_INT >= 33) {
        rs = pm.queryBroadcastReceivers(new Intent("org.unifiedpush.android.distributor.REGISTER"),
          PackageManager.ResolveInfoFlags.of(0L));
      } else {
        rs = pm.queryBroadcastReceivers(
          new Intent("org.unifiedpush.android.distributor.REGISTER"), 0);
      }
      List<String> found = new ArrayList<>();
      for (ResolveInfo r : rs)
        if (r.activityInfo != null && r.activityInfo.packageName != null)
          found.add(r.activityInfo.packageName);
      List<String> filtered = new ArrayList<>();
      for (String pkg : found)
        if (!pkg.equals(c.getPackageName())) filtered.add(pkg);
      dists = CollectionsKt.toList(CollectionsKt.toSet(filtered));
    } catch (Throwable t) { dists = new ArrayList<>(); }
    List<String> ok = new ArrayList<>();
    for (String d : dists)
      if (!c.getApplicationContext().getSharedPreferences(PREF_UP, Context.MODE_PRIVATE)
        .getBoolean("nein_" + d, false)) ok.add(d);
    String chosen = c.getApplicationContext()
      .getSharedPreferences(PREF_UP, Context.MODE_PRIVATE).getString("dist", null);
    // For example, stored b with unblocked [a, b] returns b; if b is blocked or uninstalled, a is
    // returned, and with no candidates null.
    if (chosen != null && ok.contains(chosen)) return chosen;
    return (String) CollectionsKt.firstOrNull(ok);
  }

  /** Eingehender UP-Broadcast (MESSAGE/NEW_ENDPOINT/UNREGISTERED/REGISTRATION_FAILED). */
  public static void handleBroadcast(Context c, Intent i) {
    Context a = c.getApplicationContext();
    // Nur Broadcasts mit unserem eigenen Token annehmen.
    String tok = i.getStringExtra("token");
    // A missing token, or one that differs from the stored one, drops the broadcast before
    // anything is read.
    if (tok == null || !tok.equals(a.getApplicationContext().getSharedPreferences(PREF_UP, Context.MODE_PRIVATE).getString("token", null))) return;
    String dist = a.getApplicationContext().getSharedPreferences(PREF_UP, Context.MODE_PRIVATE).getString("dist", null);
    // Without a stored distributor nothing is handled, since acks and blocks name it.
    if (dist == null) return;
    // A null action maps to "", which matches no case, so the intent is ignored.
    switch (i.getAction() != null ? i.getAction() : "") {
      case "org.unifiedpush.android.connector.MESSAGE": {
        // Prefer the byte payload; fall back to the string extra.
        byte[] bytes = i.getByteArrayExtra("bytesMessage");
        // Bytes are decoded with TextCharsets.DEFAULT; if both extras are missing, msg is null and
        // is still passed to storeMessage.
        String msg = bytes != null ? new String(bytes, TextCharsets.DEFAULT)
                                   : i.getStringExtra("message");
        ConfigLoader.storeMessage(a, msg);
        // Acknowledge the message to the distributor.
        String mid = i.getStringExtra("id");
        // Only a non-empty id is acknowledged.
        if (mid != null && !mid.isEmpty()) {
          try {
            a.sendBroadcast(new Intent("org.unifiedpush.android.distributor.MESSAGE_ACK")
              .setPackage(dist).putExtra("token", i.getStringExtra("token")).putExtra("id", mid));
          } catch (Throwable ignored) {}
        }
        break;
      }
      case "org.unifiedpush.android.connector.NEW_ENDPOINT": {
        String ep = i.getStringExtra("endpoint");
        if (ep == null) break;
        // Without an auth token the endpoint is dropped with no server call and no re-pick thread.
        String at = null; try { at = new SessionManager(a).getAuthToken(); } catch (Throwable ignored) {}
        if (at == null) break;
        // Accept only an https endpoint of sane length; otherwise drop this
        // distributor and re-pick.
        if (ep.length() > 200 || !AppUtils3.startsWith(ep, "https://", false)) {
          blockDistributor(a, dist);
          unregister(a);
          final Context arSnap = a.getApplicationContext();
          try {
            new Thread(new BackgroundTask2(arSnap, 28), "ft-pushwahl").start();
          } catch (Throwable ignored) {}
          break;
        }
        // Hand the endpoint to the server and read back url and topic.
        ResultPair rj;
        try {
          // The session token is sent as a Bearer Authorization header.
          Request.Builder rb = new Request.Builder().url("https://push.example/ajax/api_push_ntfy.php")
            .header("Authorization", "Bearer " + at);
          FormBody.Builder fb = new FormBody.Builder().add("action", "register_up");
          // Stable per-device id, created on first use.
          String deviceId;
          // Any preference failure sends an empty device id instead of aborting the request.
          try {
            SharedPreferences dev = a.getApplicationContext().getSharedPreferences("ft_push_geraet", Context.MODE_PRIVATE);
            deviceId = dev.getString("id", null);
            if (deviceId == null) {
              deviceId = UUID.randomUUID().toString();
              dev.edit().putString("id", deviceId).apply();
            }
          } catch (Throwable t) { deviceId = ""; }
          Request rq = rb.post(fb.add("device_id", deviceId).add("endpoint", ep).build()).build();
          // The 20 second call timeout applies only to this derived client; try-with-resources
          // closes the response.
          try (Response resp = HttpClientProvider2.instance.getDefaultClient(a)
              .newBuilder().callTimeout(20L, TimeUnit.SECONDS).build().newCall(rq).execute()) {
            ResponseBody body = resp.body();
            String text = body != null ? body.string() : null;
            Integer code = resp.code();
            JSONObject json = null;
            if (text != null) {
              try {
                // A blank body or invalid JSON leaves json null, which later counts as failure.
                if (!StringUtils.isBlank(text)) json = new JSONObject(text);
              } catch (Throwable ignored) {}
            }
            rj = new ResultPair(code, json);
          }
        } catch (Throwable t) { rj = new ResultPair(0, null); }
        int code = ((Number) rj.first).intValue();
        JSONObject js = (JSONObject) rj.second;
        // For example, 200 with success false stops here and keeps the distributor, while 422
        // blocks it and starts a re-pick.
        if (code != 200 || js == null || !js.optBoolean("success")) {
          // 422: the server refuses this endpoint; block the distributor and re-pick.
          if (code == 422) {
            blockDistributor(a, dist);
            unregister(a);
            final Context arSnap = a.getApplicationContext();
            try {
              new Thread(new BackgroundTask2(arSnap, 28), "ft-pushwahl").start();
            } catch (Throwable ignored) {}
          }
          break;
        }
        String url = js.optString("url"), topic = js.optString("topic");
        // uid stays 0 if the session cannot be read.
        int uid = 0; try { uid = new SessionManager(Objects.requireNonNull(a.getApplicationContext())).getUserId(); } catch (Throwable ignored) {}
        // An invalid url or topic leaves the notifier config as it is, but the loop-guard reset
        // and the thread below still run.
        if (ConfigLoader.isValidUrl(url) && ConfigLoader.isValidTopic(topic)) {
          // These run before the ft_eigen_push write, whose clear() drops all earlier keys,
          // leaving only the up fields, an empty token, the user id and a touch time.
          ConfigLoader.reset();
          AppUtils6.stopSofortPush(a);
          // Store the provisioned url/topic as the "up" notifier config.
          a.getApplicationContext().getSharedPreferences("ft_eigen_push", Context.MODE_PRIVATE)
            .edit().clear()
            .putString("art", "up").putString("url", url).putString("topic", topic).putString("token", "").putInt("uid", uid)
            .putLong("touch", System.currentTimeMillis())
            .apply();
        }
        // Endpoint registered on the server -> reset the loop guard.
        a.getApplicationContext().getSharedPreferences(PREF_UP, Context.MODE_PRIVATE).edit().putLong("seit", 0).apply();
        final Context arSnap = a.getApplicationContext();
        try {
          new Thread(new BackgroundTask2(arSnap, 28), "ft-pushwahl").start();
        } catch (Throwable ignored) {}
        break;
      }
      case "org.unifiedpush.android.connector.UNREGISTERED": {
        unregister(a);                      // local dist/token/seit weg
        final Context unreg = a.getApplicationContext();
        try {
          new Thread(new BackgroundTask2(unreg, 28), "ft-pushwahl").start();
        } catch (Throwable ignored) {}
        break;
      }
      case "org.unifiedpush.android.connector.REGISTRATION_FAILED": {
        blockDistributor(a, dist);          // diesen Verteiler nicht erneut waehlen
        unregister(a);                      // local dist/token/seit weg
        final Context unreg = a.getApplicationContext();
        try {
          new Thread(new BackgroundTask2(unreg, 28), "ft-pushwahl").start();
        } catch (Throwable ignored) {}
        break;
      }
    }
  }
}
