/*
 * Inserts onboarding cards into a chat list container. A what's-new card appears when the stored
 * seen version is below the built-in one, and a daily tip pill appears unless today's tip was
 * dismissed. Each call to showWhatsNewAndTip first removes the views inserted by the previous
 * call. It then optionally starts a profile request through FriendsApi, whose callback receives
 * this loader and a request number. The inserted views are kept in fields so later calls can
 * remove them, and FtueTutorial preferences record what was seen and shown.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * FTUE: „Was ist neu"-Karte und Tipp-Pille oben in der Chat-Liste einblenden.
 *
 * (Die Rolle als OkHttp-Callback mit dem zweiten Konstruktor, für eine andere Version
 * geschrieben, steht in WhatsNewTipLoaderCallback, außerhalb des Builds.)
 */
public final class WhatsNewTipLoader {

    public final Context context;
    public final String endpoint;
    /** Container (ViewGroup), in den die Karten eingefügt werden. */
    public final Object container;
    /**
     * Position in the container for the what's-new card, and for the tip when nothing precedes it.
     */
    public final int insertIndex;
    /** Haupt-Thread-Handler (Handler). */
    public final Object handler;

    /** Eingefügte Views, damit sie später wieder entfernt werden können. */
    public Object whatsNewView;
    public Object anchorView;
    public Object tipView;

    /** Zähler der Anfragen; jede neue Anfrage bekommt eine eigene Nummer. */
    public int requestCount;

    public WhatsNewTipLoader(@NonNull Context context, @NonNull String endpoint,
            @NonNull ViewGroup container, int insertIndex) {
        this.context = context;
        this.endpoint = endpoint;
        this.container = container;
        this.insertIndex = insertIndex;
        // Bound to the main looper, so work posted to it runs on the UI thread, where views may be
        // changed.
        handler = new Handler(Looper.getMainLooper());
    }

    /** Entfernt die View aus ihrem Eltern-Container, falls vorhanden. */
    public static void detachView(View view) {
        // Null views and views without a ViewGroup parent are left alone, and any exception from
        // the removal is swallowed.
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(view);
                }
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Entfernt vorher eingefügte Karten, zeigt bei Bedarf „Was ist neu", stößt die Anfrage an
     * und blendet den Tipp des Tages ein, sofern er heute nicht weggeklickt wurde.
     */
    public void showWhatsNewAndTip() {
        // Removing all three previously inserted views first keeps repeated calls from stacking
        // duplicate cards.
        detachView((View) whatsNewView);
        String tipText = null;
        whatsNewView = null;
        detachView((View) anchorView);
        anchorView = null;
        detachView((View) tipView);
        tipView = null;

        int idx = insertIndex;
        {
            // Beim ersten Start nur die aktuelle Version merken, danach bei neuer Version anzeigen.
            if (!FtueTutorial.whatsNewDisabled) {
                SharedPreferences tp = FtueTutorial.getPrefs(context);
                int lastSeenVer = tp.getInt("whatsnew_last_seen_version_code", -1);
                // A value of -1 means nothing is stored yet: the first launch only stores 1338 and
                // shows nothing. After that the card appears while the stored value is below 1338,
                // for example 1337, but not at 1338 or above.
                if (lastSeenVer == -1) {
                    tp.edit().putInt("whatsnew_last_seen_version_code", 1338).apply();
                } else if (1338 > lastSeenVer) {
                    View card = LayoutInflater.from(context).inflate(R.layout.card_ftue_whatsnew, (ViewGroup) container, false);
                    TextView title = (TextView) card.findViewById(R.id.txtWhatsNewTitle);
                    ImageButton close = (ImageButton) card.findViewById(R.id.btnWhatsNewClose);
                    MaterialButton open = (MaterialButton) card.findViewById(R.id.btnWhatsNewOpen);

                    title.setText(context.getString(R.string.ftue_whatsnew_title, "5.57.831"));

                    close.setOnClickListener(new TipDismissListener(this, card, 0));
                    open.setOnClickListener(new NavigationClickListener2(this, 0));

                    // Von oben einblenden
                    card.setAlpha(0f);
                    // Starts 8 pixels above its place at zero alpha and reaches full alpha at rest
                    // after 300 ms. The tip pill below uses the same animation.
                    card.setTranslationY(-8f);
                    card.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(300).start();

                    whatsNewView = card;
                    ((ViewGroup) container).addView(card, idx);
                }
            }
        }
        {
            if (!FtueTutorial.fetchDisabled) {
                // Each request takes the next number, which is handed to the callback together
                // with this loader.
                int myRequest = ++requestCount;
                final WhatsNewTipLoader backTip = this;
                DispatchLambda5 cb = new DispatchLambda5(backTip, myRequest, 3);
                try {
                    FriendsApi api = new FriendsApi(endpoint);
                    CallbackDispatcher7 adapter = new CallbackDispatcher7(cb, new ContextHolder(context), 8);
                    api.fetchProfile(null, 0, new CallbackAdapter2(1, adapter));
                } catch (Throwable t) {
                    // If building or starting the request throws synchronously, the callback is
                    // invoked at once with 100 and EmptyItems.EMPTY, so it still runs without a
                    // response.
                    cb.invoke(100, EmptyItems.EMPTY);
                }
            }

            // Tipp des Tages, sofern heute nicht weggeklickt
            String today = FtueTutorial.todayDateString();
            // A tip dismissed on today's date stays hidden. A missing date reads as null, differs
            // from today and lets the tip show.
            if (!Intrinsics.areEqual(FtueTutorial.getPrefs(context).getString("tip_dismissed_date", null), today)) {
                // The text resource is picked from dailyTextIds by the current step index.
                int tipRes = ((Number) FtueTutorial.dailyTextIds.get(FtueTutorial.currentStepIndex())).intValue();
                boolean capable = true;
                // Capability is assumed when the check throws, so the replacements below apply
                // only on a definite false.
                try {
                    capable = DeviceChecks.isCapable(context);
                } catch (Throwable ignored) {}
                // Ohne diese Fähigkeit werden zwei Tipps durch Alternativen ersetzt.
                if (!capable) {
                    if (tipRes == 2131961990) {
                        tipRes = 2131962258;
                    } else if (tipRes == 2131961984) {
                        tipRes = 2131961987;
                    }
                }
                tipText = StringConcat.join("\ud83d\udca1 ", context.getString(tipRes));
            }
            if (tipText != null) {
                View card = LayoutInflater.from(context).inflate(R.layout.pill_ftue_tip, (ViewGroup) container, false);
                TextView txt = (TextView) card.findViewById(R.id.txtTipText);
                ImageButton close = (ImageButton) card.findViewById(R.id.btnTipClose);

                txt.setText(tipText);
                close.setOnClickListener(new TipDismissListener(this, card, 1));

                card.setAlpha(0f);
                card.setTranslationY(-8f);
                card.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(300).start();

                tipView = card;
                int pos;
                View tipAnchor = (View) anchorView;
                if (tipAnchor == null) {
                    tipAnchor = (View) whatsNewView;
                }
                // The tip goes right after the anchor or the what's-new card. For example, a card
                // at child index 2 puts the tip at 3; with neither present it uses insertIndex.
                if (tipAnchor != null) {
                    pos = ((ViewGroup) container).indexOfChild(tipAnchor) + 1;
                } else {
                    pos = idx;
                }
                ViewGroup group = (ViewGroup) container;
                int childCount = group.getChildCount();
                // Clamped to the child count because addView rejects a larger index. With
                // insertIndex 5 and 3 children, the tip is appended at 3.
                group.addView(card, pos > childCount ? childCount : pos);

                // Records today's date and the step index of the tip just shown.
                FtueTutorial.getPrefs(context).edit()
                        .putString("tip_last_shown_date", FtueTutorial.todayDateString())
                        .putInt("tip_last_index", FtueTutorial.currentStepIndex())
                        .apply();
            }
        }
    }
}
