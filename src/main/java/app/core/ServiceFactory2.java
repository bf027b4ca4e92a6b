/*
 * Produces one of several shared objects each time invoke() runs, chosen by the integer id given
 * at construction. Most ids yield OkHttp clients. Many of these first ask HttpClientProvider2 for
 * a client tied to the context held in AppContextHolder, and build one with fixed timeouts only
 * when no context is set or the provider returns null. A few always build their own. Other ids
 * yield a main-looper Handler, a settings keyword map, a settings key map, the empty
 * CreationExtras, a loopback socket address or Unit, and nothing is cached between calls.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelLazy;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.SofortPushDienst;

import okhttp3.OkHttpClient;

/**
 * Both interfaces are served by the one no-argument invoke(). Its return type is Object, so each
 * case may return an unrelated type and a caller must cast to whatever its id yields.
 */
public final class ServiceFactory2 implements Action, kotlin.jvm.functions.Function0 {
   // Selects which value invoke() produces.
   public final int classId;

   /**
    * Ids 0 to 28 have explicit cases, but for 5 and 24 (R8-merged lifecycle and savedstate internals that nothing in the app asked for). Any other id, negatives included, falls to the default and
    * yields a main-looper Handler.
    */
   public ServiceFactory2(int classId) {
      // No range check is made here; the id is read only by the switch in invoke().
      this.classId = classId;
   }

   @Override
   public final Object invoke() {
    // The id is read once. Every case returns or throws, so no case falls through into the next.
    int f = this.classId;
    switch (f) {
        // Provider first: the provider's default client is used when a context is set and the
        // provider gives a non-null client. Otherwise a new client gets a 15 s connect and 20 s
        // read timeout.
        case 0:
            Context ctx = AppContextHolder.context;
            if (ctx != null) {
                OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(ctx);
                if (client != null) return client;
            }
            // In OkHttp each builder-made client gets its own connection pool and dispatcher, so
            // every call that reaches this fallback creates a separate pool.
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
        // The provider is never asked: each call builds a fresh client with the same 15/20 s
        // timeouts as the case 0 fallback.
        case 1:
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
        // Same as case 0, except that the fallback also caps writes at 30 s.
        case 2:
            Context ctx2 = AppContextHolder.context;
            if (ctx2 != null) {
                OkHttpClient client2 = HttpClientProvider2.instance.getDefaultClient(ctx2);
                if (client2 != null) return client2;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
        // Same behaviour as case 0: provider first, then a 15 s connect, 20 s read fallback.
        case 3:
            Context ctx3 = AppContextHolder.context;
            if (ctx3 != null) {
                OkHttpClient client3 = HttpClientProvider2.instance.getDefaultClient(ctx3);
                if (client3 != null) return client3;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
        // The static value is read into a local and discarded; this id always yields Unit.
        case 4:
            int roomDetailValue = RoomDetailActivity.DEFAULT_VALUE;
            return UnitValue.INSTANCE;
        // Like ids 16 and the default, this gives a new Handler on the main looper, so work posted
        // to it runs on the UI thread.
        case 6:
            return new Handler(Looper.getMainLooper());
        // The provider is never asked. The client allows 10 s to connect, 12 s per read and 20 s
        // for the whole call, and it returns 3xx responses to the caller instead of following
        // them. The static read above is discarded.
        case 7:
            int selfTestValue = SelfTestActivity.DEFAULT_VALUE;
            return new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(12L, TimeUnit.SECONDS)
                    .callTimeout(20L, TimeUnit.SECONDS)
                    .followRedirects(false)
                    .build();
        // The static mode is read and discarded; the result is always Unit.
        case 8:
            int zukaufMode = ServerZukaufActivity.defaultMode;
            return UnitValue.INSTANCE;
        // Provider first; the fallback uses shorter limits, 10 s connect and 15 s read.
        case 9:
            Context ctx4 = AppContextHolder.context;
            if (ctx4 != null) {
                OkHttpClient client4 = HttpClientProvider2.instance.getDefaultClient(ctx4);
                if (client4 != null) return client4;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .build();
        // Same behaviour as case 0.
        case 10:
            Context ctx5 = AppContextHolder.context;
            if (ctx5 != null) {
                OkHttpClient client5 = HttpClientProvider2.instance.getDefaultClient(ctx5);
                if (client5 != null) return client5;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
        // Keys are int ids and values are search strings. The strings are lowercase words
        // separated by single spaces, with umlauts written as ae, oe and ue, so new keywords
        // should keep that form. The set read into backScopeKeys does not take part in the map.
        case 11: {
            // Settings entry ids with their search keywords
            Set backScopeKeys = SettingsFragment.TOP_LEVEL_SCREENS;
            ValuePair[] entryPairs = new ValuePair[]{new ValuePair(2131363626, "profil bearbeiten name bio avatar profilbild"), new ValuePair(2131363647, "abo abonnement premium zahlung zahlungen bezahlen wallet geld coins auszahlung subscription payment"), new ValuePair(2131363614, "kuendigen kuendigung abo vertrag vertraege premium beenden cancel subscription"), new ValuePair(2131363610, "konto account verifizierung verifiziert erweitertes profil"), new ValuePair(2131363609, "konto loeschen account loeschen daten export dsgvo download delete"), new ValuePair(2131363640, "sicherheit pruefung check ampel sicher konto geraet schutz security checkup"), new ValuePair(2131363615, "passwort kennwort password aendern"), new ValuePair(2131363643, "geraete sitzungen sessions abmelden angemeldet devices"), new ValuePair(2131363649, "2fa zwei faktor authenticator code otp"), new ValuePair(2131363636, "passkey schluessel"), new ValuePair(2131363612, "fingerabdruck biometrie app sperre entsperren lock"), new ValuePair(2131363624, "e2ee verschluesselung geraete"), new ValuePair(2131363641, "verschluesselung e2ee transparenz"), new ValuePair(2131363650, "sichtbarkeit profil freundesliste fotos geburtstag zuletzt online anfragen nachrichten suche privat"), new ValuePair(2131365017, "online status zuletzt aktiv"), new ValuePair(2131365028, "gelesen haekchen lesebestaetigung"), new ValuePair(2131365018, "streak flamme"), new ValuePair(2131363617, "enge freunde close friends"), new ValuePair(2131363613, "blockiert blockieren blockierte konten block"), new ValuePair(2131363634, "stumm ausgeblendet ausblenden mute"), new ValuePair(2131363654, "wortfilter woerter filter ausblenden"), new ValuePair(2131363638, "berechtigungen kamera mikrofon standort rechte"), new ValuePair(2131365008, "ki ai kuenstliche intelligenz"), new ValuePair(2131363628, "friendsbot ki ai bot warteliste pakete waitlist"), new ValuePair(2131363639, "push mitteilungen"), new ValuePair(2131363627, "email mail push konto"), new ValuePair(2131363623, "nicht stoeren ruhezeiten ruhe dnd nacht"), new ValuePair(2131363644, "toene ton sound klingelton"), new ValuePair(2131363635, "stumm freunde keine mitteilungen"), new ValuePair(2131365019, "klingelton anruf ton stumm"), new ValuePair(2131365030, "hell dunkel dark mode theme nachtmodus"), new ValuePair(2131363648, "design farbe akzent theme"), new ValuePair(2131363629, "verlauf farbe akzent gradient"), new ValuePair(2131365015, "schrift text groesse"), new ValuePair(2131365014, "dichte kompakt gross"), new ValuePair(2131365029, "saison feiertage feiertag jahreszeit countdown deko schmuck weihnachten halloween ostern season holiday"), new ValuePair(2131363645, "startbereich navigation leiste tab"), new ValuePair(2131363608, "barrierefreiheit kontrast bewegung farbenblind"), new ValuePair(2131363632, "sprache language"), new ValuePair(2131365009, "uebersetzen uebersetzung translate"), new ValuePair(2131363646, "speicher cache platz"), new ValuePair(2131365010, "video autoplay abspielen"), new ValuePair(2131365011, "akku energie sparen batterie"), new ValuePair(2131363630, "hilfe support faq fragen kontakt"), new ValuePair(2131363631, "ideen feedback vorschlag"), new ValuePair(2131363633, "rechtliches datenschutz dsgvo ai act dsa impressum agb compliance"), new ValuePair(2131363625, "e2ee diagnose verschluesselung test"), new ValuePair(2131363642, "selbsttest diagnose verbindung problem"), new ValuePair(2131365012, "akku batterie leistung"), new ValuePair(2131363653, "web seiten website steuerzentrale"), new ValuePair(2131365016, "untere leiste navigation ausblenden")
            };
            // The map keeps the array order, so iterating it lists entries in the order written
            // above.
            return mapOfPairs(entryPairs);
        }
        // Several keys share one id. Privacy and visibility both map to 2131363650, and payout,
        // wallet and coin_shop all map to 2131363647, so going back from id to key is not unique.
        // Ids 2131363616, 2131363637 and 2131363607 appear here but have no keyword entry in case
        // 11.
        case 12: {
            // Settings keys with their entry ids
            Set backScopeKeys = SettingsFragment.TOP_LEVEL_SCREENS;
            ValuePair[] entryPairs = new ValuePair[]{new ValuePair("edit_profile", 2131363626), new ValuePair("privacy", 2131363650), new ValuePair("visibility", 2131363650), new ValuePair("blocked", 2131363613), new ValuePair("muted", 2131363634), new ValuePair("muted_friends", 2131363635), new ValuePair("close_friends", 2131363617), new ValuePair("two_factor", 2131363649), new ValuePair("passkeys", 2131363636), new ValuePair("biometric", 2131363612), new ValuePair("devices", 2131363624), new ValuePair("security_info", 2131363641), new ValuePair("security_checkup", 2131363640), new ValuePair("friendsbot_waitlist", 2131363628), new ValuePair("permissions", 2131363638), new ValuePair("account_data", 2131363609), new ValuePair("wordfilter", 2131363654), new ValuePair("password", 2131363615), new ValuePair("sessions", 2131363643), new ValuePair("notification_settings", 2131363639), new ValuePair("email_notifications", 2131363627), new ValuePair("language", 2131363632), new ValuePair("theme", 2131363648), new ValuePair("accent_color", 2131363648), new ValuePair("gradient_accent", 2131363629), new ValuePair("accessibility", 2131363608), new ValuePair("chat_appearance", 2131363616), new ValuePair("start_navigation", 2131363645), new ValuePair("storage", 2131363646), new ValuePair("control_center", 2131363653), new ValuePair("dnd", 2131363623), new ValuePair("sounds", 2131363644), new ValuePair("subscription_cancel", 2131363614), new ValuePair("payout", 2131363647), new ValuePair("wallet", 2131363647), new ValuePair("coin_shop", 2131363647), new ValuePair("help", 2131363630), new ValuePair("faq", 2131363630), new ValuePair("ideas", 2131363631), new ValuePair("patchnotes", 2131363637), new ValuePair("about", 2131363607), new ValuePair("legal", 2131363633), new ValuePair("selftest", 2131363642)
            };
            return mapOfPairs(entryPairs);
        }
        // Asks the provider for its streaming client instead of the default one. The fallback
        // allows 60 s for reads and writes, for longer transfers.
        case 13:
            Context ctx6 = AppContextHolder.context;
            if (ctx6 != null) {
                OkHttpClient client6 = HttpClientProvider2.instance.getStreamingClient(ctx6);
                if (client6 != null) return client6;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();
        // callTimeout bounds the whole request at 30 s, including redirects and retries, on top of
        // the 10/15/15 s per-phase limits. The provider is never asked.
        case 14:
            // SignalSocket's client for token fetches: bounded timeouts and the auth header.
            return new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .callTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(new AuthHeaderInterceptor())
                    .build();
        // A read timeout of 0 disables it, so an idle long-lived connection is not dropped for
        // silence. The 9-minute pingInterval keeps a WebSocket or HTTP/2 link alive and fails it
        // when pongs stop arriving. With retryOnConnectionFailure(false), a dropped connection
        // reaches the caller as an error instead of being retried silently.
        case 15:
            int pushValue = SofortPushDienst.ZERO;
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(0L, TimeUnit.MILLISECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .pingInterval(9L, TimeUnit.MINUTES)
                    .addInterceptor(new AuthHeaderInterceptor())
                    .retryOnConnectionFailure(false)
                    .build();
        // Same result as id 6: a new main-looper Handler.
        case 16:
            return new Handler(Looper.getMainLooper());
        // Streaming client first, like case 13. The fallback doubles the write limit to 120 s and
        // keeps reads at 60 s.
        case 17:
            Context ctx7 = AppContextHolder.context;
            if (ctx7 != null) {
                OkHttpClient client7 = HttpClientProvider2.instance.getStreamingClient(ctx7);
                if (client7 != null) return client7;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(120L, TimeUnit.SECONDS)
                    .build();
        // Provider first; the fallback allows 30 s for reads and for writes.
        case 18:
            Context ctx8 = AppContextHolder.context;
            if (ctx8 != null) {
                OkHttpClient client8 = HttpClientProvider2.instance.getDefaultClient(ctx8);
                if (client8 != null) return client8;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
        // Same behaviour as case 9: provider first, then a 10 s connect, 15 s read fallback.
        case 19:
            Context ctx9 = AppContextHolder.context;
            if (ctx9 != null) {
                OkHttpClient client9 = HttpClientProvider2.instance.getDefaultClient(ctx9);
                if (client9 != null) return client9;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .build();
        // Same behaviour as case 0.
        case 20:
            Context ctx10 = AppContextHolder.context;
            if (ctx10 != null) {
                OkHttpClient client10 = HttpClientProvider2.instance.getDefaultClient(ctx10);
                if (client10 != null) return client10;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
        // Same behaviour as case 0.
        case 21:
            Context ctx11 = AppContextHolder.context;
            if (ctx11 != null) {
                OkHttpClient client11 = HttpClientProvider2.instance.getDefaultClient(ctx11);
                if (client11 != null) return client11;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
        // Same behaviour as case 2, including the 30 s write cap in the fallback.
        case 22:
            Context ctx12 = AppContextHolder.context;
            if (ctx12 != null) {
                OkHttpClient client12 = HttpClientProvider2.instance.getDefaultClient(ctx12);
                if (client12 != null) return client12;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
        case 23:
            // ViewModelLazy's default extras: none.
            return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        case 25:
            try {
                return new InetSocketAddress(InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 1}), 1);
            } catch (UnknownHostException e) {
                // rethrow's RuntimeException return type lets this be written as a throw
                // statement; the original exception propagates unwrapped.
                throw rethrow(e);
            }
        // The shared handler is read and discarded; the result is always Unit.
        case 26:
            Handler mainHandler = MainHandlerHolder.MAIN_HANDLER;
            return UnitValue.INSTANCE;
        // Same behaviour as case 0.
        case 27:
            Context ctx13 = AppContextHolder.context;
            if (ctx13 != null) {
                OkHttpClient client13 = HttpClientProvider2.instance.getDefaultClient(ctx13);
                if (client13 != null) return client13;
            }
            return new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
        // Returns Unit without reading anything first.
        case 28:
            return UnitValue.INSTANCE;
        // Same result as ids 6 and 16. An unlisted id never throws; it just yields a Handler.
        default:
            return new Handler(Looper.getMainLooper());
    }
}

   // Rethrows a checked exception unchanged without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the checked exception is thrown as it is. The
      // method never returns normally.
      throw (T) thrown;
   }

   /** The pairs as an ordered map (Kotlin's mapOf). */
   private static java.util.Map mapOfPairs(ValuePair[] pairs) {
      // Capacity is twice the pair count, so the 0.75 load factor never forces a resize while
      // filling. For example, 43 pairs ask for 86, which HashMap rounds up to 128 with a threshold
      // of 96. An empty array gives an empty map.
      java.util.LinkedHashMap map = new java.util.LinkedHashMap(pairs.length * 2);
      for (ValuePair pair : pairs) {
         // A repeated key replaces its value but keeps its first position, which matches the
         // last-wins rule of Kotlin's mapOf.
         map.put(pair.getFirst(), pair.getSecond());
      }
      // Each call returns a new, mutable map, so changes made by one caller do not reach the
      // result of another invoke().
      return map;
   }
}
