/*
 * Admin actions for one live stream in AdminLiveControlActivity, with kind choosing the step. Kind
 * 0 asks the activity to run end_stream for the stream's id. Kind 1 opens an input dialog for a
 * warning to the host, whose answer goes to a CallbackDispatcher14 of kind 5. Every other kind
 * shows a confirmation whose confirm callback is a new kind 0 instance, so the confirm button is
 * what ends the stream. Each path returns the Unit value.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminLiveControlActivity;

public final class StreamActionCallback implements Action {
    public final int kind;
    public final AdminLiveControlActivity activity;
    public final LiveRow stream;

    public StreamActionCallback(final AdminLiveControlActivity activity, final LiveRow stream, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        LiveRow stream = this.stream;
        switch (this.kind) {
            case 0:
                {
                    // The id is sent as a string in an immutable one-entry map.
                    Map map = Collections.singletonMap("stream_id", String.valueOf(stream.id));
                    this.activity.runAdminAction("end_stream", "Stream beendet", map);
                    return unit;
                }
            case 1:
                {
                    // Both texts name the host through getDisplayName. They tell the admin that
                    // the warning appears in the running stream and is also delivered as a
                    // notification.
                    String message = "Die Warnung erscheint sofort im laufenden Stream von "
                            + stream.getDisplayName() + " und wird zus\u00e4tzlich als Benachrichtigung zugestellt.";
                    String hint = "Was soll " + stream.getDisplayName() + " \u00e4ndern?";
                    AdminLiveControlActivity activity = this.activity;
                    app.ui.DialogBuilder2.showInputDialog(activity, "Host warnen", message, hint, null, "Warnung senden", null, "\u26a0",
                            false, true, false, 500, false, null, new CallbackDispatcher14(activity, stream, 5), 30032);
                    return unit;
                }
            default:
                {
                    String title = stream.title;
                    // A blank title falls back to the id, so id 42 gives Stream #42.
                    String shownTitle = StringUtils.isBlank(title)
                            ? "Stream #" + stream.id
                            : title;
                    String host = stream.getDisplayName();
                    int viewers = stream.viewers;
                    // The message quotes the title and host and states the viewer count, so 15
                    // viewers reads Alle 15 Zuschauer and the admin sees how many people will be
                    // disconnected.
                    String message = new StringBuilder("\u201e").append((Object) shownTitle).append("\u201c von ").append(host)
                            .append(" wird SOFORT beendet. Alle ").append(viewers)
                            .append(" Zuschauer werden getrennt, der Live-Raum wird geschlossen. Das l\u00e4sst sich nicht zur\u00fccknehmen \u2014 der Host muss neu starten.")
                            .toString();
                    AdminLiveControlActivity activity = this.activity;
                    // Confirming runs a fresh kind 0 callback for the same stream; cancelling does
                    // nothing here.
                    app.ui.ConfirmDialog.show(activity, "Stream beenden?", message, "Sofort beenden", "Abbrechen",
                            "\ud83d\uded1", true, false, null, new StreamActionCallback(activity, stream, 0), 384);
                    return unit;
                }
        }
    }
}
